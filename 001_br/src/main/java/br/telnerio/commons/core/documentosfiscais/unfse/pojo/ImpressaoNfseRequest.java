/*
 * Print request holding the Rps to print, plus the prestador it inherits.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.pojo;

import br.telnerio.commons.core.documentosfiscais.unfse.Rps;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class ImpressaoNfseRequest extends PojoRemotoNfseBase {

	private Rps rps;

	public Rps getRps() {
		return rps;
	}

	public void setRps(Rps rps) {
		this.rps = rps;
	}

}
