/*
 * Maps additional NF-e information for XStream: two text elements and repeated obsFisco and
 * obsCont entries as implicit lists, with plain accessors. Two static helpers sit beside them;
 * decodeText's output depends on which method and class call it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class InformacaoAdicionalNFE {

   @XStreamAlias("infAdFisco")
   private String informacoesFisco;

   @XStreamAlias("infCpl")
   private String informacoesComplementares;

   /**
    * Each item becomes its own obsFisco element with no wrapper; obsCont below works the same way.
    */
   @XStreamImplicit(itemFieldName = "obsFisco")
   private List<ObservacaoFisco> observacoesFisco;

   @XStreamImplicit(itemFieldName = "obsCont")
   private List<ObservacaoContribuinte> observacoesContribuinte;

   public String getInformacoesFisco() {
      return informacoesFisco;
   }

   public void setInformacoesFisco(String informacoesFisco) {
      this.informacoesFisco = informacoesFisco;
   }

   public String getInformacoesComplementares() {
      return informacoesComplementares;
   }

   public void setInformacoesComplementares(String informacoesComplementares) {
      this.informacoesComplementares = informacoesComplementares;
   }

   public List<ObservacaoFisco> getObservacoesFisco() {
      return observacoesFisco;
   }

   public void setObservacoesFisco(List<ObservacaoFisco> observacoesFisco) {
      this.observacoesFisco = observacoesFisco;
   }

   public List<ObservacaoContribuinte> getObservacoesContribuinte() {
      return observacoesContribuinte;
   }

   public void setObservacoesContribuinte(List<ObservacaoContribuinte> observacoesContribuinte) {
      this.observacoesContribuinte = observacoesContribuinte;
   }

   // Decodes a string by XOR with a key built from the caller's method and class names,
   // walking both from the end and alternating two fixed masks
   public static String decodeText(Object text) {
      // Index 0 is decodeText itself, so index 1 is the direct caller; calling from another method
      // or class gives another key and another result.
      StackTraceElement caller = new LinkageError().getStackTrace()[1];
      // The method name comes first, then the class name.
      String origin = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
      int lastOriginIndex = origin.length() - 1;

      String crypt = (String) text;
      int length = crypt.length();
      char[] output = new char[length];

      int lc0 = 89;
      int lc1 = 55;
      int cryptIndex = lastOriginIndex;
      int i = length - 1;

      // Two output characters share one key character before the key index steps back and wraps:
      // length 5 with a 3-character key uses key indices 2,2,1,1,0. Empty input returns an empty
      // string.
      while (i >= 0) {
         output[i] = (char) (lc0 ^ (crypt.charAt(i) ^ origin.charAt(cryptIndex)));
         i--;
         if (i < 0) {
            break;
         }
         output[i] = (char) (lc1 ^ (crypt.charAt(i) ^ origin.charAt(cryptIndex)));
         i--;
         cryptIndex--;
         if (cryptIndex < 0) {
            cryptIndex = lastOriginIndex;
         }
      }

      return new String(output);
   }


    /**
     * Returns its argument cast to String, unchanged.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
