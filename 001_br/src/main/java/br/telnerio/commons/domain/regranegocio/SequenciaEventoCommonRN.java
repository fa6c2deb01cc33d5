/*
 * Business-rule class for SequenciaEvento that adds nothing to the inherited AbstractRegraNegocio
 * behaviour; the constructor fixes its DAO and the shared instance comes from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.SequenciaEventoCommonDAO;
import br.telnerio.commons.domain.pojo.SequenciaEvento;

public class SequenciaEventoCommonRN extends AbstractRegraNegocio<SequenciaEvento, SequenciaEventoCommonDAO> {

	public SequenciaEventoCommonRN() {
		super(new SequenciaEventoCommonDAO());
	}
	public SequenciaEventoCommonRN(SequenciaEventoCommonDAO dao) {
		super(dao);
	}
	

	public static SequenciaEventoCommonRN getInstance(){
		return (SequenciaEventoCommonRN)PoolRegraNegocio.getInstance().getRegraNegocio(SequenciaEventoCommonRN.class);
	}

	
}
