/*
 * Under version string 6.11.33, executa makes three alterarColuna calls, not adicionarColuna. Each
 * call takes values from IiIIiiiiiiIiiI on ItensGNRE and on NfeXML.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.33")
public class Changeset36874 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The calls run in source order. An exception from one of them, declared as
		// UnicoMensagemUsuarioException, skips the remaining ones.
		alterarColuna(br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML.IiIIiiiiiiIiiI(""));
		alterarColuna(br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML.IiIIiiiiiiIiiI(""));
		alterarColuna(br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML.IiIIiiiiiiIiiI(""));
	}

}
