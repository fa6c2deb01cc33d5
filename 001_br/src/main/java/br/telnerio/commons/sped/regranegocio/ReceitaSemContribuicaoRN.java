package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.ReceitaSemContribuicaoDAO;

public class ReceitaSemContribuicaoRN extends AbstractRegraNegocio<ReceitaSemContribuicao, ReceitaSemContribuicaoDAO> {

	public ReceitaSemContribuicaoRN() {
		super(new ReceitaSemContribuicaoDAO());
	}

	@Override
	protected ReceitaSemContribuicaoDAO getDao() {
		return (ReceitaSemContribuicaoDAO) super.getDao();
	}

	public ReceitaSemContribuicao buscarReceita(String codigoReceita, CstPisCofins cstPisCofins) {
		return getDao().buscarReceita(codigoReceita, cstPisCofins);
	}

	public static ReceitaSemContribuicaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ReceitaSemContribuicaoRN.class);
	}
}
