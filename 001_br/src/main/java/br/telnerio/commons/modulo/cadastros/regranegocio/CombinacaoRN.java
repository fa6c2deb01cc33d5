/*
 * Business rules for Combinacao, built directly on AbstractRegraNegocio with a CombinacaoDAO.
 * Apart from the wiring, the class only forwards the self-checkout group lookup to that DAO.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.pojo.Combinacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.CombinacaoDAO;
import java.util.List;

public class CombinacaoRN extends AbstractRegraNegocio<Combinacao, CombinacaoDAO> {

	public CombinacaoRN() {
		super(new CombinacaoDAO());
	}

	@Override
	protected CombinacaoDAO getDao() {
		return (CombinacaoDAO) super.getDao();
	}

	/**
	 * Adds no checks, so null ids and empty results come back exactly as CombinacaoDAO gives them.
	 */
	public List<Combinacao> buscarPorIdGrupoSelfCheckout(Long idGrupo) {
		return getDao().buscarPorIdGrupoSelfCheckout(idGrupo);
	}

	public static CombinacaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CombinacaoRN.class);
	}
}
