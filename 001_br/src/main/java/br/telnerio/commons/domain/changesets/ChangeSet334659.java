/*
 * Schema change tagged 6.11.119 that adds one column, with arguments from static calls on
 * CadastrarProdutoCategoriaCommerceHub2bEcommerce and AbstractGeraCouponMercafacil.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;

@DBChangeset("6.11.119") 
public class ChangeSet334659 extends AbstractChangeSet { 
 
    @Override 
    public void executa() throws UnicoMensagemUsuarioException { 
        // Calling a static method on an abstract class needs no instance, so
        // AbstractGeraCouponMercafacil being abstract does not matter here.
        adicionarColuna(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));     
    } 
 
}
