/*
 * Checks the rules the screens rely on. AngConfigManager.importBatchConfig turns decoded share
 * links into vmess servers, each with a country string id, and replaces a subscription's own
 * servers when it is imported again. The guid lookup returns -1 on a miss. setCityImg maps a
 * country name to a flag resource, with a default for names it does not know.
 */
package com.pelsatra.vpn.fast

import android.util.Base64
import com.pelsatra.vpn.fast.util.AngConfigManager
import com.pelsatra.vpn.fast.util.Utils
import com.pelsatra.vpn.fast.util.setCityImg
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the screens rest on: the subscription import and the flag of a country name. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Screens.reset()

    /**
     * A vmess share link: the scheme, then the JSON in unwrapped Base64, which lets even malformed
     * JSON be encoded.
     */
    private fun link(json: String) = "vmess://" + Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)

    @Test
    fun importTakesShareLinksAndReplacesItsOwnSubscription() {
        val subscription = Utils.decode(URL(Screens.SUBSCRIPTION).readText())
        // All five links of the decoded subscription are taken under group "a".
        assertEquals(5, AngConfigManager.importBatchConfig(subscription, "a"))
        val japan = AngConfigManager.configs.vmess.first { it.name == "jp-1" }
        assertEquals(R.string.tv9, japan.addreid)
        // auto-1 gets tv17, the same id that the unknown country of x-1 gets below.
        assertEquals(R.string.tv17, AngConfigManager.configs.vmess.first { it.name == "auto-1" }.addreid)

        // Bad base64 and lines that are no share link are not taken; nothing changes.
        assertEquals("", Utils.decode("not base64!"))
        assertEquals(0, AngConfigManager.importBatchConfig(Utils.decode("not base64!"), "a"))
        // Four lines: a non-vmess link, a link to broken JSON, an empty line and one valid link.
        // Only the last counts, giving 1.
        val mixed = listOf("ss://abc", link("{broken"), "", link("""{"ps":"Atlantis","add":"10.0.0.9","port":"99","name":"x-1","vip":"1"}""")).joinToString("\n")
        assertEquals(1, AngConfigManager.importBatchConfig(mixed, "b"))
        assertEquals(R.string.tv17, AngConfigManager.configs.vmess.first { it.name == "x-1" }.addreid)
        // Group "b" adds its one server to group "a"'s five, giving 6.
        assertEquals(6, AngConfigManager.configs.vmess.size)

        // A second import of the same subscription replaces its servers and keeps their guids.
        assertEquals(5, AngConfigManager.importBatchConfig(subscription, "a"))
        // Still 6: group "a"'s five servers are replaced, not added a second time.
        assertEquals(6, AngConfigManager.configs.vmess.size)
        assertEquals(japan.guid, AngConfigManager.configs.vmess.first { it.name == "jp-1" }.guid)

        val index = AngConfigManager.getIndexViaGuid(japan.guid)
        assertEquals("jp-1", AngConfigManager.configs.vmess[index].name)
        // -1 marks a miss, for an unknown guid and a null guid alike.
        assertEquals(-1, AngConfigManager.getIndexViaGuid("unknown"))
        assertEquals(-1, AngConfigManager.getIndexViaGuid(null))
    }

    @Test
    fun aCountryNameGivesItsFlagAndAnUnknownOneTheDefault() {
        assertEquals(R.mipmap.japan, setCityImg("Japan", app))
        assertEquals(R.mipmap.america, setCityImg("United States", app))
        assertEquals(R.mipmap.auto, setCityImg("automatic", app))
        assertEquals(R.mipmap.moren, setCityImg("Atlantis", app))
    }
}
