/*
 * Wraps a response body whose "pictures" array Jackson binds, through @JsonProperty, into
 * listaImagens; the field has package access and stays null when the key is absent.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.imagem.ImagemProdutoVariationsMercadoLivre;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ConsultaImagemProdutoMercadoLivre {

    @JsonProperty("pictures")
    List<ImagemProdutoVariationsMercadoLivre> listaImagens;

    public List<ImagemProdutoVariationsMercadoLivre> getListaImagens() {
        return listaImagens;
    }

    public void setListaImagens(List<ImagemProdutoVariationsMercadoLivre> listaImagens) {
        this.listaImagens = listaImagens;
    }

}
