/*
 * Defines a database table through the Tabela framework. The constructor sets its names, the type
 * CADASTROS and the primary key, and the overridden hooks register columns, one column listener
 * and foreign keys. Each hook only registers definitions through inherited builder methods. The
 * listener's afterAction is the one part that runs queries: it reads one id from a select and
 * writes it onto every row returned by a second select, one UUpdate per row.
 */
package br.telnerio.commons.domain.dicionario.sped;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.sped.LancamentosGerais;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;

import evlarix.microterminal.ListagemItemConta;

@SuppressWarnings("serial")
public class LancamentosGeraisTB extends Tabela{

    /**
     * The primary key is set in the constructor rather than in a hook method, next to the table
     * names and type passed to Tabela.
     */
    public LancamentosGeraisTB() {
		super(DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(DotzOptinRequest.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column has empty name and label literals, unlike most columns below, which
		// build theirs through IiIIiiiiiiIiiI.
		serial("", "").notNull().notMostrarGrid();
		bigInt("", RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")); 
		integer(DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid(); 
		varChar(DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 50); 
		bigInt(DotzOptinRequest.IiIIiiiiiiIiiI(""), "").notMostrarGrid(); 
		// dominio binds this column to Dominio.CODIGOPRODUTO instead of giving it a plain SQL
		// type.
		dominio(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, DotzOptinRequest.IiIIiiiiiiIiiI("")); 
		bigInt(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "").notMostrarGrid(); 
		bigInt(DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")); 
		varChar(DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 50); 
		bigInt(DotzOptinRequest.IiIIiiiiiiIiiI(""), "").notMostrarGrid(); 
		// Only four columns chain notNull: the serial, the first integer, this date and the text
		// column further down.
		date(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid(); 
		// Precision 12 with scale 2 leaves ten integer digits, so the largest value is
		// 9999999999.99. This numeric column and the six that follow all use that shape.
		numeric(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), 12, 2); 
		// This varchar holds at most 2 characters.
		varChar(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), 2).notMostrarGrid(); 
		numeric(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "", 12, 2).notMostrarGrid(); 
		numeric(DotzOptinRequest.IiIIiiiiiiIiiI(""), "", 12, 2).notMostrarGrid(); 
		numeric(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "", 12, 2).notMostrarGrid(); 
		numeric(DotzOptinRequest.IiIIiiiiiiIiiI(""), "", 12, 2).notMostrarGrid(); 
		numeric(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "", 12, 2).notMostrarGrid();
		numeric(DotzOptinRequest.IiIIiiiiiiIiiI(""), "", 12, 2).notMostrarGrid(); 
		bigInt(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "").notMostrarGrid(); 
		integer(DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")).notMostrarGrid(); 
		// This column and the next are both varchars limited to 12 characters.
		varChar(DotzOptinRequest.IiIIiiiiiiIiiI(""), "", 12).notMostrarGrid(); 
		varChar(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "", 12).notMostrarGrid(); 
		text(DotzOptinRequest.IiIIiiiiiiIiiI(""), "").notNull().notMostrarGrid(); 
		bigInt(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "").notMostrarGrid(); 
		bigInt(DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")); 
	}
	
	/**
	 * One listener is registered on a single column. beforeAction is left empty, so all work
	 * happens after the column's action, and operationId is never inspected.
	 */
	@Override
    protected void adicionaColunaListener() {
        addColunaListener(DotzOptinRequest.IiIIiiiiiiIiiI(""), new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int operationId) {
            }

            @Override
            public void afterAction(Coluna coluna, int operationId) {
                // takes the most recent record and links every item to it
                USelect selectArquivo = new USelect("");
                selectArquivo.add(new ColunaSQL(""));
                selectArquivo.add(new Ordem(""));
                selectArquivo.setLimit(1);

                Sql sqlArquivo = new Sql(selectArquivo);
                sqlArquivo.executaQuery();
                // If the select returns no row, arquivo stays null and every update below writes
                // null into the target column.
                Long arquivo = null;
                if (sqlArquivo.next()) {
                    arquivo = sqlArquivo.getLong("");
                }
                // The first Sql is closed before the item query runs, so the listener keeps only
                // one select open at a time.
                sqlArquivo.close();

                USelect selectItens = new USelect(ListagemItemConta.IiIIiiiiiiIiiI(""));
                selectItens.add(new ColunaSQL(""));
                Sql sqlItens = new Sql(selectItens);

                sqlItens.executaQuery();
                // Each item row gets its own UUpdate keyed by its id against LancamentosGerais,
                // executed and closed inside the loop; three rows mean three separate update
                // statements.
                while (sqlItens.next()) {
                    Long id = sqlItens.getLong("");
                    UUpdate update = new UUpdate(ValoresNfseTinus.IiIIiiiiiiIiiI(""), LancamentosGerais.class, id,
                            new ColunaUPD(ListagemItemConta.IiIIiiiiiiIiiI(""), arquivo));
                    Sql sqlUpdate = new Sql(update);
                    sqlUpdate.executaUpdate();
                    sqlUpdate.close();
                }
                sqlItens.close();
            }
        });
    }

	/**
	 * Nine foreign keys are registered, each with four arguments. Three of them chain atributos(2)
	 * and the last one chains descricao.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), "").atributos(2);
		addChaveEstrangeira(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "").atributos(2);
		addChaveEstrangeira(DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), "").atributos(2);
		addChaveEstrangeira(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "")
				.descricao(DotzOptinRequest.IiIIiiiiiiIiiI(""));
	}
}
