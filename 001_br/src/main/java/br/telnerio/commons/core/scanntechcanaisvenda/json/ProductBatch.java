package br.telnerio.commons.core.scanntechcanaisvenda.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class ProductBatch {

  /**
   * Lista produtos
   */
  private List<Product> products = new ArrayList<>();


  /**
   * Indicador para o Snackoel fazer a substituição total dos dados atuais pelos dados desse lote.
   * ATENÇÃO! Em caso de reenvio, o cliente não deve usar esse flag, pois iremos deletar dados errados!
   */
  @JsonProperty("override_all")
  private boolean overrideAll;

  public List<Product> getProducts()
  {
    return products;
  }

  public void setProducts(List<Product> products)
  {
    this.products=products;
  }

  public boolean isOverrideAll()
  {
    return overrideAll;
  }

  public void setOverrideAll(boolean override_all)
  {
    this.overrideAll=override_all;
  }

  /**
   * Decodifica um texto percorrendo do fim para o início, alternando as máscaras 46 e 42.
   */
  public static String decode(Object encoded)
  {
    String text=(String) encoded;
    int length=text.length();
    char[] chars=new char[length];
    for (int index=length-1; index>=0; )
    {
      chars[index]=(char) (text.charAt(index)^46);
      index--;
      if (index<0)
      {
        break;
      }
      chars[index]=(char) (text.charAt(index)^42);
      index--;
    }
    return new String(chars);
  }

  public static String IiIIiiiiiiIiiI(Object texto) {
    return (String) texto;
  }
}
