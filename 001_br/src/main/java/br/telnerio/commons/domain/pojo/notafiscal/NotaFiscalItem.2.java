package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.DescontoInterface;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamentoInterface;
import br.telnerio.commons.domain.pojo.ItemKit;
import br.telnerio.commons.domain.pojo.ItemReclassificacaoInterface;
import br.telnerio.commons.domain.pojo.ItemVendaInterface;
import br.telnerio.commons.domain.pojo.LeitorItemInterface;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoDTOWeb;
import br.telnerio.commons.domain.pojo.NotaFiscalItemComposicaoPreco;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.ProdutoEspecificoInterface;
import br.telnerio.commons.domain.pojo.ProdutoItem;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesmontagemNotaFiscalItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Invoice line item that carries its own price, quantity, discount and tax values and implements
 * the item contracts used by sales, kit, reclassification and billing-check code. Most monetary
 * fields start at zero, so arithmetic on a fresh item does not hit a null. The IBS/CBS fields are
 * the exception.
 */
public class NotaFiscalItem extends AbstractPojo implements ProdutoItem, DescontoInterface, ItemReclassificacaoInterface, LeitorItemInterface, ItemCriticaFaturamentoInterface<NotaFiscalItemLote>, ProdutoEspecificoInterface, ItemVendaInterface, ItemKit<NotaFiscalItem>, ItemTributavelIbsCbsIs{

	private Long id;
	private Long idnotafiscal;
	private Long idProduto;
	private String tipo;
    private String descricao;
    private BigDecimal precoUnitario = BigDecimal.ZERO;
    /**
     * Has no initializer, unlike the fields around it. It is null until set, and only
     * getValorDiferencaImportacaoXml() maps null to zero.
     */
    private BigDecimal valorDiferencaImportacaoXml;
    private BigDecimal quantidade = BigDecimal.ZERO;
    private String unidade;
    private BigDecimal acrescimo = BigDecimal.ZERO;
    private BigDecimal desconto = BigDecimal.ZERO;
    private BigDecimal rebaixa = BigDecimal.ZERO;
    /**
     * Stored as an int starting at 0, separate from the boolean brinde field declared further
     * down. The two are independent and neither is derived from the other.
     */
    private int brindeImportado = 0;
    private BigDecimal comissao = BigDecimal.ZERO;
    private BigDecimal comissaoAVista = BigDecimal.ZERO;
    private BigDecimal comissaoAPrazo = BigDecimal.ZERO;
    private BigDecimal comissaoQuitacao = BigDecimal.ZERO;
    private BigDecimal comissaoPreco = BigDecimal.ZERO;
	private BigDecimal funrural = BigDecimal.ZERO;
	private BigDecimal percentualFunrural = BigDecimal.ZERO;
    @BDTransient
    private List<String> listaNumeroSeries;
    private BigDecimal descontoPromocao = BigDecimal.ZERO;
    private BigDecimal basePis = BigDecimal.ZERO;
    private BigDecimal aliquotaPis = BigDecimal.ZERO;
    private BigDecimal pis = BigDecimal.ZERO;
    private BigDecimal baseCofins = BigDecimal.ZERO;
    private BigDecimal aliquotaCofins = BigDecimal.ZERO;
    private BigDecimal cofins = BigDecimal.ZERO;
    private BigDecimal aliquotaPisCofinsSaidaPreco = BigDecimal.ZERO;
    private BigDecimal margemValorAdicionado = BigDecimal.ZERO;
    private BigDecimal percentualReducaoMVA = BigDecimal.ZERO;
	/**
	 * Percentual de retencao sobre o ISS
	 */
	private BigDecimal percentualRetencaoISS = BigDecimal.ZERO;
	private BigDecimal retencaoISS = BigDecimal.ZERO;
    private BigDecimal frete = BigDecimal.ZERO;
    private BigDecimal seguro = BigDecimal.ZERO;
    private BigDecimal outrasDespesas = BigDecimal.ZERO;
    private BigDecimal taxaSiscomex = BigDecimal.ZERO;
    private BigDecimal valorAfrmm = BigDecimal.ZERO;
    private BigDecimal descontoFinanciamento = BigDecimal.ZERO;
    private BigDecimal acrescimoFinanciamento = BigDecimal.ZERO;
    private BigDecimal quantidadeTributavel = BigDecimal.ZERO;
    private BigDecimal baseImpostoImportacao = BigDecimal.ZERO;
    private BigDecimal despesasAduaneiras = BigDecimal.ZERO;
    private BigDecimal impostoImportacao = BigDecimal.ZERO;
    private BigDecimal iof = BigDecimal.ZERO;
    private BigDecimal outrosImpostosCusto = BigDecimal.ZERO;
    private BigDecimal valorOutrosImpostosCusto = BigDecimal.ZERO;
    private BigDecimal valorICMSSTEntrada = BigDecimal.ZERO;
    private BigDecimal outrosImpostosPreco = BigDecimal.ZERO;
    private BigDecimal custoOperacional = BigDecimal.ZERO;
    private BigDecimal custoAdicional = BigDecimal.ZERO;
    private BigDecimal lucroBruto = BigDecimal.ZERO;
    private BigDecimal precoVendaAjustado = BigDecimal.ZERO;
    private BigDecimal precoVendaAjustadoPauta1 = BigDecimal.ZERO;
    private BigDecimal precoVendaAjustadoPauta2 = BigDecimal.ZERO;
    private BigDecimal precoVendaAjustadoPauta3 = BigDecimal.ZERO;
    private BigDecimal precoVendaAjustadoPauta4 = BigDecimal.ZERO;
    private BigDecimal quantidadePauta1 = BigDecimal.ZERO;
    private BigDecimal quantidadePauta2 = BigDecimal.ZERO;
    private BigDecimal quantidadePauta3 = BigDecimal.ZERO;
    private BigDecimal quantidadePauta4 = BigDecimal.ZERO;
    private BigDecimal percentualPauta1 = BigDecimal.ZERO;
    private BigDecimal percentualPauta2 = BigDecimal.ZERO;
    private BigDecimal percentualPauta3 = BigDecimal.ZERO;
    private BigDecimal percentualPauta4 = BigDecimal.ZERO;
    
    private BigDecimal freteOutrasDespesas = BigDecimal.ZERO;
    private BigDecimal valorICMSSaida = BigDecimal.ZERO;
    private BigDecimal percentualPrecoMinimoVenda = BigDecimal.ZERO;
    private BigDecimal precoMinimoVenda = BigDecimal.ZERO;
    @BDTransient
    private BigDecimal precoProdutoOriginal = BigDecimal.ZERO;
    private BigDecimal percentualMarkupAjustado = BigDecimal.ZERO;
    private BigDecimal percentualMarkupCalculado = BigDecimal.ZERO;
    private BigDecimal percentualLucroAjustado = BigDecimal.ZERO;
    private BigDecimal percentualLucroMinimo = BigDecimal.ZERO;
    private BigDecimal percentualLucroMaximo = BigDecimal.ZERO;
    private BigDecimal percentualOutrosValoresCusto = BigDecimal.ZERO;
    private BigDecimal outrosValoresCusto = BigDecimal.ZERO;
    private BigDecimal percImpostoRenda = BigDecimal.ZERO;
    private BigDecimal baseImpostoRenda = BigDecimal.ZERO;
    private BigDecimal impostoRenda = BigDecimal.ZERO;
    private BigDecimal percContribuicaoSocial = BigDecimal.ZERO;
    private BigDecimal baseContribuicaoSocial = BigDecimal.ZERO;
    private BigDecimal contribuicaoSocial = BigDecimal.ZERO;
    private BigDecimal baseInss = BigDecimal.ZERO;
    private BigDecimal percInss = BigDecimal.ZERO;
    private BigDecimal inss = BigDecimal.ZERO;
    private BigDecimal baseImpostoAproximado = BigDecimal.ZERO;
    private BigDecimal percImpostoAproximado = BigDecimal.ZERO;
    private BigDecimal impostoAproximado = BigDecimal.ZERO;
    private BigDecimal percImpostoAproximadoMunicipal = BigDecimal.ZERO;
    private BigDecimal impostoAproximadoMunicipal = BigDecimal.ZERO;
    private BigDecimal percImpostoAproximadoEstadual = BigDecimal.ZERO;
    private BigDecimal impostoAproximadoEstadual = BigDecimal.ZERO;
    private BigDecimal percImpostoAproximadoFederal = BigDecimal.ZERO;
    private BigDecimal impostoAproximadoFederal = BigDecimal.ZERO;
    // Medidas da peca
    private BigDecimal quantidadepeca = BigDecimal.ZERO; 
    private BigDecimal comprimento = BigDecimal.ZERO;
    private BigDecimal largura = BigDecimal.ZERO;
    private BigDecimal altura = BigDecimal.ZERO;
    private BigDecimal cmvAtual = BigDecimal.ZERO;
    private BigDecimal valorImpostosIncentivados = BigDecimal.ZERO;
    private BigDecimal valorPisIncentivado = BigDecimal.ZERO;
    private BigDecimal valorCofinsIncentivado = BigDecimal.ZERO;
    private BigDecimal valorIcmsIncentivado = BigDecimal.ZERO;
    private BigDecimal aliquotaPisIncentivado = BigDecimal.ZERO;
    private BigDecimal aliquotaCofinsIncentivado = BigDecimal.ZERO;
    private BigDecimal aliquotaIcmsIncentivado = BigDecimal.ZERO;

	private TipoExigibilidadeSuspensa tipoSuspensaoISSNacional;
	private String numeroProcessoISSNacional;
	private TipoImunidade tipoImunidadeISSNacional;
	private TipoRetencaoISS tipoRetencaoISSNacional;
    private StatusDesmontagemNotaFiscalItem statusDesmontagem;
    private String referencia;
    
    /**
     * Holds another NotaFiscalItem instance, not a copy of the values. Changes made through this
     * reference show on that other item.
     */
    @BDTransient
    private NotaFiscalItem itemOriginal;

    ///// Campos da Reforma Tributária (IBS/CBS)
    private CSTIbsCbs cstIbsCbs;
    private Long idClassificacaoTributaria;
    private String codigoClassificacaoTributaria;
    private boolean grupoTransferenciaCredito;
    private boolean grupoEstornoCredito;
    private boolean grupoAjusteCompetencia;
    /**
     * From here through the monophasic retention block, no field has an initializer and the
     * constructor does not reset any of them. A new item has null in all of them, so any
     * calculation must treat null as absent.
     */
    private BigDecimal baseCalculoIbsCbs;
    private BigDecimal aliquotaIbsUf;
    private BigDecimal reducaoAliquotaIbsUf;
    private BigDecimal aliquotaEfetivaIbsUf;
    private BigDecimal valorIbsUf;
    private BigDecimal aliquotaIbsMun;
    private BigDecimal reducaoAliquotaIbsMun;
    private BigDecimal aliquotaEfetivaIbsMun;
    private BigDecimal valorIbsMun;
    private BigDecimal valorIbs;
    private BigDecimal aliquotaCbs;
    private BigDecimal reducaoAliquotaCbs;
    private BigDecimal aliquotaEfetivaCbs;
    private BigDecimal valorCbs;

    /**
     * This block mirrors the IBS/CBS block above field for field with a Reg suffix. Some names are
     * shortened (red, Efet, Trib), so look names up carefully when mapping one block onto the
     * other.
     */
    private CSTIbsCbs cstIbsCbsReg;
    private Long idClassificacaoTributariaReg;
    private String codigoClassificacaoTribReg;
    private BigDecimal baseCalculoIbsCbsReg;
    private BigDecimal aliquotaIbsUfReg;
    private BigDecimal redAliquotaIbsUfReg;
    private BigDecimal aliquotaEfetIbsUfReg;
    private BigDecimal valorIbsUfReg;
    private BigDecimal aliquotaIbsMunReg;
    private BigDecimal redAliquotaIbsMunReg;
    private BigDecimal aliquotaEfetIbsMunReg;
    private BigDecimal valorIbsMunReg;
    private BigDecimal valorIbsReg;
    private BigDecimal aliquotaCbsReg;
    private BigDecimal reducaoAliquotaCbsReg;
    private BigDecimal aliquotaEfetivaCbsReg;
    private BigDecimal valorCbsReg;
    
    /// Trecho de diferido
    private BigDecimal valorIbsUfDiferido;
    private BigDecimal percentualIbsUfDiferido;
    private BigDecimal valorIbsMunDiferido;
    private BigDecimal percentualIbsMunDiferido;
    private BigDecimal valorCbsDiferido;
    private BigDecimal percentualCbsDiferido;

    // Trecho de monofásica de retenção
    private BigDecimal quantidadeMonoRetIbsCbs;
    private BigDecimal aliquotaMonoRetIbs;
    private BigDecimal valorMonoRetIbs;
    private BigDecimal aliquotaMonoRetCbs;
    private BigDecimal valorMonoRetCbs;

    /**
     * Has no initializer and is not reset by the constructor, so it is null until the owner sets a
     * balance.
     */
    @BDTransient
    private BigDecimal saldoProduto;
    @BDTransient
    private BigDecimal saldoProdutoPrevisto;
    @BDTransient
    private boolean itemPermiteDesconto;
    @BDTransient
    private boolean pautaAtacarejoAplicada;
    @BDTransient
    private BigDecimal precoComAcrecimo = BigDecimal.ZERO;
    @BDTransient
    private BigDecimal precoOriginal = BigDecimal.ZERO;
    @BDTransient
    private String variacoesString;
    @BDTransient
    private NaturezaOperacaoDTOWeb cfopItem;
    @BDTransient
	private List<NotaFiscalItemComissao> listaComissoes;
    @BDTransient
    private List<NotaFiscalItemLote> lotes;
    @BDTransient
    private List<NotaFiscalItemRemetenteIndireto> remetentes;
    @BDTransient
    private List<Embalagem> embalagensItensPrecificados;
    @BDTransient
    private List<NotaFiscalItemComposicaoPreco> pautasComposicaoPreco;
    @BDTransient
    private String nomeUsuarioDesconto;
    /**
     * The parent and its children are all NotaFiscalItem objects, so a parent can hold children
     * that point back to it. Any recursive walk over an item, such as copying or printing, must
     * follow only one direction to avoid endless recursion.
     */
    @BDTransient
    private NotaFiscalItem itemKitPai;
    /**
     * Null until assigned. Code that iterates kit children must check for null before looping.
     */
    @BDTransient
    private List<NotaFiscalItem> filhosKit;
    @BDTransient
    private boolean brinde;
	
	/**
	 * Field initializers run before this body, so these assignments only repeat the declared
	 * zeros. Any field added with a zero default should be listed in both places, or left to the
	 * initializer alone. The IBS/CBS, deferred and monophasic fields are not reset here and stay
	 * null until set.
	 */
	public NotaFiscalItem() {
		super();
		comissao = BigDecimal.ZERO;
        comissaoAVista = BigDecimal.ZERO;
        comissaoAPrazo = BigDecimal.ZERO;
        comissaoQuitacao = BigDecimal.ZERO;
        comissaoPreco = BigDecimal.ZERO;
        funrural = BigDecimal.ZERO;
        percentualFunrural = BigDecimal.ZERO;
    	descontoPromocao = BigDecimal.ZERO;
		basePis = BigDecimal.ZERO;
		aliquotaPis = BigDecimal.ZERO;
		pis = BigDecimal.ZERO;
		baseCofins = BigDecimal.ZERO;
		aliquotaCofins = BigDecimal.ZERO;
		cofins = BigDecimal.ZERO;
		aliquotaPisCofinsSaidaPreco = BigDecimal.ZERO;
		margemValorAdicionado = BigDecimal.ZERO;
		percentualReducaoMVA = BigDecimal.ZERO;
		percentualRetencaoISS = BigDecimal.ZERO;
		retencaoISS = BigDecimal.ZERO;
		frete = BigDecimal.ZERO;
		seguro = BigDecimal.ZERO;
		outrasDespesas = BigDecimal.ZERO;
		taxaSiscomex = BigDecimal.ZERO;
		valorAfrmm = BigDecimal.ZERO;
		descontoFinanciamento = BigDecimal.ZERO;
		acrescimoFinanciamento = BigDecimal.ZERO;
		quantidadeTributavel = BigDecimal.ZERO;
		baseImpostoImportacao = BigDecimal.ZERO;
		despesasAduaneiras = BigDecimal.ZERO;
		impostoImportacao = BigDecimal.ZERO;
		iof = BigDecimal.ZERO;
		outrosImpostosCusto = BigDecimal.ZERO;
		valorOutrosImpostosCusto = BigDecimal.ZERO;
		valorICMSSTEntrada = BigDecimal.ZERO;
		outrosImpostosPreco = BigDecimal.ZERO;
		custoOperacional = BigDecimal.ZERO;
		custoAdicional = BigDecimal.ZERO;
		lucroBruto = BigDecimal.ZERO;
		precoVendaAjustado = BigDecimal.ZERO;
	    precoVendaAjustadoPauta1 = BigDecimal.ZERO;
	    precoVendaAjustadoPauta2 = BigDecimal.ZERO;
	    precoVendaAjustadoPauta3 = BigDecimal.ZERO;
	    precoVendaAjustadoPauta4 = BigDecimal.ZERO;
	    quantidadePauta1 = BigDecimal.ZERO;
	    quantidadePauta2 = BigDecimal.ZERO;
	    quantidadePauta3 = BigDecimal.ZERO;
	    quantidadePauta4 = BigDecimal.ZERO;
	    percentualPauta1 = BigDecimal.ZERO;
	    percentualPauta2 = BigDecimal.ZERO;
	    percentualPauta3 = BigDecimal.ZERO;
	    percentualPauta4 = BigDecimal.ZERO;
	    
	    freteOutrasDespesas = BigDecimal.ZERO;
		valorICMSSaida = BigDecimal.ZERO;
		percentualPrecoMinimoVenda = BigDecimal.ZERO;
		precoMinimoVenda = BigDecimal.ZERO;
		// Reset with the other pricing fields even though it is marked @BDTransient.
		precoProdutoOriginal = BigDecimal.ZERO;	
	    percentualMarkupAjustado = BigDecimal.ZERO;
	    percentualMarkupCalculado = BigDecimal.ZERO;
	    percentualLucroAjustado = BigDecimal.ZERO;
	    percentualLucroMinimo = BigDecimal.ZERO;
	    percentualLucroMaximo = BigDecimal.ZERO;
	    percentualOutrosValoresCusto = BigDecimal.ZERO;
	    outrosValoresCusto = BigDecimal.ZERO;
	    percImpostoRenda = BigDecimal.ZERO;
	    baseImpostoRenda = BigDecimal.ZERO;
	    impostoRenda = BigDecimal.ZERO;
	    percContribuicaoSocial = BigDecimal.ZERO;
	    baseContribuicaoSocial = BigDecimal.ZERO;
	    contribuicaoSocial = BigDecimal.ZERO;
	    baseInss = BigDecimal.ZERO;
	    percInss = BigDecimal.ZERO;
	    inss = BigDecimal.ZERO;
	    baseImpostoAproximado = BigDecimal.ZERO;
	    percImpostoAproximado = BigDecimal.ZERO;
	    impostoAproximado = BigDecimal.ZERO;
	    percImpostoAproximadoMunicipal = BigDecimal.ZERO;
	    impostoAproximadoMunicipal = BigDecimal.ZERO;
	    percImpostoAproximadoEstadual = BigDecimal.ZERO;
	    impostoAproximadoEstadual = BigDecimal.ZERO;
	    percImpostoAproximadoFederal = BigDecimal.ZERO;
	    impostoAproximadoFederal = BigDecimal.ZERO;
	    quantidadepeca = BigDecimal.ZERO;
	    comprimento = BigDecimal.ZERO;
	    largura = BigDecimal.ZERO;
	    altura = BigDecimal.ZERO;
	    cmvAtual = BigDecimal.ZERO;
	    valorImpostosIncentivados = BigDecimal.ZERO;
	    valorPisIncentivado = BigDecimal.ZERO;
	    valorCofinsIncentivado = BigDecimal.ZERO;
	    valorIcmsIncentivado = BigDecimal.ZERO;
	    aliquotaPisIncentivado = BigDecimal.ZERO;
	    aliquotaCofinsIncentivado = BigDecimal.ZERO;
	    aliquotaIcmsIncentivado = BigDecimal.ZERO;
	    // Both of these @BDTransient price fields get the same zero default as the persisted ones,
	    // so a fresh item never returns null for them.
	    precoComAcrecimo = BigDecimal.ZERO;
	    precoOriginal = BigDecimal.ZERO;
	}

    @Override
    public Long getId() {
        return id;
    }
    
    @Override
	public List<String> getListaNumeroSeries() {
		return listaNumeroSeries;
	}
    
	/**
	 * Builds a new list on every call, so changes to the returned list never reach
	 * listaNumeroSeries. It returns null when no serial list was set, and an empty list when the
	 * serial list is empty.
	 */
	public List<ProdutoNumeroSerie> getListaProdutoNumeroSerie() {
		List<ProdutoNumeroSerie> lista = null;
		
		// Callers must tell "no list" (null) from "no serials" (empty list), because the two give
		// different results.
		if (getListaNumeroSeries() != null) {
			lista = new ArrayList<ProdutoNumeroSerie>();
			
			for (String numeroSerie : getListaNumeroSeries()) {
				// Every entry takes the product id current at call time. Duplicates are kept. For
				// example, serials ["A", "A", "B"] with idProduto 7 give three entries: (7, "A"),
				// (7, "A"), (7, "B"). If idProduto is still null, every entry gets null.
				lista.add(new ProdutoNumeroSerie(getIdProduto(), numeroSerie));
			}
		}
		
		return lista;
	}

	@Override
    public void setId(Long id) {
        this.id = id;
    }
    
    public Long getIdnotafiscal() {
		return idnotafiscal;
	}

	public void setIdnotafiscal(Long idnotafiscal) {
		this.idnotafiscal = idnotafiscal;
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
	public String getTipo() {
		return tipo;
	}

    @Override
	public void setListaNumeroSeries(List<String> listaNumeroSeries) {
		this.listaNumeroSeries = listaNumeroSeries;
	}

    @Override
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

    @Override
	public String getDescricao() {
        return descricao;
    }

	public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

	@Override
	public BigDecimal getPrecoUnitario() {
        // Returns whatever was set, including null. Only the getters that check for null
        // substitute zero, so code that reads this field directly must handle null.
        return precoUnitario;
    }
	 @Override
	 public BigDecimal getValorDiferencaImportacaoXml() {
	        // This getter never returns null. A null stored by the setter is replaced with zero
	        // and written back, so the first read after setting null mutates the item.
	        if(valorDiferencaImportacaoXml == null) {
	            valorDiferencaImportacaoXml = BigDecimal.ZERO;
	        }
	        return valorDiferencaImportacaoXml;
	    }
	 public void setValorDiferencaImportacaoXml(BigDecimal valorDiferencaImportacaoXml) {
	        this.valorDiferencaImportacaoXml = valorDiferencaImportacaoXml;
	    }

	@Override
	public void setPrecoUnitario(BigDecimal precoUnitario) {
        this.precoUnitario = precoUnitario;
    }

    @Override
	public BigDecimal getQuantidade() {
        return quantidade;
    }

    @Override
	public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    /**
     * No null substitution here either. The initial value is zero, but setAcrescimo(null) makes
     * this getter return null.
     */
    public BigDecimal getAcrescimo() {
		return acrescimo;
	}

	public void setAcrescimo(BigDecimal acrescimo) {
		this.acrescimo = acrescimo;
	}

	@Override
	public BigDecimal getDesconto() {
		// The setter accepts null, but this getter turns it into zero and stores it. Discount
		// arithmetic can therefore call getDesconto() without its own null check.
		if (desconto == null) {
			desconto = BigDecimal.ZERO;
		}
        return desconto;
    }

	@Override
	public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

	public BigDecimal getRebaixa() {
		return rebaixa;
	}

	public void setRebaixa(BigDecimal rebaixa) {
		this.rebaixa = rebaixa;
	}

	public String getObservacaoRebaixa() {
		return observacaoRebaixa;
	}

	public void setObservacaoRebaixa(String observacaoRebaixa) {
		this.observacaoRebaixa = observacaoRebaixa;
	}

	public Long getIdMotivoRebaixa() {
		return idMotivoRebaixa;
	}

	public void setIdMotivoRebaixa(Long idMotivoRebaixa) {
		this.idMotivoRebaixa = idMotivoRebaixa;
	}

	@Override
	public BigDecimal getPercentualIcms() {
		// Same lazy default as desconto. Reading the ICMS percentage writes zero into a null
		// field.
		if(percentualIcms== null) {
			percentualIcms = BigDecimal.ZERO;
		}
		return percentualIcms;
	}

	@Override
	public void setPercentualIcms(BigDecimal percentualIcms) {
		this.percentualIcms = percentualIcms;
	}

	@Override
	public boolean isAplicouRegraFiscalIcms() {
		return aplicouRegraFiscalIcms;
	}

	@Override
	public void setAplicouRegraFiscalIcms(boolean aplicouRegraFiscalIcms) {
		this.aplicouRegraFiscalIcms = aplicouRegraFiscalIcms;
	}

	@Override
	public BigDecimal getIcms() {
		// Same lazy default as desconto. The ICMS value read here is never null.
		if(icms== null) {
			icms = BigDecimal.ZERO;
		}
		return icms;
	}

	@Override
	public void setIcms(BigDecimal icms) {
		this.icms = icms;
	}

	@Override
	public BigDecimal getPercIcmsFundoPobInternoVirtual() {
		return percIcmsFundoPobInternoVirtual;
	}

	@Override
	public void setPercIcmsFundoPobInternoVirtual(BigDecimal percIcmsFundoPobInternoVirtual) {
		this.percIcmsFundoPobInternoVirtual = percIcmsFundoPobInternoVirtual;		
	}

	@Override
	public BigDecimal getBaseFundoPobrezaInternoVirtual() {
		return baseFundoPobrezaInternoVirtual;
	}

	@Override
	public void setBaseFundoPobrezaInternoVirtual(BigDecimal baseFundoPobrezaInternoVirtual) {
		this.baseFundoPobrezaInternoVirtual = baseFundoPobrezaInternoVirtual;
	}

	@Override
	public BigDecimal getIcmsFundoPobrezaInternoVirtual() {
		return icmsFundoPobrezaInternoVirtual;
	}

	@Override
	public void setIcmsFundoPobrezaInternoVirtual(BigDecimal icmsFundoPobrezaInternoVirtual) {
		this.icmsFundoPobrezaInternoVirtual = icmsFundoPobrezaInternoVirtual;
	}

	@Override
	public BigDecimal getPercentualReducaoIcmsVirtual() {
		return percentualReducaoIcmsVirtual;
	}

	@Override
	public void setPercentualReducaoIcmsVirtual(BigDecimal percentualReducaoIcmsVirtual) {
		this.percentualReducaoIcmsVirtual = percentualReducaoIcmsVirtual;
	}

	@Override
	public BigDecimal getBaseIcmsVirtual() {
		return baseIcmsVirtual;
	}

	@Override
	public void setBaseIcmsVirtual(BigDecimal baseIcmsVirtual) {
		this.baseIcmsVirtual = baseIcmsVirtual;
	}

}
