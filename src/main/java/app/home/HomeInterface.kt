package app.home

/** The Home feed's source: asked for the next page after the item with id lastId. */
interface HomeInterface {
    fun loadMore(lastId: String)
}
