/*
 * Holds a buyer's city and state for Jackson. It also carries static text helpers: decodeText XORs
 * each character with one of two fixed keys, and two pass-through methods return their argument
 * cast to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EnderecoCompradorMercadoLivre {

  @JsonProperty(value = "city")
  private String cidade;

  @JsonProperty(value = "state")
  private String estado;

  public String getCidade() {
    return cidade;
  }

  public void setCidade(String cidade) {
    this.cidade = cidade;
  }

  public String getEstado() {
    return estado;
  }

  public void setEstado(String estado) {
    this.estado = estado;
  }

  // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys
  public static String decodeText(Object encoded) {
    // A non-String argument throws ClassCastException and null throws NullPointerException at
    // length(); empty input returns empty text.
    String text = (String) encoded;
    int length = text.length();
    char[] chars = new char[length];
    // Keys alternate from the end: for three characters, indices 2 and 0 use firstKey 25 and index
    // 1 uses secondKey 114.
    int secondKey = 114;
    int index = length - 1;
    int firstKey = 25;
    while (index >= 0) {
      chars[index] = (char) (text.charAt(index) ^ firstKey);
      index--;
      // Needed for odd lengths, where the firstKey step consumes index 0 and the secondKey step
      // would otherwise read index -1.
      if (index < 0) {
        break;
      }
      chars[index] = (char) (text.charAt(index) ^ secondKey);
      index--;
    }
    return new String(chars);
  }

    /**
     * Returns the argument unchanged; any non-String object throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
