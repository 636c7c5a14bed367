/*
 * Launch screen with two tabs of ad fragments, a start button and a privacy link. On creation it
 * starts OneSignal, puts Ads_AppsFragment into the child_fragment container and marks the top-app
 * tab as selected with a red tint, a rotating icon and a blinking label. A click on either tab
 * swaps the fragment in that same container, moves the red tint and animations to the clicked tab,
 * and clears them from the other. Start opens MainActivity_Almond and finishes this screen. Back
 * opens Ads_Close_Activity instead of leaving.
 */
package almond.dslr.hdcamera.ads;

import almond.dslr.hdcamera.MainActivity_Almond;
import almond.dslr.hdcamera.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.onesignal.OneSignal;

public class Ads_Launch_Activity extends AppCompatActivity {

    Toolbar toolbar;
    TextView tvtopapp,tvcreative,tvstart,tvprivacyandpolicy;
    Animation animation,animationcreative, fadeIn, fadeOut;
    Context context;
    ImageView imgtopapp,imgcreative;
    LinearLayout llprivacy;
    Boolean fadeflag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_launch);
        getSupportActionBar().hide();
        // The fullscreen flag hides the status bar while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // OneSignal is initialised here on every onCreate, before any of the screen setup below.
        OneSignal.startInit(this).init();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace rather than add keeps a single fragment in the container; the top-app styling
        // set below must match this initial fragment.
        fragmentTransaction.replace(R.id.child_fragment, new Ads_AppsFragment());
        fragmentTransaction.commit();
        tvtopapp = (TextView) findViewById(R.id.tvtopapp);
        tvcreative = (TextView) findViewById(R.id.tvcreative);
        tvstart = (TextView) findViewById(R.id.tvstart);
        tvprivacyandpolicy = (TextView) findViewById(R.id.tvprivacyandpolicy);
        llprivacy = (LinearLayout) findViewById(R.id.llprivacy);
        imgtopapp = (ImageView) findViewById(R.id.imgtopapp);
        imgcreative = (ImageView) findViewById(R.id.imgcreative);
        // Initial selected state: the top-app label and icon are red, and the creative tab keeps
        // its layout colours until a click changes them.
        tvtopapp.setTextColor(ContextCompat.getColor(Ads_Launch_Activity.this, R.color.red));
        imgtopapp.setColorFilter(ContextCompat.getColor(this, R.color.red));

        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.linear_interpolator);
        // setFillAfter keeps the animation's final transform after it ends, so the icon does not
        // snap back to its start position.
        rotation.setFillAfter(true);
        imgtopapp.startAnimation(rotation);

        // createFromAsset reads the font file from assets on each call and throws at runtime if
        // the file is missing.
        Typeface type = Typeface.createFromAsset(getAssets(), "teen.ttf");
        tvtopapp.setTypeface(type);
        tvcreative.setTypeface(type);

        Typeface type1 = Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf");
        tvstart.setTypeface(type1);
        tvprivacyandpolicy.setTypeface(type1);


         animation = AnimationUtils.loadAnimation(this, R.anim.blink);
        animation.setFillAfter(true);
        tvtopapp.startAnimation(animation);
        // Restores the same state onCreate builds. A new Ads_AppsFragment is created on every
        // click, even when it is already the one shown.
        tvtopapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.child_fragment, new Ads_AppsFragment());
                fragmentTransaction.commit();


                tvtopapp.setTextColor(ContextCompat.getColor(Ads_Launch_Activity.this, R.color.red));
                tvcreative.setTextColor(ContextCompat.getColor(Ads_Launch_Activity.this, R.color.grey));
                imgtopapp.setColorFilter(ContextCompat.getColor(Ads_Launch_Activity.this, R.color.red));
                imgcreative.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

                Animation animZoomin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                tvtopapp.startAnimation(animZoomin);
                Animation rotation = AnimationUtils.loadAnimation(Ads_Launch_Activity.this, R.anim.linear_interpolator);
                rotation.setFillAfter(true);
                imgtopapp.startAnimation(rotation);
                animation = AnimationUtils.loadAnimation(Ads_Launch_Activity.this, R.anim.blink);
                animation.setFillAfter(true);
                tvtopapp.startAnimation(animation);
                // clearAnimation stops the creative tab's blink and rotation and drops their
                // filled-after transforms, so only the selected tab animates.
                tvcreative.clearAnimation();
                imgcreative.clearAnimation();

            }

        });


        // Mirror of the top-app handler: it shows Ads_CreativeFragment and moves the selected
        // styling to the creative tab.
        tvcreative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment1 = new Ads_CreativeFragment();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.child_fragment, fragment1);
                fragmentTransaction.commit();
                tvcreative.setTextColor(ContextCompat.getColor(Ads_Launch_Activity.this, R.color.red));
                tvtopapp.setTextColor(ContextCompat.getColor(Ads_Launch_Activity.this, R.color.grey));
                imgcreative.setColorFilter(ContextCompat.getColor(Ads_Launch_Activity.this, R.color.red));
                // Color.GRAY with SRC_IN tints every opaque pixel of the icon grey, which marks
                // the tab as unselected.
                imgtopapp.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                tvtopapp.clearAnimation();
                imgtopapp.clearAnimation();
                Animation rotation = AnimationUtils.loadAnimation(Ads_Launch_Activity.this, R.anim.linear_interpolator);
                rotation.setFillAfter(true);
                imgcreative.startAnimation(rotation);
                animationcreative = AnimationUtils.loadAnimation(Ads_Launch_Activity.this, R.anim.blink);
                animationcreative.setFillAfter(true);
                tvcreative.startAnimation(animationcreative);

            }

        });

        tvstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Ads_Launch_Activity.this, MainActivity_Almond.class);
                startActivity(intent);
                // finish removes this screen from the back stack, so pressing back in the main
                // screen does not return here.
                finish();


            }

        });

        llprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The privacy address comes from Ads_Static_Data. If no app handles ACTION_VIEW
                // for it, startActivity throws ActivityNotFoundException.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Ads_Static_Data.PRIVACY_POLICY));

                startActivity(myIntent);
            }
        });


    }

    /**
     * super is not called, so back never closes this activity by itself; it only starts
     * Ads_Close_Activity on top.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Ads_Close_Activity.class);
        startActivity(intent);

    }


}
