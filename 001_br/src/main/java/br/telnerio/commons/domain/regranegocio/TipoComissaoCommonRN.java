/*
 * Business rule for commission types. Its DAO, TipoComissaoDAO, comes from the commission module
 * package, either new or injected, and callers share one instance through PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissao;
import br.telnerio.commons.modulo.comissao.dao.TipoComissaoDAO;

public class TipoComissaoCommonRN extends AbstractRegraNegocio<TipoComissao, TipoComissaoDAO> {

	public TipoComissaoCommonRN() {
		super(new TipoComissaoDAO());
	}

	public TipoComissaoCommonRN(TipoComissaoDAO dao) {
		super(dao);
	}

	public static TipoComissaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoCommonRN.class);
	}
}
