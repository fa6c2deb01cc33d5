/*
 * Carries the shop part of the license data: a product quantity, a list of CNPJ strings and an
 * Integer-keyed property map. None of these fields is initialized, so the list and the map stay
 * null until they are set. It also has a static routine that turns a stored string back into text,
 * using a key taken from whichever method calls it.
 */
package br.telnerio.commons.core.licenca;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DadosLicencaUniplusShop implements Serializable
{
   private int                 quantidadeProdutos;
   private List<String>        cnpjsLiberados;
   private Map<Integer, Object> propriedades;


   public int getQuantidadeProdutos()
   {
      return this.quantidadeProdutos;
   }


   public void setQuantidadeProdutos(int quantidadeProdutos)
   {
      this.quantidadeProdutos = quantidadeProdutos;
   }


   public List<String> getCnpjsLiberados()
   {
      return this.cnpjsLiberados;
   }


   public void setCnpjsLiberados(List<String> cnpjsLiberados)
   {
      this.cnpjsLiberados = cnpjsLiberados;
   }


    public Map<Integer,Object> getPropriedades() {
        return propriedades;
    }

    public void setPropriedades(Map<Integer,Object> propriedades) {
        this.propriedades = propriedades;
    }

    // Decodes the text with a key built from the calling method's name followed by its class name
    public static String decodificar(Object obj) 
    {
        // Index 1 of a fresh stack trace is the direct caller, so the same input yields different
        // text depending on which method and class call it.
        StackTraceElement element = new LinkageError().getStackTrace()[1];
        String classMethod = new StringBuffer(element.getClassName()).insert(0, element.getMethodName()).toString();

        // The cast throws ClassCastException for a non-String argument. An empty string gives an
        // empty result because the loop never runs.
        String buffer = (String) obj;
        char[] chars = new char[buffer.length()];

        // The input is walked from its last char backwards in pairs. Each pair uses one key char,
        // mixed with 105 for the first char and 24 for the second, then the key moves one step
        // left and wraps to its end. For example, a 5-char input uses key positions last, last,
        // last-1, last-1, last-2.
        int lastOffset = classMethod.length() - 1;
        int offset = lastOffset;
        int i = buffer.length() - 1;
        while (i >= 0) {
            chars[i] = (char) (105 ^ (buffer.charAt(i) ^ classMethod.charAt(offset)));
            i--;
            if (i < 0) {
                break;
            }

            chars[i] = (char) (24 ^ (buffer.charAt(i) ^ classMethod.charAt(offset)));

            i--;
            offset--;
            if (offset < 0) {
                offset = lastOffset;
            }
        }
        return new String(chars);
    }
}
