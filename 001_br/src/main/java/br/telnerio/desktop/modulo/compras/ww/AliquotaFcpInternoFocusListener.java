/*
 * Tracks txtAliquotaFcpInterno. focusGained stores its value in valor, and focusLost asks the view
 * to recalculate with REDUCAO_BASE_FCP_INTERNO and refresh item component status only when the
 * value differs from that snapshot.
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
 * <p><code>AliquotaFcpInternoFocusListener</code></p>
 *
 */
class AliquotaFcpInternoFocusListener extends FocusAdapter {
    /**
     * O valor do componente da aliquota do Fcp.
     */
    BigDecimal valor = null;

    /**
     * <p><code>AliquotaFcpInternoFocusListener.focusGained()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
    @Override
    public void focusGained(final FocusEvent evento) {
        valor = view.txtAliquotaFcpInterno.getValor();
    }

    /**
     * <p><code>AliquotaFcpInternoFocusListener.focusLost()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
    @Override
    public void focusLost(final FocusEvent evento) {
        try {
            // There is no Util.isTemporary check here, so every focus loss is compared. Values
            // that compareTo finds equal, such as 2 and 2.00, end the handler.
            if (valor.compareTo(view.txtAliquotaFcpInterno.getValor()) == 0)
                return;

            // If this throws UnicoMensagemUsuarioException, the status refresh below is skipped
            // and the message goes to tratarErro.
            view.calcularImpostos(TipoCalculoImposto.REDUCAO_BASE_FCP_INTERNO);
            view.atualizarStatusComponentesItens();

        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * O construtor padrao.
     *
     * @param view
     */
    AliquotaFcpInternoFocusListener(final PedidoCompraView view) {
        super();
        Objects.requireNonNull(view);
        this.view = view;
    }

    /**
     * Recebe a view.
     */
    final PedidoCompraView view;
}
