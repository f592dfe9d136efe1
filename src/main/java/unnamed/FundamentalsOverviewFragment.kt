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
import kotlinx.android.synthetic.main.fragment_overview.*

class FundamentalsOverviewFragment : BaseFragment<FragmentOverviewBinding, CompanyDetailsViewModel>(), FundamentalsView {
    lateinit var overviewViewModel:CompanyDetailsViewModel
    // Read when the fragment is constructed, so fundamentals config must already be set by then.
    private val baseUrl = SessionConfig.getFundamentals()!!.baseUrl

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
        getViewModel().attachView(this)
        try {
            // The loading flag is set before the request; errors thrown while starting it are only
            // printed.
            overviewViewModel.setLoading(true)
            fetchCompanyList()
        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun fetchCompanyList() {
        // Nothing is requested while fundamentals are disabled.
        if(SessionConfig.getFundamentals()!!.isFundamentalEnabled){
            val pref =requireContext().getSharedPreferences("fundamental", MODE_PRIVATE)
            // When no company has been stored, the lookup falls back to "ACC", and the ISIN falls
            // back to an empty string.
            val companyName = pref.getString("companyName","ACC")
            val isin = pref.getString("ISIN","")
            val fundamentalRequest = GetCompanyList(
                baseUrl+"GetCompanyList",companyName.toString(),
                SessionConfig.getFundamentals()!!.token)
            // The ISIN is passed through so onCompanyListLoaded can pick the matching row.
            overviewViewModel.fetchCompanyList(fundamentalRequest,isin)
        }
    }

    override fun getViewModel(): CompanyDetailsViewModel {
       // Assigns the shared field as a side effect, so later uses of overviewViewModel depend on
       // this running first.
       overviewViewModel = ViewModelProviders.of(this,mViewModelFactory)
           .get(CompanyDetailsViewModel::class.java)
        return overviewViewModel
    }

    override fun onCompanyListLoaded(table: List<CompanyListTable>,isin:String?) {
        AppLogger.instance.log(table.toString())
        for(tableData in table){
            AppLogger.instance.log(tableData.ISIN)
            AppLogger.instance.log(isin.toString())

            // Background and director requests are sent for every row whose ISIN matches, using
            // that row's SCRIPCODE.
            if(tableData.ISIN == isin) {
                val bookInput = BookInput(
                    baseUrl + "ShowCompanyBackgroundBNC",tableData.SCRIPCODE,
                SessionConfig.getFundamentals()!!.token)

                val bookInput2 = BookInput(
                    baseUrl + "GetBoardDirectorsBNC",tableData.SCRIPCODE,
                SessionConfig.getFundamentals()!!.token)
                AppLogger.instance.log(SessionConfig.getFundamentals()!!.baseUrl)

                overviewViewModel.fetchCompanyBackground(bookInput)
                overviewViewModel.fetchBoardDirectors(bookInput2)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCompanyBackgroundLoaded(table: CompanyBackgroundResponse) {
        AppLogger.instance.log(table.toString())

        // Reads index 0 of several tables without checking size, so an empty table throws here.
        txtManagingDirector.text =  table.table[0].mDirector
        txtCompanySecretary.text = table.table[0].companySecretory
        // No separator is added between address and city name.
        txtAddress.text =table.table1[0].address+
                table.table1[0].CITY_NAME + " "+
                table.table1[0].STATE_NAME+ " "+
                table.table1[0].PINCODE
        txtPhone.text = table.table1[0].PHONE
        txtEmail.text = table.table1[0].E_MAIL
        txtURL.text = table.table1[0].WEBSITE
        txtIndustry.text = table.table[0].industry
        // Needs at least two exchange rows; a single listing would throw at index 1.
        txtListing.text =
            table.table3[0].exchanges+","+table.table3[1].exchanges
        txtIncorporationYear.text =
            table.table[0].INC_DATE
        // The brief is fetched only when the first fincode is non-empty.
        if(!(table.table7[0].fincode=="")){
            val aboutRequest = AboutRequest(baseUrl + "GetCOMPANY_BRIEF",table.table7[0].fincode,
                SessionConfig.getFundamentals()!!.token)
            overviewViewModel.fetchAboutDetails(aboutRequest)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onAboutLoaded(aboutResponse: AboutResponse) {
        // Index 0 is read without checking, so an empty table throws.
        lblAbout.text = "About "+aboutResponse.table[0].COMPNAME
        txtAbout.text = aboutResponse.table[0].COMPANY_BRIEF

    }

    @SuppressLint("SetTextI18n")
    override fun onBoardDirectorsLoaded(boardDirectorsResponse: BoardDirectorsResponse) {
        AppLogger.instance.log(boardDirectorsResponse.toString())
        val nonExecutiveList = ArrayList<String>()
        val independentDirectorList = ArrayList<String>()
        for(directorData in boardDirectorsResponse.table){
            println()
            when {
                // Only exact DIRTYPE matches are kept; any other type is dropped.
                directorData.DIRTYPE == "Non Executive Director" -> {
                    nonExecutiveList.add(directorData.DIRNAME)
                }
                directorData.DIRTYPE == "Independent Director" -> {
                    independentDirectorList.add(directorData.DIRNAME)
                }
            }
        }
        val builder1 = StringBuilder()
        // One name per line, with a trailing newline after the last name.
        for (groceriesCategory in nonExecutiveList) {
            builder1.append("${groceriesCategory}\n")
        }
        val builder2 = StringBuilder()
        for (groceriesCategory in independentDirectorList) {
            builder2.append("${groceriesCategory}\n")
        }

        txtNonExecutiveDirector.text = builder1.toString()
        txtIndependentDirector.text = builder2.toString()
    }

    override fun onError(message: String) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
