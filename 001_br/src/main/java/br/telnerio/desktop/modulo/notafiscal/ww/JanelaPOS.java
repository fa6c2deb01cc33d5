/*
 * Shows a dialog where the user enters card-terminal payments for a financial document: a type
 * (debit or credit), an administradora, optionally a bandeira, the number of parcelas, an
 * authorization code and a value, each added as a row in a list panel. The payment kind passed to
 * the constructor fixes the allowed type and parcelas through habilitaComponents, which runs again
 * whenever the form is cleared or a row without a type is added. Selecting a type reloads the
 * administradora combo, and selecting an administradora reloads the bandeira combo, so the three
 * combos form a chain driven by item listeners. The dialog enlarges itself to most of the screen
 * when the user's label font is large or the default size does not fit.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.notafiscal.AbstractDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;
import br.telnerio.desktop.AlterarObjetoListener;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.IncluirObjetoListener;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

@SuppressWarnings("rawtypes")
public class JanelaPOS<D extends AbstractDocumentoFinanceiro> extends UnicoDialog {

	public static final long serialVersionUID = 1L;

	private static final int TAMANHO_FONTE_MAXIMA = 11;

	private UnicoEnumComboBox<TipoPOS> comboTipoPOS;
	private UnicoAutoCompletionComboBox comboAdm;
	private UnicoAutoCompletionComboBox comboBandeira;
	private UnicoTextField txtAutorizacao;
	private UnicoNumberField txtValor;
	private UnicoNumberField txtParcelas;
	private UnicoCadastroLista<D> panelCadastro;
	/**
	 * Fixed per dialog; decides which TipoPOS is forced and whether one parcela is allowed.
	 */
	private final TipoPagamentoPOS tipoPagamentoPOS;
	/**
	 * Filial property 858, read once in the constructor; it is used by habilitaComponents and
	 * validarQtdParcelas.
	 */
	private final boolean vendaCredito1ParcelaVista;
	/**
	 * Null until isAlteraResolucao first runs, then caches that answer for the life of the dialog.
	 */
	private Boolean alteraResolucao;

	public JanelaPOS(Class classe, TipoPagamentoPOS tipoPagamentoPOS, int modo) {
		super(NotaFiscalTransmissao.IIiiIiiiiIIii("") + tipoPagamentoPOS.getDescricao());
		this.tipoPagamentoPOS = tipoPagamentoPOS;

		this.setSize(new Dimension(1000, 400));
		configuraTela();
		// panelCadastro is assigned in criarContentPanel, so that must have run before this line.
		panelCadastro.setClasse(classe);
		this.vendaCredito1ParcelaVista = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 858);
		habilitaComponents();
		modoVisualizacao(modo);
	}

	/**
	 * With AVISTA the parcelas field is locked at 1, and the type is locked to DEBITO only when
	 * the property is off; with the property on, the user may still pick CREDITO as a
	 * single-parcela cash sale. Any other payment kind locks the type to CREDITO and leaves
	 * parcelas editable.
	 */
	final void habilitaComponents() {

		if (this.tipoPagamentoPOS == TipoPagamentoPOS.AVISTA) {
			this.getTxtParcelas().setValor(BigDecimal.ONE);
			this.getTxtParcelas().setEnabled(false);
			if (!this.vendaCredito1ParcelaVista) {
				this.getComboTipoPOS().setSelectedItem(TipoPOS.DEBITO);
				this.getComboTipoPOS().setEnabled(false);
			}
		} else {
			this.getComboTipoPOS().setSelectedItem(TipoPOS.CREDITO);
			this.getComboTipoPOS().setEnabled(false);
		}

	}

	@Override
	protected JPanel criarContentPanel() {

		UnicoForm form = new UnicoForm();

		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""),
				this.getComboTipoPOS(), this.isAlteraResolucao() ? 15 : 10, false, false);
		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""),
				this.getComboAdm(), 20, false, false);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.BANDEIRA_CARTAO)) {
			form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""),
					this.getComboBandeira(), 20, false, false);
		}
		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""),
				this.getTxtParcelas(), 5, false, false);
		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""),
				this.getTxtAutorizacao(), 15, false, false);
		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""),
				this.getTxtValor(), 10, false, false);

		// Every field is required except the bandeira, which the administradora listener toggles
		// later.
		form.setCamposObrigatorios(true);

		this.getComboBandeira().setObrigatorio(false);

		panelCadastro = new UnicoCadastroLista<D>(null, this.getColunasTable()) {

			@Override
			protected int getLarguraPadraoBotoes() {
				// Wider buttons when the user's label font is larger than 11.
				if (isAlteraResolucao()) {
					return 75;
				} else {
					return 50;
				}
			}

			@Override
			public void limparCampos() {
				super.limparCampos();
				// Queued so the forced type and parcelas are put back after the base class has
				// finished clearing the fields.
				SwingUtilities.invokeLater(() -> habilitaComponents());
			}

		};

		panelCadastro.setFormCampos(form);
		panelCadastro.setIncluirObjetoListener(new IncluirObjetoListener<D>() {
			@Override
			public D incluirObjeto(D objetoEntity, boolean opcao) throws UnicoMensagemUsuarioException {
				if (objetoEntity != null) {
					if (objetoEntity.getTipoPOS() == null) {
						// Reapplies the forced type before reading it, so a row added without a
						// type still gets DEBITO or CREDITO when the payment kind fixes one.
						habilitaComponents();
						objetoEntity.setTipoPOS((TipoPOS) getComboTipoPOS().getValor());
					}
					AdministradoraCartao adm = null;
					// Fills in the display names from the stored ids; when a lookup returns null
					// the name stays as it was.
					if ( (adm = AdministradoraCartaoRN.getInstance().buscarPorId(objetoEntity.getIdAdministradoraPOS())) != null) {
						objetoEntity.setNomeAdministradoraPOS(adm.getNome());
					}
					BandeiraCartao bandeira = null;
					if ( (bandeira = BandeiraCartaoRN.getInstance().buscarPorId(objetoEntity.getIdBandeiraPOS())) != null) {
						objetoEntity.setNomeBandeiraPOS(bandeira.getNome());
					}
				}
				return objetoEntity;
			}
		});
		panelCadastro.setAlterarObjetoListener(new AlterarObjetoListener<D>() {

			@Override
			public void alterarObjeto(D objetoEntity) {
				// Queued to run after the event handling now in progress, then sets the bandeira
				// by id on whatever list the combo holds at that point.
				SwingUtilities.invokeLater(() -> {
					getComboBandeira().setValor(objetoEntity.getIdBandeiraPOS());
					getComboTipoPOS().marcarValido();
				});
			}
		});

		return panelCadastro;
	}

	/**
	 * Six columns, in the order they appear in the table; only the last uses a BigDecimal
	 * renderer.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTable() {

		List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
		lista.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")));
		lista.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")));
		lista.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")));
		lista.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")));
		lista.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")));
		lista.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));

		return lista;
	}

	public List<D> getDocumentos() {
		return panelCadastro.getTable().getFonteDados();
	}

	public void setDocumentos(List<D> lista) {
		panelCadastro.getTable().setFonteDados(lista);
	}

	@SuppressWarnings("unchecked")
	public UnicoEnumComboBox<TipoPOS> getComboTipoPOS() {
		if (comboTipoPOS == null) {
			comboTipoPOS = new UnicoEnumComboBox<>(TipoPOS.class, ExceptionHandler.IIiiIiiiiIIii(""));
			comboTipoPOS.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent evento) {
					// Only SELECTED events reload, so the deselect event that comes with every
					// change does not trigger a second reload.
					if (evento.getStateChange() == ItemEvent.SELECTED) {
						getComboAdm().atualizaDados();
					}
				}
			});
		}
		return comboTipoPOS;
	}

	public UnicoAutoCompletionComboBox getComboAdm() {
		if (comboAdm == null) {
			comboAdm = new UnicoAutoCompletionComboBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null);
			comboAdm.setLoadDataOnFocus(false);
			comboAdm.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					TipoPOS tipo = null;
					// Debit and credit each have their own administradora list; with no type
					// selected the listener returns null.
					if ( (tipo = (TipoPOS) getComboTipoPOS().getValor()) != null) {
						if (tipo.equals(TipoPOS.DEBITO)) {
							return AdministradoraCartaoRN.getInstance().getComboDebito();
						} else if (tipo.equals(TipoPOS.CREDITO)) {
							return AdministradoraCartaoRN.getInstance().getComboCredito();
						}
					}

					return null;
				}
			});
			comboAdm.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent evento) {
					if (evento.getStateChange() == ItemEvent.SELECTED) {
						getComboBandeira().atualizaDados();
						// The bandeira becomes required only when the chosen administradora has at
						// least one bandeira for the current type.
						getComboBandeira().setObrigatorio(getComboBandeira().getIds().size() > 0 ? true : false);
					}
				}
			});
		}
		return comboAdm;
	}

	public UnicoAutoCompletionComboBox getComboBandeira() {
		if (comboBandeira == null) {
			comboBandeira = new UnicoAutoCompletionComboBox(ExceptionHandler.IIiiIiiiiIIii(""), null);
			comboBandeira.setLoadDataOnFocus(false);
			comboBandeira.setRegraNegocio(BandeiraCartaoRN.getInstance());
			comboBandeira.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					Long id = getComboAdm().getValorLong();
					// With no administradora (null or 0) the listener returns null; any type other
					// than CREDITO, including none, maps to DEBITO.
					if (!Util.longNullOuZero(id)) {
						TipoCartaoManual tipo = (TipoPOS) getComboTipoPOS().getValor() == TipoPOS.CREDITO?
								TipoCartaoManual.CREDITO:TipoCartaoManual.DEBITO;

						return RelacionaBandeiraRN.getInstance().getComboPorADMTipo(id, tipo);
					}
					return null;
				}
			});
		}
		return comboBandeira;
	}

	public UnicoTextField getTxtAutorizacao() {
		if (txtAutorizacao == null) {
			txtAutorizacao = new UnicoTextField(35, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		}
		return txtAutorizacao;
	}

	public UnicoNumberField getTxtValor() {
		if (txtValor == null) {
			txtValor = new UnicoNumberField("", ExceptionHandler.IIiiIiiiiIIii(""));
		}
		return txtValor;
	}

	public UnicoNumberField getTxtParcelas() {
		if (txtParcelas == null) {
			txtParcelas = new UnicoNumberField("", NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			txtParcelas.setComportamentoAtual(1);
			// The validator ignores the component and value it receives and rereads the field
			// itself.
			txtParcelas.addValidador((componente, valor) -> validarQtdParcelas());
		}
		return txtParcelas;
	}

	/**
	 * For example, with an APRAZO dialog, the property on and 1 typed in parcelas, this throws; 2
	 * or more passes, and AVISTA dialogs never throw here.
	 */
	private void validarQtdParcelas() throws UnicoMensagemUsuarioException {
		// venda a prazo com 1 parcela não é aceita quando essa venda é tratada como à vista
		if (this.tipoPagamentoPOS == TipoPagamentoPOS.APRAZO
				&& getTxtParcelas().getValor().intValue() == 1 && this.vendaCredito1ParcelaVista) {
			throw new UnicoMensagemUsuarioException(ExceptionHandler.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		}
	}

	/**
	 * 85% of the screen height, for example 1080 - 162 = 918 pixels.
	 */
	private int getAlturaPadrao() {
		double height = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		return (int) height - (int)(height * 0.15);
	}

	/**
	 * 85% of the screen width, for example 1920 - 288 = 1632 pixels.
	 */
	private int getLarguraPadrao() {
		double width = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		return (int) width - (int)(width * 0.15);
	}

	private void configuraTela() {
		// When neither condition holds, the dialog keeps the 1000x400 size set by the constructor.
		if (isAlteraResolucao() || isComponenteMaiorQueTela()) {
			this.montaComponentesNaTela(null, false);
			this.setBounds(0, 0, this.getLarguraPadrao(), this.getAlturaPadrao());
			this.setLocationRelativeTo(null);
			this.setResizable(false);
			// Runs after setBounds so the forms are packed for the enlarged size.
			panelCadastro.getPanelGeral().packAllForms();
		}
	}

	private boolean isAlteraResolucao() {
		if (alteraResolucao == null) {
			// True only when the label font size is above 11, for example 12 or more.
			alteraResolucao = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteLabel() > TAMANHO_FONTE_MAXIMA;
		}
		return alteraResolucao;
	}

	private boolean isComponenteMaiorQueTela() {
		// The 15-pixel allowance means a 1000-pixel dialog counts as too wide only on screens
		// narrower than 985 pixels.
		if (getBounds().width - 15 > Toolkit.getDefaultToolkit().getScreenSize().getWidth()) {
			return true;
		} else if (getBounds().height > Toolkit.getDefaultToolkit().getScreenSize().getHeight()) {
			return true;
		}
		return false;
	}

	/**
	 * Runs after habilitaComponents; any other modo leaves the enabled state that
	 * habilitaComponents set.
	 */
	private void modoVisualizacao(int modo) {
		// no modo 4 todos os campos e botões ficam desabilitados
		if (modo == 4) {
			this.getBotaoOk().setEnabled(false);
			this.getComboAdm().setEnabled(false);
			this.getComboBandeira().setEnabled(false);
			this.getTxtValor().setEnabled(false);
			this.getComboTipoPOS().setEnabled(false);
			this.getTxtParcelas().setEnabled(false);
			this.getTxtAutorizacao().setEnabled(false);
			this.panelCadastro.getBtnAlterar().setEnabled(false);
			this.panelCadastro.getBtnExcluir().setEnabled(false);
			this.panelCadastro.getBtnIncluir().setEnabled(false);
			this.panelCadastro.getBtnOk().setEnabled(false);
		}
	}
}
