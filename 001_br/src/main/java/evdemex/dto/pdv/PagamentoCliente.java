/*
 * Groups a client with a list of Pagamento entries. Both constructors create an empty ArrayList,
 * so the list starts non-null, and getPagamentos returns that same list for callers to add to. A
 * static decode helper rebuilds a string by xor against a key taken from its caller.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.domain.pojo.Pagamento;

import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.Cliente;

public class PagamentoCliente {
   private Cliente cliente;
   private List<Pagamento> pagamentos;

   public PagamentoCliente() {
      this.pagamentos = new ArrayList<>();
   }

   public PagamentoCliente(Cliente cliente) {
      this.pagamentos = new ArrayList<>();
      this.cliente = cliente;
   }

   public Cliente getCliente() {
      return cliente;
   }

   public List<Pagamento> getPagamentos() {
      return pagamentos;
   }

   /**
    * Works like the other caller-keyed decode helpers here but uses masks 92 and 25. The key is
    * built by putting the class name in front of the method name, so the output depends on the
    * calling method; a non-String argument throws ClassCastException.
    */
   public static String decode(Object encoded) {
      // the key is the calling class name followed by the calling method name
      StackTraceElement caller = new LinkageError().getStackTrace()[1];
      String key = (new StringBuffer(caller.getMethodName())).insert(0, caller.getClassName()).toString();
      int keyStart = key.length() - 1;
      String text = (String) encoded;
      char[] chars = new char[text.length()];
      int keyIndex = keyStart;
      int index = text.length() - 1;
      // walks the text backwards, alternating two xor masks per key character
      while (index >= 0) {
         chars[index] = (char) (92 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
         index--;
         if (index < 0) {
            break;
         }
         chars[index] = (char) (25 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
         index--;
         keyIndex--;
         if (keyIndex < 0) {
            keyIndex = keyStart;
         }
      }
      return new String(chars);
   }
}
