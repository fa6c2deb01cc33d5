/*
 * Defines a CADASTROS table by passing two obterTexto("") texts to the Tabela constructor and
 * setting its primary key there. The other methods then add columns, one unique key, one foreign
 * key and one candidate key. Every name here is either an empty string literal or the result of an
 * obterTexto("") call, so the actual identifiers are decided by those classes. Column sizes are
 * written as constant bit expressions, which the comments below work out.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;

public class TabelaFinanciamentoParcelasTB extends Tabela {

    public TabelaFinanciamentoParcelasTB() {
        super(PropriedadeEndpointWeb.obterTexto(""), ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""), TipoTabela.CADASTROS);
        // The primary key is chosen in the constructor, before adicionaColunas has declared any
        // column.
        setChavePrimaria(PropriedadeEndpointWeb.obterTexto(""),"");
    }

    public void adicionaColunas() {
        // The serial column is declared first and chained with notNull, so it cannot be left
        // empty.
        serial("", ConsultaEstoqueProdutoMagazordEcommerce.obterTexto("")).notNull();
        bigInt(PropriedadeEndpointWeb.obterTexto(""), ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""));
        // The length evaluates to 6: 102 is 1100110 in binary, and masking with 0x1F keeps 00110.
        varChar("", PropriedadeEndpointWeb.obterTexto(""), 102 & 0x1F);
        smallInt(ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""), PropriedadeEndpointWeb.obterTexto("")).notNull();
        smallInt(ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""), PropriedadeEndpointWeb.obterTexto("")).notNull();
        // Precision 79 & 0x3C gives 12 and scale 1 ^ 3 gives 2, so this is numeric(12, 2). The
        // next line reaches 12 and 2 as well.
        numeric(ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""),"", 79 & 0x3C, 1 ^ 3);
        numeric(PropriedadeEndpointWeb.obterTexto(""), ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""), 15 & 0x7C, 2);
        smallInt(PropriedadeEndpointWeb.obterTexto(""), ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""));
        smallInt(PropriedadeEndpointWeb.obterTexto(""), ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""));
        // This gives precision 9 and scale 6, since 45 & 0x5B is 9 and 55 & 0x4E is 6.
        numeric(PropriedadeEndpointWeb.obterTexto(""), ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""), 45 & 0x5B, 55 & 0x4E);
    }

    public void adicionaChavesUnicas() {
        addChaveUnica(PropriedadeEndpointWeb.obterTexto(""),"", ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""),PropriedadeEndpointWeb.obterTexto(""));
    }

    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""), PropriedadeEndpointWeb.obterTexto(""), ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""), "");
    }

    public void adicionaChaveCandidata() {
        addChaveCandidata(PropriedadeEndpointWeb.obterTexto(""),"",ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""),PropriedadeEndpointWeb.obterTexto(""));
    }

}
