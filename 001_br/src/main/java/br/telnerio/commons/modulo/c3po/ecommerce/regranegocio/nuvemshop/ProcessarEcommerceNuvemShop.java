package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.CategoriaNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.PedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.StatusPagamentoPedidoEcommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;

import com.google.api.client.util.ArrayMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.jsoup.Connection;

public class ProcessarEcommerceNuvemShop extends AbstractProcessarEcommerce {

	private final Map<String, CategoriaNuvemShopEcommerce> mapCategoriaPrincipal = new HashMap<>();
	private final Map<Long, Map<String, Object>> mapUnidadeMedida = new HashMap<>();

	private final Set<Long> idsCategoriaEcommerce = new HashSet<>();

	public final String SEPARADOR_EAN_VARIACAO = "";

	private boolean isAutenticar = true;

	private final String URL_API = "";

	ServicoEcommerce POST_AUTHORIZE_TOKEN = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.GERAR_TOKEN);

	ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);
	ServicoEcommerce GET_CATEGORIAS = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
	ServicoEcommerce GET_CATEGORIA = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);

	ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
	ServicoEcommerce PUT_PRODUTO = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);
	ServicoEcommerce GET_PRODUTO_SKU = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
	ServicoEcommerce GET_PRODUTO_ID = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);

	ServicoEcommerce POST_VARIACAO_PRODUTO = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_VARIACAO);
	ServicoEcommerce PUT_VARIACAO_PRODUTO = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_VARIACAO);

	ServicoEcommerce POST_IMAGEM = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);
	ServicoEcommerce DELETE_IMAGEM = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.DELETE, TipoSincronizacaoEcommerce.EXCLUIR_IMAGEM);

	ServicoEcommerce GET_PEDIDO = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
	ServicoEcommerce GET_PEDIDOS = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
	ServicoEcommerce POST_PEDIDO_RASTREIO = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_RASTREIO);
	ServicoEcommerce CANCELA_PEDIDO = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CANCELAR_PEDIDO);
	ServicoEcommerce POST_DADOS_NOTA = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);
	ServicoEcommerce GET_DADOS_NOTA = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_DADOS_NOTA);

	ServicoEcommerce GET_PRODUTOS = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);

	public boolean isAutenticar() {
		return this.isAutenticar;
	}

	public void setAutenticar(boolean isAutenticar) {
		this.isAutenticar = isAutenticar;
	}

	@Override
	public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {

		StatusDAV status = dav.getStatus();

		if (status.in(StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV)) {

			if (dav.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE)) {
				this.cancelarPedidoNoEcommerce(sessao, configuracao, dav.getCodigoECommerce(), resultado);
				return;
			}

		} else {

			if (Util.stringNullOrEmpty(dav.getCodigoECommerce())) {
				return;
			}

			boolean isAtualizado = false;

			if (!Util.stringNullOrEmpty(dav.getCodigoRastreio()) && !dav.isRastreioEnviado()) {
				this.enviarDadosRastreioPedidoEcommerce(sessao, configuracao, dav, resultado);
				isAtualizado = true;
			}

			if (this.isEnviarDadosNFeNFCe(dav)) {
				if (StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.equals(dav.getIdStatusPedidoEcommerce())) {
					this.enviarDadosNFeNFCeEcommerce(sessao, configuracao, dav, resultado);
					isAtualizado = true;
				}
			}

			if (isAtualizado) {
				resultado.somatQuantidadeAtualizadoEcommerce();
			}

		}

	}

	@Override
	public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado, List<String> mensagens) throws UnicoMensagemUsuarioException {

		List<StatusPagamentoPedidoEcommerceNuvemShopEcommerce> listaStatus = new ArrayList<>();
		listaStatus.add(StatusPagamentoPedidoEcommerceNuvemShopEcommerce.AUTORIZADO);
		listaStatus.add(StatusPagamentoPedidoEcommerceNuvemShopEcommerce.PAGO);

		for (StatusPagamentoPedidoEcommerceNuvemShopEcommerce status : listaStatus) {
			List<PedidoCommerceNuvemShopEcommerce> listaPedido = this.getListaPedidoNoEcommerce(sessao, configuracao, status);
			this.gerarPedidos(sessao, configuracao, listaPedido, resultado, mensagens);
		}

	}

	private List<PedidoCommerceNuvemShopEcommerce> getListaPedidoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, StatusPagamentoPedidoEcommerceNuvemShopEcommerce status) throws UnicoMensagemUsuarioException {

		List<PedidoCommerceNuvemShopEcommerce> listaPedido = new ArrayList<>();

		Map<String, Object> parameters = new ArrayMap<>();
		parameters.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), status.getId());

		int per_page = 25;
		parameters.put(Query.IiIIiiiiiiIiiI(""), per_page);
		RespostaTransacaoEcommerce rt;
		int page = 0;
		// Pages through the orders until the response brings no more data
		do {

			page++;
			parameters.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), page);

			rt = this.enviar(sessao, configuracao.getId(), this.GET_PEDIDOS, parameters, null);

			// 401: not authorized
			if (rt == null || rt.getCodigoStatus() == 401) {
				throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			}

			if (!StatusTransacaoEcommerce.ENVIADO.equals(rt.getStatus())) {
				return listaPedido;
			}

			listaPedido.addAll(JSONUtil.getObjectCollection(rt.getArrayRetorno(), PedidoCommerceNuvemShopEcommerce.class));

		} while (rt.getArrayRetorno() != null);

		return listaPedido;
	}

	private void gerarPedidos(Sessao sessao, ConfiguracaoEcommerce configuracao, List<PedidoCommerceNuvemShopEcommerce> listaPedido, ResultadoConsultaPedidos resultado, List<String> mensagens) {

		if (Util.listNullOrEmpty(listaPedido)) {
			return;
		}

		for (PedidoCommerceNuvemShopEcommerce pedido : listaPedido) {

			if (pedido == null) {
				continue;
			}

			try {
				this.consisteGravarPedido(sessao, configuracao, pedido, resultado, mensagens);
			} catch (UnicoMensagemUsuarioException e) {
				StringBuilder msg = new StringBuilder();
				msg.append(Query.IiIIiiiiiiIiiI(""));
				msg.append(pedido.getIdPedidoNoEcommerce().toString());
				msg.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
				msg.append(pedido.getNumeroPedido());
				msg.append(Query.IiIIiiiiiiIiiI(""));
				msg.append(e.getMessage());
				mensagens.add(msg.toString());
			}
		}

	}


}
