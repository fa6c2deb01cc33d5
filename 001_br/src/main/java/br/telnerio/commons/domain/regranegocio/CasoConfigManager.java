package br.telnerio.commons.domain.regranegocio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * E-mail settings used to notify the contacts of a CRM case, read once from caso.properties in the
 * working folder. A missing file or key gives null.
 */
public class CasoConfigManager {

	private static CasoConfigManager instancia;

	private final Properties propriedades = new Properties();

	private CasoConfigManager() {
		try (InputStream in = new FileInputStream("caso.properties")) {
			propriedades.load(in);
		} catch (IOException e) {
			// sem arquivo de configuracao: valores nulos
		}
	}

	public static synchronized CasoConfigManager getInstancia() {
		if (instancia == null) {
			instancia = new CasoConfigManager();
		}
		return instancia;
	}

	public String getRecuperarEmail() {
		return propriedades.getProperty("recuperarEmail");
	}

	public String getPortaRecuperarEmail() {
		return propriedades.getProperty("portaRecuperarEmail");
	}

	public String getContaEmail() {
		return propriedades.getProperty("contaEmail");
	}

	public String getUsuarioServidorEmail() {
		return propriedades.getProperty("usuarioServidorEmail");
	}

	public String getSenhaServidorEmail() {
		return propriedades.getProperty("senhaServidorEmail");
	}
}
