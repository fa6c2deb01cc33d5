/*
 * CADASTROS table that extends Tabela directly. The constructor supplies names through ChaveRPS
 * and TcFaixa IiIIiiiiiiIiiI calls, then sets an API description and the primary key. The
 * overrides add the columns and two foreign keys that each carry a descricao, and pass true to
 * setPublicaApi.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ChaveRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class FundoCombatePobrezaTB extends Tabela {

	public FundoCombatePobrezaTB() {
		super(ChaveRPS.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);
		
		setDescricaoTabelaApi(ChaveRPS.IiIIiiiiiiIiiI(""));
		
		setChavePrimaria(TcFaixa.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	protected void adicionaPublicaApi() {
		// (4 ^ 5) is 1, so the argument is always true.
		setPublicaApi((4 ^ 5) != 0);
	}

	@Override
	public void adicionaColunas() {
		// Only this serial entry is chained with notMostrarGrid(); the other columns are not.
		serial("", "").notNull().notMostrarGrid();

		bigInt(ChaveRPS.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI("")).notNull();
		bigInt(ChaveRPS.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI("")).notNull();
		
		dominio(ChaveRPS.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL
				, TcFaixa.IiIIiiiiiiIiiI(""));
		
		// The length 0x2a94 & 0x576b evaluates to 512.
		varChar(ChaveRPS.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI("")
				, 0x2a94 & 0x576b);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ChaveRPS.IiIIiiiiiiIiiI(""),
				TcFaixa.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), "")
				.descricao(TcFaixa.IiIIiiiiiiIiiI(""));
		
		addChaveEstrangeira(ChaveRPS.IiIIiiiiiiIiiI(""),
				TcFaixa.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), "")
				.descricao(TcFaixa.IiIIiiiiiiIiiI(""));
	}

}
