/*
 * Holds five sequence slots for cost setup values, each with an integer id and a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoSequenciaValorImplantacaoCusto implements AbstractEnum<Integer> {

    /**
     * Ids are zero-based while names are one-based, so SEQUENCIA_1 has id 0 and SEQUENCIA_5 has id
     * 4.
     */
    SEQUENCIA_1(0, "Sequencia 1"),
    SEQUENCIA_2(1, "Sequencia 2"),
    SEQUENCIA_3(2, "Sequencia 3"),
    SEQUENCIA_4(3, "Sequencia 4"),
    SEQUENCIA_5(4, "Sequencia 5");

    private final Integer id;
    private final String descricao;

    TipoSequenciaValorImplantacaoCusto(Integer id, String descricao) {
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
