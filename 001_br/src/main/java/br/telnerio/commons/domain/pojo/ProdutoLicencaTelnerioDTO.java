/*
 * Carries one license product entry with its prefix, description, base and inactive flags, plus a
 * selecionado mark. Unlike the AbstractPojo classes here, it defines its own id accessors and
 * overrides nothing.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class ProdutoLicencaTelnerioDTO {
    private Long id;
    private String prefixo;
    private String descricao;
    private boolean licencaBase;
    private boolean inativo;
    
    /**
     * Marked BDTransient like the display fields elsewhere; it starts false and is set only
     * through setSelecionado.
     */
    @BDTransient
    private boolean selecionado;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPrefixo() {
        return prefixo;
    }

    public void setPrefixo(String prefixo) {
        this.prefixo = prefixo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public boolean isLicencaBase() {
        return licencaBase;
    }

    public void setLicencaBase(boolean licencaBase) {
        this.licencaBase = licencaBase;
    }

    public boolean isInativo() {
        return inativo;
    }

    public void setInativo(boolean inativo) {
        this.inativo = inativo;
    }
    
    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }
    

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }
}
