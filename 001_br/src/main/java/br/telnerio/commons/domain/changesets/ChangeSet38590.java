/*
 * Subclass of AbstractChangeSet whose executa hook makes two adicionarTabela calls in sequence.
 * Each takes one value from a static IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.processa.ProcessaPagamentoValePresente;

@DBChangeset("6.11.58")
public class ChangeSet38590 extends AbstractChangeSet{
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
        // The super prefix calls the AbstractChangeSet implementation directly. This class has no
        // override of its own, so it acts like this.adicionarTabela. If this line throws, the next
        // one is skipped.
        super.adicionarTabela(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
        super.adicionarTabela(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
	}
	

}
