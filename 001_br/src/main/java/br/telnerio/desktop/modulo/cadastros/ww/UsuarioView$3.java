/*
 * Focus listener that, on focus loss, copies the filial combo's current id into the stock location
 * combo's filial filter when the licence is enterprise.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.licenca.LicencaManager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class UsuarioView$3 extends FocusAdapter
{
  final UsuarioView usuarioView;

  UsuarioView$3(UsuarioView view)
  {
    super();
    this.usuarioView = view;
  }

  public void focusLost(FocusEvent event)
  {
    // A null id leaves the existing filter unchanged.
    if ((this.usuarioView.getComboFilial().getValorLong() != null) && (LicencaManager.getInstance().isEnterprise()))
      this.usuarioView.getComboLocalEstoque().setIdFilial(this.usuarioView.getComboFilial().getValorLong());
  }
}
