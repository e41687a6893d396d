/*
 * Collects a merchant application for the signed-in member. The shop name, contact and phone are
 * typed in, the shop's address is picked on a map, and the ID card images are chosen on a photo
 * page. Both pages answer through onActivityResult, which stores their answers in fields and
 * updates the labels. Once no value is empty, commit posts them all to Center/shopEnter, shows the
 * server's message and closes the screen.
 */
package com.milatec.kubusi.ui.mine.shop_enter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.location.LocationMapAty;
import com.milatec.kubusi.ui.mine.shop_enter.identification_photo.IdentificationPhotoAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商店入驻: the merchant application. The shop's place comes from LocationMapAty and the three ID
 * card image ids from IdentificationPhotoAty.
 */
public class ShopEnterAty extends BaseAty {

    /**
     * These request codes tell the map page's result apart from the photo page's in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_LOCATION = 1;
    private static final int REQUEST_CODE_PHOTO = 2;

    @BindView(R.id.shop_enter_edt_shop_name)
    EditText shopEnterEdtShopName;
    @BindView(R.id.shop_enter_edt_contacts)
    EditText shopEnterEdtContacts;
    @BindView(R.id.shop_enter_edt_phone)
    EditText shopEnterEdtPhone;
    @BindView(R.id.shop_enter_tv_location)
    TextView shopEnterTvLocation;
    @BindView(R.id.shop_enter_tv_identification_photo)
    TextView shopEnterTvIdentificationPhoto;

    /**
     * The title and snippet of the chosen place, joined by a space. It stays null until a place is
     * picked, and commit refuses to send without it.
     */
    private String address;
    /**
     * Image ids handed back by the photo page. Each stays null until that page returns, and commit
     * needs all three.
     */
    private String cardFacede;
    private String cardBack;
    private String cardHead;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_shop_enter;
    }

    @Override
    protected void initialized() {
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_shop_enter);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page, or one that returns no data, leaves the earlier answers as they were.
        if (RESULT_OK != resultCode || data == null) return;
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                PoiItem poiItem = data.getParcelableExtra(LocationMapAty.KEY_LOCATION_RESULT);
                if (poiItem != null) {
                    // For example, a title of "Central Mall" and a snippet of "North Gate" give
                    // "Central Mall North Gate".
                    address = poiItem.getTitle() + " " + poiItem.getSnippet();
                    shopEnterTvLocation.setText(address);
                }
                break;
            case REQUEST_CODE_PHOTO:
                // All three ids are replaced together, even by null for an extra the page did not
                // set; commit still checks each one.
                cardFacede = data.getStringExtra(IdentificationPhotoAty.KEY_RESULT_CARD_FACEDE);
                cardBack = data.getStringExtra(IdentificationPhotoAty.KEY_RESULT_CARD_BACK);
                cardHead = data.getStringExtra(IdentificationPhotoAty.KEY_RESULT_CARD_HEAD);
                shopEnterTvIdentificationPhoto.setText(R.string.str_uploaded);
                break;
        }
    }

    @OnClick({R.id.shop_enter_tv_location, R.id.shop_enter_tv_identification_photo, R.id.shop_enter_tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shop_enter_tv_location:
                // No bundle is passed to the map page.
                startActivityForResult(LocationMapAty.class, null, REQUEST_CODE_LOCATION);
                break;
            case R.id.shop_enter_tv_identification_photo:
                // The photos already uploaded are shown again on the photo page.
                Bundle bundle = new Bundle();
                bundle.putString(IdentificationPhotoAty.KEY_CARD_FACEDE, cardFacede);
                bundle.putString(IdentificationPhotoAty.KEY_CARD_BACK, cardBack);
                bundle.putString(IdentificationPhotoAty.KEY_CARD_HEAD, cardHead);
                startActivityForResult(IdentificationPhotoAty.class, bundle, REQUEST_CODE_PHOTO);
                break;
            case R.id.shop_enter_tv_commit:
                commit();
                break;
        }
    }

    /**
     * Checks the fields in screen order; the first empty one shows its hint as the message.
     */
    private void commit() {
        // The three typed values are read once and used both for the checks and for the request.
        String shopName = Commonly.getViewText(shopEnterEdtShopName);
        String contacts = Commonly.getViewText(shopEnterEdtContacts);
        String mobile = Commonly.getViewText(shopEnterEdtPhone);
        if (TextUtils.isEmpty(shopName)) {
            showToast(shopEnterEdtShopName.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(contacts)) {
            showToast(shopEnterEdtContacts.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            showToast(shopEnterEdtPhone.getHint().toString());
            return;
        }
        // address is set only by the map result, so this check fails until a place has been
        // picked.
        if (TextUtils.isEmpty(address)) {
            showToast(shopEnterTvLocation.getHint().toString());
            return;
        }
        // A single missing image out of the three is enough to stop, and the photo label's one
        // hint is shown for all of them.
        if (TextUtils.isEmpty(cardFacede) || TextUtils.isEmpty(cardBack) || TextUtils.isEmpty(cardHead)) {
            showToast(shopEnterTvIdentificationPhoto.getHint().toString());
            return;
        }
        // Shown only after the checks pass, so a rejected form never shows progress.
        showProgress();
        shopEnter(getMemberId(), shopName, contacts, mobile, address, cardFacede, cardBack, cardHead);
    }

    private void shopEnter(String mId, String shopName, String contacts, String mobile, String address,
                           String cardFacede, String cardBack, String cardHead) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("shop_name", shopName);
        params.put("contacts", contacts);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("card_facede", cardFacede);
        params.put("card_back", cardBack);
        params.put("card_head", cardHead);
        // The reply carries no data; only its message is used.
        new ApiTool<MilaTecResponse<Void>>().postApi("Center/shopEnter", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> response, Call call, Response response1) {
                // Shows the server's message and closes the form; no result is set for the caller.
                showToast(response.getMessage());
                finish();
            }
        });
    }
}
