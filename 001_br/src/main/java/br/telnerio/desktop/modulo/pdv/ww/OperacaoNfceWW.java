/*
 * Lists NFC-e documents in a browse window built on OperacaoDocumentoEletronicoWW. The status
 * combo is filled from StatusNfce, and getGridControle asks OperacaoNfceRN for a grid over the
 * given date range, always in the production environment. filtrar rebuilds the grid's conditions
 * from the period field and the status combo, then reloads the table. Opening a row creates an
 * OperacaoNfceTransacao that carries this window's id.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.time.LocalDate;

public class OperacaoNfceWW extends OperacaoDocumentoEletronicoWW<OperacaoNfceRN> {

	public OperacaoNfceWW() {
		super(ChamadaMenu.IIiiIiiiiIIii(""));
		this.setColunaDescricao(ChamadaMenu.IIiiIiiiiIIii(""));
		addButtonAcao(getBotaoAlteraMP());
	}

	@Override
	protected ModeloNotaFiscal getModeloNotaFiscal() {
		return ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA;
	}

	@Override
	protected void adicionarStatus() {
		// Every StatusNfce constant is offered, in declaration order.
		for (StatusNfce status : StatusNfce.values()) {
			getComboStatus().addItem(status);
		}
	}

	@Override
	public GridControler getGridControle(LocalDate dataInicial, LocalDate dataFinal) {
		// The environment is fixed to TipoAmbienteNfe.PRODUCAO; only the date range comes from the
		// caller, and the last argument is passed as null.
		return OperacaoNfceRN.getInstance().getGrid(Contexto.getInstance().getSessao(), dataInicial, dataFinal, TipoAmbienteNfe.PRODUCAO, null);
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new OperacaoNfceTransacao(this.getId(), ChamadaMenu.IIiiIiiiiIIii(""));
	}

	@Override
	protected void filtrar() {
		// Conditions are cleared first so each call rebuilds the filter from scratch; otherwise
		// repeated filtering would stack period and status conditions from earlier calls.
		getTablePanel().getGridControler().limparCondicoes();
		// Either end of the period may be empty, and an empty end adds no bound: a start date
		// alone lists everything from that date on.
		if (getTxtPeriodo().getDataInicial() != null) {
			getTablePanel().getGridControler().addCondicao(new Condicao(ChamadaMenu.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, getTxtPeriodo().getDataInicial()));
		}
		if (getTxtPeriodo().getDataFinal() != null) {
			getTablePanel().getGridControler().addCondicao(new Condicao(ChamadaMenu.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, getTxtPeriodo().getDataFinal()));
		}
		// getValor only tests that a status is chosen; the condition itself uses the numeric id of
		// the selected StatusNfce, converted to int.
		if (this.getComboStatus().getValor() != null) {
			StatusNfce status = (StatusNfce) this.getComboStatus().getSelectedItem();
			getTablePanel().getGridControler().addCondicao(new Condicao(ChamadaMenu.IIiiIiiiiIIii(""), Operador.IGUAL, status.getId().intValue()));
		}
		atualizaTabela();
	}

}
