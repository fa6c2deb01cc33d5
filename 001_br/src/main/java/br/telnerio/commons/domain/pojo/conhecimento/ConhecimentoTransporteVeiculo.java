package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

/**
 * Define a classe de entidade do veiculo do conhecimento de transporte.
 *
 */
public class ConhecimentoTransporteVeiculo extends AbstractPojo {

	/** serial version id **/
	public static final long serialVersionUID = -294138983685782889L;

	/** atributo que define id do cte veiculo na tabela **/
	private Long id;
	/** atributo que define id do cte no banco **/
	private Long idConhecimentoTransporte;
	/** atributo que define o id do meio de transporte do cte no banco**/
	private Long idMeioTransporte;
	/** atributo que define codigo do meio de transporte do cte no banco**/
	@BDTransient
	private String codigoMeioTransporte;
	/** atributo que define o nome do meio de transporte do cte no banco**/
	@BDTransient
	private String nomeMeioTransporte;
	/** atributo que define a placa do meio de transporte do cte no banco**/
	@BDTransient
	private String placaMeioTransporte;
	
	
	/**
	 * Metodo que retorna o ID do cte veiculo na tabela.
	 *
	 * @return o id do cte.
	 * @see ConhecimentoTransporteVeiculo#getId	
	 */
	@Override
	public Long getId() {
		return this.id;
	}


	/**
	 * Metodo que atualiza o id do cte veiculo na tabela.
	 *
	 * - @see ConhecimentoTransporteVeiculo#getId
	 *
	 * @param id id do cte.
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
	 * - @see ConhecimentoTransporteVeiculo#getIdConhecimentoTransporte
	 *
	 * @param idConhecimentoTransporte id do cte.
	 */
	public void setIdConhecimentoTransporte(Long idConhecimentoTransporte) {
		this.idConhecimentoTransporte = idConhecimentoTransporte;
	}


	/**
	 * Metodo que retorna o ID do meio de transporte.
	 *
	 * @return o id do meio de transporte.
	 */
	public Long getIdMeioTransporte() {
		return this.idMeioTransporte;
	}


	/**
	 * Metodo que atualiza o id do meio de transporte.
	 *
	 * - @see ConhecimentoTransporteVeiculo#getIdMeioTransporte
	 *
	 * @param idMeioTransporte id do meio de transporte.
	 */
	public void setIdMeioTransporte(Long idMeioTransporte) {
		this.idMeioTransporte = idMeioTransporte;
	}


	/**
	 * Metodo que retorna o codigo do meio de transporte.
	 *
	 * @return o codigo do meio de transporte.
	 */
	public String getCodigoMeioTransporte() {
		return this.codigoMeioTransporte;
	}


	/**
	 * Metodo que atualiza o codigo do meio de transporte.
	 *
	 * - @see ConhecimentoTransporteVeiculo#getCodigoMeioTransporte
	 *
	 * @param codigoMeioTransporte codigo do meio de transporte.
	 */
	public void setCodigoMeioTransporte(String codigoMeioTransporte) {
		this.codigoMeioTransporte = codigoMeioTransporte;
	}


	/**
	 * Metodo que retorna o nome do meio de transporte.
	 *
	 * @return o nome do meio de transporte.
	 */
	public String getNomeMeioTransporte() {
		return this.nomeMeioTransporte;
	}


	/**
	 * Metodo que atualiza o nome do meio de transporte.
	 *
	 * - @see ConhecimentoTransporteVeiculo#getNomeMeioTransporte
	 *
	 * @param nomeMeioTransporte nome do meio de transporte.
	 */
	public void setNomeMeioTransporte(String nomeMeioTransporte) {
		this.nomeMeioTransporte = nomeMeioTransporte;
	}


	/**
	 * Metodo que retorna a placa do meio de transporte.
	 *
	 * @return a placa do meio de transporte.
	 */
	public String getPlacaMeioTransporte() {
		return this.placaMeioTransporte;
	}


	/**
	 * Metodo que atualiza a placa do meio de transporte.
	 *
	 * - @see ConhecimentoTransporteVeiculo#getPlacaMeioTransporte
	 *
	 * @param placaMeioTransporte placa do meio de transporte.
	 */
	public void setPlacaMeioTransporte(String placaMeioTransporte) {
		this.placaMeioTransporte = placaMeioTransporte;
	}

}
