/*
 * Builds and drives a point-of-sale form for registering or editing a delivery customer, then
 * saves it and hands the saved entity back to the ConsultaDeliveryAcao that opened it. The
 * constructor prefills lazily created widgets from an existing Entidade, or from the given name
 * and phone plus the session branch. executa then shows the form and menu, and function keys lead
 * either to the CEP lookup and registration dialogs or to cadastrarCliente. A static setting fixes
 * one of two address modes for the whole class: a CEP field with free-text street, or a street
 * autocomplete driven by the chosen city. Combo listeners chain state to cities to streets, and
 * region to delivery fee.
 */
package Sistema.evlarix;

import Sistema.Componentes.ComboBox;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.TelefoneInput;
import Sistema.Componentes.TextInput;
import Sistema.Componentes.EvlarixAutocomplete;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Operacao.IdentificaConsumidor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Captacao;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.RegiaoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.CaptacaoRN;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ClienteDeliveryAcao implements Acao {

	/**
	 * Key codes passed to habilitaOpcao in executa and compared in trataRequisicaoFuncao, so both
	 * places must keep the same values.
	 */
	private static final int TECLA_CONFIRMAR = 1;
	private static final int TECLA_PESQUISAR_CEP = 2;
	private static final int TECLA_INCLUIR_CEP = 3;
	private static final int TECLA_ALTERAR_CEP = 4;

	/**
	 * Shared by every instance and fetched once when the class loads.
	 */
	final static PdvControl pdvControl = PdvControl.getPdvControl();

	/**
	 * Computed once at class load: true when the configuration integer is 0 or absent (default 0).
	 * It chooses CEP mode or autocomplete mode for layout, menu keys, validation and address
	 * reading and writing. Because it is static final, later changes to the setting do not reach
	 * this class.
	 */
	final static boolean isDeliveryComCep = pdvControl.getConfiguracao().getInt(IdentificaConsumidor.IIiiIiiIIiIi(""), 0) == 0;
	
	/**
	 * Area code extracted from the branch phone; used to prefill the phone of a new customer and
	 * to treat a phone equal to it as empty when saving.
	 */
	private String dddFilial;
	/**
	 * Receives the saved customer in cadastrarCliente and is then executed.
	 */
	private ConsultaDeliveryAcao retornoAoConfirmar;
	private Acao retornoAoVoltar;
	/**
	 * Null for a new customer; cadastrarCliente creates or mutates it and replaces it with the
	 * entity returned by gravarEntidade.
	 */
	private Entidade cliente;

	private FormPanel formPanel;
	private TextInput txtNome;
	private TextInput txtCep;
	private ComboBox cmbEstado;
	private ComboBox cmbTipoTelefone;
	private ComboBox cmbCidade;
	private TextInput txtEndereco;
	private EvlarixAutocomplete cmbEndereco;
	private TextInput txtNumero;
	private TextInput txtComplemento;
	private TextInput txtReferencia;
	private TextInput txtBairro;
	private TelefoneInput txtTelefone;
	private ComboBox cmbPessoa;
	/**
	 * Package-private and read directly by its own focus listener and by cadastrarCliente.
	 */
	TextInput txtCpfCnpj;
	private ComboBox cmbCaptacao;
	private ComboBox cmbRegiao;
	private EvlarixLabel lblTaxaEntrega;
	private TextInput txtInformacaoPdv;
	/**
	 * Refreshed on every executa and passed to gravarEntidade.
	 */
	private boolean validarDocumentoDuplicado;

	/**
	 * Prefilling happens here, before executa builds the form, so the getters create the widgets
	 * on first use and getFormPanel later reuses the same instances.
	 */
	public ClienteDeliveryAcao(String nome, String telefone, Entidade cliente, ConsultaDeliveryAcao consultaDeliveryAcao, Acao retornoVoltar) {
		this.retornoAoConfirmar = consultaDeliveryAcao;
		this.retornoAoVoltar = retornoVoltar;
		this.cliente = cliente;
		this.dddFilial = Util.extrairDDDTelefone(pdvControl.getSessao().getFilial().getTelefone());
		buscaCliente(nome, telefone);
	}

	/**
	 * Left empty: the class always uses the static pdvControl.
	 */
	public void setaPdvControl(PdvControl pdvControl) {
	}

	public void executa() {
		pdvControl.getLog().escreve(IdentificaConsumidor.IIiiIiiIIiIi(""), InicioOperacao.IIiiIiiIIiIi(""));
		// Set to the inverse of a boolean branch property each time the action runs.
		validarDocumentoDuplicado = !PropriedadeRN.getInstance().getPropriedadeBoolean(pdvControl.getSessao().getFilial(), 42);
		
		pdvControl.evlarixLayout();
		pdvControl.setaAreaDisplay(getFormPanel());
		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(IdentificaConsumidor.IIiiIiiIIiIi(""));
		pdvControl.getPainelMenu().habilitaOpcao(TECLA_CONFIRMAR, InicioOperacao.IIiiIiiIIiIi(""));
				
		// The three CEP keys are offered only in CEP mode; confirm is offered in both modes.
		if(isDeliveryComCep) {
			pdvControl.getPainelMenu().habilitaOpcao(TECLA_PESQUISAR_CEP, IdentificaConsumidor.IIiiIiiIIiIi(""));
			pdvControl.getPainelMenu().habilitaOpcao(TECLA_INCLUIR_CEP, InicioOperacao.IIiiIiiIIiIi(""));
			pdvControl.getPainelMenu().habilitaOpcao(TECLA_ALTERAR_CEP, IdentificaConsumidor.IIiiIiiIIiIi(""));
			pdvControl.getPainelEntradaSaida().habilitaMensagem("");
		}
		
		this.getTxtNome().requestFocus();
	}

	/**
	 * Only ESC is handled: it clears the info message, restores the display area and returns to
	 * the previous action without saving.
	 */
	public void trataRequisicaoControle(int tecla) {
		if(tecla == KeyEvent.VK_ESCAPE) {
			pdvControl.getPainelInfo().setaMensagem("");
			pdvControl.restauraPainelAreaDisplay();
			pdvControl.executaAcao(retornoAoVoltar);
			pdvControl.retomaFoco();
		}
	}

	/**
	 * Each CEP key also checks isDeliveryComCep, so those codes do nothing in autocomplete mode;
	 * confirm works in both modes.
	 */
	public void trataRequisicaoFuncao(int tecla)  {

		if (tecla == TECLA_PESQUISAR_CEP && isDeliveryComCep) {
			// Single-thread executor lent to the search dialog; the finally block shuts it down
			// even if the dialog throws.
			ExecutorService executor = Executors.newFixedThreadPool(1);
			try {
				JanelaPesquisarCepEvlarix janela = new JanelaPesquisarCepEvlarix(pdvControl, executor);
				// A modal dialog blocks setVisible until it closes, so getCepSelecionado is read
				// only after the user has chosen.
				janela.setModal(true);
				janela.setVisible(true);

				Cep cepSelecionado;
				if((cepSelecionado = janela.getCepSelecionado()) != null) {
					this.getTxtCep().setText(cepSelecionado.getCep());
					// Reuses the same path as typing a CEP, so the delivery checks and the fee
					// load apply to the chosen CEP too.
					carregarCepDigitado();
				}
			} finally {
				executor.shutdown();
			}

		} else if (tecla == TECLA_INCLUIR_CEP && isDeliveryComCep) {
			Cep cepSelecionado;
			// Motivo 0 means no criticarCep flags, which is the plain registration case.
			if((cepSelecionado = mostrarCadastroDeCep("", 0)) != null) {
				this.getTxtCep().setText(cepSelecionado.getCep());
				carregarCepDigitado();
			}

		} else if (tecla == TECLA_ALTERAR_CEP && isDeliveryComCep) {
			Cep cepSelecionado;
			// Passes the current CEP text so the dialog opens on that CEP for editing.
			if((cepSelecionado = mostrarCadastroDeCep(this.getTxtCep().getText(), 0)) != null) {
				this.getTxtCep().setText(cepSelecionado.getCep());
				carregarCepDigitado();
			}

		} else if (tecla == TECLA_CONFIRMAR) {
			cadastrarCliente();
		}
	}

	/**
	 * Empty because typed data goes straight into the Swing widgets.
	 */
	public void trataEntradaDados(String dados) {
	}

	/**
	 * Built only once; later calls return the same panel.
	 */
	private FormPanel getFormPanel() {
		if(formPanel == null) {
			formPanel = new FormPanel(InicioOperacao.IIiiIiiIIiIi(""), Densidade.ALTA);
			// Keeps the panel's maximum width but lets its height grow without limit.
			formPanel.setMaximumSize(new Dimension(formPanel.getMaximumSize().width, Integer.MAX_VALUE));

			JPanel painelEstadoCidade = new JPanel();
			painelEstadoCidade.setLayout(new BoxLayout(painelEstadoCidade, BoxLayout.X_AXIS));
			painelEstadoCidade.setOpaque(false);
			painelEstadoCidade.add(this.getCmbEstado());
			painelEstadoCidade.add(Box.createHorizontalStrut(10));
			painelEstadoCidade.add(this.getCmbCidade());

			JPanel panelTelefone = new JPanel();
			panelTelefone.setLayout(new BoxLayout(panelTelefone,BoxLayout.X_AXIS));
			panelTelefone.setOpaque(false);
			panelTelefone.add(this.getCmbTipoTelefone());
			panelTelefone.add(Box.createHorizontalStrut(10));
			panelTelefone.add(this.getTxtTelefone());
			
			// CEP mode rows run name, CEP, state and city, then street text. Autocomplete mode
			// puts state and city first so the city is chosen before its street list loads.
			if(isDeliveryComCep) {
				JPanel panelCep = new JPanel();
				int WIDTH_SPACE_CEP = 0;
				panelCep.setLayout(new FlowLayout(FlowLayout.LEFT, WIDTH_SPACE_CEP, WIDTH_SPACE_CEP));
				panelCep.setOpaque(false);
				panelCep.add(this.getTxtCep());
				formPanel.addComponent(this.getTxtNome(),  			IdentificaConsumidor.IIiiIiiIIiIi(""));
				formPanel.addComponent(panelCep, 					InicioOperacao.IIiiIiiIIiIi(""));
				formPanel.addComponent(painelEstadoCidade, 				IdentificaConsumidor.IIiiIiiIIiIi(""));
				formPanel.addComponent(this.getTxtEndereco(),  		InicioOperacao.IIiiIiiIIiIi(""));	
			} else {
				formPanel.addComponent(painelEstadoCidade, 				IdentificaConsumidor.IIiiIiiIIiIi(""));
				formPanel.addComponent(this.getTxtNome(),  			InicioOperacao.IIiiIiiIIiIi(""));
				formPanel.addComponent(this.getCmbEndereco(),  		IdentificaConsumidor.IIiiIiiIIiIi(""));	
			}
			formPanel.addComponent(this.getTxtNumero(), 		InicioOperacao.IIiiIiiIIiIi(""));
			formPanel.addComponent(this.getTxtComplemento(),  	IdentificaConsumidor.IIiiIiiIIiIi(""));
			formPanel.addComponent(this.getTxtReferencia(),  	InicioOperacao.IIiiIiiIIiIi(""));
			formPanel.addComponent(this.getTxtBairro(),     	IdentificaConsumidor.IIiiIiiIIiIi(""));
			formPanel.addComponent(panelTelefone,     			InicioOperacao.IIiiIiiIIiIi(""));
			formPanel.addComponent(this.getCmbPessoa(),   		IdentificaConsumidor.IIiiIiiIIiIi(""));
			formPanel.addComponent(this.getTxtCpfCnpj(),  		InicioOperacao.IIiiIiiIIiIi(""));
			formPanel.addComponent(this.getCmbCaptacao(),     	IdentificaConsumidor.IIiiIiiIIiIi(""));
			formPanel.addComponent(this.getCmbRegiao(),     	InicioOperacao.IIiiIiiIIiIi(""));
			formPanel.addComponent(this.getLblTaxaEntrega(),	IdentificaConsumidor.IIiiIiiIIiIi(""));
			formPanel.addComponent(this.getTxtInformacaoPdv(),	InicioOperacao.IIiiIiiIIiIi(""));
		}
		return formPanel;
	}

	public TextInput getTxtNome() {
		if(txtNome == null) {
			txtNome = new TextInput(50);
			txtNome.setPreferredSize(new Dimension(500, txtNome.getPreferredSize().height));
		}
		return txtNome;
	}

	public TextInput getTxtCep() {
		if(txtCep == null) {
			txtCep = new TextInput(8);
			txtCep.setPreferredSize(new Dimension(100, txtCep.getPreferredSize().height));
			
			txtCep.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(FocusEvent e) {
					// Temporary focus losses, such as switching windows, do not trigger a lookup.
					if(e.isTemporary()) {
						return;
					}
					// No lookup when focus goes nowhere or to the pdvControl.getPdv() component;
					// any other target loads the typed CEP.
					if(e.getOppositeComponent() == null || e.getOppositeComponent().equals(pdvControl.getPdv())) {
						return;
					}
					carregarCepDigitado();
				}

				@Override
				public void focusGained(FocusEvent e) {}
			});
		}
		return txtCep;
	}
	
	private TextInput getTxtInformacaoPdv() {
		if(txtInformacaoPdv == null) {
			txtInformacaoPdv = new TextInput(255);
			txtInformacaoPdv.setPreferredSize(new Dimension(500, txtInformacaoPdv.getPreferredSize().height));
		}
		return txtInformacaoPdv;
	}

	/**
	 * Motivo is either the criticarCep bit flags or 0. The method reads cepCadastrado right after
	 * setVisible returns, and every caller treats null as nothing registered.
	 */
	private Cep mostrarCadastroDeCep(String cep, int motivo) {
		CadastrarCepDialog cadastrarCepDialog = new CadastrarCepDialog(cep, motivo);
		cadastrarCepDialog.setVisible(true);
		return cadastrarCepDialog.cepCadastrado;
	}

	/**
	 * Returns bit flags: 1 empty, 2 no fee code, 4 no delivery. A null CEP gives 1|2|4 = 7. A
	 * found CEP that delivers but has fee code 0 gives 2; one that neither delivers nor has a fee
	 * code gives 6. Zero means the CEP is usable.
	 */
	private static int criticarCep(Cep cep) {
		final int CEP_VAZIO = 1;
		final int CEP_SEM_ENTREGA = 1 << 2;
		final int VALOR_ENTREGA_NAO_CADASTRADO = 1 << 1 ;
		
		int flag = 0;
		if(cep == null) {
			flag = CEP_VAZIO | VALOR_ENTREGA_NAO_CADASTRADO | CEP_SEM_ENTREGA;
		} else {
			if(Util.longNullOuZero(cep.getCodigoTaxaEntrega())) {
				flag |= VALOR_ENTREGA_NAO_CADASTRADO;
			}
			if(!cep.isRealizaEntrega()) {
				flag |= CEP_SEM_ENTREGA;
			}
		}
		return flag;
	}

	final void carregarCepDigitado() {
		String cepNum;
		// Blank CEP text leaves every field untouched.
		if(Util.stringNullOrEmpty(cepNum = this.getTxtCep().getText())) {
			return;
		}
		
		int flag;
		Cep cep = pdvControl.getClientEvlarix().getCep(cepNum);
		// Any flag opens the registration dialog with those flags, and its result replaces the
		// lookup. So a CEP that was found but flagged becomes null if the dialog returns nothing.
		if((flag = criticarCep(cep)) > 0) {
			cep = mostrarCadastroDeCep(cepNum, flag);
		}
		// No usable CEP clears the address fields, resets the fee label and sends focus back to
		// the CEP.
		if(cep == null) {
			this.setEndereco("");
			this.getTxtNumero().setText("");
			this.getTxtComplemento().setText("");
			this.getTxtBairro().setText("");
			this.getLblTaxaEntrega().setText(IdentificaConsumidor.IIiiIiiIIiIi(""));
			this.getTxtCep().requestFocus();
		} else {
			// The fee is loaded without a region here; the region combo recomputes it with a
			// region when its selection changes.
			carregarTaxaEntrega(cep.getCep(), null);
			// State must be selected before city, because selecting a state reloads the city list
			// that selecionarCidade searches.
			this.selecionarEstado(cep.getIdEstado());
			this.selecionarCidade(cep.getIdCidade());
			this.setEndereco(cep.getEndereco());
			this.getTxtBairro().setText(cep.getBairro());
			this.getTxtNumero().requestFocus();
		}
	}

	/**
	 * The fee comes from the delivery client for the CEP and the optional region (null when no
	 * region is chosen) and is shown formatted in the fee label.
	 */
	final void carregarTaxaEntrega(String cep, Long idRegiao) {
		BigDecimal valor = pdvControl.getClientEvlarix().getValorEntrega(cep, idRegiao);
		this.getLblTaxaEntrega().setText(Util.formataNumero(valor, InicioOperacao.IIiiIiiIIiIi(""), 0));
	}

	public TelefoneInput getTxtTelefone() {
		if(txtTelefone == null) {
			txtTelefone = new TelefoneInput(false);
			txtTelefone.setPreferredSize(new Dimension(170, txtTelefone.getPreferredSize().height));
		}
		return txtTelefone;
	}

	public ComboBox getCmbEstado() {
		if(cmbEstado == null) {
			cmbEstado = new ComboBox();
			cmbEstado.setPreferredSize(new Dimension(250, cmbEstado.getPreferredSize().height));
			// A null list leaves the combo empty.
			List<Estado> estados = EstadoRN.getInstance().buscarLista();
			if(estados != null) {
				for (Estado estado : estados) {
					cmbEstado.addItem(estado);
				}
			}
			// Runs on every item event without checking its type, and reloads the city list from
			// the selected state.
			cmbEstado.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					carregarComboCidades();
				}
			});
		}
		return cmbEstado;
	}

	public ComboBox getCmbTipoTelefone() {
		if(cmbTipoTelefone == null) {
			cmbTipoTelefone = new ComboBox();
			cmbTipoTelefone.setPreferredSize(new Dimension(120, cmbTipoTelefone.getPreferredSize().height));
			cmbTipoTelefone.addItem(IdentificaConsumidor.IIiiIiiIIiIi(""));
			cmbTipoTelefone.addItem(InicioOperacao.IIiiIiiIIiIi(""));
		}
		return cmbTipoTelefone;
	}

	/**
	 * Reads the cmbEstado field directly, so getCmbEstado must have run first; the shown callers
	 * do create it first. A null state loads every city, and a null result keeps the current
	 * items.
	 */
	private void carregarComboCidades() {
		Estado estado = (Estado)cmbEstado.getSelectedItem();
		List<Cidade> cidades;
		if(estado != null) {
			cidades = CidadeRN.getInstance().buscaListaCidadePorEstado(estado.getId());
		} else {
			cidades = CidadeRN.getInstance().buscarLista();
		}
		if(cidades != null) {
			// Clearing and refilling the city combo changes its selection, which in autocomplete
			// mode schedules popularComboEndereco.
			this.getCmbCidade().removeAllItems();
			for (Cidade cidade : cidades) {
				this.getCmbCidade().addItem(cidade);	
			}
		}
	}

	public ComboBox getCmbCidade() {
		if(cmbCidade == null) {
			cmbCidade = new ComboBox();
			cmbCidade.setPreferredSize(new Dimension(240, cmbCidade.getPreferredSize().height));
			carregarComboCidades();
			cmbCidade.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Street lists are only used in autocomplete mode; CEP mode fills the street
					// from the CEP.
					if(!isDeliveryComCep) {
						popularComboEndereco();
					}
				}
			});
		}
		return cmbCidade;
	}

	final void popularComboEndereco() {
		// Deferred with invokeLater so it runs after the current event, once the city selection
		// has settled. The typed street is captured before setDados replaces the list.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				String endereco = (String) getCmbEndereco().getSelectedItem();
				Cidade cidade = (Cidade) getCmbCidade().getSelectedItem();
				List<String> listaEnderecos = pdvControl.getClientEvlarix().buscarEnderecosDaCidade(cidade.getId());
				getCmbEndereco().setDados(listaEnderecos);
				
				// Keeps the typed address even when it is not in the city's list
				if(endereco != null && !endereco.isEmpty()) {
					boolean selecionou = false;
					// Searches for an exact match of the previous street in the new list and
					// selects its index if found.
					for (int i = 0  ; i < getCmbEndereco().getItemCount(); i++) {
						if(((String)getCmbEndereco().getItemAt(i)).equals(endereco)) {
							selecionou = true;
							getCmbEndereco().setSelectedIndex(i);
							break;
						}
					}
					if(!selecionou) {
						// Otherwise the old text is set as a free value, so a street missing from
						// the city's list is not lost.
						getCmbEndereco().setSelectedItem(endereco);
					}
				}
			}
		});
	}

	public ComboBox getCmbCaptacao() {
		if(cmbCaptacao == null) {
			cmbCaptacao = new ComboBox();
			cmbCaptacao.setPreferredSize(new Dimension(300, cmbCaptacao.getPreferredSize().height));
			List<Captacao> captacoes = CaptacaoRN.getInstance().buscarLista();
			if(captacoes != null) {
				cmbCaptacao.removeAllItems();
				for (Captacao captacao : captacoes) {
					cmbCaptacao.addItem(captacao);	
				}
			}
		}
		return cmbCaptacao;
	}
	
	public ComboBox getCmbRegiao() {
		if(cmbRegiao == null) {
			cmbRegiao = new ComboBox();
			cmbRegiao.setPreferredSize(new Dimension(300, cmbRegiao.getPreferredSize().height));
			List<RegiaoEntidade> regioes = RegiaoEntidadeRN.getInstance().buscarListaOrdenada();
			if(regioes != null) {
				cmbRegiao.removeAllItems();
				// A leading text item acts as "no region"; getIdRegiao returns null for it because
				// it is not a RegiaoEntidade.
				cmbRegiao.addItem(IdentificaConsumidor.IIiiIiiIIiIi(""));
				for (RegiaoEntidade regiao : regioes) {
					cmbRegiao.addItem(regiao);	
				}
			}
			cmbRegiao.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Deferred so the new selection is in place, then the fee is recomputed from
					// the current CEP text and region.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							String cepNumero = getTxtCep().getText();
							Long idRegiao = getIdRegiao();
							carregarTaxaEntrega(cepNumero, idRegiao);
						}
					});
				}
			});
		}
		return cmbRegiao;
	}

	/**
	 * Returns null when nothing or the leading text item is selected.
	 */
	final Long getIdRegiao() {
		Long idRegiao = null;
		if(this.getCmbRegiao().getSelectedItem() != null && this.getCmbRegiao().getSelectedItem() instanceof RegiaoEntidade) {
			idRegiao = ((RegiaoEntidade)this.getCmbRegiao().getSelectedItem()).getId();
		}
		return idRegiao;
	}

	public EvlarixLabel getLblTaxaEntrega() {
		if(lblTaxaEntrega == null) {
			lblTaxaEntrega = new EvlarixLabel(InicioOperacao.IIiiIiiIIiIi(""), 16f);
			lblTaxaEntrega.setPreferredSize(new Dimension(300, 20));
		}
		return lblTaxaEntrega;
	}

	public TextInput getTxtEndereco() {
		if (txtEndereco == null) {
			// Street text length follows Dominio.LOGRADOURO.getTamanho().
			txtEndereco = new TextInput(Dominio.LOGRADOURO.getTamanho());
			txtEndereco.setPreferredSize(new Dimension(500, txtEndereco.getPreferredSize().height));
		}
		return txtEndereco;
	}

	public EvlarixAutocomplete getCmbEndereco() {
		if (cmbEndereco == null) {
			cmbEndereco = new EvlarixAutocomplete();
			cmbEndereco.setPreferredSize(new Dimension(500, cmbEndereco.getPreferredSize().height));
		}
		return cmbEndereco;
	}

	public TextInput getTxtNumero() {
		if(txtNumero == null) {
			txtNumero = new TextInput(6);
			txtNumero.setPreferredSize(new Dimension(100, txtNumero.getPreferredSize().height));
		}
		return txtNumero;
	}

	public TextInput getTxtComplemento() {
		if(txtComplemento == null) {
			txtComplemento = new TextInput(50);
			txtComplemento.setPreferredSize(new Dimension(500, txtComplemento.getPreferredSize().height));
		}
		return txtComplemento;
	}

	public TextInput getTxtReferencia() {
		if(txtReferencia == null) {
			txtReferencia = new TextInput(50);
			txtReferencia.setPreferredSize(new Dimension(500, txtReferencia.getPreferredSize().height));
		}
		return txtReferencia;
	}

	public TextInput getTxtBairro() {
		if(txtBairro == null) {
			txtBairro = new TextInput(50);
			txtBairro.setPreferredSize(new Dimension(500, txtBairro.getPreferredSize().height));
		}
		return txtBairro;
	}

	public ComboBox getCmbPessoa() {
		if(cmbPessoa == null) {
			cmbPessoa = new ComboBox();
			cmbPessoa.setPreferredSize(new Dimension(120, cmbPessoa.getPreferredSize().height));
			cmbPessoa.addItem(IdentificaConsumidor.IIiiIiiIIiIi(""));
			cmbPessoa.addItem(InicioOperacao.IIiiIiiIIiIi(""));
		}
		return cmbPessoa;
	}

	
	public TextInput getTxtCpfCnpj() {
		if(txtCpfCnpj == null) {
			txtCpfCnpj = new TextInput(18);
			txtCpfCnpj.setPreferredSize(new Dimension(300, txtCpfCnpj.getPreferredSize().height));
			txtCpfCnpj.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(FocusEvent e) {
					// On leaving the field, the text is formatted by CPFCNPJ.formataCpfCnpj.
					txtCpfCnpj.setText(CPFCNPJ.formataCpfCnpj(txtCpfCnpj.getText()));
				}

				@Override
				public void focusGained(FocusEvent e) {
					// On entering, the mask is stripped so the user edits raw characters; an empty
					// field is left alone.
					if(!Util.stringNullOrEmpty(txtCpfCnpj.getText())) {
						txtCpfCnpj.setText(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(txtCpfCnpj.getText()));	
					}
				}
			});
		}
		return txtCpfCnpj;
	}

	/**
	 * Fills the form either from an existing customer or from the search input and the branch
	 * defaults.
	 */
	private void buscaCliente(String nome, String telefone){
		if (cliente != null) {
			this.getTxtNome().setText(cliente.getNome());
			Endereco endereco = cliente.getEndereco();
			if(endereco != null) {
				// Only the digits of the stored CEP go into the CEP field.
				this.getTxtCep().setText(Util.apenasNumeros(endereco.getCep()));
				this.setEndereco(endereco.getEndereco());
				// State before city, as in carregarCepDigitado.
				this.selecionarEstado(endereco.getIdEstado());
				this.selecionarCidade(endereco.getIdCidade());
				this.getTxtNumero().setText(endereco.getNumero());
				this.getTxtComplemento().setText(endereco.getComplemento());
				this.getTxtReferencia().setText(endereco.getReferencia());
				this.getTxtBairro().setText(endereco.getBairro());
			}
			// Any digits in the mobile number force phone type 1, overriding the stored type.
			if(!Util.stringNullOrEmpty(Util.apenasNumeros(cliente.getCelular()))){
				cliente.setTipoTelefone(1);
			}
			// The stored type is used directly as the combo index, so types 0 and 1 map to the
			// first and second items.
			getCmbTipoTelefone().setSelectedIndex(cliente.getTipoTelefone());
			if (cliente.getTipoTelefone()  == 0) {
				if(cliente.getTelefone()!= null) {
					TelefoneInput tel =  getTxtTelefone();
					tel.setTelefone(cliente.getTelefone().replaceAll(IdentificaConsumidor.IIiiIiiIIiIi(""), ""));
				}
			}else{
				if(cliente.getCelular()!= null) {
					getTxtTelefone().setTelefone(cliente.getCelular().replaceAll(InicioOperacao.IIiiIiiIIiIi(""), ""));
				}
			}
			// FISICA selects index 0 and any other type selects index 1; cadastrarCliente maps
			// back by comparing the selected text.
			if (cliente.getTipoPessoa().equals(TipoPessoa.FISICA)) {
				getCmbPessoa().setSelectedIndex(0);
			} else {
				getCmbPessoa().setSelectedIndex(1);
			}

			if(cliente.getCodigoCaptacao() != null) {
				Captacao captacao = CaptacaoRN.getInstance().buscarPorCodigo(cliente.getCodigoCaptacao());
				if(captacao != null) {
					getCmbCaptacao().setSelectedItem(captacao);
				}
			}
			if(cliente.getIdRegiao() != null) {
				RegiaoEntidade regiao = RegiaoEntidadeRN.getInstance().buscarPorId(cliente.getIdRegiao());
				if(regiao != null) {
					getCmbRegiao().setSelectedItem(regiao);
				}
			}

			getTxtCpfCnpj().setText(cliente.getCnpjCpf());
			// Computed last, after the CEP and region are filled, using the customer's stored
			// region.
			carregarTaxaEntrega(this.getTxtCep().getText(), cliente.getIdRegiao());
			getTxtInformacaoPdv().setText(cliente.getInformacaoPdv());
		} else {
			// A new customer gets the typed name and phone, phone type index 1, and the branch's
			// state and city.
			this.getTxtNome().setText(nome);
			this.getTxtTelefone().setTelefone(telefone);
			getCmbTipoTelefone().setSelectedIndex(1);
			Filial filial = pdvControl.getSessao().getFilial();
			if(filial != null) {
				this.selecionarEstado(filial.getIdEstado());
				this.selecionarCidade(filial.getIdCidade());
				// With no phone given, only the branch area code is prefilled; cadastrarCliente
				// later treats that value as no phone.
				if(Util.stringNullOrEmpty(telefone) && dddFilial != null) {
					this.getTxtTelefone().setTelefone(dddFilial);
				}
			}
		}
	}

	/**
	 * Validates, builds the entity, then saves it. Each check focuses the offending field and
	 * throws UnicoMensagemUsuarioException; the catch shows the message and the form stays open.
	 */
	private void cadastrarCliente()  {
		try {

			if (getTxtNome().getText().isEmpty()) {
				getTxtNome().requestFocus();
				throw new UnicoMensagemUsuarioException(IdentificaConsumidor.IIiiIiiIIiIi(""), InicioOperacao.IIiiIiiIIiIi(""));
			}
			Estado estado = (Estado)this.getCmbEstado().getSelectedItem();
			Cidade cidade = (Cidade)this.getCmbCidade().getSelectedItem();
			if(isDeliveryComCep) {
				// Looks up the CEP again at confirm time rather than trusting the earlier load,
				// and applies the same three checks that criticarCep encodes.
				Cep cep = pdvControl.getClientEvlarix().getCep(this.getTxtCep().getText());
				
				if(cep == null) {
					getTxtCep().requestFocus();
					throw new UnicoMensagemUsuarioException(IdentificaConsumidor.IIiiIiiIIiIi(""), InicioOperacao.IIiiIiiIIiIi(""));
				}
				
				if(!cep.isRealizaEntrega()) {
					getTxtCep().requestFocus();
					throw new UnicoMensagemUsuarioException(IdentificaConsumidor.IIiiIiiIIiIi(""), InicioOperacao.IIiiIiiIIiIi(""));
				}
				
				if(Util.longNullOuZero(cep.getCodigoTaxaEntrega())) {
					getTxtCep().requestFocus();
					throw new UnicoMensagemUsuarioException(IdentificaConsumidor.IIiiIiiIIiIi(""), InicioOperacao.IIiiIiiIIiIi(""));
				}
			} else if(!cidade.isRealizaEntrega()) {
				getCmbCidade().requestFocus();
				throw new UnicoMensagemUsuarioException(IdentificaConsumidor.IIiiIiiIIiIi(""), InicioOperacao.IIiiIiiIIiIi(""));
			}

			// A non-empty phone that differs from the branch area code must have length 11 for
			// type index 0, or 12 otherwise. An empty phone, or one equal to dddFilial, such as
			// the untouched prefill, is saved as "".
			String telefone = getTxtTelefone().getText().replaceAll(IdentificaConsumidor.IIiiIiiIIiIi(""),"");
			if (telefone.length() > 0 && !telefone.equals(dddFilial)) {
				if (getCmbTipoTelefone().getSelectedIndex() == 0 ) {
					if (telefone.length() != 11) {
						getTxtTelefone().requestFocus();
						throw new UnicoMensagemUsuarioException(InicioOperacao.IIiiIiiIIiIi(""), IdentificaConsumidor.IIiiIiiIIiIi(""));
					}
				} else {
					if (telefone.length() != 12) {
						getTxtTelefone().requestFocus();
						throw new UnicoMensagemUsuarioException(InicioOperacao.IIiiIiiIIiIi(""), IdentificaConsumidor.IIiiIiiIIiIi(""));
					}
				}
			} else {
				telefone = "";
			}

			// A blank CPF/CNPJ is normalized to ""; anything else goes to CPFCNPJ.validaCPFCNPJ.
			if (Util.stringNullOrEmpty(getTxtCpfCnpj().getText())) {
				txtCpfCnpj.setText("");
			} else {
				CPFCNPJ.validaCPFCNPJ(2, getTxtCpfCnpj().getText());
			}

			// An existing entity is reused, so fields not set below keep their old values, such as
			// codigoCaptacao when no Captacao is selected.
			if(cliente == null) {
				cliente = new Entidade ();
			}
			cliente.setCliente(1);
			cliente.setNome(getTxtNome().getText().trim());
			cliente.setInformacaoPdv(this.getTxtInformacaoPdv().getText());

			// A new Endereco always replaces the customer's previous address.
			Endereco endereco = new Endereco();
			endereco.setCep(this.getTxtCep().getText().trim());
			endereco.setIdEstado(estado.getId());
			endereco.setIdPais(estado.getIdPais());
			endereco.setIdCidade(cidade.getId());
			endereco.setEndereco(this.getEndereco());
			endereco.setNumero(this.getTxtNumero().getText().trim());
			endereco.setComplemento(this.getTxtComplemento().getText().trim());
			endereco.setReferencia(this.getTxtReferencia().getText().trim());
			endereco.setBairro(this.getTxtBairro().getText().trim());
			cliente.setEndereco(endereco);
			if(getCmbCaptacao().getSelectedItem() != null && getCmbCaptacao().getSelectedItem() instanceof Captacao) {
				cliente.setCodigoCaptacao(((Captacao)getCmbCaptacao().getSelectedItem()).getCodigo());
			}
			
			cliente.setIdRegiao(this.getIdRegiao());
			int tipoTelefone = this.getCmbTipoTelefone().getSelectedIndex();
			// The number goes into telefone or celular according to type, the other is cleared,
			// and each is formatted by Util.formatarString with a pattern chosen by type.
			if(tipoTelefone == 0) {
				String telefoneFinal =  Util.formatarString(telefone, InicioOperacao.IIiiIiiIIiIi(""));
				cliente.setTelefone(telefoneFinal);
				cliente.setCelular("");
			} else {
				String telefoneFinal =  Util.formatarString(telefone, IdentificaConsumidor.IIiiIiiIIiIi(""));
				cliente.setCelular(telefoneFinal);
				cliente.setTelefone("");
			}
			cliente.setTipoTelefone(this.getCmbTipoTelefone().getSelectedIndex());

			// Selected text equal to the first text gives FISICA; anything else gives JURIDICA,
			// with the company name copied from the customer name.
			if (((String)getCmbPessoa().getSelectedItem()).equals(InicioOperacao.IIiiIiiIIiIi(""))) {
				cliente.setTipoPessoa(TipoPessoa.FISICA);
			} else {
				cliente.setTipoPessoa(TipoPessoa.JURIDICA);
				cliente.setRazaoSocial(cliente.getNome());
			}

			cliente.setCnpjCpf(getTxtCpfCnpj().getText().trim());
			// The entity returned by the save replaces the field, so later uses see the stored
			// version.
			cliente = pdvControl.getClientEntidade().gravarEntidade(cliente, validarDocumentoDuplicado);

			// The consult action receives the saved customer before it is executed.
			retornoAoConfirmar.setCliente(cliente);

			pdvControl.restauraPainelAreaDisplay();
			pdvControl.executaAcao(retornoAoConfirmar);
			pdvControl.retomaFoco();
		} catch (UnicoMensagemUsuarioException e) {
			pdvControl.exibeMensagem(e);
		}
	}
	
	/**
	 * Writes to the street text field in CEP mode, or to the autocomplete otherwise.
	 */
	private void setEndereco(String endereco) {
		if(isDeliveryComCep) {
			getTxtEndereco().setText(endereco);
		} else {
			getCmbEndereco().setSelectedItem(endereco);
		}
	}
	
	
	private String getEndereco() {
		if(isDeliveryComCep) {
			return getTxtEndereco().getText();
		} else {
			// May return null when nothing is selected or typed in the autocomplete.
			return (String) getCmbEndereco().getSelectedItem();
		}
	}
	
	/**
	 * Linear search by id; with no match, or a null id, the city selection is left unchanged.
	 */
	private void selecionarCidade(Long idCidade) {
		for (int i = 0; i < this.getCmbCidade().getItemCount(); i++) {
			Cidade cidadeItem = (Cidade)this.getCmbCidade().getItemAt(i);
			if(cidadeItem.getId().equals(idCidade)) {
				this.getCmbCidade().setSelectedIndex(i);
				break;
			}
		}
	}
	
	/**
	 * On a match, the selection change reaches the state listener, which reloads the cities. With
	 * no match it returns without changing the state and reloads the cities directly from the
	 * current selection.
	 */
	private void selecionarEstado(Long idEstado) {
		for (int i = 0; i < this.getCmbEstado().getItemCount(); i++) {
			Estado estadoItem = (Estado)this.getCmbEstado().getItemAt(i);
			if(estadoItem.getId().equals(idEstado)) {
				this.getCmbEstado().setSelectedIndex(i);
				return;
			}
		}
		carregarComboCidades();
	}
	
	
}
