/*
 * Adds two tables and two columns for release 6.12.61, creating both tables before any column call
 * within executa. No data step is defined.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.61")
public class ChangeSet369400 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarTabela(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
		adicionarTabela(ValoresNfseTinus.IiIIiiiiiiIiiI(""));

		// Each column call pairs a literal first argument with a value from one of the classes
		// that also supplied a table name above.
		adicionarColuna("", ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
		adicionarColuna("", ValoresNfseTinus.IiIIiiiiiiIiiI(""));

	}

}
