/*
 * Builds the listing grid for promotional coupons on top of generic AbstractRegraNegocio
 * behaviour. getGrid sets six columns, optionally adds three default filters that keep only
 * coupons in force today, and always adds a sort by code before returning the GridControler.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.pafecf.CupomPromocional;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.CupomPromocionalDAO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class CupomPromocionalRN extends AbstractRegraNegocio<CupomPromocional, CupomPromocionalDAO> {

	public CupomPromocionalRN() {
		super(new CupomPromocionalDAO());
	}

	@Override
	protected CupomPromocionalDAO getDao() {
		return (CupomPromocionalDAO) super.getDao();
	}

	public static CupomPromocionalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CupomPromocionalRN.class);
	}

	/** Coupons of the register; with apenasVigentes only the active ones whose period covers today. */
	public GridControler getGrid(Sessao sessao, boolean apenasVigentes) {
		List<ColunaSQL> colunas = new ArrayList<>();
		// The id column has width 0 and flag false, while the five visible fields have widths 60
		// to 300 and flag true.
		colunas.add(new ColunaSQL("id", "Id", 0, false));
		colunas.add(new ColunaSQL("codigo", "Código", 60, true));
		colunas.add(new ColunaSQL("descricao", "Descrição", 300, true));
		colunas.add(new ColunaSQL("datainicial", "Data inicial", 90, true));
		colunas.add(new ColunaSQL("datafinal", "Data final", 90, true));
		colunas.add(new ColunaSQL("valor", "Valor", 90, true));
		GridControler controle = new GridControler(sessao, this, colunas);
		if (apenasVigentes) {
			// Today is read once so both date bounds compare against the same day.
			LocalDate hoje = DataHoraFactory.getData();
			// Both bounds are inclusive: a coupon running from day 1 to day 10 shows on day 1, day
			// 10 and any day between, and not on day 11, provided inativo is 0.
			controle.addCodicaoDefault(new Condicao("datainicial", Operador.MENOR_IGUAL_QUE, hoje));
			controle.addCodicaoDefault(new Condicao("datafinal", Operador.MAIOR_IGUAL_QUE, hoje));
			controle.addCodicaoDefault(new Condicao("inativo", Operador.IGUAL, 0));
		}
		// Ordering by codigo is added whether or not the filters are.
		controle.addOrdemDefault(new Ordem("codigo"));
		return controle;
	}
}
