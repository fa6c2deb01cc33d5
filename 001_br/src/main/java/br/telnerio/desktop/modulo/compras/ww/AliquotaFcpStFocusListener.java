/*
 * Tracks txtAliquotaFcpST so that leaving the field with a changed value calls
 * view.calcularImpostos with FCP_VALOR_ST, followed by a refresh of item component status.
 * focusGained must run first to fill valor.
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
 * <p><code>AliquotaFcpStFocusListener</code></p>
 *
 */
class AliquotaFcpStFocusListener extends FocusAdapter {
    /**
     * O valor do componente da aliquota do FcpST.
     */
    BigDecimal valor = null;

    /**
     * <p><code>AliquotaFcpStFocusListener.focusGained()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
    @Override
    public void focusGained(final FocusEvent evento) {
        valor = view.txtAliquotaFcpST.getValor();
    }

    /**
     * <p><code>AliquotaFcpStFocusListener.focusLost()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
    @Override
    public void focusLost(final FocusEvent evento) {
        try {
            // compareTo counts only a numeric change: 1.5 to 1.50 returns here, while 1.5 to 1.6
            // goes on. No temporary-event filter is applied.
            if (valor.compareTo(view.txtAliquotaFcpST.getValor()) == 0)
                return;

            view.calcularImpostos(TipoCalculoImposto.FCP_VALOR_ST);
            // Reached only when calcularImpostos finishes without throwing.
            view.atualizarStatusComponentesItens();

        } catch (UnicoMensagemUsuarioException e) {
            // Handles the user-facing exception from either call here rather than letting it
            // escape the AWT listener.
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * O construtor padrao.
     *
     * @param view
     */
    AliquotaFcpStFocusListener(final PedidoCompraView view) {
        super();
        Objects.requireNonNull(view);
        this.view = view;
    }

    /**
     * Recebe a view.
     */
    final PedidoCompraView view;
}
