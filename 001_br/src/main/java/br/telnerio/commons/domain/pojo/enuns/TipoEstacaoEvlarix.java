/*
 * Lists seven station kinds, each with an integer id from 0 to 6 in declaration order and a
 * display text, both read through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEstacaoEvlarix implements AbstractEnum<Integer> {

    MOBILE(0, "Mobile"),
    DESKTOP(1, "Desktop"),
    MONITOR_INTEGRACAO(2, "Monitor integracao"),
    MICRO_TERMINAL(3, "Micro terminal"),
    GO_QUIOSQUE(4, "Go quiosque"),
    GO_WEB(5, "Go web"),
    GO_TABLET_MESA(6, "Go tablet mesa");

    /**
     * These fields are final and set once by the constructor, so a constant's id and text never
     * change after class loading.
     */
    private final Integer id;
    private final String descricao;

    TipoEstacaoEvlarix(Integer id, String descricao) {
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
