package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoMedidaCarga;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoMedidaCargaSimplificada;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoUnidadeMedida;

import java.math.BigDecimal;

/**
 * Define a classe de entidade da carga do conhecimento de transporte.
 *
 */
public class ConhecimentoTransporteCarga extends AbstractPojo {

	/** serial version id **/
	public static final long serialVersionUID = -4870742164206363829L;

	/** atributo que define id do cte carga na tabela **/
	private Long id;
	/** atributo que define id do cte no banco **/
	private Long idConhecimentoTransporte;
	/** atributo que define a unidade de medida do cte no banco**/
	private TipoUnidadeMedida unidadeMedida;
	/** atributo que define description da unidade de medida do cte no banco**/
	private String descricaoUnidadeMedida;
	/** atributo que define a quantidade do cte  **/
	private BigDecimal quantidade;
	/** atributo que define o tipo da medida de carga  **/
	private TipoMedidaCarga tipoMedidaCarga;
    /** atributo que define o tipo da medida de carga simplificada **/
	private TipoMedidaCargaSimplificada tipoMedidaCargaSimplificada;
	/** atributo que define a descricao do tipo da medida de carga do cte **/
	@BDTransient
	private String descricaoTipoMedidaCarga;

	/**
	 * Metodo que retorna o ID do cte carga na tabela.
	 *
	 * @return o id do cte carga.
	 */
	@Override
	public Long getId() {
		return this.id;
	}


	/**
	 * Metodo que atualiza o id do cte carga na tabela.
	 *
	 * - @see ConhecimentoTransporteCarga#getId
	 *
	 * @param id id do cte carga.
	 */
    @Override
	public void setId(Long id) {
        this.id = id;
    }


	/**
	 * Metodo que retorna o ID do cte.
	 *
	 * @return o id do cte.
	 */
	public Long getIdConhecimentoTransporte() {
		return this.idConhecimentoTransporte;
	}


	/**
	 * Metodo que atualiza o id do cte.
	 *
	 * - @see ConhecimentoTransporteCarga#getIdConhecimentoTransporte
	 *
	 * @param idConhecimentoTransporte id do cte.
	 */
	public void setIdConhecimentoTransporte(Long idConhecimentoTransporte) {
		this.idConhecimentoTransporte = idConhecimentoTransporte;
	}


	/**
	 * Metodo que retorna a unidade de medida.
	 *
	 * @return a unidade de medida.
	 */
	public TipoUnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}


	/**
	 * Metodo que atualiza a unidade de medida.
	 *
	 * - @see ConhecimentoTransporteCarga#getUnidadeMedida
	 *
	 * @param unidadeMedida unidade de medida.
	 */
	public void setUnidadeMedida(TipoUnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}


	/**
	 * Metodo que retorna a descrição da unidade de medida.
	 *
	 * @return a descricao da unidade de medida.
	 */
	public String getDescricaoUnidadeMedida() {
		return this.descricaoUnidadeMedida;
	}


	/**
	 * Metodo que atualiza a descricao da unidade de medida.
	 *
	 * - @see ConhecimentoTransporteCarga#getDescricaoUnidadeMedida
	 *
	 * @param descricaoUnidadeMedida descricao da unidade de medida.
	 */
	public void setDescricaoUnidadeMedida(String descricaoUnidadeMedida) {
		this.descricaoUnidadeMedida = descricaoUnidadeMedida;
	}


	/**
	 * Metodo que retorna a quantidade de carga do cte.
	 *
	 * @return a quantidade de carga do cte.
	 */
	public BigDecimal getQuantidade() {
		return this.quantidade;
	}


	/**
	 * Metodo que atualiza a quantidade de carga do cte.
	 *
	 * - @see ConhecimentoTransporteCarga#getQuantidade
	 *
	 * @param quantidade quantidade de carga do cte.
	 */
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}


	/**
	 * Metodo que retorna o tipo da medida de carga do cte.
	 *
	 * @return o tipo da medida de carga do cte.
	 */
	public TipoMedidaCarga getTipoMedidaCarga() {
		return this.tipoMedidaCarga;
	}


	/**
	 * Metodo que atualiza o tipo da medida de carga do cte.
	 *
	 * - @see ConhecimentoTransporteCarga#getTipoMedidaCarga
	 *
	 * @param tipoMedidaCarga tipo da medida de carga do cte.
	 */
	public void setTipoMedidaCarga(TipoMedidaCarga tipoMedidaCarga) {
		this.tipoMedidaCarga = tipoMedidaCarga;
	}


	/**
	 * Metodo que retorna a descricao do tipo da medida de carga do cte.
	 *
	 * @return a descricao do tipo da medida de carga do cte.
	 */
	public String getDescricaoTipoMedidaCarga() {
		return this.descricaoTipoMedidaCarga;
	}


	/**
	 * Metodo que atualiza a descricao do tipo da medida de carga do cte.
	 *
	 * - @see ConhecimentoTransporteCarga#getDescricaoTipoMedidaCarga
	 *
	 * @param descricaoTipoMedidaCarga descricao do tipo da medida de carga do cte.
	 */
	public void setDescricaoTipoMedidaCarga(String descricaoTipoMedidaCarga) {
		this.descricaoTipoMedidaCarga = descricaoTipoMedidaCarga;
	}


    /**
     * Metodo que retorna o tipo da medida simplificada de carga do cte.
     *
     * @return o tipo da medida simplificada de carga do cte.
     */
    public TipoMedidaCargaSimplificada getTipoMedidaCargaSimplificada() {
        return this.tipoMedidaCargaSimplificada;
    }


    /**
     * Metodo que atualiza o tipo da medida simplificada de carga do cte.
     *
     * - @see ConhecimentoTransporteCarga#getTipoMedidaCargaSimplificada
     *
     * @param tipoMedidaCargaSimplificada tipo da medida simplificada de carga do cte.
     */
    public void setTipoMedidaCargaSimplificada(TipoMedidaCargaSimplificada tipoMedidaCargaSimplificada) {
        this.tipoMedidaCargaSimplificada = tipoMedidaCargaSimplificada;
    }


}
