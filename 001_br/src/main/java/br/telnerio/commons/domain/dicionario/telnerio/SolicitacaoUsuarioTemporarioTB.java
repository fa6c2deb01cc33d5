/*
 * Defines a Tabela of type OUTRAS with a serial key, two required bigints, two varchars, a
 * date-time and a text column, plus two foreign keys. The serial column here is not given
 * notMostrarGrid, so it keeps whatever grid behaviour the base class applies by default. Names
 * come from IiIIiiiiiiIiiI on ConsultaPendenciaDesenvolvedorEstabelecimento and
 * PedidoExtensaoAtributoMagentoEcommerce.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class SolicitacaoUsuarioTemporarioTB extends Tabela {

    public SolicitacaoUsuarioTemporarioTB() {
        super(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        // The primary key uses the same lookup as the constructor's first argument.
        setChavePrimaria(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {

        // serial gets an empty first argument, while every other column here gets a looked-up one.
        serial("", PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).notNull();

        // These two bigints and the serial key are the only columns in this table marked notNull.
        bigInt(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""),PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""),PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).notNull();
        // Each varchar length is a constant AND of two hex literals. Replace the whole expression
        // to resize the column.
        varChar(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""),PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0x3d & 0x7e);
        varChar(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""),PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0x73 & 0x1e);
        dateTime(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""),PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        // Unlike varChar, text takes no length argument.
        text(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""),PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each foreign key takes three looked-up names and an empty last string. The two calls
        // swap which class supplies the first and third names.
        addChaveEstrangeira(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");

    }
}
