/*
 * Schema change tagged 6.10.78 that adds two columns through consecutive adicionarColuna calls,
 * with arguments from ProdutoMercadoLivreWEB and ErroRetornoEcommerce. Its class number is higher
 * than ChangeSet33377's, yet its version label is lower, so class numbers and version labels do
 * not run in the same order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;

@DBChangeset("6.10.78")
public class ChangeSet33379 extends AbstractChangeSet {
 
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
        // Runs only if the previous addition returned normally.
        adicionarColuna(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));        
    }  
}
