/*
 * Records one timeline entry: a date-time, a description text and two flags. It is filled either
 * through the setters after the empty constructor or in one call through the four-argument
 * constructor.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import java.time.LocalDateTime;

public class EventoConciliacaoApuracaoCbs {

    private LocalDateTime dataHora;
    private String descricao;
    private boolean recolhimento;
    private boolean alerta;

    public EventoConciliacaoApuracaoCbs() {
    }

    /**
     * Nothing ties the two flags together, so an entry can have both set or neither.
     */
    public EventoConciliacaoApuracaoCbs(LocalDateTime dataHora, String descricao, boolean recolhimento, boolean alerta) {
        this.dataHora = dataHora;
        this.descricao = descricao;
        this.recolhimento = recolhimento;
        this.alerta = alerta;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public boolean isRecolhimento() {
        return recolhimento;
    }

    public void setRecolhimento(boolean recolhimento) {
        this.recolhimento = recolhimento;
    }

    public boolean isAlerta() {
        return alerta;
    }

    public void setAlerta(boolean alerta) {
        this.alerta = alerta;
    }
}
