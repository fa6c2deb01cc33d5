/*
 * Holds one aggregated row for a payment-method report: a document type and a current account,
 * each with an id and a description, plus a settled amount, a counter, a finalizer code and a list
 * of cheque numbers. Callers fill the keys and amount through setters, call somaQuantidade to
 * raise the counter by one per call and addNumeroCheque to collect cheque numbers, then read
 * everything back through the getters.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MeioPagtoAuxRelatorio extends RegistroAuxRelatorio
{
    private Long idTipoDocumento;
    private String descricaoTipoDocumento;
    private Long idContaCorrente;
    private String descricaoContaCorrente;
    private BigDecimal valorBaixa;
    /**
     * Starts at 0 rather than null so somaQuantidade can unbox and add on the very first call;
     * setQuantidade takes an int, so the field stays non-null through either path.
     */
    private Integer quantidade = 0;
    /**
     * Primitive, so it reads as 0 until setTipoDocumentoFinalizador is called.
     */
    private int tipoDocumentoFinalizador;
    /**
     * Starts as an empty list; setNumerosCheque replaces it outright, and addNumeroCheque appends
     * to whatever list is current, so after setNumerosCheque(null) a later add throws
     * NullPointerException.
     */
    private List<String> numerosCheque = new ArrayList<String>();

    public Long getIdTipoDocumento()
    {
        return idTipoDocumento;
    }

    public void setIdTipoDocumento(Long idTipoDocumento)
    {
        this.idTipoDocumento = idTipoDocumento;
    }

    public String getDescricaoTipoDocumento()
    {
        return descricaoTipoDocumento;
    }

    public void setDescricaoTipoDocumento(String descricaoTipoDocumento)
    {
        this.descricaoTipoDocumento = descricaoTipoDocumento;
    }

    public Long getIdContaCorrente()
    {
        return idContaCorrente;
    }

    public void setIdContaCorrente(Long idContaCorrente)
    {
        this.idContaCorrente = idContaCorrente;
    }

    public String getDescricaoContaCorrente()
    {
        return descricaoContaCorrente;
    }

    public void setDescricaoContaCorrente(String descricaoContaCorrente)
    {
        this.descricaoContaCorrente = descricaoContaCorrente;
    }

    public BigDecimal getValorBaixa()
    {
        return valorBaixa;
    }

    public void setValorBaixa(BigDecimal valorBaixa)
    {
        this.valorBaixa = valorBaixa;
    }

    public void somaQuantidade()
    {
        // Unboxes, adds one and reboxes; from the initial 0, three calls leave quantidade at 3.
        this.quantidade += 1;
    }

    public Integer getQuantidade()
    {
        return quantidade;
    }

    public void setQuantidade(int quantidade)
    {
        this.quantidade = quantidade;
    }

    public int getTipoDocumentoFinalizador()
    {
        return tipoDocumentoFinalizador;
    }

    public void setTipoDocumentoFinalizador(int tipoDocumentoFinalizador)
    {
        this.tipoDocumentoFinalizador = tipoDocumentoFinalizador;
    }

    /**
     * Hands out the field itself, so a caller adding to or clearing the returned list changes this
     * row's cheques directly.
     */
    public List<String> getNumerosCheque()
    {
        return numerosCheque;
    }

    public void setNumerosCheque(List<String> numerosCheque)
    {
        this.numerosCheque = numerosCheque;
    }

    public void addNumeroCheque(String numero)
    {
        // Values rejected by Util.stringNullOrEmpty are skipped; the rest are stored trimmed, so "
        // 1234 " is kept as "1234", and repeated numbers are appended again, not merged.
        if (!Util.stringNullOrEmpty(numero))
        {
            this.numerosCheque.add(numero.trim());
        }
    }
}
