/*
 * Changeset tagged 6.11.36. Its executa makes two adicionarColuna calls in order, each taking its
 * first argument from ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI and its second from
 * InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset({"6.11.36"})
public class ChangeSet36634 extends AbstractChangeSet {

	public ChangeSet36634() {
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		// This call is reached only if the first one returns without throwing.
		adicionarColuna(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
	}
}
