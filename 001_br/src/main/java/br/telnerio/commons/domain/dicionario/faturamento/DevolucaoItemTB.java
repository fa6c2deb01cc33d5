/*
 * Describes a database table of type OUTRAS: it sets the primary key, a long list of typed
 * columns, two column listeners and a set of foreign keys. Tabela calls these overrides. The
 * listeners are attached through getColuna, so they depend on adicionaColunas having already
 * created the columns they look up. After the action it watches, the first listener reads rows
 * from a query and issues one native update per row. The second runs a single fixed native
 * statement.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

public class DevolucaoItemTB extends Tabela {

	public DevolucaoItemTB() {
		super(Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(Collector.IiIIiiiiiiIiiI(""), "");
		// Turns on the base class reset flag for this table; what a reset does is decided by
		// Tabela.
		this.setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// Serial identifier column, declared not null. The calls after it add bigint, smallint,
		// numeric, varchar and bytea columns, plus Dominio-typed columns (QUANTIDADE, PRECO6,
		// PERCENTUAL) whose type rules come from Dominio.
		serial("", DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")).notNull();
		bigInt(Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
		smallInt(Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
		dominio("", Dominio.QUANTIDADE, Collector.IiIIiiiiiiIiiI(""));
		dominio(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Dominio.PRECO6, Collector.IiIIiiiiiiIiiI(""));
		bigInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
		// Precision 12 with scale 2 allows up to 10 integer digits and 2 decimals, so the largest
		// value is 9999999999.99. The same shape is used for every numeric column here.
		numeric(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), 12, 2);
		// Varchar lengths differ per column (20, 256, 40, and 44 further down), so each column
		// caps its text at its own size.
		varChar(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), "", 20);
		varChar(Collector.IiIIiiiiiiIiiI(""), "", 256);
		varChar(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), "", 40);
		numeric(Collector.IiIIiiiiiiIiiI(""), "", 12, 2);
		numeric(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), "", 12, 2);
		numeric(Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), 12, 2);
		bigInt(Collector.IiIIiiiiiiIiiI(""), "");
		smallInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), "");
		bigInt(Collector.IiIIiiiiiiIiiI(""), "");
		bigInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
		dominio(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Dominio.PRECO6, Collector.IiIIiiiiiiIiiI(""));
		bigInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
		bigInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
		bigInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
		bigInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
		varChar(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), 44);
		smallInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
		// bytea holds raw binary content rather than text.
		bytea(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
		dominio(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, Collector.IiIIiiiiiiIiiI(""));
		dominio(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, Collector.IiIIiiiiiiIiiI(""));
		dominio(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, Collector.IiIIiiiiiiIiiI(""));
		dominio(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, Collector.IiIIiiiiiiIiiI(""));
		bigInt(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaColunaListener() {
		// Work happens only in afterAction. beforeAction is empty in both listeners, so neither
		// one can veto or alter the action before it runs.
		this.getColuna(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

			@Override
			public void beforeAction(Coluna coluna, int codigoAcao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int codigoAcao) throws UnicoMensagemUsuarioException {

				// Queries two columns: one is read as the id that goes into the update, and the
				// other is appended as the update's final value.
				USelect selSelect = new USelect(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
				selSelect.add(new ColunaSQL(""));
				selSelect.add(new ColunaSQL(ColunaParametro.IiIIiiiiiiIiiI(""), RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
				Sql sql = new Sql(selSelect);
				sql.executaQuery();
				while (sql.next()) {
					Long idParametro = sql.getLong(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
					Long id = idParametro;
					// Rows whose id Util.longNullOuZero flags are skipped, so no update statement
					// is built for them.
					if (!Util.longNullOuZero(id)) {
						StringBuilder sbUpdateParam = new StringBuilder();
						// On a fresh empty builder, insert at index 0 behaves like append. The
						// statement becomes prefix, then id, then a middle fragment, then the
						// second queried value. For example, id 15 and value 42 give prefix + "15"
						// + fragment + "42".
						sbUpdateParam.insert(0, ColunaParametro.IiIIiiiiiiIiiI(""));
						sbUpdateParam.append(id);
						sbUpdateParam.append(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
						// Reads the second queried column from the current row; it must be fetched
						// before sql.next() moves the cursor on.
						sbUpdateParam.append(sql.getLong(""));
						SqlNativo sqlParamUpdate = new SqlNativo(sbUpdateParam.toString());
						// Each update is executed and closed inside the loop, one per qualifying
						// row. The outer query stays open until every row is consumed.
						sqlParamUpdate.executaUpdate();
						sqlParamUpdate.close();
					}
				}
				sql.close();
			}
		});

		this.getColuna(Collector.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

			@Override
			public void beforeAction(Coluna coluna, int codigoAcao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int codigoAcao) throws UnicoMensagemUsuarioException {

				// Ignores both the column and the action code, and always runs the same native
				// statement after the action.
				SqlNativo sql = new SqlNativo(DAVPDVFacade.IiIIiiiiiiIiiI(""));
				sql.executaUpdate();
				sql.close();
			}
		});
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Each call ties a local column to a referenced table and column; the declarations below
		// follow the same four-argument pattern.
		this.addChaveEstrangeira(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
				"");
		this.addChaveEstrangeira(Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), "");
		// Overload that takes two more names than the other declarations in this method.
		this.addChaveEstrangeira(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
				"", Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
		this.addChaveEstrangeira(Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), "");

		// The only foreign key here that has descricao set, applied to the object that
		// addChaveEstrangeira returns.
		this.addChaveEstrangeira(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
				"").descricao(Collector.IiIIiiiiiiIiiI(""));

		this.addChaveEstrangeira(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
				"");
		this.addChaveEstrangeira(Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
				"");
		this.addChaveEstrangeira(Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
				"");
	}

}
