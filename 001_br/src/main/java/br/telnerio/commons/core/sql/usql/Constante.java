/*
 * Holds one value of any type, which may be null and can be replaced through the setter; Escolha
 * takes it as a constant default.
 */
package br.telnerio.commons.core.sql.usql;

import java.io.Serializable;

public class Constante implements Serializable {

    public static final long serialVersionUID = -2373263024545423938L;

    private Object valor;

    public Constante() {
    }

    public Constante(Object obj) {
        this.valor = obj;
    }

    public Object getValor() {
        return valor;
    }

    public void setValor(Object obj) {
        this.valor = obj;
    }

}
