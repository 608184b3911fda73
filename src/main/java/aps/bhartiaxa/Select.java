/*
 * Signs a user in against the web service and hands off to the home screen. onCreate checks
 * SessionManager first and, when a session is open, calls openHome before any layout is set, so
 * the sign-in form never appears. Otherwise the button passes both field texts to login. login
 * rejects empty input on the spot, then enqueues get_login, whose callback Retrofit delivers on
 * the main thread. Only a reply whose first element has a user id writes the preferences, opens
 * the session and calls openHome; every other outcome ends in a toast.
 */
package aps.bhartiaxa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import aps.bhartiaxa.API.APIInterface;
import aps.bhartiaxa.API.ApiClient;
import aps.bhartiaxa.API.SessionManager;
import aps.bhartiaxa.API.login_model;
import aps.bhartiaxa.activity.GuardHomeActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. A user signs in with user id and password; a good reply is stored under the
 * "my_pref" keys the screens read (user_id, user_id_name, Site_Id, Site_Code), the session is opened
 * and GuardHomeActivity starts. With the session already open it goes straight there.
 */
public class Select extends AppCompatActivity {

    EditText userid_edtv, password_edtv;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        // Returning before setContentView leaves both fields null, which is fine only because
        // openHome finishes the activity and nothing on this path reads them.
        if (sessionManager.isLoggedIn()) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_select);
        userid_edtv = findViewById(R.id.userid_edtv);
        password_edtv = findViewById(R.id.password_edtv);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(userid_edtv.getText().toString(), password_edtv.getText().toString());
            }
        });
    }

    private void login(final String userId, String password) {
        // Comparing with the empty string tests only for emptiness; a field holding just spaces
        // passes and is sent as typed.
        if (userId.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
            Toast.makeText(this, "Enter User Id and Password", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new APIInterface proxy is made for each tap from the shared Retrofit, so the base URL
        // is whatever getClient read when it first built that Retrofit.
        Call<List<login_model>> call = ApiClient.getClient().create(APIInterface.class).get_login(userId, password);
        call.enqueue(new Callback<List<login_model>>() {
            @Override
            public void onResponse(Call<List<login_model>> call, Response<List<login_model>> response) {
                // A refused sign-in comes back with a null user id; an error status with no body.
                if (response.body() == null || response.body().isEmpty()) {
                    // An error status or an empty list goes through onFailure so it gets the same
                    // server toast; a 500 with no body, for example, becomes the message HTTP 500.
                    onFailure(call, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                // Only the first element is read; any further elements are ignored.
                login_model user = response.body().get(0);
                if (user.getUserId() != null) {
                    // commit writes synchronously, so the values are saved before the home screen
                    // that reads them starts.
                    getSharedPreferences("my_pref", MODE_PRIVATE).edit()
                            .putString("user_id", user.getUserId())
                            .putString("user_id_name", user.getRoleName())
                            .putString("Site_Id", user.getSiteId())
                            .putString("Site_Code", user.getSiteCode())
                            .commit();
                    sessionManager.createLoginSession(user.getSiteCode());
                    sessionManager.setId(user.getUserId());
                    // The username is the id the user typed, not the UserId from the reply.
                    sessionManager.setUsername(userId);
                    openHome();
                } else {
                    Toast.makeText(Select.this, "Invalid User Id or Password", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<login_model>> call, Throwable t) {
                Toast.makeText(Select.this, "Server not responding Try Again.", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(this, GuardHomeActivity.class));
        // Finishing removes the sign-in screen, so Back from the home screen does not return to
        // it.
        finish();
    }
}
