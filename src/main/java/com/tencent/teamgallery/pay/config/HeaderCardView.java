/*
 * Card view that shows a product's header images and the current team's name, id and membership
 * expiry. The constructor inflates the layout and adds it as the only child. Later, onInfoReady,
 * called through ProductCallback, swaps the images and fills the text from the team found by
 * VipCenterLauncher.lastTeamId.
 */
package com.tencent.teamgallery.pay.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.teamgallery.pay.R;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;

import app.pay.VipCenterLauncher;
import service.ServiceLocator;
import service.team.TeamManager;
import app.vip.privilege.product.ProductCallback;
import app.vip.privilege.product.ProductSelectState;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HeaderCardView extends FrameLayout implements ProductCallback {
  /**
   * Root of the inflated layout; every child lookup in onInfoReady goes through it.
   */
  public View container;

  public HeaderCardView(Context context) {
    this(context, null, 0);
  }

  public HeaderCardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Errors and loaded bitmaps are ignored, so the card keeps whatever it last displayed.
   */
  @Override
  public void onError(String error) {
  }

  @Override
  public void onImageLoaded(Bitmap bitmap) {
  }

  @Override
  public void onInfoReady(ProductSelectState selectState) {
    if (selectState == null) {
      return;
    }
    // Resource ids are applied only when positive, so a zero id leaves the layout's own image in
    // place.
    if (selectState.product.textColorResId > 0) {
      ((ImageView)container.findViewById(R.id.headerCardBg)).setImageDrawable(getResources().getDrawable(selectState.product.textColorResId));
    }
    if (selectState.product.backgroundResId > 0) {
      ((ImageView)container.findViewById(R.id.headerCardTitle)).setImageDrawable(getResources().getDrawable(selectState.product.backgroundResId));
    }
    // If no team matches lastTeamId, the text views are left unchanged, even though the images
    // above may already have been replaced.
    TeamInfoBean teamInfoBean = ServiceLocator.getBlock(TeamManager.class).findTeam(VipCenterLauncher.lastTeamId);
    if (teamInfoBean != null) {
      String vipInfo;
      String expireTime = "";
      // expiretimestamp is in seconds; a zero or past expiry means no active membership
      if (teamInfoBean.expiretimestamp * 1000L != 0L && teamInfoBean.expiretimestamp * 1000L >= System.currentTimeMillis()) {
        // Multiplying by 1000L does the arithmetic in long, and the milliseconds feed Date;
        // SimpleDateFormat uses the default locale and time zone, so the shown day can differ
        // across devices for the same stamp.
        long timeMillis = teamInfoBean.expiretimestamp * 1000L;
        expireTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeMillis));
        vipInfo = expireTime;
      } else {
        // Fixed label shown when the expiry is zero or already past.
        vipInfo = "未开通";
      }
      TextView vipInfoView = (TextView)container.findViewById(R.id.headerCardVipInfo);
      vipInfoView.setText(vipInfo);
      TextView tv = (TextView)container.findViewById(R.id.headerTeamName);
      tv.setText(teamInfoBean.teamName);
      tv.setTypeface(Typeface.DEFAULT_BOLD);
      TextView teamIdView = (TextView)container.findViewById(R.id.headerTeamId);
      teamIdView.setText(teamInfoBean.teamId);
      teamIdView.setTypeface(Typeface.DEFAULT_BOLD);
    }
  }

  public HeaderCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    // Inflating with a null root drops the layout_ attributes of the XML root, so addView gives
    // the child FrameLayout's default match-parent params.
    View v = LayoutInflater.from(context).inflate(R.layout.pay_view_header_card, null);
    container = v;
    this.addView(container);
  }
}
