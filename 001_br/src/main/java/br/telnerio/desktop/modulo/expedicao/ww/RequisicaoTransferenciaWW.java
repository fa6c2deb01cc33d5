/*
 * A list window over transfer requisitions, backed by the RequisicaoTransferenciaRN singleton,
 * with edit, delete and print buttons plus one extra action that marks the selected requisition as
 * invoiced. Each time the table selection changes, the selected row's id is used to reload the
 * requisition, and its stored status decides which buttons are enabled. podeAlterar and
 * podeExcluir use the same status check, so edit and delete are always allowed or refused
 * together. New or edited records open in the RequisicaoTransferenciaTransacao child window.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferencia;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

public class RequisicaoTransferenciaWW extends JanelaTrabalharCom<RequisicaoTransferenciaRN> {

	public static final long serialVersionUID = 556935009450043705L;
	
	private UnicoButton botaoMarcarFaturado;

	public RequisicaoTransferenciaWW() {
		super(null, LogCampoItem.IIiiIiiiiIIii(""));
		setRegraNegocio(RequisicaoTransferenciaRN.getInstance());
		setBtnExcluirVisible(true);
		setBtnImprimirVisible(true);
		setColunaDescricao(CompatibilidadeMacOs.IIiiIiiiiIIii(""));

		montaJanela();
		
		// The invoice button is added to the action bar before the selection listener is attached,
		// so the listener can enable and disable the button it finds there.
		addButtonAcao(getBotaoMarcarFaturado());
		configurarBotoes();
	}

	private void configurarBotoes() {
		// Each selection event loads the requisition twice, once for the edit and delete check and
		// once for the invoice check.
		getTable().getSelectionModel().addListSelectionListener((event)->{
			boolean podeAlterarExcluir = podeAlterarExcluir();
			getBtnAlterar().setEnabled(podeAlterarExcluir);
			getBtnExcluir().setEnabled(podeAlterarExcluir);	
			getBotaoMarcarFaturado().setEnabled(isMarcarComoFaturado());
		});
	}
	
	@Override
	protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
		return podeAlterarExcluir();
	}
	
	@Override
	protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
		return podeAlterarExcluir();
	}
	
	/**
	 * Returns null when no row is selected or the row's id is null or zero. Otherwise it looks the
	 * requisition up by id, so the decision uses the stored status and not what the table row
	 * shows.
	 */
	private RequisicaoTransferencia getRequisicaoSelecionada(){
		RequisicaoTransferencia requisicao = null;
		Long idRequisicao;
		if (isLinhaSelecionada() && !Util.longNullOuZero(idRequisicao = getValorFromLinhaSelecionadaLong(""))) {
			requisicao = RequisicaoTransferenciaRN.getInstance().buscarPorId(idRequisicao);
		}
		return requisicao;
	}
	
	/**
	 * Only ABERTO allows edit or delete. Any other status, or no selection, gives false.
	 */
	private boolean podeAlterarExcluir(){
		RequisicaoTransferencia requisicao;
		 if ((requisicao = getRequisicaoSelecionada()) != null) {
			 return StatusRequisicaoTransferencia.ABERTO.equals(requisicao.getStatus());
		}
		return false;
	}
	
	/**
	 * Built lazily and once, so the listener and the F6 shortcut are registered a single time.
	 */
	private UnicoButton getBotaoMarcarFaturado() {
		if (this.botaoMarcarFaturado == null) {
			this.botaoMarcarFaturado = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), IconesFactory.Botoes.FATURAR);
			this.botaoMarcarFaturado.setNomeAcao(LogCampoItem.IIiiIiiiiIIii(""));
			this.botaoMarcarFaturado.addActionListener((evt) -> {
				RequisicaoTransferencia requisicao;
				 if ((requisicao = getRequisicaoSelecionada()) != null) {
					 // Nothing changes unless the user answers YES to a prompt that includes the
					 // requisition's code.
					 if (MensagemSistema.showMensagemPerguntaYESNO(LogCampoItem.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("") + requisicao.getCodigo() + LogCampoItem.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
						 try {
							 // If the call throws, the error is shown and the table is not
							 // refreshed.
							 RequisicaoTransferenciaRN.getInstance().marcarComoFaturado(Contexto.getInstance().getSessao(), requisicao.getId());
							 getTablePanel().atualizaTabela();
						 } catch(UnicoMensagemUsuarioException ex) {
							 UnicoTratamentoExcecao.tratarErro(ex);
						 }
					 }
				 }
			});
			configuraTeclaAtalho(KeyEvent.VK_F6, this.botaoMarcarFaturado.getActionPerformed());
		}
		return this.botaoMarcarFaturado;
	}
	
	/**
	 * Enabled for ABERTO and the three partial statuses. A requisition in any other status, or no
	 * selection, leaves the button disabled.
	 */
	private boolean isMarcarComoFaturado() {
		boolean ativar = false;
		RequisicaoTransferencia requisicao;
		if (( requisicao = getRequisicaoSelecionada()) != null) {
			StatusRequisicaoTransferencia statusRequisicao = requisicao.getStatus();
			ativar = statusRequisicao.in(
					StatusRequisicaoTransferencia.ABERTO, 
					StatusRequisicaoTransferencia.FATURADO_PARCIAL, 
					StatusRequisicaoTransferencia.REQUISICAO_GERADA_PARCIAL, 
					StatusRequisicaoTransferencia.FATURADO_PARCIAL_REQUISICAO_GERADA_PARCIAL
			);
		}
		
		return ativar;
	}
	
	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {
		// The child window receives this window's id.
		return new RequisicaoTransferenciaTransacao(getId(), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
	}
}
