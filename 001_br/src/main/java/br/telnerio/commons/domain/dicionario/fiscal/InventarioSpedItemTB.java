/*
 * Defines an item table in the CONTABILIDADE category. The constructor sets its identifier, label
 * and key. adicionaColunas adds a serial column and three bigInt columns, two of them notNull. It
 * then adds domain-typed product code, product name and percentage columns, followed by columns
 * bound to CstSNICMS and TipoCalculoBaseInventarioSpedItem through classeEnum, two numeric columns
 * and a 256-character text column. adicionaChavesEstrangeiras adds three foreign keys. Every
 * identifier comes from IiIIiiiiiiIiiI calls made when these methods run.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoBaseInventarioSpedItem;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

public class InventarioSpedItemTB extends Tabela
{
    public InventarioSpedItemTB() {
        // The super call has to come first; it hands Tabela the identifier, label and
        // CONTABILIDADE category before the primary key is set.
        super(ConversorProdutoREST.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TipoTabela.CONTABILIDADE);
        setChavePrimaria(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
        // This bigInt and the next are notNull, while the one above is not.
        bigInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI("")).notNull();
        bigInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI("")).notNull();
        dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, ConversorProdutoREST.IiIIiiiiiiIiiI(""));
        dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, ConversorProdutoREST.IiIIiiiiiiIiiI(""));
        // Of the three domain-typed columns, only the PERCENTUAL one is notNull.
        dominio(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorProdutoREST.IiIIiiiiiiIiiI("")).notNull();
        // This column and the next are both three-character columns bound to CstSNICMS through
        // classeEnum.
        varChar(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 3).classeEnum(CstSNICMS.class);
        varChar(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 3).classeEnum(CstSNICMS.class);
        // An integer column bound to TipoCalculoBaseInventarioSpedItem, where the enum-bound
        // columns above are varChar.
        integer(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI("")).classeEnum(TipoCalculoBaseInventarioSpedItem.class);
        // This and the numeric two lines down both take the arguments 12 and 2, with a
        // 256-character text column between them.
        numeric(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 12, 2);
        varChar(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 256);
        numeric(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 12, 2);
        // Binds CstSNICMS to a smallInt column, unlike the two three-character columns that use
        // the same enum.
        smallInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI("")).classeEnum(CstSNICMS.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Adds three keys with the same shape as the other item table: the middle call swaps which
        // helper class supplies the first three arguments.
        addChaveEstrangeira(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ConversorProdutoREST.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "");
    }
}
