/*
 * Builds a four-tab settings panel of form fields and buttons, laying out product codes, weights,
 * extra print lines, screen titles, and other options and actions. The constructor calls getAbas,
 * which calls each private getForm* builder once. Each builder in turn calls the public lazy
 * getters, so every field exists as soon as construction finishes. Two checkbox listeners link
 * fields: chkLerComanda switches the starting-number field off, and
 * chkImprimirEspacoPreenchimentoManual switches chkPrimeiraLinhaAdicionalTitulo on. Outside code
 * reaches the same cached instances through the public getters.
 */
package evdemex.view.pdvconf.local.gourmet;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class GourmetSelfServicePanelLocal extends UnicoFormPanel {
	/**
	 * Built once by getAbas; the constructor places it on the panel, so it holds every other
	 * component below.
	 */
	private UnicoTabbedPane abas;
	private UnicoButton btnConfigurarBalanca;
	private UnicoButton btnConfigurarImpressora;
	/**
	 * The five PorPeso fields and the five PorPesoLivre fields are laid out as five pairs on the
	 * first tab, each paired with the Livre field of the same suffix.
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
	private UnicoNumberField txtTara;
	private UnicoNumberField txtPesoMinimo;
	private UnicoTextArea txtAreaLinhasAdicionais;
	private UnicoButton btnTestarImpressao;
	private UnicoCheckBox chkDebugLog;
	private UnicoCheckBox chkLerComanda;
	private UnicoCheckBox chkImprimirComprovantePesagem;
	private UnicoCheckBox chkImprimirEspacoPreenchimentoManual;
	private UnicoCheckBox chkPrimeiraLinhaAdicionalTitulo;
	private UnicoCheckBox chkTaraConfiguradaNaBalanca;
	private UnicoNumberField txtNumeroInicialComandas;
	private UnicoTextField txtTituloLendoComanda;
	private UnicoTextField txtSubtituloLendoComanda;
	private UnicoTextField txtTituloAguardandoColocarPrato;
	private UnicoTextField txtSubtituloAguardandoColocarPrato;
	private UnicoTextField txtTituloAguardandoRemoverPrato;
	private UnicoTextField txtSubtituloAguardandoRemoverPrato;
	private UnicoTextField txtTituloErro;
	private UnicoTextField txtSubtituloErro;
	
	/**
	 * Calling getAbas here forces every lazy getter to run through the form builders, so no field
	 * is still null once the panel is constructed.
	 */
	public GourmetSelfServicePanelLocal() {
		add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getAbas(), true);
	}

	/**
	 * Builds a new form on every call; getAbas calls it only inside its one-time block, so a
	 * second call would wrap the same cached fields in another form.
	 */
	private UnicoForm getFormProduto() {
		UnicoForm f = new UnicoForm();
		// Each PorPeso field is added with a false final flag and its Livre partner with true, so
		// the ten code fields go in as alternating pairs; keep that alternation when inserting or
		// reordering entries.
		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				getTxtCodigoProdutoPorPeso(), 30, true, false);

		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				getTxtCodigoProdutoPorPesoLivre(), 30, true, true);

		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				getTxtCodigoProdutoPorPeso1(), 30, true, false);

		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				getTxtCodigoProdutoPorPesoLivre1(), 30, true, true);

		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				getTxtCodigoProdutoPorPeso2(), 30, true, false);

		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				getTxtCodigoProdutoPorPesoLivre2(), 30, true, true);

		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				getTxtCodigoProdutoPorPeso3(), 30, true, false);

		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				getTxtCodigoProdutoPorPesoLivre3(), 30, true, true);

		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				getTxtCodigoProdutoPorPeso4(), 30, true, false);

		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				getTxtCodigoProdutoPorPesoLivre4(), 30, true, true);

		// Uses the five-argument overload, without the second boolean the code-field entries pass,
		// and sets width 15 rather than 30.
		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getTxtTara(),
				15, false);

		// Passes an empty string in the second text slot, where the neighbouring entries pass a
		// generated string.
		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "",
				getChkTaraConfiguradaNaBalanca(), 40, true, true);

		f.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				GeraDocumentacao.IIiiIiiiiIIii(""), getTxtPesoMinimo(),
				15, true);

		return f;
	}

	/**
	 * Text-area entry first, then the test-print button, then the two linked checkboxes, in the
	 * same false/true flag pattern as the product form.
	 */
	private UnicoForm getFormLinhas() {
		UnicoForm f = new UnicoForm();
		// This overload takes two sizes, 48 and 8, instead of the single width the other entries
		// use.
		f.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""),
				getTxtAreaLinhasAdicionais(), 48, 8, true, false);

		// The second text argument is null here, as it is for every button entry in this class.
		f.addFormComponente(
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				null, getBtnTestarImpressao(), 25, false, true);
		
		// The listener created with this checkbox calls getChkPrimeiraLinhaAdicionalTitulo, which
		// is also the next component added, so both refer to one instance.
		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "",
				getChkImprimirEspacoPreenchimentoManual(), 40, true, false);

		f.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), "",
				getChkPrimeiraLinhaAdicionalTitulo(), 40, true, true);

		return f;
	}

	/**
	 * Holds eight 255-length fields in title/subtitle pairs: the title goes in with a false final
	 * flag and its subtitle with true and an empty second string.
	 */
	private UnicoForm getFormTitulos() {
		UnicoForm f = new UnicoForm();

		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				getTxtTituloLendoComanda(), 30, true, false);
		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "",
				getTxtSubtituloLendoComanda(), 30, true, true);

		f.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				GeraDocumentacao.IIiiIiiiiIIii(""),
				getTxtTituloAguardandoColocarPrato(), 30, true, false);
		f.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), "",
				getTxtSubtituloAguardandoColocarPrato(), 30, true, true);

		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				getTxtTituloAguardandoRemoverPrato(), 30, true, false);
		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "",
				getTxtSubtituloAguardandoRemoverPrato(), 30, true, true);

		f.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				GeraDocumentacao.IIiiIiiiiIIii(""), getTxtTituloErro(),
				30, true, false);
		f.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), "",
				getTxtSubtituloErro(), 30, true, true);

		return f;
	}

	/**
	 * Builds the remaining options and action buttons; the licence button at the end may or may
	 * not be present.
	 */
	private UnicoForm getFormOutros() {
		UnicoForm f = new UnicoForm();
		
		// Added ahead of the starting-number field that its listener enables and disables.
		f.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "",
				getChkLerComanda(), 15, false);

		f.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				GeraDocumentacao.IIiiIiiiiIIii(""),
				getTxtNumeroInicialComandas(), 15, true, true);

		f.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				"", getChkImprimirComprovantePesagem(), 40, true, true);

		f.addFormComponente(
				GeraDocumentacao.IIiiIiiiiIIii(""), "",
				getChkDebugLog(), 30, true);
		
		f.addFormComponente(
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				null, getBtnConfigurarBalanca(), 25, false, false);
		f.addFormComponente(
				GeraDocumentacao.IIiiIiiiiIIii(""), null,
				getBtnConfigurarImpressora(), 25, false, false);
		
		// The licence button comes from a static factory and is added only when the factory
		// returns non-null, so this tab may hold two or three buttons.
		UnicoButton botaoLicenca = LicencaDispositivoPdvConf.botaoGourmetSelfService();
		if (botaoLicenca != null) {
			f.addFormComponente(
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					null, botaoLicenca, 25, false, false);
		}
		
		return f;
	}

	/**
	 * Every public getter follows one pattern: it creates the component on first call, stores it
	 * in its field, and returns that same instance on all later calls, so values read or written
	 * through a getter reach the component on screen.
	 */
	public UnicoTextField getTxtCodigoProdutoPorPeso() {
		if (txtCodigoProdutoPorPeso == null) {
			// The length comes from Dominio.CODIGOPRODUTO.getTamanho(), so all ten code fields
			// follow that one domain size; changing it resizes every one of them.
			txtCodigoProdutoPorPeso = new UnicoTextField(Dominio.CODIGOPRODUTO
					.getTamanho(),
					GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtCodigoProdutoPorPeso;
	}

	public UnicoTextField getTxtCodigoProdutoPorPeso1() {
		if (txtCodigoProdutoPorPeso1 == null) {
			txtCodigoProdutoPorPeso1 = new UnicoTextField(
					Dominio.CODIGOPRODUTO.getTamanho(),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return txtCodigoProdutoPorPeso1;
	}

	public UnicoTextField getTxtCodigoProdutoPorPeso2() {
		if (txtCodigoProdutoPorPeso2 == null) {
			txtCodigoProdutoPorPeso2 = new UnicoTextField(
					Dominio.CODIGOPRODUTO.getTamanho(),
					GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtCodigoProdutoPorPeso2;
	}

	public UnicoTextField getTxtCodigoProdutoPorPeso3() {
		if (txtCodigoProdutoPorPeso3 == null) {
			txtCodigoProdutoPorPeso3 = new UnicoTextField(
					Dominio.CODIGOPRODUTO.getTamanho(),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return txtCodigoProdutoPorPeso3;
	}

	public UnicoTextField getTxtCodigoProdutoPorPeso4() {
		if (txtCodigoProdutoPorPeso4 == null) {
			txtCodigoProdutoPorPeso4 = new UnicoTextField(
					Dominio.CODIGOPRODUTO.getTamanho(),
					GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtCodigoProdutoPorPeso4;
	}

	public UnicoTextField getTxtCodigoProdutoPorPesoLivre() {
		if (txtCodigoProdutoPorPesoLivre == null) {
			txtCodigoProdutoPorPesoLivre = new UnicoTextField(
					Dominio.CODIGOPRODUTO.getTamanho(),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return txtCodigoProdutoPorPesoLivre;
	}

	public UnicoTextField getTxtCodigoProdutoPorPesoLivre1() {
		if (txtCodigoProdutoPorPesoLivre1 == null) {
			txtCodigoProdutoPorPesoLivre1 = new UnicoTextField(
					Dominio.CODIGOPRODUTO.getTamanho(),
					GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtCodigoProdutoPorPesoLivre1;
	}

	public UnicoTextField getTxtCodigoProdutoPorPesoLivre2() {
		if (txtCodigoProdutoPorPesoLivre2 == null) {
			txtCodigoProdutoPorPesoLivre2 = new UnicoTextField(
					Dominio.CODIGOPRODUTO.getTamanho(),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return txtCodigoProdutoPorPesoLivre2;
	}

	public UnicoTextField getTxtCodigoProdutoPorPesoLivre3() {
		if (txtCodigoProdutoPorPesoLivre3 == null) {
			txtCodigoProdutoPorPesoLivre3 = new UnicoTextField(
					Dominio.CODIGOPRODUTO.getTamanho(),
					GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtCodigoProdutoPorPesoLivre3;
	}

	public UnicoTextField getTxtCodigoProdutoPorPesoLivre4() {
		if (txtCodigoProdutoPorPesoLivre4 == null) {
			txtCodigoProdutoPorPesoLivre4 = new UnicoTextField(
					Dominio.CODIGOPRODUTO.getTamanho(),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return txtCodigoProdutoPorPesoLivre4;
	}

	/**
	 * Built with the same arguments, 12 and 3, as txtPesoMinimo; the comanda starting-number field
	 * differs only in passing 0 as the second argument.
	 */
	public UnicoNumberField getTxtTara() {
		if (txtTara == null) {
			txtTara = new UnicoNumberField(12, 3,
					GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtTara;
	}

	public UnicoNumberField getTxtPesoMinimo() {
		if (txtPesoMinimo == null) {
			txtPesoMinimo = new UnicoNumberField(12, 3,
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return txtPesoMinimo;
	}

	public UnicoTextArea getTxtAreaLinhasAdicionais() {
		if (txtAreaLinhasAdicionais == null) {
			txtAreaLinhasAdicionais = new UnicoTextArea(
					GeraDocumentacao.IIiiIiiiiIIii(""));
			// The 1024 limit is set after construction, since the constructor here takes only the
			// one string argument.
			txtAreaLinhasAdicionais.setTamanhoMaximo(1024);
		}

		return txtAreaLinhasAdicionais;
	}

	public UnicoCheckBox getChkDebugLog() {
		if (chkDebugLog == null) {
			chkDebugLog = new UnicoCheckBox(
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return chkDebugLog;
	}

	public UnicoCheckBox getChkLerComanda() {
		if (chkLerComanda == null) {
			chkLerComanda = new UnicoCheckBox(
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					GeraDocumentacao.IIiiIiiiiIIii(""));
			
			// Inverse link: selecting chkLerComanda disables txtNumeroInicialComandas, and
			// clearing it enables the field again. Nothing disables that field at creation, so it
			// stays enabled until this box first changes state.
			chkLerComanda.addItemListener(e -> {
				getTxtNumeroInicialComandas().setEnabled(!chkLerComanda.isSelected());
			});
		}
		return chkLerComanda;
	}

	public UnicoCheckBox getChkImprimirComprovantePesagem() {
		if (chkImprimirComprovantePesagem == null) {
			chkImprimirComprovantePesagem = new UnicoCheckBox(
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), "");
		}
		return chkImprimirComprovantePesagem;
	}
	
	public UnicoCheckBox getChkImprimirEspacoPreenchimentoManual() {
		if (chkImprimirEspacoPreenchimentoManual == null) {
			chkImprimirEspacoPreenchimentoManual = new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""));
			chkImprimirEspacoPreenchimentoManual.setText(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			
			// Direct link: selecting this box enables chkPrimeiraLinhaAdicionalTitulo, and
			// clearing it disables that box again. The listener runs only when the state changes,
			// not when it is created.
			chkImprimirEspacoPreenchimentoManual.addItemListener(e -> {
				getChkPrimeiraLinhaAdicionalTitulo().setEnabled(chkImprimirEspacoPreenchimentoManual.isSelected());
			});
		}
		return chkImprimirEspacoPreenchimentoManual;
	}

	public UnicoCheckBox getChkPrimeiraLinhaAdicionalTitulo() {
		if (chkPrimeiraLinhaAdicionalTitulo == null) {
			chkPrimeiraLinhaAdicionalTitulo = new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""));
			chkPrimeiraLinhaAdicionalTitulo.setText(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			// Starts disabled so that it stays off until the listener on
			// chkImprimirEspacoPreenchimentoManual sees that box become selected.
			chkPrimeiraLinhaAdicionalTitulo.setEnabled(false);
		}
		return chkPrimeiraLinhaAdicionalTitulo;
	}

	public UnicoCheckBox getChkTaraConfiguradaNaBalanca() {
		if (chkTaraConfiguradaNaBalanca == null) {
			chkTaraConfiguradaNaBalanca = new UnicoCheckBox(
					GeraDocumentacao.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return chkTaraConfiguradaNaBalanca;
	}
	
	/**
	 * Enabled or disabled only by the chkLerComanda listener; the 12, 0 arguments set it apart
	 * from the two weight fields' 12, 3.
	 */
	public UnicoNumberField getTxtNumeroInicialComandas() {
		if (txtNumeroInicialComandas == null) {
			txtNumeroInicialComandas = new UnicoNumberField(12, 0, GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtNumeroInicialComandas;
	}

	public UnicoTextField getTxtTituloLendoComanda() {
		if (txtTituloLendoComanda == null) {
			// All eight title and subtitle fields pass 255 as the first argument, where the
			// product-code fields pass the domain size.
			txtTituloLendoComanda = new UnicoTextField(255, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return txtTituloLendoComanda;
	}

	public UnicoTextField getTxtSubtituloLendoComanda() {
		if (txtSubtituloLendoComanda == null) {
			txtSubtituloLendoComanda = new UnicoTextField(255, GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtSubtituloLendoComanda;
	}

	public UnicoTextField getTxtTituloAguardandoColocarPrato() {
		if (txtTituloAguardandoColocarPrato == null) {
			txtTituloAguardandoColocarPrato = new UnicoTextField(255, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return txtTituloAguardandoColocarPrato;
	}
	
	public UnicoTextField getTxtSubtituloAguardandoColocarPrato() {
		if (txtSubtituloAguardandoColocarPrato == null) {
			txtSubtituloAguardandoColocarPrato = new UnicoTextField(255, GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtSubtituloAguardandoColocarPrato;
	}
	
	public UnicoTextField getTxtTituloAguardandoRemoverPrato() {
		if (txtTituloAguardandoRemoverPrato == null) {
			txtTituloAguardandoRemoverPrato = new UnicoTextField(255, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return txtTituloAguardandoRemoverPrato;
	}
	
	public UnicoTextField getTxtSubtituloAguardandoRemoverPrato() {
		if (txtSubtituloAguardandoRemoverPrato == null) {
			txtSubtituloAguardandoRemoverPrato = new UnicoTextField(255, GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtSubtituloAguardandoRemoverPrato;
	}
	
	public UnicoTextField getTxtTituloErro() {
		if (txtTituloErro == null) {
			txtTituloErro = new UnicoTextField(255, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		}
		return txtTituloErro;
	}
	
	public UnicoTextField getTxtSubtituloErro() {
		if (txtSubtituloErro == null) {
			txtSubtituloErro = new UnicoTextField(255, GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return txtSubtituloErro;
	}
	
	public UnicoButton getBtnConfigurarBalanca() {
		if (btnConfigurarBalanca == null) {
			// Both configuration buttons use the CONFIG icon and differ only in their strings; no
			// listener is attached here, so their actions must be added from outside through the
			// getters.
			btnConfigurarBalanca = new UnicoButton(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.CONFIG);
		}
		return btnConfigurarBalanca;
	}

	public UnicoButton getBtnConfigurarImpressora() {
		if (btnConfigurarImpressora == null) {
			btnConfigurarImpressora = new UnicoButton(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.CONFIG);
		}
		return btnConfigurarImpressora;
	}
	
	/**
	 * Tab order follows the add calls: product, lines, titles, others. Any code that selects a tab
	 * by position depends on this sequence.
	 */
	public UnicoTabbedPane getAbas() {
		if (abas == null) {
			abas = new UnicoTabbedPane();
			// The first tab is given an empty title, unlike the other three, which take generated
			// strings.
			abas.add("", getFormProduto());
			abas.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getFormLinhas());
			abas.add(GeraDocumentacao.IIiiIiiiiIIii(""), getFormTitulos());
			abas.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getFormOutros());
		}
		return abas;
	}
	
	public UnicoButton getBtnTestarImpressao() {
		if (btnTestarImpressao == null) {
			// Uses the IMPRIMIR icon; like the configuration buttons, it gets no listener inside
			// this class.
			btnTestarImpressao = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
		}
		
		return btnTestarImpressao;
	}
	
}
