/*
 * Shows a delivery customer's registration data on the PDV screen as a read-only form and lets the
 * operator act on that customer. executa builds the menu, the form and a trote warning icon. It
 * then loads the customer from the entity it was given, or looks the customer up by phone number
 * and opens ClienteDeliveryAcao when no registered customer is found. Menu keys either move to
 * another screen, start a new order after a delivery-area check, or toggle the customer's trote
 * flag on the server. The cliente field is shared state that every key handler reads, and ESC
 * hands control back to the action in retorno.
 */
package Sistema.evlarix;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.Label;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.RoundedPanelEvlarix;
import Sistema.Componentes.TelefoneInput;
import Sistema.Componentes.TextInput;
import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.RN.Estacionamento.FormaPagamentoEstacionamento;
import Sistema.RN.LancaDescontoCliente;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Captacao;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.RegiaoEntidade;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.CaptacaoRN;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import evlarix.pojo.StatusAgendamentoPedido;

/**
 * Works as an Acao: executa draws the screen, trataRequisicaoFuncao answers menu keys, and
 * trataRequisicaoControle answers ESC, while setaPdvControl and trataEntradaDados do nothing and
 * the static pdvControl is used instead.
 */
public class ConsultaDeliveryAcao implements Acao {
    /**
     * These slot numbers are passed to habilitaOpcao and trocaTextoBotao and compared in
     * trataRequisicaoFuncao, so a key's value must match in all of those places.
     */
    private static final int TECLA_EFETUAR_PEDIDO = 1;
    private static final int TECLA_CONSULTAR_HISTORICO = 2;
    private static final int TECLA_ALTERAR_CADASTRO = 3;
    private static final int TECLA_RASTREAR_PEDIDOS = 4;
    private static final int TECLA_TROTE = 5;
    static final PdvControl pdvControl = PdvControl.getPdvControl();
    
    /**
     * Read once when the class loads, so a configuration change only counts after the class is
     * loaded again. A stored value of 0, or a missing key that falls back to 0, gives true (CEP
     * mode). Any other value, for example 1, gives false, which hides the CEP field and checks
     * delivery by city instead.
     */
    private static final boolean isDeliveryComCep = pdvControl.getConfiguracao().getInt(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), 0) == 0
            ? true
            : false;//Realiza busca a Cidade quando Delivery não tem CEP

    /**
     * Action resumed on ESC; buscaClientePeloNumero also passes it on to the registration screen
     * when no customer is found.
     */
    private Acao retorno;
    /**
     * Phone number for the lookup, set only by the constructor that takes it; executa uses it when
     * no cliente with a non-zero id was supplied.
     */
    private String numero;
    /**
     * Customer currently shown. It is set by a constructor, setCliente or the phone lookup, and it
     * is read and changed by the key handlers and the trote icon listener.
     */
    Entidade cliente;
    /**
     * Decides whether a new order opens as AGENDAMENTO_PENDENTE or SEM_AGENDAMENTO, and is passed
     * on to the history screen.
     */
    private boolean agendado;
    private FormPanel formPanel;
    private TextInput txtClienteNome;
    private TelefoneInput txtClienteTelefone;
    private Label lblNumPedidos;
    private TextInput txtCep;
    private TextInput txtEstado;
    private TextInput txtCidade;
    private TextInput txtEndereco;
    private TextInput txtNumero;
    private TextInput txtComplemento;
    private TextInput txtReferencia;
    private TextInput txtBairro;
    private NumericInput txtValorEntrega;
    private TextInput txtCaptacao;
    private TextInput txtRegiao;
    private JLabel iconeTrote;
    private TextInput txtInformacaoPdv;
    /**
     * Each getter creates its widget on first call and returns the same instance afterwards, so
     * getFormPanel lays out and carregarCliente fills the same components; the inputs are made
     * non-editable because the screen only displays data.
     */
    public NumericInput getTxtValorEntrega() {
        if (this.txtValorEntrega == null) {
            this.txtValorEntrega = new NumericInput(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""),
                    0);
            this.txtValorEntrega.setEditable(false);
            // Only the width is fixed; the height is taken from the component's own preferred
            // size, so the row keeps its natural height.
            this.txtValorEntrega.setPreferredSize(new Dimension(100, txtValorEntrega.getPreferredSize().height));
        }
        return this.txtValorEntrega;
    }

    public TextInput getTxtBairro() {
        if (this.txtBairro == null) {
            this.txtBairro = new TextInput(50);
            this.txtBairro.setEditable(false);
            this.txtBairro.setFont(FontePdv.NEGRITO_24);
            this.txtBairro.setPreferredSize(new Dimension(500, txtBairro.getPreferredSize().height));
        }
        return this.txtBairro;
    }

    public TextInput getTxtComplemento() {
        if (this.txtComplemento == null) {
            this.txtComplemento = new TextInput(50);
            this.txtComplemento.setEditable(false);
            this.txtComplemento.setFont(FontePdv.NEGRITO_24);
            this.txtComplemento.setPreferredSize(new Dimension(500, txtComplemento.getPreferredSize().height));
        }
        return this.txtComplemento;
    }

    public TextInput getTxtReferencia() {
        if (this.txtReferencia == null) {
            this.txtReferencia = new TextInput(50);
            this.txtReferencia.setEditable(false);
            this.txtReferencia.setFont(FontePdv.NEGRITO_24);
            this.txtReferencia.setPreferredSize(new Dimension(500, txtReferencia.getPreferredSize().height));
        }
        return this.txtReferencia;
    }

    public TextInput getTxtNumero() {
        if (this.txtNumero == null) {
            this.txtNumero = new TextInput(50);
            this.txtNumero.setEditable(false);
            this.txtNumero.setPreferredSize(new Dimension(80, txtNumero.getPreferredSize().height));
            this.txtNumero.setFont(FontePdv.NEGRITO_24);
        }
        return this.txtNumero;
    }

    public TextInput getTxtEndereco() {
        if (this.txtEndereco == null) {
            this.txtEndereco = new TextInput(50);
            this.txtEndereco.setEditable(false);
            this.txtEndereco.setPreferredSize(new Dimension(300, txtEndereco.getPreferredSize().height));
            this.txtEndereco.setFont(FontePdv.NEGRITO_24);
        }
        return this.txtEndereco;
    }

    public TextInput getTxtCidade() {
        if (this.txtCidade == null) {
            this.txtCidade = new TextInput(50);
            this.txtCidade.setEditable(false);
            this.txtCidade.setPreferredSize(new Dimension(200, txtCidade.getPreferredSize().height));
            this.txtCidade.setFont(FontePdv.NEGRITO_24);
        }
        return this.txtCidade;
    }

    public TextInput getTxtCaptacao() {
        if (this.txtCaptacao == null) {
            this.txtCaptacao = new TextInput(255);
            this.txtCaptacao.setEditable(false);
            this.txtCaptacao.setPreferredSize(new Dimension(500, txtCaptacao.getPreferredSize().height));
            this.txtCaptacao.setFont(FontePdv.NEGRITO_24);
        }
        return this.txtCaptacao;
    }

    public TextInput getTxtRegiao() {
        if (this.txtRegiao == null) {
            this.txtRegiao = new TextInput(255);
            this.txtRegiao.setEditable(false);
            this.txtRegiao.setPreferredSize(new Dimension(500, txtRegiao.getPreferredSize().height));
            this.txtRegiao.setFont(FontePdv.NEGRITO_24);
        }
        return this.txtRegiao;
    }

    public TextInput getTxtEstado() {
        if (this.txtEstado == null) {
            this.txtEstado = new TextInput(50);
            this.txtEstado.setEditable(false);
            this.txtEstado.setPreferredSize(new Dimension(95, txtEstado.getPreferredSize().height));
            this.txtEstado.setFont(FontePdv.NEGRITO_24);
        }
        return this.txtEstado;
    }

    public TextInput getTxtCep() {
        if (this.txtCep == null) {
            this.txtCep = new TextInput(50);
            this.txtCep.setEditable(false);
            this.txtCep.setPreferredSize(new Dimension(195, txtCep.getPreferredSize().height));
            this.txtCep.setFont(FontePdv.NEGRITO_24);
        }
        return this.txtCep;
    }

    /**
     * Shows the customer's order count; text is aligned to the bottom so it sits on the lower edge
     * of its BorderLayout slot next to the trote icon.
     */
    public Label getLblNumPedidos() {
        if (lblNumPedidos == null) {
            lblNumPedidos = new Label();
            lblNumPedidos.setFont(FontePdv.NEGRITO_24);
            lblNumPedidos.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            lblNumPedidos.setVerticalAlignment(SwingConstants.BOTTOM);
        }
        return lblNumPedidos;
    }

    /**
     * Unlike the address fields, name and phone keep their default font because no NEGRITO_24 font
     * is set here.
     */
    public TextInput getTxtClienteNome() {
        if (txtClienteNome == null) {
            txtClienteNome = new TextInput(50);
            txtClienteNome.setEditable(false);
            txtClienteNome.setPreferredSize(new Dimension(500, txtClienteNome.getPreferredSize().height));
        }
        return txtClienteNome;
    }

    public TelefoneInput getTxtClienteTelefone() {
        if (txtClienteTelefone == null) {
            txtClienteTelefone = new TelefoneInput(false);
            txtClienteTelefone.setEditable(false);
            txtClienteTelefone.setPreferredSize(new Dimension(200, txtClienteTelefone.getPreferredSize().height));
        }
        return txtClienteTelefone;
    }

    /**
     * Builds the form once and reuses it on later executa calls; the order of addComponent calls
     * is the order of the rows, each row labelled by text from the IIiiIiiIIiIi calls.
     */
    private FormPanel getFormPanel() {
        ConsultaDeliveryAcao acao = this;
        if (acao.formPanel == null) {
            acao.formPanel = new FormPanel(LancaDescontoCliente.IIiiIiiIIiIi(""), Densidade.ALTA);
            acao.formPanel.setComBorda(false);
            // Keeps the current maximum width but removes the height limit.
            acao.formPanel.setMaximumSize(new Dimension(acao.formPanel.getMaximumSize().width, Integer.MAX_VALUE));
            acao.formPanel.addComponent(acao.getTxtClienteNome(), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
            acao.formPanel.addComponent(acao.getTxtClienteTelefone(), LancaDescontoCliente.IIiiIiiIIiIi(""));
            acao.formPanel.addComponent(acao.getTxtRegiao(), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));

            // Street and house number share one horizontal row, separated by a 5-pixel strut; the
            // row is transparent so the rounded panel shows through.
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
            panel.add(acao.getTxtEndereco());
            panel.add(Box.createHorizontalStrut(5));
            panel.add(acao.getTxtNumero());
            panel.setOpaque(false);
            acao.formPanel.addComponent(panel, LancaDescontoCliente.IIiiIiiIIiIi(""));

            JPanel panel1 = new JPanel();
            panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
            panel1.add(acao.getTxtCidade());
            panel1.add(Box.createHorizontalStrut(5));
            panel1.add(acao.getTxtEstado());
            // In city mode the CEP field is still filled by carregarCliente but is never added to
            // the layout, so it stays invisible.
            if (isDeliveryComCep) {//Delivery sem CEP: painel do CEP não é exibido
                panel1.add(Box.createHorizontalStrut(5));
                panel1.add(acao.getTxtCep());
            }
            panel1.setOpaque(false);
            acao.formPanel.addComponent(panel1, FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));

            acao.formPanel.addComponent(acao.getTxtComplemento(), LancaDescontoCliente.IIiiIiiIIiIi(""));
            acao.formPanel.addComponent(acao.getTxtReferencia(), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
            acao.formPanel.addComponent(acao.getTxtBairro(), LancaDescontoCliente.IIiiIiiIIiIi(""));
            acao.formPanel.addComponent(acao.getTxtValorEntrega(), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
            acao.formPanel.addComponent(acao.getTxtCaptacao(), LancaDescontoCliente.IIiiIiiIIiIi(""));
            //INFORMAÇÕES INTERNAS PARA O PDV
            acao.formPanel.addComponent(acao.getTxtInformacaoPdv(), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
        }
        return acao.formPanel;
    }

    public ConsultaDeliveryAcao(boolean anAgendado, Acao anAcaoRetorno) {
        agendado = anAgendado;
        retorno = anAcaoRetorno;
    }

    /**
     * The constructors differ only in how the customer is identified: by phone number, by an
     * entity, or by neither.
     */
    public ConsultaDeliveryAcao(String anNumero, boolean anAgendado, Acao anAcaoRetorno) {
        numero = anNumero;
        agendado = anAgendado;
        retorno = anAcaoRetorno;
    }

    /**
     * An entity with a non-zero id is shown directly by executa; a null entity or one without an
     * id falls back to the phone lookup through numero.
     */
    public ConsultaDeliveryAcao(Entidade anCliente, boolean anAgendado,
            Acao anAcaoRetorno) {
        cliente = anCliente;
        agendado = anAgendado;
        retorno = anAcaoRetorno;
    }

    @Override
    public void setaPdvControl(PdvControl anPdvControl) {
    }

    @Override
    public void executa() {
        final ConsultaDeliveryAcao acao = this;
        pdvControl.getLog().escreve(LancaDescontoCliente.IIiiIiiIIiIi(""), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));

        pdvControl.evlarixLayout();
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(LancaDescontoCliente.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(TECLA_ALTERAR_CADASTRO, FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), TipoBotaoPdv.NEUTRO);
        pdvControl.getPainelMenu().habilitaOpcao(TECLA_EFETUAR_PEDIDO, LancaDescontoCliente.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO);
        pdvControl.getPainelMenu().habilitaOpcao(TECLA_CONSULTAR_HISTORICO, FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), TipoBotaoPdv.NEUTRO);
        pdvControl.getPainelMenu().habilitaOpcao(TECLA_RASTREAR_PEDIDOS, LancaDescontoCliente.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO);
        pdvControl.getPainelMenu().habilitaOpcao(TECLA_TROTE, FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), TipoBotaoPdv.NEGATIVO);
        pdvControl.getPainelEntradaSaida().habilitaMensagem("");

        JPanel painelPrincipal = new RoundedPanelEvlarix();
        painelPrincipal.setLayout(new BorderLayout());
        painelPrincipal.setOpaque(false);

        painelPrincipal.add(acao.getFormPanel(), LancaDescontoCliente.IIiiIiiIIiIi(""));

        // A new icon and outer panel are made on every executa call, for example when a sub-screen
        // returns here, while the form from getFormPanel is the same instance each time.
        acao.iconeTrote = new JLabel(IconeEvlarix.ATENCAO_TROTE.getIcon());
        acao.iconeTrote.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        acao.iconeTrote.setVisible(false);
        acao.iconeTrote.setCursor(new Cursor(Cursor.HAND_CURSOR));

        acao.iconeTrote.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                // The dialog shows the stored trote observation; clicks are ignored while no
                // customer is set.
                if (acao.cliente != null) {
                    new JanelaTroteEvlarix(pdvControl, acao.cliente.getTroteObs()).setVisible(true);
                }
            }
        });

        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BorderLayout());
        panel.add(acao.getLblNumPedidos(), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
        panel.add(acao.iconeTrote, LancaDescontoCliente.IIiiIiiIIiIi(""));

        painelPrincipal.add(panel, FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));

        pdvControl.setaAreaDisplay(painelPrincipal);

        // Example: a cliente with id 15 is loaded at once; a null cliente, or one whose id is null
        // or 0, triggers the lookup by numero.
        if (acao.cliente != null && !Util.longNullOuZero(acao.cliente.getId())) {
            acao.carregarCliente();
        } else {
            acao.buscaClientePeloNumero();
        }
        // When the lookup has opened registration, cliente may be null or unregistered here; the
        // else branch of exibeAlertaTrote then hides the icon.
        acao.exibeAlertaTrote();
    }

    @Override
    public void trataRequisicaoFuncao(int anFuncao) {
        ConsultaDeliveryAcao acao = this;

        if (anFuncao == TECLA_ALTERAR_CADASTRO) {
            // This screen is passed as both trailing actions, so ClienteDeliveryAcao can come back
            // here; buscaClientePeloNumero passes retorno as the last one instead.
            PdvControl.getPdvControl().executaAcao(new ClienteDeliveryAcao("", "", acao.cliente, acao, acao));
        } else if (anFuncao == TECLA_CONSULTAR_HISTORICO) {
            PdvControl.getPdvControl().executaAcao(new HistoricoClienteDeliveryAcao(acao.cliente, acao.agendado, acao));
        } else if (anFuncao == TECLA_RASTREAR_PEDIDOS) {
            PdvControl.getPdvControl().executaAcao(new RastreioPedidosDeliveryAcao(acao.cliente, acao));
        } else if (anFuncao == TECLA_EFETUAR_PEDIDO) {
            // Delivery-area check before an order. In CEP mode a blank CEP skips the check, and
            // only a CEP the service rejects stops with a message. In city mode the order stops
            // only when the city id is set, the city is found, and its isRealizaEntrega is false.
            if (isDeliveryComCep) {
                if (!Util.stringNullOrEmpty(acao.cliente.getEndereco().getCep())) {
                    if (!PdvControl.getPdvControl().getClientEvlarix().isRealizaEntrega(acao.cliente.getEndereco().getCep())) {
                        PdvControl.getPdvControl().exibeMensagem(LancaDescontoCliente.IIiiIiiIIiIi(""), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
                        return;
                    }
                }
            } else {
                Long idCidade = acao.cliente.getEndereco().getIdCidade();
                if (!Util.longNullOuZero(idCidade)) {
                    Cidade cidade = CidadeRN.getInstance().buscarPorId(idCidade);
                    if (cidade != null && !cidade.isRealizaEntrega()) {
                        PdvControl.getPdvControl().exibeMensagem(LancaDescontoCliente.IIiiIiiIIiIi(""), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
                        return;
                    }
                }
            }
            // A trote customer goes through SupervisorEvlarix first. If that call or
            // abreNovoPedido throws UnicoMensagemUsuarioException, no order is opened and the
            // message is shown.
            try {
                if (acao.cliente.isTrote()) {
                    SupervisorEvlarix.efetuarPedidoParaClienteTrote(acao.cliente.getCodigo());
                }

                // The text is cut to at most 255 characters, the same capacity as
                // txtInformacaoPdv; a 300-character text keeps its first 255.
                String anInformcaoPdv = Util.substringSePossivel(acao.cliente.getInformacaoPdv(), 255);
                DeliveryAcao.get().abreNovoPedido(acao.cliente, anInformcaoPdv, (acao.agendado ? StatusAgendamentoPedido.AGENDAMENTO_PENDENTE : StatusAgendamentoPedido.SEM_AGENDAMENTO));
            } catch (UnicoMensagemUsuarioException ume) {
                pdvControl.exibeMensagem(ume);
            }
        } else if (anFuncao == TECLA_TROTE) {
            // Toggles the trote flag. A flagged customer is cleared, observation included, without
            // any dialog. An unflagged one is flagged only if the dialog reports salvou, and then
            // with its text.
            if (acao.cliente != null) {
                JanelaTroteEvlarix dialog;

                if (acao.cliente.isTrote()) {
                    acao.cliente.setTrote(false);
                    acao.cliente.setTroteObs("");
                } else {
                    dialog = new JanelaTroteEvlarix(pdvControl, "");
                    dialog.setVisible(true);

                    if (dialog.salvou) {
                        acao.cliente.setTrote(true);
                        acao.cliente.setTroteObs(dialog.texto);
                    }
                }

                // The state is sent to the server even when the dialog was cancelled, in which
                // case the unchanged values go out; the icon and button text are then refreshed.
                pdvControl.getClientEvlarix().setClienteTrote(acao.cliente.getCodigo(), acao.cliente.isTrote(), acao.cliente.getTroteObs());
                acao.exibeAlertaTrote();
            }
        }
    }

    @Override
    public void trataEntradaDados(String anDados) {
    }

    @Override
    public void trataRequisicaoControle(int anComando) {
        ConsultaDeliveryAcao acao = this;
        if (anComando == 27) { // ESC
            // The display area is restored before the return action runs, so that action draws on
            // the normal panel; focus is taken back last.
            pdvControl.restauraPainelAreaDisplay();
            pdvControl.executaAcao(acao.retorno);
            pdvControl.retomaFoco();
        }
    }

    /**
     * Matches of the pattern from IIiiIiiIIiIi are stripped from the number, then the customer is
     * looked up by phone. If nothing is found, the id is null or 0, or getCliente is not 1,
     * registration opens with the cleaned number and whatever entity came back, returning to
     * retorno rather than here.
     */
    private void buscaClientePeloNumero() {
        ConsultaDeliveryAcao acao = this;
        String numeroLimpo = acao.numero.replaceAll(LancaDescontoCliente.IIiiIiiIIiIi(""), "");

        acao.cliente = pdvControl.getClientEntidade().buscarEntidadePorTelefone(numeroLimpo);
        if (acao.cliente == null || Util.longNullOuZero(acao.cliente.getId())
                || !acao.cliente.getCliente().equals(1)) {
            PdvControl.getPdvControl().executaAcao(new ClienteDeliveryAcao("", numeroLimpo, acao.cliente, acao, acao.retorno));
        } else {
            acao.carregarCliente();
        }
    }

    /**
     * Copies the customer into the shared widgets. For tipoTelefone 0 the landline is shown, for
     * any other value the mobile. A null number, an Estado or Cidade that is not found, a missing
     * captação or a missing region leaves that field's earlier text as it was.
     */
    private void carregarCliente() {
        ConsultaDeliveryAcao acao = this;
        acao.getTxtClienteNome().setText(acao.cliente.getNome());

        if (acao.cliente.getTipoTelefone() == 0) {
            if (acao.cliente.getTelefone() != null) {
                acao.getTxtClienteTelefone().setTelefone(acao.cliente.getTelefone().replaceAll(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), ""));
            }
        } else {
            if (acao.cliente.getCelular() != null) {
                acao.getTxtClienteTelefone().setTelefone(acao.cliente.getCelular().replaceAll(LancaDescontoCliente.IIiiIiiIIiIi(""), ""));
            }
        }

        Estado estado = EstadoRN.getInstance().buscarPorId(acao.cliente.getEndereco().getIdEstado());
        if (estado != null) {
            acao.getTxtEstado().setText(estado.getCodigo());
        }

        Cidade cidade = CidadeRN.getInstance().buscarPorId(acao.cliente.getEndereco().getIdCidade());
        if (cidade != null) {
            acao.getTxtCidade().setText(cidade.getNome());
        }

        acao.getTxtEndereco().setText(acao.cliente.getEndereco().getEndereco());
        acao.getTxtNumero().setText(acao.cliente.getEndereco().getNumero());
        acao.getTxtComplemento().setText(acao.cliente.getEndereco().getComplemento());
        acao.getTxtReferencia().setText(acao.cliente.getEndereco().getReferencia());
        acao.getTxtBairro().setText(acao.cliente.getEndereco().getBairro());
        acao.getTxtCep().setText(acao.cliente.getEndereco().getCep());
        // The delivery fee is asked from the service using both the CEP and the region id, and it
        // is shown even in city mode, where the CEP field is hidden.
        BigDecimal valorEntrega = PdvControl.getPdvControl().getClientEvlarix().getValorEntrega(acao.cliente.getEndereco().getCep(), acao.cliente.getIdRegiao());
        acao.getTxtValorEntrega().setValor(valorEntrega);

        if (acao.cliente.getCodigoCaptacao() != null) {
            Captacao captacao = CaptacaoRN.getInstance().buscarPorCodigo(acao.cliente.getCodigoCaptacao());
            if (captacao != null) {
                acao.getTxtCaptacao().setText(captacao.getDescricao());
            }
        }
        if (acao.cliente.getIdRegiao() != null) {
            RegiaoEntidade regiaoEntidade = RegiaoEntidadeRN.getInstance().buscarPorId(acao.cliente.getIdRegiao());
            if (regiaoEntidade != null) {
                acao.getTxtRegiao().setText(regiaoEntidade.getNome());
            }
        }

        // With 0 orders, a fixed text is shown. Otherwise the count is appended to a prefix: for 3
        // orders the label reads that prefix followed by 3. insert at 0 on an empty builder acts
        // like append.
        int numeroDePedidos = pdvControl.getClientEvlarix().getNumeroDeContasPorCliente(acao.cliente.getCodigo());
        if (numeroDePedidos == 0) {
            acao.getLblNumPedidos().setText(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
        } else {
            acao.getLblNumPedidos().setText(new StringBuilder().insert(0, LancaDescontoCliente.IIiiIiiIIiIi("")).append(String.valueOf(numeroDePedidos)).toString());
        }
      //INFORMAÇÕES INTERNAS PARA O PDV
        acao.getTxtInformacaoPdv().setText(acao.cliente.getInformacaoPdv());
    }

    /**
     * Only replaces the customer; nothing on screen changes until executa runs again.
     */
    public void setCliente(Entidade entidade) {
        cliente = entidade;
    }

    /**
     * Needs iconeTrote, which only executa creates. A flagged customer shows the icon and gets one
     * button text; otherwise the icon is hidden, its text is cleared and the other button text is
     * used.
     */
    private void exibeAlertaTrote() {
        if ((cliente != null)
                && cliente.isTrote()) {
            iconeTrote.setVisible(true);
            iconeTrote.repaint();
            pdvControl.getPainelMenu().trocaTextoBotao(TECLA_TROTE, FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
        } else {
            iconeTrote.setVisible(false);
            iconeTrote.setText("");
            pdvControl.getPainelMenu().trocaTextoBotao(TECLA_TROTE, LancaDescontoCliente.IIiiIiiIIiIi(""));
        }
    }

    //INFORMAÇÕES INTERNAS PARA O PDV
    private TextInput getTxtInformacaoPdv()
    {
    	 // Capacity 255 matches the truncation applied before opening an order.
    	 if (txtInformacaoPdv == null) {
             txtInformacaoPdv = new TextInput(255);
             txtInformacaoPdv.setEditable(false);
             txtInformacaoPdv.setPreferredSize(new Dimension(500, txtInformacaoPdv.getPreferredSize().height));
         }
    	 return txtInformacaoPdv;
    }
}
