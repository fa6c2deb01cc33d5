/*
 * Dialog that collects the shared settings for a batch of current account postings. The
 * constructor sets the plan selector's movement type from the given accounting movement and
 * ignores the window close button. The form always shows the conciliation date, which starts at
 * the current date. The account plan selector is shown only when the chart-of-accounts feature is
 * active. Both fields are created lazily by their getters; the constructor calls
 * getEditPlanoContas, so the plan component exists even when the form does not show it.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoPlanoContas;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.util.AtualizadorArquivos;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class JanelaContaCorrenteLancamentoLote extends UnicoDialog {

	public static final long serialVersionUID = 1L;

	private UnicoPlanoContasComponente editPlanoContas;
	private UnicoDateField editDataConciliacao;

	public JanelaContaCorrenteLancamentoLote(TipoMovimentoContabil tipoMovimentoContabil) {
		super(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
		// CREDITO maps to ENTRADA; any other value, including null, maps to SAIDA, since equals is
		// called on the constant.
		getEditPlanoContas().setTipoMovimentoPlanoContas(TipoMovimentoContabil.CREDITO.equals(tipoMovimentoContabil)? TipoMovimentoPlanoContas.ENTRADA :TipoMovimentoPlanoContas.SAIDA);
		// Closing the window frame does nothing on its own, so the dialog can only be dismissed by
		// its own controls.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoForm painel = new UnicoForm("");
		painel.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getEditDataConciliacao(), 15, false, true);

		// The date field is always added; the plan field only when the feature is active.
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)){
			painel.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getEditPlanoContas(), 50, false, true);
		}

		UnicoFormPanel view = new UnicoFormPanel();

		view.add(AtualizadorArquivos.IIiiIiiiiIIii(""), painel, true);

		return view;
	}

	public UnicoDateField getEditDataConciliacao() {
		if(editDataConciliacao == null){
			editDataConciliacao = new UnicoDateField(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
			// Set to today once, when the field is first created; later calls return the field
			// unchanged.
			editDataConciliacao.setValor(DataHoraFactory.getData());
		}
		return editDataConciliacao;
	}

	public UnicoPlanoContasComponente getEditPlanoContas() {
		if(editPlanoContas == null){
			editPlanoContas = new UnicoPlanoContasComponente();
			// The selector is mandatory and is set not to permit inactive records.
			editPlanoContas.setObrigatorio(true);
			editPlanoContas.setIdTrabalharCom(null);
			editPlanoContas.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
		}
		return editPlanoContas;
	}
}
