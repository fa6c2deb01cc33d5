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

public class EvlarixAba extends Aba
{
    private UnicoTabbedPane tabs = new UnicoTabbedPane();

    public EvlarixAba()
    {
        super(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

        
        UnicoForm mesa = new UnicoForm();
        mesa.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextTempoAvisoMesaSemConsumo(), 10, true);
        mesa.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkMostrarApenasMesasAbertas(), 60, true);       
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), mesa);

        
        UnicoForm comanda = new UnicoForm();
        comanda.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextValorMaximoComanda(), 20, true);
        comanda.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkInformarNumeroDaMesaNaComanda(), 45, true, false);
        comanda.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkNumeroDaMesaNaComandaObrigatorio(), 20, true, true);
        comanda.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkOcultarComandasBloqueadas(), 60, true);
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), comanda);

        
        UnicoForm balcao = new UnicoForm();
        balcao.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbModoImpressaoSenhaBalcao(), 40, true);
        tabs.add(BemaString.IIiiIiiIIiIi(""), balcao);

        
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

        

        
        UnicoForm impressao = new UnicoForm();

            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getComboPontoImpressaoEvlarix(), 30, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getComboPontoImpressaoComprovanteDelivery(), 30, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getComboPontoImpressaoSenhaBalcao(), 30, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getComboPontoImpressaoTicket(), 30, true, true);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getComboPontoImpressaoSegundaViaPedido(), 30, true, false);
            impressao.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkImprimirValoresNaSegundaVia(), 60, true, true);
            impressao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getComboPontoImpressaoConferencia(), 30, true, false);
            UnicoLabel lblDicaFaltaImpressoraMicroTerminal = new UnicoLabel(BemaString.IIiiIiiIIiIi(""));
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

        
        JPanel painelProducao = new JPanel();
        painelProducao.setLayout(new BoxLayout(painelProducao,BoxLayout.Y_AXIS));

        UnicoForm producao;
        producao = new UnicoForm(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        producao.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkExibirValoresProducao(), 60, true, true);

        painelProducao.add(producao);
            UnicoCheckBox chkAutorizacao;
            chkAutorizacao = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

            UnicoTextField txtUsuario;
            txtUsuario = new UnicoTextField(10, BemaString.IIiiIiiIIiIi(""));

            UnicoPasswordField txtSenha;
            txtSenha = new UnicoPasswordField(256, FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

            txtUsuario.setEnabled(false);
            txtSenha.setEnabled(false);
            // user and password can only be typed while the checkbox is checked
            chkAutorizacao.addItemListener(new ItemListener() {

               public void itemStateChanged(ItemEvent event) {
                    boolean selecionado = chkAutorizacao.isSelected();
                    txtUsuario.setEnabled(selecionado);
                    txtSenha.setEnabled(selecionado);
               }
            });
            
           UnicoForm autorizacao;
           autorizacao = new UnicoForm(BemaString.IIiiIiiIIiIi(""));
           autorizacao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), chkAutorizacao, 10 * 2, true, true);
           autorizacao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), txtUsuario, 10 * 2, true, true);
           autorizacao.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), txtSenha, 10 * 2, true, true);
        painelProducao.add(autorizacao);
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), painelProducao);

        
        UnicoForm txs = new UnicoForm();

            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkAplicarTaxaServicoPdv(), 20 * 3, true, true);
            txs.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkAplicarTaxaServicoMesa(), 20 * 3, true, true);
            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkAplicarTaxaServicoComanda(), 20 * 3, true, true);
            txs.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkAplicarTaxaServicoBalcao(), 20 * 3, true, true);

            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextPercentualTaxaServico(), 20, true);
            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTxtProdutoCouvertArtistico(), 30, false, false);
            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTextValorMaximoCouvert(), 10, true);
            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTxtProdutoTaxaServico(), 30, true, true);
            txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getTxtProdutoTaxaEntrega(), 30, true, true);

        UnicoForm repique;
        repique = new UnicoForm(BemaString.IIiiIiiIIiIi(""));

        repique.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getTextTeclaRepique(), 10, true, true);
        repique.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkHabilitarMensagemTrocoRepique(), 80, true, true);
        txs.addFormComponente(BemaString.IIiiIiiIIiIi(""), repique, true);
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), txs);

        

        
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

        
         JPanel abaBalancas = new JPanel();
         abaBalancas.setLayout(new BoxLayout(abaBalancas, BoxLayout.X_AXIS));

        JPanel abaBalancasEsq = new JPanel();
        abaBalancasEsq.setLayout(new BorderLayout());

        UnicoForm balancaGeral;
        balancaGeral = new UnicoForm(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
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
        
        abaBalancasEsq.add(microTerminal, BemaString.IIiiIiiIIiIi(""));
        abaBalancasEsq.add(balancaGeral, FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        abaBalancas.add(abaBalancasEsq);
        
            JPanel painelDireitaBalancas;
            painelDireitaBalancas = new JPanel();
            painelDireitaBalancas.setLayout(new BoxLayout(painelDireitaBalancas, BoxLayout.Y_AXIS));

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
                btnGravar.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getBtnGravarConfiguracaoTerminal(), 10 * 2, true);

                popUpConfigTerminal.add(ip,BemaString.IIiiIiiIIiIi(""));
                popUpConfigTerminal.add(balanca, FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
                popUpConfigTerminal.add(porta, BemaString.IIiiIiiIIiIi(""));
                popUpConfigTerminal.add(btnGravar, FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            painelDireitaBalancas.add(popUpConfigTerminal);
            
            JScrollPane tabelaScroll;
            tabelaScroll = new JScrollPane(getTabelaBalancasRestaurante());
            int b = 2;
            Border bM = BorderFactory.createEmptyBorder(b, b, 0, 0);
            tabelaScroll.setBorder(new CompoundBorder(bM, tabelaScroll.getBorder()));
            painelDireitaBalancas.add(tabelaScroll);
            
            UnicoForm btnsTabela;
            btnsTabela = new UnicoForm();
            btnsTabela.addFormComponente(BemaString.IIiiIiiIIiIi(""), getBtnIncluirConfigTerminal(), 10 * 2, false);
            btnsTabela.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getBtnAlterarConfigTerminal(), 10 * 2, false);
            btnsTabela.addFormComponente(BemaString.IIiiIiiIIiIi(""), getBtnExcluirConfigTerminal(), 10 * 2, true);
            painelDireitaBalancas.add(btnsTabela);
        abaBalancas.add(painelDireitaBalancas);
        
        

        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), abaBalancas);

        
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

        UnicoForm ifood = new UnicoForm();
        ifood.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkIfoodReproduzirSomNovoPedido(), 10 * 4, true, false);        
        ifood.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getNumIntervaloNotificacaoSonora(),  10, true,true);
        ifood.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkIfoodConfirmarPedidoAutomaticamente(), 10 * 6, true,true);
        
        ifood.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getNumDiasManterPedidosNaTela(), 10, true,false);

        ifood.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), true);
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), ifood);

        
        UnicoForm pautas = new UnicoForm();

            pautas.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbPautaMesa(), 10 * 4, false, true);
            pautas.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbPautaComanda(), 10 * 4, false, true);
            pautas.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbPautaDelivery(), 10 * 4, false, true);
            pautas.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbPautaBalcao(), 10 * 4, false, true);
            pautas.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getCmbPautaDriveThru(), 10 * 4, false, true);
        tabs.add(BemaString.IIiiIiiIIiIi(""), pautas);
        
        
        
        
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getSelfServiceAba());

        
        UnicoForm garcom;
        garcom = new UnicoForm();
        garcom.addFormComponente(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), getComboInformarGarcom(), 10 * 4, false, true);        
        garcom.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkInformaCliente(), 10*3, false, false);
        garcom.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), null, getChkInformaClienteObrigatorio(), 10 * 2, true, true);
        garcom.addFormComponente(BemaString.IIiiIiiIIiIi(""), null, getChkAgruparItensNaConferencia(), 10 * 6, true,true);
        garcom.addFormComponente(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), getComboCalculoValorTotalCombinados(), (int)(10*3.5), false,true);
       
        tabs.add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), garcom);
        add(BemaString.IIiiIiiIIiIi(""), getLabelTerminalLancamento(), true);
        add(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), tabs, true);        
    }   

}
