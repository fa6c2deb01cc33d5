/*
 * Represents one product in the FGF batch and lookup replies: its identity (id, code, EAN,
 * description), flat tax fields, and three nested groups for state taxes, federal taxes and
 * IBS/CBS. It extends the REST request base and is the element type of the product lists in
 * BuscaLoteFGFResponse and ConsultaPorEanOuCodigoFGFResponse. Every property is a mutable string
 * or nested object with a getter and a setter, and none is converted or checked.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class ProdutoFGF extends UniRestRequest {

	private String id;
	private String codigo;
	/**
	 * This rate also exists inside impostosEstaduais; the flat field and the nested one are
	 * separate, and nothing keeps them in step.
	 */
	private String aliquotaFcp;
	private String aliquotaIcmsInterna;
	/**
	 * Four situation codes cover regular and SN, each for entry and output; all are stored as
	 * text, so leading zeros stay.
	 */
	private String situacaoTributariaSNEntrada;
	private String situacaoTributariaSN;
	private String situacaoTributariaEntrada;
	private String situacaoTributaria;
	private String tipoProduto;
	private String tributacao;
	/**
	 * Both references are held as strings and are not checked against any table here.
	 */
	private String idCest;
	private String idNcm;
	/**
	 * PIS and COFINS rates also exist in impostosFederais under other names, such as
	 * aliquotaPisSaida; the two sets are independent.
	 */
	private String aliquotaPisEntrada;
	private String aliquotaPis;
	private String aliquotaCofins;
	private String aliquotaCofinsEntrada;
	/**
	 * Only PIS CST codes exist at this level; the combined PIS/COFINS CSTs live in
	 * impostosFederais.
	 */
	private String cstPisEntrada;
	private String cstPis;
	private String ean;
	private String descricao;
	/**
	 * The nested groups, including ibsCbs, start null, so reading through them unchecked, as in
	 * getImpostosEstaduais().getCstIcmsSaida(), throws NullPointerException when unset.
	 */
	private ImpostosEstaduaisFGF impostosEstaduais;
	private ImpostosFederaisFGF impostosFederais;
	private IbsCbsFGF ibsCbs;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getAliquotaFcp() {
		return aliquotaFcp;
	}

	public void setAliquotaFcp(String aliquotaFcp) {
		this.aliquotaFcp = aliquotaFcp;
	}

	public String getAliquotaIcmsInterna() {
		return aliquotaIcmsInterna;
	}

	public void setAliquotaIcmsInterna(String aliquotaIcmsInterna) {
		this.aliquotaIcmsInterna = aliquotaIcmsInterna;
	}

	public String getSituacaoTributariaSNEntrada() {
		return situacaoTributariaSNEntrada;
	}

	public void setSituacaoTributariaSNEntrada(String situacaoTributariaSNEntrada) {
		this.situacaoTributariaSNEntrada = situacaoTributariaSNEntrada;
	}

	public String getSituacaoTributariaSN() {
		return situacaoTributariaSN;
	}

	public void setSituacaoTributariaSN(String situacaoTributariaSN) {
		this.situacaoTributariaSN = situacaoTributariaSN;
	}

	public String getSituacaoTributariaEntrada() {
		return situacaoTributariaEntrada;
	}

	public void setSituacaoTributariaEntrada(String situacaoTributariaEntrada) {
		this.situacaoTributariaEntrada = situacaoTributariaEntrada;
	}

	public String getSituacaoTributaria() {
		return situacaoTributaria;
	}

	public void setSituacaoTributaria(String situacaoTributaria) {
		this.situacaoTributaria = situacaoTributaria;
	}

	public String getTipoProduto() {
		return tipoProduto;
	}

	public void setTipoProduto(String tipoProduto) {
		this.tipoProduto = tipoProduto;
	}

	public String getTributacao() {
		return tributacao;
	}

	public void setTributacao(String tributacao) {
		this.tributacao = tributacao;
	}

	public String getIdCest() {
		return idCest;
	}

	public void setIdCest(String idCest) {
		this.idCest = idCest;
	}

	public String getIdNcm() {
		return idNcm;
	}

	public void setIdNcm(String idNcm) {
		this.idNcm = idNcm;
	}

	public String getAliquotaPisEntrada() {
		return aliquotaPisEntrada;
	}

	public void setAliquotaPisEntrada(String aliquotaPisEntrada) {
		this.aliquotaPisEntrada = aliquotaPisEntrada;
	}

	public String getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(String aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public String getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(String aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public String getAliquotaCofinsEntrada() {
		return aliquotaCofinsEntrada;
	}

	public void setAliquotaCofinsEntrada(String aliquotaCofinsEntrada) {
		this.aliquotaCofinsEntrada = aliquotaCofinsEntrada;
	}

	public String getCstPisEntrada() {
		return cstPisEntrada;
	}

	public void setCstPisEntrada(String cstPisEntrada) {
		this.cstPisEntrada = cstPisEntrada;
	}

	public String getCstPis() {
		return cstPis;
	}

	public void setCstPis(String cstPis) {
		this.cstPis = cstPis;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Returns the stored instance itself, so changes made through the returned object show in this
	 * product.
	 */
	public ImpostosEstaduaisFGF getImpostosEstaduais() {
		return impostosEstaduais;
	}

	public void setImpostosEstaduais(ImpostosEstaduaisFGF impostosEstaduais) {
		this.impostosEstaduais = impostosEstaduais;
	}

	public ImpostosFederaisFGF getImpostosFederais() {
		return impostosFederais;
	}

	public void setImpostosFederais(ImpostosFederaisFGF impostosFederais) {
		this.impostosFederais = impostosFederais;
	}

	public IbsCbsFGF getIbsCbs() {
		return ibsCbs;
	}

	public void setIbsCbs(IbsCbsFGF ibsCbs) {
		this.ibsCbs = ibsCbs;
	}
}
