package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.hub2b;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.nota.CadastrarNotaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.AtualizaStatusPedidoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.StatusPedidoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.RespostaProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.RespostaProdutoListaCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.CadastrarRastreioCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import com.google.api.client.util.ArrayMap;
import java.util.Map;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class ProcessarEcommerceHub2b extends AbstractProcessarEcommerce {

	private final Map<String, String> mapCategoriaHub2b = new ArrayMap<>();

	private void enviarDadosNfeParaEcommere(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final AbstractDav dav, final NotaFiscal notaFiscal, final PedidoCommerceHub2bEcommerce pedido, final ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		if (notaFiscal != null) {
			final String xml = Util.byteArrayToString(notaFiscal.getArquivoXmlAutorizada());
			String cfop = null;
			final NaturezaOperacao naturezaOperacao;
			if ((naturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(notaFiscal.getIdCfop())) != null) {
				cfop = naturezaOperacao.getCodigo();
			}
			final CadastrarNotaCommerceHub2bEcommerce cadastroNotaCommerceHub2bEcommerce = new CadastrarNotaCommerceHub2bEcommerce();
			cadastroNotaCommerceHub2bEcommerce.setCfop(cfop);
			cadastroNotaCommerceHub2bEcommerce.setXml(xml);
			cadastroNotaCommerceHub2bEcommerce.setKey(notaFiscal.getChaveNfe());
			cadastroNotaCommerceHub2bEcommerce.setValorTotal(notaFiscal.getValorTotalNota());
			cadastroNotaCommerceHub2bEcommerce.setNumero(notaFiscal.getNumeroNotaFiscal());
			cadastroNotaCommerceHub2bEcommerce.setSerie(notaFiscal.getModelo());
			cadastroNotaCommerceHub2bEcommerce.setDataEmissao(notaFiscal.getDataHoraEmissao());

			final Map<String, Object> params = new ArrayMap<>();
			params.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
			params.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
			final RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, configuracao.getId(), POST_NOTA_FISCAL, params, cadastroNotaCommerceHub2bEcommerce);
			if (respostaTransacao != null && !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
				throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
			}
			resultado.somaQuantidadeNfeEnviadas();
			dav.setCodigoNotaEcommerce(notaFiscal.getChaveNfe());
			atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, JSONUtil.getJSONObject(pedido).toString(), resultado);
		}
	}

	private void enviarDadosRastreioParaEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final String codigoECommerce, final AbstractDav dav, final NotaFiscal notaFiscal, final ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		RespostaTransacaoEcommerce respostaTransacao = null;

		if ((!Util.stringNullOrEmpty(dav.getCodigoRastreio())) && (!Util.stringNullOrEmpty(notaFiscal.getNomeTransportadora()))) {
			final CadastrarRastreioCommerceHub2bEcommerce rastreio = new CadastrarRastreioCommerceHub2bEcommerce();
			rastreio.setCodigo(dav.getCodigoRastreio());
			rastreio.setDataDespacho(dav.getDataHoraDespacho().toString());
			rastreio.setUrl(dav.getUrlRastreio());
			rastreio.setServicoEntrega(dav.getServicoRastreio());
			rastreio.setTransportadora(notaFiscal.getNomeTransportadora());
			final Map<String, Object> params = new ArrayMap<>();
			params.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
			params.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), codigoECommerce);
			respostaTransacao = enviar(sessao, configuracao.getId(), POST_RASTREIO, params, rastreio);
			if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
				throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("") + trataRetornoRastreiPrecoEstoqueErro(respostaTransacao));
			}
			resultado.somaQuantidadeRastreioEnviados();
		}
		dav.setRastreioEnviado(EnumSimNao.SIM.getValorBoolean());
		gravarPedidoDav(1, sessao, dav);
	}

	private void enviarStatusPedidoNoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final AbstractDav dav, final StatusPedidoCommerceHub2bEcommerce novoStatus, final PedidoCommerceHub2bEcommerce pedido, final ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		final Map<String, Object> params = new ArrayMap<>();
		params.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		params.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());

		final AtualizaStatusPedidoCommerceHub2bEcommerce atualizaStatus = new AtualizaStatusPedidoCommerceHub2bEcommerce();
		atualizaStatus.setStatus(novoStatus.getId());

		final RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, configuracao.getId(), PUT_STATUS_PEDIDO, params, atualizaStatus);
		if (respostaTransacao.getCodigoStatus() != 200) {
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("") + novoStatus.getDescricao().toLowerCase() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		}

		String retornoPedido = null;
		if (pedido != null) {
			retornoPedido = JSONUtil.getJSONObject(pedido).toString();
		}
		if (novoStatus.equals(StatusPedidoCommerceHub2bEcommerce.CANCELADO)) {
			atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.CANCELADO, retornoPedido, resultado);
		}
	}

	private String getCategoria(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final Produto produto, final ResultadoSincronizarProdutos resultado, final ListenerAtualizarProgresso listenerProgressoBarraCategoria) throws UnicoMensagemUsuarioException {
		Hierarquia hierarquia = null;
		String categoria = null;
		if (!Util.longNullOuZero(produto.getIdGrupoShop())) {
			final GrupoShop grupoShop = GrupoShopRN.getInstance().buscarPorId(produto.getIdGrupoShop());
			hierarquia = new HierarquiaGrupoProduto();
			hierarquia.setId(grupoShop.getId());
			hierarquia.setCodigo(grupoShop.getCodigo());
			hierarquia.setNome(grupoShop.getNome());
		} else {
			hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());
		}
		if (hierarquia != null) {
			final AssociacaoEcommerce associacao;
			if ((associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdDeTipoAssociacao(hierarquia.getId(), TipoAssociacaoEcommerce.CATEGORIA, configuracao.getId())) != null) {
				return associacao.getIdPara();
			}
			categoria = getCategoriaEcommerce(sessao, configuracao, hierarquia, true, resultado, listenerProgressoBarraCategoria);
			if (!Util.stringNullOrEmpty(categoria)) {
				cadastraAssociacao(sessao, configuracao, TipoAssociacaoEcommerce.CATEGORIA, hierarquia.getId(), categoria);
			}
		}
		return categoria;
	}

	private String getCategoriaEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final Hierarquia hierarquia, final boolean cadastrarCategoria, final ResultadoSincronizarProdutos resultado, final ListenerAtualizarProgresso listenerProgressoBarraCategoria) throws UnicoMensagemUsuarioException {
		String cod = null;
		if (hierarquia != null) {
			buscarCategoriasNoEcommerce(sessao, configuracao, hierarquia.getNome(), listenerProgressoBarraCategoria);
			cod = mapCategoriaHub2b.get(getNomeComparar(hierarquia.getNome()));
			if (Util.stringNullOrEmpty(cod) && cadastrarCategoria) {
				cadastrarCategoriasNoEcommerce(sessao, configuracao, hierarquia, resultado);
				cod = getCategoriaEcommerce(sessao, configuracao, hierarquia, !cadastrarCategoria, resultado, listenerProgressoBarraCategoria);
			}
		}
		return cod;
	}

	private void buscarCategoriasNoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final String nomeCategoria, final ListenerAtualizarProgresso listenerProgressoBarraCategoria) throws UnicoMensagemUsuarioException {
		if (!Util.stringNullOrEmpty(mapCategoriaHub2b.get(getNomeComparar(nomeCategoria)))) {
			return;
		}
		int paginaAtual = 0;
		int pageSize = 300;
		RespostaTransacaoEcommerce resposta;
		// percorre as páginas até que o retorno venha sem categorias
		do {
			final Map<String, Object> params = new ArrayMap<>();
			params.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
			params.put("", paginaAtual);
			params.put("", pageSize);
			if (listenerProgressoBarraCategoria != null) {
				listenerProgressoBarraCategoria.setLabelAcao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + paginaAtual);
			}
			resposta = enviar(sessao, configuracao.getId(), GET_CATEGORIAS, params, null);
			if (resposta.getRetorno() == null || !StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				return;
			}
			final RespostaProdutoListaCategoriaCommerceHub2bEcommerce respostaListaCategorias = JSONUtil.getObject(resposta.getRetorno(), RespostaProdutoListaCategoriaCommerceHub2bEcommerce.class);
			if (respostaListaCategorias == null || Util.listNullOrEmpty(respostaListaCategorias.getListaCategorias())) {
				return;
			}
			for (final RespostaProdutoCategoriaCommerceHub2bEcommerce categoria : respostaListaCategorias.getListaCategorias()) {
				if (Util.stringNullOrEmpty(categoria.getNome())) {
					continue;
				}
				if (Util.stringNullOrEmpty(mapCategoriaHub2b.get(getNomeComparar(categoria.getNome())))) {
					mapCategoriaHub2b.put(getNomeComparar(categoria.getNome()), categoria.getCodigo());
				}
			}
			Util.espera(3000);
			paginaAtual += 299;
		} while (resposta.getRetorno() != null);
	}

}
