package androidx.databinding;

/**
 * The app-level mapper the data-binding compiler generates and DataBindingUtil instantiates. It
 * starts from the app module's mapper; that mapper lists the mappers of the modules it depends on
 * (the loyalty part, the country manager, the base adapters), which are merged in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.sydevan.me.DataBinderMapperImpl());
  }
}
