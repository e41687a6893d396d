/*
 * Wires InvoiceAty's annotated fields to views found by id under the source view, which is the
 * window's decor view by default. Clicks on the check-all and to-invoice views go through
 * debouncing listeners to onViewClicked. The other five fields are plain lookups with no listener.
 * unbind clears every field and detaches both listeners, and a second call throws because target
 * is already null.
 */
package com.milatec.kubusi.ui.mine.invoice;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class InvoiceAty_ViewBinding implements Unbinder {
  private InvoiceAty target;

  /**
   * These are kept only so that unbind can remove their click listeners.
   */
  private View invoiceTvCheckAllView;
  private View invoiceTvToInvoiceView;

  public InvoiceAty_ViewBinding(InvoiceAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceAty_ViewBinding(final InvoiceAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, using the quoted field description, if the id is missing or
    // the view has a different type.
    target.invoiceSrlRefresh = Utils.findRequiredViewAsType(source, R.id.invoice_srl_refresh, "field 'invoiceSrlRefresh'", SwipeRefreshLayout.class);
    target.invoiceRvContent = Utils.findRequiredViewAsType(source, R.id.invoice_rv_content, "field 'invoiceRvContent'", RecyclerView.class);
    target.invoiceGroupConsole = Utils.findRequiredViewAsType(source, R.id.invoice_group_console, "field 'invoiceGroupConsole'", Group.class);
    view = Utils.findRequiredView(source, R.id.invoice_tv_check_all, "field 'invoiceTvCheckAll' and method 'onViewClicked'");
    target.invoiceTvCheckAll = Utils.castView(view, R.id.invoice_tv_check_all, "field 'invoiceTvCheckAll'", TextView.class);
    invoiceTvCheckAllView = view;
    // The debounced listener passes the clicked view along, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.invoiceTvTotal = Utils.findRequiredViewAsType(source, R.id.invoice_tv_total, "field 'invoiceTvTotal'", TextView.class);
    target.invoiceTvOrderTotal = Utils.findRequiredViewAsType(source, R.id.invoice_tv_order_total, "field 'invoiceTvOrderTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invoice_tv_to_invoice, "field 'invoiceTvToInvoice' and method 'onViewClicked'");
    target.invoiceTvToInvoice = Utils.castView(view, R.id.invoice_tv_to_invoice, "field 'invoiceTvToInvoice'", TextView.class);
    invoiceTvToInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and cleared before the fields are nulled, so a repeated unbind hits the
    // guard.
    InvoiceAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoiceSrlRefresh = null;
    target.invoiceRvContent = null;
    target.invoiceGroupConsole = null;
    target.invoiceTvCheckAll = null;
    target.invoiceTvTotal = null;
    target.invoiceTvOrderTotal = null;
    target.invoiceTvToInvoice = null;

    invoiceTvCheckAllView.setOnClickListener(null);
    invoiceTvCheckAllView = null;
    invoiceTvToInvoiceView.setOnClickListener(null);
    invoiceTvToInvoiceView = null;
  }
}
