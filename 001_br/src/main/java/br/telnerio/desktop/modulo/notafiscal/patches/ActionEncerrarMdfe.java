/*
 * On each action, asks MdfeManagerView to close MDF-e documents not yet closed and shows the
 * returned text as a warning. User-facing errors go to UnicoTratamentoExcecao. The class also has
 * a fixed-mask XOR text routine and identity cast helpers.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionEncerrarMdfe implements ActionListener {

  public ActionEncerrarMdfe() {
    super();
  }
  
  public void actionPerformed(ActionEvent e) {
    try {
      // The message shown is whatever text encerrarNaoEncerrados returns, so that summary comes
      // from the view rather than being built here.
      String msg = MdfeManagerView.getInstance().encerrarNaoEncerrados(GradeManager.IIiiIiiiiIIii(""));
      MensagemSistema.showMensagemAtencao(ContasPagarReceberDAO.IIiiIiiiiIIii(""), msg);
    } catch (UnicoMensagemUsuarioException ex) {
      UnicoTratamentoExcecao.tratarErro(ex);
    }
  }

  // Decodifica o texto percorrendo-o do fim para o inicio, alternando duas chaves fixas
  public static String decodificar(Object objPatch) {
    // Walks backwards from the last index, XOR-ing alternately with 68 and 123; a string of length
    // 2 uses 68 at index 1 and 123 at index 0.
    final java.lang.String strPatch = (java.lang.String) objPatch;
    final int len = strPatch.length();
    final char[] retChars = new char[len];
    int i = len - 1;
    while (i >= 0) {
      retChars[i] = (char) (strPatch.charAt(i) ^ 68);
      i--;
      if (i < 0) {
        break;
      }
      retChars[i] = (char) (strPatch.charAt(i) ^ 123);
      i--;
    }
    return new String(retChars);
  }




    /**
     * Returns the argument cast to String with no change; the next two methods do the same.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decifrarTexto(Object texto) {
        return (String) texto;
    }
}
