/*
 * Lists the sources of an observation on a fiscal entry with ids 0 to 3: tax rule, incentive
 * credit, ICMS credit transfer and inbound ICMS rate difference.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoObsLancamentoFiscal implements AbstractEnum<Integer> {

    REGRA_FISCAL(0, "Regra fiscal"),
    CREDITO_ESTIMULO(1, "Credito estimulo"),
    TRANSFERENCIA_CREDITO_ICMS(2, "Transferencia credito icms"),
    DIFERENCIAL_ALIQUOTA_ICMS_ENTRADA(3, "Diferencial aliquota icms entrada");

    private final Integer id;
    private final String descricao;

    TipoObsLancamentoFiscal(Integer id, String descricao) {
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
