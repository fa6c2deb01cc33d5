/*
 * Defines one database table of the cadastros type as a subclass of Tabela. The constructor sets
 * the table's identity, primary key and reset flag. adicionaColunas declares 69 columns through
 * typed builders, and the other overrides add a column listener, a unique key, four foreign keys
 * and a candidate key. Every table, column and key name comes from an IiIIiiiiiiIiiI call on
 * PedidoEvento, MPConfig, Amounts or ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce
 * rather than from a literal written here.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;

/**
 * Each overridden method below fills in one part of the definition, and none of them calls
 * another.
 */
public class FormacaoPrecoProdutoTB extends Tabela {
	public FormacaoPrecoProdutoTB() {
		// The base constructor receives the table's two name arguments and TipoTabela.CADASTROS as
		// its category before any key or flag is set here.
		super(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		// The primary key is fixed in the constructor, apart from the column and key methods
		// below.
		setChavePrimaria(PedidoEvento.IiIIiiiiiiIiiI(""), ""); //$NON-NLS-1$
		// Marks the table as one that may be reset, and the reset itself is carried out by Tabela.
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas() {
		// The first column is a serial column, which SQL fills with a generated sequence value. It
		// is the only column marked notNull, and like every column with notMostrarGrid chained on,
		// it is flagged to stay out of the grid.
		serial("", MPConfig.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""));
		bigInt(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""));
		// Columns built with Dominio.PRECO6 take their type from that domain rather than from a
		// precision and scale written here.
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		dateTime(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dateTime(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// A precision of 12 and scale of 2, as in SQL NUMERIC, leave 10 digits before the point,
		// so the largest value is 9999999999.99.
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("") , 12, 2).notMostrarGrid();
		bigInt(PedidoEvento.IiIIiiiiiiIiiI("") , MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// smallInt is chosen for this column where its neighbours use bigInt, so it holds only the
		// narrower SQL SMALLINT range.
		smallInt(PedidoEvento.IiIIiiiiiiIiiI("" ),MPConfig.IiIIiiiiiiIiiI("") ).notMostrarGrid();
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("") , 12, 2);
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("") , 12, 2);
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("") , 12, 2);
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("") , 12, 2);
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		smallInt(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("")).notMostrarGrid();
		text(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("")).notMostrarGrid();
		date(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""));
		date(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""));
		date(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		numeric(PedidoEvento.IiIIiiiiiiIiiI("") , MPConfig.IiIIiiiiiiIiiI("") , 12, 2);
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("") , 12, 2);
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("") , 12, 2);
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("") , 12, 2);
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("") , 12, 2);
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("") , 12, 2);
		smallInt(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""));
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""),MPConfig.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""),MPConfig.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
		// This is the first of five columns that use Dominio.PERCENTUAL instead of PRECO6.
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,MPConfig.IiIIiiiiiiIiiI(""));
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI("") , 12, 2);
		// This column and the next are the only two with scale 4, which leaves 8 integer digits,
		// so the largest value is 99999999.9999.
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""),12, 4).notMostrarGrid();
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""),MPConfig.IiIIiiiiiiIiiI(""), 12, 4).notMostrarGrid();
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,MPConfig.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		// This is the only column with precision 5 and scale 2, so the largest value is 999.99 and
		// a value such as 1000.00 does not fit.
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""),MPConfig.IiIIiiiiiiIiiI(""), 5, 2);
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,MPConfig.IiIIiiiiiiIiiI(""));
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""),MPConfig.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""),MPConfig.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""),MPConfig.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""),MPConfig.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""),MPConfig.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,MPConfig.IiIIiiiiiiIiiI(""));
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""),MPConfig.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""),MPConfig.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		numeric(PedidoEvento.IiIIiiiiiiIiiI(""),MPConfig.IiIIiiiiiiIiiI(""), 12, 2);
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		// This is the second text column, and unlike the first one it has no notMostrarGrid
		// chained on.
		text(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
		dominio(PedidoEvento.IiIIiiiiiiIiiI(""), Dominio.PRECO6,MPConfig.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	protected void adicionaColunaListener() {
		// The listener is attached to a single column name. Its beforeAction body is empty, so all
		// of its work happens in afterAction.
		addColunaListener(PedidoEvento.IiIIiiiiiiIiiI(""), new ColunaListener (){
			@Override
			public void beforeAction(Coluna coluna, int id) {
				
			}

			@Override
			public void afterAction(Coluna coluna, int id) {
				// Once the watched column's action has finished, the whole copy is handed to
				// SqlNativo.copiaDadosColunaTabela. Neither coluna nor id is passed on, so every
				// call makes the same copy with the same three names.
				SqlNativo.copiaDadosColunaTabela(Amounts.IiIIiiiiiiIiiI(""),  ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),  Amounts.IiIIiiiiiiIiiI(""));
			}
			
		});
		
	}
	
	

	@Override
	public void adicionaChavesUnicas() {
		// The unique key is built from three names, and they match, in the same order, the names
		// given to the candidate key below.
		addChaveUnica(MPConfig.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// Each of the four foreign keys takes four arguments, with the name helpers alternating
		// between PedidoEvento and MPConfig in different positions.
		addChaveEstrangeira(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(MPConfig.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), "" , "");
		addChaveEstrangeira(MPConfig.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public void adicionaChaveCandidata() {
		// The candidate key uses the same three arguments as the unique key in
		// adicionaChavesUnicas, so a change to one should be checked against the other.
		addChaveCandidata(MPConfig.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), MPConfig.IiIIiiiiiiIiiI(""));
	}
}
