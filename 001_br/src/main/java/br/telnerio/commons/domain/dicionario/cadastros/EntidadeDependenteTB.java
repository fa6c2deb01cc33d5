/*
 * Defines the structure of one cadastros-type table by extending Tabela. The constructor passes
 * two computed names and TipoTabela.CADASTROS, sets a one-column primary key and allows resetting.
 * The overrides then register four columns, one unique key, two foreign keys, one index and one
 * candidate key. Every name other than a literal comes from IiIIiiiiiiIiiI calls on two helper
 * classes, so changing what those calls return changes the schema.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

public class EntidadeDependenteTB extends Tabela
{

	public EntidadeDependenteTB()
	{
		super(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
			EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
		        new String[] {""});
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas()
	{
		// Only this auto-numbered first column is declared not null; the three integer columns
		// after it accept null.
		serial("", "").notNull();
		bigInt(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), "");
		
		bigInt(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), "");
		
		smallInt(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), "");
		
	}

	@Override
	public void adicionaChavesUnicas()
	{
		// The unique key, the index and the candidate key are each built over a one-element column
		// list formed by the same expression.
		addChaveUnica(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), new String[] { EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") });
	}

	@Override
	public void adicionaChavesEstrangeiras()
	{
		this.addChaveEstrangeira(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
				EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
				EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), "");
	}
	@Override
	public void adicionaIndices()
	{
		this.addIndice(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), new String[] { EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") });
	}
	@Override
	public void adicionaChaveCandidata()
	{
		this.addChaveCandidata(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), new String[] { EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") });
	}
	
}
