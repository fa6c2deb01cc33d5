package br.telnerio.commons.sped.sedifsn.bloco0;

import br.telnerio.commons.domain.pojo.FilialContador;
import br.telnerio.commons.sped.contabil.IdentificacaoSignatario;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBloco0;

@RegistroSedifSnAnotacao(registro = "0100", descricao="CONTABILISTA")
public class Registro0100 extends RegistroSedifSn implements RegistroSedifSnBloco0 {
	
	// contabilista
	private FilialContador contador;
	// codigo da Unidade da Federacao
	private String uf;
	// O campo devera conter o codigo do endereco postal. Deve ser utilizado o codigo CEP
	private String codigoEnderecamentoCP;
	// Numero de caixa postal.
	private String caixaPostal;
	// Codigo do municipio, segundo tabela do IBGE, relacionado com codigo de enderecamento postal (CEP)
	private Long codigoIBGE;

	/**
	 * @return the contador
	 */
	public FilialContador getContador() {
		return contador;
	}
	/**
	 * @param contador the contador to set
	 */
	public void setContador(FilialContador contador) {
		this.contador = contador;
	}
	
	/**
	 * @return the uf
	 */
	public String getUf() {
		return uf;
	}
	/**
	 * @param uf the uf to set
	 */
	public void setUf(String uf) {
		this.uf = uf;
	}
	/**
	 * @return the codigoEnderecamentoCP
	 */
	public String getCodigoEnderecamentoCP() {
		return codigoEnderecamentoCP;
	}
	/**
	 * @param codigoEnderecamentoCP the codigoEnderecamentoCP to set
	 */
	public void setCodigoEnderecamentoCP(String codigoEnderecamentoCP) {
		this.codigoEnderecamentoCP = codigoEnderecamentoCP;
	}
	/**
	 * @return the caixaPostal
	 */
	public String getCaixaPostal() {
		return caixaPostal;
	}
	/**
	 * @param caixaPostal the caixaPostal to set
	 */
	public void setCaixaPostal(String caixaPostal) {
		this.caixaPostal = caixaPostal;
	}
	/**
	 * @return the codigoIBGE
	 */
	public Long getCodigoIBGE() {
		return codigoIBGE;
	}
	/**
	 * @param codigoIBGE the codigoIBGE to set
	 */
	public void setCodigoIBGE(Long codigoIBGE) {
		this.codigoIBGE = codigoIBGE;
	}
	
	
	

	/* (non-Javadoc)
	 * @see br.telnerio.commons.sped.sedifsn.RegistroSedifSn#getLayout()
	 */
	@Override
	public String getLayout() {
		
		StringBuilder sb = new StringBuilder();
		
		appendString (sb, getRegistro());
		appendString (sb, getContador().getNome());
		appendString (sb, IdentificacaoSignatario.CONTADOR.getId());
		appendCnpj (sb, getContador().getCnpj());
		appendCpf (sb, getContador().getCpf());
		appendString (sb, getContador().getCrc());
		
		appendCep (sb, getContador().getEndereco().getCep());
		appendString (sb, getContador().getEndereco().getEndereco());
		appendString (sb, getContador().getEndereco().getNumero());
		appendString (sb, getContador().getEndereco().getComplemento());
		appendString (sb, getContador().getEndereco().getBairro());
		appendString (sb, getUf());
		appendZeros (sb, getCodigoIBGE(), 7);
		appendFone (sb, getCodigoEnderecamentoCP());
		appendFone (sb, getCaixaPostal());
		appendFone (sb, getContador().getTelefone());
		appendFone (sb, getContador().getFax());
		appendString (sb, getContador().getEmail());
		
		appendFim(sb);
		return sb.toString();
	}

}
