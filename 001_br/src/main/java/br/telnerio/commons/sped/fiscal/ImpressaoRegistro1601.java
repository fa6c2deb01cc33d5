/*
 * Holds one row of the 1601 register printout: two origin descriptions with their numbers, a date,
 * a value, a Tipo1601, entity and intermediary codes, and product, service and other amounts. All
 * fields are set through one constructor and can be changed by setters. Four getters, for the
 * first origin, its number and the two codes, turn a null field into an empty string and store it.
 * The remaining getters return whatever was stored, null included.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ImpressaoRegistro1601 extends AbstractPojoSimplificado {

    /**
     * Origin labels kept as public static fields, shared by every instance and not read anywhere
     * in this class.
     */
    public static String NF = "";
    public static String NFCE = "NFC-e";
    public static String SAT = "";
    public static String CUPOM = "Cupom";
    public static String CTE = "";
    public static String RECEBIMENTO = "Recebimento";

    private String primeiraOrigem;
    private String numeroPrimeiraOrigem;
    private String segundaOrigem;
    private String numeroSegundaOrigem;

    private LocalDate data;
    private BigDecimal valor;
    private Tipo1601 tipo;

    private String codigoEntidade;
    private String codigoIntermediador;

    private BigDecimal produtos;
    private BigDecimal servicos;
    private BigDecimal outros;

    /**
     * Stores each argument exactly as given. Nulls are not replaced here, only later by the
     * getters that default them.
     */
    public ImpressaoRegistro1601(String primeiraOrigem, String numeroPrimeiraOrigem, String segundaOrigem, String numeroSegundaOrigem, LocalDate data, BigDecimal valor, Tipo1601 tipo, String codigoEntidade, String codigoIntermediador, BigDecimal produtos, BigDecimal servicos, BigDecimal outros) {
        super();
        this.primeiraOrigem = primeiraOrigem;
        this.numeroPrimeiraOrigem = numeroPrimeiraOrigem;
        this.segundaOrigem = segundaOrigem;
        this.numeroSegundaOrigem = numeroSegundaOrigem;
        this.data = data;
        this.valor = valor;
        this.tipo = tipo;
        this.codigoEntidade = codigoEntidade;
        this.codigoIntermediador = codigoIntermediador;
        this.produtos = produtos;
        this.servicos = servicos;
        this.outros = outros;
    }

    public String getPrimeiraOrigem() {
        // The default is written back into the field, so after the first call the field holds an
        // empty string and later reads skip this branch.
        if(this.primeiraOrigem == null){
            this.primeiraOrigem = "";
        }
        return primeiraOrigem;
    }

    public void setPrimeiraOrigem(String primeiraOrigem) {
        this.primeiraOrigem = primeiraOrigem;
    }

    public String getNumeroPrimeiraOrigem() {
        if(this.numeroPrimeiraOrigem == null){
            this.numeroPrimeiraOrigem = "";
        }
        return numeroPrimeiraOrigem;
    }

    public void setNumeroPrimeiraOrigem(String numeroPrimeiraOrigem) {
        this.numeroPrimeiraOrigem = numeroPrimeiraOrigem;
    }

    /**
     * Unlike the first origin, no default is applied, so callers may get null from this getter and
     * from the second origin number.
     */
    public String getSegundaOrigem() {
        return segundaOrigem;
    }

    public void setSegundaOrigem(String segundaOrigem) {
        this.segundaOrigem = segundaOrigem;
    }

    public String getNumeroSegundaOrigem() {
        return numeroSegundaOrigem;
    }

    public void setNumeroSegundaOrigem(String numeroSegundaOrigem) {
        this.numeroSegundaOrigem = numeroSegundaOrigem;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    /**
     * Amounts are returned as stored, with no zero default, so a null passed to the constructor
     * reaches the caller.
     */
    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public Tipo1601 getTipo() {
        return tipo;
    }

    public void setTipo(Tipo1601 tipo) {
        this.tipo = tipo;
    }

    public String getCodigoEntidade() {
        // Same lazy default as the first origin: null becomes an empty string stored in the field.
        if(this.codigoEntidade == null){
            this.codigoEntidade = "";
        }
        return codigoEntidade;
    }

    public void setCodigoEntidade(String codigoEntidade) {
        this.codigoEntidade = codigoEntidade;
    }

    public String getCodigoIntermediador() {
        if(this.codigoIntermediador == null){
            this.codigoIntermediador = "";
        }
        return codigoIntermediador;
    }

    public void setCodigoIntermediador(String codigoIntermediador) {
        this.codigoIntermediador = codigoIntermediador;
    }

    /**
     * Product, service and other amounts are independent fields, and nothing here checks that they
     * add up to valor.
     */
    public BigDecimal getProdutos() {
        return produtos;
    }

    public void setProdutos(BigDecimal produtos) {
        this.produtos = produtos;
    }

    public BigDecimal getServicos() {
        return servicos;
    }

    public void setServicos(BigDecimal servicos) {
        this.servicos = servicos;
    }

    public BigDecimal getOutros() {
        return outros;
    }

    public void setOutros(BigDecimal outros) {
        this.outros = outros;
    }
}
