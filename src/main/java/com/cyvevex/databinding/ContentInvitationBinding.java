/*
 * Binds the content_invitation layout to typed, non-null fields: an invitation code EditText, a
 * TextInputLayout, save and skip buttons, a LinearLayout, a progress bar and a bonus label. Both
 * inflate overloads build the tree and hand its root to bind. bind checks the seven ids in field
 * order and constructs an instance only when all are present; otherwise it throws, naming the
 * first missing id.
 */
package com.cyvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.cyvevex.R;

public final class ContentInvitationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSkip;

  /**
   * The EditText and the TextInputLayout are looked up under two separate ids, so both must exist
   * in the layout.
   */
  @NonNull
  public final EditText etInvitationCode;

  @NonNull
  public final TextInputLayout inputLayoutInvitationCode;

  /**
   * Bound to the plain id linearLayout, with no suffix.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtInvitationBonus;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null by
   * construction.
   */
  private ContentInvitationBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull Button btnSkip, @NonNull EditText etInvitationCode,
      @NonNull TextInputLayout inputLayoutInvitationCode, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView txtInvitationBonus) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSkip = btnSkip;
    this.etInvitationCode = etInvitationCode;
    this.inputLayoutInvitationCode = inputLayoutInvitationCode;
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.txtInvitationBonus = txtInvitationBonus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: inflate without attaching, then addView manually, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.content_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInvitationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.et_invitation_code;
      EditText etInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (etInvitationCode == null) {
        break missingId;
      }

      id = R.id.input_layout_invitation_code;
      // Typed as the Material TextInputLayout, so a layout that uses another class under this id
      // fails with ClassCastException rather than counting as missing.
      TextInputLayout inputLayoutInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutInvitationCode == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txt_invitation_bonus;
      TextView txtInvitationBonus = ViewBindings.findChildViewById(rootView, id);
      if (txtInvitationBonus == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root must be a RelativeLayout or the cast
      // throws.
      return new ContentInvitationBinding((RelativeLayout) rootView, btnSave, btnSkip,
          etInvitationCode, inputLayoutInvitationCode, linearLayout, progressBar, txtInvitationBonus);
    }
    // For example, if progress_bar is missing, the first five lookups pass, the message names
    // progress_bar, and txt_invitation_bonus is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
