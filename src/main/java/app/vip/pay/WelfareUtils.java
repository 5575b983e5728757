/*
 * Converts welfare server responses into coupon models and hands them to coupon callbacks. Each
 * nested class is a ResponseDispatch.ResponseHandler, so its requestId parameter receives the
 * retCode forwarded by the dispatch adapters, and zero means success. WelfareCallbackHandler
 * reports a result code, and WelfareDetailResponseHandler maps privilege details to ShowCoupon
 * objects. WelfareTaskResponseHandler builds a CouponList of coupons, cards and batches for a
 * CouponListener.
 */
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

public class WelfareUtils {
    public static final class WelfareCallbackHandler implements ResponseDispatch.ResponseHandler {
        /**
         * Must be assigned before a response arrives; onResponse calls it in both branches without
         * a null check.
         */
        public CouponHandler listener;
        @Override
        public void onResponse(int requestId, JceStruct jceStruct) {
            if (requestId == 0) {
                //success
                CodeMessageStruct response = (CodeMessageStruct) jceStruct;
                // The struct is cast to CodeMessageStruct, so this handler must only be paired
                // with requests answered by that type. The server's own code is passed through and
                // may itself be non-zero.
                listener.onHandled(response.code);
            } else {
                // Any non-zero return code collapses to -1001, so the listener never sees the
                // original code.
                listener.onHandled(-1001);
            }
        }
    }

    public static final class WelfareDetailResponseHandler implements ResponseDispatch.ResponseHandler {
        @Override
        public void onResponse(int requestId, JceStruct jceStruct) {
            if (requestId == 0) {
                //success
                PrivilegeListResponse response = (PrivilegeListResponse) jceStruct;
                switch (response.type) {
                    case 0:
                    // Types 0 and -1004 are mapped the same way; every other type goes to default.
                    case -1004:
                        List<ShowCoupon> coupons = new ArrayList<>();
                        for (PrivilegeDetail item : response.items) {
                            ShowCoupon c = new ShowCoupon();
                            // The mapping follows this list, not matching names: for example
                            // resultCode becomes id and message becomes name.
                            c.id = item.resultCode;
                            c.name = item.message;
                            c.scene_id = item.pageIndex;
                            c.status = item.totalCount;
                            c.group_id = item.title;
                            c.remark = item.subtitle;
                            // icon, jumpUrl, couponLink, detailUrl and extra are parsed as longs
                            // for the time fields. A non-numeric or null string throws
                            // NumberFormatException out of onResponse.
                            c.create_time = Long.parseLong(item.icon);
                            c.update_time = Long.parseLong(item.jumpUrl);
                            c.effect_time = Long.parseLong(item.couponLink);
                            c.lose_effect_time = Long.parseLong(item.detailUrl);
                            c.product = item.level;
                            c.type = item.type;
                            c.platforms = item.status;
                            c.doc1 = item.openId;
                            c.doc2 = item.nickname;
                            c.doc3 = item.avatar;
                            c.pic1 = item.token;
                            c.pic2 = item.appId;
                            c.pic3 = item.packageName;
                            c.expire_time = Long.parseLong(item.extra);
                            // flags and rank are divided by 100.0: flags 850 gives a discount of
                            // 8.5, and rank 1999 gives an amount of 19.99.
                            c.discount_on = item.flags / 100.0;
                            c.amount = item.rank / 100.0;
                            c.expire_type = item.version;
                            c.expire_day = item.flag;
                            c.doc4 = item.tip;
                            c.leftBtnDoc = item.footer;
                            c.rightBtnDoc = item.footnote;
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


    public static final class WelfareTaskResponseHandler implements ResponseDispatch.ResponseHandler {
        /**
         * Receives onLoadSuccess with the response type and list, or onLoadFailure(false) when the
         * return code is non-zero.
         */
        public final CouponListener presenter;

        public WelfareTaskResponseHandler(CouponListener presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onResponse(int requestId, JceStruct jceStruct) {
            if (requestId == 0) {
                //success
                PrivilegeDetailResponse response = (PrivilegeDetailResponse) jceStruct;
                // The response type is forwarded as the category even when it is non-zero and the
                // list stays empty.
                int category = response.type;
                CouponList list = new CouponList();
                // Only type 0 with non-null detail and data fills the list; otherwise totalNum and
                // couponList keep their CouponList defaults.
                if (response.type == 0) {
                    if (response.detail != null && response.detail.data != null) {
                        // data.type becomes the total count, not the size of itemList.
                        list.totalNum = response.detail.data.type;
                        if (response.detail.data.itemList != null) {
                            // couponList is created only when itemList exists, so a present but
                            // empty itemList gives an empty list rather than the default.
                            list.couponList = new ArrayList<>();
                            for (CategoryPage categoryPage : response.detail.data.itemList) {
                                CouponInfo info = new CouponInfo();
                                info.cardId = categoryPage.name;
                                info.title = categoryPage.icon;
                                info.logo = categoryPage.desc;
                                info.couponType = categoryPage.url;
                                // color and tag are integer strings divided by 100, so "1999"
                                // gives 19.99 and "500" gives 5.0. A non-numeric string throws
                                // NumberFormatException.
                                info.leastPrice = Integer.parseInt(categoryPage.color) / 100.0;
                                info.amt = Integer.parseInt(categoryPage.tag) / 100.0;
                                // cardInfos is always created, so a page without sections still
                                // carries an empty list.
                                info.cardInfos = new ArrayList<>();
                                if (categoryPage.sections != null) {
                                    for (SectionList sectionList : categoryPage.sections) {
                                        CouponCardInfo cardInfo = new CouponCardInfo();
                                        cardInfo.batchId = sectionList.title;
                                        if (!TextUtils.isEmpty(sectionList.subtitle)) {
                                            // A subtitle like "a,b" yields allowOfferIds
                                            // ["a","b"], and an empty subtitle leaves
                                            // allowOfferIds at its default. Arrays.asList returns
                                            // a fixed-size list, so adding to it later fails.
                                            String[] offers = sectionList.subtitle.split(",");
                                            cardInfo.allowOfferIds = Arrays.asList(offers);
                                        }
                                        if (sectionList.items != null) {
                                            // batchInfos is created only when the section has
                                            // items.
                                            cardInfo.batchInfos = new ArrayList<>();
                                            for (SimpleRecord record : sectionList.items) {
                                                CouponBatchInfo bi = new CouponBatchInfo();
                                                // Each SimpleRecord maps startTime, title, endTime
                                                // and url to beginTime, code, endTime and status.
                                                bi.beginTime = record.startTime;
                                                bi.code = record.title;
                                                bi.endTime = record.endTime;
                                                bi.status = record.url;
                                                cardInfo.batchInfos.add(bi);
                                            }
                                        }
                                        info.cardInfos.add(cardInfo);
                                    }
                                }
                                list.couponList.add(info);
                            }
                        }
                    }
                }
                // Called for every zero return code, whatever the response type.
                presenter.onLoadSuccess(category, list);
            } else {
                //fail
                presenter.onLoadFailure(false);
            }
        }
    }


}
