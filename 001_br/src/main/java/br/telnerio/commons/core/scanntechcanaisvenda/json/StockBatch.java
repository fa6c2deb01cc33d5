package br.telnerio.commons.core.scanntechcanaisvenda.json;

import java.util.ArrayList;
import java.util.List;

public class StockBatch {

  /**
   * Lista de estoque do produto e preços     
   */
  private List<Stock> stock = new ArrayList<>();

  public List<Stock> getStock()
  {
    return stock;
  }

  public void setStock(List<Stock> stock)
  {
    this.stock=stock;
  }

  /**
   * Decodifica um texto percorrendo do fim para o início, alternando as máscaras 52 e 34.
   */
  public static String decode(Object encoded)
  {
    String text=(String) encoded;
    int length=text.length();
    char[] chars=new char[length];
    for (int index=length-1; index>=0; )
    {
      chars[index]=(char) (text.charAt(index)^52);
      index--;
      if (index<0)
      {
        break;
      }
      chars[index]=(char) (text.charAt(index)^34);
      index--;
    }
    return new String(chars);
  }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
