/*
 * Models one employee or partner line of a professional-society ISS computation, the kind
 * RegistroB500 keeps in its String-keyed map of RegistroB510. Callers fill the five fields through
 * setters. getLayout then writes the register code, followed by those fields in declaration order,
 * as a single line using the append helpers inherited from RegistroSped. There is no constructor,
 * so every field starts null until it is set, and getLayout reads whatever values are present when
 * it is called.
 */
package br.telnerio.commons.sped.fiscal.blocob;

import br.telnerio.commons.sped.fiscal.IndicadorEscolaridade;
import br.telnerio.commons.sped.fiscal.IndicadorHabilitacao;
import br.telnerio.commons.sped.fiscal.IndicadorParticipacaoSocietaria;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;

/**
 * Representa o registro de empregados e sócios
 * 
 * 
 */
@RegistroSpedFiscalAnotacao(registro = "B510", descricao = "UNIPROFISSIONAL - EMPREGADOS E SÓCIOS")
public class RegistroB510 extends RegistroSped implements RegistroBlocoB {

	/**
	 * None of these fields is initialised or checked here, so a field left unset reaches getLayout
	 * as null, and what is written for it depends on how RegistroSped's helpers treat null.
	 */
	private IndicadorHabilitacao indicadorHabilitacao;
	private IndicadorEscolaridade indicadorEscolaridade;
	private IndicadorParticipacaoSocietaria indicadorParticipacao;
	private String numeroInscricao;
	private String nomeProfissional;

	/**
	 * @return the indicadorHabilitacao
	 */
	public IndicadorHabilitacao getIndicadorHabilitacao() {
		return indicadorHabilitacao;
	}

	/**
	 * @param indicadorHabilitacao
	 *            the indicadorHabilitacao to set
	 */
	public void setIndicadorHabilitacao(
			IndicadorHabilitacao indicadorHabilitacao) {
		this.indicadorHabilitacao = indicadorHabilitacao;
	}

	/**
	 * @return the indicadorEscolaridade
	 */
	public IndicadorEscolaridade getIndicadorEscolaridade() {
		return indicadorEscolaridade;
	}

	/**
	 * @param indicadorEscolaridade
	 *            the indicadorEscolaridade to set
	 */
	public void setIndicadorEscolaridade(
			IndicadorEscolaridade indicadorEscolaridade) {
		this.indicadorEscolaridade = indicadorEscolaridade;
	}

	/**
	 * @return the indicadorParticipacao
	 */
	public IndicadorParticipacaoSocietaria getIndicadorParticipacao() {
		return indicadorParticipacao;
	}

	/**
	 * @param indicadorParticipacao
	 *            the indicadorParticipacao to set
	 */
	public void setIndicadorParticipacao(
			IndicadorParticipacaoSocietaria indicadorParticipacao) {
		this.indicadorParticipacao = indicadorParticipacao;
	}

	/**
	 * @return the numeroInscricao
	 */
	public String getNumeroInscricao() {
		return numeroInscricao;
	}

	/**
	 * @param numeroInscricao
	 *            the numeroInscricao to set
	 */
	public void setNumeroInscricao(String numeroInscricao) {
		this.numeroInscricao = numeroInscricao;
	}

	/**
	 * @return the nomeProfissional
	 */
	public String getNomeProfissional() {
		return nomeProfissional;
	}

	/**
	 * @param nomeProfissional
	 *            the nomeProfissional to set
	 */
	public void setNomeProfissional(String nomeProfissional) {
		this.nomeProfissional = nomeProfissional;
	}

	@Override
	public String getLayout() {
		RegistroB510 reg = this;
		StringBuilder builder = new StringBuilder();

		// The register code must come first and the fields follow in a fixed sequence, so moving
		// any of these calls shifts the columns of the written line.
		reg.appendString(builder, reg.getRegistro());
		// Unlike RegistroB460, the enum indicators here go through appendString rather than
		// appendEnum, so their text is whatever appendString writes for an object.
		reg.appendString(builder, reg.getIndicadorHabilitacao());
		reg.appendString(builder, reg.getIndicadorEscolaridade());
		reg.appendString(builder, reg.getIndicadorParticipacao());
		reg.appendString(builder, reg.getNumeroInscricao());
		reg.appendString(builder, reg.getNomeProfissional());
		reg.appendFim(builder);

		return builder.toString();
	}

}
