/*
 * Changeset tagged 6.9.250 that adds two columns and then a foreign key. Each of the three calls
 * takes one value from ResultadoImportacaoPedidosCotacao and one from
 * AtualizaEstoqueEcommerceMadeiraMadeira.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

@DBChangeset("6.9.250")
public class ChangeSet26414 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        adicionarColuna(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        adicionarColuna(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        
        // The key is added only after both adicionarColuna calls return; if either of them throws,
        // this line is not reached.
        adicionarChaveEstrangeira(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 
                AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
    }
}
