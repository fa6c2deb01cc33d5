/*
 * Defines one table for the Tabela schema model. The constructor sets its two names, the CADASTROS
 * type, the primary key and the resettable flag. adicionaColunas lists its columns in order: a
 * serial identifier, two varChar fields, an integer, four Dominio.PERCENTUAL values, six
 * numeric(12,2) values and four Dominio.QUANTIDADE values. The remaining overrides add one unique
 * key and one candidate key, and publish the table through the API with a description.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;

public class FamiliaProdutoTB extends Tabela {

	public FamiliaProdutoTB() {
		// TipoTabela.CADASTROS puts this table in the same category as most sibling tables here;
		// FilaSMSTB uses OUTRAS instead.
		super(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), new String[] {""});
		this.setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// Only the serial column and the first varChar chain notNull and notMostrarGrid. Every
		// later column has no chained call, so it keeps whatever defaults the builder gives.
		serial("", TcPedidoCancelamento2.IiIIiiiiiiIiiI(""))
				.notNull().notMostrarGrid();
		// This text column is capped at 30 characters, against 40 for the next varChar.
		varChar("", FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 30).notNull().notMostrarGrid();
		varChar(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 40);
		integer(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		// These four columns take their type from Dominio.PERCENTUAL rather than from an explicit
		// size or scale.
		dominio(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		dominio(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		dominio(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		dominio(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		// With precision 12 and scale 2, ten digits remain before the decimal point. The largest
		// value that fits is 9999999999.99, and each of the six columns has this limit.
		numeric(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 12, 2);
		// The four Dominio.QUANTIDADE columns close the list, so a new column added here goes
		// after them.
		dominio(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		dominio(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		dominio(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		dominio(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		// The unique key lists a single column.
		addChaveUnica(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), new String[] {""});
	}

	@Override
	public void adicionaChaveCandidata() {
		// The candidate key has the same one-column shape as the unique key above.
		addChaveCandidata(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), new String[] {""});
	}

	@Override
	protected void adicionaPublicaApi() {
		// Turns on API publication and sets the description used for the table there.
		this.setPublicaApi(true);
		this.setDescricaoTabelaApi(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
	}

}
