/*
 * Connects a Fragment_MyPrivilegeDetail to views in its layout. The constructor looks up required
 * views by id and stores four of them in the fragment's fields. It also routes clicks from five
 * views to the fragment's single onViewClicked, passing in the clicked view. The binding keeps its
 * own references to the clicked views so that unbind can detach their listeners later; unbind
 * works once, and a second call throws.
 */
package com.pelberen.activity.mine.privilege;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.ObservableScrollView;

public class Fragment_MyPrivilegeDetail_ViewBinding implements Unbinder {
  private Fragment_MyPrivilegeDetail target;

  /**
   * These are held only so unbind can remove their listeners; defoundCardView is also stored in a
   * fragment field.
   */
  private View defoundCardView, privilegeQuestionView, privilegeBillDetailView, titleInstructionsView, titleBackView;

  @UiThread
  public Fragment_MyPrivilegeDetail_ViewBinding(final Fragment_MyPrivilegeDetail target,
      View source) {
    this.target = target;
    target.privilegePrice = Utils.findRequiredViewAsType(source, R.id.privilege_price, "field 'privilegePrice'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);

    // The view is fetched with findRequiredView and then cast, because it is needed both as a
    // plain View for the listener and as an ImageView field. The description string names both
    // uses for the error raised if the id is absent.
    defoundCardView = Utils.findRequiredView(source, R.id.defound_card, "field 'defoundCard' and method 'onViewClicked'");
    target.defoundCard = Utils.castView(defoundCardView, R.id.defound_card, "field 'defoundCard'", ImageView.class);
    // All five listeners call the same onViewClicked, so which view was clicked can only be told
    // from v.
    defoundCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.apply_tv_back_title_name, "field 'tvBackTitleName'", TextView.class);

    privilegeQuestionView = Utils.findRequiredView(source, R.id.privilege_question, "method 'onViewClicked'");
    privilegeQuestionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    privilegeBillDetailView = Utils.findRequiredView(source, R.id.privilege_bill_detail, "method 'onViewClicked'");
    privilegeBillDetailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    titleInstructionsView = Utils.findRequiredView(source, R.id.apply_rl_title_instructions, "method 'onViewClicked'");
    titleInstructionsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    titleBackView = Utils.findRequiredView(source, R.id.apply_rl_title_back, "method 'onViewClicked'");
    titleBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_MyPrivilegeDetail target = this.target;
    // Nulling target first makes a repeated unbind fail here before any field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privilegePrice = null;
    target.scrollView = null;
    target.defoundCard = null;
    target.tvBackTitleName = null;

    // Removing each listener drops the anonymous class's reference to target held through the
    // view.
    defoundCardView.setOnClickListener(null);
    defoundCardView = null;

    privilegeQuestionView.setOnClickListener(null);
    privilegeQuestionView = null;

    privilegeBillDetailView.setOnClickListener(null);
    privilegeBillDetailView = null;

    titleInstructionsView.setOnClickListener(null);
    titleInstructionsView = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
