/*
 * Change set under version tag 6.10.29 whose executa makes two adicionarColuna calls in order.
 * Each call takes its first argument from ValorCategoriaCommerceNuvemShopEcommerce and its second
 * from RegistroFCompetenciaConsolidado, through IiIIiiiiiiIiiI on an empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;

@DBChangeset("6.10.29")
public class ChangeSet26962 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
        // This call repeats the first call's source text. Its arguments are whatever
        // IiIIiiiiiiIiiI returns when it is evaluated again, and the call is reached only if the
        // first one returns normally.
        adicionarColuna(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
    }
}
