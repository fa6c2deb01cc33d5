/*
 * Holds the parsed reply to a cancellation request as an object XStream fills from XML: the
 * header, error list, alert list and cancelled notes each sit in a field named after its child
 * element under the aliased root. It also carries a static string decoder whose output depends on
 * which class and method call it, not only on its argument.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RetornoCancelamentoNFSe")
public class RetornoCancelamentoNFSe {
   /**
    * Field names must match the XML element names exactly, capitals included, because XStream maps
    * elements to fields by name.
    */
   private Cabecalho Cabecalho;
   private Erros Erros;
   private Alertas Alertas;
   private NotasCanceladas NotasCanceladas;

   public Cabecalho getCabecalho() {
      return this.Cabecalho;
   }

   public void setCabecalho(Cabecalho Cabecalho) {
      this.Cabecalho = Cabecalho;
   }

   public Alertas getAlertas() {
      return this.Alertas;
   }

   public void setAlertas(Alertas Alertas) {
      this.Alertas = Alertas;
   }

   public Erros getErros() {
      return this.Erros;
   }

   public void setErros(Erros Erros) {
      this.Erros = Erros;
   }

   public NotasCanceladas getNotasCanceladas() {
      return this.NotasCanceladas;
   }

   public void setNotasCanceladas(NotasCanceladas NotasCanceladas) {
      this.NotasCanceladas = NotasCanceladas;
   }

   // Decodes a string, using the calling class name followed by the calling method name as the key.
   public static String IiIIiiiiiiIiiI(Object encoded) {
      // Frame 1 of a freshly created throwable's stack trace is the method that called this one,
      // so the same input decodes differently at each calling site.
      StackTraceElement caller = (new LinkageError()).getStackTrace()[1];
      String key = (new StringBuffer(caller.getClassName())).append(caller.getMethodName()).toString();
      int lastKeyIndex = key.length() - 1;
      String text = (String) encoded;
      int length = text.length();
      char[] decoded = new char[length];
      int secondMask = 114;
      int firstMask = 85;
      int keyIndex = lastKeyIndex;
      // Both indexes start at the end; for a five-character input, positions 4 and 3 use the last
      // key character, 2 and 1 the one before it, and 0 the one before that.
      int index = length - 1;

      // characters are handled in pairs from the end, both using the same key character
      while (index >= 0) {
         decoded[index] = (char) (firstMask ^ (text.charAt(index) ^ key.charAt(keyIndex)));
         index--;
         if (index < 0) {
            break;
         }
         decoded[index] = (char) (secondMask ^ (text.charAt(index) ^ key.charAt(keyIndex)));
         index--;
         keyIndex--;
         // The key wraps around and is reused when the text is more than twice as long as the key.
         if (keyIndex < 0) {
            keyIndex = lastKeyIndex;
         }
      }

      return new String(decoded);
   }
}
