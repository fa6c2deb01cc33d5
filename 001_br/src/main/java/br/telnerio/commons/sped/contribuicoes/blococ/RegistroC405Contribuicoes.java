/*
 * Extends the fiscal C405 reduction record with PIS/COFINS children: C481 and C485 maps keyed by
 * String, and a list of consolidated competence entries. Callers fill the maps through the live
 * references the getters return, and they append competence entries through
 * addRegistroFCompetenciaConsolidado. No getLayout is declared here, so the inherited one is used,
 * and this class does not write the children it adds.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC405;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registro C405 - Redução Z
 */
@RegistroSpedFiscalAnotacao(registro = "C405", descricao = "Redução Z")
public class RegistroC405Contribuicoes extends RegistroC405 implements RegistroBlocoCPisCofins {

	/**
	 * Putting an existing key replaces the earlier child. The setter replaces the whole map, so
	 * entries held only in the old map no longer belong to this record.
	 */
	private Map<String, RegistroC481> registroC481 = new HashMap<>();
	private Map<String, RegistroC485> registroC485 = new HashMap<>();
	/**
	 * There is no setter, so the list starts empty and only grows, through the add method or the
	 * returned list.
	 */
	private List<RegistroFCompetenciaConsolidado> apuracaoCompetenciaConsolidado = new ArrayList<>();

	/**
	 * @return the registroC481
	 */
	public Map<String, RegistroC481> getRegistroC481() {
		return registroC481;
	}

	/**
	 * @param registroC481
	 *            the registroC481 to set
	 */
	public void setRegistroC481(final Map<String, RegistroC481> registroC481) {
		this.registroC481 = registroC481;
	}

	/**
	 * @return the registroC485
	 */
	public Map<String, RegistroC485> getRegistroC485() {
		return registroC485;
	}

	/**
	 * @param registroC485
	 *            the registroC485 to set
	 */
	public void setRegistroC485(final Map<String, RegistroC485> registroC485) {
		this.registroC485 = registroC485;
	}

	/**
	 * Metodo para pegar os dados da compentencia consolidada
	 * 
	 * @return the apuracaoCompetenciaConsolidado
	 */
	public List<RegistroFCompetenciaConsolidado> getApuracaoCompetenciaConsolidado() {
		return apuracaoCompetenciaConsolidado;
	}

	/**
	 * Builds the entry as RegistroC380 does: the fifteen arguments go positionally into one new
	 * RegistroFCompetenciaConsolidado, which is appended with no duplicate check. An argument
	 * passed in the wrong position is not detected where the types match.
	 */
	public void addRegistroFCompetenciaConsolidado(BigDecimal baseRetencaoPis, String aliquotaRetencaoPis,
			BigDecimal valorRetencaoPis, BigDecimal baseRetencaoCofins, BigDecimal valorRetencaoCofins,
			BigDecimal baseRetencaoCsll, String aliquotaRetencaoCsll, BigDecimal valorRetencaoIRRF,
			BigDecimal baseRetencaoCPRB, BigDecimal aliquotaRetencaoCPRB, BigDecimal valorRetencaoCPRB,
			String indOperacao, String indMoeda, String indRegistro, String complemento) {

		this.getApuracaoCompetenciaConsolidado()
				.add(new RegistroFCompetenciaConsolidado(baseRetencaoPis, aliquotaRetencaoPis, valorRetencaoPis,
						baseRetencaoCofins, valorRetencaoCofins, baseRetencaoCsll, aliquotaRetencaoCsll, valorRetencaoIRRF,
						baseRetencaoCPRB, aliquotaRetencaoCPRB, valorRetencaoCPRB, indOperacao, indMoeda, indRegistro,
						complemento));
	}

}
