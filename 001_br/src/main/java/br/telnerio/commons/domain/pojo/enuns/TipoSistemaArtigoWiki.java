/*
 * Classifies wiki articles by target system, web or desktop, each with an Integer id and a
 * descricao set once in the constructor.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoSistemaArtigoWiki implements AbstractEnum<Integer> {

    /**
     * WEB has id 0 here but 1 in TipoSistema, so ids from the two enums cannot be swapped.
     */
    WEB(0, "Web"),
    DESKTOP(1, "Desktop");

    private final Integer id;
    private final String descricao;

    TipoSistemaArtigoWiki(Integer id, String descricao) {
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
