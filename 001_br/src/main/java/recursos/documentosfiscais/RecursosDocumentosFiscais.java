package recursos.documentosfiscais;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the files of the fiscal documents (schemas, report layouts, images) packed beside this
 * class. A file that is not found reads as null.
 */
public class RecursosDocumentosFiscais {

	private RecursosDocumentosFiscais() {
	}

	public static InputStream get(String nome) {
		return RecursosDocumentosFiscais.class.getResourceAsStream(nome);
	}

	public static URL getResource(String nome) {
		return RecursosDocumentosFiscais.class.getResource(nome);
	}
}
