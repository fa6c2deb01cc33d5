/*
 * Selects rows through a USelect with one table reference and three equality conditions. It then
 * sets one column to 1 on each matching MovimentoEstoque record, issuing one UUpdate per row keyed
 * by the long id read from that row. The rows processed are counted, and a user-facing exception
 * is raised when nothing matched.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

public class Patch0001 extends AbstractPatch {

	/**
	 * Método que trará todas as colunas origens com joins e condições, para poder
	 * popular as colunas destino nas respectivas . - Construção do comando
	 * USELEct.
	 */
	@Override
	public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
		// Campos destino
		USelect uSelect = new USelect(Intervalo.IIiiIiiiiIIii(""));
		
		uSelect.add(new ColunaSQL("",CPTerminalProtocolo.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL(Intervalo.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL(CPTerminalProtocolo.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL(Intervalo.IIiiIiiiiIIii(""),CPTerminalProtocolo.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL(Intervalo.IIiiIiiiiIIii("")));
		// Campos Origem com joins
		uSelect.add(new ColunaSQL(CPTerminalProtocolo.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""),
				CPTerminalProtocolo.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL("", Intervalo.IIiiIiiiiIIii(""),
				CPTerminalProtocolo.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL(Intervalo.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
				Intervalo.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL(CPTerminalProtocolo.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""),
				CPTerminalProtocolo.IIiiIiiiiIIii("")));
		// FROM com referencias
		uSelect.add(new Referencia(Intervalo.IIiiIiiiiIIii("")));
		// CONDICOES WHERE
		uSelect.add(new Condicao(CPTerminalProtocolo.IIiiIiiiiIIii(""), Operador.IGUAL, 1));
		// The flag conditions compare against the integer ids of EnumSimNao.SIM and
		// EnumSimNao.NAO, so rows must carry those exact values to be selected.
		uSelect.add(new Condicao(Intervalo.IIiiIiiiiIIii(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		uSelect.add(new Condicao(CPTerminalProtocolo.IIiiIiiiiIIii(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

		// Counts rows visited; it is incremented before each update runs, so it reflects matched
		// rows rather than confirmed updates.
		Integer count = 0;
		Sql sqlF = new Sql(uSelect);
		sqlF.executaQuery();
		while (sqlF.next()) {
			// Each row yields its own update built from the id in the current row, so with three
			// matches three separate updates run.
			UUpdate update = new UUpdate(Intervalo.IIiiIiiiiIIii(""),
					MovimentoEstoque.class, sqlF.getLong(CPTerminalProtocolo.IIiiIiiiiIIii("")),
					new ColunaUPD(Intervalo.IIiiIiiiiIIii(""), Integer.valueOf(1)));
			Sql sqlU = new Sql(update);
			count++;
			sqlU.executaUpdate(false);
			// Each update statement is closed inside the loop, while the select stays open until
			// the loop ends.
			sqlU.close();
		}
		sqlF.close();
		//Nenhum registro atualizado
		if (count == 0) {
			// Raised when the select returned no rows, so applying the patch where nothing matches
			// reports an error instead of finishing silently.
			throw new UnicoMensagemUsuarioException(CPTerminalProtocolo.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""));
		}
	}

}
