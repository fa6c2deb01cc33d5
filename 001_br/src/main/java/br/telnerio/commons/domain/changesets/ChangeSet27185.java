/*
 * Adds one index for changeset 6.9.254 through adicionarIndice and defines no other step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.unimobile.pojo.ContainerDav;

@DBChangeset("6.9.254")
public class ChangeSet27185 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// The ContainerDav string is passed first and the RecepcionarLoteRpsSincronoRespostaCitta
		// string second, so swapping them changes what adicionarIndice receives.
		adicionarIndice( 
								
								ContainerDav.IiIIiiiiiiIiiI( "" )
								,RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI( "" )						
								
		);
		
	}
	
}
