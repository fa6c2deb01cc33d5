/*
 * Carries the answer to a remote release request: a supervisor id, a StatusLiberacaoRemota value
 * and a free-text note, each read and written through plain accessors with no checks. A static
 * decode helper rebuilds a string by xor-ing each character with a key taken from whoever calls
 * it.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoRemota;

public class LiberacaoRemotaResponse {
   private Long idSupervisor;
   private StatusLiberacaoRemota status;
   private String observacao;

   public Long getIdSupervisor() {
      return this.idSupervisor;
   }

   public void setIdSupervisor(Long idSupervisor) {
      this.idSupervisor = idSupervisor;
   }

   public StatusLiberacaoRemota getStatus() {
      return status;
   }

   public void setStatus(StatusLiberacaoRemota status) {
      this.status = status;
   }

   public String getObservacao() {
      return observacao;
   }

   public void setObservacao(String observacao) {
      this.observacao = observacao;
   }

   /**
    * The result depends on the caller, so the same input gives different text when decoded from
    * two different methods. A non-String argument throws ClassCastException, and null throws
    * NullPointerException at the length call.
    */
   public static String decode(Object encoded) {
      // the key is the calling class name followed by the calling method name
      StackTraceElement caller = new LinkageError().getStackTrace()[1];
      String key = (new StringBuffer(caller.getClassName())).append(caller.getMethodName()).toString();
      // The key is read from its last character backwards and wraps to the end when it runs out.
      int keyStart = key.length() - 1;
      String text = (String) encoded;
      char[] chars = new char[text.length()];
      int keyIndex = keyStart;
      int index = text.length() - 1;
      // walks the text backwards, alternating two xor masks per key character
      while (index >= 0) {
         chars[index] = (char) (73 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
         index--;
         if (index < 0) {
            break;
         }
         chars[index] = (char) (22 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
         index--;
         keyIndex--;
         if (keyIndex < 0) {
            keyIndex = keyStart;
         }
      }
      return new String(chars);
   }
}
