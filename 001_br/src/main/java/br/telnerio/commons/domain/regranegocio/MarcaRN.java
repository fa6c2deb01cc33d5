/*
 * Business rules for brands: combos and a grid over MarcaDAO, with an optional manufacturer
 * filter, plus a check whether any brand exists.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.MarcaDAO;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MarcaRN extends AbstractRegraNegocio<Marca, MarcaDAO> {

	public MarcaRN() {
		super(new MarcaDAO());
	}

	public MarcaRN(MarcaDAO dao) {
		super(dao);
	}

	public static MarcaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MarcaRN.class);
	}

	/**
	 * Returns the DAO's raw USelect, while the overload below wraps its select in an
	 * UnicoComboboxControler.
	 */
	public USelect getSelectCombo() {
		return getDao().getSelectCombo();
	}

	/** Combo das marcas do fabricante (sem fabricante de marcas, as marcas sem fabricante). */
	public UnicoComboboxControler getSelectCombo(Long idFabricante) {
		return new UnicoComboboxControler(getDao().getSelectCombo(idFabricante));
	}

	/** Grade das marcas; com fabricante, so as marcas dele. */
	public GridControler<MarcaRN> getGrid(Sessao sessao, Long idFabricante) {
		List<ColunaSQL> colunas = new ArrayList<>();
		// Only two columns, code and description, with widths 10 and 60, both passing true.
		colunas.add(new ColunaSQL("id", "Código", 10, true));
		colunas.add(new ColunaSQL("descricao", "Descrição", 60, true));
		GridControler<MarcaRN> grid = new GridControler<MarcaRN>(sessao, this, colunas);
		// Util.longNullOuZero treats both null and 0 as no manufacturer. In that case no default
		// condition is added, so the grid lists every brand.
		if (!Util.longNullOuZero(idFabricante)) {
			grid.addCodicaoDefault(new Condicao("idfabricante", Operador.IGUAL, idFabricante));
		}
		return grid;
	}

	/** The manufacturer and brand filters are shown once brands are registered. */
	public boolean isExibirMarcaFabricante() {
		return getDao().possuiRegistros();
	}
}
