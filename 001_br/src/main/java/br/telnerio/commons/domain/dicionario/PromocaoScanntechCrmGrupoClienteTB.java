/*
 * Declares a database table to the Tabela base class, in the category CADASTROS. The constructor
 * passes two values from IiIIiiiiiiIiiI calls to the base class, sets the primary key and enables
 * setPodeResetar. The overridden hooks then declare seven columns, two foreign keys and one index.
 * Except for the literal empty strings, every identifier comes from IiIIiiiiiiIiiI calls on
 * ResultadoNegativacaoSicoob and DespesaPorComprovante.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;

public class PromocaoScanntechCrmGrupoClienteTB extends Tabela {

    public PromocaoScanntechCrmGrupoClienteTB() {
        super(
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                DespesaPorComprovante.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        setChavePrimaria(
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                "");
        // SGBDViewTB and SessaoWebTB are the tables in this group that leave this flag unset.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one marked notNull and notMostrarGrid here, so it stays
        // out of grids. Its first argument is a literal empty string, matching the second argument
        // of setChavePrimaria.
        serial("", DespesaPorComprovante.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        // This varChar takes a length of 9, while the one two lines below takes 120.
        varChar(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""), 9);
        text(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        varChar(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""), 120);
        dateTime(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        text(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Both foreign keys call atributos with the same value, 7. The second key passes a literal
        // empty string as its last argument instead of a DespesaPorComprovante lookup.
        addChaveEstrangeira(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                DespesaPorComprovante.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                DespesaPorComprovante.IiIIiiiiiiIiiI(""))
                .atributos(7);

        addChaveEstrangeira(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                DespesaPorComprovante.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "")
                .atributos(7);
    }

    @Override
    protected void adicionaIndices() {
        // The single index takes three arguments, with lookups alternating between the two helper
        // classes.
        addIndice(DespesaPorComprovante.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
    }

}
