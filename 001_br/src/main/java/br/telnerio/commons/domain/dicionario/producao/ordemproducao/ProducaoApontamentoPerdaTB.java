/*
 * Defines a production-type table through the Tabela builder. The constructor sets its names,
 * type, primary key and reset flag. adicionaColunas declares a hidden, not-null serial column
 * followed by bigInt, dominio and varChar columns, and adicionaChavesEstrangeiras declares six
 * foreign keys. Most column and key identifiers come from a static helper on two imported classes,
 * each called with an empty string, so the literal text here does not show them.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;

public class ProducaoApontamentoPerdaTB extends Tabela {
    public ProducaoApontamentoPerdaTB() {
        super(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
              VeiculoCiot.IiIIiiiiiiIiiI(""),
              TipoTabela.PRODUCAO);

        setChavePrimaria(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), "");
        // 4^5 is 1 (binary 100 xor 101), so the reset flag is set to true.
        setPodeResetar((4^5) != 0);
    }

    @Override
    protected void adicionaColunas() {
        // The serial column is the only one marked notNull here; its two arguments are literal
        // empty strings, unlike the helper-produced identifiers below.
        serial("", "").notNull().
                notMostrarGrid();

        bigInt(VeiculoCiot.IiIIiiiiiiIiiI(""),
               RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));

        // Quantity column typed by Dominio.QUANTIDADE; its first argument is a literal empty
        // string rather than a helper result.
        dominio("",
                Dominio.QUANTIDADE,
                VeiculoCiot.IiIIiiiiiiIiiI(""));

       bigInt(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
              VeiculoCiot.IiIIiiiiiiIiiI(""));

       bigInt(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
              VeiculoCiot.IiIIiiiiiiIiiI(""));

       // Two columns typed by Dominio.PRECO10 follow, while a later one uses Dominio.PRECO6.
       dominio(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
               Dominio.PRECO10,
               VeiculoCiot.IiIIiiiiiiIiiI(""));

       dominio(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
               Dominio.PRECO10,
               VeiculoCiot.IiIIiiiiiiIiiI(""));

       bigInt(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
              VeiculoCiot.IiIIiiiiiiIiiI(""));

       bigInt(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
              VeiculoCiot.IiIIiiiiiiIiiI(""));

       dominio(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
               Dominio.PRECO6,
               VeiculoCiot.IiIIiiiiiiIiiI(""));

       // Text column whose length argument is 6.
       varChar(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
               VeiculoCiot.IiIIiiiiiiIiiI(""),
               6);

       bigInt(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
              VeiculoCiot.IiIIiiiiiiIiiI(""));
    }

    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
                            VeiculoCiot.IiIIiiiiiiIiiI(""),
                            RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
                            "");

        addChaveEstrangeira(VeiculoCiot.IiIIiiiiiiIiiI(""),
                            RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
                            VeiculoCiot.IiIIiiiiiiIiiI(""),
                            "");

        addChaveEstrangeira(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
                            VeiculoCiot.IiIIiiiiiiIiiI(""),
                            RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
                            "");

        addChaveEstrangeira(VeiculoCiot.IiIIiiiiiiIiiI(""),
                            RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
                            VeiculoCiot.IiIIiiiiiiIiiI(""),
                            "");

        addChaveEstrangeira(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
                            VeiculoCiot.IiIIiiiiiiIiiI(""),
                            RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
                            "");

        // Only this last foreign key gets a descricao, chained onto the object that
        // addChaveEstrangeira returns.
        addChaveEstrangeira(VeiculoCiot.IiIIiiiiiiIiiI(""),
                            RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
                            VeiculoCiot.IiIIiiiiiiIiiI(""),
                            "").descricao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
    }

}
