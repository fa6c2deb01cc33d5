/*
 * Grid view for Abrahao orders. It removes three columns from the inherited grid, hides the
 * integration buttons that this integration does not use, and colors each order row by status.
 */
package Sistema.evlarix.integracao.abrahao;

import Sistema.Util.Tradutor;
import Sistema.View.JanelaConsultaGradePdv;
import Sistema.evlarix.integracao.EvlarixIntegracaoMonitorView;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.PedidoAbrahao;

import java.awt.Color;

import evlarix.pojo.StatusPedidoAbrahao;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class MonitorAbrahaoView extends EvlarixIntegracaoMonitorView<PedidoAbrahao> {
    public MonitorAbrahaoView() {
        super(TipoIntegracaoEvlarix.ABRAHAO);
        // Each column to remove is named by the string that the call inside removerColuna returns.
        removerColuna(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
        removerColuna(Tradutor.IIiiIiiIIiIi(""));
        removerColuna(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
    }

    /**
     * This override is left empty, so asking for the interruptions window does nothing here.
     */
    @Override
    protected void mostrarJanelaInterrupcoes() {

    }

    @Override
    public boolean mostrarJanelaResolucaoCriticas(PedidoAbrahao pedido) {
        // Always returns false and opens no window.
        return false;
    }

    @Override
    protected void ocultarCamposIntegracao() {
        // Hides five buttons, so the interruptions, dispatch, delivery return, delivery proof and
        // pickup confirmation actions cannot be used from this view.
        btInterrupcoes.setVisible(false);
        btDespachar.setVisible(false);
        btRetornoEntregas.setVisible(false);
        btComprovanteEntrega.setVisible(false);
        btConfirmarRetirada.setVisible(false);
    }

    @Override
    protected Color getCorFundoLinhaPedido(PedidoAbrahao pedido) {
        // PENDENTE, CANCELADO and DESCONHECIDO give red. Every other status gives green, and so
        // does a null status, because none of the == checks match it. For example, CANCELADO gives
        // red.
        if (pedido.getStatus() == StatusPedidoAbrahao.PENDENTE ||
        		pedido.getStatus() == StatusPedidoAbrahao.CANCELADO ||
				pedido.getStatus() == StatusPedidoAbrahao.DESCONHECIDO) {
            return UnicoPaletaCor.RED.getCor();
        } else {
            return UnicoPaletaCor.GREEN.getCor();
        }
    }

}
