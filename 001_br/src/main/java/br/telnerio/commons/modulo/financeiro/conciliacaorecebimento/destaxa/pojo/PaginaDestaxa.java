/*
 * Holds paging metadata from a paged JSON reply: page size, page number, total element count and
 * total page count. It also has a static decodeText shaped like the one in the payment record but
 * with its own pair of XOR constants.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PaginaDestaxa {

    /**
     * These are primitive fields, so a key missing from the JSON leaves zero here rather than
     * null.
     */
    @JsonProperty("size")
    private int size;

    @JsonProperty("number")
    private int number;

    /**
     * The only long field, so element totals above the int range can still be mapped.
     */
    @JsonProperty("totalElements")
    private long totalElements;

    @JsonProperty("totalPages")
    private int totalPages;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(long totalElements) {
        this.totalElements = totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    // Key is the calling class name followed by the calling method name
    public static String decodeText(Object encoded) {
      StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
      String key = (new StringBuffer(stackTraceElement.getMethodName())).insert(0, stackTraceElement.getClassName()).toString();
      String encodedStr = (String)encoded;
      char[] result = new char[encodedStr.length()];
      int keyIndex = key.length() - 1;
      int keyReset = keyIndex;
      int i = result.length - 1;
      // Same backward, two-at-a-time walk as in the payment record, XORing the later character of
      // each pair with 15 and the earlier one with 30.
      while (i >= 0) {
         result[i] = (char)(15 ^ (encodedStr.charAt(i) ^ key.charAt(keyIndex)));
         i--;
         if (i < 0) {
            break;
         }

         result[i] = (char)(30 ^ (encodedStr.charAt(i) ^ key.charAt(keyIndex)));
         i--;
         keyIndex--;
         if (keyIndex < 0) {
            keyIndex = keyReset;
         }
      }

      return new String(result);
   }
}
