/*
 * Holds one payment returned by a reconciliation provider. It carries sale, forecast, cancellation
 * and payment dates, along with gross, fee and net amounts, advance-payment fees, instalment
 * numbers, bank account data and the raw JSON text. Every field is a plain property with no
 * validation, so any wrapper or BigDecimal is null until set. A static helper, decodificar,
 * rebuilds a string by XOR against a key taken from the calling frame's method and class names.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento;

import java.math.BigDecimal;
import java.time.LocalDate;

public class RetornoPagamentoConciliadora {
    private Long idRecebimentoConciliadora;
    private Long id;
    private String idVendaErp;
    /**
     * This is the only primitive field, so it reads false until set, while every other field
     * starts as null.
     */
    private boolean ajusteDebito;
    private LocalDate dataVenda;
    private LocalDate dataPrevisao;
    private LocalDate dataCancelamento;
    private LocalDate dataPagamento;
    private Long idOperadora;
    private Long idBandeira;
    private Integer codigoFormaPagamento;
    private Integer codigoMeioCaptura;
    private String nsu;
    private String autorizacao;
    private BigDecimal valorBruto;
    private BigDecimal taxaPercentual;
    private BigDecimal valorTaxa;
    private BigDecimal tarifaTransacao;
    private BigDecimal valorLiquido;
    private BigDecimal taxaPercentualAntecipacao;
    private BigDecimal valorTaxaAntecipacao;
    private Integer parcela;
    private Integer totalParcelas;
    private String observacoes;
    private String nomeAdquirente;
    private String codigoBanco;
    private String agencia;
    private String conta;
    private String jsonOriginal;

    public Long getIdRecebimentoConciliadora() {
        return idRecebimentoConciliadora;
    }

    public void setIdRecebimentoConciliadora(Long idRecebimentoConciliadora) {
        this.idRecebimentoConciliadora = idRecebimentoConciliadora;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdVendaErp() {
        return idVendaErp;
    }

    public void setIdVendaErp(String idVendaErp) {
        this.idVendaErp = idVendaErp;
    }

    public boolean isAjusteDebito() {
        return ajusteDebito;
    }

    public void setAjusteDebito(boolean ajusteDebito) {
        this.ajusteDebito = ajusteDebito;
    }

    public LocalDate getDataVenda() {
        return dataVenda;
    }

    public void setDataVenda(LocalDate dataVenda) {
        this.dataVenda = dataVenda;
    }

    public LocalDate getDataPrevisao() {
        return dataPrevisao;
    }

    public void setDataPrevisao(LocalDate dataPrevisao) {
        this.dataPrevisao = dataPrevisao;
    }

    public LocalDate getDataCancelamento() {
        return dataCancelamento;
    }

    public void setDataCancelamento(LocalDate dataCancelamento) {
        this.dataCancelamento = dataCancelamento;
    }

    public LocalDate getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(LocalDate dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    public Long getIdOperadora() {
        return idOperadora;
    }

    public void setIdOperadora(Long idOperadora) {
        this.idOperadora = idOperadora;
    }

    public Long getIdBandeira() {
        return idBandeira;
    }

    public void setIdBandeira(Long idBandeira) {
        this.idBandeira = idBandeira;
    }

    public Integer getCodigoFormaPagamento() {
        return codigoFormaPagamento;
    }

    public void setCodigoFormaPagamento(Integer codigoFormaPagamento) {
        this.codigoFormaPagamento = codigoFormaPagamento;
    }

    public Integer getCodigoMeioCaptura() {
        return codigoMeioCaptura;
    }

    public void setCodigoMeioCaptura(Integer codigoMeioCaptura) {
        this.codigoMeioCaptura = codigoMeioCaptura;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public String getAutorizacao() {
        return autorizacao;
    }

    public void setAutorizacao(String autorizacao) {
        this.autorizacao = autorizacao;
    }

    public BigDecimal getValorBruto() {
        return valorBruto;
    }

    public void setValorBruto(BigDecimal valorBruto) {
        this.valorBruto = valorBruto;
    }

    public BigDecimal getTaxaPercentual() {
        return taxaPercentual;
    }

    public void setTaxaPercentual(BigDecimal taxaPercentual) {
        this.taxaPercentual = taxaPercentual;
    }

    public BigDecimal getValorTaxa() {
        return valorTaxa;
    }

    public void setValorTaxa(BigDecimal valorTaxa) {
        this.valorTaxa = valorTaxa;
    }

    public BigDecimal getTarifaTransacao() {
        return tarifaTransacao;
    }

    public void setTarifaTransacao(BigDecimal tarifaTransacao) {
        this.tarifaTransacao = tarifaTransacao;
    }

    public BigDecimal getValorLiquido() {
        return valorLiquido;
    }

    public void setValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
    }

    public BigDecimal getTaxaPercentualAntecipacao() {
        return taxaPercentualAntecipacao;
    }

    public void setTaxaPercentualAntecipacao(BigDecimal taxaPercentualAntecipacao) {
        this.taxaPercentualAntecipacao = taxaPercentualAntecipacao;
    }

    public BigDecimal getValorTaxaAntecipacao() {
        return valorTaxaAntecipacao;
    }

    public void setValorTaxaAntecipacao(BigDecimal valorTaxaAntecipacao) {
        this.valorTaxaAntecipacao = valorTaxaAntecipacao;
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

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public String getNomeAdquirente() {
        return nomeAdquirente;
    }

    public void setNomeAdquirente(String nomeAdquirente) {
        this.nomeAdquirente = nomeAdquirente;
    }

    public String getCodigoBanco() {
        return codigoBanco;
    }

    public void setCodigoBanco(String codigoBanco) {
        this.codigoBanco = codigoBanco;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getJsonOriginal() {
        return jsonOriginal;
    }

    public void setJsonOriginal(String jsonOriginal) {
        this.jsonOriginal = jsonOriginal;
    }

    /**
     * Returns a string the same length as the input. Each char is the input char XORed with a key
     * char and with one of two fixed masks. The key depends on the caller, so the same input
     * yields a different result if the call moves to another method or class. The argument must be
     * a String at runtime, or the cast throws ClassCastException; a null argument throws
     * NullPointerException at length().
     */
    public static String decodificar ( Object codificado ) {
        // a chave e formada pelo metodo e pela classe de quem chama
        StackTraceElement frame = new LinkageError().getStackTrace()[3&5];
        // The key is the caller's method name followed by its class name; for example, method run
        // in class a.B gives the key runa.B.
        String methodInfo = new StringBuffer(frame.getMethodName()).append (frame.getClassName()).toString();
        // 5>>2 is 1, so this is the key's last index and the key is read from its end backwards.
        int ultimoIndiceChave = methodInfo.length() - (5>>2);
        String texto = (String) codificado;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int mascaraPar = 36;
        int mascaraImpar = 113;
        int indiceChave = ultimoIndiceChave;
        // Starts at the last character. For empty input this is -1, so the loop never runs and an
        // empty string is returned.
        int indice = tamanho - (3&5);
        // cada par de caracteres, do fim para o inicio, usa o mesmo caractere da chave
        while ( indice >= 0 ) {
            // Positions tamanho-1, tamanho-3 and so on use mascaraImpar, while the ones just
            // before them use mascaraPar. For length 5, indices 4, 2 and 0 take mascaraImpar and 3
            // and 1 take mascaraPar. Indices 4 and 3 share the key's last char, 2 and 1 share the
            // one before, and 0 uses the third from the end.
            resultado[indice] = (char) ( mascaraImpar ^ (texto.charAt(indice) ^ methodInfo.charAt(indiceChave)) );
            indice--;
            // Ends the loop after a mascaraImpar step when no partner character is left; for
            // length 5 this happens at index 0.
            if ( indice < 0 ) {
                break;
            }
            resultado[indice] = (char) ( mascaraPar ^ (texto.charAt(indice) ^ methodInfo.charAt(indiceChave)) );
            indice--;
            indiceChave--;
            // Wraps to the key's last character when the input needs more than the key provides,
            // so the key repeats cyclically from its end.
            if ( indiceChave < 0 ) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String ( resultado );
    }

}
