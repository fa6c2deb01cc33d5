/*
 * Status codes for access log entries. FALHA, with id 0, is the only constant declared.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum AccessLogStatus implements AbstractEnum<Integer> {

    FALHA(0, "Falha");

    private final Integer id;
    private final String descricao;

    AccessLogStatus(Integer id, String descricao) {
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
