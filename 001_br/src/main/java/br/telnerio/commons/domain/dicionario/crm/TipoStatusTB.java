/*
 * Declares a status-type table filed under TipoTabela.OUTRAS, with a single primary key and the
 * reset flag set in the constructor. Its columns are a hidden, required serial column, one text
 * column of up to 50 characters and three small integers, two of which are tied to enums. It
 * declares no unique, candidate or foreign keys.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.crm.StatusCaso;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;

public class TipoStatusTB extends Tabela {

    public TipoStatusTB() {
        super(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),"");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        varChar(Vendedor.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 50);
        // The first smallInt maps to StatusCaso and the second to EnumSimNao, so each holds values
        // of its enum. The last smallInt has no enum binding.
        smallInt(Vendedor.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).classeEnum(StatusCaso.class);
        smallInt(Vendedor.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(Vendedor.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
    }
}
