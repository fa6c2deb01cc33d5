/*
 * Builds and checks the file-opening identification record of the SEF block 0. Plain getters and
 * setters hold the period, company identifiers, location and file indicators. getLayout writes
 * them in a fixed positional order into a delimited line, and validarRegistro collects one
 * SefException per missing required field. Both methods depend on the append helpers and the
 * exception list of the RegistroSef base class.
 */
package br.telnerio.commons.sped.sef.bloco0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.sped.fiscal.FinalidadeArquivo;
import br.telnerio.commons.sped.sef.IndicadorConteudo;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;

import java.time.LocalDate;
import java.util.List;

@RegistroSefAnotacao(registro="0000", descricao="ABERTURA DO ARQUIVO DIGITAL E IDENTIFICAÇÃO DO CONTRIBUINTE")
public class Registro0000 extends RegistroSef implements RegistroSefBloco0 {

	public static final long serialVersionUID = -3997638624904076147L;
	
	/**
	 * Bounds of the reported period; validarRegistro rejects either one when null, and getLayout
	 * writes both through appendData.
	 */
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private String nomeEmpresarial;
	private String cnpj;
	private String uf;
	private String inscricaoEstadual;
	/**
	 * Kept as a Long so it can be null; validarRegistro flags it when Util.longNullOuZero returns
	 * true for it.
	 */
	private Long codigoMunicipio;
	private String inscricaoMunicipal;
	private String suframa;
	private String versao;
	private FinalidadeArquivo finalidadeArquivo;
	private IndicadorConteudo conteudo;
	private String pais;
	private String nomeFantasia;
	private String nire;
	private String cpfContribuinte;
	
	public LocalDate getDataInicial() {
		return dataInicial;
	}
	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}
	public LocalDate getDataFinal() {
		return dataFinal;
	}
	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}
	public String getCnpj() {
		return cnpj;
	}
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}
	public String getUf() {
		return uf;
	}
	public void setUf(String uf) {
		this.uf = uf;
	}
	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}
	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}
	public Long getCodigoMunicipio() {
		return codigoMunicipio;
	}
	public void setCodigoMunicipio(Long codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}
	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}
	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		this.inscricaoMunicipal = inscricaoMunicipal;
	}
	public String getNomeEmpresarial() {
		return nomeEmpresarial;
	}
	public void setNomeEmpresarial(String nomeEmpresarial) {
		this.nomeEmpresarial = nomeEmpresarial;
	}
	public String getSuframa() {
		return suframa;
	}
	public void setSuframa(String suframa) {
		this.suframa = suframa;
	}
	public String getVersao() {
		return versao;
	}
	public void setVersao(String versao) {
		this.versao = versao;
	}
	public FinalidadeArquivo getFinalidadeArquivo() {
		return finalidadeArquivo;
	}
	public void setFinalidadeArquivo(FinalidadeArquivo finalidadeArquivo) {
		this.finalidadeArquivo = finalidadeArquivo;
	}
	public IndicadorConteudo getConteudo() {
		return conteudo;
	}
	public void setConteudo(IndicadorConteudo conteudo) {
		this.conteudo = conteudo;
	}
	public String getPais() {
		return pais;
	}
	public void setPais(String pais) {
		this.pais = pais;
	}
	public String getNomeFantasia() {
		return nomeFantasia;
	}
	public void setNomeFantasia(String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
	}
	public String getNire() {
		return nire;
	}
	public void setNire(String nire) {
		this.nire = nire;
	}
	public String getCpfContribuinte() {
		return cpfContribuinte;
	}
	public void setCpfContribuinte(String cpfContribuinte) {
		this.cpfContribuinte = cpfContribuinte;
	}
	
	/**
	 * Assembles the line in a local StringBuilder instead of the inherited getSb() buffer. The
	 * field sequence is positional, so inserting, dropping or reordering an append call shifts
	 * every later column of the record.
	 */
	@Override
	public String getLayout() {

		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		// The second column comes from a helper lookup rather than from a field of this record.
		appendString(builder,CobrancaEmailWeb.IiIIiiiiiiIiiI(""));
		appendData(builder,getDataInicial());
		appendData(builder,getDataFinal());
		appendString(builder,getNomeEmpresarial());
		appendCnpj(builder,getCnpj());
		appendString(builder,getUf());
		appendIE(builder,getInscricaoEstadual());
		appendString(builder,getCodigoMunicipio());
		appendString(builder,getInscricaoMunicipal());
		// An empty column between inscricaoMunicipal and suframa holds its place so the following
		// fields keep their positions.
		appendString(builder,"");
		appendString(builder,getSuframa());
		appendString(builder,getVersao());
		appendEnum(builder,getFinalidadeArquivo());
		appendEnum(builder,getConteudo());
		appendString(builder,getPais());
		appendString(builder,getNomeFantasia());
		appendString(builder,getNire());
		appendCpf(builder,getCpfContribuinte());
		// A trailing empty column is written before appendFim closes the line.
		appendString(builder,"");
		appendFim(builder);
		
		return builder.toString();
	}

	/**
	 * Each check runs independently and appends to the base-class list, so one call reports every
	 * missing field at once instead of stopping at the first. Nothing is thrown here.
	 * inscricaoEstadual, inscricaoMunicipal, suframa, versao, pais, nomeFantasia, nire and
	 * cpfContribuinte are not checked and may be null.
	 */
	@Override
	public List<SefException> validarRegistro() throws SefException {

		if (getDataInicial() == null) {
			getExcecoes().add(new SefException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), getClass(), CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
		}
		
		if (getDataFinal() == null) {
			getExcecoes().add(new SefException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), getClass(), CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
		}

		// Text fields are rejected when null or empty, while dates and enums are rejected only
		// when null.
		if (getNomeEmpresarial() == null || getNomeEmpresarial().isEmpty()) {
			getExcecoes().add(new SefException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), getClass(), CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
		}
		
		if (getCnpj() == null || getCnpj().isEmpty()) {
			getExcecoes().add(new SefException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), getClass(), CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
		}
		
		if (getUf() == null || getUf().isEmpty()) {
			getExcecoes().add(new SefException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), getClass(), CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
		}

		if (getFinalidadeArquivo() == null) {
			getExcecoes().add(new SefException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), getClass(), CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
		}
		
		if (getConteudo() == null) {
			getExcecoes().add(new SefException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), getClass(), CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
		}
		
		if(Util.longNullOuZero(getCodigoMunicipio())){
			getExcecoes().add(new SefException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), getClass(), CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
		}
		
		// Returns the same list that getExcecoes() filled, including any entries already there
		// before this call.
		return this.excecoes;
	}

}
