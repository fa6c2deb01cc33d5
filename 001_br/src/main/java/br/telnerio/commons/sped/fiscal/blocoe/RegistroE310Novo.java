/*
 * Holds the fourteen input amounts of an E310 record, seven for DIFAL and seven for FCP, and
 * derives the debtor balance, amount to pay and carry-forward figures from them when the text line
 * is built. Most inputs grow through soma methods that add to a zero-initialised total, while
 * deductions and special debits are replaced through setters. getLayout reads every input and
 * every derived value at call time, so all sums and sets must be done before it is called. The
 * movement flag it writes comes from isPossuiMovimento. Child E311 adjustments and E316 payments
 * live in lazily created lists that getLayout does not write.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "E310", descricao = "APURAÇÃO DO ICMS DIFERENCIAL DE ALÍQUOTA – UF ORIGEM/DESTINO EC 87/15")
public class RegistroE310Novo extends RegistroSped implements RegistroBlocoE {

    /**
     * Every amount starts at zero rather than null, so the soma methods can call add on the first
     * value without checking the field for null.
     */
    private BigDecimal saldoCredorAnteriorDifal = BigDecimal.ZERO;
    private BigDecimal valorTotalDebitosDifal = BigDecimal.ZERO;
    private BigDecimal valorOutrosDebitosDifal = BigDecimal.ZERO;
    private BigDecimal valorTotalCreditosDifal = BigDecimal.ZERO;
    private BigDecimal valorOutrosCreditosDifal = BigDecimal.ZERO;
    private BigDecimal valorDeducoesDifal = BigDecimal.ZERO;
    private BigDecimal valorDebitoEspecialDifal = BigDecimal.ZERO;
    /**
     * The FCP fields mirror the DIFAL ones above one for one and go through the same formulas in
     * the Fcp methods.
     */
    private BigDecimal saldoCredorAnteriorFcp = BigDecimal.ZERO;
    private BigDecimal valorTotalDebitosFcp = BigDecimal.ZERO;
    private BigDecimal valorOutrosDebitosFcp = BigDecimal.ZERO;
    private BigDecimal valorTotalCreditosFcp = BigDecimal.ZERO;
    private BigDecimal valorOutrosCreditosFcp = BigDecimal.ZERO;
    private BigDecimal valorDeducoesFcp = BigDecimal.ZERO;
    private BigDecimal valorDebitoEspecialFcp = BigDecimal.ZERO;

    /**
     * Created on first access by getAjustes; there is no setter, so callers add adjustments to the
     * returned list.
     */
    private List<RegistroE311> ajustes;
    /**
     * Created on first access by getPagamentos, or replaced as a whole through setPagamentos.
     */
    private List<RegistroE316> pagamentos;

    /**
     * Returns false only when all fourteen stored amounts pass Util.bigDecimalNullOrZero; a single
     * amount that fails that check makes it true. Derived values are not checked, since they are
     * computed only from these amounts.
     */
    public boolean isPossuiMovimento() {
        if (Util.bigDecimalNullOrZero(getSaldoCredorAnteriorDifal())
                && Util.bigDecimalNullOrZero(getValorTotalDebitosDifal())
                && Util.bigDecimalNullOrZero(getValorOutrosDebitosDifal())
                && Util.bigDecimalNullOrZero(getValorTotalCreditosDifal())
                && Util.bigDecimalNullOrZero(getValorOutrosCreditosDifal())
                && Util.bigDecimalNullOrZero(getValorDeducoesDifal())
                && Util.bigDecimalNullOrZero(getValorDebitoEspecialDifal())
                && Util.bigDecimalNullOrZero(getSaldoCredorAnteriorFcp())
                && Util.bigDecimalNullOrZero(getValorTotalDebitosFcp())
                && Util.bigDecimalNullOrZero(getValorOutrosDebitosFcp())
                && Util.bigDecimalNullOrZero(getValorTotalCreditosFcp())
                && Util.bigDecimalNullOrZero(getValorOutrosCreditosFcp())
                && Util.bigDecimalNullOrZero(getValorDeducoesFcp())
                && Util.bigDecimalNullOrZero(getValorDebitoEspecialFcp())
        ) {
            return false;
        }

        return true;
    }

    public BigDecimal getSaldoCredorAnteriorDifal() {
        return saldoCredorAnteriorDifal;
    }

    /**
     * Adds to the running total and skips a null value. There is no setter, so the total can only
     * be cleared by building a new record.
     */
    public void somaSaldoCredorAnteriorDifal(BigDecimal valor) {
        if (valor != null) {
            this.saldoCredorAnteriorDifal = this.saldoCredorAnteriorDifal.add(valor);
        }
    }

    public BigDecimal getValorTotalDebitosDifal() {
        return valorTotalDebitosDifal;
    }

    public void somaValorTotalDebitosDifal(BigDecimal valor) {
        if (valor != null) {
            this.valorTotalDebitosDifal = this.valorTotalDebitosDifal.add(valor);
        }
    }

    public BigDecimal getValorOutrosDebitosDifal() {
        return valorOutrosDebitosDifal;
    }

    public void somaValorOutrosDebitosDifal(BigDecimal valor) {
        if (valor != null) {
            this.valorOutrosDebitosDifal = this.valorOutrosDebitosDifal.add(valor);
        }
    }

    public BigDecimal getValorTotalCreditosDifal() {
        return valorTotalCreditosDifal;
    }

    public void somaValorTotalCreditosDifal(BigDecimal valor) {
        if (valor != null) {
            this.valorTotalCreditosDifal = this.valorTotalCreditosDifal.add(valor);
        }
    }

    public BigDecimal getValorOutrosCreditosDifal() {
        return valorOutrosCreditosDifal;
    }

    public void somaValorOutrosCreditosDifal(BigDecimal valor) {
        if (valor != null) {
            this.valorOutrosCreditosDifal = this.valorOutrosCreditosDifal.add(valor);
        }
    }

    public BigDecimal getValorDeducoesDifal() {
        return valorDeducoesDifal;
    }

    /**
     * Replaces rather than adds. It must not be null when getValorRecolherDifal or getLayout runs,
     * because the value goes straight into subtract.
     */
    public void setValorDeducoesDifal(BigDecimal valorDeducoesDifal) {
        this.valorDeducoesDifal = valorDeducoesDifal;
    }

    public BigDecimal getValorDebitoEspecialDifal() {
        return valorDebitoEspecialDifal;
    }

    /**
     * Replaces rather than adds. This value is written to the layout and checked for movement, but
     * it takes no part in the balance formulas.
     */
    public void setValorDebitoEspecialDifal(BigDecimal valorDebitoEspecialDifal) {
        this.valorDebitoEspecialDifal = valorDebitoEspecialDifal;
    }

    public BigDecimal getSaldoCredorAnteriorFcp() {
        return saldoCredorAnteriorFcp;
    }

    public void somaSaldoCredorAnteriorFcp(BigDecimal valor) {
        if (valor != null) {
            this.saldoCredorAnteriorFcp = this.saldoCredorAnteriorFcp.add(valor);
        }
    }

    public BigDecimal getValorTotalDebitosFcp() {
        return valorTotalDebitosFcp;
    }

    public void somaValorTotalDebitosFcp(BigDecimal valor) {
        if (valor != null) {
            this.valorTotalDebitosFcp = this.valorTotalDebitosFcp.add(valor);
        }
    }

    public BigDecimal getValorOutrosDebitosFcp() {
        return valorOutrosDebitosFcp;
    }

    public void somaValorOutrosDebitosFcp(BigDecimal valor) {
        if (valor != null) {
            this.valorOutrosDebitosFcp = this.valorOutrosDebitosFcp.add(valor);
        }
    }

    public BigDecimal getValorTotalCreditosFcp() {
        return valorTotalCreditosFcp;
    }

    public void somaValorTotalCreditosFcp(BigDecimal valor) {
        if (valor != null) {
            this.valorTotalCreditosFcp = this.valorTotalCreditosFcp.add(valor);
        }
    }

    public BigDecimal getValorOutrosCreditosFcp() {
        return valorOutrosCreditosFcp;
    }

    public void somaValorOutrosCreditosFcp(BigDecimal valor) {
        if (valor != null) {
            this.valorOutrosCreditosFcp = this.valorOutrosCreditosFcp.add(valor);
        }
    }

    public BigDecimal getValorDeducoesFcp() {
        return valorDeducoesFcp;
    }

    /**
     * Same rule as the DIFAL deduction: the value is replaced, and it must be non-null when
     * getValorRecolherFcp runs.
     */
    public void setValorDeducoesFcp(BigDecimal valorDeducoesFcp) {
        this.valorDeducoesFcp = valorDeducoesFcp;
    }

    public BigDecimal getValorDebitoEspecialFcp() {
        return valorDebitoEspecialFcp;
    }

    public void setValorDebitoEspecialFcp(BigDecimal valorDebitoEspecialFcp) {
        this.valorDebitoEspecialFcp = valorDebitoEspecialFcp;
    }

    /**
     * Lazy creation means this never returns null, and the same list instance comes back on every
     * later call, so additions to it are kept.
     */
    public List<RegistroE311> getAjustes() {
        if (this.ajustes == null) {
            this.ajustes = new ArrayList<>();
        }
        return ajustes;
    }

    public List<RegistroE316> getPagamentos() {
        if (this.pagamentos == null) {
            this.pagamentos = new ArrayList<>();
        }
        return pagamentos;
    }

    /**
     * Null is accepted here; the next getPagamentos call replaces it with a new empty list.
     */
    public void setPagamentos(List<RegistroE316> pagamentos) {
        this.pagamentos = pagamentos;
    }

    /**
     * Computes debits plus other debits, minus the sum of prior credit balance, credits and other
     * credits. For example, 100 + 20 - (30 + 50 + 10) = 30. The sign of the result decides whether
     * it is reported as debtor balance or as carry-forward.
     */
    private BigDecimal valorSaldoApuradoDifal() {
        return getValorTotalDebitosDifal().add(getValorOutrosDebitosDifal()).subtract(getSaldoCredorAnteriorDifal().add(getValorTotalCreditosDifal()).add(getValorOutrosCreditosDifal()));
    }

    /**
     * Applies the same formula as valorSaldoApuradoDifal to the FCP fields.
     */
    private BigDecimal valorSaldoApuradoFcp() {
        return getValorTotalDebitosFcp().add(getValorOutrosDebitosFcp()).subtract(getSaldoCredorAnteriorFcp().add(getValorTotalCreditosFcp()).add(getValorOutrosCreditosFcp()));
    }

    /**
     * Keeps the computed balance when it is zero or positive and otherwise clamps it to zero. With
     * the example above this returns 30; with debits of 50 instead, 70 - 90 = -20 gives 0.
     */
    public BigDecimal getValorSaldoDevedorDifal() {
        BigDecimal saldo;
        if ((saldo = valorSaldoApuradoDifal()).compareTo(BigDecimal.ZERO) >= 0) {
            return saldo;
        }

        return BigDecimal.ZERO;
    }

    /**
     * Applies the same clamp as the DIFAL version to the FCP balance.
     */
    public BigDecimal getValorSaldoDevedorFcp() {
        BigDecimal saldo;
        if ((saldo = valorSaldoApuradoFcp()).compareTo(BigDecimal.ZERO) >= 0) {
            return saldo;
        }

        return BigDecimal.ZERO;
    }

    /**
     * Takes the debtor balance minus deductions with no clamp, so a balance of 30 and deductions
     * of 40 give -10.
     */
    public BigDecimal getValorRecolherDifal() {
        return getValorSaldoDevedorDifal().subtract(getValorDeducoesDifal());
    }

    public BigDecimal getValorRecolherFcp() {
        return getValorSaldoDevedorFcp().subtract(getValorDeducoesFcp());
    }

    /**
     * Mirrors the debtor balance: a negative computed balance comes back as its absolute value, so
     * -20 gives 20, and a positive one gives zero. At exactly zero, both this and the debtor
     * balance return zero.
     */
    public BigDecimal getValorSaldoTransportarDifal() {
        BigDecimal saldo;
        if ((saldo = valorSaldoApuradoDifal()).compareTo(BigDecimal.ZERO) <= 0) {
            return saldo.abs();
        }

        return BigDecimal.ZERO;
    }

    public BigDecimal getValorSaldoTransportarFcp() {
        BigDecimal saldo;
        if ((saldo = valorSaldoApuradoFcp()).compareTo(BigDecimal.ZERO) <= 0) {
            return saldo.abs();
        }

        return BigDecimal.ZERO;
    }

    @Override
    public String getLayout() {
        // Field order here is the output column order: record code, movement flag, then the ten
        // amounts for DIFAL and the same ten for FCP. The four derived amounts are recomputed on
        // each call, and every amount goes through appendNumero with the same argument 2.
        StringBuilder stringBuilder;
        appendString((stringBuilder = new StringBuilder()), getRegistro());
        // Writes 1 when isPossuiMovimento finds a stored amount that is not null or zero, and 0
        // otherwise.
        appendString(stringBuilder, (isPossuiMovimento() ? "1" : "0"));
        appendNumero(stringBuilder, getSaldoCredorAnteriorDifal(), 2);
        appendNumero(stringBuilder, getValorTotalDebitosDifal(), 2);
        appendNumero(stringBuilder, getValorOutrosDebitosDifal(), 2);
        appendNumero(stringBuilder, getValorTotalCreditosDifal(), 2);
        appendNumero(stringBuilder, getValorOutrosCreditosDifal(), 2);
        appendNumero(stringBuilder, getValorSaldoDevedorDifal(), 2);
        appendNumero(stringBuilder, getValorDeducoesDifal(), 2);
        appendNumero(stringBuilder, getValorRecolherDifal(), 2);
        appendNumero(stringBuilder, getValorSaldoTransportarDifal(), 2);
        appendNumero(stringBuilder, getValorDebitoEspecialDifal(), 2);

        // The FCP block repeats the DIFAL column sequence exactly.
        appendNumero(stringBuilder, getSaldoCredorAnteriorFcp(), 2);
        appendNumero(stringBuilder, getValorTotalDebitosFcp(), 2);
        appendNumero(stringBuilder, getValorOutrosDebitosFcp(), 2);
        appendNumero(stringBuilder, getValorTotalCreditosFcp(), 2);
        appendNumero(stringBuilder, getValorOutrosCreditosFcp(), 2);
        appendNumero(stringBuilder, getValorSaldoDevedorFcp(), 2);
        appendNumero(stringBuilder, getValorDeducoesFcp(), 2);
        appendNumero(stringBuilder, getValorRecolherFcp(), 2);
        appendNumero(stringBuilder, getValorSaldoTransportarFcp(), 2);
        appendNumero(stringBuilder, getValorDebitoEspecialFcp(), 2);
        appendFim(stringBuilder);

        return stringBuilder.toString();
    }
}
