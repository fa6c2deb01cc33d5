/*
 * Holds a saved filter made of a column name, a filter type enum and a list of values, which the
 * filter forms fill in getItemFiltro and read by index in carregarFiltro. The class also has
 * static String helpers.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.List;

public class ItemFiltro {
  private String campo;
  
  private AbstractEnum abstractEnum;
  
  /**
   * Null after the no-argument or single-enum constructor until setValores is called.
   */
  private List valores;
  
  public ItemFiltro() {}
  
  public ItemFiltro(AbstractEnum abstractEnum) {
    this.abstractEnum = abstractEnum;
  }
  
  public ItemFiltro(String campo, AbstractEnum tipoFiltro, Object... values) {
    this.campo = campo;
    this.abstractEnum = tipoFiltro;
    this.valores = Util.array2List((Object[])values);
  }
  
  public AbstractEnum getAbstractEnum() {
    return this.abstractEnum;
  }
  
  public void setAbstractEnum(AbstractEnum abstractEnum) {
    this.abstractEnum = abstractEnum;
  }
  
  public List getValores() {
    return this.valores;
  }
  
  public void setValores(List valores) {
    this.valores = valores;
  }
  
  public String getCampo() {
    return this.campo;
  }
  
  public void setCampo(String campo) {
    this.campo = campo;
  }
  
  public Object getValor(int index) {
    // An out-of-range index returns null instead of throwing, for example index 1 on the one-value
    // list from the text filter.
    if (index >= 0 && index < this.valores.size())
      return this.valores.get(index); 
    return null;
  }
  
  /** Decodes a string by XOR-ing its chars from the end with two alternating keys. */
  public static String IIiiIiiiiIIii(Object o) {
    // An empty string gives an empty result, while a null argument throws NullPointerException at
    // length().
    String inString = (String)o;
    int naoUsado = 93;
    int len = inString.length();
    char[] c = new char[len];
    int chaveImpar = 70;
    int inx = len - 1;
    int chavePar = 19;
    while (true) {
      if (inx >= 0) {
        // The keys alternate from the end, so the last char uses chavePar and the one before it
        // uses chaveImpar. With length 3, indexes 2 and 0 use chavePar and index 1 uses
        // chaveImpar.
        c[inx] = (char)(inString.charAt(inx--) ^ chavePar);
        if (inx < 0)
          break; 
        c[inx] = (char)(inString.charAt(inx--) ^ chaveImpar);
        continue;
      } 
      break;
    } 
    return new String(c);
  }

  /**
   * This method and the next two only cast the argument to String; a non-String argument throws
   * ClassCastException.
   */
  public static String decodificar(Object texto) {
    return (String) texto;
  }

  public static String decifrar(Object texto) {
    return (String) texto;
  }

  public static String getTextoFiltro(Object texto) {
    return (String) texto;
  }
}
