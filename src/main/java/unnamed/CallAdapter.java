package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

/** Adapts a {@link Call} with response type {@code R} into the type {@code T}. */
public interface CallAdapter<R, T> {
  /** Returns the response type that this adapter uses. */
  Type responseType();

  /** Returns an instance of {@code T} for {@code call}. */
  T adapt(Call<R> call);

  /** Creates {@link CallAdapter} instances. */
  abstract class Factory {
    /** Returns a call adapter for {@code returnType}, or null. */
    public abstract @Nullable CallAdapter<?, ?> get(
        Type returnType, Annotation[] annotations, Retrofit retrofit);

    /** Returns the upper bound of the type argument at {@code index} of {@code type}. */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
      // Delegates so factories share one implementation of the bound lookup.
      return Utils.getParameterUpperBound(index, type);
    }

    /** Returns the raw class of {@code type}. */
    public static Class<?> getRawType(Type type) {
      // Delegates so factories share one implementation of raw type resolution.
      return Utils.getRawType(type);
    }
  }
}
