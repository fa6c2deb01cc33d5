package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem.ControleImagemNuvemShop;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem.ImagemCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem.RetornoImagemCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.RetornoProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.AtualizarVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.RetornoVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.VariacaoEcommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;

import com.google.api.client.util.ArrayMap;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class ProcessarEcommerceNuvemShop extends AbstractProcessarEcommerce {

	private List<ImagemCommerceNuvemShopEcommerce> atualizarImagens(Sessao sessao, ConfiguracaoEcommerce config, Produto produto, ProdutoEcommerce produtoEcommerce, RetornoProdutoCommerceNuvemShopEcommerce retProduto, ConversorImagem conversor, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		List<ImagemCommerceNuvemShopEcommerce> lista = new ArrayList<>();
		if (config.isEnviarImagem() && retProduto != null) {
			if (!isImagemEcommerce(produto.getId())) {
				resultado.addAviso(Query.IiIIiiiiiiIiiI("") + produto + 
						VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
				return lista;
			}
			if (isEnviarImagens(sessao, config, produto, produtoEcommerce)) {
				// Se estamos mandando as imagens deve excluir todas as atuais e enviar as novas sempre
				this.excluirImagemProdutoNuvemShop(sessao, config, produto, produtoEcommerce, retProduto, resultado);
				lista = this.enviarImagemProdutoNuvemShop(sessao, config, produto, produtoEcommerce, conversor, resultado);
			}
		}
		return lista;
	}
	
	/*
	 * Excluindo imagens atuais
	 */
	private void excluirImagemProdutoNuvemShop(Sessao sessao, ConfiguracaoEcommerce config, Produto produto, ProdutoEcommerce produtoEcommerce, RetornoProdutoCommerceNuvemShopEcommerce retProduto, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(retProduto.getListaImagens())) {
			return;
		}
		Map<String, Object> parametros = new HashMap<>();
		parametros.put(Query.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
		for (RetornoImagemCommerceNuvemShopEcommerce retornoImagem : retProduto.getListaImagens()) {
			parametros.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), retornoImagem.getIdImagemEcommerce());
			RespostaTransacaoEcommerce resposta = this.enviar(sessao, config.getId(), DELETE_IMAGEM, parametros, null);
			if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()))
				resultado.addErro(Query.IiIIiiiiiiIiiI("") + produto + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			parametros.remove(Query.IiIIiiiiiiIiiI(""));
		}
	}

	private List<ImagemCommerceNuvemShopEcommerce> enviarImagemProdutoNuvemShop(Sessao sessao, ConfiguracaoEcommerce config, Produto produto, ProdutoEcommerce produtoEcommerce, ConversorImagem conversor, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		ControleImagemNuvemShop controle = this.getListaImagensProduto(produto, conversor, resultado);
		if (!Util.listNullOrEmpty(controle.getListaNuvemImagem())) {
			Map<String, Object> parametros = new HashMap<>();
			parametros.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
			for (ImagemCommerceNuvemShopEcommerce nuvemImagem : controle.getListaNuvemImagem()) {
				RespostaTransacaoEcommerce resposta = this.enviar(sessao, config.getId(), POST_IMAGEM, parametros, nuvemImagem);
				if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
					RetornoImagemCommerceNuvemShopEcommerce retorno = JSONUtil.getObject(resposta.getRetorno(), RetornoImagemCommerceNuvemShopEcommerce.class);
					nuvemImagem.setId(retorno.getIdImagemEcommerce());
				} else {
					throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""), 
							VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI("")
							+ this.trataRetornoErro(resposta));
				}
			}
			produtoEcommerce.setMillisAtualizacaoImagem(DataHoraFactory.getCurrentTimeMillisServidor(true));
			produtoEcommerce.setControleAtualizacaoImagem(this.getControleAtualizacaoImagem(controle.getListaProdutoImagem()));
		}
		return controle.getListaNuvemImagem();
	}

	private void atualizarVariacoes(Sessao sessao, ConfiguracaoEcommerce config, Produto produto, ProdutoEcommerce produtoEcommerce, RetornoProdutoCommerceNuvemShopEcommerce retProduto, List<ImagemCommerceNuvemShopEcommerce> nuvemImagem, List<Embalagem> embalagens, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		List<VariacaoEcommerceNuvemShopEcommerce> variacoes = this.getListaVariacaoProduto(sessao, config, produto, produtoEcommerce, nuvemImagem, embalagens);
		final boolean temEmbalagem = !Util.listNullOrEmpty(embalagens);
		List<RetornoVariacaoCommerceNuvemShopEcommerce> listaRetorno = retProduto.getListaVariacao();
		if (Util.listNullOrEmpty(listaRetorno)) {
			throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
		}
		if (listaRetorno.stream().anyMatch(retorno -> Util.stringNullOrEmpty(retorno.getSku()))) {
			// Nao pode ter nenhuma variacao do produto sem SKU
			throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI("") + produto);
		}
		for (VariacaoEcommerceNuvemShopEcommerce variacaoEnviada : variacoes) {
			// Se nao acha cadastra a variacao, senao atualiza estoque/preco
			if (listaRetorno.stream().noneMatch(item -> item.getSku().equals(variacaoEnviada.getSku()))) {
				this.cadastrarVariacaoNoEcommerce(sessao, config, produto, produtoEcommerce, variacaoEnviada, resultado);
			} else {
				Optional<RetornoVariacaoCommerceNuvemShopEcommerce> variacaoAtualizada =
						listaRetorno.stream().filter(item -> item.getSku().equals(variacaoEnviada.getSku())).findFirst();
				if (variacaoAtualizada.isPresent()) {
					Long codigoEcommerceVariacao = variacaoAtualizada.get().getIdVariacao();
					BigDecimal qtdEnviada = BigDecimal.valueOf(variacaoEnviada.getEstoque().intValue());
					ProdutoPreco precoVariacaoEnviado = new ProdutoPreco();
					precoVariacaoEnviado.setPreco(variacaoEnviada.getPreco());
					precoVariacaoEnviado.setPrecoPromocao(variacaoEnviada.getPrecoPromocao());
					
					ProdutoPreco precoEnviado = precoVariacaoEnviado;
											
					this.atualizarPrecoEstoque(sessao, config, produto, variacaoEnviada, codigoEcommerceVariacao, qtdEnviada, precoEnviado, produtoEcommerce, listaRetorno, temEmbalagem);
				}
			}
		}
		
		this.zerarEstoqueVariacoesNaoEnviadas(sessao, config, produto, produtoEcommerce, variacoes, listaRetorno, resultado);
	}
	
	private void zerarEstoqueVariacoesNaoEnviadas(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, List<VariacaoEcommerceNuvemShopEcommerce> variacoesEnviadas, List<RetornoVariacaoCommerceNuvemShopEcommerce> variacoesRetorno, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		Set<String> setVariacoesEnviadas = variacoesEnviadas.stream().map(item -> item.getSku().trim()).collect(Collectors.toSet());
		boolean encontrouRemocao = configuracao.isCadastraVariacaoEcommerce() || variacoesRetorno.stream().anyMatch(retorno -> setVariacoesEnviadas.contains(retorno.getSku().trim()));
		if (!encontrouRemocao) {
			return;
		}
		String codigoProduto = produto.getCodigo().trim();
		List<RetornoVariacaoCommerceNuvemShopEcommerce> listaExcluidas = variacoesRetorno.stream()
				.filter(variacaoRet -> !setVariacoesEnviadas.contains(variacaoRet.getSku().trim()))
				.filter(variacaoRet -> _lambda$zerarEstoqueVariacoesNaoEnviadas$3(codigoProduto, variacaoRet))
				.filter(variacaoRet -> !Integer.valueOf(0).equals(variacaoRet.getEstoque()))
				.collect(Collectors.toList());
		// Zerar estoque das variações não enviadas nesta importação deste produto
		for (RetornoVariacaoCommerceNuvemShopEcommerce retornoAcc : listaExcluidas) {
			// Zerando estoque para desativa o produto
			AtualizarVariacaoCommerceNuvemShopEcommerce atualizarVariacao = new AtualizarVariacaoCommerceNuvemShopEcommerce();
			atualizarVariacao.setEstoque(Integer.valueOf(0));
			atualizarVariacao.setEmEstoque(Boolean.FALSE);
			Map<String, Object> parametros = new ArrayMap<>();
			parametros.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
			parametros.put(Query.IiIIiiiiiiIiiI(""), retornoAcc.getIdVariacao());
			RespostaTransacaoEcommerce transacao = this.enviar(sessao, configuracao.getId(), PUT_VARIACAO_PRODUTO, parametros, atualizarVariacao);
			if (StatusTransacaoEcommerce.ENVIADO.equals(transacao.getStatus())) {
				resultado.addAviso(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + retornoAcc.getSku() + Query.IiIIiiiiiiIiiI("") + produto + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			} else {
				resultado.addErro(Query.IiIIiiiiiiIiiI("") + retornoAcc.getSku() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI("") + this.trataRetornoErro(transacao));
			}
		}
	}
}
