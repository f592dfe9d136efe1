/*
 * Collects the answers to the two-factor login questions and hands them to a view model, then acts
 * on the result. setupQuestions builds the questions from LoginFragment.getQaList() and keeps
 * their views in three parallel lists: question labels, answer fields and error labels. On submit,
 * validateAnswers fills the shared answers list and the form is locked. A ValidateAnswer built
 * from the member, client and password arguments is then sent. The view model reports back through
 * showError, showErrorWithCode, onLoginSuccess or onPasswordReset. The two error callbacks unlock
 * the form and clear answers, the success callback routes out of LoginActivity, and the reset
 * callback swaps in ChangePasswordFragment.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.auth.QAListAnswers
import com.solnonex.xts.data.models.auth.ValidateAnswer
import com.solnonex.xts.data.models.auth.ValidateAnswerResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity

import javax.inject.Inject

/**
 * Acts as its own view for the view model, through attachView, and as the click listener for the
 * submit button.
 */
class TwoFaAnswerFragment : BaseFragment<TwoFaAnswerBinding, TwoFaAnswerViewModel>(),
    TwoFaAnswerView, View.OnClickListener {

    /**
     * Must be injected before createViewModel runs, since ViewModelProviders.of uses it and a
     * lateinit read throws if it is unset.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Set only by createViewModel, so setupQuestions and onClick depend on onViewCreated having
     * called it first.
     */
    lateinit var twoFaAnsViewModel: TwoFaAnswerViewModel

    /**
     * Read from the arguments with "" as the default for a missing key; it stays null only when
     * there are no arguments at all, and onClick's !! would then throw.
     */
    internal var memberId: String? = null
    internal var clientId: String? = null
    internal var password: String? = null

    /**
     * The three lists share an index: position i in each refers to the same question, which is how
     * validateAnswers and the text watchers find the error label for a field.
     */
    private lateinit var tvError: ArrayList<TextView>
    private lateinit var tvQuestions: ArrayList<TextView>
    private lateinit var etAnswer: ArrayList<EditText>

    override fun getBindingVariable(): Int {
        return 115
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_twofa_ques
    }

    /**
     * The provider is scoped to this fragment, so repeated calls return the same view model
     * instance.
     */
    override fun createViewModel(): TwoFaAnswerViewModel {
        twoFaAnsViewModel = ViewModelProviders.of(this, mViewModelFactory)
            .get(TwoFaAnswerViewModel::class.java)
        return twoFaAnsViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching registers this fragment as the target of the error, success and reset
        // callbacks.
        createViewModel().attachView(this)

        // Any exception during setup is printed and swallowed, so the screen can be left partly
        // built.
        try {
            activity?.findViewById<Toolbar>(R.id.toolbar)?.setVisibility(View.VISIBLE)
            ToolbarTitleHelper.instance.setToolbarTitle(
                resources.getString(R.string.titleAnswer2FAQuestions),
                activity
            )
            val bundle = arguments
            if (bundle != null) {
                memberId = bundle.getString("MemberId", "")
                clientId = bundle.getString("ClientID", "")
                password = bundle.getString("PASSWORD", "")
            }
            // setupQuestions reads twoFaAnsViewModel, which createViewModel has just assigned
            // above.
            setupQuestions()
            var tv=requireView().findViewById<Button>(R.id.btnSubmit)
            tv.setTextColor(
                ThemeUtils.instance.getThemeColor(requireContext(),R.attr.textColorWhite))
            // Routes the tap through onClick so the submit logic runs from a single place.
            tv.setOnClickListener {
                onClick(requireView().findViewById(R.id.btnSubmit))
            }

        } catch (exp: Exception) {
            exp.printStackTrace()
        }

    }

    /**
     * One flag serves every answer field, and any field's end icon flips it.
     */
    private var passwordVisible: Boolean = false


    /**
     * Filled by validateAnswers in field order, cleared on a failed validation and by both error
     * callbacks, and sent inside ValidateAnswer.
     */
    var answers: ArrayList<QAListAnswers> = ArrayList()

    fun isPasswordVisible(): Boolean {
        return passwordVisible
    }

    fun setPasswordVisible(passwordVisible: Boolean) {
        this.passwordVisible = passwordVisible
    }


    // Builds a question label, a masked answer field and a hidden error label for every 2FA question
    private fun setupQuestions() {
        // When the fragment is not added, no views are built, but unlockAnswers below still runs.
        if (isAdded) {
            twoFaAnsViewModel.loadDeviceDetails(requireContext())
            // A null list throws here. An empty list builds no fields, and validateAnswers then
            // returns true at once.
            var list = LoginFragment.getQaList()!!
            tvError = ArrayList(list.size)
            tvQuestions = ArrayList(list.size)
            etAnswer = ArrayList(list.size)

            var i: Int = 0
            for (qa in list) {
                val tv1 = TextView(requireContext())
                tv1.setTextAppearance(requireContext(), R.style.TextViewTwoFAAnswerStyle)
                val params1 = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params1.setMargins(0, resources.getDimensionPixelSize(R.dimen._10sdp), 0, 0)
                tv1.layoutParams = params1
                // The question index becomes the view id, which is how validateAnswers later
                // recovers it from etAnswer[i].id; the label and the field share this id.
                tv1.id=(qa.qIndex)
                tv1.text=(qa.question)

                val et1 = EditText(requireContext())
                et1.setTextAppearance(requireContext(), R.style.EditTextTwoFAAnswerStyle)
                et1.setSingleLine(true)
                val eparams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                // Input is capped at 20 characters and also passes through SymbolInputFilter2.
                et1.filters=(arrayOf<InputFilter>(InputFilter.LengthFilter(20), SymbolInputFilter2))
                et1.layoutParams=(eparams)
                // Answers start masked; the end icon below switches the masking off and on.
                et1.transformationMethod = PasswordTransformation()
                et1.id=(qa.qIndex)

                val inputlayout = TextInputLayout(requireActivity())
                val lparams= LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                inputlayout.layoutParams = lparams
                inputlayout.addView(et1,eparams)
                inputlayout.isPasswordVisibilityToggleEnabled = true
                // Flips the shared flag, then clears or restores the transformation for this field
                // only.
                inputlayout.setEndIconOnClickListener(View.OnClickListener {
                    setPasswordVisible(!this.isPasswordVisible())
                    if (this.isPasswordVisible()) {
                        this.activity?.runOnUiThread(Runnable {
                            et1!!.setTransformationMethod(null)
                        })
                    } else {
                        this.activity?.runOnUiThread(Runnable {
                            et1!!.setTransformationMethod(
                                PasswordTransformation()
                            )
                        })
                    }
                })
                // The IME Done action clicks submit. Returning false leaves the default editor
                // handling in place.
                et1.setOnEditorActionListener(
                    OnEditorActionListener { v: TextView?, aID: Int, event: KeyEvent? ->
                        if (aID == EditorInfo.IME_ACTION_DONE) {
                            this.requireView().findViewById<Button>(R.id.btnSubmit)
                                .performClick()
                        }
                        false
                    })

                val tv2 = TextView(requireContext())
                tv2.setTextAppearance(requireContext(), R.style.TextViewTwoFAAnswerErrorStyle)
                val params2 = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params2.setMargins(0, resources.getDimensionPixelSize(R.dimen._2sdp), 0, 0)
                tv2.layoutParams = (params2)
                // Offsets the id by position, so qIndex 3 at position 1 gives this error label id
                // 4.
                tv2.setId(qa.qIndex + i)
                tv2.setVisibility(View.GONE)
                tv2.text = (resources.getString(R.string.enter_your_answer))

                // Captures the current position for the watcher, since i keeps changing as the
                // loop continues.
                val pos = i


                et1.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

                    // The watcher only hides the error label; only validateAnswers shows it.
                    override fun afterTextChanged(editable: Editable?) {
                        if (editable.toString().length > 0) {
                            tvError[pos].visibility = View.GONE
                        }
                    }
                })

                // Adding label, field and error label in this order stacks each question's three
                // views together in layoutQueAns.
                this.requireView().findViewById<LinearLayout>(R.id.layoutQueAns).addView(tv1)
                this.requireView().findViewById<LinearLayout>(R.id.layoutQueAns).addView(inputlayout)
                this.requireView().findViewById<LinearLayout>(R.id.layoutQueAns).addView(tv2)
                // i always equals the current list size here, so add(i, …) appends.
                tvError.add(i, tv2)
                tvQuestions.add(i, tv1)
                etAnswer.add(i, et1)

                i++
            }
        }

        // Enables the submit button once the form has been built.
        unlockAnswers()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSubmit -> {
                // Only proceeds when every answer field has text; otherwise validateAnswers has
                // already shown the first error.
                if (validateAnswers()) {
                    // Locking prevents edits and repeat submits while the request is in flight;
                    // showError and showErrorWithCode unlock again.
                    lockAnswers()
                    var tv=requireView().findViewById<Button>(R.id.btnSubmit)
                    tv.setTextColor(
                        ThemeUtils.instance.getThemeColor(requireContext(),R.attr.textColorWhite))
                    // The !! operands throw if the arguments were missing, and nothing in onClick
                    // catches that.
                    val valAns = ValidateAnswer(
                        "MOBILE",
                        memberId!!,
                        password!!,
                        clientId!!,
                        answers,
                        twoFaAnsViewModel.getDeviceInfo(),
                        "1.1.0",
                        "MobileAndroid"
                    )

                    twoFaAnsViewModel.validateAnswer(valAns)

                }
            }
            else -> AppLogger.instance.log("else")
        }
    }

    /**
     * Enables the submit button, but re-enables only fields that contain text; empty fields keep
     * whatever state they had.
     */
    private fun unlockAnswers() {
        var tv=requireView().findViewById<Button>(R.id.btnSubmit)
        tv.isEnabled = true
        for (i in etAnswer.indices) {
            if (etAnswer[i].text.isNotEmpty()) {
                etAnswer[i].isEnabled = true
            }
        }
    }

    /**
     * Mirrors unlockAnswers: it disables the button and only the non-empty fields.
     */
    private fun lockAnswers() {
        var tv=requireView().findViewById<Button>(R.id.btnSubmit)
        tv.isEnabled = false
        for (i in etAnswer.indices) {
            if (etAnswer[i].text.isNotEmpty()) {
                etAnswer[i].isEnabled = false
            }
        }
    }

    /**
     * Walks the fields in order and appends each non-empty answer to whatever answers already
     * holds. The first empty field clears the list, takes focus, shows its error label and returns
     * false. For texts "a", "", "c", it adds (id, "a"), then clears the list at the second field
     * and returns false; the third field is never checked.
     */
    fun validateAnswers(): Boolean {
        for (i in etAnswer.indices) {
            if (etAnswer[i].text.isNotEmpty()) {
                tvError[i].visibility = View.GONE
                answers.add(
                    QAListAnswers(
                        etAnswer[i].id,
                        etAnswer[i].text.toString()
                    )
                )
            } else {
                answers.clear()
                etAnswer[i].requestFocus()
                tvError[i].visibility = View.VISIBLE
                return false
            }
        }
        return true
    }

    /**
     * Resets the form so the next submit rebuilds answers from the fields; the snackbar appears
     * only if the coordinator layout is found.
     */
    override fun showError(message: String) {
        unlockAnswers()
        answers.clear()
        val coordinatorLayout: CoordinatorLayout? = view?.findViewById(R.id.coordinatorLayoutTwoFa)
        if (coordinatorLayout != null) SnackbarHelper.showSnackbar(
            requireContext(),
            coordinatorLayout,
            message
        )
    }

    /**
     * Always unlocks the form and clears answers, but only code "e-login-0013" shows a message;
     * any other code just resets the form silently.
     */
    override fun showErrorWithCode(message: String, code: String) {
        unlockAnswers()
        answers.clear()
        var tv=requireView().findViewById<Button>(R.id.btnSubmit)

        tv.setTextColor(
            ThemeUtils.instance.getThemeColor(requireContext(),R.attr.textColorWhite))

        when(code){
            "e-login-0013"->{
                val dView=DialogHelper.createMessageDialogView(requireContext(),message,getString(R.string.btnOk),"",0,8)
                val dialog=DialogHelper.showViewDialog(requireContext(),false,dView)
                // Both the close icon and OK dismiss the dialog and then go back from the
                // activity.
                dView.findViewById<IconTextView>(R.id.btnClose).setOnClickListener {
                    dialog.dismiss()
                    requireActivity().onBackPressed()
                }
                dView.findViewById<Button>(R.id.buttonOK).setOnClickListener {
                    dialog.dismiss()
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    /**
     * Hides the keyboard, optionally shows a password-expiry toast, then routes to BaseActivity or
     * MainActivity and finishes LoginActivity.
     */
    override fun onLoginSuccess(validateAnswerResponse: ValidateAnswerResponse) {
        try {
            val imm =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)

            // The cast fails with an exception if the host is not a LoginActivity; like any error
            // here, it is printed and swallowed by the catch below.
            val bundle = (requireActivity() as LoginActivity).getExtrasBundle()
            if (validateAnswerResponse.showPasswordExpiryMessage) {
                // A remaining-days value of "0" uses the "today" string in place of a number; any
                // other value, such as "5", is inserted as it stands.
                if(validateAnswerResponse.passwordExpiryRemainingDays.equals("0")){
                    val message = (resources.getString(R.string.password_will_expire_in)
                            + " " + resources.getString(R.string.today) + " " +
                            resources.getString(R.string.days) + " " + resources.getString(R.string.your_last_login_at)
                            + validateAnswerResponse.lastLoginTime
                    )
                    Toast.makeText(
                        requireContext(), message,
                        Toast.LENGTH_LONG
                    ).show()
                }else{
                    val message = (resources.getString(R.string.password_will_expire_in)
                            + " " + validateAnswerResponse.passwordExpiryRemainingDays + " " +
                            resources.getString(R.string.days) + " " + resources.getString(R.string.your_last_login_at)
                            + validateAnswerResponse.lastLoginTime
                    )
                    Toast.makeText(
                        requireContext(), message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }


            if (bundle != null) {
                // The redirect applies only to non-guest users whose extras have no
                // selectedLoginFragment entry.
                if(twoFaAnsViewModel.isNotGuest() && bundle.getString("selectedLoginFragment") == null){
                    // Screens listed here are reopened through BaseActivity; any other screen goes on to MainActivity below
                    when(bundle.getString("navigationScreenName")) {
                        "unnamed.UserProfileFragment",
                        "unnamed.PlaceOrderFragment",
                        "unnamed.OrderBookFragment",
                        "unnamed.TradeBookFragment",
                        "unnamed.NavigationScreenFive",
                        "unnamed.AddScriptContractFragment",
                        "unnamed.DashboardFragment",
                        "unnamed.FundTransferFragment",
                        "unnamed.HoldingsFragment",
                        "unnamed.ListHost",
                        "unnamed.ExchangeMessageFragment",
                        "unnamed.BalanceFragment",
                        "unnamed.LadderFragment",
                        "unnamed.ScannerFragment",
                        "unnamed.MarketFragment2",
                        "unnamed.OptionChainFragment",
                        "unnamed.ReferAndEarnFragment",
                        "unnamed.BrokerSubscriptionFragment",
                        "unnamed.AlertTabFragment" ->{
                            // The intent is passed back as LoginActivity's result rather than
                            // started; whoever launched LoginActivity receives it when finish
                            // runs.
                            val baseIntent = Intent(requireContext(), BaseActivity::class.java)
                            baseIntent.putExtras(bundle)
                            baseIntent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            (requireActivity() as LoginActivity).setResult(Activity.RESULT_OK, baseIntent)
                            (requireActivity() as LoginActivity).overridePendingTransition(0, 0)
                            (requireActivity() as LoginActivity).finish()
                            // Returning here skips the MainActivity launch below.
                            return
                        }
                    }
                }
            }

            // Reached for guests, for a null bundle, for a set selectedLoginFragment, or for any
            // screen name not in the list above.
            val intent = Intent(requireContext(), MainActivity::class.java)
            // With FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_CLEAR_TASK clears the existing task, so
            // the login screens are not left behind MainActivity.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            if (bundle != null) {
                intent.putExtras(bundle)
            }

            startActivity(intent)

            (requireActivity() as LoginActivity).overridePendingTransition(0, 0)
            (requireActivity() as LoginActivity).finish()
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }


    /**
     * Passes the member and client ids and the reset flag, but not the password, to
     * ChangePasswordFragment in the login container.
     */
    override fun onPasswordReset(validateAnswerResponse: ValidateAnswerResponse) {
        try {
            val changePasswordFragment: Fragment = ChangePasswordFragment()
            val bundle = Bundle()
            bundle.putString("MemberId", memberId)
            bundle.putString("ClientID", clientId)
            bundle.putBoolean("IS_PASSWORD_RESET", validateAnswerResponse.isPasswordReset)
            changePasswordFragment.arguments = bundle
            replaceFragment(R.id.containerLogin, changePasswordFragment, ChangePasswordFragment::class.java.name, true)
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    companion object
}
