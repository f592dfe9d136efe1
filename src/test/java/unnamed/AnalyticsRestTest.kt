package unnamed

import android.app.Application
import com.solnonex.xts.data.models.alert.RequestDeleteAlert
import com.solnonex.xts.data.models.alert.RequestGetALLAlert
import com.solnonex.xts.data.models.alert.SetSecurityAlert
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.LoginWithPinMember
import com.solnonex.xts.data.models.fundamentals.FundamentalsNews
import com.solnonex.xts.data.models.fundamentals.GetCompanyList
import com.solnonex.xts.data.models.scanner.RequestScannerTypeDetails
import com.ssbpl.xts.stub.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat

/**
 * The analytics calls through the app's REST layer and models against the stub server: a security alert set,
 * listed as the alert list draws it and deleted; a scanner's gainers and losers; a company's fundamentals news.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsRestTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Prices stay at the data file's, which has stocks up and stocks down on the day.
            System.setProperty("xts.stub.tickMillis", "0")
            server = StubServer.start(0)
            System.setProperty("xts.baseUrl", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("xts.baseUrl")
            System.clearProperty("xts.stub.tickMillis")
            server.stop()
        }
    }

    private val api: XtsApi by lazy {
        val app = RuntimeEnvironment.getApplication()
        val module = NetworkModule()
        RestApiDelegate(module.provideRestApi(module.provideRetrofit(module.provideGson(), module.provideNetworkMonitor(app),
            module.provideCache(app), app)))
    }

    private val token: String by lazy {
        api.loginWithPin("", LoginWithPinMember("MOBILE", "Test@123", "CLIENT1", "MobileAndroid", "123456", "1.1.0",
            DeviceInfo("Android", "", "", "1.1.0"), "", "")).blockingFirst().result!!.token
    }

    private fun alerts() = api.getAlerts(token, RequestGetALLAlert("Security", "CLIENT1", "CLIENT1", "MobileAndroid"))
        .blockingFirst().result!!.alertList

    @Test
    fun aSecurityAlertIsListedPendingAndDeleted() {
        api.setSecurityAlert(token, SetSecurityAlert("Security", 0, "MobileAndroid", "CLIENT1", "31-Dec-2099", 1, "a@example.com",
            "NSECM", "target", "9876543210", "2885", "LTP", "GreaterOrEqual", "9999")).blockingFirst()
        val alert = alerts().single { it.exchangeInstrumentID == "2885" }
        // Type 3 is the security alert the list draws as "S"; only PENDING alerts can be edited or deleted.
        assertEquals(3, alert.marketAlertType)
        assertEquals("PENDING", alert.marketAlertState)
        assertEquals(9999.0, alert.alertPrice, 0.0)

        api.deleteAlert(token, RequestDeleteAlert("Security", alert.iD, "MobileAndroid")).blockingFirst()
        assertTrue(alerts().none { it.iD == alert.iD })
    }

    @Test
    fun gainersRiseAndLosersFallInTheirOrder() {
        fun scan(subType: String) = api.getScannerTypeDetails(
            RequestScannerTypeDetails(1, "MobileAndroid", "TopGainersTopLosers", "ALL", subType, "Percentage Change"))
            .blockingFirst().result!!.instruments.map { it.percentageChange }
        val gainers = scan("Gainers")
        val losers = scan("Losers")
        assertTrue(gainers.isNotEmpty() && gainers.all { it > 0 } && gainers == gainers.sortedDescending())
        assertTrue(losers.isNotEmpty() && losers.all { it < 0 } && losers == losers.sorted())
    }

    @Test
    fun aCompanysNewsIsFoundByItsIsinAndDatedAsTheNewsListReadsIt() {
        val base = server.baseUrl() + "fundamentals/"
        val company = api.getCompanyList(GetCompanyList(base + "GetCompanyList", "RELIANCE", "stub-fundamentals-token"))
            .blockingFirst().Table.first { it.ISIN == "INE002A01018" }
        val news = api.getFundamentalsNews(FundamentalsNews(base + "GetNewCompanyNewsBNC", company.SCRIPCODE, "1", "10", "1",
            "stub-fundamentals-token")).blockingFirst().Table!!.single()
        SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(news.News_date)
        assertTrue(news.News_Head.isNotEmpty())
    }
}
