package diff

import androidx.recyclerview.widget.DiffUtil
import com.renralin.namozvaqti.model.HomeModel

/**
 * Compares two Home feed lists: rows are the same item when their ids match (null rows too). The
 * loading (null) row never has the same contents, so it is bound again and asks for the next page.
 */
class DiffCalculator(val oldList: List<HomeModel?>, val newList: List<HomeModel?>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition]?.id == newList[newItemPosition]?.id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] != null && oldList[oldItemPosition] == newList[newItemPosition]
}
