/*
 * Joins an Item to a GrupoComplemento by their ids, and can also hold the loaded group object. As
 * a NivelTree node it reports no children: getFilhos returns null and setFilhos ignores its
 * argument.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.NivelTree;

import java.util.List;

public class ItemGrupoComplemento extends AbstractPojo implements NivelTree {
    private Long id;
    private Long idItem;
    private Long idGrupoComplemento;
    /**
     * Filled only by setGrupoComplemento and not kept in step with idGrupoComplemento.
     */
    @BDTransient
    private GrupoComplemento grupoComplemento;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdItem() {
        return idItem;
    }

    public void setIdItem(Long idItem) {
        this.idItem = idItem;
    }

    public Long getIdGrupoComplemento() {
        return idGrupoComplemento;
    }

    public void setIdGrupoComplemento(Long idGrupoComplemento) {
        this.idGrupoComplemento = idGrupoComplemento;
    }

    public GrupoComplemento getGrupoComplemento() {
        return grupoComplemento;
    }

    public void setGrupoComplemento(GrupoComplemento grupoComplemento) {
        this.grupoComplemento = grupoComplemento;
    }

    @Override
    public List getFilhos() {
        return null;
    }

    @Override
    public void setFilhos(List filhos) {

    }
}
