/*
 * Models one environment node of the web-service import XML: a type string plus the authorizer
 * entries nested directly under it.
 */
package br.telnerio.commons.domain.pojo.importacao.arquivowebservice;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

public class Ambiente {

    private String tipo;

    /**
     * Implicit collection: XStream adds each repeated autorizadora element here, and the XML has
     * no element wrapping the list.
     */
    @XStreamImplicit(itemFieldName = "autorizadora")
    private List<Autorizadora> listaAutorizadoras;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public List<Autorizadora> getListaAutorizadoras() {
        // A fresh empty list is created on first read when XStream found no autorizadora elements,
        // so callers never get null.
        if (this.listaAutorizadoras == null) {
            this.listaAutorizadoras = new ArrayList<>();
        }

        return listaAutorizadoras;
    }

    public void setListaAutorizadoras(List<Autorizadora> listaAutorizadoras) {
        this.listaAutorizadoras = listaAutorizadoras;
    }

}
