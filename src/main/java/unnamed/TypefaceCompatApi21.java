/*
 * Creates a Typeface by reflection from one font family object. findCreateMethod looks up
 * Typeface.createFromFamiliesWithDefault and makes it accessible. createTypeface wraps the family
 * in a one-element array of the inherited arrayClass and calls the inherited createMethod
 * statically, passing sans-serif and -1, -1. Reflection failures are rethrown as RuntimeException.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TypefaceCompatApi21 extends TypefaceCompatApi26
{
  @Override
  public Typeface createTypeface(Object family)
  {
    try {
      Object familyArray = Array.newInstance(this.arrayClass, 1);
      Array.set(familyArray, 0, family);
      return (Typeface)this.createMethod.invoke(null, new Object[] { familyArray, "sans-serif", Integer.valueOf(-1), Integer.valueOf(-1) });
    } catch (IllegalAccessException | InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }
  
  @Override
  public Method findCreateMethod(Class arrayClass) throws NoSuchMethodException
  {
    // A one-element array is built only to get the array class, which is the method's first
    // parameter type.
    Object paramsArray = Array.newInstance(arrayClass, 1);
    Method m = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", new Class[] { paramsArray.getClass(), String.class, Integer.TYPE, Integer.TYPE });
    m.setAccessible(true);
    return m;
  }
}
