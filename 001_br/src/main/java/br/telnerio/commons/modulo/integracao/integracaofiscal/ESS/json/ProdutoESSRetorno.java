/*
 * Holds the result for one product: identifiers, tax values kept as strings, an integer status
 * with a message, and lists of saidas and entradas. It extends the REST response base and also
 * serves as the element type of the retorno and produtos lists in the ESS query responses. No
 * field is validated or converted: setters store what they receive, and getMensagemUsuario returns
 * null.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.List;

public class ProdutoESSRetorno extends UniRestResponse {

	private String codigo;
	/**
	 * The underscore names carry into the accessors too, as in getAliquota_icms and
	 * setCst_cson_icms.
	 */
	private String aliquota_icms;
	private String cst_cson_icms;
	private String descricao;
	private String ean;
	/**
	 * Supplier data is one string here, not a list of FornecedorProdutoESS.
	 */
	private String fornecedores;
	/**
	 * A boxed Integer, so a missing scenario id stays null, whereas the primitive status below
	 * defaults to 0.
	 */
	private Integer idCenario;
	private String ncm;
	private String origem;
	/**
	 * Reads 0 when unset, the same number as StatusESS.ERRO's id.
	 */
	private int status;
	/**
	 * Both lists stay null until set, so callers iterating saidas or entradas must check for null
	 * first.
	 */
	private List<SaidasESS> saidas;
	/**
	 * Separate from getMensagemUsuario, which returns null whatever this field holds.
	 */
	private String mensagem;
	private String id;
	private List<EntradasESS> entradas;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getAliquota_icms() {
		return aliquota_icms;
	}

	public void setAliquota_icms(String aliquota_icms) {
		this.aliquota_icms = aliquota_icms;
	}

	public String getCst_cson_icms() {
		return cst_cson_icms;
	}

	public void setCst_cson_icms(String cst_cson_icms) {
		this.cst_cson_icms = cst_cson_icms;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getFornecedores() {
		return fornecedores;
	}

	public void setFornecedores(String fornecedores) {
		this.fornecedores = fornecedores;
	}

	public Integer getIdCenario() {
		return idCenario;
	}

	public void setIdCenario(Integer idCenario) {
		this.idCenario = idCenario;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getOrigem() {
		return origem;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<SaidasESS> getSaidas() {
		return saidas;
	}

	public void setSaidas(List<SaidasESS> saidas) {
		this.saidas = saidas;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<EntradasESS> getEntradas() {
		return entradas;
	}

	public void setEntradas(List<EntradasESS> entradas) {
		this.entradas = entradas;
	}

	@Override
	public String getMensagemUsuario() {
		return null;
	}
}
