/*
 * Holds session kinds with ids 0 to 5, each with a lowercase name used for logging.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoSessaoUnimobile implements AbstractEnum<Integer> {

    PDV(0, "Pdv"),
    COMANDA(1, "Comanda"),
    VENDAS(2, "Vendas"),
    COLETOR(3, "Coletor"),
    POS_INTEGRADO(4, "Pos integrado"),
    TODOS(5, "Todos");

    private final Integer id;
    private final String descricao;

    TipoSessaoUnimobile(Integer id, String descricao) {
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

    public String getNomeLog() {
        return name().toLowerCase();
    }
}
