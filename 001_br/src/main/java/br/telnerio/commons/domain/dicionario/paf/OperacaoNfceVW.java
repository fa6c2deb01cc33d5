/*
 * Declares the columns, one foreign key and the query text of a database view by overriding three
 * Visao hooks. The constructor passes two strings to the base class. adicionaColunas declares the
 * columns in a fixed order and binds several small-integer columns to enum classes.
 * adicionaChavesEstrangeiras adds a single foreign key, and getSQL returns the view's query.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import evdemex.nfce.GeraDanfeNfce;

public class OperacaoNfceVW extends Visao
{
	public OperacaoNfceVW()
	{
		super(	TcCompNfse1.decifra(""),
				GeraDanfeNfce.decifra(""));
	}

	@Override
	public void adicionaColunas()
	{
		// The serial column is required but hidden from the grid by notMostrarGrid, and both of
		// its arguments are literals rather than decifra results.
		serial("", "").notNull().notMostrarGrid();
		smallInt(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""));
		// classeEnum ties this small-integer column to TipoOperacao, and later columns are tied
		// the same way to TipoAmbienteNfe, FormaEmissaoNfe, StatusNfce and StatusProcessamento.
		smallInt(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra("")).classeEnum(TipoOperacao.class);
		// 8 >> 1 evaluates to 4, so this column has the same width as the varChar declared with a
		// literal 4 further down.
		varChar("", TcCompNfse1.decifra(""), 8 >> 1);
		// Apart from the serial key, this date column is the only one marked notNull.
		date("", GeraDanfeNfce.decifra("")).notNull();
		smallInt(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra("")).classeEnum(TipoAmbienteNfe.class);
		dateTime(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""));
		smallInt(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""));
		// Six numeric columns in a row, each declared with 12 and 2 as their size arguments.
		numeric(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 12, 2);
		numeric(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 12, 2);
		numeric(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 12, 2);
		numeric(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 12, 2);
		numeric(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 12, 2);
		numeric(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 12, 2);
		integer(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""));
		smallInt(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra("")).classeEnum(FormaEmissaoNfe.class);
		varChar(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 8 >> 1);
		varChar(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 4);
		varChar(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 11);
		varChar(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 44);
		smallInt(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra("")).classeEnum(StatusNfce.class);
		varChar(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 18);
		varChar(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 11);
		varChar(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 14);
		varChar(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 60);
		varChar(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 18);
		varChar(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 14);
		dateTime(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""));
		varChar(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), 15);
		smallInt(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra("")).classeEnum(StatusProcessamento.class);
	}

	@Override
	public void adicionaChavesEstrangeiras()
	{
		// Only one foreign key is added, and its descricao is given an empty literal.
		addChaveEstrangeira(TcCompNfse1.decifra(""), GeraDanfeNfce.decifra(""), TcCompNfse1.decifra(""), "").descricao("");
	}

	@Override
	public String getSQL()
	{
		// The query text is not cached, because each call evaluates decifra again.
		return GeraDanfeNfce.decifra("");
	}
}
