/*
 * Change set tagged 6.11.25 whose executa adds five columns in sequence. Every call takes its
 * first argument from Merchant.IiIIiiiiiiIiiI and its second from InformacoesDPS.IiIIiiiiiiIiiI,
 * so the columns it adds depend entirely on what those calls return.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.food99.json.Merchant;

@DBChangeset("6.11.25")
public class ChangeSet35851 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		// The five calls are separate steps that run in written order, and a throw from any one
		// skips the ones after it.
		adicionarColuna(Merchant.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		adicionarColuna(Merchant.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		// The doubled semicolon adds an empty statement and has no effect at run time.
		adicionarColuna(Merchant.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));;
		adicionarColuna(Merchant.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		adicionarColuna(Merchant.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
	}
}
