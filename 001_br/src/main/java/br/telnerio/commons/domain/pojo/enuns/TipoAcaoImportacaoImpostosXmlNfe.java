/*
 * Five ways to take taxes from an imported NF-e XML, with ids 0 to 4 in this order: no action, set
 * a CST, keep the XML taxation, use the system taxation, or leave the CST unset.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAcaoImportacaoImpostosXmlNfe implements AbstractEnum<Integer> {

    SEM_ACAO(0, "Sem acao"),
    INFORMAR_CST(1, "Informar cst"),
    TRIBUTACAO_XML(2, "Tributacao xml"),
    TRIBUTACAO_SISTEMA(3, "Tributacao sistema"),
    NAO_INFORMAR_CST(4, "Nao informar cst");

    private final Integer id;
    private final String descricao;

    TipoAcaoImportacaoImpostosXmlNfe(Integer id, String descricao) {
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
