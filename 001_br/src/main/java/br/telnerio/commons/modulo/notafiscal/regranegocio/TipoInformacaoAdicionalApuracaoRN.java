/*
 * Thin layer over TipoInformacaoAdicionalApuracaoCommonRN. It builds the superclass on a new
 * TipoInformacaoAdicionalApuracaoCommonDAO and narrows getDao to that type, without adding rules
 * of its own.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.dao.TipoInformacaoAdicionalApuracaoCommonDAO;
import br.telnerio.commons.domain.pojo.TipoInformacaoAdicionalApuracao;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoInformacaoAdicionalApuracaoCommonRN;

public class TipoInformacaoAdicionalApuracaoRN extends TipoInformacaoAdicionalApuracaoCommonRN {

	public TipoInformacaoAdicionalApuracaoRN() {
		super(new TipoInformacaoAdicionalApuracaoCommonDAO());
	}

	@Override
	protected TipoInformacaoAdicionalApuracaoCommonDAO getDao() {
		return (TipoInformacaoAdicionalApuracaoCommonDAO) super.getDao();
	}

	/**
	 * Instances come from PoolRegraNegocio keyed by this class, not from a direct constructor
	 * call.
	 */
	public static TipoInformacaoAdicionalApuracaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoInformacaoAdicionalApuracaoRN.class);
	}
}
