/*
 * Declares a 6.9.65 changeset whose executa makes six adicionarColuna calls. Two calls with a
 * literal first argument come first, followed by four that pair RelatorioPagarReceber with Alerta.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;

@DBChangeset("6.9.65")
public class ChangeSet20639 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		
		// The two literal-first calls come before the paired ones here, the reverse of
		// ChangeSet20637 and ChangeSet20638.
		adicionarColuna("", RelatorioPagarReceber.IiIIiiiiiiIiiI(""));
		adicionarColuna("", Alerta.IiIIiiiiiiIiiI(""));
		// These four calls share the same expressions and differ only in when they run.
		adicionarColuna(RelatorioPagarReceber.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
		adicionarColuna(RelatorioPagarReceber.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
		adicionarColuna(RelatorioPagarReceber.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
		adicionarColuna(RelatorioPagarReceber.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
	}
}
