/*
 * Adds a click handler to BannerData that picks one screen by comparing itemClickAction with each
 * FeaturedItemClickAction type. The activity supplies the fragment manager and hosts the custom
 * tab, while the context starts the other screens. An action that matches no type does nothing.
 */
package com.fenlavik.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.fenlavik.MainActivity
import com.fenlavik.modules.home.activity.YouTubePlayerActivity
import com.fenlavik.modules.home.fragment.FeaturedItemBottomFragment
import com.fenlavik.modules.home.model.availableCars.BannerData
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.utils.enums.FeaturedItemClickAction

/**
 * Opens what a banner points to, by its click action: the detail sheet, the subscription tab, a
 * web page in the app or in a custom tab, or a YouTube video. A link action with no link does
 * nothing.
 */
fun BannerData.handleClick(activity: FragmentActivity, context: Context) {
    when (itemClickAction) {
        // The sheet is shown only when bottomSheetData is set, and the whole banner is passed to
        // it.
        FeaturedItemClickAction.BOTTOM_SHEET.type -> if (bottomSheetData != null) {
            FeaturedItemBottomFragment.newInstance(null, this).show(activity.supportFragmentManager, null)
        }
        FeaturedItemClickAction.APP_URL.type -> {
            val intent = Intent(context, MainActivity::class.java)
            // The OpenWhichTab extra with value 1 picks the tab MainActivity opens on.
            intent.putExtra("OpenWhichTab", 1)
            context.startActivity(intent)
        }
        FeaturedItemClickAction.WEB_URL_IN.type -> if (!TextUtils.isEmpty(itemLink)) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("link", itemLink)
            context.startActivity(intent)
        }
        FeaturedItemClickAction.WEB_URL_OUT.type -> if (!TextUtils.isEmpty(itemLink)) {
            CommonUtils.OpenChromeCustomTab(activity, itemLink)
        }
        FeaturedItemClickAction.YT_VIDEO.type -> if (!TextUtils.isEmpty(itemLink)) {
            val intent = Intent(context, YouTubePlayerActivity::class.java)
            // itemLink is passed as the video id, so for this action the link field holds an id
            // rather than an address.
            intent.putExtra("videoId", itemLink)
            context.startActivity(intent)
        }
    }
}
