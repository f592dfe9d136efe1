package unnamed

import android.app.Application
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.LoginWithPinMember
import com.solnonex.xts.data.models.balances.Balance
import com.solnonex.xts.data.models.basket.UserId
import com.solnonex.xts.data.models.holdings.Acknowledgement
import com.solnonex.xts.data.models.holdings.Holding
import com.solnonex.xts.data.models.holdings.ISINList
import com.solnonex.xts.data.models.holdings.Revocate
import com.solnonex.xts.data.models.holdings.RevocateData
import com.solnonex.xts.data.models.payment.ClientDetailRequest
import com.solnonex.xts.data.models.payment.PaymentHistoryRequest
import com.solnonex.xts.data.models.payment.PayoutRequest
import com.ssbpl.xts.stub.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException

/**
 * The portfolio and funds calls through the app's REST layer and models, against the stub server: holdings and
 * their e-DIS authorization and revocation, balances, and a payout within and beyond the withdrawable amount.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PortfolioRestTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty("xts.baseUrl", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("xts.baseUrl")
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

    private fun holdings() = api.getHoldings(token, Holding("CLIENT1", "CLIENT1", "CNC", "MobileAndroid")).blockingFirst().result!!.holdingsList

    @Test
    fun anAuthorizedQuantityIsSellableUntilRevoked() {
        val reliance = holdings().first { it.tradingSymbol.startsWith("RELIANCE") }
        // The list splits "<id>_<segment>" into the instrument to quote; nothing is authorized yet.
        assertEquals("${reliance.exchangeInstrumentId}_NSECM", reliance.symbol)
        assertEquals(0, reliance.authorizeQuantity)

        api.acknowledgeHolding(token, Acknowledgement("CLIENT1", "CLIENT1", 1, "MobileAndroid", "", arrayListOf(ISINList(reliance.isinNo, "4"))))
            .blockingFirst()
        assertEquals(4, holdings().first { it.isinNo == reliance.isinNo }.authorizeQuantity)
        val authorized = api.getAuthorizeData(token, UserId("CLIENT1")).blockingFirst().result!!.single()
        assertEquals("4", authorized.quantity)

        api.revocateAuthorization(token, Revocate("MobileAndroid", "CLIENT1", "CLIENT1",
            arrayListOf(RevocateData(authorized.responseId, authorized.txnId, authorized.ISIN, "")), "")).blockingFirst()
        assertEquals(0, holdings().first { it.isinNo == reliance.isinNo }.authorizeQuantity)
    }

    @Test
    fun aPayoutBeyondTheWithdrawableAmountIsRefused() {
        val details = api.getClientDetails(token, ClientDetailRequest("CLIENT1", "CLIENT1")).blockingFirst().result!!
        val limit = details.withdrawalLimitPerTemplate.first().withdrawalLimit.toDouble()
        val bank = details.clientBankInfoList.first()
        fun payout(amount: Double) = api.requestPayout(token, PayoutRequest("CLIENT1", "CLIENT1", "", "ALL", amount, "",
            bank.accountNumber, "NETBANKING", "MobileAndroid", bank.bankName)).blockingFirst().result!!
        try {
            payout(limit + 1)
            fail()
        } catch (e: HttpException) {
            assertEquals("e-payment-0002", ErrorParser(e).errorResponse!!.code)
        }
        assertTrue(payout(100.0).transactionId.isNotEmpty())
        val balance = api.getBalance(token, Balance("CLIENT1", "CLIENT1", "MobileAndroid")).blockingFirst().result!!
        assertEquals(100.0, balance.balanceList.first().limitObject.marginAvailable.payOutAmount.toDouble(), 0.001)
        val history = api.getPaymentHistory(token, PaymentHistoryRequest("", "ALL", "CLIENT1", "CLIENT1", "", "")).blockingFirst()
        assertEquals(100.0, history.result!!.fundHistory.first().Amount, 0.001)
    }
}
