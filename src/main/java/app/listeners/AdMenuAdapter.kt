/*
 * Binds a list of AdMenu entries to rows that each hold an icon and a title in a RecyclerView.
 * Each row shows a remote image through Glide when imageURL is set, or the bundled appIcon when it
 * is not. Each row's image also gets a MenuClickListener of kind 0. The menus list is read by
 * index on each bind, so its contents must match what getItemCount reported.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.AdMenu
import com.bumptech.glide.Glide

class AdMenuAdapter(@JvmField val activity: Activity, @JvmField var menus: List<AdMenu>) :
    RecyclerView.Adapter<AdMenuAdapter.AdMenuViewHolder>() {

    /**
     * Glide is started with the activity's base context rather than with the activity itself.
     */
    @JvmField val context: Context = activity.baseContext

    override fun getItemCount(): Int {
        return menus.size
    }

    override fun onBindViewHolder(viewHolder: AdMenuViewHolder, position: Int) {
        val item = menus[position]
        // TextUtils.isEmpty is true for both null and "", so only a real URL reaches Glide;
        // otherwise the row shows the icon from appIcon.
        if (!TextUtils.isEmpty(item.imageURL)) Glide.with(context).load(item.imageURL).centerCrop()
            .into(viewHolder.image)
        else viewHolder.image.setImageResource(item.appIcon)
        viewHolder.title.text = item.title
        // Only the image takes the click, and each rebind of a recycled holder replaces the old
        // listener with a new one.
        viewHolder.image.setOnClickListener(
            MenuClickListener(
                this, viewHolder,
                0
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, pt: Int): AdMenuViewHolder {
        var view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.adapter_ad, parent, false)
        return AdMenuViewHolder(view)
    }

    inner class AdMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: ImageView = itemView.findViewById(R.id.app_image)
        val title: TextView = itemView.findViewById(R.id.app_title)
    }
}
