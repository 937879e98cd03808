// Stand-in for the message transform runtime that hosts this cartridge.
package com.tplus.transform.runtime;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Calls the public static run method of an external class, loaded through the owner's class loader. */
public class ThreadSafeCustomExternalClassSupport {
  private final Class owner;

  public ThreadSafeCustomExternalClassSupport(Class owner) {
    this.owner = owner;
  }

  public Object invoke(String className, Object[] args, TransformContext cxt) throws TransformException {
    try {
      Class cls = Class.forName(className, true, owner.getClassLoader());
      for (Method method : cls.getMethods()) {
        if (method.getName().equals("run") && Modifier.isStatic(method.getModifiers())
            && method.getParameterCount() == args.length) {
          return method.invoke(null, args);
        }
      }
      throw new TransformException("No static run method with " + args.length + " parameters in " + className);
    } catch (ReflectiveOperationException e) {
      Throwable cause = Functions.handleException(e);
      if (cause instanceof TransformException) {
        throw (TransformException) cause;
      }
      throw new TransformException(cause.toString());
    }
  }
}
