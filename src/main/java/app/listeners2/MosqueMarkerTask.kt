/*
 * Builds or clears one map marker entry for MosqueActivity as a Runnable. The caller passes its
 * values through Ref holders, so run reads the marker state, position, title and snippet as they
 * stand when it executes, not when the task is created. When markerState is true, the slot at
 * index in activity.markers is set to null. Otherwise a MarkerOptions with the mosque drawable as
 * its bitmap icon is stored in that slot.
 */
package app.listeners2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.screen.MosqueActivity
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.jvm.internal.Ref

/**
 * index must lie within activity.markers, and position must hold a value whenever markerState is
 * false, since it is read with !!.
 */
class MosqueMarkerTask(val activity: MosqueActivity, val markerState: Ref.BooleanRef, val index: Int,
                       val position : Ref.ObjectRef<LatLng?> , val title : Ref.ObjectRef<String?> , val snippet : Ref.ObjectRef<String?>) : Runnable {

    override fun run() {
        val resources = activity.resources
        val markerIcon = ResourcesCompat.getDrawable(resources, R.drawable.mosq, null) as Drawable
        val markerProperties = activity.markers!!
        if (markerState.element) {
            markerProperties[index] = null
        } else {
            val markerOptions = MarkerOptions()
            markerOptions.position(position.element!!)
            markerOptions.title(title.element)
            markerOptions.snippet(snippet.element)

            // Render the icon into a bitmap of its intrinsic size
            val width = markerIcon.intrinsicWidth
            val height = markerIcon.intrinsicHeight
            val bitmap: Bitmap
            // A BitmapDrawable's own bitmap is reused when it already has the intrinsic size, for
            // example 48 by 48, and is scaled to that size only otherwise.
            if (markerIcon is BitmapDrawable) {
                if (markerIcon.bitmap == null) {
                    throw IllegalArgumentException("bitmap is null")
                }
                bitmap = if (width == markerIcon.bitmap.width && height == markerIcon.bitmap.height) {
                    markerIcon.bitmap
                } else {
                    Bitmap.createScaledBitmap(markerIcon.bitmap, width, height, true)
                }
            } else {
                // Other drawables are drawn onto a new ARGB_8888 bitmap at their intrinsic size;
                // the old bounds are saved first and restored afterwards, so the drawable is left
                // as it was.
                val bounds = markerIcon.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                markerIcon.setBounds(0, 0, width, height)
                markerIcon.draw(Canvas(bitmap))
                markerIcon.setBounds(left, top, right, bottom)
            }
            val icon = BitmapDescriptorFactory.fromBitmap(bitmap)
            markerOptions.icon(icon)

            markerProperties[index] = markerOptions
        }
    }

}
