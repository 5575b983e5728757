/*
 * Builds a vertically scrolling VIP page: a background image, a scroll view holding either one
 * header card or a two-page card pager, a product selection view, and a bottom buy bar overlaid at
 * the foot. bindProduct fills this tree from a CardItem, and the selected card's
 * ProductSelectState supplies the ProductPageView, DisplayOption and product-list visibility;
 * pager page changes repeat that choice. onTabScrolled shows the bottom bar only while an anchor
 * view is out of sight, reporting once per appearance. Lifecycle callbacks go to a
 * LifeCycleManager that the product view joins only while shown, and the bar animations start once
 * compositions exist or later through ComposeTask.
 */
package app.vip.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import animation.composition.AnimationComposition;
import app.crash.CommonUtils;
import app.common.DisplayUtils;
import service.ServiceLocator;
import sdk.common.adapt.service.CouponService;
import app.coupon.CouponManager;
import app.vip.model.SdkUtils;
import app.vipcenter.product.ProductPageView;
import app.vipcenter.lifecycle.LifeCycleManager;
import app.vip.privilege.product.DisplayOption;
import app.vip.privilege.product.ProductCallback;
import app.vip.privilege.product.ProductSelectState;
import app.vip.privilege.product.ProductViewRefreshTask;
import app.vipcenter.util.MainThread;
import app.ui.vipcenter.adapter.CardItem;

import com.tencent.ep.vip.R;
import com.tencent.ep.vipui.api.lifecycle.ILifeCycle;
import com.tencent.ep.vipui.api.page.VIPCenterPage;
import com.tencent.ep.vipui.api.view.ProductSelectView;
import com.tencent.ep.vipui.impl.vipcenterpage.CardPagerAdapter;
import com.tencent.ep.vipui.impl.vipcenterpage.HeaderCardView2;

import java.util.ArrayList;
import java.util.List;

import uilib.doraemon.DoraemonAnimationView;

public class VipCenterView extends RelativeLayout implements ILifeCycle, VIPCenterPage.OnTabScrollListener {
    /**
     * Set after the bar's appearance is reported; cleared when the bar hides or the pager page
     * changes, so each new appearance reports again.
     */
    public boolean bottomBarReported = false;
    /**
     * Bit flags read by bindProduct: the second card is preselected only when both 2 and 16 are
     * set, e.g. 18 qualifies, while the default 6 gives (6 >> 3) & 2 = 0 and keeps the first card.
     */
    public int showMode = 6;
    /**
     * Button-background animation data; stays null until loaded, then ComposeTask applies it to
     * buttonAnimationView.
     */
    public AnimationComposition buttonComposition;
    public AnimationComposition gjxComposition;
    public Activity activity;
    /**
     * Either from the provider's view factory or a default HeaderCardView2; it is cast to View
     * whenever it is laid out or shown.
     */
    public ProductCallback headerCard;
    public ListeningScrollView scrollView;
    public ViewPager viewPager;
    public View headerBackground;
    public ProductSelectView productSelectView;
    public View previousArea;
    public View nextArea;
    public LinearLayout contentLayout;
    public ImageView backgroundImage;
    public View bottomBar;
    public View buyButton;
    public TextView openText;
    public DoraemonAnimationView gjxAnimationView;
    public DoraemonAnimationView buttonAnimationView;
    public LifeCycleManager lifeCycleManager;
    public CardPagerAdapter cardAdapter;
    public CardItem cardInfo;
    /**
     * Primary then secondary card state when a secondary card exists, otherwise null; the pager
     * adapter is given this same list.
     */
    public List<ProductSelectState> cardStates;
    public DisplayOption payShowConfig;
    public VIPCenterPage.OnTabScrollListener scrollListener;
    public ProductPageView productPage;
    /**
     * State of the card now shown; its payOrder, pageState and helpClickListener drive the product
     * list and the buy button.
     */
    public ProductSelectState currentState;
    /**
     * Last index reported by onPageSelected, 0 until then; bindProduct reads it to pick
     * currentState.
     */
    public int currentPage = 0;
    /**
     * When true, the product list stays visible even for states that would otherwise hide it.
     */
    public boolean alwaysShowProducts;
    /**
     * Set when playBottomAnimation runs before either composition exists; ComposeTask checks it to
     * run the animation again.
     */
    public boolean pendingAnimation = false;
    public boolean animationStarted = false;

    /**
     * Each constructor ends in init, so the full view tree exists before any other method is
     * called.
     */
    public VipCenterView(Activity activity) {
        super(activity);
        init(activity);
    }

    /**
     * Once a composition exists, shows both animation views, clips the button animation to a
     * rounded rectangle of 2 dp radius, raises the buy button to 61 dp, hides the logo and adjusts
     * padding, then starts playback 500 ms later on the main handler.
     */
    private void playBottomAnimation() {
        // compositions not loaded yet; played once they arrive
        if (this.gjxComposition == null && this.buttonComposition == null) {
            this.pendingAnimation = true;
            return;
        }
        this.gjxAnimationView.setVisibility(0);
        this.buttonAnimationView.setVisibility(0);
        this.buttonAnimationView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), CommonUtils.dpToPx(VipCenterView.this.activity, 2.0F));
            }
        });
        this.buttonAnimationView.setClipToOutline(true);
        ((RelativeLayout.LayoutParams) this.buyButton.getLayoutParams()).height = SdkUtils.dpToPx(this.activity, 61.0F);
        this.bottomBar.findViewById(R.id.app_vip_logo).setVisibility(8);
        this.bottomBar.findViewById(R.id.btn_content).setPadding(0, SdkUtils.dpToPx(this.activity, 11.0F), 0, 0);
        this.bottomBar.findViewById(R.id.btn_container).setPadding(0, 0, 0, CommonUtils.dpToPx(this.activity, 11.0F));
        // Each view plays only if its own composition is set, since just one of the two may have
        // loaded.
        Runnable startAnimation = new Runnable() {
            @Override
            public void run() {
                if (VipCenterView.this.gjxComposition != null) {
                    VipCenterView.this.gjxAnimationView.playAnimation();
                }
                if (VipCenterView.this.buttonComposition != null) {
                    VipCenterView.this.buttonAnimationView.playAnimation();
                }
                VipCenterView.this.animationStarted = true;
            }
        };
        MainThread.mainHandler.postDelayed(startAnimation, 500L);
    }

    /**
     * Static entry point that lets ComposeTask reach the private playBottomAnimation.
     */
    public static void runBottomAnimation(VipCenterView view) {
        view.playBottomAnimation();
    }

    /**
     * Creates every child view and listener; bindProduct and onTabScrolled depend on the fields
     * assigned here.
     */
    public final void init(Activity activity) {
        this.activity = activity;
        this.lifeCycleManager = new LifeCycleManager();
        setBackgroundColor(Color.parseColor("#fafafa"));
        ImageView imageView = new ImageView(this.activity);
        this.backgroundImage = imageView;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.backgroundImage.setAdjustViewBounds(true);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        addView(this.backgroundImage, new RelativeLayout.LayoutParams(-1, -2));
        ListeningScrollView listeningScrollView = new ListeningScrollView(this.activity);
        this.scrollView = listeningScrollView;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // Scroll view starts 56 dp down; bindProduct later adds the card's level to this margin.
        layoutParams.topMargin = CommonUtils.dpToPx(this.activity, 56.0f);
        addView(listeningScrollView, layoutParams);
        // Scroll events reach onTabScrolled, which toggles the bottom bar.
        this.scrollView.setOnScrollListener(this);
        this.scrollView.setVerticalFadingEdgeEnabled(false);
        // 2 is OVER_SCROLL_NEVER.
        this.scrollView.setOverScrollMode(2);
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(1);
        // Leaves 75.2 dp of space below the content, where the bottom-aligned bar overlays this
        // layout.
        linearLayout.setPadding(0, 0, 0, CommonUtils.dpToPx(this.activity, 75.2f));
        this.scrollView.addView(linearLayout, new RelativeLayout.LayoutParams(-1, -2));
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        linearLayout.addView(relativeLayout);
        View view = new View(this.activity);
        this.headerBackground = view;
        view.setBackgroundColor(Color.parseColor("#fafafa"));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, CommonUtils.dpToPx(this.activity, 25.0f));
        // 12 is ALIGN_PARENT_BOTTOM, pinning the 25 dp strip to the bottom of the header area.
        layoutParams2.addRule(12);
        relativeLayout.addView(this.headerBackground, layoutParams2);
        CouponManager couponManager = CouponManager.Holder.instance;
        // When there is no factory, or it returns null, the default HeaderCardView2 below is used.
        if (couponManager.provider.getProductViewFactory() != null) {
            this.headerCard = couponManager.provider.getProductViewFactory().createHeaderView(this.activity);
        }
        if (this.headerCard == null) {
            this.headerCard = new HeaderCardView2(this.activity);
            int dpToPx = CommonUtils.dpToPx(this.activity, 6.0f);
            int b2 = DisplayUtils.getScreenWidth() - (dpToPx * 2);
            // Width is the screen minus 6 dp per side and height keeps a 160:348 ratio; e.g. a
            // 1080 px screen at density 3 gives 1080 − 36 = 1044 wide and 1044 × 160 / 348 = 480
            // high.
            int i2 = (b2 * 160) / 348;
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(b2, i2);
            layoutParams3.rightMargin = dpToPx;
            layoutParams3.leftMargin = dpToPx;
            relativeLayout.addView((View) this.headerCard, layoutParams3);
        } else {
            relativeLayout.addView((View) (this.headerCard));
        }
        // Clipping is off on both the container and the pager so card content may draw beyond the
        // pager's narrower bounds.
        relativeLayout.setClipChildren(false);
        ViewPager viewPager = new ViewPager(this.activity);
        this.viewPager = viewPager;
        viewPager.setClipChildren(false);
        // With at most two cards, a limit of 3 keeps every page alive.
        this.viewPager.setOffscreenPageLimit(3);
        this.cardAdapter = new CardPagerAdapter(this.activity);
        this.viewPager.setAdapter(this.cardAdapter);
        // Hidden until bindProduct finds a secondary card.
        this.viewPager.setVisibility(8);
        int dpToPx2 = CommonUtils.dpToPx(this.activity, 32.5f);
        int b3 = DisplayUtils.getScreenWidth() - (dpToPx2 * 2);
        // Pager width is the screen minus 32.5 dp per side, height in a 473:960 ratio; e.g. 1080
        // px at density 2 gives 1080 − 130 = 950 wide and 950 × 473 / 960 = 468 high in integer
        // math.
        int i3 = (b3 * 473) / 960;
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(b3, i3);
        // 14 is CENTER_HORIZONTAL.
        layoutParams4.addRule(14);
        relativeLayout.addView(this.viewPager, layoutParams4);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps currentState, productPage and the display option in step with the selected
                // card; without a secondary card only the report flag is reset.
                VipCenterView.this.currentPage = i;
                if (VipCenterView.this.cardInfo.secondaryCard != null) {
                    VipCenterView vipCenterView = VipCenterView.this;
                    vipCenterView.currentState = vipCenterView.cardStates.get(i);
                    // The list hides for a tabIndex 1 state with showBadge or a tabIndex 3 state
                    // with isPaying, unless alwaysShowProducts is set, and hiding also removes it
                    // from lifecycle dispatch.
                    if (((VipCenterView.this.currentState.showBadge && VipCenterView.this.currentState.tabIndex == 1) || (VipCenterView.this.currentState.isPaying && VipCenterView.this.currentState.tabIndex == 3))
                            && !VipCenterView.this.alwaysShowProducts) {
                        VipCenterView.this.productSelectView.setVisibility(8);
                        VipCenterView.this.lifeCycleManager.unregister(VipCenterView.this.productSelectView);
                    } else {
                        VipCenterView.this.productSelectView.setVisibility(0);
                        // Registering only when absent keeps the manager from holding the view
                        // twice.
                        if (!VipCenterView.this.lifeCycleManager.contains(VipCenterView.this.productSelectView)) {
                            VipCenterView.this.lifeCycleManager.register(VipCenterView.this.productSelectView);
                        }
                    }
                    VipCenterView.this.productPage = VipCenterView.this.currentState.payOrder;
                    VipCenterView.this.productSelectView.setPayListener(VipCenterView.this.productPage);
                    VipCenterView vipCenterView2 = VipCenterView.this;
                    DisplayOption displayOption = VipCenterView.this.currentState.pageState;
                    // A page without its own option keeps the current payShowConfig.
                    if (displayOption == null) {
                        displayOption = VipCenterView.this.payShowConfig;
                    }
                    vipCenterView2.setPayShowConfig(displayOption);
                    // Queues a refresh of the product view under the loadingData task name.
                    ServiceLocator.get(CouponService.class).addTask(new ProductViewRefreshTask(VipCenterView.this.productSelectView), "loadingData");
                }
                // A page change re-arms the bottom bar report for the next appearance.
                VipCenterView.this.bottomBarReported = false;
            }
        });
        this.previousArea = new View(this.activity);
        this.previousArea.setVisibility(8);
        // Tap zones as wide as the pager's side margin and as tall as the pager, pinned left (rule
        // 9) and right (rule 11).
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(dpToPx2, i3);
        layoutParams5.addRule(9);
        relativeLayout.addView(this.previousArea, layoutParams5);
        this.previousArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Ignored while the pager is hidden, which is the single-card case; page 0 has no
                // earlier page.
                if (VipCenterView.this.viewPager.getVisibility() != 0) {
                    return;
                }
                if (VipCenterView.this.viewPager.getCurrentItem() != 0) {
                    VipCenterView.this.viewPager.setCurrentItem(VipCenterView.this.viewPager.getCurrentItem() - 1);
                }
            }
        });
        this.nextArea = new View(this.activity);
        this.nextArea.setVisibility(8);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(dpToPx2, i3);
        layoutParams6.addRule(11);
        relativeLayout.addView(this.nextArea, layoutParams6);
        this.nextArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Ignored while the pager is hidden; the last-page check compares against the
                // pager's child view count.
                if (VipCenterView.this.viewPager.getVisibility() != 0) {
                    return;
                }
                if (VipCenterView.this.viewPager.getCurrentItem() != VipCenterView.this.viewPager.getChildCount() - 1) {
                    VipCenterView.this.viewPager.setCurrentItem(VipCenterView.this.viewPager.getCurrentItem() + 1);
                }
            }
        });
        this.contentLayout = new LinearLayout(this.activity);
        this.contentLayout.setBackgroundColor(Color.parseColor("#fafafa"));
        this.contentLayout.setOrientation(1);
        this.contentLayout.setPadding(0, 0, 0, 0);
        linearLayout.addView(this.contentLayout, new RelativeLayout.LayoutParams(-1, -2));
        // Created hidden; bindProduct decides whether it shows and joins the lifecycle manager.
        this.productSelectView = new ProductSelectView(activity);
        this.productSelectView.setVisibility(8);
        // The bottom bar is inflated with the coupon manager's context when one is set, else with
        // the activity.
        Context context = couponManager.context;
        if (context == null) {
            context = activity;
        }
        this.bottomBar = LayoutInflater.from(context).inflate(R.layout.epvip_vip_center_page_bottom, null);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams7.addRule(12);
        // Bottom-aligned over the scroll view and hidden until onTabScrolled finds its anchor out
        // of sight.
        addView(this.bottomBar, layoutParams7);
        this.bottomBar.setVisibility(8);
        this.buyButton = this.bottomBar.findViewById(R.id.bottom_buy);
        this.openText = (TextView) this.bottomBar.findViewById(R.id.product_open);
        this.buttonAnimationView = (DoraemonAnimationView) this.bottomBar.findViewById(R.id.btn_bg);
        this.gjxAnimationView = (DoraemonAnimationView) this.bottomBar.findViewById(R.id.gjx);
    }

    /**
     * Fills the page from a CardItem; a null item leaves every view and field unchanged.
     */
    public void bindProduct(CardItem cardItem, boolean z2) {
        if (cardItem != null) {
            this.cardInfo = cardItem;
            // A positive kind is used as a drawable resource id for the background.
            if (cardItem.kind > 0) {
                this.backgroundImage.setImageDrawable(CouponManager.Holder.instance.context.getResources().getDrawable(cardItem.kind));
            }
            this.headerBackground.setVisibility(0);
            if (!TextUtils.isEmpty(null)) {
                setBackgroundColor(Color.parseColor(null));
                this.headerBackground.setBackgroundColor(Color.parseColor(null));
                this.contentLayout.setBackgroundColor(Color.parseColor(null));
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.scrollView.getLayoutParams();
            // level is added in pixels to the 56 dp base, e.g. level 20 at density 3 gives 168 +
            // 20 = 188 px.
            layoutParams.topMargin = CommonUtils.dpToPx(this.activity, 56.0f) + cardItem.level;
            this.scrollView.setLayoutParams(layoutParams);
            // With a secondary card the pager replaces the header card and both tap zones appear.
            if (cardItem.secondaryCard != null) {
                this.viewPager.setVisibility(0);
                ((View) this.headerCard).setVisibility(8);
                this.nextArea.setVisibility(0);
                this.previousArea.setVisibility(0);
                ArrayList<ProductSelectState> arrayList = new ArrayList<>();
                this.cardStates = arrayList;
                arrayList.add(cardItem.primaryCard);
                this.cardStates.add(cardItem.secondaryCard);
                CardPagerAdapter cardPagerAdapter = this.cardAdapter;
                // The adapter shares this list and drops its cached card views before refreshing,
                // so views built for an earlier item are not kept.
                cardPagerAdapter.items = this.cardStates;
                cardPagerAdapter.cardViews.clear();
                cardPagerAdapter.notifyDataSetChanged();
                int i2 = this.showMode;
                // Preselects the second card only when showMode has both 2 and 16 set.
                if (((i2 >> 3) & 2) > 0 && (i2 & 2) > 0) {
                    this.viewPager.setCurrentItem(1);
                }
                // currentPage is the last index reported by the pager listener, 0 before any
                // report.
                this.currentState = this.cardStates.get(this.currentPage);
            } else {
                this.viewPager.setVisibility(8);
                this.nextArea.setVisibility(8);
                this.previousArea.setVisibility(8);
                this.cardStates = null;
                ((View) this.headerCard).setVisibility(0);
                // The single header card receives the primary state directly.
                this.headerCard.onInfoReady(cardItem.primaryCard);
                this.currentState = cardItem.primaryCard;
            }
            // Both branches converge here: the chosen state's page, listener target and display
            // option are applied.
            ProductPageView productPageView2 = this.currentState.payOrder;
            this.productPage = productPageView2;
            this.productSelectView.setPayListener(productPageView2);
            setPayShowConfig(this.currentState.pageState);
            // Same hide rule as onPageSelected, plus hiding when the primary card is VIP and the
            // item is selected; alwaysShowProducts overrides all of these.
            if (((this.currentState.showBadge && this.currentState.tabIndex == 1) || (this.currentState.isPaying && this.currentState.tabIndex == 3) || (cardItem.primaryCard.isVip && cardItem.selected))
                    && !this.alwaysShowProducts) {
                this.productSelectView.setVisibility(8);
                this.lifeCycleManager.unregister(this.productSelectView);
            } else {
                this.productSelectView.setVisibility(0);
                if (!this.lifeCycleManager.contains(this.productSelectView)) {
                    this.lifeCycleManager.register(this.productSelectView);
                    // Only a newly registered view is resumed here, so one already in the manager
                    // is not resumed again.
                    this.productSelectView.onResume(false);
                }
            }
            // A nonzero count is used as the drawable id for the bar's logo.
            if (cardItem.primaryCard.count != 0) {
                ((ImageView) this.bottomBar.findViewById(R.id.app_vip_logo)).setImageDrawable(CouponManager.Holder.instance.context.getResources().getDrawable(cardItem.primaryCard.count));
            }
            this.buyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // currentState and productPage are read at click time and follow later page
                    // changes, while cardItem is the one captured at binding. Selected index 1, 2
                    // or 3 each records its own event with the subtitle and page tag; other
                    // indices record nothing.
                    VipCenterView.this.currentState.helpClickListener.onClick(view);
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(VipCenterView.this.productPage.getSubtitle());
                    arrayList.add(VIPCenterPage.TAG);
                    if (VipCenterView.this.productPage.getSelectedIndex() == 2) {
                        SdkUtils.updatePlatformCache(276297, arrayList);
                    } else if (VipCenterView.this.productPage.getSelectedIndex() == 1) {
                        // For index 1 the id depends on whether the primary card counts as
                        // renewing: badge without selection, VIP with selection, or a positive
                        // startTime.
                        if ((cardItem.primaryCard.showBadge && !cardItem.selected) || (cardItem.primaryCard.isVip && cardItem.selected) || VipCenterView.this.cardInfo.primaryCard.startTime > 0) {
                            SdkUtils.updatePlatformCache(275553, arrayList);
                        } else {
                            SdkUtils.updatePlatformCache(275555, arrayList);
                        }
                        SdkUtils.clearPlatformCache(84709);
                    } else if (VipCenterView.this.productPage.getSelectedIndex() == 3) {
                        SdkUtils.clearPlatformCache(84696);
                    }
                }
            });
            // The same renewing test chooses between the two button labels.
            if ((cardItem.primaryCard.showBadge && !cardItem.selected) || (cardItem.primaryCard.isVip && cardItem.selected) || cardItem.primaryCard.startTime > 0) {
                this.openText.setText("点我立即续费");
            } else {
                this.openText.setText("点我立即开通");
            }
        }
    }

    @Override
    public void doResumeRunnable() {
        // Every lifecycle callback below forwards to lifeCycleManager, reaching whichever views
        // are registered, such as the product list while shown.
        this.lifeCycleManager.postResume();
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        this.lifeCycleManager.dispatchActivityResult(i2, i3, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        this.lifeCycleManager.dispatchCreate(bundle);
    }

    @Override
    public void onDestroy() {
        this.lifeCycleManager.dispatchDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.lifeCycleManager.dispatchNewIntent(intent);
    }

    @Override
    public void onPause() {
        this.lifeCycleManager.dispatchPause();
    }

    @Override
    public void onResume(boolean z2) {
        this.lifeCycleManager.dispatchResume();
    }

    @Override
    public void onStart() {
        this.lifeCycleManager.dispatchStart();
    }

    @Override
    public void onStop() {
        this.lifeCycleManager.dispatchStop();
    }

    @Override // com.tencent.ep.vipui.api.page.VIPCenterPage.OnTabScrollListener
    public void onTabScrolled(int i2) {
        VIPCenterPage.OnTabScrollListener onTabScrollListener = this.scrollListener;
        if (onTabScrollListener != null) {
            onTabScrollListener.onTabScrolled(i2);
        }
        // Nothing beyond forwarding happens until bindProduct has set an item with a primary
        // state.
        CardItem cardItem = this.cardInfo;
        if (cardItem != null && cardItem.primaryCard != null) {
            View view = ((View) this.headerCard);
            // Two cards: the anchor is the product list when the current pager item's state shows
            // it (tabIndex 1 without badge or tabIndex 3 not paying), otherwise the pager itself.
            if (this.cardInfo.secondaryCard != null) {
                if (this.cardStates.get(this.viewPager.getCurrentItem()).tabIndex == 1 && !this.cardStates.get(this.viewPager.getCurrentItem()).showBadge) {
                    view = this.productSelectView;
                } else if (this.cardStates.get(this.viewPager.getCurrentItem()).tabIndex == 3 && !this.cardStates.get(this.viewPager.getCurrentItem()).isPaying) {
                    view = this.productSelectView;
                } else {
                    view = this.viewPager;
                }
            } else if (((!this.cardInfo.primaryCard.showBadge || this.cardInfo.selected) && (!this.cardInfo.primaryCard.isVip || !this.cardInfo.selected)) || this.alwaysShowProducts) {
                view = this.productSelectView;
            }
            // Anchor on screen: the bar hides and the flag resets so its next appearance reports
            // again.
            if (VisibilityChecker.isVisible(view, this.scrollView)) {
                this.bottomBar.setVisibility(8);
                this.bottomBarReported = false;
                return;
            }
            this.bottomBar.setVisibility(0);
            // Reports once per appearance, splitting event ids by selected index in the same way
            // as the buy button click.
            if (!this.bottomBarReported) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(this.productPage.getSubtitle());
                arrayList.add(VIPCenterPage.TAG);
                if (this.productPage.getSelectedIndex() == 2) {
                    SdkUtils.updatePlatformCache(276295, arrayList);
                } else if (this.productPage.getSelectedIndex() == 1) {
                    // Index 1 uses one id for the non-renewing case and the other when the card
                    // counts as renewing.
                    if ((!this.cardInfo.primaryCard.showBadge || this.cardInfo.selected) && ((!this.cardInfo.primaryCard.isVip || !this.cardInfo.selected) && this.cardInfo.primaryCard.startTime <= 0)) {
                        SdkUtils.updatePlatformCache(275554, arrayList);
                    } else {
                        SdkUtils.updatePlatformCache(275552, arrayList);
                    }
                    SdkUtils.clearPlatformCache(84708);
                } else if (this.productPage.getSelectedIndex() == 3) {
                    SdkUtils.clearPlatformCache(84695);
                }
                this.bottomBarReported = true;
            }
        }
    }

    /**
     * Sends the bitmap to the header card and to each cached pager card view, and stores it on the
     * adapter as avatar.
     */
    public void setHeaderBitmap(Bitmap bitmap) {
        this.headerCard.onImageLoaded(bitmap);
        if (this.cardAdapter != null) {
            CardPagerAdapter cardPagerAdapter = this.cardAdapter;
            cardPagerAdapter.avatar = bitmap;
            for (ProductCallback productCallback : cardPagerAdapter.cardViews) {
                productCallback.onImageLoaded(bitmap);
            }
        }
    }

    /**
     * Same fan-out as setHeaderBitmap for a title string, delivered through onError and stored as
     * the adapter's nickname.
     */
    public void setHeaderTitle(String str) {
        this.headerCard.onError(str);
        if (this.cardAdapter != null) {
            CardPagerAdapter cardPagerAdapter = this.cardAdapter;
            cardPagerAdapter.nickname = str;
            for (ProductCallback productCallback : cardPagerAdapter.cardViews) {
                productCallback.onError(str);
            }
        }
    }

    public void setOnScrollListener(VIPCenterPage.OnTabScrollListener onTabScrollListener) {
        this.scrollListener = onTabScrollListener;
    }

    public void setPayShowConfig(DisplayOption aVar) {
        // onPageSelected may pass back the value already stored here as its fallback, which just
        // reapplies it to the product list.
        this.payShowConfig = aVar;
        this.productSelectView.setShowConfig(aVar);
        if (this.payShowConfig != null) {
            if (!TextUtils.isEmpty(null)) {
                this.openText.setTextColor(Color.parseColor(null));
            }
        }
    }

    public void setShowMode(int i2) {
        // Takes effect at the next bindProduct, which reads the bits.
        this.showMode = i2;
    }

    public VipCenterView(Activity activity, AttributeSet attributeSet) {
        super(activity, attributeSet);
        init(activity);
    }

    public VipCenterView(Activity activity, AttributeSet attributeSet, int i2) {
        super(activity, attributeSet, i2);
        init(activity);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener jVar) {
        // Extra listeners run alongside the internal one added in init, which updates
        // currentState.
        this.viewPager.addOnPageChangeListener(jVar);
    }
}
