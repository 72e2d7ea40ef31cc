/*
 * Runtime-retained annotation for fields or types that carries a single double weight, which can
 * be read through reflection.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权重注解
 */
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldWeight {

  // This has no default, so every use must give a weight.
  double weight();

}
