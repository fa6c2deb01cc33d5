/*
 * Opening record "0000": holds the taxpayer and period data and writes it as one line. It mixes
 * fixed constant fields and empty fields with the stored values, in a set order. validarRegistro
 * requires the content type (conteudo) to be set.
 */
package br.telnerio.commons.sped.sedifsn.bloco0;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.sped.fiscal.FinalidadeArquivo;
import br.telnerio.commons.sped.sedifsn.ConteudoArquivo;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.SedifSnException;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBloco0;

import java.time.LocalDate;
import java.util.List;

import evlarix.unimobile.pojo.ProdutoEanRP;

@RegistroSedifSnAnotacao(registro = "0000", descricao = "ABERTURA DO ARQUIVO DIGITAL E IDENTIFICAÇÃO DO CONTRIBUINTE")
public class Registro0000 extends RegistroSedifSn implements RegistroSedifSnBloco0 {

	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private String nomeEmpresarial;
	private String cnpj;
	private String uf;
	private String inscricaoEstadual;
	private Long codigoMunicipio;
	private String inscricaoMunicipal;
	private String inscricaoSuframa;
	private FinalidadeArquivo finalidadeArquivo;
	/**
	 * Content type; appendEnum writes its id, and validarRegistro rejects a record where it is
	 * missing.
	 */
	private ConteudoArquivo conteudo;
	private String nomeFantasia;
	private String numeroRegistroJuntaComercial;
	private String cpf;

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(final LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(final LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public String getNomeEmpresarial() {
		return nomeEmpresarial;
	}

	public void setNomeEmpresarial(final String nomeEmpresarial) {
		this.nomeEmpresarial = nomeEmpresarial;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(final String cnpj) {
		this.cnpj = cnpj;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(final String uf) {
		this.uf = uf;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(final String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public Long getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public void setCodigoMunicipio(final Long codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}

	public void setInscricaoMunicipal(final String inscricaoMunicipal) {
		this.inscricaoMunicipal = inscricaoMunicipal;
	}

	public String getInscricaoSuframa() {
		return inscricaoSuframa;
	}

	public void setInscricaoSuframa(final String inscricaoSuframa) {
		this.inscricaoSuframa = inscricaoSuframa;
	}

	public FinalidadeArquivo getFinalidadeArquivo() {
		return finalidadeArquivo;
	}

	public void setFinalidadeArquivo(final FinalidadeArquivo finalidadeArquivo) {
		this.finalidadeArquivo = finalidadeArquivo;
	}

	public ConteudoArquivo getConteudo() {
		return conteudo;
	}

	public void setConteudo(final ConteudoArquivo conteudo) {
		this.conteudo = conteudo;
	}

	public String getNomeFantasia() {
		return nomeFantasia;
	}

	public void setNomeFantasia(final String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
	}

	public String getNumeroRegistroJuntaComercial() {
		return numeroRegistroJuntaComercial;
	}

	public void setNumeroRegistroJuntaComercial(final String numeroRegistroJuntaComercial) {
		this.numeroRegistroJuntaComercial = numeroRegistroJuntaComercial;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(final String cpf) {
		this.cpf = cpf;
	}

	public Registro0000() {
		super();
	}

	@Override
	public String getLayout() {
		// Field position alone defines meaning in the output line, so calls must not be reordered,
		// added or dropped without matching the layout.
		final StringBuilder str = new StringBuilder();
		appendString(str, getRegistro());
		// Constant field written between the record code and the period dates.
		appendString(str, EnderecoSimples.IiIIiiiiiiIiiI(""));
		appendData(str, getDataInicial());
		appendData(str, getDataFinal());
		appendString(str, getNomeEmpresarial());
		// CNPJ is unmasked; the state inscription below is reduced to digits and length-capped by
		// appendIE, which needs a non-null value.
		appendCnpj(str, getCnpj());
		appendString(str, getUf());
		appendIE(str, getInscricaoEstadual());
		// Long goes through the Object overload, so a null municipality code still writes an empty
		// field.
		appendString(str, getCodigoMunicipio());
		appendString(str, getInscricaoMunicipal());
		// Placeholder fields written empty keep the positions of the later fields aligned.
		appendString(str, "");
		appendString(str, getInscricaoSuframa());
		appendString(str, ProdutoEanRP.IiIIiiiiiiIiiI(""));
		// Both enums write their ids, or an empty field when null.
		appendEnum(str, getFinalidadeArquivo());
		appendEnum(str, getConteudo());
		appendString(str, "");
		appendString(str, getNomeFantasia());
		appendString(str, getNumeroRegistroJuntaComercial());
		appendString(str, getCpf());
		appendString(str, "");
		// Closes the line; the String getters above drop their whole field, prefix included, when
		// they return null.
		appendFim(str);
		return str.toString();
	}

	@Override
	public List<SedifSnException> validarRegistro() throws SedifSnException {
		if (getConteudo() == null) {
			getExcecoes().add(new SedifSnException(EnderecoSimples.IiIIiiiiiiIiiI(""), getClass(), ProdutoEanRP.IiIIiiiiiiIiiI("")));
		}
		// Returns the field directly, so the result is null when no error was added and
		// getExcecoes was never called.
		return excecoes;
	}
}
