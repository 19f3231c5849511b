/*
 * Declares marker annotations that are kept in class files but cannot be seen by run-time
 * reflection. Injectable and Plain mark types. Exclusion marks types or methods and lists the
 * annotation classes to exclude, with none by default.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface Injectable {

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.TYPE})
    public @interface Plain {

    }
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.TYPE, ElementType.METHOD})
    public @interface Exclusion{
        public Class<? extends Annotation>[] exclude() default {};
    }
}
