package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ContaCorrenteCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import java.util.List;

public class ContaCorrenteCommonRN extends AbstractRegraNegocio<ContaCorrente, ContaCorrenteCommonDAO> {

	public ContaCorrenteCommonRN() {
		super(new ContaCorrenteCommonDAO());
	}

	public ContaCorrenteCommonRN(ContaCorrenteCommonDAO dao) {
		super(dao);
	}

	public static ContaCorrenteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContaCorrenteCommonRN.class);
	}

	public List<ContaCorrente> getListComboBox(Sessao sessao, List<Condicao> condicoes) {
		return getDao().getListComboBox(sessao, condicoes);
	}
}
