/*
 * A change step tagged "6.9.82" whose executa makes five adicionarColuna calls in a row. Each
 * takes its first argument from VisualizadorExcelFactory and its second from GeraDanfeNfce.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;

import evdemex.nfce.GeraDanfeNfce;

@DBChangeset("6.9.82")
public class ChangeSet19945 extends AbstractChangeSet {

	public ChangeSet19945() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Nothing is caught here, so an exception from any call ends executa and leaves the calls
		// after it unmade.
		adicionarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		adicionarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		adicionarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		adicionarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		adicionarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
	}

}
