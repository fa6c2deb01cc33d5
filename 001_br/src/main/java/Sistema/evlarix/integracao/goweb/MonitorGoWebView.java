package Sistema.evlarix.integracao.goweb;

import Sistema.Model.Financiamento;
import Sistema.evlarix.BalcaoCommonAcao;
import Sistema.evlarix.integracao.EvlarixIntegracaoMonitorView;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.PedidoGoWeb;

import java.awt.Color;

import evlarix.pojo.StatusPedidoGoWeb;
import evlarix.pojo.TipoIntegracaoEvlarix;

/**
 * View: respons√°vel pela manipula√ß√£o da interface com o usu√°rio e
 * nenhuma regra de neg√≥cio deve ser definida aqui.
 */
public class MonitorGoWebView extends EvlarixIntegracaoMonitorView<PedidoGoWeb> {
	
	public MonitorGoWebView() {
		super(TipoIntegracaoEvlarix.GO_WEB);
		// Remove colunas que n√£o h√° dados na API MVP GoWeb
		removerColuna(Financiamento.IIiiIiiIIiIi(""));
		removerColuna(BalcaoCommonAcao.IIiiIiiIIiIi(""));
	}
	
	/**
	 * Cor de fundo da linha: verde para pedidos aceitos, vermelho para os demais.
	 */
	@Override
	protected Color getCorFundoLinhaPedido(PedidoGoWeb pedido) {
		return pedido.getStatus() == StatusPedidoGoWeb.ACEITO ? UnicoPaletaCor.GREEN.getCor() : UnicoPaletaCor.RED.getCor();
	}

	/**
	 * Sem janela de interrup√ß√µes no GoWeb.
	 */
	@Override
	protected void mostrarJanelaInterrupcoes() {
	}

	/**
	 * Metodo que determina se a janela de resolu√ß√£o de cr√≠ticas ser√° apresentada.
	 */
	@Override
	public boolean mostrarJanelaResolucaoCriticas(PedidoGoWeb pedido) {
		return false;
	}
	
	@Override
	protected void ocultarCamposIntegracao() {
		// Fluxo GoWeb MVP n√£o precisa de nenhum bot√£o da parte de confirma√ß√£o dos itens/status do pedido
		btInterrupcoes.setVisible(false);
		btDespachar.setVisible(false);
		btRetornoEntregas.setVisible(false);
		btComprovanteEntrega.setVisible(false);
		btConfirmarRetirada.setVisible(false);
	}

	
}
