/*
 * Changeset with DBChangeset value 6.9.137 that makes one adicionarColuna call through the executa
 * hook it overrides from AbstractChangeSet.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;

/**
 * This annotation value is the only version data in the class; the number in the class name does
 * not carry it.
 */
@DBChangeset("6.9.137")
public class ChangeSet24206 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // Both arguments come from IiIIiiiiiiIiiI("") calls on the imported classes, and any
      // unchecked exception they throw leaves executa before adicionarColuna runs.
      adicionarColuna(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
   }
}
