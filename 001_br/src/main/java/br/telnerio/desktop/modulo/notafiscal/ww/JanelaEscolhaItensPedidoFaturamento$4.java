/*
 * Double-click handler on the items table that opens the selected row for editing through
 * janela.carregaItemParaAlterar, except when the row is a kit component.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

class JanelaEscolhaItensPedidoFaturamento$4 extends MouseAdapter {
    final JanelaEscolhaItensPedidoFaturamento janela;

    JanelaEscolhaItensPedidoFaturamento$4(JanelaEscolhaItensPedidoFaturamento janela) {
        this.janela = janela;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // getSelectedRow returns -1 when nothing is selected, so this check keeps the get() call
        // below within the list. The view index is used as the model index.
        if (e.getClickCount() >= 2 && this.janela.tableItens.getSelectedRow() > -1) {
            HashMap<String, Object> nfItemMap = (HashMap) this.janela.tableItens.getFonteDados().get(this.janela.tableItens.getSelectedRow());
            if (nfItemMap != null) {
                NotaFiscalItem nfItem = (NotaFiscalItem) nfItemMap.get(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
                // Kit component rows are excluded, so a double-click on them does nothing.
                boolean isVisualizacao = nfItem.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue();
                if (!isVisualizacao) {
                    this.janela.carregaItemParaAlterar();
                }
            }
        }
    }
}
