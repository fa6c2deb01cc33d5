/*
 * Business rules for similar products, kept in ProdutoSimilarCommonDAO. Most methods hand their
 * call straight to the DAO. getGridControlerProdutosSimilares takes the similar ids from the DAO
 * and narrows the standard product prompt grid to them. A feature-license check tells whether
 * similar products are enabled. The shared instance comes from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.dao.ProdutoSimilarCommonDAO;
import br.telnerio.commons.domain.pojo.ProdutoSimilar;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;

import java.util.List;

/**
 * Classe que possui regras comuns para Produtos Similares
 */
public class ProdutoSimilarCommonRN extends AbstractRegraNegocio<ProdutoSimilar, ProdutoSimilarCommonDAO>{
	
	public ProdutoSimilarCommonRN() {
		super(new ProdutoSimilarCommonDAO());
	}

	public ProdutoSimilarCommonRN(ProdutoSimilarCommonDAO dao) {
		super(dao);
	}

	/**
	 * Returns the product prompt grid for PRODUTO records, limited to the given product's
	 * similars. The flags are passed to the prompt as they are.
	 */
	public GridControler getGridControlerProdutosSimilares(Long idProduto, boolean uniEmb, boolean compras,
			boolean composicao) throws UnicoMensagemUsuarioException {
		
		List<Long> idProdutosSimilares = getListIdsProdutosSimilares(idProduto);
		
		if (idProdutosSimilares.size() > 0) {
			GridControler gridControlerProduto = ProdutoCommonRN.getInstance().getPrompt(TipoRegistroProduto.PRODUTO, uniEmb, compras, composicao, null).getGridControler();
			// A default CONTIDO_EM condition keeps only the rows whose id is in the similar-id
			// array.
			gridControlerProduto.addCodicaoDefault(new Condicao("", Operador.CONTIDO_EM, idProdutosSimilares.toArray(new Long[idProdutosSimilares.size()])));
			return gridControlerProduto;
		} else {
			// An empty list raises a user-message exception, so a caller never gets an unfiltered
			// grid.
			throw new UnicoMensagemUsuarioException(TransactionConfirmRequest.IiIIiiiiiiIiiI(""),VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		}
	}

	public List<Long> getListIdsProdutosSimilares(Long idProduto) {
		return getDao().getListIdsProdutosSimilares(idProduto);
	}
	
	public boolean isProdutoSimilarAtivo() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_SIMILAR);
	}

	/**
	 * Exclui todos os produtos similares de um produto
	 */
	public void excluirPorProduto(Sessao sessao, Long idProduto) {
		getDao().excluirPorProduto(sessao, idProduto);
	}
	
	/**
	 * The instance is obtained from the pool by class, not created per call.
	 */
	public static ProdutoSimilarCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoSimilarCommonRN.class);
	}

	public boolean existeProdutoSimilar() {
		return getDao().existeProdutoSimilar();
	}
	
}
