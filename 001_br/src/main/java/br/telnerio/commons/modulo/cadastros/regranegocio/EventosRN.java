package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.EventosCommonRN;
import br.telnerio.commons.modulo.cadastros.dao.EventosDAO;

public class EventosRN extends EventosCommonRN {

	private static EventosRN instance;

	/**
	 * The constructor is private, so this is the only way to get the object. It is created on the
	 * first call and reused afterwards.
	 */
	public static EventosRN getInstance() {
		if (instance == null) {
			instance = new EventosRN();
		}
		return instance;
	}

	private EventosRN() {
		super(new EventosDAO());
	}

	@SuppressWarnings("rawtypes")
	public AbstractEnum<Integer> getStatus(
			Class<? extends AbstractEnum<Integer>> enumClass, int id) {
		// The lookup is left entirely to EnumUtils.getPorId, so what an unknown id yields is
		// decided there.
		return EnumUtils.getPorId(enumClass, id);
	}

	@Override
	public EventosDAO getDao() {
		return (EventosDAO) super.getDao();
	}
}
