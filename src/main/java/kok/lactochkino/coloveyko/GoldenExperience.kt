/*
 * Runs a subscription paywall screen. It builds a billing client with its purchase listener,
 * connects it, and sets click handlers. Once setup reports OK, a query of owned subscriptions
 * decides whether to open venioobraznuy at once or to show a looping video and fetch the product
 * details. The buy button launches the billing flow only after those details arrive. A completed
 * purchase is acknowledged and, on an OK result, opens venioobraznuy, while flag and screenLock
 * decide whether the video restarts on resume.
 */
package kok.lactochkino.coloveyko

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import kok.lactochkino.coloveyko.package5Mods4tmkv.package11Mods4tmkv.venioobraznuy

import kotlin.collections.listOf

import kotlinx.android.synthetic.main.activity_golden_experience.*

class GoldenExperience : AppCompatActivity() {
    // Assigned in createGoldenExperience, which onCreate calls before goldenExperienceDig, because
    // startConnection on an unassigned lateinit property would throw.
    lateinit var goldenExperienceBilling: BillingClient
    // Stays null until getHamonPower's query returns a matching product, so the buy button checks
    // it before launching a purchase.
    private var goldenExperienceSku: SkuDetails? = null
    private val goldenExperienceId = "hermitpurple"
    // Set only when the paywall is shown, so onResume never starts the video for users who were
    // sent straight on.
    private var flag = false
    // Set on every pause and never cleared, so it only records that at least one pause has
    // happened.
    private var screenLock = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_golden_experience)
        createGoldenExperience()
        goldenExperienceDig()
        goldenExperienceListener()
        goldenExperiencePrivacy()
    }


    private fun goldenExperiencePrivacy() {
        goldenExperienceTerms()

        golden_experience_privacy.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.golden_experience_privacy))))
        }
    }

    private fun goldenExperienceTerms() {
        golden_experience_terms.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.golden_experience_terms))))
        }
    }

    private fun goldenExperienceListener() {
        golden_experience.setOnClickListener {
            // If the details query has not answered yet, or did not succeed, a toast is shown
            // instead of the purchase flow.
            if (goldenExperienceSku != null) {
                goldenExperienceBilling.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(goldenExperienceSku!!).build())
            } else Toast.makeText(this, getString(R.string.SKU), Toast.LENGTH_SHORT).show()
        }
    }

    private fun goldenExperienceDig() {
        // The disconnect callback is empty, so only the first successful setup leads to
        // becomeJojoFan.
        goldenExperienceBilling.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {

            }

            override fun onBillingSetupFinished(muda: BillingResult) {
                if (dio(muda)) becomeJojoFan()
            }
        })
    }


    // Already subscribed users go straight on, others see the subscription screen
    private fun becomeJojoFan() {
        checkPastJojo().run { if (this) starDust() else iggyDead() }
    }

    private fun createGoldenExperience() {
        goldenExperienceBilling =
            BillingClient.newBuilder(this).enablePendingPurchases()
                .setListener(object : PurchasesUpdatedListener {
                    override fun onPurchasesUpdated(
                        muda: BillingResult,
                        purchases: MutableList<Purchase>?
                    ) {
                        if (dio(muda)) checkHamon(purchases)
                    }

                })
                .build()
    }

    private fun checkPastJojo() : Boolean {
        // The list is checked only after setup has finished with OK. A null purchase list counts
        // as not subscribed.
        val purchases = goldenExperienceBilling.queryPurchases(BillingClient.SkuType.SUBS)
        return purchases.purchasesList?.run {
            this.any { it.sku == goldenExperienceId && it.purchaseState == Purchase.PurchaseState.PURCHASED }
        }?: false
    }

    private fun iggyDead() {
        abakkyo.visibility = View.GONE
        flag = true
        gev()
        getHamonPower()
    }

    private fun gev() {
        // The URI is built from the package name and the raw resource id, which VideoView resolves
        // to the bundled clip.
        golden_experience_vid.setVideoURI(Uri.parse("android.resource://"+this.packageName+"/"+R.raw.land))
        golden_experience_vid.start()
        // Looping is set once the player is prepared, so the clip replays each time it reaches the
        // end.
        golden_experience_vid.setOnPreparedListener { mp -> mp.isLooping = true }
    }

    private fun getHamonPower()
    {
        goldenExperienceBilling.querySkuDetailsAsync(
            SkuDetailsParams.newBuilder().setSkusList(listOf(goldenExperienceId))
                .setType(BillingClient.SkuType.SUBS).build()
        ) { cool, zkus ->
            if (dio(cool) && zkus != null) {
                // Every matching entry overwrites goldenExperienceSku and both texts, so when
                // there are several matches the last one wins.
                zkus.filter { it.sku == goldenExperienceId }.forEach { details ->
                    goldenExperienceSku = details
                    // The texts hold a placeholder price that is swapped for the store price
                    golden_experience_text1.text = resources.getString(R.string.golde_experience_disc1).replace("$ 31.99", goldenExperienceSku!!.price)
                    golden_experience_text2.text = resources.getString(R.string.golde_experience_disc2).replace("$ 31.99", goldenExperienceSku!!.price)
                }
            }
        }
    }

    private fun checkHamon(ora : MutableList<Purchase>?)
    {
        // Only purchases in the PURCHASED state for this sku are acknowledged, and each successful
        // acknowledgement calls starDust separately.
        ora?.filter { it.sku == goldenExperienceId && it.purchaseState == Purchase.PurchaseState.PURCHASED }?.forEach {
            keepGoing(it)
        }
    }

    private fun keepGoing(ora : Purchase) {
        val prms = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(ora.purchaseToken).build()
        goldenExperienceBilling.acknowledgePurchase(prms) { if (dio(it)) starDust() }
    }

    private fun starDust() {
        startActivity(Intent(this, venioobraznuy::class.java))
    }

    // Only the OK response code counts as success. Any other code quietly stops the chain of calls
    // that depends on it.
    private fun dio(muda : BillingResult) : Boolean {
        return (muda.responseCode == BillingClient.BillingResponseCode.OK)
    }

    override fun onResume() {
        super.onResume()
        // The first resume after onCreate finds screenLock false, so it does not repeat the start
        // call in gev. Later resumes restart playback only when the paywall is showing.
        if(screenLock && flag)
            golden_experience_vid.start()
    }
    override fun onPause() {
        super.onPause()
        screenLock = true
    }
}
