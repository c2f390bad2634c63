/*
 * Holds one shared constant, an a1_2 built with the value 23.
 */
package executor;

import androidx.fragment.app.a1_2;

public interface ExecutorConfig {
  a1_2 DEFAULT_CONFIG =
      new a1_2(23);
}
