/*
 * Declares a changeset tagged 6.9.235 whose executa performs one alterarColuna call. The first
 * string comes from ClienteMercosEcommerce.IiIIiiiiiiIiiI and the second from
 * TcFaixa.IiIIiiiiiiIiiI, and an UnicoMensagemUsuarioException from that call propagates unchanged
 * out of executa.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

@DBChangeset(value = "6.9.235")
public class ChangeSet23544 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        alterarColuna(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""));
        
    }

}
