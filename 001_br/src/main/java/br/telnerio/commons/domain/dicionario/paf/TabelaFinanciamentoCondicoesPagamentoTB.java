/*
 * Declares a table in the CADASTROS category through Tabela. Its columns are a serial key,
 * required text fields, a big integer and two numeric columns, and it has one foreign key and one
 * candidate key. It also overrides checkOut with an empty body, so for this table that hook does
 * nothing in place of the inherited behaviour.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

public class TabelaFinanciamentoCondicoesPagamentoTB extends Tabela {

    public TabelaFinanciamentoCondicoesPagamentoTB() {
        super(GuiaResultadoProcessamentoLote.textoGuia(""), RankingVendasProdutoDetalhe.textoRanking(""), TipoTabela.CADASTROS);
        this.setChavePrimaria(GuiaResultadoProcessamentoLote.textoGuia(""), "");
    }

    @Override
    public void adicionaColunas() {
        this.serial("", RankingVendasProdutoDetalhe.textoRanking("")).notNull();
        // Besides the serial column, only this varChar and the one two lines below are marked
        // notNull.
        this.varChar("", GuiaResultadoProcessamentoLote.textoGuia(""), 0x4f & 0x36).notNull();
        this.bigInt(RankingVendasProdutoDetalhe.textoRanking(""), GuiaResultadoProcessamentoLote.textoGuia(""));
        this.varChar(RankingVendasProdutoDetalhe.textoRanking(""), GuiaResultadoProcessamentoLote.textoGuia(""),
                0x5f & 0x26).notNull();
        // Both numeric columns pass an empty second argument and the same constant last argument,
        // and they differ only in name and in the third argument.
        this.numeric(RankingVendasProdutoDetalhe.textoRanking(""), "", 0x5c & 0x2f, 5 >> 1);
        this.numeric(GuiaResultadoProcessamentoLote.textoGuia(""), "", 0x1f & 0x6c, 5 >> 1);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The single foreign key uses the same helper for its first and third arguments and an
        // empty string for its fourth.
        this.addChaveEstrangeira(RankingVendasProdutoDetalhe.textoRanking(""),
                GuiaResultadoProcessamentoLote.textoGuia(""), RankingVendasProdutoDetalhe.textoRanking(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key pairs one helper-derived string with an empty string.
        this.addChaveCandidata(GuiaResultadoProcessamentoLote.textoGuia(""), "");
    }

    @Override
    public void checkOut() {

    }
}
