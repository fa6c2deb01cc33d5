package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds the ids, quantity and cost of one product in a cotação, plus display data, its tomadas de
 * preço and its analysis items.
 */
public class ProdutoCotacao extends AbstractPojo {
	
	public static final long serialVersionUID=1L;
    private Long id;
    private Long idFilial;
    private Long idCotacaoCompra;
    private Long idRequisicaoCompraItem;
    private Long idProduto;
    private BigDecimal quantidade;
    private Long idEmbalagem;
    private Long idUnidadeMedida;
    private String variacao;
    /**
     * Starts at zero, but setCustoAquisicao accepts null, so this getter can still return null.
     */
    private BigDecimal custoAquisicao = BigDecimal.ZERO;
    @BDTransient
    private String codigoFilial;
    @BDTransient
    private String codigo;
    @BDTransient
    private String nomeProduto;
    @BDTransient
    private String unidadeMedida;
    @BDTransient
    private List<TomadaPrecoItem> tomadaPrecoItens;
    @BDTransient
    private List<TomadaPreco> tomadasPreco;
    @BDTransient
    private List<CotacaoAnaliseCompraDetalhadaItem> analiseDetalhadaItem;
    @BDTransient
    private boolean selecionado;
    @BDTransient
    private String ean;
    @BDTransient
    private String referencia;
    @BDTransient
    private int decimaisUN;
    @BDTransient
    private String descricaoVariacao;

    @BDTransient
    private BigDecimal quantidadeRequisicao;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    
    /**
	 * @return the idFilial
	 */
	public Long getIdFilial() {
		return idFilial;
	}

	/**
	 * @param idFilial the idFilial to set
	 */
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdCotacaoCompra() {
        return idCotacaoCompra;
    }

    public void setIdCotacaoCompra(Long idCotacaoCompra) {
        this.idCotacaoCompra = idCotacaoCompra;
    }

    public Long getIdRequisicaoCompraItem() {
        return idRequisicaoCompraItem;
    }

    public void setIdRequisicaoCompraItem(Long idRequisicaoCompraItem) {
        this.idRequisicaoCompraItem = idRequisicaoCompraItem;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    
    /**
     * A null quantity is replaced by zero and stored, so callers never see null.
     * setQuantidade(null) only clears it until the next get.
     */
    public BigDecimal getQuantidade() {
        if (quantidade == null) {
            quantidade = BigDecimal.ZERO;
        }
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public Long getIdEmbalagem() {
        return idEmbalagem;
    }

    public void setIdEmbalagem(Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

	/**
	 * @return the codigo
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	/**
	 * @param codigo the codigo to set
	 */
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	
	/**
	 * @return the nomeProduto
	 */
	public String getNomeProduto() {
		return nomeProduto;
	}

	/**
	 * @param nomeProduto the nomeProduto to set
	 */
	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	/**
	 * @return the unidadeMedida
	 */
	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * @param unidadeMedida the unidadeMedida to set
	 */
	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

    /**
     * @return the variacao
     */
    public String getVariacao() {
        return variacao;
    }

    /**
     * @param variacao the variacao to set
     */
    public void setVariacao(String variacao) {
        this.variacao = variacao;
    }

    /**
     * @return os itens de todas as tomadas de preço do produto
     */
    public List<TomadaPrecoItem> getTomadaPrecoItens() {
        // Builds a new list on each call by joining the items of every tomada in order, so adding
        // to the result changes nothing here. It is empty when there are no tomadas. A tomada
        // whose item list is null makes stream() throw NullPointerException.
        return getTomadasPreco()
            .stream()
            .flatMap(tomadaPreco -> tomadaPreco.getTomadaPrecoItens().stream())
            .collect(Collectors.toList());
    }

    /**
     * @return the analiseDetalhadaItem
     */
    public List<CotacaoAnaliseCompraDetalhadaItem> getAnaliseDetalhadaItem() {
        // Created on first access and returned live, so items that callers add stay on this
        // object.
        if (analiseDetalhadaItem == null) {
            analiseDetalhadaItem = new ArrayList<>();
        }
        return analiseDetalhadaItem;
    }

    /**
     * @param analiseDetalhadaItem the analiseDetalhadaItem to set
     */
    public void setAnaliseDetalhadaItem(List<CotacaoAnaliseCompraDetalhadaItem> analiseDetalhadaItem) {
        this.analiseDetalhadaItem = analiseDetalhadaItem;
    }

    /**
     * @return the selecionado
     */
    public boolean isSelecionado() {
        return selecionado;
    }

    /**
     * @param selecionado the selecionado to set
     */
    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * @return the ean
     */
    public String getEan() {
        return ean;
    }

    /**
     * @param ean the ean to set
     */
    public void setEan(String ean) {
        this.ean = ean;
    }

    /**
     * @return the tomadasPreco
     */
    public List<TomadaPreco> getTomadasPreco() {
        // Created on first access, like the analysis list. After setTomadasPreco(null), the next
        // get returns an empty list again, so getTomadaPrecoItens never streams null.
        if (tomadasPreco == null) {
            tomadasPreco = new ArrayList<>();
        }
        return tomadasPreco;
    }

    /**
     * @param tomadasPreco the tomadasPreco to set
     */
    public void setTomadasPreco(List<TomadaPreco> tomadasPreco) {
        this.tomadasPreco = tomadasPreco;
    }

    /**
     * @return the custoAquisicao
     */
    public BigDecimal getCustoAquisicao() {
        return custoAquisicao;
    }

    /**
     * @param custoAquisicao the custoAquisicao to set
     */
    public void setCustoAquisicao(BigDecimal custoAquisicao) {
        this.custoAquisicao = custoAquisicao;
    }

    /**
     * @return the referencia
     */
    public String getReferencia() {
        return referencia;
    }

    /**
     * @param referencia the referencia to set
     */
    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

	/**
	 * @return the codigoFilial
	 */
	public String getCodigoFilial() {
		return codigoFilial;
	}

	/**
	 * @param codigoFilial the codigoFilial to set
	 */
	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

    /**
     * @return the decimaisUN
     */
    public int getDecimaisUN() {
        return decimaisUN;
    }

    /**
     * @param decimaisUN the decimaisUN to set
     */
    public void setDecimaisUN(int decimaisUN) {
        this.decimaisUN = decimaisUN;
    }

    /**
     * @return the descricaoVariacao
     */
    public String getDescricaoVariacao() {
        return descricaoVariacao;
    }

    /**
     * @param descricaoVariacao the descricaoVariacao to set
     */
    public void setDescricaoVariacao(String descricaoVariacao) {
        this.descricaoVariacao = descricaoVariacao;
    }

    /**
     * Unlike getQuantidade, this has no default and returns null until set.
     */
    public BigDecimal getQuantidadeRequisicao() {
        return quantidadeRequisicao;
    }

    public void setQuantidadeRequisicao(BigDecimal quantidadeRequisicao) {
        this.quantidadeRequisicao = quantidadeRequisicao;
    }
}
