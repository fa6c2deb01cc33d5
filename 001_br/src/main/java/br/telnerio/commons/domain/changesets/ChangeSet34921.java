/*
 * Changeset tagged 6.11.21 that adds one column in executa and runs one fixed command in
 * executarPatch.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

@DBChangeset("6.11.21")
public class ChangeSet34921 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
    }

    /**
     * The whole command text comes from a single
     * AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI call with nothing concatenated,
     * and it is handed directly to SqlNativo.executaComandoSql; a UnicoMensagemUsuarioException
     * may leave this method.
     */
    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        SqlNativo.executaComandoSql(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }

}
