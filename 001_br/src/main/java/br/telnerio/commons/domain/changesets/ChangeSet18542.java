/*
 * Change set that alters columns three times in executa. Each call takes its first argument from
 * ResponseConsultaValeComprasCresceVendas and its second from TcFaixa.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * Marked 6.9.62, unlike the 6.9.1 on most change sets here.
 */
@DBChangeset(value = "6.9.62")
public class ChangeSet18542 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The three alterations run one after another, in source order, within a single executa
        // call.
        alterarColuna( ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""));
        alterarColuna(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""));
        alterarColuna(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("") ,TcFaixa.IiIIiiiiiiIiiI(""));
    }
}
