/*
 * Withholding-at-source nature codes, each a two-character String id with its description, read
 * through the AbstractEnum getters. Codes "01" to "05" name specific withholding or collecting
 * parties, and "99" covers any other withholding.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorNaturezaRetencaoFonte implements AbstractEnum<String> {

    /**
     * String ids keep the leading zero, so getId returns "01", not 1; there are no codes between
     * "05" and "99".
     */
    RETENCAO_ORGAOS_PUBLICOS("01", "Retenção por órgãos, autarquias e fundações federais"),
    RETENCAO_OUTRAS_ENTIDADES_PUBLICAS("02", "Retenção por outras entidades da administração pública federal"),
    RETENCAO_PESSOAS_JURIDICAS_DIREITO_PRIVADO("03", "Retenção por pessoas jurídicas de direito privado"),
    RECOLHIMENTO_SOCIEDADE_COOPERATIVA("04", "Recolhimento por sociedade cooperativa"),
    RETENCAO_FABRICANTE_MONTADORA("05", "Retenção por fabricante de máquinas e veículos"),
    OUTRAS_RETENCOES("99", "Outras retenções");

    private final String id;
    private final String descricao;

    IndicadorNaturezaRetencaoFonte(String id, String descricao) {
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
