package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Parameter annotation that carries a value and whether the argument is already encoded. */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedValue {
    /** Specifies whether the argument value to the annotated method parameter is already encoded. */
    boolean encoded() default false;
    /**
     * Required: it has no default, so every use must supply it.
     */
    String value();

}
