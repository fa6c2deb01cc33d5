/*
 * Defines a TipoTabela.OUTRAS table with names from IiIIiiiiiiIiiI on IProvedorSMS and
 * MetaDataPedidoEcommerceWooCommerce, made of a serial key, a varChar sized 14, a text, a dateTime
 * and a smallInt column. Unlike the other tables shown, it does not override
 * adicionaChavesEstrangeiras, so it declares no foreign keys of its own.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

public class LogConsultaCNPJTB extends Tabela {

    public LogConsultaCNPJTB() {
        super(IProvedorSMS.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(IProvedorSMS.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(IProvedorSMS.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 14);
        text(IProvedorSMS.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        dateTime(IProvedorSMS.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        // This smallInt has no classeEnum binding, so it is not tied to an enum class.
        smallInt(IProvedorSMS.IiIIiiiiiiIiiI(""), MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }
}
