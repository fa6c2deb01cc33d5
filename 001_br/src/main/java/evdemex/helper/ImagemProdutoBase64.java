/*
 * Contract for returning a product image as text. Implementers fetch the image bytes and can reuse
 * the default Commons Codec Base64 encoding.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import org.apache.commons.codec.binary.Base64;

import evdemex.dto.pdv.ImagemProdutoRequest;

public interface ImagemProdutoBase64 {
    
    public String getImagem(ImagemProdutoRequest request)throws UnicoMensagemUsuarioException;
    
    default String toBase64(byte[] buscarPorId){
        return Base64.encodeBase64String(buscarPorId);
    }
    
}
