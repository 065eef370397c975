/*
 * Parses a service method's request annotations, validates its generic return type, and then hands
 * construction to HttpServiceMethod.
 */
package retrofit2;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

abstract class a<T> {
  static <T> a<T> a(Retrofit retrofit, Method method) {
    // Request parsing runs first, so annotation errors are reported before return-type errors.
    RequestFactory factory = RequestFactory.parseAnnotations(retrofit, method);

    Type returnType = method.getGenericReturnType();
    // Rejects return types such as List<T> or List<?> because they cannot resolve to a concrete
    // type.
    if (Utils.hasUnresolvableType(returnType)) {
      throw Utils.methodError(method,
          "Method return type must not include a type variable or wildcard: %s", returnType);
    }
    if (returnType == void.class) {
      throw Utils.methodError(method, "Service methods cannot return void.");
    }

    return HttpServiceMethod.parseAnnotations(retrofit, method, factory);
  }

  abstract @Nullable T a(Object[] args);
}
