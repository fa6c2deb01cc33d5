/*
 * Three actions for a CFOP found in an imported NF-e XML: ASSOCIAR, SEM_ACAO and CADASTRAR, with
 * ids 0 to 2. SEM_ACAO is id 1 here but 0 or 2 in the sibling import enums.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAcaoImportacaoCfopXmlNfe implements AbstractEnum<Integer> {

    ASSOCIAR(0, "Associar"),
    SEM_ACAO(1, "Sem acao"),
    CADASTRAR(2, "Cadastrar");

    private final Integer id;
    private final String descricao;

    TipoAcaoImportacaoCfopXmlNfe(Integer id, String descricao) {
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
