/*
 * Base activity that gives its subclasses shared context, preferences, ads and crash logging, plus
 * helpers for the banner ad, the toolbar, toasts, launching activities and a double-press exit.
 * onCreate fills appContext and prefs and starts MobileAds, so setupBannerAd and showToast only
 * work after it. setupBannerAd and setupToolbar also need a layout already set that holds the
 * adView, ivBack and tvTitle ids. The banner view stays out of the layout until an ad loads.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.wolverine.wallpaper.R;

import app.wallpaper.support.AppPreferences;
import app.wallpaper.support.BillingManager;
import app.wallpaper.support.CrashLogHandler;

public class BaseAdActivity extends AppCompatActivity {

    public Context appContext;
    /**
     * Static, so the two-second exit window is shared by every instance in the process; it starts
     * at 0, so a first press only shows the toast.
     */
    public static long lastBackPressTime;
    public AppPreferences prefs;
    public int selection = 0;

    public LinearLayout adContainer;
    public AdView bannerAdView;

    public BillingManager billingManager;

    public final void setupBannerAd() {
        adContainer = findViewById(R.id.adView);

        bannerAdView = new AdView(appContext);
        // Full width and 60 dp tall.
        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 60);
        bannerAdView.setAdSize(adSize);
        // The ad unit ID comes from the stored "banner" preference, read through prefs, which
        // onCreate must already have set.
        bannerAdView.setAdUnitId(prefs.prefs.getString("banner", ""));
        AdRequest adReq = new AdRequest.Builder().build();
        bannerAdView.loadAd(adReq);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // The ad view joins the container only after a successful load. A failed load
                // hides the container instead. A refreshed ad loads again into a view that is
                // already there.
                adContainer.setVisibility(View.VISIBLE);
                adContainer.post(new androidx.appcompat.widget.DeferredAction(BaseAdActivity.this, 2));
                if (bannerAdView.getParent() == null) adContainer.addView(bannerAdView);
            }
        });
    }

    public final void openActivity(Context context, Class toOpenActivity) {
        Intent intent = new Intent(context, toOpenActivity);
        startActivity(intent);
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so that the base context is attached before MultiDex reads this
        // context.
        MultiDex.install(this);
    }

    public final void handleBackPress() {
        // Exits only if the previous press was under 2000 ms ago: after a press at 10000, one at
        // 11500 exits since 12000 > 11500, while one at 12500 toasts again. The time is saved in
        // both branches, so each toast restarts the window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            // After sending the home intent, ends this process outright.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        else Toast.makeText(this, "Press once again to exit...", Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();
        prefs = new AppPreferences(appContext);
        MobileAds.initialize(this, AdInitListener.instance);
        // Replaces the process-wide default handler on every onCreate, so the most recently
        // created activity's handler is the one in place.
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(appContext));
    }

    public final void setupToolbar(String title) {
        ImageView back = findViewById(R.id.ivBack);
        back.setOnClickListener(new ActionClickListener(this, 0));
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    public final void showToast(String s) {
        Toast.makeText(appContext, s, Toast.LENGTH_SHORT).show();
    }

}
