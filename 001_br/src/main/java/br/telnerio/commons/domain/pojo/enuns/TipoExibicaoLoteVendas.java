/*
 * Offers three printing choices for sale batches, with ids 0 to 2 in declaration order: print,
 * print without due date, or do not print, each with a display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoExibicaoLoteVendas implements AbstractEnum<Integer> {

    IMPRIMIR(0, "Imprimir"),
    IMPRIMIR_SEM_VENCIMENTO(1, "Imprimir sem vencimento"),
    NAO_IMPRIMIR(2, "Nao imprimir");

    private final Integer id;
    private final String descricao;

    TipoExibicaoLoteVendas(Integer id, String descricao) {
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
