/*
 * Defines a TipoTabela.CONTABILIDADE table whose rows carry a serial key hidden from the grid, one
 * required bigInt column and five optional bigInt columns. adicionaChavesUnicas builds one unique
 * key from two arguments. adicionaChavesEstrangeiras declares five foreign keys and gives a
 * descricao to four of them. Names come from IiIIiiiiiiIiiI calls on Formula and DadosOperacaoCiot
 * or from literals.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class IntegracaoContabilidadeConfiguracaoTB extends Tabela {

    public IntegracaoContabilidadeConfiguracaoTB() {
        super(Formula.IiIIiiiiiiIiiI(""),
              DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
              TipoTabela.CONTABILIDADE);
        setChavePrimaria(Formula.IiIIiiiiiiIiiI(""), "");
    }

    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();

        // Only this bigInt column is required, and the five declared after it accept no value.
        bigInt(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), "").notNull();

        bigInt(Formula.IiIIiiiiiiIiiI(""), "");
        bigInt(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), "");
        bigInt(Formula.IiIIiiiiiiIiiI(""), "");
        bigInt(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), "");
        bigInt(Formula.IiIIiiiiiiIiiI(""), "");

    }

    public void adicionaChavesUnicas() {
        // The unique key takes both of its arguments from IiIIiiiiiiIiiI calls, so the combination
        // it names cannot repeat across rows.
        addChaveUnica(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""));
    }

    public void adicionaChavesEstrangeiras() {
        // The first foreign key has no descricao, unlike the four that follow, each of which
        // chains one onto the key returned by addChaveEstrangeira.
        addChaveEstrangeira(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
                            DadosOperacaoCiot.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Formula.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                            Formula.IiIIiiiiiiIiiI(""), "").descricao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(Formula.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                            Formula.IiIIiiiiiiIiiI(""), "").descricao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(Formula.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                            Formula.IiIIiiiiiiIiiI(""), "").descricao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(Formula.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""),
                            Formula.IiIIiiiiiiIiiI(""), "").descricao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
    }

}
