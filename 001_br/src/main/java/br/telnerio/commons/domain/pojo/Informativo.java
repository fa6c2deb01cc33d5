/*
 * Holds a notice with a timestamp, its text, a state id, and three separate audience flags:
 * technical, commercial and administrative. The class carries the @NoCache annotation.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;

import java.time.LocalDateTime;

@NoCache
public class Informativo extends AbstractPojo {

    private Long          id;
    private LocalDateTime dataHora;
    /**
     * The three audience flags are independent and can be combined freely, and each defaults to
     * false.
     */
    private boolean       tecnico;
    private boolean       comercial;
    private boolean       administrativo;
    private String        texto;
    /**
     * A Long, so it stays null until a state is assigned.
     */
    private Long          idEstado;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(final LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public boolean isTecnico() {
        return tecnico;
    }

    public void setTecnico(final boolean tecnico) {
        this.tecnico = tecnico;
    }

    public boolean isComercial() {
        return comercial;
    }

    public void setComercial(final boolean comercial) {
        this.comercial = comercial;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(final String texto) {
        this.texto = texto;
    }

    public boolean isAdministrativo() {
        return administrativo;
    }

    public void setAdministrativo(final boolean administrativo) {
        this.administrativo = administrativo;
    }

    public Long getIdEstado() {
        return idEstado;
    }

    public void setIdEstado(final Long idEstado) {
        this.idEstado = idEstado;
    }
}
