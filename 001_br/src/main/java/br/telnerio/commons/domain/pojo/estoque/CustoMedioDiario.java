/*
 * Records the state of a daily average-cost run for a company and branch in a given year and
 * month. It tracks who opened the run and when, who last calculated it and when, its situation, a
 * result text and free observations. Unlike CustoMedioMensal, it carries a branch id and a result
 * field but no stock type.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;

import java.time.LocalDateTime;

public class CustoMedioDiario extends AbstractPojo {

    private Long id;

    private Long idEmpresa;
    
    /**
     * This branch scope is what separates daily runs of the same company and period; the monthly
     * header has no such field.
     */
    private Long idFilial;    

    /**
     * The two user ids and the two timestamps are independent fields. Setting one pair never
     * touches the other, so each must be updated on its own.
     */
    private Long idUsuarioUltimoCalculo;

    private Long idUsuarioAbertura;

    private String ano;

    private MesFiscal mes;
    
    private String observacoes;
    
    /**
     * Free text with no format imposed here; it is null until set.
     */
    private String resultado;

    /**
     * Any SituacaoCustoMedio value, or null, can be set at any time; no transition order is
     * enforced in this class.
     */
    private SituacaoCustoMedio situacao;

    /**
     * LocalDateTime carries no time zone, so both timestamps are only comparable when written
     * under the same zone convention.
     */
    private LocalDateTime dataUltimaAbertura;

    private LocalDateTime dataUltimoCalculo;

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

    public SituacaoCustoMedio getSituacao() {
        return situacao;
    }

    public void setSituacao(SituacaoCustoMedio situacao) {
        this.situacao = situacao;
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

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
    
}
