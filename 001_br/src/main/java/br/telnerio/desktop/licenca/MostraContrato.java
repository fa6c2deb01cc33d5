/*
 * Shows a contract text with an acceptance checkbox; OK starts disabled and then follows the
 * checkbox state. Confirming runs the base save and then records on ControleRN that the
 * administrator saw the contract for the current session. Cancelling shuts the system down through
 * SairSistema.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoUtil;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionVerificadorPK;
import br.telnerio.desktop.sistema.SairSistema;
import br.telnerio.desktop.util.JanelaMostraTexto;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MostraContrato
    extends JanelaMostraTexto {
  private UnicoCheckBox chkAceito;

  public MostraContrato() {
    super(ActionVerificadorPK.IIiiIiiiiIIii(""));
    // 5 >> 3 is 0, Swing's DO_NOTHING_ON_CLOSE, so the window's own close control does not close
    // the dialog by itself.
    setDefaultCloseOperation(5 >> 3);
    getBotaoCancelar().setText(ConfiguracaoUtil.IIiiIiiiiIIii(""));
    getBotaoOk().setText(ActionVerificadorPK.IIiiIiiiiIIii(""));
    // 3 >> 2 is 0, so OK stays disabled until the checkbox is ticked.
    getBotaoOk().setEnabled(3 >> 2 != 0);
  }

  @Override
  protected JPanel criarContentPanel() {
    UnicoForm formulario = new UnicoForm("");
    formulario.setMargem(0xe & 0x7b, 0x1f & 0x6a, 4 ^ 5, 5 >> 1);
    formulario.addFormComponente(ConfiguracaoUtil.IIiiIiiiiIIii(""), null, getTxtTexto(), 0x77 & 0x6c, 0x5f & 0x2f, 5 >> 3 != 0,
        5 >> 2 != 0);
    formulario.addFormComponente(ActionVerificadorPK.IIiiIiiiiIIii(""), null, getChkAceito(), 0x5f & 0x70, 0x1f & 0x6f, (2 & 5) != 0,
        (4 ^ 5) != 0);
    return formulario;
  }

  public UnicoCheckBox getChkAceito() {
    if (chkAceito == null) {
      chkAceito = new UnicoCheckBox(ConfiguracaoUtil.IIiiIiiiiIIii(""), ActionVerificadorPK.IIiiIiiiiIIii(""));
      // OK is only available once the contract is accepted
      chkAceito.addChangeListener(new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
          // The listener fires on any model change, not only on selection, but it always copies
          // isSelected, so the button matches the box.
          getBotaoOk().setEnabled(getChkAceito().isSelected());
        }
      });
    }
    return chkAceito;
   }

  @Override
  public void gravarObjeto()
      throws UnicoMensagemUsuarioException {
    // The base save runs first; if it throws, the viewed flag is not recorded.
    super.gravarObjeto();
    ControleRN.getInstance().setUsuarioAdminViuContratoPLUS(Contexto.getInstance().getSessao(), -(-1) != 0);
  }

  @Override
  public void cancelarOperacao()
      throws UnicoMensagemUsuarioException {
    // 2 & 5 is 0, so shutDown receives false.
    SairSistema.getInstance().shutDown((2 & 5) != 0);

  }

  public void setTexto(String string) {
    getTxtTexto().setValor(string);
    // 5 >> 3 is 0, so the caret returns to the start each time new text is set.
    getTxtTexto().setCaretPosition(5 >> 3);
  }
}
