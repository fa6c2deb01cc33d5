/*
 * Keeps running debit and credit totals for an account, with the month, fiscal year and branch
 * they belong to, and the earliest and latest date seen among the postings added. Both totals
 * start at zero and change only through the two sum methods. setData widens the date range one
 * date at a time.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.contabil.MesContabil;

import java.math.BigDecimal;
import java.time.LocalDate;

public class LancamentoSaldoContabil extends AbstractPojoSimplificado {

    private Long idConta;
    /**
     * Both totals start at BigDecimal.ZERO, so the first sum call has a value to add to. There is
     * no setter, so a total can only grow by what is passed in.
     */
    private BigDecimal  valorDebito = BigDecimal.ZERO;
    private BigDecimal valorCredito = BigDecimal.ZERO;
    private MesContabil mes;
    private Long idExercicioContabil;
    private Long idFilial;
    private LocalDate menorData;
    private LocalDate maiorData;

    public Long getIdConta(){
        return idConta;
    }

    public void setIdConta(Long idConta){
        this.idConta = idConta;
    }

    public BigDecimal getValorDebito(){
        return valorDebito;
    }

    public BigDecimal getValorCredito(){
        return valorCredito;
    }

    public MesContabil getMes(){
        return mes;
    }

    public void setMes(MesContabil mes){
        this.mes = mes;
    }

    /**
     * BigDecimal is immutable, so add returns a new value that must be stored back; a null
     * argument makes add throw a NullPointerException.
     */
    public void somaTotalDebito (final BigDecimal valor) {
        this.valorDebito = this.valorDebito.add(valor);
    }

    public void somaTotalCredito(final BigDecimal valor) {
        this.valorCredito = this.valorCredito.add(valor);
    }

    public Long getIdExercicioContabil(){
        return idExercicioContabil;
    }

    public void setIdExercicioContabil(final Long idExercicioContabil) {
        this.idExercicioContabil = idExercicioContabil;
    }

    public Long getIdFilial(){
        return idFilial;
    }

    public void setIdFilial(Long idFilial){
        this.idFilial = idFilial;
    }

    public LocalDate getMenorData() {
        return menorData;
    }

    public void setMenorData(LocalDate menorData) {
        this.menorData = menorData;
    }

    public LocalDate getMaiorData() {
        return maiorData;
    }

    public void setMaiorData(LocalDate maiorData) {
        this.maiorData = maiorData;
    }

    /**
     * The first call fills both bounds, because each starts null. Each later call moves only the
     * bound it passes. Feeding the 10th, then the 5th, then the 20th gives menorData the 5th and
     * maiorData the 20th.
     */
    public void setData(final LocalDate data){

        if(this.getMenorData() == null || data.compareTo(this.getMenorData()) < 0)
            this.setMenorData(data);

        if(this.getMaiorData() == null || data.compareTo(this.getMaiorData())> 0)
            this.setMaiorData(data);
    }
}
