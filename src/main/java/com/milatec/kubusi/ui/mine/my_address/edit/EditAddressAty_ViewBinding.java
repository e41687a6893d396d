/*
 * Connects EditAddressAty to its layout. The constructor looks up each view by id, casts it and
 * writes it into the activity's fields. The five clickable views also get a listener that forwards
 * to onViewClicked, and they are kept here so unbind can detach those listeners later. unbind
 * clears the target first, so a second call throws instead of running again.
 */
package com.milatec.kubusi.ui.mine.my_address.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class EditAddressAty_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private EditAddressAty target;

  /**
   * Clickable views, held only so unbind can remove their listeners.
   */
  private View districtView;
  private View settingDefaultView;
  private View deleteView;
  private View sirView;
  private View msView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  public EditAddressAty_ViewBinding(EditAddressAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditAddressAty_ViewBinding(final EditAddressAty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has a different type.
    target.editAddressEdtConsignee = Utils.findRequiredViewAsType(source, R.id.edit_address_edt_consignee, "field 'editAddressEdtConsignee'", EditText.class);
    target.editAddressEdtPhone = Utils.findRequiredViewAsType(source, R.id.edit_address_edt_phone, "field 'editAddressEdtPhone'", EditText.class);
    View view;
    // The view is looked up once, then assigned to the field and registered for clicks, so the
    // field and the listener always refer to the same object.
    view = Utils.findRequiredView(source, R.id.edit_address_tv_district, "field 'editAddressTvDistrict' and method 'onViewClicked'");
    target.editAddressTvDistrict = Utils.castView(view, R.id.edit_address_tv_district, "field 'editAddressTvDistrict'", TextView.class);
    districtView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // double tap does not open two dialogs or two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editAddressTvDistrictValue = Utils.findRequiredViewAsType(source, R.id.edit_address_tv_district_value, "field 'editAddressTvDistrictValue'", TextView.class);
    target.editAddressEdtDetails = Utils.findRequiredViewAsType(source, R.id.edit_address_edt_details, "field 'editAddressEdtDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_address_tv_setting_default, "field 'editAddressTvSettingDefault' and method 'onViewClicked'");
    target.editAddressTvSettingDefault = Utils.castView(view, R.id.edit_address_tv_setting_default, "field 'editAddressTvSettingDefault'", TextView.class);
    settingDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_address_tv_delete, "field 'editAddressTvDelete' and method 'onViewClicked'");
    target.editAddressTvDelete = Utils.castView(view, R.id.edit_address_tv_delete, "field 'editAddressTvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group has no click handler, so it is only assigned.
    target.editAddressGroupSex = Utils.findRequiredViewAsType(source, R.id.edit_address_group_sex, "field 'editAddressGroupSex'", Group.class);
    view = Utils.findRequiredView(source, R.id.edit_address_tv_sir, "field 'editAddressTvSir' and method 'onViewClicked'");
    target.editAddressTvSir = Utils.castView(view, R.id.edit_address_tv_sir, "field 'editAddressTvSir'", TextView.class);
    sirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_address_tv_ms, "field 'editAddressTvMs' and method 'onViewClicked'");
    target.editAddressTvMs = Utils.castView(view, R.id.edit_address_tv_ms, "field 'editAddressTvMs'", TextView.class);
    msView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditAddressAty target = this.target;
    // Clearing target before the fields makes a repeated unbind fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.editAddressEdtConsignee = null;
    target.editAddressEdtPhone = null;
    target.editAddressTvDistrict = null;
    target.editAddressTvDistrictValue = null;
    target.editAddressEdtDetails = null;
    target.editAddressTvSettingDefault = null;
    target.editAddressTvDelete = null;
    target.editAddressGroupSex = null;
    target.editAddressTvSir = null;
    target.editAddressTvMs = null;

    // Listeners are removed before the references are dropped, because each listener holds the
    // activity.
    districtView.setOnClickListener(null);
    districtView = null;
    settingDefaultView.setOnClickListener(null);
    settingDefaultView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    sirView.setOnClickListener(null);
    sirView = null;
    msView.setOnClickListener(null);
    msView = null;
  }
}
