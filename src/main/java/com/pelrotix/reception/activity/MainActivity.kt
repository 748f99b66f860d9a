/*
 * Hosts one web page with JavaScript on, loaded from the "url" extra and titled from the "title"
 * extra, and runs the update check each time it is created. Back walks the page's own history
 * before closing the screen. Logout waits for the server to confirm, then blanks the saved token
 * and opens LoginActivity with the logout flag.
 */
package com.pelrotix.reception.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.pelrotix.reception.R
import com.pelrotix.reception.callback.ResultCallback
// Imported by name, Companion is the Java static field; written ApiClient.Companion, Kotlin takes the nested class.
import com.pelrotix.reception.network.ApiClient.Companion as ApiClientCompanion
import com.pelrotix.reception.network.UpdateChecker.Companion as UpdateCheckerCompanion
import common.base.util.ActivityUtil
import common.base.util.PrefsUtil

/**
 * Shows the web page named by the "url" extra under a title bar with back and logout buttons.
 */
class MainActivity : AppCompatActivity() {
    lateinit var flWebView: FrameLayout
    lateinit var tvTitle: AppCompatTextView
    private lateinit var webView: WebView
    private lateinit var unbinder: Unbinder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Binding must come before flWebView and tvTitle are used; read unbound, those lateinit
        // fields throw.
        unbinder = ButterKnife.bind(this)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // With a client set, links open inside this WebView rather than being handed to another
        // app.
        webView.webViewClient = WebViewClient()
        flWebView.addView(webView)
        tvTitle.text = intent.getStringExtra("title")
        // A missing extra loads the empty string.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
        UpdateCheckerCompanion.getInstance().checkUpdate(this)
    }

    internal fun toBack() {
        if (webView.canGoBack()) webView.goBack() else finish()
    }

    internal fun toLogout() {
        ApiClientCompanion.getInstance().logout(this, object : ResultCallback<String> {
            override fun onSuccess(data: String?) {
                PrefsUtil.putString(this@MainActivity, "access_token", "")
                val bundle = Bundle()
                bundle.putBoolean("logout", true)
                ActivityUtil.start(this@MainActivity, LoginActivity::class.java, bundle)
                finish()
            }

            // On failure nothing here changes: the token stays and the screen stays open.
            override fun onError(errorCode: Int, message: String) {}
        })
    }

    override fun onDestroy() {
        unbinder.unbind()
        webView.destroy()
        super.onDestroy()
    }
}
