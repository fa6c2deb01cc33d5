/*
 * Groups database tables into functional areas such as registrations, fiscal notes, sales,
 * finance, production and stock, each with an Integer id and a descricao exposed by the
 * AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoTabela implements AbstractEnum<Integer> {

    CADASTROS(0, "Cadastros"),
    OUTRAS(1, "Outras"),
    NOTAS_FISCAIS(2, "Notas fiscais"),
    NAO_UTILIZADO_NO_CONCENTRADOR(3, "Nao utilizado no concentrador"),
    VENDAS(4, "Vendas"),
    PAF_ECF(5, "Paf ecf"),
    FINANCEIRO(6, "Financeiro"),
    PRODUCAO(7, "Producao"),
    CONTABILIDADE(8, "Contabilidade"),
    ESTOQUE(9, "Estoque"),
    COMPRAS(10, "Compras"),
    ORDEM_SERVICO(11, "Ordem servico"),
    DISPOSITIVO_EXTERNO(12, "Dispositivo externo"),
    SEMPRE_UTILIZADO(13, "Sempre utilizado");

    /**
     * Ids are given explicitly and run 0 to 13 in declaration order, so reordering the constants
     * would not change any stored id.
     */
    private final Integer id;
    private final String descricao;

    TipoTabela(Integer id, String descricao) {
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
