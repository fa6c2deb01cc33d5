/*
 * Defines a five-column table in the NOTAS_FISCAIS group with the same Tabela pattern as its
 * neighbours. It has a one-entry primary key, a reset flag, one foreign key and a non-null serial
 * first column. The names come from IiIIiiiiiiIiiI calls on EnviarLoteRpsEnvio1 and ComandaItem.
 */
package br.telnerio.commons.domain.dicionario.gnre;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoCampoAdicional;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.pojo.dto.selfservice.ComandaItem;

public class GnreValorCampoAdicionalTB extends Tabela {
	
	public GnreValorCampoAdicionalTB(){
		super(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		
		setChavePrimaria(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), new String[]{""});
		
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		
		addChaveEstrangeira(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "");
		
	}
	
	@Override
	public void adicionaColunas() {
		
		serial("", ComandaItem.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		
		bigInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""));
		
		integer("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		
		// This varChar has length 1 and is tied to TipoCampoAdicional through classeEnum, so every
		// value kept in it is one character long.
		varChar(ComandaItem.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoCampoAdicional.class);
		
		// The last column is text, which takes no length argument, unlike the varChar above.
		text("", ComandaItem.IiIIiiiiiiIiiI(""));
		
	}


}
