/*
 * Business rules for NcmClassificacaoTributaria records. A DAO built in the constructor serves the
 * lookup by NCM id, passed through without filtering.
 */
package br.telnerio.commons.modulo.fiscal.regranegocio;

import br.telnerio.commons.domain.pojo.fiscal.NcmClassificacaoTributaria;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.fiscal.dao.NcmClassificacaoTributariaDAO;
import java.util.List;

public class NcmClassificacaoTributariaRN extends AbstractRegraNegocio<NcmClassificacaoTributaria, NcmClassificacaoTributariaDAO> {

	public NcmClassificacaoTributariaRN() {
		super(new NcmClassificacaoTributariaDAO());
	}

	/**
	 * Returns the superclass's DAO cast to the type the constructor created.
	 */
	@Override
	protected NcmClassificacaoTributariaDAO getDao() {
		return (NcmClassificacaoTributariaDAO) super.getDao();
	}

	public List<NcmClassificacaoTributaria> buscarPorIdNcm(Long id) {
		return getDao().buscarPorIdNcm(id);
	}

	/**
	 * Instance shared through PoolRegraNegocio, fetched by class.
	 */
	public static NcmClassificacaoTributariaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NcmClassificacaoTributariaRN.class);
	}
}
