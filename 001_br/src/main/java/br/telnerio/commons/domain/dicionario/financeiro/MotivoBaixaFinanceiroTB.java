/*
 * Describes a CADASTROS-type table that is also exposed through an API. The constructor sets the
 * table's identity, an extra API description and a one-column primary key. The overrides declare
 * three columns and add a one-column unique key and a one-column candidate key. Of the tables
 * here, only this one turns on API publication.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;

public class MotivoBaixaFinanceiroTB extends Tabela {

    public MotivoBaixaFinanceiroTB() {
        super(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        // The API description is set separately from the two strings passed to super.
        setDescricaoTabelaApi(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
        String nomeChave = Consignacao.IiIIiiiiiiIiiI("");
        String[] colunas = new String[1];
        colunas[0] = "";
        setChavePrimaria(nomeChave, colunas);
    }

    @Override
    public void adicionaColunas() {
        // The serial is chained with notMostrarGrid, so it is kept out of grid display.
        serial("", FluxoCaixaProjecao.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The two varChars are capped at 6 and 60 characters.
        varChar("", Consignacao.IiIIiiiiiiIiiI(""), 6);
        varChar(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), 60);
    }

    @Override
    public void adicionaChavesUnicas() {
        String nomeChave = FluxoCaixaProjecao.IiIIiiiiiiIiiI("");
        String[] colunas = new String[1];
        colunas[0] = "";
        addChaveUnica(nomeChave, colunas);
    }

    @Override
    public void adicionaChaveCandidata() {
        String nomeChave = Consignacao.IiIIiiiiiiIiiI("");
        String[] colunas = new String[1];
        colunas[0] = "";
        addChaveCandidata(nomeChave, colunas);
    }

    @Override
    protected void adicionaPublicaApi() {
        // This override is what makes the table published; without it, setPublicaApi(true) is
        // never called.
        setPublicaApi(true);
    }
}
