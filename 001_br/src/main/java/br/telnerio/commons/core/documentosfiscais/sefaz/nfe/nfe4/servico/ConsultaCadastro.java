/*
 * Sends a taxpayer registry query for one UF and CPF/CNPJ to SEFAZ and returns the parsed
 * RetornoConsultaCadastroNFE. consulta first derives a configuration key from the UF and the
 * environment's INI key text, then resolves the endpoint URL from the transmitter. If no URL is
 * configured it stops before any message is built. Otherwise getMensagem assembles the request
 * XML, Nfe4ConsultaCadastroContribuinteSoap carries it to the URL, and any failure is logged and
 * rethrown as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.TransmissorNfe4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap.Nfe4ConsultaCadastroContribuinteSoap;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaCadastroNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;

import evdemex.servidor.service.BlocoxServiceURL;

/**
 * Classe de negócio para consulta do cadastro Nfe.
 * 
 */
public class ConsultaCadastro extends ServicoNfe<TransmissorNfe4Local> {

	/**
	 * Inicializa.
	 * 
	 * @param transmissor
	 */
	public ConsultaCadastro(TransmissorNfe4Local transmissor) {
		super(transmissor);
	}

	/**
	 * Consulta o cadastro do contribuinte na SEFAZ da UF informada.
	 * 
	 * @param uf
	 *            UF da consulta.
	 * @param cpfCnpj
	 *            CPF ou CNPJ do contribuinte.
	 */
	public RetornoConsultaCadastroNFE consulta(String uf, String cpfCnpj, boolean trocarNovoEndpoint)
			throws UnicoMensagemUsuarioException {

		// Java string concatenation turns a null uf into the text null here rather than throwing,
		// so a missing UF only shows up as a failed URL lookup.
		String chaveIni = uf + "" + this.getTransmissor().getAmbiente().getTextoChaveINI();

		String url = this.getTransmissor().getUrl(chaveIni, BlocoxServiceURL.IiIIiiiiiiIiiI(""));

		// The check runs before the message is built, so a UF with no endpoint fails with a user
		// message that includes that UF instead of a connection error.
		if (Util.stringNullOrEmpty(url)) {
			throw new UnicoMensagemUsuarioException(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""),
					BlocoxServiceURL.IiIIiiiiiiIiiI("") + uf + PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
		}

		String mensagem = getMensagem(uf, cpfCnpj);

		try {

			Nfe4ConsultaCadastroContribuinteSoap consumirSefaz = new Nfe4ConsultaCadastroContribuinteSoap(uf,
					url, this.getTransmissor());
			consumirSefaz.setXmlEnvio(mensagem);

			RetornoConsultaCadastroNFE consumir = consumirSefaz.consumir(RetornoConsultaCadastroNFE.class);
			return consumir;

		} catch (Throwable e) {
			// Throwable is caught, so errors and a UnicoMensagemUsuarioException raised by the
			// SOAP layer are also logged and wrapped again, with the original kept as the cause.
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(BlocoxServiceURL.IiIIiiiiiiIiiI(""),
					PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), e);
		}

	}

	/**
	 * Builds the request by appending fixed fragments, the version and the UF. It then picks one
	 * of two document blocks, depending on whether the unmasked value is a CPF, and ends with a
	 * closing fragment.
	 */
	private String getMensagem(String uf, String cpfCnpj) {

		// The mask is removed before isCPF so that a formatted number is classified, and written
		// into the XML, without its separators.
		cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj);

		StringBuilder builder = new StringBuilder();

		builder.append(BlocoxServiceURL.IiIIiiiiiiIiiI("")).append(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""))
				.append(getVersao()).append("")
				.append(BlocoxServiceURL.IiIIiiiiiiIiiI("")).append(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""))
				.append(uf).append(BlocoxServiceURL.IiIIiiiiiiIiiI(""));

		if (CPFCNPJ.isCPF(cpfCnpj)) {
			builder.append(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")).append(cpfCnpj)
					.append(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		} else {
			builder.append(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")).append(cpfCnpj)
					.append(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		}

		builder.append(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));

		return builder.toString();
	}

	private String getVersao() {
		return "";
	}

}
