package br.telnerio.commons.domain.pojo.financeiro;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Classe Resumo Financeiro
 *
 */
public class ResumoFinanceiro implements Serializable {

    /**
     * Serial Version
     */
    public static final long serialVersionUID = 1L;
    /**
     * Informa o tipo de Documento
     */
    private String tipoDocumento;

    private String tipoCobranca;
    /**
     * Total de duplicatas
     */
    private BigDecimal valorDuplicata = BigDecimal.ZERO;

    /**
     * Both totals start at ZERO so somaValor and somaSaldo can add without a null check. Setting
     * either total to null makes the next sum throw NullPointerException.
     */
    private BigDecimal valorSaldo = BigDecimal.ZERO;

    /**
     * @return the tipoDocumento
     */
    public String getTipoDocumento() {
        return tipoDocumento;
    }

    /**
     * @param tipoDocumento the tipoDocumento to set
     */
    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    /**
     * @return the tipoCobranca
     */
    public String getTipoCobranca() {
        return tipoCobranca;
    }

    /**
     * @param tipoCobranca the tipoCobranca to set
     */
    public void setTipoCobranca(String tipoCobranca) {
        this.tipoCobranca = tipoCobranca;
    }

    /**
     * @return the valorDuplicata
     */
    public BigDecimal getValorDuplicata() {
        return valorDuplicata;
    }

    /**
     * @param valorDuplicata the valorDuplicata to set
     */
    public void setValorDuplicata(BigDecimal valorDuplicata) {
        this.valorDuplicata = valorDuplicata;
    }

    /**
     * @return the valorSaldo
     */
    public BigDecimal getValorSaldo() {
        return valorSaldo;
    }

    /**
     * @param valorSaldo the valorSaldo to set
     */
    public void setValorSaldo(BigDecimal valorSaldo) {
        this.valorSaldo = valorSaldo;
    }

    /**
     * Metodo responsavel por realizar a soma dos valores.
     *
     * @param parcela
     */
    public void somaValor(BigDecimal parcela) {
        // BigDecimal is immutable, so the result of add must be assigned back. The scale follows
        // the larger operand: 100 + 25.50 = 125.50. A null parcela throws NullPointerException.
        this.valorDuplicata = this.valorDuplicata.add(parcela);
    }

    /**
     * Metodo responsavel por realizar a soma do saldo.
     *
     * @param parcela
     */
    public void somaSaldo(BigDecimal parcela) {
        this.valorSaldo = this.valorSaldo.add(parcela);
    }
}
