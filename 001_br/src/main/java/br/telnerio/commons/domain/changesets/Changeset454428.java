/*
 * Schema step labelled 7.0.24, matching Changeset452380, whose executa calls the inherited
 * adicionarColuna twice with arguments from CfopIMendes and GenericMercaFacilResponse.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

@DBChangeset("7.0.24")
public class Changeset454428 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(CfopIMendes.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
		// Runs only if the first call returns normally, and both argument expressions are
		// evaluated afresh for this call.
		this.adicionarColuna(CfopIMendes.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
	}
}
