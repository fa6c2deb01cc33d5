package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria;

/**
 * Holds a category code and name. Only getters exist, so no code here ever assigns either field.
 */
public class RespostaProdutoCategoriaCommerceHub2bEcommerce {
    private String codigo;
    private String nome;

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }
}
