package br.telnerio.commons.core.uboleto.gerador;

/**
 * Fonts used when drawing a bank slip.
 */
public enum Fonte {
	pequena,
	media,
	normal,
	normalBold,
	media_grande,
	grande,
	extraGrandeBold
}
