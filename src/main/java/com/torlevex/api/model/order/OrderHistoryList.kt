/*
 * Holds one order-history entry that Gson fills from a JSON order record through the
 * @SerializedName keys, and that moves between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must walk the fields in the same sequence, and the CREATOR in the
 * companion sends createFromParcel to that constructor. getImage, beingPreparedTimestamp and
 * getReadyTimestamp build display values from the assets and from the bsp status logs. equals and
 * hashCode use the same eleven scalar fields. OrderStatus turns a raw status into a label from the
 * country constants held by CountryPrefManager.
 */
package com.torlevex.api.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.checkoutapi.BspInfo
import com.torlevex.api.model.checkoutapi.Payment
import com.torlevex.api.model.menu.Asset
import com.torlevex.api.model.menu.PreviousOrderItem
import com.torlevex.preference.CountryPrefManager
import java.util.Locale
import java.util.Objects

/**
 * clone is the shallow Object.clone, so a copy shares its lists and nested objects, such as
 * assets, items, store and bsp, with the original.
 */
class OrderHistoryList : Cloneable, Parcelable {
    /**
     * This is filled only from JSON, because writeToParcel does not write it, so an entry rebuilt
     * from a Parcel has null here.
     */
    @SerializedName("itemIds")
    var productIds: List<Int>? = null

    @SerializedName("status")
    @Expose
    var status: OrderStatus? = null

    @SerializedName("assets")
    @Expose
    var assets: List<Asset>? = null

    @SerializedName("items")
    @Expose
    var items: List<ProductDbDto?>? = null

    /**
     * This is a local selection flag with no JSON key, parceled as one byte and kept separate from
     * the server's isFavorite integer.
     */
    @get:JvmName("isFavSelected")
    var favSelected = false

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("qty")
    var quantity: Int = 0

    @SerializedName("amount")
    var productPrice: Float = 0f


    @SerializedName("uOrderRef")
    @get:JvmName("getuOrderRef")
    @set:JvmName("setuOrderRef")
    var uOrderRef: String? = null

    @SerializedName("orderDisplayNumber")
    var orderDisplayNumber: String? = null

    @SerializedName("typeWrtTimeline")
    var typeWrtTimeline: Int = 0

    @SerializedName("createdAt")
    @Expose
    var createdAt: Long = 0

    @SerializedName("name")
    var name: String? = null

    var viewType: Int = 0

    @SerializedName("itemIdAndTypeIds")
    var previousOrderItem: MutableList<PreviousOrderItem?>? = null

    @SerializedName("address")
    @Expose
    var address: Address? = null

    @SerializedName("menuId")
    var menuId: Int = 0

    @SerializedName("menuTemplateId")
    var menuTemplateId: Int = 0


    @SerializedName("sdmOrderStatusLogs")
    @Expose
    var sdmOrderStatusLog: MutableList<SdmOrderStatusLog?>? = null

    @SerializedName("promiseTime")
    @Expose
    var promiseTime: Int = 0

    @SerializedName("promiseTimeStatus")
    @Expose
    var promiseTimeStatus: String? = null

    @SerializedName("store")
    @Expose
    var store: Store? = null

    @SerializedName("advanceTime")
    var advanceTime: Long = 0

    @SerializedName("orderType")
    var orderType: String? = null

    /**
     * JvmName gives Java callers getIsFavorite and setIsFavorite in place of the default
     * isFavorite and setFavorite accessor names.
     */
    @SerializedName("isFavorite")
    @get:JvmName("getIsFavorite")
    @set:JvmName("setIsFavorite")
    var isFavorite: Int = 0

    @SerializedName("alohaCheckNumber")
    var storeConfirmationNumber: String? = null

    @SerializedName("menuConfigId")
    var menuConfigId: String? = null

    @SerializedName("kioskDisplayNumber")
    var kioskDisplayNumber: String? = null

    @SerializedName("payment")
    @Expose
    var payment: Payment? = null

    @SerializedName("prepTime")
    @Expose
    var prepTime: Int = 0

    @SerializedName("bsp")
    var bsp: BspInfo? = null

    constructor()

    // Read order must mirror writeToParcel.
    constructor(`in`: Parcel) {
        this.favSelected = false
        this.id = `in`.readString()
        this.quantity = `in`.readInt()
        this.productPrice = `in`.readFloat()
        this.uOrderRef = `in`.readString()
        this.orderDisplayNumber = `in`.readString()
        this.typeWrtTimeline = `in`.readInt()
        this.createdAt = `in`.readLong()
        this.name = `in`.readString()
        this.viewType = `in`.readInt()
        // createTypedArrayList returns null when writeToParcel saw a null list, so a null assets
        // list stays null after a round trip instead of becoming empty.
        this.assets = `in`.createTypedArrayList<Asset>(Asset.CREATOR)
        this.previousOrderItem = `in`.createTypedArrayList<PreviousOrderItem>(PreviousOrderItem.CREATOR)
        // Each nested Parcelable is read with its own class's loader so the platform can resolve
        // its CREATOR, and a null written by writeParcelable comes back as null.
        this.address = `in`.readParcelable<Address>(Address::class.java.getClassLoader())
        this.menuId = `in`.readInt()
        this.menuTemplateId = `in`.readInt()
        // This second read of orderDisplayNumber pairs with the second writeString of it in
        // writeToParcel, and both give the same value; dropping only one side would shift every
        // field read after it.
        this.orderDisplayNumber = `in`.readString()
        this.sdmOrderStatusLog = `in`.createTypedArrayList<SdmOrderStatusLog?>(SdmOrderStatusLog.CREATOR)
        this.promiseTime = `in`.readInt()
        this.promiseTimeStatus = `in`.readString()
        this.store = `in`.readParcelable<Store>(Store::class.java.getClassLoader())
        this.advanceTime = `in`.readLong()
        this.orderType = `in`.readString()
        this.items = `in`.createTypedArrayList<ProductDbDto?>(ProductDbDto.CREATOR)
        this.isFavorite = `in`.readInt()
        this.favSelected = `in`.readByte().toInt() != 0
        this.storeConfirmationNumber = `in`.readString()
        this.menuConfigId = `in`.readString()
        this.kioskDisplayNumber = `in`.readString()
        this.payment = `in`.readParcelable<Payment>(Payment::class.java.getClassLoader())
        this.prepTime = `in`.readInt()
        this.bsp = `in`.readParcelable<BspInfo?>(BspInfo::class.java.getClassLoader())
        // status travels as its enum name, and a null status is written as a null string and
        // restored as null; valueOf accepts only an exact constant name such as READY.
        this.status = `in`.readString()?.let { OrderStatus.valueOf(it) }
    }

    /**
     * Returns the first asset's src, or an empty string when assets is null or empty or when the
     * first asset has no src; later assets are never checked.
     */
    fun getImage(): String {
        var image = ""
        if (assets != null && assets!!.size > 0) {

            if (assets!![0] != null && assets!![0].src != null) {
                image = assets!![0].src!!
            }
        }
        return image
    }


    /**
     * Scans the bsp logs in list order and returns updatedAt of the first log whose status is
     * "InFulfillment", for example 200 for logs Accepted at 100, InFulfillment at 200 and
     * InFulfillment at 300; it returns 0, not null, when bsp is missing or no log matches.
     */
    val beingPreparedTimestamp: Long? get() {
        var timestamp: Long? = 0
        if (bsp != null && bsp!!.bspOrderStatusLogs != null && !bsp!!.bspOrderStatusLogs.isEmpty()) {
            for (logs in bsp!!.bspOrderStatusLogs) {
                if (logs != null && logs.bspOrderStatus != null && "InFulfillment" == logs.bspOrderStatus) {
                    timestamp = logs.updatedAt
                    break
                }
            }
        }
        return timestamp
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Works like beingPreparedTimestamp but matches the first "ReadyForPickup" log, and it also
     * gives 0 when nothing matches.
     */
    fun getReadyTimestamp(): Long? {
        var timestamp: Long? = 0
        if (bsp != null && bsp!!.bspOrderStatusLogs != null && !bsp!!.bspOrderStatusLogs.isEmpty()) {
            for (logs in bsp!!.bspOrderStatusLogs) {
                if (logs != null && logs.bspOrderStatus != null && "ReadyForPickup" == logs.bspOrderStatus) {
                    timestamp = logs.updatedAt
                    break
                }
            }
        }
        return timestamp
    }

    /**
     * Hashes exactly the fields that equals compares, so equal entries always get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            this.id,
            this.quantity,
            this.productPrice,
            this.uOrderRef,
            this.orderDisplayNumber,
            this.typeWrtTimeline,
            this.status,
            this.createdAt,
            this.name,
            this.viewType,
            this.menuConfigId
        )
    }

    /**
     * Compares only the eleven fields in hashCode, so two entries that differ only in assets,
     * items, address, store, payment or bsp count as equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj == null || this.javaClass != obj.javaClass) return false
        val that = obj as OrderHistoryList
        return !(this.quantity != that.quantity
                || this.productPrice.compareTo(that.productPrice) != 0
                || this.typeWrtTimeline != that.typeWrtTimeline
                || this.createdAt != that.createdAt
                || this.viewType != that.viewType
                || this.menuConfigId != that.menuConfigId
                || this.id != that.id
                || this.uOrderRef != that.uOrderRef
                || this.orderDisplayNumber != that.orderDisplayNumber
                || this.status != that.status
                || this.name != that.name
                )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeTypedList and writeParcelable record a marker for null, which lets the constructor
     * restore nulls; a new field must be added at the same position here and in the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeInt(this.quantity)
        dest.writeFloat(this.productPrice)
        dest.writeString(this.uOrderRef)
        dest.writeString(this.orderDisplayNumber)
        dest.writeInt(this.typeWrtTimeline)
        dest.writeLong(this.createdAt)
        dest.writeString(this.name)
        dest.writeInt(this.viewType)
        dest.writeTypedList(this.assets)
        dest.writeTypedList(this.previousOrderItem)
        dest.writeParcelable(this.address, flags)
        dest.writeInt(this.menuId)
        dest.writeInt(this.menuTemplateId)
        dest.writeString(this.orderDisplayNumber)
        dest.writeTypedList(this.sdmOrderStatusLog)
        dest.writeInt(this.promiseTime)
        dest.writeString(this.promiseTimeStatus)
        dest.writeParcelable(this.store, flags)
        dest.writeLong(this.advanceTime)
        dest.writeString(this.orderType)
        dest.writeTypedList(this.items)
        dest.writeInt(this.isFavorite)
        dest.writeByte((if (this.favSelected) 1 else 0).toByte())
        dest.writeString(this.storeConfirmationNumber)
        dest.writeString(this.menuConfigId)
        dest.writeString(this.kioskDisplayNumber)
        dest.writeParcelable(this.payment, flags)
        dest.writeInt(this.prepTime)
        dest.writeParcelable(this.bsp, flags)
        dest.writeString(this.status?.name)
    }

    enum class OrderStatus(private val st: String) {
        @SerializedName("PENDING")
        PENDING("PENDING"),

        @SerializedName("CONFIRMED")
        CONFIRMED("CONFIRMED"),

        @SerializedName("BEING_PREPARED")
        BEING_PREPARED("BEING_PREPARED"),

        @SerializedName("READY")
        READY("READY"),

        @SerializedName("ON_THE_WAY")
        ON_THE_WAY("ON_THE_WAY"),

        @SerializedName("CANCELED")
        CANCELED("CANCELED"),

        @SerializedName("FAILURE")
        FAILURE("FAILURE"),

        @SerializedName("DELIVERED")
        DELIVERED("DELIVERED"),

        @SerializedName("CLOSED")
        CLOSED("CLOSED");

        // Display label from the country's status map, falling back to the raw status.
        fun getSt(): String {
            // When no country constants or no status map are loaded, it falls back to the raw
            // status, for example "READY".
            if(CountryPrefManager.getInstance().constants == null || CountryPrefManager.getInstance().constants!!.orderStatusHashmap == null){
                return st
            }

            // If the map holds "Ready to collect" for READY, the result is "READY TO COLLECT",
            // uppercased in the default locale; a status with no entry returns st unchanged.
            return if (CountryPrefManager.getInstance().constants!!.orderStatusHashmap[st] == null) st else CountryPrefManager.getInstance().constants!!.orderStatusHashmap[st]!!.uppercase(Locale.getDefault())


        }

    }



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderHistoryList> =
            object : Parcelable.Creator<OrderHistoryList> {
                override fun createFromParcel(`in`: Parcel): OrderHistoryList {
                    return OrderHistoryList(`in`)
                }

                override fun newArray(size: Int): Array<OrderHistoryList?> {
                    return arrayOfNulls<OrderHistoryList>(size)
                }
            }
    }
}
