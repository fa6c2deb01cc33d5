/*
 * Describes a NOTAS_FISCAIS table in the Tabela model. Its columns mix enum-backed codes, a date
 * and a datetime, integer and bigInt values, text of several sizes and a bytea column. The
 * constructor sets the table identity, the primary key and the reset flag. The two overrides only
 * register columns and two foreign keys on this object, and neither returns anything.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

public class InutilizacaoCteTB extends Tabela 
{

	public InutilizacaoCteTB() 
	{
		super(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		
		this.setChavePrimaria(QrCodePixItau.IiIIiiiiiiIiiI(""), "");
		this.setPodeResetar(true);
	}

	@Override
	public void adicionaColunas()
	{
		this.serial("","").notNull();

		// classeEnum(TipoAmbiente.class) binds this smallInt column to the TipoAmbiente enum, so
		// its stored numbers correspond to that enum's constants.
		this.smallInt(FinalizadorMap.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI("")).classeEnum(TipoAmbiente.class);		
		this.date(FinalizadorMap.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI(""));
		
		this.bigInt(FinalizadorMap.IiIIiiiiiiIiiI(""), "");
		
		// This 3-character column is bound to ModeloNotaFiscal, so every code that enum stores
		// must fit within 3 characters.
		this.varChar(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), 3).classeEnum(ModeloNotaFiscal.class);
		this.varChar(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), 512);
		this.varChar(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), 3);
		
		this.integer(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
		this.bigInt(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
		this.bigInt(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
		
		this.varChar(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), 255);
		this.varChar(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), 128);
		this.dateTime(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
		
		// bytea holds raw binary content, while the surrounding varChar columns hold bounded text.
		this.bytea(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
		this.varChar(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), 18);
		this.bigInt(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
		this.integer(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
		this.varChar(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), 25);
	}

	@Override
	public void adicionaChavesEstrangeiras() 
	{
		this.addChaveEstrangeira(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), "", "");
		this.addChaveEstrangeira(QrCodePixItau.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), "", "");
	}

}
