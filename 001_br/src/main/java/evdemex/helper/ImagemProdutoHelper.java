/*
 * Loads a product's stored image bytes by its id and returns them Base64-encoded, or an empty
 * string when the product has no image.
 */
package evdemex.helper;

import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import evdemex.dto.pdv.ImagemProdutoRequest;

public class ImagemProdutoHelper implements ImagemProdutoBase64 {
    @Override
    public String getImagem(ImagemProdutoRequest request) {
        byte[] produtoImage = ProdutoRN.getInstance().getImagem(request.getIdProduto());
        
        if(produtoImage != null){
            return toBase64(produtoImage);
        }
        
        return "";
    }
}
