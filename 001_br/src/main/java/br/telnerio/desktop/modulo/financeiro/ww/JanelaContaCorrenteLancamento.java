/*
 * Modal dialog for editing one current account posting. The constructor keeps the given posting
 * and builds the content: a view fixed to the BANKS account type in inclusion mode, plus the
 * button panel with F10 and Esc shortcuts. It then copies the posting into the view, packs the
 * dialog and centers it. getObjeto copies the view back into the same posting, or into a new one
 * when none was given. gravarObjeto validates the view before the inherited save.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoContaCorrente;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.sistema.Janela;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class JanelaContaCorrenteLancamento extends UnicoDialog {

	private ContaCorrenteLancamentoView view;
	private ContaCorrenteLancamento lancamento;

	public JanelaContaCorrenteLancamento(ContaCorrenteLancamento lancamento) {
		super(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		this.lancamento = lancamento;
		setModal(true);
		setLayout(new BorderLayout());
		// Must run before carregaDados, because the view field is only assigned inside
		// criarContentPanel; loading first would dereference a null view.
		setContentPane(criarContentPanel());

		carregaDados();
		view.repackAllForms();
		pack();
		setLocationRelativeTo(null);
	}

	@Override
	public void montaComponentesNaTela(JFrame frame) {
	}

	@Override
	public void montaComponentesNaTela(JFrame frame, boolean emTarefa) {
	}

	@Override
	protected JPanel criarContentPanel() {
		// The anonymous view lets the dialog follow the view's requested height and always reports
		// inclusion mode.
		view = new ContaCorrenteLancamentoView(TipoContaCorrente.BANCOS){

			@Override
			public void redimensionaJanela(int height) {
				// Here getWidth() resolves to the view's own width, since the anonymous class is
				// itself the view. The following pack() then resizes the dialog to its preferred
				// size.
				JanelaContaCorrenteLancamento.this.setSize(new Dimension(getWidth(), height));
				JanelaContaCorrenteLancamento.this.setLocationRelativeTo(null);
				JanelaContaCorrenteLancamento.this.pack();
			}

			@Override
			public boolean isModoInclusao() {
				return true;
			}
		};
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.setLayout(new BorderLayout());

		panel.add(view, GeraHelpSet.IIiiIiiiiIIii(""));
		panel.add(getPanelBotoes(), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));

		// F10 fires the OK action and Esc fires the cancel action, both bound on the content
		// panel.
		Janela.configuraTeclaAtalho(panel, KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
		Janela.configuraTeclaAtalho(panel, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());

		return panel;
	}

	public void atualizaComboTransferencia() {
		view.atualizaComboTransferencia();
	}

	private void carregaDados() {
		// With a null posting the view keeps its defaults and nothing is refreshed.
		if(lancamento != null){
			view.getComboData().setValor(lancamento.getDatahora());
			view.getChkBoxAdiantamentoIndentificado().setSelected(lancamento.isDepositoNaoIdentificado());
			view.getTxtHistorico().setValor(lancamento.getHistorico());
			view.getComboCliente().setValor(lancamento.getIdEntidade());
			view.getComboContabil().setValor(lancamento.getIdplanocontas());
			view.getPainelCentroCusto().setRateiosCentrosCustos(lancamento.getRateiosCentroCusto());
			// Index 1 when the type equals the DEBITO id ignoring case, otherwise 0, so a loaded
			// posting never opens on index 2, the transfer case used in getObjeto.
			view.getComboOperacao().setSelectedIndex(lancamento.getTipo().equalsIgnoreCase(TipoLancamentoContaCorrente.DEBITO.getId()) ? 1 : 0);
			view.getPainelCentroCusto().getRadioPercentual().setSelected(TipoRateioCentroCusto.PERCENTUAL.equals(lancamento.getTipoRateioCentroCusto()));
			view.getPainelCentroCusto().getRadioValor().setSelected(TipoRateioCentroCusto.VALOR.equals(lancamento.getTipoRateioCentroCusto()));
			// The absolute value is shown, e.g. a stored -150.00 appears as 150.00.
			view.getTxtValor().setValor(lancamento.getValor().abs());
			// The conciliation date always starts as the current date, whatever the posting holds.
			view.getEditDataConciliacao().setLocalDate(DataHoraFactory.getData());
			// For operation 0 the posting's account fills the destination combo; for operation 1
			// it fills the origin combo.
			if(view.getComboOperacao().getSelectedIndex() == 0){
				view.getComboDestino().setValor(lancamento.getIdcontacorrente());
			} else if(view.getComboOperacao().getSelectedIndex() == 1){
				view.getComboOrigem().setValor(lancamento.getIdcontacorrente());
			}

			view.atualizaComponentesNaTela();
		}

	}

	public ContaCorrenteLancamento getObjeto() throws UnicoMensagemUsuarioException {
		if(lancamento == null){
			lancamento = new ContaCorrenteLancamento();
		}
		HierarquiaPlanoContas planoContas = null;
		Long idPanoContas;
		if(  !Util.longNullOuZero( idPanoContas = view.getComboContabil().getValor()) ){
			planoContas = HierarquiaPlanoContasRN.getInstance().buscarPorId(idPanoContas);
		}

		lancamento.setDataConciliacao(view.getEditDataConciliacao().getLocalDate());
		lancamento.setIdUsuarioConciliacao(Contexto.getInstance().getUsuario().getId());
		lancamento.setDatahora(view.getComboData().getLocalDate());
		lancamento.setDepositoNaoIdentificado(view.getChkBoxAdiantamentoIndentificado().isSelected());
		lancamento.setHistorico(view.getTxtHistorico().getValorSring());
		lancamento.setIdEntidade(view.getComboCliente().getValor());
		lancamento.setIdplanocontas(idPanoContas);
		// Rateios are copied only when the plan requires a cost center; otherwise the posting
		// keeps whatever rateios it already had.
		if(planoContas != null && planoContas.isCentroCustoObrigatorio()){
			lancamento.setRateiosCentroCusto(view.getPainelCentroCusto().getRateios());
		}
		lancamento.setTipo(view.getComboOperacao().getSelectedIndex() == 1 ? TipoLancamentoContaCorrente.DEBITO.getId() : TipoLancamentoContaCorrente.CREDITO.getId());
		// Anything other than the percentual radio being selected, including neither being
		// selected, yields VALOR.
		lancamento.setTipoRateioCentroCusto(view.getPainelCentroCusto().getRadioPercentual().isSelected() ? TipoRateioCentroCusto.PERCENTUAL : TipoRateioCentroCusto.VALOR);
		lancamento.setValor(view.getTxtValor().getValor());
		lancamento.setTransferencia(view.getComboOperacao().getSelectedIndex() == 2 ? true : false);
		lancamento.setIdFilial(view.getComboFilial().getValorLong());
		// Only transfers (operation index 2) write the output branch and the origin and
		// destination accounts; for other operations idcontacorrente is left as it was.
		if(lancamento.isTransferencia()){
			lancamento.setIdFilialSaida(view.getComboFilialSaida().getValorLong());
			lancamento.setIdcontacorrente(view.getComboOrigem().getValorLong());
			lancamento.setIdContaDestino(view.getComboDestino().getValorLong());
		}

		lancamento.setDocumento(view.getTxtIdentificacaoAdiantamentoCliente().getValorString());
		return lancamento;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// super.gravarObjeto runs only if validaForm returns without throwing.
		view.validaForm();
		super.gravarObjeto();
	}
}
