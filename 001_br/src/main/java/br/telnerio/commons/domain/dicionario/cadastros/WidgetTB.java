/*
 * Declares a table of type OUTRAS with a single-column primary key and fifteen columns, and
 * attaches two listeners that call into PreConfiguracaoWidget. The column listener calls atualizar
 * after every action it is told about. The table listener calls preConfigurar only after actions
 * whose type is 0. The before hooks and the update hooks are empty, so nothing runs before an
 * action or around an update.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TabelaListener;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.cockpit.api.PreConfiguracaoWidget;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

public class WidgetTB extends Tabela {

	public WidgetTB() {

		super(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
				TipoTabela.OUTRAS);

		// A one-element key array makes the primary key a single column.
		this.setChavePrimaria(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {

		// Only the serial column is hidden from the grid; of the fourteen columns after it, nine
		// are not null and five are declared without notNull.
		serial("", InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// A varChar of at most four characters, declared without notNull.
		varChar("", ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 4);
		varChar(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), 256).notNull();
		integer(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")).notNull();
		integer(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")).notNull();
		integer(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")).notNull();
		integer(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")).notNull();
		bigInt(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
		smallInt(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")).notNull();
		smallInt(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")).notNull();
		bigInt(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")).notNull();
		integer(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")).notNull();
		// The text column carries no length limit and no notNull, like the two integer columns
		// after it.
		text(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
		integer(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
		integer(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaColunaListener() {
		// afterAction calls PreConfiguracaoWidget.atualizar for every action type, since tipo is
		// never checked; beforeAction does nothing.
		addColunaListener("", new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int tipo) throws UnicoMensagemUsuarioException {
			}

			@Override
			public void afterAction(Coluna coluna, int tipo) throws UnicoMensagemUsuarioException {
				// Runs once the column action is done; the coluna and tipo arguments are not used.
				PreConfiguracaoWidget.atualizar();
			}
		});
	}

	@Override
	protected void adicionaTabelaListener() {
		// Only afterAction has a body; the other three hooks do nothing.
		setTabelaListener(new TabelaListener() {

			@Override
			public void beforeUpdateAction(Tabela tabela, int tipo) throws UnicoMensagemUsuarioException {
			}

			@Override
			public void beforeAction(Tabela tabela, int tipo) throws UnicoMensagemUsuarioException {
			}

			@Override
			public void afterUpdateAction(Tabela tabela, int tipo) throws UnicoMensagemUsuarioException {
			}

			@Override
			public void afterAction(Tabela tabela, int tipo) throws UnicoMensagemUsuarioException {
				// pre-configures widgets only for action type 0
				if (tipo == 0) {
					PreConfiguracaoWidget.preConfigurar();
				}
			}
		});
	}

}
