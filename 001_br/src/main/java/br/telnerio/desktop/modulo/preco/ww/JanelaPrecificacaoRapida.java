/*
 * Opens a dialog where the user reprices one product and, optionally, prints shelf labels for it.
 * The constructor loads the product's FormacaoPreco, fills it with taxes from the product record,
 * builds the form and shows cost, current price, profit or markup, and the minimum and maximum
 * bounds. A shared key listener keeps the price and the profit fields in step while the user
 * types, and writes each change into the same formacaoPreco object. gravarObjeto sends that object
 * to ProdutoRN, may release a programmed price at once, then prints labels and saves the print
 * preference and last label model used.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PreferenciaUsuarioRN;
import br.telnerio.commons.modulo.etiqueta.EtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaCampoRN;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaDriverNativoRelatorio;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaJasperRelatorio;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.preco.regranegocio.PrecificacaoRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Janela de precificação rápida de um produto.
 */
@SuppressFBWarnings(value="SE_BAD_FIELD_STORE", justification="Melhor não corrigir este bug para evitar problemas posteriores")
public class JanelaPrecificacaoRapida extends UnicoDialog {

	private static final long serialVersionUID = 1L;

	private UnicoFormPanel panelPrincipal;
	private UnicoForm panelPrincipalForm;
	private UnicoForm formQuantidadeEtiquetas;
	private UnicoTextField txtFilial;
	private UnicoNumberField txtCusto;
	UnicoNumberField txtVenda;
	UnicoNumberField txtLucro;
	private UnicoNumberField txtQuantidadeEtiquetas;
	private UnicoNumberField txtPercentualMinimo;
	private UnicoNumberField txtPercentualMaximo;
	private UnicoNumberField txtPrecoMinimo;
	private UnicoNumberField txtPrecoMaximo;
	private UnicoAutoCompletionComboBox comboModeloEtiqueta;
	private UnicoCheckBox chkLiberarProgamacaoImediatamente;
	private UnicoCheckBox chkNaoImprimirEtiqueta;
	/**
	 * The single pricing object for this dialog. The key listener, the save and the label printing
	 * all read or change it, and every field getter that sets decimal places reads it, so it must
	 * be loaded before any component is created.
	 */
	FormacaoPreco formacaoPreco;
	private KeyListener keyListener;

	/**
	 * The order is required: pesquisarFormacaoPreco must run before montaComponentesNaTela because
	 * the field getters read decimal places from formacaoPreco and would throw
	 * NullPointerException on a null object; preencherComponentes needs the fields to exist.
	 */
	public JanelaPrecificacaoRapida(Long idProduto) {
		super(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));

		pesquisarFormacaoPreco(idProduto);
		getBotaoCancelar().setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));

		montaComponentesNaTela(null);
		preencherComponentes();

		// Preenche o CheckBox como preferência se deseja imprimir a etiqueta ou não
		Filial filialOperacao = Contexto.getInstance().getFilial(); //Filial na qual o usuário está conectado
		// The checkbox is the negation of the stored boolean property 664, which gravarObjeto
		// writes back on each save, so the dialog reopens with the user's last print choice.
		getChkNaoImprimirEtiqueta().setSelected(!PropriedadeRN.getInstance().getPropriedadeBoolean(filialOperacao, 664));
		// Sets the initial required state of the label model combo, since the checkbox's action
		// listener only reacts to later user actions.
		getComboModeloEtiqueta().setObrigatorio(!getChkNaoImprimirEtiqueta().isSelected());

		getTxtVenda().requestFocus();
	}

	/**
	 * Picks one of three lookups: with price per filial active and a context filial whose id is
	 * neither null nor zero, it searches by that filial's id; with price per filial active but no
	 * such id, it searches by session only; without the feature it searches by product alone.
	 */
	private void pesquisarFormacaoPreco(Long idProduto){
		if(this.isHabilitaPrecoPorFilial()){
			if(!Util.longNullOuZero(Contexto.getInstance().getFilial().getId())){
				this.formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(Contexto.getInstance().getSessao().getFilial(), Contexto.getInstance().getFilial().getId(), idProduto);
			} else {
				this.formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(Contexto.getInstance().getSessao(), idProduto);
			}
		} else {
			this.formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(Contexto.getInstance().getSessao(), idProduto);
		}
	}

	/**
	 * Reads property 668 from the filial fetched again by id through FilialRN, not from the
	 * instance held in the context.
	 */
	private boolean isBuscarImpostosCadastroProduto() {
		Filial filialOperacao = Contexto.getInstance().getFilial();
		filialOperacao = FilialRN.getInstance().buscarPorId(filialOperacao.getId());

        return PropriedadeRN.getInstance().getPropriedadeBoolean(filialOperacao, 668);
	}

	/**
	 * PIS/COFINS is taken from the product only when the filial is not in Simples Nacional and
	 * property 170 is true; both must hold.
	 */
	private boolean isHabilitaPisCofins() {
		return Contexto.getInstance().getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 170);
	}

	/**
	 * Does nothing unless isBuscarImpostosCadastroProduto is true. ICMS is copied only when the
	 * current value is null or zero, so a value already in the formation is kept, while PIS/COFINS
	 * is overwritten each time it is enabled. For IPI, any mode other than ALIQUOTA or UNIDADE
	 * leaves the formation unchanged.
	 */
	private void preencherPercentualImpostosDoCadastroNaFormacaoDePreco() {
		if(isBuscarImpostosCadastroProduto()){
			//(ICMS) Pega o ICMS do produto
			if(Util.bigDecimalNullOrZero(formacaoPreco.getPercentualIcmsSaida())) {
				formacaoPreco.setPercentualIcmsSaida(formacaoPreco.getProduto().getAliquotaIcmsInterna());
			}


			//(PIS/Cofins)
			if(isHabilitaPisCofins()) {
				BigDecimal aliquota = ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(formacaoPreco.getProduto());
				formacaoPreco.setPercentualPisCofinsSaida(aliquota);
			}
			
			
			//(IPI)
			if(ModoCalculoIPI.ALIQUOTA.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
				//Caso o modo de calculo do ipi for por aliquota também será atualizado o percentual de despesa vendas que equivale ao IPI
				formacaoPreco.setPercentualDespesasVariaveisVenda(formacaoPreco.getProduto().getIpi());
			} else if(ModoCalculoIPI.UNIDADE.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
				//Caso o modo de cálculo do IPI for por unidade o IPI será subtraído no cálculo do preço de venda
				formacaoPreco.setValorIpiSaida(formacaoPreco.getProduto().getIpi());
				//Preenche o percentual de despesas variáveis com 0 para não fazer o cálculo errado do lucro
				formacaoPreco.setPercentualDespesasVariaveisVenda(BigDecimal.ZERO);
			}
		}
	}

	/**
	 * Taxes are filled first so that calcularLucroMarkupAjustado works on the updated percentages.
	 * The calculation mode is set on the formation before the calculation for the same reason.
	 */
	private void preencherComponentes() {
		//Atualiza os valores dos impostos
		preencherPercentualImpostosDoCadastroNaFormacaoDePreco();

		getTxtFilial().setValor(Contexto.getInstance().getFilial().getNome());
		getTxtCusto().setValor(formacaoPreco.getCustoCompra());
		getTxtVenda().setValor(formacaoPreco.getPrecoVendaAjustado());
		formacaoPreco.setModoCalculoPreco(getModoCalculoPreco());
		FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
		// In margin mode the profit field shows the adjusted profit percentage; in markup mode it
		// shows the adjusted markup, both just calculated from the current adjusted price.
		if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(getModoCalculoPreco())){
			getTxtLucro().setValor(formacaoPreco.getPercentualLucroAjustado());
		} else {
			getTxtLucro().setValor(formacaoPreco.getPercentualMarkupAjustado());
		}
		// Minimum and maximum bounds are filled last, after the formation holds the recalculated
		// values.
		preencherInformacoesLucro();
	}

	/**
	 * Checked again on each call, so the filial lookup and the save follow the current feature
	 * state.
	 */
	public boolean isHabilitaPrecoPorFilial(){
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
	}

	/**
	 * Created once and shared by the price, profit and label quantity fields. Each key release
	 * recalculates from the field's current value, so the opposite field follows every keystroke.
	 * A release from the quantity field matches neither branch and changes nothing.
	 */
	public KeyListener getkeyListener() {
		if (keyListener == null) {
			keyListener = new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent evento) {
					// Enter and Tab are consumed and ignored, so moving focus out of a field does
					// not trigger a second recalculation.
					if (evento != null && (evento.getKeyCode() == KeyEvent.VK_ENTER || evento.getKeyCode() == KeyEvent.VK_TAB)) {
						evento.consume();
						return;
					}
					if (evento != null) {
						// The cast holds because the listener is only added to UnicoNumberField
						// instances.
						BigDecimal valor = ((UnicoNumberField) evento.getSource()).getValor();

						// Editing the price stores it as the adjusted price, then recomputes
						// profit or markup from it and shows whichever matches the current mode.
						if (evento.getSource().equals(txtVenda)) {
							formacaoPreco.setPrecoVendaAjustado(valor);
							formacaoPreco.setModoCalculoPreco(getModoCalculoPreco());
							FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, valor);
							if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(getModoCalculoPreco())) {
								getTxtLucro().setValor(formacaoPreco.getPercentualLucroAjustado());
							} else {
								getTxtLucro().setValor(formacaoPreco.getPercentualMarkupAjustado());
							}
						}
						// Editing the profit runs the other way: the percentage is stored for the
						// current mode, a sale price is computed from it, and both the price field
						// and the formation's adjusted price receive the result, so a later save
						// uses that price.
						if (evento.getSource().equals(txtLucro)) {
							formacaoPreco.setModoCalculoPreco(getModoCalculoPreco());
							BigDecimal precoVenda = BigDecimal.ZERO;
							if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(getModoCalculoPreco())) {
								formacaoPreco.setPercentualLucroAjustado(valor);
								precoVenda = FormacaoPrecoRN.getInstance().calcularValorPorPercentualInformado(formacaoPreco, valor);
								
								getTxtVenda().setValor(precoVenda);
								formacaoPreco.setPrecoVendaAjustado(precoVenda);
							} else {
								formacaoPreco.setPercentualMarkupAjustado(valor);
								precoVenda = FormacaoPrecoRN.getInstance().calcularMarkupPorPercentualAjustado(formacaoPreco, valor);
								
								getTxtVenda().setValor(precoVenda);
								formacaoPreco.setPrecoVendaAjustado(precoVenda);
							}
						}
					}
				}
			};
		}
		return keyListener;
	}

	@Override
	protected JPanel criarContentPanel() {
		return getPanelPrincipal();
	}

	/**
	 * Built once, with a 5-pixel empty border on each side and a preferred size of 590 by 220.
	 */
	public UnicoFormPanel getPanelPrincipal() {
		if (panelPrincipal == null) {
			panelPrincipal = new UnicoFormPanel<>();
			panelPrincipal.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			panelPrincipal.setPreferredSize(new Dimension(590, 220));
		}
		return panelPrincipal;
	}

	public UnicoForm getPanelPrincipalForm() {
		if (panelPrincipalForm == null) {
			panelPrincipalForm = new UnicoForm();
		}

		return panelPrincipalForm;
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
	}

	private UnicoForm getFormQuantidadeEtiquetas() {
		if (formQuantidadeEtiquetas == null) {
			formQuantidadeEtiquetas = new UnicoForm();
		}
		return formQuantidadeEtiquetas;
	}

	/**
	 * Fills two forms: the main one with filial, cost, percentage and price bounds, sale price and
	 * profit, and the label form with quantity, the no-print checkbox and the label model combo.
	 * Both are added to panelPrincipal and packed together.
	 */
	@Override
	public void montaComponentesNaTela(JFrame frame) {
		//Filial Operação
		getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), new UnicoLabel(SenhaMagicaDialog.IIiiIiiiiIIii("")), 120, false);
		getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, getTxtFilial(), 76, false, true);
		getPanelPrincipalForm().addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), new UnicoLabel(""), 90, false);
		getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), new UnicoLabel(SenhaMagicaDialog.IIiiIiiiiIIii("")), 90, false);
		getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, new UnicoLabel(SenhaMagicaDialog.IIiiIiiiiIIii("")), 98, false, false);
		getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, new UnicoLabel(SenhaMagicaDialog.IIiiIiiiiIIii("")), 92, false, false);
		getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, new UnicoLabel(SenhaMagicaDialog.IIiiIiiiiIIii("")), 94, false, false);
		getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, new UnicoLabel(SenhaMagicaDialog.IIiiIiiiiIIii("")), 98, false, true);
		getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), new UnicoLabel(""), 120, false);
		getPanelPrincipalForm().addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, getTxtCusto(), 10, false, false);
		getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, getTxtPercentualMinimo(), 16, false, false);
		getPanelPrincipalForm().addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, getTxtPercentualMaximo(), 15, false, false);
		getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, getTxtPrecoMinimo(), 15, false, false);
		getPanelPrincipalForm().addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, getTxtPrecoMaximo(), 16, false, true);
		getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), new UnicoLabel(SenhaMagicaDialog.IIiiIiiiiIIii("")), 184, false);
		if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(getModoCalculoPreco())) {
			getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), new UnicoLabel(SenhaMagicaDialog.IIiiIiiiiIIii("")), 60, true);
		} else {
			getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),new UnicoLabel(SenhaMagicaDialog.IIiiIiiiiIIii("")),60, true);
		}
		getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), new UnicoLabel(""), 120, false);
		getPanelPrincipalForm().addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, getTxtVenda(), 10, false, false);
		getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, getTxtLucro(), 10, false, true);
		// The release checkbox row appears only when isProgramarPreco holds for today's date. The
		// checkbox getter still creates it with selection true when the row is absent, and
		// gravarObjeto reads that state either way.
		if(isProgramarPreco(DataHoraFactory.getData())) {
			getPanelPrincipalForm().addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), new UnicoLabel(""), 118, false);
			getPanelPrincipalForm().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, getChkLiberarProgamacaoImediatamente(), 40, false, true);
		}
		getPanelPrincipal().add(SenhaMagicaDialog.IIiiIiiiiIIii(""), getPanelPrincipalForm(), true);

		getFormQuantidadeEtiquetas().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), new UnicoLabel(SenhaMagicaDialog.IIiiIiiiiIIii("")), 120, false);
		getFormQuantidadeEtiquetas().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, getTxtQuantidadeEtiquetas(), 10, false, false);
		getFormQuantidadeEtiquetas().addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, getChkNaoImprimirEtiqueta(), 40, false, true);
		getFormQuantidadeEtiquetas().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), new UnicoLabel(SenhaMagicaDialog.IIiiIiiiiIIii("")), 120, false);
		getFormQuantidadeEtiquetas().addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null,
				getComboModeloEtiqueta(), 75, false, false);
		getPanelPrincipal().add(SenhaMagicaDialog.IIiiIiiiiIIii(""), getFormQuantidadeEtiquetas(), true);
		getPanelPrincipal().packAllForms();

		// The four bound fields take their decimal places from the formation's price decimals
		// here, after creation, because their getters do not set them.
		getTxtPercentualMinimo().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		getTxtPercentualMaximo().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		getTxtPrecoMinimo().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		getTxtPrecoMaximo().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
	}

	public FormacaoPreco getFormacaoPreco() {
		return formacaoPreco;
	}

	/**
	 * Reads enum property 203 as a String. Only an exact match with MARKUP's id as text gives
	 * MARKUP; any other value, including null, gives MARGEM_CONTRIBUICAO. For example, if MARKUP's
	 * id were 2, a stored "2" gives MARKUP and "02" gives margin.
	 */
	public ModoCalculoPreco getModoCalculoPreco() {
		String modoCalculo = (String)PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), 203);
		if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculo)) {
			return ModoCalculoPreco.MARKUP;
		}
		return ModoCalculoPreco.MARGEM_CONTRIBUICAO;
	}

	/**
	 * Looks up the filial of the formation by id and falls back to the context filial when the
	 * lookup returns null. The composition percentages for that product and filial feed the shown
	 * bounds: markup limits in markup mode, gross profit limits otherwise, with minimum and
	 * maximum prices computed for the same mode.
	 */
	private void preencherInformacoesLucro() {
		ModoCalculoPreco modoCalculoPreco = getModoCalculoPreco();
		Filial filial = FilialRN.getInstance().buscarPorId(getFormacaoPreco().getIdFilial());
		if(filial == null){
			filial = Contexto.getInstance().getFilial();
		}

		PercentuaisComposicaoPrecoProduto percentuaisComposicaoPrecoProduto = PrecificacaoRN.getInstance().localizarPercentuaisComposicaoPreco(getFormacaoPreco().getProduto().getId(), filial);
		if (ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
			getTxtPercentualMinimo().setValor(percentuaisComposicaoPrecoProduto.getPercentualMarkupMinimo());
			getTxtPercentualMaximo().setValor(percentuaisComposicaoPrecoProduto.getPercentualMarkupMaximo());
		} else {
			getTxtPercentualMinimo().setValor(percentuaisComposicaoPrecoProduto.getLucroBrutoMinimo());
			getTxtPercentualMaximo().setValor(percentuaisComposicaoPrecoProduto.getLucroBrutoMaximo());
		}
		getTxtPrecoMinimo().setValor(PrecificacaoRN.getInstance().calcularPrecoMinimo(formacaoPreco, percentuaisComposicaoPrecoProduto, modoCalculoPreco));
		getTxtPrecoMaximo().setValor(PrecificacaoRN.getInstance().calcularPrecoMaximo(formacaoPreco, percentuaisComposicaoPrecoProduto, modoCalculoPreco));
	}

	/**
	 * Display only: disabled, starting at zero, with decimal places from the formation's cost
	 * precision.
	 */
	public UnicoNumberField getTxtCusto() {
		if (txtCusto == null) {
			txtCusto = new UnicoNumberField(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			txtCusto.setValor(BigDecimal.ZERO);
			txtCusto.setEnabled(false);
			txtCusto.setCasasDecimais(formacaoPreco.getCasasDecimaisCusto());
		}
		return txtCusto;
	}

	/**
	 * Starts at zero and receives the shared key listener; preencherComponentes then sets the
	 * adjusted sale price.
	 */
	public UnicoNumberField getTxtVenda() {
		if (txtVenda == null) {
			txtVenda = new UnicoNumberField("", SenhaMagicaDialog.IIiiIiiiiIIii(""));
			txtVenda.setValor(BigDecimal.ZERO);
			txtVenda.setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
			txtVenda.addKeyListener(getkeyListener());
		}
		return txtVenda;
	}

	/**
	 * Always two decimal places, whatever the price precision, because it holds a percentage.
	 */
	public UnicoNumberField getTxtLucro() {
		if (txtLucro == null) {
			txtLucro = new UnicoNumberField("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			txtLucro.setEditable(true);
			txtLucro.setValor(BigDecimal.ZERO);
			txtLucro.setCasasDecimais(2);
			txtLucro.setComportamentoAtual(0);
			txtLucro.addKeyListener(getkeyListener());
		}
		return txtLucro;
	}

	/**
	 * Defaults to one label and takes whole numbers only; emitirEtiqueta reads this value as the
	 * label quantity.
	 */
	public UnicoNumberField getTxtQuantidadeEtiquetas() {
		if (txtQuantidadeEtiquetas == null) {
			txtQuantidadeEtiquetas = new UnicoNumberField("", SenhaMagicaDialog.IIiiIiiiiIIii(""));
			txtQuantidadeEtiquetas.setValor(BigDecimal.ONE);
			txtQuantidadeEtiquetas.setCasasDecimais(0);
			txtQuantidadeEtiquetas.addKeyListener(getkeyListener());
		}
		return txtQuantidadeEtiquetas;
	}

	public UnicoTextField getTxtFilial() {
		if (txtFilial == null) {
			txtFilial = new UnicoTextField(500, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			txtFilial.setEnabled(false);
		}
		return txtFilial;
	}

	/**
	 * The four bound fields are read only and skipped by the validation on save, so empty bounds
	 * never block saving.
	 */
	public UnicoNumberField getTxtPercentualMinimo() {
		if (txtPercentualMinimo == null) {
			txtPercentualMinimo = new UnicoNumberField("", SenhaMagicaDialog.IIiiIiiiiIIii(""));
			txtPercentualMinimo.setValidaComponenteAoGravar(false);
			txtPercentualMinimo.setEditable(false);
		}
		return txtPercentualMinimo;
	}

	public UnicoNumberField getTxtPercentualMaximo() {
		if (txtPercentualMaximo == null) {
			txtPercentualMaximo = new UnicoNumberField("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			txtPercentualMaximo.setValidaComponenteAoGravar(false);
			txtPercentualMaximo.setEditable(false);
		}
		return txtPercentualMaximo;
	}

	public UnicoNumberField getTxtPrecoMinimo() {
		if (txtPrecoMinimo == null) {
			txtPrecoMinimo = new UnicoNumberField("", SenhaMagicaDialog.IIiiIiiiiIIii(""));
			txtPrecoMinimo.setValidaComponenteAoGravar(false);
			txtPrecoMinimo.setEditable(false);
		}
		return txtPrecoMinimo;
	}

	public UnicoNumberField getTxtPrecoMaximo() {
		if (txtPrecoMaximo == null) {
			txtPrecoMaximo = new UnicoNumberField("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			txtPrecoMaximo.setValidaComponenteAoGravar(false);
			txtPrecoMaximo.setEditable(false);
		}
		return txtPrecoMaximo;
	}

	/**
	 * Asks ProdutoCommonRN whether price changes for the given date must be programmed for the
	 * current session; callers always pass today's date.
	 */
	private boolean isProgramarPreco(LocalDate dataProgramada){
		return ProdutoCommonRN.getInstance().isProgramarPreco(dataProgramada, Contexto.getInstance().getSessao());
	}

	/**
	 * super.gravarObjeto runs first and may throw, in which case nothing below happens.
	 * isProgramarPreco is evaluated anew at each use rather than stored.
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		super.gravarObjeto();
		formacaoPreco.setPrecoAlterado(true);
		if(isProgramarPreco(DataHoraFactory.getData())) {
			// When programming applies, the formation is dated today before it is handed to
			// ProdutoRN.
			formacaoPreco.setDataProgramada(DataHoraFactory.getData());
		}

		ProdutoRN.getInstance().aplicarAlteracaoPreco(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getId(), formacaoPreco, DataHoraFactory.getData(), true, isProgramarPreco(DataHoraFactory.getData()), isHabilitaPrecoPorFilial(), getChkLiberarProgamacaoImediatamente().isSelected());

		if(getChkLiberarProgamacaoImediatamente().isSelected()) {
			// Runs only when the release checkbox is selected, releasing the programmed price for
			// this product on today's date.
			ProgramacaoAlteracaoPrecoRN.getInstance().liberarPrecoProdutoData(Contexto.getInstance().getSessao(), formacaoPreco.getProduto(), DataHoraFactory.getData());
		}

		// The field is used directly here; it is already set because the getter ran on the save
		// call above. The first message is shown only when the price was programmed and not
		// released, the second in every other case.
		MensagemSistema.showMensagemInformacao(SenhaMagicaDialog.IIiiIiiiiIIii(""), (isProgramarPreco(DataHoraFactory.getData()) && !chkLiberarProgamacaoImediatamente.isSelected())?ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""):SenhaMagicaDialog.IIiiIiiiiIIii(""));

		if (!getChkNaoImprimirEtiqueta().isSelected()) {
			emitirEtiqueta();
		}
		// Stores whether printing was wanted under the same property 664 that the constructor
		// reads, whether or not printing succeeded.
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 664, Boolean.valueOf(!getChkNaoImprimirEtiqueta().isSelected()));
	}

	/**
	 * Starts selected, so by default a programmed price is released right away.
	 */
	public UnicoCheckBox getChkLiberarProgamacaoImediatamente() {
		if(chkLiberarProgamacaoImediatamente == null) {
			chkLiberarProgamacaoImediatamente = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
			chkLiberarProgamacaoImediatamente.setSelected(true);
		}
		return chkLiberarProgamacaoImediatamente;
	}

	/**
	 * When the user ticks "do not print", the model combo stops being required, so saving without
	 * a model is accepted.
	 */
	public UnicoCheckBox getChkNaoImprimirEtiqueta() {
		if (chkNaoImprimirEtiqueta == null) {
			chkNaoImprimirEtiqueta = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
			getChkNaoImprimirEtiqueta().addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					//Se seleciona para não imprimir etiqueta, então não será obrigatório informar o modelo de etiqueta Produto.
					getComboModeloEtiqueta().setObrigatorio(!getChkNaoImprimirEtiqueta().isSelected());
				}
			});
		}
		return chkNaoImprimirEtiqueta;
	}

	/**
	 * Loads only models of the PRODUTO layout, and starts on the last model the user printed with,
	 * as stored in the user's preference.
	 */
	public UnicoAutoCompletionComboBox getComboModeloEtiqueta() {
		if (comboModeloEtiqueta == null) {
			comboModeloEtiqueta = new UnicoAutoCompletionComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 26);
			comboModeloEtiqueta.setCarregarComboboxListener(() -> {
				return ModeloEtiquetaRN.getInstance().getCombo(LayoutEtiqueta.PRODUTO);
			});
			comboModeloEtiqueta.setValor(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getIdUltimoModeloEtiquetaProduto());
		}
		return comboModeloEtiqueta;
	}

	/**
	 * With no model selected in the combo, nothing is printed and no preference is saved.
	 * Otherwise one label entry is built for the product with the quantity field's value and
	 * priced with the sale price currently on screen, not a stored price.
	 */
	private void emitirEtiqueta() {
		boolean salvarPreferencia = false;
		ModeloEtiquetaProduto modeloEtiqueta = new ModeloEtiquetaProduto();
		PreferenciaUsuario preferenciaUsuario = Contexto.getInstance().getUsuario().getPreferenciaUsuario();

		Long idModeloEtiquetaSelecionado;
		if((idModeloEtiquetaSelecionado = getComboModeloEtiqueta().getValorLong()) != null){
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Produto produto = formacaoPreco.getProduto();
			String porta;
			// Uses the printer port from the user's preference and falls back to a fixed default
			// when it is null or empty.
			if(Util.stringNullOrEmpty(porta = preferenciaUsuario.getPortaImpressoraEtiqueta())){
				porta = SenhaMagicaDialog.IIiiIiiiiIIii("");
			}
			ModeloEtiqueta etiquetaSelecionada = ModeloEtiquetaRN.getInstance().buscarPorId(idModeloEtiquetaSelecionado, true);
			// The price field name comes from the model's fields that match the price
			// configuration fields of ModeloEtiquetaProduto.
			String campoPreco = modeloEtiqueta.getCampoPreco(ModeloEtiquetaCampoRN.getInstance().buscaCampos(idModeloEtiquetaSelecionado, modeloEtiqueta.getCamposConfigPreco()));


			modeloEtiqueta.setModeloEtiqueta(etiquetaSelecionada);
			EtiquetaProduto etiqueta = new EtiquetaProduto(produto, getTxtQuantidadeEtiquetas().getValor());
			modeloEtiqueta.carregaPrecoProduto(produto, etiqueta, campoPreco, null, 0L, getTxtVenda().getValor());
			modeloEtiqueta.setEtiquetas(Collections.singletonList(etiqueta));

			Map<String, Object> parans = new HashMap<>();
			parans.put(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 0L);

			try {
				// A model with a non-empty script is printed through the native driver on the
				// chosen port; any other model goes through the Jasper report.
				if(!Util.stringNullOrEmpty(etiquetaSelecionada.getScriptEtiqueta())){
					imprimeEtiquetaDriverNativo(parans, modeloEtiqueta, porta);
				}else{
					imprimeEtiquetaJasper(parans, modeloEtiqueta);
				}
				// Set only when printing returned without an exception, so a failed print does not
				// update the preference or the emission date.
				salvarPreferencia = true;
			} catch(UnicoMensagemUsuarioException e){
				UnicoTratamentoExcecao.tratarErro(e);
			} catch (Throwable e) {
				this.setCursor(Cursor.getDefaultCursor());
				if(e.getCause() instanceof UnicoMensagemUsuarioException){
					UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException)e.getCause());
				} else {
					MensagemSistema.showMensagemAtencao(SenhaMagicaDialog.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
				}
			}
			// Resets the wait cursor after success and after each handled error.
			this.setCursor(Cursor.getDefaultCursor());
		}

		if(salvarPreferencia){
			try {
				Sessao sessao = Contexto.getInstance().getSessao();
				// The preference write and the label emission date update run in one transaction
				// that is committed only if both succeed.
				ConnectionSql.inicioTransacao();

				preferenciaUsuario.setIdUltimoModeloEtiquetaProduto(getComboModeloEtiqueta().getValorLong());
				// A preference with a null or zero id is inserted; one with an id is updated.
				if(!Util.longNullOuZero(preferenciaUsuario.getId())){
					PreferenciaUsuarioRN.getInstance().alterar(preferenciaUsuario, Contexto.getInstance().getSessao());
				} else{
					PreferenciaUsuarioRN.getInstance().incluir(preferenciaUsuario, Contexto.getInstance().getSessao());
				}

				ProdutoRN.getInstance().atualizaDataEmissaoEtiqueta(sessao, null, modeloEtiqueta.getEtiquetas());
				ConnectionSql.commit();
			} catch(UnicoMensagemUsuarioException e){
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	/**
	 * Builds the Jasper label report for the model and parameters and opens it in JanelaRelatorio
	 * with no printer port.
	 */
	private void imprimeEtiquetaJasper(Map<String, Object> parameters, ModeloEtiquetaProduto modeloTemp) throws UnicoMensagemUsuarioException{
		EtiquetaJasperRelatorio etiquetaRelatorio = new EtiquetaJasperRelatorio();

		JanelaRelatorio.visualizar(true, etiquetaRelatorio.getRelatorio(Contexto.getInstance().getSessao(), modeloTemp, parameters, 1, 1), null);
	}

	/**
	 * Unlike the Jasper path, passes the printer port to JanelaRelatorio along with the native
	 * driver report.
	 */
	private void imprimeEtiquetaDriverNativo(Map<String, Object> parameters, ModeloEtiquetaProduto modeloTemp, String portaImpressora) throws UnicoMensagemUsuarioException{
		JanelaRelatorio.visualizar(true, EtiquetaDriverNativoRelatorio.getInstance().getRelatorio(Contexto.getInstance().getSessao(), modeloTemp, parameters), portaImpressora);
	}
}
