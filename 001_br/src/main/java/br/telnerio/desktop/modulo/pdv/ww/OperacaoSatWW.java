/*
 * List window for SAT fiscal coupons. The document model is fixed to CUPOM_FISCAL_SAT, and only
 * authorized and canceled statuses are offered. The grid is loaded from OperacaoSatRN for the
 * current session and date range. A selected row opens an OperacaoSatTransacao. filtrar rebuilds
 * the grid conditions from scratch (model, session branch, period, status) and then refreshes the
 * table.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoSatRN;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.time.LocalDate;

public class OperacaoSatWW extends OperacaoDocumentoEletronicoWW<OperacaoSatRN> {

	public OperacaoSatWW() {
		super(LogCampoItem.IIiiIiiiiIIii(""));
		this.setColunaDescricao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		addButtonAcao(getBotaoAlteraMP());
	}

	@Override
	protected ModeloNotaFiscal getModeloNotaFiscal() {
		// filtrar reads this value for its model condition.
		return ModeloNotaFiscal.CUPOM_FISCAL_SAT;
	}

	@Override
	protected void adicionarStatus() {
		// Only these two statuses are offered; if none is selected, filtrar adds no status
		// condition.
		getComboStatus().addItem(StatusNfce.AUTORIZADA);
		getComboStatus().addItem(StatusNfce.CANCELADA);
	}

	@Override
	public GridControler getGridControle(LocalDate dataInicial, LocalDate dataFinal) {
        return OperacaoSatRN.getInstance().getGrid(Contexto.getInstance().getSessao(), dataInicial, dataFinal);
	}


	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// This window's getId() is passed as the child transaction's label.
		return new OperacaoSatTransacao(this.getId(), LogCampoItem.IIiiIiiiiIIii(""));
	}

	@Override
	protected void filtrar() {
		// Clearing first stops conditions from an earlier filter run from piling up on repeated
		// calls.
		getTablePanel().getGridControler().limparCondicoes();
		// These three conditions are applied on every run: a value greater than zero, the model id
		// and the session's branch code.
		getTablePanel().getGridControler().addCondicao(new Condicao(ImportarAtivacaoRN.IIiiIiiiiIIii(""), Operador.MAIOR_QUE, 0));
		getTablePanel().getGridControler().addCondicao(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL, this.getModeloNotaFiscal().getId()));
		getTablePanel().getGridControler().addCondicao(new Condicao(
				ImportarAtivacaoRN.IIiiIiiiiIIii(""), Operador.IGUAL, Contexto.getInstance().getSessao().getCodigoFilial()));
		// Each date bound is optional; a null start or end leaves that side of the period open.
		if (getTxtPeriodo().getDataInicial() != null) {
			getTablePanel().getGridControler().addCondicao(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, getTxtPeriodo().getDataInicial()));
		}
		if (getTxtPeriodo().getDataFinal() != null) {
			getTablePanel().getGridControler().addCondicao(new Condicao(ImportarAtivacaoRN.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, getTxtPeriodo().getDataFinal()));
		}
		if (this.getComboStatus().getValor() != null) {
			// The cast relies on the combo holding only the StatusNfce items added in
			// adicionarStatus; the id is compared as an int.
			StatusNfce status = (StatusNfce) this.getComboStatus().getSelectedItem();
			getTablePanel().getGridControler().addCondicao(new Condicao(LogCampoItem.IIiiIiiiiIIii(""), Operador.IGUAL, status.getId().intValue()));
		}
		// The table is refreshed only after every condition has been added.
		atualizaTabela();
	}

}
