package lib.common.shared.support.core.internal;

import java.lang.annotation.Annotation;

public interface AnnotationMapper<A extends Annotation> {

    /**
     * Returns the mapper class for the provided class.
     */
    Class<? extends Mapper<A, ?>> resolveMapperClass(Class<?> annotationClass);

}
