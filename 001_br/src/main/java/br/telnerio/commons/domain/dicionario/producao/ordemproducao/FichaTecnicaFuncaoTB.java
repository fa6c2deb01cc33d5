/*
 * Concrete table built on the three-column layout of AbstractProducaoFuncaoTB. The constructor
 * fixes its name, alias and TipoTabela.PRODUCAO, sets a primary key and enables reset.
 * adicionaColunas appends one bigint to the inherited columns, and adicionaChavesEstrangeiras
 * declares two foreign keys, each given three looked-up names and a final string.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;

public class FichaTecnicaFuncaoTB extends AbstractProducaoFuncaoTB {

    public FichaTecnicaFuncaoTB() {
        super(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""),
                TipoTabela.PRODUCAO);
        setChavePrimaria(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{""});
        // 5 >> 2 is 1, so the comparison passes true.
        setPodeResetar(5 >> 2 != 0);
    }

    @Override
    protected void adicionaColunas() {
        // The inherited columns are declared first, so the added bigint follows the key, bigint
        // and numeric columns.
        super.adicionaColunas();
        bigInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""),
                TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""),
                TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""),
                TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    }
}
