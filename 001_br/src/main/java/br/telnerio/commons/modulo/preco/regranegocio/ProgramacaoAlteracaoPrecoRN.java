package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.domain.regranegocio.ProgramacaoAlteracaoPrecoCommonRN;
import br.telnerio.commons.domain.dao.ProgramacaoAlteracaoPrecoCommonDAO;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ProgramacaoAlteracaoPrecoRN extends ProgramacaoAlteracaoPrecoCommonRN {

	public ProgramacaoAlteracaoPrecoRN() {
		super(new ProgramacaoAlteracaoPrecoCommonDAO());
	}

	@Override
	protected ProgramacaoAlteracaoPrecoCommonDAO getDao() {
		return (ProgramacaoAlteracaoPrecoCommonDAO) super.getDao();
	}

	public static ProgramacaoAlteracaoPrecoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProgramacaoAlteracaoPrecoRN.class);
	}
}
