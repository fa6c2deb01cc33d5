/*
 * Builds a parameter form with a branch chooser and a date period, then runs the report with those
 * choices. On executar the period, the selected branch codes and the chosen output go into a
 * PagamentoEletronicoNaoInformadoParam. That object is passed to
 * PagamentoEletronicoNaoInformadoRelatorio, and its Remessa is returned. Both inputs are created
 * lazily by private getters and cached in fields, so the form shows the same instances that
 * executar later reads.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoRelatorio;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class PagamentoEletronicoNaoInformadoView extends JanelaRelatorio2 {

	private UnicoPeriodoComponente txtPeriodo;
	private UnicoEscolhaEmpresaFilial cmbFilial;

	public PagamentoEletronicoNaoInformadoView() {
		// 5>>2 is 1, so the third argument evaluates to true.
		super(null,ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),5>>2!=0);
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException {
		UnicoFormPanel unicoFormPanel = new UnicoFormPanel();
		UnicoForm unicoForm = new UnicoForm(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		// 3^3 evaluates to 0 in this row, while the period row below passes 50.
		unicoForm.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null, getCmbFilial(),3^3,false, true);
		unicoForm.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getTxtPeriodo(),50,false, true);
		unicoFormPanel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), unicoForm,5>>2!=0);
		return unicoFormPanel;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		PagamentoEletronicoNaoInformadoParam param = new PagamentoEletronicoNaoInformadoParam();
		param.setPeriodo(getTxtPeriodo().getPeriodoData());
		// Only each branch's code reaches the report, gathered into a String array in the
		// chooser's order; an empty selection yields an empty array.
		param.setFiliais(getCmbFilial().getFiliais().stream().map(Filial::getCodigo).toArray(String[]::new));
		param.setSaida(getSaidaRelatorio());

		PagamentoEletronicoNaoInformadoRelatorio agrupaVolume = new PagamentoEletronicoNaoInformadoRelatorio(param);
		return agrupaVolume.getRelatorio();
	}

	private UnicoPeriodoComponente getTxtPeriodo() {
		// Created on the first call and reused after that; it starts at the first and ends at the
		// last day of the current month, as DataHoraFactory gives them.
		if (txtPeriodo == null) {
			txtPeriodo = new UnicoPeriodoComponente();
			txtPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			txtPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return txtPeriodo;
	}

	private UnicoEscolhaEmpresaFilial getCmbFilial(){
		if(cmbFilial == null){
			cmbFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cmbFilial;
	}
}
