/*
 * On each focus loss, temporary or not, it recalculates taxes and refreshes component status. This
 * happens when an item and a product are loaded and chamaJanelaGrade returns true for the
 * product's numeroSerie flag and comboFilialRetirada.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AbstractFaturamentoViewItens$37 extends FocusAdapter {

    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$37(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void focusLost(FocusEvent e) {
        Produto produto = viewItens.getTxtProduto().getValor();
        // The && chain short-circuits, so chamaJanelaGrade is called only when both item and
        // produto are non-null.
        if ((viewItens.item != null) && produto != null && viewItens.chamaJanelaGrade(produto.isNumeroSerie(), viewItens.comboFilialRetirada)) {
            try {
                viewItens.calcularImpostos();
                viewItens.atualizarStatusComponentesItens();
            } catch (UnicoMensagemUsuarioException uue) {
                UnicoTratamentoExcecao.tratarErro(uue);
            }
        }
    }
}
