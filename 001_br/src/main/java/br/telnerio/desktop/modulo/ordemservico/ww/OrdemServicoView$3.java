/*
 * Service item panel of the order view: it reports SERVICO as its item type and, after the
 * inherited total update, has the outer view recalculate its totals with the same flag.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;

import java.util.Objects;

class OrdemServicoView$3 extends OrdemServicoViewItem {
    
    final OrdemServicoView this$0;
    
    OrdemServicoView$3(final OrdemServicoView f, final OrdemServicoView ordemservicoview) {
        Objects.requireNonNull(f);
        this$0 = f;
        super(ordemservicoview);
    }
    
    @Override
    public TipoRegistroProduto getTipoItem() {
        return TipoRegistroProduto.SERVICO;
    }
    
    @Override
    public void atualizaTotal(final boolean recalculaTotais) throws UnicoMensagemUsuarioException {
        // The view's calcularTotais runs after the item's own update; an exception thrown by
        // super.atualizaTotal skips it.
        super.atualizaTotal(recalculaTotais);
        this$0.calcularTotais(recalculaTotais);
    }
}
