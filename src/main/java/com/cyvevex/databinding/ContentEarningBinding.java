/*
 * Gives typed access to the twelve required child views of the content_earning layout, whose root
 * is a RelativeLayout. The inflate overloads create the tree and defer to bind. bind looks up each
 * view by id in a fixed order and builds the instance only if all are present; otherwise it
 * throws, naming the first id it could not find. Fields are final and assigned once in the private
 * constructor, so an instance always refers to one complete tree.
 */
package com.cyvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevex.R;

public final class ContentEarningBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBoostCredits;

  @NonNull
  public final Button btnFullDetails;

  /**
   * A RelativeLayout here, unlike the LinearLayout bound under the same id name for the boost
   * credits layout. Each binding casts to the element type of its own layout.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtBoostCreditsInfo;

  @NonNull
  public final TextView txtBoostedCredits;

  @NonNull
  public final TextView txtCredits;

  @NonNull
  public final TextView txtCurrentBalance;

  @NonNull
  public final TextView txtTotalCredits;

  @NonNull
  public final TextView txtTotalEarning;

  @NonNull
  public final TextView txtUnBoostedCredits;

  /**
   * Private, and bind is its only caller, passing only views it has checked for null.
   */
  private ContentEarningBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBoostCredits, @NonNull Button btnFullDetails,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView txtBoostCreditsInfo,
      @NonNull TextView txtBoostedCredits, @NonNull TextView txtCredits,
      @NonNull TextView txtCurrentBalance, @NonNull TextView txtTotalCredits,
      @NonNull TextView txtTotalEarning, @NonNull TextView txtUnBoostedCredits) {
    this.rootView = rootView;
    this.btnBoostCredits = btnBoostCredits;
    this.btnFullDetails = btnFullDetails;
    this.relativeLayout = relativeLayout;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.txtBoostCreditsInfo = txtBoostCreditsInfo;
    this.txtBoostedCredits = txtBoostedCredits;
    this.txtCredits = txtCredits;
    this.txtCurrentBalance = txtCurrentBalance;
    this.txtTotalCredits = txtTotalCredits;
    this.txtTotalEarning = txtTotalEarning;
    this.txtUnBoostedCredits = txtUnBoostedCredits;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. It also supplies the layout params used
   * while inflating.
   */
  @NonNull
  public static ContentEarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because attaching would make inflate return parent instead of
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.content_earning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A tree missing both txt_credits and txt_total_earning fails at txt_credits, the eighth lookup,
   * and the message names only that id.
   */
  @NonNull
  public static ContentEarningBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_boost_credits;
      Button btnBoostCredits = ViewBindings.findChildViewById(rootView, id);
      if (btnBoostCredits == null) {
        break missingId;
      }

      id = R.id.btn_full_details;
      Button btnFullDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnFullDetails == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.txt_boost_credits_info;
      TextView txtBoostCreditsInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtBoostCreditsInfo == null) {
        break missingId;
      }

      id = R.id.txt_boosted_credits;
      TextView txtBoostedCredits = ViewBindings.findChildViewById(rootView, id);
      if (txtBoostedCredits == null) {
        break missingId;
      }

      id = R.id.txt_credits;
      TextView txtCredits = ViewBindings.findChildViewById(rootView, id);
      if (txtCredits == null) {
        break missingId;
      }

      id = R.id.txt_current_balance;
      TextView txtCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentBalance == null) {
        break missingId;
      }

      id = R.id.txt_total_credits;
      TextView txtTotalCredits = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCredits == null) {
        break missingId;
      }

      id = R.id.txt_total_earning;
      TextView txtTotalEarning = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalEarning == null) {
        break missingId;
      }

      // Resource ids are case-sensitive, so this lookup matches only the mixed-case entry
      // txt_unBoosted_credits.
      id = R.id.txt_unBoosted_credits;
      TextView txtUnBoostedCredits = ViewBindings.findChildViewById(rootView, id);
      if (txtUnBoostedCredits == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root element of content_earning is not a
      // RelativeLayout.
      return new ContentEarningBinding((RelativeLayout) rootView, btnBoostCredits, btnFullDetails,
          relativeLayout, textView4, textView5, txtBoostCreditsInfo, txtBoostedCredits, txtCredits,
          txtCurrentBalance, txtTotalCredits, txtTotalEarning, txtUnBoostedCredits);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
