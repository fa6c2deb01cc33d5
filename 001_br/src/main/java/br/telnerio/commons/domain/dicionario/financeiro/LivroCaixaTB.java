/*
 * Describes a resettable FINANCEIRO-type table to Tabela. Its sixteen columns mix a serial key,
 * dates, a one-character code, monetary-style numerics, a varChar and several bigInts. The other
 * overrides register three mapped foreign keys, one foreign key through the separate unmapped
 * path, and a one-column candidate key.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;

public class LivroCaixaTB extends Tabela {

    public LivroCaixaTB() {
        super(CalculoImpostoRateio.IiIIiiiiiiIiiI(""),
                ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        String nomeChave = CalculoImpostoRateio.IiIIiiiiiiIiiI("");
        String[] colunas = new String[1];
        colunas[0] = "";
        setChavePrimaria(nomeChave, colunas);
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Columns are declared in this order: a not-null serial, a bigInt, a dateTime, a
        // one-character column, three numeric columns, a bigInt, a varChar of up to 100 characters
        // and five more bigInts.
        serial("", ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")).notNull();
        bigInt("", CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        dateTime(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        // A length of 1 means this column holds a single character.
        character(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), 1);
        // Read as SQL precision and scale, 12 and 2 allow ten integer digits and two decimals, so
        // the largest magnitude is 9999999999.99.
        numeric("", ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        varChar(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), 100);
        bigInt(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        bigInt(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        bigInt(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        bigInt(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        bigInt(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Three foreign keys are registered, each from four string arguments.
        addChaveEstrangeira(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""),
                CalculoImpostoRateio.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""),
                ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeirasNaoMapeadas() {
        // This key goes through addChaveEstrangeiraNaoMapeada instead of addChaveEstrangeira, and
        // it covers a single column.
        String nomeChave = CalculoImpostoRateio.IiIIiiiiiiIiiI("");
        String[] colunas = new String[1];
        colunas[0] = ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("");
        addChaveEstrangeiraNaoMapeada(nomeChave, colunas);
    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key is one column, which is separate from the primary key set in the
        // constructor.
        String nomeChave = CalculoImpostoRateio.IiIIiiiiiiIiiI("");
        String[] colunas = new String[1];
        colunas[0] = "";
        addChaveCandidata(nomeChave, colunas);
    }
}
