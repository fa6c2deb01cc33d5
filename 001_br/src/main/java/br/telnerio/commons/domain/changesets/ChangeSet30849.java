/*
 * Adds one column under version 6.10.29, the tag ChangeSet30642 also uses, through one
 * adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

import evlarix.integracao.ifood.jsonv2.Token;

@DBChangeset("6.10.29")
public class ChangeSet30849 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument comes from HibridoBanrisul and the second from Token in
		// evlarix.integracao.ifood.jsonv2.
		adicionarColuna(HibridoBanrisul.IiIIiiiiiiIiiI(""), 
				Token.IiIIiiiiiiIiiI(""));
	}

}
