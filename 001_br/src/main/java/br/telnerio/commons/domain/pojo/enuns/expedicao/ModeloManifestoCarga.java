/*
 * Distinguishes delivery and pickup manifest layouts, and supplies each layout's report column
 * widths alongside the numeric id and label.
 */
package br.telnerio.commons.domain.pojo.enuns.expedicao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModeloManifestoCarga implements AbstractEnum<Integer> {

    ENTREGA(0, "Entrega"),
    COLETA(1, "Coleta");

    private final Integer id;
    private final String descricao;

    ModeloManifestoCarga(Integer id, String descricao) {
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

    /** Larguras das colunas do relatorio de manifesto. */
    public int[] getColunasRelatorio() {
        // Returns a fresh array on each call, five widths for ENTREGA and four for COLETA, both
        // summing to 100.
        return this == ENTREGA ? new int[] {10, 40, 15, 15, 20} : new int[] {10, 45, 20, 25};
    }
}
