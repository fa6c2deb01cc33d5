/*
 * Stores one message tied to a salesperson: who it belongs to, its date and time, its text, who is
 * responsible, and its type. It has only the implicit no-argument constructor, so every field
 * starts null and is filled through setters. No method checks or derives any value.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoMensagemVendedor;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class MensagemVendedor extends AbstractPojo {

    public static final long serialVersionUID = 2525351759126072287L;

    private Long id;
    private Long idVendedor;
    /**
     * The date is a LocalDate and the time a separate LocalDateTime; nothing here keeps
     * horaMensagem on the same day as dataMensagem, so callers must set both consistently.
     */
    private LocalDate dataMensagem;
    private LocalDateTime horaMensagem;
    private String descricaoMensagem;
    private String responsavel;
    /**
     * Holds a TipoMensagemVendedor constant, or null until setTipoMensagem is called.
     */
    private TipoMensagemVendedor tipoMensagem;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdVendedor() {
        return idVendedor;
    }

    public void setIdVendedor(Long idVendedor) {
        this.idVendedor = idVendedor;
    }

    public LocalDate getDataMensagem() {
        return dataMensagem;
    }

    public void setDataMensagem(LocalDate dataMensagem) {
        this.dataMensagem = dataMensagem;
    }

    public LocalDateTime getHoraMensagem() {
        return horaMensagem;
    }

    public void setHoraMensagem(LocalDateTime horaMensagem) {
        this.horaMensagem = horaMensagem;
    }

    public String getDescricaoMensagem() {
        return descricaoMensagem;
    }

    public void setDescricaoMensagem(String descricaoMensagem) {
        this.descricaoMensagem = descricaoMensagem;
    }

    public String getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(String responsavel) {
        this.responsavel = responsavel;
    }

    public TipoMensagemVendedor getTipoMensagem() {
        return tipoMensagem;
    }

    public void setTipoMensagem(TipoMensagemVendedor tipoMensagem) {
        this.tipoMensagem = tipoMensagem;
    }
}
