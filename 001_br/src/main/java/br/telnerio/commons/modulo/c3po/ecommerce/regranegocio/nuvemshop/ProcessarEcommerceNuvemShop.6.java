package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.CadastroProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.RetornoProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.google.api.client.util.ArrayMap;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.jsoup.Connection;

public class ProcessarEcommerceNuvemShop extends AbstractProcessarEcommerce {

	private final Map<Long, Map<String, Object>> mapUnidadeMedida = new HashMap<>();

	ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
	ServicoEcommerce GET_PRODUTO_SKU = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);

	private void enviarRelacionaProdutoEcommerceNuvemShop(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce,
			ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
		var cadastro = new CadastroProdutoCommerceNuvemShopEcommerce();
		cadastro.setPublicar(!produto.isInativo());

		var valorNome = new ValorProdutoCommerceNuvemShopEcommerce();
		valorNome.setValorPt(getNomeEcommerce(produto, configuracaoEcommerce.isEnviarNome()));
		cadastro.setNome(valorNome);

		var valorDescricao = new ValorProdutoCommerceNuvemShopEcommerce();
		valorDescricao.setValorPt(getDescricaoShop(produto));
		cadastro.setDescricao(valorDescricao);
		cadastro.setMarca(getMarcaProduto(produto));

		if (Util.stringNullOrEmpty(produto.getUrlVideo()) == false)
			cadastro.setUrlVideo(produto.getUrlVideo());

		if (configuracaoEcommerce.isEnviarCategoria() && Util.longNullOuZero(produto.getIdGrupoShop()) == false) {
			var listaIdCategoria = getListaIdCategoria(sessao, configuracaoEcommerce, produto, resultado);
			if (Util.listNullOrEmpty(listaIdCategoria) == false)
				cadastro.setListaCategorias(listaIdCategoria);
		}

		var listaEmbalagens = selecionarEmbalagensComoVariacao(configuracaoEcommerce, produto, resultado);
		cadastro.setAtributo(getListaAtributoProduto(configuracaoEcommerce, produto, listaEmbalagens));
		cadastro.setListaVariacao(getListaVariacaoProduto(sessao, configuracaoEcommerce, produto, produtoEcommerce, null, listaEmbalagens));

		var resposta = enviar(sessao, configuracaoEcommerce.getId(), POST_PRODUTO, null, cadastro);
		if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()))
			throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""),
					VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI("") + trataRetornoErro(resposta));

		var retornoProduto = JSONUtil.getObject(resposta.getRetorno(), RetornoProdutoCommerceNuvemShopEcommerce.class);
		relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoEcommerce, retornoProduto);

		if (retornoProduto != null && configuracaoEcommerce.isEnviarImagem())
			atualizaImagemNaVariacao(sessao, configuracaoEcommerce,
					produto, retornoProduto, enviarImagemProdutoNuvemShop(sessao,
							configuracaoEcommerce, produto, produtoEcommerce, conversorImagem, resultado),
					resultado);

	}

	private RetornoProdutoCommerceNuvemShopEcommerce getProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto,
			List<ProdutoEan> eans) throws UnicoMensagemUsuarioException {
		RetornoProdutoCommerceNuvemShopEcommerce retornoPesquisa = null;
		if (VariacaoRN.getInstance().isVariacao(produto.getId())) {
			// Stops at the first SKU of the variations already registered in the store
			for (var ean : eans)
				if ((retornoPesquisa = getProdutoPorSkuNoEcommerce(sessao, configuracaoEcommerce, getCodigoSkuProduto(produto, ean))) != null
						&& Util.longNullOuZero(retornoPesquisa.getIdProdutoEcommerce()) == false)
					break;
		} else
			retornoPesquisa = getProdutoPorSkuNoEcommerce(sessao, configuracaoEcommerce, produto.getCodigo());
		return retornoPesquisa;
	}

	private RetornoProdutoCommerceNuvemShopEcommerce getProdutoPorSkuNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
			String codigoSku) throws UnicoMensagemUsuarioException {

		RetornoProdutoCommerceNuvemShopEcommerce retornoPesquisa = null;
		if (Util.stringNullOrEmpty(codigoSku) == false) {
			var parametros = new ArrayMap<String, String>();
			parametros.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), codigoSku);
			var resposta = enviar(sessao, configuracao.getId(), GET_PRODUTO_SKU, parametros, null);
			if (resposta != null && resposta.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
				var retorno = JSONUtil.getObject(resposta.getRetorno(), RetornoProdutoCommerceNuvemShopEcommerce.class);
				if (retorno != null)
					retornoPesquisa = retorno;
			}
		}
		return retornoPesquisa;
	}

	private RetornoProdutoCommerceNuvemShopEcommerce getProdutoPorIdNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
			String idProdutoEcommerce) throws UnicoMensagemUsuarioException {
		RetornoProdutoCommerceNuvemShopEcommerce retornoPesquisa = null;
		if (sessao != null && configuracao != null && Util.stringNullOrEmpty(idProdutoEcommerce) == false) {
			var parametros = new ArrayMap<String, String>();
			parametros.put(Query.IiIIiiiiiiIiiI(""), idProdutoEcommerce.trim());
			var resposta = enviar(sessao, configuracao.getId(), GET_PRODUTO_ID, parametros, null);
			if (resposta != null && resposta.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
				var retorno = JSONUtil.getObject(resposta.getRetorno(), RetornoProdutoCommerceNuvemShopEcommerce.class);
				if (retorno != null)
					retornoPesquisa = retorno;
			}
		}
		return retornoPesquisa;
	}

	private List<ValorProdutoCommerceNuvemShopEcommerce> getListaAtributoProduto(ConfiguracaoEcommerce configuracaoEcommerce, Produto produto,
			List<Embalagem> listaEmbalagem) {
		List<ValorProdutoCommerceNuvemShopEcommerce> listaAtributos = null;
		if (Util.listNullOrEmpty(listaEmbalagem) == false)
			return getListaAtributoEmbalagem(produto);
		List<ProdutoEan> listaEanVariacao = null;
		if (Util.listNullOrEmpty(listaEanVariacao = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId())) == false) {
			listaAtributos = new ArrayList<>();
			if (configuracaoEcommerce.isCadastraVariacaoEcommerce()
					&& VariacaoRN.getInstance().isVariacao(produto.getId())) {
				var produtoEan = listaEanVariacao.get(5 >> 3);
				if (Util.stringNullOrEmpty(VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), produtoEan.getVariacao())) == false) {
					var atributo = new ValorProdutoCommerceNuvemShopEcommerce();
					atributo.setValorPt(getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA,
							VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
					listaAtributos.add(atributo);
				}
				if (Util.stringNullOrEmpty(VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), produtoEan.getVariacao())) == false) {
					var atributo = new ValorProdutoCommerceNuvemShopEcommerce();
					atributo.setValorPt(getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA,
							Query.IiIIiiiiiiIiiI("")));
					listaAtributos.add(atributo);
				}
			}
		}
		return listaAtributos;
	}

	private List<ValorProdutoCommerceNuvemShopEcommerce> getListaAtributoEmbalagem(Produto produto) {
		return Stream.of(
				getNomeAtributoEmbalagem(produto.getDescricaoLinhaGrade(), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")),
				getNomeAtributoEmbalagem(produto.getDescricaoColunaGrade(), Query.IiIIiiiiiiIiiI("")))
				.map(descricaoAtributo -> {
					var atributo = new ValorProdutoCommerceNuvemShopEcommerce();
					atributo.setValorPt(descricaoAtributo);
					return atributo;
				}).collect(Collectors.toList());
	}

	private List<String> getNomesAtributo(List<ValorProdutoCommerceNuvemShopEcommerce> atributos) {
		List<String> nomesAtributos = new ArrayList<>();
		if (Util.listNullOrEmpty(atributos) == false)
			nomesAtributos = atributos.stream().map(atributo -> {
				if (Util.stringNullOrEmpty(atributo.getValorPt()))
					return "";
				else
					return atributo.getValorPt().trim();
			}).collect(Collectors.toList());
		return nomesAtributos;
	}

	private String getNomeAtributoEmbalagem(String nomesAtributo, String padrao) {
		if (Util.stringNullOrEmpty(nomesAtributo) == false)
			return nomesAtributo;
		return padrao;
	}

	private List<Embalagem> selecionarEmbalagensComoVariacao(ConfiguracaoEcommerce configuracaoEcommerce, Produto produto,
			ResultadoSincronizarProdutos resultado) {
		List<Embalagem> listaEmbalagens = new ArrayList<>();
		List<Embalagem> embalagens;
		if (configuracaoEcommerce.isCadastraVariacaoEcommerce()
				&& VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId()) == false) {
			if (Util.listNullOrEmpty(embalagens = EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId())) == false)
				listaEmbalagens = descartarEmbalagensRepetidas(produto, embalagens, resultado);
		}
		return listaEmbalagens;
	}

	private List<Embalagem> descartarEmbalagensRepetidas(Produto produto, List<Embalagem> embalagens,
			ResultadoSincronizarProdutos resultado) {
		var mapUnidadeProduto = getUnidadeProduto(produto);
		var nomeUnidadeProduto = (String) mapUnidadeProduto.get("");

		// The product's own unit counts as already taken, so packagings equal to it are discarded too
		Set<String> embalagensSelecionadas = new HashSet<>();
		embalagensSelecionadas.add(getChaveValoresVariacao(getValoresVariacaoEmbalagem(
				(String) mapUnidadeProduto.get(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")),
				BigDecimal.ONE, nomeUnidadeProduto)));

		List<Embalagem> listaEmbalagenEcommerce = new ArrayList<>();
		for (var embalagem : embalagens)
			if (embalagensSelecionadas.add(getChaveValoresVariacao(getValoresVariacaoEmbalagem(embalagem.getNomeUnidadeMedida(),
					embalagem.getFatorConversao(), nomeUnidadeProduto))))
				listaEmbalagenEcommerce.add(embalagem);
			else
				resultado.addAviso(Query.IiIIiiiiiiIiiI("") +
						embalagem.getCodigoBarras() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI("")
				);
		return listaEmbalagenEcommerce;
	}

	private Map<String, Object> getUnidadeProduto(Produto produto) {
		return mapUnidadeMedida.computeIfAbsent(produto.getIdUnidadeMedida(), idUnidade -> UnidademedidaRN.getInstance()
				.buscarValoresPorID(idUnidade,
						new String[] { VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "" }));
	}

}
