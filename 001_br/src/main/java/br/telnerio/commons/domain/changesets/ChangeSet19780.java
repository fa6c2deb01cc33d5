/*
 * A change step whose executa makes one adicionarColuna call. The imported ColunaParametro and
 * ListaIDWrapper classes serve here only to compute its two string arguments.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;

@DBChangeset("6.9.1")
public class ChangeSet19780	extends AbstractChangeSet  {

	public ChangeSet19780() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(ColunaParametro.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
	}

}
