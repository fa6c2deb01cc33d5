/*
 * A Hierarquia subtype that adds a list of images and a list of products. Both lists are marked
 * BDTransient and JsonInclude NON_NULL, so Jackson leaves either one out of the output when it is
 * null. Its description and toString both return getNome, so no separate description is stored.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public class TabelaPrecoPainel
    extends Hierarquia
{

    /**
     * The NON_NULL rule means a panel with images unset is written without an imagens property
     * rather than with a null value.
     */
    @BDTransient
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private List<TabelaPrecoPainelImagem> imagens;

    @BDTransient
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private List<TabelaPrecoProduto> produtos;

    public TabelaPrecoPainel()
    {
    }

    /**
     * @see Hierarquia#toString()
     */
    public String toString()
    {
        return getNome();
    }
    
    public List<TabelaPrecoPainelImagem> getImagens()
    {
        return imagens;
    }

    public void setImagens(List<TabelaPrecoPainelImagem> imagens)
    {
        this.imagens = imagens;
    }

    /**
     * Reads straight from getNome, so renaming the panel also changes its description.
     */
    public String getDescricao()
    {
        return getNome();
    }

    // The description is derived from the name, so it is not stored
    public void setDescricao(String descricao)
    {
    }

    public List<TabelaPrecoProduto> getProdutos()
    {
        return produtos;
    }

    public void setProdutos(List<TabelaPrecoProduto> produtos)
    {
        this.produtos = produtos;
    }
}
