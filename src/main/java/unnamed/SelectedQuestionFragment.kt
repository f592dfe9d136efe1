/*
 * Builds one label, one answer field and one hidden error line for each question in
 * TwentyQuestionFragment's list, and sends the collected answers through SaveAnswersPresenter. The
 * submit button is enabled only while every field is non-empty. validateAnswers is the only code
 * that fills the answers list, so a submit sends whatever the latest successful validation
 * gathered. The callback overrides handle navigation and messages, and the fragment registers
 * itself with attachView(this) in onViewCreated. The fragment expects LoginActivity as its host
 * and reads MemberId and ClientID from its arguments.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.auth.Answer
import com.solnonex.xts.data.models.auth.SaveAnswers
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class SelectedQuestionFragment : BaseFragment<FragmentSelectedQuestionBinding, SaveAnswersPresenter>(), SimpleCallbacks, View.OnClickListener {
    /**
     * Each getter calls findViewById on requireView() every time, so it throws
     * IllegalStateException while the fragment has no view.
     */
    private val btnSubmitQuestionAnswer get() = requireView().findViewById<Button>(R.id.btnSubmitQuestionAnswer)
    private val layoutQueAns get() = requireView().findViewById<LinearLayout>(R.id.layoutQueAns)
    private val linkWantToChangeQuestion get() = requireView().findViewById<TextView>(R.id.linkWantToChangeQuestion)


    override fun getBindingVariable(): Int {
        return 104
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_selected_question
    }

    /**
     * Assigned by createViewModel during onViewCreated; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedQueViewModel: SaveAnswersPresenter

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Parallel lists filled by buildQuestionViews: index i in tvQuestions, etAnswer and tvError
     * always refers to the same question.
     */
    private lateinit var tvQuestions: ArrayList<TextView>
    private lateinit var etAnswer: ArrayList<EditText>
    private lateinit var tvError: ArrayList<TextView>
    /**
     * Null until buildQuestionViews creates it, then rebuilt on every validateAnswers call and
     * read by the submit click.
     */
    private var answers: ArrayList<Answer>? = null
    /**
     * Read from the "MemberId" and "ClientID" arguments, with "" when a key is absent, then
     * forwarded to ChangePasswordFragment and into SaveAnswers; both stay null if the fragment has
     * no arguments.
     */
    var memberId: String? = null
    var clientId: String? = null


    /**
     * Hides the soft keyboard, then either returns a result to the caller or restarts at
     * MainActivity, depending on the extras LoginActivity holds. Any exception, including a failed
     * cast when the host is not LoginActivity, is only printed.
     */
    override fun openMainActivity() {
        try {
            var imm: InputMethodManager? = null
            imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
            }

            val bundle = (activity as LoginActivity).getExtrasBundle()
            if (bundle != null) {
                // A result is returned only for a non-guest session with no
                // "selectedLoginFragment" extra. For example, a guest with navigationScreenName
                // "unnamed.HoldingsFragment" takes the else branch and goes to MainActivity.
                if (selectedQueViewModel.isNotGuest() && bundle.getString("selectedLoginFragment") == null) {
                    // Only these screens are returned to; any other navigation target is left alone
                    if ((bundle.getString("navigationScreenName") == "unnamed.PlaceOrderFragment"
                            || bundle.getString("navigationScreenName") == "unnamed.OrderBookFragment"
                            || bundle.getString("navigationScreenName") == "unnamed.TradeBookFragment"
                            || bundle.getString("navigationScreenName") == "unnamed.NavigationScreenFive"
                            || bundle.getString("navigationScreenName") == "unnamed.AddScriptContractFragment"
                            || bundle.getString("navigationScreenName") == "unnamed.DashboardFragment"
                            || bundle.getString("navigationScreenName") == "unnamed.FundTransferFragment"
                            || bundle.getString("navigationScreenName") == "unnamed.HoldingsFragment"
                            || bundle.getString("navigationScreenName") == "unnamed.ListHost"
                            || bundle.getString("navigationScreenName") == "unnamed.ExchangeMessageFragment"
                            || bundle.getString("navigationScreenName") == "unnamed.BalanceFragment"
                            || bundle.getString("navigationScreenName") == "unnamed.LadderFragment"
                            || bundle.getString("navigationScreenName") == "unnamed.ScannerFragment"
                            || bundle.getString("navigationScreenName") == "unnamed.AlertTabFragment")
                    ) {

                        // The original extras travel back unchanged in the result intent, so the
                        // caller can see which screen was requested.
                        val intent = Intent(context, BaseActivity::class.java)
                        intent.putExtras(bundle)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK

                        (activity as LoginActivity).setResult(Activity.RESULT_OK, intent)
                        (activity as LoginActivity).overridePendingTransition(0, 0)
                        (activity as LoginActivity).finish()

                    }
                } else {
                    val intent = Intent(context, MainActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity
                    // becomes its root and Back does not lead back to login.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK

                    // overridePendingTransition(0, 0) between start and finish suppresses the
                    // switch animation.
                    startActivity(intent)
                    (activity as LoginActivity).overridePendingTransition(0, 0)
                    (activity as LoginActivity).finish()
                }
            } else {
                // With no extras at all, the flow always goes to MainActivity, the same as the
                // guest case.
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK

                startActivity(intent)
                (activity as LoginActivity).overridePendingTransition(0, 0)
                (activity as LoginActivity).finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hiding the keyboard on pause keeps it from staying open over the next screen.
     */
    override fun onPause() {

        super.onPause()
        val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        inputManager?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)

    }

    /**
     * Opens ChangePasswordFragment in containerLogin. It passes the same identifiers under the
     * same keys this fragment reads, plus IS_PASSWORD_RESET set to true.
     */
    override fun openChangePassword() {
        try {
            val bundle = Bundle()
            val fragment = ChangePasswordFragment()
            bundle.putString("MemberId", memberId)
            bundle.putString("ClientID", clientId)
            bundle.putBoolean("IS_PASSWORD_RESET", true)
            fragment.arguments = bundle
            replaceFragment(R.id.containerLogin, fragment, ChangePasswordFragment::class.java.getName(), true)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Shows the toolbar, hides the host's btnNext, and creates and attaches the presenter before
     * building the question views. Any failure in this sequence is only printed and leaves the
     * screen partly set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.titleWriteAnswerForSelected2FA), activity)
            selectedQueViewModel = createViewModel()
            selectedQueViewModel.attachView(this)
            activity?.findViewById<Button>(R.id.btnNext)?.visibility = View.GONE

            if (arguments != null) {
                memberId = arguments!!.getString("MemberId", "")
                clientId = arguments!!.getString("ClientID", "")
            }

            buildQuestionViews()

            // Both listeners go through onClick, which dispatches on view id, so these ids must
            // match its when branches.
            linkWantToChangeQuestion.setOnClickListener {
                onClick(linkWantToChangeQuestion)
            }

            btnSubmitQuestionAnswer.setOnClickListener {
                onClick(btnSubmitQuestionAnswer)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * ViewModelProviders.of(this, …) scopes the presenter to this fragment, so later calls return
     * the same instance while the fragment's ViewModelStore lives.
     */
    override fun createViewModel(): SaveAnswersPresenter {
        selectedQueViewModel = ViewModelProviders.of(this, mViewModelFactory)
            .get(SaveAnswersPresenter::class.java)
        return selectedQueViewModel
    }

    /**
     * For each question, in list order, appends a label, an answer field and a hidden error line
     * to layoutQueAns, and records them at the same index in the parallel lists. It must run
     * before any text change, since validateAnswers needs the answers list created here.
     */
    @SuppressLint("SetTextI18n")
    fun buildQuestionViews() {
        // Fresh lists sized to the question count replace any lists from an earlier call.
        tvError = ArrayList(TwentyQuestionFragment.getQuestionList().size)
        tvQuestions = ArrayList(TwentyQuestionFragment.getQuestionList().size)
        etAnswer = ArrayList(TwentyQuestionFragment.getQuestionList().size)
        answers = ArrayList(TwentyQuestionFragment.getQuestionList().size)
        var index = 0
        for (queAns in TwentyQuestionFragment.getQuestionList()) {
            val tvQuestion = TextView(context)
            ThemeUtils.setTextAppearance(tvQuestion, R.style.TextViewTwoFAAnswerStyle)
            val layoutParamsQuestion = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParamsQuestion.setMargins(
                0,
                resources.getDimensionPixelSize(R.dimen._5sdp),
                0,
                0
            )
            tvQuestion.layoutParams = layoutParamsQuestion
            tvQuestion.id = View.NO_ID
            // Labels are numbered from 1: the third question (index 2) reads "3 : " followed by
            // its text.
            tvQuestion.text = "${index + 1} : ${queAns.questionText}"
            tvQuestion.setTextColor(
                PriceFormatter.resolveColorAttr(
                    context!!,
                    R.attr.loginTextViewTextColor
                )
            )


            val etAnswerEdit = EditText(context)

            val layoutParamsAnswer = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // The question id becomes the view id. validateAnswers reads it back as the Answer id,
            // so each answer stays tied to its question without a separate map.
            etAnswerEdit.id = queAns.questionId

            ThemeUtils.setTextAppearance(etAnswerEdit, R.style.EditTextTwoFAAnswerStyle)
            etAnswerEdit.layoutParams = layoutParamsAnswer

            // Filters run in array order, so input is cut to 20 characters before
            // SymbolInputFilter2 sees it.
            val maxLength = 20
            val fArray = arrayOfNulls<InputFilter>(2)
            fArray[0] = InputFilter.LengthFilter(maxLength)
            fArray[1] = SymbolInputFilter2
            etAnswerEdit.filters = fArray
            etAnswerEdit.inputType = InputType.TYPE_CLASS_TEXT

            etAnswerEdit.isSingleLine = true
            etAnswerEdit.transformationMethod = PasswordTransformation()
            etAnswerEdit.setTextColor(
                PriceFormatter.resolveColorAttr(
                    context!!,
                    R.attr.loginEditTextTextColor
                )
            )

            // On the keyboard's Done action, a full set of non-empty answers triggers the submit
            // button's click, the same path as tapping it. Returning false lets the default Done
            // handling continue.
            etAnswerEdit.setOnEditorActionListener(object :TextView.OnEditorActionListener{
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (validateAnswers()) {
                            btnSubmitQuestionAnswer.performClick()
                        }

                    }
                    return false
                }
            })

            // A fixed copy of the loop counter for the watcher, so each field hides only its own
            // error line; the second field always hides tvError[1].
            val currentIndex = index
            etAnswerEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A lone space is wiped. setText re-enters this callback with empty text,
                    // which then fails validation and disables submit.
                    if (etAnswerEdit.text.toString() == " " && etAnswerEdit.text.toString().length == 1
                    ) {
                        etAnswerEdit.setText("")
                    }

                    // Validates every field on each change, which also refreshes the answers list
                    // that the submit click sends.
                    if (validateAnswers()) {
                        btnSubmitQuestionAnswer.isEnabled = true
                        btnSubmitQuestionAnswer.setTextColor(
                            PriceFormatter.resolveColorAttr(context!!, R.attr.textColorWhite)
                        )
                    } else {
                        btnSubmitQuestionAnswer.isEnabled = false
                        btnSubmitQuestionAnswer.setTextColor(
                            PriceFormatter.resolveColorAttr(context!!, R.attr.textColorWhite)
                        )
                    }

                    // The error line is only hidden here; emptying the field again does not make
                    // it visible.
                    val hideError = s.toString().isNotEmpty()
                    if (hideError) {
                        tvError[currentIndex].visibility = View.GONE
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })


            val tvMessage = TextView(context)
            tvMessage.setTextAppearance(context, R.style.TextViewTwoFAAnswerErrorStyle)

            val layoutParamsMessage = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParamsMessage.setMargins(
                0,
                resources.getDimensionPixelSize(R.dimen._2sdp),
                0,
                0
            )
            tvMessage.layoutParams = layoutParamsMessage

            // The error view has no id, so only the answer view (queAns.questionId) saves and
            // restores its state under that id.
            tvMessage.id = View.NO_ID
            // Error lines start hidden with the "enter your answer" text already set.
            tvMessage.visibility = View.GONE
            tvMessage.text = resources.getString(R.string.enter_your_answer)

            // Added in label, field, error order, so each question occupies three consecutive
            // children of layoutQueAns.
            layoutQueAns.addView(tvQuestion)
            layoutQueAns.addView(etAnswerEdit)
            layoutQueAns.addView(tvMessage)

            // add(index, …) appends, because index equals each list's size on every pass.
            tvQuestions.add(index, tvQuestion)
            etAnswer.add(index, etAnswerEdit)
            tvError.add(index, tvMessage)

            index++
        }
    }

    /**
     * Rebuilds answers from scratch in field order and returns false at the first empty field, so
     * answers then holds only the fields before it. With fields "a", "", "c" it returns false
     * holding one Answer. It throws if called before buildQuestionViews.
     */
    private fun validateAnswers(): Boolean {
        answers!!.clear()
        for (item in etAnswer) {
            AppLogger.log(" ID : ${item.id}")
            if (!(item.text.isNotEmpty())) {
                return false
            }

            answers!!.add(
                Answer(
                    item.id,
                    item.text.toString()
                )
            )

        }
        return true
    }

    /**
     * The change link hides the keyboard and returns to the previous back-stack entry. Submit
     * wraps the identifiers and the last validated answers into SaveAnswers for the presenter.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.linkWantToChangeQuestion -> {

                val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

                inputManager?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)

                // popBackStack runs asynchronously and is skipped when fragmentManager is null.
                fragmentManager?.popBackStack()
            }
            R.id.btnSubmitQuestionAnswer -> {
                // memberId and clientId are asserted non-null here. The text watcher enables this
                // button only after validation succeeds, which leaves one Answer per field.
                val saveAnswers = SaveAnswers(
                    "MOBILE", memberId!!, clientId!!, answers!!, "1.1.0", "MobileAndroid"
                )
                selectedQueViewModel.submitAnswers(saveAnswers)
            }
            else -> {
                AppLogger.log("else")
            }

        }
    }

    /**
     * Only the code "e-login-0013" is handled, and any other code is ignored. Its dialog's OK
     * restarts LoginActivity with selectedLoginFragment set to "login" and finishes the current
     * activity; the close icon only dismisses.
     */
    override fun onResult(message: String, code: String) {
        when (code) {
            "e-login-0013" -> {
                val bottomSheetView = DialogHelper.createMessageDialogView(context!!,
                    message, getString(R.string.btnOk), "", View.VISIBLE, View.GONE)
                val dialog = DialogHelper.showViewDialog(context!!, false, bottomSheetView)
                bottomSheetView.findViewById<IconTextView>(R.id.btnClose).setOnClickListener {
                    dialog.dismiss()
                }
                bottomSheetView.findViewById<Button>(R.id.buttonOK).setOnClickListener {
                    dialog.dismiss()
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.putExtra("selectedLoginFragment", "login")
                    startActivity(intent)
                    activity!!.finish()
                }
            }
        }
    }

    /**
     * Shows the message in a dialog whose only wired control is the close icon, which dismisses
     * it.
     */
    override fun onMessage(message: String) {
        val bottomSheetView =
            DialogHelper.createMessageDialogView(context!!, message, getString(R.string.btnOk), "", View.GONE, View.GONE)
        val dialog = DialogHelper.showViewDialog(context!!, false, bottomSheetView)
        bottomSheetView.findViewById<IconTextView>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }
    }


}
