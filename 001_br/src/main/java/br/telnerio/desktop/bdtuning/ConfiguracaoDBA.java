/*
 * Holds three database tuning settings (dedicated-server flag, available memory, log switch) as a
 * serializable bean, and also provides a static routine that turns an encoded string back into
 * text using a key built from whoever called it.
 */
package br.telnerio.desktop.bdtuning;

import java.io.Serializable;

public class ConfiguracaoDBA implements Serializable {
  public static final long serialVersionUID = 1L;

  private boolean servidorDedicado;
  private int memoriaDisponivel;
  private boolean ativarLog;

  /**
   * Arguments come in a different order from the fields: the log flag comes before the memory
   * amount.
   */
  public ConfiguracaoDBA(boolean servidorDedicado, boolean ativarLog, int memoriaDisponivel) {
    this.servidorDedicado = servidorDedicado;
    this.memoriaDisponivel = memoriaDisponivel;
    this.ativarLog = ativarLog;
  }

  public boolean isServidorDedicado() {
    return servidorDedicado;
  }

  public void setServidorDedicado(boolean servidorDedicado) {
    this.servidorDedicado = servidorDedicado;
  }

  public int getMemoriaDisponivel() {
    return memoriaDisponivel;
  }

  public void setMemoriaDisponivel(int memoriaDisponivel) {
    this.memoriaDisponivel = memoriaDisponivel;
  }

  public boolean isAtivarLog() {
    return ativarLog;
  }

  public void setAtivarLog(boolean ativarLog) {
    this.ativarLog = ativarLog;
  }

  /**
   * The argument must be a String at runtime or the cast below throws, and because the key comes
   * from the stack trace, the same input gives different output from a different calling method or
   * class.
   */
  public static String decrypt(Object encoded) {
    // The key is the calling class name followed by the calling method name.
    StackTraceElement caller = (new LinkageError()).getStackTrace()[3 & 5];
    String key;
    StringBuffer keyBuilder = new StringBuffer(caller.getMethodName());
    keyBuilder.insert(3 ^ 3, caller.getClassName());
    key = keyBuilder.toString();
    int keyEnd = key.length() - (2 ^ 3);
    int unusedMask = (5 >> 1 ^ -(-5)) << -(-4) ^ -(-3) << -(-1);
    String text = (String) encoded;
    char[] chars = new char[text.length()];
    int pos = chars.length - (2 ^ 3);
    int secondMask = -(-1) << -(-3) ^ (-(-3) ^ -(-5));
    int firstMask = -(-5) << -(-4) ^ -(-3) << (3 & 5);
    int keyPos = keyEnd;
    int keyStart = keyEnd;
    // Walks the text backwards in pairs, both chars of a pair using the same key char.
    for (; pos >= 0; pos--) {
      // Each character is XORed with the key character and a fixed mask, and the higher-indexed
      // character of each pair uses firstMask.
      chars[pos] = (char) (firstMask ^ (text.charAt(pos) ^ key.charAt(keyPos)));
      // With an odd length the lone character at index zero takes firstMask and the loop ends
      // here, and empty text skips the loop and returns an empty string.
      if (--pos < 0) {
        break;
      }
      chars[pos] = (char) (secondMask ^ (text.charAt(pos) ^ key.charAt(keyPos)));
      // The key index only moves once per pair and wraps back to the key's last character, so the
      // key repeats from its end.
      if (--keyPos < 0) {
        keyPos = keyStart;
      }
    }
    return new String(chars);
  }
}
