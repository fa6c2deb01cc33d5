/*
 * Extends CfopTributacaoTB, taking over its columns and adding one required bigint. It declares
 * its own unique key and foreign keys. The constructor hands two labels and the CADASTROS type to
 * the parent and then sets the primary key. adicionaColunas calls super first, so the inherited
 * columns come before the added one. adicionaChavesUnicas and adicionaChavesEstrangeiras never
 * call super, so anything the parent's versions declare is not added for this table.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

public class CfopIncentivoFiscalTB extends CfopTributacaoTB {

    public CfopIncentivoFiscalTB() {
        super(EmitenteIMendes.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        setChavePrimaria(EmitenteIMendes.IiIIiiiiiiIiiI(""),
                "");
    }

    @Override
    protected void adicionaColunas() {
        // Removing this super call would leave the table with only the single column added below.
        super.adicionaColunas();

        bigInt(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI("")).notNull();
    }

    @Override
    protected void adicionaChavesUnicas() {
        String nomeChaveUnica = PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("");
        // Two column names form one composite unique key, so only their combination has to be
        // unique.
        String[] nomesColunaChaveUnica = {EmitenteIMendes.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")};

        addChaveUnica(nomeChaveUnica, nomesColunaChaveUnica);
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Eight foreign keys follow, each with three names and an empty fourth argument; some
        // repeat the same helper calls, so they are told apart only by what those calls return.
        addChaveEstrangeira(EmitenteIMendes.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(EmitenteIMendes.IiIIiiiiiiIiiI(""),
        PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
        EmitenteIMendes.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(EmitenteIMendes.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), "");

        // The last two keys also set a descricao on the object returned by addChaveEstrangeira.
        addChaveEstrangeira(EmitenteIMendes.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""), "")
                .descricao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira(EmitenteIMendes.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""), "")
                .descricao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));


    }

}
