/*
 * Login-flow screen where the user picks one image from a grid to save for the member and client
 * ids passed in its arguments, then moves on to the next authentication step. onViewCreated reads
 * the arguments and asks the view model for all images. showImages decodes them into the grid, a
 * tap records the chosen id and enables the save button, and onClick sends the save. onImagesSaved
 * then routes by authentication type or shows an error.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.Button
import android.widget.GridView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.auth.ImageList
import com.solnonex.xts.ui.textView.CustomTextInputLayout
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import javax.inject.Inject

class SaveImageFragment : BaseFragment<FragmentSaveImageBinding, SaveImageViewModel>(),
    ImageListView, View.OnClickListener {

    companion object {
        /**
         * Grid item id of the chosen image, -1 when none is chosen; it lives in the companion, so
         * every instance shares it and it outlives a single fragment.
         */
        private var selectedId: Long = -1
        fun getSelectedId() = selectedId
    }

    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory
    internal lateinit var saveImageViewModel: SaveImageViewModel

    private var memberId: String? = null
    private var clientId: String? = null

    private var authenticationType: String? = null

    /**
     * Bitmaps and their image indexes sit at the same positions, so entry i of each list belongs
     * to the same image.
     */
    private val bitmaps = ArrayList<Bitmap>()
    private val imageIndexes = ArrayList<Int>()

    /**
     * On success the member and client ids are passed on to the next step's fragment, which
     * replaces this one in containerLogin and goes onto the back stack.
     */
    override fun onImagesSaved(result: Boolean) {
        if (result) {
            val bundle = Bundle()
            bundle.putString("MemberId", memberId)
            bundle.putString("ClientID", clientId)


            // An unknown authentication type falls back to the same twenty-question screen as
            // e-login-00002.
            if (authenticationType == "e-login-00002") {
                val fragment = TwentyQuestionFragment()
                fragment.arguments = bundle
                activity!!.supportFragmentManager.beginTransaction().replace(R.id.containerLogin, fragment).addToBackStack(TwentyQuestionFragment::class.java.name).commit()
            } else if (authenticationType == "e-login-00004") {
                val fragment = SetPinFragment()
                fragment.arguments = bundle
                activity!!.supportFragmentManager.beginTransaction().replace(R.id.containerLogin, fragment).addToBackStack(SetPinFragment::class.java.name).commit()
            } else if (authenticationType == "e-login-00005") {
                val fragment = OtpVerificationFragment()
                fragment.arguments = bundle
                activity!!.supportFragmentManager.beginTransaction().replace(R.id.containerLogin, fragment).addToBackStack(SetPinFragment::class.java.name).commit()
            } else {
                val fragment = TwentyQuestionFragment()
                fragment.arguments = bundle
                activity!!.supportFragmentManager.beginTransaction().replace(R.id.containerLogin, fragment).addToBackStack(TwentyQuestionFragment::class.java.name).commit()
            }
        }
        else{
            val message = resources.getString(R.string.unable_to_setImage)
            showError(message)
        }
    }

    /**
     * Rebuilds the grid from scratch: both lists are cleared, then each item's Base64 image is
     * decoded into a bitmap next to its index, so items with indexes 3 and 7 give imageIndexes [3,
     * 7].
     */
    override fun showImages(imageList: List<ImageList>) {
        bitmaps.clear()
        imageIndexes.clear()
        for (i in imageList.indices) {
            val imageDataBytes = imageList[i].image
            val index = imageList[i].imageIndex.toInt()
            val imageAsBytes = Base64.decode(imageDataBytes, Base64.DEFAULT)
            bitmaps.add(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size))
            imageIndexes.add(index)
        }

        val adapter= ImageGridAdapter(context!!, bitmaps, imageIndexes)
        val gridview= requireView().findViewById<GridView>(R.id.gridView)
        gridview.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        gridview.checkedItemPosition


        gridview.adapter = adapter
        // A tap stores the adapter's item id as the selection, enables the save button with the
        // themed white text colour and redraws the grid.
        gridview.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, index, id ->
                selectedId=id
                requireView().findViewById<Button>(R.id.btnSaveImage).isEnabled = true
                requireView().findViewById<Button>(R.id.btnSaveImage).setTextColor( PriceFormatter.instance.resolveThemeColor(
                    context!!,R.attr.textColorWhite))
                adapter.notifyDataSetChanged()

            }
    }

    /**
     * Without arguments the ids stay null and the later non-null assertions fail; with arguments,
     * a missing id becomes an empty string and a missing type becomes e-login-00002.
     */
    fun readArguments(){
        val bundle = arguments
        if (bundle != null) {

            memberId = bundle.getString("MemberId", "")
            clientId = bundle.getString("ClientID", "")
            authenticationType = bundle.getString("authenticationType", "e-login-00002")

            requireView().findViewById<TextInputEditText>(R.id.editMemberIdSaveImage).setText(memberId)
            requireView().findViewById<TextInputEditText>(R.id.editClientIdSaveImage).setText(clientId)

            // The ids come only from the arguments, so the fields are locked.
            requireView().findViewById<TextInputEditText>(R.id.editMemberIdSaveImage).isEnabled = false
            requireView().findViewById<TextInputEditText>(R.id.editClientIdSaveImage).isEnabled = false
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.btnSaveImage -> {


                // Nothing is sent until a grid item has been tapped.
                if (selectedId != -1L)
                    saveImageViewModel.saveImages(selectedId, memberId!!, clientId!!, "MobileAndroid")

            }
            else->AppLogger.instance.log("else")

        }
    }
    /**
     * Shows the message in a dialog whose close button dismisses it.
     */
    override fun showError(message: String) {
        val dialogView = DialogHelper.createMessageDialogView(
            context!!,
            message, "", "", 8, 8
        )

        val alertDialog = DialogHelper.showViewDialog(context!!, false, dialogView)

        dialogView.findViewById<IconTextView>(R.id.btnClose).setOnClickListener {
            alertDialog.dismiss()
        }
    }

    // Data binding variable id used for this layout
    override fun getBindingVariable() = 96

    override fun getLayoutId() = R.layout.fragment_save_image

    /**
     * Builds the view model through the injected factory and also keeps it in saveImageViewModel.
     */
    override fun createViewModel(): SaveImageViewModel {

        saveImageViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SaveImageViewModel::class.java)
        return saveImageViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        AppLogger.instance.log("FragmentSaveImage")
        activity!!.findViewById<Toolbar>(R.id.toolbar).visibility=View.VISIBLE

       (activity as LoginActivity).setBackBlocked(true)
        val title= resources.getString(R.string.titleSaveImage)
        ToolbarTitleHelper.instance.setToolbarTitle(title,activity)
        (activity as LoginActivity).supportActionBar!!.setHomeButtonEnabled(false)


        saveImageViewModel = createViewModel()
        saveImageViewModel.attachView(this)

        // Must run before requestAllImages, because it needs the ids read here.
        readArguments()


        // Client id comes before member id here, the reverse of the order in the saveImages call.
        saveImageViewModel.requestAllImages(clientId!!,memberId!!,"MobileAndroid")

        activity!!.findViewById<Button>(R.id.btnNext).visibility=View.GONE

        // Routes the button through onClick, so the selection check there applies.
        requireView().findViewById<Button>(R.id.btnSaveImage).setOnClickListener {
            onClick(requireView().findViewById(R.id.btnSaveImage))
        }
        requireView().findViewById<CustomTextInputLayout>(R.id.editTextMemberId).visibility=View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
