/*
 * Declares a table of kind TipoTabela.OUTRAS through Tabela. adicionaColunas adds a serial column,
 * two bigInt columns, a small integer bound to TipoEntrega, a numeric column, an integer, a small
 * integer bound to StatusEntrega and four varChar columns of set lengths.
 * adicionaChavesEstrangeiras then adds two foreign keys, the second with extra attributes, and an
 * instance initializer sets the primary key after the superclass constructor has returned.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.b2c.StatusEntrega;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEntrega;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;

public class PedidoEntregaTB extends Tabela {

    public PedidoEntregaTB() {
        super(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    }

    @Override
    public void adicionaColunas() {
        serial("", PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        bigInt(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        smallInt(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).classeEnum(TipoEntrega.class);
        // 0x65 - 0x01 works out to 101 - 1, a length of 100.
        varChar(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0x65 - 0x01);

        // numeric receives 0x0c and 0x02, that is 12 and 2, after an empty first argument.
        numeric("",ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""),0x0c, 0x02);
        integer(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
        smallInt(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")).classeEnum(StatusEntrega.class);
        // The lengths in this group are 0x1000 (4096), 0x100 (256) and 0x1000 (4096) again.
        varChar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), 0x1000);
        varChar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), 0x100);
        varChar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), 0x1000);
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), "");

        // Only this key chains atributos, passing 0x03, which is 3; the first key calls no
        // atributos at all.
        addChaveEstrangeira(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), "").atributos(0x03);
    }

    {
        String chave = ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("");

        setChavePrimaria(chave, "");
    }
}
