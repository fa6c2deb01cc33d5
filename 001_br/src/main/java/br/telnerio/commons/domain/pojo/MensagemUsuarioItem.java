/*
 * Records one user's reading of a user message: it links idUsuario to idMensagemUsuario and keeps
 * the time it was read. dataLeitura stays null until it is set.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

public class MensagemUsuarioItem extends AbstractPojo {

    public static final long serialVersionUID = 1L;

    private Long id;

    private Long idUsuario;

    private Long idMensagemUsuario;

    private LocalDateTime dataLeitura;

    public MensagemUsuarioItem() {
        super();
    }

    /**
     * Sets only idUsuario; id, idMensagemUsuario and dataLeitura stay null.
     */
    public MensagemUsuarioItem(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Unboxes the Long field to a primitive long, so it throws NullPointerException while
     * idUsuario is null, for example after the no-argument constructor.
     */
    public long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public LocalDateTime getDataLeitura() {
        return dataLeitura;
    }

    public void setDataLeitura(LocalDateTime dataLeitura) {
        this.dataLeitura = dataLeitura;
    }

    public Long getIdMensagemUsuario() {
        return idMensagemUsuario;
    }

    public void setIdMensagemUsuario(Long idMensagemUsuario) {
        this.idMensagemUsuario = idMensagemUsuario;
    }
}
