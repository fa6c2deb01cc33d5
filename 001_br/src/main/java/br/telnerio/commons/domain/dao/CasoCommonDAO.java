/*
 * Answers a yes-or-no question by building a joined select on the case table and testing whether
 * any row exists. The open-status filter is combined by AND with a parenthesised OR group. That
 * group matches the session user's id and, when present, the user's sector id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.crm.Caso;
import br.telnerio.commons.domain.pojo.crm.StatusCaso;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;

public class CasoCommonDAO extends AbstractDAO<Caso> {

	/**
	 * verifica se o usuario da sessao possui casos abertos, proprios ou do seu setor
	 */
	public boolean usuarioPossuiCasos(Sessao sessao) {
		// Selects one column only, since the rows are never read, just tested for existence.
		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(""));
		// These references join the related tables that the user and sector conditions below refer
		// to.
		select.add(new Referencia(Chave.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), new String[] { Chave.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(Endereco.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Endereco.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Endereco.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCaso.ABERTO.getId().intValue()));
		// The AND must precede the opening parenthesis so that the open-status filter applies to
		// every branch of the OR group.
		select.add(new Condicao(OperadorLogico.E));

		// Without these parentheses, AND would bind tighter than OR, and cases of any status would
		// match through the later OR branches.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Chave.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getUsuario().getId()));

		// The sector branch is added only when the user has a sector id; otherwise the group keeps
		// just the user-id branches.
		if (sessao.getUsuario().getIdSetor() != null) {
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getUsuario().getIdSetor()));
		}

		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Chave.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getUsuario().getId()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		Sql sql = new Sql(select);
		sql.executaQuery();

		// A single row is enough to return true. For example, one open case owned by the user's
		// sector gives true even if the user owns none.
		boolean possuiCasos = sql.next();

		// The statement is closed before returning the result.
		sql.close();

		return possuiCasos;
	}

}
