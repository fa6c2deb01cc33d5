package Sistema.Control.Selfcheckout.Gourmet.Pojo;

/**
 * Objeto cuja imagem e guardada no cache de imagens do autoatendimento pela chave informada.
 */
public interface CacheImagemKey {

    String getKeyImagem();
}
