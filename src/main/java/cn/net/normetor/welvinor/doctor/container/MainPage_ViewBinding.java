/*
 * Binds the view fields of MainPage to the views in its layout by resource id, then clears them
 * again when unbind is called. The one-argument constructor searches the window's decor view, and
 * the two-argument constructor searches whatever root it is given. Each required lookup throws if
 * the id is missing, or if the view is not of the requested class, so a layout change that drops
 * or retypes one of these ids fails at bind time. The field target is the only state: it is set
 * when the binding is built and set to null on the first unbind.
 */
package cn.net.normetor.welvinor.doctor.container;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class MainPage_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and null is how a second unbind call is detected.
     */
    private MainPage target;

    public MainPage_ViewBinding(MainPage target) {
        // The decor view only exists once the window has content, so this constructor needs
        // setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    public MainPage_ViewBinding(MainPage target, View source) {
        this.target = target;

        // The quoted description is used only in the exception message, to name the field whose
        // view was not found.
        target.flMainContainer = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'flMainContainer'", FrameLayout.class);
        // Bound as a plain View, so no class check is made on this one.
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
        // The five bottom tabs each bind an image, a text and a wrapping LinearLayout, numbered 1
        // to 5.
        target.homeButtomImage1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image1, "field 'homeButtomImage1'", ImageView.class);
        target.homeButtomText1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text1, "field 'homeButtomText1'", TextView.class);
        target.homeButtomLinear1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear1, "field 'homeButtomLinear1'", LinearLayout.class);
        target.homeButtomImage2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image2, "field 'homeButtomImage2'", ImageView.class);
        target.homeButtomText2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text2, "field 'homeButtomText2'", TextView.class);
        target.homeButtomLinear2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear2, "field 'homeButtomLinear2'", LinearLayout.class);
        target.homeButtomImage3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image3, "field 'homeButtomImage3'", ImageView.class);
        target.homeButtomText3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text3, "field 'homeButtomText3'", TextView.class);
        target.homeButtomLinear3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear3, "field 'homeButtomLinear3'", LinearLayout.class);
        target.homeButtomImage4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image4, "field 'homeButtomImage4'", ImageView.class);
        target.homeButtomText4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text4, "field 'homeButtomText4'", TextView.class);
        target.homeButtomLinear4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear4, "field 'homeButtomLinear4'", LinearLayout.class);
        target.homeButtomImage5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image5, "field 'homeButtomImage5'", ImageView.class);
        target.homeButtomText5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text5, "field 'homeButtomText5'", TextView.class);
        target.homeButtomLinear5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear5, "field 'homeButtomLinear5'", LinearLayout.class);
        target.mainBottomeSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.main_bottome_switcher_container, "field 'mainBottomeSwitcherContainer'", LinearLayout.class);
        target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is reset.
        MainPage target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops MainPage's references to the old views once the binding is
        // released.
        target.flMainContainer = null;
        target.bottomLine = null;
        target.homeButtomImage1 = null;
        target.homeButtomText1 = null;
        target.homeButtomLinear1 = null;
        target.homeButtomImage2 = null;
        target.homeButtomText2 = null;
        target.homeButtomLinear2 = null;
        target.homeButtomImage3 = null;
        target.homeButtomText3 = null;
        target.homeButtomLinear3 = null;
        target.homeButtomImage4 = null;
        target.homeButtomText4 = null;
        target.homeButtomLinear4 = null;
        target.homeButtomImage5 = null;
        target.homeButtomText5 = null;
        target.homeButtomLinear5 = null;
        target.mainBottomeSwitcherContainer = null;
        target.activityMain = null;
    }
}
