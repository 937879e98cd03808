// Stand-in for the host's part: calls a cartridge function by name on input given on the command line.
package host;

import com.evsano.cartridge.channelfunction.ChannelfunctionFunctions;
import com.tplus.transform.runtime.RawMessage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Usage: RunFunction function [argument]. A RawMessage parameter gets the bytes
 * of the file the argument names, a String parameter the argument itself.
 */
public class RunFunction {
  public static void main(String[] args) throws Exception {
    if (args.length == 0) {
      System.err.println("Usage: host.RunFunction function [argument]");
      System.exit(1);
    }
    for (Method method : ChannelfunctionFunctions.class.getMethods()) {
      if (method.getName().equals(args[0]) && Modifier.isStatic(method.getModifiers())) {
        Object[] params = new Object[method.getParameterCount()];
        for (int i = 0; i < params.length; i++) {
          params[i] = method.getParameterTypes()[i] == RawMessage.class
            ? new RawMessage(Files.readAllBytes(Path.of(args[1]))) : args[1];
        }
        Object result;
        try {
          result = method.invoke(null, params);
        } catch (InvocationTargetException e) {
          System.err.println("Error: " + e.getCause().getMessage());
          System.exit(1);
          return;
        }
        if (result instanceof RawMessage) {
          ((RawMessage) result).getAsStream().transferTo(System.out);
          System.out.flush();
        } else {
          System.out.println(result);
        }
        return;
      }
    }
    System.err.println("Unknown function: " + args[0]);
    System.exit(1);
  }
}
