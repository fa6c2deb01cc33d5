/*
 * Plain holder for the fields of one E01 record. Identification fields are kept as text, the pdv
 * and crz counters as int, and the period bounds as LocalDate. It only stores what the setters
 * receive, with no parsing, trimming or checks, so every value reads back exactly as it was set.
 */
package evdemex.importacao;

import java.time.LocalDate;

/**
 * Registro E01 do arquivo do Ato Cotepe 17/04 lido da memória da ECF.
 */
public class ImportaAtoCotepe1704_E01 {

	/**
	 * Stored as given; nothing here checks its value against the expected record type.
	 */
	private String registro;
	private String numeroSerie;
	private String letraIndicativa;
	private String tipoEcf;
	private String marca;
	private String modelo;
	private String versao;
	/**
	 * Installation date and time are kept as separate strings, unlike dataInicial and dataFinal,
	 * so any parsing is left to whoever reads them.
	 */
	private String dataInstalacaoSB;
	private String horaInstalacaoSB;
	private String versaoSB;
	private String memoria;
	private String cnpjUsuario;
	/**
	 * pdv, crzInicial and crzFinal are primitives. An unset value reads as 0 and cannot be told
	 * apart from a real 0, while the other fields read as null until set.
	 */
	private int pdv;
	private int crzInicial;
	private int crzFinal;
	/**
	 * The period bounds are LocalDate, so callers must parse the file text before setting them,
	 * and no time of day is kept.
	 */
	private LocalDate dataInicial;
	private LocalDate dataFinal;

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public String getLetraIndicativa() {
		return letraIndicativa;
	}

	public void setLetraIndicativa(String letraIndicativa) {
		this.letraIndicativa = letraIndicativa;
	}

	public String getTipoEcf() {
		return tipoEcf;
	}

	public void setTipoEcf(String tipoEcf) {
		this.tipoEcf = tipoEcf;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getDataInstalacaoSB() {
		return dataInstalacaoSB;
	}

	public void setDataInstalacaoSB(String dataInstalacaoSB) {
		this.dataInstalacaoSB = dataInstalacaoSB;
	}

	public String getHoraInstalacaoSB() {
		return horaInstalacaoSB;
	}

	public void setHoraInstalacaoSB(String horaInstalacaoSB) {
		this.horaInstalacaoSB = horaInstalacaoSB;
	}

	public String getVersaoSB() {
		return versaoSB;
	}

	public void setVersaoSB(String versaoSB) {
		this.versaoSB = versaoSB;
	}

	public String getMemoria() {
		return memoria;
	}

	public void setMemoria(String memoria) {
		this.memoria = memoria;
	}

	public String getCnpjUsuario() {
		return cnpjUsuario;
	}

	public void setCnpjUsuario(String cnpjUsuario) {
		this.cnpjUsuario = cnpjUsuario;
	}

	public int getPdv() {
		return pdv;
	}

	public void setPdv(int pdv) {
		this.pdv = pdv;
	}

	public int getCrzInicial() {
		return crzInicial;
	}

	public void setCrzInicial(int crzInicial) {
		this.crzInicial = crzInicial;
	}

	public int getCrzFinal() {
		return crzFinal;
	}

	public void setCrzFinal(int crzFinal) {
		this.crzFinal = crzFinal;
	}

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
}
