package unnamed

import dagger.Module

/**
 * One AndroidInjector per fragment (BaseFragment.onCreate asks for it through
 * AndroidSupportInjection.inject), each made with the module that provides the fragment's view
 * model and factory. They are installed in AppComponent, so the DispatchingAndroidInjector of
 * every host activity reaches them.
 */
@Module
abstract class FragmentBuilder
