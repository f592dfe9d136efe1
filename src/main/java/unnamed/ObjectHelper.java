/*
 * Static helpers for null-tolerant equality, position-based hashing and building toString text in
 * the form SimpleName{key=value, ...}.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ObjectHelper
{
  /**
   * True for the same reference, including two nulls, or when a non-null first argument equals the
   * second; null against non-null gives false.
   */
  public static boolean equal(Object paramObject1, Object paramObject2)
  {
    boolean bool;
    if ((paramObject1 != paramObject2) && ((paramObject1 == null) || (!paramObject1.equals(paramObject2)))) {
      bool = false;
    } else {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Order-sensitive: Arrays.hashCode combines elements by position, so hash(a, b) and hash(b, a)
   * generally differ.
   */
  public static int hash(Object... paramVarArgs)
  {
    return Arrays.hashCode(paramVarArgs);
  }
  
  public static ToStringHelper toStringHelper(Object paramObject)
  {
    return new ToStringHelper(paramObject);
  }
  
  public static final class ToStringHelper
  {
    public final Object subject;
    public final List<String> entries;
    
    public ToStringHelper(Object paramObject)
    {
      Preconditions2.checkNotNull(paramObject);
      this.subject = paramObject;
      this.entries = new ArrayList<>();
    }
    
    public final ToStringHelper add(String paramString, Object paramObject)
    {
      Preconditions2.checkNotNull(paramString);
      this.entries.add(paramString + "=" + String.valueOf(paramObject));
      return this;
    }
    
    @Override
    public final String toString()
    {
      // Example: a subject of class Point with add("x", 1) and add("y", null) gives Point{x=1,
      // y=null}; with no entries it gives Point{}.
      StringBuilder localStringBuilder = new StringBuilder(100).append(this.subject.getClass().getSimpleName()).append('{');
      int j = this.entries.size();
      for (int i = 0; i < j; i++)
      {
        localStringBuilder.append(this.entries.get(i));
        if (i < j - 1) {
          localStringBuilder.append(", ");
        }
      }
      return localStringBuilder.append('}').toString();
    }
  }
}
