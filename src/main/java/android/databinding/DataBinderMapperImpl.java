package android.databinding;

/**
 * The mapper that data binding's annotation processor generates and DataBindingUtil loads: it
 * hands every layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new io.teldatix.DataBinderMapperImpl());
    }
}
