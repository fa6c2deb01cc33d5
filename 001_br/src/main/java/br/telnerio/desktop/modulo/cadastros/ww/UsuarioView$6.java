/*
 * Email panel for the user form that lays out the mailbox fields and places the owning view's
 * backup-event checkbox among them. After the panel is reconfigured for a service type, it repacks
 * the view's email form.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoServicoCaixaEmail;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.ferramentas.ww.PanelCaixaEmail;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;

class UsuarioView$6 extends PanelCaixaEmail
{
  /**
   * Owning view, read for the backup-event checkbox and for the email form to repack.
   */
  final UsuarioView usuarioView;

  UsuarioView$6(UsuarioView view, boolean valor)
  {
    super(valor);
    this.usuarioView = view;
  }

  /**
   * Each call adds one component with a label, a second text (empty for the checkboxes, buttons
   * and status panel), a layout value and two flags. The call order is the order in which the form
   * receives them.
   */
  public void initComponents()
  {
    addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getComboTipo(), 0x1c & 0x77, (0 & 0x3) != 0, (0x1 ^ 0x5) != 0);
    addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getTxtEmailPadrao(), 0x7e & 0x33, (0x2 & 0x5) != 0, 0x3 >> 1 != 0);
    addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getTxtUsuarioSmtp(), 0x33 & 0x7e, (0x2 & 0x5) != 0, -(-0x1) != 0);
    addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getTxtSenhaSmtp(), 0x36 & 0x7b, 0x5 >> 3 != 0, -(-0x1) != 0);
    addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getTxtServidorSmtp(), 0x3a & 0x77, (0 & 0x4) != 0, (0 & 0x4) != 0);
    addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getTxtPortaSmtp(), 0x2b & 0x5c, (0 & 0x4) != 0, (0x3 & 0x5) != 0);
    addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", getChkSslAtivo(), 0x7a & 0x37, 0x3 >> 2 != 0, (0x2 ^ 0x3) != 0);
    addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getChkTlsAtivo(), 0x3b & 0x76, (0x2 & 0x5) != 0, -(-0x1) != 0);
    // This is the only component here that belongs to the owning view rather than to the panel.
    addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", this.usuarioView.getChkNaoMostraEventoBackup(), 0x78 & 0x57, 0x3 >> 2 != 0, -(-0x1) != 0);
    addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getBtnAutorizar(), 0x19 & 0x7e, (0x3 ^ 0x3) != 0, (0x3 ^ 0x3) != 0);
    addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", getBtnTestarEmail(), 0x7f & 0x19, (0x3 ^ 0x3) != 0, -(-0x1) != 0);
    addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getPanelAutorizado(), 0x76 & 0x3b, false, true);
  }

  public void configurarCadastroPorTipo(TipoServicoCaixaEmail tipo)
  {
    // Margins are reset before the base class reconfigures the panel for the given type.
    setMargem(3 ^ 0x3, 0x3 ^ 0x3, 0x3 ^ 0x3, 0x3 ^ 0x3);
    super.configurarCadastroPorTipo(tipo);
    // Repacking afterwards lets the enclosing form resize to the panel's reconfigured contents.
    this.usuarioView.getFormEmail().repackAllForms();
  }
}
