/*
 * Keeps an in-memory map of available VPN regions, keyed by each ServerNode's label and filled
 * from an OvpnRegionList. The list comes either from a caller or from the copy stored in VpnPrefs.
 * Lookups load the map lazily, and the loaded flag stops any reload until updateRegions is called
 * again. The region the user picks is saved as JSON, and it is pushed to the connection service
 * when one is connected. Most reads and writes synchronize on the object itself.
 */
package unnamed

import android.text.TextUtils
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicBoolean
import jp.velberia.security.vpn.accountplan.UserPlanService
import jp.velberia.security.vpn.cloud.model.OvpnRegionList

object RegionManager {

    /**
     * Set only when updateRegions receives a list; bestRegion handles both the unset case and an
     * id that is absent from the map.
     */
    private lateinit var mBestRegionId: String
    private val mProfilesMap = HashMap<String, ServerNode>()
    private var loaded = AtomicBoolean(false)

    /**
     * If recRegion names no key in the map, this falls back to the node with the highest priority,
     * and it returns null only when the map is empty.
     */
    val bestRegion: ServerNode?
        get() = synchronized(this) {
            (if (::mBestRegionId.isInitialized) mProfilesMap[mBestRegionId] else null)
                    ?: mProfilesMap.values.sortedWith(ProfileComparator()).firstOrNull()
        }

    fun loadBestRegionFromPrefs(): ServerNode? {
        val prefs = VpnPrefs.getInstance()
        var region = prefs.getStringValue("REGION_PROFILE_CURRENT")
        val regionRecommendInfo = if (TextUtils.isEmpty(region)) "" else region.orEmpty()
        try {
            // Any parse or lookup exception returns null; on success it returns the current map
            // entry for the saved label, not the deserialized copy.
            val profile = Gson().fromJson(regionRecommendInfo, ServerNode::class.java)
            return getRegionById(profile.label)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }


    val optimalRegion: ServerNode?
        @Synchronized get() {
            if (mProfilesMap.isEmpty()) {
                loadRegionsIfNeeded()
            }

            if (mProfilesMap.isEmpty()) {
                return null
            }

            // HashMap iteration order is unspecified, so when several keys carry the "optimal:"
            // prefix, which one is returned is not fixed.
            for (id in mProfilesMap.keys) {
                if (id.startsWith("optimal:")) {
                    return mProfilesMap[id]
                }
            }

            return null
        }

    @Synchronized
    fun saveCurrentRegion(region: ServerNode?) {
        if (region != null) {
            val str = ServerNode.toJson(region)
            val prefs = VpnPrefs.getInstance()
            prefs.putString("REGION_PROFILE_CURRENT", str)
            val proxy = ConnectionServiceProxy.getInstance()
            val loc = region.label
            val cost = region.getCost()
            // The region is saved in any case; the running service is asked to switch only when
            // the proxy reports a connection, and any error from that call is ignored.
            if (proxy.isConnected()) {
                try {
                    proxy.service.connect(loc, cost)
                } catch (e: Exception) {
                }

            }
        }
    }

    fun isLoaded(): Boolean {
        // This is true only after a load that produced at least one region.
        return loaded.get() && !mProfilesMap.isEmpty()
    }

    fun loadRegionsIfNeeded() {
        // This method is not synchronized itself; only updateRegions, which it calls, holds the
        // lock.
        if (loaded.get()) return

        var list: OvpnRegionList? = null
        try {
            val prefs = VpnPrefs.getInstance()
            list = prefs.regionList
            if (list != null) {
                updateRegions(list, false)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With no saved list, this clears the map and marks it loaded, so later lazy loads do
        // nothing until updateRegions is given a real list.
        updateRegions(null, false)

    }

    @Synchronized
    fun updateRegions(list: OvpnRegionList?, save: Boolean) {

        mProfilesMap.clear()

        if (list != null) {
            mBestRegionId = list.recRegion
            if (list.region != null) {
                AppLogger.e()
                val regions = list.region
                val filteredList = ArrayList<OvpnRegionList.Region>()
                for (p in regions) {
                    // Regions with blank ids are skipped; when two regions give the same label,
                    // the later one replaces the earlier one in the map.
                    if (!p.id.isBlank()) {
                        filteredList.add(p)
                    }
                }

                for (p in filteredList) {
                    val profileItem = ServerNode(p.id, p.name, p.phoneCountryCode, p.isoCode,
                            p.quality, p.quota, p.freeCountNew, p.freeCountLoyal)
                    mProfilesMap[profileItem.label] = profileItem
                }

                // The list is written back only when the caller asks for it and it has at least
                // one region, and it is stored as list.toString().
                if (save && list.region.size > 0) {
                    val prefs = VpnPrefs.getInstance()
                    prefs.putString("free_vpn_region_list_v3", list.toString())
                }

            }

        }

        // The flag is set even when list is null, so an empty result still counts as loaded.
        loaded.set(true)

    }

    /**
     * The first region, in ServerNode order (optimal, then under the daily limit), whose cost the
     * user's score covers; null when none does.
     */
    @Synchronized
    fun findAffordableNode(): ServerNode? {
        if (mProfilesMap.isEmpty()) loadRegionsIfNeeded()
        // The user's highest plan level serves as the budget that each node's getCost() is checked
        // against.
        val score = UserPlanService.getInstance().getMaxLevel()
        return mProfilesMap.values.sortedWith(Comparator { a, b -> a.compareTo(b) })
                .firstOrNull { it.getCost() <= score }
    }

    fun getRegionById(id: String): ServerNode? = synchronized(this) {
        if (mProfilesMap.isEmpty()) loadRegionsIfNeeded()
        mProfilesMap[id]
    }

    // Orders by priority, highest first, with missing priorities last
    internal class ProfileComparator<T> : Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            val p1 = o1 as ServerNode
            val p2 = o2 as ServerNode
            // The priorities are read crosswise, so comparing p2's priority with p1's gives a
            // descending order; a node with a null priority sorts after one with a value.
            val quality1 = p2.priority
            val quality2 = p1.priority

            if (quality1 == quality2) {
                return 0
            } else if (quality1 == null) {
                return -1
            } else if (quality2 == null) {
                return 1
            } else {
                return quality1.compareTo(quality2)
            }
        }
    }
}
