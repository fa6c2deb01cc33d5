/*
 * Links one SMS queue entry (idFilaSMS) to an entity id and the mobile number it goes to, with its
 * own id. It is a plain holder read and written through getters and setters; none of the fields is
 * checked or given a default.
 */
package br.telnerio.commons.domain.pojo;

public class LoteSMS extends AbstractPojo {

    private Long id;
    private Long idFilaSMS;
    private Long idEntidade;
    private String numeroCelular;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdFilaSMS() {
        return idFilaSMS;
    }

    public void setIdFilaSMS(final Long idFilaSMS) {
        this.idFilaSMS = idFilaSMS;
    }

    public Long getIdEntidade() {
        return idEntidade;
    }

    public void setIdEntidade(final Long idEntidade) {
        this.idEntidade = idEntidade;
    }

    public String getNumeroCelular() {
        return numeroCelular;
    }

    public void setNumeroCelular(final String numeroCelular) {
        this.numeroCelular = numeroCelular;
    }

}
