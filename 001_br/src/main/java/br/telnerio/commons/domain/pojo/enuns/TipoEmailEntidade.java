/*
 * Lists the roles an e-mail address can have on an entity record, such as billing, finance,
 * collection or delivery. Each constant pairs an Integer id, which runs 0 to 11 in declaration
 * order, with a description, so ordinal() and getId() match. Inserting a constant mid-list would
 * break that match.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEmailEntidade implements AbstractEnum<Integer> {

    PRINCIPAL(0, "Principal"),
    FATURAMENTO(1, "Faturamento"),
    FINANCEIRO(2, "Financeiro"),
    COMPRADOR(3, "Comprador"),
    FATURAMENTO_COPIA(4, "Faturamento copia"),
    TECNICO(5, "Tecnico"),
    COTACAO(6, "Cotacao"),
    COBRANCA(7, "Cobranca"),
    CONTATO(8, "Contato"),
    ENTIDADE(9, "Entidade"),
    ENTREGA(10, "Entrega"),
    SA1(11, "Sa1");

    private final Integer id;
    private final String descricao;

    TipoEmailEntidade(Integer id, String descricao) {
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
