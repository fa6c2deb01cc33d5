/*
 * Tax amount with its currency code, bound by Jackson. decodeText XORs characters with two fixed
 * keys and also with the name of the method and class that called it, so its output depends on
 * where it is called from.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class Impostos {

  /**
   * BigDecimal keeps the decimal amount exactly as sent, without the rounding of a double.
   */
  @JsonProperty(value = "amount")
  private BigDecimal amount;

  @JsonProperty(value = "currency_id")
  private String currencyId;

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public String getCurrencyId() {
    return currencyId;
  }

  public void setCurrencyId(String currencyId) {
    this.currencyId = currencyId;
  }

  // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys
  // and with the characters of the calling method's name followed by its class name
  public static String decodeText(Object encoded) {
    // Index 1 of a freshly created throwable's stack is the frame that called decodeText, so the
    // same input gives different text from a different caller.
    StackTraceElement caller = new LinkageError().getStackTrace()[1];
    // The key is the method name followed by the class name; a method run in class a.B gives the
    // key runa.B.
    String callerKey = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
    int lastKeyIndex = callerKey.length() - 1;
    String text = (String) encoded;
    int length = text.length();
    char[] chars = new char[length];
    int secondKey = 117;
    int firstKey = 112;
    int keyIndex = lastKeyIndex;
    int index = length - 1;
    while (index >= 0) {
      // Both characters of a pair use the same key character; keyIndex moves back once per pair
      // and wraps from 0 to the last index, so short caller names repeat.
      chars[index] = (char) (firstKey ^ (text.charAt(index) ^ callerKey.charAt(keyIndex)));
      index--;
      if (index < 0) {
        break;
      }
      chars[index] = (char) (secondKey ^ (text.charAt(index) ^ callerKey.charAt(keyIndex)));
      index--;
      keyIndex--;
      if (keyIndex < 0) {
        keyIndex = lastKeyIndex;
      }
    }
    return new String(chars);
  }
}
