/*
 * Builds ClientCresceVendas instances from per-branch properties read through PropriedadeRN, with
 * one pair of methods for each of two property groups. Each public method reads the login first
 * and then the password. It throws UnicoMensagemUsuarioException on the first one that is missing,
 * and only after both pass does it resolve the URL. The URL helper reads a boolean property to
 * choose between two URL properties and returns an empty string when the chosen one is unset.
 */
package br.telnerio.commons.core.integracaocrescevendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;

public class ClientCresceVendasFactory {

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private ClientCresceVendasFactory() {
	}

	/**
	 * Login and password must be non-empty, but the URL passed to the client may be an empty
	 * string.
	 */
	public static ClientCresceVendas getPdv(final Filial filialConsulta) throws UnicoMensagemUsuarioException {
		// propriedades 934 a 938: configuração do PDV
		String login = PropriedadeRN.getInstance()
				.getPropriedadeString(filialConsulta, 934);
		if (Util.stringNullOrEmpty(login)) {
			throw new UnicoMensagemUsuarioException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
					InformacaoSeguro.IiIIiiiiiiIiiI(""));
		}
		String senha = PropriedadeRN.getInstance()
				.getPropriedadeString(filialConsulta, 935);
		if (Util.stringNullOrEmpty(senha)) {
			throw new UnicoMensagemUsuarioException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
					InformacaoSeguro.IiIIiiiiiiIiiI(""));
		}
		return new ClientCresceVendas(
				getUrlPdv(filialConsulta),
				login,
				senha
		);
	}

	private static String getUrlPdv(final Filial filialConsulta) {
		// When property 936 is true the URL comes from 937, otherwise from 938. Both branches turn
		// an unset value into an empty string, so this method never returns null.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialConsulta, 936)) {
			String urlProducao = (String) PropriedadeRN.getInstance()
					.getPropriedade(filialConsulta, 937);
			if (Util.stringNullOrEmpty(urlProducao)) {
				return "";
			}
			return urlProducao;
		}
		String urlHomolog = (String) PropriedadeRN.getInstance()
				.getPropriedade(filialConsulta, 938);
		if (Util.stringNullOrEmpty(urlHomolog)) {
			return "";
		}
		return urlHomolog;
	}

	/**
	 * Same sequence as getPdv, but with properties 1089 and 1090 for the credentials and 1091 to
	 * 1093 for the URL.
	 */
	public static ClientCresceVendas getRetaguarda(final Filial filialConsulta) throws UnicoMensagemUsuarioException {
		// propriedades 1089 a 1093: configuração da retaguarda
		String login = PropriedadeRN.getInstance()
				.getPropriedadeString(filialConsulta, 1089);
		if (Util.stringNullOrEmpty(login)) {
			throw new UnicoMensagemUsuarioException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
					InformacaoSeguro.IiIIiiiiiiIiiI(""));
		}
		String senha = PropriedadeRN.getInstance()
				.getPropriedadeString(filialConsulta, 1090);
		if (Util.stringNullOrEmpty(senha)) {
			throw new UnicoMensagemUsuarioException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
					InformacaoSeguro.IiIIiiiiiiIiiI(""));
		}
		return new ClientCresceVendas(
				getUrlRetaguarda(filialConsulta),
				login,
				senha
		);
	}

	private static String getUrlRetaguarda(final Filial filialConsulta) {
		// Flag 1091 picks 1092 when true and 1093 when false, with the same empty-string fallback
		// as getUrlPdv.
		if (PropriedadeRN.getInstance()
				.getPropriedadeBoolean(filialConsulta, 1091)) {
			String urlProducao = (String) PropriedadeRN.getInstance()
					.getPropriedade(filialConsulta, 1092);
			if (Util.stringNullOrEmpty(urlProducao)) {
				return "";
			}
			return urlProducao;
		}
		String urlHomolog = (String) PropriedadeRN.getInstance()
				.getPropriedade(filialConsulta, 1093);
		if (Util.stringNullOrEmpty(urlHomolog)) {
			return "";
		}
		return urlHomolog;
	}

}
