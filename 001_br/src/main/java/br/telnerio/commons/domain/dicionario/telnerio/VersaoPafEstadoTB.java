/*
 * Describes a table in category OUTRAS whose serial key and big integer column are both required,
 * alongside a 10-character text column and a date column. A unique key built from three values and
 * a foreign key carrying a description complete it.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;

public class VersaoPafEstadoTB extends Tabela {

	public VersaoPafEstadoTB() {
		super(Evento204207.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(Evento204207.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Unlike the other tables here, this serial key is not hidden from grids.
		serial("", FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")).notNull();
		bigInt(Evento204207.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")).notNull();
		varChar(Evento204207.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 10);
		date(Evento204207.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(Evento204207.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// The foreign key also gets a description through the chained descricao call.
		addChaveEstrangeira(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), "").descricao(Evento204207.IiIIiiiiiiIiiI(""));
	}
}
