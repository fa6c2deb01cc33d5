/*
 * Business rules for AjusteApuracaoIcms records, built over an AjusteApuracaoIcmsDAO that the
 * constructor creates. It also defines the columns of the grid that lists these records. Callers
 * get the shared instance from PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoIcms;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.AjusteApuracaoIcmsDAO;

import java.util.ArrayList;
import java.util.List;

public class AjusteApuracaoIcmsRN extends AbstractRegraNegocio<AjusteApuracaoIcms, AjusteApuracaoIcmsDAO> {

	public AjusteApuracaoIcmsRN() {
		super(new AjusteApuracaoIcmsDAO());
	}

	/**
	 * Looks up the pooled rule by class and casts it; the cast throws if the pool holds something
	 * else under this key.
	 */
	public static AjusteApuracaoIcmsRN getInstance() {
		return (AjusteApuracaoIcmsRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(AjusteApuracaoIcmsRN.class);
	}

	@Override
	public GridControler getGrid(Sessao pSessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		// The first column is given 0 and false, while the other two get 50 and 110 with true.
		colunas.add(new ColunaSQL("", TcCompNfse1.IiIIiiiiiiIiiI(""),
				0, false));
		colunas.add(new ColunaSQL("", Totals.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""),
				Totals.IiIIiiiiiiIiiI(""), 110, true));
		// The grid is returned as a raw GridControler, unlike the typed return in the sibling rule
		// classes.
		return new GridControler<>(pSessao, this, colunas);
	}

}
