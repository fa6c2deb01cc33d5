package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoAtributoCategoriaMercadoLivre;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ProdutoAtributoCategoriaMercadoLivreCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.PedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.EntregaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

	private boolean isEnviaXml(final Sessao sessao, final ConfiguracaoEcommerce ecommerce, final AbstractDav dav, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		boolean retorno = false;
		PedidoMercadoLivre pedidoEcommerce;
		if ((pedidoEcommerce = getPedidoEcommerce(dav.getId(), PedidoMercadoLivre.class)) != null) {
			if (Util.stringNullOrEmpty(dav.getCodigoNotaEcommerce())) {
				retorno = isVerificaStatusEntrega(sessao, dav, pedidoEcommerce, resultado);
			}
		} else {
			resultado.addAviso(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + dav.getCodigo() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + dav.getCodigoECommerce()
					+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			retorno = true;
		}
		return retorno;
	}

	private boolean isVerificaStatusEntrega(final Sessao sessao, final AbstractDav dav, final PedidoMercadoLivre pedidoEcommerce, final ResultadoConsultaPedidos resultado)
			throws UnicoMensagemUsuarioException {
		if (pedidoEcommerce.getShipping() == null || Util.longNullOuZero(pedidoEcommerce.getShipping().getId())) return true;

		boolean retorno = true;
		String msg = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + dav.getCodigo()
				+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + dav.getCodigoECommerce() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");

		EntregaMercadoLivre entregaML = buscarShipment(sessao, dav.getIdConfiguracaoEcommerce(), pedidoEcommerce.getShipping().getId());
		if (entregaML != null) {
			final String status = entregaML.getStatus().trim();
			if (PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(status) && !Util.stringNullOrEmpty((String) entregaML.getSubstatus())) {
				String substatus = (String) entregaML.getSubstatus();
				if (!FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equals(substatus)) {
					msg += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
					resultado.addAviso(msg);
				}
			} else if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(status)) {
				msg += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				resultado.addAviso(msg);
				retorno = false;
			} else if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(status)) {
				msg += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				resultado.addAviso(msg);
				retorno = false;
			} else {
				retorno = false;
			}
		} else {
			msg += FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
			resultado.addAviso(msg);
		}

		return retorno;
	}

	private String trataErroEnvioXML(RespostaTransacaoEcommerce retornoEnvio) {
		String retorno = "";
		if (retornoEnvio != null && !StatusTransacaoEcommerce.ENVIADO.equals(retornoEnvio.getStatus())) {
			if (!Util.stringNullOrEmpty(retornoEnvio.getMensagem())) {
				retorno = retornoEnvio.getMensagem();
				if (retornoEnvio.getMensagem().contains(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
					retorno = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
				}
			}
		}
		return retorno;
	}

	private void consisteStatusAnuncioIgnorado(Sessao sessao, ConfiguracaoEcommerce config, ProdutoEcommerceAnuncio produtoAnuncio, final ResultadoSincronizarProdutos resultado) {
		if (produtoAnuncio.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA)) return;

		try {
			Map params = new HashMap<>();
			params.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), produtoAnuncio.getCodigoProdutoEcommerce());
			RespostaTransacaoEcommerce retorno = enviar(sessao, config.getId(), CONSULTAR_PRODUTO, params, null);
			if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
				ProdutoMercadoLivre produtoML = JSONUtil.getObject(retorno.getRetorno(), ProdutoMercadoLivre.class);
				produtoAnuncio.setStatus(verificaStatusAnuncio(produtoML));
				try (Sql sql = new Sql(new UUpdate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ProdutoEcommerceAnuncio.class, produtoAnuncio.getId(),
						new ColunaUPD[] { new ColunaUPD(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), produtoAnuncio.getStatus().getId()) }))) {
					sql.executaUpdate();
				}
			} else {
				throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), getErroConsultaProduto(retorno.getMensagem()));
			}
		} catch (UnicoMensagemUsuarioException e) {
			resultado.addErro(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produtoAnuncio.getCodigoProdutoEcommerce() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + e.getMessage());
		} catch (Throwable e) {
			// Rethrows checked exceptions from the update without declaring them
			throw rethrow$(e);
		}
	}

	private boolean isEnviaTituloAnuncio(ProdutoMercadoLivreRetorno produtoML) {

		// Catalog listings and listings with a family do not get a title
		return !((produtoML.getCatalogo() != null && !produtoML.getCatalogo().equals(Boolean.FALSE)) ||
				(!Util.longNullOuZero(produtoML.getCodigoFamilia()) || !Util.stringNullOrEmpty(produtoML.getNomeFamilia())));
	}

	private Map<String, String> getAtributoLinhaTamanhoMercadoLivre(Sessao sessao, final ConfiguracaoEcommerce config, final Produto produto, final String tamanho,
	                                                                final ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		if (Util.stringNullOrEmpty(tamanho)) {
			return null;
		}

		Map<String, String> mapa = new HashMap<>();
		String idTabelaMedida = getIdTabelaMedida(produto);
		if (!Util.stringNullOrEmpty(idTabelaMedida)) {
			mapa = buscarTamanhoTabelaMedida(sessao, config, idTabelaMedida, tamanho, resultado, true);
		}

		return mapa;
	}

	private String getIdTabelaMedida(Produto produto) {
		String idMedidaCaracteristica = "";
		List<ProdutoAtributoCategoriaMercadoLivre> atributosP = ProdutoAtributoCategoriaMercadoLivreCommonRN.getInstance().buscarListaPorIdProduto(produto.getId());
		if (!Util.listNullOrEmpty(atributosP)) {
			boolean temTabela = atributosP.stream().anyMatch(atributo -> atributo.getAtributo().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) && !Util.stringNullOrEmpty(atributo.getValor()));

			if (temTabela) {
				idMedidaCaracteristica = atributosP.stream().filter(atributo -> atributo.getAtributo().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) && !Util.stringNullOrEmpty(atributo.getValor()))
						.map(ProdutoAtributoCategoriaMercadoLivre::getValor).findFirst().orElse(null);
			}
		}

		return idMedidaCaracteristica;
	}

	private Map<String, String> buscarTamanhoTabelaMedida(Sessao sessao, final ConfiguracaoEcommerce config, final String idTabelaMedida, final String tamanho,
	                                                      final ResultadoSincronizarProdutos resultado, boolean isBuscarML) throws UnicoMensagemUsuarioException {

		Map<String, String> mapa = new HashMap<>();
		if (!Util.stringNullOrEmpty(idTabelaMedida)) {
			AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdParaTipoAssociacao(idTabelaMedida, TipoAssociacaoEcommerce.TABELA_MEDIDA, config.getId());
			if (associacao != null) {
				mapa = getTamanhoMedida(sessao, config, associacao, tamanho, resultado, true);
			} else if (isBuscarML) {
				// Loads the size tables from Mercado Livre, then retries once without loading again
				buscarTabelaMedidasML(sessao, config, idTabelaMedida);
				mapa = buscarTamanhoTabelaMedida(sessao, config, idTabelaMedida, tamanho, resultado, false);
			}
		}

		return mapa;
	}

}
