/*
 * Schema update tagged 6.11.28 whose executa makes two inherited adicionarColuna calls, each
 * taking one value from TcIdentificacaoTomadorGiss and one from Endereco through static calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.Endereco;

@DBChangeset("6.11.28")
public class ChangeSet36103 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// This call must return normally before the next one runs; a thrown
		// UnicoMensagemUsuarioException stops executa at this point.
		adicionarColuna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
	}
}
