/*
 * Provides the business rules for Informativo records by handing a new InformativoDAO to the
 * generic AbstractRegraNegocio base, and builds their list grid. Callers get the shared instance
 * through getInstance, which asks PoolRegraNegocio for this class. getGrid then takes the session,
 * builds seven columns, binds them to this rule object in a GridControler and sets a default order
 * on it.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.Informativo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.InformativoDAO;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.food99.json.SponsorshipValue;

import evdemex.pojo.nfce.DanfeNfcePagamento;

public class InformativoRN extends AbstractRegraNegocio<Informativo, InformativoDAO> {

	public InformativoRN() {
		// Each rule object creates its own DAO and passes it to the base class, so the DAO used by
		// the grid is the one made here.
		super(new InformativoDAO());
	}

	public static InformativoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(InformativoRN.class);
	}

	@Override
	public GridControler getGrid(final Sessao sessao) {
		final InformativoRN rn = this;
		final List<ColunaSQL> colunas = new ArrayList<>();
		// The first column differs from the rest: it has an empty first argument, a zero integer
		// and a false flag, while the other six pass true.
		colunas.add(new ColunaSQL("", DanfeNfcePagamento.decodificar(""), 0, false));
		colunas.add(new ColunaSQL(SponsorshipValue.decodificar(""), DanfeNfcePagamento.decodificar(""), 100, true));
		colunas.add(new ColunaSQL(SponsorshipValue.decodificar(""), DanfeNfcePagamento.decodificar(""), 50, true));
		colunas.add(new ColunaSQL(SponsorshipValue.decodificar(""), DanfeNfcePagamento.decodificar(""), 50, true));
		colunas.add(new ColunaSQL(SponsorshipValue.decodificar(""), DanfeNfcePagamento.decodificar(""), 50, true));
		colunas.add(new ColunaSQL(SponsorshipValue.decodificar(""), DanfeNfcePagamento.decodificar(""), 350, true));
		colunas.add(new ColunaSQL(SponsorshipValue.decodificar(""), DanfeNfcePagamento.decodificar(""), SponsorshipValue.decodificar(""), 350, true, DanfeNfcePagamento.decodificar("")));
		final GridControler grid = new GridControler(sessao, rn, colunas);
		// The default order is set on the grid after it is built, because the GridControler
		// constructor takes only the session, rule object and columns.
		grid.setOrdemDefault(new Ordem(SponsorshipValue.decodificar(""), true));
		return grid;
	}
}
