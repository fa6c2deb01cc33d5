/*
 * Business rules for manual lot entries, backed by LoteManualItemDAO and fetched lazily from
 * PoolRegraNegocio. LoteContabilizadoRN.contabiliza uses it to load each lot's entries before
 * checking balances.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.domain.pojo.contabil.LoteManualItem;
import br.telnerio.commons.domain.regranegocio.LoteManualItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.contabilidade.dao.LoteManualItemDAO;

import java.util.List;

public class LoteManualItemRN extends LoteManualItemCommonRN {

	private static LoteManualItemRN instance;

	public LoteManualItemRN() {
		super(new LoteManualItemDAO());
	}

	public static LoteManualItemRN getInstance() {
		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(LoteManualItemRN.class);
		}
		return instance;
	}

	/**
	 * The returned list is iterated and sized directly by the posting code, which therefore
	 * expects a non-null result.
	 */
	public List<LoteManualItem> buscaPorIdLote(final Long idLote) {
		return getDao().buscaPorIdLote(idLote);
	}

	@Override
	public LoteManualItemDAO getDao() {
		return (LoteManualItemDAO) super.getDao();
	}

}
