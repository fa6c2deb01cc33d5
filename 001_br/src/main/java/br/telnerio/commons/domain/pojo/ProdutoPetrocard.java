/*
 * Code and description pair whose identity is the code alone: equals and hashCode look only at
 * codigo, while toString shows only descricao. Two instances with the same code and different
 * descriptions are therefore equal and collapse together in sets or map keys.
 */
package br.telnerio.commons.domain.pojo;

public class ProdutoPetrocard {
    
    private String codigo;
    private String descricao;
    
    public ProdutoPetrocard(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }
    
    public String getCodigo() {
        return codigo;
    }
    
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
    
    public String getDescricao() {
        return descricao;
    }
    
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
    
    @Override
    public String toString() {
        return this.descricao;
    }
    
    @Override
    public int hashCode() {
        // A null code and an empty code both hash to 0. This agrees with equals, because
        // "".hashCode() is also 0.
        if(getCodigo() != null && !getCodigo().isEmpty()) {
            return codigo.hashCode();
        } else {
            return 0;
        }
    }
    
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else {
            if (o instanceof ProdutoPetrocard) {
                ProdutoPetrocard outro = (ProdutoPetrocard) o;
                // Two null codes count as equal, but a null code and an empty code do not.
                return this.getCodigo() == null ? outro.getCodigo() == null : this.getCodigo().equals(outro.getCodigo());
            } else {
                return false;
            }
        }
    }
}
