/*
 * Creates a table and then adds seven columns under version 6.10.30, the same tag ChangeSet30675
 * uses. The adicionarTabela argument and the second argument of every adicionarColuna call both
 * come from ReferenciaDevolucaoItem.IiIIiiiiiiIiiI. Each first argument comes from
 * XStreamNfe3Util.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;

@DBChangeset("6.10.30")
public class ChangeSet30704 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// adicionarTabela is called before any adicionarColuna; if it throws, none of the columns
		// are added.
		adicionarTabela(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
	}

}
