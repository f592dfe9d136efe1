/*
 * Collects a typed feedback message and an optional picture, then hands both to an email send
 * chooser. It also offers a contact popup with dial, messaging and social links. onViewCreated
 * wires the listeners and reads the contact numbers from SessionConfig. Upload taps check
 * permissions and then start a gallery pick or a camera capture. onActivityResult shows the
 * preview and stores the file path in the companion imagePath, which sendFeedbackEmailIntent later
 * reads to attach the file through FileProvider. onResume and onPause swap the host activity's
 * toolbars, and the calling icon opens the popup that reads supportNumber and tradeNumber when it
 * is tapped.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.others.SocialLinks
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import javax.inject.Inject

/**
 * The fragment is its own click listener for the upload, cancel and send views. The send button's
 * listener is replaced by a lambda later in onViewCreated.
 */
class FeedbackFragment : BaseFragment<FragmentFeedbackBinding, FeedbackViewModel>(),View.OnClickListener {
    /**
     * createViewModel returns this injected instance, so it must be injected before onViewCreated
     * runs.
     */
    @Inject
    lateinit var feedbackViewModel: FeedbackViewModel
    /**
     * Set from the saved or resolved path in both branches of onActivityResult, alongside
     * imagePath.
     */
    private var imageUri: Uri? = null
    /**
     * Each showContactDialog call replaces this field, so getContactDialog dismisses only the
     * newest popup.
     */
    private var contactDialog: Dialog? = null
    /**
     * Request codes 1 and 2 tell onActivityResult whether a result came from the gallery chooser
     * or from the camera.
     */
    private val REQUEST_PICK_IMAGE = 1
    private val REQUEST_CAPTURE_IMAGE = 2
    /**
     * The three codes go to three separate requestPermissions calls that all ask for the same
     * list.
     */
    private val PERMISSION_CAMERA = 101
    private val PERMISSION_READ_STORAGE = 102
    private val PERMISSION_WRITE_STORAGE = 103
    /**
     * Filled in onViewCreated as a stripped ten-character string. showContactDialog overwrites it
     * with the unstripped value, which its dial listener then uses.
     */
    private var supportNumber: String = ""
    private var tradeNumber: String = ""
    /**
     * Holds "Feedback" or "Query" once a radio button is checked, and stays null until then.
     */
    private var feedbackType: String? = null
    /**
     * Assigned only inside the Facebook click listener, so reading it before that tap throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var socialLinks: ArrayList<SocialLinks>

    companion object {
        // Kept in the companion object. onViewCreated and the cancel button clear it, so a new
        // screen does not carry an earlier attachment.
        private var imagePath: String? = null
        // Folder under the external storage root where camera thumbnails are written as JPEG
        // files.
        private var appFolder = "/xts"
    }

    /**
     * Returns the same injected object on every call, so attachView and the data manager calls all
     * use one view model.
     */
    override fun createViewModel(): FeedbackViewModel = feedbackViewModel

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view : View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imagePath = null
        // Attaches this fragment to the view model before any listener can reach the view model.
        createViewModel().attachView(this)
        // One catch covers all the setup. Any exception, such as a failed MainActivity cast, skips
        // every later step without a message.
        try {
            view.findViewById<TextView>(R.id.txtCompanyName).visibility = View.GONE
            view.findViewById<TextView>(R.id.txtCompanyDetails).visibility = View.GONE
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
            // This local val shadows the fragment's activity property, so the later safe calls on
            // it act on a non-null MainActivity.
            val activity = activity as MainActivity
            activity.setSupportActionBar(activity.findViewById(R.id.toolbarBasic))
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.setNavigationIcon(PriceFormatter.getNavigationIcon(context!!))
            // The refer-and-earn title is shown only when the arguments are non-empty and carry
            // true under that key. Null arguments, empty arguments or a false flag all give the
            // write-to-us title.
            if (getArguments() != null) {
                if (getArguments()!!.isEmpty == false) {
                    val referAndEarnType = arguments!!.getBoolean("REFERANDEARN_TO_FEEDBACKFRAGMENT")
                    if (referAndEarnType) {
                        activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text = resources.getString(R.string.referAndEarn)
                    } else {
                        activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text = resources.getString(R.string.write_to_us)
                    }
                } else {
                    activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text = resources.getString(R.string.write_to_us)
                }
            } else {
                activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text = resources.getString(R.string.write_to_us)
            }
            activity.findViewById<ImageView>(R.id.iconCallingOrange).visibility = View.VISIBLE
            val feedbackText =view. findViewById<EditText>(R.id.edtMsgFeedback)
            // Shows or hides the empty-message warning as the user types, not only when Send is
            // pressed.
            feedbackText.addTextChangedListener(FeedbackTextWatcher(feedbackText))

            // Either button's change records its label in feedbackType. Unchecking the other
            // button by hand keeps only one option marked.
            view.findViewById<RadioGroup>(R.id.rGroup).setOnCheckedChangeListener{radioGroup,id ->
                val feedbackRadio=radioGroup.findViewById<RadioButton>(R.id.radio_feedback)
                val queryRadio=radioGroup.findViewById<RadioButton>(R.id.radio_query)
                if (feedbackRadio.isChecked){
                    queryRadio.isChecked=false
                    feedbackType= "Feedback"
                }else if(queryRadio.isChecked){
                    feedbackType= "Query"
                    feedbackRadio.isChecked=false
                }
            }

            // This registration is replaced below by setOnClickListener with a lambda, so taps on
            // Send run that lambda.
            view.findViewById<Button>(R.id.btnSendFeedback).setOnClickListener(this)
            view.findViewById<ImageView>(R.id.iconTxtUploadFeedback).setOnClickListener(this)
            view.findViewById<TextView>(R.id.txtUploadImgFeedback).setOnClickListener(this)
            view.findViewById<IconTextView>(R.id.iconTxtcancelUploaded).setOnClickListener(this)

            // Strips spaces and dots, then keeps the first ten characters. For example, "98
            // 765.43210" becomes "98765.43210", then "9876543210". A value shorter than ten
            // characters after stripping throws StringIndexOutOfBoundsException, which the outer
            // catch swallows, so the setup that follows is skipped.
            tradeNumber = SessionConfig.getMobileDetail("TradeNumber").toString()
            tradeNumber = tradeNumber.replace(" ", "")
            tradeNumber = tradeNumber.replace(".", "")
            tradeNumber = tradeNumber.substring(0, 10)

            supportNumber = SessionConfig.getMobileDetail("SupportNumber").toString()
            supportNumber = supportNumber.replace(" ", "")
            supportNumber = supportNumber.replace(".", "")
            supportNumber = supportNumber.substring(0, 10)

            // An empty message shows the warning and sends nothing. Any text hides the warning and
            // starts the email chooser.
            view.findViewById<Button>(R.id.btnSendFeedback).setOnClickListener {
                val edt =view. findViewById<EditText>(R.id.edtMsgFeedback)
                if (edt.text.toString().isEmpty()) {
                    view.findViewById<TextView>(R.id.txtMsgEmpty).visibility = View.VISIBLE
                } else {
                    view.findViewById<TextView>(R.id.txtMsgEmpty).visibility = View.GONE
                    sendFeedbackEmailIntent()
                }
            }

            // The calling icon belongs to the activity, so onPause hides it when this screen
            // leaves the foreground.
            activity.findViewById<ImageView>(R.id.iconCallingOrange).setOnClickListener {
                showContactDialog()

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles both request codes. Camera results must be RESULT_OK, but gallery results are
     * handled whenever data is non-null, whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Only a successful capture reaches this branch. The preview swap happens before data
            // is checked, so a successful result with null data shows an empty image view.
            if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == Activity.RESULT_OK) {
                view!!.findViewById<ImageView>(R.id.iconTxtUploadFeedback)?.visibility = View.GONE
                view!!.findViewById<TextView>(R.id.txtUploadImgFeedback)?.visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.imgUploadFeedback)?.visibility = View.VISIBLE
                if (data != null) {
                    // A missing extras bundle throws here and is caught by the outer catch, which
                    // leaves the preview empty.
                    val extras: Bundle = data.getExtras() ?: throw NullPointerException()
                    // Without an EXTRA_OUTPUT URI, ACTION_IMAGE_CAPTURE returns a small thumbnail
                    // bitmap under the "data" extra.
                    val imageBitmap = extras.get("data") as Bitmap
                    val imgView = view!!.findViewById<ImageView>(R.id.imgUploadFeedback)
                    if (imgView != null) {
                        imgView.setImageBitmap(imageBitmap)
                        saveBitmapToFile(imageBitmap)
                        view!!.findViewById<IconTextView>(R.id.iconTxtcancelUploaded).visibility = View.VISIBLE
                        // The path returned by this call becomes imagePath. A failed write returns
                        // an empty string, which is stored as it is.
                        val imgaePath = saveBitmapToFile(imageBitmap)
                        imagePath = imgaePath
                        imageUri = Uri.parse(imgaePath)
                    }
                }
            } else if (requestCode == REQUEST_PICK_IMAGE && data != null) {
                val uri = data.data
                val filePath: String?
                try {
                    view!!.findViewById<ImageView>(R.id.iconTxtUploadFeedback)?.visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.txtUploadImgFeedback)?.visibility = View.GONE
                    view!!.findViewById<ImageView>(R.id.imgUploadFeedback)?.visibility = View.VISIBLE
                    // A null data URI throws NullPointerException here. The inner catch only
                    // handles IOException, so the outer catch takes it.
                    val selectedImageUri: Uri = data.data!!
                    val filePathColumn: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
                    val contentResolver: ContentResolver = context!!.contentResolver
                    if (selectedImageUri != null) {
                        val cursor: Cursor? = contentResolver.query(selectedImageUri, filePathColumn, null, null, null)
                        if (cursor != null) {
                            cursor.moveToFirst()
                            val columnIndex: Int = cursor.getColumnIndex(filePathColumn[0])
                            // The path comes from getFilePathFromUri rather than from this cursor,
                            // and it can be null for providers it does not recognise.
                            filePath = getFilePathFromUri(context!!, selectedImageUri)
                            imagePath = filePath
                            imageUri = Uri.parse(filePath)
                            cursor.close()
                            // Decodes the full picked image for the preview, which is why an
                            // IOException is possible and caught just below.
                            val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, selectedImageUri)
                            view!!.findViewById<ImageView>(R.id.imgUploadFeedback)?.setImageBitmap(bitmap)
                            view!!.findViewById<IconTextView>(R.id.iconTxtcancelUploaded).visibility = View.VISIBLE
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory. It writes the bytes to a new file
     * named with the current time in milliseconds under the app folder, for example
     * "<root>/xts/<millis>.jpg", and returns the absolute path. It returns an empty string if the
     * write fails.
     */
    fun saveBitmapToFile(myBitmap: Bitmap): String {
        val bytes = ByteArrayOutputStream()
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        val wallpaperDirectory = File(Environment.getExternalStorageDirectory(), appFolder + "/"+Calendar.getInstance().timeInMillis.toString() + ".jpg")
        // Creating the parent folders and the file happens outside the try, so an IOException here
        // reaches the caller's catch instead of returning an empty string.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.parentFile.mkdirs()
            wallpaperDirectory.createNewFile()
        }
        try {
            val fo = FileOutputStream(wallpaperDirectory)
            fo.write(bytes.toByteArray())
            // Asks the media scanner to index the new file so gallery apps can see it.
            MediaScannerConnection.scanFile(activity, arrayOf(wallpaperDirectory.path), arrayOf("image/jpeg"), null)
            fo.close()
            return wallpaperDirectory.absolutePath

        } catch (e1: IOException) {
            e1.printStackTrace()
        }
        return ""
    }

    // binding variable id of the view model
    override fun getBindingVariable(): Int = 28

    /**
     * Layout inflated by BaseFragment for this screen.
     */
    override fun getLayoutId(): Int = R.layout.fragment_feedback

    /**
     * Turns a content or file URI into a filesystem path. It handles three document providers by
     * authority, and plain content and file schemes. Anything else, including document URIs from
     * other providers, returns null.
     */
    fun getFilePathFromUri(context: Context, uri: Uri): String? {
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId: String = DocumentsContract.getDocumentId(uri)
                // A document id such as "primary:DCIM/a.jpg" gives type "primary" and the rest is
                // appended to the storage root, giving "<root>/DCIM/a.jpg". Volumes other than
                // primary fall through to null.
                val split: List<String> = docId.split(":")
                val type: String = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                }
            } else {
                if (isDownloadsDocument(uri)) {
                    val id: String = DocumentsContract.getDocumentId(uri)
                    // The document id is parsed as a long, so a non-numeric id throws
                    // NumberFormatException.
                    val contentUri: Uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id.toLong())
                    return getDataColumn(context, contentUri, null, null)
                } else if (isMediaDocument(uri)) {
                    val docId: String = DocumentsContract.getDocumentId(uri)
                    // A media document id such as "image:42" selects the images table and queries
                    // the row where _id is "42".
                    val split: Array<String> = docId.split(":").toTypedArray()
                    val type: String = split[0]
                    // A type other than image, video or audio leaves this null, and getDataColumn
                    // then throws on its non-null assertion.
                    var contentUri: Uri? = null
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    selection = "_id=?"
                    selectionArgs = arrayOf(split[1])
                    return getDataColumn(context, contentUri, selection, selectionArgs)
                }
            }
        } else {
            // Non-document content URIs are queried for the _data column directly. File URIs
            // already carry the path.
            if ("content".equals(uri.getScheme(), ignoreCase = true)) {
                return getDataColumn(context, uri, null, null)
            } else if ("file".equals(uri.getScheme(), ignoreCase = true)) {
                return uri.path
            }
        }
        return null
    }

    /**
     * Queries the single _data column and returns the first row's value, or null when there is no
     * cursor or no row. The finally block closes the cursor on every path, including the early
     * return.
     */
    fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column: String = "_data"
        val projection = arrayOf(column)
        try {
            cursor = context.getContentResolver().query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index: Int = cursor.getColumnIndexOrThrow(column)
                // Prints the resolved path to standard output each time a row is found.
                println("cursor.getString(columnIndex) = " + cursor.getString(index))
                return cursor.getString(index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Matches only by URI authority. isDownloadsDocument and isMediaDocument below work the same
     * way, and getFilePathFromUri uses all three to choose how to decode the document id.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * Runs after onViewCreated and shows the calling icon and the basic toolbar again; onPause
     * hides them and restores the main toolbar when the fragment leaves the foreground.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<ImageView>(R.id.iconCallingOrange)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE

    }

    override fun onPause() {
        super.onPause()
        activity?.findViewById<ImageView>(R.id.iconCallingOrange)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
    }

    /**
     * Dispatches by view id. Ids not listed, or a null view, do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSendFeedback -> {
                var edt = view!!.findViewById<EditText>(R.id.edtMsgFeedback)
                if (edt.text.toString().isEmpty()) {
                    view!!.findViewById<TextView>(R.id.txtMsgEmpty).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<TextView>(R.id.txtMsgEmpty).visibility = View.GONE
                    sendFeedbackEmailIntent()
                }
            }
            // When checkPermissions returns false, the chooser dialog is not shown for this tap.
            // The user has to tap again after answering the permission prompt.
            R.id.iconTxtUploadFeedback, R.id.txtUploadImgFeedback -> {
                if (checkPermissions()) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("Select Action")
                    builder.setItems(
                        arrayOf(
                            "Select photo from gallery",
                            "Capture photo from camera"
                        ),
                        DialogInterface.OnClickListener { dialog, whichButton ->
                            when (whichButton) {
                                // The item index matches the order of the labels above: 0 opens
                                // the gallery and 1 opens the camera.
                                0 ->
                                    openGallery()
                                1 ->
                                    openCameraIntent()

                            }
                        })
                    builder.show()
                }
            }
            // Both branches restore the upload prompt and hide the preview. Only with an
            // attachment does it also clear imagePath and hide the cancel icon. The saved file
            // stays on disk.
            R.id.iconTxtcancelUploaded -> {
                if (imagePath != null) {
                    imagePath = null
                    view!!.findViewById<ImageView>(R.id.iconTxtUploadFeedback).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.txtUploadImgFeedback).visibility = View.VISIBLE
                    view!!.findViewById<ImageView>(R.id.imgUploadFeedback).visibility = View.GONE
                    view!!.findViewById<IconTextView>(R.id.iconTxtcancelUploaded).visibility = View.GONE
                } else {
                    view!!.findViewById<ImageView>(R.id.iconTxtUploadFeedback).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.txtUploadImgFeedback).visibility = View.VISIBLE
                    view!!.findViewById<ImageView>(R.id.imgUploadFeedback).visibility = View.GONE
                }
            }
        }

    }


    /**
     * No output URI is supplied, so the result carries only the thumbnail read in
     * onActivityResult.
     */
    private fun openCameraIntent() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE)
    }

    /**
     * ACTION_GET_CONTENT with CATEGORY_OPENABLE returns a content URI, which onActivityResult
     * resolves through getFilePathFromUri. The chooser lets the user pick which app serves it.
     */
    private fun openGallery() {
        var galIntent: Intent
        galIntent = Intent()
        galIntent.setType("image/*")
        galIntent.addCategory(Intent.CATEGORY_OPENABLE)
        galIntent.action = Intent.ACTION_GET_CONTENT
        galIntent.putExtra("return-data", true)
        startActivityForResult(
            Intent.createChooser(galIntent, "Complete action using"),
            REQUEST_PICK_IMAGE
        )
    }

    /**
     * Returns true only when the camera permission is already granted. Otherwise it starts the
     * request and returns false, and the user's answer arrives later through the framework.
     */
    fun checkPermissions(): Boolean {
        val camera = ContextCompat.checkSelfPermission(activity!!, android.Manifest.permission.CAMERA)
        val readStorage =
            ContextCompat.checkSelfPermission(activity!!, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val writeStorage =
            ContextCompat.checkSelfPermission(activity!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val listPermissions = java.util.ArrayList<String>()

        // Permissions are requested whenever the camera is denied. Denied storage alone does not
        // request them, and the method then returns true.
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissions.add(android.Manifest.permission.CAMERA)
            listPermissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            listPermissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (!listPermissions.isEmpty()) {
            // The same three-permission list is requested three times, each with its own request
            // code.
            ActivityCompat.requestPermissions(activity!!, listPermissions.toTypedArray(), PERMISSION_CAMERA)
            ActivityCompat.requestPermissions(
                activity!!,
                listPermissions.toTypedArray(),
                PERMISSION_READ_STORAGE
            )
            ActivityCompat.requestPermissions(
                activity!!, listPermissions.toTypedArray(),
                PERMISSION_WRITE_STORAGE
            )
            return false
        }
        return true
    }

    /**
     * Builds the subject and body from the user id and the typed text. With user id "U1" and text
     * "hi", the body is "U1 : hi" and the subject is "Feedback from - U1". For a guest, the body
     * is "Guest User : hi" and the subject is "Feedback from - Guest User". The image is attached
     * when imagePath is set.
     */
    private fun sendFeedbackEmailIntent() {
        try {
            var supportEmail: String = SessionConfig.getMobileDetail("writeToUs").toString()
            var msg = createViewModel().dataManager.getUserId() .toString() + " : " + view!!.findViewById<EditText>(R.id.edtMsgFeedback).text.toString()
            var subject: String = "Feedback from - " + createViewModel().dataManager.getUserId()

            if (createViewModel().isNotGuest() == false) {
                subject = "Feedback from - Guest User"
                msg = "Guest User : " + view!!.findViewById<EditText>(R.id.edtMsgFeedback).text.toString()
            }

            var intent: Intent = Intent(Intent.ACTION_SEND)  // action send
            intent.type = "plain/text"   // set MIME type for mail
            intent.type = "image/*"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail)) // set email
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, msg) // message ( FeedbackText typed by user. )
            // FileProvider throws IllegalArgumentException when the path lies outside the
            // provider's configured roots. The catch below then swallows it and no chooser opens.
            if (imagePath != null) {
                val newfile = File(imagePath)
                var photoUri = FileProvider.getUriForFile(
                    this.context!!,
                    "com.ssbpl.xts.provider",
                    newfile
                )
                if (photoUri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, photoUri)
                }
            }
            // Limits the chooser to a single mail app package.
            intent.setPackage("com.google.android.gm")
            startActivity(Intent.createChooser(intent, "Sending email..."))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    // Receives the typed message; nothing is stored.
    fun setFeedbackText(Text:String){

    }

    /**
     * Watches the message field. onTextChanged acts only when the watched view's id is
     * edtMsgFeedback.
     */
    inner class FeedbackTextWatcher(private val view: View) :
        TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            when (view.id) {
                R.id.edtMsgFeedback -> {
                    // The watcher's own view property shadows the fragment's, so the fragment's
                    // root view is reached through the qualified this.
                    var edt = this@FeedbackFragment.view!!.findViewById<EditText>(R.id.edtMsgFeedback)
                    if (edt.getText().toString().isEmpty()) {
                        this@FeedbackFragment.view!!.findViewById<TextView>(R.id.txtMsgEmpty).visibility =
                            View.VISIBLE
                    } else {
                        var edt1 = this@FeedbackFragment.view!!.findViewById<EditText>(R.id.edtMsgFeedback)
                        setFeedbackText(edt1.text.toString())
                        this@FeedbackFragment.view!!.findViewById<TextView>(R.id.txtMsgEmpty).visibility = View.GONE
                    }
                }
            }
        }

        override fun afterTextChanged(editable: Editable) {
        }
    }

    /**
     * Builds a new popup each time it is called. The dial, messaging, Facebook and close listeners
     * run later, on clicks, outside this try block.
     */
    private fun showContactDialog() {
        try {
            contactDialog = Dialog(this.context!!, R.style.Theme_AppCompat_Light_Dialog_Alert)
            contactDialog?.setContentView(R.layout.popup_feedback_calling)
            contactDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            contactDialog?.findViewById<ConstraintLayout>(R.id.linksIcon)?.visibility = View.VISIBLE

            // The label shows the stripped number, but the field keeps the raw value. For example,
            // "98 765.43210" is shown as "9876543210", while the dialer receives "tel:98
            // 765.43210".
            tradeNumber = SessionConfig.getMobileDetail("TradeNumber").toString()
            contactDialog?.findViewById<TextView>(R.id.txtTradeContactNo)?.text = tradeNumber.replace(" ", "").replace(".", "")
            tradeNumber = tradeNumber.toString()

            contactDialog?.findViewById<ImageView>(R.id.img_trade)?.setOnClickListener {

                // ACTION_DIAL only opens the dialer with the number filled in. It does not place
                // the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ getTradeNumber()))
                startActivity(intent)
            }



            supportNumber = SessionConfig.getMobileDetail("SupportNumber").toString()
            contactDialog?.findViewById<TextView>(R.id.txtSupportContactNo)?.text = supportNumber.replace(" ", "").replace(".", "")
            supportNumber = supportNumber.toString()

            contactDialog?.findViewById<ImageView>(R.id.img_support)?.setOnClickListener {

                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ getSupportNumber()))
                startActivity(intent)
            }

            contactDialog?.findViewById<ImageView>(R.id.imgWhatsApp)?.setOnClickListener {
                if (checkAppInstalled("com.whatsapp") == true) {

                    // Removes "+" and spaces from the stored number and puts a fixed prefix in
                    // front. For example, "+12 345" becomes "12345" after the prefix.
                    var whatsAppNumber =
                        "+91 " + SessionConfig.getMobileDetail("WhatsUpNumber")
                            .toString().replace("+", "").replace(" ", "")
                    val url =
                        "https://api.whatsapp.com/send?phone=" + whatsAppNumber
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    startActivity(i)
                } else
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")
                        )
                    )

                // Only the messaging link dismisses the popup after launching. The Facebook link
                // leaves it open.
                getContactDialog()?.dismiss()
            }

            contactDialog?.findViewById<ImageView>(R.id.imgFaceBook)?.setOnClickListener {
                if (checkAppInstalled("com.facebook.katana") == true) {
                    socialLinks =
                        SessionConfig.getSocialLinks()
                    // first throws NoSuchElementException when no link has the description
                    // "FaceBook", in any letter case. The try in showContactDialog does not cover
                    // code that runs inside this listener.
                    val fbFilter = socialLinks.first {
                        "FaceBook".equals(it.description, true)
                    }
                    var faceBookUrl = ("fb://facewebmodal/f?href=" + fbFilter.link)
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(faceBookUrl)
                    )
                    startActivity(intent)
                } else
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")
                        )
                    )

            }


            // Dismisses through getContactDialog, so it closes the dialog most recently built by
            // showContactDialog.
            contactDialog?.findViewById<IconTextView>(R.id.lbl_close)?.setOnClickListener {
                getContactDialog()?.dismiss()
            }

            contactDialog?.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The click listeners read these values through getters, so they see whatever value the fields
     * hold when the tap happens.
     */
    fun getContactDialog(): Dialog? {
        return contactDialog
    }

    fun getSupportNumber(): String {
        return supportNumber
    }

    fun getTradeNumber(): String {
        return tradeNumber
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package that is not found, which this maps
     * to false. The parameter holds a package name, not a URI.
     */
    private fun checkAppInstalled(uri: String): Boolean {
        val pm: PackageManager = requireContext().getPackageManager()
        var AppInstalled: Boolean
        try {
            pm.getPackageInfo(
                uri,
                PackageManager.GET_ACTIVITIES
            )
            AppInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            AppInstalled = false
        }
        return AppInstalled
    }
}
