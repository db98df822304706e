/*
 * Builds and runs a full-screen migration upsell dialog whose text, panels and buttons depend on
 * the user's subscription category and the current migration phase from the migration manager.
 * onCreateView looks up every required child view and stores them in a binding object.
 * onViewCreated then reads that binding to log a show event and pad the content for the system
 * bars. It also fills the texts, wires click listeners to the listener classes, and starts a photo
 * carousel. A delayed runnable is posted to the main-thread handler when the view is created and
 * removed in onDestroyView, so it never runs against a destroyed view.
 */
package app.migration

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT
import androidx.fragment.app.DialogFragment
import androidx.transition.AutoTransition
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.callbacks.DispatchingClickListener
import com.google.android.material.button.MaterialButton
import com.melvovio.analytics.AnalyticsManager
import com.mxdata.dubaimetro.Market.R
import app.debug.HiddenSectionLongClickListener
import ads.webclient.FlagUtils
import helper.MigrationHelper
import app.layout.LayoutListener
import util.log.AppLog
import app.remoteconfig.RemoteConfigManager
import app.ads2.AppServices
import app.task.TaskRunnable
import app.util.AndroidUtils
import binding.CityFragmentViews

class MigrationDialogFragment
    : DialogFragment() {

    // Bound to the main looper, so the runnable posted here runs on the UI thread, where it may
    // touch views.
    @JvmField val handler = Handler(Looper.getMainLooper())
    // Posted with a 2500 ms delay in onViewCreated and removed in onDestroyView; the same instance
    // must be used for both calls for the removal to match.
    @JvmField val hideRunnable = TaskRunnable(this, 13)

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending runnable if the view goes away before the 2500 ms delay ends.
        handler.removeCallbacks(hideRunnable)
    }

    // Null until onCreateView assigns it; every later use goes through a safe call, so a missing
    // binding skips the step instead of throwing.
    @JvmField var binding: CityFragmentViews? = null;
    @JvmField var lastStatus = 0;
    @JvmField val migrationHelper = MigrationHelper(19)

    companion object {
        // Simple class name, used as the log tag for the screen-bounds message.
        @JvmField val TAG = MigrationDialogFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the not-focusable flag only if a dialog already exists at this point; onViewCreated
        // clears the same flag again.
        if (dialog != null) {
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the dialog directly with the migration theme instead of using the default dialog.
        val dialog = Dialog(requireActivity(), R.style.MigrationDialogTheme)
        dialog.window!!.requestFeature(1)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Applies the migration style to the current theme before inflating, so the layout's
        // attributes resolve against it.
        context?.theme?.applyStyle(R.style.MigrationDialogTheme, true)
        val view = inflater.inflate(R.layout.fragment_migration, container, false);

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup fails fast with the resource name if the layout lacks the id, rather than
        // failing later through a null binding field.
        val aboutSubscriptionArrow = requireChild<ImageView>(R.id.about_subscription_arrow)
        val aboutSubscriptionHeader = requireChild<LinearLayout>(R.id.about_subscription_header)
        val aboutSubscriptionPanel = requireChild<LinearLayout>(R.id.about_subscription_panel)
        val aboutSubscriptionText = requireChild<TextView>(R.id.about_subscription_text)
        val aboutSubscriptionTextOne = requireChild<TextView>(R.id.about_subscription_text_one)
        val aboutSubscriptionTextThree = requireChild<TextView>(R.id.about_subscription_text_three)
        val aboutSubscriptionTextTwo = requireChild<TextView>(R.id.about_subscription_text_two)
        val melvovioPromoHeaderText = requireChild<TextView>(R.id.melvovio_promo_header_text)
        val melvovioPromoText = requireChild<TextView>(R.id.melvovio_promo_text)
        val blogPostText = requireChild<TextView>(R.id.migration_blog_post_text)
        val cityPager = requireChild<ViewPager>(R.id.migration_city_pager)
        val migrationContentLayout = requireChild<LinearLayout>(R.id.migration_content_layout)
        val migrationFreeDisclaimer = requireChild<TextView>(R.id.migration_free_disclaimer)
        val migrationHeaderText = requireChild<TextView>(R.id.migration_header_text)
        // The inflated root must be a RelativeLayout; any other root type throws
        // ClassCastException here.
        val root = view as RelativeLayout
        val manageSub = requireChild<MaterialButton>(R.id.migration_manage_sub)
        val melvovioLogo = requireChild<ImageView>(R.id.migration_melvovio_logo)
        val pagerLeft = requireChild<ImageButton>(R.id.migration_pager_left)
        val pagerRight = requireChild<ImageButton>(R.id.migration_pager_right)
        val remindLater = requireChild<MaterialButton>(R.id.migration_remind_later)
        val replacementTextOne = requireChild<TextView>(R.id.migration_replacement_text_one)
        val replacementTextThree = requireChild<TextView>(R.id.migration_replacement_text_three)
        val replacementTextTwo = requireChild<TextView>(R.id.migration_replacement_text_two)
        val migrationScrollView = requireChild<ScrollView>(R.id.migration_scroll_view)
        val migrationStepFourText = requireChild<TextView>(R.id.migration_step_four_text)
        val migrationStepOneText = requireChild<TextView>(R.id.migration_step_one_text)
        // The step two and three views are only checked for presence; they are not passed into the
        // binding.
        requireChild<TextView>(R.id.migration_step_three_text)
        requireChild<TextView>(R.id.migration_step_two_text)
        val subscriberInfoBox = requireChild<LinearLayout>(R.id.migration_subscriber_info_box)
        val upgradeButtonText = requireChild<TextView>(R.id.migration_upgrade_button_text)
        val moveToMelvovioArrow = requireChild<ImageView>(R.id.move_to_melvovio_arrow)
        val moveToMelvovioHeader = requireChild<LinearLayout>(R.id.move_to_melvovio_header)
        val moveToMelvovioPanel = requireChild<LinearLayout>(R.id.move_to_melvovio_panel)
        // Constructor arguments are positional, so this order must match the binding's parameter
        // order exactly.
        binding = CityFragmentViews(
            root, aboutSubscriptionArrow, aboutSubscriptionHeader,
            aboutSubscriptionPanel, aboutSubscriptionText, aboutSubscriptionTextOne,
            aboutSubscriptionTextThree, aboutSubscriptionTextTwo,
            melvovioPromoHeaderText, melvovioPromoText, blogPostText, cityPager,
            migrationContentLayout, migrationFreeDisclaimer, migrationHeaderText,
            manageSub, melvovioLogo, pagerLeft, pagerRight, remindLater,
            replacementTextOne, replacementTextThree, replacementTextTwo,
            migrationScrollView, migrationStepFourText, migrationStepOneText,
            subscriberInfoBox, upgradeButtonText, moveToMelvovioArrow,
            moveToMelvovioHeader, moveToMelvovioPanel
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the not-focusable flag so the dialog can take input once its view exists.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // The same bundle is later handed to the manage-subscription listener, so it carries these
        // analytics fields there as well.
        val bundle = Bundle()
        bundle.putString("status", AppServices.getMigrationManager().getPlanName())
        bundle.putString("source", arguments?.getString("source"))
        bundle.putInt("phase", AppServices.getMigrationManager().getPhase().ordinal)
        AnalyticsManager.getInstance().logEvent("Migration_Show_Upsell", bundle)

        // Bundle.getInt returns 0 for a missing key, so these values are null only when the
        // fragment has no arguments at all.
        val top = arguments?.getInt("statusBarHeight")
        val bottom = arguments?.getInt("navigationBarHeight")
        if (top != null && bottom != null) {
            AppLog.debug(
                TAG, "onScreenBoundsChanged top[$top] bottom[$bottom]"
            )
            // Padding is applied only while the fragment has a context.
            context?.let {
                // The scroll view is inset by the status bar height at the top and the navigation
                // bar height at the bottom.
                binding?.migrationScrollView?.setPadding(0, top, 0, bottom)

                // The content gets 16 density-scaled units on every side, plus the navigation bar
                // height at the bottom; if the scaled value is 32 px and bottom is 48, the bottom
                // padding is 80 px.
                binding?.contentLayout?.setPadding(
                    AndroidUtils.scaleByDensity(16f).toInt(),
                    AndroidUtils.scaleByDensity(16f).toInt(),
                    AndroidUtils.scaleByDensity(16f).toInt(),
                    AndroidUtils.scaleByDensity(16f).toInt() + bottom,
                )
            }
        }

        // Check if user is subscribed or free (1: lifetime, 2: subscription, otherwise free)
        val userStatus = FlagUtils.classify(AppServices.getMigrationManager().getSubscriptionType());
        // Only the free branch shows the disclaimer, and only it formats the header with the
        // app_name string resource instead of the helper's app name.
        when (userStatus) {
            2 -> {
                binding?.migrationFreeDisclaimer?.visibility = View.GONE

                binding?.migrationHeaderText?.text =
                    HtmlCompat.fromHtml(
                        getString(R.string.migration_header_sub, migrationHelper.getAppName(context)),
                        FROM_HTML_MODE_COMPACT)
            }
            1 -> {
                binding?.migrationFreeDisclaimer?.visibility = View.GONE

                binding?.migrationHeaderText?.text =
                    HtmlCompat.fromHtml(
                    getString(R.string.migration_header_lifetime,
                        migrationHelper.getAppName(context)),
                    FROM_HTML_MODE_COMPACT)
            }
            else -> {
                binding?.migrationFreeDisclaimer?.visibility = View.VISIBLE

                binding?.migrationHeaderText?.text =
                    HtmlCompat.fromHtml(
                        getString(R.string.migration_header_free,
                            getString(R.string.app_name)),
                        FROM_HTML_MODE_COMPACT)
            }
        }
        // Set for every phase first; the phase 5 branch further down overwrites this text.
        binding?.replacementTextThree?.text =
            HtmlCompat.fromHtml(
                getString(R.string.migration_text_three,
                    getString(R.string.app_name)),
                FROM_HTML_MODE_COMPACT)

        requireView().viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, 5))

        // Set rounded corners on the upgrade button
        val radius = AndroidUtils.scaleByDensity(48f)
        // RoundRectShape reads eight values as x/y radius pairs, one pair per corner, so each
        // corner gets the same radius on both axes.
        val radii = floatArrayOf(
            radius,
            radius, // top-left
            radius,
            radius, // top-right
            radius,
            radius, // bottom-right
            radius,
            radius  // bottom-left
        )
        // Null inset and inner radii give a solid rounded rectangle with no hole.
        val moveToMelvovioShape = RoundRectShape(radii, null, null)
        val moveToMelvovioDrawable = ShapeDrawable(moveToMelvovioShape)
        moveToMelvovioDrawable.paint.color = Color.WHITE
        // The white rounded shape replaces the upgrade text view's background.
        binding?.upgradeButtonText?.background = moveToMelvovioDrawable

        // Button listeners
        binding?.remindLater?.setOnClickListener(MigrationButtonListener(this, 0))

        // The remind-later and upgrade buttons share one listener class and are told apart by the
        // index 0 or 1.
        binding?.upgradeButtonText?.setOnClickListener(MigrationButtonListener(this, 1))

        // Carousel logic
        val cityPhotos = context?.let { migrationHelper.getPackagePois(
            it
        ) }
        // With no context, the photo list and the adapter are both null; the pager then has no
        // adapter, and the arrow listeners receive a null list.
        val adapter = cityPhotos?.let {
            CityPagerAdapter(it, requireContext())
        }
        binding?.carousel?.adapter = adapter
        // Arrow index 0 is the left arrow and 1 is the right; both share the same photo list that
        // backs the adapter.
        binding?.pagerLeft?.setOnClickListener(
            CarouselArrowListener(this, cityPhotos, 0))

        binding?.pagerRight?.setOnClickListener(
            CarouselArrowListener(this, cityPhotos, 1))

        // Posted after the adapter and arrows are set up and before the page-change listener is
        // added.
        handler.postDelayed(hideRunnable, 2500)
        binding?.carousel?.addOnPageChangeListener(
            CarouselPageListener(this))

        // Expand/collapse logic for subscriber info
        val transition = AutoTransition()
        // One 200 ms transition instance is shared by both expand toggles below.
        transition.duration = 200
        // Classifies the subscription type again, with the same categories as the header switch: 2
        // and 1 show the info box with their own texts, and anything else hides it.
        when (FlagUtils.classify(AppServices.getMigrationManager().getSubscriptionType())) {
            2 -> {
                binding?.subscriberInfoBox?.visibility = View.VISIBLE
                binding?.aboutSubscriptionText?.text = getString(R.string.about_your_subscription)
                binding?.aboutSubscriptionTextOne?.text = HtmlCompat.fromHtml(getString(R.string.migration_about_text_one,
                    migrationHelper.getAppName(context)), FROM_HTML_MODE_COMPACT);
                binding?.aboutSubscriptionTextTwo?.text = HtmlCompat.fromHtml(getString(R.string.migration_about_text_two), FROM_HTML_MODE_COMPACT)
                binding?.aboutSubscriptionTextThree?.text= HtmlCompat.fromHtml(getString(R.string.migration_about_text_three,
                    migrationHelper.getAppName(context)),
                    FROM_HTML_MODE_COMPACT);
                binding?.migrationStepOneText?.text = HtmlCompat.fromHtml(getString(R.string.migration_step_one,
                    context?.getString(R.string.app_name)),
                    FROM_HTML_MODE_COMPACT)
                // The subscription branch sets step four as plain text, while the lifetime branch
                // parses its step four string as HTML.
                binding?.migrationStepFourText?.text = getString(R.string.migration_step_four_sub)
            }
            1 -> {
                binding?.subscriberInfoBox?.visibility = View.VISIBLE
                binding?.aboutSubscriptionText?.text = getString(R.string.about_your_lifetime_subscription)
                binding?.aboutSubscriptionTextOne?.text = HtmlCompat.fromHtml(getString(R.string.migration_about_text_lifetime_one), FROM_HTML_MODE_COMPACT)
                binding?.aboutSubscriptionTextTwo?.text = HtmlCompat.fromHtml(getString(R.string.migration_about_text_lifetime_two), FROM_HTML_MODE_COMPACT)
                binding?.aboutSubscriptionTextThree?.text = HtmlCompat.fromHtml(getString(R.string.migration_about_text_lifetime_three), FROM_HTML_MODE_COMPACT)
                binding?.migrationStepOneText?.text = HtmlCompat.fromHtml(getString(R.string.migration_step_one,
                    context?.getString(R.string.app_name)),
                    FROM_HTML_MODE_COMPACT)
                binding?.migrationStepFourText?.text = HtmlCompat.fromHtml(getString(R.string.migration_step_four_lifetime), FROM_HTML_MODE_COMPACT)
            }
            else -> {
                binding?.subscriberInfoBox?.visibility = View.GONE
            }
        }

        // Toggle index 0 expands or collapses the about-subscription panel header, and index 1 the
        // move panel header.
        binding?.aboutSubscriptionHeader?.setOnClickListener(
            ExpandToggleListener(this, transition, 0))

        binding?.moveToMelvovioHeader?.setOnClickListener(
            ExpandToggleListener(this, transition, 1))

        // Long click on the Melvovio logo
        binding?.melvovioLogo?.setOnLongClickListener(
            HiddenSectionLongClickListener(this, 1)
        )

        // Phase 5: no reminder, phase five texts and promo header
        if (AppServices.getMigrationManager().getPhase() == MigrationPhase.PHASE_5) {
            // Phase 5 hides the remind-later button, so the upgrade and manage buttons are the
            // only actions left.
            binding?.remindLater?.visibility = View.GONE
            binding?.replacementTextOne?.text = HtmlCompat.fromHtml(getString(R.string.migration_text_one_phase_five,
                context?.getString(R.string.app_name)),
                FROM_HTML_MODE_COMPACT);
            binding?.replacementTextTwo?.text = getString(R.string.migration_text_two_phase_five)
            binding?.replacementTextThree?.text = getString(R.string.migration_text_three_phase_five)
            // The promo header and promo text are mutually exclusive: phase 5 shows the header,
            // every other phase shows the text.
            binding?.melvovioPromoHeaderText?.visibility = View.VISIBLE
            binding?.melvovioPromoText?.visibility = View.GONE
        } else {
            binding?.melvovioPromoHeaderText?.visibility = View.GONE
            binding?.melvovioPromoText?.visibility = View.VISIBLE
        }

        // This test compares the raw subscription type with 3, not the classified category used
        // above.
        if (AppServices.getMigrationManager().getSubscriptionType() == 3
            && AppServices.getMigrationManager().getPhase() == MigrationPhase.PHASE_5) {
            binding?.manageSub?.visibility = View.VISIBLE
        } else {
            binding?.manageSub?.visibility = View.GONE
        }

        // The listener is attached even when the button is gone, so it only fires in the type 3,
        // phase 5 case where the button is visible.
        binding?.manageSub?.setOnClickListener(DispatchingClickListener(5, bundle, this))

        val blogPostUrl = RemoteConfigManager.getInstance().getString("melvovio_migration_blog_url");
        // An empty remote-config value hides the blog link, and its click listener is attached
        // only when a URL is present.
        if (blogPostUrl.isNotEmpty()) {
            binding?.blogPostText?.setOnClickListener(DispatchingClickListener(6, this, blogPostUrl))
            binding?.blogPostText?.visibility = View.VISIBLE
        } else {
            binding?.blogPostText?.visibility = View.GONE
        }
    }
}
