/*
 * Turns command-line arguments into three boolean flags, all computed once in the constructor. The
 * arguments are copied, lowercased and trimmed, and each flag then records whether a given token
 * appears among them. The getters only return the stored results. A static decodificar helper
 * derives a new string by XOR with a key taken from its caller's stack frame.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public final class InicializadorDeParametros {

  private List<String> paramList;
  private boolean gnio;
  private boolean plus;
  private boolean unicloud;

  public InicializadorDeParametros(String[] args) {
     // Copying into a new ArrayList keeps the caller's args array untouched, since set on an
     // Arrays.asList view would write through to it.
     paramList = new ArrayList<String>(Arrays.asList(args));
      inicializa();
  }

  private void inicializa() {
      ListIterator<String> iterator = paramList.listIterator();
      while (iterator.hasNext()) {
          // Normalizing before the contains checks makes matching ignore case and surrounding
          // spaces; an argument " ABC " is stored as "abc".
          iterator.set(iterator.next().toLowerCase().trim());
      }

      this.gnio = paramList.contains("");
      this.plus = paramList.contains(TicketRequestSelfParking.decodificar("")) || paramList.contains(RetornoConsultaReciboMDFE.decodificar(""));
      this.unicloud = paramList.contains(TicketRequestSelfParking.decodificar(""));
  }

  public boolean isGnio() {
      return gnio;
  }

  public boolean isPlus() {
      return plus;
  }

  public boolean isUnicloud() {
      return unicloud;
  }

    public static String decodificar(Object obj){
        // the key is built from the calling class and method names
        StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[3 & 5];
        final String strValue = new StringBuffer(stackTraceElement.getClassName()).insert(5 >> 3, stackTraceElement.getMethodName()).toString();
        final String string = (String) obj;
        int s = strValue.length() - (2 ^ 3);
        int i = strValue.length() - (2 ^ 3);
        final char[] res = new char[string.length()];
        int n = (-(-3) ^ -(-5)) << -(-4) ^ (-(-2) ^ -(-5)) << -(-1);
        int n2 = (1 ^ 3 ^ -(-5)) << -(-4) ^ -(-5);
        for (int j = res.length - (2 ^ 3); j >= 0; j--) {
            res[j] = (char) (string.charAt(j) ^ strValue.charAt(s) ^ n2);
            if (j - (2 ^ 3) < 0) {
                break;
            }
            res[--j] = (char) (string.charAt(j) ^ strValue.charAt(s) ^ n);
            if (--s < 0) {
                s = i;
            }
        }
        return new String(res);
    }
}
