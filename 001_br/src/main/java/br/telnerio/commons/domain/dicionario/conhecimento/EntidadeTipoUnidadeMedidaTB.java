/*
 * Describes a NOTAS_FISCAIS table in the Tabela model with a not-null serial column, one bigInt
 * column, two short varChar columns and one foreign key. Unlike the sibling tables, the
 * constructor first places the primary key name and constraint name in the locals
 * nomeChavePrimaria and nomeConstraintPK. It then passes both to setChavePrimaria and enables the
 * reset flag.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;

public class EntidadeTipoUnidadeMedidaTB extends Tabela {

	public EntidadeTipoUnidadeMedidaTB() 
	{
		super(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),  InstrucoesBanrisul.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		
		String nomeChavePrimaria = PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("");
		String nomeConstraintPK = "";
		
		this.setChavePrimaria(nomeChavePrimaria, nomeConstraintPK);
		this.setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() 
	{
		this.serial("","").notNull();
		
		this.bigInt(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
		
		// The numeric argument is the column size: 6 characters here and 2 on the next line.
		// Stored values must fit those sizes, and widening them means changing these numbers.
		this.varChar("", InstrucoesBanrisul.IiIIiiiiiiIiiI(""), 6);
		this.varChar(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), 2);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		
		this.addChaveEstrangeira(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), "");
		
	}

}
