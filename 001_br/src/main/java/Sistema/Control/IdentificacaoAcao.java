/*
 * Runs the customer identification screen of a sale: it builds a form, fills it from the current
 * operation and its context, lets the operator find a registered client, guide or seller, or type
 * consumer, address, delivery and NF-e data, and writes the checked result back. executa calls
 * inicializa, which reads configuration flags, decides which fields are visible and pre-fills
 * them, then shows the form and locks the action. Enter on the client field runs buscaCliente and
 * then mostraCliente. Function 3 runs finalizaAcao, then finaliza, which validates and stores into
 * operacao and operacaoContexto, then volta. The cliente, ultimoCliente, clienteAlterado and
 * isBuscando fields carry state between these steps.
 */
package Sistema.Control;

import Sistema.Componentes.CPFCNPJVerifier;
import Sistema.Componentes.CepInput;
import Sistema.Componentes.CheckBox;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.ComboBoxEnum;
import Sistema.Componentes.ComboBoxRender;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.InformacoesCliente;
import Sistema.Componentes.Label;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.TelefoneInput;
import Sistema.Componentes.TextAreaInput;
import Sistema.Componentes.TextInput;
import Sistema.RN.ConsultaOptinDotz;
import Sistema.RN.LoginUtil;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;
import Sistema.RN.Operacao.AlteraVendedor;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Promocoes.TotalizaDescontoPromocoes;
import Sistema.Remoto.ClientEntidadeLocal;
import Sistema.Util.FontePdv;
import Sistema.View.ConsultaUsuarioCresceVendasView;
import Sistema.View.JanelaInfoCliente;
import Sistema.View.JanelaSelecaoCliente;
import Sistema.View.PainelCliente;
import Sistema.evlarix.TerminalContaCliente;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntregaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RotaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.desktop.KeyPressedKeyListener;

import tellevia.jni.SWIGTYPE_p_short;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

import evdemex.helper.ContaEvlarixHelper;
import evdemex.pojo.Cliente;
import evdemex.pojo.ClienteResumido;
import evdemex.pojo.DavPdv;

public class IdentificacaoAcao extends AbstractAcao {
    /**
     * Function codes used by trataRequisicaoFuncao and montarPainelMenu. The finish option uses
     * the literal 3, and case (4) in the switch is the same value as DEPENDENTE.
     */
    private static final int DEPENDENTE = 4, MOVER_CIMA = 5, MOVER_BAIXO = 6, CADASTRAR = 7, CONSULTAR_USUARIO = 8;

    /**
     * Taken once when the instance is built, so the action always works on the context and
     * operation that were current then. finaliza writes consumer, client and delivery data into
     * both.
     */
    private final OperacaoContexto operacaoContexto = getPC().getOperacaoContexto();
    private final Operacao operacao = operacaoContexto.getOperacao();

    /**
     * Locked at the end of executa and released at the start of volta. An exit path that skips
     * volta leaves it locked.
     */
    private final TravaAcao trava = new TravaAcao();

    /**
     * Most of these flags are recomputed from configuration on every inicializa call.
     * vendedoreasCarregados is never reset, so the seller combo is filled only once per instance.
     */
    private boolean identificaVendedor, identificaPautaPrecos, identificaCliente, identificaGuia, identificaCPFConsumidor, identificaNomeConsumidor, identificaEmailConsumidor, identificaEnderecoConsumidor, identificaEnderecoConsumidorCompleto, forcaIdentificarVendedor, isResgateCartaoFidelidade, isEntregaDireta, vendedoreasCarregados, exibeInformacoesClienteDialog, multiplosVendedores, clienteAlterado, entregaExpedicao, identificacaoDelivery, habilitaEntregaComoNaoPorPadrao;
    /**
     * Seller combo index i maps to vendedores.get(i - 1), because index 0 holds a placeholder
     * entry added in getCmbVendedores.
     */
    private List<Entidade> vendedores;
    /**
     * Transportadora combo index i maps to transportadoras.get(i - 1), because
     * carregarTranportadoras adds an empty first item.
     */
    private List<Entidade> transportadoras;
    /**
     * Unlike sellers, price table combo indexes map one to one to this list, with no placeholder.
     * validaPautaPreco relies on that.
     */
    private List<PautaPreco> pautasPrecos;
    /**
     * cliente is the client being identified. ultimoCliente is the one left by the previous
     * buscaCliente, and comparing the two tells whether the client changed. guia is the guide
     * client.
     */
    private Cliente cliente, ultimoCliente, guia;
    /**
     * Set from outside before executa. inicializa loads the full client from its code.
     */
    private ClienteResumido clienteResumido;
    /**
     * Id of the price table in effect. It starts from the context and is replaced when
     * validaPautaPreco accepts a change. The value -1 is treated together with a new id of 0 as
     * "no change".
     */
    private Long pautaAtual;

    private FormPanel formPanel;
    private ComboBox cmbPautasPreco, cmbVendedores;
    private TextInput textBairro;
    TextInput textCliente;
    private ComboBox cmbCidade, cmbEstado, cmbPais;
    private TextInput textNumero;
    private CepInput textCep;
    private TextInput textComplemento;
    TextInput textCpfCnpj;
    private TextInput textEstrangeiro;
    private TextInput textEndereco;
    private TextInput textGuia;
    private TextInput textNome;
    private TextInput textNomeCliente, textNomeGuia;
    private TextInput textNomeVendedor;
    private TextInput textEmail;
    private TextAreaInput textObs1;
    private TelefoneInput textTelefone;
    private TextInput textVendedor;
    private ComboBoxEnum<EnumSimNao> cmbEntrega;
    private TextAreaInput textVolume;
    private ComboBox cmbRota;
    private NumericInput numViasEntrega;
    private PainelCliente painelCliente;
    private CheckBox chkDestacarClienteDocFiscal;
    private ComboBox cmbTipoFrete, cmbTransportadora;
    private ComboBox cmbEmiteNfe;
    private ComboBox cmbTipoContribuinte;
    private TextInput txtIE;
    private ComboBox cmbOperacaoFiscal;
    /**
     * Loaded from OperacaoFiscalRN on first use and then kept for the life of the instance.
     */
    private List<OperacaoFiscal> operacoesFiscais;
    /**
     * Holds the suggested fiscal operation id when it is missing from the valid list.
     * validarOperacaoFiscal uses it to pick which message to throw.
     */
    private Long operacaoFiscalSugeridaInvalida;
    /**
     * Set true when buscaCliente hands the search to SelecaoClienteAcao. While it is true, the
     * 9-character lookup and the client information dialog in mostraCliente are skipped.
     */
    private boolean isBuscando;
    /**
     * Action that volta runs afterwards. When null, volta restores the display saved by executa
     * instead.
     */
    private Acao retorno;
    private boolean isModoEvlarix;
    /**
     * Both flags are fixed in the constructor. utilizaOperacaoFiscal can only be true when the
     * NF-e feature is active.
     */
    private final boolean funcionalidadeEmitirNfe;
    private final boolean utilizaOperacaoFiscal;

    public IdentificacaoAcao(Acao acao) {
        super();
        retorno = acao;
        pautaAtual = operacaoContexto.getPautaPrecos();
        funcionalidadeEmitirNfe = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMISSAO_NFE_PDV);
        // Short-circuit evaluation means NotaFiscalRN is queried only when the NF-e feature is
        // active.
        utilizaOperacaoFiscal = funcionalidadeEmitirNfe && NotaFiscalRN.getInstance().utilizaOperacaoFiscal(true, getPC().getSessao().getIdFilial());
    }

    /**
     * Builds the panel once and in a fixed order, which sets the layout. Later code calls
     * getFormPanel().getLabel(component) to hide or show labels, so every component toggled
     * elsewhere must have been added here.
     */
    protected FormPanel getFormPanel() {
        if (formPanel == null) {
            formPanel = new FormPanel(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), Densidade.ALTA);
            if (funcionalidadeEmitirNfe) {
                // With NF-e enabled, the client code and the emit-NF-e combo share one row with
                // two labels. Otherwise the client code gets a row of its own.
                formPanel.addComponent(getTextCliente(), getCmbEmiteNfe(), new Label(SWIGTYPE_p_short.IIiiIiiIIiIi("")), new Label(ConsultaClubeMercafacil.IIiiIiiIIiIi("")));
            } else {
                formPanel.addComponent(getTextCliente(), SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            }
            formPanel.addComponent(getTextNomeCliente(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), true);

            if (utilizaOperacaoFiscal) {
                formPanel.addComponent(getCmbOperacaoFiscal(), SWIGTYPE_p_short.IIiiIiiIIiIi(""), true);
                // formPanel is already assigned above, so calling getFormPanel from inside
                // habilitarOperacaoFiscal returns this partly built panel instead of building
                // again. The combo's label has just been added, so getLabel finds it.
                habilitarOperacaoFiscal();
            }

            formPanel.addComponent(getCmbPautasPreco(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), true);
            formPanel.addComponent(getCmbVendedores(), SWIGTYPE_p_short.IIiiIiiIIiIi(""), true);
            formPanel.addComponent(getTextVendedor(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            formPanel.addComponent(getTextNomeVendedor(), SWIGTYPE_p_short.IIiiIiiIIiIi(""), true);
            formPanel.addComponent(getTextGuia(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            formPanel.addComponent(getTextNomeGuia(), SWIGTYPE_p_short.IIiiIiiIIiIi(""), true);
            formPanel.addComponent(getTextNome(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), true);
            formPanel.addComponent(getTextEmail(), SWIGTYPE_p_short.IIiiIiiIIiIi(""), true);

            formPanel.addComponent(getTextCpfCnpj(), getTextEstrangeiro(), new Label(ConsultaClubeMercafacil.IIiiIiiIIiIi("")), new Label(SWIGTYPE_p_short.IIiiIiiIIiIi("")));

            if (funcionalidadeEmitirNfe) {
                formPanel.addComponent(getCmbTipoContribuinte(), getTxtIE(), new Label(ConsultaClubeMercafacil.IIiiIiiIIiIi("")), new Label(SWIGTYPE_p_short.IIiiIiiIIiIi("")));
                // With resetarIE false the method computes emitirNfe as false, so the contributor
                // type and IE fields start hidden.
                habilitarTipoContribuinte(false);
            }

            formPanel.addComponent(getTextEndereco(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), true);
            formPanel.addComponent(getTextNumero(), SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            formPanel.addComponent(getTextComplemento(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), true);
            formPanel.addComponent(getTextBairro(), SWIGTYPE_p_short.IIiiIiiIIiIi(""), true);
            formPanel.addComponent(getTextCep(), getCmbEstado(), new Label(ConsultaClubeMercafacil.IIiiIiiIIiIi("")), new Label(SWIGTYPE_p_short.IIiiIiiIIiIi("")));
            formPanel.addComponent(getCmbCidade(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), true);
            formPanel.addComponent(getCmbPais(), SWIGTYPE_p_short.IIiiIiiIIiIi(""), true);
            formPanel.addComponent(getTextTelefone(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            formPanel.addComponent(getTextObs(), SWIGTYPE_p_short.IIiiIiiIIiIi(""), true);
            formPanel.addComponent(getCmbEntrega(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            formPanel.addComponent(getCmbRota(), SWIGTYPE_p_short.IIiiIiiIIiIi(""), true);
            // (3 >> 1) is 1, so the third argument is true, as on the other rows that use it.
            formPanel.addComponent(getTextVolume(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), (3 >> 1) != 0);
            formPanel.addComponent(getNumViasEntrega(), SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            formPanel.addComponent(getCmbTipoFrete(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            formPanel.addComponent(getCmbTransportadora(), SWIGTYPE_p_short.IIiiIiiIIiIi(""), true);
            formPanel.addComponent(getChkDestacarClienteDocFiscal(), "", true);
            // The checkbox is hidden when the return action is a TerminalContaCliente.
            getChkDestacarClienteDocFiscal().setVisible(!((retorno instanceof TerminalContaCliente)));
        }
        return formPanel;
    }

    /**
     * Two entries. Everywhere in the class a selected index greater than 0 is read as "emit NF-e",
     * so item order matters.
     */
    private ComboBox getCmbEmiteNfe() {
        if (cmbEmiteNfe == null) {
            cmbEmiteNfe = new ComboBox();
            cmbEmiteNfe.setModel(new DefaultComboBoxModel<>(new String[]{ConsultaClubeMercafacil.IIiiIiiIIiIi(""), SWIGTYPE_p_short.IIiiIiiIIiIi("")}));
            cmbEmiteNfe.setPreferredSize(new Dimension(80, cmbEmiteNfe.getPreferredSize().height));
            // Each selection change re-runs emiteNfeListener, which updates the highlight checkbox
            // and the visibility of the fiscal operation combo.
            cmbEmiteNfe.addItemListener(e -> emiteNfeListener());
        }
        return cmbEmiteNfe;
    }

    /**
     * Items are OperacaoFiscal objects shown by name. The combo starts with no selection (-1)
     * until selecionarOperacaoFiscalSugerida picks one.
     */
    private ComboBox getCmbOperacaoFiscal() {
        if (cmbOperacaoFiscal == null) {
            cmbOperacaoFiscal = new ComboBox();
            cmbOperacaoFiscal.setPreferredSize(new Dimension(400, cmbOperacaoFiscal.getPreferredSize().height));
            cmbOperacaoFiscal.setRenderer(new ComboBoxRender<>(OperacaoFiscal::getNome));
            getOperacoesFiscais().forEach(cmbOperacaoFiscal::addItem);
            cmbOperacaoFiscal.setSelectedIndex(-1);
        }
        return cmbOperacaoFiscal;
    }

    private List<OperacaoFiscal> getOperacoesFiscais() {
        if (operacoesFiscais == null) operacoesFiscais = OperacaoFiscalRN.getInstance().buscarListaValidaNfePdv();
        return operacoesFiscais;
    }

    /**
     * The fiscal operation combo and its label are visible only while emit-NF-e is selected. With
     * the feature off the method does nothing.
     */
    private void habilitarOperacaoFiscal() {
        if (!utilizaOperacaoFiscal) return;

        boolean visivel = getCmbEmiteNfe().getSelectedIndex() > 0;
        getCmbOperacaoFiscal().setVisible(visivel);
        getFormPanel().getLabel(getCmbOperacaoFiscal()).setVisible(visivel);
    }

    @SuppressWarnings("ConstantConditions")
    private void selecionarOperacaoFiscalSugerida() {
        if (!utilizaOperacaoFiscal) return;

        operacaoFiscalSugeridaInvalida = null;
        Long idOperacaoFiscal = operacaoContexto.getIdOperacaoFiscal();

        if (Util.longNullOuZero(idOperacaoFiscal) && cliente != null) {
            idOperacaoFiscal = cliente.getIdOperacaoFiscal();
        }

        if (Util.longNullOuZero(idOperacaoFiscal)) {
            idOperacaoFiscal = getPC().getSessao().getFilial().getParametroNfceSat().getIdOperacaoFiscalNfePdv();
        }

        if (Util.longNullOuZero(idOperacaoFiscal)) {
            getCmbOperacaoFiscal().setSelectedIndex(-1);
            return;
        }

        final Long idFiscal = idOperacaoFiscal;
        OperacaoFiscal operacaoFiscal = getOperacoesFiscais().stream().filter(op -> idFiscal.equals(op.getId())).findFirst().orElse(null);
        if (operacaoFiscal == null) {
            operacaoFiscalSugeridaInvalida = idFiscal;
            getCmbOperacaoFiscal().setSelectedIndex(-1);
            return;
        }

        getCmbOperacaoFiscal().setSelectedItem(operacaoFiscal);
    }

    /**
     * Returns null when fiscal operations are off or NF-e is not being emitted, and finaliza
     * stores that null in the context. With no selection it throws one of two messages, depending
     * on whether a suggested id was rejected. OperacaoFiscalRN may throw for the selected id.
     */
    private Long validarOperacaoFiscal(boolean emitirNfe) throws UnicoMensagemUsuarioException {
        if (!utilizaOperacaoFiscal || !emitirNfe) return null;

        OperacaoFiscal operacaoFiscal = (OperacaoFiscal) getCmbOperacaoFiscal().getSelectedItem();
        if (operacaoFiscal == null && !Util.longNullOuZero(operacaoFiscalSugeridaInvalida)) {
            throw new UnicoMensagemUsuarioException(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), SWIGTYPE_p_short.IIiiIiiIIiIi(""));
        } else if (operacaoFiscal == null) {
            throw new UnicoMensagemUsuarioException(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), SWIGTYPE_p_short.IIiiIiiIIiIi(""));
        }

        OperacaoFiscalRN.getInstance().validarParaNfePdv(operacaoFiscal.getId());
        return operacaoFiscal.getId();
    }

    /**
     * Index 0 holds the placeholder text added here. carregarVendedores appends one entry per
     * seller after it.
     */
    private ComboBox getCmbVendedores() {
        if (cmbVendedores == null) {
            cmbVendedores = new ComboBox();
            cmbVendedores.setPreferredSize(new Dimension(400, cmbVendedores.getPreferredSize().height));
            cmbVendedores.setModel(new DefaultComboBoxModel<>(new String[] { ConsultaClubeMercafacil.IIiiIiiIIiIi("") }));

            // Swing also fires this listener on programmatic selections, such as those made in
            // carregarVendedores and mostrarVendedorPreferencial. It changes the seller at once
            // only in single-seller mode and only when the operation already has an id.
            cmbVendedores.addItemListener((ItemEvent e) -> {
                int selecionado = cmbVendedores.getSelectedIndex();
                if (!multiplosVendedores && selecionado > -1 && operacaoContexto != null && !Util.longNullOuZero(operacao.getId())) {
                    Entidade vendedor = null;
                    // Index 0 leaves vendedor null, so AlteraVendedor gets an empty code. For
                    // example, index 3 decrements to 2 and reads vendedores.get(2).
                    if (selecionado > 0) vendedor = vendedores.get(--selecionado);
                    new AlteraVendedor().alterarVendedor(vendedor != null ? vendedor.getCodigo() : "");
                }
            });
        }
        return cmbVendedores;
    }

    private ComboBox getCmbPautasPreco() {
        if (cmbPautasPreco == null) {
            cmbPautasPreco = new ComboBox();
        }
        return cmbPautasPreco;
    }

    /**
     * Pressing Enter runs buscaCliente with whatever is typed. The field is package-visible and
     * public through this getter, so other actions can read or fill it.
     */
    public TextInput getTextCliente() {
        if (textCliente == null) {
            textCliente = new TextInput(40);
            textCliente.setPreferredSize(new Dimension(190, textCliente.getPreferredSize().height));
            textCliente.setMinimumSize(textCliente.getPreferredSize());
            textCliente.addKeyListener(new KeyPressedKeyListener() {
                @Override
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        buscaCliente(getTextCliente().getText());
                    }
                }
            });
        }
        return textCliente;
    }

    private TextInput getTextNomeCliente() {
        if (textNomeCliente == null) {
            textNomeCliente = new TextInput(50);
            // (2 & 5) is 0, so the name field cannot take focus and only displays the result of a
            // lookup.
            textNomeCliente.setFocusable((2 & 5) != 0);
        }
        return textNomeCliente;
    }

    private TextInput getTextGuia() {
        if (textGuia == null) {
            textGuia = new TextInput(60);
            textGuia.addActionListener((ActionEvent e) -> buscaGuia());
        }
        return textGuia;
    }

    private TextInput getTextNomeGuia() {
        if (textNomeGuia == null) {
            textNomeGuia = new TextInput(50);
            textNomeGuia.setFocusable((2 & 5) != 0);
        }
        return textNomeGuia;
    }

    /**
     * cpfCnpjListener runs on every key press and again on focus loss. It enables the foreign
     * document field only while this one is empty, and it refreshes whether IE can be typed.
     */
    public TextInput getTextCpfCnpj() {
        if (textCpfCnpj == null) {
            textCpfCnpj = new TextInput(18);
            textCpfCnpj.setPreferredSize(new Dimension(190, textCpfCnpj.getPreferredSize().height));
            textCpfCnpj.setMinimumSize(textCpfCnpj.getPreferredSize());
            // Columns are set after the preferred size is fixed, so they do not widen the field
            // set above.
            textCpfCnpj.setColumns(15);
            textCpfCnpj.addKeyListener(new KeyPressedKeyListener() {
                @Override
                public void keyPressed(KeyEvent e) {
                    cpfCnpjListener();
                }
            });
            textCpfCnpj.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    cpfCnpjListener();
                }
            });
        }
        return textCpfCnpj;
    }

    /**
     * Each key press re-runs habilitaDesabilitaDadosConsumidorBrasileiro. Typing any foreign
     * document disables the CPF, CEP and state fields and enables the country field.
     */
    private TextInput getTextEstrangeiro() {
        if (textEstrangeiro == null) {
            textEstrangeiro = new TextInput(20);
            textEstrangeiro.setColumns(15);
            textEstrangeiro.addKeyListener(new KeyPressedKeyListener() {
                @Override
                public void keyPressed(KeyEvent e) {
                    habilitaDesabilitaDadosConsumidorBrasileiro();
                }
            });
        }
        return textEstrangeiro;
    }

    private TextInput getTextNome() {
        if (textNome == null) {
            textNome = new TextInput(30);
        }
        return textNome;
    }

    private TextInput getTextEmail() {
        if (textEmail == null) {
            textEmail = new TextInput(255);
        }
        return textEmail;
    }

    private TextInput getTextEndereco() {
        if (textEndereco == null) {
            textEndereco = new TextInput(60);
        }
        return textEndereco;
    }

    private ComboBox getCmbCidade() {
        if (cmbCidade == null) {
            cmbCidade = new ComboBox();
            cmbCidade.setPreferredSize(new Dimension(250, cmbCidade.getPreferredSize().height));
        }
        return cmbCidade;
    }

    private ComboBox getCmbEstado() {
        if (cmbEstado == null) {
            cmbEstado = new ComboBox();
            cmbEstado.setPreferredSize(new Dimension(80, cmbEstado.getPreferredSize().height));
            cmbEstado.addItemListener((ItemEvent e) -> carregarCidades());
            cmbEstado.setRenderer(new ComboBoxRender<>(Estado::getCodigo));
        }
        return cmbEstado;
    }

    private ComboBox getCmbPais() {
        if (cmbPais == null) {
            cmbPais = new ComboBox();
            cmbPais.setPreferredSize(new Dimension(250, cmbPais.getPreferredSize().height));
        }
        return cmbPais;
    }

    /**
     * Holds the three freight types as enum items. The transportadora combo is enabled only while
     * TERCEIROS is selected. setDadosEntrega also requires a transportadora in that case.
     */
    private ComboBox getCmbTipoFrete() {
        if (cmbTipoFrete == null) {
            cmbTipoFrete = new ComboBox();
            cmbTipoFrete.addItem(TipoFrete.PROPRIO_REMETENTE);
            cmbTipoFrete.addItem(TipoFrete.PROPRIO_DESTINATARIO);
            cmbTipoFrete.addItem(TipoFrete.TERCEIROS);

            cmbTipoFrete.setPreferredSize(new Dimension(250, cmbTipoFrete.getPreferredSize().height));
            cmbTipoFrete.setRenderer(new ComboBoxRender<>((TipoFrete t) -> t.getDescricaoDav()));
            cmbTipoFrete.addItemListener((ItemEvent e) -> {
                TipoFrete tipo = (TipoFrete) cmbTipoFrete.getSelectedItem();
                getCmbTransportadora().setEnabled(tipo == TipoFrete.TERCEIROS);
            });
        }
        return cmbTipoFrete;
    }

    private ComboBox getCmbTransportadora() {
        if (cmbTransportadora == null) {
            cmbTransportadora = new ComboBox();
            cmbTransportadora.setEnabled(false);
        }
        return cmbTransportadora;
    }

    /**
     * The null first item allows an empty country. The country whose name equals a configured text
     * is preselected. Items are appended without clearing, on each inicializa that reaches this
     * call.
     */
    private void carregarPais() {
        getCmbPais().addItem(null);
        List<Pais> paises = PaisRN.getInstance().buscarLista();
        for (Pais p : paises) {
            getCmbPais().addItem(p);
            if (p.getNome().equals(SWIGTYPE_p_short.IIiiIiiIIiIi("")))
                getCmbPais().setSelectedItem(p);
        }
    }

    private TextInput getTextNumero() {
        if (textNumero == null) {
            textNumero = new TextInput(6);
            textNumero.setColumns(10);
        }
        return textNumero;
    }

    private CepInput getTextCep() {
        if (textCep == null) {
            // The constructor flag is false, since (2 & 5) is 0.
            textCep = new CepInput((2 & 5) != 0);
            textCep.setColumns(10);
        }
        return textCep;
    }

    private TextInput getTextVendedor() {
        if (textVendedor == null) {
            textVendedor = new TextInput(60);
            textVendedor.addActionListener((ActionEvent e) -> buscaVendedor());
        }
        return textVendedor;
    }

    private TextInput getTextNomeVendedor() {
        if (textNomeVendedor == null) {
            textNomeVendedor = new TextInput(50);
            textNomeVendedor.setFocusable((2 & 5) != 0);
        }
        return textNomeVendedor;
    }

    private TextInput getTextComplemento() {
        if (textComplemento == null) {
            textComplemento = new TextInput(60);
        }
        return textComplemento;
    }

    private TextInput getTextBairro() {
        if (textBairro == null) {
            textBairro = new TextInput(60);
        }
        return textBairro;
    }

    /**
     * Delivery observation area. inicializa shows it only for direct delivery, and setDadosEntrega
     * reads it only for expedition delivery.
     */
    private TextAreaInput getTextObs() {
        if (textObs1 == null) {
            textObs1 = new TextAreaInput();
            textObs1.setColumns(30);
            textObs1.setRows(2);
            textObs1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            textObs1.setAutoscrolls((2 & 5) != 0);
            textObs1.setFont(FontePdv.NEGRITO_14);
        }
        return textObs1;
    }

    protected TelefoneInput getTextTelefone() {
        if (textTelefone == null) {
            textTelefone = new TelefoneInput((2 & 5) != 0);
            textTelefone.setPreferredSize(new Dimension(190, textTelefone.getPreferredSize().height));
        }
        return textTelefone;
    }

    /**
     * The action listener re-runs desabilitaCamposEntrega on each change, so the route, volume,
     * copies, freight and transportadora fields follow the yes/no value.
     */
    private ComboBoxEnum<EnumSimNao> getCmbEntrega() {
        if (cmbEntrega == null) {
            cmbEntrega = new ComboBoxEnum<>(EnumSimNao.class);
            cmbEntrega.setPreferredSize(new Dimension(70, cmbEntrega.getPreferredSize().height));
            cmbEntrega.addActionListener((ActionEvent e) -> desabilitaCamposEntrega());
        }
        return cmbEntrega;
    }

    private TextAreaInput getTextVolume() {
        if (textVolume == null) {
            textVolume = new TextAreaInput();
            textVolume.setColumns(30);
            textVolume.setRows(2);
            textVolume.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            textVolume.setAutoscrolls((2 & 5) != 0);
            textVolume.setFont(FontePdv.NEGRITO_14);
        }
        return textVolume;
    }

    private ComboBox getCmbRota() {
        if (cmbRota == null) {
            cmbRota = new ComboBox();
        }
        return cmbRota;
    }

    /**
     * Starts at 1 copy. carregarDadosEntregaExpedicao replaces this with the operation's stored
     * value.
     */
    private NumericInput getNumViasEntrega() {
        if (numViasEntrega == null) {
            numViasEntrega = new NumericInput(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), 1);
            numViasEntrega.setValor(BigDecimal.ONE);
            numViasEntrega.setPreferredSize(new Dimension(40, numViasEntrega.getPreferredSize().height));
        }
        return numViasEntrega;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(SWIGTYPE_p_short.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelEntradaSaida().habilitaMensagem("");

        isModoEvlarix = getPC().getPdv().isModoEvlarix();
        if (isModoEvlarix) {
            getPC().evlarixLayout();
            getPC().setaAreaAuxiliar1Default();
            getPC().mostraPainelProdutoVendido(false);
        }

        // The product panel is hidden in both modes. In Evlarix mode this repeats the hide done
        // above.
        getPC().mostraPainelProdutoVendido(false);

        inicializa();
        montarPainelMenu();

        if (retorno == null) {
            getPC().backupAreaDisplay();
        }

        getPC().setaAreaDisplay(getFormPanel());
        getFormPanel().resize();
        getFormPanel().insereFocoNoPrimeiroComponente();
        trava.trava();
    }

    /**
     * Inicializa os objetos e a visibilidade dos componentes de identificacao
     */
    protected void inicializa() {
        // Resets the per-run state so that an earlier run of the same instance does not leak a
        // client, guide or search flag into this one.
        isBuscando = clienteAlterado = false;
        painelCliente = null;
        guia = null;
        cliente = null;

        // A client summary set through setClienteResumido is turned into a full client, with
        // business rules validated.
        if (getClienteResumido() != null) {
            cliente = getCliente(getClienteResumido().getCodigo(), true);
        }

        // Delivery identification is on for any configured value of 1 or more. Delivery defaults
        // to "no" only when the second key equals 2.
        identificacaoDelivery = getPC().getConfiguracao().getInt(ConsultaClubeMercafacil.IIiiIiiIIiIi("")) >= 1;
        habilitaEntregaComoNaoPorPadrao = getPC().getConfiguracao().getInt(SWIGTYPE_p_short.IIiiIiiIIiIi("")) == 2;

        // Expedition-style delivery applies only when delivery identification is off and no DAV is
        // loaded.
        entregaExpedicao = !identificacaoDelivery && operacaoContexto.getDav() == null;
        // The ternary yields false when (feature off and delivery identification off), or a DAV
        // exists, or the operation has a client account hash. Otherwise it yields true. For
        // example, feature active, no DAV and no hash gives true. Delivery identification on with
        // a DAV loaded gives false.
        isEntregaDireta = !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENTREGA_DIRETA) && !identificacaoDelivery || (operacaoContexto.getDav() != null) || (operacao.getHashContaCliente() != null) ? false : true;
        isResgateCartaoFidelidade = operacao.getTipo().equals(TipoOperacao.RESGATE_CARTAO_FIDELIDADE);

        identificaVendedor = getPC().getConfiguracao().getInt(ConsultaClubeMercafacil.IIiiIiiIIiIi("")) == 1;
        // Price table identification also requires that the atacarejo feature is inactive or
        // disabled for this branch.
        identificaPautaPrecos = getPC().getConfiguracao().getInt(SWIGTYPE_p_short.IIiiIiiIIiIi("")) == 1 && (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO) || getPC().getSessao().getFilial().isDesabilitarAtacarejo());

        identificaCliente = getPC().getConfiguracao().getInt(ConsultaClubeMercafacil.IIiiIiiIIiIi("")) == 1;
        identificaGuia = getPC().getConfiguracao().getInt(SWIGTYPE_p_short.IIiiIiiIIiIi("")) == 1;

        // Direct delivery forces address, name and CPF identification on, whatever the
        // configuration says. The complete address form (number, district, CEP, city) applies only
        // in NFC-e.
        identificaEnderecoConsumidor = getPC().getConfiguracao().getInt(ConsultaClubeMercafacil.IIiiIiiIIiIi("")) == 1 || isEntregaDireta;
        identificaNomeConsumidor = getPC().getConfiguracao().getInt(SWIGTYPE_p_short.IIiiIiiIIiIi("")) == 1 || isEntregaDireta;
        identificaEmailConsumidor = getPC().getConfiguracao().getInt(ConsultaClubeMercafacil.IIiiIiiIIiIi("")) == 1;
        identificaCPFConsumidor = getPC().getConfiguracao().getInt(SWIGTYPE_p_short.IIiiIiiIIiIi("")) == 1 || isEntregaDireta;
        identificaEnderecoConsumidorCompleto = identificaEnderecoConsumidor && getPC().isNfce();

        forcaIdentificarVendedor = getPC().getConfiguracao().getInt(ConsultaClubeMercafacil.IIiiIiiIIiIi("")) == 1;
        exibeInformacoesClienteDialog = getPC().getConfiguracao().getInt(SWIGTYPE_p_short.IIiiIiiIIiIi("")) == 1;
        multiplosVendedores = getPC().getConfiguracao().getInt(ConsultaClubeMercafacil.IIiiIiiIIiIi("")) == 1;

        // States, cities and countries are loaded only when they can be shown. The country combo
        // starts disabled, and habilitaDesabilitaDadosConsumidorBrasileiro enables it once a
        // foreign document is typed.
        if (getPC().isNfce() || isEntregaDireta) {
            carregarEstados();//esta carrega as cidades do estado selecionado
            carregarPais();
            getCmbPais().setEnabled(false);
            getFormPanel().getLabel(getCmbPais()).setEnabled(false);
        }

        // Must run after the flags above, because it overrides them. Redemption keeps only client
        // identification.
        if (isResgateCartaoFidelidade) {
            desabilitaCamposQuandoResgatePontos();
        }

        // Evlarix mode turns price tables off even if configuration enabled them.
        if (isModoEvlarix) {
            identificaPautaPrecos = false;
        }

        if (identificaPautaPrecos) {
            getCmbPautasPreco().removeAllItems();
            Long idPauta = operacaoContexto.getPautaPrecos();

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                pautasPrecos = PautaPrecoRN.getInstance().buscarListaPautasPDV(getPC().getSessao().getIdFilial());
            } else {
                pautasPrecos = PautaPreco.getInstance().getPautasAtivadasParaOPDV(getPC().getSessao());
            }

            // The combo index equals the position in pautasPrecos, which validaPautaPreco later
            // uses with get(selectedIndex). The context's current table is selected if it is in
            // the list.
            int indicePauta = 0;

            for (PautaPreco p : pautasPrecos) {
                getCmbPautasPreco().addItem(p.getNome());
                if (p.getId().equals(idPauta)) {
                    getCmbPautasPreco().setSelectedIndex(indicePauta);
                }
                indicePauta++;
            }
        } else {
            getCmbPautasPreco().setVisible(false);
            getFormPanel().getLabel(getCmbPautasPreco()).setVisible(false);
        }

        if (identificaVendedor) {
            // When sellers are identified, the combo is used and the code and name text fields
            // stay hidden.
            getTextVendedor().setVisible(false);
            getTextNomeVendedor().setVisible(false);
            getFormPanel().getLabel(getTextVendedor()).setVisible(false);
            getFormPanel().getLabel(getTextNomeVendedor()).setVisible(false);

            // Loaded only on the first run of this instance, so a later run keeps the earlier list
            // and combo contents.
            if (!vendedoreasCarregados) {
                carregarVendedores();
                vendedoreasCarregados = true;
            }

            final DavPdv dav = operacaoContexto.getDav();
            // A DAV that already has a seller locks the combo, unless multiple sellers are
            // allowed.
            if ((dav != null) && (!Util.stringNullOrEmpty(dav.getVendedor())) && !multiplosVendedores)
                getCmbVendedores().setEnabled(false);

            // When a seller is mandatory and sellers exist, the menu is restarted with only option
            // 3. montarPainelMenu, called by executa right after, rebuilds it.
            if (forcaIdentificarVendedor && !Util.collectionNullOrEmpty(vendedores)) {
                getPC().getPainelMenu().iniciaMenu();
                getPC().getPainelMenu().habilitaOpcao(0x3, SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            }

        } else {
            getCmbVendedores().setVisible(false);
            getFormPanel().getLabel(getCmbVendedores()).setVisible(false);
            getTextVendedor().setVisible(false);
            getTextNomeVendedor().setVisible(false);
            getFormPanel().getLabel(getTextVendedor()).setVisible(false);
            getFormPanel().getLabel(getTextNomeVendedor()).setVisible(false);
        }

        if (identificaGuia) {
            guia = operacaoContexto.getGuia();

            if (guia != null) {
                getTextGuia().setText(guia.getCodigo());
                mostraGuia();
            }

        } else {
            getTextGuia().setVisible(false);
            getTextNomeGuia().setVisible(false);
            getFormPanel().getLabel(getTextGuia()).setVisible(false);
            getFormPanel().getLabel(getTextNomeGuia()).setVisible(false);
        }

        // A DAV that carries a client forces the client fields visible even when client
        // identification is off.
        final boolean possuiCliente = operacaoContexto.getDav() != null && (operacaoContexto.getDav().getCliente() != null);

        if (identificaCliente || possuiCliente) {
            // When the context does not mark the client as default, its identified client is used,
            // and clienteAlterado becomes false because (0x5 ^ 0x5) is 0. Otherwise only a client
            // loaded from clienteResumido is shown.
            if (!operacaoContexto.isClienteIdentificadoDefault()) {
                if (cliente == null)
                    cliente = operacaoContexto.getClienteIdentificado();

                if (cliente != null) {
                    getTextCliente().setText((cliente.getCodigo()));
                    clienteAlterado = (0x5 ^ 0x5) != 0;
                }

            } else {
                if (cliente != null) {
                    getTextCliente().setText((cliente.getCodigo()));
                    // Counts as changed when there was no previous client, the code differs, or a
                    // dependent was swapped for the holder. For example, previous "100" and
                    // current "100" with no swap gives false.
                    clienteAlterado = ultimoCliente == null || !ultimoCliente.getCodigo().equals(cliente.getCodigo()) || cliente.isDependenteTrocadoPeloPai();
                }
            }

        } else {
            getTextCliente().setVisible(false);
            getTextNomeCliente().setVisible(false);
            getFormPanel().getLabel(getTextCliente()).setVisible(false);
            getFormPanel().getLabel(getTextNomeCliente()).setVisible(false);
        }

        getCmbEntrega().setVisible(isEntregaDireta);
        getFormPanel().getLabel(getCmbEntrega()).setVisible(isEntregaDireta);

        // The CPF field also shows when the client has no CPF/CNPJ on file. habilitaCpfCnpj covers
        // that case.
        getTextCpfCnpj().setVisible(identificaCPFConsumidor || habilitaCpfCnpj());
        getFormPanel().getLabel(getTextCpfCnpj()).setVisible(identificaCPFConsumidor || habilitaCpfCnpj());
        getTextEstrangeiro().setVisible((getPC().isNfce() && identificaCPFConsumidor) || habilitaCpfCnpj());
        getFormPanel().getLabel(getTextEstrangeiro()).setVisible((getPC().isNfce() && identificaCPFConsumidor) || habilitaCpfCnpj());
        getTextNome().setVisible(identificaNomeConsumidor);
        getFormPanel().getLabel(getTextNome()).setVisible(identificaNomeConsumidor);
        getTextEmail().setVisible(identificaEmailConsumidor);
        getFormPanel().getLabel(getTextEmail()).setVisible(identificaEmailConsumidor);
        getTextEndereco().setVisible(identificaEnderecoConsumidor);
        getFormPanel().getLabel(getTextEndereco()).setVisible(identificaEnderecoConsumidor);

        getTextNumero().setVisible(identificaEnderecoConsumidorCompleto || isEntregaDireta);
        getFormPanel().getLabel(getTextNumero()).setVisible(identificaEnderecoConsumidorCompleto || isEntregaDireta);
        getTextComplemento().setVisible(identificaEnderecoConsumidorCompleto);
        getFormPanel().getLabel(getTextComplemento()).setVisible(identificaEnderecoConsumidorCompleto);
        getTextBairro().setVisible(identificaEnderecoConsumidorCompleto);
        getFormPanel().getLabel(getTextBairro()).setVisible(identificaEnderecoConsumidorCompleto);
        getTextCep().setVisible(identificaEnderecoConsumidorCompleto || isEntregaDireta);
        getFormPanel().getLabel(getTextCep()).setVisible(identificaEnderecoConsumidorCompleto || isEntregaDireta);
        getCmbCidade().setVisible(identificaEnderecoConsumidorCompleto || isEntregaDireta);
        getFormPanel().getLabel(getCmbCidade()).setVisible(identificaEnderecoConsumidorCompleto || isEntregaDireta);
        getCmbPais().setVisible(identificaEnderecoConsumidorCompleto || isEntregaDireta);
        getFormPanel().getLabel(getCmbPais()).setVisible(identificaEnderecoConsumidorCompleto || isEntregaDireta);
        getCmbEstado().setVisible(identificaEnderecoConsumidorCompleto || isEntregaDireta);
        getFormPanel().getLabel(getCmbEstado()).setVisible(identificaEnderecoConsumidorCompleto || isEntregaDireta);

        getTextTelefone().setVisible(identificaEnderecoConsumidorCompleto || (identificaNomeConsumidor && isModoEvlarix));
        getFormPanel().getLabel(getTextTelefone()).setVisible(identificaEnderecoConsumidorCompleto || (identificaNomeConsumidor && isModoEvlarix));
        getTextObs().setVisible(isEntregaDireta);
        getFormPanel().getLabel(getTextObs()).setVisible(isEntregaDireta);

        // finaliza calls this verifier directly, so the CPF field must have it before
        // finalization.
        getTextCpfCnpj().setInputVerifier(new CPFCNPJVerifier(true));

        operacaoContexto.setExecutouIdentificacao(true);

        Estado estado = operacaoContexto.getConsumidorEstado();

        // When the consumer state has a specific configured code, the stored document is treated
        // as foreign and goes into the foreign field. Otherwise it goes into the CPF field.
        if (estado != null && estado.getCodigo().equals(ConsultaClubeMercafacil.IIiiIiiIIiIi(""))) {
            getTextEstrangeiro().setText(operacao.getConsumidorCpfCnpj());
        } else {
            getTextCpfCnpj().setText(operacao.getConsumidorCpfCnpj());
        }

        getTextNome().setText(operacao.getConsumidorNome());
        getTextEmail().setText(operacao.getEmail());
        getTextEndereco().setText(operacao.getConsumidorEndereco());

        getTextNumero().setText(operacao.getConsumidorNumero());
        getTextComplemento().setText(operacao.getConsumidorComplemento());
        getTextBairro().setText(operacao.getConsumidorBairro());

        getTextCep().setText(operacao.getConsumidorCep());
        getTxtIE().setText(operacao.getConsumidorIE());

        getTextTelefone().setTelefone(operacao.getConsumidorTelefone());

        getCmbTipoContribuinte().setSelectedItem(operacao.getTipoContribuinte());

        // Selecting index 1 or 0 fires emiteNfeListener, so the checkbox and fiscal combo follow
        // the stored choice.
        getCmbEmiteNfe().setSelectedIndex(operacaoContexto.isEmitirNfe() ? 1 : 0);

        // Runs after pending events. The state is selected before the city because the state
        // combo's item listener calls carregarCidades, which clears the city list. Setting the
        // city first would be lost.
        SwingUtilities.invokeLater(() -> {
            if (operacaoContexto.getConsumidorEstado() != null) {
                getCmbEstado().setSelectedItem(operacaoContexto.getConsumidorEstado());
            }

            if (operacaoContexto.getConsumidorCidade() != null) {
                getCmbCidade().setSelectedItem(operacaoContexto.getConsumidorCidade());
            }

            if (operacaoContexto.getConsumidorPais() != null) {
                getCmbPais().setSelectedItem(operacaoContexto.getConsumidorPais());
            }
        });

        if (!operacaoContexto.isClienteIdentificadoDefault()) {
            // The code typed matches the client set above, so buscaCliente skips the lookup. It
            // only hides the consumer fields and records ultimoCliente.
            buscaCliente(getTextCliente().getText());
        }

        carregarDadosDelivery();
        carregarDadosEntregaExpedicao();

        getChkDestacarClienteDocFiscal().setSelected(operacaoContexto.isDestacarClienteDocFiscal());

        // Runs after the texts above are filled, so the enabled state matches a pre-filled foreign
        // document or CPF.
        habilitaDesabilitaDadosConsumidorBrasileiro();
        cpfCnpjListener();

        if (cliente != null) {
            mostraCliente();
        }
    }

    @Override
    public void trataRequisicaoFuncao(int codigoFuncao) {
        // 4 opens dependents, 3 finishes, and the constants scroll the inner panel, register a
        // client or query the user. Other codes do nothing.
        switch (codigoFuncao) {
            case (4):
                if (clienteTemDependentes()) {
                    getPC().getPainelEntradaSaida().desabilitaPainelInterno();
                    // The action is passed this instance, so DependenteAcao can come back to it.
                    // It runs only when the client is a holder with dependents.
                    getPC().executaAcao(new DependenteAcao(cliente, this));
                }
                break;
            case 3:
                finalizaAcao();
                break;
            case MOVER_CIMA:
                getPC().getPainelEntradaSaida().rolaCima();
                break;
            case MOVER_BAIXO:
                getPC().getPainelEntradaSaida().rolaBaixo();
                break;
            case CADASTRAR:
                if (permiteCadastrarCliente()) {
                    String cpfOuCnpj = "";
                    // Characters matched by a configured pattern are removed. Only a result of 11
                    // or 14 characters, the CPF and CNPJ digit counts, is passed on. For example,
                    // a 9-character client code passes an empty string.
                    String cpf = getTextCliente().getText().replaceAll(SWIGTYPE_p_short.IIiiIiiIIiIi(""), "");
                    if (cpf.length() == 11 || cpf.length() == 14) {
                        cpfOuCnpj = cpf;
                    }
                    getPC().executaAcao(new CadastrarClienteAcao(cpfOuCnpj, this));
                }
                break;
            case CONSULTAR_USUARIO:
                // The view opens with the typed CPF and the current client. The case then falls
                // into default, which only breaks.
                new ConsultaUsuarioCresceVendasView(getTextCpfCnpj().getText(), cliente).setVisible(true);
            default:
                break;
        }
    }

    /**
     * Returns true when the caller may continue, and false when the screen must stay open without
     * an error, such as a refused price table change or a pending fidelity card step. Validation
     * failures throw user messages. The context's client is set before the later checks, so it
     * keeps that value even when an exception follows.
     */
    private boolean finaliza() throws UnicoMensagemUsuarioException {
        validarIE();
        operacaoContexto.setCliente(cliente);
        operacaoContexto.setClienteIdentificadoInicioVenda(cliente != null);
        operacaoContexto.getBufferPagamento().setValidarFinanceiroCliente(true);

        // Same reading as elsewhere: any index above 0 means NF-e is to be emitted.
        boolean emitirNfe = getCmbEmiteNfe().getSelectedIndex() > 0;

        String cpfConsumidor = "";
        String nomeConsumidor = "";
        String emailConsumidor = "";
        String enderecoConsumidor = "";
        String enderecoNumeroConsumidor = "";
        String enderecoBairroConsumidor = "";
        String enderecoCompletoComplemento = "";
        String cidadeCep = "";
        String cidadeTelefone = "";

        Cidade cidade = null;
        Estado estado = null;
        Pais pais = null;

        boolean consumidorIdentificado = false;

        TipoContribuinte tipoContribuinte = null;

        //Identificacao de cliente
        if (cliente == null) {
            // Consumer fields are read only when no registered client is selected. CEP and phone
            // keep digits only.
            cpfConsumidor = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getTextCpfCnpj().getText());
            nomeConsumidor = getTextNome().getText();
            emailConsumidor = getTextEmail().getText();
            enderecoConsumidor = getTextEndereco().getText();
            enderecoNumeroConsumidor = getTextNumero().getText();
            enderecoCompletoComplemento = getTextComplemento().getText();
            enderecoBairroConsumidor = getTextBairro().getText();
            String cpfEstrangeiro = getTextEstrangeiro().getText();
            cidadeCep = Util.apenasNumeros(getTextCep().getText());
            cidadeTelefone = Util.apenasNumeros(getTextTelefone().getText());
            cidade = (Cidade) getCmbCidade().getSelectedItem();
            estado = (Estado) getCmbEstado().getSelectedItem();
            pais = (Pais) getCmbPais().getSelectedItem();

            // A CPF typed without a name takes a configured default name.
            if (Util.stringNullOrEmpty(nomeConsumidor) && !Util.stringNullOrEmpty(cpfConsumidor)) {
                nomeConsumidor = getPC().getConfiguracao().getString(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), "");
            }

            // A name or address without any document is refused, unless the fiscal printer accepts
            // name-only or address-only identification or the mode is Evlarix.
            if (!getPC().getImpressoraFiscal().identificaApenasNomeOuEnderecoConsumidor() && !isModoEvlarix && ((!Util.stringNullOrEmpty(nomeConsumidor) || !Util.stringNullOrEmpty(enderecoConsumidor)) && Util.stringNullOrEmpty(cpfConsumidor) && Util.stringNullOrEmpty(cpfEstrangeiro))) {
                throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            }

            // Uses the CPFCNPJVerifier set in inicializa, so an invalid document blocks
            // finalization even if the field never lost focus.
            if (!getTextCpfCnpj().getInputVerifier().verify(textCpfCnpj)) {
                throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            }

            validarCpfDelivery(cpfConsumidor);

            if (isExecutarValidacoesNfce()) {
                // A foreign document requires a selected state and a name.
                if (!Util.stringNullOrEmpty(cpfEstrangeiro)) {
                    if (estado == null) {
                        throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                    } else if (Util.stringNullOrEmpty(nomeConsumidor)) {
                        throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                    }
                }

                // Any single address-related value, including phone, a selected city or a selected
                // country, counts as "address filled" and triggers the full checks below.
                boolean enderecoPreenchido =
                        !Util.stringNullOrEmpty(enderecoConsumidor) ||
                                !Util.stringNullOrEmpty(enderecoNumeroConsumidor) ||
                                !Util.stringNullOrEmpty(enderecoCompletoComplemento) ||
                                !Util.stringNullOrEmpty(enderecoBairroConsumidor) ||
                                !Util.stringNullOrEmpty(cidadeCep) ||
                                !Util.stringNullOrEmpty(cidadeTelefone) ||
                                cidade != null ||
                                pais != null;

                // A name or address without a CPF and without a foreign document is refused.
                // Otherwise, once any address data exists, name, street, number and district
                // become mandatory.
                if (Util.stringNullOrEmpty(cpfConsumidor) && Util.stringNullOrEmpty(cpfEstrangeiro) && (!Util.stringNullOrEmpty(nomeConsumidor) || enderecoPreenchido)) {
                    throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                } else if (enderecoPreenchido) {
                    if (Util.stringNullOrEmpty(nomeConsumidor)) {
                        throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                    } else {
                        if (Util.stringNullOrEmpty(enderecoConsumidor)) {
                            throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                        } else if (Util.stringNullOrEmpty(enderecoNumeroConsumidor)) {
                            throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                        } else if (Util.stringNullOrEmpty(enderecoBairroConsumidor)) {
                            throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                        }

                        if (Util.stringNullOrEmpty(cpfEstrangeiro)) {
                            // CEP is checked only for Brazilian consumers. It must have exactly 8
                            // digits after masking is removed. For example, "01310-100" becomes
                            // "01310100", which has length 8 and passes.
                            if (Util.stringNullOrEmpty(cidadeCep)) {
                                throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                            } else if (cidadeCep.length() != 8) {
                                throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                            }
                        }

                        if (cidade == null) {
                            throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                        } else if (!Util.stringNullOrEmpty(cidadeTelefone) && cidadeTelefone.length() < 11) {
                            throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                        } else if (enderecoConsumidor.length() < (1 << 2) + 1) {
                            throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                        } else if (enderecoBairroConsumidor.length() < ((1 << 2) + 1)) {
                            throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                        }

                        if (!Util.stringNullOrEmpty(cpfEstrangeiro)) {
                            // A foreign consumer must have a country, and it must not be the
                            // country whose name equals a configured text.
                            if (pais == null) {
                                throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                            } else if (pais.getNome().equals(SWIGTYPE_p_short.IIiiIiiIIiIi(""))) {
                                throw new UnicoMensagemUsuarioException(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), SWIGTYPE_p_short.IIiiIiiIIiIi(""));
                            }
                        }
                    }
                }
            }

            // Identified when any one of CPF, name or street is present.
            consumidorIdentificado = !Util.stringNullOrEmpty(cpfConsumidor) || !Util.stringNullOrEmpty(nomeConsumidor) || !Util.stringNullOrEmpty(enderecoConsumidor);

            boolean camposObrigatoriosCliente = !Util.stringNullOrEmpty(cpfConsumidor) && !Util.stringNullOrEmpty(nomeConsumidor) && !Util.stringNullOrEmpty(enderecoConsumidor);

            // Emitting NF-e without a registered client needs all three of CPF, name and street.
            // Any one missing throws.
            boolean emiteNFNaoIdentificouCliente = emitirNfe && cliente == null && !camposObrigatoriosCliente;

            if (emiteNFNaoIdentificouCliente) {
                throw new UnicoMensagemUsuarioException(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            }

            tipoContribuinte = (TipoContribuinte) getCmbTipoContribuinte().getSelectedItem();
            // IE is mandatory only when emitting NF-e and the selected contributor type demands
            // it.
            if (emitirNfe && tipoContribuinte.isIeObrigatoria() && getTxtIE().getText().isEmpty()) {
                throw new UnicoMensagemUsuarioException(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            }

            operacaoContexto.setConsumidorIdentificado(consumidorIdentificado);
            operacaoContexto.setConsumidorCidade(cidade);
            operacaoContexto.setConsumidorEstado(estado);
            operacaoContexto.setConsumidorPais(pais);
            operacao.setConsumidorNome(nomeConsumidor);
            operacao.setConsumidorEndereco(enderecoConsumidor);
            operacao.setConsumidorNumero(enderecoNumeroConsumidor);
            operacao.setConsumidorBairro(enderecoBairroConsumidor);
            operacao.setConsumidorComplemento(enderecoCompletoComplemento);
            operacao.setConsumidorCep(cidadeCep);
            operacao.setConsumidorTelefone(cidadeTelefone);
            operacao.setConsumidorIE(getTxtIE().getText());
            operacao.setTipoContribuinte((TipoContribuinte) getCmbTipoContribuinte().getSelectedItem());
            operacao.setEmail(emailConsumidor);

            // A foreign document is stored in the CPF/CNPJ slot, and CEP is replaced by a fixed
            // configured value.
            if (!Util.stringNullOrEmpty(cpfEstrangeiro)) {
                operacao.setConsumidorCpfCnpj(cpfEstrangeiro);
                operacao.setConsumidorCep(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            } else {
                operacao.setConsumidorCpfCnpj(cpfConsumidor);
            }
        }

        // A refused or unconfirmed price table change keeps the screen open. Consumer data already
        // written above stays on the operation.
        if (!validaPautaPreco()) {
            return (2 & 5) != 0;
        }

        if (identificaVendedor) {
            // Index 0 is the placeholder and means no seller. Otherwise the offset of one maps the
            // index to vendedores.
            if (getCmbVendedores().getSelectedIndex() == 0) {
                operacaoContexto.setVendedorAtual(null);
            } else {
                Entidade e = vendedores.get(getCmbVendedores().getSelectedIndex() - 1);
                operacaoContexto.setVendedorAtual(e.getCodigo());
            }

            // Finishing without a seller is blocked when a seller is mandatory.
            if (forcaIdentificarVendedor && operacaoContexto.getVendedorAtual() == null) {
                throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            }
        }

        if (cliente != null) {
            if (emitirNfe) {
                // Emitting NF-e for a registered client requires CPF/CNPJ, name and address on
                // that client's record.
                validarCadastroClienteCompletoNfe(cliente);
            }

            validarCpfDelivery(cliente.getCpfCnpj());

            // Redemption needs a fidelity card client. Otherwise the client is dropped and false
            // keeps the screen open with a message.
            if (isResgateCartaoFidelidade && !cliente.isCartaofidelidade()) {
                cliente = null;
                getPC().getPainelEntradaSaida().habilitaMensagem(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
                return (3 ^ 3) != 0;
            }

            if (!Util.stringNullOrEmpty(getTextCliente().getText())) {
                // A card client not yet validated is sent to CartaoClienteAcao, which returns to
                // this instance. false stops finalizaAcao before volta. (5 >> 5) is 0.
                if (cliente.isCartaofidelidade() && !cliente.isClienteJaValidadoFidelidade()) {
                    getPC().executaAcao(new CartaoClienteAcao(cliente, this));
                    return (5 >> 5) != 0;
                }
            }

            // If either configuration equals 1, the client is also recorded as the identified
            // consumer. Its CPF/CNPJ is used, or the typed one when the record has none.
            if (getPC().getConfiguracao().getInt(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), 0) == 1
                    || getPC().getConfiguracao().getInt(SWIGTYPE_p_short.IIiiIiiIIiIi(""), 0) == 1) {
                String cpf = cliente.getCpfCnpj();

                if (Util.stringNullOrEmpty(cpf))
                    cpf = getTextCpfCnpj().getText();

                operacaoContexto.identificaConsumidor(cpf, cliente.getNome(), cliente.getEndereco());
            }
            operacao.setCliente(cliente.getCodigo());
            // The client's document overwrites any consumer document without its mask, so the
            // registered record takes precedence.
            operacao.setConsumidorCpfCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cliente.getCpfCnpj()));
            operacao.setEmail(cliente.getEmail());
        }

        if (guia != null)
            getPC().getOperacaoContexto().setGuia(guia);

        // Delivery data is stored before the check below. A delivery then requires the client to
        // be shown on the fiscal document.
        setDadosEntrega();
        boolean visualizarClienteDocFiscal = getChkDestacarClienteDocFiscal().isSelected();
        boolean possuiEntrega = possuiEntrega();

        if (possuiEntrega && !visualizarClienteDocFiscal)
            throw new UnicoMensagemUsuarioException(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), SWIGTYPE_p_short.IIiiIiiIIiIi(""));

        // The operation keeps the inverse of the checkbox, while the context keeps the checkbox
        // value itself.
        operacao.setOmitirClienteDocFiscal(!visualizarClienteDocFiscal);
        operacaoContexto.setDestacarClienteDocFiscal(visualizarClienteDocFiscal);
        operacaoContexto.setEmitirNfe(emitirNfe);
        // Runs last, so a fiscal operation error is thrown after every earlier change has been
        // stored.
        operacaoContexto.setIdOperacaoFiscal(validarOperacaoFiscal(emitirNfe));

        // Promotion discounts are recomputed after client, seller and price table have been
        // stored.
        new TotalizaDescontoPromocoes().totalizar();
        logarDadosCliente();

        return true;
    }

    /**
     * Builds one log line from the client code or the identified consumer, plus the document. A
     * CPF is masked, a CNPJ is formatted, and anything else is logged as is. Nothing is written
     * when both parts are empty. Any error is logged and swallowed, so finalization never fails
     * here.
     */
    private void logarDadosCliente() {
        try {
            StringBuilder logDadosCliente = new StringBuilder();

            String cpfCnpj = operacao.getConsumidorCpfCnpj();

            if (!Util.stringNullOrEmpty(operacao.getCliente())) {
                logDadosCliente.append(ConsultaClubeMercafacil.IIiiIiiIIiIi("")).append(operacao.getCliente());
            } else if (operacaoContexto.isConsumidorIdentificado()) {
                logDadosCliente.append(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            }

            if (!Util.stringNullOrEmpty(cpfCnpj)) {
                if (CPFCNPJ.isCPFValido(cpfCnpj)) {
                    logDadosCliente.append(ConsultaClubeMercafacil.IIiiIiiIIiIi("")).append(CPFCNPJ.mascararCpfCnpj(cpfCnpj));
                } else if (CPFCNPJ.isCNPJValido(cpfCnpj)) {
                    logDadosCliente.append(SWIGTYPE_p_short.IIiiIiiIIiIi("")).append(CPFCNPJ.formataCpfCnpj(cpfCnpj));
                } else {
                    logDadosCliente.append(ConsultaClubeMercafacil.IIiiIiiIIiIi("")).append(cpfCnpj);
                }
            }

            if (logDadosCliente.length() <= 0)
                return;

            if (funcionalidadeEmitirNfe) {
                logDadosCliente.append(SWIGTYPE_p_short.IIiiIiiIIiIi("")).append(operacaoContexto.isEmitirNfe() ? ConsultaClubeMercafacil.IIiiIiiIIiIi("") : SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            }

            if (utilizaOperacaoFiscal && !Util.longNullOuZero(operacaoContexto.getIdOperacaoFiscal())) {
                logDadosCliente.append(ConsultaClubeMercafacil.IIiiIiiIIiIi("")).append(operacaoContexto.getIdOperacaoFiscal());
            }

            getPC().getLog().escreve(SWIGTYPE_p_short.IIiiIiiIIiIi(""), logDadosCliente);
        } catch (Throwable th) {
            getPC().getLog().escreveErro(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), th);
        }
    }

    /**
     * All three of CPF/CNPJ, name and address must be non-empty. A single missing value throws.
     */
    private void validarCadastroClienteCompletoNfe(Cliente cliente) throws UnicoMensagemUsuarioException {
        String cpfCnpj = cliente.getCpfCnpj();
        String nome = cliente.getNome();
        String endereco = cliente.getEndereco();

        boolean camposObrigatoriosCliente = !Util.stringNullOrEmpty(cpfCnpj) && !Util.stringNullOrEmpty(nome) && !Util.stringNullOrEmpty(endereco);

        if (!camposObrigatoriosCliente) {
            throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        }
    }

    private boolean possuiEntrega() {
        // True if the operation already has a delivery, or if the context's yes/no delivery value
        // is SIM.
        return operacao.possuiEntrega() || operacaoContexto.getPossuiEntrega() == EnumSimNao.SIM;
    }

    private void validarCpfDelivery(String cpfCnpj) throws UnicoMensagemUsuarioException {
        // CPF rules for delivery apply only to Evlarix DELIVERY orders.
        if (operacaoContexto.getTipoPedidoEvlarix() == TipoPedidoEvlarix.DELIVERY)
            ContaEvlarixHelper.validarCpfDelivery(cpfCnpj, identificacaoDelivery);
    }

    private void setDadosEntrega() throws UnicoMensagemUsuarioException {
        if (!isEntregaDireta)
            return;

        // Delivery fields are cleared first, so choosing "no" or switching delivery type does not
        // leave stale values on the operation.
        operacao.setTipoEntrega(null);
        operacao.setEntregaVolumes("");
        operacao.setEntregaNumVias(0);
        operacao.setEntregaObservacao("");
        operacao.setTipoFrete(TipoFrete.SEMFRETE);
        operacao.setIdTransportadora(null);
        EnumSimNao possuiEntrega = getCmbEntrega().getValor();
        operacaoContexto.setPossuiEntrega(possuiEntrega);

        // NAO stops after the reset. The context still records the choice.
        if (possuiEntrega == EnumSimNao.NAO) {
            return;
        }

        // Expedition delivery takes the route, volumes, copies and observation from the form. The
        // route is optional.
        if (entregaExpedicao) {
            Rota rota;
            if ((rota = (Rota) getCmbRota().getSelectedItem()) != null)
                operacao.setIdRota(rota.getId());

            operacao.setTipoEntrega(TipoEntregaOperacao.DIRETA);
            operacao.setEntregaVolumes(getTextVolume().getText());
            operacao.setEntregaNumVias(getNumViasEntrega().getValorInteiro());
            operacao.setEntregaObservacao(getTextObs().getText());
        } else {
            // Delivery needs a registered client, or an identified consumer with an address.
            if (!operacaoContexto.isClienteIdentificado() && (!operacaoContexto.isConsumidorIdentificado() || Util.stringNullOrEmpty(operacao.getConsumidorEndereco()))) {
                throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            }

            TipoFrete tipoFrete = (TipoFrete) getCmbTipoFrete().getSelectedItem();
            operacao.setTipoFrete(tipoFrete);

            if (tipoFrete == TipoFrete.TERCEIROS) {
                int index = getCmbTransportadora().getSelectedIndex();

                // Index 0 is the empty item, so a third-party freight without a chosen
                // transportadora is refused. index - 1 then maps into transportadoras.
                if (index <= 0) {
                    throw new UnicoMensagemUsuarioException(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                }

                Entidade trans = transportadoras.get(index - 1);

                operacao.setIdTransportadora(trans.getId());
            }
        }
    }

    protected boolean isExecutarValidacoesNfce() {
        // NFC-e address checks in finaliza are skipped in Evlarix mode.
        return getPC().isNfce() && !isModoEvlarix;
    }

    /**
     * Unlocks and hides the inner panel. A redemption without a client always goes to standby.
     * With no return action the saved display is restored. A TerminalContaCliente return only gets
     * focus back and is not executed again.
     */
    private void volta() {
        trava.destrava();
        getPC().getPainelEntradaSaida().desabilitaPainelInterno();

        if (cliente == null && operacao.getTipo().equals(TipoOperacao.RESGATE_CARTAO_FIDELIDADE)) {
            retorno = new StandbyAcao();
        }

        if (retorno == null) {
            getPC().restoreAreaDisplay();
            getPC().retomaFoco();
        } else {
            getPC().retomaFoco();
            if (!(retorno instanceof TerminalContaCliente)) {
                getPC().executaAcao(retorno);
            }
        }
    }

    @Override
    public void trataRequisicaoControle(int codigoTecla) {
        switch (codigoTecla) {
            case KeyEvent.VK_ESCAPE:
                // ESC cannot leave while a seller is mandatory and none is set in the context.
                // Only a message is shown.
                if (forcaIdentificarVendedor && getPC().getOperacaoContexto().getVendedorAtual() == null) {
                    getPC().exibeMensagem(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                    break;
                }

                // Leaving a redemption with ESC always goes to standby, whatever the original
                // return action was.
                if (isResgateCartaoFidelidade)
                    retorno = new StandbyAcao();

                volta();
                break;
            default:
                break;
        }
    }



    public void buscaCliente(String codigo) {
        // (0x5 ^ 0x5) is 0, so the change flag starts false for each search.
        clienteAlterado = (0x5 ^ 0x5) != 0;
        isBuscando = false;

        // A lookup happens only when there is no client, the code differs, or a dependent was
        // swapped. Re-entering the current client's code skips to the field visibility update.
        if (cliente == null || !cliente.getCodigo().equals(codigo) || cliente.isDependenteTrocadoPeloPai()) {
            // Anything that is neither empty nor a CPF/CNPJ is treated as a search term. When name
            // search is configured (value 1), this list search is skipped and the code is loaded
            // directly below.
            if (!codigo.isEmpty() && !CPFCNPJ.isCPFCNPJ(codigo)) {
                boolean isBuscaNome = getPC().getConfiguracao().getInt(SWIGTYPE_p_short.IIiiIiiIIiIi("")) == 1;

                if (Util.isPesquisavel(codigo, getPC().getMinimoCaracteresPesquisar()) && !isBuscaNome) {
                    List<ClienteResumido> clientesResumidos = getClientesResumidos(codigo);

                    // A null list means the query failed and an empty list means nothing was
                    // found. Each shows its own text and returns focus to the field.
                    if (clientesResumidos == null) {
                        getTextNomeCliente().setText(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
                        getTextCliente().requestFocus();
                        return;
                    }

                    if (clientesResumidos.isEmpty()) {
                        getTextNomeCliente().setText(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                        getTextCliente().requestFocus();
                        return;
                    }

                    // (3 & 5) is 1, so isBuscando becomes true. The selection action takes over,
                    // and the dialog confirmation in mostraCliente is suppressed.
                    isBuscando = (3 & 5) != 0;

                    getPC().executaAcao(new SelecaoClienteAcao(this, codigo, true));
                    getTextCliente().setText(codigo);
                }
            } else {
                // An empty code or a CPF/CNPJ clears the client before the direct load below.
                cliente = null;
            }

            // A 9-character code with no client and no search in progress opens the selection
            // window. For example, "123456789" lists matches, and the chosen one replaces the
            // code.
            if (cliente == null && (!codigo.isEmpty() && codigo.length() == 9) && !isBuscando) {
                List<ClienteResumido> clientesResumidos = getClientesResumidos(codigo);

                if (clientesResumidos == null) {
                    getTextNomeCliente().setText(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                    getTextCliente().requestFocus();
                    return;
                }

                if (!clientesResumidos.isEmpty()) {
                    JanelaSelecaoCliente janela = new JanelaSelecaoCliente(getPC());
                    janela.exibeLista(clientesResumidos);

                    // Closing the window without a choice yields an empty code, which clears the
                    // name field below.
                    codigo = (janela.getClienteResumidoAtual() != null ? janela.getClienteResumidoAtual().getCodigo() : "");
                }

                getTextCliente().setText(codigo);
            }

            if (!codigo.isEmpty()) {
                // (0x4 ^ 0x7) is 3, so business rules are validated on load.
                cliente = getCliente(codigo, (0x4 ^ 0x7) != 0);

                if (cliente == null) {
                    getTextNomeCliente().setText(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
                    getTextCliente().requestFocus();
                    clienteAlterado = false;
                } else if (cliente.isCriticado()) {
                    getTextNomeCliente().setText(cliente.getCritica());
                    getPC().getPainelEntradaSaida().habilitaMensagem(cliente.getCritica());
                    getTextCliente().requestFocus();
                    cliente = null;
                } else {
                    getPC().getPainelEntradaSaida().habilitaMensagem("");
                    // Same change rule as in inicializa. For example, no previous client gives
                    // true, so mostraCliente may reset the price table and seller.
                    clienteAlterado = ultimoCliente == null || !ultimoCliente.getCodigo().equals(cliente.getCodigo()) || cliente.isDependenteTrocadoPeloPai();
                    mostraCliente();
                }
            } else {
                getPC().getPainelEntradaSaida().desabilitaPainelInterno();
                getTextNomeCliente().setText((""));
            }
        }

        // Consumer fields are shown only when no client remains. ultimoCliente is updated last, so
        // the next search compares against this result.
        habilitarCamposConsumidor(cliente == null);
        ultimoCliente = cliente;
    }

    private void emiteNfeListener() {
        if (funcionalidadeEmitirNfe) {
            // Emitting NF-e forces the highlight checkbox on and disables it. Turning emission off
            // only re-enables it and leaves it selected.
            final boolean emitirNfe = getCmbEmiteNfe().getSelectedIndex() > 0;

            getChkDestacarClienteDocFiscal().setEnabled(!emitirNfe);
            if (emitirNfe) {
                getChkDestacarClienteDocFiscal().setSelected((1 << 2) != 0);
            }
            habilitarOperacaoFiscal();
        }
    }

    /**
     * The parameter gates the fields: with false, IE and contributor type are hidden whatever the
     * combo says. With true they show only while NF-e is selected and no client is set. Each
     * ternary constant is 1, so it evaluates to true.
     */
    private void habilitarTipoContribuinte(boolean resetarIE) {
        if (funcionalidadeEmitirNfe) {
            boolean emitirNfe = resetarIE && getCmbEmiteNfe().getSelectedIndex() > 0;

            getTxtIE().setVisible(emitirNfe && cliente == null ? (2 ^ 3) != 0 : false);
            getFormPanel().getLabel(getTxtIE()).setVisible(emitirNfe && cliente == null ? (2 ^ 3) != 0 : false);
            getCmbTipoContribuinte().setVisible(emitirNfe && cliente == null ? 3 >> 1 != 0 : false);
            getFormPanel().getLabel(getCmbTipoContribuinte()).setVisible(emitirNfe && cliente == null ? (3 & 5) != 0 : false);
        }
    }

    /**
     * Shows consumer fields when habilita is true and hides them otherwise. The CPF field also
     * stays visible when the client lacks a document. Groups are toggled only when their
     * identification flag is on, so hidden groups stay hidden.
     */
    protected void habilitarCamposConsumidor(boolean habilita) {
        if (identificaCPFConsumidor) {
            getTextCpfCnpj().setVisible(habilita || habilitaCpfCnpj());
            getFormPanel().getLabel(getTextCpfCnpj()).setVisible(habilita || habilitaCpfCnpj());
            getTextEstrangeiro().setVisible((getPC().isNfce() && habilita) || habilitaCpfCnpj());
            getFormPanel().getLabel(getTextEstrangeiro()).setVisible((getPC().isNfce() && habilita) || habilitaCpfCnpj());
        }

        habilitarTipoContribuinte(habilita);
        habilitarOperacaoFiscal();
        getTextNome().setVisible(identificaNomeConsumidor && habilita ? (1 << 0) != 0 : false);
        // -(~1 ^ 1): ~1 is -2, -2 ^ 1 is -1, and the negation gives 1, so this is true like its
        // neighbours.
        getFormPanel().getLabel(getTextNome()).setVisible(identificaNomeConsumidor && habilita ? -(~1 ^ 1) != 0 : false);
        getTextEmail().setVisible(identificaEmailConsumidor && habilita ? (2 ^ 3) != 0 : false);
        getFormPanel().getLabel(getTextEmail()).setVisible(identificaEmailConsumidor && habilita ? (3 & 5) != 0 : false);

        if (identificaEnderecoConsumidor) {
            getTextEndereco().setVisible(habilita);
            getFormPanel().getLabel(getTextEndereco()).setVisible(habilita);

            // The complete address group and the phone follow habilita only in NFC-e mode, because
            // that flag requires NFC-e.
            if (identificaEnderecoConsumidorCompleto) {
                getFormPanel().getLabel(getTextComplemento()).setVisible(habilita);
                getTextComplemento().setVisible(habilita);
                getTextBairro().setVisible(habilita);
                getFormPanel().getLabel(getTextBairro()).setVisible(habilita);
                getFormPanel().getLabel(getTextTelefone()).setVisible(habilita);
                getTextTelefone().setVisible(habilita);
            }

            if (getPC().isNfce() || isEntregaDireta) {
                getTextNumero().setVisible(habilita);
                getFormPanel().getLabel(getTextNumero()).setVisible(habilita);
                getTextCep().setVisible(habilita);
                getFormPanel().getLabel(getTextCep()).setVisible(habilita);
                getCmbCidade().setVisible(habilita);
                getFormPanel().getLabel(getCmbCidade()).setVisible(habilita);
                getCmbPais().setVisible(habilita);
                getFormPanel().getLabel(getCmbPais()).setVisible(habilita);
                getCmbEstado().setVisible(habilita);
                getFormPanel().getLabel(getCmbEstado()).setVisible(habilita);
            }
        }
    }

    /**
     * Clears the guide first, so a failed search leaves none. Searchable text opens a selection
     * list, and the chosen code (or empty) is then loaded without rule validation.
     */
    private void buscaGuia() {
        guia = null;
        String codigo = getTextGuia().getText();
        if (!codigo.isEmpty() && Util.isPesquisavel(codigo, getPC().getMinimoCaracteresPesquisar())) {
            List<ClienteResumido> clientesResumidos = getClientesResumidos(codigo);
            if (clientesResumidos == null) {
                getTextNomeGuia().setText(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
                getTextGuia().requestFocus();
                return;
            }
            if (clientesResumidos.isEmpty()) {
                getTextNomeGuia().setText(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                getTextGuia().requestFocus();
                return;
            }

            JanelaSelecaoCliente janela = new JanelaSelecaoCliente(getPC());
            janela.exibeLista(clientesResumidos);

            codigo = (janela.getClienteResumidoAtual() != null ? janela.getClienteResumidoAtual().getCodigo() : "");
            getTextGuia().setText(codigo);
        }

        if (!codigo.isEmpty()) {
            guia = getCliente(codigo, false);

            if (guia == null) {
                getTextNomeGuia().setText(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
                getTextGuia().requestFocus();
            } else {
                mostraGuia();
            }
        }
    }

    private void buscaVendedor() {
        // Looks up by exact code and shows the name, or a not-found text. The seller is only
        // displayed here. finaliza reads the seller from the combo, not from this field.
        String vendedor = getTextVendedor().getText();
        if (vendedor.isEmpty()) {
            getTextNomeVendedor().setText((""));
            return;
        }
        Entidade v = EntidadeRN.getInstance().buscarPorCodigo(vendedor);
        if (v == null) {
            getTextNomeVendedor().setText(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        } else {
            getTextNomeVendedor().setText(v.getNome());
        }
    }

    private void mostraGuia() {
        // Requires guia to be non-null. Both callers check that first.
        getTextNomeGuia().setText(guia.getNome());
    }

    private void mostraCliente() {
        // A criticized client is discarded here as well, so the rest of the method runs only for
        // an acceptable client.
        if (cliente != null && (cliente.isCriticado())) {
            getTextNomeCliente().setText(cliente.getCritica());
            getTextCliente().requestFocus();
            cliente = null;
        }
        if (cliente != null) {

            habilitarCamposConsumidor(false);

            // Unlike buscaCliente, a first client with no previous one does not count as changed
            // here. Only a different previous code or a dependent swap sets the flag and resets
            // the context's price table to "not identified".
            if ((ultimoCliente != null && !ultimoCliente.getCodigo().equals(cliente.getCodigo()) || cliente.isDependenteTrocadoPeloPai())) {
                clienteAlterado = (1 << 1) != 0;
                operacaoContexto.setPautaPrecos(OperacaoContexto.PAUTA_PRECOS_NAO_IDENTIFICADA);
            }

            boolean pessoaFisica = cliente.getPessoaFisicaJurica() == 1;
            // pessoaFisicaJurica 1 is an individual, and 0 with CONTRIBUINTE_ICMS is a
            // contributing company. Either one selects emit-NF-e index 1 (3 & 5), but only when
            // the operation has no client yet.
            boolean contribuinte = cliente.getPessoaFisicaJurica() == 0 && cliente.getTipoContribuinte() == TipoContribuinte.CONTRIBUINTE_ICMS;
            boolean definirTipoNota = (pessoaFisica || contribuinte) && funcionalidadeEmitirNfe && Util.stringNullOrEmpty(operacao.getCliente());
            if (definirTipoNota) {
                getCmbEmiteNfe().setSelectedIndex(3 & 5);
                getChkDestacarClienteDocFiscal().setEnabled(false);
                getChkDestacarClienteDocFiscal().setSelected(true);
            }
            selecionarOperacaoFiscalSugerida();

            // On a change, the client's default price table wins, then the user's. getIndexPauta
            // returns -1 when the id is missing, which clears the selection.
            if (identificaPautaPrecos && clienteAlterado) {
                if (!Util.longNullOuZero(cliente.getPautaDefault())) {
                    getCmbPautasPreco().setSelectedIndex(getIndexPauta(cliente.getPautaDefault()));
                } else if (!Util.longNullOuZero(getPC().getUsuario().getPautaPreco())) {
                    getCmbPautasPreco().setSelectedIndex(getIndexPauta(getPC().getUsuario().getPautaPreco()));
                }
            }
            if (identificaVendedor && clienteAlterado) {
                mostrarVendedorPreferencial(cliente);
            }

            getTextNomeCliente().setText(cliente.getNome());
            if (exibeInformacoesClienteDialog) {
                // The arguments evaluate to true ((3 >> 1) = 1) and false ((3 >> 2) = 0).
                String infoCliente = InformacoesCliente.getInformacoes(cliente, (3 >> 1) != 0, (3 >> 2) != 0).trim();

                // The dialog appears only for a changed client that did not come from the
                // selection action. Refusing it clears the client and ultimoCliente and returns
                // before the menu is rebuilt.
                if (clienteAlterado && !isBuscando) {
                    if (!confirmaInformcaoesCliente(infoCliente)) {
                        getTextCliente().setText((""));
                        getTextNomeCliente().setText((""));
                        cliente = null;
                        ultimoCliente = null;
                        return;
                    }
                    montarPainelMenu();
                    operacao.setIdRota(cliente.getIdRota());
                }
            } else {
                // Without the dialog, client details go to an inner panel, and the scroll options
                // in montarPainelMenu move it.
                painelCliente = new PainelCliente();
                painelCliente.exibeCliente(cliente);
                getPC().getPainelEntradaSaida().habilitaPainelInterno(painelCliente);
                montarPainelMenu();
                operacao.setIdRota(cliente.getIdRota());
            }
        }
    }

    /**
     * index is incremented before the compare, so the first seller maps to combo index 1, matching
     * the placeholder offset. There is no break, so the last matching code wins.
     */
    private void mostrarVendedorPreferencial(Cliente cliente) {
        if (Util.stringNullOrEmpty(cliente.getVendedorDefault())) {
            return;
        }
        int index = 0;
        for (Entidade e : vendedores) {
            index++;
            if (e.getCodigo().equals(cliente.getVendedorDefault())) {
                getCmbVendedores().setSelectedIndex(index);
            }
        }
    }

    private boolean confirmaInformcaoesCliente(String infoCliente) {
        JanelaInfoCliente confirma = new JanelaInfoCliente(infoCliente, cliente.getImagem());
        confirma.setVisible(true);
        return confirma.isConfirmado();
    }

    /**
     * Selecting the branch's state fires the state listener, which loads that state's cities. In
     * NFC-e the selection is then cleared, so the operator must choose a state.
     */
    private void carregarEstados() {
        getCmbEstado().removeAllItems();
        List<Estado> estados = EstadoRN.getInstance().buscarListaOrdemCodigo();
        for (Estado e : estados) {
            getCmbEstado().addItem(e);
            if (e.getId().equals(Contexto.getInstance().getFilial().getIdEstado())) {
                getCmbEstado().setSelectedItem(e);
            }
        }
        if (getPC().isNfce()) {
            getCmbEstado().setSelectedItem(null);
        }
    }

    private int getIndexPauta(Long idPauta) {
        // Returns the position in pautasPrecos, which equals the combo index, or -1 when the list
        // is empty or the id is absent.
        int index = -1;
        if (!Util.listNullOrEmpty(pautasPrecos)) {
            int count = 0b0011 ^ 0b0011;
            for (PautaPreco p : pautasPrecos) {
                if (p.getId().equals(idPauta)) {
                    index = count;
                    break;
                }
                count++;
            }
        }
        return index;
    }

    private void selectEstado(String uf) {
        // Linear search by state code. With no match the selection is left unchanged.
        for (int i = 0; i < getCmbEstado().getItemCount(); i++) {
            Estado e = (Estado) getCmbEstado().getItemAt(i);
            if (e.getCodigo().equals(uf)) {
                getCmbEstado().setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Rebuilds the city list from the selected state and preselects the branch's city. NFC-e
     * clears that choice, and a null state leaves the list empty.
     */
    private void carregarCidades() {
        getCmbCidade().removeAllItems();
        Estado e = (Estado) getCmbEstado().getSelectedItem();
        if (e != null) {
            List<Cidade> cidades = CidadeRN.getInstance().buscaListaCidadePorEstado(e.getId());
            for (Cidade c : cidades) {
                getCmbCidade().addItem(c);
                if (c.getId().equals(Contexto.getInstance().getFilial().getIdCidade())) {
                    getCmbCidade().setSelectedItem(c);
                }
            }
        }
        if (getPC().isNfce()) {
            getCmbCidade().setSelectedItem(null);
        }
    }

    private void carregarVendedores() {
        vendedores = EntidadeRN.getInstance().buscarListVendedor(true, getPC().getSessao());
        // (1 << 0) + (2 & 5) is 1 + 0 = 1, so the first seller takes combo index 1 after the
        // placeholder. The context's current seller is preselected.
        int index = (1 << 0) + (2 & 5);
        for (Entidade e : vendedores) {
            // Each entry is the seller code, a configured separator and the name. insert at offset
            // 0, since (3 & 0) is 0, is the same as starting with the code.
            getCmbVendedores().addItem(new StringBuilder().insert(3 & 0, e.getCodigo()).append(SWIGTYPE_p_short.IIiiIiiIIiIi("")).append(e.getNome()).toString());
            if (e.getCodigo().equals(operacaoContexto.getVendedorAtual())) {
                getCmbVendedores().setSelectedIndex(index);
            }
            index++;
        }
    }

    private void carregarTranportadoras() {
        // The list is sorted by name before the combo is filled. The combo order then matches the
        // list, with the empty item first.
        transportadoras = EntidadeRN.getInstance().buscarListaPorTipoEntidade(TipoEntidade.TRANSPORTADORA);
        transportadoras.sort(Comparator.comparing(Entidade::getNome));
        getCmbTransportadora().addItem("");
        for (Entidade e : transportadoras) {
            getCmbTransportadora().addItem(e.getNome());
        }
    }

    private void carregarDadosDelivery() {
        // Runs only when delivery identification and direct delivery are both on. It loads
        // transportadoras and restores the stored freight choices.
        if (!(identificacaoDelivery && isEntregaDireta)) {
            return;
        }

        carregarTranportadoras();
        EnumSimNao entrega = operacaoContexto.getPossuiEntrega();

        if (entrega == null) {
            // With nothing stored, delivery defaults to SIM, unless the configuration asks for
            // NAO.
            entrega = habilitaEntregaComoNaoPorPadrao ? EnumSimNao.NAO : EnumSimNao.SIM;
        }

        getCmbEntrega().setValor(entrega);

        getCmbTipoFrete().setSelectedItem(operacao.getTipoFrete());
        // -0b0100 >> 2 is -1, which clears the selection before the stored transportadora, if any,
        // is looked up.
        getCmbTransportadora().setSelectedIndex(-0b0100 >> 2);

        if (operacao.getIdTransportadora() != null) {
            for (int i = 0; i < transportadoras.size(); i++) {
                if (transportadoras.get(i).getId().compareTo(operacao.getIdTransportadora()) == 0) {
                    // deslocado em 1 pelo item vazio no inicio da lista
                    getCmbTransportadora().setSelectedIndex(i + 1);
                    break;
                }
            }
        }
    }

    private void carregarDadosEntregaExpedicao() {
        // Runs only for expedition delivery. It loads routes and restores route, delivery choice,
        // volumes, observation and copies from the operation and context.
        if (!(entregaExpedicao && isEntregaDireta)) {
            return;
        }

        getCmbRota().removeAllItems();
        // Starts at 0 because routes have no placeholder, so a route's combo index equals its list
        // position.
        int index = 0b00011 ^ 0b0011;
        List<Rota> rotas = RotaRN.getInstance().buscarLista();
        for (Rota r : rotas) {
            getCmbRota().addItem(r);
            if (r.getId().equals(operacao.getIdRota())) {
                getCmbRota().setSelectedIndex(index);
            }
            index++;
        }
        getCmbEntrega().setValor(operacaoContexto.getPossuiEntrega());
        getTextVolume().setText(operacao.getEntregaVolumes());
        getTextObs().setText(operacao.getEntregaObservacao());
        getCmbEntrega().setValor(operacaoContexto.getPossuiEntrega());

        Integer numVias = operacao.getEntregaNumVias();
        if (numVias == null) {
            // (0x0 ^ 0x0) + (0x3 ^ 0x2) is 0 + 1 = 1, so a missing copy count defaults to one.
            numVias = (0x0 ^ 0x0) + (0x3 ^ 0x2);
        }
        getNumViasEntrega().setValue(numVias);
    }

    private void desabilitaCamposEntrega() {
        // Route, volume and copies show only for SIM with expedition delivery. Freight and
        // transportadora show only for SIM with delivery identification.
        boolean podeHabilitar = getCmbEntrega().getValor() == EnumSimNao.SIM;
        boolean habilitaEntrega = podeHabilitar && entregaExpedicao;
        boolean habilitaDelivery = podeHabilitar && identificacaoDelivery;

        getCmbRota().setVisible(habilitaEntrega);
        getFormPanel().getLabel(getCmbRota()).setVisible(habilitaEntrega);
        getTextVolume().setVisible(habilitaEntrega);
        getFormPanel().getLabel(getTextVolume()).setVisible(habilitaEntrega);
        getNumViasEntrega().setVisible(habilitaEntrega);
        getFormPanel().getLabel(getNumViasEntrega()).setVisible(habilitaEntrega);
        getCmbTipoFrete().setVisible(habilitaDelivery);
        getFormPanel().getLabel(getCmbTipoFrete()).setVisible(habilitaDelivery);
        getCmbTransportadora().setVisible(habilitaDelivery);
        getFormPanel().getLabel(getCmbTransportadora()).setVisible(habilitaDelivery);
    }

    public ClienteResumido getClienteResumido() {
        return clienteResumido;
    }

    public void setClienteResumido(ClienteResumido clienteResumido) {
        this.clienteResumido = clienteResumido;
    }

    private void desabilitaCamposQuandoResgatePontos() {
        // Redemption needs only the client. Every other identification, including direct delivery
        // and forced seller, is turned off.
        identificaVendedor = false;
        identificaPautaPrecos = false;
        identificaGuia = false;
        identificaEnderecoConsumidor = false;
        identificaNomeConsumidor = false;
        identificaEmailConsumidor = false;
        identificaCPFConsumidor = false;
        forcaIdentificarVendedor = false;
        identificaCliente = true;
        isEntregaDireta = false;
        identificaEnderecoConsumidorCompleto = false;
    }

    private void finalizaAcao() {
        // The document is read before finaliza, which can replace or clear the client. The typed
        // CPF wins, and the client's document is the fallback.
        String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getTextCpfCnpj().getText());
        if (cpfCnpj.isEmpty() && cliente != null) {
            cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cliente.getCpfCnpj());
        }
        try {
            boolean continuaProcesso = finaliza();
            getPC().retomaFoco();
            getPC().getPainelEntradaSaida().desabilitaPainelInterno();
            // When finaliza returns false the screen stays open without running the external
            // queries or volta. A thrown message is shown and the screen also stays open.
            if (!continuaProcesso) {
                return;
            }
            new ConsultaOptinDotz(cpfCnpj).consultar();
            new ConsultaClubeMercafacil(cpfCnpj).consultar();
            volta();
        } catch (UnicoMensagemUsuarioException ex) {
            getPC().getPainelEntradaSaida().habilitaMensagem(ex.getMessage());
        }
    }

    private boolean habilitaCpfCnpj() {
        // True only when a non-redemption client has no CPF/CNPJ on file, so the CPF field stays
        // available for that client.
        return (cliente != null && !isResgateCartaoFidelidade) ? Util.stringNullOrEmpty(cliente.getCpfCnpj()) : false;
    }

    private void montarPainelMenu() {
        // Rebuilds the menu from scratch. Dependents and scroll options appear only with a client,
        // and scrolling only when details are shown in the inner panel instead of the dialog.
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaOpcao(3, ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaESC(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(CADASTRAR, ConsultaClubeMercafacil.IIiiIiiIIiIi(""), permiteCadastrarCliente());

        if (cliente != null) {
            if (clienteTemDependentes()) {
                getPC().getPainelMenu().habilitaOpcao(DEPENDENTE, SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            }
            if (!exibeInformacoesClienteDialog) {
                getPC().getPainelMenu().habilitaOpcao(MOVER_CIMA, ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                getPC().getPainelMenu().habilitaOpcao(MOVER_BAIXO, SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            }
        }

        getPC().getPainelMenu().habilitaOpcao(CONSULTAR_USUARIO, ConsultaClubeMercafacil.IIiiIiiIIiIi(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_CRESCE_VENDAS));
    }

    private boolean clienteTemDependentes() {
        // Only a holder, meaning a client whose idDependente is null and who has dependents, gets
        // the dependents option.
        return cliente != null && !Util.listNullOrEmpty(cliente.getListaDependentesUnico()) && (cliente.getIdDependente() == null);
    }

    private boolean permiteCadastrarCliente() {
        // Registration is allowed only when the configured value equals 1, with 0 as the default.
        return getPC().getConfiguracao().getInt(SWIGTYPE_p_short.IIiiIiiIIiIi(""), 0) == 1;
    }

    /**
     * Se a flag de solicitacao de autorizacao estah ativa, solicita autorizacao
     * ao operador.
     *
     * @return False se a troca de pauta nao foi confirmada ou autorizada.
     */
    private boolean validaPautaPreco() {
        if (!identificaPautaPrecos) {
            return true;
        }

        // 0 stands for "no table" when the combo has no valid selection.
        Long pautaNova = 0L;

        if (getCmbPautasPreco().getSelectedIndex() != -0b0100 >> 2 && getCmbPautasPreco().getSelectedIndex() < pautasPrecos.size()) {
            pautaNova = pautasPrecos.get(getCmbPautasPreco().getSelectedIndex()).getId();
        }

        // (3 & 4) is 0, and (long) -0b0100 >> 2 is -1. The cast binds before the shift. A change
        // is any new id different from the current one, except new 0 with current -1. For example,
        // current 5 and new 7 is a change.
        boolean trocouPautaPrecos = (!(pautaNova.equals(pautaAtual)) && !(pautaNova.equals((long) (3 & 4)) && pautaAtual.equals((long) -0b0100 >> 2)));
        // A supervisor is needed when the table changed and the configured value equals 1 ((3 &
        // 5)), with 0 ((2 & 5)) as the default.
        boolean exigeSupervisor = trocouPautaPrecos && getPC().getConfiguracao().getInt(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), (2 & 5)) == (3 & 5);
        // A confirmation is asked only when configured to 1, the table changed and the sale
        // already has a positive total.
        boolean executaLogin = getPC().getConfiguracao().getInt(SWIGTYPE_p_short.IIiiIiiIIiIi("")) == (3 ^ 2) && trocouPautaPrecos && operacaoContexto.getTotalizadores().getValorTotalVenda().compareTo(BigDecimal.ZERO) > 0;

        if (executaLogin && !getPC().confirma(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), (2 & 5) != 0)) {
            return false;
        }

        getPC().getLog().escreve(SWIGTYPE_p_short.IIiiIiiIIiIi(""),
                ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
                pautaNova,
                SWIGTYPE_p_short.IIiiIiiIIiIi(""),
                pautaAtual);

        if (exigeSupervisor) {
            // A null login result means no supervisor authorized the change. The screen stays open
            // and the table is unchanged.
            if (LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.ALTERAR_PAUTA_PRECO, 1, "", ConsultaClubeMercafacil.IIiiIiiIIiIi(""), 1 >> 1) == null) {
                getPC().exibeMensagem(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
                return false;
            }
            GravaSupervisorControlePdv.gravar(getPC().getSupervisor(), null, null, TipoLiberacaoSupervisorPdv.ALTERAR_PAUTA_PRECO);
        }

        // pautaAtual is updated only after every check passed, so a refused change keeps the
        // previous value for the next attempt.
        pautaAtual = pautaNova;

        // No table maps to SEM_PAUTA_PRECOS with a configured name. Otherwise the selected index
        // reads the matching entry from pautasPrecos.
        if (pautaNova.equals(0L)) {
            operacaoContexto.setPautaPrecos(OperacaoContexto.SEM_PAUTA_PRECOS);
            operacaoContexto.setNomePautaPrecos(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
        } else {
            PautaPreco p = pautasPrecos.get(getCmbPautasPreco().getSelectedIndex());
            operacaoContexto.setPautaPrecos(p.getId());
            operacaoContexto.setNomePautaPrecos(p.getNome());
        }
        return true;
    }

    private void cpfCnpjListener() {
        // Any character left after the mask is removed disables the foreign document field. The IE
        // state is then refreshed.
        final boolean habilitaEstrangeiro = Util.stringNullOrEmpty(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getTextCpfCnpj().getText()));
        getTextEstrangeiro().setEnabled(habilitaEstrangeiro);
        getFormPanel().getLabel(getTextEstrangeiro()).setEnabled(habilitaEstrangeiro);
        tipoContribuinteListeners();
    }

    private void validarIE() throws UnicoMensagemUsuarioException {
        // IE is checked against the selected state's code only when both are present. An invalid
        // IE moves focus to the field and throws.
        String ie = getTxtIE().getText();
        Estado estado = (Estado) getCmbEstado().getSelectedItem();

        if (!Util.stringNullOrEmpty(ie) && estado != null) {
            boolean ieValida = Util.validaIE(ie, estado.getCodigo(), false);
            if (!ieValida) {
                getTxtIE().grabFocus();
                throw new UnicoMensagemUsuarioException(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), SWIGTYPE_p_short.IIiiIiiIIiIi(""));
            }
        }
    }

    private void habilitaDesabilitaDadosConsumidorBrasileiro() {
        // A non-empty foreign field disables the Brazilian fields and enables country. For a
        // foreigner, the state is set to a configured code and the CEP is cleared. Otherwise
        // state, city and country selections are cleared. -0b0100 >> 2 is -1.
        boolean estrangeiro = !Util.stringNullOrEmpty(getTextEstrangeiro().getText());
        boolean brasileiro = !estrangeiro;

        getTextCpfCnpj().setEnabled(brasileiro);
        getFormPanel().getLabel(getTextCpfCnpj()).setEnabled(brasileiro);
        getTextCep().setEnabled(brasileiro);
        getFormPanel().getLabel(getTextCep()).setEnabled(brasileiro);
        getCmbEstado().setEnabled(brasileiro);
        getFormPanel().getLabel(getCmbEstado()).setEnabled(brasileiro);

        getCmbPais().setEnabled(estrangeiro);
        getFormPanel().getLabel(getCmbPais()).setEnabled(estrangeiro);

        if (estrangeiro) {
            selectEstado(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            getCmbPais().setSelectedIndex(-0b0100 >> 2);
            getTextCep().setText("");
        } else {
            getCmbEstado().setSelectedIndex(-0b0100 >> 2);
            getCmbCidade().setSelectedIndex(-0b0100 >> 2);
            getCmbPais().setSelectedIndex(-0b0100 >> 2);
        }
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    protected boolean isIdentificaNomeConsumidor() {
        return identificaNomeConsumidor;
    }

    /**
     * Busca o cliente na base remota e, se nao encontrado em venda offline,
     * busca o cliente na base local.
     */
    protected Cliente getCliente(String codigo, boolean validarRegras) {
        Cliente cli = getPC().getClientEntidade().getCliente(codigo, validarRegras);

        // The local base is tried only in offline sales and only when the remote lookup returned
        // null.
        if (cli == null && getPC().isVendaOffLine())
            cli = buscarClienteBaseLocal(codigo, validarRegras);

        return cli;
    }

    protected List<ClienteResumido> getClientesResumidos(String codigo) {
        List<ClienteResumido> clientesResumidos = getPC().getClientEntidade().getClientesResumidos(codigo, true);

        // A null remote list in an offline sale is logged and replaced by the local base's result.
        if (clientesResumidos == null && getPC().isVendaOffLine()) {
            getPC().getLog().escreve(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), codigo);
            clientesResumidos = new ClientEntidadeLocal().getClientesResumidos(codigo, true);
        }

        return clientesResumidos;
    }

    private Cliente buscarClienteBaseLocal(String codigo, boolean persistir) {
        getPC().getLog().escreve(SWIGTYPE_p_short.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), codigo);
        Cliente cliente = new ClientEntidadeLocal().getCliente(codigo, persistir);

        if (cliente != null) {
            // (4 ^ 5) is 1, so clients found locally are always marked as coming from the local
            // base.
            cliente.setBaseLocal((4 ^ 5) != 0);
        }

        return cliente;
    }

    private CheckBox getChkDestacarClienteDocFiscal() {
        if (chkDestacarClienteDocFiscal == null) {
            chkDestacarClienteDocFiscal = new CheckBox(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
        }

        return chkDestacarClienteDocFiscal;
    }

    private TextInput getTxtIE() {
        if (txtIE == null) {
            txtIE = new TextInput(20);
            txtIE.setPreferredSize(new Dimension(190, txtIE.getPreferredSize().height));
            txtIE.setEnabled(false);
        }

        return txtIE;
    }

    private ComboBox getCmbTipoContribuinte() {
        if (cmbTipoContribuinte == null) {
            cmbTipoContribuinte = new ComboBox();
            // 0x5A is 90 pixels wide. NAO_CONTRIBUINTE is preselected, and each later change
            // re-runs tipoContribuinteListeners.
            cmbTipoContribuinte.setPreferredSize(new Dimension(0x5A, cmbTipoContribuinte.getPreferredSize().height));
            cmbTipoContribuinte.setRenderer(new ComboBoxRender<>(TipoContribuinte::getDescricaoResumida));

            for (TipoContribuinte tipo : TipoContribuinte.values()) {
                cmbTipoContribuinte.addItem(tipo);
            }

            cmbTipoContribuinte.setSelectedItem(TipoContribuinte.NAO_CONTRIBUINTE);
            cmbTipoContribuinte.addItemListener((ItemEvent event) -> tipoContribuinteListeners());
        }

        return cmbTipoContribuinte;
    }

    private void tipoContribuinteListeners() {
        TipoContribuinte tipo = (TipoContribuinte) getCmbTipoContribuinte().getSelectedItem();
        // Compares the raw field text length, mask included, against 11. For example, 11 unmasked
        // CPF digits give false and 14 CNPJ digits give true.
        boolean cpfValido = getTextCpfCnpj().getText().length() > 11;
        // IE can be typed for a company document when the type allows IE for companies, or
        // whenever the type allows it for both individuals and companies. When IE is disabled, any
        // typed IE is cleared.
        boolean habilitaIE = (cpfValido && tipo.isPossuiIEPJ()) || (tipo.isPossuiIEPF() && tipo.isPossuiIEPJ());
        getTxtIE().setEnabled(habilitaIE);

        if (!habilitaIE) {
            getTxtIE().setText("");
        }
    }

}
