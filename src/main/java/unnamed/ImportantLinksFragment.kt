/*
 * Shows the important links list inside MainActivity's shared chrome. onResume and onStart both
 * cast the host to MainActivity to toggle its toolbar, tab layout and notification layout. The
 * host must therefore be MainActivity, or the casts throw. Android runs onViewCreated, then
 * onStart, then onResume. So the presenter is attached before onStart rebuilds the list from
 * SessionConfig, and onResume's visibility settings are applied last.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.others.ImportantLinks
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class ImportantLinksFragment : BaseFragment<LinksBinding, DefaultPresenter>() {
    @Inject
    lateinit var impLinksViewModel: DefaultPresenter

    private var adapter: ImportantLinksAdapter? = null

    override fun onResume() {
        super.onResume()
        val constraintLayoutOfCustomToolbar =
            (context as MainActivity).findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)
        constraintLayoutOfCustomToolbar.visibility = View.VISIBLE
        // onStart has just made this layout visible. Because onResume runs after it, the
        // notification layout ends up hidden after a normal start.
        val layoutNotification = (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification)
        layoutNotification.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        // Any failure here is only printed and leaves the screen partly set up. That includes a
        // missing view or a host that is not MainActivity. onResume has no such guard.
        try {
            requireView().findViewById<TextView>(R.id.txtCompanyName).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtCompanyDetails).visibility = View.GONE
            val toolbar = (context as MainActivity).findViewById<Toolbar>(R.id.toolbar)
            toolbar.visibility = View.VISIBLE
            val tabLayout = (context as MainActivity).findViewById<TabLayout>(R.id.tab_layout_dashboard)
            tabLayout.visibility = View.GONE
            val layoutNotification = (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification)
            layoutNotification.visibility = View.VISIBLE
            ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.impLinks), activity)
            // Runs on every start, so coming back to this screen rebuilds the adapter from the
            // current session links.
            loadImportantLinks()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        impLinksViewModel.attachView(this)

    }

    private fun loadImportantLinks() {
        try {
            val importantLinks = SessionConfig.getImportantLinks()
            val importantActionLinks = ArrayList<ImportantLinks>()
            // For non-guests, only the first entry labelled exactly "Open an account" is removed,
            // and it is removed from the list SessionConfig returned. indexOfFirst gives -1 when
            // no entry matches, and then nothing is removed.
            if (impLinksViewModel.isNotGuest()) {
                //remove open an account from important links
                val index = importantLinks.indexOfFirst { l -> l.label == "Open an account" }
                if (index != -1)
                    importantLinks.removeAt(index)
            }
            adapter = ImportantLinksAdapter(context, importantLinks)
            requireView().findViewById<RecyclerView>(R.id.impLinksRecyclerView).layoutManager =
                LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.impLinksRecyclerView).itemAnimator = DefaultItemAnimator()
            requireView().findViewById<RecyclerView>(R.id.impLinksRecyclerView).adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the injected presenter. If this is called before injection, the lateinit access
     * throws UninitializedPropertyAccessException.
     */
    override fun createViewModel(): DefaultPresenter {
        return impLinksViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariable(): Int {
        // data binding variable id of the layout
        return 43
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_imp_links
    }

    companion object
}
