/*
 * Persistent evaluation record for one reseller, marked @NoCache. It holds dates, a recurring
 * value, an open-contract count, evaluator id and notes. Fields marked @BDTransient hold criterion
 * ids, criterion objects, two classification ids and the evaluator's name. Only
 * getValorRecorrencia changes what it returns, giving zero in place of null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

@NoCache
public class AvaliacaoRevenda extends AbstractPojo {

    private Long id;
    private Long idRevenda;
    private LocalDate dataUltimaAvaliacao;
    private BigDecimal valorRecorrencia;
    private Integer quantidadeContratoAberto;
    private Long idAvaliador;
    private LocalDate dataPrazo;
    private String observacao;

    /**
     * Lists are kept by reference: the setters assign the caller's list, so later changes to it
     * show here.
     */
    @BDTransient
    private List<Long> idsCriteriosAvaliacao;
    /**
     * Held apart from idsCriteriosAvaliacao; nothing keeps the two in step.
     */
    @BDTransient
    private List<CriterioAvaliacao> criterios;
    @BDTransient
    private Long idClassificacaoAtual;
    @BDTransient
    private Long idClassificacaoDisponivel;
    @BDTransient
    private String nomeAvaliador;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdRevenda() {
        return idRevenda;
    }

    public void setIdRevenda(Long idRevenda) {
        this.idRevenda = idRevenda;
    }

    public LocalDate getDataUltimaAvaliacao() {
        return dataUltimaAvaliacao;
    }

    public void setDataUltimaAvaliacao(LocalDate dataUltimaAvaliacao) {
        this.dataUltimaAvaliacao = dataUltimaAvaliacao;
    }

    public BigDecimal getValorRecorrencia() {
        // Callers can do arithmetic without a null check: unset gives BigDecimal.ZERO, while a set
        // value such as 150.00 comes back as is. The field itself stays null, so copying through
        // this getter into the setter stores ZERO in place of null.
        if (valorRecorrencia == null) {
            return BigDecimal.ZERO;
        }
        return valorRecorrencia;
    }

    public void setValorRecorrencia(BigDecimal valorRecorrencia) {
        this.valorRecorrencia = valorRecorrencia;
    }

    public Integer getQuantidadeContratoAberto() {
        // Unlike valorRecorrencia, this may return null.
        return quantidadeContratoAberto;
    }

    public void setQuantidadeContratoAberto(Integer quantidadeContratoAberto) {
        this.quantidadeContratoAberto = quantidadeContratoAberto;
    }

    public Long getIdAvaliador() {
        return idAvaliador;
    }

    public void setIdAvaliador(Long idAvaliador) {
        this.idAvaliador = idAvaliador;
    }

    public LocalDate getDataPrazo() {
        return dataPrazo;
    }

    public void setDataPrazo(LocalDate dataPrazo) {
        this.dataPrazo = dataPrazo;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Long getIdClassificacaoAtual() {
        return idClassificacaoAtual;
    }

    public void setIdClassificacaoAtual(Long idClassificacaoAtual) {
        this.idClassificacaoAtual = idClassificacaoAtual;
    }

    public Long getIdClassificacaoDisponivel() {
        return idClassificacaoDisponivel;
    }

    public void setIdClassificacaoDisponivel(Long idClassificacaoDisponivel) {
        this.idClassificacaoDisponivel = idClassificacaoDisponivel;
    }

    public String getNomeAvaliador() {
        return nomeAvaliador;
    }

    public void setNomeAvaliador(String nomeAvaliador) {
        this.nomeAvaliador = nomeAvaliador;
    }

    public List<Long> getIdsCriteriosAvaliacao() {
        return idsCriteriosAvaliacao;
    }

    public void setIdsCriteriosAvaliacao(List<Long> idsCriteriosAvaliacao) {
        this.idsCriteriosAvaliacao = idsCriteriosAvaliacao;
    }

    public List<CriterioAvaliacao> getCriterios() {
        return criterios;
    }

    public void setCriterios(List<CriterioAvaliacao> criterios) {
        this.criterios = criterios;
    }
}
