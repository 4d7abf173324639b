package android.databinding;

/**
 * The app's merged mapper, which DataBindingUtil instantiates: the app module's mapper and, through
 * collectDependencies, those of the modules and libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dalmenix.ebuy.DataBinderMapperImpl());
  }
}
