/*
 * Adds three columns under change set version 6.10.22. Each adicionarColuna call takes the literal
 * "filial" as its first argument and, as its second, a value from an IiIIiiiiiiIiiI call on
 * OperatorMercafacil or InformacaoRetornoEventoMDFE.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoRetornoEventoMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.22")
public class ChangeSet30634 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The calls run in order, so an exception from one skips the calls after it.
		adicionarColuna("filial", OperatorMercafacil.IiIIiiiiiiIiiI(""));
		adicionarColuna("filial", InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""));
		adicionarColuna("filial", OperatorMercafacil.IiIIiiiiiiIiiI(""));
	}

}
