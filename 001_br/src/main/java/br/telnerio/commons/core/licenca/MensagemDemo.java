/*
 * Builds one notice string for a demo licence by joining text fragments returned by IiIIiiiiiiIiiI
 * with the licence values, the CNPJ limit, the remaining days and a site value. The constructors
 * fix the state and getMensagemHtml only reads it, so calls can repeat in any order.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAdicionalNFE;
import br.telnerio.commons.modulo.manifesto.MdfeManagerWeb;

public class MensagemDemo {

	private String licencaPrincipal;
	/**
	 * Printed as is; only exactly 1 takes the singular branch, so 0 or negative values get the
	 * plural wording.
	 */
	private long dias;
	private String site;
	private boolean exibirCriterioDocumentoFiscal;

	/**
	 * Delegates with the flag set to true, so the optional fragment is included by default.
	 */
	public MensagemDemo(String licenca, long dias) {
		this(licenca, dias, true);
	}

	public MensagemDemo(String licenca, long dias, boolean exibirCriterioDocumentoFiscal) {
		this.licencaPrincipal = licenca;
		this.dias = dias;
		// Fixed at construction from a fragment rather than taken as a parameter.
		this.site = InformacaoAdicionalNFE.IiIIiiiiiiIiiI("");
		this.exibirCriterioDocumentoFiscal = exibirCriterioDocumentoFiscal;
	}

	public String getMensagemHtml(String licenca, int QTD_CNPJ_PERMITIDO) {

		// For licenca "X" and a limit of 3 this yields fragment + "X" + fragment + "3" + fragment.
		String protanbra = MdfeManagerWeb.IiIIiiiiiiIiiI("") + licenca + InformacaoAdicionalNFE.IiIIiiiiiiIiiI("") + QTD_CNPJ_PERMITIDO
				+ MdfeManagerWeb.IiIIiiiiiiIiiI("");

		StringBuilder sb = new StringBuilder();
		sb.append(InformacaoAdicionalNFE.IiIIiiiiiiIiiI(""));
		sb.append(MdfeManagerWeb.IiIIiiiiiiIiiI("")).append(protanbra).append(InformacaoAdicionalNFE.IiIIiiiiiiIiiI(""));
		sb.append(MdfeManagerWeb.IiIIiiiiiiIiiI("")).append(this.licencaPrincipal).append(InformacaoAdicionalNFE.IiIIiiiiiiIiiI(""));
		// singular/plural wording depends on whether exactly one day remains
		sb.append(MdfeManagerWeb.IiIIiiiiiiIiiI("")).append(this.dias == 1 ? InformacaoAdicionalNFE.IiIIiiiiiiIiiI("") : MdfeManagerWeb.IiIIiiiiiiIiiI(""))
				.append(this.dias).append(this.dias == 1 ? InformacaoAdicionalNFE.IiIIiiiiiiIiiI("") : MdfeManagerWeb.IiIIiiiiiiIiiI(""))
				.append(InformacaoAdicionalNFE.IiIIiiiiiiIiiI(""));
		sb.append(MdfeManagerWeb.IiIIiiiiiiIiiI(""));
		sb.append(InformacaoAdicionalNFE.IiIIiiiiiiIiiI(""));
		sb.append(MdfeManagerWeb.IiIIiiiiiiIiiI(""));
		sb.append(InformacaoAdicionalNFE.IiIIiiiiiiIiiI(""));
		// Only this fragment depends on the flag; all the others are always appended.
		if(this.exibirCriterioDocumentoFiscal){
			sb.append(MdfeManagerWeb.IiIIiiiiiiIiiI(""));
		}
		sb.append(InformacaoAdicionalNFE.IiIIiiiiiiIiiI(""));
		sb.append(MdfeManagerWeb.IiIIiiiiiiIiiI(""));
		sb.append(InformacaoAdicionalNFE.IiIIiiiiiiIiiI(""));
		// The same site value is inserted twice, each time surrounded by fragments.
		sb.append(MdfeManagerWeb.IiIIiiiiiiIiiI("")).append(this.site).append(InformacaoAdicionalNFE.IiIIiiiiiiIiiI("")).append(this.site)
				.append(MdfeManagerWeb.IiIIiiiiiiIiiI(""));
		sb.append(InformacaoAdicionalNFE.IiIIiiiiiiIiiI(""));
		sb.append(MdfeManagerWeb.IiIIiiiiiiIiiI(""));
		// The fields are not changed, so the same arguments always give the same text.
		return sb.toString();
	}

}
