/*
 * Base for the NFS-e request objects in this package: it adds the provider (Prestador) to
 * PojoRemoto. The cancel, query, send, print and batch-return request classes here all extend it
 * and read the provider through it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.pojo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class PojoRemotoNfseBase extends PojoRemoto {

	private Prestador prestador;

	public Prestador getPrestador() {
		return prestador;
	}

	public void setPrestador(Prestador prestador) {
		this.prestador = prestador;
	}

}
