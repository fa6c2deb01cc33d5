/*
 * Schema step labelled 6.12.77 whose executa makes two adicionarColuna calls in a row, each given
 * the results of FechamentoPdvParam and ParametrosSFTPRecursosExternos IiIIiiiiiiIiiI("") calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;

@DBChangeset("6.12.77")
public class Changeset450681 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(FechamentoPdvParam.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
		// Both argument expressions are evaluated again here rather than reused from the line
		// above, and this call runs only after the first has returned without throwing.
		adicionarColuna(FechamentoPdvParam.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
	}
}
