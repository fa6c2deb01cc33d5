/*
 * Adds two columns to the schema. Both calls take their strings from
 * ResponseConsultaValeComprasCresceVendas and TcDadosIntermediario2.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.28")
public class Changeset30781 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The calls run in order. If the first one throws UnicoMensagemUsuarioException, the
        // second is skipped, and each call's arguments are evaluated just before that call.
        adicionarColuna(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
        adicionarColuna(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
    }

}
