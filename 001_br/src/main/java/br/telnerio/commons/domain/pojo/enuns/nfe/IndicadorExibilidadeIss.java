/*
 * Lists the ISS exigibility indicators, ids 1 to 7, each with a display text from the AbstractEnum
 * getters.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorExibilidadeIss implements AbstractEnum<Integer> {

    /**
     * Ids start at 1, so getId() is ordinal() plus 1 and id 0 matches no constant. The two
     * SUSPENSA constants take the last ids, 6 and 7.
     */
    EXIGIVEL(1, "Exigivel"),
    NAO_INCIDENCIA(2, "Nao incidencia"),
    ISENCAO(3, "Isencao"),
    EXPORTACAO(4, "Exportacao"),
    IMUNIDADE(5, "Imunidade"),
    SUSPENSA_DECISAO_JUDICIAL(6, "Suspensa decisao judicial"),
    SUSPENSA_PROCESSO_ADMINISTRATIVO(7, "Suspensa processo administrativo");

    private final Integer id;
    private final String descricao;

    IndicadorExibilidadeIss(Integer id, String descricao) {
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
