/*
 * Lists item possession cases as String codes "0" to "2" with descriptions, and derives a second
 * numbering from those codes.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum PosseItem implements AbstractEnum<String> {

    PROPRIEDADE_INFORMANTE_EM_SEU_PODER("0", "Item de propriedade do informante e em seu poder"),
    PROPRIEDADE_INFORMANTE_EM_POSSE_TERCEIROS("1", "Item de propriedade do informante em posse de terceiros"),
    PROPRIEDADE_TERCEIROS_EM_POSSE_DO_INFORMANTE("2", "Item de propriedade de terceiros em posse do informante");

    private final String id;
    private final String descricao;

    PosseItem(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
    /**
     * Parses the String id and adds one, so "0" becomes "1" and "2" becomes "3"; the result
     * carries no zero padding.
     */
    public String getCodigoSintegra() {
        return String.valueOf(Integer.parseInt(id) + 1);
    }
}
