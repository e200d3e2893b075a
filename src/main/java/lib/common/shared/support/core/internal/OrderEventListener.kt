package lib.common.shared.support.core.internal

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment

/**
 * Listens to the payment document of the order just placed (user/{userId}/order/{orderId}) and
 * hands each version of it to the checkout's view model; the checkout decides what it means.
 */
class OrderEventListener(private val tracker: CheckoutPresenter) : EventListener<DocumentSnapshot> {
    override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        if (error != null || value == null || !value.exists()) return
        val fragment = tracker.listener as? CheckOutFragment ?: return
        fragment.presenter.orderData.postValue(value.data)
    }
}
