/*
 * Accumulates a manifest's CT-e and NF-e link records in two lists that are created only on the
 * first add of each kind. Either getter returns null, not an empty list, until at least one record
 * of that kind has been added.
 */
package br.telnerio.commons.modulo.manifesto.regranegocio;

import br.telnerio.commons.domain.pojo.manifesto.ManifestoConhecimento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoNotaFiscal;

import java.util.ArrayList;
import java.util.List;

class DocumentosMdfe {
	
	private List<ManifestoConhecimento> ctes;
	private List<ManifestoNotaFiscal> nfes;

	void addCte(ManifestoConhecimento manifestoConhecimento) {
		if (this.ctes == null) {
			this.ctes = new ArrayList<ManifestoConhecimento>();
		}
		// Duplicates are accepted, and records keep the order in which they were added.
		this.ctes.add(manifestoConhecimento);
	}

	void addNfe(ManifestoNotaFiscal manifestoNotaFiscal) {
		if (this.nfes == null) {
			this.nfes = new ArrayList<ManifestoNotaFiscal>();
		}
		this.nfes.add(manifestoNotaFiscal);
	}

	List<ManifestoConhecimento> getCtes() {
		return this.ctes;
	}
	
	public List<ManifestoNotaFiscal> getNfes() {
		return this.nfes;
	}
}
