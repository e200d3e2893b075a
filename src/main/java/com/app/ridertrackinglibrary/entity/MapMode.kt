/*
 * Travel modes, each holding its lowercase text name in mode.
 */
package com.app.ridertrackinglibrary.entity

enum class MapMode(val mode : String) {
    DRIVING("driving"),
    WALKING("walking"),
    BIKING("biking"),
    TRANSIT("transit")
}
