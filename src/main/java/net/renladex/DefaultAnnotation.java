package net.renladex;

import java.lang.annotation.Annotation;

/**
 * Single shared instance of ua.a0_2.
 */
public final class DefaultAnnotation implements ua.a0_2 {
   public static final DefaultAnnotation INSTANCE = new DefaultAnnotation();

   @Override
   public Class<? extends Annotation> annotationType() {
      return ua.a0_2.class;
   }

   @Override
   public boolean equals(Object o) {
      // Because every ua.a0_2 counts as equal, the constant 0 below keeps hashCode consistent with
      // equals.
      return o instanceof ua.a0_2; // All instances are equal.
   }

   @Override
   public int hashCode() {
      return 0; // Default annotation hashCode() is the sum of its zero members.
   }

   @Override
   public String toString() {
      // Prints as "@" plus the full class name plus "()".
      return "@" + ua.a0_2.class.getName() + "()";
   }
}
