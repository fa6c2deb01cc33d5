package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivre;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.TipoAnuncioMercadoLivreCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.atualizacao.AtualizaProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.atualizacao.AtualizarVariacaoProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

	private boolean isPodeCriarPromocao = true;

	private void atualizarQuantidadePrecoParcial(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ProdutoEcommerceAnuncio anuncio, BigDecimal saldoEstoque, ProdutoMercadoLivreRetorno produtoMercadoLivreRetorno,
			ProdutoVariacaoMercadoLivre produtoVariacaoMercadoLivre, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		List<ProdutoEan> listaEans = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
		this.consisteVariacao(produto, configuracao, listaEans, produtoMercadoLivreRetorno.getVariacoes(), produtoVariacaoMercadoLivre);

		this.atualizarPrecoQuantidadeProduto(sessao, configuracao, produto, produtoEcommerce, anuncio, saldoEstoque,
												produtoMercadoLivreRetorno, listaEans, produtoVariacaoMercadoLivre, resultado);
	}

	private void atualizarPrecoQuantidadeProduto(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ProdutoEcommerceAnuncio anuncio, BigDecimal saldoEstoque, ProdutoMercadoLivreRetorno produtoMercadoLivreRetorno,
			List<ProdutoEan> listaEans, ProdutoVariacaoMercadoLivre produtoVariacaoMercadoLivre, ResultadoSincronizarProdutos resultado)
			throws UnicoMensagemUsuarioException {
		if (!(produtoEcommerce.isAtualizarEstoque() || produtoEcommerce.isAtualizarPreco())) {
			/* Se quantidade e o preço não são atualizados */
			return;
		}

		ProdutoPreco produtoPreco = this.getProdutoPreco(produto.getId(), configuracao, anuncio);
		String urlPromocao = "";

		if (this.isPodeCriarPromocao) {
			urlPromocao = this.buscarPromocaoMercadoLivre(sessao, configuracao, produtoPreco, anuncio.getCodigoProdutoEcommerce(), resultado);
		}

		BigDecimal preco = Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao()) ? produtoPreco.getPreco() : produtoPreco.getPrecoPromocao();

		TipoAnuncioMercadoLivre tipoAnuncio = TipoAnuncioMercadoLivreCommonRN.getInstance().buscarPorId(anuncio.getIdTipoAnuncioMercadoLivre());

		if (tipoAnuncio == null) {
			resultado.addErro(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
					+ anuncio.getCodigoProdutoEcommerce() + Util.newLine());
			return;
		}

		if (tipoAnuncio.getCodigo().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
			saldoEstoque = BigDecimal.ONE;
		}

		try {
			Object produtoRequisicao = null;

			// produto com sequencia
			if (!Util.listNullOrEmpty(listaEans)) {
				AtualizarVariacaoProdutoMercadoLivre variacoesAtualizar = new AtualizarVariacaoProdutoMercadoLivre();
				variacoesAtualizar.setVariacoes((this.montaListaAtualizarPrecoQuantidade(sessao, configuracao, listaEans, produtoMercadoLivreRetorno, produto,
						produtoEcommerce, anuncio, preco)));
				produtoRequisicao = variacoesAtualizar;

			} else if (produtoVariacaoMercadoLivre != null) {
				AtualizaProdutoMercadoLivre produtoVariacao = new AtualizaProdutoMercadoLivre();

				produtoVariacao.setId(produtoVariacaoMercadoLivre.getId());

				if (produtoEcommerce.isAtualizarEstoque()) {
					produtoVariacao.setQuantidade(saldoEstoque);
					anuncio.setUltimoEstoqueInformado(saldoEstoque);
				}

				if (produtoEcommerce.isAtualizarPreco()) {
					produtoVariacao.setPreco(preco);
					anuncio.setPrecoProdutoEcommerce(preco);
				}

				AtualizarVariacaoProdutoMercadoLivre variacoes = new AtualizarVariacaoProdutoMercadoLivre();
				variacoes.setVariacoes(Collections.singletonList(produtoVariacao));
				produtoRequisicao = variacoes;
			} else {
				AtualizaProdutoMercadoLivre produtoAtualizacao = new AtualizaProdutoMercadoLivre();

				if (produtoEcommerce.isAtualizarEstoque()) {
					produtoAtualizacao.setQuantidade(saldoEstoque);
					anuncio.setUltimoEstoqueInformado(saldoEstoque);
				}
				if (produtoEcommerce.isAtualizarPreco()) {
					produtoAtualizacao.setPreco(preco);
				}

				produtoRequisicao = produtoAtualizacao;
			}

			HashMap<String, String> parametros = new HashMap<>();
			parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), anuncio.getCodigoProdutoEcommerce());
			RespostaTransacaoEcommerce respostaTransacao = this.enviar(sessao, configuracao.getId(), ATUALILZAR_PRODUTO, parametros, produtoRequisicao);

			if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
				ProdutoMercadoLivre produtoMercadoLivre = JSONUtil.getObject(respostaTransacao.getRetorno(), ProdutoMercadoLivre.class);
				anuncio.setStatus(this.verificaStatusAnuncio(produtoMercadoLivre));
				atualizaPromocaoNoAnuncio(sessao, configuracao, anuncio.getCodigoProdutoEcommerce(), urlPromocao, preco, resultado);
			} else {
				resultado.addErro(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto);
			}
		} catch (UnicoMensagemUsuarioException e) {
			resultado.addErro(e.getMessage());
		}
	}

	private void atualizarProdutoCompleto(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ProdutoEcommerceAnuncio anuncio, BigDecimal saldoEstoque, boolean naoAtualizarInfBasicas, boolean naoAtualizarImagem, boolean naoAtualizarEstoque,
			ProdutoVariacaoMercadoLivre produtoVariacaoMercadoLivre, boolean verificarStatus, ProdutoMercadoLivreRetorno produtoMercadoLivreRetorno,
			ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		ProdutoPreco produtoPreco = this.getProdutoPreco(produto.getId(), configuracao, anuncio);
		String urlPromocao = "";

		if (this.isPodeCriarPromocao) {
			urlPromocao = this.buscarPromocaoMercadoLivre(sessao, configuracao, produtoPreco, anuncio.getCodigoProdutoEcommerce(), resultado);
		}

		TipoAnuncioMercadoLivre tipoAnuncio = TipoAnuncioMercadoLivreCommonRN.getInstance().buscarPorId(anuncio.getIdTipoAnuncioMercadoLivre());

		if (tipoAnuncio == null) {
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")
							+ anuncio.getCodigoProdutoEcommerce());
		}

		if (tipoAnuncio.getCodigo().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
			saldoEstoque = BigDecimal.ONE;
		}

		List listaImagens = null;
		ProdutoMercadoLivre produtoMercadoLivreRequisicao = new ProdutoMercadoLivre();

		if (produtoEcommerce.isAtualizarInformacoes()) {
			List listaAtributos = this.getAtributosProduto(produto, configuracao);

			if (!naoAtualizarInfBasicas) {
				if (this.isEnviaTituloAnuncio(produtoMercadoLivreRetorno)) {
					produtoMercadoLivreRequisicao.setTitulo(this.getNomeEcommerce(produto, anuncio, configuracao.isEnviarNome()));
				}
				produtoMercadoLivreRequisicao.setShipping(this.getShipping(produto, anuncio));
				produtoMercadoLivreRequisicao.setSaleTerms(this.getListaSaleTerms(anuncio));

				if (listaAtributos.size() > 0 && produtoVariacaoMercadoLivre == null) {
					produtoMercadoLivreRequisicao.setAtributos(listaAtributos);
				}
			}

		}

		if (produtoEcommerce.isAtualizarImagem() && configuracao.isEnviarImagem()) {
			listaImagens = this.getImagensProduto(sessao, produto, 0, configuracao, resultado);
			produtoMercadoLivreRequisicao.setImagens(listaImagens);
		}

		BigDecimal preco;
		if (!Util.stringNullOrEmpty(urlPromocao)) {
			preco = produtoPreco.getPreco();
		} else {
			preco = Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao()) ? produtoPreco.getPreco() : produtoPreco.getPrecoPromocao();
		}

		if (configuracao.isCadastraVariacaoEcommerce() && !Util.listNullOrEmpty(produto.getCodigosBarra())) {
			produtoMercadoLivreRequisicao.setVariacoes(this.getVariacaoProduto(sessao, produto, produtoEcommerce, anuncio, produtoMercadoLivreRetorno, preco,
					configuracao, listaImagens, resultado, false));
		} else {
			if (produtoEcommerce.isAtualizarEstoque() || produtoEcommerce.isAtualizarPreco()) {

				BigDecimal valorPreco = preco.setScale(2, RoundingMode.HALF_EVEN);

				if (!naoAtualizarImagem) {
					if ((produtoEcommerce.isAtualizarEstoque() && !naoAtualizarEstoque)) {
						produtoMercadoLivreRequisicao.setEstoque(saldoEstoque);
					}

					if (produtoEcommerce.isAtualizarPreco()) {
						produtoMercadoLivreRequisicao.setPreco(valorPreco);
					}
				} else if ((produtoVariacaoMercadoLivre != null)) {
					Unidademedida unidadeMercadoLivre = null;
					int numerodeDecimais = 0;
					unidadeMercadoLivre = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
					if (unidadeMercadoLivre != null) {
						numerodeDecimais = unidadeMercadoLivre.getCasasdecimais();
					}

					List<ProdutoVariacaoMercadoLivre> variacoesAtualizaProduto = new ArrayList<>();
					if (produtoEcommerce.isAtualizarPreco()) {
						produtoVariacaoMercadoLivre.setPrice(valorPreco);
						anuncio.setPrecoProdutoEcommerce(valorPreco);
					}

					if (produtoEcommerce.isAtualizarEstoque()) {
						produtoVariacaoMercadoLivre.setAvailableQuantity(saldoEstoque.setScale(numerodeDecimais, RoundingMode.DOWN));
						anuncio.setUltimoEstoqueInformado(saldoEstoque);
					}

					variacoesAtualizaProduto.add(produtoVariacaoMercadoLivre);

					produtoMercadoLivreRequisicao.setVariacoes(variacoesAtualizaProduto);
				}

			}
		}

		if (!BeanUtil.isTodasPropriedadesNulas(produtoMercadoLivreRequisicao)) {
			HashMap<String, String> parametros = new HashMap<>();
			parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), anuncio.getCodigoProdutoEcommerce());

			RespostaTransacaoEcommerce respostaTransacao = this.enviar(sessao, configuracao.getId(), ATUALILZAR_PRODUTO, parametros, produtoMercadoLivreRequisicao);
			if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
				ProdutoMercadoLivre produtoMercadoLivre = JSONUtil.getObject(respostaTransacao.getRetorno(), ProdutoMercadoLivre.class);
				anuncio.setStatus(this.verificaStatusAnuncio(produtoMercadoLivre));

				if (Util.listNullOrEmpty(produtoMercadoLivreRequisicao.getVariacoes())) {
					anuncio.setPrecoProdutoEcommerce(produtoMercadoLivreRequisicao.getPreco());
					anuncio.setUltimoEstoqueInformado(produtoMercadoLivreRequisicao.getEstoque());
				}

				atualizaPromocaoNoAnuncio(sessao, configuracao, anuncio.getCodigoProdutoEcommerce(), urlPromocao, produtoPreco.getPrecoPromocao(), resultado);
			} else if (!verificarStatus) {
				String mensagemCompleta = "";
				if (!Util.stringNullOrEmpty(respostaTransacao.getMensagem())) {
					mensagemCompleta = respostaTransacao.getMensagem();
				}
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
						FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
								+ mensagemCompleta);
			} else {
				this.verificaErroEnviarProduto(sessao, configuracao, produto, produtoEcommerce, anuncio, respostaTransacao, resultado);
			}
		}
		this.enviarDescricaoProdutoEcommerce(sessao, produto, anuncio, configuracao, ATUALIZAR_DESCRICAO_PRODUTO, resultado);
	}
}
