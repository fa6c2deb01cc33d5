/*
 * Screen transaction for NFC-e sales, built on the generic billing transaction with a
 * VendaNfceView form and VendaNfceRN rules. In mode 0 it reloads the session's temporary sale when
 * the window opens, and deletes it after a save or when the window closes. Saving in modes 0, 1 or
 * 7 first checks stock and detailed financials. getObjeto then stamps the document type, dates and
 * financial documents on the sale. The extra save-and-transmit button sets transmitirAoGravar.
 * After a save, that flag opens the authorization process, and tratarExcecaoAoGravar clears it.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.VendaNfceItem;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoProcessoTransmissaoNfce;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.vendas.VendaNfceTemporario;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceTemporarioItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceTemporarioRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class VendaNfceTransacao extends AbstractFaturamentoTransacao<VendaNfceView, VendaNfce, VendaNfceItem> {

	private UnicoButton btnGravarTransmitir;

	private boolean transmitirAoGravar = false;

	public VendaNfceTransacao(String etiqueta, String dica) {
		super(etiqueta, dica);
		setFormPanel(new VendaNfceView());
		setRegraNegocio(VendaNfceRN.getInstance());
		getBotaoImportar().addActionListener(getFormPanel().getFormProdutos().getListenerImportacao());
		// The getter creates the button on first use, and the same instance is later enabled or
		// disabled in setIdBinding.
		addButtonAcao(getBtnGravarTransmitir(), 4);
	}

	@Override
	public void setIdBinding(Object obj) throws UnicoMensagemUsuarioException {
		super.setIdBinding(obj);
		// The button is enabled only when the loaded transaction can still be edited.
		getBtnGravarTransmitir().setEnabled(isTranscaoEditavel());
		if (getModo() != 0) {
			VendaNfce nfce = getObjeto();
			// A null or zero idNfce means the sale has no linked Operacao, so the NFC-e number and
			// series fields keep their current values.
			if (nfce != null && !Util.longNullOuZero(nfce.getIdNfce())) {
				Operacao operacao = OperacaoRN.getInstance().buscarPorId(nfce.getIdNfce());
				if (operacao != null) {
					getFormPanel().getEditNumeroNfce().setValor(operacao.getNumeroNfce());
					getFormPanel().getEditSerieNfce().setValor(operacao.getSerieNfce());
				}
			}
		}
	}

	@Override
	protected void eventoAoAbrirJanela() throws UnicoMensagemUsuarioException {
		super.eventoAoAbrirJanela();
		if (getModo() == 0) {
			// The temporary sale is looked up by the current session, so a draft left by that
			// session fills the new form.
			VendaNfceTemporario temporario = VendaNfceTemporarioRN.getInstance().buscarVendaNfceTemporario(Contexto.getInstance().getSessao());
			if (temporario != null) {
				getFormPanel().carregaVendaNfceTemporario(temporario);
			}
		}
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// Stock and detailed-financial checks run only in modes 1, 0 and 7, and always before the
		// superclass checks. Other modes go straight to super.verificaGravar.
		if (getModo() == 1 || getModo() == 0 || getModo() == 7) {
			validarEstoque();
			validarFinanceiroDetalhado();
		}
		super.verificaGravar();
	}

	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		super.depoisGravar();
		// The draft is removed after the save succeeds, so the next new sale does not reload items
		// that were already saved.
		limparTemporario();
	}

	@Override
	public void fechar() throws UnicoMensagemUsuarioException {
		super.fechar();
		limparTemporario();
	}

	public void limparTemporario() throws UnicoMensagemUsuarioException {
		if (getModo() == 0) {
			VendaNfceTemporario temporario = VendaNfceTemporarioRN.getInstance().buscarVendaNfceTemporario(Contexto.getInstance().getSessao());
			if (temporario != null) {
				// The items tied to the temporary sale's id are deleted first, and then the
				// temporary sale itself.
				VendaNfceTemporarioItemRN.getInstance().excluiListaPorIdVendaNfceTemporario(Contexto.getInstance().getSessao(), temporario.getId());
				VendaNfceTemporarioRN.getInstance().excluir(temporario, Contexto.getInstance().getSessao());
			}
		}
	}

	@Override
	protected VendaNfce getObjeto() throws UnicoMensagemUsuarioException {
		VendaNfce nota = super.getObjeto();

		nota.setTipodocumento(TipoDocumentoDAV.VENDA_NFCE);
		nota.setTituloDav(TipoDocumentoDAV.VENDA_NFCE.getDescricao().toUpperCase());

		// Mode 0 and mode 7 both set dataInclusao, while mode 1 sets dataAlteracao. Any other mode
		// keeps the dates from super.getObjeto().
		if (getModo() == 0) {
			nota.setDataInclusao(DataHoraFactory.getDataHora());
		}

		if (getModo() == 1) {
			nota.setDataAlteracao(DataHoraFactory.getDataHora());
		} else if (getModo() == 7) {
			nota.setDataInclusao(DataHoraFactory.getDataHora());
		}

		if (isTranscaoEditavel()) {
			// The finalizer picked in the combo sets idTipoDocumentoFinanceiro from its retaguarda
			// document type. If no finalizer is found, the field is left as it was.
			Finalizador finalizador = FinalizadorRN.getInstance().buscarPorId(getFormPanel().getFormFinanceiroDetalhado().getComboFinalizador().getValorLong());
			if (finalizador != null) {
				nota.setIdTipoDocumentoFinanceiro(Long.valueOf(finalizador.getTipoDocumentoRetaguarda()));
			}

			// With any integration other than NENHUM, the table rows, then the cash POS documents,
			// then the term POS documents are merged into one list in that order. A list that is
			// null or empty is skipped.
			if (!getFormPanel().getFormFinanceiroDetalhado().getIntegracaoCFOP().equals(TipoIntegracaoFinanceiro.NENHUM)) {
				List<Object> objetosFinanceiros = new ArrayList<>();
				if (!Util.listNullOrEmpty(getFormPanel().getFormFinanceiroDetalhado().getTableFinanceiro().getFonteDados())) {
					objetosFinanceiros.addAll(getFormPanel().getFormFinanceiroDetalhado().getTableFinanceiro().getFonteDados());
				}
				if (!Util.listNullOrEmpty(getFormPanel().getFormFinanceiroDetalhado().getListaDocumentosPOSAVista())) {
					objetosFinanceiros.addAll(getFormPanel().getFormFinanceiroDetalhado().getListaDocumentosPOSAVista());
				}
				if (!Util.listNullOrEmpty(getFormPanel().getFormFinanceiroDetalhado().getListaDocumentosPOSAPrazo())) {
					objetosFinanceiros.addAll(getFormPanel().getFormFinanceiroDetalhado().getListaDocumentosPOSAPrazo());
				}

				nota.setDocumentosFinanceiros((List) objetosFinanceiros);
				nota.setValorTotalFinanceiro(getFormPanel().getFormFinanceiroDetalhado().getTotalFinanceiro());
			}
		}

		return nota;
	}

	@Override
	protected void sairDepoisGravar() {
		if (transmitirAoGravar) {
			// Uses the id of the record that was just saved, and transmits before the superclass
			// exit logic runs.
			transmitir(getObjetoGravado().getId());
		}
		super.sairDepoisGravar();
	}

	@SuppressWarnings("deprecation")
	private void transmitir(Long idVendaNfce) {
		// Reloads the sale from the database, so the check below sees the idNfce as stored, not
		// the form's state.
		VendaNfce vendaBD = VendaNfceRN.getInstance().buscarPorId(idVendaNfce);
		// The process window opens only when the stored sale has no idNfce yet. A sale already
		// linked to an NFC-e is not sent again.
		if (Util.longNullOuZero(vendaBD.getIdNfce())) {
			JanelaProcessoNFCe janela = new JanelaProcessoNFCe(Contexto.getInstance().getSessao(), TipoProcessoTransmissaoNfce.AUTORIZAR, idVendaNfce);
			// doProcesso starts the process, and the window is shown afterwards.
			janela.doProcesso();
			janela.setVisible(true);
		}
	}

	@Override
	protected void tratarExcecaoAoGravar() {
		super.tratarExcecaoAoGravar();
		// Clears the flag after a failed save, so a later plain save does not start a
		// transmission.
		this.transmitirAoGravar = false;
	}

	@Override
	protected void configurarBotaoGravar() {
		super.configurarBotaoGravar();
		// Moving the mouse over the save-and-transmit button gives it keyboard focus.
		getBtnGravarTransmitir().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				getBtnGravarTransmitir().requestFocus();
				super.mouseEntered(e);
			}
		});
	}

	public UnicoButton getBtnGravarTransmitir() {
		if (btnGravarTransmitir == null) {
			btnGravarTransmitir = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.NFE);
			// The action sets the flag before starting the normal save path. The flag is then read
			// in sairDepoisGravar once the save completes.
			btnGravarTransmitir.addActionListener((ActionEvent e) -> {
				transmitirAoGravar = true;
				chamarVerificaGravar();
			});
			// Ctrl+F10 runs the same action as clicking the button.
			configuraTeclaAtalho(KeyEvent.VK_F10, KeyEvent.CTRL_DOWN_MASK, btnGravarTransmitir.getActionPerformed());
		}
		return btnGravarTransmitir;
	}

}
