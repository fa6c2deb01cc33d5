/*
 * Describes a NOTAS_FISCAIS table in the Tabela model with a not-null serial column hidden from
 * the grid, two 3-character varChar columns, two bigInt columns and one foreign key. The second
 * varChar is bound to ModeloNotaFiscal. The constructor sets the table identity, the primary key
 * and the reset flag.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

public class SerieConhecimentoTransporteTB extends Tabela 
{

	public SerieConhecimentoTransporteTB() 
	{
		
		super(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		
		this.setChavePrimaria(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "");
		this.setPodeResetar(true);
		
	}

	@Override
	public void adicionaColunas()
	{
		
		this.serial("","").notNull().notMostrarGrid();

		this.varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 		3);
		// classeEnum(ModeloNotaFiscal.class) ties this column to that enum, so the enum's codes
		// must fit the 3-character size. InutilizacaoCteTB uses the same size for its
		// ModeloNotaFiscal column.
		this.varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 		3).classeEnum(ModeloNotaFiscal.class);
		this.bigInt(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		this.bigInt(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "");
		
	}

	@Override
	public void adicionaChavesEstrangeiras() 
	{
		
		// The only foreign key on this table, added from the same pair of IiIIiiiiiiIiiI calls
		// that name the table in the constructor.
		this.addChaveEstrangeira(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "", "");
		
	}

}
