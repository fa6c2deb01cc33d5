/*
 * Maps its one constant, SERVIDOR, to integer id 0 and the label "Servidor", which the getId and
 * getDescricao overrides of AbstractEnum return unchanged.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoArmazenamentoArquivo implements AbstractEnum<Integer> {

    SERVIDOR(0, "Servidor");

    private final Integer id;
    private final String descricao;

    TipoArmazenamentoArquivo(Integer id, String descricao) {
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
