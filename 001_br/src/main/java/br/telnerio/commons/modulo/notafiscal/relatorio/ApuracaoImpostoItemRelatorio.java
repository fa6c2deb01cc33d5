/*
 * Holds one invoice item's figures and classification for a tax report: document and model, CFOP,
 * product identity, tax amounts, rates, tax situation codes and a few flags. Beyond plain storage,
 * it decides whether the item is an entry, an exit or a fiscal-coupon/consumer sale. It also
 * builds hyphen-joined string keys that let callers group items by ECF PIS/COFINS data, by
 * product, by product group or by NCM. Several getters replace a null field with a default and
 * store it, so reading an object can change its state, and the keys depend on those defaults.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import static java.math.BigDecimal.ZERO;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

public class ApuracaoImpostoItemRelatorio extends AbstractPojoSimplificado {
	private ModeloNotaFiscal modelo;
	private String numeroDocumento;
	private String codigoCfop;
	private String descricaoCfop;
	/**
	 * Amount fields start at ZERO so totals can be added without null checks. The setters still
	 * accept null, and only the four rate getters put ZERO back, so an amount set to null here
	 * comes back from its getter as null.
	 */
	private BigDecimal valorBase = ZERO;
	private BigDecimal valorBruto = ZERO;
	private BigDecimal valorLiquido = ZERO;
	private BigDecimal icms = ZERO;
	private BigDecimal iss = ZERO;
	private BigDecimal ipi = ZERO;
	private BigDecimal icmsSt = ZERO;
	private BigDecimal pis = ZERO;
	private BigDecimal cofins = ZERO;
	private BigDecimal aliquotaPis = ZERO;
	private BigDecimal aliquotaCofins = ZERO;
	private BigDecimal basePisCofins = ZERO;
	private BigDecimal valorFCPInterno = ZERO;
	private BigDecimal valorFCPST = ZERO;
	private String ecfSerie;
	private CstPisCofins cstPis;
	private BigDecimal percentualReducaoPisCofins = ZERO;
	private CstICMS cstIcms;
	private CstSNICMS csosnIcms;
	private TributacaoProduto tributacaoPaf;
	private String ncm;
	private String codigoProduto;
	private String descricaoProduto;
	private LocalDate data;
	private String codigoReceitaSemContribuicao;
	private BigDecimal aliquotaIcms;
	private BigDecimal aliquotaReducaoIcms;
	private String grupoProduto;
	private String tipoCredito;
	private String codigoAjusteDevolucao;
	private FinalidadeEmissaoNfeCFOP finalidade;
	private boolean itemOrigemNaoPossuiIcms;
	private boolean itemOrigemNaoPossuiPisCofins;
	private boolean devolucaoAutomatica;
	private boolean abaterFcpCreditoIcms;

	public ModeloNotaFiscal getModelo() {
		return this.modelo;
	}

	/** Modelo da nota do item (o mesmo de getModelo()). */
	public ModeloNotaFiscal getModeloNota() {
		return this.modelo;
	}

	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}

	public String getNumeroDocumento() {
		return this.numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getDescricaoCfop() {
		return this.descricaoCfop;
	}

	public void setDescricaoCfop(String descricaoCfop) {
		this.descricaoCfop = descricaoCfop;
	}

	public BigDecimal getValorBase() {
		return this.valorBase;
	}

	public void setValorBase(BigDecimal valorBase) {
		this.valorBase = valorBase;
	}

	public BigDecimal getValorBruto() {
		return this.valorBruto;
	}

	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}

	public BigDecimal getValorLiquido() {
		return this.valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

	public BigDecimal getIcms() {
		return this.icms;
	}

	public void setIcms(BigDecimal icms) {
		this.icms = icms;
	}

	public BigDecimal getIss() {
		return this.iss;
	}

	public void setIss(BigDecimal iss) {
		this.iss = iss;
	}

	public BigDecimal getIpi() {
		return this.ipi;
	}

	public void setIpi(BigDecimal ipi) {
		this.ipi = ipi;
	}

	public BigDecimal getIcmsSt() {
		return this.icmsSt;
	}

	public void setIcmsSt(BigDecimal icmsSt) {
		this.icmsSt = icmsSt;
	}

	public BigDecimal getPis() {
		return this.pis;
	}

	public void setPis(BigDecimal pis) {
		this.pis = pis;
	}

	public BigDecimal getCofins() {
		return this.cofins;
	}

	public void setCofins(BigDecimal cofins) {
		this.cofins = cofins;
	}

	public BigDecimal getAliquotaPis() {
		// A null rate is replaced with ZERO and written back, so after this call the field stays
		// non-null until it is set again. The key builders call this getter instead of reading the
		// field, which is why a missing rate shows as "0" in a key rather than "null".
		if (this.aliquotaPis == null) {
			this.aliquotaPis = ZERO;
		}
		return this.aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public BigDecimal getAliquotaCofins() {
		if (this.aliquotaCofins == null) {
			this.aliquotaCofins = ZERO;
		}
		return this.aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getBasePisCofins() {
		return this.basePisCofins;
	}

	public void setBasePisCofins(BigDecimal basePisCofins) {
		this.basePisCofins = basePisCofins;
	}

	public BigDecimal getValorFCPInterno() {
		return this.valorFCPInterno;
	}

	public void setValorFCPInterno(BigDecimal valorFCPInterno) {
		this.valorFCPInterno = valorFCPInterno;
	}

	public BigDecimal getValorFCPST() {
		return this.valorFCPST;
	}

	public void setValorFCPST(BigDecimal valorFCPST) {
		this.valorFCPST = valorFCPST;
	}

	public String getEcfSerie() {
		// Stores "" for a missing series, so getKeyPisCofinsECF starts with an empty segment
		// instead of the text "null".
		if (this.ecfSerie == null) {
			this.ecfSerie = "";
		}
		return this.ecfSerie;
	}

	public void setEcfSerie(String ecfSerie) {
		this.ecfSerie = ecfSerie;
	}

	public CstPisCofins getCstPis() {
		return this.cstPis;
	}

	public void setCstPis(CstPisCofins cstPis) {
		this.cstPis = cstPis;
	}

	public BigDecimal getPercentualReducaoPisCofins() {
		return this.percentualReducaoPisCofins;
	}

	public void setPercentualReducaoPisCofins(BigDecimal percentualReducaoPisCofins) {
		this.percentualReducaoPisCofins = percentualReducaoPisCofins;
	}

	public CstICMS getCstIcms() {
		return this.cstIcms;
	}

	public void setCstIcms(CstICMS cstIcms) {
		this.cstIcms = cstIcms;
	}

	public CstSNICMS getCsosnIcms() {
		return this.csosnIcms;
	}

	public void setCsosnIcms(CstSNICMS csosnIcms) {
		this.csosnIcms = csosnIcms;
	}

	public TributacaoProduto getTributacaoPaf() {
		return this.tributacaoPaf;
	}

	public void setTributacaoPaf(TributacaoProduto tributacaoPaf) {
		this.tributacaoPaf = tributacaoPaf;
	}

	public String getNcm() {
		if (this.ncm == null) {
			this.ncm = "";
		}
		return this.ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getCodigoProduto() {
		return this.codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getDescricaoProduto() {
		return this.descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public LocalDate getData() {
		return this.data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public void setCodigoCfop(String codigoCfop) {
		this.codigoCfop = codigoCfop;
	}

	public String getCodigoCfop() {
		// The empty default keeps isEntrada, isSaida and the keys free of null checks; an item
		// with no CFOP is treated as neither starting with 1, 2 nor 3.
		if (this.codigoCfop == null) {
			this.codigoCfop = "";
		}
		return this.codigoCfop;
	}

	public boolean isEntrada() {
		// Only the first character is checked: "1102" and "2102" give true, "5102" gives false,
		// and an empty code gives false. isSaida is computed by a different route, so don't assume
		// it is the negation of this method.
		if (this.getCodigoCfop().startsWith("1") || this.getCodigoCfop().startsWith("2")
				|| this.getCodigoCfop().startsWith("3")) {
			return true;
		} else {
			return false;
		}
	}

	public String getCodigoReceitaSemContribuicao() {
		if (this.codigoReceitaSemContribuicao == null) {
			this.codigoReceitaSemContribuicao = "";
		}
		return this.codigoReceitaSemContribuicao;
	}

	public void setCodigoReceitaSemContribuicao(String codigoReceitaSemContribuicao) {
		this.codigoReceitaSemContribuicao = codigoReceitaSemContribuicao;
	}

	public BigDecimal getAliquotaIcms() {
		if (this.aliquotaIcms == null) {
			this.aliquotaIcms = ZERO;
		}
		return this.aliquotaIcms;
	}

	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	public BigDecimal getAliquotaReducaoIcms() {
		if (this.aliquotaReducaoIcms == null) {
			this.aliquotaReducaoIcms = ZERO;
		}
		return this.aliquotaReducaoIcms;
	}

	public void setAliquotaReducaoIcms(BigDecimal aliquotaReducaoIcms) {
		this.aliquotaReducaoIcms = aliquotaReducaoIcms;
	}

	public String getTipoCredito() {
		return this.tipoCredito;
	}

	public void setTipoCredito(String tipoCredito) {
		this.tipoCredito = tipoCredito;
	}

	public String getCodigoAjusteDevolucao() {
		return this.codigoAjusteDevolucao;
	}

	public void setCodigoAjusteDevolucao(String codigoAjusteDevolucao) {
		this.codigoAjusteDevolucao = codigoAjusteDevolucao;
	}

	public FinalidadeEmissaoNfeCFOP getFinalidade() {
		// A missing purpose is read as NORMAL and stored, so callers comparing purposes never get
		// null.
		if (this.finalidade == null) {
			this.finalidade = FinalidadeEmissaoNfeCFOP.NORMAL;
		}
		return this.finalidade;
	}

	public void setFinalidade(FinalidadeEmissaoNfeCFOP finalidade) {
		this.finalidade = finalidade;
	}

	public boolean isItemOrigemNaoPossuiIcms() {
		return this.itemOrigemNaoPossuiIcms;
	}

	public void setItemOrigemNaoPossuiIcms(boolean itemOrigemNaoPossuiIcms) {
		this.itemOrigemNaoPossuiIcms = itemOrigemNaoPossuiIcms;
	}

	public boolean isItemOrigemNaoPossuiPisCofins() {
		return this.itemOrigemNaoPossuiPisCofins;
	}

	public void setItemOrigemNaoPossuiPisCofins(boolean itemOrigemNaoPossuiPisCofins) {
		this.itemOrigemNaoPossuiPisCofins = itemOrigemNaoPossuiPisCofins;
	}

	public boolean isDevolucaoAutomatica() {
		return this.devolucaoAutomatica;
	}

	public void setDevolucaoAutomatica(boolean devolucaoAutomatica) {
		this.devolucaoAutomatica = devolucaoAutomatica;
	}

	public String getGrupoProduto() {
		// A null or empty group becomes "SEM GRUPO", so all ungrouped items share one group in
		// getKeyAgrupamentoPorGrupo.
		if (Util.stringNullOrEmpty(this.grupoProduto)) {
			this.grupoProduto = "SEM GRUPO";
		}
		return this.grupoProduto;
	}

	public void setGrupoProduto(String grupoProduto) {
		this.grupoProduto = grupoProduto;
	}

	public boolean isVendaECF() {
		// Equality is tested from the enum constants, so a null model simply yields false.
		if (ModeloNotaFiscal.CUPOM_FISCAL.equals(this.modelo)
				|| ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR.equals(this.modelo)) {
			return true;
		} else {
			return false;
		}
	}

	public String getKeyPisCofinsECF() {
		// Segments in order: series, date, product code, PIS CST id, PIS rate, COFINS rate, CFOP
		// and PIS/COFINS reduction percentage. The series, rates and CFOP go through the
		// defaulting getters. The date, product code and reduction are appended raw, so a null
		// becomes the text "null". Rates are not rescaled, so 1.65 and 1.6500 produce different
		// keys. The initial capacity expression is 0, and the builder grows as needed.
		return new StringBuilder(2 & 5).append(this.getEcfSerie()).append("-").append(this.data).append("-")
				.append(this.codigoProduto).append("-").append(this.cstPis != null ? this.cstPis.getId() : "")
				.append("-").append(this.getAliquotaPis()).append("-").append(this.getAliquotaCofins()).append("-")
				.append(this.getCodigoCfop()).append("-").append(this.percentualReducaoPisCofins).toString();
	}

	public String getKeyAgrupamentoPorProduto(boolean incluirCodigoReceita) {
		// The ICMS rate and reduction are rescaled to 6 decimals with HALF_EVEN, so 12, 12.0 and
		// 12.0000005 all print as "12.000000" and fall in the same group. In the last case the
		// rounding digit is exactly half and the preceding digit is even, so it rounds down. The
		// final "-" is always present; when incluirCodigoReceita is false, the last segment is
		// just empty. A null product code appears as "null".
		return new StringBuilder(5 >> 3).append(this.getCodigoProduto()).append("-")
				.append(this.getAliquotaIcms().setScale(0x1e & 0x67, RoundingMode.HALF_EVEN))
				.append("-")
				.append(this.getAliquotaReducaoIcms().setScale(0xe & 0x77, RoundingMode.HALF_EVEN))
				.append("-")
				.append(this.getTributacaoICMS())
				.append("-")
				.append(this.getTributacaoPisCofins())
				.append("-")
				.append(incluirCodigoReceita ? this.getCodigoReceitaSemContribuicao() : "")
				.toString();
	}

	public String getKeyAgrupamentoPorGrupo(boolean incluirCodigoReceita) {
		// This key is the same as getKeyAgrupamentoPorProduto except that the first segment is the
		// product group, which getGrupoProduto turns into "SEM GRUPO" when missing. Both keys use
		// the same 6-decimal scale (0x3e & 0x47 and 0x1e & 0x67 both evaluate to 6).
		return new StringBuilder(3 & 4).append(this.getGrupoProduto()).append("-")
				.append(this.getAliquotaIcms().setScale(0x3e & 0x47, RoundingMode.HALF_EVEN))
				.append("-")
				.append(this.getAliquotaReducaoIcms().setScale(0xe & 0x77, RoundingMode.HALF_EVEN))
				.append("-")
				.append(this.getTributacaoICMS())
				.append("-")
				.append(this.getTributacaoPisCofins())
				.append("-")
				.append(incluirCodigoReceita ? this.getCodigoReceitaSemContribuicao() : "")
				.toString();
	}

	public String getTributacaoPisCofins() {
		String tributacao = "";
		// Returns "" when there is no PIS CST, so keys built from this get an empty segment.
		if (this.getCstPis() != null) {
			tributacao = this.getCstPis().getId();
		}
		return tributacao;
	}

	public String getTributacaoICMS() {
		String tributacao = "";
		// The first non-null source wins: the ICMS CST id, then the CSOSN id, then the PAF
		// tributação description. If none is set, "" is returned.
		if (this.getCstIcms() != null) {
			tributacao = this.getCstIcms().getId();
		} else if (this.getCsosnIcms() != null) {
			tributacao = this.getCsosnIcms().getId();
		} else if (this.getTributacaoPaf() != null) {
			tributacao = this.getTributacaoPaf().getDescricao();
		}

		return tributacao;
	}
	
	public boolean isSaida() {
		// The decision rests on TipoMovimento's reading of the CFOP, which is already "" when
		// unset.
		return TipoMovimento.SAIDA.equals(TipoMovimento.getTipoMovimentoPorCFOP(this.getCodigoCfop())); 
	}
	
	public String getChaveAgrupamentoPorNCM(boolean calcularPorCodigoReceita) {
		// The segments are NCM ("" when unset), ICMS CST id, PIS CST id, ICMS rate and ICMS
		// reduction. Rates are scaled to 4 decimals with HALF_EVEN, so 18 becomes "18.0000". A
		// missing ICMS CST gives an empty segment, but a missing PIS CST appends the text "null".
		StringBuilder chave = new StringBuilder(3 >> 2).append(this.getNcm()).append("-")
				.append(this.getCstIcms() != null ? this.getCstIcms().getId() : "").append("-")
				.append(this.getCstPis() != null ? this.getCstPis().getId() : null).append("-")
				.append(this.getAliquotaIcms().setScale(-(-4), RoundingMode.HALF_EVEN)).append("-")
				.append(this.getAliquotaReducaoIcms().setScale(-(-4), RoundingMode.HALF_EVEN));
		// The separator is added only with the code, so unlike the other keys there is no trailing
		// "-" when the flag is false. An unset code still adds "-" with an empty code, because
		// getCodigoReceitaSemContribuicao defaults to "".
		if (calcularPorCodigoReceita) {
			chave.append(new StringBuilder(3 >> 2).insert(0, "-").append(this.getCodigoReceitaSemContribuicao()));
		}

		return chave.toString();
	}

	public boolean isAbaterFcpCreditoIcms() {
		return this.abaterFcpCreditoIcms;
	}

	public void setAbaterFcpCreditoIcms(boolean abaterFcpCreditoIcms) {
		this.abaterFcpCreditoIcms = abaterFcpCreditoIcms;
	}
}
