/*
 * ClasseConsumoEnergia is an enum of nine consumer classes with string codes "1" to "9", from
 * Residencial to Outros. Here the public-authority class is "5", not "4".
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ClasseConsumoEnergia implements AbstractEnum<String> {

    RESIDENCIAL("1", "Residencial"),
    COMERCIAL("2", "Comercial"),
    INDUSTRIAL("3", "Industrial"),
    RURAL("4", "Rural"),
    PODER_PUBLICO("5", "Poder público"),
    ILUMINACAO_PUBLICA("6", "Iluminação pública"),
    SERVICO_PUBLICO("7", "Serviço público"),
    CONSUMO_PROPRIO("8", "Consumo próprio"),
    OUTROS("9", "Outros");

    /**
     * The codes run "1" to "9" without gaps, but they start at 1 while ordinals start at 0. For
     * example, RESIDENCIAL has ordinal 0 and id "1".
     */
    private final String id;
    private final String descricao;

    ClasseConsumoEnergia(String id, String descricao) {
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
