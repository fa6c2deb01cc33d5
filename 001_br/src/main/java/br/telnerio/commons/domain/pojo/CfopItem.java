/*
 * Groups a fiscal operation id, contributor type, state, cnjp and origem for one CFOP item. It is
 * a plain object that does not extend AbstractPojo, unlike the other classes here, so it has no
 * base id or codigo.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;

public class CfopItem {

    private Long idOperacaoFiscal;

    private TipoContribuinte tipoContribuinte;

    private String estado;

    private String cnjp;
    
    private int origem;
    
    /**
     * Leaves every field null except origem, which starts at 0 because it is a primitive int.
     */
    public CfopItem( ) {
    }

    /**
     * Fills all five fields in one call. The super() call only reaches Object.
     */
    public CfopItem(Long idOperacaoFiscal, TipoContribuinte tipoContribuinte, String estado, String cnjp, int origem) {
        super();
        this.idOperacaoFiscal = idOperacaoFiscal;
        this.tipoContribuinte = tipoContribuinte;
        this.estado = estado;
        this.cnjp = cnjp;
        this.origem = origem;
    }

    public Long getIdOperacaoFiscal() {
        return idOperacaoFiscal;
    }

    public void setIdOperacaoFiscal(Long idOperacaoFiscal) {
        this.idOperacaoFiscal = idOperacaoFiscal;
    }

    public TipoContribuinte getTipoContribuinte() {
        return tipoContribuinte;
    }

    public void setTipoContribuinte(TipoContribuinte tipoContribuinte) {
        this.tipoContribuinte = tipoContribuinte;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getCnjp() {
        return cnjp;
    }

    public void setCnjp(String cnjp) {
        this.cnjp = cnjp;
    }

    public int getOrigem() {
        return origem;
    }

    public void setOrigem(int origem) {
        this.origem = origem;
    }



}
