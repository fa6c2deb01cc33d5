/*
 * Holds one result row as a mutable bean: BigDecimal rates and base reductions, CST-style enums
 * per document kind, Long ids of related settings, String codes such as ncm and codigoCfopSaida,
 * the integrator's own product code, EAN and name, a byte array, and boolean status flags. A Long
 * idRetornoIntegracaoFiscal and a Long idProduto tie each row to other records by number only.
 * Every accessor stores or returns its field as given, with no validation and no field derived
 * from another, so boxed fields are null and primitive booleans false until set.
 */
package br.telnerio.commons.domain.pojo.integracao;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import java.math.BigDecimal;

public class RetornoIntegracaoFiscalProduto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The aliquota fields are unconstrained BigDecimals: no range, sign or scale is enforced, and
	 * none is computed from another, so a null rate and a zero rate stay distinct.
	 */
	private BigDecimal aliquotaCofins;
	/**
	 * The Entrada variants of COFINS and PIS sit beside the plain ones; ignoraInformacoesEntrada
	 * is only a stored flag and does not clear or hide them in this class.
	 */
	private BigDecimal aliquotaCofinsEntrada;
	/**
	 * Paired with aliquotaPisRedBeneficio; both are independent of idBeneficioFiscalNfe and
	 * idBeneficioFiscalNfce, which hold only ids.
	 */
	private BigDecimal aliquotaCofinsRedBeneficio;
	/**
	 * Nothing keeps this rate in step with the possuiFcpNfe flag, so a true flag with a null rate,
	 * or the reverse, is accepted.
	 */
	private BigDecimal aliquotaFcpNfe;
	private BigDecimal aliquotaFcpPafNfce;
	private BigDecimal aliquotaIcmsInterna;
	private BigDecimal aliquotaNfe;
	private BigDecimal aliquotaPis;
	private BigDecimal aliquotaPisEntrada;
	private BigDecimal aliquotaPisRedBeneficio;
	/**
	 * atualizado, produtoCadastrado and produtoCadastradoSucesso are separate primitive booleans,
	 * all false on a new instance; any of the eight combinations can be stored.
	 */
	private boolean atualizado;
	/**
	 * Kept as a String, so leading zeros and any punctuation survive exactly as set.
	 */
	private String codigoCfopSaida;
	/**
	 * The integrator's own code, EAN and name are Strings kept apart from idProduto; matching them
	 * to a local product is left to callers.
	 */
	private String codigoProdutoIntegrador;
	/**
	 * The only field typed CstSNICMS; the Nfce and Nfe ICMS situations use CstICMS in cstIcmsNfce
	 * and cstIcmsNfe, and a row can hold both csosnNfce and cstIcmsNfce at once.
	 */
	private CstSNICMS csosnNfce;
	private CstICMS cstIcmsNfce;
	private CstICMS cstIcmsNfe;
	/**
	 * cstPisCofins covers both taxes in one field, while cstPisEntrada uses the same enum for the
	 * entry side.
	 */
	private CstPisCofins cstPisCofins;
	private CstPisCofins cstPisEntrada;
	private String eanProdutoIntegrador;
	private Long idBeneficioFiscalNfce;
	private Long idBeneficioFiscalNfe;
	/**
	 * idCest, idClassificacaoTributaria and idReceitaSemContribuicao are bare Long numbers; this
	 * class never loads or checks what they refer to.
	 */
	private Long idCest;
	private Long idClassificacaoTributaria;
	private Long idProduto;
	private Long idReceitaSemContribuicao;
	/**
	 * Links this row to another record only by this Long; it is null until set.
	 */
	private Long idRetornoIntegracaoFiscal;
	/**
	 * Primitive boolean whose getter is getIgnoraInformacoesEntrada, with a get prefix, like
	 * getPossuiFcpNfe, getProdutoCadastrado and getProdutoCadastradoSucesso, while atualizado uses
	 * isAtualizado.
	 */
	private boolean ignoraInformacoesEntrada;
	/**
	 * Separate MotivoDesoneracaoIcms values for Nfce and Nfe; setting one leaves the other
	 * unchanged.
	 */
	private MotivoDesoneracaoIcms motivoDesoneracaoIcmsNfce;
	private MotivoDesoneracaoIcms motivoDesoneracaoIcmsNfe;
	/**
	 * ncm and ncmExcecao are Strings, so leading zeros are kept; no length or digit check is
	 * applied.
	 */
	private String ncm;
	private String ncmExcecao;
	private String nomeProdutoIntegrador;
	private String observacao;
	/**
	 * A String here, not an enum as origem is in EnvioIntegracaoFiscal and
	 * EnvioProdutoIntegracaoFiscal; whatever text is set is returned unchanged.
	 */
	private String origem;
	private boolean possuiFcpNfe;
	private boolean produtoCadastrado;
	private boolean produtoCadastradoSucesso;
	/**
	 * Base-reduction values for Nfe and Paf/Nfce are stored apart, and neither is applied to any
	 * rate inside this class.
	 */
	private BigDecimal reducaoBaseNfe;
	private BigDecimal reducaoBasePafNfce;
	/**
	 * The array is stored and returned as the same reference, not copied, so changes to its bytes
	 * by the caller or a reader show up in this object.
	 */
	private byte[] tagXmlProduto;
	/**
	 * Typed CstICMS like cstIcmsNfce, yet kept as a separate field; the two may hold different
	 * constants.
	 */
	private CstICMS tributacaoEspecialNfceSat;
	/**
	 * The only TributacaoProduto field here; it is independent of aliquotaFcpPafNfce and
	 * reducaoBasePafNfce.
	 */
	private TributacaoProduto tributacaoPaf;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getAliquotaCofinsEntrada() {
		return aliquotaCofinsEntrada;
	}

	public void setAliquotaCofinsEntrada(BigDecimal aliquotaCofinsEntrada) {
		this.aliquotaCofinsEntrada = aliquotaCofinsEntrada;
	}

	public BigDecimal getAliquotaCofinsRedBeneficio() {
		return aliquotaCofinsRedBeneficio;
	}

	public void setAliquotaCofinsRedBeneficio(BigDecimal aliquotaCofinsRedBeneficio) {
		this.aliquotaCofinsRedBeneficio = aliquotaCofinsRedBeneficio;
	}

	public BigDecimal getAliquotaFcpNfe() {
		return aliquotaFcpNfe;
	}

	public void setAliquotaFcpNfe(BigDecimal aliquotaFcpNfe) {
		this.aliquotaFcpNfe = aliquotaFcpNfe;
	}

	public BigDecimal getAliquotaFcpPafNfce() {
		return aliquotaFcpPafNfce;
	}

	public void setAliquotaFcpPafNfce(BigDecimal aliquotaFcpPafNfce) {
		this.aliquotaFcpPafNfce = aliquotaFcpPafNfce;
	}

	public BigDecimal getAliquotaIcmsInterna() {
		return aliquotaIcmsInterna;
	}

	public void setAliquotaIcmsInterna(BigDecimal aliquotaIcmsInterna) {
		this.aliquotaIcmsInterna = aliquotaIcmsInterna;
	}

	public BigDecimal getAliquotaNfe() {
		return aliquotaNfe;
	}

	public void setAliquotaNfe(BigDecimal aliquotaNfe) {
		this.aliquotaNfe = aliquotaNfe;
	}

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public BigDecimal getAliquotaPisEntrada() {
		return aliquotaPisEntrada;
	}

	public void setAliquotaPisEntrada(BigDecimal aliquotaPisEntrada) {
		this.aliquotaPisEntrada = aliquotaPisEntrada;
	}

	public BigDecimal getAliquotaPisRedBeneficio() {
		return aliquotaPisRedBeneficio;
	}

	public void setAliquotaPisRedBeneficio(BigDecimal aliquotaPisRedBeneficio) {
		this.aliquotaPisRedBeneficio = aliquotaPisRedBeneficio;
	}

	public boolean isAtualizado() {
		return atualizado;
	}

	public void setAtualizado(boolean atualizado) {
		this.atualizado = atualizado;
	}

	public String getCodigoCfopSaida() {
		return codigoCfopSaida;
	}

	public void setCodigoCfopSaida(String codigoCfopSaida) {
		this.codigoCfopSaida = codigoCfopSaida;
	}

	public String getCodigoProdutoIntegrador() {
		return codigoProdutoIntegrador;
	}

	public void setCodigoProdutoIntegrador(String codigoProdutoIntegrador) {
		this.codigoProdutoIntegrador = codigoProdutoIntegrador;
	}

	public CstSNICMS getCsosnNfce() {
		return csosnNfce;
	}

	public void setCsosnNfce(CstSNICMS csosnNfce) {
		this.csosnNfce = csosnNfce;
	}

	public CstICMS getCstIcmsNfce() {
		return cstIcmsNfce;
	}

	public void setCstIcmsNfce(CstICMS cstIcmsNfce) {
		this.cstIcmsNfce = cstIcmsNfce;
	}

	public CstICMS getCstIcmsNfe() {
		return cstIcmsNfe;
	}

	public void setCstIcmsNfe(CstICMS cstIcmsNfe) {
		this.cstIcmsNfe = cstIcmsNfe;
	}

	public CstPisCofins getCstPisCofins() {
		return cstPisCofins;
	}

	public void setCstPisCofins(CstPisCofins cstPisCofins) {
		this.cstPisCofins = cstPisCofins;
	}

	public CstPisCofins getCstPisEntrada() {
		return cstPisEntrada;
	}

	public void setCstPisEntrada(CstPisCofins cstPisEntrada) {
		this.cstPisEntrada = cstPisEntrada;
	}

	public String getEanProdutoIntegrador() {
		return eanProdutoIntegrador;
	}

	public void setEanProdutoIntegrador(String eanProdutoIntegrador) {
		this.eanProdutoIntegrador = eanProdutoIntegrador;
	}

	public Long getIdBeneficioFiscalNfce() {
		return idBeneficioFiscalNfce;
	}

	public void setIdBeneficioFiscalNfce(Long idBeneficioFiscalNfce) {
		this.idBeneficioFiscalNfce = idBeneficioFiscalNfce;
	}

	public Long getIdBeneficioFiscalNfe() {
		return idBeneficioFiscalNfe;
	}

	public void setIdBeneficioFiscalNfe(Long idBeneficioFiscalNfe) {
		this.idBeneficioFiscalNfe = idBeneficioFiscalNfe;
	}

	public Long getIdCest() {
		return idCest;
	}

	public void setIdCest(Long idCest) {
		this.idCest = idCest;
	}

	public Long getIdClassificacaoTributaria() {
		return idClassificacaoTributaria;
	}

	public void setIdClassificacaoTributaria(Long idClassificacaoTributaria) {
		this.idClassificacaoTributaria = idClassificacaoTributaria;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public Long getIdRetornoIntegracaoFiscal() {
		return idRetornoIntegracaoFiscal;
	}

	public void setIdRetornoIntegracaoFiscal(Long idRetornoIntegracaoFiscal) {
		this.idRetornoIntegracaoFiscal = idRetornoIntegracaoFiscal;
	}

	public boolean getIgnoraInformacoesEntrada() {
		return ignoraInformacoesEntrada;
	}

	public void setIgnoraInformacoesEntrada(boolean ignoraInformacoesEntrada) {
		this.ignoraInformacoesEntrada = ignoraInformacoesEntrada;
	}

	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsNfce() {
		return motivoDesoneracaoIcmsNfce;
	}

	public void setMotivoDesoneracaoIcmsNfce(MotivoDesoneracaoIcms motivoDesoneracaoIcmsNfce) {
		this.motivoDesoneracaoIcmsNfce = motivoDesoneracaoIcmsNfce;
	}

	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsNfe() {
		return motivoDesoneracaoIcmsNfe;
	}

	public void setMotivoDesoneracaoIcmsNfe(MotivoDesoneracaoIcms motivoDesoneracaoIcmsNfe) {
		this.motivoDesoneracaoIcmsNfe = motivoDesoneracaoIcmsNfe;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getNcmExcecao() {
		return ncmExcecao;
	}

	public void setNcmExcecao(String ncmExcecao) {
		this.ncmExcecao = ncmExcecao;
	}

	public String getNomeProdutoIntegrador() {
		return nomeProdutoIntegrador;
	}

	public void setNomeProdutoIntegrador(String nomeProdutoIntegrador) {
		this.nomeProdutoIntegrador = nomeProdutoIntegrador;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getOrigem() {
		return origem;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public boolean getPossuiFcpNfe() {
		return possuiFcpNfe;
	}

	public void setPossuiFcpNfe(boolean possuiFcpNfe) {
		this.possuiFcpNfe = possuiFcpNfe;
	}

	public boolean getProdutoCadastrado() {
		return produtoCadastrado;
	}

	public void setProdutoCadastrado(boolean produtoCadastrado) {
		this.produtoCadastrado = produtoCadastrado;
	}

	public boolean getProdutoCadastradoSucesso() {
		return produtoCadastradoSucesso;
	}

	public void setProdutoCadastradoSucesso(boolean produtoCadastradoSucesso) {
		this.produtoCadastradoSucesso = produtoCadastradoSucesso;
	}

	public BigDecimal getReducaoBaseNfe() {
		return reducaoBaseNfe;
	}

	public void setReducaoBaseNfe(BigDecimal reducaoBaseNfe) {
		this.reducaoBaseNfe = reducaoBaseNfe;
	}

	public BigDecimal getReducaoBasePafNfce() {
		return reducaoBasePafNfce;
	}

	public void setReducaoBasePafNfce(BigDecimal reducaoBasePafNfce) {
		this.reducaoBasePafNfce = reducaoBasePafNfce;
	}

	public byte[] getTagXmlProduto() {
		return tagXmlProduto;
	}

	public void setTagXmlProduto(byte[] tagXmlProduto) {
		this.tagXmlProduto = tagXmlProduto;
	}

	public CstICMS getTributacaoEspecialNfceSat() {
		return tributacaoEspecialNfceSat;
	}

	public void setTributacaoEspecialNfceSat(CstICMS tributacaoEspecialNfceSat) {
		this.tributacaoEspecialNfceSat = tributacaoEspecialNfceSat;
	}

	public TributacaoProduto getTributacaoPaf() {
		return tributacaoPaf;
	}

	public void setTributacaoPaf(TributacaoProduto tributacaoPaf) {
		this.tributacaoPaf = tributacaoPaf;
	}
}
