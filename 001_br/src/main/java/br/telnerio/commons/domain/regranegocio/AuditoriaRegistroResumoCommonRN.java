/*
 * Business rules for audit summaries, adding one lookup of a summary by table name and record id
 * to the inherited operations.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.AuditoriaRegistroResumoCommonDAO;
import br.telnerio.commons.domain.pojo.AuditoriaRegistroResumo;

public class AuditoriaRegistroResumoCommonRN extends
		AbstractRegraNegocio<AuditoriaRegistroResumo, AuditoriaRegistroResumoCommonDAO> {

	public AuditoriaRegistroResumoCommonRN() {
		super(new AuditoriaRegistroResumoCommonDAO());
	}

	public AuditoriaRegistroResumoCommonRN(AuditoriaRegistroResumoCommonDAO dao) {
		super(dao);
	}

	public static AuditoriaRegistroResumoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AuditoriaRegistroResumoCommonRN.class);
	}

	/**
	 * AuditoriaRegistroCommonRN.gravar calls this; a null result makes that method build a new
	 * summary instead of updating.
	 */
	public AuditoriaRegistroResumo buscarPorTabelaIdRegistro(String tabela, Long idRegistro) {
		return getDao().buscarPorTabelaIdRegistro(tabela, idRegistro);
	}

}
