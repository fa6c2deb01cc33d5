/*
 * Supplier analysis list whose edit action is always allowed. It takes the selected row's id and
 * repopulates the filter only when that id is non-null and non-zero. It then writes the id to the
 * supplier field even when it is null or zero, and switches to tab index 1.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.entidade.ww.FornecedoresAnaliseCompraWW;

class GestaoComprasView$6 extends FornecedoresAnaliseCompraWW
{
    final GestaoComprasView view;
    
    GestaoComprasView$6(final GestaoComprasView view) {
        super();
        this.view = view;
    }
    
    protected boolean podeAlterar() {
        return true;
    }
    
    protected void alterar() {
        Long valorParaFiltro;
        if (!Util.longNullOuZero(valorParaFiltro = this.getValorFromLinhaSelecionadaLong(""))) {
            this.view.populaFiltro(valorParaFiltro);
        }
        this.view.getTxtFornecedor().setValor(valorParaFiltro);
        this.view.getTabbedPaneGeral().setSelectedIndex(1);
    }
}
