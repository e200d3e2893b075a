package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler generates for every app. No
 * binding adapter in the app is an instance method, so the component has no getters; the runtime
 * passes it (usually null) through to the bindings.
 */
public interface DataBindingComponent {
}
