/*
 * Sixteen assessment types with explicit ids 0 to 15 that match declaration order, so each
 * constant's ordinal() equals its getId().
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoApuracao implements AbstractEnum<Integer> {

    /**
     * The ids are not grouped by meaning: the six bloco 1900 variants sit at 2, 5, 6, 7, 8 and 9
     * with other types in between. Because ids are written explicitly, inserting a constant
     * mid-list leaves existing ids unchanged but breaks the ordinal-equals-id match.
     */
    OPERACAO_POR_ST(0, "Operacao por st"),
    OUTRAS_APURACOES(1, "Outras apuracoes"),
    APURACAO_1_BLOCO_1900(2, "Apuracao 1 bloco 1900"),
    INFORMATIVO(3, "Informativo"),
    OPERACAO_PROPRIA(4, "Operacao propria"),
    APURACAO_2_BLOCO_1900(5, "Apuracao 2 bloco 1900"),
    APURACAO_3_BLOCO_1900(6, "Apuracao 3 bloco 1900"),
    APURACAO_4_BLOCO_1900(7, "Apuracao 4 bloco 1900"),
    APURACAO_5_BLOCO_1900(8, "Apuracao 5 bloco 1900"),
    APURACAO_6_BLOCO_1900(9, "Apuracao 6 bloco 1900"),
    BENEFICIOS_INCENTIVADOS_FISCAIS(10, "Beneficios incentivados fiscais"),
    CREDITO_COMPENSACAO_DEBITO(11, "Credito compensacao debito"),
    DIFAL_DESTINATARIO(12, "Difal destinatario"),
    PARTILHA_FECOP(13, "Partilha fecop"),
    PROPRIA(14, "Propria"),
    SUBSTITUICAO_TRIBUTARIA(15, "Substituicao tributaria");

    private final Integer id;
    private final String descricao;

    TipoApuracao(Integer id, String descricao) {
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
