package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.AccessTokenMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.ErroMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.promocao.TipoCamapanhaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Mercado Livre e-commerce processor.
 */
@SuppressWarnings("unchecked")
public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

	public void gerarTokenAcesso(ConfiguracaoEcommerce con, String token) throws UnicoMensagemUsuarioException {
		if (con != null && !Util.stringNullOrEmpty(token)) {
			StringBuilder bodyToken = new StringBuilder();
			bodyToken.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
			bodyToken.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			bodyToken.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(con.getAppKey().trim());
			bodyToken.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			bodyToken.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(con.getAppSecret().trim());
			bodyToken.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			bodyToken.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(token.trim());
			bodyToken.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			bodyToken.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(con.getEnderecoRedirecionamento());

			// The client secret is masked in the logged request body
			String segredo = con.getAppSecret().trim();
			String corpoLog = segredo.isEmpty() ? bodyToken.toString() : bodyToken.toString().replace(segredo, "****");
			
			OkHttpClient client = new OkHttpClient().newBuilder().build();
			
			MediaType mediaType = MediaType.parse("");
			RequestBody body = RequestBody.create(mediaType, bodyToken.toString());
			Request request = new Request.Builder().url(GERA_TOKEN_ACESSO.getUrl())
					.method(GERA_TOKEN_ACESSO.getMethod().toString(), body)
					.addHeader(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
					.addHeader(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), "").build();
			try (Response resposta = client.newCall(request).execute();) {
				String json = "";
				if (resposta.body() != null) {
					json = resposta.body().string();
				}
				int code = resposta.code();
				if (code != 200 && code != 201) {
					gravaLogComunicacao(con, GERA_TOKEN_ACESSO.getUrl(), corpoLog, code, json, GERA_TOKEN_ACESSO.getTipoSincronizacao());
					ErroMercadoLivre objErro = JSONUtil.getObject(json, ErroMercadoLivre.class);
					throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), objErro.getMensagem());
				}
				if (!Util.stringNullOrEmpty(json)) {
					AccessTokenMercadoLivre accessToken = JSONUtil.getObject(json, AccessTokenMercadoLivre.class);
					atualizaDadosTokenConfiguracaoEcommerce(con, accessToken);
				}
				gravaLogComunicacao(con, GERA_TOKEN_ACESSO.getUrl(), corpoLog, code, json, GERA_TOKEN_ACESSO.getTipoSincronizacao());
			} catch (Throwable e) {
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
						FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + e.getMessage());
			}
		} else {
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}
	}

	private void atualizaDadosTokenConfiguracaoEcommerce(ConfiguracaoEcommerce con, AccessTokenMercadoLivre accessToken) {
		try {
			if (accessToken != null) {
				LocalDateTime dataExpiracaoTokenAcesso = DataHoraFactory.getDataHora().plusSeconds(accessToken.getExpiresIn().intValue());
				String tokenAcesso = accessToken.getAccessToken();
				String tokenRefresh = accessToken.getRefreshToken();
				String codigoUsuarioEcommerce = accessToken.getUserId().toString();
				
				con.setDataExpiracaoTokenAcesso(dataExpiracaoTokenAcesso);
				con.setTokenAcesso(tokenAcesso);
				con.setTokenRefresh(tokenRefresh);
				con.setCodigoUsuarioEcommerce(codigoUsuarioEcommerce);
				
				ColunaUPD c1 = new ColunaUPD(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), tokenAcesso);
				ColunaUPD c2 = new ColunaUPD(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), tokenRefresh);
				ColunaUPD c3 = new ColunaUPD(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), dataExpiracaoTokenAcesso);
				ColunaUPD c4 = new ColunaUPD(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), codigoUsuarioEcommerce);
				UUpdate up = new UUpdate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ConfiguracaoEcommerce.class, con.getId(), c1, c2, c3, c4);
				try (Sql opp = new Sql(up)) {
					opp.executaUpdate(false);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private boolean isAnuncioPromocao(Sessao sessao, ConfiguracaoEcommerce con, ProdutoMercadoLivreRetorno produtoRetorno) throws UnicoMensagemUsuarioException {
		boolean isPromocao = false;
		if (produtoRetorno != null && !(Util.bigDecimalNullOrZero(produtoRetorno.getPrecoOriginal()) && Util.listNullOrEmpty(produtoRetorno.getDealIds()))) {
			Map<String, Object> parametros = new HashMap<>();
			parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), produtoRetorno.getId());
			List<PromocaoProdutoMercadoLivre> listaDeals = null;
			RespostaTransacaoEcommerce resposta = enviar(sessao, con.getId(), BUSCAR_PROMOCAO_ANUNCIO, parametros, null);
			if (resposta != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				if (resposta.getArrayRetorno() != null) {
					listaDeals = JSONUtil.getObjectCollection(resposta.getArrayRetorno(), PromocaoProdutoMercadoLivre.class);
					if (!Util.listNullOrEmpty(listaDeals)) {
						listaDeals.removeIf(objPromocao -> Util.stringNullOrEmpty(objPromocao.getId()));
					}
				}
				isPromocao = consultaPromocaoItemEcommerce(sessao, con, produtoRetorno, listaDeals);
			}
		}
		return isPromocao;
	}

	private boolean consultaPromocaoItemEcommerce(Sessao sessao, ConfiguracaoEcommerce con, ProdutoMercadoLivreRetorno produtoRetorno, List<PromocaoProdutoMercadoLivre> listaDeals) throws UnicoMensagemUsuarioException {

		if (Util.listNullOrEmpty(listaDeals)) {
			return false;
		}

		boolean isPromocao = false;
		for (PromocaoProdutoMercadoLivre descontoProduto : listaDeals) {
			if (!Util.stringNullOrEmpty(descontoProduto.getTipo())) {
				String tipoCampanha = descontoProduto.getTipo().toUpperCase().trim().replace(" ", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				TipoCamapanhaMercadoLivre enumTipoCampanha = EnumUtils.getPorId(TipoCamapanhaMercadoLivre.class,
						tipoCampanha);
				if (enumTipoCampanha != null) {
					Map<String, Object> parametros = new HashMap<>();
					parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), descontoProduto.getId());
					parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), enumTipoCampanha.getId());
					parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), produtoRetorno.getId());

					RespostaTransacaoEcommerce resposta = enviar(sessao, con.getId(), BUSCA_ITEM_PROMOCAO, parametros, null);

					if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
						PromocaoProdutoItemMercadoLivreRetorno pItemPromocao = JSONUtil.getObject(resposta.getRetorno(),
								PromocaoProdutoItemMercadoLivreRetorno.class);

						if (pItemPromocao != null && !(Util.listNullOrEmpty(pItemPromocao.getListaPromocaoProduto()))) {
							// Any item whose status matches one of the two accepted statuses counts as a promotion
							isPromocao = pItemPromocao.getListaPromocaoProduto().stream().anyMatch(promocao -> {
								if (promocao.getStatus().compareToIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) == 0 || promocao.getStatus().compareToIgnoreCase("") == 0) {
									return true;
								} else {
									return false;
								}
							});
						}

						if (isPromocao) {
							break;
						}
					}
				}
			}
		}

		return isPromocao;
	}

	private void consisteVariacao(Produto produto, ConfiguracaoEcommerce con, List<ProdutoEan> listaCodigoBarras, List<ProdutoVariacaoMercadoLivre> variacoes, ProdutoVariacaoMercadoLivre variacaoMercadoLivre) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(listaCodigoBarras) && !Util.listNullOrEmpty(variacoes) && variacaoMercadoLivre == null) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}
		if (con.isCadastraVariacaoEcommerce() && !Util.listNullOrEmpty(listaCodigoBarras) && Util.listNullOrEmpty(variacoes)) {
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}
	}

	private void verificaErroEnviarProduto(Sessao sessao, ConfiguracaoEcommerce con, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio produtoEcommerceAnuncio, RespostaTransacaoEcommerce resposta, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		if (resposta == null || StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()) || Util.stringNullOrEmpty(resposta.getMensagem())) {
			return;
		}
		ArrayList<String> mensagens = new ArrayList<>(Arrays.asList(resposta.getMensagem().split(Util.newLine())));
		if (Util.listNullOrEmpty(mensagens)) {
			return;
		}
		boolean retentarCriarProduto = false;
		for (String mensagem : mensagens) {
			if (trataErroMercadoLivre(sessao, con, produto, mensagem, resultado)) {
				retentarCriarProduto = true;
			}
		}
		if (retentarCriarProduto && produtoEcommerce != null && produtoEcommerceAnuncio != null) {
			if (Util.stringNullOrEmpty(produtoEcommerceAnuncio.getCodigoProdutoEcommerce())) {
				cadastrarProdutoNoEcommerce(sessao, con, produto, produtoEcommerce, produtoEcommerceAnuncio, resultado, false);
			} else {
				atualizarProdutoNoEcommerce(sessao, con, produto, produtoEcommerce, produtoEcommerceAnuncio, resultado, false);
			}
		} else {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + resposta.getMensagem());
		}
	}
}
