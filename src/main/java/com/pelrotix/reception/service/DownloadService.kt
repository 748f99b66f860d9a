/*
 * Downloads an installer package from the "url" extra of the start intent through DownloadManager
 * into the public Downloads directory, then hands the finished file to Installer. The url and
 * receiver fields are shared between onStartCommand, startDownload and the completion receiver, so
 * all three resolve the same filename. Each start registers a fresh receiver before the download
 * is enqueued.
 */
package com.pelrotix.reception.service

import android.app.DownloadManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.IBinder
import com.pelrotix.reception.R
import core.util.app.Installer
import core.util.app.Logger
import java.io.File

/**
 * Desc 下载安装包
 */
class DownloadService : Service() {

    /**
     * Only one completion receiver is kept; it is replaced on each start and unregistered in
     * onDestroy.
     */
    private var receiver: BroadcastReceiver? = null
    private var url: String? = null

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start without a "url" extra keeps the previous state untouched and only keeps the
        // service sticky.
        url = intent?.getStringExtra("url") ?: return START_STICKY
        // Dropping the earlier receiver first stops repeated starts from piling up listeners.
        receiver?.let { unregisterReceiver(it) }
        // Installs the downloaded package once the download manager reports completion
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val filename = url!!.substring(url!!.lastIndexOf("/") + 1)
                val dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                Installer.install(context, File(dirFile.absolutePath, filename))
            }
        }
        // Registering before the enqueue means a completion broadcast cannot arrive before
        // anything is listening.
        registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        startDownload()
        return START_STICKY
    }

    override fun onDestroy() {
        receiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    private fun startDownload() {
        val dm = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
        request.setMimeType("application/vnd.android.package-archive")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        request.setTitle(getString(R.string.app_name) + "更新下载中...")
        request.setAllowedOverRoaming(false)
        val filename = url!!.substring(url!!.lastIndexOf("/") + 1)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
        // An enqueue failure is only logged, and the receiver stays registered.
        try {
            dm.enqueue(request)
        } catch(ex: Exception) {
            Logger.e("Download", "下载更新包异常", ex)
        }
    }
}
