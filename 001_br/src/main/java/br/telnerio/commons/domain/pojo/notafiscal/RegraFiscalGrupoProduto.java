/*
 * Links one fiscal rule to one product group by their ids, under its own id exposed through the
 * overridden AbstractPojo accessors. nomeGrupo is marked @BDTransient and has no other source than
 * setNomeGrupo, so it stays null unless a caller fills it after the ids are loaded.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class RegraFiscalGrupoProduto extends AbstractPojo {

    private Long id;
    private Long idRegraFiscal;
    private Long idGrupoProduto;

    @BDTransient
    private String nomeGrupo;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdRegraFiscal() {
        return this.idRegraFiscal;
    }

    public void setIdRegraFiscal(Long idRegraFiscal) {
        this.idRegraFiscal = idRegraFiscal;
    }

    public Long getIdGrupoProduto() {
        return this.idGrupoProduto;
    }

    public void setIdGrupoProduto(Long idGrupoProduto) {
        this.idGrupoProduto = idGrupoProduto;
    }

    public String getNomeGrupo() {
        return this.nomeGrupo;
    }

    public void setNomeGrupo(String nomeGrupo) {
        this.nomeGrupo = nomeGrupo;
    }

}
