package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.dao.VisaoGridCommonDAO;
import br.telnerio.commons.domain.pojo.VisaoGrid;

public class VisaoGridCommonRN extends AbstractRegraNegocio<VisaoGrid, VisaoGridCommonDAO> {

	public VisaoGridCommonRN() {
		super(new VisaoGridCommonDAO());
	}

	public VisaoGridCommonRN(VisaoGridCommonDAO dao) {
		super(dao);
	}

	public static VisaoGridCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(VisaoGridCommonRN.class);
	}

	public VisaoGrid buscarVisaoDefault(Long idPerfil, String tabela, String aliasTabela) {
		return getDao().buscarVisaoDefault(idPerfil, tabela, aliasTabela);
	}

	public int getQuantidadeVisaoPorTabelaOUAliasTabelaIdPerfil(Long idPerfil, String tabela, String aliasTabela) {
		return getDao().getQuantidadeVisaoPorTabelaOUAliasTabelaIdPerfil(idPerfil, tabela, aliasTabela);
	}

	public VisaoGrid getVisaoAtualTabelaPorIdPerfilAliasTabela(Long idPerfil, String aliasTabela) {
		return getDao().getVisaoAtualTabelaPorIdPerfilAliasTabela(idPerfil, aliasTabela);
	}

	public VisaoGrid getVisaoAtualTabelaPorIdPerfilTabela(Long idPerfil, String tabela) {
		return getDao().getVisaoAtualTabelaPorIdPerfilTabela(idPerfil, tabela);
	}

	/**
	 * Combo of the grid views the profile saved for the table.
	 */
	public UnicoComboboxControler getCombo(Long idPerfil, String tabela, String aliasTabela) {
		return new UnicoComboboxControler(getDao().getSelectComboVisao(idPerfil, tabela, aliasTabela));
	}
}
