/*
 * Describes a NOTAS_FISCAIS table in the Tabela model with a not-null serial column, a datetime,
 * numeric and text columns, two bytea columns and three smallInt columns. Two of the smallInt
 * columns are bound to the StatusPrestacaoServicoDesacordo and TipoAmbiente enums. The serial
 * column and both bytea columns call notMostrarGrid, and the remaining columns leave it unset.
 * adicionaChavesEstrangeiras adds two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusPrestacaoServicoDesacordo;

public class PrestacaoServicoDesacordoCTeTB extends Tabela 
{

	public PrestacaoServicoDesacordoCTeTB() 
	{
		
		super(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		
		this.setChavePrimaria(LoteJoinville.IiIIiiiiiiIiiI(""), "");
		this.setPodeResetar(true);
		
	}

	@Override
	public void adicionaColunas()
	{
		
		// Each builder call returns the column it created, so notNull and notMostrarGrid both
		// apply to this one serial column.
		this.serial("","").notNull().notMostrarGrid();
		
		this.dateTime("", DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
		
		this.bigInt(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));

		this.varChar(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 	255);
		this.integer(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
		this.varChar(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 	512);
		this.varChar(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 	128);
		this.varChar(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 	128);
		// These two bytea columns are kept out of the grid with notMostrarGrid, the same as the
		// serial column.
		this.bytea(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
		this.bytea(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""))	.notMostrarGrid();
		this.bigInt(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
		// A fixed 44-character size. Longer values need this length raised here.
		this.varChar(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), 44);
		// Stores a StatusPrestacaoServicoDesacordo through classeEnum. The last smallInt below has
		// no enum binding and holds a plain number.
		this.smallInt(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""))	.classeEnum(StatusPrestacaoServicoDesacordo.class);
		this.smallInt(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")).classeEnum(TipoAmbiente.class);
		this.smallInt(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
		
	}

	@Override
	public void adicionaChavesEstrangeiras() 
	{
		
		this.addChaveEstrangeira(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "", "");
		this.addChaveEstrangeira(LoteJoinville.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "", "");
		
	}

}
