/*
 * Carries a list of GuiaGnre objects as a remote request payload; the setter stores the caller's
 * list reference, so later changes to that list show through.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaGnre;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

public class LoteRequest extends PojoRemoto {
	/**
	 * SE_BAD_FIELD flags a field whose declared type, here List, is not Serializable.
	 */
	@SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Não é possível corrigir")
	private List<GuiaGnre>	guias;

	public List<GuiaGnre> getGuias() {
		return guias;
	}

	public void setGuias(List<GuiaGnre> guiasGnre) {
		this.guias = guiasGnre;
	}
}
