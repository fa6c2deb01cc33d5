/*
 * A single-step change set for version 6.9.93: executa makes one inherited adicionarColuna call
 * whose two arguments come from IiIIiiiiiiIiiI on Takeout and VeiculoCiot.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

@DBChangeset("6.9.93")
public class ChangeSet23212 extends AbstractChangeSet {

	/**
	 * Construtor único
	 */
	public ChangeSet23212() {
		// Same as the super call Java would insert, so all setup stays in AbstractChangeSet.
		super();
	}

	/** {@inheritDoc} */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(Takeout.IiIIiiiiiiIiiI(""),
				VeiculoCiot.IiIIiiiiiiIiiI(""));
	}
}
