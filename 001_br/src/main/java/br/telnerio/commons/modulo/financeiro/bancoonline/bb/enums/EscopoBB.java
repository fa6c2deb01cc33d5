/*
 * Derives scope strings from constant names and joins several of them with single spaces.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EscopoBB implements AbstractEnum<Integer> {

    COBRANCAS_BOLETOS_INFO(0, "Cobrancas boletos info"),
    COBRANCAS_BOLETOS_REQUISICAO(1, "Cobrancas boletos requisicao"),
    EXTRATO_INFO(2, "Extrato info");

    private final Integer id;
    private final String descricao;

    EscopoBB(Integer id, String descricao) {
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
     * Lower-cases the name and swaps underscores for dots: EXTRATO_INFO becomes "extrato.info".
     */
    public String getEscopo() {
        return name().toLowerCase().replace("_", ".");
    }

    /**
     * Adds a space only before each entry after the first, so (COBRANCAS_BOLETOS_INFO,
     * EXTRATO_INFO) gives "cobrancas.boletos.info extrato.info", one scope gives no space and no
     * arguments give ""; duplicates are kept.
     */
    public static String getEscopos(EscopoBB... escopos) {
        StringBuilder sb = new StringBuilder();
        for (EscopoBB escopo : escopos) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(escopo.getEscopo());
        }
        return sb.toString();
    }
}
