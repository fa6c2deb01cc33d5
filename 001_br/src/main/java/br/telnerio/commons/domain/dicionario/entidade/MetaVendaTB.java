/*
 * Defines a cadastro-type table with a serial id, a required bigInt, two required date columns and
 * an optional numeric amount. It adds one foreign key and one candidate key. The candidate key
 * takes five arguments in a single addChaveCandidata call, so whatever it groups is set entirely
 * by that call.
 */
package br.telnerio.commons.domain.dicionario.entidade;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;

import unico.importacao.BancoDadosClassPatch;

public class MetaVendaTB extends Tabela {

    public MetaVendaTB() {
        super(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", BancoDadosClassPatch.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI("")).notNull();
        date(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI("")).notNull();
        date(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI("")).notNull();
        // Precision 12 and scale 2 allow 10 digits before the decimal point and 2 after, so the
        // largest value is 9999999999.99. With no notNull chained, this is the only optional
        // column.
        numeric(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""), 12, 2);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        // addChaveCandidata receives five arguments here, while each addChaveEstrangeira call
        // takes four.
        addChaveCandidata(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
    }
}
