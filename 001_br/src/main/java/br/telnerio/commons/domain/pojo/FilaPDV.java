/*
 * Queue entry holding a DAV id, code and type, a status, cooGer, idFilial and a client account,
 * plus an arbitrary object stored as Java serialization bytes. setObjeto serializes through
 * Util.serializarObjeto, and getObjeto rebuilds a new object from the stored bytes on every call.
 * Changes made to a returned object are therefore not kept unless it is set again. The byte array
 * is copied on the way in and out.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class FilaPDV extends AbstractPojo {

    /**
     * A fixed serialVersionUID keeps the stream version check independent of a computed class
     * hash.
     */
    public static final long serialVersionUID = 4697373593141213805L;

    private Long id;
    private Long idDav;
    private Long codigoDav;
    private int tipoDav;
    private int status;
    private int cooGer;
    private Long idFilial;
    private Long idContaCliente;

    private byte[] objetoSerializado;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getCodigoDav() {
        return codigoDav;
    }

    public void setCodigoDav(Long codigoDav) {
        this.codigoDav = codigoDav;
    }

    public int getTipoDav() {
        return tipoDav;
    }

    public void setTipoDav(int tipoDav) {
        this.tipoDav = tipoDav;
    }

    /**
     * Returns null when no bytes are stored, or when reading fails with IOException or
     * ClassNotFoundException. The cast to E is unchecked, so a mismatched type surfaces as
     * ClassCastException where the caller assigns the result, not here.
     */
    @SuppressWarnings("unchecked")
    public <E> E getObjeto() {
        try {
            Object objeto = null;
            if (this.getObjetoSerializado() != null) {
                objeto = new ObjectInputStream(new ByteArrayInputStream(this.getObjetoSerializado())).readObject();
            }
            return (E) objeto;
        } catch (IOException | ClassNotFoundException exc) {
            return null;
        }
    }

    public void setObjeto(Object objeto) {
        this.setObjetoSerializado(Util.serializarObjeto(objeto));
    }

    /**
     * Returns a copy, so callers cannot alter the stored bytes; getObjeto also reads through this
     * copy.
     */
    public byte[] getObjetoSerializado() {
        if (null != objetoSerializado) {
            return objetoSerializado.clone();
        }
        return null;
    }

    /**
     * Copies the input, so later changes to the caller's array do not reach this entry; null
     * clears the stored bytes.
     */
    public void setObjetoSerializado(byte[] objetoSerializado) {
        this.objetoSerializado = (objetoSerializado != null) ? objetoSerializado.clone() : null;
    }

    public Long getIdDav() {
        return idDav;
    }

    public void setIdDav(Long idDav) {
        this.idDav = idDav;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getIdContaCliente() {
        return idContaCliente;
    }

    public void setIdContaCliente(Long idContaCliente) {
        this.idContaCliente = idContaCliente;
    }

    public int getCooGer() {
        return cooGer;
    }

    public void setCooGer(int cooGer) {
        this.cooGer = cooGer;
    }
}
