/*
 * Modal dialog that registers a postal code (CEP) together with its state, city, street, district
 * and delivery fee. When a code is given or typed, a background worker looks it up. It tries the
 * local record first, then the external CEP service. For the service, it resolves the city by IBGE
 * code, then by exact name, then by accent-free name. Choosing a state reloads the city combo, so
 * a state must be selected before its city. Save validates the fields, registers the code through
 * the client and leaves the result in cepCadastrado for the caller to read after the dialog
 * closes.
 */
package Sistema.evlarix;

import Sistema.Componentes.Button;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.TextInput;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Control.PdvControl;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.KitInteligenteUtil;
import Sistema.RN.Mercafacil.LancaCashBackMercafacil;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.core.util.cep.EnderecoCEP;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TaxaEntrega;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.TaxaEntregaRN;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

public class CadastrarCepDialog extends Dialog {

	/**
	 * Shared controller taken once when the class loads; the constructor, the lookup and the save
	 * all go through it.
	 */
	static final PdvControl pc = PdvControl.getPdvControl();

	/**
	 * Bit flags passed together in criticas; for example 1 | 4 = 5 makes getHtmlCriticas append
	 * the first and third messages but not the second.
	 */
	public static final int CRITICA_CEP_NOVO = 1;
	public static final int CRITICA_SEM_TAXA_ENTREGA = 2;
	public static final int CRITICA_NAO_REALIZA_ENTREGA = 4;

	private FormPanel formPanel;
	TextInput txtCep;
	private ComboBox cmbEstado;
	private ComboBox cmbCidade;
	private JProgressBar progBar;
	private TextInput txtEndereco;
	private TextInput txtBairro;
	private ComboBox cmbTaxaEntrega;
	/**
	 * Last code sent to the lookup, so losing focus on an unchanged field does not query again. It
	 * is set before the worker runs, so a lookup that failed is not retried for the same code.
	 */
	private String ultimoCepConsultado;

	/**
	 * Saved record after Save, or null after Cancel; the caller reads it once the modal dialog
	 * returns.
	 */
	public Cep cepCadastrado;

	private Proxy proxy = Proxy.getProxyPorPropriedades(pc.getSessao().getFilial());

	/**
	 * The CEP field is editable only when cepInicial is null or empty; otherwise the given code is
	 * fixed and looked up at once.
	 */
	public CadastrarCepDialog(String cepInicial, int criticas) {

		super(pc.getFrame(), LancaCashBackMercafacil.IIiiIiiIIiIi(""), true, false);
		desabilitaMenuFiscal();

		setLayout(new BorderLayout());
		add(getFormPanel(), KitInteligenteUtil.IIiiIiiIIiIi(""));

		Button btnGravar = new Button(LancaCashBackMercafacil.IIiiIiiIIiIi(""));
		btnGravar.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// A validation failure keeps the dialog open and shows the message; only a
					// successful save disposes it.
					cepCadastrado = cadastrarCep();
					dispose();
				} catch (UnicoMensagemUsuarioException ex) {
					pc.exibeMensagem(ex);
				}
			}

		});

		Button btnCancelar = new Button(KitInteligenteUtil.IIiiIiiIIiIi(""));
		btnCancelar.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				cepCadastrado = null;
				dispose();
			}

		});

		// Zero or negative flags add no message label.
		if (criticas > 0) {
			EvlarixLabel lblCritica = new EvlarixLabel(getHtmlCriticas(criticas));
			lblCritica.setBorder(BorderFactory.createEmptyBorder(10, 20, 0, 20));
			add(lblCritica, LancaCashBackMercafacil.IIiiIiiIIiIi(""));
		}

		JPanel botoes = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		botoes.add(btnCancelar);
		botoes.add(btnGravar);
		add(botoes, KitInteligenteUtil.IIiiIiiIIiIi(""));

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// The branch's state and city are preselected first; a successful lookup may then
		// overwrite them.
		Filial filial = pc.getSessao().getFilial();
		if (filial != null) {
			selecionarEstado(filial.getIdEstado());
			selecionarCidade(filial.getIdCidade());
		}
		getTxtCep().setText(cepInicial);
		if (Util.stringNullOrEmpty(cepInicial)) {
			getTxtCep().setEnabled(true);
		} else {
			getTxtCep().setEnabled(false);
		}
		// Returns at once for an empty code, so a dialog opened without a code only looks up after
		// the field loses focus.
		consultarEnderecoCep(cepInicial);
		setSize(700, 350);
		setLocationRelativeTo(pc.getFrame());
	}

	/**
	 * Builds the label text by testing each flag bit separately, so any combination of the three
	 * constants adds its messages in a fixed order.
	 */
	private static String getHtmlCriticas(int criticas) {
		StringBuilder msg = new StringBuilder();
		msg.append(LancaCashBackMercafacil.IIiiIiiIIiIi(""));
		msg.append(KitInteligenteUtil.IIiiIiiIIiIi(""));

		if ((criticas & CRITICA_CEP_NOVO) == CRITICA_CEP_NOVO) {
			msg.append(LancaCashBackMercafacil.IIiiIiiIIiIi(""));
		}

		if ((criticas & CRITICA_SEM_TAXA_ENTREGA) == CRITICA_SEM_TAXA_ENTREGA) {
			msg.append(KitInteligenteUtil.IIiiIiiIIiIi(""));
		}

		if ((criticas & CRITICA_NAO_REALIZA_ENTREGA) == CRITICA_NAO_REALIZA_ENTREGA) {
			msg.append(LancaCashBackMercafacil.IIiiIiiIIiIi(""));
		}

		msg.append(KitInteligenteUtil.IIiiIiiIIiIi(""));
		msg.append(LancaCashBackMercafacil.IIiiIiiIIiIi(""));
		return msg.toString();
	}

	/**
	 * Synchronized so the compare-and-store on ultimoCepConsultado is done by one caller at a
	 * time; the actual query runs in a SwingWorker.
	 */
	final synchronized void consultarEnderecoCep(final String cep) {
		if (Util.stringNullOrEmpty(cep)) {
			return;
		}
		if (cep.equals(ultimoCepConsultado)) {
			return;
		}

		ultimoCepConsultado = cep;
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

			@Override
			public Void doInBackground() throws UnicoMensagemUsuarioException {
				getProgBar().setVisible(true);

				// A locally known code fills every field, including the delivery fee; the external
				// service below never sets the fee.
				Cep cepInformado = CadastrarCepDialog.pc.getClientEvlarix().getCep(cep);
				if (cepInformado != null) {
					getTxtEndereco().setText(cepInformado.getEndereco());
					getTxtBairro().setText(cepInformado.getBairro());
					selecionarEstado(cepInformado.getIdEstado());
					selecionarCidade(cepInformado.getIdCidade());
					selecionarTaxaEntrega(cepInformado.getCodigoTaxaEntrega());
				} else {
					EnderecoCEP enderecoCep = BuscaCepApi.getInstance().buscaEnderecoPorCep(cep);
					if (enderecoCep != null) {
						getTxtEndereco().setText(enderecoCep.getLogradouro());
						getTxtBairro().setText(enderecoCep.getBairro());

						// Both the state code and the city name are required; otherwise only
						// street and district are filled.
						if (!Util.stringNullOrEmpty(enderecoCep.getUf())
								&& !Util.stringNullOrEmpty(enderecoCep.getCidade())) {

							Estado estado = null;
							Cidade cidade = null;

							// City resolution order: IBGE code, exact name within the state, then
							// the name with accents removed. A city stored without accents can
							// still match a name returned with them.
							estado = EstadoCommonRN.getInstance().buscarPorCodigo(enderecoCep.getUf());
							if (estado != null) {
								cidade = CidadeRN.getInstance().buscarPorCodigoIBGE(enderecoCep.getCodigoIBGE());
								if (cidade == null) {
									cidade = CidadeCommonRN.getInstance().buscarPorNomeIgual(enderecoCep.getCidade(),
											estado.getId());
								}

								if (cidade == null) {
									cidade = CidadeCommonRN.getInstance()
											.buscarPorNomeIgual(Util.removerAcentos(enderecoCep.getCidade()), estado.getId());
								}
							}

							// Selecting by the found city's own state reloads the city combo
							// before the city is chosen. If no city is found, the earlier
							// selection stays.
							if (cidade != null) {
								selecionarEstado(cidade.getIdEstado());
								selecionarCidade(cidade.getId());
							}
						}
					}
				}

				return null;
			}

			@Override
			public void done() {
				try {
					get();
				} catch (InterruptedException | ExecutionException ex) {
					pc.getLog().escreveErro(EscreveConsumidor.IIiiIiiIIiIi(""), ex);
				} finally {
					getProgBar().setVisible(false);
				}
			}

		};
		worker.execute();
	}

	/**
	 * Linear scan with no break: no match leaves the selection unchanged, and with duplicate codes
	 * the last match wins.
	 */
	final void selecionarTaxaEntrega(Long codTaxaEntrega) {
		for (int i = 0; i < getComboTaxaEntrega().getModel().getSize(); i++) {
			if (((TaxaEntrega) getComboTaxaEntrega().getModel().getElementAt(i)).getCodigo().equals(codTaxaEntrega)) {
				getComboTaxaEntrega().setSelectedIndex(i);
			}
		}
	}

	/**
	 * Same scan as above; the city list is reloaded for whatever state ends up selected, even when
	 * nothing matched.
	 */
	final void selecionarEstado(Long idEstado) {
		for (int i = 0; i < getCmbEstado().getModel().getSize(); i++) {
			if (((Estado) getCmbEstado().getModel().getElementAt(i)).getId().equals(idEstado)) {
				getCmbEstado().setSelectedIndex(i);
			}
		}
		carregarComboCidades();
	}

	final void selecionarCidade(Long idCidade) {
		for (int i = 0; i < getCmbCidade().getModel().getSize(); i++) {
			if (((Cidade) getCmbCidade().getModel().getElementAt(i)).getId().equals(idCidade)) {
				getCmbCidade().setSelectedIndex(i);
			}
		}
	}

	/**
	 * Checks run in this order and the first empty field throws. Only the city code is sent; the
	 * selected state is only checked for presence.
	 */
	final Cep cadastrarCep() throws UnicoMensagemUsuarioException {
		final String cep = getTxtCep().getText();
		final String bairro = getTxtBairro().getText();
		final String endereco = getTxtEndereco().getText();

		if (Util.stringNullOrEmpty(cep)) {
			throw new UnicoMensagemUsuarioException(KitInteligenteUtil.IIiiIiiIIiIi(""),
					LancaCashBackMercafacil.IIiiIiiIIiIi(""));
		}

		if (Util.stringNullOrEmpty(bairro)) {
			throw new UnicoMensagemUsuarioException(KitInteligenteUtil.IIiiIiiIIiIi(""),
					LancaCashBackMercafacil.IIiiIiiIIiIi(""));
		}

		if (Util.stringNullOrEmpty(endereco)) {
			throw new UnicoMensagemUsuarioException(KitInteligenteUtil.IIiiIiiIIiIi(""),
					LancaCashBackMercafacil.IIiiIiiIIiIi(""));
		}

		if (getCmbEstado().getSelectedItem() == null) {
			throw new UnicoMensagemUsuarioException(KitInteligenteUtil.IIiiIiiIIiIi(""),
					LancaCashBackMercafacil.IIiiIiiIIiIi(""));
		}

		if (getCmbCidade().getSelectedItem() == null) {
			throw new UnicoMensagemUsuarioException(KitInteligenteUtil.IIiiIiiIIiIi(""),
					LancaCashBackMercafacil.IIiiIiiIIiIi(""));
		}

		if (getComboTaxaEntrega().getSelectedItem() == null) {
			throw new UnicoMensagemUsuarioException(KitInteligenteUtil.IIiiIiiIIiIi(""),
					LancaCashBackMercafacil.IIiiIiiIIiIi(""));
		}

		final TaxaEntrega taxaEntrega = (TaxaEntrega) getComboTaxaEntrega().getSelectedItem();
		final Cidade cidade = (Cidade) getCmbCidade().getSelectedItem();

		// Configuration value 1 (default 0) also calls SupervisorEvlarix.cadastrarCep before the
		// client registration; both run in that case.
		final boolean porWorker = PdvControl.getPdvControl().getConfiguracao().getInt(KitInteligenteUtil.IIiiIiiIIiIi(""), 0) == 1;
		if (porWorker) {
			SupervisorEvlarix.cadastrarCep(cep);
		}
		return pc.getClientEvlarix().cadastrarCep(cep, cidade.getCodigo(), bairro, endereco, taxaEntrega.getCodigo(),
				true);
	}

	public TextInput getTxtCep() {
		if (txtCep == null) {
			txtCep = new TextInput(8);
			txtCep.enviaTeclaAcao(false);
			// Minimum width of 100 at the preferred height keeps the field from collapsing in the
			// form layout.
			int textInputHeight = (int) txtCep.getPreferredSize().getHeight();
			txtCep.setMinimumSize(new Dimension(100, textInputHeight));
			txtCep.addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent e) {
					// Lookup on focus loss; repeated or empty codes are skipped inside
					// consultarEnderecoCep.
					consultarEnderecoCep(txtCep.getText());
				}

				@Override
				public void focusGained(FocusEvent e) {
				}

			});
		}
		return txtCep;
	}

	public ComboBox getCmbEstado() {
		if (cmbEstado == null) {
			cmbEstado = new ComboBox();
			cmbEstado.setEnviaTeclaAcao(false);
			cmbEstado.setFont(FontePdv.NEGRITO_24);
			// A null list leaves the combo empty. The listener is registered after the items are
			// added, so the initial fill does not trigger a city reload.
			List<Estado> lista = EstadoRN.getInstance().buscarLista();
			if (lista != null) {
				for (Estado estado : lista) {
					cmbEstado.addItem(estado);
				}
			}
			cmbEstado.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					carregarComboCidades();
				}

			});
		}
		return cmbEstado;
	}

	/**
	 * Reads the cmbEstado field directly, so the state combo must already exist; getFormPanel
	 * builds it before the city combo. With no state selected every city is loaded, and a null
	 * list leaves the current items untouched.
	 */
	private void carregarComboCidades() {
		List<Cidade> lista = null;
		Estado estadoSelecionado = (Estado) cmbEstado.getSelectedItem();
		if (estadoSelecionado != null) {
			lista = CidadeRN.getInstance().buscaListaCidadePorEstado(estadoSelecionado.getId());
		} else {
			lista = CidadeRN.getInstance().buscarLista();
		}
		if (lista != null) {
			// When called from getCmbCidade during creation, cmbCidade is already assigned, so
			// this getter returns it instead of recursing.
			getCmbCidade().removeAllItems();
			for (Cidade cidade : lista) {
				getCmbCidade().addItem(cidade);
			}
		}
	}

	public ComboBox getCmbCidade() {
		if (cmbCidade == null) {
			cmbCidade = new ComboBox();
			cmbCidade.setEnviaTeclaAcao(false);
			cmbCidade.setFont(FontePdv.NEGRITO_24);
			// Fills the cities for the state selected when the combo is first built.
			carregarComboCidades();
		}
		return cmbCidade;
	}

	public TextInput getTxtEndereco() {
		if (txtEndereco == null) {
			txtEndereco = new TextInput(50);
			txtEndereco.enviaTeclaAcao(false);
		}
		return txtEndereco;
	}

	public TextInput getTxtBairro() {
		if (txtBairro == null) {
			txtBairro = new TextInput(50);
			txtBairro.enviaTeclaAcao(false);
		}
		return txtBairro;
	}

	public ComboBox getComboTaxaEntrega() {
		if (cmbTaxaEntrega == null) {
			cmbTaxaEntrega = new ComboBox();
			cmbTaxaEntrega.setEnviaTeclaAcao(false);
			cmbTaxaEntrega.setFont(FontePdv.NEGRITO_24);
			// Fee options are loaded once, when the combo is first requested.
			List<TaxaEntrega> lista = TaxaEntregaRN.getInstance().buscarLista();
			for (TaxaEntrega taxa : lista) {
				cmbTaxaEntrega.addItem(taxa);
			}
		}
		return cmbTaxaEntrega;
	}

	private FormPanel getFormPanel() {
		if (formPanel == null) {
			formPanel = new FormPanel(Densidade.ALTA);
			formPanel.setComFundo(true);
			JPanel pnl = new JPanel();
			pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));
			pnl.setOpaque(false);
			// State is added before city because building the city combo loads cities from the
			// state combo.
			pnl.add(getCmbEstado());
			pnl.add(getCmbCidade());
			// The progress bar sits beside the CEP field, and the worker toggles it during
			// lookups.
			formPanel.addComponent(getTxtCep(), getProgBar(), LancaCashBackMercafacil.IIiiIiiIIiIi(""));
			formPanel.addComponent(pnl, KitInteligenteUtil.IIiiIiiIIiIi(""), true);
			formPanel.addComponent(getTxtEndereco(), LancaCashBackMercafacil.IIiiIiiIIiIi(""), true);
			formPanel.addComponent(getTxtBairro(), KitInteligenteUtil.IIiiIiiIIiIi(""), true);
			formPanel.addComponent(getComboTaxaEntrega(), LancaCashBackMercafacil.IIiiIiiIIiIi(""), true);
		}
		return formPanel;
	}

	public JProgressBar getProgBar() {
		if (progBar == null) {
			progBar = new JProgressBar();
			// Indeterminate and hidden until a lookup starts; done() hides it again.
			progBar.setIndeterminate(true);
			progBar.setStringPainted(true);
			progBar.setString(KitInteligenteUtil.IIiiIiiIIiIi(""));
			progBar.setVisible(false);
			int resulHeight = (int) progBar.getPreferredSize().getHeight();
			progBar.setMinimumSize(new Dimension(100, resulHeight));
		}
		return progBar;
	}
}
