/*
 * Declares a change set tagged 6.12.45 whose executa issues four adicionarIndice calls in
 * sequence. Each call pairs a value from ParametrosProducaoEvlarix with one from Phone.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.Phone;
import evlarix.pojo.ParametrosProducaoEvlarix;

@DBChangeset("6.12.45")
public class ChangeSet394018 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// The four calls are written identically, and every argument is recomputed on each call by
		// passing an empty string to IiIIiiiiiiIiiI.
		adicionarIndice(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""));
		adicionarIndice(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""));
		adicionarIndice(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""));
		// If any earlier call throws UnicoMensagemUsuarioException, this call is never reached.
		adicionarIndice(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""));
	}

}
