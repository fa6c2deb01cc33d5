/*
 * Handles a double-click on the view's tableProdutosFiliais. It passes the clicked
 * AnaliseVendasProdutoFilial, as a one-element list, to addItemPorFilialNaListaCompras.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;

class GestaoComprasView$12 extends MouseAdapter {
    final GestaoComprasView view;

    GestaoComprasView$12(final GestaoComprasView view) {
        super();
        this.view = view;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        if (e.getClickCount() >= 5 >> 1) {
            try {
                int linhaSelec;
                // -4 >> 2 is -1, meaning no row is selected. 5 >> 1 above is 2, the double-click
                // threshold.
                if ((linhaSelec = this.view.tableProdutosFiliais.getSelectedRow()) <= -4 >> 2) {
                    return;
                }
                // getSortedRowAt converts the view row into a model index, so the getFonteDados
                // lookup stays correct while the table is sorted.
                final int sortedRowAt = this.view.tableProdutosFiliais.getSortedRowAt(linhaSelec);
                this.view.addItemPorFilialNaListaCompras(Collections.singletonList((AnaliseVendasProdutoFilial)this.view.tableProdutosFiliais.getModelo().getFonteDados().get(sortedRowAt)));
            }
            catch (UnicoMensagemUsuarioException exception) {
                UnicoTratamentoExcecao.tratarErro(exception);
            }
        }
    }
}
