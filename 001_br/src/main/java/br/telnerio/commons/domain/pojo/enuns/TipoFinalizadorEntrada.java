/*
 * Three-way choice with ids 0 to 2: NAO, SIM or PRAZO. PRAZO gives a third option beyond a plain
 * yes or no, and each constant has a display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFinalizadorEntrada implements AbstractEnum<Integer> {

    NAO(0, "Nao"),
    SIM(1, "Sim"),
    PRAZO(2, "Prazo");

    private final Integer id;
    private final String descricao;

    TipoFinalizadorEntrada(Integer id, String descricao) {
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
