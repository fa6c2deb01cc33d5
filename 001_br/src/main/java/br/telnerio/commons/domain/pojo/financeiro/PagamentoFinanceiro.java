/*
 * Holds one payment entry: payment form and destination with their descriptions, value, issue and
 * due dates, account, branch, issuer and CNPJ/CPF, and a flag and value for a new document. It
 * also holds ids for carrier, card brand, administrator, entity, branch and supervisor, with a
 * supervisor release timestamp. A documentosTrocaEndosso list of FinanceiroDado is created on
 * first access by its getter and grown through addDocumentoTrocaEndosso. Because that getter
 * creates the list, isDocumentosTrocaEndossoNula must be called before any get or add to learn
 * whether a list was ever set.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.FinanceiroDado;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class PagamentoFinanceiro extends AbstractPojo {

    public static final long serialVersionUID = 1L;

    private Long id;
    private Long idFormaPagamento;
    private String descricaoFormaPgto;
    private BigDecimal valor;
    private Long idDestino;
    private String descricaoDestino;
    private LocalDate emissao;
    private LocalDate vencimento;
    private String documento;
    private String conta;
    private String agencia;
    private String emitente;
    private String cnpjCpf;
    private Boolean novoDocumento;
    private BigDecimal valorNovoDocumento;
    private Long idPortador;
    /**
     * idNotaFiscal is the only field in this class with the BDTransient annotation.
     */
    @BDTransient
    private Long idNotaFiscal;

    private Long idBandeira;

    private Long idAdministradora;

    private Integer numeroRepeticoes;

    private Long idEntidade;

    private Long idFilial;

    private Long idUsuarioSupervisor;

    private LocalDateTime dataLiberacaoUsuarioSupervisor;

    /**
     * Null until it is set, or until the first call to getDocumentosTrocaEndosso or
     * addDocumentoTrocaEndosso.
     */
    private List<FinanceiroDado> documentosTrocaEndosso;

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getCnpjCpf() {
        return cnpjCpf;
    }

    public void setCnpjCpf(String cnpjCpf) {
        this.cnpjCpf = cnpjCpf;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getDescricaoDestino() {
        return descricaoDestino;
    }

    public void setDescricaoDestino(String descricaoDestino) {
        this.descricaoDestino = descricaoDestino;
    }

    public String getDescricaoFormaPgto() {
        return descricaoFormaPgto;
    }

    public void setDescricaoFormaPgto(String descricaoFormaPgto) {
        this.descricaoFormaPgto = descricaoFormaPgto;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getEmitente() {
        return emitente;
    }

    public void setEmitente(String emitente) {
        this.emitente = emitente;
    }

    public Long getIdDestino() {
        return idDestino;
    }

    public void setIdDestino(Long idDestino) {
        this.idDestino = idDestino;
    }

    public Long getIdFormaPagamento() {
        return idFormaPagamento;
    }

    public void setIdFormaPagamento(Long idFormaPagamento) {
        this.idFormaPagamento = idFormaPagamento;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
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
     * @return the documentosTrocaEndosso
     */
    public List<FinanceiroDado> getDocumentosTrocaEndosso() {

        // Creates and stores an empty ArrayList when none is set, so this getter never returns
        // null. The list returned is the field itself, so changes made to it change this object.
        if (this.documentosTrocaEndosso == null) {
            this.documentosTrocaEndosso = new ArrayList<>();
        }
        return documentosTrocaEndosso;
    }

    /**
     * @param documentosTrocaEndosso the documentosTrocaEndosso to set
     */
    public void setDocumentosTrocaEndosso(List<FinanceiroDado> documentosTrocaEndosso) {
        // Stores the given reference as is. Passing null makes the next getter call create a fresh
        // empty list.
        this.documentosTrocaEndosso = documentosTrocaEndosso;
    }

    /**
     * @param dado the documento to add to documentosTrocaEndosso
     */
    public void addDocumentoTrocaEndosso(FinanceiroDado dado) {
        // Goes through the getter so the list exists before the add. If a list was set earlier,
        // the element is added to that same list.
        this.getDocumentosTrocaEndosso().add(dado);
    }

    /**
     * @return true if documentosTrocaEndosso has not been set
     */
    public boolean isDocumentosTrocaEndossoNula() {
        // Reports only the raw field. After any call to getDocumentosTrocaEndosso or
        // addDocumentoTrocaEndosso this returns false, even when the list is empty.
        if (this.documentosTrocaEndosso == null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the Boolean as stored, so the result can be null; getNovoDocumento returns the same
     * field.
     */
    public Boolean isNovoDocumento() {
        return novoDocumento;
    }

    public void setNovoDocumento(Boolean novoDocumento) {
        this.novoDocumento = novoDocumento;
    }

    public BigDecimal getValorNovoDocumento() {

        // A null value is replaced by zero and written back, so it reads as zero until a non-null
        // value is set.
        if (this.valorNovoDocumento == null) {
            this.valorNovoDocumento = BigDecimal.ZERO;
        }
        return valorNovoDocumento;
    }

    public void setValorNovoDocumento(BigDecimal valorNovoDocumento) {
        this.valorNovoDocumento = valorNovoDocumento;
    }

    public Long getIdPortador() {
        return idPortador;
    }

    public void setIdPortador(Long idPortador) {
        this.idPortador = idPortador;
    }

    public Long getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public void setIdNotaFiscal(Long idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdAdministradora() {
        return idAdministradora;
    }

    public void setIdAdministradora(Long idAdministradora) {
        this.idAdministradora = idAdministradora;
    }

    public Long getIdBandeira() {
        return idBandeira;
    }

    public void setIdBandeira(Long idBandeira) {
        this.idBandeira = idBandeira;
    }

    public Long getIdUsuarioSupervisor() {
        return idUsuarioSupervisor;
    }

    public void setIdUsuarioSupervisor(Long idUsuarioSupervisor) {
        this.idUsuarioSupervisor = idUsuarioSupervisor;
    }

    public LocalDateTime getDataLiberacaoUsuarioSupervisor() {
        return dataLiberacaoUsuarioSupervisor;
    }

    public void setDataLiberacaoUsuarioSupervisor(LocalDateTime dataLiberacaoUsuarioSupervisor) {
        this.dataLiberacaoUsuarioSupervisor = dataLiberacaoUsuarioSupervisor;
    }

    public Boolean getNovoDocumento() {
        return novoDocumento;
    }

    /**
     * @return the numeroRepeticoes, or 0 when not set
     */
    public Integer getNumeroRepeticoes() {
        // Unlike the BigDecimal getters, the zero default is returned without being stored, so the
        // field stays null.
        return numeroRepeticoes != null ? numeroRepeticoes : 0;
    }

    /**
     * @param numeroRepeticoes the numeroRepeticoes to set
     */
    public void setNumeroRepeticoes(Integer numeroRepeticoes) {
        this.numeroRepeticoes = numeroRepeticoes;
    }

    public Long getIdEntidade() {
        return idEntidade;
    }

    public void setIdEntidade(Long idEntidade) {
        this.idEntidade = idEntidade;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }
}
