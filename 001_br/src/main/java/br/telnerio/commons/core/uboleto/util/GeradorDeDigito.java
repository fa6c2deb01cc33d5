package br.telnerio.commons.core.uboleto.util;

/**
 * Check digits of a bank's slip layouts.
 */
public interface GeradorDeDigito {

	int geraDigitoMod10(String numero);

	int geraDigitoMod11(String numero, int digitoSubstituto);
}
