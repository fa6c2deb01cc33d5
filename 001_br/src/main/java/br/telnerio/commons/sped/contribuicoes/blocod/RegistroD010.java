/*
 * Holds one establishment of block D: its CNPJ, the child registers D100, D200, D300, D350 and
 * D500 grouped under it, and a separate list of transport documents kept as non-taxed. getLayout
 * writes only the register code and the CNPJ. The child lists and the transport documents are not
 * written by it.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoDPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.util.ArrayList;
import java.util.List;

/**
 * Identificação do estabelecimento
 */
@RegistroSpedFiscalAnotacao(registro = "D010", descricao = "Identifica\u00e7\u00e3o do estabelecimento")
public class RegistroD010 extends RegistroSped implements RegistroBlocoDPisCofins {

	public static final long serialVersionUID = 3698578201501789715L;
	
	private String cnpj;
	/**
	 * Each child list starts empty, so its getter returns a usable list unless a setter stores
	 * null. The setters replace the list reference rather than copying it.
	 */
	private List<RegistroD100Contribuicoes> registroD100 = new ArrayList<>();
	private List<RegistroD200> registroD200 = new ArrayList<>();
	private List<RegistroD300> registroD300 = new ArrayList<>();
	private List<RegistroD350> registroD350 = new ArrayList<>();
	private List<RegistroD500> registroD500 = new ArrayList<>();
	
	/**
	 * Transport documents held next to the registers; getLayout never writes them.
	 */
	private List<ConhecimentoTransporte> conhecimentosNaoTributados = new ArrayList<ConhecimentoTransporte>();

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public List<RegistroD100Contribuicoes> getRegistroD100() {
		return registroD100;
	}

	public void setRegistroD100(List<RegistroD100Contribuicoes> registroD100) {
		this.registroD100 = registroD100;
	}

	public List<RegistroD200> getRegistroD200() {
		return registroD200;
	}

	public void setRegistroD200(List<RegistroD200> registroD200) {
		this.registroD200 = registroD200;
	}

	public List<RegistroD300> getRegistroD300() {
		return registroD300;
	}

	public void setRegistroD300(List<RegistroD300> registroD300) {
		this.registroD300 = registroD300;
	}

	public List<RegistroD350> getRegistroD350() {
		return registroD350;
	}

	public void setRegistroD350(List<RegistroD350> registroD350) {
		this.registroD350 = registroD350;
	}

	public List<RegistroD500> getRegistroD500() {
		return registroD500;
	}

	public void setRegistroD500(List<RegistroD500> registroD500) {
		this.registroD500 = registroD500;
	}

	public List<ConhecimentoTransporte> getConhecimentosNaoTributados() {
		return conhecimentosNaoTributados;
	}

	public void setConhecimentosNaoTributados(List<ConhecimentoTransporte> conhecimentosNaoTributados) {
		this.conhecimentosNaoTributados = conhecimentosNaoTributados;
	}

	/**
	 * Builds the line in the builder returned by getSb: the register code, then the CNPJ through
	 * appendCnpj, then appendFim ends the line. The builder's whole content is returned.
	 */
	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendCnpj(getSb(), getCnpj());
		appendFim(getSb());
		return getSb().toString();
    }

}
