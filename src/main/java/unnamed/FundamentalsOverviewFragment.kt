/*
 * Shows a company's fundamentals overview by chaining requests through CompanyDetailsViewModel and
 * filling views as each callback arrives. onViewCreated attaches the fragment and starts
 * fetchCompanyList, which looks up the company saved in the "fundamental" preferences.
 * onCompanyListLoaded picks the rows whose ISIN matches the stored one. For each match it requests
 * the company background and the board directors, keyed by SCRIPCODE, and the background callback
 * may then request the company brief. Every request URL is the session's fundamentals baseUrl plus
 * an endpoint name, sent with the session token.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.fundamentals.AboutRequest
import com.solnonex.xts.data.models.fundamentals.AboutResponse
import com.solnonex.xts.data.models.fundamentals.BoardDirectorsResponse
import com.solnonex.xts.data.models.fundamentals.BookInput
import com.solnonex.xts.data.models.fundamentals.CompanyBackgroundResponse
import com.solnonex.xts.data.models.fundamentals.CompanyListTable
import com.solnonex.xts.data.models.fundamentals.GetCompanyList
import javax.inject.Inject
import android.widget.TextView

class FundamentalsOverviewFragment : BaseFragment<FragmentOverviewBinding, CompanyDetailsViewModel>(), FundamentalsView {
    /**
     * Assigned in createViewModel; as it is lateinit, any use before that assignment throws.
     */
    lateinit var overviewViewModel:CompanyDetailsViewModel
    /**
     * Read once when the fragment is constructed; the !! throws if SessionConfig.fundamentals is
     * still null at that point.
     */
    private val baseUrl = SessionConfig.fundamentals!!.baseUrl

    @Inject
    lateinit var mViewModelFactory:ViewModelProvider.Factory

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_overview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        overviewViewModel.attachView(this)
        // Any exception thrown while starting the load is printed and otherwise ignored.
        try {
            overviewViewModel.setLoading(true)
            fetchCompanyList()
        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun fetchCompanyList() {
        // Nothing is requested when fundamentals are disabled for the session.
        if(SessionConfig.fundamentals!!.isFundamentalEnabled){
            val pref =requireContext().getSharedPreferences("fundamental", MODE_PRIVATE)
            // Falls back to "ACC" for the name and an empty ISIN when nothing is stored. The ISIN
            // is passed along unchanged so onCompanyListLoaded can match it.
            val companyName = pref.getString("companyName","ACC")
            val isin = pref.getString("ISIN","")
            val fundamentalRequest = GetCompanyList(
                baseUrl+"GetCompanyList",companyName.toString(),
                SessionConfig.fundamentals!!.token)
            overviewViewModel.fetchCompanyList(fundamentalRequest,isin)
        }
    }

    override fun createViewModel(): CompanyDetailsViewModel {
       overviewViewModel = ViewModelProviders.of(this,mViewModelFactory)
           .get(CompanyDetailsViewModel::class.java)
        return overviewViewModel
    }

    /**
     * Compares each row's ISIN with the one passed through from fetchCompanyList. Rows that don't
     * match are skipped, so no match means no further requests. Several matches each issue their
     * own pair of requests.
     */
    override fun onCompanyListLoaded(table: List<CompanyListTable>,isin:String?) {
        AppLogger.instance.log(table.toString())
        for(tableData in table){
            AppLogger.instance.log(tableData.ISIN)
            AppLogger.instance.log(isin.toString())

            if(tableData.ISIN == isin) {
                // Both requests use the same SCRIPCODE and token and differ only in endpoint.
                // Their results return through onCompanyBackgroundLoaded and
                // onBoardDirectorsLoaded.
                val bookInput = BookInput(
                    baseUrl + "ShowCompanyBackgroundBNC",tableData.SCRIPCODE,
                SessionConfig.fundamentals!!.token)

                val bookInput2 = BookInput(
                    baseUrl + "GetBoardDirectorsBNC",tableData.SCRIPCODE,
                SessionConfig.fundamentals!!.token)
                AppLogger.instance.log(SessionConfig.fundamentals!!.baseUrl)

                overviewViewModel.fetchCompanyBackground(bookInput)
                overviewViewModel.fetchBoardDirectors(bookInput2)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCompanyBackgroundLoaded(table: CompanyBackgroundResponse) {
        AppLogger.instance.log(table.toString())

        // Reads the first row of several tables; an empty table leaves its fields empty.
        val t0 = table.Table.getOrNull(0)
        val t1 = table.Table1.getOrNull(0)
        requireView().findViewById<TextView>(R.id.txtManagingDirector).text =  t0?.MDirector
        requireView().findViewById<TextView>(R.id.txtCompanySecretary).text = t0?.CompanySecretory
        // City, state and pincode follow the address in one string, with a space before the state
        // and before the pincode.
        requireView().findViewById<TextView>(R.id.txtAddress).text = t1?.let { it.Address+
                it.CITY_NAME + " "+
                it.STATE_NAME+ " "+
                it.PINCODE }
        requireView().findViewById<TextView>(R.id.txtPhone).text = t1?.PHONE
        requireView().findViewById<TextView>(R.id.txtEmail).text = t1?.E_MAIL
        requireView().findViewById<TextView>(R.id.txtURL).text = t1?.WEBSITE
        requireView().findViewById<TextView>(R.id.txtIndustry).text = t0?.industry
        // Shows up to the first two exchange rows.
        requireView().findViewById<TextView>(R.id.txtListing).text =
            table.Table3.take(2).joinToString(",") { "${it.Exchanges}" }
        requireView().findViewById<TextView>(R.id.txtIncorporationYear).text =
            t0?.INC_DATE
        // The brief is requested only when Table7 has a first row with a non-empty Fincode;
        // otherwise the About views are not updated.
        if(table.Table7.isNotEmpty() && !(table.Table7[0].Fincode=="")){
            val aboutRequest = AboutRequest(baseUrl + "GetCOMPANY_BRIEF",table.Table7[0].Fincode,
                SessionConfig.fundamentals!!.token)
            overviewViewModel.fetchAboutDetails(aboutRequest)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onAboutLoaded(aboutResponse: AboutResponse) {
        // Fills the About title and text from the first row of the response.
        requireView().findViewById<TextView>(R.id.lblAbout).text = "About "+aboutResponse.Table[0].COMPNAME
        requireView().findViewById<TextView>(R.id.txtAbout).text = aboutResponse.Table[0].COMPANY_BRIEF

    }

    @SuppressLint("SetTextI18n")
    override fun onBoardDirectorsLoaded(boardDirectorsResponse: BoardDirectorsResponse) {
        AppLogger.instance.log(boardDirectorsResponse.toString())
        val nonExecutiveList = ArrayList<String>()
        val independentDirectorList = ArrayList<String>()
        // Sorts names by exact DIRTYPE match; any other director type is left out of both lists.
        for(directorData in boardDirectorsResponse.Table){
            println()
            when {
                directorData.DIRTYPE == "Non Executive Director" -> {
                    nonExecutiveList.add(directorData.DIRNAME)
                }
                directorData.DIRTYPE == "Independent Director" -> {
                    independentDirectorList.add(directorData.DIRNAME)
                }
            }
        }
        // Each name ends with a newline, so two non-executive directors A and B give "A\nB\n".
        val builder1 = StringBuilder()
        for (groceriesCategory in nonExecutiveList) {
            builder1.append("${groceriesCategory}\n")
        }
        val builder2 = StringBuilder()
        for (groceriesCategory in independentDirectorList) {
            builder2.append("${groceriesCategory}\n")
        }

        requireView().findViewById<TextView>(R.id.txtNonExecutiveDirector).text = builder1.toString()
        requireView().findViewById<TextView>(R.id.txtIndependentDirector).text = builder2.toString()
    }

    override fun onError(message: String) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
