/*
 * Describes a registration table to the Tabela schema code. The constructor sets its names, the
 * CADASTROS type, a one-column primary key and permission to reset. adicionaColunas declares
 * sixteen columns: mostly varchar text fields, one integer, two datetimes and two enum-bound
 * smallints with defaults. No foreign keys, indexes or listener are declared, so rows here stand
 * alone.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoEnvioScanntech;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

public class ConfiguracaoScanntechTB extends Tabela {

    public ConfiguracaoScanntechTB() {
        super(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new String[] { "" });
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {

        // The serial column is required and hidden from grids by notMostrarGrid.
        serial("", RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The text widths are 100 characters here, 256 for most of the fields below and 10 for the
        // short field that follows.
        varChar("", AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 100);
        varChar(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 256);
        varChar(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 10);
        // This is the only integer column. It is not marked notNull, so it may be empty.
        integer(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        varChar(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 256);
        varChar(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 256);
        varChar(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 256);
        varChar(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 256);
        // This is the first of two datetime columns. The second is declared last, so each row
        // carries two separate timestamps.
        dateTime(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        // This smallint maps to TipoEnvioScanntech through classeEnum, gets a default through
        // valorDefault and is hidden from grids. A row inserted without a value therefore takes
        // the default instead of null.
        smallInt(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoEnvioScanntech.class).valorDefault("").notMostrarGrid();
        // This column is bound to EnumSimNao with a default but, unlike the column above, it stays
        // visible in grids.
        smallInt(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault("");
        // Five further 256-character text columns follow in a row, each with no constraint, so any
        // of them may be empty.
        varChar(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 256);
        varChar(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 256);
        varChar(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 256);
        varChar(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 256);
        varChar(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 256);
        dateTime(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

    }

}
