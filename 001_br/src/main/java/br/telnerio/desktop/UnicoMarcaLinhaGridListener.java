package br.telnerio.desktop;

/**
 * Indica se a linha da grade pode ser marcada pelo checkbox do cabeçalho.
 */
@FunctionalInterface
public interface UnicoMarcaLinhaGridListener {

	boolean isMarcaLinha(int linha);
}
