/*
 * Holds one installment of a deferred payment or receipt: its number, due date, amount, document
 * and an optional id. A second set of fields ending in Edicao holds working copies for editing.
 * preparaEdicao fills those copies from the current values, so call it before showing or changing
 * the edit fields. Nothing in this class copies edited values back into the originals. toParcela
 * builds an instance from a Pagamento.
 */
package evdemex.pojo;

import br.telnerio.commons.domain.pojo.Pagamento;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * O Objetivo dessa classe é servir de pojo para informacoes e edicoes do pagamento e/ou recebimento a prazo
 *
 */
public class Parcela {

    public static final int FORMATO_DEFAULT = 0;
    public static final int FORMATO_CHEQUE = 1;

    /**
     * Not set by the constructor or by toParcela, so it stays null until setId is called.
     */
    private Long id;
    private int numero;
    private LocalDate data;
    private BigDecimal valor;
    private String documento;

    /**
     * The three edit fields stay null until preparaEdicao or their own setters run.
     */
    private LocalDate dataEdicao;
    private BigDecimal valorEdicao;
    private String documentoEdicao;
    /**
     * Not touched by the constructor or by preparaEdicao, so it stays null until its setter is
     * called.
     */
    private BigDecimal cartaoFidelidadePontos;


    /**
     * Stores the arguments as given, with no null check or range check on numero.
     */
    public Parcela(int numero, LocalDate data, BigDecimal valor, String documento) {
        this.numero = numero;
        this.data = data;
        this.valor = valor;
        this.documento = documento;
    }

    /**
     * Copies references only. LocalDate, BigDecimal and String are immutable, so changing the edit
     * fields later never alters data, valor or documento. A second call overwrites any edits not
     * yet applied elsewhere.
     */
    public void preparaEdicao() {
        this.dataEdicao = this.data;
        this.valorEdicao = this.valor;
        this.documentoEdicao = this.documento;
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LocalDate getDataEdicao() {
        return dataEdicao;
    }

    public void setDataEdicao(LocalDate dataEdicao) {
        this.dataEdicao = dataEdicao;
    }

    public BigDecimal getValorEdicao() {
        return valorEdicao;
    }

    public void setValorEdicao(BigDecimal valorEdicao) {
        this.valorEdicao = valorEdicao;
    }

    public String getDocumentoEdicao() {
        return documentoEdicao;
    }

    public void setDocumentoEdicao(String documentoEdicao) {
        this.documentoEdicao = documentoEdicao;
    }

    public BigDecimal getCartaoFidelidadePontos() {
        return cartaoFidelidadePontos;
    }

    public void setCartaoFidelidadePontos(BigDecimal cartaoFidelidadePontos) {
        this.cartaoFidelidadePontos = cartaoFidelidadePontos;
    }

    /**
     * Maps the installment number, due date, installment value and document of the Pagamento. A
     * null pagamento throws NullPointerException.
     */
    public static Parcela toParcela(Pagamento pagamento) {
        return new Parcela(pagamento.getNumeroParcela(), pagamento.getDataVencimento(), pagamento.getValorParcela(), pagamento.getDocumento());
    }
}
