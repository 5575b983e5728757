package app.vip.pay;

import android.text.TextUtils;

import app.coupon.model.CouponBatchInfo;
import app.coupon.model.CouponCardInfo;
import app.coupon.model.CouponHandler;
import app.coupon.model.CouponInfo;
import app.coupon.model.CouponList;
import app.coupon.model.CouponListener;
import app.coupon.model.ShowCoupon;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handlers for welfare responses. Each one receives the network retCode as requestId, and 0 is the
 * only value treated as success.
 */
public class WelfareUtils {
    public static final class WelfareCallbackHandler implements ResponseDispatch.ResponseHandler {
        /**
         * Set this before a response arrives, because both branches of onResponse call it.
         */
        public CouponHandler listener;
        @Override
        public void onResponse(int requestId, JceStruct jceStruct) {
            // Only the success branch casts and reads the body. On any other code the body is
            // ignored.
            if (requestId == 0) {
                //success
                WelfareActivityCallbackResponse response = (WelfareActivityCallbackResponse) jceStruct;
                listener.onHandled(response.code);
            } else {
                // Every non-zero code is reported as -1001, so the listener cannot tell failures
                // apart.
                listener.onHandled(-1001);
            }
            // always ends in a NullPointerException
            throw null;
        }
    }

    /**
     * Maps each PrivilegeDetail of a privilege list response into a ShowCoupon.
     */
    public static final class WelfareDetailResponseHandler implements ResponseDispatch.ResponseHandler {
        @Override
        public void onResponse(int requestId, JceStruct jceStruct) {
            if (requestId == 0) {
                //success
                PrivilegeListResponse response = (PrivilegeListResponse) jceStruct;
                switch (response.type) {
                    // Types 0 and -1004 go through the same mapping.
                    case 0:
                    case -1004:
                        List<ShowCoupon> coupons = new ArrayList<>();
                        for (PrivilegeDetail item : response.items) {
                            ShowCoupon c = new ShowCoupon();
                            c.setCouponId(item.resultCode);
                            c.setTitle(item.message);
                            c.setSceneId(item.pageIndex);
                            c.setCategory(item.totalCount);
                            c.setCouponCode(item.title);
                            c.setSubTitle(item.subtitle);
                            // Long.parseLong throws NumberFormatException on null, empty or
                            // non-numeric text. The icon, jumpUrl, couponLink, detailUrl and extra
                            // fields must hold decimal numbers.
                            c.setCreateTime(Long.parseLong(item.icon));
                            c.setUpdateTime(Long.parseLong(item.jumpUrl));
                            c.setValidTime(Long.parseLong(item.couponLink));
                            c.setExpireTime(Long.parseLong(item.detailUrl));
                            c.setThreshold(item.level);
                            c.setAmountType(item.type);
                            c.setPlatforms(item.status);
                            c.setDoc1(item.openId);
                            c.setDoc2(item.nickname);
                            c.setDoc3(item.avatar);
                            c.setPic1(item.token);
                            c.setPic2(item.appId);
                            c.setPic3(item.packageName);
                            c.setAwardTime(Long.parseLong(item.extra));
                            // Wire values are in hundredths and become doubles, for example 850
                            // becomes 8.5.
                            c.setCouponRate(item.flags / 100.0);
                            c.setAmount(item.rank / 100.0);
                            c.setValidDateType(item.version);
                            c.setValidDays(item.flag);
                            c.setDoc4(item.tip);
                            c.setDetailDoc1(item.footer);
                            c.setDetailDoc2(item.footnote);
                            coupons.add(c);
                        }
                        // always ends in a NullPointerException
                        throw null;
                    default:
                        throw null;
                }
            } else {
                //fail
                throw null;
            }
        }
    }


    /**
     * Turns a privilege detail response into a CouponList and always hands it to the presenter on
     * success.
     */
    public static final class WelfareTaskResponseHandler implements ResponseDispatch.ResponseHandler {
        public final CouponListener presenter;

        public WelfareTaskResponseHandler(CouponListener presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onResponse(int requestId, JceStruct jceStruct) {
            if (requestId == 0) {
                //success
                PrivilegeDetailResponse response = (PrivilegeDetailResponse) jceStruct;
                // The type is passed on as the category even when it is not 0 and the list stays
                // empty.
                int category = response.type;
                CouponList list = new CouponList();
                // Only type 0 with non-null detail and data fills the list. Otherwise the
                // presenter gets a fresh, unfilled CouponList.
                if (response.type == 0) {
                    if (response.detail != null && response.detail.data != null) {
                        list.setTotalNum(response.detail.data.type);
                        if (response.detail.data.itemList != null) {
                            // The coupon list is created only when itemList is present.
                            list.setCouponList(new ArrayList<>());
                            for (CategoryPage categoryPage : response.detail.data.itemList) {
                                CouponInfo info = new CouponInfo();
                                info.setCardId(categoryPage.name);
                                info.setTitle(categoryPage.icon);
                                info.setLogo(categoryPage.desc);
                                info.setCouponType(categoryPage.url);
                                // color and tag carry hundredths as integer strings, so "1990"
                                // becomes 19.9. Empty or non-numeric text makes Integer.parseInt
                                // throw out of onResponse.
                                info.setLeastPrice(Integer.parseInt(categoryPage.color) / 100.0);
                                info.setAmt(Integer.parseInt(categoryPage.tag) / 100.0);
                                // Created before the sections loop so that each card can be
                                // appended.
                                info.setCardInfos(new ArrayList<>());
                                if (categoryPage.sections != null) {
                                    for (SectionList sectionList : categoryPage.sections) {
                                        CouponCardInfo cardInfo = new CouponCardInfo();
                                        cardInfo.setBatchId(sectionList.title);
                                        // The empty check keeps "".split(",") from producing a
                                        // one-element list holding "".
                                        if (!TextUtils.isEmpty(sectionList.subtitle)) {
                                            // Arrays.asList gives a fixed-size list, so adding to
                                            // it later throws UnsupportedOperationException.
                                            String[] offers = sectionList.subtitle.split(",");
                                            cardInfo.setAllowOfferIds(Arrays.asList(offers));
                                        }
                                        if (sectionList.items != null) {
                                            cardInfo.setBatchInfos(new ArrayList<>());
                                            for (SimpleRecord record : sectionList.items) {
                                                CouponBatchInfo bi = new CouponBatchInfo();
                                                bi.setBeginTime(record.startTime);
                                                bi.setCode(record.title);
                                                bi.setEndTime(record.endTime);
                                                bi.setStatus(record.url);
                                                cardInfo.getBatchInfos().add(bi);
                                            }
                                        }
                                        info.getCardInfos().add(cardInfo);
                                    }
                                }
                                list.getCouponList().add(info);
                            }
                        }
                    }
                }
                // Reached for every success code, including types that left the list unfilled.
                presenter.onLoadSuccess(category, list);
            } else {
                //fail
                presenter.onLoadFailure(false);
            }
        }
    }


}
