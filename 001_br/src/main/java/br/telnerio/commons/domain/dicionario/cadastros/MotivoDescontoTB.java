/*
 * Builds a Tabela definition of kind TipoTabela.CADASTROS through the five-argument Tabela
 * constructor. It registers three entries and adds one unique key and one candidate key, and it
 * turns API publication on.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class MotivoDescontoTB extends Tabela {

    public MotivoDescontoTB() {
        // The third argument (4 ^ 5) != 0 is true, because 4 XOR 5 is 1.
        super(
            Join.IiIIiiiiiiIiiI(""),
            ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""),
            (4 ^ 5) != 0,
            Join.IiIIiiiiiiIiiI(""),
            TipoTabela.CADASTROS);

        // Here the API description is set in the constructor, before the primary key, not inside
        // adicionaPublicaApi.
        setDescricaoTabelaApi(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
        setChavePrimaria(
            Join.IiIIiiiiiiIiiI(""),
            ""
        );
    }

    @Override
    public void adicionaColunas() {
        var serial = serial(
            "",
            ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")
        );
        // Only the serial gets notMostrarGrid, while both the serial and the smallInt below are
        // notNull.
        serial.notNull().notMostrarGrid();

        smallInt(
            "",
            Join.IiIIiiiiiiIiiI("")).notNull();

        // 58 & 119 is 0111010 AND 1110111, which gives 0110010, so the argument is 50.
        varChar(
            ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""),
            Join.IiIIiiiiiiIiiI(""),
            58 & 119);
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(
            ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""),
            "");
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(
            Join.IiIIiiiiiiIiiI(""),
            ""
        );
    }

    @Override
    protected void adicionaPublicaApi() {
        // -(-1) is 1, so the comparison is true and setPublicaApi receives true.
        setPublicaApi(-(-1) != 0);
    }
}
