/*
 * Payment-condition comparison bound to the order view, whose constructor passes the old and new
 * ids, a flag and a number to the superclass. Its two overrides either recompute the order's items
 * under the new condition or put the earlier id back into the combo.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.Objects;

class OrdemServicoView$13 extends CondicaoPagamentoComparacao {
    
    /**
     * Id written back into the combo by naoRecalcular, kept apart from the idAnterior given to the
     * superclass.
     */
    final Long idAntigo;
    final OrdemServicoView view;
    
    OrdemServicoView$13(final OrdemServicoView view, final Long idAnterior, final Long idNovo, final boolean b, final int i, final Long idAntigo)
                    throws UnicoMensagemUsuarioException {
        this.idAntigo = idAntigo;
        Objects.requireNonNull(view);
        this.view = view;
        super(idAnterior, idNovo, b, i);
    }
    
    @Override
    public void recalcularItens(final boolean recalcular, final Usuario usuarioCompativel) {
        try {
            if (recalcular) {
                // Resets the view's credit-limit-message flag before the items are recomputed;
                // with recalcular false nothing happens, and usuarioCompativel is not read.
                view.setJaMostrouMensagemLimiteCredito(false);
                view.calcularItensPorCondicaoPagamento();
            }
        } catch (final UnicoMensagemUsuarioException ume) {
            UnicoTratamentoExcecao.tratarErro(ume);
        }
    }
    
    @Override
    public void naoRecalcular() {
        view.comboCondPagamento.setValor(idAntigo);
    }
}
