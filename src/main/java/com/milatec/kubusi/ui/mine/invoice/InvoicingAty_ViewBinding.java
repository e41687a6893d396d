/*
 * Wires InvoicingAty's view fields and click handler to the views of a layout, and clears them
 * again in unbind. The constructor looks up each view by id and assigns it to the matching
 * activity field. The type group and both payee toggles also get a debouncing listener that
 * forwards to onViewClicked. Those three views are kept here so that unbind can detach their
 * listeners after nulling every field.
 */
package com.milatec.kubusi.ui.mine.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class InvoicingAty_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as already
   * cleared.
   */
  private InvoicingAty target;
  
  /**
   * Kept only so that unbind can remove the click listener set on this view in the constructor.
   */
  private View groupTypeView;
  private View personageView;
  private View companyView;
  
  /**
   * Uses the activity window's decor view as the root in which every id is looked up.
   */
  public InvoicingAty_ViewBinding( InvoicingAty target) {
    this( target, target.getWindow().getDecorView());
  }
  
  public InvoicingAty_ViewBinding(final InvoicingAty target,View source) {
    this.target = target;

    View groupTypeView;
    // findRequiredView throws if the id is not found, and this description string names the field
    // and method in that error.
    groupTypeView = Utils.findRequiredView( source,R.id.invoicing_group_type,"field 'invoicingGroupType' and method 'onViewClicked'");
    // castView checks that the found view is a Group and fails with the field name if it is not.
    target.invoicingGroupType = Utils.castView( groupTypeView,R.id.invoicing_group_type,"field 'invoicingGroupType'",Group.class);
    this.groupTypeView = groupTypeView;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so rapid
    // repeat taps do not call onViewClicked again straight away.
    groupTypeView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick( View p0) {
        target.onViewClicked( p0);
        
      }
    });
    target.invoicingTvType = Utils.findRequiredViewAsType( source,R.id.invoicing_tv_type,"field 'invoicingTvType'",TextView.class);
    target.invoicingGroupComeUpType = Utils.findRequiredViewAsType( source,R.id.invoicing_group_come_up_type,"field 'invoicingGroupComeUpType'",Group.class);

    View personageView;
    // Same lookup, cast and listener pattern as the type group; this one forwards taps on the
    // personal toggle.
    personageView = Utils.findRequiredView( source,R.id.invoicing_tv_personage,"field 'invoicingTvPersonage' and method 'onViewClicked'");
    target.invoicingTvPersonage = Utils.castView( personageView,R.id.invoicing_tv_personage,"field 'invoicingTvPersonage'",TextView.class);
    this.personageView = personageView;
    personageView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick( View p0) {
        target.onViewClicked( p0);
        
      }
    });

    View companyView;
    // Same pattern again, forwarding taps on the company toggle.
    companyView = Utils.findRequiredView( source,R.id.invoicing_tv_company,"field 'invoicingTvCompany' and method 'onViewClicked'");
    target.invoicingTvCompany = Utils.castView( companyView,R.id.invoicing_tv_company,"field 'invoicingTvCompany'",TextView.class);
    this.companyView = companyView;
    companyView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick( View p0) {
        target.onViewClicked( p0);
        
      }
    });
    // The remaining views need no listener, so each is found and type-checked in a single call and
    // is not kept here.
    target.invoicingGroupCompanyName = Utils.findRequiredViewAsType( source,R.id.invoicing_group_company_name,"field 'invoicingGroupCompanyName'",Group.class);
    target.invoicingEdtCompanyName = Utils.findRequiredViewAsType( source,R.id.invoicing_edt_company_name,"field 'invoicingEdtCompanyName'",EditText.class);
    target.invoicingGroupCompanyInfo = Utils.findRequiredViewAsType( source,R.id.invoicing_group_company_info,"field 'invoicingGroupCompanyInfo'",Group.class);
    target.invoicingGroupIrd = Utils.findRequiredViewAsType( source,R.id.invoicing_group_ird,"field 'invoicingGroupIrd'",Group.class);
    target.invoicingEdtIrd = Utils.findRequiredViewAsType( source,R.id.invoicing_edt_ird,"field 'invoicingEdtIrd'",EditText.class);
    target.invoicingGroupCompanyAddress = Utils.findRequiredViewAsType( source,R.id.invoicing_group_company_address,"field 'invoicingGroupCompanyAddress'",Group.class);
    target.invoicingEdtCompanyAddress = Utils.findRequiredViewAsType( source,R.id.invoicing_edt_company_address,"field 'invoicingEdtCompanyAddress'",EditText.class);
    target.invoicingGroupCompanyPhone = Utils.findRequiredViewAsType( source,R.id.invoicing_group_company_phone,"field 'invoicingGroupCompanyPhone'",Group.class);
    target.invoicingEdtCompanyPhone = Utils.findRequiredViewAsType( source,R.id.invoicing_edt_company_phone,"field 'invoicingEdtCompanyPhone'",EditText.class);
    target.invoicingGroupBankName = Utils.findRequiredViewAsType( source,R.id.invoicing_group_bank_name,"field 'invoicingGroupBankName'",Group.class);
    target.invoicingEdtBankName = Utils.findRequiredViewAsType( source,R.id.invoicing_edt_bank_name,"field 'invoicingEdtBankName'",EditText.class);
    target.invoicingGroupBankCode = Utils.findRequiredViewAsType( source,R.id.invoicing_group_bank_code,"field 'invoicingGroupBankCode'",Group.class);
    target.invoicingEdtBankCode = Utils.findRequiredViewAsType( source,R.id.invoicing_edt_bank_code,"field 'invoicingEdtBankCode'",EditText.class);
    target.invoicingGroupInvoiceContent = Utils.findRequiredViewAsType( source,R.id.invoicing_group_invoice_content,"field 'invoicingGroupInvoiceContent'",Group.class);
    target.invoicingTvContent = Utils.findRequiredViewAsType( source,R.id.invoicing_tv_content,"field 'invoicingTvContent'",TextView.class);
  }
  
  @Override
  public void unbind() {
    InvoicingAty target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so that any repeat call fails the check above.
    this.target = null;
    
    // Nulls every view field on the activity, so the activity no longer holds the views.
    target.invoicingGroupType = null;
    target.invoicingTvType = null;
    target.invoicingGroupComeUpType = null;
    target.invoicingTvPersonage = null;
    target.invoicingTvCompany = null;
    target.invoicingGroupCompanyName = null;
    target.invoicingEdtCompanyName = null;
    target.invoicingGroupCompanyInfo = null;
    target.invoicingGroupIrd = null;
    target.invoicingEdtIrd = null;
    target.invoicingGroupCompanyAddress = null;
    target.invoicingEdtCompanyAddress = null;
    target.invoicingGroupCompanyPhone = null;
    target.invoicingEdtCompanyPhone = null;
    target.invoicingGroupBankName = null;
    target.invoicingEdtBankName = null;
    target.invoicingGroupBankCode = null;
    target.invoicingEdtBankCode = null;
    target.invoicingGroupInvoiceContent = null;
    target.invoicingTvContent = null;

    // Listeners are detached so the views stop calling back into the activity; the references are
    // then dropped.
    groupTypeView.setOnClickListener(null);
    groupTypeView = null;
    personageView.setOnClickListener(null);
    personageView = null;
    companyView.setOnClickListener(null);
    companyView = null;
  }
}
