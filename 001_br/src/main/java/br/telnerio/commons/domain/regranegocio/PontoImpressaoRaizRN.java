/*
 * Business rule for print points with nothing of its own: it binds the print point type to its DAO
 * and hands out the pooled instance through getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.modulo.evlarix.dao.PontoImpressaoRaizDAO;

public class PontoImpressaoRaizRN extends AbstractRegraNegocio<PontoImpressao, PontoImpressaoRaizDAO> {

	public PontoImpressaoRaizRN() {
		super(new PontoImpressaoRaizDAO());
	}

	public PontoImpressaoRaizRN(PontoImpressaoRaizDAO dao) {
		super(dao);
	}

	public static PontoImpressaoRaizRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PontoImpressaoRaizRN.class);
	}
}
