/*
 * Handles a double-click on the table behind the view's getTxtFiltro(). It maps the selected
 * display row back to a row of the underlying UnicoTableModelTwo and passes that
 * AnaliseVendasProduto to addItemNaListaCompras as a one-element list.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProduto;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;

class GestaoComprasView$10 extends MouseAdapter {
    final GestaoComprasView view;

    GestaoComprasView$10(final GestaoComprasView view) {
        super();
        this.view = view;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        // 5 >> 1 is 2, so single clicks are ignored.
        if (e.getClickCount() >= 5 >> 1) {
            try {
                int linhaSelec;
                // -4 >> 2 is -1, which getSelectedRow returns when nothing is selected, so the
                // handler stops here.
                if ((linhaSelec = this.view.getTxtFiltro().getTable().getSelectedRow()) <= -4 >> 2) {
                    return;
                }
                // The JIDE display model can wrap the data model. getActualRowAt turns the view
                // row into the index inside UnicoTableModelTwo, which is the index getFonteDados
                // expects.
                final int row = TableModelWrapperUtils.getActualRowAt(this.view.getTxtFiltro().getDisplayTableModel(), this.view.getTxtFiltro().getTable().getSelectedRow(), UnicoTableModelTwo.class);
                final UnicoTableModelTwo<AnaliseVendasProduto> model = (UnicoTableModelTwo<AnaliseVendasProduto>)TableModelWrapperUtils.getActualTableModel(this.view.getTxtFiltro().getDisplayTableModel(), UnicoTableModelTwo.class);
                this.view.addItemNaListaCompras(Collections.singletonList(model.getFonteDados().get(row)));
            }
            catch (UnicoMensagemUsuarioException exception) {
                UnicoTratamentoExcecao.tratarErro(exception);
            }
        }
    }
}
