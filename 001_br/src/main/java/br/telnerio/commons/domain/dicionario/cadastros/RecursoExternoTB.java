/*
 * Declares a Tabela subclass of type OUTRAS, rather than CADASTROS, with a primary key and six
 * columns. Two smallInt columns are bound to EnumSimNao and one to TipoArquivoRecursoExterno via
 * classeEnum, while another smallInt has no enum class.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

public class RecursoExternoTB extends Tabela {

	public RecursoExternoTB() {
		super(
				IdentificacaoCFE.IiIIiiiiiiIiiI(""),
				LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""),
				TipoTabela.OUTRAS
		);
		setChavePrimaria(IdentificacaoCFE.IiIIiiiiiiIiiI(""), "");		
	}

	@Override
	public void adicionaColunas() {
		// This serial call is chained with notNull and notMostrarGrid, as in the other tables here
		// except PromocaoVariacaoTB.
		serial("", LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))
				.notNull()
				.notMostrarGrid();
		smallInt(
				IdentificacaoCFE.IiIIiiiiiiIiiI(""), 
				LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoArquivoRecursoExterno.class);
		smallInt(IdentificacaoCFE.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		// The masked integer evaluates to 1024, because 0x27C7 & 0x5C38 shares only bit 0x0400.
		varChar(
				IdentificacaoCFE.IiIIiiiiiiIiiI(""), 
				LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""),
				0x27C7 & 0x5C38);
		// This call and the next use the same argument expressions and the same EnumSimNao enum
		// class.
		smallInt(
				IdentificacaoCFE.IiIIiiiiiiIiiI(""), 
				LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		smallInt(
				IdentificacaoCFE.IiIIiiiiiiIiiI(""), 
				LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
	}
	
}
