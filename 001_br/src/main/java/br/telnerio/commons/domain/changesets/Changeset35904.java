/*
 * Changeset labelled "6.11.25" by @DBChangeset; executa makes three adicionarColuna calls, each
 * taking its first value from HibridoBanrisul.IiIIiiiiiiIiiI and its second from
 * Itens.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

@DBChangeset("6.11.25")
public class Changeset35904 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The calls run top to bottom, so an exception in one leaves the later ones unrun.
		adicionarColuna(HibridoBanrisul.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
		adicionarColuna(HibridoBanrisul.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
		adicionarColuna(HibridoBanrisul.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
	}

}
