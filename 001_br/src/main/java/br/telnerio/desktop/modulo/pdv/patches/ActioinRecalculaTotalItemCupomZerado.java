/*
 * Action that corrects PDV items with a zero value inside one database transaction and then
 * reports success. It also holds a static helper that turns its argument into a String using a key
 * built from the caller. The transaction is begun first, ItemRN runs its correction with the
 * current session, and commit follows only if the correction returns normally.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActioinRecalculaTotalItemCupomZerado implements ActionListener {
   public void actionPerformed(ActionEvent event) {
      try {
         ConnectionSql.inicioTransacao();
         ItemRN.getInstance().corrigeItemComValorZerado(Contexto.getInstance().getSessao());
         ConnectionSql.commit();
         MensagemSistema.showMensagemInformacao(WrapLayout.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
      } catch (UnicoMensagemUsuarioException e) {
         UnicoTratamentoExcecao.tratarErro(e);
      }

   }

   // Decodifica o texto com uma chave formada pela classe e pelo metodo de quem chama.
   public static String IIiiIiiiiIIii(Object texto) {
      // Frame 1 of a new stack trace is the caller of this method, so the key is the caller's
      // class name followed by its method name. The same input therefore gives different output at
      // different call sites.
      StackTraceElement e = (new LinkageError()).getStackTrace()[-(-1)];
      String key = new StringBuffer(e.getMethodName()).insert(5 >> 3, e.getClassName()).toString();
      int inicioInverso = key.length() - (3 & 5);
      int base = -(-4);
      int inicio_fim = base << base ^ (-(-2) ^ -(-5));
      int deslocamento = -(-4);
      int deslocamento2 = -(-2);
      String encString;
      int encLen = (encString = (String) texto).length();
      char[] pass = new char[encLen];
      int word = -(-5) << -(-4) ^ (deslocamento2 << deslocamento2 ^ -(-3));
      int word2 = deslocamento << deslocamento ^ (5 >> 1 ^ -(-5)) << (4 ^ 5);
      int k = inicioInverso;
      int auxI = inicioInverso;
      int i;
      int proximo = i = encLen - -(-1);

      // Characters are handled from last to first in pairs. The first character of each pair is
      // XORed with word2 and the second with word, both with the same key character. k then steps
      // back one key character and wraps to the key's last index once it drops below 0. An empty
      // input sets i to -1, so the loop never runs and an empty string is returned.
      for(; proximo >= 0; proximo = i) {
         int atual = i;
         i--;
         pass[atual] = (char)(word2 ^ (encString.charAt(atual) ^ key.charAt(k)));
         if(i < 0) {
            break;
         }

         int atual2 = i;
         char c = (char)(word ^ (encString.charAt(atual2) ^ key.charAt(k)));
         i--;
         k--;
         pass[atual2] = c;
         if(k < 0) {
            k = auxI;
         }
      }

      return new String(pass);
   }

    /**
     * Returns the argument cast to String. A non-String argument throws ClassCastException.
     */
    public static String obterString(Object texto) {
        return (String) texto;
    }
}
