/*
 * Import layout for the inutilizacao table. Each annotated field maps one column through
 * nomeColuna and gives a label; text fields also give a maximum size. The LayoutTabela base
 * receives the class name twice plus the table name, and getDescricaoCampoAdicional returns an
 * empty string whatever it is given. Getters and setters only store and return values, so no size
 * or format is checked in this class.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

import java.time.LocalDate;

/**
 * Inutilização de numeração da NFC-e exportada para a retaguarda (campos da inutilização gravada).
 */
public class TabelaInutilizacao extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	/**
	 * Filial and empresa are four-character text codes, not numeric ids.
	 */
	@AnotacaoImportacaoCampo(descricao = "Filial", tamanho = 4, nomeColuna = "filial")
	private String filial;

	@AnotacaoImportacaoCampo(descricao = "Empresa", tamanho = 4, nomeColuna = "empresa")
	private String empresa;

	/**
	 * Fourteen characters is the length of a CNPJ written as digits only, so a value formatted
	 * with dots, slash and dash would not fit the declared size.
	 */
	@AnotacaoImportacaoCampo(descricao = "CNPJ", tamanho = 14, nomeColuna = "cnpj")
	private String cnpj;

	/**
	 * The numeric and date fields in this layout declare no tamanho; only the text fields carry
	 * one.
	 */
	@AnotacaoImportacaoCampo(descricao = "Código IBGE do estado", nomeColuna = "codigoibgeestado")
	private Integer codigoIBGEEstado;

	/**
	 * The year is two characters of text, not a number.
	 */
	@AnotacaoImportacaoCampo(descricao = "Ano", tamanho = 2, nomeColuna = "ano")
	private String ano;

	@AnotacaoImportacaoCampo(descricao = "Modelo", tamanho = 2, nomeColuna = "modelo")
	private String modelo;

	/**
	 * Série and número are text of 3 and 9 characters, so leading zeros survive the import.
	 */
	@AnotacaoImportacaoCampo(descricao = "Série", tamanho = 3, nomeColuna = "serie")
	private String serie;

	@AnotacaoImportacaoCampo(descricao = "Número", tamanho = 9, nomeColuna = "numero")
	private String numero;

	@AnotacaoImportacaoCampo(descricao = "Data", nomeColuna = "data")
	private LocalDate data;

	/**
	 * Justificativa and mensagemRetorno share the 255-character limit.
	 */
	@AnotacaoImportacaoCampo(descricao = "Justificativa", tamanho = 255, nomeColuna = "justificativa")
	private String justificativa;

	@AnotacaoImportacaoCampo(descricao = "Chave da inutilização", tamanho = 44, nomeColuna = "chave")
	private String chave;

	/**
	 * The protocol number is text of up to 20 characters, kept as text rather than parsed.
	 */
	@AnotacaoImportacaoCampo(descricao = "Número do protocolo", tamanho = 20, nomeColuna = "numeroprotocolo")
	private String numeroProtocolo;

	/**
	 * Kept as text of up to 30 characters, unlike data, which is a LocalDate, so this class does
	 * no date parsing on this column.
	 */
	@AnotacaoImportacaoCampo(descricao = "Data de recebimento", tamanho = 30, nomeColuna = "datarecebimento")
	private String dataRecebimento;

	@AnotacaoImportacaoCampo(descricao = "Status do retorno", nomeColuna = "statusretorno")
	private Integer statusRetorno;

	@AnotacaoImportacaoCampo(descricao = "Mensagem do retorno", tamanho = 255, nomeColuna = "mensagemretorno")
	private String mensagemRetorno;

	@AnotacaoImportacaoCampo(descricao = "Situação da inutilização", nomeColuna = "situacaoinutilizacao")
	private Integer situacaoInutilizacao;

	@AnotacaoImportacaoCampo(descricao = "Tipo de ambiente", nomeColuna = "tipoambiente")
	private Integer tipoAmbiente;

	/**
	 * The first two arguments are both the class name; the third is the lowercase name
	 * inutilizacao.
	 */
	public TabelaInutilizacao() {
		super("TabelaInutilizacao", "TabelaInutilizacao", "inutilizacao");
	}

	/**
	 * The parameter is never read, so any descricaoBase, null included, gives an empty string.
	 */
	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Integer getCodigoIBGEEstado() {
		return codigoIBGEEstado;
	}

	public void setCodigoIBGEEstado(Integer codigoIBGEEstado) {
		this.codigoIBGEEstado = codigoIBGEEstado;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public String getNumeroProtocolo() {
		return numeroProtocolo;
	}

	public void setNumeroProtocolo(String numeroProtocolo) {
		this.numeroProtocolo = numeroProtocolo;
	}

	public String getDataRecebimento() {
		return dataRecebimento;
	}

	public void setDataRecebimento(String dataRecebimento) {
		this.dataRecebimento = dataRecebimento;
	}

	public Integer getStatusRetorno() {
		return statusRetorno;
	}

	public void setStatusRetorno(Integer statusRetorno) {
		this.statusRetorno = statusRetorno;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	public Integer getSituacaoInutilizacao() {
		return situacaoInutilizacao;
	}

	public void setSituacaoInutilizacao(Integer situacaoInutilizacao) {
		this.situacaoInutilizacao = situacaoInutilizacao;
	}

	public Integer getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(Integer tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}
}
