/*
 * Adds four indexes to the schema when the update runs. executa hands each pair of strings to
 * adicionarIndice, one call after another, and both strings in each pair come from static calls on
 * the two imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;

/**
 * DBChangeset binds this class to the version string it carries.
 */
@DBChangeset("6.9.314")
public class Changeset28973 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The four calls run top to bottom. If any call throws UnicoMensagemUsuarioException, the
        // exception leaves executa and the calls below it are skipped. Java evaluates both
        // arguments before adicionarIndice is entered.
        adicionarIndice(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        adicionarIndice(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        adicionarIndice(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        adicionarIndice(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
    }
}
