/*
 * Defines a CADASTROS table as a Tabela subclass, with a required serial key followed by
 * small-integer settings and numeric amounts. Three columns are declared with
 * classeEnum(EnumSimNao.class) and one with TipoGeradorPontuacaoFidelidade, so their small
 * integers are bound to those enums. Unlike CampoVisaoCadastroTB, the constructor also calls
 * setPodeResetar.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoGeradorPontuacaoFidelidade;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;

public class CartaoFidelidadeConfiguracaoTB extends Tabela 
{
	public CartaoFidelidadeConfiguracaoTB()
	{
		super(NumerosInutilizadosInfisc.decodificar(""), ResponseErroApiCorreios.decodificar(""), TipoTabela.CADASTROS);
		setChavePrimaria(NumerosInutilizadosInfisc.decodificar(""), "");		
		// ConfiguracaoDanfeNfceTB is also CADASTROS but does not make this call.
		setPodeResetar(true);		
	}
	
	public void adicionaColunas() 
	{
		serial("", "").notNull();
		smallInt(ResponseErroApiCorreios.decodificar(""), NumerosInutilizadosInfisc.decodificar("")).classeEnum(EnumSimNao.class);
		smallInt(ResponseErroApiCorreios.decodificar(""), NumerosInutilizadosInfisc.decodificar("")).classeEnum(EnumSimNao.class);
		smallInt(ResponseErroApiCorreios.decodificar(""), NumerosInutilizadosInfisc.decodificar(""));
		// These four numeric columns pass a single size argument each (6, 2, 1 and 25). The later
		// numeric column passes two, 6 and 2.
		numeric(ResponseErroApiCorreios.decodificar(""),  NumerosInutilizadosInfisc.decodificar(""), 6);
		numeric(ResponseErroApiCorreios.decodificar(""),  NumerosInutilizadosInfisc.decodificar(""), 2);
		numeric(ResponseErroApiCorreios.decodificar(""),  NumerosInutilizadosInfisc.decodificar(""), 1);
		numeric(ResponseErroApiCorreios.decodificar(""),  NumerosInutilizadosInfisc.decodificar(""), 25);
		smallInt(ResponseErroApiCorreios.decodificar(""), NumerosInutilizadosInfisc.decodificar("")).classeEnum(EnumSimNao.class);
		smallInt(ResponseErroApiCorreios.decodificar(""), NumerosInutilizadosInfisc.decodificar(""));		
		// Here the first argument is an empty literal and the decoded value comes second, the same
		// shape as the serial calls in the other tables.
		numeric("", ResponseErroApiCorreios.decodificar(""), 6, 2);
		smallInt(NumerosInutilizadosInfisc.decodificar(""), ResponseErroApiCorreios.decodificar(""));
		// The last column is tied to TipoGeradorPontuacaoFidelidade through classeEnum, while the
		// plain smallInt before it has no enum.
		smallInt(NumerosInutilizadosInfisc.decodificar(""), ResponseErroApiCorreios.decodificar("")).classeEnum(TipoGeradorPontuacaoFidelidade.class);
	}
}
