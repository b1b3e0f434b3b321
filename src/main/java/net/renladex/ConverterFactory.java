/*
 * Chooses converters by type. a returns ResponseCastConverter when the raw type is assignable to
 * u9.a0_2. b handles u9.c0_2, Void and, while rxSupported holds, q8.h_2. Other types get null.
 * Each converter is a stateless singleton.
 */
package net.renladex;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public final class ConverterFactory extends ua.f_2.a_2 {
   public boolean rxSupported;

   @Nullable
   @Override
   public ua.f_2 a(Type type) {
      return u9.a0_2.class.isAssignableFrom(ua.c0_2.e(type)) ?
       ResponseCastConverter.INSTANCE : null;
   }

	@Nullable
   @Override
   public ua.f_2<u9.c0_2, ?> b(
      Type type, Annotation[] pairs, ua.y_2 retrofit) {
      // The test is exact class equality, so subclasses of u9.c0_2 do not match here.
      if (type == u9.c0_2.class) {
         // With an xa.w_2 annotation the value passes through unchanged. Otherwise it is copied
         // into memory.
         return ua.c0_2.h(pairs, xa.w_2.class) ?
          IdentityConverter.INSTANCE : BufferingResponseConverter.INSTANCE;
      }

      if (type == Void.class) return VoidConverter.INSTANCE;

      if (rxSupported) {
         try {
            // Touching q8.h_2 throws NoClassDefFoundError when that class is missing at runtime.
            // The catch then clears rxSupported, so later calls skip this check.
            if (type == q8.h_2.class) return UnitConverter.INSTANCE;
         } catch (NoClassDefFoundError ignored) {
            rxSupported = false;
         }
      }
      return null;
   }

   public static final class IdentityConverter implements ua.f_2 {
      public static final IdentityConverter INSTANCE = new IdentityConverter();

      @Override
      public Object a(Object value) {
         return (u9.c0_2) value;
      }
   }

   public static final class BufferingResponseConverter implements ua.f_2 {
      public static final BufferingResponseConverter INSTANCE = new BufferingResponseConverter();

      @Override
		public Object a(Object value) {
         u9.c0_2 src = (u9.c0_2) value;
         try {
            // Buffer the entire body.
            ia.d_2 buffer = new ia.d_2();
            // The whole source is read into the buffer before src is closed, so the returned copy
            // keeps the same content type and length and stays readable.
            src.source().h(buffer);
				return u9.c0_2.create(src.contentType(), src.contentLength(), buffer);
         } finally {
            // The finally block closes src even when reading throws.
            src.close();
         }
      }
   }

   public static final class ToStringConverter implements ua.f_2 {
      public static final ToStringConverter INSTANCE = new ToStringConverter();

      @Override
		public Object a(Object value) {
				return value.toString();
      }
   }

   public static final class VoidConverter implements ua.f_2 {
      public static final VoidConverter INSTANCE = new VoidConverter();

      @Override
      public Object a(Object value) {
         ((u9.c0_2) value).close();
         return null;
      }
   }

   public static final class UnitConverter implements ua.f_2 {
      public static final UnitConverter INSTANCE = new UnitConverter();

      @Override
      public Object a(Object value) {
         ((u9.c0_2) value).close();
         // The value is closed, and the shared q8.h_2.a is returned.
         return q8.h_2.a;
      }
   }

   public static final class ResponseCastConverter implements ua.f_2 {
      public static final ResponseCastConverter INSTANCE = new ResponseCastConverter();

      @Override
		public Object a(Object value) {
         return (u9.a0_2) value;
      }
   }
}
