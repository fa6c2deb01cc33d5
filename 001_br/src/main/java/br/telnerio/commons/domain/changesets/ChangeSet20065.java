/*
 * Changeset tied to version 6.9.1 whose executa makes five adicionarColuna calls in sequence. Each
 * call passes a name from AtributoMagentoEcommerce.IiIIiiiiiiIiiI and a name from
 * Item.IiIIiiiiiiIiiI, in that order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;

import evlarix.integracao.anotaai.json.Item;

@DBChangeset("6.9.1")
public class ChangeSet20065
    extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        // The calls run one after another in this order, and an exception from any one stops the
        // remaining ones.
        adicionarColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""));
    }
}
