/*
 * Business rules for TipoRegraFiscal records on the generic AbstractRegraNegocio base. The screens
 * get a two-column grid and a combo whose query comes from the DAO.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.notafiscal.TipoRegraFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.notafiscal.dao.TipoRegraFiscalDAO;

import java.util.ArrayList;
import java.util.List;

public class TipoRegraFiscalRN extends AbstractRegraNegocio<TipoRegraFiscal, TipoRegraFiscalDAO> {

	public TipoRegraFiscalRN() {
		super(new TipoRegraFiscalDAO());
	}

	/**
	 * Lets a caller supply the DAO; the no-argument constructor builds its own.
	 */
	public TipoRegraFiscalRN(TipoRegraFiscalDAO dao) {
		super(dao);
	}

	public static TipoRegraFiscalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoRegraFiscalRN.class);
	}

	@Override
	public GridControler<TipoRegraFiscalRN> getGrid(Sessao sessao) {
		List<ColunaSQL> listagridcoluna = new ArrayList<>();
		String nomeId = ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("");
		listagridcoluna
				.add(new ColunaSQL("", nomeId, 0, false));
		listagridcoluna.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 80, true));

		return new GridControler<>(sessao, this, listagridcoluna);
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The combo runs whatever select the DAO builds, and nothing is added to it here.
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}

}
