/*
 * Maps agricultural NF-e data for XStream: repeated defensivo entries as an implicit list and one
 * nested guiaTransito element, with plain accessors, plus static string helpers that either cast
 * or XOR their input.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class InformacaoAgropecuariaNFE {

   @XStreamImplicit(itemFieldName = "defensivo")
   private List<DefensivoAgricolaNFE> defensivos;

   @XStreamAlias("guiaTransito")
   private GuiaTransitoNFE guiaTransito;

   public List<DefensivoAgricolaNFE> getDefensivos() {
      return defensivos;
   }

   public void setDefensivos(List<DefensivoAgricolaNFE> defensivos) {
      this.defensivos = defensivos;
   }

   public GuiaTransitoNFE getGuiaTransito() {
      return guiaTransito;
   }

   public void setGuiaTransito(GuiaTransitoNFE guiaTransito) {
      this.guiaTransito = guiaTransito;
   }

   // Decodes a string from the end, XOR-ing characters alternately with two fixed masks
   public static String decodeText(Object text) {
      String crypt = (String) text;
      int length = crypt.length();
      char[] output = new char[length];

      int lc0 = 66;
      int lc1 = 41;
      int i = length - 1;

      // The last index always takes lc0, so which mask a position gets depends on length: for
      // length 4, indices 3 and 1 use lc0 and indices 2 and 0 use lc1.
      while (i >= 0) {
         output[i] = (char) (crypt.charAt(i) ^ lc0);
         i--;
         if (i < 0) {
            break;
         }
         output[i] = (char) (crypt.charAt(i) ^ lc1);
         i--;
      }

      return new String(output);
   }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Like IiIIiiiiiiIiiI, returns the argument cast to String without change.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
