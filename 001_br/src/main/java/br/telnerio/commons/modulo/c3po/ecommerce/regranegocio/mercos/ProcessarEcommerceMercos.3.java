package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.StatusFaturamentoPedidoEcommerceMercus;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.StatusPedidoEcommerceMercos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.ProdutoAjusteEstoqueMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import org.jsoup.Connection;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

	ServicoEcommerce FATURAMENTO_PEDIDO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);

	@Override
	public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
																  AbstractDav pedido, String statusAtualEcommerce, PedidoEcommerce pedidoEcommerce) throws UnicoMensagemUsuarioException {

		var mercos = (PedidoMercosEcommerce) pedidoEcommerce;

		if (mercos == null) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
		}

		var statusPedidoEcommerce = pedido.getIdStatusPedidoEcommerce();

		if (statusPedidoEcommerce == null || !statusPedidoEcommerce.in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO)) {

			if (!mercos.getStatusPedido().equals(StatusPedidoEcommerceMercos.CANCELADO.getId()) ) {

				if (!Util.longNullOuZero(pedido.getIdNotaFiscal())) {

					statusPedidoEcommerce = StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;

					if (mercos.getStatusFaturamentoPedido().equals(StatusFaturamentoPedidoEcommerceMercus.FATURADO.getId())) {
						statusPedidoEcommerce = StatusPedidoEcommerce.NF_EMITIDA;
					}
				} else if (mercos.getStatusPedido().equals(StatusPedidoEcommerceMercos.PEDIDO.getId())) {
					statusPedidoEcommerce = getStatusPadraoPedidoAprovado();
				}
				return statusPedidoEcommerce;
			}
		}

		if (StatusDAV.CANCELADO.equals(pedido.getStatus())) {

			if (mercos.getStatusPedido().equals(StatusPedidoEcommerceMercos.CANCELADO.getId())) {
				return StatusPedidoEcommerce.CANCELADO;
			}
		}
		return StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
	}

	public void cancelarPedidoEcommerce(Sessao conexao, ConfiguracaoEcommerce configuracao, AbstractDav pedido,
										ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), pedido.getCodigoECommerce());

		RespostaTransacaoEcommerce resp = enviar(conexao, configuracao.getId(), CANCELAR_PEDIDO, params, null);

		if (resp != null && StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
			resultado.somatQuantidadeAtualizadoEcommerce();

			atualizaDadosEcommercePedido(conexao, pedido, StatusPedidoEcommerce.CANCELADO, null, resultado);
		} else {
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}
	}

	public PedidoMercosEcommerce getPedidoEcommerce(Sessao conexao, ConfiguracaoEcommerce configuracao, String codigoECommerce)
		throws UnicoMensagemUsuarioException {

		Map<String, Object> params = new HashMap<String, Object>();

		params.put(Delivery.IiIIiiiiiiIiiI(""), codigoECommerce);

		PedidoMercosEcommerce pedidoEcommerce = null;

		RespostaTransacaoEcommerce resp = enviar(conexao, configuracao.getId(), GET_PEDIDO, params, null);

		if (resp != null && StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
			pedidoEcommerce = JSONUtil.getObject(resp.getRetorno(), PedidoMercosEcommerce.class);
		}
		return pedidoEcommerce;

	}

	public void faturaPedidoEcommerce(Sessao conexao, ConfiguracaoEcommerce configuracao, AbstractDav pedido,
									  PedidoFaturamentoMercosEcommerce obj, ResultadoConsultaPedidos resultado)
		throws UnicoMensagemUsuarioException {

		RespostaTransacaoEcommerce resp = enviar(conexao, configuracao.getId(), FATURAMENTO_PEDIDO, null, obj);

		if (resp != null && StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
			atualizaDadosEcommercePedido(conexao, pedido, StatusPedidoEcommerce.NF_EMITIDA, null, resultado);

			resultado.somaQuantidadeNfeEnviadas();
			resultado.somatQuantidadeAtualizadoEcommerce();
		} else {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
		}

	}

	@Override
	public PedidoEcommerce consultarPedidoPorId(Sessao conexao, ConfiguracaoEcommerce configuracaoEcommerce,
												AbstractDav pedidoDav, ResultadoConsultaPedidos resultadoConsulta)
		throws UnicoMensagemUsuarioException {

		return getPedidoEcommerce(conexao, configuracaoEcommerce, pedidoDav.getCodigoECommerce());
	}

	private void atualizarEstoqueProdutoEcommerce(Sessao conexao, ConfiguracaoEcommerce configuracao, Produto produto,
												  ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener,
												  ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		boolean atualizacaoKitForcada = isAtualizarProdutoKitPorEstoque(conexao, produto, produtoEcommerce, configuracao);

		var saldoEstoque = SaldoEstoqueRN.getInstance().getSaldoPorProduto(configuracao.getIdFilial(), produto.getId());

		if (Util.listNullOrEmpty(saldoEstoque) && !produto.isKit()) {
			return;
		}

		var estoqueProduto = getEstoqueProduto(conexao, configuracao, produto, produtoEcommerce);

		// mais recentes primeiro
		saldoEstoque.sort((estoqueA, estoqueB) -> Util.compararObjetos(estoqueB.getCurrentTimeMillis(), estoqueA.getCurrentTimeMillis()));

		var ultimoEstoqueCentral = saldoEstoque.stream().filter(saldo -> saldo.getVariacao().compareTo(0) == 0).findFirst().orElse(null);

		var ultimoEstoqueEnviado = Util.longNullOuZero(produtoEcommerce.getEstoquePrevistoInformado()) ? BigDecimal.ZERO : new BigDecimal(produtoEcommerce.getEstoquePrevistoInformado());

		var enviarNovoEstoque = atualizacaoKitForcada || Util.longNullOuZero(produtoEcommerce.getMillisAtualizacaoProduto()) ||
			(ultimoEstoqueCentral != null && ultimoEstoqueCentral.getCurrentTimeMillis().compareTo(produtoEcommerce.getMillisAtualizacaoProduto()) > 0) || estoqueProduto.compareTo(ultimoEstoqueEnviado) != 0;

		if (!enviarNovoEstoque) {
			return;
		}

		if (listener != null) {
			listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("").concat(produto.toString()).concat(Delivery.IiIIiiiiiiIiiI("")));
		}

		var ajusteEstoque = new ProdutoAjusteEstoqueMercosEcommerce();

		ajusteEstoque.setIdProdutoMercos(Long.parseLong(produtoEcommerce.getCodigoProdutoEcommerce()));
		ajusteEstoque.setNovoSaldo(estoqueProduto);

		var retorno = enviar(conexao, configuracao.getId(), PUT_AJUSTE_ESTOQUE_PRODUTO, null, ajusteEstoque);

		mostraThrotting(retorno, listener);

		if (!StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder(Delivery.IiIIiiiiiiIiiI("")).append(produto).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(getMensagemRejeicao(retorno)).toString());
		}
		produtoEcommerce.setUltimoEstoqueInformado(estoqueProduto.longValue());
	}
}
