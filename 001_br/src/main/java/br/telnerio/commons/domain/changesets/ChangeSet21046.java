/*
 * Schema change tagged with version "6.9.19" that makes one adicionarColuna call, with its
 * arguments taken from RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI and
 * ConversorResultSet.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

@DBChangeset("6.9.19")
public class ChangeSet21046 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""));
    }

}
