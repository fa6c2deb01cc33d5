/*
 * Builds a LeitorBiometrico from a reader brand given either as an enum or as its numeric id.
 */
package br.telnerio.commons.core.leitorbiometrico;

import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.MarcaLeitorBiometrico;

public class LeitorBiometricoFactory {
	public static LeitorBiometrico getLeitor(int id) {
		MarcaLeitorBiometrico marca = EnumUtils.getPorId(MarcaLeitorBiometrico.class, id);

		// An unknown id falls back to the CIS reader instead of failing.
		if (marca == null) {
			marca = MarcaLeitorBiometrico.CIS;
		}

		return getLeitor(marca);
	}

	public static LeitorBiometrico getLeitor(MarcaLeitorBiometrico marca) {
		switch (marca) {
			case CIS:
				return new LeitorBiometricoCIS();

			case CONTROL_ID:
				return new LeitorBiometricoControlID();

			// Any brand without its own case gets null.
			default:
				return null;
		}
	}
}
