/*
 * A dialog that edits the markdown (rebaixa) of the price formation held by a PanelFormacaoPreco,
 * through a reason combo, a value field and an observation area. The constructor builds the form
 * and then loads the three fields from that formation. While the user types in the value field, a
 * shared key listener passes the current value to FormacaoPrecoRN.calculaCustosRebaixa on the same
 * formation object. On save, gravarObjeto writes the fields back into the formation and asks the
 * panel to recalculate its values and reload the minimum sale price.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.MotivoRebaixaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Janela para aplicar rebaixa na formacao de preco
 * 
 */
@SuppressFBWarnings(value = "SE_BAD_FIELD_STORE", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class JanelaRebaixaPrecificacao extends UnicoDialog {

	private static final long serialVersionUID = 1L;

	private UnicoFormPanel panelPrincipal;
	private UnicoForm panelPrincipalForm;

	/**
	 * Decimal places of the product's cost, read once in the constructor; used both to display the
	 * value field and to scale the value written back on save.
	 */
	private final int casasDecimaisCusto;

	private UnicoAutoCompletionComboBox cbxMotivosRebaixa;

	private UnicoNumberField txtValorRebaixa;

	private UnicoTextArea txtObservacao;

	private KeyListener keyListener;

	private Long[] idsFiliais;

	PanelFormacaoPreco panelFormacaoPreco;

	/**
	 * Construtor da janela de rebaixa
	 * 
	 * @param idProduto produto usado para obter as casas decimais do custo
	 * @param idsFiliais filiais envolvidas
	 * @param preco panel da formacao de preco
	 */
	JanelaRebaixaPrecificacao(Long idProduto, Long[] idsFiliais, PanelFormacaoPreco preco) {

		super(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));

		this.idsFiliais = idsFiliais;
		// Must be assigned before the fields are built, because configurarCampoDigitavel attaches
		// the recalculation listener only when this panel is non-null.
		this.panelFormacaoPreco = preco;

		this.casasDecimaisCusto = ProdutoRN.getInstance().getCasasDecimaisCusto(idProduto);

		// The form is built before values are assigned, so atribuirValoresParaCampos fills
		// components that already exist; the frame argument is not used by montaComponentesNaTela.
		this.montaComponentesNaTela(null);
		this.atribuirValoresParaCampos();
		getBotaoCancelar().setText(CPTerminalProtocolo.IIiiIiiiiIIii(""));
	}

	/**
	 * Inverse of preencherValorViewFormacaoPreco: copies the markdown value, observation and
	 * reason id from the formation into the fields.
	 */
	private void atribuirValoresParaCampos() {
		getTxtValorRebaixa().setValor(panelFormacaoPreco.getFormacaoPreco().getRebaixa());
		getTxtObservacao().setValor(panelFormacaoPreco.getFormacaoPreco().getObservacaoRebaixa());
		getCbxMotivosRebaixa().setValor(panelFormacaoPreco.getFormacaoPreco().getIdMotivoRebaixa());
	}

	/**
	 * Devolve um panel contendo o corpo da janela
	 * 
	 * @return retorna um panel
	 */
	@Override
	protected JPanel criarContentPanel() {
		return this.getPanelPrincipal();
	}

	/**
	 * Devolve o panel contendo o formulario.
	 * 
	 * @return o panel do formulario
	 */
	public UnicoFormPanel getPanelPrincipal() {
		// Lazily created with a 5 pixel empty border on every side and a preferred size of 320 by
		// 140.
		if (panelPrincipal == null) {
			final int margin = 1 * 5;
			
			panelPrincipal = new UnicoFormPanel();
			panelPrincipal.setBorder(BorderFactory.createEmptyBorder(margin, margin, margin, margin));
			panelPrincipal.setPreferredSize(new Dimension(320, 140));
		}
		return panelPrincipal;
	}

	/**
	 * Devolve o panelPrincipalForm, local onde sao colocados os campos da tela.
	 * 
	 * @return o panel do formulario principal
	 */
	public UnicoForm getPanelPrincipalForm() {
		if (panelPrincipalForm == null) {
			panelPrincipalForm = new UnicoForm();
		}
		return panelPrincipalForm;
	}
	
	@Override
	public void montaComponentesNaTela(final JFrame frame) {

		// Each following row pairs a label at width 60 with its component at width 40; the order
		// of the calls is the order of the rows.
		this.getPanelPrincipal().add(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getPanelPrincipalForm(), true);

		this.getPanelPrincipalForm().addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null,
				new UnicoLabel(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")), 60, false, false);
		this.getPanelPrincipalForm().addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null, this.getCbxMotivosRebaixa(),
				40, false, true);

		this.getPanelPrincipalForm().addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), null, labelSifra(),
				60, false, false);
		this.getPanelPrincipalForm().addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null, this.getTxtValorRebaixa(),
				40, true);

		this.getPanelPrincipalForm().addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), null,
				new UnicoLabel(CPTerminalProtocolo.IIiiIiiiiIIii("")), 60, false, false);

		this.getPanelPrincipalForm().addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), null, this.getTxtObservacao(),
				40, 4, true);

		// Runs after getTxtValorRebaixa has already set 2 decimals in configurarCampoDigitavel, so
		// the cost precision wins; for a product with 4 cost decimals the field ends with 4.
		this.getTxtValorRebaixa().setCasasDecimais(this.casasDecimaisCusto);

		// Packed only after every component has been added, so the layout covers all rows.
		getPanelPrincipal().packAllForms();
	}

	/**
	 * Red text shown without the usual label suffix, in the row of the value field.
	 */
	private UnicoLabel labelSifra() {
		UnicoLabel label = new UnicoLabel();
		label.setUtilizarSufixoLabel(false);
		label.setText(CPTerminalProtocolo.IIiiIiiiiIIii(""));
		label.setForeground(Color.RED);
		
		return label;
	}
	
	/**
	 * Devolve componente para colocar o field Motivo Rebaixa
	 *
	 * @return o combo de motivos de rebaixa
	 */
	public UnicoAutoCompletionComboBox getCbxMotivosRebaixa() {
		// Created once, with its options supplied by MotivoRebaixaRN.
		if (cbxMotivosRebaixa == null) {
			cbxMotivosRebaixa = new UnicoAutoCompletionComboBox(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
					6005);
			this.cbxMotivosRebaixa.setRegraNegocio(MotivoRebaixaRN.getInstance());
		}
		return cbxMotivosRebaixa;
	}

	/***
	 * Cria e devolve o componente para entrada do valor da rebaixa.
	 * 
	 * @return o campo do valor da rebaixa
	 */
	public UnicoNumberField getTxtValorRebaixa() {

		// The field starts at zero and is disabled when the current branch's boolean property is
		// true; that property is read only once, when the field is created.
		if (txtValorRebaixa == null) {
			txtValorRebaixa = new UnicoNumberField(CPTerminalProtocolo.IIiiIiiiiIIii(""));
			txtValorRebaixa.setValor(BigDecimal.ZERO);

			// propriedade da filial que desabilita o campo do valor de rebaixa
			final boolean isDesabilitado =
					PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
							589);

			txtValorRebaixa.setEnabled(!isDesabilitado);

			configurarCampoDigitavel(txtValorRebaixa);
		}
		return txtValorRebaixa;
	}


	/**
	 * Campo de texto para observacoes.
	 * 
	 * @return o campo de observacao
	 */
	public UnicoTextArea getTxtObservacao() {

		if (this.txtObservacao == null) {
			this.txtObservacao = new UnicoTextArea(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			this.txtObservacao.addKeyListener(getKeyListener());
		}

		return txtObservacao;
	}

	/**
	 * With no branches given, falls back to a one-element array holding the current branch id; a
	 * copy of the array is returned, so callers cannot change the stored array.
	 */
	public Long[] getIdsFiliais() {
		if (this.idsFiliais == null || this.idsFiliais.length == 0) {
			this.idsFiliais = new Long[1];
			this.idsFiliais[0] =  Contexto.getInstance().getFilial().getId();
		}
		return idsFiliais.clone();
	}

	/**
	 * Preenche a formacao de preco com os valores digitados na tela
	 */
	private void preencherValorViewFormacaoPreco() {
		// The value is scaled to the cost decimals, e.g. 1.5 with 3 decimals becomes 1.500;
		// BigDecimal.setScale without a rounding mode throws ArithmeticException if digits would
		// be lost.
		panelFormacaoPreco.getFormacaoPreco().setRebaixa(getTxtValorRebaixa().getValor().setScale(this.casasDecimaisCusto));
		panelFormacaoPreco.getFormacaoPreco().setObservacaoRebaixa(getTxtObservacao().getValorSring());
		panelFormacaoPreco.getFormacaoPreco().setIdMotivoRebaixa(getCbxMotivosRebaixa().getValorLong());
	}
	
	/**
	 * The size of 12 and the 2 decimals are defaults, and the caller may override the decimals
	 * afterwards.
	 */
	private void configurarCampoDigitavel(UnicoNumberField campo) {
		
		campo.setTamanho(12);
		campo.setCasasDecimais(2);
		
		if (panelFormacaoPreco != null) {
			campo.addKeyListener(getKeyListener());
		}
		campo.setNaoReceberValorQuandoPossuirFoco(true);
	}

	/**
	 * Listener para disparar a recalculagem dos campos de acordo com a rebaixa
	 * 
	 * @return o listener de teclado
	 */
	public KeyListener getKeyListener() {
		if (this.keyListener == null) {
			this.keyListener = new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {

					// Enter and Tab releases are consumed and ignored, so moving between fields
					// never triggers a recalculation.
					if (e != null	&& (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB)) {
						e.consume();
						return;
					}

					// The observation area shares this listener, but only key releases on the
					// value field recalculate the costs, and they do so in place on the panel's
					// formation.
					if ((e != null) && (getTxtValorRebaixa().equals(e.getSource()))) {
						BigDecimal valorRebaixa = getTxtValorRebaixa().getValor();
						FormacaoPrecoRN
								.getInstance()
								.calculaCustosRebaixa(
										Contexto.getInstance().getSessao(),
										panelFormacaoPreco.getFormacaoPreco(), valorRebaixa);
					}
				}
			};
		}
		return this.keyListener;
	}
	
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// The parent save runs first; if it throws UnicoMensagemUsuarioException, the formation is
		// left unchanged.
		super.gravarObjeto();
		preencherValorViewFormacaoPreco();
		// Recalculation runs after the new values are copied in, so the panel and its minimum sale
		// price reflect the edited markdown.
		panelFormacaoPreco.calcularValores(false, true);
		panelFormacaoPreco.carregaValoresPrecoMinimoVenda();
	}
}
