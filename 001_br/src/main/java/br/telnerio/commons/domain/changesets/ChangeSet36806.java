/*
 * Adds three columns for release 6.11.35 through the inherited adicionarColuna. Each call takes
 * both of its arguments from calls on the two imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.PafEcfConfig;

@DBChangeset("6.11.35")
public class ChangeSet36806 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// The three calls have the same form and run in sequence, so the values returned by the
		// helper calls alone decide which columns are produced.
		adicionarColuna(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""));
		adicionarColuna(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""));
		adicionarColuna(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""));
		
	}

}
