/*
 * Binds the views of the content_home layout to typed, non-null fields, so callers can reach each
 * row, icon, label and the banner ad view without doing their own lookups. Either inflate overload
 * builds the view tree from the layout and passes its root to bind. bind looks up each required id
 * in a fixed order and builds an instance only when every lookup succeeds. The private constructor
 * just stores the found views, so every instance holds a complete set whose root is a
 * RelativeLayout. A missing view stops binding with an exception that names the first absent id.
 */
package com.cyvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.mediation.ads.MaxAdView;
import com.cyvevex.R;

/**
 * Instances are immutable holders: every field is final and is assigned once by the constructor,
 * which only bind calls.
 */
public final class ContentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A MaxAdView from the AppLovin mediation library, found under id banner_ad_view; nothing in
   * this class configures it or loads an ad into it.
   */
  @NonNull
  public final MaxAdView bannerAdView;

  /**
   * Most btn fields are RelativeLayout rows, so click listeners attach to the whole row rather
   * than to the label or icon inside it.
   */
  @NonNull
  public final RelativeLayout btnAdGem;

  @NonNull
  public final RelativeLayout btnBitLabsSurvey;

  @NonNull
  public final RelativeLayout btnCheckIn;

  @NonNull
  public final RelativeLayout btnInviteFriends;

  @NonNull
  public final RelativeLayout btnMonlixSurvey;

  @NonNull
  public final RelativeLayout btnOfferWall;

  /**
   * A plain Button, unlike the RelativeLayout rows around it, so code that treats every btn field
   * alike must allow for its type.
   */
  @NonNull
  public final Button btnPayWithSp;

  /**
   * Like btnPayWithSp, this is not a RelativeLayout: it is an ImageView, so clicks land on the
   * image itself.
   */
  @NonNull
  public final ImageView btnQureka;

  @NonNull
  public final RelativeLayout btnRapidoReach;

  @NonNull
  public final RelativeLayout btnRateUs;

  @NonNull
  public final RelativeLayout btnTakeSurvey;

  @NonNull
  public final RelativeLayout btnTakeSurvey2;

  @NonNull
  public final RelativeLayout btnTapResearchSurvey;

  @NonNull
  public final RelativeLayout btnWatchVideo;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView imageView4;

  /**
   * Bound to id imageView4_2; the underscore is dropped in the field name, so searching the layout
   * for the field name will not find it.
   */
  @NonNull
  public final ImageView imageView42;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imgCheckIn;

  /**
   * These three LinearLayouts use mixed id styles: linearLayout_apps and linearLayout_offers have
   * underscores, while linearLayoutVideo does not.
   */
  @NonNull
  public final LinearLayout linearLayoutApps;

  @NonNull
  public final LinearLayout linearLayoutOffers;

  @NonNull
  public final LinearLayout linearLayoutVideo;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView txtAdGem;

  @NonNull
  public final TextView txtCheckIn;

  @NonNull
  public final TextView txtCheckInInfo;

  @NonNull
  public final TextView txtInviteFriends;

  @NonNull
  public final TextView txtInviteFriendsInfo;

  @NonNull
  public final TextView txtMonlixSurvey;

  @NonNull
  public final TextView txtOfferWall;

  @NonNull
  public final TextView txtRapidoReach;

  @NonNull
  public final TextView txtRateUs;

  @NonNull
  public final TextView txtTakeSurvey;

  @NonNull
  public final TextView txtTakeSurvey2;

  @NonNull
  public final TextView txtTakeSurveyBitLabs;

  @NonNull
  public final TextView txtTapResearchSurvey;

  @NonNull
  public final TextView txtWatchVideo;

  /**
   * Private, so only bind can create instances, after it has checked that every argument is
   * non-null. Many parameters share a type, so a swap at the call in bind would still compile and
   * silently bind the wrong views.
   */
  private ContentHomeBinding(@NonNull RelativeLayout rootView, @NonNull MaxAdView bannerAdView,
      @NonNull RelativeLayout btnAdGem, @NonNull RelativeLayout btnBitLabsSurvey,
      @NonNull RelativeLayout btnCheckIn, @NonNull RelativeLayout btnInviteFriends,
      @NonNull RelativeLayout btnMonlixSurvey, @NonNull RelativeLayout btnOfferWall,
      @NonNull Button btnPayWithSp, @NonNull ImageView btnQureka,
      @NonNull RelativeLayout btnRapidoReach, @NonNull RelativeLayout btnRateUs,
      @NonNull RelativeLayout btnTakeSurvey, @NonNull RelativeLayout btnTakeSurvey2,
      @NonNull RelativeLayout btnTapResearchSurvey, @NonNull RelativeLayout btnWatchVideo,
      @NonNull ImageView imageView10, @NonNull ImageView imageView15,
      @NonNull ImageView imageView16, @NonNull ImageView imageView17,
      @NonNull ImageView imageView23, @NonNull ImageView imageView24, @NonNull ImageView imageView4,
      @NonNull ImageView imageView42, @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull ImageView imgCheckIn,
      @NonNull LinearLayout linearLayoutApps, @NonNull LinearLayout linearLayoutOffers,
      @NonNull LinearLayout linearLayoutVideo, @NonNull TextView textView4,
      @NonNull TextView txtAdGem, @NonNull TextView txtCheckIn, @NonNull TextView txtCheckInInfo,
      @NonNull TextView txtInviteFriends, @NonNull TextView txtInviteFriendsInfo,
      @NonNull TextView txtMonlixSurvey, @NonNull TextView txtOfferWall,
      @NonNull TextView txtRapidoReach, @NonNull TextView txtRateUs, @NonNull TextView txtTakeSurvey,
      @NonNull TextView txtTakeSurvey2, @NonNull TextView txtTakeSurveyBitLabs,
      @NonNull TextView txtTapResearchSurvey, @NonNull TextView txtWatchVideo) {
    // Assignments only; no views are created or changed here.
    this.rootView = rootView;
    this.bannerAdView = bannerAdView;
    this.btnAdGem = btnAdGem;
    this.btnBitLabsSurvey = btnBitLabsSurvey;
    this.btnCheckIn = btnCheckIn;
    this.btnInviteFriends = btnInviteFriends;
    this.btnMonlixSurvey = btnMonlixSurvey;
    this.btnOfferWall = btnOfferWall;
    this.btnPayWithSp = btnPayWithSp;
    this.btnQureka = btnQureka;
    this.btnRapidoReach = btnRapidoReach;
    this.btnRateUs = btnRateUs;
    this.btnTakeSurvey = btnTakeSurvey;
    this.btnTakeSurvey2 = btnTakeSurvey2;
    this.btnTapResearchSurvey = btnTapResearchSurvey;
    this.btnWatchVideo = btnWatchVideo;
    this.imageView10 = imageView10;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.imageView23 = imageView23;
    this.imageView24 = imageView24;
    this.imageView4 = imageView4;
    this.imageView42 = imageView42;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imgCheckIn = imgCheckIn;
    this.linearLayoutApps = linearLayoutApps;
    this.linearLayoutOffers = linearLayoutOffers;
    this.linearLayoutVideo = linearLayoutVideo;
    this.textView4 = textView4;
    this.txtAdGem = txtAdGem;
    this.txtCheckIn = txtCheckIn;
    this.txtCheckInInfo = txtCheckInInfo;
    this.txtInviteFriends = txtInviteFriends;
    this.txtInviteFriendsInfo = txtInviteFriendsInfo;
    this.txtMonlixSurvey = txtMonlixSurvey;
    this.txtOfferWall = txtOfferWall;
    this.txtRapidoReach = txtRapidoReach;
    this.txtRateUs = txtRateUs;
    this.txtTakeSurvey = txtTakeSurvey;
    this.txtTakeSurvey2 = txtTakeSurvey2;
    this.txtTakeSurveyBitLabs = txtTakeSurveyBitLabs;
    this.txtTapResearchSurvey = txtTapResearchSurvey;
    this.txtWatchVideo = txtWatchVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind received, so a caller shows this layout by attaching this root,
    // for example with setContentView(getRoot()).
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
   * against any container until the caller attaches the view.
   */
  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root and not parent.
    // When parent is non-null, it still supplies layout params generated from the XML.
    View root = inflater.inflate(R.layout.content_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing view throws while the root is already
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any inflated view whose subtree holds all the listed ids. The root itself is cast to
   * RelativeLayout only after every lookup has succeeded.
   */
  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is then reported in the exception.
    int id;
    // Each failed check jumps past the return straight to the exception code, with id still
    // holding the failed lookup's id. The block cannot end normally because it finishes with a
    // return.
    missingId: {
      // Lookups follow field order. For example, if btn_check_in is absent, the first three
      // lookups succeed, id is left as R.id.btn_check_in, and the message ends with a name of the
      // form package:id/btn_check_in.
      id = R.id.banner_ad_view;
      // findChildViewById is generic, so its result is cast to the declared type. A view with this
      // id but another class throws ClassCastException instead of counting as missing.
      MaxAdView bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.btn_ad_gem;
      RelativeLayout btnAdGem = ViewBindings.findChildViewById(rootView, id);
      if (btnAdGem == null) {
        break missingId;
      }

      // The id keeps its mixed case, btn_bitLabs_survey; the field name only camel-cases it.
      id = R.id.btn_bitLabs_survey;
      RelativeLayout btnBitLabsSurvey = ViewBindings.findChildViewById(rootView, id);
      if (btnBitLabsSurvey == null) {
        break missingId;
      }

      id = R.id.btn_check_in;
      RelativeLayout btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btn_invite_friends;
      RelativeLayout btnInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriends == null) {
        break missingId;
      }

      id = R.id.btn_monlix_survey;
      RelativeLayout btnMonlixSurvey = ViewBindings.findChildViewById(rootView, id);
      if (btnMonlixSurvey == null) {
        break missingId;
      }

      id = R.id.btn_offer_wall;
      RelativeLayout btnOfferWall = ViewBindings.findChildViewById(rootView, id);
      if (btnOfferWall == null) {
        break missingId;
      }

      id = R.id.btn_pay_with_sp;
      // Typed as Button here and in the field, so changing this view's class in the layout means
      // changing both declarations.
      Button btnPayWithSp = ViewBindings.findChildViewById(rootView, id);
      if (btnPayWithSp == null) {
        break missingId;
      }

      id = R.id.btn_qureka;
      // Looked up as an ImageView even though the id starts with btn_.
      ImageView btnQureka = ViewBindings.findChildViewById(rootView, id);
      if (btnQureka == null) {
        break missingId;
      }

      id = R.id.btn_rapido_reach;
      RelativeLayout btnRapidoReach = ViewBindings.findChildViewById(rootView, id);
      if (btnRapidoReach == null) {
        break missingId;
      }

      id = R.id.btn_rate_us;
      RelativeLayout btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
        break missingId;
      }

      id = R.id.btn_take_survey;
      RelativeLayout btnTakeSurvey = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeSurvey == null) {
        break missingId;
      }

      id = R.id.btn_take_survey_2;
      RelativeLayout btnTakeSurvey2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeSurvey2 == null) {
        break missingId;
      }

      id = R.id.btn_tap_research_survey;
      RelativeLayout btnTapResearchSurvey = ViewBindings.findChildViewById(rootView, id);
      if (btnTapResearchSurvey == null) {
        break missingId;
      }

      id = R.id.btn_watch_video;
      RelativeLayout btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = ViewBindings.findChildViewById(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView4_2;
      // The one lookup whose id, imageView4_2, does not match its variable name letter for letter.
      ImageView imageView42 = ViewBindings.findChildViewById(rootView, id);
      if (imageView42 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.img_check_in;
      ImageView imgCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckIn == null) {
        break missingId;
      }

      id = R.id.linearLayout_apps;
      LinearLayout linearLayoutApps = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutApps == null) {
        break missingId;
      }

      id = R.id.linearLayout_offers;
      LinearLayout linearLayoutOffers = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOffers == null) {
        break missingId;
      }

      id = R.id.linearLayoutVideo;
      // Unlike the two lookups before it, this id has no underscore.
      LinearLayout linearLayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutVideo == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.txt_ad_gem;
      TextView txtAdGem = ViewBindings.findChildViewById(rootView, id);
      if (txtAdGem == null) {
        break missingId;
      }

      id = R.id.txt_check_in;
      // txt_check_in and txt_check_in_info are separate required views, so both must exist in the
      // layout.
      TextView txtCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckIn == null) {
        break missingId;
      }

      id = R.id.txt_check_in_info;
      TextView txtCheckInInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckInInfo == null) {
        break missingId;
      }

      id = R.id.txt_invite_friends;
      TextView txtInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (txtInviteFriends == null) {
        break missingId;
      }

      id = R.id.txt_invite_friends_info;
      TextView txtInviteFriendsInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInviteFriendsInfo == null) {
        break missingId;
      }

      id = R.id.txt_monlix_survey;
      TextView txtMonlixSurvey = ViewBindings.findChildViewById(rootView, id);
      if (txtMonlixSurvey == null) {
        break missingId;
      }

      id = R.id.txt_offer_wall;
      TextView txtOfferWall = ViewBindings.findChildViewById(rootView, id);
      if (txtOfferWall == null) {
        break missingId;
      }

      id = R.id.txt_rapido_reach;
      TextView txtRapidoReach = ViewBindings.findChildViewById(rootView, id);
      if (txtRapidoReach == null) {
        break missingId;
      }

      id = R.id.txt_rate_us;
      TextView txtRateUs = ViewBindings.findChildViewById(rootView, id);
      if (txtRateUs == null) {
        break missingId;
      }

      id = R.id.txt_take_survey;
      TextView txtTakeSurvey = ViewBindings.findChildViewById(rootView, id);
      if (txtTakeSurvey == null) {
        break missingId;
      }

      id = R.id.txt_take_survey_2;
      TextView txtTakeSurvey2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTakeSurvey2 == null) {
        break missingId;
      }

      id = R.id.txt_take_survey_bitLabs;
      // Again the id keeps its mixed-case part, bitLabs, as in btn_bitLabs_survey.
      TextView txtTakeSurveyBitLabs = ViewBindings.findChildViewById(rootView, id);
      if (txtTakeSurveyBitLabs == null) {
        break missingId;
      }

      id = R.id.txt_tap_research_survey;
      TextView txtTapResearchSurvey = ViewBindings.findChildViewById(rootView, id);
      if (txtTapResearchSurvey == null) {
        break missingId;
      }

      id = R.id.txt_watch_video;
      TextView txtWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtWatchVideo == null) {
        break missingId;
      }

      // Reached only when all 45 lookups returned non-null. The RelativeLayout cast throws
      // ClassCastException if the layout's root is another view type.
      return new ContentHomeBinding((RelativeLayout) rootView, bannerAdView, btnAdGem,
          btnBitLabsSurvey, btnCheckIn, btnInviteFriends, btnMonlixSurvey, btnOfferWall,
          btnPayWithSp, btnQureka, btnRapidoReach, btnRateUs, btnTakeSurvey, btnTakeSurvey2,
          btnTapResearchSurvey, btnWatchVideo, imageView10, imageView15, imageView16, imageView17,
          imageView23, imageView24, imageView4, imageView42, imageView5, imageView6, imageView7,
          imgCheckIn, linearLayoutApps, linearLayoutOffers, linearLayoutVideo, textView4, txtAdGem,
          txtCheckIn, txtCheckInInfo, txtInviteFriends, txtInviteFriendsInfo, txtMonlixSurvey,
          txtOfferWall, txtRapidoReach, txtRateUs, txtTakeSurvey, txtTakeSurvey2,
          txtTakeSurveyBitLabs, txtTapResearchSurvey, txtWatchVideo);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound instance.
    // Only the first missing id is reported, even if later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
