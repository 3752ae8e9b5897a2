/*
 * Main screen: a drawer menu, a three-tab pager of wallpaper, live wallpaper and category
 * fragments, and the setup for updates, consent, billing and ads. onCreate runs init first, then
 * starts a version check, adds the tabs and the pager, requests consent info and creates the
 * billing manager. Either billing outcome writes the premium flag to prefs and calls
 * updateAdVisibility. onResume also calls it, so the banner and the remove-ads row follow that
 * flag. Back presses show a rate dialog once, then close an open drawer or call handleBackPress.
 */
package com.zalvinor.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.PermissionChecker;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import app.listeners.BaseAdActivity;
import app.listeners.DialogActionListener;
import app.listeners.DialogDismissListener;
import app.listeners.MainMenuClickListener;
import app.listeners.NoOpDialogClickListener;
import app.listeners.TabSelectionListener;
import listeners.UpdateClickListener;
import app.wallpaper.support.BillingManager;
import app.wallpaper.support.ConsentHandler;
import app.wallpaper.support.WallpaperUtil;
import app.wallpaper.ui.CategoryFragment;
import app.wallpaper.ui.LiveWallpaperFragment;
import app.wallpaper.ui.WallpaperFragment;

import com.zalvinor.utils.MyApplication;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.wolverine.wallpaper.R;

import consent.ConsentParams;

import java.io.File;
import java.util.Objects;

import updater.UpdateCheckCallback;
import updater.UpdateChecker;
import updater.VersionCheckTask;

public class MainActivity extends BaseAdActivity implements NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Created in init. syncState runs there and again in onPostCreate, and configuration changes
     * are passed on to it.
     */
    public MainDrawerToggle drawerToggle;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public ImageView menuButton;
    /**
     * Nine drawer rows; init gives each one a MainMenuClickListener with its own index from 0 to
     * 8.
     */
    public LinearLayout settingsRow, favouritesRow, contactRow, shareRow, disclaimerRow, removeAdsRow, privacyPolicyRow, moreAppsRow, rateRow;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // appContext must be set before the update checker below is built from it; the rate dialog
        // and the wallpaper toast also use it.
        appContext = this;

        // init must run first, because it finds tabLayout and viewPager, which the tab setup below
        // uses.
        init();
        UpdateChecker updateChecker = new UpdateChecker(appContext);
        updateChecker.updateAvailableTitle = "Update available";
        updateChecker.updateAvailableMessage = "Check out the latest version available of my app!";
        updateChecker.noUpdateAvailableTitle = "Update not available";
        updateChecker.noUpdateAvailableMessage = "No update available. Check for updates again later!";
        updateChecker.updateYesText = "Update now?";
        updateChecker.updateYesListener = new UpdateClickListener(this);
        updateChecker.updateNoText = "Maybe later";
        updateChecker.updateNoListener = new NoOpDialogClickListener();
        updateChecker.icon = R.drawable.logo;
        updateChecker.debugger = Boolean.FALSE;
        // The texts, listeners and icon above are all set before the task starts, and its callback
        // is built around the same checker.
        new VersionCheckTask(updateChecker.context, updateChecker.updateSource, new UpdateCheckCallback(updateChecker)).execute();

        // The tab order 0, 1, 2 must match the positions MainPagerAdapter.getItem maps to
        // fragments.
        TabLayout.Tab tabHome = tabLayout.newTab();
        tabHome.setIcon(R.drawable.ic_tab_home);
        tabLayout.addTab(tabHome);

        TabLayout.Tab tabLive = tabLayout.newTab();
        tabLive.setIcon(R.drawable.live);
        tabLayout.addTab(tabLive);

        TabLayout.Tab tabCategory = tabLayout.newTab();
        tabCategory.setIcon(R.drawable.ic_tab_category);
        tabLayout.addTab(tabCategory);

        // Tints only the second tab's icon white; requireNonNull throws if that tab or its icon is
        // missing.
        Objects.requireNonNull(Objects.requireNonNull(tabLayout.getTabAt(1)).getIcon()).setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count comes from the tabs added above, three here.
        final MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping pages updates the selected tab; tab selections go to the TabSelectionListener
        // below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewPager.setNestedScrollingEnabled(false);
        }
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));

        // The consent parameters mark the user as not under the age of consent. The consent info
        // is stored in the static WallpaperUtil.consentInfo before the update request, with
        // ConsentHandler as the success callback.
        ConsentParams.Builder paramsBuilder = new ConsentParams.Builder();
        paramsBuilder.underAgeOfConsent = false;
        ConsentParams params = new ConsentParams(paramsBuilder);
        WallpaperUtil.consentInfo = zzc.zza(this).zzb();
        WallpaperUtil.consentInfo.requestConsentInfoUpdate(this, params, new ConsentHandler(this), androidx.constraintlayout.core.state.TaskDispatcher.CONSENT_INFO_UPDATE_FAILURE);
        // The product id comes from a string resource. A failure writes premium false, so it also
        // clears an earlier premium state.
        billingManager = new BillingManager(this, getResources().getString(R.string.product_id), new BillingManager.BillingCallback() {
            @Override
            public final void onSuccess() {
                prefs.setPremium(true);
                updateAdVisibility();
            }

            @Override
            public final void onFailure() {
                prefs.setPremium(false);
                updateAdVisibility();
            }
        });
    }

    /**
     * Premium hides the banner and the remove-ads menu entry. Otherwise the banner is set up only
     * while the app is at least STARTED.
     */
    public final void updateAdVisibility() {
        if (prefs.isPremium()) {
            // The banner may not exist yet, so it is checked for null; the remove-ads row is
            // always looked up in init.
            if (bannerAdView != null)
                bannerAdView.setVisibility(View.GONE);
            removeAdsRow.setVisibility(View.GONE);
        } else {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                setupBannerAd();
            }
        }
    }


    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator after the activity's saved state has been restored.
        drawerToggle.syncState();
    }

    public final void init() {
        menuButton = findViewById(R.id.ivMenu);
        settingsRow = findViewById(R.id.llMenu1);
        favouritesRow = findViewById(R.id.llMenu2);
        contactRow = findViewById(R.id.llMenu3);
        shareRow = findViewById(R.id.llMenu4);
        disclaimerRow = findViewById(R.id.llMenu5);
        removeAdsRow = findViewById(R.id.llMenu6);
        privacyPolicyRow = findViewById(R.id.llMenu7);
        moreAppsRow = findViewById(R.id.llMenu8);
        rateRow = findViewById(R.id.llMenu9);

        settingsRow.setOnClickListener(new MainMenuClickListener(this, 0));
        favouritesRow.setOnClickListener(new MainMenuClickListener(this, 1));
        contactRow.setOnClickListener(new MainMenuClickListener(this, 2));
        shareRow.setOnClickListener(new MainMenuClickListener(this, 3));
        disclaimerRow.setOnClickListener(new MainMenuClickListener(this, 4));
        removeAdsRow.setOnClickListener(new MainMenuClickListener(this, 5));
        privacyPolicyRow.setOnClickListener(new MainMenuClickListener(this, 6));
        moreAppsRow.setOnClickListener(new MainMenuClickListener(this, 7));
        rateRow.setOnClickListener(new MainMenuClickListener(this, 8));

        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        drawerToggle = new MainDrawerToggle(this, drawerLayout, toolbar);
        // Drawer events drive the toggle. Its indicator is then turned off, so the toolbar shows
        // no drawer icon, and the separate menuButton gets listener index 9.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(false);
        menuButton.setOnClickListener(new MainMenuClickListener(this, 9));

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public final void onBackPressed() {
        // Until the "firstLaunch" preference is true, back shows the rate dialog and then sets the
        // flag, so the dialog appears at most once.
        if (!prefs.prefs.getBoolean("firstLaunch", false)) {
            showRateDialog();
            prefs.prefs.edit().putBoolean("firstLaunch", true).apply();
        } else {
            // Once the flag is set, an open drawer is closed first; only a closed drawer lets back
            // reach handleBackPress.
            if (drawerLayout.isDrawerOpen(GravityCompat.START))
                closeDrawer();
            else
                handleBackPress();
        }
    }

    public final void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public final void showRateDialog() {
        final Dialog dialog = new Dialog(appContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_rate_us_dialog);
        // Neither back nor an outside tap dismisses the dialog. Cancel gets DialogDismissListener
        // with 0, and Rate gets DialogActionListener with 2.
        dialog.setCancelable(false);

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnRate = dialog.findViewById(R.id.btnRate);

        btnCancel.setOnClickListener(new DialogDismissListener(dialog, 0));
        btnRate.setOnClickListener(new DialogActionListener(this, dialog, 2));

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Full width, content height and a transparent window background, so only the custom
        // layout is drawn.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 11 is handled here. A grant opens settings only when the wallpaper
        // directory has files; a denial or an empty result does nothing; other codes go to the
        // base class.
        if (requestCode == 11) {
            if (grantResults.length > 0 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                if (hasWallpapers()) {
                    openActivity(MainActivity.this.appContext, SettingsActivity.class);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * True only when the directory exists and lists at least one entry. listFiles returns null for
     * a non-directory or on an I/O error, which counts as empty, and every false result also shows
     * a toast.
     */
    public final Boolean hasWallpapers() {
        File wallpaperDirectory = MyApplication.getWallpaperDir();
        if (wallpaperDirectory.exists()) {
            File[] files = wallpaperDirectory.listFiles();
            if (files != null && files.length > 0) {
                return true;
            }
        }

        Toast.makeText(MainActivity.this.appContext, "Wallpaper directory is empty please download wallpaper ", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // billingManager is assigned late in onCreate, so it is checked for null before
        // disconnecting.
        if (billingManager != null) {
            billingManager.disconnect();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads the premium flag each time the screen comes back to the foreground.
        updateAdVisibility();
    }

    /**
     * Maps pager positions to new fragment instances: 0 wallpapers, 1 live wallpapers, 2
     * categories. Any other position returns null, so tabCount must stay at most 3.
     */
    public final class MainPagerAdapter extends FragmentPagerAdapter {
        public int tabCount;

        public MainPagerAdapter(FragmentManager fragmentManager, int tabCount) {
            super(fragmentManager);
            this.tabCount = tabCount;
        }

        @Override
        public final int getCount() {
            return this.tabCount;
        }

        @Override
        public final Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new WallpaperFragment();
                case 1:
                    return new LiveWallpaperFragment();
                case 2:
                    return new CategoryFragment();
                default:
                    return null;
            }
        }
    }

}
