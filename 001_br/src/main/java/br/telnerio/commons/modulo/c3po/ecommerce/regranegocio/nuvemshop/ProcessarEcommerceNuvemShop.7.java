package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem.ControleImagemNuvemShop;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem.ImagemCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.VariacaoEcommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.net.util.Base64;

public class ProcessarEcommerceNuvemShop extends AbstractProcessarEcommerce {

	/**
	 * Retorna lista de imagens do produto, apenas do catálogo e-commerce
	 */
	private ControleImagemNuvemShop getListaImagensProduto(Produto produto, ConversorImagem conversorImagem, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		var controleImagem = new ControleImagemNuvemShop();
		var listaImagens = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerce(produto.getId());
		if (Util.listNullOrEmpty(listaImagens))
			return controleImagem;
		var contadorPosicao = 0;
		for (ProdutoImagem imagem : listaImagens) {

			controleImagem.addProdutoImagem(imagem);
			if (conversorImagem == null && imagem.getImagem() == null)
				continue;

			if (conversorImagem != null && Util.stringNullOrEmpty(imagem.getCaminhoImagem()))
				continue;

			contadorPosicao++;
			byte[] arquivoBin = null;
			if (conversorImagem != null) {

				var arquivoImagem = conversorImagem.getImagem(imagem.getCaminhoImagem());
				if (arquivoImagem == null) {
					resultado.addErro(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI(""));
				} else {
					try {
						arquivoBin = FileUtils.readFileToByteArray(arquivoImagem);
					} catch (IOException e) {
						resultado.addErro(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI(""));
					}
				}
			} else {
				arquivoBin = imagem.getImagem();
			}

			if (arquivoBin == null) {
				resultado.addErro(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI("") + contadorPosicao);
				continue;
			}

			try {
				String imagemCodificada = Base64.encodeBase64String(arquivoBin);
				var imagemEcommerce = new ImagemCommerceNuvemShopEcommerce();

				//Nome do Arquivo
				String nomeArquivo = imagem.getDescricao();
				if (Util.stringNullOrEmpty(nomeArquivo))
					nomeArquivo = imagem.getIdProduto() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + imagem.getId();

				imagemEcommerce.setNomeArquivo(nomeArquivo.concat(Query.IiIIiiiiiiIiiI("").concat(getFormatoImagem(arquivoBin))));
				imagemEcommerce.setArquivo(imagemCodificada);
				imagemEcommerce.setPosicao(contadorPosicao);
				imagemEcommerce.setCodigoVariacao(imagem.getCodigoVariacao());
				controleImagem.addNuvemImagem(imagemEcommerce);
			} catch (UnicoMensagemUsuarioException e) {
				resultado.addErro(e.getMessage());
			}
		}
		return controleImagem;

	}

	/**
	 * Retorna lista de Variações do Produto, Produtos Pai contendo apenas variações ecommerce.
	 */
	private List<VariacaoEcommerceNuvemShopEcommerce> getListaVariacaoProduto(Sessao usuario,
																			  ConfiguracaoEcommerce configuracao,
																			  Produto produto,
																			  ProdutoEcommerce produtoEcommerce,
																			  List<ImagemCommerceNuvemShopEcommerce> listaImagemProduto,
																			  List<Embalagem> embalagens) throws UnicoMensagemUsuarioException {

		List<VariacaoEcommerceNuvemShopEcommerce> listaVariacao = new ArrayList<>();
		List<ProdutoEan> possuiVariacaoEcommerce = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
		possuiVariacaoEcommerce.removeIf(e -> e.getDescricaoVariacao().isEmpty());

		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracao);

		Integer saldoEstoque = 0;
		BigDecimal precoFinalProduto = BigDecimal.ZERO;
		//Possui Variações
		if (configuracao.isCadastraVariacaoEcommerce() && VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId()) && !Util.listNullOrEmpty(possuiVariacaoEcommerce)) {

			EstoqueFixoValores fixoValores = getValoresFixoRateadoProdutoEan(produtoEcommerce, possuiVariacaoEcommerce);

			for (ProdutoEan variacaoEcommerce : possuiVariacaoEcommerce) {

				ProdutoPreco pPreco = !Util.bigDecimalNullOrZero(produto.getPercentualPrecoEcommerce()) ? produtoPreco : precoPromocaoVariacao(produtoPreco, produto, variacaoEcommerce.getVariacao());
				int saldoEstoqueProduto = getSaldoEstoque(usuario, produto, variacaoEcommerce, configuracao, produtoEcommerce, fixoValores).intValue();

				var variacaoNuvemShop = montarVariacao(produto, getCodigoSkuProduto(produto, variacaoEcommerce), variacaoEcommerce.getEan(), produto.getPeso(), saldoEstoqueProduto, pPreco);
				variacaoNuvemShop.setIdImagem(getIdImagemVariacao(configuracao, variacaoEcommerce, listaImagemProduto));

				//Montando Valores de Variação
				String descricaoVariacaoLinha = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), variacaoEcommerce.getVariacao());
				String descricaoVariacaoColuna = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), variacaoEcommerce.getVariacao());

				String[] valoresVariacao = Stream.of(descricaoVariacaoLinha, descricaoVariacaoColuna)
						.filter(e -> !Util.stringNullOrEmpty(e))
						.toArray(String[]::new);

				variacaoNuvemShop.setListaValor(getListaValorVariacao(valoresVariacao));
				listaVariacao.add(variacaoNuvemShop);
				precoFinalProduto = Util.bigDecimalNullOrZero(variacaoNuvemShop.getPrecoPromocao()) ? variacaoNuvemShop.getPreco() : variacaoNuvemShop.getPrecoPromocao();
				saldoEstoque += variacaoNuvemShop.getEstoque().intValue();

			}

		} else {

			//Saldo do Produto
			BigDecimal qtdeSaldo = getSaldoEstoque(usuario, produto, Integer.valueOf(0), configuracao, produtoEcommerce);
			if (Util.listNullOrEmpty(embalagens)) {

				listaVariacao.add(montarVariacao(produto, produto.getCodigo(), produto.getEan(), produto.getPeso(), qtdeSaldo.intValue(), produtoPreco));

			} else {

				listaVariacao.addAll(getListaVariacaoEmbalagem(usuario, configuracao, produto, produtoEcommerce, embalagens, produtoPreco, qtdeSaldo));

			}

			//Preço final a partir da primeira variação
			VariacaoEcommerceNuvemShopEcommerce variacaoNuvemShop = listaVariacao.get(0);
			precoFinalProduto = Util.bigDecimalNullOrZero(variacaoNuvemShop.getPrecoPromocao()) ? variacaoNuvemShop.getPreco() : variacaoNuvemShop.getPrecoPromocao();
			saldoEstoque += qtdeSaldo.intValue();

		}
		produtoEcommerce.setPrecoProdutoEcommerce(precoFinalProduto);
		produtoEcommerce.setUltimoEstoqueInformado(saldoEstoque.longValue());

		return listaVariacao;

	}

	private List<VariacaoEcommerceNuvemShopEcommerce> getListaVariacaoEmbalagem(Sessao usuario,
																				ConfiguracaoEcommerce configuracao,
																				Produto produto,
																				ProdutoEcommerce produtoEcommerce,
																				List<Embalagem> listaEmbalagem,
																				ProdutoPreco produtoPreco,
																				BigDecimal saldoEstoque) throws UnicoMensagemUsuarioException {

		//Cria estruturação de Valores
		EstoqueFixoValores embalagemPrincipal = getValoresFixoRateadoProdutoEmbalagem(produtoEcommerce, listaEmbalagem, saldoEstoque);

		Map<String, Object> mapaUnidade = getUnidadeProduto(produto);
		String unidadePrincipal = (String) mapaUnidade.get("");
		List<VariacaoEcommerceNuvemShopEcommerce> listaVariacao = new ArrayList<>();

		//Adiciona Produto Padrão em uma das variações
		var variacaoProdutoPadrao = montarVariacao(produto, produto.getCodigo(), produto.getEan(), produto.getPeso(), embalagemPrincipal.getValorProdutoPrincipalEmbalagem().intValue(), produtoPreco);
		String[] valoresVariacao = getValoresVariacaoEmbalagem((String) mapaUnidade.get(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")), BigDecimal.ONE, unidadePrincipal);
		variacaoProdutoPadrao.setListaValor(getListaValorVariacao(valoresVariacao));
		listaVariacao.add(variacaoProdutoPadrao);

		for (var embalagem : listaEmbalagem) {

			int saldoEmbalagem = getSaldoEstoque(usuario, produto, embalagem, configuracao, produtoEcommerce, embalagemPrincipal).intValue();

			ProdutoPreco precoEmbalagem = getProdutoPrecoPorEmbalagem(produto.getId(), configuracao, embalagem);
			var variacaoEmbalagem = montarVariacao(produto, getCodigoSku(produto, embalagem.getCodigoBarras()), embalagem.getCodigoBarras(), getPesoEmbalagem(produto, embalagem), saldoEmbalagem, precoEmbalagem);

			//Configura valores Embalagem
			valoresVariacao = getValoresVariacaoEmbalagem(embalagem.getNomeUnidadeMedida(), embalagem.getFatorConversao(), unidadePrincipal);
			variacaoEmbalagem.setListaValor(getListaValorVariacao(valoresVariacao));
			listaVariacao.add(variacaoEmbalagem);
		}

		return listaVariacao;
	}

	private String[] getValoresVariacaoEmbalagem(String unidadeEmbalagem, BigDecimal fatorConversao, String unidadePrincipal) {
		return new String[] { unidadeEmbalagem, getDescricaoQuantidadeEmbalagem(fatorConversao, unidadePrincipal) };
	}

	/**
	 * Monta componente para valor da Variação no NuvemShop
	 * @param precoProduto preço produto ecommerce
	 */
	private VariacaoEcommerceNuvemShopEcommerce montarVariacao(Produto produto, String sku, String ean, BigDecimal peso, int saldoEstoque, ProdutoPreco precoProduto) {

		var variacao = new VariacaoEcommerceNuvemShopEcommerce();

		//Dados Produto
		variacao.setAltura(produto.getAlturaShop());
		variacao.setComprimento(produto.getComprimentoShop());
		variacao.setLargura(produto.getLarguraShop());
		//Dados Variação
		variacao.setSku(sku);
		variacao.setEstoque(saldoEstoque);
		variacao.setPreso(peso);
		variacao.setCodigoBarras(ean);
		variacao.setEmEstoque(true);
		if (saldoEstoque <= 0) {
			variacao.setEmEstoque(false);
			variacao.setEstoque(0);
		}

		//Preços
		variacao.setPreco(precoProduto.getPreco());
		if (!Util.bigDecimalNullOrZero(precoProduto.getPrecoPromocao()))
			variacao.setPrecoPromocao(precoProduto.getPrecoPromocao());

		return variacao;

	}

	/**
	 * Retorna lista de valor de Variação NuvemShop
	 * @param descricao valor que será atribuido a lista de valores
	 * @return componente de lista valor variação
	 */
	private List<ValorVariacaoCommerceNuvemShopEcommerce> getListaValorVariacao(String...descricao) {
		return Stream.of(descricao)
				.map(e -> {
					var valorVariacaoNuvemShop = new ValorVariacaoCommerceNuvemShopEcommerce();
					valorVariacaoNuvemShop.setValorPt(e);
					return valorVariacaoNuvemShop;
				})
				.collect(Collectors.toList());
	}

	/**
	 * Retorna chave de Variação com todos os valores dentro do array de valores cadastrados, concatenando os resultados em string.
	 * @param arrayValoresVariacao Valores variação
	 * @return chave com resultados concatenados.
	 */
	private String getChaveValoresVariacao(String[] arrayValoresVariacao) {
		return Stream.of(arrayValoresVariacao)
				.map(e -> {
					if (Util.stringNullOrEmpty(e))
						return "";
					return e.trim().toUpperCase(Locale.ROOT);
				}).collect(Collectors.joining(""));
	}

	/**
	 * Descrição rápida a quantidade da embalagem quando não possuir variação.
	 */
	private String getDescricaoQuantidadeEmbalagem(BigDecimal quantidadeMultiplo, String unidadePrincipal) {
		StringBuilder descricaoEmbalagem = new StringBuilder();
		descricaoEmbalagem.insert(0, Util.removeZerosDireita(quantidadeMultiplo, 0, RoundingMode.HALF_EVEN).toPlainString());
		descricaoEmbalagem.append(Query.IiIIiiiiiiIiiI(""));
		descricaoEmbalagem.append(unidadePrincipal);
		descricaoEmbalagem.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		return descricaoEmbalagem.toString();
	}

	/**
	 * Usa o peso da embalagem quando informado e maior que zero, senão o peso do produto
	 */
	private BigDecimal getPesoEmbalagem(Produto produto, Embalagem embalagem) {
		if (!Util.bigDecimalNullOrZeroOrMenorZero(embalagem.getPeso()))
			return embalagem.getPeso();
		return  produto.getPeso();
	}

}
