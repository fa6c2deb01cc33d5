/*
 * Links a site user id to an Informativo id, with the time of viewing, as a record under the
 * @NoCache annotation. The class only stores ids and a timestamp, with no checks.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;

import java.time.LocalDateTime;

@NoCache
public class InformativoUsuarioSite extends AbstractPojo {

    private Long          id;
    private Long          idUsuarioSite;
    private Long          idInformativo;
    /**
     * Stays null until it is set, and the class itself never fills it in.
     */
    private LocalDateTime dataVisualizacao;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public Long getIdUsuarioSite() {
        return idUsuarioSite;
    }

    public void setIdUsuarioSite(final Long idUsuarioSite) {
        this.idUsuarioSite = idUsuarioSite;
    }

    public Long getIdInformativo() {
        return idInformativo;
    }

    public void setIdInformativo(final Long idInformativo) {
        this.idInformativo = idInformativo;
    }

    public LocalDateTime getDataVisualizacao() {
        return dataVisualizacao;
    }

    public void setDataVisualizacao(final LocalDateTime dataVisualizacao) {
        this.dataVisualizacao = dataVisualizacao;
    }
}
