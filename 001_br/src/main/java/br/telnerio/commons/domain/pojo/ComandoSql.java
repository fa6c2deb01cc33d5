package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.annotations.Audit;

/**
 * De acordo com o pojo, podemos entender que a mesma
 * se refere ao comando SQL do registro, composto pelo UUID
 * do comando, pelo próprio comando e a data, bem como o horário
 * em que o comando foi executado.
 *
 */
@Audit(isGravarAuditoria = false, isBuscarIdBanco = false)
public class ComandoSql extends AbstractPojo
{
	private Long id;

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

	private String uuid;
	private String comando;
	private Long dataHoraExecucao;

	public ComandoSql()
	{
		super();
	}

	public ComandoSql(String uuid, String comando, Long dataHoraExecucao)
	{
		super();
		this.uuid = uuid;
		this.comando = comando;
		this.dataHoraExecucao = dataHoraExecucao;
	}

	public String getUuid()
	{
		return uuid;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public String getComando()
	{
		return comando;
	}

	public void setComando(String comando)
	{
		this.comando = comando;
	}

	public Long getDataHoraExecucao()
	{
		return dataHoraExecucao;
	}

	public void setDataHoraExecucao(Long dataHoraExecucao)
	{
		this.dataHoraExecucao = dataHoraExecucao;
	}

}
