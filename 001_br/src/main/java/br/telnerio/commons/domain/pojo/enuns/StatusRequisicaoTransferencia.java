/*
 * Seven transfer-request states that combine partial or full invoicing with partial or full
 * requisition generation, ids 0 to 6, plus two predicates.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusRequisicaoTransferencia implements AbstractEnum<Integer> {

    ABERTO(0, "Aberto"),
    FATURADO_PARCIAL(1, "Faturado parcial"),
    REQUISICAO_GERADA_PARCIAL(2, "Requisicao gerada parcial"),
    FATURADO_PARCIAL_REQUISICAO_GERADA_PARCIAL(3, "Faturado parcial requisicao gerada parcial"),
    REQUISICAO_GERADA(4, "Requisicao gerada"),
    FATURADO_PARCIAL_REQUISICAO_GERADA(5, "Faturado parcial requisicao gerada"),
    FATURADO(6, "Faturado");

    private final Integer id;
    private final String descricao;

    StatusRequisicaoTransferencia(Integer id, String descricao) {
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
     * Only FATURADO blocks further invoicing.
     */
    public boolean isPodeFaturar() {
        return this != FATURADO;
    }

    /**
     * The suffix test makes this true for ids 0 to 3, which are ABERTO and the three names ending
     * in _PARCIAL. It is false for REQUISICAO_GERADA, FATURADO_PARCIAL_REQUISICAO_GERADA and
     * FATURADO, so renaming a constant can change the result.
     */
    public boolean isPodeRequisitar() {
        return this == ABERTO || this == FATURADO_PARCIAL || name().endsWith("_PARCIAL");
    }
}
