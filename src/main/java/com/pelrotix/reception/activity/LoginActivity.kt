/*
 * Logs staff in: the form's username and password, with this installation's device id, go to the
 * login call, and a saved token is first checked with the server so a live session skips the form.
 * Success on either path opens MainActivity on the server's base address and closes this screen.
 * The empty string stands for no session, as PrefsUtil returns it for a missing key.
 */
package com.pelrotix.reception.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.pelrotix.reception.R
import com.pelrotix.reception.callback.ResultCallback
import com.pelrotix.reception.model.User
import com.pelrotix.reception.network.ApiClient
// Imported by name, Companion is the Java static field; written ApiClient.Companion, Kotlin takes the nested class.
import com.pelrotix.reception.network.ApiClient.Companion as ApiClientCompanion
import common.base.util.ActivityUtil
import common.base.util.DeviceUtil
import common.base.util.PrefsUtil

/**
 * The launcher: logs staff in, or skips the form while the saved session is still valid.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<Button>(R.id.btn_login)!!.setOnClickListener { login() }
        // MainActivity sends this extra after logout; blanking the token here means the next start
        // shows the form instead of checking a dead session.
        if (intent.getBooleanExtra("logout", false)) {
            PrefsUtil.putString(this, "access_token", "")
        } else if (PrefsUtil.getString(this, "access_token").isNotEmpty()) {
            ApiClientCompanion.getInstance().checkSession(this, object : ResultCallback<Boolean> {
                override fun onSuccess(data: Boolean?) {
                    // A null answer counts as false, which leaves the form up.
                    if (data == true) openMain()
                }

                override fun onError(errorCode: Int, message: String) {}
            })
        }
    }

    private fun login() {
        val user = User()
        user.username = findViewById<EditText>(R.id.et_username)!!.text.toString()
        user.password = findViewById<EditText>(R.id.et_password)!!.text.toString()
        user.deviceId = DeviceUtil.getDeviceId(this)
        ApiClientCompanion.getInstance().login(this, user, object : ResultCallback<User> {
            override fun onSuccess(data: User?) {
                // A reply without a token saves the empty string, so the next start still shows
                // the form.
                PrefsUtil.putString(this@LoginActivity, "access_token", data?.accessToken ?: "")
                openMain()
            }

            override fun onError(errorCode: Int, message: String) {}
        })
    }

    private fun openMain() {
        val bundle = Bundle()
        bundle.putString("url", ApiClient.baseUrl())
        bundle.putString("title", getString(R.string.app_name))
        ActivityUtil.start(this, MainActivity::class.java, bundle)
        // Finishing keeps Back from returning to the form.
        finish()
    }
}
