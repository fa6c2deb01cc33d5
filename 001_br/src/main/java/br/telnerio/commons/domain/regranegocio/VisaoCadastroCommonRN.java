/*
 * Business rule for record views. It returns a profile's current view for a table, found either by
 * the table's alias or by its name, with the DAO answering both queries.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.VisaoCadastroCommonDAO;
import br.telnerio.commons.domain.pojo.VisaoCadastro;

public class VisaoCadastroCommonRN extends AbstractRegraNegocio<VisaoCadastro, VisaoCadastroCommonDAO> {

	public VisaoCadastroCommonRN() {
		super(new VisaoCadastroCommonDAO());
	}

	public VisaoCadastroCommonRN(VisaoCadastroCommonDAO dao) {
		super(dao);
	}

	public static VisaoCadastroCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(VisaoCadastroCommonRN.class);
	}

	public VisaoCadastro getVisaoAtualCadastroPorIdPerfilAliasTabela(Long idPerfil, String aliasTabela) {
		return getDao().getVisaoAtualCadastroPorIdPerfilAliasTabela(idPerfil, aliasTabela);
	}

	/**
	 * The first argument is the profile id, as in the alias variant above.
	 */
	public VisaoCadastro getVisaoAtualCadastroPorIdPerfilTabela(Long id, String tabela) {
		return getDao().getVisaoAtualCadastroPorIdPerfilTabela(id, tabela);
	}
}
