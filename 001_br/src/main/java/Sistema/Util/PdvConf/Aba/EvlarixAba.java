/*
 * Builds a configuration tab with fourteen sub-tabs inside one UnicoTabbedPane, each sub-tab made
 * from UnicoForm grids or plain Swing panels, and places that pane under a status label. Every
 * control comes from a lazy getter that creates it on the first call, stores it in a field and
 * returns the same instance afterwards, so the constructor and any outside code that reads or
 * fills the settings work on one shared set of widgets. A few ItemListeners link controls: some
 * checkboxes enable or disable a dependent checkbox or text field, and one checkbox asks the user
 * to confirm before it stays ticked. Default values and initial enabled states are fixed inside
 * the getters, through setValorDefault, setText and setEnabled calls.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.FechaCaixaSePassouMeiaNoite;

import solnovex.BemaString;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTextField;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoFolhaRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoNumberField;
import java.awt.Color;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.desktop.UnicoComboBox;
import javax.swing.DefaultComboBoxModel;
import Sistema.Util.PdvConf.Controle.TableModelConfigTerminal;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDescricaoRenderer;
import java.awt.Dimension;
import javax.swing.JTable;
import evdemex.pdvconf.AcaoAlteracaoEvlarix;
import Sistema.evlarix.CronometroDelivery;
import javax.swing.JOptionPane;
import evdemex.pdvconf.LarguraScrollEvlarix;

/**
 * A subclass of Aba. The constructor passes a title up to Aba, then uses Aba's add(String,
 * component, boolean) to place two things in order: the hidden status label from
 * getLabelTerminalLancamento, then the tab pane.
 */
public class EvlarixAba extends Aba
{
    /**
     * Initialised at declaration, so the pane already exists when the constructor body starts
     * adding sub-tabs. getTabs returns this same instance.
     */
    private UnicoTabbedPane tabs = new UnicoTabbedPane();

    /**
     * Each getter called here runs for the first time, so this is where the controls are created.
     * The tab order is the order of the tabs.add calls. Inserting a tab in the middle shifts the
     * index of every later tab. The numeric argument passed to addFormComponente varies from
     * control to control, and several values are written as products, such as 10 * 4 = 40 or 20 *
     * 3 = 60.
     */
    public EvlarixAba()
    {
        super(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

        
        // The first sub-tab holds one numeric field and one checkbox. Forms built with the
        // no-argument UnicoForm constructor get no title, unlike the nested forms further down.
        UnicoForm mesa = new UnicoForm();
        mesa.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextTempoAvisoMesaSemConsumo(), 10, true);
        mesa.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkMostrarApenasMesasAbertas(), 60, true);       
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), mesa);

        
        // On the comanda sub-tab, the checkbox from getChkNumeroDaMesaNaComandaObrigatorio comes
        // right after the checkbox whose ItemListener enables it. The two flags passed for that
        // pair differ (true,false then true,true) from the flags passed for the other rows.
        UnicoForm comanda = new UnicoForm();
        comanda.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextValorMaximoComanda(), 20, true);
        comanda.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkInformarNumeroDaMesaNaComanda(), 45, true, false);
        comanda.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkNumeroDaMesaNaComandaObrigatorio(), 20, true, true);
        comanda.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkOcultarComandasBloqueadas(), 60, true);
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), comanda);

        
        UnicoForm balcao = new UnicoForm();
        // The only control on this sub-tab is the three-option combo from
        // getCmbModoImpressaoSenhaBalcao.
        balcao.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbModoImpressaoSenhaBalcao(), 40, true);
        tabs.add(BemaString.IIiiIiiIIiIi(""), balcao);

        
        // The delivery sub-tab is a container for four smaller forms. Each inner form receives a
        // title through the UnicoForm(String) constructor. All four are then added to the outer
        // form through the addFormComponente overload that takes a label, a component and one
        // boolean.
        UnicoForm delivery = new UnicoForm();

            UnicoForm deliveryCep;
            deliveryCep = new UnicoForm(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            deliveryCep.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkDeliverySemCep(), 60, true);

            UnicoForm deliveryVias;
            deliveryVias = new UnicoForm(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            deliveryVias.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTxtNumeroViasDelivery(), 10, true);

            UnicoForm deliveryAlertas;
            deliveryAlertas = new UnicoForm(BemaString.IIiiIiiIIiIi(""));
            deliveryAlertas.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getTxtMensagemSmsDelivery(), 60, true, true);

            // The timer checkbox and the two minute fields are grouped in this form. The two
            // minute fields start disabled, and their backgrounds come from the
            // CronometroDelivery.ALERTA and CronometroDelivery.ATRASO colours.
            UnicoForm deliveryTempo;
            deliveryTempo = new UnicoForm(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            deliveryTempo.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkCronometroDelivery(), 60, true, true);
            deliveryTempo.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getTextMinutosAlerta(), 10, true);
            deliveryTempo.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getTextMinutosAtraso(), 10, true);

        delivery.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), deliveryCep, true);
        delivery.addFormComponente(BemaString.IIiiIiiIIiIi(""), deliveryVias, true);
        delivery.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), deliveryAlertas, true);
        delivery.addFormComponente(BemaString.IIiiIiiIIiIi(""), deliveryTempo, true);

        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), delivery);

        

        
        // The printing sub-tab is the longest form. It holds seven print-point combos, a layout
        // combo, a numeric factor field and a long run of checkboxes, and it ends with a footer
        // text field.
        UnicoForm impressao = new UnicoForm();

            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getComboPontoImpressaoEvlarix(), 30, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getComboPontoImpressaoComprovanteDelivery(), 30, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getComboPontoImpressaoSenhaBalcao(), 30, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getComboPontoImpressaoTicket(), 30, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getComboPontoImpressaoSegundaViaPedido(), 30, true, false);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkImprimirValoresNaSegundaVia(), 60, true, true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getComboPontoImpressaoConferencia(), 30, true, false);
            // This hint label and the one built below are local values, not fields. No getter
            // returns them, so they can only be reached through the form after construction.
            UnicoLabel lblDicaFaltaImpressoraMicroTerminal = new UnicoLabel(BemaString.IIiiIiiIIiIi(""));
            // The width here is written as 65 * 4 = 260, wider than any other control on this
            // form, so the hint text has room for a long line.
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), "", lblDicaFaltaImpressoraMicroTerminal, 65 * 4, false,true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getComboLayoutPedido(), 50, true, true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getTxtFatorAmpliacaoPedido(), 50, true, false);
            UnicoLabel lblDicaImpressoraFiscal = new UnicoLabel(BemaString.IIiiIiiIIiIi(""));
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), "", lblDicaImpressoraFiscal, 100, false,true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkImprimirImpressoraFical(), 30, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkImprimirValoresNaImpressaoNaoFiscal(), 60, true, true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkImprimirCancelamentoNaoFiscal(), 60, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkImprimirDadosDeliveryNoPedido(), 60, true, true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkImprimirPedidoMesa(), 60, true, false);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkImprimirPedidoComanda(), 60, true, true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkImprimirPedidoBalcao(), 60, true, false);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkImprimirPedidoDelivery(), 60, true, true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkImprimirEmArquivoDEBUG(), 60, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkCorteParcial(), 60, true, true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkItensCondensadosConferencia(), 60, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkImprimirDependencias(), 60, true, true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkImprimirComprovanteEntregaAoConfirmar(), 60, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkPermitirConferenciaSemConfirmarPedido(), 60, true, true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkBeepImprimirProducao(), 60, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkImprimirComprovanteDePagamento(), 60, true, true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkImprimirOpcionaisSemValorConferencia(), 60, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkImprimirTransferenciasConferencia(), 60, true, true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkImprimirCodigoProduto(), 60, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextMensagemRodapeConferencia(), 60, true, true);

        tabs.add(BemaString.IIiiIiiIIiIi(""), impressao);

        
        // The production sub-tab is a plain JPanel with a vertical BoxLayout. The titled
        // production form and the titled authorisation form are stacked one above the other
        // instead of being merged into one grid.
        JPanel painelProducao = new JPanel();
        painelProducao.setLayout(new BoxLayout(painelProducao,BoxLayout.Y_AXIS));

        UnicoForm producao;
        producao = new UnicoForm(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        producao.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkExibirValoresProducao(), 60, true, true);

        painelProducao.add(producao);
            // The checkbox, user field and password field are locals captured by the listener
            // below. Unlike the other controls in this class, they have no backing field and no
            // getter.
            UnicoCheckBox chkAutorizacao;
            chkAutorizacao = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

            UnicoTextField txtUsuario;
            // The first argument is a length, as in the product-code fields that pass
            // Dominio.CODIGOPRODUTO.getTamanho(). Here it is 10 for the user and 256 for the
            // password.
            txtUsuario = new UnicoTextField(10, BemaString.IIiiIiiIIiIi(""));

            UnicoPasswordField txtSenha;
            txtSenha = new UnicoPasswordField(256, FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

            // Both fields start disabled to match the unticked checkbox. The listener only runs
            // when the box changes state, so without these two calls the fields would stay
            // editable until the first toggle.
            txtUsuario.setEnabled(false);
            txtSenha.setEnabled(false);
            // user and password can only be typed while the checkbox is checked
            chkAutorizacao.addItemListener(new ItemListener() {

               public void itemStateChanged(ItemEvent event) {
                    // The handler reads isSelected() instead of the event's state change. The user
                    // and password fields therefore always copy the checkbox's current value,
                    // whether it is being ticked or unticked.
                    boolean selecionado = chkAutorizacao.isSelected();
                    txtUsuario.setEnabled(selecionado);
                    txtSenha.setEnabled(selecionado);
               }
            });
            
           UnicoForm autorizacao;
           autorizacao = new UnicoForm(BemaString.IIiiIiiIIiIi(""));
           // All three authorisation rows use width 10 * 2 = 20 and the same label and flag
           // pattern.
           autorizacao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), chkAutorizacao, 10 * 2, true, true);
           autorizacao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), txtUsuario, 10 * 2, true, true);
           autorizacao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), txtSenha, 10 * 2, true, true);
        painelProducao.add(autorizacao);
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), painelProducao);

        
        // The service-charge sub-tab starts with four checkboxes at width 20 * 3 = 60, each with
        // its own default in its getter. A percentage field, two value and product-code fields,
        // and a nested titled form for the repique key follow.
        UnicoForm txs = new UnicoForm();

            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkAplicarTaxaServicoPdv(), 20 * 3, true, true);
            txs.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkAplicarTaxaServicoMesa(), 20 * 3, true, true);
            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkAplicarTaxaServicoComanda(), 20 * 3, true, true);
            txs.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkAplicarTaxaServicoBalcao(), 20 * 3, true, true);

            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextPercentualTaxaServico(), 20, true);
            // This is the only row in the form called with false,false as its last two arguments.
            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTxtProdutoCouvertArtistico(), 30, false, false);
            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextValorMaximoCouvert(), 10, true);
            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTxtProdutoTaxaServico(), 30, true, true);
            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTxtProdutoTaxaEntrega(), 30, true, true);

        UnicoForm repique;
        repique = new UnicoForm(BemaString.IIiiIiiIIiIi(""));

        repique.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getTextTeclaRepique(), 10, true, true);
        repique.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkHabilitarMensagemTrocoRepique(), 80, true, true);
        // The repique form is nested through the same three-argument overload used for the
        // delivery sub-forms.
        txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), repique, true);
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), txs);

        

        
        // The supervisor sub-tab holds nine checkboxes at width 20 * 3 = 60 plus two combos. Both
        // combos list AcaoAlteracaoEvlarix values but each has its own model, and a checkbox for
        // editing a checked account comes last.
        UnicoForm supervisor = new UnicoForm();

            supervisor.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkObrigarLoginTermLancamento(), 20 * 3, true, true);
            supervisor.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkPermitirFinalizarContas(), 20 * 3, true, true);
            supervisor.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkPermitirCancelarContas(), 20 * 3, true, true);
            supervisor.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkVenderEvlarixNoPdv(), 20 * 3, true);
            supervisor.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkSenhaSupervisorCancelarItem(), 20 * 3, false,true);
            supervisor.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkSupervisorBloquearConta(), 20 * 3, true, true);
            supervisor.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkSenhaSupervisorTransferirItem(), 20 * 3, true, true);
            supervisor.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkSenhaSupervisorCadastrarCep(), 20 * 3, true, true);
            supervisor.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkSupervisorCancelarConta(), 20 * 3, true, true);
            supervisor.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getComboAcaoRemoverTaxaServico(), 30, false,true);
            supervisor.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getComboAcaoReimprimirPedido(), 30, true, true);
            supervisor.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkSupervisorEditarContaConferida(), 20 * 3, true, true);

        tabs.add(BemaString.IIiiIiiIIiIi(""), supervisor);

        
         // The scales sub-tab is split horizontally by an X_AXIS BoxLayout. On the left is a
         // BorderLayout panel with the micro-terminal and general scale forms. On the right is a
         // vertical stack with the per-terminal editor, the table and its buttons.
         JPanel abaBalancas = new JPanel();
         abaBalancas.setLayout(new BoxLayout(abaBalancas, BoxLayout.X_AXIS));

        JPanel abaBalancasEsq = new JPanel();
        abaBalancasEsq.setLayout(new BorderLayout());

        UnicoForm balancaGeral;
        balancaGeral = new UnicoForm(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        // The general scale fields on this form come from getters that leave the divider,
        // multiplier and serial port controls disabled. The brand and model combos start with no
        // items.
        balancaGeral.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbMarcaBalancaTerminalGeral(), 10 * 3, false, true);
        balancaGeral.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbModeloBalancaTerminalGeral(), 10 * 3, false, true);
        balancaGeral.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextBalancaTerminalGeralDividirPor(), 10, false, false);
        balancaGeral.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextBalancaTerminalGeralMultiplicarPor(), 10, false, true);
        balancaGeral.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbPortaSerialBalancaTerminalGeral(), 10, false, true);

        UnicoForm microTerminal;
        microTerminal = new UnicoForm(BemaString.IIiiIiiIIiIi(""));
        microTerminal.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getCmbMicroTerminal(), 10 * 4, false, true);
        microTerminal.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkControlePorComanda(), 10 * 4, false, true);
        microTerminal.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkInformarNumeroMesa(), 10 * 4, false, true);
        microTerminal.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkInformarNumeroPessoas(), 10 * 4, false, true);
        microTerminal.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextTimeoutConta(), 10, false, false);
        
        // The two forms go into the BorderLayout panel at the positions named by the constraint
        // strings passed here. Reusing the same constraint for both would make the second replace
        // the first.
        abaBalancasEsq.add(microTerminal, BemaString.IIiiIiiIIiIi(""));
        abaBalancasEsq.add(balancaGeral, FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        abaBalancas.add(abaBalancasEsq);
        
            JPanel painelDireitaBalancas;
            painelDireitaBalancas = new JPanel();
            painelDireitaBalancas.setLayout(new BoxLayout(painelDireitaBalancas, BoxLayout.Y_AXIS));

                // The titled panel groups the fields that describe one terminal: IP, scale brand,
                // model, divisor, multiplier, serial port and print point. It ends with the save
                // button, and its four pieces are placed by BorderLayout constraints.
                JPanel popUpConfigTerminal = new JPanel(new BorderLayout());
                popUpConfigTerminal.setBorder(BorderFactory.createTitledBorder(BemaString.IIiiIiiIIiIi("")));

                UnicoForm ip;
                ip = new UnicoForm();
                ip.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getTextIPTerminal(), 10 * 6, false, true);

                UnicoForm balanca;
                balanca = new UnicoForm(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
                balanca.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbMarcaBalancaTerminal(), 10 * 3, false, true);
                balanca.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbModeloBalancaTerminal(), 10 * 3, false, true);
                balanca.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextDividirPorTerminal(), 10, false, false);
                balanca.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextMultiplicarPorTerminal(), 10, false, true);
                balanca.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbPortaSerialBalancaTerminal(), 10, false, true);

                UnicoForm porta;
                porta = new UnicoForm(BemaString.IIiiIiiIIiIi(""));
                porta.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getComboPontoImpressaoMicroTerminal(), 10 * 2, false, true);

                UnicoForm btnGravar;
                btnGravar = new UnicoForm();
                // The button goes in through the overload that takes a label, a component, a width
                // (10 * 2 = 20) and one boolean. The form only wraps the button so that it lines
                // up with the other pieces.
                btnGravar.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getBtnGravarConfiguracaoTerminal(), 10 * 2, true);

                popUpConfigTerminal.add(ip,BemaString.IIiiIiiIIiIi(""));
                popUpConfigTerminal.add(balanca, FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
                popUpConfigTerminal.add(porta, BemaString.IIiiIiiIIiIi(""));
                popUpConfigTerminal.add(btnGravar, FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            painelDireitaBalancas.add(popUpConfigTerminal);
            
            JScrollPane tabelaScroll;
            // The table comes from its lazy getter, so its model and fourth-column renderer are
            // set before the scroll pane wraps it. Its preferred viewport of 400 by 200 pixels
            // sets the scroll pane's preferred size inside the vertical stack.
            tabelaScroll = new JScrollPane(getTabelaBalancasRestaurante());
            int b = 2;
            Border bM = BorderFactory.createEmptyBorder(b, b, 0, 0);
            // A CompoundBorder puts the new empty border outside the scroll pane's existing
            // border. This adds 2 pixels on the top and left while keeping the original outline.
            tabelaScroll.setBorder(new CompoundBorder(bM, tabelaScroll.getBorder()));
            painelDireitaBalancas.add(tabelaScroll);
            
            UnicoForm btnsTabela;
            btnsTabela = new UnicoForm();
            // The include, alter and exclude buttons sit in one form under the table at width 20.
            // Only the last call passes true.
            btnsTabela.addFormComponente(BemaString.IIiiIiiIIiIi(""), getBtnIncluirConfigTerminal(), 10 * 2, false);
            btnsTabela.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getBtnAlterarConfigTerminal(), 10 * 2, false);
            btnsTabela.addFormComponente(BemaString.IIiiIiiIIiIi(""), getBtnExcluirConfigTerminal(), 10 * 2, true);
            painelDireitaBalancas.add(btnsTabela);
        abaBalancas.add(painelDireitaBalancas);
        
        

        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), abaBalancas);

        
        // The accounts sub-tab mixes widths 16, 10 * 6 = 60 and 10 * 16 = 160. The last row is the
        // combo filled from LarguraScrollEvlarix values.
        UnicoForm contas = new UnicoForm();

            contas.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextTeclaAtalhoEvlarix(), 16, true);
            contas.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextSegundosAtualizacaoContas(), 16, true, true);
            contas.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkUsarIconesPequenosListagemContas(), 10 * 6, false, true);
            contas.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkExibirPrecoDosProdutos(), 10 * 16, true,true);
            contas.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkExibirValorTotalContasAbertas(), 10 * 6, true,true);
            contas.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkExibirValores(), 10 * 6, true,true);
            contas.addFormComponente(BemaString.IIiiIiiIIiIi("") , null, getChkBuscaProdutosDoGrupoSelecionado(), 10 * 16, true,true);
            contas.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkMostrarGrupoItemRapido(), 10 * 6, true,true);
            contas.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkExibirBotoesParaAlterarQuantidadeItem(), 10 * 16, true,true);
            contas.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkMostrarEvlarixAoIniciar(), 10 * 6, true);
            contas.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkCarregarIconesWebCargaBase(), 10 * 6, true,true);
            contas.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkVisualizarResumoPedidoMesaConta(), 10 * 6, true,true);
            contas.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkVisualizarResumoPedidoDelivery(), 10 * 6, true,true);
            contas.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null,  getChkVisualizarResumoPedidoComanda(), 10 * 6, true,true);
            contas.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getComboLarguraScroll(), 10 * 3, true,true);
        tabs.add(BemaString.IIiiIiiIIiIi(""), contas);

        // The iFood sub-tab holds the sound checkbox, the sound interval field (created disabled),
        // the automatic-confirmation checkbox and the field for days to keep orders.
        UnicoForm ifood = new UnicoForm();
        ifood.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkIfoodReproduzirSomNovoPedido(), 10 * 4, true, false);        
        ifood.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getNumIntervaloNotificacaoSonora(),  10, true,true);
        ifood.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkIfoodConfirmarPedidoAutomaticamente(), 10 * 6, true,true);
        
        ifood.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getNumDiasManterPedidosNaTela(), 10, true,false);

        ifood.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), true);
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), ifood);

        
        // The five pauta combos are created with no items, and all five rows are added with width
        // 10 * 4 = 40.
        UnicoForm pautas = new UnicoForm();

            pautas.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbPautaMesa(), 10 * 4, false, true);
            pautas.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbPautaComanda(), 10 * 4, false, true);
            pautas.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbPautaDelivery(), 10 * 4, false, true);
            pautas.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbPautaBalcao(), 10 * 4, false, true);
            pautas.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbPautaDriveThru(), 10 * 4, false, true);
        tabs.add(BemaString.IIiiIiiIIiIi(""), pautas);
        
        
        
        
        // The self-service sub-tab is a separate GourmetSelfServiceAba that the lazy getter
        // creates once. It is added directly, not wrapped in a form.
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getSelfServiceAba());

        
        UnicoForm garcom;
        garcom = new UnicoForm();
        garcom.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getComboInformarGarcom(), 10 * 4, false, true);        
        // The second row here is the checkbox whose listener enables the mandatory-client checkbox
        // added on the next row. That mandatory checkbox starts disabled in its own getter.
        garcom.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkInformaCliente(), 10*3, false, false);
        garcom.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkInformaClienteObrigatorio(), 10 * 2, true, true);
        garcom.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkAgruparItensNaConferencia(), 10 * 6, true,true);
        // The explicit cast is needed because 10 * 3.5 is the double 35.0. The (int) cast turns it
        // into the int width 35.
        garcom.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getComboCalculoValorTotalCombinados(), (int)(10*3.5), false,true);
       
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), garcom);
        // The status label goes in before the tabs, so it appears first. It is created red and
        // invisible, and shows only once something calls setVisible(true) on it.
        add(BemaString.IIiiIiiIIiIi(""), getLabelTerminalLancamento(), true);
        add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), tabs, true);        
    }
    /**
     * Like every control field below, this one stays null until its getter runs for the first
     * time. After that it always holds the same widget.
     */
    private UnicoCheckBox chkBuscaProdutosDoGrupoSelecionado;
    private UnicoCheckBox chkExibirValores;
    private UnicoCheckBox chkExibirValorTotalContasAbertas;
    private UnicoCheckBox chkUsarIconesPequenosListagemContas;
    private UnicoCheckBox chkImprimirComprovanteDePagamento;
    private UnicoCheckBox chkImprimirCancelamentoNaoFiscal;
    private UnicoCheckBox chkHabilitarMensagemTrocoRepique;
    private UnicoAutoCompletionComboBox comboPontoImpressaoSenhaBalcao;
    private UnicoAutoCompletionComboBox comboPontoImpressaoTicket;
    private UnicoAutoCompletionComboBox comboPontoImpressaoSegundaViaPedido;
    private UnicoAutoCompletionComboBox comboPontoImpressaoConferencia;
    private UnicoCheckBox chkCorteParcial;
    private UnicoCheckBox chkImprimirEmArquivoDEBUG;
    private UnicoLabel labelTerminalLancamento;
    private UnicoCheckBox chkItensCondensadosConferencia;
    private UnicoCheckBox chkExibirBotoesParaAlterarQuantidadeItem;
    private UnicoCheckBox chkCarregarIconesWebCargaBase;
    private UnicoCheckBox chkVisualizarResumoPedidoComanda;
    private UnicoCheckBox chkVisualizarResumoPedidoMesaConta;
    private UnicoCheckBox chkVisualizarResumoPedidoDelivery;

    /**
     * The label is built once, with its colour set to Color.red and visibility off. Because the
     * constructor adds it to the layout, showing it later only needs setVisible(true) on this
     * instance, with no new component added.
     */
    public UnicoLabel getLabelTerminalLancamento() {
		if (labelTerminalLancamento == null) {
			labelTerminalLancamento = new UnicoLabel(BemaString.IIiiIiiIIiIi(""));
			labelTerminalLancamento.setForeground(Color.red);
			labelTerminalLancamento.setVisible(false);
		}
		return labelTerminalLancamento;
	}

	/**
	 * The checkbox is created with an empty label, and its text is set separately. setValorDefault
	 * receives true.
	 */
	public UnicoCheckBox getChkImprimirCancelamentoNaoFiscal() {
        if (chkImprimirCancelamentoNaoFiscal == null) {
            chkImprimirCancelamentoNaoFiscal = new UnicoCheckBox("");
            chkImprimirCancelamentoNaoFiscal.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkImprimirCancelamentoNaoFiscal.setValorDefault(true);
        }
        return chkImprimirCancelamentoNaoFiscal;
    }
    /**
     * setValorDefault receives false for this checkbox.
     */
    public UnicoCheckBox getChkHabilitarMensagemTrocoRepique() {
        if (chkHabilitarMensagemTrocoRepique == null) {
            chkHabilitarMensagemTrocoRepique = new UnicoCheckBox("");
            chkHabilitarMensagemTrocoRepique.setText(BemaString.IIiiIiiIIiIi(""));
            chkHabilitarMensagemTrocoRepique.setValorDefault(false);
        }
        return chkHabilitarMensagemTrocoRepique;
    }
    /**
     * The print-point combos share one pattern: the constructor takes a caption and the number 70,
     * setObrigatorio(false) is called, and the entries come from the PontoImpressaoRN singleton
     * through setRegraNegocio.
     */
    public UnicoAutoCompletionComboBox getComboPontoImpressaoSenhaBalcao() {
        if (comboPontoImpressaoSenhaBalcao == null) {
            comboPontoImpressaoSenhaBalcao = new UnicoAutoCompletionComboBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 70);
            comboPontoImpressaoSenhaBalcao.setObrigatorio(false);
            comboPontoImpressaoSenhaBalcao.setRegraNegocio(PontoImpressaoRN.getInstance());
        }
        return comboPontoImpressaoSenhaBalcao;
    }
    public UnicoAutoCompletionComboBox getComboPontoImpressaoTicket() {
        if (comboPontoImpressaoTicket == null) {
            comboPontoImpressaoTicket = new UnicoAutoCompletionComboBox(BemaString.IIiiIiiIIiIi(""), 70);
            comboPontoImpressaoTicket.setObrigatorio(false);
            comboPontoImpressaoTicket.setRegraNegocio(PontoImpressaoRN.getInstance());
        }
        return comboPontoImpressaoTicket;
    }
    public UnicoAutoCompletionComboBox getComboPontoImpressaoSegundaViaPedido() {
        if (comboPontoImpressaoSegundaViaPedido == null) {
            comboPontoImpressaoSegundaViaPedido = new UnicoAutoCompletionComboBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 70);
            comboPontoImpressaoSegundaViaPedido.setObrigatorio(false);
            comboPontoImpressaoSegundaViaPedido.setRegraNegocio(PontoImpressaoRN.getInstance());
        }
        return comboPontoImpressaoSegundaViaPedido;
    }
	/**
	 * This combo alone among the print-point combos uses PontoImpressaoFolhaRN instead of
	 * PontoImpressaoRN, so its list comes from a different rule object.
	 */
	public UnicoAutoCompletionComboBox getComboPontoImpressaoConferencia() {
        if (comboPontoImpressaoConferencia == null) {
            comboPontoImpressaoConferencia = new UnicoAutoCompletionComboBox(BemaString.IIiiIiiIIiIi(""), 70);
            comboPontoImpressaoConferencia.setObrigatorio(false);
            comboPontoImpressaoConferencia.setRegraNegocio(PontoImpressaoFolhaRN.getInstance());
        }
        return comboPontoImpressaoConferencia;
    }
    private UnicoCheckBox chkOcultarComandasBloqueadas;
    /**
     * Unlike most checkboxes on the printing form, this one gets no setValorDefault call.
     */
    public UnicoCheckBox getChkImprimirComprovanteDePagamento() {
        if (chkImprimirComprovanteDePagamento == null) {
            chkImprimirComprovanteDePagamento = new UnicoCheckBox("");
            chkImprimirComprovanteDePagamento.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return chkImprimirComprovanteDePagamento;
    }
    /**
     * The constructor receives one string and setText sets another, so the constructor argument is
     * not the displayed text.
     */
    public UnicoCheckBox getChkBuscaProdutosDoGrupoSelecionado() {
        if (chkBuscaProdutosDoGrupoSelecionado == null) {
            chkBuscaProdutosDoGrupoSelecionado = new UnicoCheckBox(BemaString.IIiiIiiIIiIi(""));
            chkBuscaProdutosDoGrupoSelecionado.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return chkBuscaProdutosDoGrupoSelecionado;
    }
	/**
	 * The pattern here is the same as in getChkBuscaProdutosDoGrupoSelecionado: a string in the
	 * constructor, then setText, and no default value.
	 */
	public UnicoCheckBox getChkExibirBotoesParaAlterarQuantidadeItem() {
		if (chkExibirBotoesParaAlterarQuantidadeItem == null) {
			chkExibirBotoesParaAlterarQuantidadeItem = new UnicoCheckBox(BemaString.IIiiIiiIIiIi(""));
			chkExibirBotoesParaAlterarQuantidadeItem.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
		}
		return chkExibirBotoesParaAlterarQuantidadeItem;
	}
    /**
     * setValorDefault receives true. The accounts-list checkboxes that follow also pass true,
     * except the three product-search and button checkboxes built with a constructor string.
     */
    public UnicoCheckBox getChkExibirValores() {
        if (chkExibirValores == null) {
            chkExibirValores = new UnicoCheckBox("");
            chkExibirValores.setText(BemaString.IIiiIiiIIiIi(""));
            chkExibirValores.setValorDefault(true);
        }
        return chkExibirValores;
    }
    /**
     * setValorDefault receives true for this checkbox.
     */
    public UnicoCheckBox getChkCarregarIconesWebCargaBase() {
        if (chkCarregarIconesWebCargaBase == null) {
            chkCarregarIconesWebCargaBase = new UnicoCheckBox("");
            chkCarregarIconesWebCargaBase.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkCarregarIconesWebCargaBase.setValorDefault(true);
        }
        return chkCarregarIconesWebCargaBase;
    }
    /**
     * The three order-summary checkboxes for mesa, delivery and comanda are built the same way,
     * and each passes true to setValorDefault.
     */
    public UnicoCheckBox getChkVisualizarResumoPedidoMesaConta() {
        if (chkVisualizarResumoPedidoMesaConta == null) {
            chkVisualizarResumoPedidoMesaConta = new UnicoCheckBox("");
            chkVisualizarResumoPedidoMesaConta.setText(BemaString.IIiiIiiIIiIi(""));
            chkVisualizarResumoPedidoMesaConta.setValorDefault(true);
        }
        return chkVisualizarResumoPedidoMesaConta;
    }
    public UnicoCheckBox getChkVisualizarResumoPedidoDelivery() {
        if (chkVisualizarResumoPedidoDelivery == null) {
            chkVisualizarResumoPedidoDelivery = new UnicoCheckBox("");
            chkVisualizarResumoPedidoDelivery.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkVisualizarResumoPedidoDelivery.setValorDefault(true);
        }
        return chkVisualizarResumoPedidoDelivery;
    }
    public UnicoCheckBox getChkVisualizarResumoPedidoComanda() {
        if (chkVisualizarResumoPedidoComanda == null) {
            chkVisualizarResumoPedidoComanda = new UnicoCheckBox("");
            chkVisualizarResumoPedidoComanda.setText(BemaString.IIiiIiiIIiIi(""));
            chkVisualizarResumoPedidoComanda.setValorDefault(true);
        }
        return chkVisualizarResumoPedidoComanda;
    }
    /**
     * setValorDefault receives true for this checkbox.
     */
    public UnicoCheckBox getChkExibirValorTotalContasAbertas() {
        if (chkExibirValorTotalContasAbertas == null) {
            chkExibirValorTotalContasAbertas = new UnicoCheckBox("");
            chkExibirValorTotalContasAbertas.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkExibirValorTotalContasAbertas.setValorDefault(true);
        }
        return chkExibirValorTotalContasAbertas;
    }
    /**
     * setValorDefault receives true for this checkbox.
     */
    public UnicoCheckBox getChkUsarIconesPequenosListagemContas() {
        if (chkUsarIconesPequenosListagemContas == null) {
            chkUsarIconesPequenosListagemContas = new UnicoCheckBox("");
            chkUsarIconesPequenosListagemContas.setText(BemaString.IIiiIiiIIiIi(""));
            chkUsarIconesPequenosListagemContas.setValorDefault(true);
        }
        return chkUsarIconesPequenosListagemContas;
    }
	/**
	 * setValorDefault receives false for this checkbox.
	 */
	public UnicoCheckBox getChkCorteParcial() {
        if (chkCorteParcial == null) {
            chkCorteParcial = new UnicoCheckBox("");
            chkCorteParcial.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkCorteParcial.setValorDefault(false);
        }
        return chkCorteParcial;
    }
    /**
     * setValorDefault receives true for this checkbox.
     */
    public UnicoCheckBox getChkItensCondensadosConferencia() {
        if (chkItensCondensadosConferencia == null) {
            chkItensCondensadosConferencia = new UnicoCheckBox(BemaString.IIiiIiiIIiIi(""));
            chkItensCondensadosConferencia.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkItensCondensadosConferencia.setValorDefault(true);
        }
        return chkItensCondensadosConferencia;
    }
	/**
	 * setValorDefault receives false for this checkbox.
	 */
	public UnicoCheckBox getChkImprimirEmArquivoDEBUG() {
        if (chkImprimirEmArquivoDEBUG == null) {
            chkImprimirEmArquivoDEBUG = new UnicoCheckBox("");
            chkImprimirEmArquivoDEBUG.setText(BemaString.IIiiIiiIIiIi(""));
            chkImprimirEmArquivoDEBUG.setValorDefault(false);
        }
        return chkImprimirEmArquivoDEBUG;
    }
    /**
     * Unlike the other getters, this one is private and declared to return UnicoComponent. Code
     * outside this class cannot reach the checkbox, and callers here only see it as a
     * UnicoComponent.
     */
    private UnicoComponent getChkOcultarComandasBloqueadas() {
		if (chkOcultarComandasBloqueadas == null) {
			chkOcultarComandasBloqueadas = new UnicoCheckBox("");
			chkOcultarComandasBloqueadas.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
		}
		return chkOcultarComandasBloqueadas;
	}
	private UnicoNumberField textSegundosAtualizacaoContas;
	/**
	 * The field is built from two strings, then receives a tooltip and an initial text. It is
	 * placed on the accounts sub-tab with width 16.
	 */
	public UnicoNumberField getTextSegundosAtualizacaoContas() {
        if (textSegundosAtualizacaoContas == null) {
            textSegundosAtualizacaoContas = new UnicoNumberField(BemaString.IIiiIiiIIiIi(""),
                    FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            textSegundosAtualizacaoContas.setToolTipText(BemaString.IIiiIiiIIiIi(""));
            textSegundosAtualizacaoContas.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return textSegundosAtualizacaoContas;
    }

    /**
     * These fields are grouped between methods, and each one is filled by the getter of the same
     * name. chkInformaCliente has no access modifier, so other classes in the package can see it.
     */
    private UnicoNumberField textTempoAvisoMesaSemConsumo;
    private UnicoNumberField txtNumeroViasDelivery;
    private UnicoNumberField textTeclaAtalhoEvlarix;
    UnicoCheckBox chkInformaCliente;
    private UnicoCheckBox chkMostrarEvlarixAoIniciar;
    private UnicoCheckBox chkFechamentoContaCliente;
    private UnicoCheckBox chkVenderEvlarixNoPdv;
    private UnicoCheckBox chkMostrarApenasMesasAbertas;
    private UnicoNumberField textValorMaximoComanda;
    private UnicoNumberField textPercentualTaxaServico;
    private UnicoNumberField textValorMaximoCouvert;
    private UnicoComboBox cmbAplicacaoTaxaServico;
    private UnicoComboBox cmbModoImpressaoSenhaBalcao;
    private UnicoCheckBox chkSenhaSupervisorAlterarItem;
    private UnicoCheckBox chkSupervisorBloquearConta;
    private UnicoCheckBox chkSenhaSupervisorCancelarItem;
    private UnicoCheckBox chkSupervisorEditarContaConferida;
    private UnicoCheckBox chkSenhaSupervisorCadastrarCep;
    private UnicoCheckBox chkSupervisorCancelarConta;
    private UnicoCheckBox chkSenhaSupervisorTransferirItem;
    private UnicoComboBox cmbMicroTerminal;
    private UnicoTextField txtProdutoCouvertArtistico;
    private UnicoTextField txtProdutoTaxaServico;
    private UnicoTextField txtMensagemSmsDelivery;
    private UnicoTextField txtProdutoTaxaEntrega;

    /**
     * The field starts with the text given by setText.
     */
    public UnicoNumberField getTextTempoAvisoMesaSemConsumo() {
        if (this.textTempoAvisoMesaSemConsumo == null) {
            this.textTempoAvisoMesaSemConsumo = new UnicoNumberField(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("") );
            this.textTempoAvisoMesaSemConsumo.setText(BemaString.IIiiIiiIIiIi(""));
        }
        return this.textTempoAvisoMesaSemConsumo;
    }

    /**
     * The number field starts with the text given by setText and is placed first on the accounts
     * sub-tab.
     */
    public UnicoNumberField getTextTeclaAtalhoEvlarix() {
        if (this.textTeclaAtalhoEvlarix == null) {
            this.textTeclaAtalhoEvlarix = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
            this.textTeclaAtalhoEvlarix.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return this.textTeclaAtalhoEvlarix;
    }

    /**
     * Unlike the neighbouring number fields, this one gets no initial text.
     */
    public UnicoNumberField getTxtNumeroViasDelivery() {
        if (this.txtNumeroViasDelivery == null) {
            this.txtNumeroViasDelivery = new UnicoNumberField(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return this.txtNumeroViasDelivery;
    }

    /**
     * Besides its text and tooltip, this getter attaches the listener that drives the
     * mandatory-client checkbox. The checkbox must be built through this getter, not directly, for
     * that link to exist.
     */
    public UnicoCheckBox getChkInformaCliente() {
        if (this.chkInformaCliente == null) {
            this.chkInformaCliente = new UnicoCheckBox("");
            this.chkInformaCliente.setText(BemaString.IIiiIiiIIiIi(""));
            this.chkInformaCliente.setToolTipText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            // Enables the mandatory-client option only while client information is requested
            this.chkInformaCliente.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Calling the getter here instead of using the field makes sure the dependent
                    // checkbox exists even if it has not been built yet.
                    getChkInformaClienteObrigatorio().setEnabled(chkInformaCliente.isSelected());
                }
            });
        }
        return chkInformaCliente;
    }

    /**
     * The checkbox gets both text and a tooltip. No setValorDefault call is made.
     */
    public UnicoCheckBox getChkMostrarEvlarixAoIniciar() {
        if (this.chkMostrarEvlarixAoIniciar == null) {
            this.chkMostrarEvlarixAoIniciar = new UnicoCheckBox("");
            this.chkMostrarEvlarixAoIniciar.setText(BemaString.IIiiIiiIIiIi(""));
            this.chkMostrarEvlarixAoIniciar.setToolTipText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return this.chkMostrarEvlarixAoIniciar;
    }

    /**
     * The checkbox is built like getChkMostrarEvlarixAoIniciar, with text and a tooltip.
     */
    public UnicoCheckBox getChkFechamentoContaCliente() {
        if (this.chkFechamentoContaCliente == null) {
            this.chkFechamentoContaCliente = new UnicoCheckBox("");
            this.chkFechamentoContaCliente.setText(BemaString.IIiiIiiIIiIi(""));
            this.chkFechamentoContaCliente.setToolTipText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return this.chkFechamentoContaCliente;
    }

    /**
     * The checkbox gets text only. It sits on the supervisor sub-tab.
     */
    public UnicoCheckBox getChkVenderEvlarixNoPdv() {
        if (this.chkVenderEvlarixNoPdv == null) {
            this.chkVenderEvlarixNoPdv = new UnicoCheckBox("");
            this.chkVenderEvlarixNoPdv.setText(BemaString.IIiiIiiIIiIi(""));
        }
        return this.chkVenderEvlarixNoPdv;
    }

    /**
     * The checkbox is built with text and a tooltip, and it is the second row on the first
     * sub-tab.
     */
    public UnicoCheckBox getChkMostrarApenasMesasAbertas() {
        if (this.chkMostrarApenasMesasAbertas == null) {
            this.chkMostrarApenasMesasAbertas = new UnicoCheckBox("");
            this.chkMostrarApenasMesasAbertas.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            this.chkMostrarApenasMesasAbertas.setToolTipText(BemaString.IIiiIiiIIiIi(""));
        }
        return this.chkMostrarApenasMesasAbertas;
    }

    /**
     * The length is the constant expression 0x5DE2 & 0x22BD. Masking bit by bit gives 0x00A0, so
     * the field is created with 160.
     */
    public UnicoTextField getTxtMensagemSmsDelivery() {
        if (this.txtMensagemSmsDelivery == null) {
            this.txtMensagemSmsDelivery = new UnicoTextField(0x5DE2 & 0x22BD, FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return this.txtMensagemSmsDelivery;
    }

    /**
     * The length comes from Dominio.CODIGOPRODUTO.getTamanho(), so this field, the service-charge
     * field and the delivery-fee product field always share the same size as the product-code
     * domain.
     */
    public UnicoTextField getTxtProdutoCouvertArtistico() {
        if (this.txtProdutoCouvertArtistico == null) {
            this.txtProdutoCouvertArtistico = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), BemaString.IIiiIiiIIiIi(""));
        }
        return this.txtProdutoCouvertArtistico;
    }

    public UnicoTextField getTxtProdutoTaxaServico() {
        if (this.txtProdutoTaxaServico == null) {
            this.txtProdutoTaxaServico = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return this.txtProdutoTaxaServico;
    }

    /**
     * The field is built the same way as the other two product-code fields.
     */
    public UnicoTextField getTxtProdutoTaxaEntrega() {
        if (this.txtProdutoTaxaEntrega == null) {
            txtProdutoTaxaEntrega = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), BemaString.IIiiIiiIIiIi(""));
        }
        return txtProdutoTaxaEntrega;
    }

    /**
     * The percentage, couvert and comanda value fields are UnicoNumberFields created with one
     * caption string and a literal second argument, and none of them gets an initial text.
     */
    public UnicoNumberField getTextPercentualTaxaServico() {
        if (this.textPercentualTaxaServico == null) {
            this.textPercentualTaxaServico = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), "");
        }
        return this.textPercentualTaxaServico;
    }

    public UnicoNumberField getTextValorMaximoCouvert() {
        if (this.textValorMaximoCouvert == null) {
            this.textValorMaximoCouvert = new UnicoNumberField(BemaString.IIiiIiiIIiIi(""), "");
        }
        return this.textValorMaximoCouvert;
    }

    public UnicoNumberField getTextValorMaximoComanda() {
        if (this.textValorMaximoComanda == null) {
            this.textValorMaximoComanda = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), "");
        }
        return this.textValorMaximoComanda;
    }

    /**
     * The model is a DefaultComboBoxModel over a fresh three-element array, so the entries keep
     * the order opcao0, opcao1, opcao2, and any code that reads the selected index relies on that
     * order.
     */
    public UnicoComboBox getCmbAplicacaoTaxaServico() {
        if (this.cmbAplicacaoTaxaServico == null) {
            this.cmbAplicacaoTaxaServico = new UnicoComboBox("");
            String opcao0 = BemaString.IIiiIiiIIiIi("");
            String opcao1 = FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("");
            String opcao2 = BemaString.IIiiIiiIIiIi("");
            cmbAplicacaoTaxaServico.setModel(new DefaultComboBoxModel(new String[]{ opcao0, opcao1, opcao2 }));
        }
        return this.cmbAplicacaoTaxaServico;
    }

    /**
     * The order is the same as in the aplicação combo, with three strings at indices 0 to 2. This
     * combo is the only control on the counter sub-tab.
     */
    public UnicoComboBox getCmbModoImpressaoSenhaBalcao() {
        if (this.cmbModoImpressaoSenhaBalcao == null) {
            this.cmbModoImpressaoSenhaBalcao = new UnicoComboBox("");
            String opcao0 = FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("");
            String opcao1 = BemaString.IIiiIiiIIiIi("");
            String opcao2 = FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("");
            cmbModoImpressaoSenhaBalcao.setModel(new DefaultComboBoxModel(new String[]{ opcao0, opcao1, opcao2 }));
        }
        return this.cmbModoImpressaoSenhaBalcao;
    }

    /**
     * The checkbox is built with text only.
     */
    public UnicoCheckBox getChkSenhaSupervisorAlterarItem() {
        if (this.chkSenhaSupervisorAlterarItem == null) {
            this.chkSenhaSupervisorAlterarItem = new UnicoCheckBox("");
            this.chkSenhaSupervisorAlterarItem.setText(BemaString.IIiiIiiIIiIi(""));
        }
        return this.chkSenhaSupervisorAlterarItem;
    }

    /**
     * The supervisor checkboxes from here on get text, and some also get a tooltip, but none of
     * them gets a default value.
     */
    public UnicoCheckBox getChkSupervisorBloquearConta() {
        if (this.chkSupervisorBloquearConta == null) {
            this.chkSupervisorBloquearConta = new UnicoCheckBox("");
            this.chkSupervisorBloquearConta.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return this.chkSupervisorBloquearConta;
    }

    public UnicoCheckBox getChkSenhaSupervisorCancelarItem() {
        if (this.chkSenhaSupervisorCancelarItem == null) {
            this.chkSenhaSupervisorCancelarItem = new UnicoCheckBox("");
            this.chkSenhaSupervisorCancelarItem.setText(BemaString.IIiiIiiIIiIi(""));
        }
        return this.chkSenhaSupervisorCancelarItem;
    }

    /**
     * The tooltip is set before the text. The checkbox is the last row on the supervisor sub-tab.
     */
    public UnicoCheckBox getChkSupervisorEditarContaConferida() {
        if (this.chkSupervisorEditarContaConferida == null) {
            this.chkSupervisorEditarContaConferida = new UnicoCheckBox("");
            this.chkSupervisorEditarContaConferida.setToolTipText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            this.chkSupervisorEditarContaConferida.setText(BemaString.IIiiIiiIIiIi(""));
        }
        return this.chkSupervisorEditarContaConferida;
    }

    public UnicoCheckBox getChkSenhaSupervisorCadastrarCep() {
        if (this.chkSenhaSupervisorCadastrarCep == null) {
            this.chkSenhaSupervisorCadastrarCep = new UnicoCheckBox("");
            this.chkSenhaSupervisorCadastrarCep.setToolTipText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            this.chkSenhaSupervisorCadastrarCep.setText(BemaString.IIiiIiiIIiIi(""));
        }
        return this.chkSenhaSupervisorCadastrarCep;
    }

    public UnicoCheckBox getChkSupervisorCancelarConta() {
        if (this.chkSupervisorCancelarConta == null) {
            this.chkSupervisorCancelarConta = new UnicoCheckBox("");
            this.chkSupervisorCancelarConta.setToolTipText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            this.chkSupervisorCancelarConta.setText(BemaString.IIiiIiiIIiIi(""));
        }
        return this.chkSupervisorCancelarConta;
    }

    public UnicoCheckBox getChkSenhaSupervisorTransferirItem() {
        if (this.chkSenhaSupervisorTransferirItem == null) {
            this.chkSenhaSupervisorTransferirItem = new UnicoCheckBox("");
            this.chkSenhaSupervisorTransferirItem.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return this.chkSenhaSupervisorTransferirItem;
    }

    /**
     * The micro-terminal model holds five strings at indices 0 to 4. Adding or reordering entries
     * changes which index each option has.
     */
    public UnicoComboBox getCmbMicroTerminal() {
        if (this.cmbMicroTerminal == null) {
            this.cmbMicroTerminal = new UnicoComboBox("");
            String opcao0 = BemaString.IIiiIiiIIiIi("");
            String opcao1 = FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("");
            String opcao2 = BemaString.IIiiIiiIIiIi("");
            String opcao3 = FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("");
            String opcao4 = BemaString.IIiiIiiIIiIi("");
            cmbMicroTerminal.setModel(new DefaultComboBoxModel(new String[]{ opcao0, opcao1, opcao2, opcao3, opcao4 }));
        }
        return this.cmbMicroTerminal;
    }

		/**
		 * These fields back the printing checkboxes, the micro-terminal checkboxes and the scales
		 * sub-tab. The general scale fields come first, then the per-terminal editor fields, then
		 * the table and its buttons.
		 */
		private UnicoCheckBox chkImprimirValoresNaImpressaoNaoFiscal;
		private UnicoCheckBox chkImprimirValoresNaSegundaVia;
		private UnicoCheckBox chkExibirPrecoDosProdutos;
        private UnicoCheckBox chkControlePorComanda;
        private UnicoCheckBox chkInformarNumeroMesa;
        private UnicoCheckBox chkInformarNumeroPessoas;

        private UnicoComboBox cmbMarcaBalancaTerminalGeral;
		private UnicoComboBox cmbModeloBalancaTerminalGeral;
		private UnicoTextField textBalancaTerminalGeralDividirPor;
		private UnicoTextField textBalancaTerminalGeralMultiplicarPor;
		private UnicoComboBox cmbPortaSerialBalancaTerminalGeral;

		private UnicoTextField textIPTerminal;
		private UnicoComboBox cmbMarcaBalancaTerminal;
		private UnicoComboBox cmbModeloBalancaTerminal;
		private UnicoTextField textDividirPorTerminal;
		private UnicoTextField textMultiplicarPorTerminal;

		private UnicoButton btnGravarConfiguracaoTerminal;
		private UnicoComboBox cmbPortaSerialBalancaTerminal;
		private JTable tabelaBalancasRestaurante;
		private UnicoButton btnIncluirConfigTerminal;
		private UnicoButton btnAlterarConfigTerminal;
		private UnicoButton btnExcluirConfigTerminal;
        /**
         * The getter for this field is named getChkImprimirDadosDeliveryNoPedido, while the field
         * is named chkImpressaoDadosDeliveryNoPedido.
         */
        private UnicoCheckBox chkImpressaoDadosDeliveryNoPedido;
		private UnicoCheckBox chkImprimirPedidoMesa;
		private UnicoCheckBox chkImprimirPedidoDelivery;
		private UnicoCheckBox chkImprimirPedidoBalcao;


		/**
		 * The combo starts with only a caption and no entries.
		 */
		public UnicoComboBox getCmbMarcaBalancaTerminalGeral() {
			if (cmbMarcaBalancaTerminalGeral == null) {
				cmbMarcaBalancaTerminalGeral = new UnicoComboBox(
						FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
			}
			return cmbMarcaBalancaTerminalGeral;
		}

		public UnicoComboBox getCmbModeloBalancaTerminalGeral() {
			if (cmbModeloBalancaTerminalGeral == null) {
				cmbModeloBalancaTerminalGeral = new UnicoComboBox(
						BemaString.IIiiIiiIIiIi(""));
			}
			return cmbModeloBalancaTerminalGeral;
		}

		/**
		 * The field is created with length 10 and an initial text, and starts disabled. The
		 * per-terminal divider field, by contrast, stays enabled.
		 */
		public UnicoTextField getTextBalancaTerminalGeralDividirPor() {
			if (textBalancaTerminalGeralDividirPor == null) {
				textBalancaTerminalGeralDividirPor = new UnicoTextField(
						10, "");

				textBalancaTerminalGeralDividirPor.setText(
						FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

				textBalancaTerminalGeralDividirPor.setEnabled(false);
			}
			return textBalancaTerminalGeralDividirPor;
		}

		/**
		 * The multiplier field is built like the divider field: length 10, initial text, disabled.
		 */
		public UnicoTextField getTextBalancaTerminalGeralMultiplicarPor() {
			if (textBalancaTerminalGeralMultiplicarPor == null) {
				textBalancaTerminalGeralMultiplicarPor = new UnicoTextField(
						10, "");

				textBalancaTerminalGeralMultiplicarPor.setText(
						BemaString.IIiiIiiIIiIi(""));

				textBalancaTerminalGeralMultiplicarPor.setEnabled(false);
			}
			return textBalancaTerminalGeralMultiplicarPor;
		}

		/**
		 * The serial port combo gets a six-entry model and is then disabled. Its per-terminal
		 * counterpart in getCmbPortaSerialBalancaTerminal has the same entries and stays enabled.
		 */
		public UnicoComboBox getCmbPortaSerialBalancaTerminalGeral() {
			if (cmbPortaSerialBalancaTerminalGeral == null) {

				cmbPortaSerialBalancaTerminalGeral = new UnicoComboBox("");

				cmbPortaSerialBalancaTerminalGeral.setModel(
						new DefaultComboBoxModel<>(
						new String[] { FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
							BemaString.IIiiIiiIIiIi(""),
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
							BemaString.IIiiIiiIIiIi(""),
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
							BemaString.IIiiIiiIIiIi(""), }));

				cmbPortaSerialBalancaTerminalGeral.setEnabled(false);
			}
			return cmbPortaSerialBalancaTerminalGeral;
		}

			/**
			 * The IP field is created with length 20.
			 */
			public UnicoTextField getTextIPTerminal() {
				if (textIPTerminal == null) {
					textIPTerminal = new UnicoTextField(
							20, "");
				}
				return textIPTerminal;
			}

			/**
			 * The per-terminal brand and model combos are created empty, with an empty caption.
			 */
			public UnicoComboBox getCmbMarcaBalancaTerminal() {
				if (cmbMarcaBalancaTerminal == null) {
					cmbMarcaBalancaTerminal = new UnicoComboBox("");
				}
				return cmbMarcaBalancaTerminal;
			}

			public UnicoComboBox getCmbModeloBalancaTerminal() {
				if (cmbModeloBalancaTerminal == null) {
					cmbModeloBalancaTerminal = new UnicoComboBox("");
				}
				return cmbModeloBalancaTerminal;
			}

			/**
			 * Unlike the general divider field, this one stays enabled so each terminal's value
			 * can be typed in the editor panel.
			 */
			public UnicoTextField getTextDividirPorTerminal() {
				if (textDividirPorTerminal == null) {
					textDividirPorTerminal = new UnicoTextField(
							10, "");

					textDividirPorTerminal.setText(
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
				}
				return textDividirPorTerminal;
			}

			/**
			 * Length, initial text and enabled state match getTextDividirPorTerminal.
			 */
			public UnicoTextField getTextMultiplicarPorTerminal() {
				if (textMultiplicarPorTerminal == null) {
					textMultiplicarPorTerminal = new UnicoTextField(
							10, "");

					textMultiplicarPorTerminal.setText(
							BemaString.IIiiIiiIIiIi(""));
				}
				return textMultiplicarPorTerminal;
			}

			/**
			 * The button is built from a caption and a null second argument, and its text is set
			 * separately with setText.
			 */
			public UnicoButton getBtnGravarConfiguracaoTerminal() {
				if (btnGravarConfiguracaoTerminal == null) {
					btnGravarConfiguracaoTerminal = new UnicoButton(
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null);

					btnGravarConfiguracaoTerminal.setText(
							BemaString.IIiiIiiIIiIi(""));
				}
				return btnGravarConfiguracaoTerminal;
			}

			/**
			 * The model has the same six entries as the general serial port combo, but it is a
			 * separate instance, so the two selections are independent.
			 */
			public UnicoComboBox getCmbPortaSerialBalancaTerminal() {
				if (cmbPortaSerialBalancaTerminal == null) {
					cmbPortaSerialBalancaTerminal = new UnicoComboBox("");

					cmbPortaSerialBalancaTerminal.setModel(
							new DefaultComboBoxModel<>(
							new String[] {
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
							BemaString.IIiiIiiIIiIi(""),
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
							BemaString.IIiiIiiIIiIi(""),
							FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
							BemaString.IIiiIiiIIiIi(""), }));
				}
				return cmbPortaSerialBalancaTerminal;
			}

	/**
	 * The local name instance is only another reference to this. Every access goes through the
	 * same field.
	 */
	public JTable getTabelaBalancasRestaurante() {

		EvlarixAba instance = this;

		if (instance.tabelaBalancasRestaurante == null) {
			// The table is built with JTable's no-argument constructor and receives its model on
			// the next line.
			instance.tabelaBalancasRestaurante = new JTable();

			// The model must be set before the renderer step below. With JTable's default
			// automatic column creation, setModel builds the table columns, and getColumn(3) only
			// works once the model has at least four columns. Otherwise the column model throws
			// ArrayIndexOutOfBoundsException.
			instance.tabelaBalancasRestaurante.setModel(new TableModelConfigTerminal());

			instance.tabelaBalancasRestaurante
					.setPreferredScrollableViewportSize(new Dimension(400, 200));

			// the fourth column shows the print point description
			UnicoDescricaoRenderer renderer = new UnicoDescricaoRenderer(PontoImpressaoRN.getInstance(),
					new String[] { FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("") });

			instance.tabelaBalancasRestaurante.getColumnModel().getColumn(
                    3).setCellRenderer(renderer);
		}
		return instance.tabelaBalancasRestaurante;
	}

    /**
     * The include, alter and exclude buttons follow the same pattern: a caption plus null in the
     * constructor, then setText.
     */
    public UnicoButton getBtnIncluirConfigTerminal() {
        if (btnIncluirConfigTerminal == null) {
        	btnIncluirConfigTerminal = new UnicoButton(
					BemaString.IIiiIiiIIiIi(""), null);

            btnIncluirConfigTerminal.setText(
            		FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return btnIncluirConfigTerminal;
    }

    public UnicoButton getBtnAlterarConfigTerminal() {
        if (btnAlterarConfigTerminal == null) {
        	btnAlterarConfigTerminal = new UnicoButton(
					BemaString.IIiiIiiIIiIi(""), null);
        	btnAlterarConfigTerminal.setText(
            		FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return btnAlterarConfigTerminal;
    }

    public UnicoButton getBtnExcluirConfigTerminal() {
        if (btnExcluirConfigTerminal == null) {
        	btnExcluirConfigTerminal = new UnicoButton(
					BemaString.IIiiIiiIIiIi(""), null);
        	btnExcluirConfigTerminal.setText(
            		FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return btnExcluirConfigTerminal;
    }

    /**
     * The three micro-terminal checkboxes use a constructor string and setText, and none of them
     * gets a default value.
     */
    public UnicoCheckBox getChkControlePorComanda() {
        if (chkControlePorComanda == null) {
        	chkControlePorComanda = new UnicoCheckBox(
					BemaString.IIiiIiiIIiIi(""));
        	chkControlePorComanda.setText(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return chkControlePorComanda;
    }

    public UnicoCheckBox getChkInformarNumeroMesa() {
        if (chkInformarNumeroMesa == null) {
        	chkInformarNumeroMesa = new UnicoCheckBox(
					BemaString.IIiiIiiIIiIi(""));
        	chkInformarNumeroMesa.setText(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return chkInformarNumeroMesa;
    }

    public UnicoCheckBox getChkInformarNumeroPessoas() {
        if (chkInformarNumeroPessoas == null) {
        	chkInformarNumeroPessoas = new UnicoCheckBox(
					BemaString.IIiiIiiIIiIi(""));
        	chkInformarNumeroPessoas.setText(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return chkInformarNumeroPessoas;
    }

    /**
     * This checkbox is built with a constructor string and a setText call. It gets no default
     * value.
     */
    public UnicoCheckBox getChkImprimirValoresNaImpressaoNaoFiscal() {
		if (chkImprimirValoresNaImpressaoNaoFiscal == null) {
			chkImprimirValoresNaImpressaoNaoFiscal = new UnicoCheckBox(
					BemaString.IIiiIiiIIiIi(""));

			chkImprimirValoresNaImpressaoNaoFiscal.setText(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
		}
		return chkImprimirValoresNaImpressaoNaoFiscal;
	}

	/**
	 * This method initializes chkImprimirValoresNaSegundaVia
	 *
	 * @return br.telnerio.desktop.UnicoCheckBox
	 */
	public UnicoCheckBox getChkImprimirValoresNaSegundaVia() {
		if (chkImprimirValoresNaSegundaVia == null) {
			chkImprimirValoresNaSegundaVia = new UnicoCheckBox(
					BemaString.IIiiIiiIIiIi(""));

			chkImprimirValoresNaSegundaVia.setText(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
		}
		return chkImprimirValoresNaSegundaVia;
	}

	/**
	 * This checkbox is the only one in its group with a tooltip as well. It sits on the accounts
	 * sub-tab with width 10 * 16 = 160.
	 */
	public UnicoCheckBox getChkExibirPrecoDosProdutos() {
		if (chkExibirPrecoDosProdutos == null) {
			chkExibirPrecoDosProdutos = new UnicoCheckBox(
					BemaString.IIiiIiiIIiIi(""));

			chkExibirPrecoDosProdutos.setText(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

			chkExibirPrecoDosProdutos.setToolTipText(
					BemaString.IIiiIiiIIiIi(""));
		}
		return chkExibirPrecoDosProdutos;
	}

    /**
     * The getter creates and returns the field chkImpressaoDadosDeliveryNoPedido.
     */
    public UnicoCheckBox getChkImprimirDadosDeliveryNoPedido() {
    	if (chkImpressaoDadosDeliveryNoPedido == null) {
    		chkImpressaoDadosDeliveryNoPedido = new UnicoCheckBox(
				FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

			chkImpressaoDadosDeliveryNoPedido.setText(
			 BemaString.IIiiIiiIIiIi(""));
		}
		return chkImpressaoDadosDeliveryNoPedido;
    }

    /**
     * The four order-printing checkboxes for mesa, comanda, balcão and delivery each pass true to
     * setValorDefault.
     */
    public UnicoCheckBox getChkImprimirPedidoMesa() {
    	if (chkImprimirPedidoMesa == null) {
    		chkImprimirPedidoMesa = new UnicoCheckBox(
				FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

			chkImprimirPedidoMesa.setText(
			 BemaString.IIiiIiiIIiIi(""));
			chkImprimirPedidoMesa.setValorDefault(true);
		}
		return chkImprimirPedidoMesa;
    }

    public UnicoCheckBox getChkImprimirPedidoBalcao() {
		if (chkImprimirPedidoBalcao == null) {
			chkImprimirPedidoBalcao = new UnicoCheckBox(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

			chkImprimirPedidoBalcao.setText(
			 BemaString.IIiiIiiIIiIi(""));
			chkImprimirPedidoBalcao.setValorDefault(true);
		}
		return chkImprimirPedidoBalcao;
    }

    public UnicoCheckBox getChkImprimirPedidoDelivery() {
    	if (chkImprimirPedidoDelivery == null) {
    		chkImprimirPedidoDelivery = new UnicoCheckBox(
				FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

			chkImprimirPedidoDelivery.setText(
			 BemaString.IIiiIiiIIiIi(""));
			chkImprimirPedidoDelivery.setValorDefault(true);
		}
		return chkImprimirPedidoDelivery;
    }

	/**
	 * chkInformarNumeroDaMesaNaComanda has no access modifier, like chkInformaCliente. The rest of
	 * this block is private.
	 */
	UnicoCheckBox chkInformarNumeroDaMesaNaComanda;
	private UnicoCheckBox chkNumeroDaMesaNaComandaObrigatorio;
	private UnicoComboBox comboCalculoValorTotalCombinados;
	private UnicoCheckBox chkImprimirImpressoraFical;
	private UnicoComboBox comboAcaoRemoverTaxaServico;
	private UnicoAutoCompletionComboBox comboPontoImpressaoEvlarix;
	private UnicoAutoCompletionComboBox comboPontoImpressaoMicroTerminal;
	private UnicoAutoCompletionComboBox comboPontoImpressaoComprovanteDelivery;
	private UnicoCheckBox chkImprimirPedidoComanda;
	private UnicoCheckBox chkAplicarTaxaServicoPdv;
	private UnicoCheckBox chkExibirValoresProducao;
	private UnicoCheckBox chkAplicarTaxaServicoMesa;
	private UnicoCheckBox chkAplicarTaxaServicoComanda;
	private UnicoCheckBox chkAplicarTaxaServicoBalcao;
	private UnicoCheckBox chkInformaClienteObrigatorio;
	private UnicoCheckBox chkAgruparItensNaConferencia;
	private UnicoNumberField textTeclaRepique;
	private UnicoCheckBox chkObrigarLoginTermLancamento;
	private UnicoCheckBox chkPermitirFinalizarContas;
	private UnicoCheckBox chkImprimirDependencias;
	private UnicoCheckBox chkDeliverySemCep;

	/**
	 * setValorDefault receives true for this checkbox.
	 */
	public UnicoCheckBox getChkImprimirPedidoComanda() {
		if (chkImprimirPedidoComanda == null) {
			chkImprimirPedidoComanda = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkImprimirPedidoComanda.setText(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkImprimirPedidoComanda.setValorDefault(true);
		}
		return chkImprimirPedidoComanda;
	}

	/**
	 * The listener links this checkbox to getChkNumeroDaMesaNaComandaObrigatorio, in the same way
	 * getChkInformaCliente links to the mandatory-client checkbox.
	 */
	public UnicoCheckBox getChkInformarNumeroDaMesaNaComanda() {
		if (chkInformarNumeroDaMesaNaComanda == null) {
			chkInformarNumeroDaMesaNaComanda = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkInformarNumeroDaMesaNaComanda.setText(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkInformarNumeroDaMesaNaComanda
					.addItemListener(new ItemListener() {

						public void itemStateChanged(ItemEvent e) {
							// The listener goes through the getter, so the dependent checkbox is
							// created on demand. Because it starts disabled, it becomes editable
							// only after this box is ticked at least once.
							getChkNumeroDaMesaNaComandaObrigatorio().setEnabled(
									chkInformarNumeroDaMesaNaComanda.isSelected());
						}
					});

		}
		return chkInformarNumeroDaMesaNaComanda;
	}

	/**
	 * The checkbox starts disabled. Only the listener in getChkInformarNumeroDaMesaNaComanda
	 * changes that.
	 */
	public UnicoCheckBox getChkNumeroDaMesaNaComandaObrigatorio() {
		if (chkNumeroDaMesaNaComandaObrigatorio == null) {
			chkNumeroDaMesaNaComandaObrigatorio = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkNumeroDaMesaNaComandaObrigatorio.setText(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkNumeroDaMesaNaComandaObrigatorio.setEnabled(false);
		}
		return chkNumeroDaMesaNaComandaObrigatorio;
	}

	/**
	 * The model holds two strings at indices 0 and 1. This combo is the last row on the waiter
	 * sub-tab, at width 35.
	 */
	public UnicoComboBox getComboCalculoValorTotalCombinados() {
		if (comboCalculoValorTotalCombinados == null) {
			comboCalculoValorTotalCombinados = new UnicoComboBox(""); //$NON-NLS-1$
			comboCalculoValorTotalCombinados.setModel(new DefaultComboBoxModel<String>(new String[] {
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), //$NON-NLS-1$
					BemaString.IIiiIiiIIiIi("") })); //$NON-NLS-1$
		}
		return comboCalculoValorTotalCombinados;
	}

	/**
	 * The entries are AcaoAlteracaoEvlarix.values() in declaration order. Enum values() returns a
	 * new array on each call, and this combo gets its own model, so its selection is independent
	 * of the reprint combo, which is built from the same enum.
	 */
	public UnicoComboBox getComboAcaoRemoverTaxaServico() {
		if (comboAcaoRemoverTaxaServico == null) {
			comboAcaoRemoverTaxaServico = new UnicoComboBox(""); //$NON-NLS-1$
			comboAcaoRemoverTaxaServico.setModel(new DefaultComboBoxModel<AcaoAlteracaoEvlarix>(
					AcaoAlteracaoEvlarix.values()));
		}
		return comboAcaoRemoverTaxaServico;
	}

	/**
	 * Like the other PontoImpressaoRN combos, this one is optional and created with width 70. It
	 * is the first row on the printing sub-tab.
	 */
	public UnicoAutoCompletionComboBox getComboPontoImpressaoEvlarix() {
		if (comboPontoImpressaoEvlarix == null) {
			comboPontoImpressaoEvlarix = new UnicoAutoCompletionComboBox(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 70); //$NON-NLS-1$
			comboPontoImpressaoEvlarix.setObrigatorio(false);
			comboPontoImpressaoEvlarix
					.setRegraNegocio(PontoImpressaoRN.getInstance());
		}
		return comboPontoImpressaoEvlarix;
	}

	public UnicoAutoCompletionComboBox getComboPontoImpressaoComprovanteDelivery() {
		if (comboPontoImpressaoComprovanteDelivery == null) {
			comboPontoImpressaoComprovanteDelivery = new UnicoAutoCompletionComboBox(
					BemaString.IIiiIiiIIiIi(""), 70); //$NON-NLS-1$
			comboPontoImpressaoComprovanteDelivery.setObrigatorio(false);
			comboPontoImpressaoComprovanteDelivery
					.setRegraNegocio(PontoImpressaoRN.getInstance());
		}
		return comboPontoImpressaoComprovanteDelivery;
	}

	/**
	 * This combo goes into the per-terminal editor panel on the scales sub-tab, not into the
	 * printing form.
	 */
	public UnicoAutoCompletionComboBox getComboPontoImpressaoMicroTerminal() {
		if (comboPontoImpressaoMicroTerminal == null) {
			comboPontoImpressaoMicroTerminal = new UnicoAutoCompletionComboBox(
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 70); //$NON-NLS-1$
			comboPontoImpressaoMicroTerminal.setObrigatorio(false);
			comboPontoImpressaoMicroTerminal
					.setRegraNegocio(PontoImpressaoRN.getInstance());
		}
		return comboPontoImpressaoMicroTerminal;
	}

	/**
	 * The checkbox is built with a constructor string and a setText call. It gets no default
	 * value.
	 */
	public UnicoCheckBox getChkImprimirImpressoraFical() {
		if (chkImprimirImpressoraFical == null) {
			chkImprimirImpressoraFical = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkImprimirImpressoraFical.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
		}
		return chkImprimirImpressoraFical;
	}

	/**
	 * All four service-charge application checkboxes pass true to setValorDefault.
	 */
	public UnicoCheckBox getChkAplicarTaxaServicoMesa() {
		if (chkAplicarTaxaServicoMesa == null) {
			chkAplicarTaxaServicoMesa = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoMesa.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoMesa.setValorDefault(true);
		}
		return chkAplicarTaxaServicoMesa;
	}

	public UnicoCheckBox getChkAplicarTaxaServicoPdv() {
		if (chkAplicarTaxaServicoPdv == null) {
			chkAplicarTaxaServicoPdv = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoPdv.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoPdv.setValorDefault(true);
		}
		return chkAplicarTaxaServicoPdv;
	}

	/**
	 * This checkbox is the only control on the titled production form, and setValorDefault
	 * receives true.
	 */
	public UnicoCheckBox getChkExibirValoresProducao() {
		if (chkExibirValoresProducao == null) {
			chkExibirValoresProducao = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkExibirValoresProducao.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkExibirValoresProducao.setValorDefault(true);
		}
		return chkExibirValoresProducao;
	}

	public UnicoCheckBox getChkAplicarTaxaServicoComanda() {
		if (chkAplicarTaxaServicoComanda == null) {
			chkAplicarTaxaServicoComanda = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoComanda.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoComanda.setValorDefault(true);
		}
		return chkAplicarTaxaServicoComanda;
	}

	public UnicoCheckBox getChkAplicarTaxaServicoBalcao() {
		if (chkAplicarTaxaServicoBalcao == null) {
			chkAplicarTaxaServicoBalcao = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoBalcao.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAplicarTaxaServicoBalcao.setValorDefault(true);
		}
		return chkAplicarTaxaServicoBalcao;
	}

	/**
	 * The checkbox starts disabled. Only the listener in getChkInformaCliente enables it.
	 */
	public UnicoCheckBox getChkInformaClienteObrigatorio() {
		if (chkInformaClienteObrigatorio == null) {
			chkInformaClienteObrigatorio = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkInformaClienteObrigatorio.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkInformaClienteObrigatorio.setEnabled(false);
		}
		return chkInformaClienteObrigatorio;
	}

	/**
	 * setValorDefault receives false for this checkbox.
	 */
	public UnicoCheckBox getChkAgruparItensNaConferencia() {
		if (chkAgruparItensNaConferencia == null) {
			chkAgruparItensNaConferencia = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAgruparItensNaConferencia.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkAgruparItensNaConferencia.setValorDefault(false);
		}
		return chkAgruparItensNaConferencia;
	}

	/**
	 * setValorDefault receives false. The checkbox is the first row on the supervisor sub-tab.
	 */
	public UnicoCheckBox getChkObrigarLoginTermLancamento() {
		if (chkObrigarLoginTermLancamento == null) {
			chkObrigarLoginTermLancamento = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkObrigarLoginTermLancamento.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkObrigarLoginTermLancamento.setValorDefault(false);
		}
		return chkObrigarLoginTermLancamento;
	}

	/**
	 * setValorDefault receives true for this checkbox.
	 */
	public UnicoCheckBox getChkPermitirFinalizarContas() {
		if (chkPermitirFinalizarContas == null) {
			chkPermitirFinalizarContas = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkPermitirFinalizarContas.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkPermitirFinalizarContas.setValorDefault(true);
		}
		return chkPermitirFinalizarContas;
	}

	/**
	 * setValorDefault receives true for this checkbox.
	 */
	public UnicoCheckBox getChkImprimirDependencias() {
		if (chkImprimirDependencias == null) {
			chkImprimirDependencias = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkImprimirDependencias.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkImprimirDependencias.setValorDefault(true);
		}
		return chkImprimirDependencias;
	}

	/**
	 * setValorDefault receives false. The checkbox is the only control in the first delivery
	 * sub-form.
	 */
	public UnicoCheckBox getChkDeliverySemCep() {
		if (chkDeliverySemCep == null) {
			chkDeliverySemCep = new UnicoCheckBox(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkDeliverySemCep.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			chkDeliverySemCep.setValorDefault(false);
		}
		return chkDeliverySemCep;
	}

	/**
	 * The number field gets an initial text and is the first row of the nested repique form.
	 */
	public UnicoNumberField getTextTeclaRepique() {
		if (textTeclaRepique == null) {
			textTeclaRepique = new UnicoNumberField(BemaString.IIiiIiiIIiIi(""), //$NON-NLS-1$
					FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")); //$NON-NLS-1$
			textTeclaRepique.setText(BemaString.IIiiIiiIIiIi("")); //$NON-NLS-1$
		}
		return textTeclaRepique;
	}

    /**
     * chkIfoodReproduzirSomNovoPedido has no access modifier. The other iFood, pauta and footer
     * fields below are private.
     */
    UnicoCheckBox chkIfoodReproduzirSomNovoPedido;
    private UnicoCheckBox chkIfoodConfirmarPedidoAutomaticamente;
    private UnicoCheckBox chkImprimirComprovanteEntregaAoConfirmar;
    private UnicoCheckBox chkPermitirConferenciaSemConfirmarPedido;
    private UnicoNumberField numIntervaloNotificacaoSonora;
    private UnicoNumberField numDiasManterPedidosNaTela;
    private UnicoComboBox cmbPautaBalcao;
    private UnicoComboBox cmbPautaComanda;
    private UnicoComboBox cmbPautaMesa;
    private UnicoComboBox cmbPautaDelivery;
    private UnicoComboBox cmbPautaDriveThru;
    private UnicoTextField textMensagemRodapeConferencia;

    private UnicoCheckBox chkImprimirCodigoProduto;

    private UnicoCheckBox chkPermitirCancelarContas;

    private UnicoCheckBox chkMostrarGrupoItemRapido;

    private UnicoCheckBox chkImprimirOpcionaisSemValorConferencia;

    private UnicoCheckBox chkImprimirTransferenciasConferencia;

    public UnicoCheckBox getChkIfoodReproduzirSomNovoPedido() {
        if(chkIfoodReproduzirSomNovoPedido == null) {
            chkIfoodReproduzirSomNovoPedido = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkIfoodReproduzirSomNovoPedido.setText(BemaString.IIiiIiiIIiIi(""));
            // 5 >> 2 is 1, and 1 != 0 is true, so setValorDefault receives true.
            chkIfoodReproduzirSomNovoPedido.setValorDefault(5 >> 2 != 0);
            chkIfoodReproduzirSomNovoPedido.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Only a change to SELECTED opens the dialog. The setSelected(false) call
                    // below fires a DESELECTED event, which this check ignores, so the handler
                    // cannot loop. A programmatic setSelected(true) also fires SELECTED and shows
                    // the dialog.
                    if(e.getStateChange() == ItemEvent.SELECTED) {
                        // The dialog has no parent component, so it is centred on the screen. It
                        // warns that the new-order sound can disturb counter service and
                        // conversations with customers, and asks whether to enable it.
                        int retorno = JOptionPane.showConfirmDialog(null, "O som de novo pedido pode atrapalhar o atendimento no balcão e conversas com o cliente, deseja ativar?", "Reproduzir Som Novo Pedido", JOptionPane.YES_NO_OPTION);
                        // Any answer other than YES_OPTION unticks the box, including NO_OPTION
                        // and CLOSED_OPTION, which is what closing the window returns.
                        if(retorno != JOptionPane.YES_OPTION) {
                            chkIfoodReproduzirSomNovoPedido.setSelected(false);
                        }
                    }
                }
            });
        }
        return chkIfoodReproduzirSomNovoPedido;
    }

    public UnicoCheckBox getChkIfoodConfirmarPedidoAutomaticamente() {
        if(chkIfoodConfirmarPedidoAutomaticamente == null) {
            chkIfoodConfirmarPedidoAutomaticamente = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkIfoodConfirmarPedidoAutomaticamente.setText(BemaString.IIiiIiiIIiIi(""));
            // 3 & 4 is 0, since 011 and 100 share no bits. The comparison is false, so
            // setValorDefault receives false.
            chkIfoodConfirmarPedidoAutomaticamente.setValorDefault((3 & 4) != 0);
        }
        return chkIfoodConfirmarPedidoAutomaticamente;
    }

    public UnicoCheckBox getChkImprimirComprovanteEntregaAoConfirmar() {
        if(chkImprimirComprovanteEntregaAoConfirmar == null) {
            chkImprimirComprovanteEntregaAoConfirmar = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkImprimirComprovanteEntregaAoConfirmar.setText(BemaString.IIiiIiiIIiIi(""));
            // 5 >> 3 is 0, so setValorDefault receives false.
            chkImprimirComprovanteEntregaAoConfirmar.setValorDefault(5 >> 3 != 0);
        }
        return chkImprimirComprovanteEntregaAoConfirmar;
    }

    public UnicoCheckBox getChkPermitirConferenciaSemConfirmarPedido() {
        if(chkPermitirConferenciaSemConfirmarPedido == null) {
            chkPermitirConferenciaSemConfirmarPedido = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkPermitirConferenciaSemConfirmarPedido.setText(BemaString.IIiiIiiIIiIi(""));
            // 3 ^ 3 is 0, so setValorDefault receives false.
            chkPermitirConferenciaSemConfirmarPedido.setValorDefault((3 ^ 3) != 0);
        }
        return chkPermitirConferenciaSemConfirmarPedido;
    }

    public UnicoNumberField getNumIntervaloNotificacaoSonora() {
        if(numIntervaloNotificacaoSonora == null) {
            numIntervaloNotificacaoSonora = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
            // 0x4f & 0x3a keeps only the shared bits 0x0a, so the default is Integer 10.
            numIntervaloNotificacaoSonora.setValorDefault(Integer.valueOf(0x4f & 0x3a));
            // 3 ^ 3 is 0, so the field is created disabled.
            numIntervaloNotificacaoSonora.setEnabled((3 ^ 3) != 0);
        }
        return numIntervaloNotificacaoSonora;
    }

    public UnicoNumberField getNumDiasManterPedidosNaTela() {
        if(numDiasManterPedidosNaTela == null) {
            numDiasManterPedidosNaTela = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
            // 5 >> 2 is 1, so the default is Integer 1.
            numDiasManterPedidosNaTela.setValorDefault(Integer.valueOf(5 >> 2));
        }
        return numDiasManterPedidosNaTela;
    }

    /**
     * The five pauta combos are created with an empty caption and no items, so each one shows
     * nothing until items are added to it.
     */
    public UnicoComboBox getCmbPautaMesa() {
        if(cmbPautaMesa == null) {
            cmbPautaMesa = new UnicoComboBox("");
        }
        return cmbPautaMesa;
    }

    public UnicoComboBox getCmbPautaComanda() {
        if(cmbPautaComanda == null) {
            cmbPautaComanda = new UnicoComboBox("");
        }
        return cmbPautaComanda;
    }

    public UnicoComboBox getCmbPautaDelivery() {
        if(cmbPautaDelivery == null) {
            cmbPautaDelivery = new UnicoComboBox("");
        }
        return cmbPautaDelivery;
    }

    public UnicoComboBox getCmbPautaBalcao() {
        if(cmbPautaBalcao == null) {
            cmbPautaBalcao = new UnicoComboBox("");
        }
        return cmbPautaBalcao;
    }

    public UnicoComboBox getCmbPautaDriveThru() {
        if(cmbPautaDriveThru == null) {
            cmbPautaDriveThru = new UnicoComboBox("");
        }
        return cmbPautaDriveThru;
    }

    private UnicoNumberField txtFatorAmpliacaoPedido;

    /**
     * The factor field is built from two strings and gets no default or initial text.
     */
    public UnicoNumberField getTxtFatorAmpliacaoPedido() {
        if(txtFatorAmpliacaoPedido == null) {
            txtFatorAmpliacaoPedido = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
        }

        return txtFatorAmpliacaoPedido;
    }

    private UnicoComboBox comboLayoutPedido;
    public UnicoComboBox getComboLayoutPedido() {
        if(comboLayoutPedido == null) {
            // The three entries are added one by one with addItem, not through a model. Their
            // order, and so their indices, follows the call order.
            comboLayoutPedido = new UnicoComboBox("");
            comboLayoutPedido.addItem(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            comboLayoutPedido.addItem(BemaString.IIiiIiiIIiIi(""));
            comboLayoutPedido.addItem(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return comboLayoutPedido;
    }

    public UnicoTextField getTextMensagemRodapeConferencia() {
        if(textMensagemRodapeConferencia == null) {
            // 0x4ff & 0x7bff keeps the shared bits 0x0ff, so the footer field is created with
            // length 255.
            textMensagemRodapeConferencia = new UnicoTextField(0x4ff & 0x7bff, "");
        }
        return textMensagemRodapeConferencia;
    }
    
    /**
     * Returns the pane built in the constructor. The sub-tabs are indexed in the order they were
     * added there.
     */
    public UnicoTabbedPane getTabs() {
        return tabs;
    }

    private UnicoCheckBox chkBeepImprimirProducao;

    public UnicoCheckBox getChkBeepImprimirProducao() {
        if(chkBeepImprimirProducao == null) {
            chkBeepImprimirProducao = new UnicoCheckBox("");
            chkBeepImprimirProducao.setText(BemaString.IIiiIiiIIiIi(""));
            // 3 >> 2 is 0, so setValorDefault receives false.
            chkBeepImprimirProducao.setValorDefault(3 >> 2 != 0);
        }
        return chkBeepImprimirProducao;
    }
    
    private UnicoComboBox comboInformarGarcom;

    /**
     * The insertion indices are 3 >> 2 = 0, 3 & 5 = 1, 5 >> 1 = 2 and -(-3) = 3. Each item
     * therefore goes in at the current end, and the four entries keep call order, with the literal
     * entry first.
     */
    public UnicoComboBox getComboInformarGarcom() {
        if (comboInformarGarcom == null) {
            comboInformarGarcom = new UnicoComboBox("");
            comboInformarGarcom.insertItemAt("", 3 >> 2);
            comboInformarGarcom.insertItemAt(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 3 & 5);
            comboInformarGarcom.insertItemAt(BemaString.IIiiIiiIIiIi(""), 5 >> 1);
            comboInformarGarcom.insertItemAt(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), -(-3));
        }
        return comboInformarGarcom;
    }

    private GourmetSelfServiceAba selfServiceAba;

    /**
     * The sub-tab is built once here and reused. The constructor adds this same instance to the
     * pane.
     */
    public GourmetSelfServiceAba getSelfServiceAba() {
        if (selfServiceAba == null) {
            selfServiceAba = new GourmetSelfServiceAba();
        }
        return selfServiceAba;
    }

    public UnicoCheckBox getChkMostrarGrupoItemRapido() {
        if (chkMostrarGrupoItemRapido == null) {
            chkMostrarGrupoItemRapido = new UnicoCheckBox("");
            chkMostrarGrupoItemRapido.setText(BemaString.IIiiIiiIIiIi(""));
            // 3 >> 2 is 0, so setValorDefault receives false.
            chkMostrarGrupoItemRapido.setValorDefault(3 >> 2 != 0);
        }
        return chkMostrarGrupoItemRapido;
    }
    
    private UnicoComboBox comboAcaoReimprimirPedido;
    
    /**
     * This combo gets its own model over a new AcaoAlteracaoEvlarix.values() array. Its selection
     * is independent of the combo in getComboAcaoRemoverTaxaServico.
     */
    public UnicoComboBox getComboAcaoReimprimirPedido(){
        if(comboAcaoReimprimirPedido == null){
            comboAcaoReimprimirPedido = new UnicoComboBox("");
            comboAcaoReimprimirPedido.setModel(new DefaultComboBoxModel<>(AcaoAlteracaoEvlarix.values())); 
        }
        return comboAcaoReimprimirPedido;
    }
    
    private UnicoComboBox comboLarguraScrollEvlarix;

    /**
     * The entries are LarguraScrollEvlarix.values() in enum declaration order.
     */
    public UnicoComboBox getComboLarguraScroll() {
        if (comboLarguraScrollEvlarix == null) {
            comboLarguraScrollEvlarix = new UnicoComboBox("");
            comboLarguraScrollEvlarix.setModel(new DefaultComboBoxModel<>(LarguraScrollEvlarix.values()));
        }
        return comboLarguraScrollEvlarix;
    }

    public UnicoCheckBox getChkImprimirOpcionaisSemValorConferencia() {
        if(chkImprimirOpcionaisSemValorConferencia == null) {
            chkImprimirOpcionaisSemValorConferencia = new UnicoCheckBox("");
            chkImprimirOpcionaisSemValorConferencia.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            // 5 >> 3 is 0, so setValorDefault receives false.
            chkImprimirOpcionaisSemValorConferencia.setValorDefault(5 >> 3 != 0);
        }
        return chkImprimirOpcionaisSemValorConferencia;
    }

    public UnicoCheckBox getChkImprimirCodigoProduto() {
        if (chkImprimirCodigoProduto == null) {
            // This checkbox is built with the two-string constructor only. Unlike the others, it
            // gets no setText and no default.
            chkImprimirCodigoProduto = new UnicoCheckBox(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return chkImprimirCodigoProduto;
    }

    private UnicoNumberField textTimeoutConta;

    /**
     * The field is built from two strings plus an initial text. It is the last row on the
     * micro-terminal form, at width 10.
     */
    public UnicoNumberField getTextTimeoutConta() {
        if (textTimeoutConta == null) {
            textTimeoutConta = new UnicoNumberField(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            textTimeoutConta.setText(BemaString.IIiiIiiIIiIi(""));
        }
        return textTimeoutConta;
    }

    public UnicoCheckBox getChkImprimirTransferenciasConferencia() {
        if(chkImprimirTransferenciasConferencia == null) {
            chkImprimirTransferenciasConferencia = new UnicoCheckBox("");
            chkImprimirTransferenciasConferencia.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            // 2 ^ 3 is 1 (binary 010 ^ 011 = 001), so setValorDefault receives true.
            chkImprimirTransferenciasConferencia.setValorDefault((2 ^ 3) != 0);
        }
        return chkImprimirTransferenciasConferencia;
    }
    
    public UnicoCheckBox getChkPermitirCancelarContas() {
        if (chkPermitirCancelarContas == null) {
            chkPermitirCancelarContas = new UnicoCheckBox(BemaString.IIiiIiiIIiIi(""));
            chkPermitirCancelarContas.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            // 3 >> 1 is 1, so setValorDefault receives true.
            chkPermitirCancelarContas.setValorDefault(3 >> 1 != 0);
        }
        return chkPermitirCancelarContas;
    }
    
    private UnicoCheckBox chkCronometroDelivery;

    public UnicoCheckBox getChkCronometroDelivery() {
        if (chkCronometroDelivery == null) {
            chkCronometroDelivery = new UnicoCheckBox("");
            chkCronometroDelivery.setText(BemaString.IIiiIiiIIiIi(""));
            // 2 & 5 is 0 (binary 010 & 101 = 000), so setValorDefault receives false.
            chkCronometroDelivery.setValorDefault((2 & 5) != 0);
        }
        return chkCronometroDelivery;
    }

    private UnicoNumberField textMinutosAtraso;

    public UnicoNumberField getTextMinutosAtraso() {
        if (textMinutosAtraso == null) {
            textMinutosAtraso = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
            // 3 ^ 3 is 0, so the delay field is created disabled.
            textMinutosAtraso.setEnabled((3 ^ 3) != 0);
            // The background uses the same ATRASO colour as CronometroDelivery, so the field's
            // colour matches the delay colour used there.
            textMinutosAtraso.setBackground(CronometroDelivery.ATRASO);
        }
        return textMinutosAtraso;
    }

    private UnicoNumberField textMinutosAlerta;

    public UnicoNumberField getTextMinutosAlerta() {
        if (textMinutosAlerta == null) {
            textMinutosAlerta = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
            // 5 >> 3 is 0, so the alert field is created disabled. Its background takes
            // CronometroDelivery.ALERTA, just as the delay field takes ATRASO.
            textMinutosAlerta.setEnabled(5 >> 3 != 0);
            textMinutosAlerta.setBackground(CronometroDelivery.ALERTA);
        }
        return textMinutosAlerta;
    }   

}
