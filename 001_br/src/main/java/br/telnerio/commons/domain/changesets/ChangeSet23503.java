/*
 * Declares a changeset tagged 6.9.103 whose executa makes a single alterarColuna call. Its first
 * argument comes from RetornoTokenApiCorreios.IiIIiiiiiiIiiI and its second from
 * ErroAlertaResponse.IiIIiiiiiiIiiI, both called with an empty literal.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;

@DBChangeset(value = "6.9.103")
public class ChangeSet23503 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        alterarColuna(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
        
    }

}
