/*
 * Reads holidays registered per branch through FeriadoCommonDAO: either the holiday of a branch on
 * one date or the set of all holiday dates for a branch. It also defines a three-column grid for
 * listing them, and instances are normally taken from PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.FeriadoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.Feriado;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import evlarix.agrupador.AgrupamentoContaHelper;

public class FeriadoCommonRN extends AbstractRegraNegocio<Feriado, FeriadoCommonDAO>{

	public FeriadoCommonRN() {
		super(new FeriadoCommonDAO());
	}
	public FeriadoCommonRN(FeriadoCommonDAO dao) {
		super(dao);
	}

	/**
	 * The first column has width 0 and a false flag; the other two use width 50 and true.
	 */
	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> lista = new ArrayList<>();
		lista.add(new ColunaSQL("", AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), 0, false));
		lista.add(new ColunaSQL("", PedidoEvento.IiIIiiiiiiIiiI(""), 50, true));
		lista.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), 50, true));
		return new GridControler<>(sessao, this, lista);
	}

	public Feriado buscarPorIdFilialData(Long idFilial, LocalDate data) {
		return getDao().buscarPorIdFilialData(idFilial, data);
	}

	public Set<LocalDate> buscarPorFilial(Long idFilial) {
		return getDao().buscarPorFilial(idFilial);
	}

	public static FeriadoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FeriadoCommonRN.class);
	}
}
