/*
 * Fixed licence families. Each has an id and description for the AbstractEnum contract, a
 * web-service flag, the validity length in days, and day offsets around expiry for notifying the
 * user, taking action and expiring. Each also has a user cap. The two 30-day families, START and
 * PLUS_START, cap at 3 users; the others use Integer.MAX_VALUE. Every base licence starts from the
 * same single user, whatever the family.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Product families a licence belongs to, with the validity rules of each family's licences.
 * Licences of families that use the web service are activated and renewed through it.
 */
public enum Familia implements AbstractEnum<Integer> {

	/**
	 * Column order: id, description, web-service flag, validity days, days before expiry to
	 * notify, days after expiry to notify, days after expiry to act, days after expiry to expire,
	 * and maximum users. For example, START lasts 30 days, notifies 5 days before expiry, acts 3
	 * days after and expires 5 days after.
	 */
	MANAGER(1, "Manager", false, 365, 15, 0, 5, 10, Integer.MAX_VALUE),
	PLUS(2, "Plus", true, 365, 15, 0, 5, 10, Integer.MAX_VALUE),
	START(3, "Start", false, 30, 5, 0, 3, 5, 3),
	PLUS_START(4, "Plus Start", true, 30, 5, 0, 3, 5, 3),
	GNIO(5, "Gnio", true, 365, 15, 0, 5, 10, Integer.MAX_VALUE);

	/**
	 * Ids run from 1 to 5, one per family, and are what getId exposes.
	 */
	private final Integer id;
	private final String descricao;
	private final boolean utilizarWS;
	private final int diasValidadeLicenca;
	private final int diasAntesVencimentoLicencaParaNotificarUsuario;
	/**
	 * Zero for every family.
	 */
	private final int diasAposVencimentoLicencaParaNotificarUsuario;
	private final int diasAposVencimentoLicencaParaTomarAcao;
	private final int diasAposVencimentoParaExpirarLicenca;
	/**
	 * Integer.MAX_VALUE for MANAGER, PLUS and GNIO, so a count compared against it never reaches
	 * the cap.
	 */
	private final int numeroMaximoUsuarios;

	private Familia(Integer id, String descricao, boolean utilizarWS, int diasValidadeLicenca,
			int diasAntesVencimentoLicencaParaNotificarUsuario, int diasAposVencimentoLicencaParaNotificarUsuario,
			int diasAposVencimentoLicencaParaTomarAcao, int diasAposVencimentoParaExpirarLicenca, int numeroMaximoUsuarios) {
		this.id = id;
		this.descricao = descricao;
		this.utilizarWS = utilizarWS;
		this.diasValidadeLicenca = diasValidadeLicenca;
		this.diasAntesVencimentoLicencaParaNotificarUsuario = diasAntesVencimentoLicencaParaNotificarUsuario;
		this.diasAposVencimentoLicencaParaNotificarUsuario = diasAposVencimentoLicencaParaNotificarUsuario;
		this.diasAposVencimentoLicencaParaTomarAcao = diasAposVencimentoLicencaParaTomarAcao;
		this.diasAposVencimentoParaExpirarLicenca = diasAposVencimentoParaExpirarLicenca;
		this.numeroMaximoUsuarios = numeroMaximoUsuarios;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public boolean isUtilizarWS() {
		return utilizarWS;
	}

	/**
	 * Base licences of a family that uses the web service are activated through it.
	 */
	public boolean isUtilizarWSParaAtivarLicenca() {
		// Reads the same utilizarWS flag as isUtilizarWS, so only MANAGER and START answer false.
		return utilizarWS;
	}

	public int getDiasValidadeLicenca() {
		return diasValidadeLicenca;
	}

	public int getDiasAntesVencimentoLicencaParaNotificarUsuario() {
		return diasAntesVencimentoLicencaParaNotificarUsuario;
	}

	public int getDiasAposVencimentoLicencaParaNotificarUsuario() {
		return diasAposVencimentoLicencaParaNotificarUsuario;
	}

	public int getDiasAposVencimentoLicencaParaTomarAcao() {
		return diasAposVencimentoLicencaParaTomarAcao;
	}

	public int getDiasAposVencimentoParaExpirarLicenca() {
		return diasAposVencimentoParaExpirarLicenca;
	}

	public int getNumeroMaximoUsuarios() {
		return numeroMaximoUsuarios;
	}

	/**
	 * Users a base licence of the family grants before increments: one.
	 */
	public int getNumeroUsuariosDefault() {
		// A constant shared by every family rather than a per-constant field.
		return 1;
	}
}
