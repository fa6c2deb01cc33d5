/*
 * Business rule for Serie records. It keeps a SerieCommonDAO, either a new one or the one given,
 * and callers obtain a shared instance through getInstance from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.SerieCommonDAO;
import br.telnerio.commons.domain.pojo.Serie;

public class SerieCommonRN extends AbstractRegraNegocio<Serie, SerieCommonDAO> {

	public SerieCommonRN() {
		super(new SerieCommonDAO());
	}

	public SerieCommonRN(SerieCommonDAO dao) {
		super(dao);
	}

	public static SerieCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SerieCommonRN.class);
	}
}
