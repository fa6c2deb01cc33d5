/*
 * Records one remote release request made at a point-of-sale terminal. It holds the branch,
 * device, terminal number, the operator and supervisor user ids, the time, the release type,
 * origin and status, a note and an optional image. The id accessors override the base class and
 * use this class's own field. The image is copied on the way in and on the way out, so the stored
 * bytes change only through setImagem. Operator name and type description are display-only fields,
 * marked @BDTransient unlike the rest.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.OrigemSolicitacaoLiberacao;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoRemota;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.time.LocalDateTime;
import java.util.UUID;

public class LiberacaoRemota extends AbstractPojo {

    private Long id;
    private UUID uuid;
    private String deviceId;
    private Long idFilial;
    private Long idUsuarioOperador;
    private Long idUsuarioSupervisor;
    private LocalDateTime dataHora;
    private Integer numeroPdv;
    private TipoLiberacaoSupervisorPdv tipoLiberacao;
    private OrigemSolicitacaoLiberacao origem;
    private StatusLiberacaoRemota status;
    private String observacao;
    private byte[] imagem;

    /**
     * These two fields carry descriptive text alongside the ids and enum; nothing in this class
     * derives them from idUsuarioOperador or tipoLiberacao.
     */
    @BDTransient
    private String nomeOperador;
    @BDTransient
    private String descTipoLiberacao;

    /**
     * Overrides the base class accessor and is backed by this class's id field, so the value set
     * here is the one the base type's callers read.
     */
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public Long getIdUsuarioOperador() {
        return idUsuarioOperador;
    }

    public void setIdUsuarioOperador(Long idUsuarioOperador) {
        this.idUsuarioOperador = idUsuarioOperador;
    }

    public Long getIdUsuarioSupervisor() {
        return idUsuarioSupervisor;
    }

    public void setIdUsuarioSupervisor(Long idUsuarioSupervisor) {
        this.idUsuarioSupervisor = idUsuarioSupervisor;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public Integer getNumeroPdv() {
        return numeroPdv;
    }

    public void setNumeroPdv(Integer numeroPdv) {
        this.numeroPdv = numeroPdv;
    }

    public TipoLiberacaoSupervisorPdv getTipoLiberacao() {
        return tipoLiberacao;
    }

    public void setTipoLiberacao(TipoLiberacaoSupervisorPdv tipoLiberacao) {
        this.tipoLiberacao = tipoLiberacao;
    }

    public OrigemSolicitacaoLiberacao getOrigem() {
        return origem;
    }

    public void setOrigem(OrigemSolicitacaoLiberacao origem) {
        this.origem = origem;
    }

    public StatusLiberacaoRemota getStatus() {
        return status;
    }

    public void setStatus(StatusLiberacaoRemota status) {
        this.status = status;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * Returns a fresh copy on each call, so a caller writing into the result cannot change the
     * stored image. Null stays null. Large images are copied again on every call.
     */
    public byte[] getImagem() {
        byte[] result = null;
        if (this.imagem != null) {
            result = imagem.clone();
        }
        return result;
    }

    /**
     * Copies the argument, so later changes to the caller's array do not reach this object.
     * Passing null clears the image.
     */
    public void setImagem(byte[] valor) {
        this.imagem = valor != null ? valor.clone() : null;
    }

    public String getNomeOperador() {
        return nomeOperador;
    }

    public void setNomeOperador(String nomeOperador) {
        this.nomeOperador = nomeOperador;
    }

    public String getDescTipoLiberacao() {
        return descTipoLiberacao;
    }

    public void setDescTipoLiberacao(String descTipoLiberacao) {
        this.descTipoLiberacao = descTipoLiberacao;
    }
}
