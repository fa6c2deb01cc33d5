/*
 * Writes and checks the accountant record of block 0. Most columns come from a FilialContador and
 * its address, and uf, two code fields and codigoIBGE are set separately on this record. getLayout
 * appends every column in a fixed order to the inherited buffer. validarRegistro requires only the
 * accountant's name and CRC.
 */
package br.telnerio.commons.sped.sef.bloco0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FilialContador;
import br.telnerio.commons.sped.contabil.IdentificacaoSignatario;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;

import java.util.List;

@RegistroSefAnotacao(registro = "0100" , descricao = "CONTABILISTA")
public class Registro0100 extends RegistroSef implements RegistroSefBloco0 {
	
	public static final long serialVersionUID = -5440204940334207325L;
	
	private FilialContador contador;
	private String uf;
	private String codigoEnderecamentoCP;
	private String caixaPostal;
	/**
	 * Written through appendZeros with a width of 7.
	 */
	private Long codigoIBGE;
	
	public FilialContador getContador() {
		return contador;
	}
	
	public void setContador(FilialContador contador) {
		this.contador = contador;
	}
	
	public String getUf() {
		return uf;
	}
	
	public void setUf(String uf) {
		this.uf = uf;
	}
	
	public String getCodigoEnderecamentoCP() {
		return codigoEnderecamentoCP;
	}
	
	public void setCodigoEnderecamentoCP(String codigoEnderecamentoCP) {
		this.codigoEnderecamentoCP = codigoEnderecamentoCP;
	}
	
	public String getCaixaPostal() {
		return caixaPostal;
	}
	
	public void setCaixaPostal(String caixaPostal) {
		this.caixaPostal = caixaPostal;
	}
	
	public Long getCodigoIBGE() {
		return codigoIBGE;
	}
	
	public void setCodigoIBGE(Long codigoIBGE) {
		this.codigoIBGE = codigoIBGE;
	}

	/**
	 * contador and contador.getEndereco() must be non-null, or the first dereference throws
	 * NullPointerException. The third column is the fixed id of IdentificacaoSignatario.CONTADOR,
	 * not a value taken from contador.
	 */
	@Override
	public String getLayout() {
		
		appendString(getSb(), getRegistro());
		appendString(getSb(), getContador().getNome());
		appendString(getSb(), IdentificacaoSignatario.CONTADOR.getId());
		appendCnpj(getSb(), getContador().getCnpj());
		appendCpf(getSb(), getContador().getCpf());
		appendString(getSb(), getContador().getCrc());
		appendCep(getSb(), getContador().getEndereco().getCep());
		appendString(getSb(), getContador().getEndereco().getEndereco());
		appendString(getSb(), getContador().getEndereco().getNumero());
		appendString(getSb(), getContador().getEndereco().getComplemento());
		appendString(getSb(), getContador().getEndereco().getBairro());
		appendString(getSb(), getUf());
		appendZeros(getSb(), getCodigoIBGE(), 7);
		// codigoEnderecamentoCP and caixaPostal are written with appendFone, the same helper used
		// for the telephone and fax columns.
		appendFone(getSb(), getCodigoEnderecamentoCP());
		appendFone(getSb(), getCaixaPostal());
		appendFone(getSb(), getContador().getTelefone());
		appendFone(getSb(), getContador().getFax());
		appendString(getSb(), getContador().getEmail());
		appendFim(getSb());
		
		return getSb().toString();
	}

	/**
	 * Checks only the name and the CRC with Util.stringNullOrEmpty. Documents, address and contact
	 * fields are not validated. contador must be non-null here as well.
	 */
	@Override
	public List<SefException> validarRegistro() throws SefException {

		if(Util.stringNullOrEmpty(getContador().getNome())) {
			getExcecoes().add(new SefException(PatchModel.IiIIiiiiiiIiiI(""), getClass(), CabecalhoConsulta.IiIIiiiiiiIiiI("")));
		}
		
		if(Util.stringNullOrEmpty(getContador().getCrc())) {
			getExcecoes().add(new SefException(PatchModel.IiIIiiiiiiIiiI(""), getClass(), CabecalhoConsulta.IiIIiiiiiiIiiI("")));
		}
		
		return excecoes;
	}

}
