/*
 * Tracks a StatusBI for one branch id and one date. The two-argument constructor starts each
 * record as StatusBI.PENDENTE. The no-argument constructor leaves status, branch and date null, so
 * code that builds a record through setters must also set its status.
 */
package br.telnerio.commons.domain.pojo.integracao;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusBI;

import java.time.LocalDate;

public class ControllerBI extends AbstractPojo {

    public static final long serialVersionUID = 1L;
    private Long id;
    private Long idFilial;
    private LocalDate data;
    private StatusBI status;

    public ControllerBI() {
    }

    //CONSTRUTORES
    public ControllerBI(Long filial, LocalDate data) {
        super();
        this.idFilial = filial;
        this.data = data;
        // Only this constructor assigns a status, so a record made with the no-argument
        // constructor has a null status until setStatus is called.
        this.status = StatusBI.PENDENTE;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdFilial() {
        return this.idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public StatusBI getStatus() {
        return status;
    }

    public void setStatus(StatusBI statusBI) {
        this.status = statusBI;
    }

}
