/*
 * Extends the fiscal C400 equipment record for the PIS/COFINS context by attaching two child
 * collections: C405 entries keyed by date and a list of C489 entries. It declares no getLayout of
 * its own, so the inherited one is used.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC400;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registro C400.<br>
 */
@RegistroSpedFiscalAnotacao(registro = "C400", descricao = "Equipamento ECF")
public class RegistroC400Contribuicoes extends RegistroC400 implements RegistroBlocoCPisCofins {

	/**
	 * Keyed by LocalDate, so there is at most one C405 per date, and putting a second one for the
	 * same date replaces the first. The getter returns this live map.
	 */
	private Map<LocalDate, RegistroC405Contribuicoes> registroC405 = new HashMap<>();
	/**
	 * Kept in insertion order with duplicates allowed. The setter replaces the reference rather
	 * than merging.
	 */
	private List<RegistroC489> registroC489 = new ArrayList<>();

	/**
	 * @return the registroC405
	 */
	public Map<LocalDate, RegistroC405Contribuicoes> getRegistroC405() {
		return registroC405;
	}

	/**
	 * @param registroC405
	 *            the registroC405 to set
	 */
	public void setRegistroC405(final Map<LocalDate, RegistroC405Contribuicoes> registroC405) {
		this.registroC405 = registroC405;
	}

	/**
	 * @return the registroC489
	 */
	public List<RegistroC489> getRegistroC489() {
		return registroC489;
	}

	/**
	 * @param registroC489
	 *            the registroC489 to set
	 */
	public void setRegistroC489(final List<RegistroC489> registroC489) {
		this.registroC489 = registroC489;
	}

}
