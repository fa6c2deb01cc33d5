/*
 * Header for a monthly average-cost run per company and stock type in a given year and month. It
 * tracks who opened it and when, who last calculated it and when, its situation and observations.
 * It has no branch id, unlike the daily run, so one record covers the whole company for that stock
 * type and month.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;

import java.time.LocalDateTime;

public class CustoMedioMensal extends AbstractPojo {

    private Long id;

    private Long idEmpresa;

    private Long idUsuarioUltimoCalculo;

    private Long idUsuarioAbertura;

    /**
     * Together with the company id, year and month, the stock type is the only thing that tells
     * two monthly headers apart.
     */
    private TipoEstoque tipoEstoque;

    /**
     * The year is text and the month is an enum, so no check that they form a valid period is made
     * here.
     */
    private String ano;

    private MesFiscal mes;

    /**
     * The two timestamps and the two user ids are separate fields that never update each other.
     */
    private LocalDateTime dataUltimaAbertura;

    private LocalDateTime dataUltimoCalculo;

    /**
     * The situation can be set to any SituacaoCustoMedio value or null with no enforced order; any
     * workflow over it lives outside this class.
     */
    private SituacaoCustoMedio situacao;

    private String observacoes;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public Long getIdUsuarioUltimoCalculo() {
        return idUsuarioUltimoCalculo;
    }

    public void setIdUsuarioUltimoCalculo(Long idUsuarioUltimoCalculo) {
        this.idUsuarioUltimoCalculo = idUsuarioUltimoCalculo;
    }

    public Long getIdUsuarioAbertura() {
        return idUsuarioAbertura;
    }

    public void setIdUsuarioAbertura(Long idUsuarioAbertura) {
        this.idUsuarioAbertura = idUsuarioAbertura;
    }

    public TipoEstoque getTipoEstoque() {
        return tipoEstoque;
    }

    public void setTipoEstoque(TipoEstoque tipoEstoque) {
        this.tipoEstoque = tipoEstoque;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public MesFiscal getMes() {
        return mes;
    }

    public void setMes(MesFiscal mes) {
        this.mes = mes;
    }

    public LocalDateTime getDataUltimaAbertura() {
        return dataUltimaAbertura;
    }

    public void setDataUltimaAbertura(LocalDateTime dataUltimaAbertura) {
        this.dataUltimaAbertura = dataUltimaAbertura;
    }

    public LocalDateTime getDataUltimoCalculo() {
        return dataUltimoCalculo;
    }

    public void setDataUltimoCalculo(LocalDateTime dataUltimoCalculo) {
        this.dataUltimoCalculo = dataUltimoCalculo;
    }

    public SituacaoCustoMedio getSituacao() {
        return situacao;
    }

    public void setSituacao(SituacaoCustoMedio situacao) {
        this.situacao = situacao;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }
}
