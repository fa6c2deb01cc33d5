/*
 * Calls updateItemVenda on a two-click gesture when isHabilitaAlterar allows it. User-facing
 * errors are reported through the shared handler.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AbstractFaturamentoViewItens$40 extends MouseAdapter {

    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$40(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // 5 >> 1 is 2, so only a click count of exactly two qualifies; a third click in the same
        // burst does not.
        if (e.getClickCount() == 5 >> 1 && viewItens.isHabilitaAlterar()) {
            try {
                viewItens.updateItemVenda();
            } catch (UnicoMensagemUsuarioException uue) {
                UnicoTratamentoExcecao.tratarErro(uue);
            }
        }
	}

}
