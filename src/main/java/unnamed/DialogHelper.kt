/*
 * Helpers that build and show Android AlertDialogs, or inflate and fill custom dialog layouts. The
 * show methods build a dialog, show it and route each button tap to a Callback as a ButtonType
 * plus the caller's code. Their building steps sit in try/catch, so a failure is printed and null
 * is returned instead of a dialog. The create methods only inflate a layout and set texts and
 * visibilities, returning a View that showViewDialog can host in a styled dialog.
 */
package unnamed

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.ssbpl.xts.R
import com.bumptech.glide.Glide

object DialogHelper {

    /**
     * Every listener here passes exactly one extra argument, the code given when the dialog was
     * built, so receivers can tell dialogs apart by it.
     */
    interface Callback {
        fun onAction(action: ButtonType, vararg args: Any?)
    }

    enum class ButtonType {
        OK, CANCEL
    }

    /**
     * Shows a one-button dialog with a custom title whose icon is hidden; the neutral button
     * reports OK with the given code. cancelable governs both the back key and touches outside the
     * dialog. Returns null if building or showing threw.
     */
    fun showCustomAlertDialog(context: Context, code: Int, title: String?, message: String, buttonText: String, cancelable: Boolean, callback: Callback?): AlertDialog? {
        var dialog: AlertDialog? = null
        try {
            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.custom_alert_dailog_title, null)

            val titleView = dialogView.findViewById<TextView>(R.id.customTitle)
            val icon = dialogView.findViewById<ImageView>(R.id.icon)
            icon.visibility = View.GONE
            titleView.visibility = View.VISIBLE
            // A title argument is shown in the custom title view; a null title keeps the layout's
            // app name.
            if (title != null) titleView.text = title
            dialog = AlertDialog.Builder(context)
                .setCustomTitle(dialogView) // Use custom title view
                .setMessage(message)
                .setCancelable(cancelable)
                .setNeutralButton(buttonText, OkClickListener(callback, code))
                .show()

            // The builder flag covers the back key; touching outside is set separately to follow
            // the same value.
            dialog?.setCanceledOnTouchOutside(cancelable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Resizing runs after show() because the message view and buttons are only created once
        // the dialog is shown.
        dialog?.let {
            // Update message and neutral button text sizes
            val messageView = it.findViewById<TextView>(android.R.id.message)
            val neutralButton = it.getButton(AlertDialog.BUTTON_NEUTRAL)
            messageView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }
        return dialog
    }


        /**
         * Inflates the yes/no layout and sets only its message text; the result can be passed to
         * showViewDialog.
         */
        fun createYesNoDialogView(context: Context, message: String, btnYesText: String, btnNoText: String, yesVisibility: Int, noVisibility: Int): View {
        val inflater = LayoutInflater.from(context)
        val customView = inflater.inflate(R.layout.custom_xts_dialognew, null) // Get custom view for dialog
        val txtMessage = customView.findViewById<TextView>(R.id.txtMessage)
        val btnYes = customView.findViewById<View>(R.id.buttonYesNew) as Button
        val btnNo = customView.findViewById<View>(R.id.buttonNoNew) as Button
        txtMessage.text = message
        return customView
    }

    /**
     * Returns the inflated web-view layout as-is, with nothing filled in.
     */
    fun createWebViewDialogView(context: Context, message: String, btnYesText: String, btnNoText: String, yesVisibility: Int, noVisibility: Int): View {
        val inflater = LayoutInflater.from(context)
        val customView = inflater.inflate(R.layout.custom_xts_dialogwebview, null) // Get custom view for dialog
        return customView
    }

    /**
     * Uses the CustomAlertDialog style and sets the view before show(); only outside-touch
     * cancelling follows the flag, as setCancelable is not called here.
     */
    fun showViewDialog(context: Context, cancelable: Boolean, customView: View): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.CustomAlertDialog)
        val alertDialog = builder.create() // here we convert the builder into dialog

        alertDialog.setView(customView) // set the dynamic view for the dialog
        alertDialog.show()
        alertDialog.setCanceledOnTouchOutside(cancelable)
    return alertDialog
    }

    /**
     * Glide loads the QR image from totpQRCode into the image view asynchronously, so the returned
     * view may appear before the image does.
     */
    fun createTotpDialogView(context: Context, totpQRCode: String, totpSecretKey: String): View {
        val inflater = LayoutInflater.from(context)
        val customView =
            inflater.inflate(R.layout.custom_xts_dialog_totp, null) // Get custom view for dialog
        Glide.with(context).load(totpQRCode)
            .into(customView.findViewById<ImageView>(ViewIds.qrcodeIv))
        customView.findViewById<TextView>(ViewIds.totpSecretKey).text = totpSecretKey

        // The copy icon puts the secret key shown in this view onto the clipboard.
        customView.findViewById<ImageView>(ViewIds.totpkeyCopy)
            .setOnClickListener(CopyKeyClickListener(context, customView))
        return customView
    }

    /**
     * Reads the key text from the view at click time, so it copies whatever that view currently
     * shows, and confirms with a long toast.
     */
    class CopyKeyClickListener(private val context: Context, private val customView: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val textView = customView.findViewById<TextView>(ViewIds.totpSecretKey)
            val clip = ClipData.newPlainText("text", textView.text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Text copied to clipboard", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Sets the message and both button texts; each visibility argument is applied directly, so it
     * should be one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    fun createMessageDialogView(context: Context, message: String, okayButtonText: String, closeButtonText: String, okayButtonVisibility: Int, closeButtonVisibility: Int): View {
        val inflater = LayoutInflater.from(context)
        val customView = inflater.inflate(R.layout.custom_xts_dailog, null) // Get custom view for dialog
        val txtMessage = customView.findViewById<TextView>(R.id.txtMessage)
        val btnYes = customView.findViewById<View>(R.id.buttonOK) as Button
        // The cancel control is cast only to TextView, so the layout may use any TextView there.
        val btnNo = customView.findViewById<View>(R.id.buttonCancel) as TextView
        btnYes.text = okayButtonText
        btnNo.text = closeButtonText
        txtMessage.text = message
        btnYes.visibility = okayButtonVisibility
        btnNo.visibility = closeButtonVisibility

        return customView
    }

    /**
     * Same layout as createMessageDialogView plus a second message line.
     */
    fun createSubMessageDialogView(context: Context, message: String, subMessage: String, btnYesText: String, btnNoText: String, yesVisibility: Int, noVisibility: Int): View {
        val inflater = LayoutInflater.from(context)
        val customView = inflater.inflate(R.layout.custom_xts_dailog, null) // Get custom view for dialog
        val txtMessage = customView.findViewById<TextView>(R.id.txtMessage)
        val txtSubMessage = customView.findViewById<TextView>(R.id.txtSubMessage)
        val btnYes = customView.findViewById<View>(R.id.buttonOK) as Button
        val btnNo = customView.findViewById<View>(R.id.buttonCancel) as TextView
        // The sub-message line takes space only when there is text: an empty subMessage gives
        // GONE, "Details" gives VISIBLE.
        if (subMessage.isNotEmpty()) txtSubMessage.visibility = View.VISIBLE
        else txtSubMessage.visibility = View.GONE
        btnYes.text = btnYesText
        btnNo.text = btnNoText
        txtMessage.text = message
        txtSubMessage.text = subMessage
        btnYes.visibility = yesVisibility
        btnNo.visibility = noVisibility

        return customView
    }

    /**
     * Ignores which button was pressed and always reports OK with its stored code.
     */
    class OkClickListener(private val callback: Callback?, private val code: Int) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            callback?.onAction(ButtonType.OK, code)
        }
    }

    /**
     * Shows a one-button dialog with code -1, not cancelable and no callback, so the button only
     * dismisses it.
     */
    fun showSimpleAlertDialog(context: Context, title: String?, message: String, buttonText: String): AlertDialog? {
        return showCustomAlertDialog(context, -1, title, message, buttonText, false, null)
    }

    /**
     * Two-button dialog with the standard title: positive reports OK and negative reports CANCEL,
     * both with the code. Cancelling with the back key or an outside touch reaches no callback,
     * since no cancel listener is set. Returns null if building threw.
     */
    fun showTwoButtonDialog(
        context: Context,
        code: Int,
        title: String,
        message: String,
        positiveBtnText: String,
        negativeBtnText: String,
        cancelable: Boolean,
        callback: Callback?
    ): AlertDialog? {
        var dialog: AlertDialog? = null
        try {
            dialog = AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveBtnText, PositiveClickListener(callback, code))
                    .setNegativeButton(negativeBtnText, CancelClickListener(callback, code))
                    .show()
            dialog?.setCanceledOnTouchOutside(cancelable) ?: Unit
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }

    class PositiveClickListener(private val callback: Callback?, private val code: Int) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            callback?.onAction(ButtonType.OK, code)
        }
    }

    class CancelClickListener(private val callback: Callback?, private val code: Int) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            callback?.onAction(ButtonType.CANCEL, code)
        }
    }
    /**
     * Sets 16dip text on the message, positive and negative buttons; each lookup is null-checked,
     * so before show() the views are missing and nothing changes. The neutral button is not
     * resized.
     */
    fun setButtonTextSize(alertDialog: AlertDialog) {
        val messageTextView = alertDialog.findViewById<TextView>(android.R.id.message)
        messageTextView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

        val positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

        val negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        negativeButton?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
    }
}
