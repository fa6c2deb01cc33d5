/*
 * Filial combo for the user form whose selected value also filters the view's stock location combo
 * when the licence is enterprise.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;

class UsuarioView$2 extends UnicoAutoCompletionComboBox
{
  public static final long serialVersionUID = 1096991810228402806L;
  final UsuarioView usuarioView;

  UsuarioView$2(UsuarioView view, String texto, Integer numero)
  {
    super(texto, numero);
    this.usuarioView = view;
  }

  public void setValor(Object valor)
  {
    super.setValor(valor);
    // This runs after the base class stores the value, so getValorLong already reflects it. A null
    // value skips the filter update.
    if ((valor != null) && (getValorLong() != null) && (LicencaManager.getInstance().isEnterprise()))
      this.usuarioView.getComboLocalEstoque().setIdFilial(getValorLong());
  }
}
