/*
 * Declares a table in the VENDAS category that reuses the columns of AbstractDocumentoFinanceiroTB
 * and adds one bigInt column and three foreign keys. The constructor supplies the name values and
 * the primary key, and the parent contributes the shared columns.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.domain.dicionario.faturamento.AbstractDocumentoFinanceiroTB;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

public class PedidoDocumentoFinanceiroTB extends AbstractDocumentoFinanceiroTB {

    public PedidoDocumentoFinanceiroTB() {
        super(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        setChavePrimaria(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaColunas() {
        // Keep the super call first so the inherited columns are declared before the extra bigInt.
        // Without it the table would define only that one column.
        super.adicionaColunas();
        bigInt(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // This override makes no super call, so only these three foreign keys are added here.
        addChaveEstrangeira(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), "");
    }
}
