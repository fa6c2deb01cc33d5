/*
 * Business rules for grouped monthly average cost data, built on CustoMedioMensalAgrupadoCommonRN
 * with its own DAO. excluirDados passes the session, branch, stock type, fiscal month and year
 * straight to the DAO's delete, and getInstance returns the pooled instance.
 */
package br.telnerio.commons.modulo.custo.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.domain.regranegocio.CustoMedioMensalAgrupadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.custo.dao.CustoMedioMensalAgrupadoDAO;

public class CustoMedioMensalAgrupadoRN extends CustoMedioMensalAgrupadoCommonRN {

	public CustoMedioMensalAgrupadoRN() { super(new CustoMedioMensalAgrupadoDAO()); }

	public void excluirDados(Sessao sessao, Long idFilial, TipoEstoque tipoEstoque, MesFiscal mesFiscal, String ano){
		getDao().excluirDados(sessao, idFilial, tipoEstoque, mesFiscal, ano);
	}

	public static CustoMedioMensalAgrupadoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CustoMedioMensalAgrupadoRN.class);
	}

	/**
	 * The cast holds because the constructor always gives the parent a
	 * CustoMedioMensalAgrupadoDAO.
	 */
	@Override
	public CustoMedioMensalAgrupadoDAO getDao(){
		return (CustoMedioMensalAgrupadoDAO)super.getDao();
	}
}
