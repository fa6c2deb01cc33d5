/*
 * Holds one row of a financial receipt report: identifiers, entity and document text, dates, and
 * BigDecimal amounts that callers either set or build up through the soma methods. The amount
 * getters never return null, because they replace a null field with zero before returning it. Two
 * lists hold detail for the row: meio-de-pagamento records appended in call order, and distinct
 * conta corrente descriptions. getValorTotal combines pago and substituido into one figure.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class RecebimentoAuxRelatorio extends RegistroAuxRelatorio {
    private Long idFinanceiro;
    private String documento;
    private String filial;
    private String tipo;
    private String codigoEntidade;
    private String nomeEntidade;
    private String cnpjCpf;
    private LocalDate emissao;
    private LocalDate vencimento;
    /**
     * The amount fields start at zero, so the soma methods can add to them on a new instance
     * without a prior set call.
     */
    private BigDecimal valor = BigDecimal.ZERO;
    private BigDecimal jurosMulta = BigDecimal.ZERO;
    private BigDecimal desconto = BigDecimal.ZERO;
    private BigDecimal saldo = BigDecimal.ZERO;
    private BigDecimal pago = BigDecimal.ZERO;
    private BigDecimal substituido = BigDecimal.ZERO;
    private LocalDate dataPagamento;
    private int tipoOrigem;
    private String modeloDocumentoFiscal;
    private String descricaoContaCorrente;
    private String nomeUsuarioEvento;
    private Long idEvento;
    private String descricaoPagamento;
    private String statusFinanceiro;
    private int tipoOrigemEvento;
    private int acaoTipoDocumento;
    private int tipoOperacaoRecebimento;

    /**
     * Both lists are created eagerly, so the add methods work on a new instance without a prior
     * set.
     */
    private List<MeioPagtoAuxRelatorio> registrosMeiosPagamento = new ArrayList<>();
    private List<String> descricaoContasCorrentes = new ArrayList<>();

    /**
     * Builds a row keyed only by idFinanceiro; every other field keeps its default, including zero
     * amounts and empty lists.
     */
    public RecebimentoAuxRelatorio(Long idFinanceiro) {
        this.idFinanceiro = idFinanceiro;
    }

    public Long getIdFinanceiro() {
        return idFinanceiro;
    }

    public void setIdFinanceiro(Long idFinanceiro) {
        this.idFinanceiro = idFinanceiro;
    }

    public List<String> getDescricaoContasCorrentes() {
        return descricaoContasCorrentes;
    }

    public void setDescricaoContasCorrentes(List<String> descricaoContasCorrentes) {
        this.descricaoContasCorrentes = descricaoContasCorrentes;
    }

    /**
     * Checks with equals before appending, which keeps the list free of duplicates: adding "A",
     * "B", "A" leaves [A, B] in first-seen order. The check scans the list, so its cost grows
     * linearly with the list's size.
     */
    public void addDescricaoContasCorrentes(String descricao) {
        if (!this.descricaoContasCorrentes.contains(descricao)) {
            this.descricaoContasCorrentes.add(descricao);
        }
    }
    /**
     * Appends without a duplicate check, so the same registro added twice appears twice.
     */
    public void addRegistrosMeiosPagamento(MeioPagtoAuxRelatorio registro) {
        registrosMeiosPagamento.add(registro);
    }

    /**
     * Recreates an empty list if null was set, then returns the live list itself, so any change
     * the caller makes to it changes this row.
     */
    public List<MeioPagtoAuxRelatorio> getRegistrosMeiosPagamento() {
        if (registrosMeiosPagamento == null) {
            registrosMeiosPagamento = new ArrayList<>();
        }
        return registrosMeiosPagamento;
    }

    public void setRegistrosMeiosPagamento(List<MeioPagtoAuxRelatorio> registrosMeiosPagamento) {
        this.registrosMeiosPagamento = registrosMeiosPagamento;
    }

    public RecebimentoAuxRelatorio() {
    }

    /**
     * Goes through the setters instead of assigning the fields; the other amounts stay at zero and
     * idFinanceiro stays null.
     */
    public RecebimentoAuxRelatorio(String descricaoPagamento, BigDecimal valor, Long idEvento) {
        this.setDescricaoPagamento(descricaoPagamento);
        this.setValor(valor);
        this.setIdEvento(idEvento);
    }

    public RecebimentoAuxRelatorio(Long idEvento, BigDecimal valor) {
        this.setIdEvento(idEvento);
        this.setValor(valor);
    }

    public Long getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(Long idEvento) {
        this.idEvento = idEvento;
    }

    /**
     * Stores an empty string in place of null, so this getter never returns null and later reads
     * see the same non-null value.
     */
    public String getDescricaoPagamento() {
        if (descricaoPagamento == null) {
            descricaoPagamento = "";
        }
        return descricaoPagamento;
    }

    public void setDescricaoPagamento(String descricaoPagamento) {
        this.descricaoPagamento = descricaoPagamento;
    }


    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getFilial() {
        return filial;
    }

    public void setFilial(String filial) {
        this.filial = filial;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getCodigoEntidade() {
        return codigoEntidade;
    }

    public void setCodigoEntidade(String codigoEntidade) {
        this.codigoEntidade = codigoEntidade;
    }

    public String getNomeEntidade() {
        return nomeEntidade;
    }

    public void setNomeEntidade(String nomeEntidade) {
        this.nomeEntidade = nomeEntidade;
    }

    public String getCnpjCpf() {
        return cnpjCpf;
    }

    public void setCnpjCpf(String cnpjCpf) {
        this.cnpjCpf = cnpjCpf;
    }

    public LocalDate getEmissao() {
        return emissao;
    }

    public void setEmissao(LocalDate emissao) {
        this.emissao = emissao;
    }

    public LocalDate getVencimento() {
        return vencimento;
    }

    public void setVencimento(LocalDate vencimento) {
        this.vencimento = vencimento;
    }

    /**
     * Writes zero back into the field when it is null, so after setValor(null) a read yields zero
     * instead of null.
     */
    public BigDecimal getValor() {
        if (valor == null) {
            valor = BigDecimal.ZERO;
        }
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    /**
     * Reads through getValor, so a null field counts as zero: for valor 100 and soma 25 the result
     * is 125. soma itself must not be null, because BigDecimal.add throws on null.
     */
    public void somaValor(BigDecimal soma) {
        this.valor = this.getValor().add(soma);
    }

    public BigDecimal getJurosMulta() {
        if (jurosMulta == null) {
            jurosMulta = BigDecimal.ZERO;
        }
        return jurosMulta;
    }

    /**
     * Adds straight to the field, which starts at zero and has no setter in this class; soma must
     * not be null.
     */
    public void somaJurosMulta(BigDecimal soma) {
        this.jurosMulta = this.jurosMulta.add(soma);
    }

    public BigDecimal getDesconto() {
        if (desconto == null) {
            desconto = BigDecimal.ZERO;
        }
        return desconto;
    }

    /**
     * Like somaJurosMulta, this adds to the field directly and needs a non-null soma.
     */
    public void somaDesconto(BigDecimal soma) {
        this.desconto = this.desconto.add(soma);
    }

    public BigDecimal getSaldo() {
        if (saldo == null) {
            saldo = BigDecimal.ZERO;
        }
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    public BigDecimal getPago() {
        if (pago == null) {
            pago = BigDecimal.ZERO;
        }
        return pago;
    }

    /**
     * Reads through getPago, so a null set earlier counts as zero: for pago 40 and soma 60 the new
     * pago is 100.
     */
    public void somaPago(BigDecimal soma) {
        this.pago = this.getPago().add(soma);
    }

    public void setPago(BigDecimal pago) {
        this.pago = pago;
    }
    
    public BigDecimal getSubstituido() {
        if (substituido == null) {
            substituido = BigDecimal.ZERO;
        }
        return substituido;
    }

    public void setSubstituido(BigDecimal substituido) {
        this.substituido = substituido;
    }

    /**
     * A null soma is ignored here instead of failing, unlike somaValor and somaPago.
     */
    public void somaSubstituido(BigDecimal soma) {
        if (soma != null) {
            this.substituido = this.substituido.add(soma);
        }
    }

    public LocalDate getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(LocalDate dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    public int getTipoOrigem() {
        return tipoOrigem;
    }

    public void setTipoOrigem(int tipoOrigem) {
        this.tipoOrigem = tipoOrigem;
    }

    public String getModeloDocumentoFiscal() {
        return modeloDocumentoFiscal;
    }

    public void setModeloDocumentoFiscal(String modeloDocumentoFiscal) {
        this.modeloDocumentoFiscal = modeloDocumentoFiscal;
    }

    public String getDescricaoContaCorrente() {
        return descricaoContaCorrente;
    }

    public void setDescricaoContaCorrente(String descricaoContaCorrente) {
        this.descricaoContaCorrente = descricaoContaCorrente;
    }

    public String getNomeUsuarioEvento() {
        return nomeUsuarioEvento;
    }

    public void setNomeUsuarioEvento(String nomeUsuarioEvento) {
        this.nomeUsuarioEvento = nomeUsuarioEvento;
    }

    public String getStatusFinanceiro() {
        return statusFinanceiro;
    }

    public void setStatusFinanceiro(String statusFinanceiro) {
        this.statusFinanceiro = statusFinanceiro;
    }

    public int getTipoOrigemEvento() {
        return tipoOrigemEvento;
    }

    public void setTipoOrigemEvento(int tipoOrigemEvento) {
        this.tipoOrigemEvento = tipoOrigemEvento;
    }

    public int getAcaoTipoDocumento() {
        return acaoTipoDocumento;
    }

    public void setAcaoTipoDocumento(int acaoTipoDocumento) {
        this.acaoTipoDocumento = acaoTipoDocumento;
    }

    public int getTipoOperacaoRecebimento() {
        return tipoOperacaoRecebimento;
    }

    public void setTipoOperacaoRecebimento(int tipoOperacaoRecebimento) {
        this.tipoOperacaoRecebimento = tipoOperacaoRecebimento;
    }
    
    /**
     * Sums only pago and substituido, both read through null-safe getters; valor, jurosMulta,
     * desconto and saldo are left out. For pago 80 and substituido 20 it returns 100.
     */
    public BigDecimal getValorTotal(){
        return this.getPago().add(this.getSubstituido());
    }
}
