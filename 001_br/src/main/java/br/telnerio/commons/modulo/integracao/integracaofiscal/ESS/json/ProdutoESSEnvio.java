/*
 * Bundles the data describing one product: descriptive strings, two int fields, a list of
 * FornecedorProdutoESS entries, and an ICMS rate with its code. The accessors only read or assign
 * the public fields, without copying or checking them.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import java.math.BigDecimal;
import java.util.List;

public class ProdutoESSEnvio {

	public String descricao;
    public String ncm;
    /**
     * idCenario and origem are primitive int, so an instance that never sets them holds 0 rather
     * than null. Callers cannot tell an unset value from an explicit 0.
     */
    public int idCenario;
    public String ean;
    public String codigo;
   	public int origem;
    /**
     * The list is stored by reference, so later changes to the caller's list show up here; it
     * stays null until set.
     */
    public List<FornecedorProdutoESS> fornecedores;
    public BigDecimal aliquota_icms;  
    public String cst_cson_icms;

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public int getIdCenario() {
		return idCenario;
	}

	public void setIdCenario(int idCenario) {
		this.idCenario = idCenario;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public int getOrigem() {
		return origem;
	}

	public void setOrigem(int origem) {
		this.origem = origem;
	}

	public List<FornecedorProdutoESS> getFornecedores() {
		return fornecedores;
	}

	public void setFornecedores(List<FornecedorProdutoESS> fornecedores) {
		this.fornecedores = fornecedores;
	}

	public BigDecimal getAliquota_icms() {
		return aliquota_icms;
	}

	public void setAliquota_icms(BigDecimal aliquota_icms) {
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

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

}
