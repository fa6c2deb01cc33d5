/*
 * Accumulates the amounts of one E340 ICMS apportionment record and writes them as one delimited
 * line. Callers feed money into ten credit and debit components and six amounts owed to the state
 * through the soma methods, each adding to a running total. The credit and debit totals, the
 * creditor and debtor balances and the amount to collect are never stored; they are recomputed
 * from the current components on every call. getLayout appends the record code and 23 two-decimal
 * numeric fields, in a fixed order, to the buffer inherited from RegistroSef.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;

/**
 * Classe que representa o registro {@code E340 - SALDOS DA APURAÇÃO DO ICMS } do bloco E
 *
 */
@RegistroSefAnotacao(registro = "E340", descricao = "SALDOS DA APURAÇÃO DO ICMS")
public class RegistroE340 extends RegistroSef implements RegistroSefBlocoE {

    /**
     * Serial version UID
     */
    public static final long serialVersionUID = 7195122961609762609L;

    /**
     * Every accumulator starts at zero, not null, so a soma call can add at once, and the totals
     * stay valid even when some components never receive an amount. The fields from here through
     * valorSaldoCredorPeriodoAnterior are the seven inputs of getValorTotalCreditos.
     */
    private BigDecimal valorCreditoIcmsEntradas = BigDecimal.ZERO;
    private BigDecimal valorCreditoIcmsSTEntradas = BigDecimal.ZERO;
    private BigDecimal valorCreditoIcmsSTFonte = BigDecimal.ZERO;
    private BigDecimal valorCreditoIcmsSTAntecipacao = BigDecimal.ZERO;
    private BigDecimal valorOutrosCreditos = BigDecimal.ZERO;
    private BigDecimal valorEstornoDebitos = BigDecimal.ZERO;
    private BigDecimal valorSaldoCredorPeriodoAnterior = BigDecimal.ZERO;
    /**
     * These three are the inputs of getValorTotalDebitos. valorEstornoCreditos sits on the debit
     * side here, while valorEstornoDebitos above counts as a credit.
     */
    private BigDecimal valorDebitoSaidas = BigDecimal.ZERO;
    private BigDecimal valorOutrosDebitos = BigDecimal.ZERO;
    private BigDecimal valorEstornoCreditos = BigDecimal.ZERO;

    /**
     * The first five of these are added by getValorTotalRecolherEstado. valorIcmsSTOutrosEstados
     * enters no total and is only written as the last field of the layout.
     */
    private BigDecimal valorIcmsSTEntrada = BigDecimal.ZERO;
    private BigDecimal valorIcmsSTAntecipacao = BigDecimal.ZERO;
    private BigDecimal valorIcmsSTSaidaEstado = BigDecimal.ZERO;
    private BigDecimal valorIcmsImportacao = BigDecimal.ZERO;
    private BigDecimal valorOutrasEstado = BigDecimal.ZERO;
    private BigDecimal valorIcmsSTOutrosEstados = BigDecimal.ZERO;

    /**
     * @return the valorCreditoIcmsEntradas
     */
    public BigDecimal getValorCreditoIcmsEntradas() {
        return valorCreditoIcmsEntradas;
    }

    /**
     * @param valorCreditoIcmsEntradas the valorCreditoIcmsEntradas to add
     */
    public void somaValorCreditoIcmsEntradas(final BigDecimal valorCreditoIcmsEntradas) {
        // Adds to the running value instead of replacing it, so repeated calls accumulate: 100.00
        // then 50.5 gives 150.50, because BigDecimal.add keeps the larger scale. A null argument
        // makes BigDecimal.add throw NullPointerException, and the field keeps its previous value.
        this.valorCreditoIcmsEntradas = this.valorCreditoIcmsEntradas.add(valorCreditoIcmsEntradas);
    }

    /**
     * @return the valorCreditoIcmsSTEntradas
     */
    public BigDecimal getValorCreditoIcmsSTEntradas() {
        return valorCreditoIcmsSTEntradas;
    }

    /**
     * @param valorCreditoIcmsSTEntradas the valorCreditoIcmsSTEntradas to add
     */
    public void somaValorCreditoIcmsSTEntradas(final BigDecimal valorCreditoIcmsSTEntradas) {
        this.valorCreditoIcmsSTEntradas = this.valorCreditoIcmsSTEntradas.add(valorCreditoIcmsSTEntradas);
    }

    /**
     * @return the valorCreditoIcmsSTFonte
     */
    public BigDecimal getValorCreditoIcmsSTFonte() {
        return valorCreditoIcmsSTFonte;
    }

    /**
     * @param valorCreditoIcmsSTFonte the valorCreditoIcmsSTFonte to add
     */
    public void somaValorCreditoIcmsSTFonte(final BigDecimal valorCreditoIcmsSTFonte) {
        this.valorCreditoIcmsSTFonte = this.valorCreditoIcmsSTFonte.add(valorCreditoIcmsSTFonte);
    }

    /**
     * @return the valorCreditoIcmsSTAntecipacao
     */
    public BigDecimal getValorCreditoIcmsSTAntecipacao() {
        return valorCreditoIcmsSTAntecipacao;
    }

    /**
     * @param valorCreditoIcmsSTAntecipacao the valorCreditoIcmsSTAntecipacao to add
     */
    public void somaValorCreditoIcmsSTAntecipacao(final BigDecimal valorCreditoIcmsSTAntecipacao) {
        this.valorCreditoIcmsSTAntecipacao = this.valorCreditoIcmsSTAntecipacao.add(valorCreditoIcmsSTAntecipacao);
    }

    /**
     * @return the valorOutrosCreditos
     */
    public BigDecimal getValorOutrosCreditos() {
        return valorOutrosCreditos;
    }

    /**
     * @param valorOutrosCreditos the valorOutrosCreditos to add
     */
    public void somaValorOutrosCreditos(final BigDecimal valorOutrosCreditos) {
        this.valorOutrosCreditos = this.valorOutrosCreditos.add(valorOutrosCreditos);
    }

    /**
     * @return the valorEstornoCreditos
     */
    public BigDecimal getValorEstornoCreditos() {
        return valorEstornoCreditos;
    }

    /**
     * @param valorEstornoCreditos the valorEstornoCreditos to add
     */
    public void somaValorEstornoCreditos(final BigDecimal valorEstornoCreditos) {
        this.valorEstornoCreditos = this.valorEstornoCreditos.add(valorEstornoCreditos);
    }

    /**
     * @return the valorSaldoCredorPeriodoAnterior
     */
    public BigDecimal getValorSaldoCredorPeriodoAnterior() {
        return valorSaldoCredorPeriodoAnterior;
    }

    /**
     * @param valorSaldoCredorPeriodoAnterior the valorSaldoCredorPeriodoAnterior to add
     */
    public void somaValorSaldoCredorPeriodoAnterior(final BigDecimal valorSaldoCredorPeriodoAnterior) {
        this.valorSaldoCredorPeriodoAnterior = this.valorSaldoCredorPeriodoAnterior.add(valorSaldoCredorPeriodoAnterior);
    }

    /**
     * @return the valorDebitoSaidas
     */
    public BigDecimal getValorDebitoSaidas() {
        return valorDebitoSaidas;
    }

    /**
     * @param valorDebitoSaidas the valorDebitoSaidas to add
     */
    public void somaValorDebitoSaidas(final BigDecimal valorDebitoSaidas) {
        this.valorDebitoSaidas = this.valorDebitoSaidas.add(valorDebitoSaidas);
    }

    /**
     * @return the valorOutrosDebitos
     */
    public BigDecimal getValorOutrosDebitos() {
        return valorOutrosDebitos;
    }

    /**
     * @param valorOutroDebitos the valorOutrosDebitos to add
     */
    public void somaValorOutrosDebitos(final BigDecimal valorOutroDebitos) {
        // The parameter is named valorOutroDebitos, but the sum goes into valorOutrosDebitos like
        // the other soma methods.
        this.valorOutrosDebitos = this.valorOutrosDebitos.add(valorOutroDebitos);
    }

    /**
     * @return the valorEstornoDebitos
     */
    public BigDecimal getValorEstornoDebitos() {
        return valorEstornoDebitos;
    }

    /**
     * @param valorEstornoDebitos the valorEstornoDebitos to add
     */
    public void somaValorEstornoDebitos(final BigDecimal valorEstornoDebitos) {
        this.valorEstornoDebitos = this.valorEstornoDebitos.add(valorEstornoDebitos);
    }

    /**
     * @return the valorIcmsSTEntrada
     */
    public BigDecimal getValorIcmsSTEntrada() {
        return valorIcmsSTEntrada;
    }

    /**
     * @param valorIcmsSTEntrada the valorIcmsSTEntrada to add
     */
    public void somaValorIcmsSTEntrada(final BigDecimal valorIcmsSTEntrada) {
        this.valorIcmsSTEntrada = this.valorIcmsSTEntrada.add(valorIcmsSTEntrada);
    }

    /**
     * @return the valorIcmsSTAntecipacao
     */
    public BigDecimal getValorIcmsSTAntecipacao() {
        return valorIcmsSTAntecipacao;
    }

    /**
     * @param valorIcmsSTAntecipacao the valorIcmsSTAntecipacao to add
     */
    public void somaValorIcmsSTAntecipacao(final BigDecimal valorIcmsSTAntecipacao) {
        this.valorIcmsSTAntecipacao = this.valorIcmsSTAntecipacao.add(valorIcmsSTAntecipacao);
    }

    /**
     * @return the valorIcmsSTSaidaEstado
     */
    public BigDecimal getValorIcmsSTSaidaEstado() {
        return valorIcmsSTSaidaEstado;
    }

    /**
     * @param valorIcmsSTSaidaEstado the valorIcmsSTSaidaEstado to add
     */
    public void somaValorIcmsSTSaidaEstado(final BigDecimal valorIcmsSTSaidaEstado) {
        this.valorIcmsSTSaidaEstado = this.valorIcmsSTSaidaEstado.add(valorIcmsSTSaidaEstado);
    }

    /**
     * @return the valorIcmsImportacao
     */
    public BigDecimal getValorIcmsImportacao() {
        return valorIcmsImportacao;
    }

    /**
     * @param valorIcmsImportacao the valorIcmsImportacao to add
     */
    public void somaValorIcmsImportacao(final BigDecimal valorIcmsImportacao) {
        this.valorIcmsImportacao = this.valorIcmsImportacao.add(valorIcmsImportacao);
    }

    /**
     * @return the valorOutrasEstado
     */
    public BigDecimal getValorOutrasEstado() {
        return valorOutrasEstado;
    }

    /**
     * @param valorOutrasEstado the valorOutrasEstado to add
     */
    public void somaValorOutrasEstado(final BigDecimal valorOutrasEstado) {
        this.valorOutrasEstado = this.valorOutrasEstado.add(valorOutrasEstado);
    }

    /**
     * @return the valorIcmsSTOutrosEstados
     */
    public BigDecimal getValorIcmsSTOutrosEstados() {
        return valorIcmsSTOutrosEstados;
    }

    /**
     * @param valorIcmsSTOutrosEstados the valorIcmsSTOutrosEstados to add
     */
    public void somaValorIcmsSTOutrosEstados(final BigDecimal valorIcmsSTOutrosEstados) {
        this.valorIcmsSTOutrosEstados = this.valorIcmsSTOutrosEstados.add(valorIcmsSTOutrosEstados);
    }

    /**
     * Sums the seven credit components on each call, so later soma calls are always reflected. For
     * example, entradas 800 plus saldo credor anterior 200 gives 1000.
     */
    public BigDecimal getValorTotalCreditos() {
        return valorCreditoIcmsEntradas.add(valorCreditoIcmsSTEntradas).add(valorCreditoIcmsSTFonte)
                .add(valorCreditoIcmsSTAntecipacao).add(valorOutrosCreditos).add(valorEstornoDebitos)
                .add(valorSaldoCredorPeriodoAnterior);
    }

    /**
     * Debit total from saídas, outros débitos and estorno de créditos. For example, 600 + 100 + 0
     * gives 700.
     */
    public BigDecimal getValorTotalDebitos() {
        return valorDebitoSaidas.add(valorOutrosDebitos).add(valorEstornoCreditos);
    }

    /**
     * Credits minus debits, floored at zero. With credits 1000 and debits 700 it returns 300. With
     * credits 700 and debits 1000 the difference is -300, so it returns 0. This and
     * getValorSaldoDevedor never both return a non-zero value, and both return zero when the
     * totals are equal.
     */
    public BigDecimal getValorSaldoCredorATransportar() {
        final BigDecimal valor = getValorTotalCreditos().subtract(getValorTotalDebitos());
        if (valor.compareTo(BigDecimal.ZERO) >= 0) {
            return valor;
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Mirror of the creditor balance: debits minus credits, floored at zero. With debits 1000 and
     * credits 700 it returns 300. A zero difference passes the >= test and is returned as is.
     */
    public BigDecimal getValorSaldoDevedor() {
        final BigDecimal valor = getValorTotalDebitos().subtract(getValorTotalCreditos());
        if (valor.compareTo(BigDecimal.ZERO) >= 0) {
            return valor;
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * The normal ICMS to collect is exactly the debtor balance, with no further deduction.
     */
    public BigDecimal getValorIcmsNormalRecolher() {
        return getValorSaldoDevedor();
    }

    /**
     * The debtor balance plus five of the six state amounts. For example, a saldo devedor of 300
     * plus ST entrada 20 plus importação 10 gives 330.
     */
    public BigDecimal getValorTotalRecolherEstado() {
        return getValorIcmsNormalRecolher().add(valorIcmsSTEntrada).add(valorIcmsSTAntecipacao)
                .add(valorIcmsSTSaidaEstado).add(valorIcmsImportacao).add(valorOutrasEstado);
    }

    /**
     * @see br.telnerio.commons.sped.sef.RegistroSef#getLayout()
     */
    @Override
    public String getLayout() {
        // The record code comes first. Every following field goes through appendNumero with two
        // decimals, and the call order alone fixes each field's position in the line.
        appendString(getSb(), getRegistro());

        appendNumero(getSb(), getValorCreditoIcmsEntradas(), 2);
        appendNumero(getSb(), getValorCreditoIcmsSTEntradas(), 2);
        appendNumero(getSb(), getValorCreditoIcmsSTFonte(), 2);
        appendNumero(getSb(), getValorCreditoIcmsSTAntecipacao(), 2);
        appendNumero(getSb(), getValorOutrosCreditos(), 2);
        appendNumero(getSb(), getValorEstornoDebitos(), 2);
        appendNumero(getSb(), getValorSaldoCredorPeriodoAnterior(), 2);
        // The total is recomputed here from the same getters written just above, so it always
        // equals the sum of the seven preceding fields.
        appendNumero(getSb(), getValorTotalCreditos(), 2);

        appendNumero(getSb(), getValorDebitoSaidas(), 2);
        appendNumero(getSb(), getValorOutrosDebitos(), 2);
        appendNumero(getSb(), getValorEstornoCreditos(), 2);
        // Likewise recomputed, so it matches the three debit fields before it.
        appendNumero(getSb(), getValorTotalDebitos(), 2);

        // At most one of these two balance fields is non-zero.
        appendNumero(getSb(), getValorSaldoCredorATransportar(), 2);
        appendNumero(getSb(), getValorSaldoDevedor(), 2);

        // Writes a fixed zero-valued field between the balances and the amounts to collect.
        // Removing it would shift every later field one position.
        appendNumero(getSb(), BigDecimal.ZERO, 2); // Espaço

        // Repeats the value of the saldo devedor field written two positions earlier.
        appendNumero(getSb(), getValorIcmsNormalRecolher(), 2);
        appendNumero(getSb(), getValorIcmsSTEntrada(), 2);
        appendNumero(getSb(), getValorIcmsSTAntecipacao(), 2);
        appendNumero(getSb(), getValorIcmsSTSaidaEstado(), 2);
        appendNumero(getSb(), getValorIcmsImportacao(), 2);
        appendNumero(getSb(), getValorOutrasEstado(), 2);
        // Total of the six fields written just before it, recomputed on this call.
        appendNumero(getSb(), getValorTotalRecolherEstado(), 2);
        // Written after the total and not included in it.
        appendNumero(getSb(), getValorIcmsSTOutrosEstados(), 2);

        // Closes the record line in the shared buffer, whose content is then returned.
        appendFim(getSb());

        return getSb().toString();
    }

}
