package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import java.math.BigDecimal;
import java.time.LocalDateTime;

@lombok.Getter
public class CustoParaCalculoPreco extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal aliquotaCofins;
	private BigDecimal aliquotaCofinsReducaoBeneficio;
	private BigDecimal aliquotaFcp;
	private BigDecimal aliquotaIcmsInterna;
	private BigDecimal aliquotaPis;
	private BigDecimal aliquotaPisReducaoBeneficio;
	private BigDecimal aliquotaReducaoIcmsNfceSat;
	private String casasDecimaisCusto;
	private String casasDecimaisPreco;
	private String casasDecimaisQuantidade;
	private String codigoProduto;
	private BigDecimal comissaoGestaoPreco;
	private BigDecimal comissaoGestaoPrecoGrupo;
	private CstPisCofins cstPisCofins;
	@BDTransient
	private Custo custo;
	private BigDecimal custoAnterior;
	private BigDecimal custoAquisicao;
	private BigDecimal custoVariavelGestaoPreco;
	private BigDecimal custoVariavelGestaoPrecoGrupo;
	private String ean;
	private String entradas;
	private Long idProduto;
	private BigDecimal outrasDespesasGestaoPreco;
	private String outrasDespesasGestaoPrecoGrupo;
	private BigDecimal outrosImpostosGestaoPreco;
	private String outrosImpostosGestaoPrecoGrupo;
	private BigDecimal percentualMargemMaxima;
	private BigDecimal percentualMargemMaximaFamilia;
	private BigDecimal percentualMargemMaximaGrupo;
	private BigDecimal percentualMargemMinima;
	private BigDecimal percentualMargemMinimaFamilia;
	private BigDecimal percentualMargemMinimaGrupo;
	private BigDecimal percentualMarkdownMaximo;
	private BigDecimal percentualMarkdownMaximoFamilia;
	private BigDecimal percentualMarkdownMaximoGrupo;
	private BigDecimal percentualMarkdownMinimo;
	private BigDecimal percentualMarkdownMinimoFamilia;
	private BigDecimal percentualMarkdownMinimoGrupo;
	private BigDecimal percentualMarkupMaxima;
	private BigDecimal percentualMarkupMaximaFamilia;
	private BigDecimal percentualMarkupMaximaGrupo;
	private BigDecimal percentualMarkupMinima;
	private BigDecimal percentualMarkupMinimaFamilia;
	private BigDecimal percentualMarkupMinimaGrupo;
	private boolean precoDiferenciado;
	private boolean precoDiferenciadoGrupo;
	@BDTransient
	private Produto produto;
	private String tipoCustoPrecificacao;
	private String tributacao;
	private String tributacaoEspecialNfceSat;

	/* values of the cost query used to calculate the prices (CustoProdutoDAO) */
	@BDTransient
	private LocalDateTime tabelaPrecoVigencia;
	@BDTransient
	private BigDecimal markup;
	@BDTransient
	private Long idProdutoFilial;
	@BDTransient
	private String descricao;
	@BDTransient
	private String ecf;
	@BDTransient
	private int quantidades;
	@BDTransient
	private int fatorConversao;
	@BDTransient
	private BigDecimal ultimoCusto;
	@BDTransient
	private BigDecimal custoFilial;
	@BDTransient
	private boolean possuiMedia;
	@BDTransient
	private boolean nfIcmsCompleto;
	@BDTransient
	private int tipoTributacao;
	@BDTransient
	private TipoCustoGestao tipoCustoGestao;
	@BDTransient
	private BigDecimal custoProduto;
	@BDTransient
	private BigDecimal custoGestao;
	@BDTransient
	private BigDecimal contaCustoMedio;
	@BDTransient
	private BigDecimal contaCustoProximaEntrega;
	@BDTransient
	private BigDecimal parcelaFrete;
	@BDTransient
	private BigDecimal parcelaSeguro;
	@BDTransient
	private BigDecimal parcelaOutrasDepesas;
	@BDTransient
	private BigDecimal parcelaIcmsST;
	@BDTransient
	private BigDecimal parcelaIPI;
	@BDTransient
	private BigDecimal rateioOutrasDespesas;
	@BDTransient
	private BigDecimal rateioPis;
	@BDTransient
	private BigDecimal rateioCofins;
	@BDTransient
	private BigDecimal totalIpi;
	@BDTransient
	private BigDecimal custoST;
	@BDTransient
	private BigDecimal ipi;
	@BDTransient
	private BigDecimal iva;
	@BDTransient
	private BigDecimal icmsST;
	@BDTransient
	private BigDecimal icmsProprio;
	@BDTransient
	private BigDecimal icmsFrete;
	@BDTransient
	private BigDecimal baseDiferimento;
	@BDTransient
	private BigDecimal valorDiferimento;
	@BDTransient
	private BigDecimal tributoICMSComplemento;
	@BDTransient
	private BigDecimal mediaEntradaMensalValor;
	@BDTransient
	private BigDecimal diferencaICMSProprioDesonerado;
	@BDTransient
	private BigDecimal valorUFDevidoOperacao;
	@BDTransient
	private BigDecimal tributoICMSRecolherEntrada;
	@BDTransient
	private BigDecimal icmsSubstituto;
	@BDTransient
	private BigDecimal icmsSubstituto2;
	@BDTransient
	private BigDecimal tributoICMSEfetivo;
	@BDTransient
	private BigDecimal ultimoCustoAquisicao;
	@BDTransient
	private BigDecimal mediaEntradaMensalQuantidade;

	public CustoParaCalculoPreco() {
	}

	public CustoParaCalculoPreco(Long id, LocalDateTime tabelaPrecoVigencia, BigDecimal markup, Long idProdutoFilial, String ean,
			String descricao, String ecf, int quantidades, int fatorConversao, BigDecimal ultimoCusto, BigDecimal custoFilial,
			boolean possuiMedia, BigDecimal custoAquisicao, BigDecimal custoProduto, BigDecimal custoGestao, BigDecimal contaCustoMedio, BigDecimal contaCustoProximaEntrega, BigDecimal parcelaFrete, BigDecimal parcelaSeguro,
			boolean nfIcmsCompleto, BigDecimal parcelaOutrasDepesas, BigDecimal parcelaIcmsST, BigDecimal parcelaIPI, BigDecimal rateioOutrasDespesas, BigDecimal rateioPis, BigDecimal rateioCofins, BigDecimal totalIpi, BigDecimal custoST, BigDecimal ipi, BigDecimal iva, BigDecimal icmsST, BigDecimal icmsProprio, BigDecimal icmsFrete, BigDecimal baseDiferimento, BigDecimal valorDiferimento, BigDecimal tributoICMSComplemento,
			int tipoTributacao, TipoCustoGestao tipoCustoGestao, BigDecimal mediaEntradaMensalValor, BigDecimal diferencaICMSProprioDesonerado, BigDecimal valorUFDevidoOperacao, BigDecimal tributoICMSRecolherEntrada, BigDecimal icmsSubstituto, BigDecimal icmsSubstituto2, BigDecimal tributoICMSEfetivo, BigDecimal ultimoCustoAquisicao, BigDecimal mediaEntradaMensalQuantidade,
			String tributacao, String tributacaoEspecialNfceSat, CstPisCofins cstPisCofins, BigDecimal aliquotaPis,
			BigDecimal aliquotaCofins, BigDecimal aliquotaPisReducaoBeneficio, BigDecimal aliquotaCofinsReducaoBeneficio) {
		this.id = id;
		this.tabelaPrecoVigencia = tabelaPrecoVigencia;
		this.markup = markup;
		this.idProdutoFilial = idProdutoFilial;
		this.ean = ean;
		this.descricao = descricao;
		this.ecf = ecf;
		this.quantidades = quantidades;
		this.fatorConversao = fatorConversao;
		this.ultimoCusto = ultimoCusto;
		this.custoFilial = custoFilial;
		this.possuiMedia = possuiMedia;
		this.custoAquisicao = custoAquisicao;
		this.nfIcmsCompleto = nfIcmsCompleto;
		this.tipoTributacao = tipoTributacao;
		this.tipoCustoGestao = tipoCustoGestao;
		this.tipoCustoPrecificacao = tipoCustoGestao != null ? tipoCustoGestao.getCampo() : null;
		this.custoProduto = custoProduto;
		this.custoGestao = custoGestao;
		this.contaCustoMedio = contaCustoMedio;
		this.contaCustoProximaEntrega = contaCustoProximaEntrega;
		this.parcelaFrete = parcelaFrete;
		this.parcelaSeguro = parcelaSeguro;
		this.parcelaOutrasDepesas = parcelaOutrasDepesas;
		this.parcelaIcmsST = parcelaIcmsST;
		this.parcelaIPI = parcelaIPI;
		this.rateioOutrasDespesas = rateioOutrasDespesas;
		this.rateioPis = rateioPis;
		this.rateioCofins = rateioCofins;
		this.totalIpi = totalIpi;
		this.custoST = custoST;
		this.ipi = ipi;
		this.iva = iva;
		this.icmsST = icmsST;
		this.icmsProprio = icmsProprio;
		this.icmsFrete = icmsFrete;
		this.baseDiferimento = baseDiferimento;
		this.valorDiferimento = valorDiferimento;
		this.tributoICMSComplemento = tributoICMSComplemento;
		this.mediaEntradaMensalValor = mediaEntradaMensalValor;
		this.diferencaICMSProprioDesonerado = diferencaICMSProprioDesonerado;
		this.valorUFDevidoOperacao = valorUFDevidoOperacao;
		this.tributoICMSRecolherEntrada = tributoICMSRecolherEntrada;
		this.icmsSubstituto = icmsSubstituto;
		this.icmsSubstituto2 = icmsSubstituto2;
		this.tributoICMSEfetivo = tributoICMSEfetivo;
		this.ultimoCustoAquisicao = ultimoCustoAquisicao;
		this.mediaEntradaMensalQuantidade = mediaEntradaMensalQuantidade;
		this.tributacao = tributacao;
		this.tributacaoEspecialNfceSat = tributacaoEspecialNfceSat;
		this.cstPisCofins = cstPisCofins;
		this.aliquotaPis = aliquotaPis;
		this.aliquotaCofins = aliquotaCofins;
		this.aliquotaPisReducaoBeneficio = aliquotaPisReducaoBeneficio;
		this.aliquotaCofinsReducaoBeneficio = aliquotaCofinsReducaoBeneficio;
	}

	/** Query without the deferral columns (base and value of the deferred ICMS). */
	public CustoParaCalculoPreco(Long id, LocalDateTime tabelaPrecoVigencia, BigDecimal markup, Long idProdutoFilial, String ean,
			String descricao, String ecf, int quantidades, int fatorConversao, BigDecimal ultimoCusto, BigDecimal custoFilial,
			boolean possuiMedia, BigDecimal custoAquisicao, BigDecimal custoProduto, BigDecimal custoGestao, BigDecimal contaCustoMedio, BigDecimal contaCustoProximaEntrega, BigDecimal parcelaFrete, BigDecimal parcelaSeguro,
			boolean nfIcmsCompleto, BigDecimal parcelaOutrasDepesas, BigDecimal parcelaIcmsST, BigDecimal parcelaIPI, BigDecimal rateioOutrasDespesas, BigDecimal rateioPis, BigDecimal rateioCofins, BigDecimal totalIpi, BigDecimal custoST, BigDecimal ipi, BigDecimal iva, BigDecimal icmsST, BigDecimal icmsProprio, BigDecimal icmsFrete, BigDecimal tributoICMSComplemento,
			int tipoTributacao, TipoCustoGestao tipoCustoGestao, BigDecimal mediaEntradaMensalValor, BigDecimal diferencaICMSProprioDesonerado, BigDecimal valorUFDevidoOperacao, BigDecimal tributoICMSRecolherEntrada, BigDecimal icmsSubstituto, BigDecimal icmsSubstituto2, BigDecimal tributoICMSEfetivo, BigDecimal ultimoCustoAquisicao, BigDecimal mediaEntradaMensalQuantidade,
			String tributacao, String tributacaoEspecialNfceSat, CstPisCofins cstPisCofins, BigDecimal aliquotaPis,
			BigDecimal aliquotaCofins, BigDecimal aliquotaPisReducaoBeneficio, BigDecimal aliquotaCofinsReducaoBeneficio) {
		this(id, tabelaPrecoVigencia, markup, idProdutoFilial, ean, descricao, ecf, quantidades, fatorConversao, ultimoCusto,
				custoFilial, possuiMedia, custoAquisicao, custoProduto, custoGestao, contaCustoMedio, contaCustoProximaEntrega, parcelaFrete, parcelaSeguro, nfIcmsCompleto, parcelaOutrasDepesas, parcelaIcmsST, parcelaIPI, rateioOutrasDespesas, rateioPis, rateioCofins, totalIpi, custoST, ipi, iva, icmsST, icmsProprio, icmsFrete, BigDecimal.ZERO, BigDecimal.ZERO, tributoICMSComplemento,
				tipoTributacao, tipoCustoGestao, mediaEntradaMensalValor, diferencaICMSProprioDesonerado, valorUFDevidoOperacao, tributoICMSRecolherEntrada, icmsSubstituto, icmsSubstituto2, tributoICMSEfetivo, ultimoCustoAquisicao, mediaEntradaMensalQuantidade, tributacao, tributacaoEspecialNfceSat, cstPisCofins,
				aliquotaPis, aliquotaCofins, aliquotaPisReducaoBeneficio, aliquotaCofinsReducaoBeneficio);
	}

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

	public BigDecimal getAliquotaCofinsReducaoBeneficio() {
		return aliquotaCofinsReducaoBeneficio;
	}

	public void setAliquotaCofinsReducaoBeneficio(BigDecimal aliquotaCofinsReducaoBeneficio) {
		this.aliquotaCofinsReducaoBeneficio = aliquotaCofinsReducaoBeneficio;
	}

	public BigDecimal getAliquotaFcp() {
		return aliquotaFcp;
	}

	public void setAliquotaFcp(BigDecimal aliquotaFcp) {
		this.aliquotaFcp = aliquotaFcp;
	}

	public BigDecimal getAliquotaIcmsInterna() {
		return aliquotaIcmsInterna;
	}

	public void setAliquotaIcmsInterna(BigDecimal aliquotaIcmsInterna) {
		this.aliquotaIcmsInterna = aliquotaIcmsInterna;
	}

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public BigDecimal getAliquotaPisReducaoBeneficio() {
		return aliquotaPisReducaoBeneficio;
	}

	public void setAliquotaPisReducaoBeneficio(BigDecimal aliquotaPisReducaoBeneficio) {
		this.aliquotaPisReducaoBeneficio = aliquotaPisReducaoBeneficio;
	}

	public BigDecimal getAliquotaReducaoIcmsNfceSat() {
		return aliquotaReducaoIcmsNfceSat;
	}

	public void setAliquotaReducaoIcmsNfceSat(BigDecimal aliquotaReducaoIcmsNfceSat) {
		this.aliquotaReducaoIcmsNfceSat = aliquotaReducaoIcmsNfceSat;
	}

	public String getCasasDecimaisCusto() {
		return casasDecimaisCusto;
	}

	public void setCasasDecimaisCusto(String casasDecimaisCusto) {
		this.casasDecimaisCusto = casasDecimaisCusto;
	}

	public String getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}

	public void setCasasDecimaisPreco(String casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public String getCasasDecimaisQuantidade() {
		return casasDecimaisQuantidade;
	}

	public void setCasasDecimaisQuantidade(String casasDecimaisQuantidade) {
		this.casasDecimaisQuantidade = casasDecimaisQuantidade;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getComissaoGestaoPreco() {
		return comissaoGestaoPreco;
	}

	public void setComissaoGestaoPreco(BigDecimal comissaoGestaoPreco) {
		this.comissaoGestaoPreco = comissaoGestaoPreco;
	}

	public BigDecimal getComissaoGestaoPrecoGrupo() {
		return comissaoGestaoPrecoGrupo;
	}

	public void setComissaoGestaoPrecoGrupo(BigDecimal comissaoGestaoPrecoGrupo) {
		this.comissaoGestaoPrecoGrupo = comissaoGestaoPrecoGrupo;
	}

	public CstPisCofins getCstPisCofins() {
		return cstPisCofins;
	}

	public void setCstPisCofins(CstPisCofins cstPisCofins) {
		this.cstPisCofins = cstPisCofins;
	}

	public Custo getCusto() {
		return custo;
	}

	public void setCusto(Custo custo) {
		this.custo = custo;
	}

	public BigDecimal getCustoAnterior() {
		return custoAnterior;
	}

	public void setCustoAnterior(BigDecimal custoAnterior) {
		this.custoAnterior = custoAnterior;
	}

	public BigDecimal getCustoAquisicao() {
		return custoAquisicao;
	}

	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	public BigDecimal getCustoVariavelGestaoPreco() {
		return custoVariavelGestaoPreco;
	}

	public void setCustoVariavelGestaoPreco(BigDecimal custoVariavelGestaoPreco) {
		this.custoVariavelGestaoPreco = custoVariavelGestaoPreco;
	}

	public BigDecimal getCustoVariavelGestaoPrecoGrupo() {
		return custoVariavelGestaoPrecoGrupo;
	}

	public void setCustoVariavelGestaoPrecoGrupo(BigDecimal custoVariavelGestaoPrecoGrupo) {
		this.custoVariavelGestaoPrecoGrupo = custoVariavelGestaoPrecoGrupo;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getEntradas() {
		return entradas;
	}

	public void setEntradas(String entradas) {
		this.entradas = entradas;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public BigDecimal getOutrasDespesasGestaoPreco() {
		return outrasDespesasGestaoPreco;
	}

	public void setOutrasDespesasGestaoPreco(BigDecimal outrasDespesasGestaoPreco) {
		this.outrasDespesasGestaoPreco = outrasDespesasGestaoPreco;
	}

	public String getOutrasDespesasGestaoPrecoGrupo() {
		return outrasDespesasGestaoPrecoGrupo;
	}

	public void setOutrasDespesasGestaoPrecoGrupo(String outrasDespesasGestaoPrecoGrupo) {
		this.outrasDespesasGestaoPrecoGrupo = outrasDespesasGestaoPrecoGrupo;
	}

	public BigDecimal getOutrosImpostosGestaoPreco() {
		return outrosImpostosGestaoPreco;
	}

	public void setOutrosImpostosGestaoPreco(BigDecimal outrosImpostosGestaoPreco) {
		this.outrosImpostosGestaoPreco = outrosImpostosGestaoPreco;
	}

	public String getOutrosImpostosGestaoPrecoGrupo() {
		return outrosImpostosGestaoPrecoGrupo;
	}

	public void setOutrosImpostosGestaoPrecoGrupo(String outrosImpostosGestaoPrecoGrupo) {
		this.outrosImpostosGestaoPrecoGrupo = outrosImpostosGestaoPrecoGrupo;
	}

	public BigDecimal getPercentualMargemMaxima() {
		return percentualMargemMaxima;
	}

	public void setPercentualMargemMaxima(BigDecimal percentualMargemMaxima) {
		this.percentualMargemMaxima = percentualMargemMaxima;
	}

	public BigDecimal getPercentualMargemMaximaFamilia() {
		return percentualMargemMaximaFamilia;
	}

	public void setPercentualMargemMaximaFamilia(BigDecimal percentualMargemMaximaFamilia) {
		this.percentualMargemMaximaFamilia = percentualMargemMaximaFamilia;
	}

	public BigDecimal getPercentualMargemMaximaGrupo() {
		return percentualMargemMaximaGrupo;
	}

	public void setPercentualMargemMaximaGrupo(BigDecimal percentualMargemMaximaGrupo) {
		this.percentualMargemMaximaGrupo = percentualMargemMaximaGrupo;
	}

	public BigDecimal getPercentualMargemMinima() {
		return percentualMargemMinima;
	}

	public void setPercentualMargemMinima(BigDecimal percentualMargemMinima) {
		this.percentualMargemMinima = percentualMargemMinima;
	}

	public BigDecimal getPercentualMargemMinimaFamilia() {
		return percentualMargemMinimaFamilia;
	}

	public void setPercentualMargemMinimaFamilia(BigDecimal percentualMargemMinimaFamilia) {
		this.percentualMargemMinimaFamilia = percentualMargemMinimaFamilia;
	}

	public BigDecimal getPercentualMargemMinimaGrupo() {
		return percentualMargemMinimaGrupo;
	}

	public void setPercentualMargemMinimaGrupo(BigDecimal percentualMargemMinimaGrupo) {
		this.percentualMargemMinimaGrupo = percentualMargemMinimaGrupo;
	}

	public BigDecimal getPercentualMarkdownMaximo() {
		return percentualMarkdownMaximo;
	}

	public void setPercentualMarkdownMaximo(BigDecimal percentualMarkdownMaximo) {
		this.percentualMarkdownMaximo = percentualMarkdownMaximo;
	}

	public BigDecimal getPercentualMarkdownMaximoFamilia() {
		return percentualMarkdownMaximoFamilia;
	}

	public void setPercentualMarkdownMaximoFamilia(BigDecimal percentualMarkdownMaximoFamilia) {
		this.percentualMarkdownMaximoFamilia = percentualMarkdownMaximoFamilia;
	}

	public BigDecimal getPercentualMarkdownMaximoGrupo() {
		return percentualMarkdownMaximoGrupo;
	}

	public void setPercentualMarkdownMaximoGrupo(BigDecimal percentualMarkdownMaximoGrupo) {
		this.percentualMarkdownMaximoGrupo = percentualMarkdownMaximoGrupo;
	}

	public BigDecimal getPercentualMarkdownMinimo() {
		return percentualMarkdownMinimo;
	}

	public void setPercentualMarkdownMinimo(BigDecimal percentualMarkdownMinimo) {
		this.percentualMarkdownMinimo = percentualMarkdownMinimo;
	}

	public BigDecimal getPercentualMarkdownMinimoFamilia() {
		return percentualMarkdownMinimoFamilia;
	}

	public void setPercentualMarkdownMinimoFamilia(BigDecimal percentualMarkdownMinimoFamilia) {
		this.percentualMarkdownMinimoFamilia = percentualMarkdownMinimoFamilia;
	}

	public BigDecimal getPercentualMarkdownMinimoGrupo() {
		return percentualMarkdownMinimoGrupo;
	}

	public void setPercentualMarkdownMinimoGrupo(BigDecimal percentualMarkdownMinimoGrupo) {
		this.percentualMarkdownMinimoGrupo = percentualMarkdownMinimoGrupo;
	}

	public BigDecimal getPercentualMarkupMaxima() {
		return percentualMarkupMaxima;
	}

	public void setPercentualMarkupMaxima(BigDecimal percentualMarkupMaxima) {
		this.percentualMarkupMaxima = percentualMarkupMaxima;
	}

	public BigDecimal getPercentualMarkupMaximaFamilia() {
		return percentualMarkupMaximaFamilia;
	}

	public void setPercentualMarkupMaximaFamilia(BigDecimal percentualMarkupMaximaFamilia) {
		this.percentualMarkupMaximaFamilia = percentualMarkupMaximaFamilia;
	}

	public BigDecimal getPercentualMarkupMaximaGrupo() {
		return percentualMarkupMaximaGrupo;
	}

	public void setPercentualMarkupMaximaGrupo(BigDecimal percentualMarkupMaximaGrupo) {
		this.percentualMarkupMaximaGrupo = percentualMarkupMaximaGrupo;
	}

	public BigDecimal getPercentualMarkupMinima() {
		return percentualMarkupMinima;
	}

	public void setPercentualMarkupMinima(BigDecimal percentualMarkupMinima) {
		this.percentualMarkupMinima = percentualMarkupMinima;
	}

	public BigDecimal getPercentualMarkupMinimaFamilia() {
		return percentualMarkupMinimaFamilia;
	}

	public void setPercentualMarkupMinimaFamilia(BigDecimal percentualMarkupMinimaFamilia) {
		this.percentualMarkupMinimaFamilia = percentualMarkupMinimaFamilia;
	}

	public BigDecimal getPercentualMarkupMinimaGrupo() {
		return percentualMarkupMinimaGrupo;
	}

	public void setPercentualMarkupMinimaGrupo(BigDecimal percentualMarkupMinimaGrupo) {
		this.percentualMarkupMinimaGrupo = percentualMarkupMinimaGrupo;
	}

	public boolean isPrecoDiferenciado() {
		return precoDiferenciado;
	}

	public void setPrecoDiferenciado(boolean precoDiferenciado) {
		this.precoDiferenciado = precoDiferenciado;
	}

	public boolean isPrecoDiferenciadoGrupo() {
		return precoDiferenciadoGrupo;
	}

	public void setPrecoDiferenciadoGrupo(boolean precoDiferenciadoGrupo) {
		this.precoDiferenciadoGrupo = precoDiferenciadoGrupo;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public String getTipoCustoPrecificacao() {
		return tipoCustoPrecificacao;
	}

	public void setTipoCustoPrecificacao(String tipoCustoPrecificacao) {
		this.tipoCustoPrecificacao = tipoCustoPrecificacao;
	}

	public String getTributacao() {
		return tributacao;
	}

	public void setTributacao(String tributacao) {
		this.tributacao = tributacao;
	}

	public String getTributacaoEspecialNfceSat() {
		return tributacaoEspecialNfceSat;
	}

	public void setTributacaoEspecialNfceSat(String tributacaoEspecialNfceSat) {
		this.tributacaoEspecialNfceSat = tributacaoEspecialNfceSat;
	}
}
