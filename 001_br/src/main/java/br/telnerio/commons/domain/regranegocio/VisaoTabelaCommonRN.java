/*
 * Business rule for the older table views. It asks the DAO to clear invalid views within the given
 * session, and it reports as its default name the same value the grid views use,
 * VisaoGridCommonRN.NOME_DEFAULT.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.VisaoTabelaCommonDAO;
import br.telnerio.commons.domain.pojo.VisaoTabela;
import br.telnerio.commons.core.sistema.Sessao;

public class VisaoTabelaCommonRN extends AbstractRegraNegocio<VisaoTabela, VisaoTabelaCommonDAO> {

	public VisaoTabelaCommonRN() {
		super(new VisaoTabelaCommonDAO());
	}

	public VisaoTabelaCommonRN(VisaoTabelaCommonDAO dao) {
		super(dao);
	}

	public static VisaoTabelaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(VisaoTabelaCommonRN.class);
	}

	public void limparVisoesInvalidas(Sessao sessao) {
		getDao().limparVisoesInvalidas(sessao);
	}

	public String getNomeDefault() {
		return VisaoGridCommonRN.NOME_DEFAULT;
	}
}
