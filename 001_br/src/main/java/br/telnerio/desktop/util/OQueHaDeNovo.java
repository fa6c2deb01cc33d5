/*
 * Builds and serves the address of a web page for the embedded browser, identifying the
 * installation by system name, version, activation key and current time. The static check decides
 * whether that page should be shown at all.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;

import unico.pojo.Licenca;

import unnamed.IIiIiiiiiIIII;

public class OQueHaDeNovo extends NavegadorWeb {

	public OQueHaDeNovo() {
		super(IIiIiiiiiIIII.IiiIIiiiiiiii(""));
	}

	protected String getUrl() {
		// Used as the key when no main license exists, and replaced by the license's activation
		// key when one does.
		String chaveAtivacao = IIiIiiiiiIIII.IiiIIiiiiiiii("");
		Licenca licencaPrincipal = LicencaManager.getInstance().getLicencaPrincipal();
		if (licencaPrincipal != null) {
			chaveAtivacao = licencaPrincipal.getChaveAtivacao();
		}
		// The millisecond timestamp is appended last, so each call yields a distinct address.
		String identifica = new StringBuilder().insert(0, IIiIiiiiiIIII.IiiIIiiiiiiii("")).append(UnicoSistema.getNomeSistema())
				.append(IIiIiiiiiIIII.IiiIIiiiiiiii("")).append(UnicoSistema.getVersao()).append(IIiIiiiiiIIII.IiiIIiiiiiiii("")).append(chaveAtivacao)
				.append(IIiIiiiiiIIII.IiiIIiiiiiiii("")).append(System.currentTimeMillis()).toString();
		return new StringBuilder().insert(0, IIiIiiiiiIIII.IiiIIiiiiiiii("")).append(identifica).toString();
	}

	public static boolean isMostrarOQueHaDeNovo() {
		// The internet-connection check runs only when the property matches, because &&
		// short-circuits.
		if (Contexto.getInstance().getProperties().getProperty(IIiIiiiiiIIII.IiiIIiiiiiiii("")).equalsIgnoreCase(IIiIiiiiiIIII.IiiIIiiiiiiii(""))
				&& Util.existeConexaoInternet(IIiIiiiiiIIII.IiiIIiiiiiiii(""))) {
			return true;
		}
		return false;
	}
}
