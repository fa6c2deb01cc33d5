/*
 * Reads ReceitaSemContribuicao records. buscarReceita finds one by revenue code together with a
 * PIS/COFINS CST. getSelectCombo lists all records ordered by one column, returning two aliased
 * columns.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

import evlarix.integracao.ifood.jsonv2.order.Phone;

public class ReceitaSemContribuicaoDAO extends AbstractDAO<ReceitaSemContribuicao> {

	public ReceitaSemContribuicao buscarReceita(String codigoReceita, CstPisCofins cstPisCofins) {
		// The CST is matched by its id, so cstPisCofins must not be null, and a code is found only
		// when paired with the given CST.
		return buscarPor(new Condicao("", Operador.IGUAL, codigoReceita),
						new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, cstPisCofins.getId()));
	}

	@Override
	public USelect getSelectCombo() {
		return new USelect(getTabela(), new Ordem(Phone.IiIIiiiiiiIiiI("")), null, new ColunaSQL("", ""), new ColunaSQL(ContatoClienteREST.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI("")));
	}

}
