/*
 * Six actions for a product read from an imported XML, ids 0 to 5, among them GRADE (id 4) and
 * NUMERO_SERIE (id 5). Each constant only stores and returns its id and description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAcaoImportacaoXml implements AbstractEnum<Integer> {

    CADASTRAR(0, "Cadastrar"),
    ASSOCIAR(1, "Associar"),
    SEM_ACAO(2, "Sem acao"),
    ATUALIZAR(3, "Atualizar"),
    GRADE(4, "Grade"),
    NUMERO_SERIE(5, "Numero serie");

    private final Integer id;
    private final String descricao;

    TipoAcaoImportacaoXml(Integer id, String descricao) {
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
