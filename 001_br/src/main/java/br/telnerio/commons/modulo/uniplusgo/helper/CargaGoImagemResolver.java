package br.telnerio.commons.modulo.uniplusgo.helper;

/**
 * Carrega os bytes de uma imagem da carga do Go a partir do caminho gravado no cadastro.
 */
@FunctionalInterface
public interface CargaGoImagemResolver {

    enum TipoImagemCargaGo {
        PRODUTO,
        CATEGORIA,
        PROMOCIONAL,
        TEMA
    }

    byte[] carregar(TipoImagemCargaGo tipo, String caminho);
}
