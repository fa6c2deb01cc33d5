package Sistema.Util.PdvConf.Aba;

import Sistema.RN.FechaCaixaSePassouMeiaNoite;

import solnovex.BemaString;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.DefaultComboBoxModel;

public class EvlarixAba extends Aba {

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

    public UnicoNumberField getTextTempoAvisoMesaSemConsumo() {
        if (this.textTempoAvisoMesaSemConsumo == null) {
            this.textTempoAvisoMesaSemConsumo = new UnicoNumberField(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("") );
            this.textTempoAvisoMesaSemConsumo.setText(BemaString.IIiiIiiIIiIi(""));
        }
        return this.textTempoAvisoMesaSemConsumo;
    }

    public UnicoNumberField getTextTeclaAtalhoEvlarix() {
        if (this.textTeclaAtalhoEvlarix == null) {
            this.textTeclaAtalhoEvlarix = new UnicoNumberField(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
            this.textTeclaAtalhoEvlarix.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return this.textTeclaAtalhoEvlarix;
    }

    public UnicoNumberField getTxtNumeroViasDelivery() {
        if (this.txtNumeroViasDelivery == null) {
            this.txtNumeroViasDelivery = new UnicoNumberField(BemaString.IIiiIiiIIiIi(""), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return this.txtNumeroViasDelivery;
    }

    public UnicoCheckBox getChkInformaCliente() {
        if (this.chkInformaCliente == null) {
            this.chkInformaCliente = new UnicoCheckBox("");
            this.chkInformaCliente.setText(BemaString.IIiiIiiIIiIi(""));
            this.chkInformaCliente.setToolTipText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            // Enables the CEP registration option only while client information is requested
            this.chkInformaCliente.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    getChkSenhaSupervisorCadastrarCep().setEnabled(chkInformaCliente.isSelected());
                }
            });
        }
        return chkInformaCliente;
    }

    public UnicoCheckBox getChkMostrarEvlarixAoIniciar() {
        if (this.chkMostrarEvlarixAoIniciar == null) {
            this.chkMostrarEvlarixAoIniciar = new UnicoCheckBox("");
            this.chkMostrarEvlarixAoIniciar.setText(BemaString.IIiiIiiIIiIi(""));
            this.chkMostrarEvlarixAoIniciar.setToolTipText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return this.chkMostrarEvlarixAoIniciar;
    }

    public UnicoCheckBox getChkFechamentoContaCliente() {
        if (this.chkFechamentoContaCliente == null) {
            this.chkFechamentoContaCliente = new UnicoCheckBox("");
            this.chkFechamentoContaCliente.setText(BemaString.IIiiIiiIIiIi(""));
            this.chkFechamentoContaCliente.setToolTipText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return this.chkFechamentoContaCliente;
    }

    public UnicoCheckBox getChkVenderEvlarixNoPdv() {
        if (this.chkVenderEvlarixNoPdv == null) {
            this.chkVenderEvlarixNoPdv = new UnicoCheckBox("");
            this.chkVenderEvlarixNoPdv.setText(BemaString.IIiiIiiIIiIi(""));
        }
        return this.chkVenderEvlarixNoPdv;
    }

    public UnicoCheckBox getChkMostrarApenasMesasAbertas() {
        if (this.chkMostrarApenasMesasAbertas == null) {
            this.chkMostrarApenasMesasAbertas = new UnicoCheckBox("");
            this.chkMostrarApenasMesasAbertas.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            this.chkMostrarApenasMesasAbertas.setToolTipText(BemaString.IIiiIiiIIiIi(""));
        }
        return this.chkMostrarApenasMesasAbertas;
    }

    public UnicoTextField getTxtMensagemSmsDelivery() {
        if (this.txtMensagemSmsDelivery == null) {
            this.txtMensagemSmsDelivery = new UnicoTextField(0x5DE2 & 0x22BD, FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return this.txtMensagemSmsDelivery;
    }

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

    public UnicoTextField getTxtProdutoTaxaEntrega() {
        if (this.txtProdutoTaxaEntrega == null) {
            txtProdutoTaxaEntrega = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), BemaString.IIiiIiiIIiIi(""));
        }
        return txtProdutoTaxaEntrega;
    }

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

    public UnicoCheckBox getChkSenhaSupervisorAlterarItem() {
        if (this.chkSenhaSupervisorAlterarItem == null) {
            this.chkSenhaSupervisorAlterarItem = new UnicoCheckBox("");
            this.chkSenhaSupervisorAlterarItem.setText(BemaString.IIiiIiiIIiIi(""));
        }
        return this.chkSenhaSupervisorAlterarItem;
    }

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
}
