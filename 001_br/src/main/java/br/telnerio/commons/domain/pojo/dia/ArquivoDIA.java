package br.telnerio.commons.domain.pojo.dia;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level data for a DIA file: the header fields plus the notes to declare. It has no id and
 * does not extend AbstractPojo.
 */
public class ArquivoDIA {

	private String versao;
	private String ieContribuinte;
	/**
	 * The year and month are ints that stay 0 until set. No range is checked, so a month of 13 or
	 * a negative year is stored as given.
	 */
	private int anoRepresentacao;
	private int mesRepresentacao;
	private String nomeResponsavel;
	private String foneResponsavel;
	/**
	 * The field name is kept as spelled so it matches its getter and setter.
	 */
	private String emailResponsvel;

	/**
	 * Starts as an empty list, so addNotasFiscais works on a new instance without a prior
	 * setNotasFiscais.
	 */
	private List<NotaFiscalDIA> notasFiscais = new ArrayList<NotaFiscalDIA>(0);

	public ArquivoDIA() {}

	/**
	 * @return the {@link #versao}
	 */
	public String getVersao() {
		return versao;
	}

	/**
	 * @param versao the {@link #versao} to set
	 */
	public void setVersao(String versao) {
		this.versao = versao;
	}

	/**
	 * @return the {@link #ieContribuinte}
	 */
	public String getIeContribuinte() {
		return ieContribuinte;
	}

	/**
	 * @param ieContribuinte the {@link #ieContribuinte} to set
	 */
	public void setIeContribuinte(String ieContribuinte) {
		this.ieContribuinte = ieContribuinte;
	}

	/**
	 * @return the {@link #anoRepresentacao}
	 */
	public int getAnoRepresentacao() {
		return anoRepresentacao;
	}

	/**
	 * @param anoRepresentacao the {@link #anoRepresentacao} to set
	 */
	public void setAnoRepresentacao(int anoRepresentacao) {
		this.anoRepresentacao = anoRepresentacao;
	}

	/**
	 * @return the {@link #mesRepresentacao}
	 */
	public int getMesRepresentacao() {
		return mesRepresentacao;
	}

	/**
	 * @param mesRepresentacao the {@link #mesRepresentacao} to set
	 */
	public void setMesRepresentacao(int mesRepresentacao) {
		this.mesRepresentacao = mesRepresentacao;
	}

	/**
	 * @return the {@link #nomeResponsavel}
	 */
	public String getNomeResponsavel() {
		return nomeResponsavel;
	}

	/**
	 * @param nomeResponsavel the {@link #nomeResponsavel} to set
	 */
	public void setNomeResponsavel(String nomeResponsavel) {
		this.nomeResponsavel = nomeResponsavel;
	}

	/**
	 * @return the {@link #foneResponsavel}
	 */
	public String getFoneResponsavel() {
		return foneResponsavel;
	}

	/**
	 * @param foneResponsavel the {@link #foneResponsavel} to set
	 */
	public void setFoneResponsavel(String foneResponsavel) {
		this.foneResponsavel = foneResponsavel;
	}

	/**
	 * @return the {@link #emailResponsvel}
	 */
	public String getEmailResponsvel() {
		return emailResponsvel;
	}

	/**
	 * @param emailResponsvel the {@link #emailResponsvel} to set
	 */
	public void setEmailResponsvel(String emailResponsvel) {
		this.emailResponsvel = emailResponsvel;
	}

	/**
	 * @return the {@link #notasFiscais}
	 */
	public List<NotaFiscalDIA> getNotasFiscais() {
		// Returns the live list, not a copy. Changes the caller makes show up in this file.
		return notasFiscais;
	}

	/**
	 * @param notasFiscais the {@link #notasFiscais} to set
	 */
	public void setNotasFiscais(List<NotaFiscalDIA> notasFiscais) {
		// Stores the list reference as given. Passing null makes the next addNotasFiscais throw
		// NullPointerException.
		this.notasFiscais = notasFiscais;
	}

	/**
	 * Appends without checking for duplicates. Two notes with the same chaveNfe are both kept,
	 * even though NotaFiscalDIA treats them as equal.
	 */
	public void addNotasFiscais(NotaFiscalDIA notasFiscais) {
		this.notasFiscais.add(notasFiscais);
	}

}
