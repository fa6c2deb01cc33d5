/*
 * Declares a table grouped under TipoTabela.NOTAS_FISCAIS. Its columns are one not-null serial,
 * two bigint columns and one varchar of up to 255 characters, and it has two foreign keys. The
 * constructor sets the table identity, primary key and reset flag, and the two overrides supply
 * the column list and the key list.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;

public class ConhecimentoObsContribuinteTB extends Tabela {
	
	public ConhecimentoObsContribuinteTB() {
		super(ResultadoBaixaSicoob.nome(""), Endereco.nome(""), TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(ResultadoBaixaSicoob.nome(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only column in this table marked notNull; the others are
		// declared without a constraint.
		serial("", "").notNull();
		bigInt(Endereco.nome(""), ResultadoBaixaSicoob.nome(""));
		bigInt(Endereco.nome(""), ResultadoBaixaSicoob.nome(""));
		varChar(Endereco.nome(""), ResultadoBaixaSicoob.nome(""), 255);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The second foreign key below passes the same two name helpers as this one, but in
		// swapped positions.
		addChaveEstrangeira(Endereco.nome(""), ResultadoBaixaSicoob.nome(""), Endereco.nome(""), "");
		addChaveEstrangeira(ResultadoBaixaSicoob.nome(""), Endereco.nome(""), ResultadoBaixaSicoob.nome(""), "");
	}
}
