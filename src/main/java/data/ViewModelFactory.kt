package data

/** What HtmlSpanParser offers besides ViewModelProvider.Factory: a store for the models it makes. */
interface ViewModelFactory {
    fun createStore(): Any
}

/** Settings an HtmlSpanParser can be made from; it keeps none of them. */
class Config
