/*
 * Declares a financial table's schema as a Tabela subclass. The constructor passes two looked-up
 * identifiers and TipoTabela.FINANCEIRO to the parent, fixes the primary key and sets the reset
 * flag. adicionaColunas then declares twelve columns, and adicionaChavesEstrangeiras declares
 * eight foreign keys. Most identifiers are obtained from valor calls on the two imported helpers
 * rather than written inline.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;

import evdemex.helper.FinanceiroHelper;

public class CentroCustoRateioTB
        extends Tabela {

    public CentroCustoRateioTB() {
        super(
                FinanceiroHelper.valor(""),
                PesoDados.valor(""),
                TipoTabela.FINANCEIRO
        );

        // The primary key is set in the constructor, and the reset flag is set true here as in
        // every table class alongside it.
        this.setChavePrimaria(FinanceiroHelper.valor(""), "");
        this.setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Each column call returns an object that can be configured further. Only three columns
        // are made required with notNull: the serial column, the first bigint and the eighth
        // bigint.
        this.serial("",                         PesoDados.valor(""))                                      .notNull();
        this.bigInt(FinanceiroHelper.valor(""), PesoDados.valor(""))                                      .notNull();
        this.bigInt(FinanceiroHelper.valor(""), PesoDados.valor(""));
        this.bigInt(FinanceiroHelper.valor(""), PesoDados.valor(""));
        this.bigInt(FinanceiroHelper.valor(""), PesoDados.valor(""));
        this.bigInt(FinanceiroHelper.valor(""), PesoDados.valor(""));
        this.bigInt(FinanceiroHelper.valor(""), PesoDados.valor(""));
        this.bigInt(FinanceiroHelper.valor(""), PesoDados.valor(""));
        this.bigInt(FinanceiroHelper.valor(""), PesoDados.valor(""))                                      .notNull();
        // The smallint column is tied to the OrigemRateioCentroCusto enum through classeEnum, so
        // its stored small integers stand for constants of that enum.
        this.smallInt("",                       FinanceiroHelper.valor(""))                               .classeEnum(OrigemRateioCentroCusto.class);
        // Read as SQL NUMERIC precision and scale, 12, 2 holds at most ten integer digits and two
        // decimals, up to 9999999999.99.
        this.numeric("",                        PesoDados.valor(""),                               12, 2);
        // With 10, 6 the column keeps six decimal places but only four integer digits, up to
        // 9999.999999.
        this.numeric(FinanceiroHelper.valor(""), PesoDados.valor(""),                              10, 6);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Eight foreign keys are declared, the same count as the bigint columns. Each call passes
        // three looked-up identifiers and a fourth string, and the lines alternate which helper
        // supplies the first and third arguments.
        this.addChaveEstrangeira(FinanceiroHelper.valor(""), PesoDados.valor(""), FinanceiroHelper.valor(""), "");
        this.addChaveEstrangeira(PesoDados.valor(""), FinanceiroHelper.valor(""), PesoDados.valor(""), "");
        this.addChaveEstrangeira(FinanceiroHelper.valor(""), PesoDados.valor(""), FinanceiroHelper.valor(""), "");
        this.addChaveEstrangeira(PesoDados.valor(""), FinanceiroHelper.valor(""), PesoDados.valor(""), "");
        this.addChaveEstrangeira(FinanceiroHelper.valor(""), PesoDados.valor(""), FinanceiroHelper.valor(""), "");
        this.addChaveEstrangeira(PesoDados.valor(""), FinanceiroHelper.valor(""), PesoDados.valor(""), "");
        this.addChaveEstrangeira(FinanceiroHelper.valor(""), PesoDados.valor(""), FinanceiroHelper.valor(""), "");
        this.addChaveEstrangeira(PesoDados.valor(""), FinanceiroHelper.valor(""), PesoDados.valor(""), "");
    }
}
