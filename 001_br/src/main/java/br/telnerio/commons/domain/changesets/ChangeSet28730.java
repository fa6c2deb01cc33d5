/*
 * Defines a changeset tagged with a version through the DBChangeset annotation. Its executa
 * override makes two adicionarColuna calls, and each call takes two strings built at run time by
 * static helper calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

@DBChangeset(value="6.9.306")
public class ChangeSet28730 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The two calls run in order. If the first throws UnicoMensagemUsuarioException, the
		// second never runs.
		this.adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
		
	}

}
