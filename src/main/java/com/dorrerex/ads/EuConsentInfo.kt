/*
 * Runs a consent check through the User Messaging Platform and reports the outcome through one of
 * three caller callbacks: show ads, stop ads, or error. A caller gets an instance from a companion
 * factory, then calls setupEuRegulationAds, which builds request parameters, refreshes consent
 * info and branches on the consent status. For REQUIRED or UNKNOWN status it hands off to
 * loadForm, which may show the form and decides again once it closes. Both steps need an Activity
 * found by unwrapping the stored context. If no Activity is found, nothing runs and no callback
 * fires.
 */
package com.dorrerex.ads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlin.Throws
import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so instances come only from initialize (empty hashId, normal
 * behaviour) or initializeForDebug (non-empty hashId, debug behaviour).
 */
class EuConsentInfo private constructor(private val context: Context, private val hashId: String = "") {

    /**
     * Assigned only inside setupEuRegulationAds. loadForm reads it too, which is safe only because
     * loadForm is called solely from that method's callbacks.
     */
    private lateinit var  consentInformation : ConsentInformation
    private var consentForm: ConsentForm? = null

    fun setupEuRegulationAds(onShowAds : () -> Unit, onStopAds: () -> Unit, onError: () -> Unit) {
        // A non-empty hashId marks a debug instance, which registers that device as a test device
        // and forces EEA geography so the consent flow applies wherever the device is.
        val params = if (hashId.isNotEmpty()) {
            val debugSettings = ConsentDebugSettings.Builder(context)
                .addTestDeviceHashedId(hashId)
                .setDebugGeography(
                    ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                )
                .build()
            ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build()
        } else {
            ConsentRequestParameters.Builder().build()
        }

        consentInformation = UserMessagingPlatform.getConsentInformation(context)
        // In debug mode, stored consent is cleared before each request, so every run starts from a
        // fresh status and the form can be tested again.
        if (hashId.isNotEmpty()) {
            consentInformation.reset()
        }
        Log.w("EU_Debug", "Load requestConsentInfoUpdate")
        getActivity(context)?.let {
            consentInformation.requestConsentInfoUpdate(
                it,
                params, {
                    Log.w("EU_Debug", "Inside requestConsentInfoUpdate")
                    if (consentInformation.isConsentFormAvailable) {
                        Log.w("EU_Debug", "is consent form available")
                        // UNKNOWN and REQUIRED both go to loadForm, which decides whether to show
                        // the form. NOT_REQUIRED goes straight to onShowAds. OBTAINED still checks
                        // canRequestAds, since the stored choice may not allow ads.
                        when (consentInformation.consentStatus) {
                            ConsentInformation.ConsentStatus.UNKNOWN -> {
                                if (hashId.isNotEmpty()) {
                                    consentInformation.reset()
                                }
                                Log.w("EU_Debug", "ConsentStatus: UNKNOWN")
                                loadForm(onShowAds, onStopAds, onError)
                            }
                            ConsentInformation.ConsentStatus.NOT_REQUIRED -> {
                                if (hashId.isNotEmpty()) {
                                    consentInformation.reset()
                                }
                                Log.w("EU_Debug", "ConsentStatus: NOT REQUIRED")
                                onShowAds()
                            }
                            ConsentInformation.ConsentStatus.REQUIRED -> {
                                Log.w("EU_Debug", "ConsentStatus: REQUIRED")
                                loadForm(onShowAds, onStopAds, onError)
                            }
                            ConsentInformation.ConsentStatus.OBTAINED -> {
                                Log.w("EU_Debug", "ConsentStatus: OBTAINED")
                                if (consentInformation.canRequestAds()) {
                                    onShowAds()
                                } else {
                                    onStopAds()
                                }
                            }
                        }
                    } else {
                        // Without an available form, REQUIRED falls into the else branch and
                        // reports onError.
                        when (consentInformation.consentStatus) {
                            // This branch repeats the one above but has no REQUIRED case.
                            ConsentInformation.ConsentStatus.UNKNOWN -> {
                                if (hashId.isNotEmpty()) {
                                    consentInformation.reset()
                                }
                                Log.w("EU_Debug", "ConsentStatus: UNKNOWN")
                                loadForm(onShowAds, onStopAds, onError)
                            }
                            ConsentInformation.ConsentStatus.NOT_REQUIRED -> {
                                if (hashId.isNotEmpty()) {
                                    consentInformation.reset()
                                }
                                Log.w("EU_Debug", "ConsentStatus: NOT REQUIRED")
                                onShowAds()
                            }
                            ConsentInformation.ConsentStatus.OBTAINED -> {
                                Log.w("EU_Debug", "ConsentStatus: OBTAINED")
                                if (consentInformation.canRequestAds()) {
                                    onShowAds()
                                } else {
                                    onStopAds()
                                }
                            }
                            else -> onError()
                        }
                    }
                },
                { consentError: FormError ->
                    val errorMessage =
                        String.format("%s: %s", consentError.errorCode, consentError.message)
                    Log.w("EU_Debug", errorMessage)
                    onError()
                }
            )
        }
    }

    /**
     * If the status is anything other than REQUIRED when the form finishes loading, the form is
     * not shown and onShowAds runs at once.
     */
    private fun loadForm(onShowAds : () -> Unit, onStopAds: () -> Unit, onError: () -> Unit) {
        getActivity(context)?.let { activity ->
            Log.w("EU_Debug", "load consent form")
            UserMessagingPlatform.loadConsentForm(
                activity,
                { consentForm ->
                    Log.w("EU_Debug", "inside consent form")
                    this.consentForm = consentForm
                    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                        // The dismissal listener re-reads the status. Only OBTAINED with
                        // canRequestAds true leads to onShowAds; any other outcome calls
                        // onStopAds.
                        consentForm.show(activity
                        ) {
                            Log.w("EU_Debug", ".ConsentStatus: 3")
                            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                                if (consentInformation.canRequestAds()) {
                                    onShowAds()
                                } else {
                                    onStopAds()
                                }
                            } else {
                                onStopAds()
                            }
                        }
                    } else {
                        onShowAds()
                    }
                },
                { formError: FormError ->
                    val errorMessage =
                        String.format("%s: %s", formError.errorCode, formError.message)
                    Log.w("EU_Debug", errorMessage)
                    onError()
                })
        }
    }

    // Unwraps context wrappers until an Activity is found
    private fun getActivity(context: Context?): Activity? {
        // Activity is itself a ContextWrapper, so it is checked inside the wrapper branch. For
        // example, a ContextThemeWrapper around an Activity recurses once through baseContext and
        // returns that Activity. A context that is not a wrapper at all yields null.
        if (context == null) {
            return null
        } else if (context is ContextWrapper) {
            return if (context is Activity) {
                context
            } else {
                getActivity(context.baseContext)
            }
        }
        return null
    }

    companion object {
        @JvmStatic
        fun initialize(context: Context) : EuConsentInfo {
            // The empty hashId makes setupEuRegulationAds use default parameters and never call
            // reset.
            return EuConsentInfo(context, "")
        }

        @Throws(Exception::class)
        @JvmStatic
        fun initializeForDebug(context: Context, hashId :String = "") : EuConsentInfo {
            // Because an empty hashId throws here, any instance this factory returns always runs
            // in debug mode. Calling it with the default argument always throws.
            if (hashId.isEmpty()) {
                throw Exception("Invalid device hash ID")
            }
            return EuConsentInfo(context, hashId)
        }
    }
}
