/*
 * Extends Hierarquia with an ordering int and several @BDTransient fields that describe a parent
 * and a list of groups. idGrupoShopPai, nomeGrupoShopPai and grupoShopPai are separate fields, so
 * setting one never updates the others and callers must keep them matched.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.Hierarquia;

import java.util.List;

public class GrupoShop extends Hierarquia
{

    /**
     * A primitive int that reads 0 until it is set. Nothing here checks for duplicates among
     * sibling groups.
     */
    private int ordem;

    @BDTransient
    private Long idGrupoShopPai;

    @BDTransient
    private String nomeGrupoShopPai;

    /**
     * A reference to another instance of the same class. Nothing here stops a cycle through
     * grupoShopPai, such as a group set as its own parent.
     */
    @BDTransient
    private GrupoShop grupoShopPai;

    @BDTransient
    private List<GrupoShop> estruturaGrupo;

    public int getOrdem()
    {
        return ordem;
    }

    public void setOrdem(
            int ordem)
    {
        this.ordem = ordem;
    }

    public Long getIdGrupoShopPai()
    {
        return idGrupoShopPai;
    }

    public void setIdGrupoShopPai(
            Long idGrupoShopPai)
    {
        this.idGrupoShopPai = idGrupoShopPai;
    }

    public String getNomeGrupoShopPai()
    {
        return nomeGrupoShopPai;
    }

    public void setNomeGrupoShopPai(
            String nomeGrupoShopPai)
    {
        this.nomeGrupoShopPai = nomeGrupoShopPai;
    }

    public GrupoShop getGrupoShopPai()
    {
        return grupoShopPai;
    }

    public void setGrupoShopPai(
            GrupoShop grupoShopPai)
    {
        this.grupoShopPai = grupoShopPai;
    }

    public List<GrupoShop> getEstruturaGrupo()
    {
        return estruturaGrupo;
    }

    /**
     * Stores the caller's list instance itself rather than a copy, so later changes to that list
     * show through getEstruturaGrupo.
     */
    public void setEstruturaGrupo(
            List<GrupoShop> estruturaGrupo)
    {
        this.estruturaGrupo = estruturaGrupo;
    }

}
