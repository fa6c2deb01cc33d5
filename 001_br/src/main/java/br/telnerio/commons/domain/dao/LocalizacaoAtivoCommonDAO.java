/*
 * Builds the asset-location combo query for the session's branch. It selects two columns, adds a
 * reference entry and keeps rows whose column equals the session's branch id, and the caller runs
 * the query.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ativoimobilizado.LocalizacaoAtivo;

import evlarix.integracao.anotaai.json.Item;

public class LocalizacaoAtivoCommonDAO extends AbstractDAO<LocalizacaoAtivo> {
	public USelect getUSelectCombo(Sessao sessao) {
		USelect select = new USelect(this.getTabela());

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Item.IiIIiiiiiiIiiI("")));

		// Reads the branch from the session, so the session must not be null.
		select.add(new Condicao(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));

		return select;
	}
}
