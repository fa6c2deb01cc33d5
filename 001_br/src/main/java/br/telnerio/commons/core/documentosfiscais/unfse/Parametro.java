/*
 * Holds an id, a description and a note. Only the three-argument constructor fills them, and with
 * no setters, an instance made with the no-argument constructor keeps all three null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse;

public class Parametro {

    private String id;
    private String descricao;
    private String observacao;

    // Construtores
    public Parametro() {
    }

    public Parametro(String id, String descricao, String observacao) {
        this.id = id;
        this.descricao = descricao;
        this.observacao = observacao;
    }

    // Getters
    public String getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getObservacao() {
        return observacao;
    }
}
