/*
 * Business-rule class for SerieConhecimentoTransporte that extends AbstractRegraNegocio directly,
 * typed on that entity and SerieConhecimentoTransporteCommonDAO. It passes a new DAO of that type
 * to super, narrows getDao to it, and takes instances from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.domain.dao.SerieConhecimentoTransporteCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.SerieConhecimentoTransporte;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class SerieConhecimentoTransporteRN extends AbstractRegraNegocio<SerieConhecimentoTransporte, SerieConhecimentoTransporteCommonDAO> {

	public SerieConhecimentoTransporteRN() {
		super(new SerieConhecimentoTransporteCommonDAO());
	}

	@Override
	protected SerieConhecimentoTransporteCommonDAO getDao() {
		// The cast matches the DAO type given to super in the constructor.
		return (SerieConhecimentoTransporteCommonDAO) super.getDao();
	}

	public static SerieConhecimentoTransporteRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SerieConhecimentoTransporteRN.class);
	}
}
