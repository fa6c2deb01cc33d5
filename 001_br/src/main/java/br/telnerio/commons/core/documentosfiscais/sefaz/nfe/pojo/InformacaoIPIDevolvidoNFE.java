/*
 * Carries the vIPIDevol value as a BigDecimal, so the decimal text keeps its exact scale, and adds
 * a static routine that XORs a string's characters in alternating pairs.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class InformacaoIPIDevolvidoNFE {

   @XStreamAlias("vIPIDevol")
   private BigDecimal valorIpiDevolvido;

   public BigDecimal getValorIpiDevolvido() {
      return valorIpiDevolvido;
   }

   public void setValorIpiDevolvido(BigDecimal valorIpiDevolvido) {
      this.valorIpiDevolvido = valorIpiDevolvido;
   }


   // Decodifica o texto aplicando XOR com duas chaves alternadas, a partir do último caractere
   public static String decodificarTexto(Object texto) {
      String s = (String) texto;
      int n = s.length();
      char[] r = new char[n];

      int cA = 58;
      int cB = 47;

      // Runs from the last character: index n-1 uses cA and n-2 uses cB; with an odd length, index
      // 0 uses cA and the break ends the loop.
      for (int i = n - 1; i >= 0; i--) {
         char c = s.charAt(i);
         c ^= cA;
         r[i--] = c;
         if (i < 0) {
            break;
         }
         c = s.charAt(i);
         c ^= cB;
         r[i] = c;
      }
      return new String(r);
   }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
