package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.impressao.TipoModelo;

/**
 * De acordo com o pojo, podemos entender que o mesmo
 * referente as configurações do tipo de modelo da impressora,
 * composto pelo ID do registro no banco de dados, pelo ID
 * da configuração da impressora, bem como o tipo de modelo
 * em que a impressora se encontra.
 * 
 */
public class ConfImpressoraTipoModelo extends AbstractPojo
{

	private Long id;
	private Long idConfiguracaoImpressora;

	private TipoModelo tipoModelo;

	/** {@inheritDoc} */
	@Override
	public Long getId()
	{
		return id;
	}

	/** {@inheritDoc} */
	@Override
	public void setId(Long id)
	{
		this.id = id;
	}

	public Long getIdConfiguracaoImpressora()
	{
		return idConfiguracaoImpressora;
	}

	public ConfImpressoraTipoModelo()
	{
	}

	public ConfImpressoraTipoModelo(Long idConfiguracaoImpressora, TipoModelo tipoModelo)
	{
		super();
		this.idConfiguracaoImpressora = idConfiguracaoImpressora;
		this.tipoModelo = tipoModelo;
	}

	public void setIdConfiguracaoImpressora(Long idConfiguracaoImpressora)
	{
		this.idConfiguracaoImpressora = idConfiguracaoImpressora;
	}

	public TipoModelo getTipoModelo()
	{
		return tipoModelo;
	}

	public void setTipoModelo(TipoModelo tipoModelo)
	{
		this.tipoModelo = tipoModelo;
	}
}
