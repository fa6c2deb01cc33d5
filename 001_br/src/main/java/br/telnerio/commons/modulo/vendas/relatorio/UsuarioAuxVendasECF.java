/*
 * Groups the ECF sales of one user under that user's name for report output.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.util.ArrayList;
import java.util.List;

public class UsuarioAuxVendasECF extends RegistroAuxRelatorio
{
	private String nome;
	private List<VendasPorECFVenda> vendas = new ArrayList<>();
	
	public UsuarioAuxVendasECF ( String nome )
	{
		this.nome = nome;
	}

	public void addVenda ( VendasPorECFVenda venda )
	{
		this.vendas.add( venda );
	}

	public String getNome() 
	{
		return nome;
	}

	public List<VendasPorECFVenda> getVendas() 
	{
		// Returns the stored list itself, so changes made by the caller affect this object.
		return vendas;
	}
}
