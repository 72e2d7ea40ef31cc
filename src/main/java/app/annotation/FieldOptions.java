package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 选项注解
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldOptions {

  /**
   * 是否可见
   * 
   * @return boolean
   */
  boolean visible() default true;
  
  /**
   * 是否可用
   * 
   * @return boolean
   */
  boolean enabled() default true;
  
}
