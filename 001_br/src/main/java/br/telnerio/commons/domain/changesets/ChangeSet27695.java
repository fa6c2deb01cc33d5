/*
 * Changeset labeled 6.9.270 whose executa makes two adicionarColuna calls in sequence.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;

@DBChangeset("6.9.270")
public class ChangeSet27695 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Each call computes both arguments again from static helpers on two imported classes,
		// first argument first, and the second call runs only if this one returns normally.
		adicionarColuna(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""));
	}
}
