/*
 * Checks under Robolectric that the generated view bindings inflate their layouts, attach to a
 * given parent and bind to content found inside the activity layouts that include them. The first
 * test drives inflate and bind; the second gives bind a view without the required child and checks
 * the error text.
 */
package com.cyvevex.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.cyvevex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Wrapping the application in AppTheme lets the inflated layouts resolve their theme
     * attributes.
     */
    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    /** The content root that an activity layout includes below its toolbar. */
    private View included(int activityLayout) {
        // Inflating with a null parent returns the layout's own root, and its child at index 1,
        // after the toolbar, is the included content, so moving the include breaks this helper.
        return ((ViewGroup) inflater.inflate(activityLayout, null)).getChildAt(1);
    }

    @Test
    public void eachBindingInflatesAndBindsItsLayout() {
        ContentHomeBinding home = ContentHomeBinding.inflate(inflater);
        // The generated field name drops the underscore of imageView4_2.
        assertEquals(R.id.imageView4_2, home.imageView42.getId());
        assertSame(home.getRoot(), home.bannerAdView.getParent());

        FrameLayout parent = new FrameLayout(context);
        // With attachToRoot true, the binding's root becomes the parent's first child.
        ContentHelpBinding help = ContentHelpBinding.inflate(inflater, parent, true);
        assertSame(help.getRoot(), parent.getChildAt(0));
        assertSame(help.txtHelp, help.getRoot().getChildAt(0));

        // These three only need to inflate without throwing.
        ContentEarningBinding.inflate(inflater);
        ContentBoostCreditsBinding.inflate(inflater);
        ContentInvitationBinding.inflate(inflater);

        // The activity layouts of earning, boost credits and invitation hold their content.
        ContentEarningBinding earning = ContentEarningBinding.bind(included(R.layout.activity_earning));
        assertEquals(R.id.relativeLayout, earning.relativeLayout.getId());
        ContentBoostCreditsBinding boost = ContentBoostCreditsBinding.bind(included(R.layout.activity_boost_credits));
        assertSame(boost.relativeLayout, boost.getRoot().getChildAt(0));
        ContentInvitationBinding invitation = ContentInvitationBinding.bind(included(R.layout.activity_invitation));
        assertSame(invitation.etInvitationCode, invitation.inputLayoutInvitationCode.getEditText());
    }

    @Test
    public void bindNamesTheMissingView() {
        try {
            // An empty ScrollView has no txt_help, so bind throws; its message carries the full
            // resource name, whose package is com.cyvevex.pay, not the binding's package.
            ContentHelpBinding.bind(new ScrollView(context));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.cyvevex.pay:id/txt_help", e.getMessage());
        }
    }
}
