/*
 * Shows a list of questions for a member and leads on to a selection screen. onViewCreated
 * attaches the fragment to its AllQuestionsPresenter and reads the member and client ids from the
 * arguments. It then asks the presenter to load the questions and sets up the host activity's Next
 * button. showQuestions and showMessage override TwentyQuestionView; showQuestions binds a
 * QuestionAdapter that shares the selectedFlags array. Next replaces the login container with
 * SelectedQuestionFragment, carrying the same ids.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.auth.QAListQuestion
import java.util.Arrays
import javax.inject.Inject
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

class TwentyQuestionFragment : BaseFragment<TwentyQuestionBinding, AllQuestionsPresenter>(), TwentyQuestionView {
    /**
     * requireView throws when no view exists, while the coordinator getter returns null then. Each
     * access does a fresh findViewById lookup.
     */
    private val recyclerViewListQuestions get() = requireView().findViewById<RecyclerView>(R.id.recyclerViewListQuestions)
    private val coordinatorLayoutTwentyQueScreen get() = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutTwentyQueScreen)

    companion object {
        // Lives in the companion object, so every instance shares it and it outlives the fragment.
        // showQuestions clears it, and getQuestionList hands out this same list.
        private var questionList = arrayListOf<QAListQuestion>()

        fun getQuestionList() = questionList
    }
    private lateinit var twentyQueViewModel: AllQuestionsPresenter
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    private var memberId: String? = null
    private var clientId: String? = null
    /**
     * One flag per question slot, 20 in all. The adapter receives this same array, so any writes
     * it makes are visible here. The shown code resets it in place rather than replacing it.
     */
    private var selectedFlags = BooleanArray(20)
    private var questions: List<QAListQuestion> = arrayListOf()

    // Rebinds the last loaded questions when the fragment returns with no adapter bound, so the
    // list survives a restart without another load.
    override fun onStart() {
        super.onStart()
        if (questions.isNotEmpty() && recyclerViewListQuestions.adapter == null) showQuestions(questions)
    }

    override fun showQuestions(qAListQuestion: List<QAListQuestion>) {
        try {
            // Kept so onStart can rebind the same list after the view comes back.
            questions = qAListQuestion
            questionList.clear()
            // Clears earlier selections before the new adapter takes the array, so a reload starts
            // with nothing selected.
            Arrays.fill(selectedFlags, false)
            recyclerViewListQuestions.layoutManager = LinearLayoutManager(context)
            // context!! throws if the fragment is detached, and the catch below only prints that
            // failure.
            recyclerViewListQuestions.adapter =
                QuestionAdapter(qAListQuestion, context!!, selectedFlags)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openNextFragment() {
        try {
            val fragment = SelectedQuestionFragment()
            val args = Bundle()
            // Same keys that onViewCreated reads. When activity is null, the transaction is
            // skipped without notice.
            args.putString("MemberId", memberId)
            args.putString("ClientID", clientId)
            fragment.arguments = args
            activity?.let {
                // addToBackStack(null) lets Back return to this list, where onStart can rebind the
                // kept questions.
                it.supportFragmentManager.beginTransaction()
                    .replace(R.id.containerLogin, fragment)
                    .addToBackStack(null)
                    .commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showMessage(message: String) {
        // Does nothing when the view or the coordinator layout is missing.
        if (coordinatorLayoutTwentyQueScreen != null) {
            SnackbarHelper.showSnackbar(
                context!!,
                coordinatorLayoutTwentyQueScreen!!,
                message
            )
        }
    }

    override fun createViewModel(): AllQuestionsPresenter {
        // Also stores the presenter in twentyQueViewModel, which onViewCreated uses right after
        // calling this.
        twentyQueViewModel = ViewModelProviders.of(this, mViewModelFactory).get(
            AllQuestionsPresenter::class.java
        )
        return twentyQueViewModel
    }

    override fun getBindingVariable(): Int {
        // data binding variable id of the view model
        return 114
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_twenty_question
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the load below, because it sets the lateinit twentyQueViewModel.
        createViewModel().attachView(this)
        try {
            //Toolbar
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            ToolbarTitleHelper.setToolbarTitle(
                resources.getString(R.string.titleSelect5FAQuestions),
                activity
            )
            Arrays.fill(selectedFlags, false)
            // A missing key falls back to an empty string. With no arguments at all, the ids stay
            // null, the !! below throws into the outer catch, and no questions load.
            arguments?.let {
                memberId = it.getString("MemberId", "")
                clientId = it.getString("ClientID", "")
            }
            twentyQueViewModel.loadAllQuestions(memberId!!, "MobileAndroid", clientId!!)
            // Next belongs to the activity layout, not this fragment's, so each line looks it up
            // again through activity.
            activity?.findViewById<Button>(R.id.btnNext)?.visibility = View.VISIBLE
            activity?.findViewById<Button>(R.id.btnNext)?.isEnabled = false
            activity?.findViewById<Button>(R.id.btnNext)?.setTextColor(
                ThemeUtils.resolveAttrColor(context!!, R.attr.textColorWhite)
            )
            activity?.findViewById<Button>(R.id.btnNext)?.setOnClickListener {
                openNextFragment()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
