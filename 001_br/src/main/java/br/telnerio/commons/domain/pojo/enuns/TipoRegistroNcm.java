/*
 * Holds three registration kinds with ids 0 to 2, plus a flag grouping the two service kinds.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRegistroNcm implements AbstractEnum<Integer> {

    PRODUTO(0, "Produto"),
    SERVICO(1, "Servico"),
    SERVICO_LC(2, "Servico lc");

    private final Integer id;
    private final String descricao;

    TipoRegistroNcm(Integer id, String descricao) {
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

    /**
     * True for SERVICO and SERVICO_LC, false only for PRODUTO.
     */
    public boolean isServico() {
        return this == SERVICO || this == SERVICO_LC;
    }
}
