// Robolectric plugin (listed in src/test/resources/META-INF/services): installs the AndroidKeyStore
// stand-in before each test's application starts, so VarlistApp.onCreate can build its encrypted stores.
package stubs.keystore

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

class InstallKeyStoreStandIn : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = AndroidKeyStoreStandIn.install()
}
