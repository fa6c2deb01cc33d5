/*
 * Schema step labelled 6.12.88 with a single inherited adicionarColuna call, its arguments taken
 * from ConversorGarconREST and DetalheImpostoPisNFE IiIIiiiiiiIiiI("") calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

@DBChangeset("6.12.88")
public class Changeset452478 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {
		
		// Both argument calls run, left to right, before adicionarColuna is entered.
		this.adicionarColuna(ConversorGarconREST.IiIIiiiiiiIiiI(""), 
				DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
	}
}
