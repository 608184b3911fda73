/*
 * Hosts the two screens in one container and swaps between them with replace, so only one fragment
 * is shown at a time. KYC is added only on a fresh start. After a recreation the fragment manager
 * restores whichever screen was showing, instead of resetting to KYC.
 */
package aps.bhartiaxa.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import aps.bhartiaxa.API.SessionManager;
import aps.bhartiaxa.R;
import aps.bhartiaxa.fragments.KYCFragment;
import aps.bhartiaxa.fragments.PoliceVerificationFragment;

/**
 * Hosts the KYC screen, first, and the police-verification screen in one container; the options
 * menu moves between them and logs out.
 */
public class GuardHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_home);
        if (savedInstanceState == null) {
            show(new KYCFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_kyc) {
            // Each choice builds a new fragment, so returning to a screen reloads it from scratch
            // rather than restoring its earlier state.
            show(new KYCFragment());
        } else if (item.getItemId() == R.id.menu_police_verification) {
            show(new PoliceVerificationFragment());
        } else if (item.getItemId() == R.id.menu_logout) {
            // Logging out is left entirely to SessionManager.logoutUser; this activity neither
            // finishes nor starts anything itself.
            new SessionManager(this).logoutUser();
        } else {
            // Items not handled here go to the default handling, which reports whether it consumed
            // them.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
