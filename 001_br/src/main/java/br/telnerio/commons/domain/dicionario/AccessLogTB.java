/*
 * Declares a table schema by extending Tabela. The constructor sets the names, the category
 * TipoTabela.OUTRAS and the primary key. The overridden hooks then declare the columns, attach one
 * column listener and add one foreign key. Columns are built with Tabela's typed methods (serial,
 * bigInt, varChar, dateTime, smallInt), and chained modifiers set not-null, hide columns from the
 * grid or map values to an enum. The listener runs a native SQL command built around this table's
 * name.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.AccessLogStatus;
import br.telnerio.commons.domain.pojo.enuns.AccessLogType;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

public class AccessLogTB extends Tabela {

	public AccessLogTB() {
		super(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), "" + "");
	}
	
	@Override
	public void adicionaColunas() {
		// The serial column is not null and is hidden from the grid through notMostrarGrid.
		serial("", HttpClientResponse.IiIIiiiiiiIiiI("")).notNull()
			.notMostrarGrid();
		
		bigInt(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		
		// The varChar widths (50, 20, 256 and 256) cap the stored length of each text column.
		varChar("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), 50);
		dateTime(HttpClientResponse.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")).notNull();
		
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), 20);
		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), 256);
		
		// Stored as smallInt but mapped to AccessLogStatus through classeEnum. The second smallInt
		// below is mapped to AccessLogType and is also hidden from the grid.
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")).
			classeEnum(AccessLogStatus.class);

		varChar(HttpClientResponse.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), 256);
		
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""))
			.notMostrarGrid().classeEnum(AccessLogType.class);
	}

	@Override
	protected void adicionaColunaListener() {
		// beforeAction is left empty, so only afterAction does any work for this column.
		addColunaListener(HttpClientResponse.IiIIiiiiiiIiiI(""), new ColunaListener() {
			
			@Override
			public void beforeAction(Coluna coluna, int indice) throws UnicoMensagemUsuarioException {

			}
			
			@Override
			public void afterAction(Coluna coluna, int indice) throws UnicoMensagemUsuarioException {
				// Builds the command from a prefix inserted at position 0 of an empty
				// StringBuilder, then the outer table's name through AccessLogTB.this.getNome(),
				// then a suffix, and runs it with SqlNativo.executaComandoSql.
				SqlNativo.executaComandoSql(
					new StringBuilder().insert(0, GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""))
						.append(AccessLogTB.this.getNome()).append(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("")).toString()
				);
			}
		});
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// Declares the table's single foreign key, using four arguments.
		addChaveEstrangeira(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
							HttpClientResponse.IiIIiiiiiiIiiI(""),
							"",
							"");
	}
}
