package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name; it holds the app's mapper, which in turn adds the
 * base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.teldania.DataBinderMapperImpl());
  }
}
