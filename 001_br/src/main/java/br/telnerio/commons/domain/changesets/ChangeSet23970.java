/*
 * Schema change tagged 6.9.128. Its executa makes four adicionarColuna calls and then two
 * alterarColuna calls, with names from IiIIiiiiiiIiiI on PedidoCompraNotificacao and AckEvent.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;

import evlarix.integracao.food99.json.AckEvent;

@DBChangeset("6.9.128")
public class ChangeSet23970 extends AbstractChangeSet {

    public ChangeSet23970() {
        super();
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
    	
    	
        // These four calls pass a literal first argument and a resolved second argument, in two
        // pairs.
        adicionarColuna("", PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
        adicionarColuna("", AckEvent.IiIIiiiiiiIiiI(""));
        
        adicionarColuna("", PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
        adicionarColuna("", AckEvent.IiIIiiiiiiIiiI(""));
        
        
        // The columns are altered only after all four additions have run.
        alterarColuna(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
        alterarColuna(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
    }
   
}
