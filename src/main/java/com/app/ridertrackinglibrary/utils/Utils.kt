/*
 * getBearing turns two coordinate pairs into an angle in degrees, and shareLink hands a URL to the
 * system share sheet.
 */
package com.app.ridertrackinglibrary.utils

import android.content.Context
import android.content.Intent

import com.app.ridertrackinglibrary.R

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object Utils {

     fun getBearing(fromLat:Double, fromLng:Double, toLat:Double, toLng:Double):Double {
         //difference in longitudinal coordinates
         val dLon = toLng - fromLng

         // coordinates are taken as radians
         val lat1 = fromLat
         val lat2 = toLat

         // Using the formula
         val y = sin(dLon) * cos(lat2)
         val x = cos(lat1) * sin(lat2) - (sin(lat1) * cos(lat2) * cos(dLon))

        // atan2 returns an angle between -180 and 180 degrees; adding 360 and then taking % 360
        // maps it into 0 until 360, so -90 becomes 270 and 45 stays 45.
        return (Math.toDegrees(atan2(y, x)) + 360) % 360
    }

    fun shareLink(context: Context, url: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, context.getString(R.string.check_out_this_link,url))
            type = "text/plain"
        }

        // The chooser, titled with share_link_via, lets the user pick the receiving app each time.
        val shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.share_link_via))
        context.startActivity(shareIntent)
    }
}
