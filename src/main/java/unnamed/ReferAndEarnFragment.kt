/*
 * Hosts a referral form with name, mobile and email fields, and passes the entered values to the
 * injected view model's addReferral once they pass local checks. onViewCreated attaches the
 * fragment to the view model, rearranges the host activity's toolbars and filter icon, and wires
 * text watchers and the submit button, while onResume and onPause toggle the same toolbar views. A
 * click on the button runs validateInputs, which stops at the first failing field, shows its error
 * and focuses it, then requires that mobile or email be filled before submitting. Messages
 * arriving through the ResultCallback methods appear as snackbars, and the watchers clear field
 * errors as the user types.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.ssbpl.xts.R
import com.solnonex.xts.ui.textView.CustomTextInputLayout
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Implements ResultCallback so it can be passed to attachView in onViewCreated, and
 * View.OnClickListener so the submit button can use the fragment itself as its listener.
 */
class ReferAndEarnFragment : BaseFragment<ReferAndEarnBinding, ReferAndEarnViewModel>(), ResultCallback, View.OnClickListener {

    /**
     * createViewModel returns this same instance, so the base class and onClick work with one
     * object. It must be set before onViewCreated reads it through createViewModel, or the
     * lateinit access throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var referAndEarnViewModel: ReferAndEarnViewModel

    companion object { }

    /**
     * Runs every time the fragment comes back to the foreground, not only on first display, so it
     * re-applies what onPause undid.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.visibility = View.VISIBLE
        activity?.findViewById<IconTextView>(ViewIds.icon_filter)?.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.visibility = View.GONE
        activity?.findViewById<IconTextView>(ViewIds.icon_filter)?.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sits outside the try block, so it still runs even if the toolbar setup below throws.
        createViewModel().attachView(this)
        // Any exception here, such as the activity not being a MainActivity or supportActionBar
        // being null, is printed, and every later step in the block is skipped, leaving the
        // watchers and the button listener unset.
        try {
            // This screen shows the basic toolbar and hides the main one; onResume shows them
            // again and onPause restores the main toolbar and hides the basic one and the filter
            // icon, so the two must stay paired.
            activity?.findViewById<TabLayout>(ViewIds.tab_layout_dashboard)?.visibility = View.VISIBLE
            activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.visibility = View.VISIBLE
            (activity as MainActivity).setSupportActionBar(
                (activity as MainActivity).findViewById<Toolbar>(
                    ViewIds.toolbarBasic
                )
            )
            (activity as MainActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.setNavigationIcon(
                PriceFormatter.getThemeDrawable(context!!))
            activity?.findViewById<TextView>(ViewIds.toolbar_title_basic)?.setText(resources.getString(R.string.referAndEarn))
            activity?.findViewById<ImageView>(ViewIds.infoIcon)?.visibility = View.GONE
            activity?.findViewById<ImageView>(ViewIds.referEarn)?.visibility = View.GONE
            val iconMarketStatus = (activity as MainActivity).findViewById<IconTextView>(ViewIds.icon_MarketStatus)
            iconMarketStatus.visibility= View.GONE
            // The filter icon is reused here as the entry point to ReferAndEarnFragment2 with its
            // own text; onPause hides it again.
            activity?.findViewById<IconTextView>(ViewIds.icon_filter)?.visibility = View.VISIBLE
            activity?.findViewById<IconTextView>(ViewIds.icon_filter)?.text = resources.getString(R.string.font_bracket_left)
            // Each click replaces the container's content with a new FilterFragment and adds the
            // transaction to the back stack, so pressing back returns to this screen.
            activity?.findViewById<IconTextView>(ViewIds.icon_filter)?.setOnClickListener {
                val ftFragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
                val addScripFragmentTwo = FilterFragment()
                ftFragmentTransaction?.replace(R.id.container, addScripFragmentTwo)
                ftFragmentTransaction?.addToBackStack(null)
                ftFragmentTransaction?.commit()
            }
            val editNameReferEarn = requireView().findViewById<TextInputEditText>(ViewIds.editNameReferEarn)
            // Each field gets its own watcher, and each watcher keeps its EditText so it can
            // branch on that view's id.
            val errorClearingWatcher = ErrorClearingWatcher(editNameReferEarn)
            editNameReferEarn.addTextChangedListener(errorClearingWatcher)

            val editMobileNumReferEarn = requireView().findViewById<TextInputEditText>(ViewIds.editMobileNumReferEarn)
             val errorClearingWatcher2 = ErrorClearingWatcher(editMobileNumReferEarn)
             editMobileNumReferEarn.addTextChangedListener(errorClearingWatcher2)

            val editEmailReferEarn = requireView().findViewById<TextInputEditText>(ViewIds.editEmailReferEarn)
             val errorClearingWatcher3 = ErrorClearingWatcher(editEmailReferEarn)
             editEmailReferEarn.addTextChangedListener(errorClearingWatcher3)

            val btnReferAndEarn = requireView().findViewById<Button>(ViewIds.btnReferAndEarn)
            // Clicks then reach onClick, because the fragment itself is the listener.
            btnReferAndEarn.isEnabled = true
            btnReferAndEarn.setOnClickListener(this)

         } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createViewModel(): ReferAndEarnViewModel {
        return referAndEarnViewModel
    }

    // id of the view-model variable in the data binding layout
    override fun getBindingVariable(): Int {
        return 93
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_refer_earn
    }

    /**
     * The code argument is ignored and only the message is shown, in a snackbar anchored to the
     * screen's coordinator layout. context!! and requireView throw if the fragment is detached or
     * its view is gone.
     */
    override fun onCodeMessage(message: String, code: String) {
        SnackbarHelper.showSnackbar(
            context!!,
            requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutReferAndEarn),
            message
        )
    }

    /**
     * Same display path as onCodeMessage, with the same need for an attached fragment and a live
     * view.
     */
    override fun onMessage(message: String) {
        SnackbarHelper.showSnackbar(
            context!!,
            requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutReferAndEarn),
            message
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only clears a field's error, once that field holds text; validateInputs is the only code
     * that turns errors on. requireView here resolves against the enclosing fragment.
     */
    inner class ErrorClearingWatcher(val view: View) : TextWatcher {

        /**
         * Handles only the email and mobile fields; the name field's error is cleared only in
         * afterTextChanged.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            if (view.id == R.id.editEmailReferEarn) {
                if(requireView().findViewById<TextInputEditText>(ViewIds.editEmailReferEarn).text.toString().isNotEmpty()) requireView().findViewById<CustomTextInputLayout>(ViewIds.editTextEmailReferEarn).isErrorEnabled = false
            } else if (view.id == R.id.editMobileNumReferEarn) {
                if(requireView().findViewById<TextInputEditText>(ViewIds.editMobileNumReferEarn).text.toString().isNotEmpty()) requireView().findViewById<CustomTextInputLayout>(ViewIds.editTextMobileNumReferEarn).isErrorEnabled = false
            }
        }

        /**
         * Runs after each edit. Because the check is isNotEmpty, deleting all the text leaves the
         * error state as it was rather than showing the error again.
         */
        override fun afterTextChanged(editable: Editable) {
            when (view.id) {
                R.id.editEmailReferEarn -> {
                    if(requireView().findViewById<TextInputEditText>(ViewIds.editEmailReferEarn).text.toString().isNotEmpty()) requireView().findViewById<CustomTextInputLayout>(ViewIds.editTextEmailReferEarn).isErrorEnabled = false
                }
                R.id.editMobileNumReferEarn -> {
                    if(requireView().findViewById<TextInputEditText>(ViewIds.editMobileNumReferEarn).text.toString().isNotEmpty()) requireView().findViewById<CustomTextInputLayout>(ViewIds.editTextMobileNumReferEarn).isErrorEnabled = false
                }
                R.id.editNameReferEarn -> {
                    if(requireView().findViewById<TextInputEditText>(ViewIds.editNameReferEarn).text.toString().isNotEmpty()) requireView().findViewById<CustomTextInputLayout>(ViewIds.editTextNameNumReferEarn).isErrorEnabled = false
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    /**
     * v is read null-safely: a null view, or any id other than the submit button, does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnReferAndEarn ->
                try {
                    // validateInputs returns false after marking the first bad field, so nothing
                    // is sent.
                    if (!validateInputs()) return
                    // validateInputs accepts both contact fields empty, so this is the check that
                    // demands at least one. Example: name "Alice Smith" with mobile and email
                    // blank shows the toast and stops.
                    if (requireView().findViewById<TextInputEditText>(ViewIds.editMobileNumReferEarn).text.toString().isEmpty() &&
                        requireView().findViewById<TextInputEditText>(ViewIds.editEmailReferEarn).text.toString().isEmpty()) {
                        Toast.makeText(context, resources.getString(R.string.please_enter_mobile_or_email),Toast.LENGTH_SHORT).show()
                        return
                    }
                    else
                    {
                        val pname = requireView().findViewById<TextInputEditText>(ViewIds.editNameReferEarn).text.toString()
                        val Mob = requireView().findViewById<TextInputEditText>(ViewIds.editMobileNumReferEarn).text.toString()
                        val mail = requireView().findViewById<TextInputEditText>(ViewIds.editEmailReferEarn).text.toString()
                        // The strings are sent untrimmed, and a blank mobile or email is passed as
                        // an empty string.
                        referAndEarnViewModel.addReferral(pname, Mob, mail)
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                }
        }
    }

    /**
     * Checks in a fixed order: name empty, trimmed name under 5 characters, name pattern, then
     * mobile and email depending on which of them are filled. It returns false at the first
     * failure after enabling that layout's error and focusing its field, and returns true when
     * both contact fields are empty.
     */
    fun validateInputs() : Boolean {
        var isValid = true
        val editMobileNumLayout = requireView().findViewById<CustomTextInputLayout>(ViewIds.editTextMobileNumReferEarn)
        val editMobileNum = requireView().findViewById<TextInputEditText>(ViewIds.editMobileNumReferEarn)
        val editEmailNum = requireView().findViewById<TextInputEditText>(ViewIds.editEmailReferEarn)
        val editEmailLayout = requireView().findViewById<CustomTextInputLayout>(ViewIds.editTextEmailReferEarn)

        if (requireView().findViewById<TextInputEditText>(ViewIds.editNameReferEarn).text.toString().isEmpty()) {
            val editNameNumLayout = requireView().findViewById<CustomTextInputLayout>(ViewIds.editTextNameNumReferEarn)
            editNameNumLayout.isErrorEnabled = true
            editNameNumLayout.error = resources.getString(R.string.please_enter_name)
            val editNameNum = requireView().findViewById<TextInputEditText>(ViewIds.editNameReferEarn)
            focusAndShowKeyboard(editNameNum)
            isValid = false
            return isValid
        }

        // Example: "  Bob " is not empty, but it trims to "Bob" with length 3, so it fails here.
        if (requireView().findViewById<TextInputEditText>(ViewIds.editNameReferEarn).text.toString().isNotEmpty()) {
            val trimmedName = requireView().findViewById<TextInputEditText>(ViewIds.editNameReferEarn).text.toString().trim()
            if (trimmedName.length < 5) {
                val editTextNameNumReferEarn = requireView().findViewById<CustomTextInputLayout>(ViewIds.editTextNameNumReferEarn)
                val editEmailLayout = requireView().findViewById<TextInputEditText>(ViewIds.editNameReferEarn)
                editTextNameNumReferEarn.isErrorEnabled = true
                editTextNameNumReferEarn.error = resources.getString(R.string.length_must_be_at_least_5_characters_long)
                focusAndShowKeyboard(editEmailLayout)
                isValid = false
                return isValid
            }
        }

        // isValidName receives the trimmed text, so leading spaces do not hide the first letter.
        if (!isValidName(requireView().findViewById<TextInputEditText>(ViewIds.editNameReferEarn).text.toString().trim())) {
            val editTextNameNumReferEarn = requireView().findViewById<CustomTextInputLayout>(ViewIds.editTextNameNumReferEarn)
            val editEmailLayout = requireView().findViewById<TextInputEditText>(ViewIds.editNameReferEarn)
            editTextNameNumReferEarn.isErrorEnabled = true
            editTextNameNumReferEarn.error = resources.getString(R.string.please_enter_valid_name)
            focusAndShowKeyboard(editEmailLayout)
            isValid = false
            return isValid
        }

        // With both contact fields filled, mobile is checked first, and email is reached only if
        // the mobile passes.
        if ((editMobileNum.text.toString().isNotEmpty()) and (editEmailNum.text.toString().isNotEmpty())) {
            // Only short input fails. The field is non-empty here, so any length from 1 to 9 is
            // rejected, while 10 or more characters, such as 12, pass; no digit check is made.
            if (!(editMobileNum.text.toString().length >= 10)) {
                if (editMobileNum.text.toString().length in 1..9) {
                    editMobileNumLayout.isErrorEnabled = true
                    editMobileNumLayout.error = resources.getString(R.string.please_enter_10_digit_mobile)
                    focusAndShowKeyboard(editMobileNum)
                    isValid = false
                    return isValid
                }
            }

            if (!EmailValidator.isValidEmail(editEmailNum.text.toString())) {
                editEmailLayout.isErrorEnabled = true
                editEmailLayout.error = resources.getString(R.string.please_enter_valid_email)
                focusAndShowKeyboard(editEmailNum)
                isValid = false
                return isValid
            }

        }
        // Mobile only: the same length rule applies, and email is not checked.
        if ((editMobileNum.text.toString().isNotEmpty()) and (editEmailNum.text.toString().isEmpty())) {
            if (!(editMobileNum.text.toString().length >= 10)) {
                if (editMobileNum.text.toString().length in 1..9) {
                    editMobileNumLayout.isErrorEnabled = true
                    editMobileNumLayout.error = resources.getString(R.string.please_enter_10_digit_mobile)
                    focusAndShowKeyboard(editMobileNum)
                    isValid = false
                    return isValid
                }
            }
        }

        // Email only: EmailValidator alone decides, and the mobile rules are skipped.
        if ((editMobileNum.text.toString().isEmpty()) and (editEmailNum.text.toString().isNotEmpty())) {
            if (!EmailValidator.isValidEmail(editEmailNum.text.toString())) {
                editEmailLayout.isErrorEnabled = true
                editEmailLayout.error = resources.getString(R.string.please_enter_valid_email)
                focusAndShowKeyboard(editEmailNum)
                isValid = false
                return isValid
            }
        }
        return true
    }

    /**
     * The pattern only requires a letter as the first character: ".*" then matches the rest, and
     * "[\\s.]*" can match nothing before the end. So "J0hn!" passes and "1John" fails.
     */
    fun isValidName(name: String): Boolean {
        val expression = "^[a-zA-Z].*[\\s.]*$"
        val inputStr: CharSequence = name
        val pattern: Pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE)
        val matcher: Matcher = pattern.matcher(inputStr)
        return matcher.find()
    }

    /**
     * Changes the soft input mode only when the field actually took focus. The mode is set on the
     * activity's window, so it stays in effect for that window until something changes it.
     */
    fun focusAndShowKeyboard(view: View) {
        if (view.requestFocus()) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }


}
