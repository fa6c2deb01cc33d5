/*
 * Lists the two results of checking a CFOP taken from an imported NF-e XML. Each constant pairs an
 * Integer id, 0 or 1, with a display description, and exposes both through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCriticaImportacaoCfopXmlNfe implements AbstractEnum<Integer> {

    CFOP_NAO_CADASTRADA(0, "Cfop nao cadastrada"),
    CFOP_ASSOCIADA(1, "Cfop associada");

    private final Integer id;
    private final String descricao;

    TipoCriticaImportacaoCfopXmlNfe(Integer id, String descricao) {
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
