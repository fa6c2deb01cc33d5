/*
 * Send request carrying the NFS-e parameters, a single Rps and a list of Rps, plus the inherited
 * prestador. Nothing here keeps the single RPS and the list consistent with each other.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.pojo;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

@SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class EnviarRpsRequest extends PojoRemotoNfseBase {

	private Parametros parametrosNfse;
	private Rps rps;
	private List<Rps> listaRps;

	public Parametros getParametrosNfse() {
		return parametrosNfse;
	}

	public void setParametrosNfse(Parametros parametrosNfse) {
		this.parametrosNfse = parametrosNfse;
	}

	public Rps getRps() {
		return rps;
	}

	public void setRps(Rps rps) {
		this.rps = rps;
	}

	public List<Rps> getListaRps() {
		return listaRps;
	}

	/**
	 * The list is stored by reference, so later changes the caller makes to it show up in this
	 * request.
	 */
	public void setListaRps(List<Rps> listaRps) {
		this.listaRps = listaRps;
	}

}
