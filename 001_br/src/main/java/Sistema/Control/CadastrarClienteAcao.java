/*
 * Runs the point-of-sale form that registers a new customer: it builds the fields, fills them from
 * a postal-code lookup or a contribuinte query, validates them and saves an Entidade through the
 * PDV control. The control first injects itself with setaPdvControl. Then executa reads
 * configuration, builds and shows the form and applies defaults. Later key presses arrive through
 * trataRequisicaoFuncao (query or confirm) and trataRequisicaoControle (ESC). Each widget is
 * created once, on its first getter call, and the layout, listeners and save logic all share that
 * one instance. Confirming runs cadastrar, which checks the data, saves it and hands the new
 * customer code back to the return action.
 */
package Sistema.Control;

import Sistema.Componentes.CheckBox;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.ComboBoxEnum;
import Sistema.Componentes.DateInput;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TelefoneInput;
import Sistema.Componentes.TextInput;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;
import Sistema.Util.FontePdv;
import Sistema.View.ConsultaContribuinteSefaView;
import Sistema.View.JanelaConsultaGradePdv;

import br.telnerio.commons.core.documentosfiscais.util.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoWhatsapp;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.FocusLostListener;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class CadastrarClienteAcao implements Acao {

	/**
	 * Option keys enabled in executa and dispatched in trataRequisicaoFuncao: 3 opens the
	 * contribuinte query and 4 saves.
	 */
	private final static int TECLA_CONSULTAR = 3;
	private final static int TECLA_CONFIRMAR = 4;

	/**
	 * Set by setaPdvControl. It must be set before executa, the CEP listener or cadastrar runs,
	 * since all of them dereference it.
	 */
	private PdvControl pdvControl;
	/**
	 * Action that regains control after a save or ESC; after a save it also receives the new
	 * customer code and searches it.
	 */
	private IdentificacaoAcao acaoRetorno;

	private FormPanel formPanel;
	private TextInput txtNome;
	private TextInput txtCep;
	private ComboBox cmbEstado;
	private ComboBox cmbCidade;
	private TextInput txtEndereco;
	private TextInput txtNumero;
	private TextInput txtComplemento;
	private TextInput txtBairro;
	private ComboBox cmbTipoTelefone;
	private TelefoneInput txtTelefone;
	private TelefoneInput txtWhatsapp;
	private ComboBox cmbPessoa;
	/**
	 * Package-visible, unlike the other fields; its own focus listener reads and writes the field
	 * directly rather than through the getter.
	 */
	TextInput txtCpfCnpj;
	private TextInput txtEmail;
	private DateInput txtNascimento;
	/**
	 * The form keeps one contribuinte combo and one IE field per person type, and the cmbPessoa
	 * listener shows only the pair matching the selected type.
	 */
	private ComboBoxEnum<TipoContribuinte> comboTipoContribuintePJ;
	private ComboBoxEnum<TipoContribuinte> comboTipoContribuintePF;
	private TextInput txtIEPF;
	private TextInput txtIE;
	private CheckBox chkFidelidade;
	private TextInput txtRazaoSocial;

	private final static String TIPO_PESSOA_FISICA = JanelaConsultaGradePdv.IIiiIiiIIiIi("");
	private final static String TIPO_PESSOA_JURIDICA = LancaSangriaSuprimento.IIiiIiiIIiIi("");

	/**
	 * documentoPreDefinido is copied into the CPF/CNPJ field on each executa. cadastroSimplificado
	 * is recomputed each time too, but it only shapes the form on its first build because
	 * getFormPanel caches the panel.
	 */
	private String documentoPreDefinido;
	private boolean cadastroSimplificado;
	private boolean validarDocumentoDuplicado;

	/**
	 * Phone-type combo item whose label is its toString. The two instances are fields, so
	 * getTipoTelefone returns the very objects held by the combo and setSelectedItem finds them.
	 */
	private static class TipoTelefoneEntry {

		public String tipo;

		public TipoTelefoneEntry(String tipo) {
			this.tipo = tipo;
		}

		@Override
		public String toString() {
			return tipo;
		}

	}

	/**
	 * FONE_FIXO is added first (index 0) and FONE_CELULAR second (index 1); cadastrar relies on
	 * those indexes for the length check, the formatting and the stored tipoTelefone.
	 */
	private TipoTelefoneEntry FONE_FIXO = new TipoTelefoneEntry(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
	private TipoTelefoneEntry FONE_CELULAR = new TipoTelefoneEntry(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));

	/**
	 * Only stores the arguments; no widget exists until executa or a getter runs.
	 */
	public CadastrarClienteAcao(String documento, IdentificacaoAcao acaoRetorno) {
		this.acaoRetorno = acaoRetorno;
		this.documentoPreDefinido = documento;
	}

	/**
	 * Lazy getter pattern used throughout: build once, fix the width and keep the component's own
	 * preferred height.
	 */
	public TextInput getTxtNome() {
		if (txtNome == null) {
			txtNome = new TextInput(50, false);
			txtNome.setPreferredSize(new Dimension(380, txtNome.getPreferredSize().height));
		}
		return txtNome;
	}

	public TextInput getTxtRazaoSocial() {
		if (txtRazaoSocial == null) {
			txtRazaoSocial = new TextInput(50, false);
			txtRazaoSocial.setPreferredSize(new Dimension(380, txtRazaoSocial.getPreferredSize().height));
		}
		return txtRazaoSocial;
	}

	public TextInput getTxtEmail() {
		if (txtEmail == null) {
			txtEmail = new TextInput(200, false);
			txtEmail.setPreferredSize(new Dimension(380, txtEmail.getPreferredSize().height));
		}
		return txtEmail;
	}

	public DateInput getTxtNascimento() {
		if (txtNascimento == null) {
			txtNascimento = new DateInput(LancaSangriaSuprimento.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
		}
		return txtNascimento;
	}

	public TextInput getTxtCep() {
		if (txtCep == null) {
			txtCep = new TextInput(8);
			txtCep.setPreferredSize(new Dimension(100, txtCep.getPreferredSize().height));
			// When the CEP field loses focus, the code is looked up through the client. If it is
			// found, state and city are selected, and address and district are filled only where
			// still blank, so text already typed is kept.
			txtCep.addFocusListener((FocusLostListener) e -> {
                Cep cep;
                if ((cep = pdvControl.getClientEvlarix().getCep(getTxtCep().getText())) != null) {
                    selecionarEstado(cep.getIdEstado());
                    // The reload makes the city list belong to the new state before the city id is
                    // searched; selecionarCidade finds nothing in a list from another state.
                    carregarComboCidades();
                    selecionarCidade(cep.getIdCidade());
                    if (Util.stringNullOrEmpty(getTxtEndereco().getText())) {
                        getTxtEndereco().setText(cep.getEndereco());
                    }
                    if (Util.stringNullOrEmpty(getTxtBairro().getText())) {
                        getTxtBairro().setText(cep.getBairro());
                    }
                }
            });
		}
		return txtCep;
	}

	public ComboBox getCmbEstado() {
		if (cmbEstado == null) {
			cmbEstado = new ComboBox();
			cmbEstado.setPreferredSize(new Dimension(120, cmbEstado.getPreferredSize().height));
			cmbEstado.setFont(FontePdv.NEGRITO_24);
			List<Estado> ufs = EstadoRN.getInstance().buscarLista();
			for (Estado uf : ufs) {
				EstadoEntry entry = new EstadoEntry(uf, uf.getCodigo());
				cmbEstado.addItem(entry);
			}
			// The listener is added after the loop, so filling the list does not trigger city
			// reloads; from then on each state change reloads the cities.
			cmbEstado.addItemListener(e -> carregarComboCidades());
		}
		return cmbEstado;
	}

	public ComboBox getCmbTipoTelefone() {
		if (cmbTipoTelefone == null) {
			cmbTipoTelefone = new ComboBox();
			cmbTipoTelefone.setPreferredSize(new Dimension(120, cmbTipoTelefone.getPreferredSize().height));
			cmbTipoTelefone.setFont(FontePdv.NEGRITO_24);
			cmbTipoTelefone.addItem(FONE_FIXO);
			cmbTipoTelefone.addItem(FONE_CELULAR);
			// Defaults to celular at index 1.
			cmbTipoTelefone.setSelectedIndex(1);
		}
		return cmbTipoTelefone;
	}

	/**
	 * Loads the cities of the selected state, or all cities when no state is selected. It reads
	 * the cmbEstado field directly, so getCmbEstado must have run first, and getFormPanel does
	 * build the state combo before the city combo. A null result leaves the current city list
	 * untouched.
	 */
	private void carregarComboCidades() {
		List<Cidade> cidades = null;
		EstadoEntry estadoSelecionado = (EstadoEntry) cmbEstado.getSelectedItem();
		if (estadoSelecionado != null) {
			cidades = CidadeRN.getInstance().buscaListaCidadePorEstado(estadoSelecionado.getEstado().getId());
		} else
			cidades = CidadeRN.getInstance().buscarLista();

		if (cidades != null) {
			getCmbCidade().removeAllItems();
			for (Cidade cidade : cidades) {
				getCmbCidade().addItem(cidade);
			}
		}
	}

	public ComboBox getCmbCidade() {
		// The field is assigned before carregarComboCidades runs, so that method's getCmbCidade
		// calls return this combo instead of recursing into construction.
		if (cmbCidade == null) {
			cmbCidade = new ComboBox();
			cmbCidade.setPreferredSize(new Dimension(250, cmbCidade.getPreferredSize().height));
			cmbCidade.setFont(FontePdv.NEGRITO_24);
			carregarComboCidades();
		}
		return cmbCidade;
	}

	public TextInput getTxtEndereco() {
		if (txtEndereco == null) {
			txtEndereco = new TextInput(50);
			txtEndereco.setPreferredSize(new Dimension(380, txtEndereco.getPreferredSize().height));
		}
		return txtEndereco;
	}

	public TextInput getTxtNumero() {
		if (txtNumero == null) {
			txtNumero = new TextInput(6);
			txtNumero.setPreferredSize(new Dimension(100, txtNumero.getPreferredSize().height));
		}
		return txtNumero;
	}

	public TextInput getTxtComplemento() {
		if (txtComplemento == null) {
			txtComplemento = new TextInput(50);
			txtComplemento.setPreferredSize(new Dimension(380, txtComplemento.getPreferredSize().height));
		}
		return txtComplemento;
	}

	public TextInput getTxtBairro() {
		if (txtBairro == null) {
			txtBairro = new TextInput(50);
			txtBairro.setPreferredSize(new Dimension(380, txtBairro.getPreferredSize().height));
		}
		return txtBairro;
	}

	public TelefoneInput getTxtTelefone() {
		if (txtTelefone == null) {
			txtTelefone = new TelefoneInput(false);
			txtTelefone.setPreferredSize(new Dimension(170, txtTelefone.getPreferredSize().height));
		}
		return txtTelefone;
	}

	private TelefoneInput getTxtWhatsapp() {
		if (txtWhatsapp == null) {
			txtWhatsapp = new TelefoneInput(false);
			txtWhatsapp.setPreferredSize(new Dimension(170, txtWhatsapp.getPreferredSize().height));
		}
		return txtWhatsapp;
	}

	public ComboBox getCmbPessoa() {
		if (cmbPessoa == null) {
			cmbPessoa = new ComboBox();
			cmbPessoa.setPreferredSize(new Dimension(120, cmbPessoa.getPreferredSize().height));
			cmbPessoa.addItem(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
			cmbPessoa.addItem(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
			// When isPessoaFisica holds, birth date is editable and the PF contribuinte combo and
			// IE field are shown. Otherwise the PJ combo, its IE field and the razão social row
			// are shown instead.
			cmbPessoa.addActionListener(e -> {
			    boolean isPessoaFisica = getCmbPessoa().getSelectedItem().equals(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
			    getTxtNascimento().setEnabled(isPessoaFisica);

			    // Alterna entre TIPO PESSOA FISICA e TIPO PESSOA JURIDICA
			    getFormPanel().setVisibleComponent(getComboTipoContribuintePF(), isPessoaFisica);
			    getFormPanel().setVisibleComponent(getTxtIEPF(), isPessoaFisica);
			    getFormPanel().setVisibleComponent(getComboTipoContribuintePJ(), !isPessoaFisica);
			    getFormPanel().setVisibleComponent(getTxtIE(), !isPessoaFisica);
			    getFormPanel().setVisibleComponent(getTxtRazaoSocial(), !isPessoaFisica);
			});

		}
		return cmbPessoa;
	}

	public TextInput getTxtCpfCnpj() {
		if (txtCpfCnpj == null) {
			txtCpfCnpj = new TextInput(18);
			txtCpfCnpj.setPreferredSize(new Dimension(380, txtCpfCnpj.getPreferredSize().height));
			// Adiciona a mascara para o CpfCnpj
			txtCpfCnpj.addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent e) {
					txtCpfCnpj.setText(CPFCNPJ.formataCpfCnpj(txtCpfCnpj.getText()));
				}

				@Override
				public void focusGained(FocusEvent e) {
					if (!Util.stringNullOrEmpty(txtCpfCnpj.getText())) {
						txtCpfCnpj.setText(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(txtCpfCnpj.getText()));
					}
				}
			});
		}
		return txtCpfCnpj;
	}

	/**
	 * Builds the form once, and the rows and their order are fixed at that moment, so
	 * cadastroSimplificado must already be set, as executa does first. The state and city combos
	 * are built even in simplified mode, so executa can still select the branch's state and city
	 * and cadastrar can read them.
	 */
	private FormPanel getFormPanel() {
		if (formPanel == null) {
			formPanel = new FormPanel(LancaSangriaSuprimento.IIiiIiiIIiIi(""), Densidade.ALTA);
			formPanel.setComBorda(false);
			formPanel.setMaximumSize(new Dimension(formPanel.getMaximumSize().width, Integer.MAX_VALUE));

			JPanel panelCombosEstadoCidade = new JPanel();
			panelCombosEstadoCidade.setLayout(new BoxLayout(panelCombosEstadoCidade, BoxLayout.X_AXIS));
			panelCombosEstadoCidade.setOpaque(false);
			panelCombosEstadoCidade.add(getCmbEstado());
			panelCombosEstadoCidade.add(Box.createHorizontalStrut(10));
			panelCombosEstadoCidade.add(getCmbCidade());

			JPanel panelCombosTipoTelefone = new JPanel();
			panelCombosTipoTelefone.setLayout(new BoxLayout(panelCombosTipoTelefone, BoxLayout.X_AXIS));
			panelCombosTipoTelefone.setOpaque(false);
			panelCombosTipoTelefone.add(getCmbTipoTelefone());
			panelCombosTipoTelefone.add(Box.createHorizontalStrut(10));
			panelCombosTipoTelefone.add(getTxtTelefone());

			formPanel.addComponent(getTxtNome(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""));

			// In simplified mode the CEP and address rows are not added, yet cadastrar still reads
			// those fields, which its getters then create empty.
			if (!cadastroSimplificado) {
				formPanel.addComponent(getTxtCep(), LancaSangriaSuprimento.IIiiIiiIIiIi(""));
				formPanel.addComponent(panelCombosEstadoCidade, JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
				formPanel.addComponent(getTxtEndereco(), LancaSangriaSuprimento.IIiiIiiIIiIi(""));
				formPanel.addComponent(getTxtNumero(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
				formPanel.addComponent(getTxtComplemento(), LancaSangriaSuprimento.IIiiIiiIIiIi(""));
				formPanel.addComponent(getTxtBairro(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
			}
			formPanel.addComponent(getCmbPessoa(), LancaSangriaSuprimento.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtRazaoSocial(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtCpfCnpj(), LancaSangriaSuprimento.IIiiIiiIIiIi(""));
			formPanel.addComponent(panelCombosTipoTelefone, JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtWhatsapp(), LancaSangriaSuprimento.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtEmail(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtNascimento(), LancaSangriaSuprimento.IIiiIiiIIiIi(""));
			formPanel.addComponent(getComboTipoContribuintePJ(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
			formPanel.addComponent(getComboTipoContribuintePF(), LancaSangriaSuprimento.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtIE(),  JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtIEPF(), LancaSangriaSuprimento.IIiiIiiIIiIi(""));

			// The loyalty checkbox appears only when the licensed feature is active. Otherwise
			// cadastrar still calls getChkFidelidade, gets an unselected box and stores false.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE)) {
				formPanel.addComponent(getChkFidelidade(), "", true);
			}
		}
		return formPanel;
	}

	@Override
	public void setaPdvControl(PdvControl pdvControl) {
		this.pdvControl = pdvControl;
	}

	@Override
	public void executa() {
		// Both flags are set before getFormPanel is first called below. validarDocumentoDuplicado
		// is the negation of branch property 42 and is passed on to gravarEntidade.
		cadastroSimplificado = pdvControl.getConfiguracao()
				.getInt(JanelaConsultaGradePdv.IIiiIiiIIiIi("")) == 1;
		validarDocumentoDuplicado = !PropriedadeRN.getInstance().getPropriedadeBoolean(pdvControl.getSessao().getFilial(),
				42);

		pdvControl.getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
		RoundedPanel painel = new RoundedPanel();
		painel.setLayout(new FlowLayout(FlowLayout.LEFT));
		painel.add(getFormPanel());
		pdvControl.setaAreaDisplay(painel);

		// Habilita teclas de opções no painel de opções
		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
		pdvControl.getPainelMenu().habilitaOpcao(CadastrarClienteAcao.TECLA_CONSULTAR, JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
		pdvControl.getPainelMenu().habilitaOpcao(CadastrarClienteAcao.TECLA_CONFIRMAR, LancaSangriaSuprimento.IIiiIiiIIiIi(""));
		pdvControl.getPainelEntradaSaida().habilitaMensagem("");
		// Defaults are applied after the form is shown: the preset document, the branch state
		// (which reloads cities), then the branch city and the person type. Finally
		// NAO_CONTRIBUINTE is set on both combos, which runs their listeners and so sets IE
		// enabling and requirement.
		getTxtCpfCnpj().setText(documentoPreDefinido);
		selecionarEstado(pdvControl.getSessao().getFilial().getIdEstado());
		selecionarCidade(pdvControl.getSessao().getFilial().getIdCidade());
		getCmbPessoa().setSelectedItem(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));

		getComboTipoContribuintePF().setValor(TipoContribuinte.NAO_CONTRIBUINTE);
		getComboTipoContribuintePJ().setValor(TipoContribuinte.NAO_CONTRIBUINTE);

		getFormPanel().insereFocoNoPrimeiroComponente();

	}

	/**
	 * Keeps a second confirm from starting cadastrar while one is still on the call stack; the
	 * finally block clears it even when cadastrar throws.
	 */
	private boolean cadastrando;

	@Override
	public void trataRequisicaoFuncao(int tecla) {
		if (tecla == CadastrarClienteAcao.TECLA_CONSULTAR) {
			consultarNaSefaz();
		} else if (tecla == CadastrarClienteAcao.TECLA_CONFIRMAR) {
			if (!cadastrando) {
				try {
					cadastrando = true;
					cadastrar();

				} finally {
					cadastrando = false;
				}
			}
		}
	}

	/**
	 * Checks name, then phone, then CPF/CNPJ, and stops at the first failure with a message and
	 * focus on that field. IE is checked inside the final try just before gravarEntidade, so an IE
	 * failure saves nothing.
	 */
	private void cadastrar() {
		pdvControl.getPainelInfo().setaMensagem("");
		if (getTxtNome().getText().isEmpty()) {
			pdvControl.exibeMensagem(LancaSangriaSuprimento.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
			getTxtNome().requestFocus();
			return;
		}

		// Strips the phone input with a pattern before its length is checked and before it is
		// formatted for storage.
		String telefone = getTxtTelefone().getText().replaceAll(LancaSangriaSuprimento.IIiiIiiIIiIi(""), "");

		// A fixed phone must have 11 characters after stripping and a mobile 12, e.g. 012912345678
		// passes only as mobile. An empty phone is accepted only in simplified mode.
		if (!telefone.isEmpty()) {
			if (getCmbTipoTelefone().getSelectedIndex() == 0) {
				if (telefone.length() != 11) {
					pdvControl.exibeMensagem(JanelaConsultaGradePdv.IIiiIiiIIiIi(""),
							LancaSangriaSuprimento.IIiiIiiIIiIi(""));
					getTxtTelefone().requestFocus();
					return;
				}
		        } else if (telefone.length() != 12) {
					pdvControl.exibeMensagem(JanelaConsultaGradePdv.IIiiIiiIIiIi(""),
							LancaSangriaSuprimento.IIiiIiiIIiIi(""));
					getTxtTelefone().requestFocus();
					return;
		        }
        } else if (!cadastroSimplificado) {
                pdvControl.exibeMensagem(JanelaConsultaGradePdv.IIiiIiiIIiIi(""),
                        LancaSangriaSuprimento.IIiiIiiIIiIi(""));
                return;
        }

		boolean isPessoaFisica = ((String) getCmbPessoa().getSelectedItem()).equals(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));

		String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(txtCpfCnpj.getText());
		boolean naoUtilizaFidelidade = PropriedadeRN.getInstance().getPropriedadeBoolean(pdvControl.getSessao().getFilial(),
				262);

		// The document is validated when filled, and also when empty if branch property 262 is
		// true. When it is empty and the property is false, an empty string is saved. Type 0 pairs
		// with CPF formatting and type 1 with CNPJ formatting.
		if (!cpfCnpj.isEmpty() || naoUtilizaFidelidade) {
			try {
				if (isPessoaFisica) {
					CPFCNPJ.validaCPFCNPJ(0, cpfCnpj);
					cpfCnpj = CPFCNPJ.formataCpf(cpfCnpj);
				} else {
					CPFCNPJ.validaCPFCNPJ(1, cpfCnpj);
					cpfCnpj = CPFCNPJ.formataCnpj(cpfCnpj);
				}
			} catch (UnicoMensagemUsuarioException e) {
				pdvControl.exibeMensagem(e);
				txtCpfCnpj.requestFocus();
				return;
			}
		}

		Entidade entidade = new Entidade();
		entidade.setCnpjCpf(cpfCnpj);
		entidade.setCliente(1);
		entidade.setNome(getTxtNome().getText().trim());
		entidade.setRazaoSocial(getTxtRazaoSocial().getText().trim());
		entidade.setEmail(getTxtEmail().getText().trim());
		entidade.setNascimento(getTxtNascimento().getValor());

		Endereco endereco = new Endereco();
		endereco.setCep(getTxtCep().getText().trim());
		// The Estado inside the selected entry may be null, and then the state and country ids
		// stay unset on the address.
		Estado estado = ((EstadoEntry) getCmbEstado().getSelectedItem()).getEstado();
		if (estado != null) {
			endereco.setIdEstado(estado.getId());
			endereco.setIdPais(estado.getIdPais());
		}

		endereco.setIdCidade(((Cidade) getCmbCidade().getSelectedItem()).getId());
		endereco.setEndereco(getTxtEndereco().getText().trim());
		endereco.setNumero(getTxtNumero().getText().trim());
		endereco.setComplemento(getTxtComplemento().getText().trim());
		endereco.setBairro(getTxtBairro().getText().trim());
		entidade.setEndereco(endereco);

		// The phone is stored as telefone or celular according to the same index checked above,
		// each with its own format, and setTipoTelefone stores that index (0 or 1).
		if (getCmbTipoTelefone().getSelectedIndex() == 0) {
			String telefoneFormatado = Util.formatarString(telefone, LancaSangriaSuprimento.IIiiIiiIIiIi(""));
			entidade.setTelefone(telefoneFormatado);
		}  else {
			String telefoneFormatado = Util.formatarString(telefone, JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
			entidade.setCelular(telefoneFormatado);
		}

		entidade.setTipoTelefone(getCmbTipoTelefone().getSelectedIndex());

        if (isPessoaFisica) {
            entidade.setTipoPessoa(TipoPessoa.FISICA);
            entidade.setTipoContribuinte((TipoContribuinte) getComboTipoContribuintePF().getSelectedItem());
            entidade.setInscricaoEstadual(getTxtIEPF().getText());
        } else {
        		entidade.setTipoPessoa(TipoPessoa.JURIDICA);
            entidade.setTipoContribuinte((TipoContribuinte) getComboTipoContribuintePJ().getSelectedItem());
            entidade.setInscricaoEstadual(getTxtIE().getText());
        }

        entidade.setCartaoFidelidade(getChkFidelidade().isSelected());

        // A 12-digit WhatsApp number is stored as DIGITOS_9; any other length, empty included, is
        // formatted and stored as DIGITOS_8.
        String telefoneWhatsapp = getTxtWhatsapp().getTelefoneLimpo();
        if (telefoneWhatsapp.length() == 12) {
        		entidade.setTipoWhatsapp(TipoWhatsapp.DIGITOS_9);
            entidade.setWhatsapp(Util.formatarString(telefoneWhatsapp, LancaSangriaSuprimento.IIiiIiiIIiIi("")));
        } else {
            entidade.setTipoWhatsapp(TipoWhatsapp.DIGITOS_8);
            entidade.setWhatsapp(Util.formatarString(telefoneWhatsapp, JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        }

		try {
            // Whether IE is required comes from the field matching the person type, as set by that
            // type's contribuinte combo listener.
            validarIE(entidade.getInscricaoEstadual(), endereco.getIdEstado(), (isPessoaFisica ? getTxtIEPF() : getTxtIE()).isObrigatorio());
            Entidade cadastro = pdvControl.getClientEntidade().gravarEntidade(entidade, validarDocumentoDuplicado);

        	// After saving, the new code is shown and the display restored. The return action then
        	// runs again and receives the code in its client field and a search for it, so the
        	// flow resumes with the new customer.
        	pdvControl.exibeMensagem(LancaSangriaSuprimento.IIiiIiiIIiIi(""),
        			new StringBuilder().insert(0, JanelaConsultaGradePdv.IIiiIiiIIiIi("")).append(cadastro.getCodigo()).append(LancaSangriaSuprimento.IIiiIiiIIiIi("")).toString());

            pdvControl.restauraPainelAreaDisplay();
            pdvControl.executaAcao(acaoRetorno);
            pdvControl.retomaFoco();
            acaoRetorno.getTextCliente().setText(cadastro.getCodigo());
            acaoRetorno.buscaCliente(cadastro.getCodigo());
		}
        catch (UnicoMensagemUsuarioException e) {
			pdvControl.exibeMensagem(e);
			return;
        }
	}

	/**
	 * Data is copied into the form only if isOk reports true once setVisible returns.
	 */
	private void consultarNaSefaz() {
		ConsultaContribuinteSefaView frmConsulta = new ConsultaContribuinteSefaView();
		frmConsulta.setVisible(true);

		if (frmConsulta.isOk()) {
			setDadosContribuinte(frmConsulta.getContribuinte());
		}
	}

	/**
	 * A null contribuinte shows a message and changes nothing. Otherwise the query result
	 * overwrites the fields, with CEP and phone reduced to digits and the name taken from fantasia
	 * or else razão social. Setting text does not fire the CEP focus listener, so state and city
	 * are chosen here from the UF code and the IBGE municipality code; selecting the state reloads
	 * the cities first.
	 */
	private void setDadosContribuinte(Contribuinte c) {

		if (c == null) {
			pdvControl.exibeMensagem("", JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
			return;
		}

		String telefone = Util.apenasNumeros(c.getTelefone());

		getCmbPessoa().setSelectedItem(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
		getTxtBairro().setText(c.getBairro());
		getTxtCep().setText(Util.apenasNumeros(c.getCEP()));
		getTxtComplemento().setText(c.getComplemento());
		getTxtEmail().setText(c.getEmail());
		getTxtEndereco().setText(c.getEndereco());
		getTxtNome().setText(!Util.stringNullOrEmpty(c.getFantasia()) ? c.getFantasia() : c.getRazaoSocial());
		getTxtIE().setText(c.getIE());
		getTxtCpfCnpj().setText(c.getCNPJ());
		getTxtNumero().setText(c.getNumero());
		getTxtRazaoSocial().setText(c.getRazaoSocial());
		getTxtTelefone().setText(telefone);

		selecionarEstado(c.getUF());
		selecionarMuniciopio(Util.string2long(c.getCodigoMunicipio()));
		getCmbTipoTelefone().setSelectedItem(getTipoTelefone(telefone));

		getTxtNome().grabFocus();
	}

	// Considera celular quando o primeiro digito apos o DDD e 9
	private TipoTelefoneEntry getTipoTelefone(String telefone) {
		// Example: 012912345678 has '9' at index 3, so it counts as mobile. A string of four
		// characters or fewer always counts as fixed.
		return ((telefone.length() > 4) && (telefone.charAt(3) == '9')) ? FONE_CELULAR : FONE_FIXO;
	}

	/**
	 * Overload that matches by state code, as returned by the query. The Long overload below
	 * matches by id. Only the first match is selected, and no match leaves the selection
	 * unchanged.
	 */
	private void selecionarEstado(String codigo) {
		for (int i = 0; i < getCmbEstado().getItemCount(); i++) {
			EstadoEntry uf = (EstadoEntry) getCmbEstado().getItemAt(i);
			if (uf.getEstado().getCodigo().equals(codigo)) {
				getCmbEstado().setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Matches by IBGE code rather than id, so it must run after the city list was reloaded for the
	 * selected state.
	 */
	private void selecionarMuniciopio(Long codigoIbge) {
		for (int i = 0; i < getCmbCidade().getItemCount(); i++) {
			Cidade cidade = (Cidade) getCmbCidade().getItemAt(i);
			if (cidade.getCodigoIBGE().equals(codigoIbge)) {
				getCmbCidade().setSelectedIndex(i);
				break;
			}
		}
	}

	@Override
	public void trataEntradaDados(String digito) {
	}

	@Override
	public void trataRequisicaoControle(int tecla) {
		// ESC leaves without saving: it clears the info message, restores the display and runs the
		// return action again.
		if (tecla == KeyEvent.VK_ESCAPE) {
			pdvControl.getPainelInfo().setaMensagem("");
			pdvControl.restauraPainelAreaDisplay();
			// Chama a ação retorno
			pdvControl.executaAcao(acaoRetorno);
			pdvControl.retomaFoco();
		}
	}

	/**
	 * Combo item that keeps the Estado for id and code lookups while showing only its code as the
	 * label.
	 */
	private static class EstadoEntry {

		private Estado estado;
		private String sigla;

		public EstadoEntry(Estado uf, String sigla) {
			this.estado = uf;
			this.sigla = sigla;
		}

		public Estado getEstado() {
			return estado;
		}

		@Override
		public String toString() {
			return sigla;
		}
	}

	private void selecionarCidade(Long idCidade) {
		// A null id returns at once. Otherwise the first city with that id is selected; when the
		// list lacks it, the selection stays as it was.
		if (idCidade == null) {
			return;
		}
		for (int i = 0; i < getCmbCidade().getItemCount(); i++) {
			Cidade cidade = (Cidade) getCmbCidade().getItemAt(i);
			if (cidade.getId().equals(idCidade)) {
				getCmbCidade().setSelectedIndex(i);
				break;
			}
		}
	}

	private void selecionarEstado(Long idEstado) {
		if (idEstado == null) {
			return;
		}
		for (int i = 0; i < getCmbEstado().getItemCount(); i++) {
			EstadoEntry uf = (EstadoEntry) getCmbEstado().getItemAt(i);
			if (uf.getEstado().getId().equals(idEstado)) {
				getCmbEstado().setSelectedIndex(i);
				break;
			}
		}
	}

	public ComboBoxEnum<TipoContribuinte> getComboTipoContribuintePJ() {
		if (comboTipoContribuintePJ == null) {
			comboTipoContribuintePJ = new ComboBoxEnum<>(TipoContribuinte.class);
			comboTipoContribuintePJ.setPreferredSize(new Dimension(250, comboTipoContribuintePJ.getPreferredSize().height));
			// On each PJ type change, the IE field is enabled only if the type allows a PJ IE and
			// is marked required as the type says. A type that disallows IE also clears the field,
			// while a null value disables it without clearing.
			comboTipoContribuintePJ.addItemListener(e -> {
			    TipoContribuinte valor = (TipoContribuinte) comboTipoContribuintePJ.getValor();
			    boolean ieObrigatoria = false;
			    boolean ieMostrar = false;
			    if (valor != null) {
			        ieObrigatoria = valor.isIeObrigatoria();
			        ieMostrar = valor.isPossuiIEPJ();
			    }
			    if (!ieMostrar && valor != null) {
			        getTxtIE().setText("");
			    }
			    getTxtIE().setEnabled(ieMostrar);
			    getTxtIE().setObrigatorio(ieObrigatoria);
			});
		}

		return comboTipoContribuintePJ;
	}

	public ComboBoxEnum<TipoContribuinte> getComboTipoContribuintePF() {
		if (comboTipoContribuintePF == null) {
			comboTipoContribuintePF = new ComboBoxEnum<>(TipoContribuinte.class);
			comboTipoContribuintePF.setPreferredSize(new Dimension(250, comboTipoContribuintePF.getPreferredSize().height));
			// Same rule as the PJ combo, driven by isPossuiIEPF and applied to the PF IE field.
			comboTipoContribuintePF.addItemListener(e -> {
			    TipoContribuinte valor = (TipoContribuinte) comboTipoContribuintePF.getValor();
			    boolean ieObrigatoria = false;
			    boolean ieMostrar = false;
			    if (valor != null) {
			        ieObrigatoria = valor.isIeObrigatoria();
			        ieMostrar = valor.isPossuiIEPF();
			    }
			    if (!ieMostrar && valor != null) {
			        getTxtIEPF().setText("");
			    }
			    getTxtIEPF().setEnabled(ieMostrar);
			    getTxtIEPF().setObrigatorio(ieObrigatoria);
			});
		}

		return comboTipoContribuintePF;
	}

	public TextInput getTxtIE() {
		if (txtIE == null) {
			txtIE = new TextInput(20);
			txtIE.setPreferredSize(new Dimension(150, txtIE.getPreferredSize().height));
			txtIE.setTransfereFocoAoCompletar(false);
		}
		return txtIE;
	}

	public TextInput getTxtIEPF() {
		if (txtIEPF == null) {
			txtIEPF = new TextInput(20);
			txtIEPF.setPreferredSize(new Dimension(150, txtIEPF.getPreferredSize().height));
			txtIEPF.setTransfereFocoAoCompletar(false);
		}
		return txtIEPF;
	}

    /**
     * Throws rather than showing a message, so cadastrar's catch shows it and returns before
     * gravarEntidade. A required empty IE fails first. A filled IE is checked against the state
     * code when the state exists with a non-blank code, then rejected if already registered unless
     * branch property 593 is true. An empty optional IE passes.
     */
    private void validarIE(String ie, Long idEstado, boolean ieObrigatoria) throws UnicoMensagemUsuarioException {
        if (ieObrigatoria && Util.stringNullOrEmpty(ie)) {
            throw new UnicoMensagemUsuarioException(JanelaConsultaGradePdv.IIiiIiiIIiIi(""),
                    LancaSangriaSuprimento.IIiiIiiIIiIi(""));
        }

        if (!Util.stringNullOrEmpty(ie)) {
            Estado estado;
            if ((estado = EstadoRN.getInstance().buscarPorId(idEstado)) != null
                    && !estado.getCodigo().trim().isEmpty()
                    && !Util.validaIE(ie, estado.getCodigo(), false)) {
                throw new UnicoMensagemUsuarioException(JanelaConsultaGradePdv.IIiiIiiIIiIi(""),
                        LancaSangriaSuprimento.IIiiIiiIIiIi(""));
            }
            if (!PropriedadeRN.getInstance().getPropriedadeBoolean(pdvControl.getSessao().getFilial(),
                    593)
                    && pdvControl.getClientEntidade().isInscricaoEstadualCadastrada(ie)) {
                throw new UnicoMensagemUsuarioException(JanelaConsultaGradePdv.IIiiIiiIIiIi(""),
                        LancaSangriaSuprimento.IIiiIiiIIiIi(""));
            }

        }
    }

	/**
	 * Lazy like the others, so cadastrar can read it even when the form never added it.
	 */
	public CheckBox getChkFidelidade() {
		if (chkFidelidade == null) {
			chkFidelidade = new CheckBox(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
		}
		return chkFidelidade;
	}
}
