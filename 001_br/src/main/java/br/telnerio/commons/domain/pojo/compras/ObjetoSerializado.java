/*
 * Stores a byte array tagged with a user id, a TipoObjetoSerializado and its own id. The
 * constructor, getObjeto and setObjeto all clone the array, so the stored bytes never share memory
 * with a caller's array. Changing an array after passing it in, or one returned by getObjeto,
 * leaves the stored content unchanged. A null array is kept as null.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoSerializado;

public class ObjetoSerializado extends AbstractPojo {

    private Long id;
    private Long idUsuario;
    private TipoObjetoSerializado tipoObjetoSerializado;
    private byte[] objeto;

    public ObjetoSerializado() {
        super();
    }

    public ObjetoSerializado(Long idUsuario, TipoObjetoSerializado tipoObjetoSerializado, byte[] os) {
        super();
        this.idUsuario = idUsuario;
        this.tipoObjetoSerializado = tipoObjetoSerializado;
        this.objeto = os != null ? os.clone() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    /**
     * Each call allocates a fresh copy, so repeated reads of a large payload copy it every time;
     * callers should keep the returned array instead of calling this in a loop.
     */
    public byte[] getObjeto() {
        if (this.objeto == null) {
            return null;
        }
        return this.objeto.clone();
    }

    public void setObjeto(byte[] os) {
        if (os != null) {
            this.objeto = os.clone();
        } else {
            this.objeto = null;
        }
    }

    public TipoObjetoSerializado getTipoObjetoSerializado() {
        return tipoObjetoSerializado;
    }

    public void setTipoObjetoSerializado(TipoObjetoSerializado tipoObjetoSerializado) {
        this.tipoObjetoSerializado = tipoObjetoSerializado;
    }
}
