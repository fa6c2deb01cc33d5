package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;

/**
 * The Class GrupoProdutoNaturezaOperacao.
 */
public class GrupoProdutoNaturezaOperacao extends AbstractPojo {

	/** The id. */
	private Long id;
	
	/** The id grupo produto. */
	private Long idGrupoProduto;			
	
	/** The id filial. */
	private Long idFilial;			
	
	/** The codigo filial. */
	private String codigoFilial;			
	
	/** The descricao filial. */
	private String descricaoFilial;		
	
	/** The id cfop. */
	private Long idCfop;				
	
	/** The codigo cfop. */
	private String codigoCfop;	
	
	/** The tipo. */
	private TipoNaturezaOperacaoProduto tipo;
	
	/** The destino. */
	private LocalDestinoOperacaoNFE destino;
	
	/** The movimento. */
	private TipoMovimento movimento;
	
	/** The contribuinte icms. */
	private EnumSimNao contribuinteICMS;
	
	

	/**
	 * Instantiates a new grupo produto natureza operacao.
	 */
	public GrupoProdutoNaturezaOperacao() {
		// Every field starts null, and no default is applied to tipo, destino, movimento or
		// contribuinteICMS, so callers must handle null enums.
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.telnerio.commons.domain.pojo.AbstractPojo#getId()
	 */
	@Override
	public Long getId() {
		return id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.telnerio.commons.domain.pojo.AbstractPojo#setId(java.lang.Long)
	 */
	@Override
	public void setId(Long id) {
		// No equals or hashCode override here, so comparison follows AbstractPojo.
		this.id = id;
	}

	/**
	 * Gets the id grupo produto.
	 *
	 * @return the idGrupoProduto
	 */
	public Long getIdGrupoProduto() {
		return idGrupoProduto;
	}

	/**
	 * Sets the id grupo produto.
	 *
	 * @param idGrupoProduto the idGrupoProduto to set
	 */
	public void setIdGrupoProduto(Long idGrupoProduto) {
		this.idGrupoProduto = idGrupoProduto;
	}

	/**
	 * Gets the id filial.
	 *
	 * @return the idFilial
	 */
	public Long getIdFilial() {
		// idFilial, codigoFilial and descricaoFilial are set separately. Nothing here keeps the
		// code and description matching the id.
		return idFilial;
	}

	/**
	 * Sets the id filial.
	 *
	 * @param idFilial the idFilial to set
	 */
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	/**
	 * Gets the codigo filial.
	 *
	 * @return the codigoFilial
	 */
	public String getCodigoFilial() {
		return codigoFilial;
	}

	/**
	 * Sets the codigo filial.
	 *
	 * @param codigoFilial the codigoFilial to set
	 */
	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	/**
	 * Gets the descricao filial.
	 *
	 * @return the descricaoFilial
	 */
	public String getDescricaoFilial() {
		return descricaoFilial;
	}

	/**
	 * Sets the descricao filial.
	 *
	 * @param descricaoFilial the descricaoFilial to set
	 */
	public void setDescricaoFilial(String descricaoFilial) {
		this.descricaoFilial = descricaoFilial;
	}

	/**
	 * Gets the id cfop.
	 *
	 * @return the idCfop
	 */
	public Long getIdCfop() {
		// Same for idCfop and codigoCfop: changing one leaves the other as it was.
		return idCfop;
	}

	/**
	 * Sets the id cfop.
	 *
	 * @param idCfop the idCfop to set
	 */
	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	/**
	 * Gets the codigo cfop.
	 *
	 * @return the codigoCfop
	 */
	public String getCodigoCfop() {
		return codigoCfop;
	}

	/**
	 * Sets the codigo cfop.
	 *
	 * @param codigoCfop the codigoCfop to set
	 */
	public void setCodigoCfop(String codigoCfop) {
		this.codigoCfop = codigoCfop;
	}

	/**
	 * Gets the tipo.
	 *
	 * @return the tipo
	 */
	public TipoNaturezaOperacaoProduto getTipo() {
		return tipo;
	}

	/**
	 * Sets the tipo.
	 *
	 * @param tipo the tipo to set
	 */
	public void setTipo(TipoNaturezaOperacaoProduto tipo) {
		this.tipo = tipo;
	}

	/**
	 * Gets the destino.
	 *
	 * @return the destino
	 */
	public LocalDestinoOperacaoNFE getDestino() {
		return destino;
	}

	/**
	 * Sets the destino.
	 *
	 * @param destino the destino to set
	 */
	public void setDestino(LocalDestinoOperacaoNFE destino) {
		this.destino = destino;
	}

	/**
	 * Gets the movimento.
	 *
	 * @return the movimento
	 */
	public TipoMovimento getMovimento() {
		return movimento;
	}

	/**
	 * Sets the movimento.
	 *
	 * @param movimento the movimento to set
	 */
	public void setMovimento(TipoMovimento movimento) {
		this.movimento = movimento;
	}

	/**
	 * Gets the contribuinte icms.
	 *
	 * @return the contribuinteICMS
	 */
	public EnumSimNao getContribuinteICMS() {
		return contribuinteICMS;
	}

	/**
	 * Sets the contribuinte icms.
	 *
	 * @param contribuinteICMS the contribuinteICMS to set
	 */
	public void setContribuinteICMS(EnumSimNao contribuinteICMS) {
		this.contribuinteICMS = contribuinteICMS;
	}
	
}
