/*
 * Schema changeset for version 6.12.40 that adds two columns one after the other.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.abrahao.json.OrderResult;

@DBChangeset(value = "6.12.40")
public class ChangeSet405104 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Each adicionarColuna call takes its first argument from
        // ResponseConsultaValeComprasCresceVendas and its second from OrderResult.
        adicionarColuna(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""),
                OrderResult.IiIIiiiiiiIiiI(""));

        // The second column step runs after the first and has the same argument pattern.
        adicionarColuna(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""),
                OrderResult.IiIIiiiiiiIiiI(""));
    }
}
