package com.solnonex.xts.data.local

import com.google.gson.Gson
import com.solnonex.xts.data.models.others.EnumsResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.SessionConfig

/** common/Enums as the server sends it turns the GTT screens off and names the segments. */
class SessionConfigTest {
    @Test
    fun loadTakesFlagsAndSegmentsFromTheEnumsResponse() {
        assertTrue(SessionConfig.isGttEnabled())
        val response = Gson().fromJson("""{"enums":{"isGTTEnable":false,"isOrderSlicingEnable":true,
            "maxSlicePerOrder":5,"exchangeSegment":{"1":"NSECM","NSECM":"1"}}}""", EnumsResponse::class.java)
        SessionConfig.load(response.enums)
        assertFalse(SessionConfig.isGttEnabled())
        assertTrue(SessionConfig.isOrderSlicingEnabled())
        assertEquals(5, SessionConfig.getMaxSlicePerOrder())
        assertEquals("NSECM", SessionConfig.getExchangeName("1"))
    }
}
