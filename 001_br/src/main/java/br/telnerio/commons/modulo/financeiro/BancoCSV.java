/*
 * Bean that OpenCSV fills from each row of a bank list file, binding fields by header name. Plain
 * bindings copy the column text, while custom converters upper-case the two name columns, turn the
 * participation column into a boolean and parse the start date into a LocalDate.
 */
package br.telnerio.commons.modulo.financeiro;

import br.telnerio.commons.core.util.BooleanCSVConverter;
import br.telnerio.commons.core.util.LocalDateCSVConverter;
import br.telnerio.commons.core.util.StringUpperCSVConverter;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import com.opencsv.bean.CsvBindByName;
import com.opencsv.bean.CsvCustomBindByName;

import java.time.LocalDate;

public class BancoCSV extends AbstractPojoSimplificado {

	/**
	 * Header names in these annotations, accents included, must match the file for a field to be
	 * filled. The code is kept as text, so it is stored as read, leading zeros included.
	 */
	@CsvBindByName(column = "Número_Código")
	private String codigo;

	@CsvCustomBindByName(column = "Nome_Extenso", converter = StringUpperCSVConverter.class)
	private String nome;

	@CsvBindByName(column = "ISPB")
	private String ispb;

	@CsvCustomBindByName(column = "Nome_Reduzido", converter = StringUpperCSVConverter.class)
	private String nomeReduzido;

	/**
	 * This field is a primitive, so it stays false whenever no value is bound to it.
	 */
	@CsvCustomBindByName(column = "Participa_da_Compe", converter = BooleanCSVConverter.class)
	private boolean participaDaCompe;

	@CsvBindByName(column = "Acesso_Principal")
	private String acessoPrincipal;

	/**
	 * The converter turns the column text into a LocalDate; the field stays null when no value is
	 * bound.
	 */
	@CsvCustomBindByName(column = "Início_da_Operação", converter = LocalDateCSVConverter.class)
	private LocalDate inicioOperacao;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getIspb() {
		return ispb;
	}

	public void setIspb(String ispb) {
		this.ispb = ispb;
	}

	public String getNomeReduzido() {
		return nomeReduzido;
	}

	public void setNomeReduzido(String nomeReduzido) {
		this.nomeReduzido = nomeReduzido;
	}

	public boolean isParticipaDaCompe() {
		return participaDaCompe;
	}

	public void setParticipaDaCompe(boolean participaDaCompe) {
		this.participaDaCompe = participaDaCompe;
	}

	public String getAcessoPrincipal() {
		return acessoPrincipal;
	}

	public void setAcessoPrincipal(String acessoPrincipal) {
		this.acessoPrincipal = acessoPrincipal;
	}

	public LocalDate getInicioOperacao() {
		return inicioOperacao;
	}

	public void setInicioOperacao(LocalDate inicioOperacao) {
		this.inicioOperacao = inicioOperacao;
	}


}
