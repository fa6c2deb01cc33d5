/*
 * Carries a product's identifiers, supplier and hierarchy names, cost figures, units and tax codes
 * as a bean extending AbstractPojoSimplificado, mostly read and written through plain accessors. A
 * few getters derive values from the fields. getChaveIcms and getDescricaoTributacaoIcms take the
 * first non-null of cstIcmsNFCe, csosnIcmsNFCe and tributacaoPaf; the first builds a
 * code-dash-rate key and the second returns a label. getChavePisCofins turns the PIS/COFINS CST
 * into an id or "". getCasasDecimaisPreco clamps the cost-price decimal count. The derived getters
 * only read state, except getNcm, which writes "" back into a null ncm.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;

import java.math.BigDecimal;

public class ProdutoValorizado extends AbstractPojoSimplificado {

	private Long id;
	private Long idNcm;
	private Long idUnidadeMedia;
	private Long idHierarquia;
	private String nomeHierarquia;
	private String nomeFamilia;
	private String codigoFornecedor;
	private String nomeFornecedor;
	private String codigo;
	private String ean;
	private String nomeProduto;
	private String descricao;
	private String descricaoOrdenacao;
	private String codigoConta;
	private Long idPlanoContasCondigurado;
	private BigDecimal aliquota;
	/**
	 * Raw decimal count that getCasasDecimaisPreco clamps; leaving it null makes that method throw
	 * NullPointerException when it unboxes the value.
	 */
	private Integer casasDecimaisPrecoCusto;
	private Integer casasDecimaisUnidadeMedida;
	private BigDecimal custoMedioInicial;
	private BigDecimal precoCustoProduto;
	private BigDecimal custoMedioProduto;
	private BigDecimal custoAquisicaoProduto;
	private OrigemProduto origem;
	/**
	 * May be set to null, but getNcm replaces null with "" and stores it.
	 */
	private String ncm;
	private String cest;
	private CstPisCofins cstPisCofins;
	/**
	 * The rate getChaveIcms appends after the dash; aliquota and aliquotaNF take no part in that
	 * key.
	 */
	private BigDecimal aliquotaIcms;
	private TributacaoProduto tributacaoPaf;
	private TributacaoProduto tributacaoBlocoX;
	/**
	 * The ICMS key and description pick a tax code in this order: cstIcmsNFCe, then csosnIcmsNFCe,
	 * then tributacaoPaf. The first non-null one wins even when a later one is also set.
	 */
	private CstICMS cstIcmsNFCe;
	private CstSNICMS csosnIcmsNFCe;
	private String unidade;
	private String descricaoUnidadeMedida;
	private String iat;
	private String ippt;
	private String referencia;
	private CstICMS cstIcmsNFSaida;
	private CstICMS cstIcmsNFEntrada;
	private BigDecimal aliquotaNF;
	private TipoProduto tipoProduto;
	private BigDecimal percentualReducaoIcmsNF;
	private BigDecimal percentualReducaoIcmsNfceSat;
	
	

	public Long getIdNcm() {
		return idNcm;
	}

	public void setIdNcm(Long idNcm) {
		this.idNcm = idNcm;
	}

	public Long getIdUnidadeMedia() {
		return idUnidadeMedia;
	}

	public void setIdUnidadeMedia(Long idUnidadeMedia) {
		this.idUnidadeMedia = idUnidadeMedia;
	}

	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public void setIdHierarquia(Long idHierarquia) {
		this.idHierarquia = idHierarquia;
	}

	public String getNomeHierarquia() {
		return nomeHierarquia;
	}

	public void setNomeHierarquia(String nomeHierarquia) {
		this.nomeHierarquia = nomeHierarquia;
	}

	public String getNomeFamilia() {
		return nomeFamilia;
	}

	public void setNomeFamilia(String nomeFamilia) {
		this.nomeFamilia = nomeFamilia;
	}

	public String getCodigoFornecedor() {
		return codigoFornecedor;
	}

	public void setCodigoFornecedor(String codigoFornecedor) {
		this.codigoFornecedor = codigoFornecedor;
	}

	public String getNomeFornecedor() {
		return nomeFornecedor;
	}

	public void setNomeFornecedor(String nomeFornecedor) {
		this.nomeFornecedor = nomeFornecedor;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public Long getIdPlanoContasCondigurado() {
		return idPlanoContasCondigurado;
	}

	public void setIdPlanoContasCondigurado(Long idPlanoContasCondigurado) {
		this.idPlanoContasCondigurado = idPlanoContasCondigurado;
	}

	public OrigemProduto getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemProduto origem) {
		this.origem = origem;
	}

	public CstPisCofins getCstPisCofins() {
		return cstPisCofins;
	}

	public void setCstPisCofins(CstPisCofins cstPisCofins) {
		this.cstPisCofins = cstPisCofins;
	}

	public BigDecimal getAliquotaIcms() {
		return aliquotaIcms;
	}

	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	public TributacaoProduto getTributacaoPaf() {
		return tributacaoPaf;
	}

	public void setTributacaoPaf(TributacaoProduto tributacaoPaf) {
		this.tributacaoPaf = tributacaoPaf;
	}

	public TributacaoProduto getTributacaoBlocoX() {
		return tributacaoBlocoX;
	}

	public void setTributacaoBlocoX(TributacaoProduto tributacaoBlocoX) {
		this.tributacaoBlocoX = tributacaoBlocoX;
	}

	public CstICMS getCstIcmsNFCe() {
		return cstIcmsNFCe;
	}

	public void setCstIcmsNFCe(CstICMS cstIcmsNFCe) {
		this.cstIcmsNFCe = cstIcmsNFCe;
	}

	public CstSNICMS getCsosnIcmsNFCe() {
		return csosnIcmsNFCe;
	}

	public void setCsosnIcmsNFCe(CstSNICMS csosnIcmsNFCe) {
		this.csosnIcmsNFCe = csosnIcmsNFCe;
	}
	
	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public Integer getCasasDecimaisPrecoCusto() {
		return casasDecimaisPrecoCusto;
	}

	public void setCasasDecimaisPrecoCusto(Integer casasDecimaisPrecoCusto) {
		this.casasDecimaisPrecoCusto = casasDecimaisPrecoCusto;
	}

	public BigDecimal getCustoMedioInicial() {
		return custoMedioInicial;
	}

	public void setCustoMedioInicial(BigDecimal custoMedioInicial) {
		this.custoMedioInicial = custoMedioInicial;
	}

	public BigDecimal getPrecoCustoProduto() {
		return precoCustoProduto;
	}

	public void setPrecoCustoProduto(BigDecimal precoCustoProduto) {
		this.precoCustoProduto = precoCustoProduto;
	}

	public BigDecimal getCustoMedioProduto() {
		return custoMedioProduto;
	}

	public void setCustoMedioProduto(BigDecimal custoMedioProduto) {
		this.custoMedioProduto = custoMedioProduto;
	}

	public BigDecimal getCustoAquisicaoProduto() {
		return custoAquisicaoProduto;
	}

	public void setCustoAquisicaoProduto(BigDecimal custoAquisicaoProduto) {
		this.custoAquisicaoProduto = custoAquisicaoProduto;
	}

	public String getNcm() {
		// Stores "" in the field, so after the first read the object itself no longer holds null
		// and callers can use string methods on the result without a null check.
		if (ncm == null)
			ncm = "";
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getCest() {
		return cest;
	}

	public void setCest(String cest) {
		this.cest = cest;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricaoOrdenacao() {
		return descricaoOrdenacao;
	}

	public void setDescricaoOrdenacao(String descricaoOrdenacao) {
		this.descricaoOrdenacao = descricaoOrdenacao;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public Integer getCasasDecimaisUnidadeMedida() {
		return casasDecimaisUnidadeMedida;
	}

	public void setCasasDecimaisUnidadeMedida(Integer casasDecimaisUnidadeMedida) {
		this.casasDecimaisUnidadeMedida = casasDecimaisUnidadeMedida;
	}

	public String getDescricaoUnidadeMedida() {
		return descricaoUnidadeMedida;
	}

	public void setDescricaoUnidadeMedida(String descricaoUnidadeMedida) {
		this.descricaoUnidadeMedida = descricaoUnidadeMedida;
	}

	public String getIat() {
		return iat;
	}

	public void setIat(String iat) {
		this.iat = iat;
	}

	public String getIppt() {
		return ippt;
	}

	public void setIppt(String ippt) {
		this.ippt = ippt;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public CstICMS getCstIcmsNFSaida() {
		return cstIcmsNFSaida;
	}

	public void setCstIcmsNFSaida(CstICMS cstIcmsNFSaida) {
		this.cstIcmsNFSaida = cstIcmsNFSaida;
	}

	public CstICMS getCstIcmsNFEntrada() {
		return cstIcmsNFEntrada;
	}

	public void setCstIcmsNFEntrada(CstICMS cstIcmsNFEntrada) {
		this.cstIcmsNFEntrada = cstIcmsNFEntrada;
	}

	public BigDecimal getAliquotaNF() {
		return aliquotaNF;
	}

	public void setAliquotaNF(BigDecimal aliquotaNF) {
		this.aliquotaNF = aliquotaNF;
	}

	public TipoProduto getTipoProduto() {
		return tipoProduto;
	}

	public void setTipoProduto(TipoProduto tipoProduto) {
		this.tipoProduto = tipoProduto;
	}

	public BigDecimal getPercentualReducaoIcmsNF() {
		return percentualReducaoIcmsNF;
	}

	public void setPercentualReducaoIcmsNF(BigDecimal percentualReducaoIcmsNF) {
		this.percentualReducaoIcmsNF = percentualReducaoIcmsNF;
	}

	public BigDecimal getPercentualReducaoIcmsNfceSat() {
		return percentualReducaoIcmsNfceSat;
	}

	public void setPercentualReducaoIcmsNfceSat(BigDecimal percentualReducaoIcmsNfceSat) {
		this.percentualReducaoIcmsNfceSat = percentualReducaoIcmsNfceSat;
	}

	public String getChaveIcms() {
		// Plain alias for this; every read below still goes through the getters.
		ProdutoValorizado pprodutoValorizado = this;
		// Stays empty when none of the three codes is set, so the key then starts with the dash.
		String tributacao = "";

		// With both cstIcmsNFCe and csosnIcmsNFCe set, only the CST id goes into the key.
		if (pprodutoValorizado.getCstIcmsNFCe() != null) {
			tributacao = pprodutoValorizado.getCstIcmsNFCe().getId();
		} else if (pprodutoValorizado.getCsosnIcmsNFCe() != null) {
			tributacao = pprodutoValorizado.getCsosnIcmsNFCe().getId();
		} else if (pprodutoValorizado.getTributacaoPaf() != null) {
			tributacao = pprodutoValorizado.getTributacaoPaf().getId();
		}
		// When Util.bigDecimalNullOrZero returns true for the rate, BigDecimal.ZERO is appended
		// and prints as 0. Otherwise the rate's own toString keeps its scale, so a rate of 18.00
		// gives a key ending in -18.00 and a rate of 18 gives one ending in -18, and the two keys
		// differ.
		return tributacao + "-" + (!Util.bigDecimalNullOrZero(pprodutoValorizado.getAliquotaIcms())? pprodutoValorizado.getAliquotaIcms() : BigDecimal.ZERO);
	}

	/**
	 * Uses the same precedence as getChaveIcms but without the rate. In the PAF case it returns
	 * getDescricao instead of getId.
	 */
	public String getDescricaoTributacaoIcms() {
		ProdutoValorizado produtoValorizado = this;

		if (produtoValorizado.getCstIcmsNFCe() != null) {
			return produtoValorizado.getCstIcmsNFCe().getId();
		} else if (produtoValorizado.getCsosnIcmsNFCe() != null) {
			return produtoValorizado.getCsosnIcmsNFCe().getId();
		} else if (produtoValorizado.getTributacaoPaf() != null) {
			return produtoValorizado.getTributacaoPaf().getDescricao();
		}
		// Returns "" rather than null when no code is set.
		return "";
	}

	/**
	 * Yields the PIS/COFINS CST id, or "" rather than null when none is set, so the result can be
	 * concatenated or compared directly.
	 */
	public String getChavePisCofins() {
		if (getCstPisCofins() != null) {
			return getCstPisCofins().getId();
		}
		return "";
	}

	// At least 2 and at most 6 decimal places
	public int getCasasDecimaisPreco() {
		int casasDecimais = 2;
		// Counts of 2 or less, including 0 and negatives, keep the default 2. For example, 4 gives
		// 4, 8 is capped to 6 and 1 gives 2. A null count throws NullPointerException here when it
		// is unboxed.
		if (getCasasDecimaisPrecoCusto() > 2) {
			casasDecimais = getCasasDecimaisPrecoCusto();
			if (casasDecimais > 6) {
				casasDecimais = 6;
			}
		}
		return casasDecimais;
	}
}
