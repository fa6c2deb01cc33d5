/*
 * Provides data access for BandeiraConciflex rows. One method builds the select that feeds a
 * selection list, and the other fetches a single row by code through the inherited buscarPor.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.financeiro.BandeiraConciflex;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

public class BandeiraConciflexDAO extends AbstractDAO<BandeiraConciflex> {

	/**
	 * Selects three columns from the DAO's table: first one with an empty name, then "codigo",
	 * then the name returned by RegistroD4PafEcf.IiIIiiiiiiIiiI. Rows are ordered by the name
	 * returned by FechamentoCancelamento.IiIIiiiiiiIiiI.
	 */
	public USelect getUSelectCombo() {
		USelect usel = new USelect(getTabela());
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL("codigo"));
		usel.add(new ColunaSQL(RegistroD4PafEcf.IiIIiiiiiiIiiI("")));
		usel.add(new Ordem(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
		return usel;
	}

	public BandeiraConciflex buscarBandeiraPorCodigo(Integer codigo) {
		// codigo.intValue() throws NullPointerException when codigo is null, before any query is
		// built.
		return this.buscarPor(new Condicao("codigo", Operador.IGUAL, codigo.intValue()));
	}
}
