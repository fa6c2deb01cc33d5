/*
 * A changeset tagged 6.12.42 that makes nine adicionarColuna calls in sequence. Each call passes a
 * pair built at run time by IiIIiiiiiiIiiI of AtributoMagentoEcommerce and of
 * MensagemRetornoCampoItau. The first call passes a literal empty string as its first argument
 * instead.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;

@DBChangeset("6.12.42")
public class ChangeSet397906 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The calls run in source order. If one throws UnicoMensagemUsuarioException, the calls
        // below it are never made, so a call that relies on an earlier one must stay after it.
        adicionarColuna("", MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
    }
}
