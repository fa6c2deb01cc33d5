/*
 * Reacts to a changed selection in comboUnidadeMedidaProdutoTributavel when the combo loses focus
 * and an item is loaded. It first calls atualizarObjeto, setObjeto and
 * atualizarStatusComponentesItens in that order. It then branches on isCalcularImpostos: without
 * tax calculation it sets the decimal places of the taxable quantity field from the cached
 * Unidademedida; with it, it recalculates taxes and refreshes status again.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AbstractFaturamentoViewItens$27 extends FocusAdapter {

    /**
     * Starts at 0 (3 & 4) until focusGained stores the selected index.
     */
    int valor = 3 & 4;
    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$27(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = viewItens.comboUnidadeMedidaProdutoTributavel.getSelectedIndex();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // Temporary focus losses are not filtered here, unlike the other listeners, so a changed
        // index also reacts when focus leaves the window.
        if (((viewItens.item != null) && (this.valor != viewItens.comboUnidadeMedidaProdutoTributavel.getSelectedIndex()))) {
            viewItens.atualizarObjeto();
            viewItens.setObjeto();
            viewItens.atualizarStatusComponentesItens();
            if (!viewItens.getFaturamentoView().isCalcularImpostos()) {
                Unidademedida unidademedida = CacheSistema.getInstance().getUnidadeMedida(viewItens.comboUnidadeMedidaProdutoTributavel.getIdUnidadeMedida());
                // An id with no cached Unidademedida falls back to 4 decimal places.
                viewItens.getTxtQtdeProdutoTributavel().setCasasDecimais(unidademedida != null ? unidademedida.getCasasdecimais().intValue() : 4);
            } else {
                try {
                    viewItens.calcularImpostos();
                    viewItens.atualizarStatusComponentesItens();
                } catch (UnicoMensagemUsuarioException uue) {
                    UnicoTratamentoExcecao.tratarErro(uue);
                }
            }
        }
    }

}
