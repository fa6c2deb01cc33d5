/*
 * Holds an id plus a database user name and password as plain strings, stored and returned
 * unchanged with no validation. getId and setId override AbstractPojo, so generic code sees the
 * local id.
 */
package br.telnerio.commons.domain.pojo.sql;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class Controle2 extends AbstractPojo {

    /**
     * Java serialization compares this value when reading a stream, so altering it breaks reading
     * data serialized earlier.
     */
    public static final long serialVersionUID = -6245541520259392023L;

    private Long id;
    private String usuariodb;
    private String senhadb;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getSenhadb() {
        return senhadb;
    }

    public void setSenhadb(String senhadb) {
        this.senhadb = senhadb;
    }

    public String getUsuariodb() {
        return usuariodb;
    }

    public void setUsuariodb(String usuariodb) {
        this.usuariodb = usuariodb;
    }
}
