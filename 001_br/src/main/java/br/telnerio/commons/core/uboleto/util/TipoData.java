package br.telnerio.commons.core.uboleto.util;

/**
 * Layouts of dates and times in bank files; the name spells the layout.
 */
public enum TipoData {
	ddmmaa,
	ddmmaaaa,
	dd_mm_aaaa,
	aaaammdd,
	hhmmss
}
