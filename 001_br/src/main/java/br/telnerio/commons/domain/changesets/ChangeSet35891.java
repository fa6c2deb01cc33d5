/*
 * Change set tagged 6.11.20 that adds one column in executa, using IiIIiiiiiiIiiI results from
 * ObservacaoFiscoCFE and InformaCompilacaoGeradorInstalador as its arguments.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;

@DBChangeset("6.11.20")
public class ChangeSet35891 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		// This single call is all that executa does, and any UnicoMensagemUsuarioException it
		// throws propagates to the caller.
		adicionarColuna(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
	}
}
