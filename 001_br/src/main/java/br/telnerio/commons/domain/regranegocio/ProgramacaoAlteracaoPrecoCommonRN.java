package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ProgramacaoAlteracaoPrecoCommonDAO;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPreco;

public class ProgramacaoAlteracaoPrecoCommonRN extends AbstractRegraNegocio<ProgramacaoAlteracaoPreco, ProgramacaoAlteracaoPrecoCommonDAO> {

	public ProgramacaoAlteracaoPrecoCommonRN() {
		super(new ProgramacaoAlteracaoPrecoCommonDAO());
	}

	public ProgramacaoAlteracaoPrecoCommonRN(ProgramacaoAlteracaoPrecoCommonDAO dao) {
		super(dao);
	}

	public static ProgramacaoAlteracaoPrecoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProgramacaoAlteracaoPrecoCommonRN.class);
	}
}
