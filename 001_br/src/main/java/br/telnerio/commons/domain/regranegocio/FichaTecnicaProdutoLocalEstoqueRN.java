/*
 * Business rules for the stock places linked to an item of a production sheet. Reads load the rows
 * by item id and then fill in their stock place data. Saving passes the sheet's list and the
 * stored list to the inherited gravarLista, with a setter for the item id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.dao.FichaTecnicaProdutoLocalEstoqueDAO;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProdutoLocalEstoque;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.List;

public class FichaTecnicaProdutoLocalEstoqueRN extends AbstractFilialLocalEstoqueRN<FichaTecnicaProdutoLocalEstoque, FichaTecnicaProdutoLocalEstoqueDAO> {

	public FichaTecnicaProdutoLocalEstoqueRN() {
		super(new FichaTecnicaProdutoLocalEstoqueDAO());
	}

	public FichaTecnicaProdutoLocalEstoqueRN(FichaTecnicaProdutoLocalEstoqueDAO dao) {
		super(dao);
	}

	public static FichaTecnicaProdutoLocalEstoqueRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FichaTecnicaProdutoLocalEstoqueRN.class);
	}

	public void excluirPorIdItemFichaTecnica(Sessao sessao, Long idItemFichaTecnica) {
		getDao().excluirPorIdItemFichaTecnica(sessao, idItemFichaTecnica);
	}

	public List<FichaTecnicaProdutoLocalEstoque> buscarListaPorIdItemFichaTecnica(Long idItemFichaTecnica) {
		// Rows come from the DAO without their stock place data, which carregaDadosLocalEstoque
		// fills in before the list is returned.
		List<FichaTecnicaProdutoLocalEstoque> lista = getDao().buscaListaPorIdItemFichaTecnica(idItemFichaTecnica);
		carregaDadosLocalEstoque(lista);
		return lista;
	}

	/**
	 * Saves the stock places of the sheet item.
	 */
	public void gravaLista(Sessao sessao, FichaTecnicaProduto ficha) throws UnicoMensagemUsuarioException {
		// The stored list is read first so gravarLista gets both lists. The lambda gives it a way
		// to set this item's id on a place.
		gravarLista(sessao, ficha.getListaFilialLocalEstoque(), buscarListaPorIdItemFichaTecnica(ficha.getId()),
				local -> local.setIdItemFichaTecnica(ficha.getId()));
	}

	/**
	 * Saves the stock places of a sheet item of a production operation (order), as for the product sheet.
	 */
	public void gravarListaFichaOrdem(Sessao sessao, FichaTecnicaProduto item) throws UnicoMensagemUsuarioException {
		// Takes the same path as gravaLista; order items get no separate handling.
		gravaLista(sessao, item);
	}
}
