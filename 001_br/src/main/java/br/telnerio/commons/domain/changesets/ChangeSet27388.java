/*
 * Changeset labeled 6.9.261 whose executa makes three alterarColuna calls in order and no other
 * calls. Each call takes strings returned by static helpers on two imported classes, computed
 * again for each call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

@DBChangeset("6.9.261")
public class ChangeSet27388 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The three calls run strictly in sequence, so an UnicoMensagemUsuarioException from any
		// one of them ends executa before the later calls run.
		alterarColuna(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		alterarColuna(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		alterarColuna(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
	}
}
