/*
 * Holds one product's pricing record: its identity, the cost figures, the markup, markdown and
 * margin bands, the tax and expense shares as percentages and values, the resulting price, and the
 * release state. Most BigDecimal getters replace a null field with zero and store it, so readers
 * get zero instead of null after the first read. The list getters work the same way: each creates
 * an empty ArrayList on first read, keeps it, and returns that same list, so callers add to the
 * object's own state. A few methods derive answers from these fields: the release checks, the
 * label quantity and price, the stock sum and the adding of selected costs.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.Audit;
import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

@Audit(isGravarAuditoria = false)
public class PrecoProduto extends AbstractPojo implements PrecoProdutoInterface, EtiquetaProduroInterface {

	/**
	 * Stays null until set. isLiberacaoPorFilial passes getId() to Util.longNullOuZero as one of
	 * its conditions.
	 */
	private Long id;

	/**
	 * Has no default and no lazy fallback, so getOrigem returns null until a caller sets it.
	 */
	private OrigemPrecificacao origem;

	/**
	 * Unlike the BigDecimal fields, the ids are returned exactly as stored, so null stays null.
	 */
	private Long idProduto;
	/**
	 * Both decimal-place counts are plain ints that start at 2. An object whose setters were never
	 * called reports 2, never 0. No method in this class applies them to any value.
	 */
	private int casasDecimaisPreco = 2;
	private int casasDecimaisCusto = 2;
	@BDTransient
	private String codigoProduto;

	@BDTransient
	private String nomeProduto;
	/**
	 * Set only through its setter. No method here derives it from preco or custo.
	 */
	@BDTransient
	private boolean precificado;
	/**
	 * Independent of statusLiberacaoPreco, and isPrecoLiberado does not read it.
	 */
	@BDTransient
	private boolean liberandoPreco;
	@BDTransient
	private String ean;
	private LocalDateTime dataHora;
	private Long idGrupoPrecificacao;
	private Long idCusto;
	private boolean etiquetaImpressa;
	/**
	 * May be null in the field, but getUltimoPreco turns that into a stored zero on first read.
	 */
	private BigDecimal ultimoPreco;
	/**
	 * Nothing in this class sets this flag when setPreco changes the price. Callers must keep the
	 * two in step.
	 */
	private boolean precoAlterado;
	@BDTransient
	private boolean propriedadeAbaterIcmsPisCofinsHabilitada;
	
	private TipoCustoGestao tipoCusto;
	/**
	 * Falls back to zero on read, like custo and custoOriginal.
	 */
	@BDTransient
	private BigDecimal custoAnterior;
	/**
	 * custo and custoOriginal are separate values. Neither setter touches the other field or
	 * custoAlterado, so a caller that changes custo must also set custoAlterado if it needs the
	 * flag.
	 */
	private BigDecimal custo;
	private BigDecimal custoOriginal;
	private boolean custoAlterado;
	private ModoCalculoPreco modoCalculo;

	/**
	 * Null is allowed here. isPrecoLiberado treats null as released, and isLiberacaoPorFilial only
	 * matches the PROGRAMADO constant.
	 */
	private StatusLiberacaoPreco statusLiberacaoPreco;
	/**
	 * No method here ties this date to the PROGRAMADO status. Both are set independently.
	 */
	private LocalDate dataProgramacao;

	/**
	 * The markup data comes in percentual/valor pairs: a base pair, minimum, maximum and atual.
	 * Each getter returns zero for a null field and stores that zero.
	 */
	private BigDecimal percentualMarkup;
	private BigDecimal valorMarkup;
	@AnotacaoAliquotaMargemReplicacao
	private BigDecimal percentualMinimoMarkup;
	private BigDecimal valorMinimoMarkup;
	@AnotacaoAliquotaMargemReplicacao
	private BigDecimal percentualMaximoMarkup;
	private BigDecimal valorMaximoMarkup;
	private BigDecimal percentualAtualMarkup;
	private BigDecimal valorAtualMarkup;

	/**
	 * Mirrors the markup block field for field, with the same zero-on-read getters and the same
	 * annotation layout.
	 */
	private BigDecimal percentualMarkdown;
	private BigDecimal valorMarkdown;
	@AnotacaoAliquotaMargemReplicacao
	private BigDecimal percentualMinimoMarkdown;
	private BigDecimal valorMinimoMarkdown;
	@AnotacaoAliquotaMargemReplicacao
	private BigDecimal percentualMaximoMarkdown;
	private BigDecimal valorMaximoMarkdown;
	private BigDecimal percentualAtualMarkdown;
	private BigDecimal valorAtualMarkdown;

	
	
	@AnotacaoAliquotaMargemReplicacao
	private BigDecimal percentualReducaoIcmsFcpMargem;
	@AnotacaoAliquotaMargemReplicacao
	private BigDecimal percentualIcmsFcpMargem;
	private BigDecimal icmsFcpMargem;
	
	@AnotacaoAliquotaMargemReplicacao
	private BigDecimal percentualCustoVariavelMargem;
	private BigDecimal custoVariavelMargem;
	
	@AnotacaoAliquotaMargemReplicacao
	private BigDecimal percentualPisCofinsMargem;
	private BigDecimal pisCofinsMargem;
	
	@AnotacaoAliquotaMargemReplicacao
	private BigDecimal percentualCofinsMargem;
	private BigDecimal cofinsMargem;
	
	@AnotacaoAliquotaMargemReplicacao
	private BigDecimal percentualOutrasDespesasMargem;
	private BigDecimal outrasDespesasMargem;
	
	@AnotacaoAliquotaMargemReplicacao
	private BigDecimal percentualOutrosImpostosMargem;
	private BigDecimal outrosImpostosMargem;
	
	@AnotacaoAliquotaMargemReplicacao
	private BigDecimal percentualComissaoMargem;
	private BigDecimal comissaoMargem;
	
	private BigDecimal percentualLucroBrutoMargem;
	private BigDecimal lucroBrutoMargem;
	private BigDecimal percentualLucroMargem;
	private BigDecimal lucroMargem;
	private BigDecimal pontoEquilibrioMargem;
	
	/**
	 * The margin band has the same minimum, maximum and atual percentual/valor layout as the
	 * markup and markdown bands.
	 */
	private BigDecimal percentualMinimoMargem;
	private BigDecimal valorMinimoMargem;
	private BigDecimal percentualMaximoMargem;
	private BigDecimal valorMaximoMargem;
	private BigDecimal percentualAtualMargem;
	private BigDecimal valorAtualMargem;

	/**
	 * Both fields fall back to zero on read. getPrecoEtiqueta reads preco through getPreco, so
	 * printing a label also stores that zero.
	 */
	private BigDecimal custoMercadoriaVendida;
	private BigDecimal preco;

	/**
	 * No default: getAvisoCalculoPreco returns null until a value is set.
	 */
	private AvisoCalculoPreco avisoCalculoPreco;
	private boolean importadoPatch;
	private Long idUltimoUsuario;
	private BigDecimal custoAquisicao;
	@BDTransient
	private BigDecimal quantidadeEntrada;
	@BDTransient
	private BigDecimal saldoEstoque = BigDecimal.ZERO;
	@BDTransient
	private EnumSimNao promocao;
	/**
	 * The three lists are created empty on first read by their getters and returned live, so
	 * adding to the returned list changes this object.
	 */
	@BDTransient
	private List<Filial> filiais;
	@BDTransient
	private List<PrecoProdutoDerivado> pautas;
	@BDTransient
	private List<PrecoProdutoDerivado> embalagens;	
	
	/**
	 * Filled by adicionaCustosSelecionados, which appends one CustoProdutoPrecificadoSelecao per
	 * id.
	 */
	@BDTransient
	private List<CustoProdutoPrecificadoSelecao> custosSelecionadosPrecificacao;

	@BDTransient
	private ReplicacaoFamilia replicacaoFamiliaEscolha;
	
	/**
	 * Lazily created like the other lists. This class only stores it and never fills it itself.
	 */
	@BDTransient
	private List<Long> idsGravados;

	@Override
	public Long getId() {
		return id;
	}

	/**
	 * Creates and keeps an empty list on the first call. Later calls return that same instance, so
	 * a caller can add ids directly.
	 */
	public List<Long> getIdsGravados() {
		if(idsGravados == null) {
			idsGravados = new ArrayList<>();
		}
		return idsGravados;
	}

	/**
	 * Passing null here is allowed: the next getIdsGravados call replaces it with a fresh empty
	 * list.
	 */
	public void setIdsGravados(List<Long> idsGravados) {
		this.idsGravados = idsGravados;
	}

	public ReplicacaoFamilia getReplicacaoFamiliaEscolha() {
		return replicacaoFamiliaEscolha;
	}

	public void setReplicacaoFamiliaEscolha(ReplicacaoFamilia replicacaoFamiliaEscolha) {
		this.replicacaoFamiliaEscolha = replicacaoFamiliaEscolha;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public OrigemPrecificacao getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemPrecificacao origem) {
		this.origem = origem;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public boolean isPrecificado() {
		return precificado;
	}

	public void setPrecificado(boolean precificado) {
		this.precificado = precificado;
	}

	/**
	 * Counts as released unless a status is present and that status's own isPrecoLiberado says no.
	 * A missing status therefore means released.
	 */
	public boolean isPrecoLiberado() {
		// Example: with status null the first test fails and true is returned. With a status whose
		// isPrecoLiberado is false the method returns false.
		if (getStatusLiberacaoPreco() != null && !getStatusLiberacaoPreco().isPrecoLiberado()) {
			return false;
		}

		return true;
	}

	public boolean isLiberandoPreco() {
		return liberandoPreco;
	}

	public void setLiberandoPreco(boolean liberandoPreco) {
		this.liberandoPreco = liberandoPreco;
	}

	@Override
	public Long getIdProduto() {
		return idProduto;
	}

	@Override
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	@Override
	public int getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}

	@Override
	public void setCasasDecimaisPreco(int casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	@Override
	public int getCasasDecimaisCusto() {
		return casasDecimaisCusto;
	}

	@Override
	public void setCasasDecimaisCusto(int casasDecimaisCusto) {
		this.casasDecimaisCusto = casasDecimaisCusto;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public Long getIdGrupoPrecificacao() {
		return idGrupoPrecificacao;
	}

	public void setIdGrupoPrecificacao(Long idGrupoPrecificacao) {
		this.idGrupoPrecificacao = idGrupoPrecificacao;
	}

	public Long getIdCusto() {
		return idCusto;
	}

	public void setIdCusto(Long idCusto) {
		this.idCusto = idCusto;
	}

	public boolean isEtiquetaImpressa() {
		return etiquetaImpressa;
	}

	public void setEtiquetaImpressa(boolean etiquetaImpressa) {
		this.etiquetaImpressa = etiquetaImpressa;
	}

	/**
	 * The null check writes zero into the field itself, so after the first read the object holds
	 * zero, not null. A later setUltimoPreco(null) brings back the null, and the next read
	 * replaces it again. The other BigDecimal getters use this same pattern.
	 */
	@Override
	public BigDecimal getUltimoPreco() {
		if (ultimoPreco == null) {
			ultimoPreco = BigDecimal.ZERO;
		}

		return ultimoPreco;
	}

	@Override
	public void setUltimoPreco(BigDecimal ultimoPreco) {
		this.ultimoPreco = ultimoPreco;
	}

	@Override
	public boolean isPrecoAlterado() {
		return precoAlterado;
	}

	@Override
	public void setPrecoAlterado(boolean precoAlterado) {
		this.precoAlterado = precoAlterado;
	}

	@Override
	public boolean isPropriedadeAbaterIcmsPisCofinsHabilitada() {
		return propriedadeAbaterIcmsPisCofinsHabilitada;
	}

	@Override
	public void setPropriedadeAbaterIcmsPisCofinsHabilitada(boolean propriedadeAbaterIcmsPisCofinsHabilitada) {
		this.propriedadeAbaterIcmsPisCofinsHabilitada = propriedadeAbaterIcmsPisCofinsHabilitada;
	}
	
	public TipoCustoGestao getTipoCusto() {
		return tipoCusto;
	}

	public void setTipoCusto(TipoCustoGestao tipoCusto) {
		this.tipoCusto = tipoCusto;
	}

	/**
	 * Returns zero for a missing previous cost and stores it. This field is not tied to custo by
	 * any method here.
	 */
	public BigDecimal getCustoAnterior() {
		if (custoAnterior == null) {
			custoAnterior = BigDecimal.ZERO;
		}

		return custoAnterior;
	}

	public void setCustoAnterior(BigDecimal custoAnterior) {
		this.custoAnterior = custoAnterior;
	}

	/**
	 * A null custo reads as zero and stays zero in the field afterwards. Code that must tell
	 * "never set" from zero has to check before calling this.
	 */
	@Override
	public BigDecimal getCusto() {
		if (custo == null) {
			custo = BigDecimal.ZERO;
		}

		return custo;
	}

	@Override
	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	@Override
	public BigDecimal getCustoOriginal() {
		if (custoOriginal == null) {
			custoOriginal = BigDecimal.ZERO;
		}
		
		return custoOriginal;
	}

	@Override
	public void setCustoOriginal(BigDecimal custoOriginal) {
		this.custoOriginal = custoOriginal;
	}

	@Override
	public boolean isCustoAlterado() {
		return custoAlterado;
	}

	@Override
	public void setCustoAlterado(boolean custoAlterado) {
		this.custoAlterado = custoAlterado;
	}

	@Override
	public ModoCalculoPreco getModoCalculo() {
		return modoCalculo;
	}

	@Override
	public void setModoCalculo(ModoCalculoPreco modoCalculo) {
		this.modoCalculo = modoCalculo;
	}

	public StatusLiberacaoPreco getStatusLiberacaoPreco() {
		return statusLiberacaoPreco;
	}

	public void setStatusLiberacaoPreco(StatusLiberacaoPreco statusLiberacaoPreco) {
		this.statusLiberacaoPreco = statusLiberacaoPreco;
	}

	/**
	 * Returned as stored. No lazy default applies to the EAN.
	 */
	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public LocalDate getDataProgramacao() {
		return dataProgramacao;
	}

	public void setDataProgramacao(LocalDate dataProgramacao) {
		this.dataProgramacao = dataProgramacao;
	}

	@Override
	public BigDecimal getPercentualMarkup() {
		if (percentualMarkup == null) {
			percentualMarkup = BigDecimal.ZERO;
		}

		return percentualMarkup;
	}

	@Override
	public void setPercentualMarkup(BigDecimal percentualMarkup) {
		this.percentualMarkup = percentualMarkup;
	}

	@Override
	public BigDecimal getValorMarkup() {
		if (valorMarkup == null) {
			valorMarkup = BigDecimal.ZERO;
		}

		return valorMarkup;
	}

	@Override
	public void setValorMarkup(BigDecimal valorMarkup) {
		this.valorMarkup = valorMarkup;
	}

	@Override
	public BigDecimal getPercentualMinimoMarkup() {
		if (percentualMinimoMarkup == null) {
			percentualMinimoMarkup = BigDecimal.ZERO;
		}

		return percentualMinimoMarkup;
	}

	@Override
	public void setPercentualMinimoMarkup(BigDecimal percentualMinimoMarkup) {
		this.percentualMinimoMarkup = percentualMinimoMarkup;
	}

	@Override
	public BigDecimal getValorMinimoMarkup() {
		if (valorMinimoMarkup == null) {
			valorMinimoMarkup = BigDecimal.ZERO;
		}

		return valorMinimoMarkup;
	}

	@Override
	public void setValorMinimoMarkup(BigDecimal valorMinimoMarkup) {
		this.valorMinimoMarkup = valorMinimoMarkup;
	}

	@Override
	public BigDecimal getPercentualMaximoMarkup() {
		if (percentualMaximoMarkup == null) {
			percentualMaximoMarkup = BigDecimal.ZERO;
		}

		return percentualMaximoMarkup;
	}

	@Override
	public void setPercentualMaximoMarkup(BigDecimal percentualMaximoMarkup) {
		this.percentualMaximoMarkup = percentualMaximoMarkup;
	}

	@Override
	public BigDecimal getValorMaximoMarkup() {
		if (valorMaximoMarkup == null) {
			valorMaximoMarkup = BigDecimal.ZERO;
		}

		return valorMaximoMarkup;
	}

	@Override
	public void setValorMaximoMarkup(BigDecimal valorMaximoMarkup) {
		this.valorMaximoMarkup = valorMaximoMarkup;
	}

	@Override
	public BigDecimal getPercentualAtualMarkup() {
		if (percentualAtualMarkup == null) {
			percentualAtualMarkup = BigDecimal.ZERO;
		}

		return percentualAtualMarkup;
	}

	@Override
	public void setPercentualAtualMarkup(BigDecimal percentualAtualMarkup) {
		this.percentualAtualMarkup = percentualAtualMarkup;
	}

	@Override
	public BigDecimal getValorAtualMarkup() {
		if (valorAtualMarkup == null) {
			valorAtualMarkup = BigDecimal.ZERO;
		}

		return valorAtualMarkup;
	}

	@Override
	public void setValorAtualMarkup(BigDecimal valorAtualMarkup) {
		this.valorAtualMarkup = valorAtualMarkup;
	}

	@Override
	public BigDecimal getPercentualMarkdown() {
		if (percentualMarkdown == null) {
			percentualMarkdown = BigDecimal.ZERO;
		}

		return percentualMarkdown;
	}

	@Override
	public void setPercentualMarkdown(BigDecimal percentualMarkdown) {
		this.percentualMarkdown = percentualMarkdown;
	}

	@Override
	public BigDecimal getValorMarkdown() {
		if (valorMarkdown == null) {
			valorMarkdown = BigDecimal.ZERO;
		}

		return valorMarkdown;
	}

	@Override
	public void setValorMarkdown(BigDecimal valorMarkdown) {
		this.valorMarkdown = valorMarkdown;
	}

	@Override
	public BigDecimal getPercentualMinimoMarkdown() {
		if (percentualMinimoMarkdown == null) {
			percentualMinimoMarkdown = BigDecimal.ZERO;
		}

		return percentualMinimoMarkdown;
	}

	@Override
	public void setPercentualMinimoMarkdown(BigDecimal percentualMinimoMarkdown) {
		this.percentualMinimoMarkdown = percentualMinimoMarkdown;
	}

	@Override
	public BigDecimal getValorMinimoMarkdown() {
		if (valorMinimoMarkdown == null) {
			valorMinimoMarkdown = BigDecimal.ZERO;
		}

		return valorMinimoMarkdown;
	}

	@Override
	public void setValorMinimoMarkdown(BigDecimal valorMinimoMarkdown) {
		this.valorMinimoMarkdown = valorMinimoMarkdown;
	}

	@Override
	public BigDecimal getPercentualMaximoMarkdown() {
		if (percentualMaximoMarkdown == null) {
			percentualMaximoMarkdown = BigDecimal.ZERO;
		}

		return percentualMaximoMarkdown;
	}

	@Override
	public void setPercentualMaximoMarkdown(BigDecimal percentualMaximoMarkdown) {
		this.percentualMaximoMarkdown = percentualMaximoMarkdown;
	}

	@Override
	public BigDecimal getValorMaximoMarkdown() {
		if (valorMaximoMarkdown == null) {
			valorMaximoMarkdown = BigDecimal.ZERO;
		}

		return valorMaximoMarkdown;
	}

	@Override
	public void setValorMaximoMarkdown(BigDecimal valorMaximoMarkdown) {
		this.valorMaximoMarkdown = valorMaximoMarkdown;
	}

	@Override
	public BigDecimal getPercentualAtualMarkdown() {
		if (percentualAtualMarkdown == null) {
			percentualAtualMarkdown = BigDecimal.ZERO;
		}

		return percentualAtualMarkdown;
	}

	@Override
	public void setPercentualAtualMarkdown(BigDecimal percentualAtualMarkdown) {
		this.percentualAtualMarkdown = percentualAtualMarkdown;
	}

	@Override
	public BigDecimal getValorAtualMarkdown() {
		if (valorAtualMarkdown == null) {
			valorAtualMarkdown = BigDecimal.ZERO;
		}

		return valorAtualMarkdown;
	}

	@Override
	public void setValorAtualMarkdown(BigDecimal valorAtualMarkdown) {
		this.valorAtualMarkdown = valorAtualMarkdown;
	}



	@Override
	public BigDecimal getPercentualReducaoIcmsFcpMargem() {
		if (percentualReducaoIcmsFcpMargem == null) {
			percentualReducaoIcmsFcpMargem = BigDecimal.ZERO;
		}

		return percentualReducaoIcmsFcpMargem;
	}

	@Override
	public void setPercentualReducaoIcmsFcpMargem(BigDecimal percentualReducaoIcmsFcpMargem) {
		this.percentualReducaoIcmsFcpMargem = percentualReducaoIcmsFcpMargem;
	}

	@Override
	public BigDecimal getPercentualIcmsFcpMargem() {
		if (percentualIcmsFcpMargem == null) {
			percentualIcmsFcpMargem = BigDecimal.ZERO;
		}

		return percentualIcmsFcpMargem;
	}

	@Override
	public void setPercentualIcmsFcpMargem(BigDecimal percentualIcmsFcpMargem) {
		this.percentualIcmsFcpMargem = percentualIcmsFcpMargem;
	}
	
	@Override
	public BigDecimal getIcmsFcpMargem() {
		if (icmsFcpMargem == null) {
			icmsFcpMargem = BigDecimal.ZERO;
		}

		return icmsFcpMargem;
	}

	@Override
	public void setIcmsFcpMargem(BigDecimal icmsFcpMargem) {
		this.icmsFcpMargem = icmsFcpMargem;
	}


	@Override
	public BigDecimal getPercentualCustoVariavelMargem() {
		if (percentualCustoVariavelMargem == null) {
			percentualCustoVariavelMargem = BigDecimal.ZERO;
		}

		return percentualCustoVariavelMargem;
	}

	@Override
	public void setPercentualCustoVariavelMargem(BigDecimal percentualCustoVariavelMargem) {
		this.percentualCustoVariavelMargem = percentualCustoVariavelMargem;
	}

	@Override
	public BigDecimal getCustoVariavelMargem() {
		if (custoVariavelMargem == null) {
			custoVariavelMargem = BigDecimal.ZERO;
		}

		return custoVariavelMargem;
	}

	@Override
	public void setCustoVariavelMargem(BigDecimal custoVariavelMargem) {
		this.custoVariavelMargem = custoVariavelMargem;
	}

	@Override
	public BigDecimal getPercentualPisCofinsMargem() {
		if (percentualPisCofinsMargem == null) {
			percentualPisCofinsMargem = BigDecimal.ZERO;
		}

		return percentualPisCofinsMargem;
	}

	@Override
	public void setPercentualPisCofinsMargem(BigDecimal percentualPisCofinsMargem) {
		this.percentualPisCofinsMargem = percentualPisCofinsMargem;
	}

	@Override
	public BigDecimal getPisCofinsMargem() {
		if (pisCofinsMargem == null) {
			pisCofinsMargem = BigDecimal.ZERO;
		}

		return pisCofinsMargem;
	}

	@Override
	public void setPisCofinsMargem(BigDecimal pisCofinsMargem) {
		this.pisCofinsMargem = pisCofinsMargem;
	}

	@Override
	public BigDecimal getPercentualCofinsMargem() {
		if (percentualCofinsMargem == null) {
			percentualCofinsMargem = BigDecimal.ZERO;
		}

		return percentualCofinsMargem;
	}

	@Override
	public void setPercentualCofinsMargem(BigDecimal percentualCofinsMargem) {
		this.percentualCofinsMargem = percentualCofinsMargem;
	}

	@Override
	public BigDecimal getCofinsMargem() {
		if (cofinsMargem == null) {
			cofinsMargem = BigDecimal.ZERO;
		}

		return cofinsMargem;
	}

	@Override
	public void setCofinsMargem(BigDecimal cofinsMargem) {
		this.cofinsMargem = cofinsMargem;
	}

	@Override
	public BigDecimal getPercentualOutrasDespesasMargem() {
		if (percentualOutrasDespesasMargem == null) {
			percentualOutrasDespesasMargem = BigDecimal.ZERO;
		}

		return percentualOutrasDespesasMargem;
	}

	@Override
	public void setPercentualOutrasDespesasMargem(BigDecimal percentualOutrasDespesasMargem) {
		this.percentualOutrasDespesasMargem = percentualOutrasDespesasMargem;
	}

	@Override
	public BigDecimal getOutrasDespesasMargem() {
		if (outrasDespesasMargem == null) {
			outrasDespesasMargem = BigDecimal.ZERO;
		}

		return outrasDespesasMargem;
	}

	@Override
	public void setOutrasDespesasMargem(BigDecimal outrasDespesasMargem) {
		this.outrasDespesasMargem = outrasDespesasMargem;
	}
	
	@Override
	public BigDecimal getPercentualOutrosImpostosMargem() {
		if (percentualOutrosImpostosMargem == null) {
			percentualOutrosImpostosMargem = BigDecimal.ZERO;
		}

		return percentualOutrosImpostosMargem;
	}

	@Override
	public void setPercentualOutrosImpostosMargem(BigDecimal percentualOutrosImpostosMargem) {
		this.percentualOutrosImpostosMargem = percentualOutrosImpostosMargem;
	}

	@Override
	public BigDecimal getOutrosImpostosMargem() {
		if (outrosImpostosMargem == null) {
			outrosImpostosMargem = BigDecimal.ZERO;
		}

		return outrosImpostosMargem;
	}

	@Override
	public void setOutrosImpostosMargem(BigDecimal outrosImpostosMargem) {
		this.outrosImpostosMargem = outrosImpostosMargem;
	}

	
	@Override
	public BigDecimal getPercentualComissaoMargem() {
		if (percentualComissaoMargem == null) {
			percentualComissaoMargem = BigDecimal.ZERO;
		}

		return percentualComissaoMargem;
	}

	@Override
	public void setPercentualComissaoMargem(BigDecimal percentualComissaoMargem) {
		this.percentualComissaoMargem = percentualComissaoMargem;
	}
	
	@Override
	public BigDecimal getComissaoMargem() {
		if (comissaoMargem == null) {
			comissaoMargem = BigDecimal.ZERO;
		}

		return comissaoMargem;
	}

	@Override
	public void setComissaoMargem(BigDecimal comissaoMargem) {
		this.comissaoMargem = comissaoMargem;
	}
	
	@Override
	public BigDecimal getPercentualLucroBrutoMargem() {
		if (percentualLucroBrutoMargem == null) {
			percentualLucroBrutoMargem = BigDecimal.ZERO;
		}

		return percentualLucroBrutoMargem;
	}

	@Override
	public void setPercentualLucroBrutoMargem(BigDecimal percentualLucroBrutoMargem) {
		this.percentualLucroBrutoMargem = percentualLucroBrutoMargem;
	}

	@Override
	public BigDecimal getLucroBrutoMargem() {
		if (lucroBrutoMargem == null) {
			lucroBrutoMargem = BigDecimal.ZERO;
		}

		return lucroBrutoMargem;
	}

	@Override
	public void setLucroBrutoMargem(BigDecimal lucroBrutoMargem) {
		this.lucroBrutoMargem = lucroBrutoMargem;
	}

	@Override
	public BigDecimal getPercentualLucroMargem() {
		if (percentualLucroMargem == null) {
			percentualLucroMargem = BigDecimal.ZERO;
		}

		return percentualLucroMargem;
	}

	@Override
	public void setPercentualLucroMargem(BigDecimal percentualLucroMargem) {
		this.percentualLucroMargem = percentualLucroMargem;
	}

	@Override
	public BigDecimal getLucroMargem() {
		if (lucroMargem == null) {
			lucroMargem = BigDecimal.ZERO;
		}

		return lucroMargem;
	}

	@Override
	public void setLucroMargem(BigDecimal lucroMargem) {
		this.lucroMargem = lucroMargem;
	}

	@Override
	public BigDecimal getPontoEquilibrioMargem() {
		if (pontoEquilibrioMargem == null) {
			pontoEquilibrioMargem = BigDecimal.ZERO;
		}

		return pontoEquilibrioMargem;
	}

	@Override
	public void setPontoEquilibrioMargem(BigDecimal pontoEquilibrioMargem) {
		this.pontoEquilibrioMargem = pontoEquilibrioMargem;
	}

	@Override
	public BigDecimal getPercentualMinimoMargem() {
		if (percentualMinimoMargem == null) {
			percentualMinimoMargem = BigDecimal.ZERO;
		}

		return percentualMinimoMargem;
	}

	@Override
	public void setPercentualMinimoMargem(BigDecimal percentualMinimoMargem) {
		this.percentualMinimoMargem = percentualMinimoMargem;
	}

	@Override
	public BigDecimal getValorMinimoMargem() {
		if (valorMinimoMargem == null) {
			valorMinimoMargem = BigDecimal.ZERO;
		}

		return valorMinimoMargem;
	}

	@Override
	public void setValorMinimoMargem(BigDecimal valorMinimoMargem) {
		this.valorMinimoMargem = valorMinimoMargem;
	}

	@Override
	public BigDecimal getPercentualMaximoMargem() {
		if (percentualMaximoMargem == null) {
			percentualMaximoMargem = BigDecimal.ZERO;
		}

		return percentualMaximoMargem;
	}

	@Override
	public void setPercentualMaximoMargem(BigDecimal percentualMaximoMargem) {
		this.percentualMaximoMargem = percentualMaximoMargem;
	}

	@Override
	public BigDecimal getValorMaximoMargem() {
		if (valorMaximoMargem == null) {
			valorMaximoMargem = BigDecimal.ZERO;
		}

		return valorMaximoMargem;
	}

	@Override
	public void setValorMaximoMargem(BigDecimal valorMaximoMargem) {
		this.valorMaximoMargem = valorMaximoMargem;
	}

	@Override
	public BigDecimal getPercentualAtualMargem() {
		if (percentualAtualMargem == null) {
			percentualAtualMargem = BigDecimal.ZERO;
		}

		return percentualAtualMargem;
	}

	@Override
	public void setPercentualAtualMargem(BigDecimal percentualAtualMargem) {
		this.percentualAtualMargem = percentualAtualMargem;
	}

	@Override
	public BigDecimal getValorAtualMargem() {
		if (valorAtualMargem == null) {
			valorAtualMargem = BigDecimal.ZERO;
		}

		return valorAtualMargem;
	}

	@Override
	public void setValorAtualMargem(BigDecimal valorAtualMargem) {
		this.valorAtualMargem = valorAtualMargem;
	}

	/**
	 * getPrecoEtiqueta delegates here, so a label for an unpriced product shows zero.
	 */
	@Override
	public BigDecimal getPreco() {
		if (preco == null) {
			preco = BigDecimal.ZERO;
		}

		return preco;
	}

	@Override
	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}
	
	@Override
	public BigDecimal getCustoMercadoriaVendida() {
		if (custoMercadoriaVendida == null) {
			custoMercadoriaVendida = BigDecimal.ZERO;
		}

		return custoMercadoriaVendida;
	}

	@Override
	public void setCustoMercadoriaVendida(BigDecimal custoMercadoriaVendida) {
		this.custoMercadoriaVendida = custoMercadoriaVendida;
	}

	@Override
	public AvisoCalculoPreco getAvisoCalculoPreco() {
		return avisoCalculoPreco;
	}

	@Override
	public void setAvisoCalculoPreco(AvisoCalculoPreco avisoCalculoPreco) {
		this.avisoCalculoPreco = avisoCalculoPreco;
	}

	public boolean isImportadoPatch() {
		return importadoPatch;
	}

	public void setImportadoPatch(boolean importadoPatch) {
		this.importadoPatch = importadoPatch;
	}

	public Long getIdUltimoUsuario() {
		return idUltimoUsuario;
	}

	public void setIdUltimoUsuario(Long idUltimoUsuario) {
		this.idUltimoUsuario = idUltimoUsuario;
	}

	/**
	 * Returns the live list. isLiberacaoPorFilial counts its size, so branches must be added here,
	 * or through setFiliais, before that check.
	 */
	public List<Filial> getFiliais() {
		if (filiais == null) {
			filiais = new ArrayList<>();
		}

		return filiais;
	}

	public void setFiliais(List<Filial> filiais) {
		this.filiais = filiais;
	}

	public List<PrecoProdutoDerivado> getPautas() {
		if (pautas == null) {
			pautas = new ArrayList<>();
		}

		return pautas;
	}

	public void setPautas(List<PrecoProdutoDerivado> pautas) {
		this.pautas = pautas;
	}

	public List<PrecoProdutoDerivado> getEmbalagens() {
		if (embalagens == null) {
			embalagens = new ArrayList<>();
		}

		return embalagens;
	}

	public void setEmbalagens(List<PrecoProdutoDerivado> embalagens) {
		this.embalagens = embalagens;
	}

	/**
	 * Always one: the quantity is fixed and does not depend on any field of this record.
	 */
	@Override
	public BigDecimal getQtdeEtiqueta() {
		return BigDecimal.ONE;
	}

	/**
	 * Reuses getPreco, so the label price and the record price are the same value, including the
	 * zero fallback.
	 */
	@Override
	public BigDecimal getPrecoEtiqueta() {
		return getPreco();
	}

	/**
	 * True only when all four conditions hold, in order: the caller asks to consider branches,
	 * more than one branch is listed, the status equals PROGRAMADO, and getId() passes
	 * Util.longNullOuZero.
	 */
	public boolean isLiberacaoPorFilial (boolean considerarFiliais) {
		// Trace: considerarFiliais true, two branches, status PROGRAMADO, and an id accepted by
		// longNullOuZero gives true. With a single branch, size 1 is not above 1, so the result is
		// false. When considerarFiliais is false, the && stops early and getFiliais is not called,
		// so no list is created.
		if(considerarFiliais && getFiliais().size() > 1 
				&& StatusLiberacaoPreco.PROGRAMADO.equals(getStatusLiberacaoPreco())
				&& Util.longNullOuZero(getId())) {
			return true;
		}
		return false;
	}
	
	@Override
	public BigDecimal getCustoAquisicao() {
		if(custoAquisicao == null) {
			custoAquisicao = BigDecimal.ZERO;
		}
		return custoAquisicao;
	}

	@Override
	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	public BigDecimal getQuantidadeEntrada() {
		return quantidadeEntrada;
	}

	public void setQuantidadeEntrada(BigDecimal quantidadeEntrada) {
		this.quantidadeEntrada = quantidadeEntrada;
	}
	
	/**
	 * Returns the field as it is, with no lazy fallback. The construction-time zero is what keeps
	 * it set by default.
	 */
	public BigDecimal getSaldoEstoque() {
		return saldoEstoque;
	}

	public void setSaldoEstoque(BigDecimal saldoEstoque) {
		this.saldoEstoque = saldoEstoque;
	}

	/**
	 * Adds a non-null amount and reassigns the result, since BigDecimal.add returns a new value.
	 * Example: a balance of 10 plus 2.5 becomes 12.5. A null amount leaves the balance unchanged.
	 */
	public void somaSaldoEstoque(BigDecimal valor) {
		if (valor != null) {
			saldoEstoque = saldoEstoque.add(valor);
		}
	}

	/**
	 * Reading always yields a value: null becomes NAO and is stored.
	 */
	public EnumSimNao getPromocao() {
		if(promocao == null) {
			promocao = EnumSimNao.NAO;
		}
		return promocao;
	}

	public void setPromocao(EnumSimNao promocao) {
		this.promocao = promocao;
	}

	/**
	 * Lazily creates and keeps the list. adicionaCustosSelecionados relies on this getter instead
	 * of the raw field, so it never adds to null.
	 */
	public List<CustoProdutoPrecificadoSelecao> getCustosSelecionadosPrecificacao() {
		if(custosSelecionadosPrecificacao == null) {
			custosSelecionadosPrecificacao = new ArrayList<>();
		}
		return custosSelecionadosPrecificacao;
	}

	public void setCustosSelecionadosPrecificacao(List<CustoProdutoPrecificadoSelecao> custosSelecionadosPrecificacao) {
		this.custosSelecionadosPrecificacao = custosSelecionadosPrecificacao;
	}
	
	/**
	 * Appends to whatever is already selected; it does not clear the list first. Duplicate ids are
	 * not filtered out, so [5, 5] adds two entries that both carry 5.
	 */
	public void adicionaCustosSelecionados(List<Long> list) {
		// When Util.listNullOrEmpty accepts the argument, nothing is added and any existing
		// selections stay.
		if (!Util.listNullOrEmpty(list)) {
        	for(Long idCustoProdutoSelecao : list) {
				// A new CustoProdutoPrecificadoSelecao is built for each id. Only the id is set on
				// it.
				CustoProdutoPrecificadoSelecao e = new CustoProdutoPrecificadoSelecao();
        		e.setIdCustoProdutoSelecao(idCustoProdutoSelecao);
        		// Going through the getter means the first iteration creates the list if it was
        		// missing. Later iterations add to that same list.
        		getCustosSelecionadosPrecificacao().add(e);
        	}
        }
	}
	
}
