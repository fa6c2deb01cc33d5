/*
 * Holds one string, fixed at construction and unvalidated, and hands it back unchanged from
 * toString, including null.
 */
package br.telnerio.commons.domain.pojo;

import java.io.Serializable;

public class JsonWrapped implements Serializable {

    private static final long serialVersionUID = 3678455456616425163L;

    private final String json;

    public JsonWrapped(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
