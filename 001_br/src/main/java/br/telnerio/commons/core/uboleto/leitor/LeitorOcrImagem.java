package br.telnerio.commons.core.uboleto.leitor;

import java.awt.image.BufferedImage;

/**
 * Leitura óptica (OCR) de imagens de boleto.
 */
public interface LeitorOcrImagem {

    /** Lê a imagem pesquisando apenas dígitos (linha digitável). */
    String lerDigitos(BufferedImage imagem);

    /** Lê o texto corrido da imagem inteira. */
    String lerTexto(BufferedImage imagem);
}
