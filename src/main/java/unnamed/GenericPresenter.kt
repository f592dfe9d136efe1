/*
 * Untyped view model whose one addition forwards the login check to dataManager.
 */
package unnamed

class GenericPresenter(dataManager: DataManager, schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(dataManager, schedulerProvider) {

    fun isLoggedIn(): Boolean = dataManager.isLoggedIn()

}
