/*
 * Persistent summary of one audited row, identified by table name and record id. It holds three
 * timestamp and user-id pairs, for inclusion, last change and deletion. Each field is set on its
 * own, and nothing here checks the order of the timestamps or that a timestamp comes with its
 * user.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

public class AuditoriaRegistroResumo extends AbstractPojo {

    public static final long serialVersionUID = 1L;

    private Long id;

    /**
     * tabela together with idRegistro identify the row the summary is about.
     */
    private String tabela;

    private Long idRegistro;

    /**
     * The inclusion pair; both are nullable object types.
     */
    private LocalDateTime dataHoraInclusao;
    private Long idUsuarioInclusao;

    /**
     * Updated as a pair with idUsuarioUltimaAlteracao, but the class does not enforce that.
     */
    private LocalDateTime dataHoraUltimaAlteracao;
    private Long idUsuarioUltimaAlteracao;

    /**
     * Stays null until set; nothing here clears the other pairs when it is filled.
     */
    private LocalDateTime dataHoraExclusao;
    private Long idUsuarioExclusao;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public Long getIdRegistro() {
        return idRegistro;
    }

    public void setIdRegistro(Long idRegistro) {
        this.idRegistro = idRegistro;
    }

    public LocalDateTime getDataHoraInclusao() {
        return dataHoraInclusao;
    }

    public void setDataHoraInclusao(LocalDateTime dataHoraInclusao) {
        this.dataHoraInclusao = dataHoraInclusao;
    }

    public Long getIdUsuarioInclusao() {
        return idUsuarioInclusao;
    }

    public void setIdUsuarioInclusao(Long idUsuarioInclusao) {
        this.idUsuarioInclusao = idUsuarioInclusao;
    }

    public LocalDateTime getDataHoraUltimaAlteracao() {
        return dataHoraUltimaAlteracao;
    }

    public void setDataHoraUltimaAlteracao(LocalDateTime dataHoraUltimaAlteracao) {
        this.dataHoraUltimaAlteracao = dataHoraUltimaAlteracao;
    }

    public Long getIdUsuarioUltimaAlteracao() {
        return idUsuarioUltimaAlteracao;
    }

    public void setIdUsuarioUltimaAlteracao(Long idUsuarioUltimaAlteracao) {
        this.idUsuarioUltimaAlteracao = idUsuarioUltimaAlteracao;
    }

    public LocalDateTime getDataHoraExclusao() {
        return dataHoraExclusao;
    }

    public void setDataHoraExclusao(LocalDateTime dataHoraExclusao) {
        this.dataHoraExclusao = dataHoraExclusao;
    }

    public Long getIdUsuarioExclusao() {
        return idUsuarioExclusao;
    }

    public void setIdUsuarioExclusao(Long idUsuarioExclusao) {
        this.idUsuarioExclusao = idUsuarioExclusao;
    }

}
