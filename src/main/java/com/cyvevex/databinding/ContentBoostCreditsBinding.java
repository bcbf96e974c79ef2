/*
 * Holds typed references to the views of the content_boost_credits layout, so callers can reach
 * them without their own lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds each of twenty required child views by id and passes them, with the ScrollView
 * root, to the private constructor. bind is the only path that creates an instance, so every field
 * is set once and is non-null afterwards. getRoot returns the ScrollView that callers place on
 * screen, and the fields stay tied to that one tree.
 */
package com.cyvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevex.R;

/**
 * Instances are fixed to the tree they were bound from, because all fields are final. Binding a
 * different tree needs a new instance from bind.
 */
public final class ContentBoostCreditsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnChangeWalletAddress;

  @NonNull
  public final Button btnOpenTavApp;

  @NonNull
  public final Button btnSaveWalletAddress;

  @NonNull
  public final Button btnTavAppDownload;

  /**
   * Typed as RelativeLayout, not Button, so the element with this id must be a RelativeLayout or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnWatchTutorialVideo;

  @NonNull
  public final CheckBox checkboxRemoveWalletAddress;

  @NonNull
  public final EditText etWalletAddress;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final LinearLayout linearLayoutTransferInfo;

  @NonNull
  public final LinearLayout linearLayoutWalletAddress;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Declared as LinearLayout whatever its name says, so the element under R.id.relativeLayout in
   * this layout must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayoutWalletAddress;

  @NonNull
  public final TextView txtOurWalletAddress;

  @NonNull
  public final TextView txtRemoveWalletAddress;

  @NonNull
  public final TextView txtTransfer;

  @NonNull
  public final TextView txtTransferInfo;

  @NonNull
  public final TextView txtWalletAddressInfo;

  @NonNull
  public final TextView txtWalletAddressTitle;

  @NonNull
  public final TextView txtYourWalletAddress;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ContentBoostCreditsBinding(@NonNull ScrollView rootView,
      @NonNull Button btnChangeWalletAddress, @NonNull Button btnOpenTavApp,
      @NonNull Button btnSaveWalletAddress, @NonNull Button btnTavAppDownload,
      @NonNull RelativeLayout btnWatchTutorialVideo, @NonNull CheckBox checkboxRemoveWalletAddress,
      @NonNull EditText etWalletAddress, @NonNull ImageView imageView7,
      @NonNull LinearLayout linearLayoutTransferInfo, @NonNull LinearLayout linearLayoutWalletAddress,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout relativeLayout,
      @NonNull RelativeLayout relativeLayoutWalletAddress, @NonNull TextView txtOurWalletAddress,
      @NonNull TextView txtRemoveWalletAddress, @NonNull TextView txtTransfer,
      @NonNull TextView txtTransferInfo, @NonNull TextView txtWalletAddressInfo,
      @NonNull TextView txtWalletAddressTitle, @NonNull TextView txtYourWalletAddress) {
    this.rootView = rootView;
    this.btnChangeWalletAddress = btnChangeWalletAddress;
    this.btnOpenTavApp = btnOpenTavApp;
    this.btnSaveWalletAddress = btnSaveWalletAddress;
    this.btnTavAppDownload = btnTavAppDownload;
    this.btnWatchTutorialVideo = btnWatchTutorialVideo;
    this.checkboxRemoveWalletAddress = checkboxRemoveWalletAddress;
    this.etWalletAddress = etWalletAddress;
    this.imageView7 = imageView7;
    this.linearLayoutTransferInfo = linearLayoutTransferInfo;
    this.linearLayoutWalletAddress = linearLayoutWalletAddress;
    this.progressBar = progressBar;
    this.relativeLayout = relativeLayout;
    this.relativeLayoutWalletAddress = relativeLayoutWalletAddress;
    this.txtOurWalletAddress = txtOurWalletAddress;
    this.txtRemoveWalletAddress = txtRemoveWalletAddress;
    this.txtTransfer = txtTransfer;
    this.txtTransferInfo = txtTransferInfo;
    this.txtWalletAddressInfo = txtWalletAddressInfo;
    this.txtWalletAddressTitle = txtWalletAddressTitle;
    this.txtYourWalletAddress = txtYourWalletAddress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not applied until the
   * caller adds it to a container.
   */
  @NonNull
  public static ContentBoostCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation. Attaching is done separately, so the
   * same bind path runs either way.
   */
  @NonNull
  public static ContentBoostCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching and returning the parent, which would make
    // bind search and cast the wrong view.
    View root = inflater.inflate(R.layout.content_boost_credits, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so the references point into the same tree that now sits in the
    // parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, but rootView itself must be a ScrollView.
   * Lookups run in declaration order and stop at the first miss. For example, if btn_open_tav_app
   * and progress_bar were both absent, only btn_open_tav_app is reported.
   */
  @NonNull
  public static ContentBoostCreditsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_change_wallet_address;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null rather than throwing when nothing matches.
      Button btnChangeWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeWalletAddress == null) {
        break missingId;
      }

      id = R.id.btn_open_tav_app;
      Button btnOpenTavApp = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenTavApp == null) {
        break missingId;
      }

      id = R.id.btn_save_wallet_address;
      Button btnSaveWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWalletAddress == null) {
        break missingId;
      }

      id = R.id.btn_tav_app_download;
      Button btnTavAppDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnTavAppDownload == null) {
        break missingId;
      }

      id = R.id.btn_watch_tutorial_video;
      // The generic result is cast on assignment, so a wrong element type throws
      // ClassCastException here instead of taking the null branch.
      RelativeLayout btnWatchTutorialVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchTutorialVideo == null) {
        break missingId;
      }

      id = R.id.checkbox_remove_wallet_address;
      CheckBox checkboxRemoveWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRemoveWalletAddress == null) {
        break missingId;
      }

      id = R.id.et_wallet_address;
      EditText etWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (etWalletAddress == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.linearLayoutTransferInfo;
      LinearLayout linearLayoutTransferInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTransferInfo == null) {
        break missingId;
      }

      id = R.id.linearLayoutWalletAddress;
      LinearLayout linearLayoutWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWalletAddress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      LinearLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayoutWalletAddress;
      RelativeLayout relativeLayoutWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutWalletAddress == null) {
        break missingId;
      }

      id = R.id.txt_our_wallet_address;
      TextView txtOurWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtOurWalletAddress == null) {
        break missingId;
      }

      id = R.id.txt_remove_wallet_address;
      TextView txtRemoveWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoveWalletAddress == null) {
        break missingId;
      }

      id = R.id.txt_transfer;
      TextView txtTransfer = ViewBindings.findChildViewById(rootView, id);
      if (txtTransfer == null) {
        break missingId;
      }

      id = R.id.txt_transfer_info;
      TextView txtTransferInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtTransferInfo == null) {
        break missingId;
      }

      id = R.id.txt_wallet_address_info;
      TextView txtWalletAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtWalletAddressInfo == null) {
        break missingId;
      }

      id = R.id.txt_wallet_address_title;
      TextView txtWalletAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtWalletAddressTitle == null) {
        break missingId;
      }

      id = R.id.txt_your_wallet_address;
      TextView txtYourWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtYourWalletAddress == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new ContentBoostCreditsBinding((ScrollView) rootView, btnChangeWalletAddress,
          btnOpenTavApp, btnSaveWalletAddress, btnTavAppDownload, btnWatchTutorialVideo,
          checkboxRemoveWalletAddress, etWalletAddress, imageView7, linearLayoutTransferInfo,
          linearLayoutWalletAddress, progressBar, relativeLayout, relativeLayoutWalletAddress,
          txtOurWalletAddress, txtRemoveWalletAddress, txtTransfer, txtTransferInfo,
          txtWalletAddressInfo, txtWalletAddressTitle, txtYourWalletAddress);
    }
    // Runs only after a break. It turns the numeric id into its full package:type/entry resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
