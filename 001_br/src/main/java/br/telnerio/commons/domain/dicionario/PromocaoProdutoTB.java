/*
 * Describes a second cadastro-type table to Tabela. The constructor uses the five-argument super
 * form, which takes an extra name and a true flag, then sets a one-column primary key and the
 * reset flag. The hooks declare twenty-seven columns, most of them flagged notMostrarGrid, along
 * with three foreign keys, a one-column candidate key and a two-column index. Unlike the sibling
 * table, it declares no unique key and makes most of its hooks public.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.FechamentoPdvHelper;

public class PromocaoProdutoTB extends Tabela {

	public PromocaoProdutoTB() {
		// (4^5)!=(01^04) evaluates to 1 != 5, which is true, and is passed as the third
		// constructor argument; the same expression yields true again for setPodeResetar below.
		super(TcItemServico.IiIIiiiiiiIiiI(""),
				FechamentoPdvHelper.IiIIiiiiiiIiiI(""),	(4^5)!=(01^04), TcItemServico.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), new String[] {""});
		setPodeResetar((4^5)!=(01^04)); 
	}
	
	@Override
	public void adicionaColunas(){
		
		// This leading serial column is non-null and flagged notMostrarGrid. The first seven
		// columns all carry that flag except the bigInt, PRECO6 and PERCENTUAL columns that follow
		// the CODIGOPRODUTO column.
		serial("", TcItemServico.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// This text column is limited to 9 characters.
		varChar("",FechamentoPdvHelper.IiIIiiiiiiIiiI(""), 9).notMostrarGrid();
		
		dominio(TcItemServico.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO,FechamentoPdvHelper.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(TcItemServico.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""));
		dominio("", Dominio.PRECO6, TcItemServico.IiIIiiiiiiIiiI(""));
		dominio(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, TcItemServico.IiIIiiiiiiIiiI(""));
	
		
		// Four PRECO6 columns are followed by two smallInt columns, and all six carry the
		// notMostrarGrid flag.
		dominio(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TcItemServico.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dominio(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TcItemServico.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dominio(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TcItemServico.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dominio(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TcItemServico.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")).notMostrarGrid();				
		
		dominio(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TcItemServico.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// This is the only VALOR_MOEDA3 column; the three QUANTIDADE columns after it are flagged
		// notMostrarGrid as well.
		dominio(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, TcItemServico.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dominio("", Dominio.QUANTIDADE, FechamentoPdvHelper.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dominio(TcItemServico.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, FechamentoPdvHelper.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dominio(TcItemServico.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, FechamentoPdvHelper.IiIIiiiiiiIiiI("")).notMostrarGrid();
		
							/* Indicador sim/não	*/
		smallInt(TcItemServico.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(EnumSimNao.class);
		
		// Unlike the QUANTIDADE columns above, this one lacks notMostrarGrid.
		dominio(TcItemServico.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, FechamentoPdvHelper.IiIIiiiiiiIiiI(""));
		
							/* Colunas visíveis apenas com a gestão de custo e preço	*/
		dominio(TcItemServico.IiIIiiiiiiIiiI(""), Dominio.PRECO6, FechamentoPdvHelper.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		// Seven PRECO10 columns follow the PRECO6 one, so eight columns here depend on
		// GESTAO_CUSTO_PRECO.
		dominio(TcItemServico.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvHelper.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		dominio(TcItemServico.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvHelper.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		dominio(TcItemServico.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvHelper.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		dominio(TcItemServico.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvHelper.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		dominio(TcItemServico.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvHelper.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		dominio(TcItemServico.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvHelper.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
		dominio(TcItemServico.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoPdvHelper.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
	}
	
	@Override
	public void adicionaChavesEstrangeiras(){
		// Three foreign keys are declared, and only the third receives extra attributes.
		addChaveEstrangeira(TcItemServico.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), 
				"");
		addChaveEstrangeira(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""), 
				"");
		// 5>>1 shifts binary 101 right by one place, giving 2 as the value passed to atributos.
		addChaveEstrangeira(TcItemServico.IiIIiiiiiiIiiI(""), "", FechamentoPdvHelper.IiIIiiiiiiIiiI(""), 
				"")
		.atributos(5>>1);
	}
	 
	@Override
	public void adicionaChaveCandidata() {
		// The candidate key covers a single column.
		addChaveCandidata(TcItemServico.IiIIiiiiiiIiiI(""), new String[] {""});
	}
	
	@Override
	protected void adicionaIndices() {
		// The index covers two columns, handed to addIndice in the order of this array.
		addIndice(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), new String[] {TcItemServico.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI("")});
	}
}
