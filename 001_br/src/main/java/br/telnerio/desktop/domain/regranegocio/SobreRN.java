/*
 * Gathers the data for an about screen into a Sobre object. It sets a build text, the database
 * address and port from local properties, and the database version. It also sets the activation
 * key of the main license, the system name and a site text that depends on the active theme. One
 * shared instance serves callers through getInstance.
 */
package br.telnerio.desktop.domain.regranegocio;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.domain.pojo.Sobre;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.desktop.aparencia.TemaDefault;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import unico.pojo.Licenca;

public class SobreRN extends AbstractRegraNegocioSimplificada {

	private static SobreRN instance;

	/**
	 * Creates the instance on the first call and returns that same one on later calls.
	 */
	public static SobreRN getInstance() {
		if (instance == null) {
			instance = new SobreRN();
		}
		return instance;
	}

	/**
	 * Reads fresh properties and builds a new Sobre on each call, so the result reflects the
	 * values at call time.
	 */
	public Sobre buscarSobre(Sessao sessao) {
		String ipBase;
		String porta;
		String licencaPrincipal;
		String nomeSistema;
		String site;
		String build;
		UnicoProperties properties = new UnicoProperties();

		Sobre sobre = new Sobre();
		String sufixoBuild = GerenciadorBackup.getTextoBackup("");
		build = UnicoSistema.getVersao();

		// The build text joins a prefix, the system version and a suffix, in that order.
		sobre.setBuild(ComprovanteVasilhame.getTextoComprovante("") + build + sufixoBuild);

		ipBase = properties.getProperty(GerenciadorBackup.getTextoBackup(""));
		sobre.setIpBase(ipBase);

		porta = properties.getProperty(ComprovanteVasilhame.getTextoComprovante(""));
		sobre.setPorta(porta);

		StringBuilder bui = new StringBuilder();
		// Inserting at index 0 (5 >> 3) into an empty builder just puts the prefix first, and the
		// address and port are appended after it.
		bui.insert(5 >> 3, GerenciadorBackup.getTextoBackup(""));
		// Host reads ipBase and porta back from sobre, so those two setters must run before this
		// line; a null value is appended as the text "null".
		sobre.setHost(bui.append(sobre.getIpBase()).append("").append(sobre.getPorta()).toString());

		sobre.setVersaoBase(new StringBuilder().insert(3 >> 2, ComprovanteVasilhame.getTextoComprovante("")).append(SGBDManager.getInstance().getVersaoBanco()).toString());

		Licenca licenca;
		// With no main license the field gets an empty string rather than null.
		if ((licenca = LicencaManager.getInstance().getLicencaPrincipal()) == null) {
			licencaPrincipal = "";
			sobre.setLicencaPrincipal(licencaPrincipal);
		} else {
			licencaPrincipal = licenca.getChaveAtivacao();
			sobre.setLicencaPrincipal(licencaPrincipal);
		}

		nomeSistema = AbstractTema.getInstance().getNomeSistema();
		sobre.setNomeSistema(nomeSistema);

		// Only the default theme gets a site text, and any other theme gets an empty site.
		if (AbstractTema.getInstance() instanceof TemaDefault) {
			sobre.setSite(GerenciadorBackup.getTextoBackup(""));
		} else {
			site = "";
			sobre.setSite(site);
		}

		// Index 3 ^ 3 is 0, so the label text comes before the version.
		sobre.setVersao(new StringBuilder().insert(3 ^ 3, ComprovanteVasilhame.getTextoComprovante("")).append(UnicoSistema.getVersao()).toString());
		
		return sobre;
	}

}
