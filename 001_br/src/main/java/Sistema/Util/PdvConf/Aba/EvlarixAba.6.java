package Sistema.Util.PdvConf.Aba;

import Sistema.RN.FechaCaixaSePassouMeiaNoite;
import Sistema.evlarix.CronometroDelivery;

import solnovex.BemaString;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

import evdemex.pdvconf.AcaoAlteracaoEvlarix;
import evdemex.pdvconf.LarguraScrollEvlarix;

// Lazily created checkbox, number field, combo box, text field and tab pane
// accessors for the Evlarix settings tab, with their default values and setup.
public class EvlarixAba extends Aba {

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
            chkIfoodReproduzirSomNovoPedido.setValorDefault(5 >> 2 != 0);
            chkIfoodReproduzirSomNovoPedido.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    if(e.getStateChange() == ItemEvent.SELECTED) {
                        int retorno = JOptionPane.showConfirmDialog(null, "O som de novo pedido pode atrapalhar o atendimento no balcão e conversas com o cliente, deseja ativar?", "Reproduzir Som Novo Pedido", JOptionPane.YES_NO_OPTION);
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
            chkIfoodConfirmarPedidoAutomaticamente.setValorDefault((3 & 4) != 0);
        }
        return chkIfoodConfirmarPedidoAutomaticamente;
    }

    public UnicoCheckBox getChkImprimirComprovanteEntregaAoConfirmar() {
        if(chkImprimirComprovanteEntregaAoConfirmar == null) {
            chkImprimirComprovanteEntregaAoConfirmar = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkImprimirComprovanteEntregaAoConfirmar.setText(BemaString.IIiiIiiIIiIi(""));
            chkImprimirComprovanteEntregaAoConfirmar.setValorDefault(5 >> 3 != 0);
        }
        return chkImprimirComprovanteEntregaAoConfirmar;
    }

    public UnicoCheckBox getChkPermitirConferenciaSemConfirmarPedido() {
        if(chkPermitirConferenciaSemConfirmarPedido == null) {
            chkPermitirConferenciaSemConfirmarPedido = new UnicoCheckBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkPermitirConferenciaSemConfirmarPedido.setText(BemaString.IIiiIiiIIiIi(""));
            chkPermitirConferenciaSemConfirmarPedido.setValorDefault((3 ^ 3) != 0);
        }
        return chkPermitirConferenciaSemConfirmarPedido;
    }

    public UnicoNumberField getNumIntervaloNotificacaoSonora() {
        if(numIntervaloNotificacaoSonora == null) {
            numIntervaloNotificacaoSonora = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
            numIntervaloNotificacaoSonora.setValorDefault(Integer.valueOf(0x4f & 0x3a));
            numIntervaloNotificacaoSonora.setEnabled((3 ^ 3) != 0);
        }
        return numIntervaloNotificacaoSonora;
    }

    public UnicoNumberField getNumDiasManterPedidosNaTela() {
        if(numDiasManterPedidosNaTela == null) {
            numDiasManterPedidosNaTela = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
            numDiasManterPedidosNaTela.setValorDefault(Integer.valueOf(5 >> 2));
        }
        return numDiasManterPedidosNaTela;
    }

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

    public UnicoNumberField getTxtFatorAmpliacaoPedido() {
        if(txtFatorAmpliacaoPedido == null) {
            txtFatorAmpliacaoPedido = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
        }

        return txtFatorAmpliacaoPedido;
    }

    private UnicoComboBox comboLayoutPedido;
    public UnicoComboBox getComboLayoutPedido() {
        if(comboLayoutPedido == null) {
            comboLayoutPedido = new UnicoComboBox("");
            comboLayoutPedido.addItem(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            comboLayoutPedido.addItem(BemaString.IIiiIiiIIiIi(""));
            comboLayoutPedido.addItem(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return comboLayoutPedido;
    }

    public UnicoTextField getTextMensagemRodapeConferencia() {
        if(textMensagemRodapeConferencia == null) {
            textMensagemRodapeConferencia = new UnicoTextField(0x4ff & 0x7bff, "");
        }
        return textMensagemRodapeConferencia;
    }
    
    private UnicoTabbedPane tabs = new UnicoTabbedPane();
    
    public UnicoTabbedPane getTabs() {
        return tabs;
    }

    private UnicoCheckBox chkBeepImprimirProducao;

    public UnicoCheckBox getChkBeepImprimirProducao() {
        if(chkBeepImprimirProducao == null) {
            chkBeepImprimirProducao = new UnicoCheckBox("");
            chkBeepImprimirProducao.setText(BemaString.IIiiIiiIIiIi(""));
            chkBeepImprimirProducao.setValorDefault(3 >> 2 != 0);
        }
        return chkBeepImprimirProducao;
    }
    
    private UnicoComboBox comboInformarGarcom;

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
            chkMostrarGrupoItemRapido.setValorDefault(3 >> 2 != 0);
        }
        return chkMostrarGrupoItemRapido;
    }
    
    private UnicoComboBox comboAcaoReimprimirPedido;
    
    public UnicoComboBox getComboAcaoReimprimirPedido(){
        if(comboAcaoReimprimirPedido == null){
            comboAcaoReimprimirPedido = new UnicoComboBox("");
            comboAcaoReimprimirPedido.setModel(new DefaultComboBoxModel<>(AcaoAlteracaoEvlarix.values())); 
        }
        return comboAcaoReimprimirPedido;
    }
    
    private UnicoComboBox comboLarguraScrollEvlarix;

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
            chkImprimirOpcionaisSemValorConferencia.setValorDefault(5 >> 3 != 0);
        }
        return chkImprimirOpcionaisSemValorConferencia;
    }

    public UnicoCheckBox getChkImprimirCodigoProduto() {
        if (chkImprimirCodigoProduto == null) {
            chkImprimirCodigoProduto = new UnicoCheckBox(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return chkImprimirCodigoProduto;
    }

    private UnicoNumberField textTimeoutConta;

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
            chkImprimirTransferenciasConferencia.setValorDefault((2 ^ 3) != 0);
        }
        return chkImprimirTransferenciasConferencia;
    }
    
    public UnicoCheckBox getChkPermitirCancelarContas() {
        if (chkPermitirCancelarContas == null) {
            chkPermitirCancelarContas = new UnicoCheckBox(BemaString.IIiiIiiIIiIi(""));
            chkPermitirCancelarContas.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkPermitirCancelarContas.setValorDefault(3 >> 1 != 0);
        }
        return chkPermitirCancelarContas;
    }
    
    private UnicoCheckBox chkCronometroDelivery;

    public UnicoCheckBox getChkCronometroDelivery() {
        if (chkCronometroDelivery == null) {
            chkCronometroDelivery = new UnicoCheckBox("");
            chkCronometroDelivery.setText(BemaString.IIiiIiiIIiIi(""));
            chkCronometroDelivery.setValorDefault((2 & 5) != 0);
        }
        return chkCronometroDelivery;
    }

    private UnicoNumberField textMinutosAtraso;

    public UnicoNumberField getTextMinutosAtraso() {
        if (textMinutosAtraso == null) {
            textMinutosAtraso = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
            textMinutosAtraso.setEnabled((3 ^ 3) != 0);
            textMinutosAtraso.setBackground(CronometroDelivery.ATRASO);
        }
        return textMinutosAtraso;
    }

    private UnicoNumberField textMinutosAlerta;

    public UnicoNumberField getTextMinutosAlerta() {
        if (textMinutosAlerta == null) {
            textMinutosAlerta = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
            textMinutosAlerta.setEnabled(5 >> 3 != 0);
            textMinutosAlerta.setBackground(CronometroDelivery.ALERTA);
        }
        return textMinutosAlerta;
    }

}
