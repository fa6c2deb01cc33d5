package br.telnerio.commons.core.sistema;

/**
 * The build the system runs, as written in the manifest of its package; empty when run outside a
 * packaged build.
 */
public final class GeracaoUnico {

	private GeracaoUnico() {
	}

	public static String get() {
		Package pacote = GeracaoUnico.class.getPackage();
		String versao = pacote != null ? pacote.getImplementationVersion() : null;
		return versao != null ? versao : "";
	}
}
