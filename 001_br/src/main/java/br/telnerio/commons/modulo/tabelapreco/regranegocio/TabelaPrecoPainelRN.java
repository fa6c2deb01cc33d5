/*
 * Hierarchy rules for TabelaPrecoPainel: HierarquiaRN does the generic work, while the two child
 * queries are forwarded unchanged to TabelaPrecoPainelDAO.
 */
package br.telnerio.commons.modulo.tabelapreco.regranegocio;

import br.telnerio.commons.domain.pojo.TabelaPrecoPainel;
import br.telnerio.commons.domain.regranegocio.HierarquiaRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.tabelapreco.dao.TabelaPrecoPainelDAO;
import java.util.List;

public class TabelaPrecoPainelRN extends HierarquiaRN<TabelaPrecoPainel, TabelaPrecoPainelDAO> {

	public TabelaPrecoPainelRN() {
		super(new TabelaPrecoPainelDAO());
	}

	@Override
	protected TabelaPrecoPainelDAO getDao() {
		return (TabelaPrecoPainelDAO) super.getDao();
	}

	/**
	 * The child check is keyed by codigo while buscarHierarquiasFilhas takes the numeric id, so
	 * callers need the matching key for each.
	 */
	public boolean isHierarquiaPossuiFilhos(String codigo) {
		return getDao().isHierarquiaPossuiFilhos(codigo);
	}

	public List<TabelaPrecoPainel> buscarHierarquiasFilhas(Long id) {
		return getDao().buscarHierarquiasFilhas(id);
	}

	public static TabelaPrecoPainelRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TabelaPrecoPainelRN.class);
	}
}
