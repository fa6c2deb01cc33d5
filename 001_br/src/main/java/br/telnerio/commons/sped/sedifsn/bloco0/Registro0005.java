package br.telnerio.commons.sped.sedifsn.bloco0;

import br.telnerio.commons.sped.contabil.IdentificacaoSignatario;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBloco0;

/**
 * Plain holder for the responsible person's data. Fields are declared in the order getLayout
 * writes them, except for the blank column between bairro and phone.
 */
@RegistroSedifSnAnotacao(registro = "0005", descricao = "DADOS COMPLEMENTARES DO CONTRIBUINTE")
public class Registro0005 extends RegistroSedifSn implements RegistroSedifSnBloco0 {

	private String nomeResponsavel;
	/**
	 * Written through appendEnum, not appendString, so this column comes from the enum helper.
	 */
	private IdentificacaoSignatario qualificacaoAssinante;
	private String cpfResponsavel;
	private String cepResponsavel;
	private String enderecoResponsavel;
	private String numeroEnderecoResponsavel;
	private String complementoResponsavel;
	private String bairroResponsavel;
	private String foneResponsavel;
	private String faxResponsavel;
	private String emailResponsavel;

	/**
	 * @return the nomeResponsavel
	 */
	public String getNomeResponsavel() {
		return nomeResponsavel;
	}

	/**
	 * @param nomeResponsavel the nomeResponsavel to set
	 */
	public void setNomeResponsavel(String nomeResponsavel) {
		this.nomeResponsavel = nomeResponsavel;
	}

	/**
	 * @return the qualificacaoAssinante
	 */
	public IdentificacaoSignatario getQualificacaoAssinante() {
		return qualificacaoAssinante;
	}

	/**
	 * @param qualificacaoAssinante the qualificacaoAssinante to set
	 */
	public void setQualificacaoAssinante(IdentificacaoSignatario qualificacaoAssinante) {
		this.qualificacaoAssinante = qualificacaoAssinante;
	}

	/**
	 * @return the cpfResponsavel
	 */
	public String getCpfResponsavel() {
		return cpfResponsavel;
	}

	/**
	 * @param cpfResponsavel the cpfResponsavel to set
	 */
	public void setCpfResponsavel(String cpfResponsavel) {
		this.cpfResponsavel = cpfResponsavel;
	}

	/**
	 * @return the cepResponsavel
	 */
	public String getCepResponsavel() {
		return cepResponsavel;
	}

	/**
	 * @param cepResponsavel the cepResponsavel to set
	 */
	public void setCepResponsavel(String cepResponsavel) {
		this.cepResponsavel = cepResponsavel;
	}

	/**
	 * @return the enderecoResponsavel
	 */
	public String getEnderecoResponsavel() {
		return enderecoResponsavel;
	}

	/**
	 * @param enderecoResponsavel the enderecoResponsavel to set
	 */
	public void setEnderecoResponsavel(String enderecoResponsavel) {
		this.enderecoResponsavel = enderecoResponsavel;
	}

	/**
	 * @return the numeroEnderecoResponsavel
	 */
	public String getNumeroEnderecoResponsavel() {
		return numeroEnderecoResponsavel;
	}

	/**
	 * @param numeroEnderecoResponsavel the numeroEnderecoResponsavel to set
	 */
	public void setNumeroEnderecoResponsavel(String numeroEnderecoResponsavel) {
		this.numeroEnderecoResponsavel = numeroEnderecoResponsavel;
	}

	/**
	 * @return the complementoResponsavel
	 */
	public String getComplementoResponsavel() {
		return complementoResponsavel;
	}

	/**
	 * @param complementoResponsavel the complementoResponsavel to set
	 */
	public void setComplementoResponsavel(String complementoResponsavel) {
		this.complementoResponsavel = complementoResponsavel;
	}

	/**
	 * @return the bairroResponsavel
	 */
	public String getBairroResponsavel() {
		return bairroResponsavel;
	}

	/**
	 * @param bairroResponsavel the bairroResponsavel to set
	 */
	public void setBairroResponsavel(String bairroResponsavel) {
		this.bairroResponsavel = bairroResponsavel;
	}

	/**
	 * @return the foneResponsavel
	 */
	public String getFoneResponsavel() {
		return foneResponsavel;
	}

	/**
	 * @param foneResponsavel the foneResponsavel to set
	 */
	public void setFoneResponsavel(String foneResponsavel) {
		this.foneResponsavel = foneResponsavel;
	}

	/**
	 * @return the faxResponsavel
	 */
	public String getFaxResponsavel() {
		return faxResponsavel;
	}

	/**
	 * @param faxResponsavel the faxResponsavel to set
	 */
	public void setFaxResponsavel(String faxResponsavel) {
		this.faxResponsavel = faxResponsavel;
	}

	/**
	 * @return the emailResponsavel
	 */
	public String getEmailResponsavel() {
		return emailResponsavel;
	}

	/**
	 * @param emailResponsavel the emailResponsavel to set
	 */
	public void setEmailResponsavel(String emailResponsavel) {
		this.emailResponsavel = emailResponsavel;
	}

	/**
	 * Each append call writes one column, and the call order is the record's column order.
	 * Reordering, adding or removing a call shifts every later column. The register code from
	 * getRegistro must stay first.
	 */
	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		appendString(sb, getNomeResponsavel());
		appendEnum(sb, getQualificacaoAssinante());
		// CPF and CEP go through their own helpers. Switching them to appendString would change
		// how these two columns are written.
		appendCpf(sb, getCpfResponsavel());
		appendCep(sb, getCepResponsavel());
		appendString(sb, getEnderecoResponsavel());
		appendString(sb, getNumeroEnderecoResponsavel());
		appendString(sb, getComplementoResponsavel());
		appendString(sb, getBairroResponsavel());
		// empty field in place of the municipality code
		appendString(sb, "");
		// Fax reuses appendFone, so the phone and fax columns are formatted the same way.
		appendFone(sb, getFoneResponsavel());
		appendFone(sb, getFaxResponsavel());
		appendString(sb, getEmailResponsavel());
		// Must remain the last call so that no column is written after the record's closing.
		appendFim(sb);
		return sb.toString();
	}

}
