/*
 * Recalculates with AJUSTAR_FCP_ST_MANUAL when the user leaves txtValorFcpST with a value
 * different from the one read on focusGained, then refreshes item component status.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * <p><code>ValorFcpStFocusListener</code></p>
 *
 */
class ValorFcpStFocusListener extends FocusAdapter {
    /**
     * O valor do componente do valor do FcpST.
     */
    BigDecimal valor = null;

    /**
     * <p><code>ValorFcpStFocusListener.focusGained()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
    @Override
    public void focusGained(final FocusEvent evento) {
        valor = view.txtValorFcpST.getValor();
    }

    /**
     * <p><code>ValorFcpStFocusListener.focusLost()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
    @Override
    public void focusLost(final FocusEvent evento) {
        try {
            // Every focus loss is compared, including temporary ones. Only a numeric change such
            // as 7.5 to 8 goes on; 7.5 to 7.50 returns.
            if (valor.compareTo(view.txtValorFcpST.getValor()) == 0)
                return;

            view.calcularImpostos(TipoCalculoImposto.AJUSTAR_FCP_ST_MANUAL);
            // Reached only when the recalculation finishes without an exception.
            view.atualizarStatusComponentesItens();
        } catch (UnicoMensagemUsuarioException e) {
            // Displays the message instead of letting it leave the handler.
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * O construtor padrao.
     *
     * @param view
     */
    ValorFcpStFocusListener(final PedidoCompraView view) {
        super();
        Objects.requireNonNull(view);
        this.view = view;
    }

    /**
     * Recebe a view.
     */
    final PedidoCompraView view;
}
