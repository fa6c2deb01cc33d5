/*
 * NOTAS_FISCAIS table on Tabela with a serial entry, bigInt, dateTime, text and varChar columns,
 * and three smallInt columns tied to enum classes, plus one foreign key. Every name argument comes
 * from IiIIiiiiiiIiiI calls on LimiteCreditoFormaPgmtoREST and EnderecoSimples, or is a literal.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.notafiscal.TipoGestaoNfeConsulta;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

public class GestaoNfeConsultaSefazTB extends Tabela {

	public GestaoNfeConsultaSefazTB() {
		super(EnderecoSimples.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""),
				TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(EnderecoSimples.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Unlike FundoCombatePobrezaTB and IbptTB, the serial entry here is not chained with
		// notMostrarGrid().
		serial("", "").notNull();
		// Apart from the serial entry, no column in this method is chained with notNull().
		bigInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
		dateTime(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
		// classeEnum binds this smallInt to TipoGestaoNfeConsulta, while the two smallInt columns
		// at the end use EnumSimNao.
		smallInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""))
			.classeEnum(TipoGestaoNfeConsulta.class);
		
		// 0x36 & 0x7b evaluates to 50, which is passed as the varChar length.
		varChar(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")
				, EnderecoSimples.IiIIiiiiiiIiiI(""), 0x36 & 0x7b);
		
		bigInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
		text(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
		text(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
		
		smallInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""))
			.classeEnum(EnumSimNao.class);
		
		smallInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""))
			.classeEnum(EnumSimNao.class);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// This key is registered with no descricao or atributos call after it.
		addChaveEstrangeira(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""),
				EnderecoSimples.IiIIiiiiiiIiiI(""), "", "");
	}

}
