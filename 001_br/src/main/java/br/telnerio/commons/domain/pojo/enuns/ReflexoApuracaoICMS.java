/*
 * Effects an entry can have on the ICMS assessment, such as debit or credit reversals, deductions,
 * special debits, and other credits or debits. Ids 0 to 7 are set explicitly and follow
 * declaration order, so each id equals the ordinal.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ReflexoApuracaoICMS implements AbstractEnum<Integer> {

    C_ESTORNO_DE_DEBITO(0, "C estorno de debito"),
    D_ESTORNO_DE_CREDITO(1, "D estorno de credito"),
    DEDUCAO(2, "Deducao"),
    DEBITOS_ESPECIAIS(3, "Debitos especiais"),
    C_CREDITO_POR_ENTRADA(4, "C credito por entrada"),
    C_OUTROS_CREDITOS(5, "C outros creditos"),
    D_OUTROS_DEBITOS(6, "D outros debitos"),
    D_DEBITO_POR_SAIDA(7, "D debito por saida");

    private final Integer id;
    private final String descricao;

    ReflexoApuracaoICMS(Integer id, String descricao) {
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
