/*
 * Declares one resettable table of the CADASTROS kind on top of Tabela. The constructor sets the
 * table's identity, its API description and its primary key. The overrides add four columns, add
 * one candidate key and turn on API publication.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.VariacaoHelper;

public class GradeTB extends Tabela {

    public GradeTB() {
        super(VariacaoHelper.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setDescricaoTabelaApi(VariacaoHelper.IiIIiiiiiiIiiI(""));
        setChavePrimaria(Boleto.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is required and hidden from grids. The two varchar columns are capped
        // at 20 and 100 characters, and only the first of them must be non-null.
        serial("", VariacaoHelper.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar("", Boleto.IiIIiiiiiiIiiI(""), 20).notNull();
        varChar(VariacaoHelper.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""), 100);
        smallInt(VariacaoHelper.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key covers a single column and is declared alongside the primary key.
        addChaveCandidata(VariacaoHelper.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    protected void adicionaPublicaApi() {
        // Turning publication on here pairs with the API description set in the constructor.
        setPublicaApi(true);
    }

}
