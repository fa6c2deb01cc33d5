/*
 * Groups one client's documents under string keys and lists them ordered by issue date, then by
 * document number. addDocumento and getDocumento share the same map, so a key added twice keeps
 * only the last document.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Agrupamento do cliente com os seus documentos
 *
 */
class RClienteRelatorio {

	String codigo;
	String nome;

	Map<String, RDocumentoRelatorio> documentos = new HashMap<>();

	void addDocumento(String chave, RDocumentoRelatorio documento) {
		documentos.put(chave, documento);
	}

	RDocumentoRelatorio getDocumento(String chave) {
		return documentos.get(chave);
	}

	/**
	 * Sorts a copy of the values and leaves the map untouched; when two documents have the same
	 * emissao, numeroDocumento decides their order through Util.compararObjetos.
	 */
	List<RDocumentoRelatorio> getDocumentosOrdenado() {
		List<RDocumentoRelatorio> lista = new ArrayList<>(documentos.values());

		lista.sort(new Comparator<RDocumentoRelatorio>() {

			// These arrays are refilled on each comparison rather than allocated anew; each call
			// creates its own comparator, so no two sorts share them.
			private Comparable[] objs1 = new Comparable[2];
			private Comparable[] objs2 = new Comparable[2];

			@Override
			public int compare(RDocumentoRelatorio doc1, RDocumentoRelatorio doc2) {
				objs1[0] = doc1.emissao;
				objs1[1] = doc1.numeroDocumento;

				objs2[0] = doc2.emissao;
				objs2[1] = doc2.numeroDocumento;

				return Util.compararObjetos(objs1, objs2);
			}
		});

		return lista;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
