/*
 * Defines a CADASTROS table with three hidden bigint columns, a MesFiscal and a situation enum,
 * two timestamps, six numeric amounts and two ModoApropriacaoComponenteCIAP columns, plus one
 * unique key and three foreign keys. It also registers two listeners. The table listener's
 * afterAction always calls ajustarCamposAtivo, and a column listener on one column calls it only
 * when the action code is 0. ajustarCamposAtivo asks SGBDManager whether a column exists and, if
 * not, runs three native SQL commands in sequence. Once that column is present, repeated triggers
 * do nothing.
 */
package br.telnerio.commons.domain.dicionario.ativoimobilizado;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TabelaListener;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoApropriacaoComponenteCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.SituacaoRegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;

public class RegistroAtivoImobilizadoTB extends Tabela {

	public RegistroAtivoImobilizadoTB() {
		super(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Unlike the other two tables, both name arguments of the serial column are empty strings.
		serial("", "").notNull().notMostrarGrid();
		// The three bigint columns are hidden from the grid but carry no notNull, so they accept
		// null.
		bigInt(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// Fixed-length character column of 4.
		character(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 4);
		// classeEnum binds this small integer to MesFiscal and the next one to
		// SituacaoRegistroAtivoImobilizado.
		smallInt(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")).classeEnum(MesFiscal.class);
		smallInt(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")).classeEnum(SituacaoRegistroAtivoImobilizado.class);
		// Two dateTime columns, so time of day is kept, unlike the plain date columns of the other
		// tables.
		dateTime(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
		dateTime(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
		numeric(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 12, 2);
		// NUMERIC(12,8) keeps 8 decimals and only 4 integer digits, so its largest value is
		// 9999.99999999. That is far narrower than the 12,2 columns around it.
		numeric(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 12, 8);
		numeric(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 12, 2);
		// Both columns take ModoApropriacaoComponenteCIAP as their enum.
		smallInt(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")).classeEnum(ModoApropriacaoComponenteCIAP.class);
		smallInt(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")).classeEnum(ModoApropriacaoComponenteCIAP.class);

	}

	@Override
	protected void adicionaTabelaListener() {
		// Only afterAction has a body; the other three callbacks are empty overrides.
		setTabelaListener(new TabelaListener() {
			@Override
			public void beforeUpdateAction(Tabela tabela, int acao) throws UnicoMensagemUsuarioException {
			}

			@Override
			public void beforeAction(Tabela tabela, int acao) throws UnicoMensagemUsuarioException {
			}

			@Override
			public void afterUpdateAction(Tabela tabela, int acao) throws UnicoMensagemUsuarioException {
			}

			@Override
			public void afterAction(Tabela tabela, int acao) throws UnicoMensagemUsuarioException {
				// Runs for every acao value with no filter, unlike the column listener below.
				ajustarCamposAtivo();
			}
		});
	}

	@Override
	protected void adicionaColunaListener() {
		// Listener attached to a single column by name; its beforeAction is empty.
		addColunaListener(TomadorModerna.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
			}

			@Override
			public void afterAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
				// Any action code other than 0 returns at once, so only acao 0 reaches
				// ajustarCamposAtivo.
				if (acao != 0) {
					return;
				}
				ajustarCamposAtivo();
			}
		});
	}

	@Override
	public void adicionaChavesUnicas() {
		// One unique key built from four arguments, alternating TomadorModerna and
		// ArquivoRetornoProvedor names.
		addChaveUnica(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Three foreign keys, each with empty strings as its last two arguments.
		addChaveEstrangeira(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(TomadorModerna.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", "");
	}

	// Runs the native adjustment commands only while the checked column is still missing
	final void ajustarCamposAtivo() {
		// existeColuna gets two names; when it reports the column as present, the whole block is
		// skipped.
		if (!SGBDManager.getInstance().existeColuna(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""))) {
			// The three commands run in the order written, and ajustarCamposAtivo is final, so no
			// subclass can change this sequence.
			SqlNativo.executaComandoSql(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
			SqlNativo.executaComandoSql(TomadorModerna.IiIIiiiiiiIiiI(""));
			SqlNativo.executaComandoSql(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
		}
	}
}
