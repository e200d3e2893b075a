package lib.common.shared.support.core.internal

/** A tap on an item of a country list (CountryGridAdapter). */
interface CountryItemClickCallback<T> {
    fun onItemClicked(item: T?)
}
