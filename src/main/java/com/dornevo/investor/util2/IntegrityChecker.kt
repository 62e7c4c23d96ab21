package com.dornevo.investor.util2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import com.dornevo.investor.analytics.AnalyticsEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.CommonUtils
import java.io.File
import java.security.MessageDigest

/**
 * Runs a fixed sequence of device and app integrity checks and reports the first one that matches
 * as a Triple of analytics event, optional detail pair and a found flag. detectThreats drives the
 * order, so checks later in the list run only when the earlier ones pass. The signing check hashes
 * each certificate, turns the digest into hex with toHex and compares the resulting list with one
 * expected value, logging mismatches to Crashlytics.
 */
object IntegrityChecker {

    // Helper function to convert bytes to hex
    private fun toHex(bytes: ByteArray): String {
        // Each byte yields two upper-case hex characters, high nibble first; for example byte -1
        // masks to 255 and gives "FF", and 0x0A gives "0A".
        val hexChars = CharArray(bytes.size * 2)
        val chars = "0123456789ABCDEF".toCharArray()
        var i = 0
        while (i < bytes.size) {
            val v = bytes[i].toInt() and 0xFF

            hexChars[i * 2] = chars[v ushr 4]
            hexChars[i * 2 + 1] = chars[v and 0x0F]
            i++
        }
        return String(hexChars)
    }

    /**
     * Reads the certificates of the package named in the string literal, not of
     * context.packageName, and any exception, including a null hit by either !!, counts as an
     * invalid key.
     */
    private fun hasInvalidSigningKey(context: Context): Boolean = try {
        val signerList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val signingInfo =
                context.packageManager.getPackageInfo("com.dornevo.dornevo", PackageManager.GET_SIGNING_CERTIFICATES).signingInfo!!
            // With a single signer the whole certificate history is used, so a history of two
            // certificates gives two digests and cannot equal the one-element expected list.
            val signers = if (signingInfo.hasMultipleSigners()) signingInfo.apkContentsSigners else signingInfo.signingCertificateHistory
            signers
        } else {
            context.packageManager.getPackageInfo("com.dornevo.dornevo", PackageManager.GET_SIGNATURES).signatures!!
        }.map {
            // "SHA" resolves to SHA-1, so each digest is 20 bytes and becomes 40 hex characters.
            toHex(MessageDigest.getInstance("SHA").digest(it.toByteArray()))
        }
        // True unless the digest list equals the expected one-element list exactly; on a mismatch
        // the also block first logs the list and records an exception.
        listOf("3502DB29877D896A5C7D246309F573BB68DACC12") != signerList.also {
            if (it != listOf("3502DB29877D896A5C7D246309F573BB68DACC12")) {
                FirebaseCrashlytics.getInstance().log(it.toString())
                FirebaseCrashlytics.getInstance().recordException(RuntimeException(AnalyticsEvent.INVALID_SIGNING_KEY.getEventName()))
            }
        }
    } catch (e: Exception) {
        // Signing Key Mismatch
        true
    }

    private fun isDebuggerAttached(): Boolean = Debug.isDebuggerConnected()

    /**
     * A null installer gives ("null", true); any installer other than com.android.vending gives
     * its name with true.
     */
    private fun getInstallerPackage(context: Context): Pair<String, Boolean> {
        val installer = context.packageManager.getInstallerPackageName("com.dornevo.dornevo")
        return if (installer == null) Pair("null", true) else Pair(installer, installer.compareTo("com.android.vending") != 0)
    }

    private fun isPackageRenamed(context: Context): Boolean {
        val pkgName = context.packageName
        return pkgName.compareTo("com.dornevo.dornevo") != 0
    }

    /**
     * Failures count as not an emulator, unlike the signing check, where a failure counts as a
     * threat; the property must equal "1" exactly.
     */
    private fun isRunningOnEmulator(context: Context): Boolean = try {
        CommonUtils.isEmulator(context) || SystemProps.getProperty("ro.kernel.qemu") == "1"
    } catch (e: Exception) {
        false
    }

    // Returns the first threat found, optional extra details and whether any threat was found
    fun detectThreats(context: Context): Triple<AnalyticsEvent?, Pair<String, String>?, Boolean> {
        // Evaluated before the when, so the file lookup happens even when the root check matches
        // first.
        val su = File("/magisk/.core/bin/su").exists()
        // The first matching branch wins; for example, a rooted device with a debugger attached
        // reports only ROOTED_DEVICE.
        return when {
            CommonUtils.isRooted(context) -> Triple(AnalyticsEvent.ROOTED_DEVICE, null, true)
            su -> Triple(AnalyticsEvent.MAGISK_DETECTED, null, true)
            isDebuggerAttached() -> Triple(AnalyticsEvent.APP_DEBUGGABLE, null, true)
            isRunningOnEmulator(context) -> Triple(AnalyticsEvent.RUNNING_ON_EMULATOR, null, true)
            hasInvalidSigningKey(context) -> Triple(AnalyticsEvent.INVALID_SIGNING_KEY, null, true)
            isPackageRenamed(context) -> Triple(AnalyticsEvent.PACKAGE_CHANGED, null, true)
            // Only this branch fills the detail pair, calling getInstallerPackage a second time to
            // get the installer name.
            getInstallerPackage(context).second -> Triple(
                AnalyticsEvent.NOT_GPAY_DOWNLOADED,
                Pair("appInstaller", getInstallerPackage(context).first),
                true
            )
            else -> Triple(null, null, false)
        }
    }

}
