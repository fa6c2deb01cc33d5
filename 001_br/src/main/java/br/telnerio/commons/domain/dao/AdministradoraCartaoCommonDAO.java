/*
 * Queries card administrators (AdministradoraCartao). Lookups by name or rede return one entity.
 * getSelectCombo and getSelectComboCarteiraDigital return unexecuted USelect objects that callers
 * can extend. getComboWeb starts from getSelectCombo with no exceptions, adds optional filters,
 * runs the query and maps each row to a partly filled object. buscarPorNome runs its own select
 * only to find an id, then loads the full entity with a second query through buscarPorId.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdministradoraCartaoCommonDAO extends AbstractDAO<AdministradoraCartao> {

	/**
	 * Matching ignores case because the compared column is wrapped in UPPER and the argument is
	 * upper-cased, so "abc" and "ABC" select the same row. A null nome throws NullPointerException
	 * at toUpperCase. Only the first row is used. With no match, null is returned.
	 */
	public AdministradoraCartao buscarPorNome(String nome) {
		AdministradoraCartao retorno = null;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		// new Object[5 >> 3] is a zero-length array, because 5 >> 3 is 0.
		select.add(new ColunaSQL(Funcao.UPPER, Totals.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""), new Object[5 >> 3]));
		select.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, nome.toUpperCase()));
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			// A second query loads the full entity by the id read from the first.
			retorno = buscarPorId(sql.getLong(""));
		}
		sql.close();
		return retorno;
	}

	public AdministradoraCartao buscarPorRede(String rede) {
		return buscarPor(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, rede));
	}

	/**
	 * The select is returned unexecuted, so callers such as getComboWeb can append more conditions
	 * before running it.
	 */
	public USelect getSelectCombo(TipoCartaoManual... tiposExcecoes) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Totals.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TomadorIPM.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));
		// The parenthesized group keeps rows where one column equals 0 (3 & 4 evaluates to 0) OR
		// the other column is null.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, (3 & 4)));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Exceptions are applied only when at least one TipoCartaoManual is passed. A null or
		// empty varargs leaves the select as built so far.
		if (!Util.arrayNullOrEmpty(tiposExcecoes)) {
			select.add(new Referencia(TomadorIPM.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(OperadorLogico.E));
			// The whole varargs array goes in as one list for the CONTIDO_EM comparison, joined to
			// the earlier group by E.
			select.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Arrays.asList(tiposExcecoes)));
		}
		select.add(new Ordem(TomadorIPM.IiIIiiiiiiIiiI("")));
		return select;
	}

	/**
	 * Uses the same OR-group pattern as getSelectCombo, but compares with EnumSimNao.NAO's id. It
	 * then adds, with E, a condition that another column equals EnumSimNao.SIM's id.
	 */
	public USelect getSelectComboCarteiraDigital() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Totals.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TomadorIPM.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao("", Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Ordem(Totals.IiIIiiiiiiIiiI("")));
		return select;
	}

	public List<AdministradoraCartao> getComboWeb(String query, boolean isCarteiraDigital) {
		List<AdministradoraCartao> retorno = new ArrayList<>();
		// new TipoCartaoManual[3 ^ 3] is a zero-length array, so getSelectCombo skips its
		// exception block.
		USelect select = getSelectCombo(new TipoCartaoManual[3 ^ 3]);
		// For digital wallets, a Referencia and a condition requiring EnumSimNao.SIM's id are
		// added after the combo conditions.
		if (isCarteiraDigital) {
			select.add(new Referencia(""));
			select.add(new Condicao("", Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		}
		// A null or empty query adds no text filter. Otherwise a CONTEM condition narrows the
		// results by the query text.
		if (!Util.stringNullOrEmpty(query)) {
			select.add(new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.CONTEM, query));
		}

		Sql sql = new Sql(select);
		sql.executaQuery();
		// Only id, nome and rede are set on each mapped object. Other fields keep their defaults.
		while (sql.next()) {
			AdministradoraCartao cartao = new AdministradoraCartao();
			cartao.setId(sql.getLong(""));
			cartao.setNome(sql.getString(Totals.IiIIiiiiiiIiiI("")));
			cartao.setRede(sql.getString(TomadorIPM.IiIIiiiiiiIiiI("")));
			retorno.add(cartao);
		}

		sql.close();
		return retorno;
	}
}
