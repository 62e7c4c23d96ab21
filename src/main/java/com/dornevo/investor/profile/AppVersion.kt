/*
 * Gson model of the remote version rules, with checks that compare the installed versionName
 * against them. Each check first picks the plain or MK field set, then reads versionName from
 * PackageManager. It then walks both strings one dot-separated part at a time as integers.
 */
package com.dornevo.investor.profile

import android.content.Context
import android.content.pm.PackageManager
import com.dornevo.investor.util2.BuildEnvironment
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * When BuildEnvironment.isFsEnv is true, the plain fields are used. Otherwise the MK fields are
 * used.
 */
class AppVersion {
    @Expose
    @SerializedName("latestVersion")
    var latestVersion: String? = null

    @Expose
    @SerializedName("latestVersionMK")
    var latestVersionMK: String? = null

    @Expose
    @SerializedName("forceUpdateVersions")
    var forceUpdateVersions: String = ""

    @Expose
    @SerializedName("forceUpdateVersionsMK")
    var forceUpdateVersionsMK: String = ""

    @Expose
    @SerializedName("minSupportVersion")
    var minSupportedVersion: String = "1.14"

    @Expose
    @SerializedName("minSupportVersionMK")
    var minSupportedVersionMK: String = "1.14"

    /**
     * Returns true when the installed version is below the minimum, or when it exactly equals an
     * entry of the comma-separated force list. For example, installed "1.13.2" against minimum
     * "1.14" gives 1=1, then 13<14, so the result is true.
     */
    fun isForceUpdate(context: Context): Boolean {
        val minSupportedVersion: String
        val forceUpdateVersions: String
        if (BuildEnvironment.isFsEnv) {
            minSupportedVersion = this.minSupportedVersion
            forceUpdateVersions = this.forceUpdateVersions
        } else {
            minSupportedVersion = minSupportedVersionMK
            forceUpdateVersions = forceUpdateVersionsMK
        }

        val version: String = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // If the app's own package cannot be found, no update is forced.
            return false
        }

        val vComponents = version.split(".")
        val miComponents = minSupportedVersion.split(".")

        val maxLength = Math.max(vComponents.size, miComponents.size)

        // Compare part by part; missing parts count as 0
        for (i in 0 until maxLength) {
            val vi = vComponents.numberAt(i)
            val mi = miComponents.numberAt(i)
            if (vi < mi) {
                return true
            } else if (vi > mi) {
                // The first higher part settles the comparison, so later parts are ignored: "2.0"
                // against "1.14" stops at 2>1 and goes on to the force list.
                break
            }
        }

        // Entries are trimmed, then compared as exact strings. In "1.2, 1.3" the second entry
        // is " 1.3" and matches "1.3".
        if (forceUpdateVersions.isEmpty()) return false
        val forceVersions = forceUpdateVersions.split(",")
        for (forceVersion in forceVersions) {
            // This is a string match, not a numeric one, so the entry "1.14.0" does not match the
            // installed "1.14".
            if (forceVersion.trim() == version) {
                return true
            }
        }

        return false
    }

    /**
     * Returns false only when the installed version is below the selected latest version. A null
     * latest version, an unknown package, or an equal or higher version all give true. For
     * example, "1.14" against "1.14.1" pads to 0<1, giving false.
     */
    fun isLatestVersion(context: Context): Boolean {
        val latestVersion: String? = if (BuildEnvironment.isFsEnv) this.latestVersion else latestVersionMK

        if (latestVersion != null) {
            val version: String = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return true
            }

            val vComponents = version.split(".")
            val lvComponents = latestVersion.split(".")

            val maxLength = Math.max(vComponents.size, lvComponents.size)

            // Compare part by part; missing parts count as 0
            for (i in 0 until maxLength) {
                val vi = vComponents.numberAt(i)
                val lvi = lvComponents.numberAt(i)
                if (vi < lvi) {
                    return false
                } else if (vi > lvi) {
                    break
                }
            }

            // All parts were equal, or a higher part came first.
            return true
        }

        return true
    }

    /**
     * The version part at [i], read by its leading digits: "14-beta" is 14. A part with no leading
     * digit, or a missing part, counts as 0.
     */
    private fun List<String>.numberAt(i: Int): Int = getOrNull(i)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
}
