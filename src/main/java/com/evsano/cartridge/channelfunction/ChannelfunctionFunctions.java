/*
 * Static helper functions for the cartridge's transformations. Three of them (a string hash, an
 * unzip of a raw message and a SHA-512 of a raw message) each look up a static run method by class
 * name on first use, cache that Method in a static field and invoke it reflectively. Any failure
 * goes through handleException and is rethrown unchecked as TransformRuntimeException. TrimValues
 * and getValidationList are plain string helpers, and the latter always puts "Default" first. One
 * shared ThreadSafeCustomExternalClassSupport instance serves invokeCustomExternalClass.
 */
package com.evsano.cartridge.channelfunction;

import com.tplus.transform.runtime.DataObjectSection;
import com.tplus.transform.runtime.RawMessage;
import com.tplus.transform.runtime.ThreadSafeCustomExternalClassSupport;
import com.tplus.transform.runtime.TransformContext;
import com.tplus.transform.runtime.TransformException;
import com.tplus.transform.runtime.collection.StringList;
import com.tplus.transform.runtime.formula.ObjectFunctions;
import com.tplus.transform.runtime.formula.TextFunctions;

import java.lang.reflect.Method;

/**
 * User defined functions for the channelfunction cartridge.
 */
public class ChannelfunctionFunctions extends com.tplus.transform.runtime.Functions
{
  /**
   * Cached reflective handle; it stays null until the first call, and later calls then skip the
   * class and method lookup.
   */
  static Method GenerateHashForField_runMethod = null;

  public static String GenerateHashForField(
                                            String values)
    throws com.tplus.transform.runtime.TransformException
  {
    try
    {
      if (GenerateHashForField_runMethod == null)
      {
        // No compile-time reference to the target class is needed; a missing class or run method
        // surfaces as an exception caught below.
        Class cls = Class.forName("com.fentania.volante.services.md5.StreamingMD5ForField");
        GenerateHashForField_runMethod =
          cls.getMethod("run", new Class[] { String.class
                                           });
      }
      // The receiver is null because run is invoked as a static method; the result is cast to
      // String, so another return type fails with ClassCastException.
      return (String)GenerateHashForField_runMethod.invoke(null, new Object[] { values
                                                                              });
    }
    catch (Throwable e)
    {
      // The throwable returned by handleException, not the original one, supplies the message and
      // cause of the rethrown exception.
      e = handleException(e);
      throw new com.tplus.transform.runtime.TransformRuntimeException(e.getMessage(), e);
    }
  }

  public static DataObjectSection NewSectionCustom()
    throws com.tplus.transform.runtime.TransformException
  {
    // Always returns null, so callers get no section from this function.
    return null;
  }

  /**
   * Same lazy cache as above, here for a run(RawMessage) signature.
   */
  static Method StreamUnZip_runMethod = null;

  public static RawMessage StreamUnZip(
                                       RawMessage rawIn)
    throws com.tplus.transform.runtime.TransformException
  {
    try
    {
      if (StreamUnZip_runMethod == null)
      {
        Class cls = Class.forName("com.fentania.volante.services.StreamUnZip");
        StreamUnZip_runMethod =
          cls.getMethod("run", new Class[] { RawMessage.class
                                           });
      }
      // Resolves to the StreamUnZip class in this document, whose run returns a message holding
      // only the first zip entry.
      return (RawMessage)StreamUnZip_runMethod.invoke(null, new Object[] { rawIn
                                                                          });
    }
    catch (Throwable e)
    {
      e = handleException(e);
      throw new com.tplus.transform.runtime.TransformRuntimeException(e.getMessage(), e);
    }
  }

  static Method StreamingSHA512_runMethod = null;

  public static String StreamingSHA512(
                                       RawMessage rawIn)
    throws com.tplus.transform.runtime.TransformException
  {
    try
    {
      if (StreamingSHA512_runMethod == null)
      {
        Class cls = Class.forName("com.fentania.volante.services.hash.StreamingSHA512");
        StreamingSHA512_runMethod =
          cls.getMethod("run", new Class[] { RawMessage.class
                                           });
      }
      // Resolves to the StreamingSHA512 class in this document, which returns the digest as 128
      // lowercase hex characters.
      return (String)StreamingSHA512_runMethod.invoke(null, new Object[] { rawIn
                                                                         });
    }
    catch (Throwable e)
    {
      e = handleException(e);
      throw new com.tplus.transform.runtime.TransformRuntimeException(e.getMessage(), e);
    }
  }

  public static String TrimValues(
                                  String value)
    throws com.tplus.transform.runtime.TransformException
  {
    // Removes the brackets, commas and spaces of a printed list and then the text null; for
    // example "[a1, null, b2]" becomes "a1b2".
    value = TextFunctions.replace(value, "[", "");
    value = TextFunctions.replace(value, "]", "");
    value = TextFunctions.replace(value, ",", "");
    value = TextFunctions.replace(value, " ", "");
    // This runs last, after separators are gone, and it also drops null where it appears inside a
    // value.
    value = TextFunctions.replace(value, "null", "");

    return value;
  }

  /**
   * Returns the list of validations: "Default" first, followed by the
   * entries of the comma separated input.
   * 
   * @param validationListStr comma separated validation names
   * @return list of validations
   * @throws TransformException
   */
  public static com.tplus.transform.runtime.collection.StringList getValidationList(
                                                                                    String validationListStr)
    throws com.tplus.transform.runtime.TransformException
  {

    // Every file is validated with the Default validations plus the configured ones.
    StringList validationList = new StringList(new String[] { "Default" });

    // A null or empty input skips the split and returns only ["Default"].
    if (ObjectFunctions.isNotNull(validationListStr) && TextFunctions.length(validationListStr) > 0)
    {
      // Example: "Default,A,,B" yields [Default, A, B], because the loop drops both the repeated
      // Default and any empty entry.
      StringList validationArr = TextFunctions.split(",", validationListStr);

      for (int i = 0; i < validationArr.size(); i++)
      {
        String validationStr = validationArr.getValue(i);

        // "Default" is already in the list, so a configured "Default" is skipped to avoid a duplicate.
        if (TextFunctions.notEqual(validationStr, "Default") && TextFunctions.length(validationStr) > 0)
        {
          validationList.add(validationStr);
        }
      }

      return validationList;
    }

    return validationList;
  }

  /**
   * A single shared instance, built with this class, handles every invokeCustomExternalClass call.
   */
  static ThreadSafeCustomExternalClassSupport customExternalClassSupport =
    new ThreadSafeCustomExternalClassSupport(ChannelfunctionFunctions.class);

  static Object invokeCustomExternalClass(
                                          String className,
                                          Object[] args,
                                          Class cls,
                                          TransformContext cxt)
    throws TransformException
  {
    // The cls argument is not passed on; only the class name, the arguments and the context reach
    // the support object.
    return customExternalClassSupport.invoke(className, args, cxt);
  }

}
