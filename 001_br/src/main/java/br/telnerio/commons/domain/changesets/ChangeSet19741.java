/*
 * A change step tagged "6.9.1" through @DBChangeset. Its executa override makes a single
 * adicionarColuna call, inherited from AbstractChangeSet, and both string arguments are computed
 * at run time by static calls on imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.1")
public class ChangeSet19741 extends AbstractChangeSet {

	public ChangeSet19741() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));
	}

}
