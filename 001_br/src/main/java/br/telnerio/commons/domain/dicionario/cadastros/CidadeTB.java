/*
 * Declares a CADASTROS table for the Tabela model. The constructor sets its names, API description
 * and primary key, and adicionaColunas declares eleven columns. The other overrides add a unique
 * key, two foreign keys, a candidate key and API publication. Four columns are tied to
 * Modulo.TELNERIO and two small-integer columns are mapped to enums. A listener on one column runs
 * the city population import after an action on that column.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaAdapter;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.recursos.ImportarPopulacaoCidades;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.domain.pojo.enuns.StatusCidade;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class CidadeTB extends Tabela {

	public CidadeTB() {
		// This five-argument Tabela constructor takes an extra name and the boolean true, which
		// the three-argument form used by the other tables here lacks; their effect is decided
		// inside Tabela.
		super(PdfParaLeitura.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), true, PdfParaLeitura.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setDescricaoTabelaApi(CobrancaEmailWeb.IiIIiiiiiiIiiI(""));
		setChavePrimaria(PdfParaLeitura.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The calls chained on the returned column builder mark the serial key as not null and
		// keep it out of the grid.
		serial("", CobrancaEmailWeb.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt("", PdfParaLeitura.IiIIiiiiiiIiiI(""));
		// This text column is capped at 50 characters, while the one declared below is capped at
		// 4.
		varChar(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), 50);
        bigInt(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""));
        bigInt(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""));
        varChar(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), 4);
        // classeEnum ties the stored small integer to the EnumSimNao constants instead of leaving
        // it a free number.
        smallInt(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        // modulo(Modulo.TELNERIO) applies to this column and to each of the three columns after
        // it.
        bigInt(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")).modulo(Modulo.TELNERIO);
        text(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")).modulo(Modulo.TELNERIO);
        // This column chains both an enum mapping, to StatusCidade, and the TELNERIO module
        // restriction.
        smallInt(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")).classeEnum(StatusCidade.class).modulo(Modulo.TELNERIO);
        integer(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")).modulo(Modulo.TELNERIO);
	}

	@Override
	protected void adicionaColunaListener() {
		// getColuna finds a column that adicionaColunas already declared, so that column must
		// exist before this listener is attached.
		getColuna(CobrancaEmailWeb.IiIIiiiiiiIiiI("")).setListener(new ColunaAdapter() {
			@Override
			public void afterAction(Coluna coluna, int indice) throws UnicoMensagemUsuarioException {
				// The import runs after every action on the column, whatever the coluna and indice
				// arguments are, and it gets null as its argument. Because of the throws clause,
				// an UnicoMensagemUsuarioException can pass out to the caller of afterAction.
				ImportarPopulacaoCidades.importar(null);
			}
		});
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(PdfParaLeitura.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), "");
		// Only this second foreign key also gets a descricao set on the relation it returns.
		addChaveEstrangeira(PdfParaLeitura.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), "").descricao(CobrancaEmailWeb.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(PdfParaLeitura.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	protected void adicionaPublicaApi() {
		// Turns on API publication, which goes with the API description set in the constructor.
		setPublicaApi(true);
	}
}
