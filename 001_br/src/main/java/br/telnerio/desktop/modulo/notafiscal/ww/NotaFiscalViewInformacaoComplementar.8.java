package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.modulo.cadastros.regranegocio.IntermediadorMarketplaceRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Complementary-information form for fiscal notes. Builds the document-reference fields,
 * the purchase fields, the marketplace intermediary section and the import-declaration (DI)
 * section, and shows or hides the document-reference fields by fiscal model.
 */
public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel {

    private UnicoForm formInformacoesDI;
    private UnicoForm formCompras;
    
    //Compras
    private UnicoTextField txtNotaEmpenho;
    private UnicoTextField txtContrato;
    private UnicoTextField txtPedido;
    
    // Outro Documento Referenciado
    private UnicoNumberField editPDVDocumentoReferenciado;
    private UnicoTextField editNumeroDocumentoReferenciado;
    private UnicoTextField editSerieDocumentoReferenciado;
    private UnicoEnumComboBox<ModeloNotaFiscal> comboModeloDocumentoReferenciado;

    // DI
    private UnicoTextField txtNumeroDI;
    
    //Marketplace
    private UnicoForm formIntermediadorMarketplace;
    private UnicoEnumComboBox<PresencaConsumidorNFE> comboPresencaConsumidor;
    private UnicoAutoCompletionComboBox comboIntermediadorMarketPlace;
    
    public UnicoTextField getEditNumeroDocumentoReferenciado() {
        if (editNumeroDocumentoReferenciado == null) {
                editNumeroDocumentoReferenciado = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editNumeroDocumentoReferenciado;
    }

    public UnicoNumberField getEditPDVDocumentoReferenciado() {
        if (editPDVDocumentoReferenciado == null) {
                editPDVDocumentoReferenciado = new UnicoNumberField(
                    "", PainelDePrecoMain.IIiiIiiiiIIii("")
                );
                editPDVDocumentoReferenciado.setComportamentoAtual(1);
        }
        return editPDVDocumentoReferenciado;
    }

    public UnicoTextField getEditSerieDocumentoReferenciado() {
        if (editSerieDocumentoReferenciado == null) {
                editSerieDocumentoReferenciado = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editSerieDocumentoReferenciado;
    }

    public UnicoEnumComboBox<ModeloNotaFiscal> getComboModeloDocumentoReferenciado() {
        if (comboModeloDocumentoReferenciado == null) {
                comboModeloDocumentoReferenciado = new UnicoEnumComboBox<ModeloNotaFiscal>(ModeloNotaFiscal.class, PainelDePrecoMain.IIiiIiiiiIIii("")
                                ){
                                };

                comboModeloDocumentoReferenciado.removeAllItems();
                comboModeloDocumentoReferenciado.addItem(null);
                for (ModeloNotaFiscal  modeloNotaFiscal: ModeloNotaFiscal.getModelosDevolucao(false, Contexto.getInstance().getSessao())) {
                        comboModeloDocumentoReferenciado.addItem(modeloNotaFiscal);
                }
                comboModeloDocumentoReferenciado.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    _lambda$getComboModeloDocumentoReferenciado$0(e);
                }
            });
        }
        return comboModeloDocumentoReferenciado;
    }
    
    final void configuraCamposDocumentoReferenciado(ModeloNotaFiscal modeloNotaFiscal) {
        limparCamposDocumentoReferenciado();
        if (modeloNotaFiscal != null) {

                if(modeloNotaFiscal.equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA)
                        || modeloNotaFiscal.equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA)
                        	|| modeloNotaFiscal.equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT)
                        		){
                        getEditChaveDocumentoReferenciado().setVisible(true);
                        getEditChaveDocumentoReferenciado().setObrigatorio(true);
                } else if (modeloNotaFiscal.equals(ModeloNotaFiscal.NOTA_FISCAL_MODELO_01)){
                        getEditNumeroDocumentoReferenciado().setVisible(true);
                        getEditSerieDocumentoReferenciado().setVisible(true);
                        getEditDataDocumentoReferenciado().setVisible(true);
                        getComboTipoNotaFiscalDocumentoReferenciado().setVisible(true);

                        getEditNumeroDocumentoReferenciado().setObrigatorio(true);
                        getEditSerieDocumentoReferenciado().setObrigatorio(true);
                        getEditDataDocumentoReferenciado().setObrigatorio(true);
                        getComboTipoNotaFiscalDocumentoReferenciado().setObrigatorio(true);
                } else {
                        getEditCOODocumentoReferenciado().setVisible(true);
                        getEditPDVDocumentoReferenciado().setVisible(true);
                        getEditNumeroECFSerieDocumentoReferenciado().setVisible(true);
                        getEditDataDocumentoReferenciado().setVisible(true);

                        getEditCOODocumentoReferenciado().setObrigatorio(true);
                        getEditPDVDocumentoReferenciado().setObrigatorio(true);
                        getEditNumeroECFSerieDocumentoReferenciado().setObrigatorio(true);
                        getEditDataDocumentoReferenciado().setObrigatorio(true);

                }
        }	
        getFormOutroDocumentoReferenciado().repack();
    }

    private void limparCamposDocumentoReferenciado() {
        getEditChaveDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getEditCOODocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getEditPDVDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getEditNumeroDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getEditSerieDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getEditDataDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getEditNumeroECFSerieDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());
        getComboTipoNotaFiscalDocumentoReferenciado().setEnabled(getTransacao().isTranscaoEditavel());

        getEditChaveDocumentoReferenciado().setVisible(false);
        getEditCOODocumentoReferenciado().setVisible(false);
        getEditPDVDocumentoReferenciado().setVisible(false);
        getEditNumeroDocumentoReferenciado().setVisible(false);
        getEditSerieDocumentoReferenciado().setVisible(false);
        getEditDataDocumentoReferenciado().setVisible(false);
        getEditNumeroECFSerieDocumentoReferenciado().setVisible(false);
        getComboTipoNotaFiscalDocumentoReferenciado().setVisible(false);

        getEditChaveDocumentoReferenciado().setObrigatorio(false);
        getEditCOODocumentoReferenciado().setObrigatorio(false);
        getEditPDVDocumentoReferenciado().setObrigatorio(false);
        getEditNumeroDocumentoReferenciado().setObrigatorio(false);
        getEditSerieDocumentoReferenciado().setObrigatorio(false);
        getEditDataDocumentoReferenciado().setObrigatorio(false);
        getEditNumeroECFSerieDocumentoReferenciado().setObrigatorio(false);
        getComboTipoNotaFiscalDocumentoReferenciado().setObrigatorio(false);

        getEditChaveDocumentoReferenciado().marcarValido();
        getEditCOODocumentoReferenciado().marcarValido();
        getEditPDVDocumentoReferenciado().marcarValido();
        getEditNumeroDocumentoReferenciado().marcarValido();
        getEditSerieDocumentoReferenciado().marcarValido();
        getEditDataDocumentoReferenciado().marcarValido();
        getEditNumeroECFSerieDocumentoReferenciado().marcarValido();
        getComboTipoNotaFiscalDocumentoReferenciado().marcarValido();

    }
    
    public UnicoForm getFormCompras() {
        if (formCompras == null) {
        	formCompras = new UnicoForm();
        	formCompras.addFormComponente(
        			UnicoStatusBar.IIiiIiiiiIIii(""), 
        			PainelDePrecoMain.IIiiIiiiiIIii(""), 
        			getTxtPedido(), 
        			20, 
        			true);
        	formCompras.addFormComponente(
        			UnicoStatusBar.IIiiIiiiiIIii(""), 
        			PainelDePrecoMain.IIiiIiiiiIIii(""), 
        			getTxtNotaEmpenho(), 
        			20, 
        			true);
        	formCompras.addFormComponente(
        			UnicoStatusBar.IIiiIiiiiIIii(""), 
        			PainelDePrecoMain.IIiiIiiiiIIii(""), 
        			getTxtContrato(), 
        			20, 
        			true);
        }
        
        return formCompras;
    }
    
    public UnicoTextField getTxtPedido() {
        if (txtPedido == null) {
        	txtPedido = new UnicoTextField(17, 
        			UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        
        return txtPedido;
    }
    
    public UnicoTextField getTxtNotaEmpenho() {
        if (txtNotaEmpenho == null) {
            txtNotaEmpenho = new UnicoTextField(17, 
            		PainelDePrecoMain.IIiiIiiiiIIii(""));
            
        }
        return txtNotaEmpenho;
    }
    
    public UnicoTextField getTxtContrato() {
        if (txtContrato == null) {
            txtContrato = new UnicoTextField(17, 
            		UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return txtContrato;
    }
    
    public UnicoForm getFormIntermediadorMarketplace() {
        if (formIntermediadorMarketplace  == null) {
                formIntermediadorMarketplace = new UnicoForm();
                formIntermediadorMarketplace.addFormComponente(
                                PainelDePrecoMain.IIiiIiiiiIIii(""), 
                                UnicoStatusBar.IIiiIiiiiIIii(""), 
                                getComboPresencaConsumidor(), 
                                42, 
                                true);
                formIntermediadorMarketplace.addFormComponente(
                                PainelDePrecoMain.IIiiIiiiiIIii(""), 
                                UnicoStatusBar.IIiiIiiiiIIii(""), 
                                getComboIntermediadorMarketPlace(), 
                                42, 
                                true);
                
        }
        return formIntermediadorMarketplace;
        
    }


    public UnicoEnumComboBox<PresencaConsumidorNFE> getComboPresencaConsumidor() {
        if (comboPresencaConsumidor == null) { 
                comboPresencaConsumidor = new UnicoEnumComboBox<PresencaConsumidorNFE>(PresencaConsumidorNFE.class, 
                                PresencaConsumidorNFE.buscarListaNfe(), 
                                true, 
                                PainelDePrecoMain.IIiiIiiiiIIii(""));
                comboPresencaConsumidor.setObrigatorio(true);
        }
        return comboPresencaConsumidor;
    }
    
    public UnicoAutoCompletionComboBox getComboIntermediadorMarketPlace() {
        if (comboIntermediadorMarketPlace == null) {
                comboIntermediadorMarketPlace = new UnicoAutoCompletionComboBox(
                                UnicoStatusBar.IIiiIiiiiIIii(""),
                                1475);
                comboIntermediadorMarketPlace.setRegraNegocio(IntermediadorMarketplaceRN.getInstance());
        }
        return comboIntermediadorMarketPlace;
    }
    

    public UnicoForm getFormInformacoesDI() {
        if (formInformacoesDI == null) {
            formInformacoesDI = new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtNumeroDI(), 
                    15, 
                    false
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtDataDI(), 
                    15, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getComboTipoDocumentoImportacao(), 
                    35,
                    true
            	);
            formInformacoesDI.addFormComponente(
        			UnicoStatusBar.IIiiIiiiiIIii(""),
        			PainelDePrecoMain.IIiiIiiiiIIii(""),                              
        			getTxtNumeroDrawback(), 
        			15,
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtLocalDesembaraco(), 
                    50, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getComboEstadoDesembaraco(),
                    10, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtDataDesembaraco(), 
                    15, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtCodigoExportador(), 
                    25, 
                    true
            	);
            
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtValorTaxaSiscomex(), 
                    20, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getComboTipoViaTransporteInternacional(), 
                    30, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getTxtValorAFRMM(), 
                    20, 
                    true
            	);
            formInformacoesDI.addFormComponente(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    getComboFormaIntermedioImportacao(),
                    30, 
                    true
            	);

        }
        
        return formInformacoesDI;
        
    }
    
    
    public UnicoTextField getTxtNumeroDI() {
        if (txtNumeroDI == null) {
            txtNumeroDI = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
            txtNumeroDI.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    getNotaFiscal().setNumeroDI(getTxtNumeroDI().getText());
                }
        	});
           
        }

        return txtNumeroDI;
    }

}
