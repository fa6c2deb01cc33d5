/*
 * Focus listener that GestaoComprasView$13 attaches to its numeric cell editors. When the field
 * loses focus, it calls atualizaTotalCompra and then salvarAnaliseERascunho on the owning view.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GestaoComprasView$13$1 extends FocusAdapter {
    final GestaoComprasView$13 table;

    GestaoComprasView$13$1(final GestaoComprasView$13 table) {
        super();
        this.table = table;
    }

    @Override
    public void focusLost(final FocusEvent e) {
        super.focusLost(e);
        try {
            // Both calls share one try, so if the total update throws, the save is skipped and the
            // message goes to UnicoTratamentoExcecao.
            this.table.view.atualizaTotalCompra();
            this.table.view.salvarAnaliseERascunho();
        }
        catch (UnicoMensagemUsuarioException exception) {
            UnicoTratamentoExcecao.tratarErro(exception);
        }
    }
}
