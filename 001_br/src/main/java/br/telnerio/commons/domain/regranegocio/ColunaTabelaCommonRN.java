/*
 * Business rules for the columns of a table view. Lookups pass straight through to
 * ColunaTabelaCommonDAO, and saving replaces a view's whole column set.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ColunaTabelaCommonDAO;
import br.telnerio.commons.domain.pojo.ColunaTabela;

import java.util.List;

public class ColunaTabelaCommonRN extends AbstractRegraNegocio<ColunaTabela, ColunaTabelaCommonDAO> {

	public ColunaTabelaCommonRN() {
		super(new ColunaTabelaCommonDAO());
	}

	public ColunaTabelaCommonRN(ColunaTabelaCommonDAO dao) {
		super(dao);
	}

	/**
	 * Returns the instance that PoolRegraNegocio supplies for this class, not a newly built one.
	 */
	public static ColunaTabelaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ColunaTabelaCommonRN.class);
	}

	public List<ColunaTabela> buscarListaPorIdVisaoTabela(Long idVisaoTabela) {
		return getDao().buscarListaPorIdVisaoTabela(idVisaoTabela);
	}

	/**
	 * Deletes every stored column of idVisaoTabela first, then gives each new column that id and
	 * inserts it, so a null list leaves the view with no columns.
	 */
	public void gravarColunas(Sessao sessao, Long idVisaoTabela, List<ColunaTabela> listaColuna)
			throws UnicoMensagemUsuarioException {
		getDao().excluirPorIdVisaoTabela(sessao, idVisaoTabela);
		if (listaColuna != null) {
			for (ColunaTabela coluna : listaColuna) {
				coluna.setIdVisaoTabela(idVisaoTabela);
				this.incluir(coluna, sessao);
			}
		}
	}
}
