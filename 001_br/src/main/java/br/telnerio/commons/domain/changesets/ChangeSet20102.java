/*
 * Changeset tied to version 6.9.1. executa adds two columns named by IiIIiiiiiiIiiI calls on
 * CondicaoPagamentoController and AtributoMagentoEcommerce. executarPatch then delegates the data
 * adjustment to the shared LoteCommonRN instance.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

@DBChangeset("6.9.1")
public class ChangeSet20102
    extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarColuna(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
    }
    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException
    {
        // ajustarLotes is given null as its argument, and any UnicoMensagemUsuarioException it
        // throws propagates out of the patch.
        LoteCommonRN.getInstance().ajustarLotes(null);
    }
}
