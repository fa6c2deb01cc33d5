/*
 * Five stock adjustment kinds, ids 0 to 4, with a flag for which kinds need a reason.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAjusteEstoque implements AbstractEnum<Integer> {

    CONTAGEM(0, "Contagem"),
    SAIDA(1, "Saida"),
    LEVANTAMENTO(2, "Levantamento"),
    ENTRADA(3, "Entrada"),
    TRANSFERENCIA_LOCAL_ESTOQUE(4, "Transferencia local estoque");

    private final Integer id;
    private final String descricao;

    TipoAjusteEstoque(Integer id, String descricao) {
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
     * True only for ENTRADA and SAIDA; counting, survey and transfer between stock locations need
     * no reason.
     */
    public boolean isPossuiMotivo() {
        return this == ENTRADA || this == SAIDA;
    }
}
