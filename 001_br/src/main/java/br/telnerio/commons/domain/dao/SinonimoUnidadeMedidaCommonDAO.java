/*
 * Data access for unit-of-measure synonyms. It overrides the inherited code lookup to make it
 * case-insensitive, and it lists and deletes rows by unit-of-measure id through single equality
 * conditions.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.SinonimoUnidadeMedida;

import java.util.List;

import evlarix.integracao.anotaai.json.Doc;

public class SinonimoUnidadeMedidaCommonDAO extends AbstractDAO<SinonimoUnidadeMedida>
{
	@Override
	public SinonimoUnidadeMedida buscarPorCodigo(String codigo)
	{
		SinonimoUnidadeMedida obj = null;

		// A null or empty code skips the query and returns null.
		if (!Util.stringNullOrEmpty(codigo))
		{
			USelect uSelect = new USelect(getTabela());
			uSelect.add(new ColunaSQL(""));
			// Both sides are upper-cased, the column through the UPPER function and the argument
			// through toUpperCase. For example, 'kg' and 'KG' match the same row.
			uSelect.add(new Referencia(Funcao.UPPER, RPSJoinville.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI("")));
			uSelect.add(new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo.toUpperCase()));

			Sql sql = new Sql(uSelect);
			sql.executaQuery();
			// Only the first matching row is used. Its id is then passed to buscarPorId, which
			// loads the full object in a second lookup.
			if (sql.next())
			{
				obj = buscarPorId(sql.getLong(""));
			}
			sql.close();
		}

		return obj;
	}

	public List<SinonimoUnidadeMedida> buscaListaPorIdUnidadeMedida(Long idUnidadeMedida)
	{
		return buscarLista(new Condicao(Doc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUnidadeMedida));
	}
	
	public void excluiPorIdUnidadeMedida(Sessao sessao, Long idUnidadeMedida)
	{
		excluir(sessao, new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUnidadeMedida));
	}
	
}
