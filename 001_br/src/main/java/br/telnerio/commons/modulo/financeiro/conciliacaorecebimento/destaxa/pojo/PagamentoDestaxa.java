/*
 * Holds one settlement-payment record that Jackson reads from snake_case JSON. It covers one
 * installment's dates, acquirer and brand, fee values and divergence flags, with amounts as
 * BigDecimal and dates kept as raw strings. It also has a static decodeText routine that builds a
 * key from whoever calls it and XORs a string back into text; the routine reads no instance state.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;

public class PagamentoDestaxa implements Serializable {

    @JsonProperty("document")
    private String documento;

    @JsonProperty("settlement_date")
    private String dataLiquidacao;

    @JsonProperty("acquirer")
    private String adquirente;

    @JsonProperty("brand")
    private String bandeira;

    @JsonProperty("card_funding")
    private String financiamentoCartao;

    /**
     * Number of this installment; totalParcelas below holds how many installments the sale has in
     * all.
     */
    @JsonProperty("installment")
    private Integer parcela;

    @JsonProperty("total_installments")
    private Integer totalParcelas;

    @JsonProperty("category")
    private String categoria;

    @JsonProperty("category_description")
    private String descricaoCategoria;

    @JsonProperty("lot_status")
    private String statusLote;

    /**
     * Gross total of the whole sale, unlike valorBrutoParcela and valorLiquidoParcela, which hold
     * the amounts for this installment only.
     */
    @JsonProperty("gross_value_total")
    private BigDecimal valorBrutoTotal;

    /**
     * Expected and actual fee are kept side by side; this class computes nothing from them.
     */
    @JsonProperty("expected_fee")
    private BigDecimal taxaPrevista;

    @JsonProperty("actual_fee")
    private BigDecimal taxaEfetiva;

    @JsonProperty("gross_value_installment")
    private BigDecimal valorBrutoParcela;

    @JsonProperty("net_value_installment")
    private BigDecimal valorLiquidoParcela;

    /**
     * A boxed Boolean, so a missing "divergence" key leaves it null rather than false.
     */
    @JsonProperty("divergence")
    private Boolean divergencia;

    @JsonProperty("transaction_date")
    private String dataTransacao;

    @JsonProperty("auth_code")
    private String codigoAutorizacao;

    /**
     * Held as a String here, while the sale record in the same package maps the same "usn" key to
     * a Long.
     */
    @JsonProperty("usn")
    private String usn;

    @JsonProperty("divergence_value")
    private BigDecimal valorDivergencia;

    @JsonProperty("transaction_id")
    private String idTransacao;

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getDataLiquidacao() {
        return dataLiquidacao;
    }

    public void setDataLiquidacao(String dataLiquidacao) {
        this.dataLiquidacao = dataLiquidacao;
    }

    public String getAdquirente() {
        return adquirente;
    }

    public void setAdquirente(String adquirente) {
        this.adquirente = adquirente;
    }

    public String getBandeira() {
        return bandeira;
    }

    public void setBandeira(String bandeira) {
        this.bandeira = bandeira;
    }

    public String getFinanciamentoCartao() {
        return financiamentoCartao;
    }

    public void setFinanciamentoCartao(String financiamentoCartao) {
        this.financiamentoCartao = financiamentoCartao;
    }

    public Integer getParcela() {
        return parcela;
    }

    public void setParcela(Integer parcela) {
        this.parcela = parcela;
    }

    public Integer getTotalParcelas() {
        return totalParcelas;
    }

    public void setTotalParcelas(Integer totalParcelas) {
        this.totalParcelas = totalParcelas;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getDescricaoCategoria() {
        return descricaoCategoria;
    }

    public void setDescricaoCategoria(String descricaoCategoria) {
        this.descricaoCategoria = descricaoCategoria;
    }

    public String getStatusLote() {
        return statusLote;
    }

    public void setStatusLote(String statusLote) {
        this.statusLote = statusLote;
    }

    public BigDecimal getValorBrutoTotal() {
        return valorBrutoTotal;
    }

    public void setValorBrutoTotal(BigDecimal valorBrutoTotal) {
        this.valorBrutoTotal = valorBrutoTotal;
    }

    public BigDecimal getTaxaPrevista() {
        return taxaPrevista;
    }

    public void setTaxaPrevista(BigDecimal taxaPrevista) {
        this.taxaPrevista = taxaPrevista;
    }

    public BigDecimal getTaxaEfetiva() {
        return taxaEfetiva;
    }

    public void setTaxaEfetiva(BigDecimal taxaEfetiva) {
        this.taxaEfetiva = taxaEfetiva;
    }

    public BigDecimal getValorBrutoParcela() {
        return valorBrutoParcela;
    }

    public void setValorBrutoParcela(BigDecimal valorBrutoParcela) {
        this.valorBrutoParcela = valorBrutoParcela;
    }

    public BigDecimal getValorLiquidoParcela() {
        return valorLiquidoParcela;
    }

    public void setValorLiquidoParcela(BigDecimal valorLiquidoParcela) {
        this.valorLiquidoParcela = valorLiquidoParcela;
    }

    public Boolean getDivergencia() {
        return divergencia;
    }

    public void setDivergencia(Boolean divergencia) {
        this.divergencia = divergencia;
    }

    public String getDataTransacao() {
        return dataTransacao;
    }

    public void setDataTransacao(String dataTransacao) {
        this.dataTransacao = dataTransacao;
    }

    public String getCodigoAutorizacao() {
        return codigoAutorizacao;
    }

    public void setCodigoAutorizacao(String codigoAutorizacao) {
        this.codigoAutorizacao = codigoAutorizacao;
    }

    public String getUsn() {
        return usn;
    }

    public void setUsn(String usn) {
        this.usn = usn;
    }

    public BigDecimal getValorDivergencia() {
        return valorDivergencia;
    }

    public void setValorDivergencia(BigDecimal valorDivergencia) {
        this.valorDivergencia = valorDivergencia;
    }

    public String getIdTransacao() {
        return idTransacao;
    }

    public void setIdTransacao(String idTransacao) {
        this.idTransacao = idTransacao;
    }

    // Key is the calling class name followed by the calling method name
    public static String decodeText(Object encoded) {
      // Index 1 of a new throwable's stack trace is the frame that called decodeText. The key
      // therefore depends on the caller: the same input decoded from a different class or method
      // gives different output.
      StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
      // Inserting the class name at position 0 of the method name puts the key in
      // class-then-method order.
      String key = (new StringBuffer(stackTraceElement.getMethodName())).insert(0, stackTraceElement.getClassName()).toString();
      // The argument must be a String at runtime. Any other type fails this cast with
      // ClassCastException, and null fails at the length call just below.
      String encodedStr = (String)encoded;
      char[] result = new char[encodedStr.length()];
      // Both the text and the key are walked backwards from their last character; keyReset keeps
      // the last key position so the walk can wrap around.
      int keyIndex = key.length() - 1;
      int keyReset = keyIndex;
      int i = result.length - 1;
      // Each pass decodes two characters with the same key character: the later one is XORed with
      // 9 and the earlier one with 104. For example, a six-character input with a ten-character
      // key uses key positions 9, 8 and 7 for the index pairs (5,4), (3,2) and (1,0).
      while (i >= 0) {
         result[i] = (char)(9 ^ (encodedStr.charAt(i) ^ key.charAt(keyIndex)));
         i--;
         // When the input length is odd, the loop stops after the single character left over, so
         // it never reads an index below zero.
         if (i < 0) {
            break;
         }

         result[i] = (char)(104 ^ (encodedStr.charAt(i) ^ key.charAt(keyIndex)));
         i--;
         // The key index moves only after a full pair. Once it passes the start, it wraps back to
         // the last key character, so inputs longer than twice the key reuse the key.
         keyIndex--;
         if (keyIndex < 0) {
            keyIndex = keyReset;
         }
      }

      // The output is as long as the input, and an empty input gives an empty string.
      return new String(result);
   }
}
