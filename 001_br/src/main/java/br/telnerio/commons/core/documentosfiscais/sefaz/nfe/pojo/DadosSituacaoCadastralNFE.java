/*
 * Holds one taxpayer's registration status as XStream maps it from XML: identification numbers,
 * state, status codes, names, activity data, several dates and a nested address. Every value is
 * only stored and returned; nothing is validated, derived or compared. The three dates are parsed
 * and written by XStreamLocalDateConverter. The address is delegated to EnderecoNFE, whose own
 * annotations govern the content of the ender element. Absent elements leave their fields null,
 * including the numeric codes, since they are boxed Integer rather than int.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

public class DadosSituacaoCadastralNFE {
	
	@XStreamAlias("IE")
	private String inscricaoEstadual;
	
	/**
	 * CNPJ and CPF are separate nullable fields. Nothing here stops both or neither from being
	 * filled, so callers must check which one arrived.
	 */
	@XStreamAlias("CNPJ")
	private String cnpj;
	
	@XStreamAlias("CPF")
	private String cpf;
	
	@XStreamAlias("UF")
	private String estado;
	
	/**
	 * Integer rather than int, so a missing cSit element stays null and cannot be confused with a
	 * status code of 0. The same holds for the two credential indicators below.
	 */
	@XStreamAlias("cSit")
	private Integer situacao;
	
	@XStreamAlias("indCredNFe")
	private Integer indicadorContribuinteCredenciadoNFE;
	
	@XStreamAlias("indCredCTe")
	private Integer indicadorContribuinteCredenciadoCTE;
	
	@XStreamAlias("xNome")
	private String razaoSocial;
	
	@XStreamAlias("xFant")
	private String nomeFantasia;
	
	@XStreamAlias("xRegApur")
	private String regimeApuracao;
	
	@XStreamAlias("CNAE")
	private String cnae;
	
	/**
	 * Each LocalDate field names its converter individually. A new date field needs the same
	 * annotation to be read and written in the same textual form as these three.
	 */
	@XStreamAlias("dIniAtiv")
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate dataInicioAtividade;
	
	@XStreamAlias("dUltSit")
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate dataUltimaAlteracaoSituacao;
	
	/**
	 * Null when the dBaixa element is absent; no relation to the other two dates is enforced.
	 */
	@XStreamAlias("dBaixa")
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate dataBaixa;
	
	/**
	 * IEUnica and IEAtual are kept beside inscricaoEstadual as plain strings. No link among the
	 * three is checked or derived.
	 */
	@XStreamAlias("IEUnica")
	private String inscricaoEstadualUnica;
	
	@XStreamAlias("IEAtual")
	private String inscricaoEstadualAtual;
	
	/**
	 * The nested element is mapped through EnderecoNFE, so a missing ender element leaves this
	 * field null rather than holding an empty address.
	 */
	@XStreamAlias("ender")
	private EnderecoNFE endereco;

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Integer getSituacao() {
		return situacao;
	}

	public void setSituacao(Integer situacao) {
		this.situacao = situacao;
	}

	public Integer getIndicadorContribuinteCredenciadoNFE() {
		return indicadorContribuinteCredenciadoNFE;
	}

	public void setIndicadorContribuinteCredenciadoNFE(Integer indicadorContribuinteCredenciadoNFE) {
		this.indicadorContribuinteCredenciadoNFE = indicadorContribuinteCredenciadoNFE;
	}

	public Integer getIndicadorContribuinteCredenciadoCTE() {
		return indicadorContribuinteCredenciadoCTE;
	}

	public void setIndicadorContribuinteCredenciadoCTE(Integer indicadorContribuinteCredenciadoCTE) {
		this.indicadorContribuinteCredenciadoCTE = indicadorContribuinteCredenciadoCTE;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getNomeFantasia() {
		return nomeFantasia;
	}

	public void setNoemFantasia(String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
	}

	public String getRegimeApuracao() {
		return regimeApuracao;
	}

	public void setRegimeApuracao(String regimeApuracao) {
		this.regimeApuracao = regimeApuracao;
	}

	public String getCnae() {
		return cnae;
	}

	public void setCnae(String cnae) {
		this.cnae = cnae;
	}

	public LocalDate getDataInicioAtividade() {
		return dataInicioAtividade;
	}

	public void setDataInicioAtividade(LocalDate dataInicioAtividade) {
		this.dataInicioAtividade = dataInicioAtividade;
	}

	public LocalDate getDataUltimaAlteracaoSituacao() {
		return dataUltimaAlteracaoSituacao;
	}

	public void setDataUltimaAlteracaoSituacao(LocalDate dataUltimaAlteracaoSituacao) {
		this.dataUltimaAlteracaoSituacao = dataUltimaAlteracaoSituacao;
	}

	public LocalDate getDataBaixa() {
		return dataBaixa;
	}

	public void setDataBaixa(LocalDate dataBaixa) {
		this.dataBaixa = dataBaixa;
	}

	public String getInscricaoEstadualUnica() {
		return inscricaoEstadualUnica;
	}

	public void setInscricaoEstadualUnica(String inscricaoEstadualUnica) {
		this.inscricaoEstadualUnica = inscricaoEstadualUnica;
	}

	public String getInscricaoEstadualAtual() {
		return inscricaoEstadualAtual;
	}

	public void setInscricaoEstadualAtual(String inscricaoEstadualAtual) {
		this.inscricaoEstadualAtual = inscricaoEstadualAtual;
	}

	public EnderecoNFE getEndereco() {
		return endereco;
	}

	public void setEndereco(EnderecoNFE endereco) {
		this.endereco = endereco;
	}
	
	
}
