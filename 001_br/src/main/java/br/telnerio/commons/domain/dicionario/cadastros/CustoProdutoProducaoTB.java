/*
 * Declares a resettable CADASTROS table of eleven columns. These are a serial key, bigInt columns,
 * two smallInt columns bound to cost enums, product code and name domains, two grid-hidden
 * smallInts, and quantity and PRECO6 domains. Two foreign keys follow, and both are mandatory.
 * adicionaIndices is overridden with an empty body, so this class declares no index. Each column
 * type comes either from an explicit builder or from a Dominio value, and a Dominio value fixes
 * the type without a length argument.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoProdutoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;

public class CustoProdutoProducaoTB extends Tabela {

    public CustoProdutoProducaoTB() {
        super(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(1 == 1);
    }

    @Override
    protected void adicionaColunas() {
        serial("", ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
        // classeEnum ties this smallInt to TipoCustoProdutoProducao, while the next column uses
        // TipoCustoGestao, so the two store values of different enums.
        smallInt(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")).classeEnum(TipoCustoProdutoProducao.class);
        smallInt(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")).classeEnum(TipoCustoGestao.class);
        bigInt(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
        // Dominio.CODIGOPRODUTO here and Dominio.NOME_PRODUTO on the next line give these columns
        // the shared product code and name definitions.
        dominio(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
        dominio(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
        // notMostrarGrid keeps this column and the next one out of the grid.
        smallInt(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // The last two columns take their types from the QUANTIDADE and PRECO6 domains instead of
        // explicit builders.
        dominio("", Dominio.QUANTIDADE, ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        dominio("", Dominio.PRECO6, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "").descricao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")).obrigatoria(1 == 1);
        // 3 >> 1 is 1, so the comparison is true and this second key is also mandatory.
        addChaveEstrangeira(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "").descricao("").obrigatoria(3 >> 1 != 0);
    }

    @Override
    protected void adicionaIndices() {
    }
}
