/*
 * Shows a list of City entries, where each row holds the city name and a check mark that is
 * visible only when isSelected is true. A click anywhere on a row goes to a SearchClickListener
 * built with this adapter, that row's city and kind 0.
 */
package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.renralin.namozvaqti.R
import com.renralin.namozvaqti.model.City

class CityAdapter(
    val context: Context,
    val cities: ArrayList<City>,
    val listener: CityClickListener
) :
    RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    private val layoutId: Int = R.layout.item_city

    override fun getItemCount(): Int {
        return cities.size
    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val city: City = cities[position]
        // Views are looked up on every bind because CityViewHolder caches none.
        val title: TextView = holder.itemView.findViewById(R.id.city_name)
        title.text = city.cityName

        val divider: ImageView = holder.itemView.findViewById<AppCompatImageView>(R.id.checked)
        if (city.isSelected) {
            divider.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE means an unselected row keeps no space for the mark; both
            // branches are set because holders are reused across cities.
            divider.visibility = View.GONE
        }

        holder.itemView.setOnClickListener(
            SearchClickListener(
                this, city,
                0
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, pt: Int): CityViewHolder {
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return CityViewHolder(view)
    }

    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
