/*
 * Declares a CADASTROS table made of a serial key, three bigInt columns and four PERCENTUAL-domain
 * columns. The constructor sets its identifiers, category and primary key, and the two overrides
 * then add the columns and three foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

public class GrupoProdutoPautaPrecoTB extends Tabela {

    public GrupoProdutoPautaPrecoTB() {
        super(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        // The key list holds a single entry, so the primary key covers one column.
        setChavePrimaria(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Unlike the serial keys in GrupoOpcionalTB and GrupoPrecificacaoTB, this one has no
        // notMostrarGrid call, so it keeps the base class's grid setting.
        serial("", RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")).notNull();
        bigInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
        bigInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
        bigInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
        // These four columns share Dominio.PERCENTUAL, so each takes its type from that domain
        // instead of from an explicit type call such as bigInt.
        dominio(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
        dominio(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
        dominio(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
        dominio(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), "");
        // Unlike the two keys above, this one passes a literal instead of an IiIIiiiiiiIiiI result
        // as its third argument.
        addChaveEstrangeira(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), "", "");
    }
}
