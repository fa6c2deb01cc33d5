/*
 * Holds CPF, CNPJ and IE strings as plain bean properties, plus a static decode helper whose
 * output depends on which method and class call it.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

public class Identificacao {
  private String CPF;

  private String CNPJ;

  private String IE;

  public String getCPF() {
    return this.CPF;
  }

  public void setCPF(String value) {
    this.CPF = value;
  }

  public String getCNPJ() {
    return this.CNPJ;
  }

  public void setCNPJ(String value) {
    this.CNPJ = value;
  }

  public String getIE() {
    return this.IE;
  }

  public void setIE(String value) {
    this.IE = value;
  }

  // Decodes a string using the caller's method and class name as key, plus two fixed masks.
  public static String decode(Object anEncodedString) {
    String theECodedString = (String) anEncodedString;
    char[] theCharArray = theECodedString.toCharArray();
    // Frame 0 is decode itself, so frame 1 is the direct caller; the key is that caller's method
    // name followed by its class name.
    StackTraceElement[] stElements = (new Throwable()).getStackTrace();
    StackTraceElement stElement = stElements[1];
    StringBuffer sbKey =
      new StringBuffer(stElement.getMethodName());
    sbKey.append(stElement.getClassName());
    int index = 0;
    String key = sbKey.toString();
    char magicKey = (char) 54;
    char mask = (char) 96;
    index = key.length() - 1;
    // Each step handles two characters from the end with the same key character: the later one XOR
    // key and 96, the earlier one XOR key and 54. For length 4 and key index k, characters 3 and 2
    // use key[k], characters 1 and 0 use key[k-1]. The key index wraps back to its end when it
    // passes 0.
    for (int i = theCharArray.length - 1; i >= 0; i--) {
      theCharArray[i] = (char) ((int) theCharArray[i]
                         ^ (int) key.charAt(index) ^ mask);
      i--; // de trás pra frente
      if (i < 0)
        break;
      theCharArray[i] = (char) ((int) theCharArray[i]
                         ^ (int) key.charAt(index) ^ magicKey);
      index--; // de trás pra frente
      if (index < 0)
        index = key.length() - 1;
    }
    return new String(theCharArray);
  }

}
