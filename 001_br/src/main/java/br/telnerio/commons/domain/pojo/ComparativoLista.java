package br.telnerio.commons.domain.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>ComparativoLista</strong>
 * Esta classe genérica é utilizada para guardar o resultado da comparação entre duas listas.
 * Os métodos presentes nesta classe são:
 * - addIncluido: Responsável por adicionar o item passado por parâmetro em uma lista de novas entidades, esta lista ficará
 * disponível no parâmetro incluidos.
 * - addAlterado: Responsável por adicionar o item passado por parâmetro em uma lista de entidades que possuem alterações, 
 * esta lista ficará disponível no parâmetro alterados.
 * - addExcluido: Responsável por adicionar o item passado por parâmetro em uma lista de entidades que foram removidas, 
 * esta lista ficará disponível no parâmetro excluídos.
 * - getIncluidos: Responsável por obter a lista de entidades que foram incluídas.
 * - setIncluidos: Responsável por setar o parâmetro incluídos na instancia.
 * - setAlterados: Responsável por setar o parâmetro alterados na instancia.
 * - getAlterados: Responsável por obter a lista de entidades alteradas na comparação.
 * - getExcluidos: Responsável por obter a lista de entidades que foram removidas.
 * - setExcluidos: Responsável por setar a lista de entidades excluídas na instancia.
 * 
 * Por se tratar de uma classe genérica, ela aceita qualquer tipo de entidade e não faz verificações sobre os itens.
 * 
 * Utilização é através do construtor "new ComparativoLista<T>()".
 */
public class ComparativoLista<E> 
{
	private List<E> incluidos = new ArrayList<E>();
	private List<E> alterados = new ArrayList<E>();
	private List<E> excluidos = new ArrayList<E>();
	
	public void addIncluido( E item )
	{
		incluidos.add(item);
	}
	
	public void addAlterado( E item )
	{
		alterados.add(item);
	}
	
	public void addExcluido( E item )
	{
		excluidos.add(item);
	}

	public List<E> getIncluidos() 
	{
		if(incluidos == null)
		{
			incluidos = new ArrayList<>();
		}
		return incluidos;
	}

	public void setIncluidos(List<E> incluidos) 
	{
		this.incluidos = incluidos;
	}

	public List<E> getAlterados() 
	{
		if(alterados == null)
		{
			alterados = new ArrayList<>();
		}
		return alterados;
	}

	public void setAlterados(List<E> alterados) 
	{
		this.alterados = alterados;
	}

	public List<E> getExcluidos() 
	{
		if(excluidos == null)
		{
			excluidos = new ArrayList<>();
		}
		return excluidos;
	}

	public void setExcluidos(List<E> excluidos) 
	{
		this.excluidos = excluidos;
	}
	
}
