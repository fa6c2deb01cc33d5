/*
 * Access log entry types, with one constant at id 0. It is exposed through the id and description
 * getters that AbstractEnum requires.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum AccessLogType implements AbstractEnum<Integer> {

    UNIPLUS_WEB(0, "Uniplus web");

    private final Integer id;
    private final String descricao;

    AccessLogType(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
