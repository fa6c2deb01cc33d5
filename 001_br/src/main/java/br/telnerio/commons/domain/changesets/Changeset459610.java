/*
 * Builds schema in executa in a fixed sequence: three adicionarTabela calls, then five
 * adicionarColuna calls, then removal of a unique key when SGBDManager reports it present, and
 * finally an index added only when SGBDManager reports it absent.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("7.0.24") // 459610
public class Changeset459610 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		adicionarTabela(ImpostoNFE.IiIIiiiiiiIiiI(""));
		
		// The first and third table calls draw from ImpostoNFE, and this second one draws from
		// TenantNaoPermitidoException.
		adicionarTabela(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
		
		adicionarTabela(ImpostoNFE.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));

		adicionarColuna(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
		
		// The same pair of pieces feeds existeChaveUnica and removerChaveUnica, so removal is
		// attempted only for the key just confirmed.
		if (SGBDManager.getInstance().existeChaveUnica(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""))) {
			
			SGBDManager.getInstance().removerChaveUnica(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
		}
		
		// The index is checked by the piece passed as adicionarIndice's second argument, so a
		// rerun skips creation.
		if(!SGBDManager.getInstance().existeIndice(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""))) {
			adicionarIndice(ImpostoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
		}
		
    }

}
