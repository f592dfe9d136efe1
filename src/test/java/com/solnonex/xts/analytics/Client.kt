package com.solnonex.xts.analytics

import com.solnonex.xts.App
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.LoginWithPinMember
import com.solnonex.xts.data.models.others.RequestEnums
import com.solnonex.xts.view.tradingView.TradingViewActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import unnamed.MarketDataService
import unnamed.SessionConfig

/**
 * What the splash and the login screens leave behind until they are in the build: CLIENT1's session (token, user id,
 * user type) and the enums, stored through the app's own data manager (taken from an injected screen's view model).
 */
object Client {
    fun logIn(): MarketDataService {
        val idle = Robolectric.buildActivity(TradingViewActivity::class.java).get()
        (RuntimeEnvironment.getApplication() as App).activityInjector().inject(idle)
        val dm = idle.chartViewModel.dataManager
        val token = dm.loginWithPin("", LoginWithPinMember("MOBILE", "Test@123", "CLIENT1", "MobileAndroid", "123456", "1.1.0",
            DeviceInfo("Android", "", "", "1.1.0"), "", "")).blockingFirst().result!!.token
        dm.storeCredentials(token, "CLIENT1")
        dm.setUserId("CLIENT1")
        dm.setUserType(MarketDataService.UserType.USER_TYPE_LOGIN)
        val enums = dm.getEnums(token, RequestEnums("CLIENT1", "MobileAndroid")).blockingFirst().result!!.enums
        SessionConfig.load(enums)
        dm.setEnumResponse(com.google.gson.Gson().toJson(enums))
        return dm
    }
}
