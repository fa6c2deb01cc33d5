/*
 * Dialog that shows a price-formation panel for one product and hands back the edited
 * FormacaoPreco when the user confirms. The constructor builds the panel first, then the button
 * bar, then lays out the window, and criarContentPanel hands the panel to the base dialog as its
 * content. gravarObjeto validates the panel and copies the adjusted sale prices, price lists and
 * branch into the panel's FormacaoPreco before marking the dialog OK; acaoCancelar marks it not
 * OK. The many setters forward caller values into the panel, and recalcular reruns the panel's
 * calculation after they are set.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class JanelaProgramacaoPrecoProduto extends UnicoDialog {

	/**
	 * Panel holding every pricing field and the FormacaoPreco being edited; all getters and
	 * setters of this dialog go through it.
	 */
	private PanelFormacaoPreco formacaoPreco;
	private UnicoButton btPrecificarEmbalagem;
	private UnicoButton btPrecificarPautas;

	public JanelaProgramacaoPrecoProduto(Long idProduto, int opcaoValorCompra, Long idTabelaPreco) {
		super();
		setTitle(ShortCutUtil.IIiiIiiiiIIii(""));
		// The panel must exist before configuraBotoes, since the shortcuts are registered on it
		// and it answers whether the product has packaging.
		formacaoPreco = new PanelFormacaoPreco(idProduto, opcaoValorCompra, false, idTabelaPreco);
		configuraBotoes(idProduto, formacaoPreco.isProdutoTemEmbalagem(), Contexto.getInstance().getFilial().getId());
		atribuiFontesParaForms(formacaoPreco);
		// Layout comes last, once both the panel and the buttons exist.
		montaComponentesNaTela(null);
		setResizable(false);
		setLocationRelativeTo(null);
	}

	/**
	 * Rebuilds the button bar from scratch in a fixed order: packaging (only if the product has
	 * packaging), price lists (only if they are active), then OK and Cancel.
	 */
	private void configuraBotoes(Long idProduto, boolean temEmbalagem, Long idFilial) {

		getPanelBotoes().removeAll();
		if (temEmbalagem) {
			// WHEN_IN_FOCUSED_WINDOW lets F4 fire whichever field in the window has focus, and
			// reusing the button's own action makes the key and a click behave alike.
			formacaoPreco.registerKeyboardAction(getBtPrecificarEmbalagem(idProduto).getActionPerformed(), KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0),
					JComponent.WHEN_IN_FOCUSED_WINDOW);
			getPanelBotoes().add(getBtPrecificarEmbalagem(idProduto));
		}

		// Same pattern as the packaging button, bound to F6.
		if (isPautasPrecoAtivas()) {
			formacaoPreco.registerKeyboardAction(getBtPrecificarPautas().getActionPerformed(), KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0),
					JComponent.WHEN_IN_FOCUSED_WINDOW);
			getPanelBotoes().add(getBtPrecificarPautas());
		}

		getBotaoOk().setText(ImportarAtivacaoRN.IIiiIiiiiIIii(""));

		getPanelBotoes().add(getBotaoOk());
		getPanelBotoes().add(getBotaoCancelar());
	}

	@Override
	protected JPanel criarContentPanel() {
		// Forms are packed before the panel is handed over as the dialog's content.
		this.formacaoPreco.packAllForms();
		return this.formacaoPreco;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Validation runs first; if either check throws UnicoMensagemUsuarioException, nothing is
		// copied and ok is not set, so the FormacaoPreco is left untouched.
		formacaoPreco.validaForm();

		formacaoPreco.validarDados();
		formacaoPreco.getFormacaoPreco().setPrecoVendaAjustado(formacaoPreco.getPrecoVendaAjustado());
		// With PAUTA_PRECO_CADASTRO active, price lists travel as a list of
		// FormacaoPrecoPautaPreco; otherwise the four fixed pauta prices are copied one by one.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			formacaoPreco.getFormacaoPreco().setPautasPreco(formacaoPreco.getPautas());
		} else {

			formacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta1(formacaoPreco.getPrecoVendaAjustadoPauta1());

			formacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta2(formacaoPreco.getPrecoVendaAjustadoPauta2());

			formacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta3(formacaoPreco.getPrecoVendaAjustadoPauta3());

			formacaoPreco.getFormacaoPreco().setPrecoVendaAjustadoPauta4(formacaoPreco.getPrecoVendaAjustadoPauta4());

		}

		// The branch is recorded only when PRECO_POR_FILIAL is active; otherwise the object's
		// idFilial keeps whatever it had.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			formacaoPreco.getFormacaoPreco().setIdFilial(formacaoPreco.getComboFilial().getValorLong());
		}
		// Reached only after validation and copying succeed; callers check isOk to know whether to
		// use getFormacaoPreco.
		setOk(true);
	}

	/**
	 * Lazily creates one button and returns the same instance on every call, so the F4 action and
	 * the bar share it; the idProduto captured by the listener is the one from the first call.
	 */
	private UnicoButton getBtPrecificarEmbalagem(final Long idProduto) {

		if (btPrecificarEmbalagem == null) {
			btPrecificarEmbalagem = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.CALCULA_PRECO_VENDA);
			btPrecificarEmbalagem.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));

			btPrecificarEmbalagem.addActionListener(evento -> chamaTelaPercificarEmbalagem(idProduto));
		}
		return btPrecificarEmbalagem;
	}

	protected void chamaTelaPercificarEmbalagem(Long idProduto) {

		// The packaging window receives the panel's current packaging list and its FormacaoPreco.
		JanelaPrecificacaoEmbalagem janela = new JanelaPrecificacaoEmbalagem(idProduto, formacaoPreco.getEmbalagens(), this.getPanelFormacaoPreco()
				.getFormacaoPreco(), false);
		janela.setVisible(true);
		// The packaging list is copied back only when that window reports OK, so cancelling leaves
		// the panel's list as it was.
		if (janela.isOk()) {
			formacaoPreco.setEmbalagens(janela.getEmbalagens());
		}

	}

	/**
	 * Lazily created like the packaging button, so the F6 action and the bar share one instance.
	 */
	private UnicoButton getBtPrecificarPautas() {
		if (btPrecificarPautas == null) {
			btPrecificarPautas = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.DUPLICAR);
			btPrecificarPautas.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));

			btPrecificarPautas.addActionListener(e -> {
				chamaTelaPercificarPautas();
			});
		}
		return btPrecificarPautas;
	}

	protected void chamaTelaPercificarPautas() {

		// The price-list window belongs to the panel, so its results stay in the panel and are
		// read later by gravarObjeto through getPautas.
		formacaoPreco.getJanelaPrecificacaoPauta().setVisible(true);

	}

	/**
	 * With price-list registration active, both the system-wide flag and the session's flag must
	 * be on; otherwise the check is made per branch of the context.
	 */
	private boolean isPautasPrecoAtivas() {

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {

			return PautaPreco.getInstance().isPautaAtivaSistema() && PautaPrecoRN.getInstance().isPautaPrecoAtiva(Contexto.getInstance().getSessao());
		}

		return PautaPreco.getInstance().isPautasPrecoAtivas(Contexto.getInstance().getFilial());

	}

	@Override
	protected void acaoCancelar() throws UnicoMensagemUsuarioException {
		// ok is cleared before the base cancel runs, so a caller reading isOk sees false.
		setOk(false);
		super.acaoCancelar();
	}

	/**
	 * Reruns the calculation by invoking the panel's key listener as though a key had been
	 * released, passing null since no real key event exists; call it after the setters so the
	 * computed fields reflect them.
	 */
	public void recalcular() {
		formacaoPreco.getKeyListenerCalculaValores().keyReleased(null);
	}

	/**
	 * The panel's object is the one gravarObjeto fills, so read it after the dialog closes with
	 * OK.
	 */
	public FormacaoPreco getFormacaoPreco() {
		return formacaoPreco.getFormacaoPreco();
	}

	public void setValorUltimaCompra(BigDecimal valor) {
		formacaoPreco.setValorUltimaCompra(valor);
	}

	public void setCustoCompra(BigDecimal valor) {
		formacaoPreco.setCustoCompra(valor);
	}

	public void setDesconto(BigDecimal valor) {
		formacaoPreco.setDesconto(valor);
	}

	public void setCustoMedio(BigDecimal valor) {
		formacaoPreco.setCustoMedio(valor);
	}

	public void setTipoValorCusto(int valor) {
		formacaoPreco.setTipoValorCusto(valor);
	}

	public void setModoCalculoPreco(boolean valor) {
		formacaoPreco.setModoCalculoPreco(valor);
	}

	public void setPercentualReducaoICMSEntrada(BigDecimal valor) {
		formacaoPreco.setPercentualReducaoICMSEntrada(valor);
	}

	public void setPercentualDiferimentoICMSEntrada(BigDecimal valor) {
		formacaoPreco.setPercentualDiferimentoICMSEntrada(valor);
	}

	public void setFreteOutrasDespesas(BigDecimal valor) {
		formacaoPreco.setFreteOutrasDespesas(valor);
	}

	public void setValorFreteConhecimento(BigDecimal valor) {
		formacaoPreco.setValorFreteConhecimento(valor);
	}

	public void setValorLancamentoSpedCusto(BigDecimal valor) {
		formacaoPreco.setValorLancamentoSpedCusto(valor);
	}

	public void setValorVendor(BigDecimal valor) {
		formacaoPreco.setValorVendor(valor);
	}

	public void setValorICMSPisCofinsConhecimento(BigDecimal valor) {
		formacaoPreco.setValorICMSPisCofinsConhecimento(valor);
	}

	public void setICMSEntrada(BigDecimal valor) {
		formacaoPreco.setICMSEntrada(valor);
	}

	public void setICMSST(BigDecimal valor) {
		formacaoPreco.setICMSST(valor);
	}

	public void setPercentualICMSSTEntrada(BigDecimal valor) {
		formacaoPreco.setPercentualICMSST(valor);
	}

	/**
	 * Forwards to the same panel setter as setICMSST.
	 */
	public void setICMSSTEntrada(BigDecimal valor) {
		formacaoPreco.setICMSST(valor);
	}

	public void setFcpST(BigDecimal valor) {
		formacaoPreco.setFcpST(valor);
	}

	public void setPercentualFcpSTEntrada(BigDecimal valor) {
		// Unlike most setters here, writes straight onto the FormacaoPreco object rather than into
		// a panel field.
		formacaoPreco.getFormacaoPreco().setPercentualFcpStEntrada(valor);
	}

	public void setPercentualFcpEntrada(BigDecimal valor) {
		formacaoPreco.getFormacaoPreco().setPercentualFcpEntrada(valor);
	}

	public void setIPI(BigDecimal valor) {
		formacaoPreco.setIPI(valor);
	}

	public void setValorIPI(BigDecimal valor) {
		formacaoPreco.setValorIPI(valor);
	}

	public void setBaseIPI(BigDecimal valor) {
		formacaoPreco.setBaseIPI(valor);
	}

	public void setValorPisCofinsEntrada(BigDecimal valor) {
		formacaoPreco.setValorPisCofinsEntrada(valor);
	}

	public void setAliquotaPisCofinsEntradaPreco(BigDecimal valor) {
		formacaoPreco.setPercentualPisCofinsEntrada(valor);
	}

	public void setBasePisCofinsEntrada(BigDecimal valor) {
		formacaoPreco.setBasePisCofinsEntrada(valor);
	}

	public void setPercentualOutrosImpostosCusto(BigDecimal valor) {
		formacaoPreco.setPercentualOutrosImpostosCusto(valor);
	}

	public void setPercentualOutrosValoresCusto(BigDecimal valor) {
		formacaoPreco.setPercentualOutrosValoresCusto(valor);
	}

	public void setValorOutrosValoresCusto(BigDecimal valor) {
		formacaoPreco.setValorOutrosValoresCusto(valor);
	}

	public void setPercentualDespesasVariaveisVenda(BigDecimal valor) {
		formacaoPreco.setPercentualDespesasVariaveisVenda(valor);
	}

	public void setPercentualIcmsSaida(BigDecimal valor) {
		formacaoPreco.setPercentualIcmsSaida(valor);
	}

	public void setPercentualCustoIndireto(BigDecimal valor) {
		formacaoPreco.setPercentualCustoIndireto(valor);
	}

	public void setPercentualOutrosImpostosPreco(BigDecimal valor) {
		formacaoPreco.setPercentualOutrosImpostosPreco(valor);
	}

	public void setPercentualComissao(BigDecimal valor) {
		formacaoPreco.setPercentualComissao(valor);
	}

	public void setPercentualLucro(BigDecimal valor) {
		formacaoPreco.setPercentualLucro(valor);
	}

	public void setPercentualLucroAjustado(BigDecimal valor) {
		formacaoPreco.setPercentualLucroAjustado(valor);

	}

	public void setPercentualPisCofinsSaida(BigDecimal valor) {
		formacaoPreco.setPercentualPisCofinsSaida(valor);
	}

	/**
	 * Feeds the calculated markup; setPercentualMarkupAjustado feeds the adjusted one.
	 */
	public void setPercentualMarkup(BigDecimal valor) {
		formacaoPreco.setPercentualMarkupCalculado(valor);
	}

	public void setPercentualMarkupAjustado(BigDecimal valor) {
		formacaoPreco.setPercentualMarkupAjustado(valor);
	}

	/**
	 * Sets the adjusted sale price, which gravarObjeto copies into the FormacaoPreco.
	 */
	public void setPrecoVenda(BigDecimal valor) {
		formacaoPreco.setPrecoVendaAjustado(valor);
	}

	/**
	 * Fixed price-list values 1 to 4; gravarObjeto copies these back only when
	 * PAUTA_PRECO_CADASTRO is off.
	 */
	public void setPrecoVendaPauta1(BigDecimal valor) {
		formacaoPreco.setPrecoVendaAjustadoPauta1(valor);
	}

	public void setPrecoVendaPauta2(BigDecimal valor) {
		formacaoPreco.setPrecoVendaAjustadoPauta2(valor);
	}

	public void setPrecoVendaPauta3(BigDecimal valor) {
		formacaoPreco.setPrecoVendaAjustadoPauta3(valor);
	}

	public void setPrecoVendaPauta4(BigDecimal valor) {
		formacaoPreco.setPrecoVendaAjustadoPauta4(valor);
	}

	public void setQuantidadePauta1(BigDecimal valor) {
		formacaoPreco.setQuantidadePauta1(valor);
	}

	public void setQuantidadePauta2(BigDecimal valor) {
		formacaoPreco.setQuantidadePauta2(valor);
	}

	public void setQuantidadePauta3(BigDecimal valor) {
		formacaoPreco.setQuantidadePauta3(valor);
	}

	public void setQuantidadePauta4(BigDecimal valor) {
		formacaoPreco.setQuantidadePauta4(valor);
	}

	public void setPercentualPauta1(BigDecimal valor) {
		formacaoPreco.setPercentualPauta1(valor);
	}

	public void setPercentualPauta2(BigDecimal valor) {
		formacaoPreco.setPercentualPauta2(valor);
	}

	public void setPercentualPauta3(BigDecimal valor) {
		formacaoPreco.setPercentualPauta3(valor);
	}

	public void setPercentualPauta4(BigDecimal valor) {
		formacaoPreco.setPercentualPauta4(valor);
	}

	/**
	 * List form of the price lists, which gravarObjeto uses when PAUTA_PRECO_CADASTRO is on.
	 */
	public void setPautas(List<FormacaoPrecoPautaPreco> pautas) {
		formacaoPreco.setPautas(pautas);

	}

	/**
	 * Selects the branch in the panel's combo; gravarObjeto reads it back only with
	 * PRECO_POR_FILIAL active.
	 */
	public void setIdFilial(Long idFilial) {
		formacaoPreco.getComboFilial().setValor(idFilial);

	}

	/**
	 * Exposes the panel itself; chamaTelaPercificarEmbalagem uses it to reach the FormacaoPreco.
	 */
	public PanelFormacaoPreco getPanelFormacaoPreco() {
		return formacaoPreco;
	}

	public void setPrecoMinimoVenda(BigDecimal valor) {
		formacaoPreco.setPrecoMinimoVenda(valor);
	}

	public void setPercentualPrecoMinimoVenda(BigDecimal valor) {
		formacaoPreco.setPercentualPrecoMinimoVenda(valor);
	}

	/**
	 * Replaces the panel's packaging list, the same path a confirmed packaging window takes.
	 */
	public void setEmbalagens(List<Embalagem> embalagens) {
		formacaoPreco.setEmbalagens(embalagens);
	}

}
