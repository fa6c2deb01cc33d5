/*
 * Enumerates the kinds of fiscal information in the accounting export, each with a numeric id and
 * a readable description exposed through AbstractEnum; one query picks out the kinds that are
 * ranges of voided numbers.
 */
package br.telnerio.commons.modulo.exportacao.contador;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EnumTipoInformacao implements AbstractEnum<Integer> {

    /**
     * Ids run from 0 to 15 in declaration order with no gaps, so a new constant would take 16 to
     * keep every id unique.
     */
    NFE_ENTRADA(0, "Nfe entrada"),
    NFE_SAIDA_AUTORIZADA(1, "Nfe saida autorizada"),
    NFE_SAIDA_CANCELADA(2, "Nfe saida cancelada"),
    NFE_ENTRADA_CANCELADA(3, "Nfe entrada cancelada"),
    NFE_CARTA_CORRECAO(4, "Nfe carta correcao"),
    NFE_INUTILIZADAS(5, "Nfe inutilizadas"),
    NFSE_AUTORIZADA(6, "Nfse autorizada"),
    NFSE_CANCELADA(7, "Nfse cancelada"),
    NFCE_INUTILIZADA(8, "Nfce inutilizada"),
    NFCE_DOCUMENTOS_AUTORIZADOS_COM_PENDENCIA(9, "Nfce documentos autorizados com pendencia"),
    NFCE_AUTORIZADA(10, "Nfce autorizada"),
    NFCE_CANCELADA(11, "Nfce cancelada"),
    CTE_SAIDA_AUTORIZADA(12, "Cte saida autorizada"),
    CTE_SAIDA_CANCELADA(13, "Cte saida cancelada"),
    CTE_ENTRADA(14, "Cte entrada"),
    CTE_INUTILIZADA(15, "Cte inutilizada");

    private final Integer id;
    private final String descricao;

    EnumTipoInformacao(Integer id, String descricao) {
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
     * True only for the three voided-number kinds; for example CTE_INUTILIZADA gives true while
     * NFE_ENTRADA and NFCE_CANCELADA give false.
     */
    public boolean isMostraInicioFim() {
        return this == NFE_INUTILIZADAS || this == NFCE_INUTILIZADA || this == CTE_INUTILIZADA;
    }
}
