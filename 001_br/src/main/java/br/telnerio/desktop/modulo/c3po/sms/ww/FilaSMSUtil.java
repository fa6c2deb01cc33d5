/*
 * Opens the SMS sending dialog for a list of entity ids, but only if at least one of them has a
 * mobile number. It also holds string helpers: one reverses an alternating per-character XOR, and
 * three others just cast their argument to String. The enqueue method reads each number through
 * the entity business-rule singleton. It shows a warning instead of the dialog when the list is
 * null, empty, or has no usable number.
 */
package br.telnerio.desktop.modulo.c3po.sms.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumOrigemSms;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.util.List;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class FilaSMSUtil {
  
  public static void enfileirarParaEntidades(List<Long> listId, EnumOrigemSms origemSms) {
    // Starts at 0 (2 & 5) and counts the entities whose mobile number is null or empty.
    int count = 2 & 5;
    if (!Util.listNullOrEmpty(listId)) {
      for (Long entidadeId : listId) {
        if (Util.stringNullOrEmpty(EntidadeRN.getInstance().getCelularPorId(entidadeId))) {
          count++;
        }
      }
      // Example: ids [1,2,3] with no numbers give count 3, equal to the size, so only the warning
      // appears; if one has a number, the dialog receives all three ids.
      if(count == listId.size()) {
        MensagemSistema.showMensagemAtencao(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
            PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
        return;
      }
      new SMSDialog(listId, origemSms);
    } else {
      MensagemSistema.showMensagemAtencao(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
          PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
    }
  }
  
  // XORs each character with one of two alternating keys, walking from the last character backwards
  public static String IIiiIiiiiIIii(Object texto) {
    int t = -(-4);
    int aux = (1 ^ 3 ^ -(-5)) << -(-4) ^ -(-3);
    // A null argument fails on length() and a non-String on this cast.
    String str = (String)texto;
    // i starts at the last index (j - 1, since 4 ^ 5 is 1), so the two keys alternate from the end
    // of the string.
    int j = str.length(), i = j - (4 ^ 5), k = t << t ^ (3 ^ 1) << -(-1);
    char[] arr = new char[j];
    while (i >= 0) {
      arr[i] = (char)(str.charAt(i) ^ k);
      i--;
      // Stops an odd-length string from reading index -1 after its first character is done.
      if (i < 0) break;
      arr[i] = (char)(str.charAt(i) ^ aux);
      i--;
    }
    return new String(arr);
  }
  

    /**
     * This and the two methods below return the argument unchanged, only cast, so a non-String
     * throws ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decifrarTexto(Object texto) {
        return (String) texto;
    }
}
