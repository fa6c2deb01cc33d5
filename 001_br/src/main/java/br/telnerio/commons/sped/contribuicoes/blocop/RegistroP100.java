/*
 * P100 record: it adds up gross revenue for one revenue code over a date range and writes it as
 * one layout line. Callers set the dates, code, exclusions and rate and add revenue through the
 * soma methods. getLayout then derives the net base and contribution value at write time and
 * appends every field in a fixed order. P110 detail records are kept in the list from
 * getRegistrosP110 but are not written by this class.
 */
package br.telnerio.commons.sped.contribuicoes.blocop;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoPPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "P100", descricao = "Contribuição previdenciária sobre a receita bruta")
public class RegistroP100 extends RegistroSped implements RegistroBlocoPPisCofins {

    public static final long            serialVersionUID = -1712202580062165309L;
    private LocalDate                   dataInicial;
    private LocalDate                   dataFinal;
    private BigDecimal                  receitaBrutaTotalPeriodo;
    private String                      codigoReceita;
    private BigDecimal                  valorReceitaReferenteCodigo;
    private BigDecimal                  valorExclusoes;
    private BigDecimal                  aliquota;
    private String                      conta;
    private String                      informacaoComplementar;
    /**
     * Child P110 records; the list is returned directly and filled by callers.
     */
    private List<RegistroP110>          registrosP110;
    /**
     * Set only by the constructor and setter; it does not appear in the layout line.
     */
    private boolean                     servico;

    /**
     * All amounts start at zero, so the soma methods can add at once and getValor and
     * getValorLiquido work even if exclusions or rate were never set.
     */
    public RegistroP100(final boolean servico) {
        this.registrosP110 = new ArrayList<>();
        this.receitaBrutaTotalPeriodo = BigDecimal.ZERO;
        this.valorReceitaReferenteCodigo = BigDecimal.ZERO;
        this.valorExclusoes = BigDecimal.ZERO;
        this.aliquota = BigDecimal.ZERO;
        this.servico = servico;
    }

    public LocalDate getDataInicial() {
        return this.dataInicial;
    }

    public void setDataInicial(final LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return this.dataFinal;
    }

    public void setDataFinal(final LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public BigDecimal getReceitaBrutaTotalPeriodo() {
        return this.receitaBrutaTotalPeriodo;
    }

    /**
     * Adds to the running total, so repeated calls for several documents sum them; a null argument
     * makes BigDecimal.add throw NullPointerException.
     */
    public void somaReceitaBrutaTotalPeriodo(final BigDecimal receitaBrutaTotalPeriodo) {
        this.receitaBrutaTotalPeriodo = this.receitaBrutaTotalPeriodo.add(receitaBrutaTotalPeriodo);

    }

    public String getCodigoReceita() {
        return this.codigoReceita;
    }

    public void setCodigoReceita(final String codigoReceita) {
        this.codigoReceita = codigoReceita;
    }

    public BigDecimal getValorReceitaReferenteCodigo() {
        return this.valorReceitaReferenteCodigo;
    }

    public void somaValorReceitaReferenteCodigo(final BigDecimal valorReceitaReferenteCodigo) {
        this.valorReceitaReferenteCodigo = this.valorReceitaReferenteCodigo.add(valorReceitaReferenteCodigo);

    }

    public BigDecimal getValorExclusoes() {
        return this.valorExclusoes;
    }

    /**
     * Replacing the zero default with null makes getValorLiquido, and so getLayout, throw.
     */
    public void setValorExclusoes(final BigDecimal valorExclusoes) {
        this.valorExclusoes = valorExclusoes;
    }

    public BigDecimal getAliquota() {
        return this.aliquota;
    }

    public void setAliquota(final BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public String getConta() {
        return this.conta;
    }

    public void setConta(final String conta) {
        this.conta = conta;
    }

    public String getInformacaoComplementar() {
        return this.informacaoComplementar;
    }

    public void setInformacaoComplementar(final String informacaoComplementar) {
        this.informacaoComplementar = informacaoComplementar;
    }

    /**
     * The net base is computed on demand, not stored: revenue 1000.00 with exclusions 150.00 gives
     * 850.00.
     */
    private BigDecimal getValorLiquido() {
        return this.getValorReceitaReferenteCodigo().subtract(this.getValorExclusoes());
    }

    public BigDecimal getValor() {
        // The result comes from Util.valorDesconto applied to the net base and the rate; since it
        // reads the current fields, later soma calls change it.
        return Util.valorDesconto(getValorLiquido(), this.getAliquota(), 2);
    }

    public List<RegistroP110> getRegistrosP110() {
        return this.registrosP110;
    }

    public boolean isServico() {
        return this.servico;
    }

    public void setServico(final boolean servico) {
        this.servico = servico;
    }

    @Override
    public String getLayout() {
        appendString(this.getSb(), this.getRegistro());
        appendData(this.getSb(), this.getDataInicial());
        appendData(this.getSb(), this.getDataFinal());
        appendNumero(this.getSb(), this.getReceitaBrutaTotalPeriodo(), 2);
        appendString(this.getSb(), this.getCodigoReceita());
        appendNumero(this.getSb(), this.getValorReceitaReferenteCodigo(), 2);
        // Exclusions go through appendNumeroEmBranco rather than appendNumero, unlike the other
        // amounts.
        appendNumeroEmBranco(this.getSb(), this.getValorExclusoes(), 2);
        // The net base and the value are derived here at write time, so they match the fields
        // printed before them.
        appendNumero(this.getSb(), this.getValorLiquido(), 2);
        appendNumero(this.getSb(), this.getAliquota(), 2);
        appendNumero(this.getSb(), this.getValor(), 2);
        appendString(this.getSb(), this.getConta());
        appendString(this.getSb(), this.getInformacaoComplementar());
        appendFim(this.getSb());

        return this.getSb().toString();
    }

}
