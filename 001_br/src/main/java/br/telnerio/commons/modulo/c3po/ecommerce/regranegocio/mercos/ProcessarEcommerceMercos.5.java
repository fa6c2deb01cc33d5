package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.ProdutoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import java.math.BigDecimal;
import java.util.HashMap;
import org.jsoup.Connection;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

	ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
	
	@Override
	public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto,
			ProdutoEcommerce produtoRela, ListenerAtualizarProgresso listener,
			ResultadoSincronizarProdutos resultadoSincronizarProdutos, ConversorImagem conversorImagem)
			throws UnicoMensagemUsuarioException {
		
		if (produto.isInativo()) {
			
			resultadoSincronizarProdutos.addAviso(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + Delivery.IiIIiiiiiiIiiI(""));
			return;
		}
		
		if (listener != null) {
			listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + Delivery.IiIIiiiiiiIiiI(""));
		}

		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracaoEcommerce);
		BigDecimal estoqueProduto = getEstoqueProduto(sessao, configuracaoEcommerce, produto, produtoRela);
		ProdutoMercosEcommerce produtoEcommerce = new ProdutoMercosEcommerce();
		produtoEcommerce.setCodigoEcommerce(produto.getCodigo());
		produtoEcommerce.setNomeEcommerce(getNomeEcommerce(produto, configuracaoEcommerce.isEnviarNome()));
		produtoEcommerce.setEstoqueProdutoEcommerce(estoqueProduto);
		produtoEcommerce.setPrecoEcommerce(produtoPreco.getPreco());
		produtoEcommerce.setObservacaoEcommerce(produto.getDescricaoShop());
		
		if (configuracaoEcommerce.isEnviarCategoria() && !Util.longNullOuZero(produto.getIdGrupoShop())) {
			produtoEcommerce.setIdCategoriaEcommerce(getIdCategoria(sessao, configuracaoEcommerce, produto, resultadoSincronizarProdutos, listener));
		}
		
		if (configuracaoEcommerce.isCadastraVariacaoEcommerce()) {
			if (configuracaoEcommerce.isGradeNovaEcommerce()) {
				produtoEcommerce.setPrecosEspecificos(true);
				produtoEcommerce.setListaVariacoes(listaGradeMercos(sessao, configuracaoEcommerce, produto, produtoRela, produtoPreco));
			} else {
				HashMap<String, String[]> mapVariacoes = getVariacoesProduto(produto, configuracaoEcommerce);
				if (!Util.mapNullOrEmpty(mapVariacoes)) {
					String[] cores = mapVariacoes.get(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
					String[] tamanhos = mapVariacoes.get(Delivery.IiIIiiiiiiIiiI(""));
					produtoEcommerce.setCoresEcommerce(cores);
					produtoEcommerce.setTamanhosEcommerce(tamanhos);
				}
			}
		}
		
		produtoEcommerce.setComissaoEcommerce(null);
		produtoEcommerce.setIpiEcommerce(null);
		produtoEcommerce.setTipoIpiEcommerce("");
		produtoEcommerce.setMoedaEcommerce("");
		produtoEcommerce.setUnidadeMedidaEcommerce(produto.getUnidadeMedida());
		if (!Util.longNullOuZero(produto.getIdNcm())) {
			
			Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
			if (ncm != null) {
				produtoEcommerce.setCodigoNcmEcommerce(ncm.getCodigo());
			}
		}
		produtoEcommerce.setPesoBrutoEcommerce(produto.getPeso());
		produtoEcommerce.setLarguraEcommerce(produto.getLarguraShop());
		produtoEcommerce.setAlturaEcommerce(produto.getAlturaShop());
		produtoEcommerce.setComprimentoEcommerce(produto.getComprimentoShop());
		produtoEcommerce.setAtivoEcommerce(true);
		produtoEcommerce.setPesoDimensoesUnitarioEcommerce(true);
		
		RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), POST_PRODUTO, null, produtoEcommerce);
		mostraThrotting(resposta, listener);
		// Without response headers the new product id is unknown, so it is treated as a failure
		if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()) && !Util.mapNullOrEmpty(resposta.getMapHeaders())) {
			
			String idRetornado = trataRetornoHeaders(resposta.getMapHeaders(), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			if (!Util.stringNullOrEmpty(idRetornado)) {
				produtoEcommerce.setIdProdutoEcommerce(idRetornado);
				relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoRela, produtoEcommerce, estoqueProduto, listener);
				if (configuracaoEcommerce.isGradeNovaEcommerce()) {
					ProdutoMercosEcommerce pEcommerce = JSONUtil.getObject(resposta.getRetorno(), ProdutoMercosEcommerce.class);
					gravarVariacaoProdutoMercos(sessao, configuracaoEcommerce, pEcommerce);
					atualizarEstoqueProdutoVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoRela, listener, resultadoSincronizarProdutos);
				}
				atualizarImagensProdutoNoMercos(sessao, configuracaoEcommerce, produto, produtoRela, conversorImagem, listener, resultadoSincronizarProdutos);
			}
			sincronizaTabelaPreco(sessao, configuracaoEcommerce, produto, produtoRela, resultadoSincronizarProdutos);

		} else {
			String retornoObject = resposta.getRetorno() != null ? resposta.getRetorno().toString() : "";
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), new StringBuilder(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(produto).append(Delivery.IiIIiiiiiiIiiI("")).append(retornoObject).toString());
		}
	}
	
	private void relacionaProdutoEcommerceNoUniplus(Sessao sessao, Produto produto, ProdutoEcommerce produtoRela, ProdutoMercosEcommerce produtoEcommerce, BigDecimal estoqueProduto, ListenerAtualizarProgresso listener) {
		if (listener != null) {
			listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + Delivery.IiIIiiiiiiIiiI(""));
		}
		produtoRela.setCodigoProdutoEcommerce(produtoEcommerce.getIdProdutoEcommerce());
		produtoRela.setDescricaoProdutoEcommerce(produtoEcommerce.getNomeEcommerce());
		produtoRela.setPrecoProdutoEcommerce(produtoEcommerce.getPrecoEcommerce());
		produtoRela.setUltimoEstoqueInformado(estoqueProduto.longValue());
		produtoRela.setStatus(produtoEcommerce.isAtivoEcommerce() ? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE);
	}
	
	@Override
	public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoRela, ProdutoObjetoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {

		atualizarDadosProdutoNoMercos(sessao, configuracaoEcommerce, produto, produtoRela, listener, resultadoSincronizarProdutos);
		
		if (configuracaoEcommerce.isGradeNovaEcommerce()) {
			if (!atualizarEstoqueProdutoVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoRela, listener, resultadoSincronizarProdutos)) {
				atualizarEstoqueProdutoEcommerce(sessao, configuracaoEcommerce, produto, produtoRela, listener, resultadoSincronizarProdutos);
			}
		} else {
			atualizarEstoqueProdutoEcommerce(sessao, configuracaoEcommerce, produto, produtoRela, listener, resultadoSincronizarProdutos);
		}
		atualizarImagensProdutoNoMercos(sessao, configuracaoEcommerce, produto, produtoRela, conversorImagem, listener, resultadoSincronizarProdutos);
		sincronizaTabelaPreco(sessao, configuracaoEcommerce, produto, produtoRela, resultadoSincronizarProdutos);
	}

	private void atualizarDadosProdutoNoMercos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoRela, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultadoSincronizarProdutos) throws UnicoMensagemUsuarioException {
		if (listener != null) {
			listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto);
		}
		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracaoEcommerce);
		ProdutoMercosEcommerce produtoEcommerce = new ProdutoMercosEcommerce();
		
		if ((!Util.bigDecimalNullOrZero(produto.getAlturaShop()))
				 && (!Util.bigDecimalNullOrZero(produto.getLarguraShop()))
				 && (!Util.bigDecimalNullOrZero(produto.getComprimentoShop()))) {
			produtoEcommerce.setAlturaEcommerce(produto.getAlturaShop());
			produtoEcommerce.setLarguraEcommerce(produto.getLarguraShop());
			produtoEcommerce.setComprimentoEcommerce(produto.getComprimentoShop());
			produtoEcommerce.setPesoBrutoEcommerce(produto.getPeso());
		}
		
		produtoEcommerce.setNomeEcommerce(getNomeEcommerce(produto, configuracaoEcommerce.isEnviarNome()));
		produtoEcommerce.setPrecoEcommerce(produtoPreco.getPreco());
		produtoEcommerce.setAtivoEcommerce((!produto.isInativo()) ? true : false);
		produtoEcommerce.setObservacaoEcommerce((!Util.stringNullOrEmpty(produto.getDescricaoShop())) ? produto.getDescricaoShop() : null);
		if (!Util.longNullOuZero(produto.getIdNcm())) {
			Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
			if (ncm != null) {
				produtoEcommerce.setCodigoNcmEcommerce(ncm.getCodigo());
			}
		}
		
		if (configuracaoEcommerce.isEnviarCategoria() && !Util.longNullOuZero(produto.getIdGrupoShop())) {
			produtoEcommerce.setIdCategoriaEcommerce(getIdCategoria(sessao, configuracaoEcommerce, produto, resultadoSincronizarProdutos, listener));
		}
		
		if (configuracaoEcommerce.isCadastraVariacaoEcommerce()) {
			if (configuracaoEcommerce.isGradeNovaEcommerce()) {
				produtoEcommerce.setPrecosEspecificos(true);
				produtoEcommerce.setListaVariacoes(listaGradeMercos(sessao, configuracaoEcommerce, produto, produtoRela, produtoPreco));
			} else {
				HashMap<String, String[]> mapVariacoes = getVariacoesProduto(produto, configuracaoEcommerce);
				if (!Util.mapNullOrEmpty(mapVariacoes)) {
					String[] cores = mapVariacoes.get(Delivery.IiIIiiiiiiIiiI(""));
					String[] tamanhos = mapVariacoes.get(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
					produtoEcommerce.setCoresEcommerce(cores);
					produtoEcommerce.setTamanhosEcommerce(tamanhos);
				}
			}
		}
		HashMap<String, String> par = new HashMap<String, String>();
		par.put(Delivery.IiIIiiiiiiIiiI(""), produtoRela.getCodigoProdutoEcommerce());
		
		RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), PUT_PRODUTO, par, produtoEcommerce);
		mostraThrotting(resposta, listener);
		if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
			if (configuracaoEcommerce.isGradeNovaEcommerce()) {
				ProdutoMercosEcommerce pEcommerce = JSONUtil.getObject(resposta.getRetorno(), ProdutoMercosEcommerce.class);
				gravarVariacaoProdutoMercos(sessao, configuracaoEcommerce, pEcommerce);
			}
			produtoRela.setStatus(produtoEcommerce.isAtivoEcommerce() ? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE);
			produtoRela.setPrecoProdutoEcommerce(produtoPreco.getPreco());
		} else {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder(Delivery.IiIIiiiiiiIiiI("")).append(produto).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(getMensagemRejeicao(resposta)).toString());
		}
	}
}
