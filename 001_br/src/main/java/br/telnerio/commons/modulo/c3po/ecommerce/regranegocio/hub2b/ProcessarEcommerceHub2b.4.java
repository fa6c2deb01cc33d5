package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.hub2b;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoRespostaCommerceHub2bCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.StatusPedidoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.CadastrarProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ProdutoImagemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class ProcessarEcommerceHub2b extends AbstractProcessarEcommerce {

	private CadastrarProdutoCommerceHub2bEcommerce cadastrarVariacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEan produtoEan,
			ProdutoPreco produtoPreco, BigDecimal qtdeDisponivel, ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso progresso, List<ProdutoImagemCommerceHub2bEcommerce> imagens)
					throws UnicoMensagemUsuarioException {
		if (progresso != null) {
			progresso.setLabelAcao(CancelarArquivoResult.IiIIiiiiiiIiiI("") + produtoEan.getDescricaoVariacao()
					+ PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + produto + CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		}

		return produtoCommerce(sessao, configuracao, produto, produtoEan, produtoPreco, qtdeDisponivel, imagens, resultado, progresso);
	}

	private CadastrarProdutoCommerceHub2bEcommerce atualizarVariacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
			ProdutoEan ean, ProdutoEcommerce produtoEcommerce, ProdutoPreco produtoPreco, BigDecimal qtdeDisponivel, ResultadoSincronizarProdutos resultado,
			ListenerAtualizarProgresso progresso, List<ProdutoImagemCommerceHub2bEcommerce> imagens) throws UnicoMensagemUsuarioException {
		final String codigoSku = this.getMontaCodigoSku(produto, ean);

		if (progresso != null) {
			progresso.setLabelAcao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + codigoSku + CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		}
		
		return transformaAtualizarCadastrar(produto, atualizarProduto(sessao, configuracao, produto, codigoSku, produtoEcommerce, 
				precoPromocaoVariacao(produtoPreco, produto, ean.getVariacao()), qtdeDisponivel, 
				imagens, resultado, progresso));
	}

	private String getMontaCodigoSku(Produto produto, ProdutoEan produtoEan) {
		String codigoSku = produto.getCodigo();

		if (produtoEan != null) {
			codigoSku = codigoSku.concat("").concat(produtoEan.getEan());
		}

		return codigoSku;
	}

	private List<PedidoCommerceHub2bEcommerce> getPedidosNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String commerceTag) throws UnicoMensagemUsuarioException {
		List<PedidoCommerceHub2bEcommerce> pedidosNoEcommerce = new ArrayList<PedidoCommerceHub2bEcommerce>();
		Map<String, PedidoCommerceHub2bEcommerce> pedidos = new ArrayMap<String, PedidoCommerceHub2bEcommerce>();
		LocalDate dataReferencia = DataHoraFactory.getData().minusDays(configuracao.getDiasAtualizacaoPedidos());
		Map<String, Object> parametros = new ArrayMap<String, Object>();

		String source = commerceTag;
		parametros.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		parametros.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), source);
		parametros.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), dataReferencia);
		Integer currentPage = 0;
		Integer itensPerPage = 100;

		// pages until the response is empty or fails
		while (true) {
			parametros.put("", currentPage);
			parametros.put("", itensPerPage);
			RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(), this.GET_PEDIDOS, parametros, null);

			if (resposta.getRetorno() != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {

				PedidoRespostaCommerceHub2bCommerce pedidosResposta = JSONUtil.getObject(resposta.getRetorno(), PedidoRespostaCommerceHub2bCommerce.class);

				if (pedidosResposta != null && !Util.listNullOrEmpty(pedidosResposta.getListaPedidos())) {

					for (PedidoCommerceHub2bEcommerce pedido : pedidosResposta.getListaPedidos()) {
						PedidoReferenceCommerceHub2bEcommerce ref = pedido.getReferencia();
						String idPedido = ref.getIdPedido();

						if (pedidos.get(idPedido) != null) {
							continue;
						}

						pedidos.put(idPedido, pedido);
					}

					currentPage += 99;
					continue;
				}

			}
			break;		    
		}

		if (!Util.mapNullOrEmpty(pedidos)) {
			pedidosNoEcommerce.addAll(pedidos.values());
		}

		return pedidosNoEcommerce;
	}

	private PedidoCommerceHub2bEcommerce getPedidoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String idPedido) throws UnicoMensagemUsuarioException {
		PedidoCommerceHub2bEcommerce pedidoNoEcommerce = null;
		Map<String, Object> parametros = new ArrayMap<String, Object>();

		parametros.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		parametros.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), idPedido);

		RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(), this.GET_PEDIDO, parametros, null);

		if (resposta.getRetorno() != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {

			PedidoCommerceHub2bEcommerce pedidoResposta = JSONUtil.getObject(resposta.getRetorno(), PedidoCommerceHub2bEcommerce.class);

			if (pedidoResposta != null) {
				pedidoNoEcommerce = pedidoResposta;
			}
		}

		return pedidoNoEcommerce;
	}

	private void gerarPedidosEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, List<PedidoCommerceHub2bEcommerce> pedidosEcommerce,
			ResultadoConsultaPedidos resultado, List<String> mensagens) {
		if (!Util.listNullOrEmpty(pedidosEcommerce)) {
			for (PedidoCommerceHub2bEcommerce pedidoEcommerce : pedidosEcommerce) {
				if (pedidoEcommerce == null) {
					continue;
				}

				try {
					
					consisteGravarPedido(sessao, configuracao, pedidoEcommerce, resultado, mensagens);

				} catch (UnicoMensagemUsuarioException e) {
					mensagens.add(CancelarArquivoResult.IiIIiiiiiiIiiI("") + pedidoEcommerce.getReferencia().getSource()
							+ PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + e.getMessage());

				}
			}
		}
	}
	
	@Override
	public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, String statusPedidoEcommerce,
			PedidoEcommerce pedidoEcommerce) {
		String statusPedidoNoEcommerce = !Util.stringNullOrEmpty(statusPedidoEcommerce) ? statusPedidoEcommerce
				: ((PedidoCommerceHub2bEcommerce) pedidoEcommerce).getStatus().getStatus();

		if (dav.getIdStatusPedidoEcommerce() != null 
				&& dav.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO)) {
			if (StatusDAV.CANCELADO.equals(dav.getStatus())
					&& statusPedidoNoEcommerce.equalsIgnoreCase(StatusPedidoCommerceHub2bEcommerce.CANCELADO.getId())) {
				return StatusPedidoEcommerce.CANCELADO;
			}
			return StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;

		} else if (statusPedidoNoEcommerce.equalsIgnoreCase(StatusPedidoCommerceHub2bEcommerce.CANCELADO.getId())) {
			if (StatusDAV.CANCELADO.equals(dav.getStatus())
					&& statusPedidoNoEcommerce.equalsIgnoreCase(StatusPedidoCommerceHub2bEcommerce.CANCELADO.getId())) {
				return StatusPedidoEcommerce.CANCELADO;
			}
			return StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
		}
		
		if (!Util.longNullOuZero(dav.getIdNotaFiscal())) {
			if (StatusPedidoEcommerce.NF_EMITIDA.equals(dav.getIdStatusPedidoEcommerce())) {
				return StatusPedidoEcommerce.NF_EMITIDA;

			} else if ((StatusPedidoCommerceHub2bEcommerce.FATURADO.getId().equalsIgnoreCase(statusPedidoNoEcommerce)
					|| StatusPedidoCommerceHub2bEcommerce.COMPLETADO.getId().equalsIgnoreCase(statusPedidoNoEcommerce)
					|| StatusPedidoCommerceHub2bEcommerce.ENTREGUE.getId().equalsIgnoreCase(statusPedidoNoEcommerce)
					|| StatusPedidoCommerceHub2bEcommerce.ENVIADO.getId().equalsIgnoreCase(statusPedidoNoEcommerce))
					&& isNotaEnviadaEcommerce(dav)) {
				return StatusPedidoEcommerce.NF_EMITIDA;

			} else {
				return StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
			}
		}

		if (statusPedidoNoEcommerce.equalsIgnoreCase(StatusPedidoCommerceHub2bEcommerce.APROVADO.getId())) {
			return getStatusPadraoPedidoAprovado();
		}
		
		return dav.getIdStatusPedidoEcommerce(); 
	}
		
	private boolean isNotaEnviadaEcommerce(AbstractDav dav) {
		if (!Util.stringNullOrEmpty(dav.getCodigoNotaEcommerce()) && dav.getCodigoNotaEcommerce().equals(NotaFiscalRN.getInstance().buscarValorPorID(dav.getIdNotaFiscal(), CancelarArquivoResult.IiIIiiiiiiIiiI("")))) {
			return true;
		}
		return false;
	}
}
