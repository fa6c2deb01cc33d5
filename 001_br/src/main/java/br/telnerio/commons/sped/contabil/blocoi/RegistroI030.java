/*
 * Holds the opening term of the book, renders it as one line of fields, and checks that the
 * required fields are filled. Callers fill the fields through the setters. getLayout then writes
 * them in a fixed order after the record code and a value from ObservacaoFisco.IiIIiiiiiiIiiI,
 * routing the CNPJ through appendCnpj and both dates through appendData. validarRegistro runs
 * every check instead of stopping at the first failure, adding one SpedContabilException per
 * failed check to the list from getExcecoes.
 */
package br.telnerio.commons.sped.contabil.blocoi;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;

import java.time.LocalDate;
import java.util.List;

@RegistroSpedContabilAnotacao(registro = "I030", descricao = "Termo de abertura do Livro")
public class RegistroI030 extends RegistroSpedContabil implements RegistroSpedContabilBlocoI {
	
	public static final long serialVersionUID = 6757770376079581769L;
	
	private String numeroOrdem;
	private String naturezaLivro;
	/**
	 * quantidadeLinhas is a nullable Integer, and validarRegistro does not check it.
	 */
	private Integer quantidadeLinhas;
	private String nomeEmpresarial;
	private String numeroIdentificacao;
	private String cnpj;
	/**
	 * Of the two dates, only this one is checked by validarRegistro; the conversion date may stay
	 * null.
	 */
	private LocalDate dataArquivamentoAtoConstutivo;
	private LocalDate dataArquivamentoAtoConversao;
	private String municipio;
	
	public String getNumeroOrdem() {
		return numeroOrdem;
	}
	
	public void setNumeroOrdem(String numeroOrdem) {
		this.numeroOrdem = numeroOrdem;
	}
	
	public String getNaturezaLivro() {
		return naturezaLivro;
	}
	
	public void setNaturezaLivro(String naturezaLivro) {
		this.naturezaLivro = naturezaLivro;
	}
	
	public Integer getQuantidadeLinhas() {
		return quantidadeLinhas;
	}
	
	public void setQuantidadeLinhas(Integer quantidadeLinhas) {
		this.quantidadeLinhas = quantidadeLinhas;
	}
	
	public String getNomeEmpresarial() {
		return nomeEmpresarial;
	}
	
	public void setNomeEmpresarial(String nomeEmpresarial) {
		this.nomeEmpresarial = nomeEmpresarial;
	}
	
	public String getNumeroIdentificacao() {
		return numeroIdentificacao;
	}
	
	public void setNumeroIdentificacao(String numeroIdentificacao) {
		this.numeroIdentificacao = numeroIdentificacao;
	}
	
	public String getCnpj() {
		return cnpj;
	}
	
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}
	
	public LocalDate getDataArquivamentoAtoConstutivo() {
		return dataArquivamentoAtoConstutivo;
	}

	public void setDataArquivamentoAtoConstutivo(LocalDate dataArquivamentoAtoConstutivo) {
		this.dataArquivamentoAtoConstutivo = dataArquivamentoAtoConstutivo;
	}

	public LocalDate getDataArquivamentoAtoConversao() {
		return dataArquivamentoAtoConversao;
	}

	public void setDataArquivamentoAtoConversao(LocalDate dataArquivamentoAtoConversao) {
		this.dataArquivamentoAtoConversao = dataArquivamentoAtoConversao;
	}

	public String getMunicipio() {
		return municipio;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();
		
		this.appendString(layout, getRegistro());
		// The second field comes from ObservacaoFisco.IiIIiiiiiiIiiI and sits between the record
		// code and the order number. Removing or moving it would shift every later field by one
		// position.
		this.appendString(layout, ObservacaoFisco.IiIIiiiiiiIiiI(""));
		this.appendString(layout, getNumeroOrdem());
		this.appendString(layout, getNaturezaLivro());
		// The Integer goes to appendString as an object, so a null count reaches that helper
		// unchanged.
		this.appendString(layout, getQuantidadeLinhas());
		this.appendString(layout, getNomeEmpresarial());
		this.appendString(layout, getNumeroIdentificacao());
		// The CNPJ and the two dates use their own append helpers rather than appendString, so any
		// formatting of those values lives in the superclass.
		this.appendCnpj(layout, getCnpj());
		this.appendData(layout, getDataArquivamentoAtoConstutivo());
		this.appendData(layout, getDataArquivamentoAtoConversao());
		this.appendString(layout, getMunicipio());
		
		this.appendFim(layout);
		
		return layout.toString();
	}

	@Override
	public List<SpedContabilException> validarRegistro() throws SpedContabilException {
		// The order number and the nature of the book are checked only for null, so an empty
		// string passes. The name, identification and CNPJ checks below reject empty strings as
		// well.
		if (this.getNumeroOrdem() == null) {
			this.getExcecoes().add(new SpedContabilException(FinalizadorMap.IiIIiiiiiiIiiI(""), this.getClass(), ObservacaoFisco.IiIIiiiiiiIiiI("")));
		}
		if (this.getNaturezaLivro() == null) {
			this.getExcecoes().add(new SpedContabilException(FinalizadorMap.IiIIiiiiiiIiiI(""), this.getClass(), ObservacaoFisco.IiIIiiiiiiIiiI("")));
		}
		// The || short-circuits, so isEmpty is called only on a non-null value and cannot throw a
		// NullPointerException.
		if (this.getNomeEmpresarial() == null || this.getNomeEmpresarial().isEmpty()) {
			this.getExcecoes().add(new SpedContabilException(FinalizadorMap.IiIIiiiiiiIiiI(""), this.getClass(), ObservacaoFisco.IiIIiiiiiiIiiI("")));
		}
		if (this.getNumeroIdentificacao() == null || this.getNumeroIdentificacao().isEmpty()) {
			this.getExcecoes().add(new SpedContabilException(FinalizadorMap.IiIIiiiiiiIiiI(""), this.getClass(), ObservacaoFisco.IiIIiiiiiiIiiI("")));
		}
		if (this.getCnpj() == null || this.getCnpj().isEmpty()) {
			this.getExcecoes().add(new SpedContabilException(FinalizadorMap.IiIIiiiiiiIiiI(""), this.getClass(), ObservacaoFisco.IiIIiiiiiiIiiI("")));
		}
		// This check adds no test for the conversion date or the municipality, so either may be
		// null or empty and still pass.
		if (this.getDataArquivamentoAtoConstutivo() == null) {
			this.getExcecoes().add(new SpedContabilException(FinalizadorMap.IiIIiiiiiiIiiI(""), this.getClass(), ObservacaoFisco.IiIIiiiiiiIiiI("")));
		}
		
		// Six fields are checked, so a record with all of them missing has six exceptions added
		// through getExcecoes. A fully filled record adds none.
		return excecoes;
	}
}
