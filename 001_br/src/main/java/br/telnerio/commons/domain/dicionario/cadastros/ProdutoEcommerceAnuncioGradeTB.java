/*
 * Defines a resettable CADASTROS table with fifteen columns, two foreign keys and one index, each
 * registered through the Tabela hooks it overrides. All names come from IiIIiiiiiiIiiI calls on
 * Atualizacao or OrigemCalculoBonificacao. The columns are a mix of numbers, 255-character
 * strings, one free text, a domain-typed price and three enum-bound small integers.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;

public class ProdutoEcommerceAnuncioGradeTB extends Tabela {

    public ProdutoEcommerceAnuncioGradeTB() {
        super(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(Atualizacao.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        // The serial column is required and notMostrarGrid hides it from grid display.
        serial("", OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // This bigInt column and the next one are the only notNull columns besides the serial one.
        // The rest are declared without notNull.
        bigInt(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).notNull();
        bigInt(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).notNull();
        varChar(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), 255);
        varChar(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), 255);
        // numeric gets a single size argument of 12, while the next column takes its type from
        // Dominio.PRECO6 instead.
        numeric(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), 12);
        dominio(Atualizacao.IiIIiiiiiiIiiI(""), Dominio.PRECO6, OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
        smallInt(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
        varChar(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), 255);
        // This smallInt and the next one, along with the last column, are bound through
        // classeEnum. They map to StatusProdutoEcommerce, TipoStatusSincronizacaoProdutoEcommerce
        // and EnumSimNao, so each stored small integer is read as a constant of its enum.
        smallInt(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).classeEnum(StatusProdutoEcommerce.class);
        smallInt(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).classeEnum(TipoStatusSincronizacaoProdutoEcommerce.class);
        // text has no length argument, unlike the 255-character varChar columns around it.
        text(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
        varChar(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), 255);
        varChar(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), 255);
        smallInt(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Two foreign keys are declared. The first begins with an Atualizacao name and the second
        // with an OrigemCalculoBonificacao name, each followed by a further name and a final
        // argument.
        addChaveEstrangeira(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaIndices() {
        // A single index is added, built from one Atualizacao name and one
        // OrigemCalculoBonificacao name.
        addIndice(Atualizacao.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
    }
}
