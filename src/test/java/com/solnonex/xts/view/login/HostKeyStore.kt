/*
 * Registers a security provider that answers KeyStore.getInstance("AndroidKeyStore") with the
 * JDK's PKCS12 key store. Its service keeps PKCS12's class name and creates each instance through
 * the PKCS12 service itself. install adds the provider only when none of that name is registered,
 * at the end of the provider list.
 */
package com.solnonex.xts.view.login

import java.security.KeyStore
import java.security.Provider
import java.security.Security

/**
 * The phone's "AndroidKeyStore", which the PIN and OTP screens open and Robolectric lacks: the JDK's
 * PKCS12 key store under that name, in memory.
 */
class HostKeyStore : Provider("AndroidKeyStore", "1.0", "host key store") {
    init {
        val pkcs12 = KeyStore.getInstance("PKCS12").provider.getService("KeyStore", "PKCS12")
        putService(object : Service(this, "KeyStore", "AndroidKeyStore", pkcs12.className, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = pkcs12.newInstance(constructorParameter)
        })
    }

    companion object {
        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(HostKeyStore())
        }
    }
}
