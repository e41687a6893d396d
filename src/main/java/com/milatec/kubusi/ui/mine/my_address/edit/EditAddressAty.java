/*
 * Screen for creating or editing one delivery address, with the mode taken from the launching
 * intent. initialized reads the mode and the bean; onCreateActivity then sets the title, builds
 * the province/city/district picker and, in edit mode, fills the form. The saved bean and the
 * picker both write the shared region fields through showWhereDistrict. Saving copies the form
 * into fields, validates them in checkEditParam, asks for confirmation and posts to
 * Center/updAddress. Deleting follows the same confirm-then-post path to Center/delAddress, and
 * either request ends the screen with RESULT_OK.
 */
package com.milatec.kubusi.ui.mine.my_address.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.AddressBean;
import com.milatec.kubusi.bean.system.GetRegionBean;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.RegionUtils;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 编辑地址
 */
public class EditAddressAty extends BaseAty {

    /**
     * Intent extra keys and mode values. Edit mode needs KEY_EDIT_TYPE plus a KEY_EDIT_ADDRESS
     * bean with a non-empty adr_id; otherwise the screen falls back to add mode.
     */
    public static final String VALUE_TYPE_ADD = "add";
    public static final String VALUE_TYPE_EDIT = "edit";
    public static final String KEY_EDIT_TYPE = "editType";
    public static final String KEY_EDIT_ADDRESS = "editAddress";

    @BindView(R.id.edit_address_edt_consignee)
    EditText editAddressEdtConsignee;
    @BindView(R.id.edit_address_edt_phone)
    EditText editAddressEdtPhone;
    @BindView(R.id.edit_address_tv_district)
    TextView editAddressTvDistrict;
    @BindView(R.id.edit_address_tv_district_value)
    TextView editAddressTvDistrictValue;
    @BindView(R.id.edit_address_edt_details)
    EditText editAddressEdtDetails;
    @BindView(R.id.edit_address_tv_setting_default)
    TextView editAddressTvSettingDefault;
    @BindView(R.id.edit_address_tv_delete)
    TextView editAddressTvDelete;
    @BindView(R.id.edit_address_group_sex)
    Group editAddressGroupSex;
    @BindView(R.id.edit_address_tv_sir)
    TextView editAddressTvSir;
    @BindView(R.id.edit_address_tv_ms)
    TextView editAddressTvMs;

    /**
     * Three-level wheel picker, built once in initializeAddressDialog and shown again each time
     * the district row is tapped.
     */
    private OptionsPickerView<GetRegionBean> optionsPickerView;
    private AddressBean editAddress;
    /**
     * Id of the address being edited. Only showAddressData sets it, so in add mode it is still
     * null when the update is posted, and the delete branch refuses to act.
     */
    private String adrId;
    private String editType;

    /**
     * Copy of the form taken when save is tapped; the confirm dialog's callback reads these fields
     * at the moment it runs.
     */
    private String gender;
    private String contacts;
    private String mobile;
    private String address;

    /**
     * Selected region, written only by showWhereDistrict, either from the edited bean or from the
     * picker; checkEditParam requires all six values to be non-empty.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String districtId;
    private String districtName;

    /**
     * "1" when the default toggle is selected, otherwise "0".
     */
    private String isDefault;


    @Override
    protected int getLayoutResId() {
        return R.layout.aty_edit_address;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void requestData() {

    }

    /**
     * Relies on initialized having already set editType and editAddress; with editType still null,
     * the add title would be used and the form would stay empty.
     */
    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(!VALUE_TYPE_EDIT.equals(editType) ? R.string.str_add_delivery_address :  R.string.str_edit_address);
        initializeAddressDialog();
        if (VALUE_TYPE_EDIT.equals(editType)) {
            showAddressData(editAddress);
        }
    }

    @Override
    protected void initialized() {
        // finish() only schedules the close, so the intent below is still read when the login
        // check fails.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
        Intent intent = getIntent();
        editType = intent.getStringExtra(KEY_EDIT_TYPE);
        editAddress = intent.getParcelableExtra(KEY_EDIT_ADDRESS);
        // Example: type "edit" with a bean whose adr_id is empty becomes "add", so
        // showAddressData, which reveals the delete button, is skipped.
        if (TextUtils.isEmpty(editType) || editAddress == null || TextUtils.isEmpty(editAddress.getAdr_id())) {
            editType = VALUE_TYPE_ADD;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a login nothing is read or saved.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            return super.onOptionsItemSelected(item);
        }

        if (item.getItemId() == R.id.menu_save) {
            // Gender is "1" when the sir option is selected and "2" otherwise; isDefault likewise
            // maps the toggle's selected state to "1" or "0".
            gender = editAddressTvSir.isSelected() ? "1" : "2";
            contacts = Commonly.getViewText(editAddressEdtConsignee);
            mobile = Commonly.getViewText(editAddressEdtPhone);
            address = Commonly.getViewText(editAddressEdtDetails);
            isDefault = editAddressTvSettingDefault.isSelected() ? "1" : "0";
            // Validation toasts the first problem and returns before any dialog is shown.
            if (!checkEditParam()) {
                return super.onOptionsItemSelected(item);
            }
            new HintDialog()
                    .setHintContent(getStr(R.string.str_save_edit_address_hint))
                    .setCallback(new HintDialog.Callback() {
                        @Override
                        public void onConfirm(View contentView, String tag) {
                            // Login is checked again at confirm time, since the dialog can stay
                            // open for any length of time.
                            if (!LoginStatusUtils.checkLoginStatus(EditAddressAty.this)) {
                                return;
                            }
                            showProgress();
                            // Add and edit both post to this method; in add mode adrId is null
                            // here.
                            updAddress(getMemberId(), adrId, contacts, gender, mobile,
                                    provinceId, provinceName, cityId, cityName, districtId, districtName, address, isDefault);
                        }

                        @Override
                        public void onCancel(View contentView, String tag) {

                        }
                    })
                    .show(getSupportFragmentManager(), "hint");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Simulated tap on the sir option. It goes through onViewClicked via the listener bound
        // just above, so a gender is selected by default.
        editAddressTvSir.performClick();
    }
    
    /**
     * Copies a saved address into the form and the region fields, and does nothing when the bean
     * or its adr_id is missing. Any gender other than "1" selects ms. This is the only place the
     * delete button is made visible, which ties deletion to edit mode.
     */
    private void showAddressData(AddressBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getAdr_id())) {
            return;
        }
        adrId = bean.getAdr_id();
        gender = bean.getGender();
        editAddressTvSir.setSelected("1".equals(gender));
        editAddressTvMs.setSelected(!"1".equals(gender));
        editAddressEdtConsignee.setText(bean.getContacts());
        editAddressEdtPhone.setText(bean.getMobile());
        editAddressEdtDetails.setText(bean.getAddress());
        editAddressTvSettingDefault.setSelected("1".equals(bean.getIs_default()));
        editAddressTvDelete.setVisibility(View.VISIBLE);

        showWhereDistrict(bean.getProvince_id(), bean.getProvince_name(), bean.getCity_id(), bean.getCity_name(), bean.getDistrict_id(), bean.getDistrict_name());
    }

    /**
     * Single entry point for region state, used by both the edited bean and the picker, so the
     * stored ids and the displayed "province city district" text stay in step.
     */
    private void showWhereDistrict(String provinceId, String provinceName, String cityId, String cityName, String districtId, String districtName) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityId = cityId;
        this.cityName = cityName;
        this.districtId = districtId;
        this.districtName = districtName;
        editAddressTvDistrictValue.setText(provinceName + " " + cityName + " " + districtName);
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: missing adrId in edit
     * mode, consignee, phone, any of the six region values, then street details. An empty
     * consignee or phone reuses that input's hint text as the toast.
     */
    private boolean checkEditParam() {
        if (VALUE_TYPE_EDIT.equals(editType) && TextUtils.isEmpty(adrId)) {
            showToast(R.string.str_no_acquire_address_info_hint);
            return false;
        }
        if (TextUtils.isEmpty(contacts)) {
            showToast(editAddressEdtConsignee.getHint().toString());
            return false;
        }
        if (TextUtils.isEmpty(mobile)) {
            showToast(editAddressEdtPhone.getHint().toString());
            return false;
        }
        if (TextUtils.isEmpty(provinceId)
                || TextUtils.isEmpty(provinceName)
                || TextUtils.isEmpty(cityId)
                || TextUtils.isEmpty(cityName)
                || TextUtils.isEmpty(districtId)
                || TextUtils.isEmpty(districtName)
        ) {
            showToast(R.string.str_no_select_where_district);
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            showToast(R.string.str_no_input_details_address_hint1);
            return false;
        }
        return true;
    }

    /**
     * All five taps share this handler, which dispatches on the view id.
     */
    @OnClick({R.id.edit_address_tv_delete, R.id.edit_address_tv_district, R.id.edit_address_tv_sir, R.id.edit_address_tv_ms, R.id.edit_address_tv_setting_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_address_tv_delete:
                if (!LoginStatusUtils.checkLoginStatus(this)) {
                    return;
                }
                // adrId is set only by showAddressData, so this check also blocks deletion in add
                // mode.
                if (TextUtils.isEmpty(adrId)) {
                    showToast(R.string.str_no_acquire_address_info_hint);
                    break;
                }
                new HintDialog()
                        .setHintContent(getStr(R.string.str_delete_address_hint))
                        .setCallback(new HintDialog.Callback() {
                            @Override
                            public void onConfirm(View contentView, String tag) {
                                if (!LoginStatusUtils.checkLoginStatus(EditAddressAty.this)) {
                                    return;
                                }
                                showProgress();
                                delAddress(getMemberId(), adrId);
                            }

                            @Override
                            public void onCancel(View contentView, String tag) {

                            }
                        })
                        .show(getSupportFragmentManager(), "hint");
                break;
            case R.id.edit_address_tv_district:
                // Hides the keyboard of whichever view has focus before the picker opens;
                // getCurrentFocus is null when nothing is focused.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }
                optionsPickerView.show();
                break;
            case R.id.edit_address_tv_sir:
                // Sir and ms are kept mutually exclusive. Tapping the one already selected changes
                // nothing, so once one is selected one always stays selected.
                if (view.isSelected()) {
                    break;
                }
                editAddressTvSir.setSelected(true);
                editAddressTvMs.setSelected(false);
                break;
            case R.id.edit_address_tv_ms:
                if (view.isSelected()) {
                    break;
                }
                editAddressTvSir.setSelected(false);
                editAddressTvMs.setSelected(true);
                break;
            case R.id.edit_address_tv_setting_default:
                // Plain toggle, read as "1" or "0" at save time.
                view.setSelected(!view.isSelected());
                break;
            default:
                break;
        }
    }

    /**
     * Builds the picker data as three index-aligned lists: provinces, each province's cities, and
     * for each province one district list per city. Example: a province with cities c0 and c1
     * yields the secondLevel entry [c0, c1] and a thirdLevel entry with two lists. A null city
     * list becomes an empty list for the same alignment reason.
     */
    private void initializeAddressDialog() {
        final List<GetRegionBean> firstLevel = RegionUtils.getInstance().getRegion(this);
        List<List<GetRegionBean>> secondLevel = new ArrayList<>();
        List<List<List<GetRegionBean>>> thirdLevel = new ArrayList<>();

        for (int i = 0, size = ListUtils.getSize(firstLevel); i < size; i++) {
            List<GetRegionBean> copySecondLevel = firstLevel.get(i).getCity_result();
            if (copySecondLevel == null) {
                copySecondLevel = new ArrayList<>();
            }
            secondLevel.add(copySecondLevel);

            List<List<GetRegionBean>> copyThirdLevel = new ArrayList<>();
            for (int j = 0, jSize = ListUtils.getSize(copySecondLevel); j < jSize; j++) {
                // A city without districts contributes an empty list, which keeps copyThirdLevel
                // aligned with copySecondLevel.
                List<GetRegionBean> districts = copySecondLevel.get(j).getCity_result();
                copyThirdLevel.add(districts == null ? new ArrayList<GetRegionBean>() : districts);
            }
            thirdLevel.add(copyThirdLevel);
        }
        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The selection is resolved against the original region tree, not the padded
                // lists. An empty city or district column therefore fails the bounds check (for
                // example index 0 against size 0), so a toast appears and nothing is stored.
                GetRegionBean provinceBean = firstLevel.get(options1);
                List<GetRegionBean> cities = provinceBean.getCity_result();
                if (cities == null || options2 < 0 || options2 >= cities.size()) {
                    showToast(R.string.str_no_select_where_district);
                    return;
                }
                GetRegionBean cityBean = cities.get(options2);
                List<GetRegionBean> districts = cityBean.getCity_result();
                if (districts == null || options3 < 0 || options3 >= districts.size()) {
                    showToast(R.string.str_no_select_where_district);
                    return;
                }
                GetRegionBean districtBean = districts.get(options3);

                showWhereDistrict(provinceBean.getId(), provinceBean.getRegion_name(), cityBean.getId(), cityBean.getRegion_name(),
                        districtBean.getId(), districtBean.getRegion_name());
            }
        })
                .setCancelColor(0xff333333)
                .setBgColor(0xffffffff)
                .setTitleBgColor(0xffffffff)
                .setCyclic(false, false, false)
                .setSubmitColor(getClr(R.color.clr_main))
                .setDividerColor(0x00000000)
                .setDividerType(WheelView.DividerType.FILL)
                .build();
        // The three lists go in together so that moving the province wheel refills the city and
        // district wheels from the matching sublists.
        optionsPickerView.setPicker(firstLevel, secondLevel, thirdLevel);
        optionsPickerView.setTitleText(getStr(R.string.str_where_district));
    }

    /**
     * 编辑成功
     */
    private void editSucceed() {
        // Reports RESULT_OK to the activity that started this screen, then closes it; setResult
        // has to come before finish for the result to be delivered.
        setResult(RESULT_OK);
        finish();
    }

    private void updAddress(String m_id, String adr_id, String contacts, String gender, String mobile,
                            String province_id, String province_name, String city_id, String city_name,
                            String district_id, String district_name, String address, String is_default) {
        // Sends the full address, with the region names alongside their ids; m_id carries the
        // value from getMemberId.
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("adr_id", adr_id);
        params.put("contacts", contacts);
        params.put("gender", gender);
        params.put("mobile", mobile);
        params.put("province_id", province_id);
        params.put("province_name", province_name);
        params.put("city_id", city_id);
        params.put("city_name", city_name);
        params.put("district_id", district_id);
        params.put("district_name", district_name);
        params.put("address", address);
        params.put("is_default", is_default);
        params.put("adr_id", adr_id);
        new ApiTool<MilaTecResponse<Void>>().postApi("Center/updAddress", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                showToast(data.getMessage());
                editSucceed();
            }
        });
    }

    /**
     * Deletes by member id and address id, and ends the screen the same way as a save.
     */
    private void delAddress(String m_id, String adr_id) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("adr_id", adr_id);
        new ApiTool<MilaTecResponse<Void>>().postApi("Center/delAddress", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                showToast(data.getMessage());
                editSucceed();
            }
        });
    }

}
