/*
 * Declares a production-type Tabela with seven columns and three foreign keys. The constructor
 * sets the primary key and enables setPodeResetar. adicionaColunas adds a serial key, three bigInt
 * columns, a smallInt enum column, a dateTime column and a text column. adicionaChavesEstrangeiras
 * then registers the key entries.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoEventoProducaoOrdem;

import evdemex.CriarSessao;

public class ProducaoOrdemEventoTB extends Tabela {

	public ProducaoOrdemEventoTB() {
		super(FechamentoFinalizador.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
		setChavePrimaria(FechamentoFinalizador.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {
		// The serial column is not null and is hidden from the grid.
		serial("", "").notNull().notMostrarGrid();
		// This is the only one of the three bigInt columns that carries notNull.
		bigInt(CriarSessao.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")).notNull();
		// The values of this smallInt column are typed through classeEnum by the
		// TipoEventoProducaoOrdem enum.
		smallInt(CriarSessao.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")).classeEnum(TipoEventoProducaoOrdem.class);
		bigInt(CriarSessao.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""));
		dateTime(CriarSessao.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""));
		text(CriarSessao.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""));
		bigInt(CriarSessao.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		// This override does not call its super version, so the parent's body for this method
		// never runs here.
		addChaveEstrangeira(CriarSessao.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(FechamentoFinalizador.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(FechamentoFinalizador.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), "");
	}

}
