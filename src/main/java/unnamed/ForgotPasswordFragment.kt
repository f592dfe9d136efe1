/*
 * Drives a forgot-credential screen: it collects a client ID, PAN and date of birth, checks the
 * PAN as the user types, and hands a ForgotPassword request to ForgotPasswordPresenter.
 * onViewCreated creates the presenter and attaches this fragment as its view. It then reads
 * forgotType from the arguments to pick the toolbar title, and wires listeners, input filters and
 * text watchers onto the fields. Submit builds the request and calls one of three presenter
 * methods chosen by forgotType. The presenter answers through showMessage, showError and showDate,
 * and showMessage swaps in RecoverPasswordFragment with forgotType and the message as arguments.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.auth.ForgotPassword
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import javax.inject.Inject

class ForgotPasswordFragment :
    BaseFragment<FragmentForgotPasswordBinding, ForgotPasswordPresenter>(),
    ForgotPasswordView, View.OnClickListener {
    /**
     * Each getter looks its view up through requireView() on every access, so these are usable
     * only while the fragment has a view; touching one before onViewCreated or after the view is
     * destroyed throws IllegalStateException.
     */
    private val btnSubmit get() = requireView().findViewById<Button>(R.id.btnSubmit)
    private val editClientIdForgetPass get() = requireView().findViewById<TextInputEditText>(R.id.editClientIdForgetPass)
    private val editMemberIdForgotPass get() = requireView().findViewById<TextInputEditText>(R.id.editMemberIdForgotPass)
    private val editPanForgotPass get() = requireView().findViewById<TextInputEditText>(R.id.editPanForgotPass)
    private val editDOB get() = requireView().findViewById<TextInputEditText>(R.id.editDOB)
    private val editTextClientIdForgetPass get() = requireView().findViewById<TextInputLayout>(R.id.editTextClientIdForgetPass)
    private val editTextMemberId get() = requireView().findViewById<TextInputLayout>(R.id.editTextMemberId)
    private val editTextPAN get() = requireView().findViewById<TextInputLayout>(R.id.editTextPAN)
    private val editTextDOB get() = requireView().findViewById<TextInputLayout>(R.id.editTextDOB)
    private val coordinatorLayoutForgotPwd get() = requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutForgotPwd)


    override fun getBindingVariable() = 29

    override fun getLayoutId() = R.layout.fragment_forgot_password

    /**
     * Read by createViewModel, so injection must have happened before onViewCreated runs; reading
     * the lateinit field earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only in createViewModel; onClick and the date-field path depend on onViewCreated
     * having called it first.
     */
    lateinit var forgotPasswordViewModel: ForgotPasswordPresenter

    /**
     * One flag is shared by all four end-icon toggles. Each click flips it and applies the new
     * value only to the field whose icon was clicked, so another field's previous toggle can leave
     * the flag out of step with this field.
     */
    var showPassword = false

    /**
     * Holds the "MemberId" argument and is sent trimmed as the storedMemberId part of each
     * request; userId holds "UserID" and prefills the client ID field.
     */
    var memberId = ""
    var userId = ""
    /**
     * Selects the toolbar title and the submit route. Only "pin" and "unblockUser" are matched;
     * any other value, including this default, takes the password route. loadArguments overwrites
     * it when arguments exist.
     */
    private var forgotType = "PASSWORD"

    /**
     * Called by the presenter on success. It packs forgotType and the message into the new
     * fragment's arguments, pops this screen's back-stack entry inclusively, then replaces the
     * containerLogin content with RecoverPasswordFragment tagged by its class name. Any exception
     * is only printed and the current screen stays.
     */
    override fun showMessage(message: String) {
        try {
            val bundle = Bundle()
            bundle.putString("forgotType",forgotType)
            bundle.putString("forgotPasswordMessage", message)
            val fragment: androidx.fragment.app.Fragment = RecoverPasswordFragment()
            fragment.arguments = bundle

            // The pop is found by this class's name, so it removes an entry only if this fragment
            // was added under that name; otherwise nothing is popped. A null fragmentManager skips
            // the pop entirely.
            fragmentManager?.popBackStack(
                ForgotPasswordFragment::class.java.name,
                androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
            )

            replaceFragment(R.id.containerLogin, fragment,
                RecoverPasswordFragment::class.java.name, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only when arguments exist, and each read uses !!. A bundle lacking MemberId, UserID or
     * forgotType throws NullPointerException, which the try in onViewCreated catches. Earlier
     * fields may already be assigned, and the title and listener setup after the call is skipped.
     */
    private fun loadArguments() {

        val bundle = this.arguments

        if (bundle != null) {
            memberId = bundle.getString("MemberId")!!
            userId = bundle.getString("UserID")!!
            forgotType = bundle.getString("forgotType")!!

            // Prefills the client ID field with the passed UserID, which is also what onClick
            // submits as the first request value.
            editClientIdForgetPass.setText(userId)
        }
    }

    /**
     * Both the date field and the submit button reach this through the listeners set in
     * onViewCreated, and routing goes by view ID. For submit, nothing is sent unless validatePan
     * passes, and that check also refreshes the PAN error.
     */
    override fun onClick(view: View?) {

        when (view?.id) {

            R.id.editDOB -> {
                forgotPasswordViewModel.showDatePicker(requireContext())
            }

            R.id.btnSubmit -> {
                if (validatePan()) {

                    // This local shadows the memberId property and carries the trimmed userId. The
                    // stored MemberId argument travels separately as storedMemberId.
                    var memberId = userId.trim()

                    // Every branch builds a ForgotPassword from the same trimmed DOB, PAN and IDs,
                    // with "MobileAndroid" as the fifth value. "pin" sends "Pin" to
                    // verifyForgotPassword, "unblockUser" sends "TwoFA" to resetForgotPassword,
                    // and any other type sends "TwoFA" to submitForgotPassword. Example:
                    // forgotType "PASSWORD" with userId " C1 " sends memberId "C1" through
                    // submitForgotPassword.
                    when(forgotType) {
                        "pin" -> {
                            var dobStr = editDOB?.text.toString().trim()
                            val panStr = editPanForgotPass?.text.toString().trim()
                            var storedMemberId = this.memberId.trim()

                            val forgotPasswordRequest = ForgotPassword(memberId, dobStr, panStr,
                                storedMemberId, "MobileAndroid", "Pin")

                            forgotPasswordViewModel.verifyForgotPassword(forgotPasswordRequest)
                        }
                        "unblockUser" -> {
                            var dobStr = editDOB.text.toString().trim()
                            val panStr =
                                editPanForgotPass.text.toString().trim()
                            var storedMemberId = this.memberId.trim()

                            val forgotPasswordRequest = ForgotPassword(
                                memberId, dobStr, panStr,
                                storedMemberId, "MobileAndroid", "TwoFA"
                            )

                            forgotPasswordViewModel.resetForgotPassword(forgotPasswordRequest)
                        }
                        else -> {
                            var dobStr = editDOB.text.toString().trim()
                            val panStr =
                                editPanForgotPass.text.toString().trim()
                            var storedMemberId = this.memberId.trim()

                            val forgotPasswordRequest = ForgotPassword(
                                memberId, dobStr, panStr,
                                storedMemberId, "MobileAndroid", "TwoFA"
                            )

                            forgotPasswordViewModel.submitForgotPassword(forgotPasswordRequest)
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the same result as isPanValid, and as a side effect shows the enterValidPanCard
     * error on the PAN layout when invalid or clears it when valid.
     */
    private fun validatePan(): Boolean {
        if (!isPanValid()) {
            editTextPAN.isErrorEnabled = true
            editTextPAN.setError(resources.getString(R.string.enterValidPanCard))
            return false
        } else {
            editTextPAN.isErrorEnabled = false
            return true
        }
    }

    /**
     * Passes the raw, untrimmed PAN text to PanValidator.isValid. The input filters set in
     * onViewCreated have already upper-cased the text and capped it at 10 characters.
     */
    private fun isPanValid(): Boolean {
        val pan = editPanForgotPass.text.toString()

        return if (PanValidator.isValid(pan))
            true
        else false
    }

    /**
     * Clears PAN and DOB before showing the snackbar. Each setText("") fires PanTextWatcher: the
     * empty PAN leaves the error and button untouched, while the empty DOB disables submit, so the
     * user must re-enter both.
     */
    override fun showError(message: String) {
        editPanForgotPass.setText("")
        editDOB.setText("")
        SnackbarHelper.showSnackbar(requireContext(), coordinatorLayoutForgotPwd, message)
    }

    /**
     * ViewModelProviders scopes the presenter to this fragment, so repeated calls return the same
     * instance while the fragment lives. The result is stored in forgotPasswordViewModel for
     * onClick to use.
     */
    override fun createViewModel(): ForgotPasswordPresenter {
        forgotPasswordViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(ForgotPasswordPresenter::class.java)

        return forgotPasswordViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaching happens outside the try, so the presenter has this view even if later setup
        // throws.
        createViewModel().attachView(this)

        try {
            // Shows the activity's toolbar, hides its Next button and sets the themed navigation
            // icon. Every lookup is null-safe, so a missing activity or view is silently ignored.
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<Button>(R.id.btnNext)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbar)
                ?.setNavigationIcon(ThemeUtils.getNavigationIcon(requireContext()))

            // Must run before the when below, since the title depends on the forgotType it loads.
            loadArguments()

            when (forgotType) {
                "unblockUser" -> {
                    ToolbarTitleHelper.setToolbarTitle(
                        resources.getString(R.string.titleUnblockUser), activity
                    )
                }
                "pin" -> {
                    ToolbarTitleHelper.setToolbarTitle(
                        resources.getString(R.string.titleForgotPinn), activity
                    )
                }
                else -> {
                    ToolbarTitleHelper.setToolbarTitle(
                        resources.getString(R.string.titleForgotPassword), activity
                    )
                }
            }

            // Both listeners hand the concrete view to this fragment's onClick, so the shared
            // when-by-ID routing handles them.
            btnSubmit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@ForgotPasswordFragment.onClick(btnSubmit)
                }
            })

            editDOB.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@ForgotPasswordFragment.onClick(editDOB)
                }
            })

            editDOB.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@ForgotPasswordFragment.onClick(editDOB)
                }
            })

            // All four fields start masked. The end-icon listeners below unmask or re-mask one
            // field each, based on the shared showPassword flag. Example: tapping the member ID
            // icon sets the flag true and shows member ID; tapping the PAN icon next sets it false
            // and masks PAN, while member ID stays visible.
            editMemberIdForgotPass.transformationMethod = PasswordTransformation()

            editClientIdForgetPass.transformationMethod = PasswordTransformation()

            editPanForgotPass.transformationMethod = PasswordTransformation()

            editDOB.transformationMethod = PasswordTransformation()

            editTextMemberId.setEndIconOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    showPassword = !showPassword

                    if (showPassword) {
                        // Clicks already arrive on the main thread, so runOnUiThread runs the
                        // Runnable at once; with no activity the change is skipped.
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                editMemberIdForgotPass.transformationMethod = null
                            }
                        })
                    } else {
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                editMemberIdForgotPass.transformationMethod =
                                    PasswordTransformation()
                            }
                        })
                    }
                }
            })

            editTextClientIdForgetPass.setEndIconOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    showPassword = !showPassword

                    if (showPassword) {
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                editClientIdForgetPass.transformationMethod = null
                            }
                        })
                    } else {
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                editClientIdForgetPass.transformationMethod =
                                    PasswordTransformation()
                            }
                        })
                    }
                }
            })

            editTextPAN.setEndIconOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    showPassword = !showPassword

                    if (showPassword) {
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                editPanForgotPass.transformationMethod = null
                            }
                        })
                    } else {
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                editPanForgotPass.transformationMethod = PasswordTransformation()
                            }
                        })
                    }
                }
            })

            editTextDOB.setEndIconOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    showPassword = !showPassword

                    if (showPassword) {
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                editDOB.transformationMethod = null
                            }
                        })
                    } else {
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                editDOB.transformationMethod = PasswordTransformation()
                            }
                        })
                    }
                }
            })

            // Each PanTextWatcher keeps the field it watches and branches on that field's ID, so
            // one class serves every field.
            editMemberIdForgotPass.addTextChangedListener(
                PanTextWatcher(
                    editMemberIdForgotPass
                )
            )
            // Filters run in array order, each getting the previous one's output. Member ID is
            // upper-cased, capped at 12 characters, then passed through SymbolInputFilter2 and
            // NoWhitespaceFilter.
            editMemberIdForgotPass.filters = arrayOf(
                InputFilter.AllCaps(),
                LengthFilter(12),
                SymbolInputFilter2,
                NoWhitespaceFilter()
            )

            // Client ID follows the same chain with a 20-character cap.
            editClientIdForgetPass.filters = arrayOf(
                InputFilter.AllCaps(),
                LengthFilter(20),
                SymbolInputFilter2,
                NoWhitespaceFilter()
            )

            // PAN only gets upper case and a 10-character cap here; the letter and digit positions
            // are enforced in PanTextWatcher.onTextChanged.
            editPanForgotPass.filters = arrayOf(
                InputFilter.AllCaps(),
                LengthFilter(10)
            )

            editMemberIdForgotPass.addTextChangedListener(
                PanTextWatcher(
                    editMemberIdForgotPass
                )
            )

            editClientIdForgetPass.addTextChangedListener(
                PanTextWatcher(
                    editClientIdForgetPass
                )
            )
            editPanForgotPass.addTextChangedListener(
                PanTextWatcher(
                    editPanForgotPass
                )
            )
            editDOB.addTextChangedListener(
                PanTextWatcher(
                    editDOB
                )
            )

            // IME Next on PAN clicks the date field, which opens the date picker through onClick.
            // Returning false leaves the action unconsumed, so the default handling still runs.
            editPanForgotPass.setOnEditorActionListener { textView, key, keyEvent ->
                if (key == EditorInfo.IME_ACTION_NEXT) {
                    editDOB.performClick()
                }
                false
            }

            // IME Done on the date field clicks submit, so the keyboard path goes through the same
            // PAN validation as a tap.
            editDOB.setOnEditorActionListener { textView, key, keyEvent ->
                if (key == EditorInfo.IME_ACTION_DONE) {
                    btnSubmit.performClick()
                }
                false
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The presenter calls this with the picked date. The month is zero-based, hence the +1. Day
     * and month are padded to two digits and joined as day, month, year before
     * DateUtils2.numericMonthToDashName formats them. Example: "5", 0, 1990 gives "05011990".
     * Setting the text then fires the date watcher.
     */
    @SuppressLint("SimpleDateFormat")
    override fun showDate(dayOfMonth: String, month: Int, year: Int) {
        try {
            var day = dayOfMonth
            if (dayOfMonth.length == 1)
                day = "0$dayOfMonth"

            var monthStr = (month + 1).toString()
            if (monthStr.length == 1)
                monthStr = "0" + monthStr

            var dateStr = day + monthStr + year.toString()

            editDOB.setText(DateUtils2.numericMonthToDashName(dateStr))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inner, so it can read the fragment's views and resources. afterTextChanged recomputes the
     * PAN error and the submit button state, and onTextChanged trims a bad last character from the
     * PAN.
     */
    inner class PanTextWatcher(val view: View) : TextWatcher {

        override fun afterTextChanged(editable: Editable) {
            when (view.id) {
                R.id.editPanForgotPass,
                R.id.editMemberIdForgotPass,
                R.id.editClientIdForgetPass -> {

                    // For PAN, member ID and client ID edits, nothing changes while PAN is empty.
                    // A non-empty invalid PAN shows the error and disables submit. A valid PAN
                    // with a DOB clears the error and enables submit. A valid PAN without a DOB
                    // only clears the error and leaves the button as it was.
                    val isPanValid = isPanValid()

                    if (editPanForgotPass.text!!.isNotEmpty() ) {
                        if (!isPanValid){
                            editTextPAN.isErrorEnabled = true
                            editTextPAN.setError(resources.getString(R.string.enterValidPanCard))
                            btnSubmit.isEnabled = false
                            btnSubmit.setTextColor(
                                ThemeUtils.getThemeColor(context!!, R.attr.textColorWhite))
                        } else {
                            if (isPanValid && editDOB.text.toString().isNotEmpty()) {
                                editTextPAN.isErrorEnabled = false
                                btnSubmit.isEnabled = true
                                btnSubmit.setTextColor(
                                    ThemeUtils.getThemeColor(context!!, R.attr.textColorWhite))
                            } else {
                                editTextPAN.isErrorEnabled = false
                            }
                        }
                    }
                }

                // A date edit enables submit only when PAN and DOB are both non-empty and the PAN
                // is valid; every other case disables it.
                R.id.editDOB -> {
                    if (editPanForgotPass.text!!.isNotEmpty()
                        && editDOB.text.toString().isNotEmpty()) {

                        val isPanValid = isPanValid()

                        if (isPanValid) {
                            btnSubmit.isEnabled = true
                            btnSubmit.setTextColor(
                                ThemeUtils.getThemeColor(context!!, R.attr.textColorWhite))
                        } else {
                            btnSubmit.isEnabled = false
                            btnSubmit.setTextColor(
                                ThemeUtils.getThemeColor(context!!, R.attr.textColorWhite))
                        }

                    } else {
                        btnSubmit.isEnabled = false
                        btnSubmit.setTextColor(
                            ThemeUtils.getThemeColor(context!!, R.attr.textColorWhite))
                    }

                }
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int,
                                       count: Int, after: Int) {
        }

        // Drops a typed character that breaks the PAN pattern: letters 1-5, digits 6-9, letter 10
        override fun onTextChanged(charSequence: CharSequence, start: Int,
                                   before: Int, count: Int) {
            // Only the last character is checked, against the class its position requires. When it
            // fails, setText removes it and moves the cursor to the new end, which re-enters this
            // watcher with the shorter text; the return skips the remaining checks. Example:
            // "ABCD1" is five long, and '1' is not a letter, so the text becomes "ABCD" with the
            // cursor at 4.
            if (view.id == R.id.editPanForgotPass) {
                if (editPanForgotPass?.text!!.toString().isNotEmpty()) {
                    val panId = editPanForgotPass.text!!.toString()
                    AppLogger.log("panId.length = " + panId.length)
                    try {
                        if (panId.isNotEmpty()) {
                            if (panId.length in 1..5) {
                                val lastCharStr  =
                                    panId[(panId.length - 1)].toString()
                                if (!lastCharStr.matches(Regex("[A-Z]"))) {
                                    val panNumber = panId.substring(0, (panId.length - 1))
                                    editPanForgotPass.setText(panNumber)
                                    editPanForgotPass.setSelection(panId.length - 1)
                                    return
                                }
                            }

                            // Positions 6 to 9 must be digits. Example: "ABCDE12X" has length 8,
                            // ends in a non-digit, and becomes "ABCDE12".
                            if (panId.length in 6..9) {
                                val lastCharStr =
                                    panId[(panId.length - 1)].toString()
                                if (!lastCharStr.matches(Regex("[0-9]"))) {
                                    val panNumber = panId.substring(0, (panId.length - 1))
                                    editPanForgotPass.setText(panNumber)
                                    editPanForgotPass.setSelection(panId.length - 1)
                                    return
                                }
                            }

                            // Only the tenth character is checked here; the length filter blocks
                            // an eleventh.
                            if (panId.length in 10..10) {
                                val lastCharStr = panId[(panId.length - 1)].toString()
                                if (!lastCharStr.matches(Regex("[A-Z]"))) {
                                    val panNumber = panId.substring(0, (panId.length - 1))
                                    editPanForgotPass.setText(panNumber)
                                    editPanForgotPass.setSelection(panId.length - 1)
                                    return
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    companion object
}
