package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * Change set for version 6.9.302 whose executa makes a single adicionarColuna call. It passes the
 * value from RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI first and the value from
 * ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI second.
 */
@DBChangeset("6.9.302")
public class Changeset28647 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Any UnicoMensagemUsuarioException from this call passes straight out of executa to the
		// caller.
		adicionarColuna(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
	}

}
