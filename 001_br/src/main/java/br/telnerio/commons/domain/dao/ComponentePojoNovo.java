/*
 * Serializable holder for one AtributoPojo plus a list of them. The list starts empty, so
 * addAtributo works right away, but setAtributos replaces it, and a null set there makes
 * addAtributo throw.
 */
package br.telnerio.commons.domain.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComponentePojoNovo implements Serializable {
    public static final long serialVersionUID = -4056102446407946034L;

    private AtributoPojo atributo;

    private List<AtributoPojo> atributos = new ArrayList<>();

    public AtributoPojo getAtributo() {
        return atributo;
    }

    public void setAtributo(AtributoPojo atributo) {
        this.atributo = atributo;
    }

    public List<AtributoPojo> getAtributos() {
        return atributos;
    }

    public void setAtributos(List<AtributoPojo> atributos) {
        this.atributos = atributos;
    }

    public void addAtributo(AtributoPojo attr) {
        getAtributos().add(attr);
    }
}
