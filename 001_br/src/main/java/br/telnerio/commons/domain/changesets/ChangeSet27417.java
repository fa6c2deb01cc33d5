/*
 * Changeset labeled 6.9.262 with a single step, in which executa passes two strings computed at
 * run time to adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

@DBChangeset("6.9.262")
public class ChangeSet27417 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument comes from one imported class's helper and the second from the
		// other's, evaluated in that order, and a failure leaves executa uncaught.
		adicionarColuna(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));
	}
}
