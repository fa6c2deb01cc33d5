/*
 * Builds a Swing panel, a subclass of Aba, that lays out its input components on four tabs of one
 * UnicoTabbedPane and then adds that tabbed pane to itself. Every input component and button sits
 * behind a lazy getter that creates it on the first call and returns the same instance afterwards.
 * The constructor calls each getter while filling the forms, so all components exist when
 * construction ends, and later callers of the public getters reach those same objects. Two
 * checkbox listeners link components: one enables a checkbox only while another is selected, and
 * one disables the starting-number field while its box is selected. The class itself reads and
 * stores no values; it only builds and exposes the components.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.evlarix.TerminalFactory;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;

public class GourmetSelfServiceAba extends Aba {

	/**
	 * Created with the object rather than lazily, because the constructor fills it tab by tab and
	 * adds it to this panel once at the end.
	 */
	private UnicoTabbedPane tabs = new UnicoTabbedPane();

	/**
	 * Four buttons that share the CONFIG icon and sit on the last tab; no listener is attached to
	 * them in this class, so any action has to be added through their public getters.
	 */
	private UnicoButton btnConfigurarBalanca;
	private UnicoButton btnConfigurarImpressora;
	private UnicoButton btnConfigurarServidor;
	private UnicoButton btnConfigurarAparencia;

	/**
	 * Five pairs of product-code fields, a plain one and a Livre one with the same suffix; the
	 * constructor adds each pair in turn to the first tab in the order no suffix, 1, 2, 3, 4.
	 */
	private UnicoTextField txtCodigoProdutoPorPeso;
	private UnicoTextField txtCodigoProdutoPorPeso1;
	private UnicoTextField txtCodigoProdutoPorPeso2;
	private UnicoTextField txtCodigoProdutoPorPeso3;
	private UnicoTextField txtCodigoProdutoPorPeso4;
	private UnicoTextField txtCodigoProdutoPorPesoLivre;
	private UnicoTextField txtCodigoProdutoPorPesoLivre1;
	private UnicoTextField txtCodigoProdutoPorPesoLivre2;
	private UnicoTextField txtCodigoProdutoPorPesoLivre3;
	private UnicoTextField txtCodigoProdutoPorPesoLivre4;
	private UnicoNumberField numTara;
	private UnicoCheckBox chkTaraConfiguradaNaBalanca;
	private UnicoNumberField numPesoMinimo;
	private UnicoTextArea txtAreaLinhasAdicionais;
	/**
	 * Package-private, unlike its neighbours, so classes in the same package can read the field
	 * directly; because the constructor calls the getter, the field is non-null once construction
	 * ends.
	 */
	UnicoCheckBox chkImprimirEspacoPreenchimentoManual;
	private UnicoCheckBox chkPrimeiraLinhaAdicionalTitulo;
	private UnicoButton btnTestarImpressao;
	private UnicoCheckBox chkDebugLog;
	/**
	 * Also package-private; the listener in its getter reads this field, which is assigned before
	 * the listener can first fire.
	 */
	UnicoCheckBox chkLerComanda;
	private UnicoCheckBox chkImprimirComprovantePesagem;
	private UnicoNumberField numNumeroInicialComandas;

	/**
	 * Four title and subtitle pairs, each built with 255 as the first argument and placed together
	 * on the third tab.
	 */
	private UnicoTextField txtTituloLendoComanda;
	private UnicoTextField txtSubtituloLendoComanda;
	private UnicoTextField txtTituloAguardandoColocarPrato;
	private UnicoTextField txtSubtituloAguardandoColocarPrato;
	private UnicoTextField txtTituloAguardandoRemoverPrato;
	private UnicoTextField txtSubtituloAguardandoRemoverPrato;
	
	private UnicoTextField txtTituloErro;
	private UnicoTextField txtSubtituloErro;
	
	/**
	 * Each getter must run before its component is added to a form, which the inline getter calls
	 * ensure; since getters create on demand, the listener links between components work whichever
	 * side is built first.
	 */
	public GourmetSelfServiceAba() {
		super(CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
		// Y_AXIS stacks this panel's children from top to bottom; in the shown code the only child
		// added is the tabbed pane.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		{
			// First tab: the ten product-code fields, then the tara field with its checkbox, then
			// the minimum-weight field. Across the product-code pairs the last flag of
			// addFormComponente alternates false then true, and it is true for the final two
			// calls.
			UnicoForm formDados = new UnicoForm();
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					getTxtCodigoProdutoPorPeso(), 30, true, false);
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					getTxtCodigoProdutoPorPesoLivre(), 30, true, true);
			
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					getTxtCodigoProdutoPorPeso1(), 30, true, false);
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					getTxtCodigoProdutoPorPesoLivre1(), 30, true, true);

			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					getTxtCodigoProdutoPorPeso2(), 30, true, false);
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					getTxtCodigoProdutoPorPesoLivre2(), 30, true, true);

			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					getTxtCodigoProdutoPorPeso3(), 30, true, false);
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					getTxtCodigoProdutoPorPesoLivre3(), 30, true, true);
			
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					getTxtCodigoProdutoPorPeso4(), 30, true, false);
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					getTxtCodigoProdutoPorPesoLivre4(), 30, true, true);
			
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					getNumTara(), 15, true, false);
			
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), "", getChkTaraConfiguradaNaBalanca(), 40, true, true);
			
			formDados.addFormComponente(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""),
					getNumPesoMinimo(), 15, true, true);
			
			// Tabs appear in the order of these add calls, so this form becomes the first tab.
			tabs.add(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), formDados);

			// The variable is rebound to a new form; the previous form is already held by tabs, so
			// it stays on screen.
			formDados = new UnicoForm();
			// This overload takes two size numbers, 48 and 10, where every other call passes one;
			// only the text area uses it.
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					getTxtAreaLinhasAdicionais(), 48, 10, true, false);

			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), null, getBtnTestarImpressao(), 25, false, true);

			// The checkbox added here decides whether the next one is enabled, through the
			// listener set up in getChkImprimirEspacoPreenchimentoManual.
			formDados.addFormComponente(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), "", getChkImprimirEspacoPreenchimentoManual(), 40, true, false);

			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), "", getChkPrimeiraLinhaAdicionalTitulo(), 40, true, true);

			tabs.add(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), formDados);
		
			// Third tab: each title field is followed by its subtitle field, and the subtitle call
			// is the one passing true as the last flag.
			formDados = new UnicoForm();
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""), getTxtTituloLendoComanda(), 30, true, false);
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), "", getTxtSubtituloLendoComanda(), 30, true, true);
			
			formDados.addFormComponente(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""), getTxtTituloAguardandoColocarPrato(), 30, true, false);
			formDados.addFormComponente(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), "", getTxtSubtituloAguardandoColocarPrato(), 30, true, true);

			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""), getTxtTituloAguardandoRemoverPrato(), 30, true, false);
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), "", getTxtSubtituloAguardandoRemoverPrato(), 30, true, true);

			formDados.addFormComponente(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""), getTxtTituloErro(), 30, true, false);
			formDados.addFormComponente(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), "", getTxtSubtituloErro(), 30, true, true);
			
			
			tabs.add(TerminalFactory.IIiiIiiIIiIi(""), formDados);

			
			formDados = new UnicoForm();
			formDados.setLayout(new FlowLayout(FlowLayout.LEFT));
			formDados = new UnicoForm();

			// Fourth tab; the checkbox added first disables the starting-number field added right
			// after it whenever it becomes selected.
			formDados.addFormComponente(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), "", getChkLerComanda(), 15, true, false);
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""), getNumNumeroInicialComandas(), 15, true, true);
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), "", getChkImprimirComprovantePesagem(), 40, true, true);
			formDados.addFormComponente(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), "", getChkDebugLog(), 30, true, true);

			// The four configuration buttons get null where fields get a string and false for both
			// trailing flags.
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), null, getBtnConfigurarBalanca(), 25, false, false);
			formDados.addFormComponente(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), null, getBtnConfigurarImpressora(), 25, false, false);
			formDados.addFormComponente(TerminalFactory.IIiiIiiIIiIi(""), null, getBtnConfigurarServidor(), 25, false, false);
			formDados.addFormComponente(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), null, getBtnConfigurarAparencia(), 25, false, false);
			
			tabs.add(TerminalFactory.IIiiIiiIIiIi(""), formDados);
		}
		// Adds the whole tabbed pane to this panel in one call after all four tabs are filled, so
		// the pane is complete when it becomes part of the panel.
		add(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), tabs, true);
	}

	/**
	 * The null test makes creation happen once, so the constructor and every later caller receive
	 * the same button; every getter below follows the same pattern.
	 */
	public UnicoButton getBtnConfigurarBalanca() {
		if (btnConfigurarBalanca == null) {
			btnConfigurarBalanca = new UnicoButton(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					IconesFactory.Botoes.CONFIG);
		}
		return btnConfigurarBalanca;
	}

	public UnicoButton getBtnConfigurarImpressora() {
		if (btnConfigurarImpressora == null) {
			btnConfigurarImpressora = new UnicoButton(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					IconesFactory.Botoes.CONFIG);
		}
		return btnConfigurarImpressora;
	}
	
	public UnicoButton getBtnConfigurarServidor() {
		if (btnConfigurarServidor == null) {
			btnConfigurarServidor = new UnicoButton(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					IconesFactory.Botoes.CONFIG);
		}
		return btnConfigurarServidor;
	}

	public UnicoButton getBtnConfigurarAparencia() {
		if (btnConfigurarAparencia == null) {
			btnConfigurarAparencia = new UnicoButton(TerminalFactory.IIiiIiiIIiIi(""), CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
					IconesFactory.Botoes.CONFIG);
		}
		return btnConfigurarAparencia;
	}

	/**
	 * All ten product-code fields take their first argument from
	 * Dominio.CODIGOPRODUTO.getTamanho(), so a change to that domain size changes all of them
	 * together.
	 */
	public UnicoTextField getTxtCodigoProdutoPorPeso() {
		if (txtCodigoProdutoPorPeso == null) {
			txtCodigoProdutoPorPeso = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), TerminalFactory.IIiiIiiIIiIi(""));
		}
		return txtCodigoProdutoPorPeso;
	}

	public UnicoTextField getTxtCodigoProdutoPorPeso1() {
		if (txtCodigoProdutoPorPeso1 == null) {
			txtCodigoProdutoPorPeso1 = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
		}
		return txtCodigoProdutoPorPeso1;
	}

	public UnicoTextField getTxtCodigoProdutoPorPeso2() {
		if (txtCodigoProdutoPorPeso2 == null) {
			txtCodigoProdutoPorPeso2 = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), TerminalFactory.IIiiIiiIIiIi(""));
		}
		return txtCodigoProdutoPorPeso2;
	}

	public UnicoTextField getTxtCodigoProdutoPorPeso3() {
		if (txtCodigoProdutoPorPeso3 == null) {
			txtCodigoProdutoPorPeso3 = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
		}
		return txtCodigoProdutoPorPeso3;
	}
	
	public UnicoTextField getTxtCodigoProdutoPorPeso4() {
		if (txtCodigoProdutoPorPeso4 == null) {
			txtCodigoProdutoPorPeso4 = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), TerminalFactory.IIiiIiiIIiIi(""));
		}
		return txtCodigoProdutoPorPeso4;
	}
	
	/**
	 * The Livre fields are built exactly like the plain ones; only their field, getter and form
	 * position differ.
	 */
	public UnicoTextField getTxtCodigoProdutoPorPesoLivre() {
		if (txtCodigoProdutoPorPesoLivre == null) {
			txtCodigoProdutoPorPesoLivre = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
		}
		return txtCodigoProdutoPorPesoLivre;
	}

	public UnicoTextField getTxtCodigoProdutoPorPesoLivre1() {
		if (txtCodigoProdutoPorPesoLivre1 == null) {
			txtCodigoProdutoPorPesoLivre1 = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), TerminalFactory.IIiiIiiIIiIi(""));
		}
		return txtCodigoProdutoPorPesoLivre1;
	}

	public UnicoTextField getTxtCodigoProdutoPorPesoLivre2() {
		if (txtCodigoProdutoPorPesoLivre2 == null) {
			txtCodigoProdutoPorPesoLivre2 = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
		}
		return txtCodigoProdutoPorPesoLivre2;
	}

	public UnicoTextField getTxtCodigoProdutoPorPesoLivre3() {
		if (txtCodigoProdutoPorPesoLivre3 == null) {
			txtCodigoProdutoPorPesoLivre3 = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), TerminalFactory.IIiiIiiIIiIi(""));
		}
		return txtCodigoProdutoPorPesoLivre3;
	}
	
	public UnicoTextField getTxtCodigoProdutoPorPesoLivre4() {
		if (txtCodigoProdutoPorPesoLivre4 == null) {
			txtCodigoProdutoPorPesoLivre4 = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
		}
		return txtCodigoProdutoPorPesoLivre4;
	}

	/**
	 * Built with 12 and 3, the same arguments as numPesoMinimo; the starting-number field differs
	 * only in using 0 as the second argument.
	 */
	public UnicoNumberField getNumTara() {
		if (numTara == null) {
			numTara = new UnicoNumberField(12, 3, TerminalFactory.IIiiIiiIIiIi(""));
		}
		return numTara;
	}

	public UnicoNumberField getNumPesoMinimo() {
		if (numPesoMinimo == null) {
			numPesoMinimo = new UnicoNumberField(12, 3, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
		}
		return numPesoMinimo;
	}

	public UnicoTextArea getTxtAreaLinhasAdicionais() {
		if (txtAreaLinhasAdicionais == null) {
			txtAreaLinhasAdicionais = new UnicoTextArea(TerminalFactory.IIiiIiiIIiIi(""));
			// The 1024 limit is applied right after construction, before the component is added to
			// any form.
			txtAreaLinhasAdicionais.setTamanhoMaximo(1024);
			txtAreaLinhasAdicionais.setEnabled(true);
		}
		return txtAreaLinhasAdicionais;
	}

	/**
	 * The label is set with setText after construction, on top of the string given to the
	 * constructor; the other checkboxes except the tara one follow the same two steps.
	 */
	public UnicoCheckBox getChkDebugLog() {
		if (chkDebugLog == null) {
			chkDebugLog = new UnicoCheckBox(CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
			chkDebugLog.setText(TerminalFactory.IIiiIiiIIiIi(""));
		}
		return chkDebugLog;
	}

	public UnicoCheckBox getChkLerComanda() {
		if (chkLerComanda == null) {
			chkLerComanda = new UnicoCheckBox(CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
			chkLerComanda.setText(TerminalFactory.IIiiIiiIIiIi(""));
			// Runs on each change of selection, not at creation, so the number field's enabled
			// state before the first change is whatever UnicoNumberField starts with.
			chkLerComanda.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// The rule is inverted: ticking the box sets enabled to false, and clearing it
					// sets enabled to true. It calls the getter rather than the field, so it works
					// even if the number field were not created yet.
					getNumNumeroInicialComandas().setEnabled(!chkLerComanda.isSelected());
				}
			});
		}
		return chkLerComanda;
	}

	public UnicoCheckBox getChkImprimirComprovantePesagem() {
		if (chkImprimirComprovantePesagem == null) {
			chkImprimirComprovantePesagem = new UnicoCheckBox(CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
			chkImprimirComprovantePesagem.setText(TerminalFactory.IIiiIiiIIiIi(""));
		}
		return chkImprimirComprovantePesagem;
	}

	/**
	 * Uses the IMPRIMIR icon and sits on the second tab; as with the configuration buttons, no
	 * listener is added here.
	 */
	public UnicoButton getBtnTestarImpressao() {
		if (btnTestarImpressao == null) {
			btnTestarImpressao = new UnicoButton(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""), IconesFactory.Botoes.IMPRIMIR);
		}
		return btnTestarImpressao;
	}

	public UnicoCheckBox getChkImprimirEspacoPreenchimentoManual() {
		if (chkImprimirEspacoPreenchimentoManual == null) {
			chkImprimirEspacoPreenchimentoManual = new UnicoCheckBox(CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
			chkImprimirEspacoPreenchimentoManual.setText(TerminalFactory.IIiiIiiIIiIi(""));
			// Mirror of the rule in getChkLerComanda, but not inverted: selecting this box enables
			// the dependent checkbox and clearing it disables it again.
			chkImprimirEspacoPreenchimentoManual.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Goes through the getter, so the dependent checkbox is created on demand if a
					// change happens before the constructor reaches it.
					getChkPrimeiraLinhaAdicionalTitulo().setEnabled(chkImprimirEspacoPreenchimentoManual.isSelected());
				}
			});
		}
		return chkImprimirEspacoPreenchimentoManual;
	}

	public UnicoCheckBox getChkPrimeiraLinhaAdicionalTitulo() {
		if (chkPrimeiraLinhaAdicionalTitulo == null) {
			chkPrimeiraLinhaAdicionalTitulo = new UnicoCheckBox(CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
			chkPrimeiraLinhaAdicionalTitulo.setText(TerminalFactory.IIiiIiiIIiIi(""));
			// Starts disabled and becomes enabled only when the listener in
			// getChkImprimirEspacoPreenchimentoManual sees that box change to selected.
			chkPrimeiraLinhaAdicionalTitulo.setEnabled(false);
		}
		return chkPrimeiraLinhaAdicionalTitulo;
	}
	
	/**
	 * Uses the two-argument UnicoCheckBox constructor instead of calling setText afterwards like
	 * the other checkboxes.
	 */
	public UnicoCheckBox getChkTaraConfiguradaNaBalanca() {
		if (chkTaraConfiguradaNaBalanca == null) {
			chkTaraConfiguradaNaBalanca = new UnicoCheckBox(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
		}
		return chkTaraConfiguradaNaBalanca;
	}
	
	/**
	 * Once chkLerComanda changes, this field's enabled state is always the opposite of that box's
	 * selection.
	 */
	public UnicoNumberField getNumNumeroInicialComandas() {
		if (numNumeroInicialComandas == null) {
			numNumeroInicialComandas = new UnicoNumberField(12, 0, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
		}
		return numNumeroInicialComandas;
	}
	
	/**
	 * The eight message fields all use 255 as the first argument, unlike the product-code fields,
	 * which take their first argument from the domain.
	 */
	public UnicoTextField getTxtTituloLendoComanda() {
		if (txtTituloLendoComanda == null) {
			txtTituloLendoComanda = new UnicoTextField(255, TerminalFactory.IIiiIiiIIiIi(""));
		}
		return txtTituloLendoComanda;
	}

	public UnicoTextField getTxtSubtituloLendoComanda() {
		if (txtSubtituloLendoComanda == null) {
			txtSubtituloLendoComanda = new UnicoTextField(255, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
		}
		return txtSubtituloLendoComanda;
	}

	public UnicoTextField getTxtTituloAguardandoColocarPrato() {
		if (txtTituloAguardandoColocarPrato == null) {
			txtTituloAguardandoColocarPrato = new UnicoTextField(255, TerminalFactory.IIiiIiiIIiIi(""));
		}
		return txtTituloAguardandoColocarPrato;
	}

	public UnicoTextField getTxtSubtituloAguardandoColocarPrato() {
		if (txtSubtituloAguardandoColocarPrato == null) {
			txtSubtituloAguardandoColocarPrato = new UnicoTextField(255, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
		}
		return txtSubtituloAguardandoColocarPrato;
	}

	public UnicoTextField getTxtTituloAguardandoRemoverPrato() {
		if (txtTituloAguardandoRemoverPrato == null) {
			txtTituloAguardandoRemoverPrato = new UnicoTextField(255, TerminalFactory.IIiiIiiIIiIi(""));
		}
		return txtTituloAguardandoRemoverPrato;
	}

	public UnicoTextField getTxtSubtituloAguardandoRemoverPrato() {
		if (txtSubtituloAguardandoRemoverPrato == null) {
			txtSubtituloAguardandoRemoverPrato = new UnicoTextField(255, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
		}
		return txtSubtituloAguardandoRemoverPrato;
	}

	public UnicoTextField getTxtTituloErro() {
		if (txtTituloErro == null) {
			txtTituloErro = new UnicoTextField(255, TerminalFactory.IIiiIiiIIiIi(""));
		}
		return txtTituloErro;
	}

	/**
	 * Last lazy getter; the constructor calls it for the third tab, so it is already built by the
	 * time the panel exists.
	 */
	public UnicoTextField getTxtSubtituloErro() {
		if (txtSubtituloErro == null) {
			txtSubtituloErro = new UnicoTextField(255, CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
		}
		return txtSubtituloErro;
	}
}
