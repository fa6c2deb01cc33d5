/*
 * Gives another reusable column layout, built like AbstractDocumentoFinanceiroTB. It has a
 * no-argument constructor and one that forwards labels and type to Tabela. adicionaColunas adds a
 * required serial flagged notMostrarGrid, a required varChar, a bigInt, a column typed by
 * Dominio.QUANTIDADE and three date columns.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

public class AbstractItemLoteTB
extends Tabela
{

	public AbstractItemLoteTB() {
		super();
	}
	
	public 	AbstractItemLoteTB(String descricao, String descricaoTabelaApi, TipoTabela tipo){
		super(descricao, descricaoTabelaApi, tipo);
	}
	
	@Override
	protected void adicionaColunas()
	{
		serial("", 
				DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
		).notNull().notMostrarGrid();
		
		// The third argument, 0x7e&0x1f, evaluates to 30.
		varChar(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""),
				DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
				0x7e&0x1f)
		.notNull();
		
		bigInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""),
				DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		
		dominio("", 
					Dominio.QUANTIDADE,
					TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
		
		// None of the three date columns is marked notNull.
		date(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
				TransmissaoNfceServidor.IiIIiiiiiiIiiI("")
				);
		
		date(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
				TransmissaoNfceServidor.IiIIiiiiiiIiiI("")
				);
		
		date("",
				DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				);
		
		
	}

}
