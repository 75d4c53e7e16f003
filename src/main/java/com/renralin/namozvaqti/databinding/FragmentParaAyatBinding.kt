package com.renralin.namozvaqti.databinding

import android.widget.EditText
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

/** Views of one para's ayah list (fragment_para_ayat); ParaAyatFragment finds them and passes them in. */
class FragmentParaAyatBinding(
    @JvmField val root: CoordinatorLayout, @JvmField val ayatRecycler: RecyclerView, @JvmField val searchIcon: ImageView,
    @JvmField val searchText: EditText
)
