/*
 * Schema step labelled 6.12.78 whose executa makes one call to the adicionarColuna inherited from
 * AbstractChangeSet, passing the results of two static IiIIiiiiiiIiiI("") calls, on
 * RegistroFCompetenciaConsolidado and NfeXML.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;

/**
 * The annotation carries this step's version label.
 */
@DBChangeset("6.12.78")
public class Changeset450660 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {

		this.adicionarColuna(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
		
	}
}
