/*
 * Implements AbstractEnum<String> instead of Integer: DEBITO carries id D and CREDITO id C, so
 * getId returns a one-letter String.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoLancamentoContaCorrente implements AbstractEnum<String> {

    DEBITO("D", "Debito"),
    CREDITO("C", "Credito");

    private final String id;
    private final String descricao;

    TipoLancamentoContaCorrente(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
