/*
 * Business-rule object for PDV exchange items: TrocaPdvItemCommonRN behaviour over a
 * TrocaPdvItemCommonDAO created per instance, with getDao narrowed and a PoolRegraNegocio
 * accessor.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.dao.TrocaPdvItemCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.TrocaPdvItem;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TrocaPdvItemCommonRN;

public class TrocaPdvItemRN extends TrocaPdvItemCommonRN {

	public TrocaPdvItemRN() {
		super(new TrocaPdvItemCommonDAO());
	}

	@Override
	protected TrocaPdvItemCommonDAO getDao() {
		return (TrocaPdvItemCommonDAO) super.getDao();
	}

	public static TrocaPdvItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TrocaPdvItemRN.class);
	}
}
