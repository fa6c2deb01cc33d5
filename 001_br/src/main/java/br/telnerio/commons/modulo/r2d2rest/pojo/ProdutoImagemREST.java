/*
 * Holds a product's icon and full image as byte arrays, together with the product id and the
 * represented-company id.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

public class ProdutoImagemREST {
    
    private Long idRepresentada;
    
    private Long idProduto;
    
    private byte[] icone;
    
    private byte[] imagem;

    public Long getIdRepresentada() {
        return idRepresentada;
    }

    public void setIdRepresentada(Long idRepresentada) {
        this.idRepresentada = idRepresentada;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    /**
     * Both array accessors copy on the way in and on the way out, so changing a passed or returned
     * array never alters the stored bytes; null stays null.
     */
    public byte[] getIcone() {
        return icone != null ? icone.clone() : null;
    }

    public void setIcone(byte[] icone) {
        this.icone = icone != null ? icone.clone() : null;
    }

    public byte[] getImagem() {
        return imagem != null ? imagem.clone() : null;
    }

    public void setImagem(byte[] imagem) {
        this.imagem = imagem != null ? imagem.clone() : null;
    }
}
