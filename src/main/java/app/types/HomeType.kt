package app.types

/** Kind of a Home feed row; HomeAdapter picks the row layout by it. */
enum class HomeType { IMAGE, TEXT, YOUTUBE, SURAH, END }
