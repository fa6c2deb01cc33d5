/*
 * Schema update tagged 6.11.27 with two overridden steps. executa adds a table, alters three
 * columns and adds one, taking its values from static calls on TenantNaoPermitidoException and
 * ImportadorXmlNfce. executarPatch adjusts Scanntech processing only when that licensed feature is
 * active.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.ProcessamentoScanntechRN;

import evdemex.nfce.importacao.ImportadorXmlNfce;

@DBChangeset("6.11.27")
public class ChangeSet36186 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The table step comes first in the method, so if it throws, none of the later
		// alterarColuna or adicionarColuna calls run.
		adicionarTabela(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
		alterarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
		alterarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
		alterarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
		adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// The license check through the FuncionalidadeManager instance gates the adjustment, so
		// when SCANNTECH is not active executarPatch does nothing.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SCANNTECH)) {
			// Calls ajustaProcessamentosScanntech with true on the object returned by
			// ProcessamentoScanntechRN.getInstance; any UnicoMensagemUsuarioException it raises
			// propagates out of executarPatch.
			ProcessamentoScanntechRN.getInstance().ajustaProcessamentosScanntech(true);
		}
	}
}
