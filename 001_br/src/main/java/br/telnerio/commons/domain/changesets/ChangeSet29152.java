/*
 * Schema change tagged with version 6.10.28 through the DBChangeset annotation. executa asks the
 * AbstractChangeSet base for one new table and then fifteen column additions. No table or column
 * name is written inline: each one is returned at run time by obterTexto on an imported class. Any
 * UnicoMensagemUsuarioException raised by a helper leaves executa at once.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

@DBChangeset("6.10.28")
public class ChangeSet29152 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The table is requested before any column call, so a column meant for this new table
		// finds it already created when the calls run in order.
		adicionarTabela(ParametrosSFTPRecursosExternos.obterTexto(""));
		// Each of the fifteen calls takes two run-time strings. The first comes from the first
		// imported class's obterTexto and the second from
		// ParametrosSFTPRecursosExternos.obterTexto. The calls run one after another in the order
		// written.
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
		adicionarColuna(EmitenteIMendes.obterTexto(""), ParametrosSFTPRecursosExternos.obterTexto(""));
	}

}
