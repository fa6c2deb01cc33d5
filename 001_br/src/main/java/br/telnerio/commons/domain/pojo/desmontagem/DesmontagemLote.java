/*
 * Extends AbstractItemLote with one extra value, idDesmontagem, a nullable Long that stays null
 * until its setter is called.
 */
package br.telnerio.commons.domain.pojo.desmontagem;

import br.telnerio.commons.domain.pojo.AbstractItemLote;

public class DesmontagemLote extends AbstractItemLote {

    private Long idDesmontagem;

    public Long getIdDesmontagem() {
        return idDesmontagem;
    }

    public void setIdDesmontagem(Long idDesmontagem) {
        this.idDesmontagem = idDesmontagem;
    }

}
