package br.telnerio.desktop.modulo.notafiscal.ww;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel {

    private UnicoDateField txtPeriodoApuracao;

	private UnicoFormPanel panelInformacoesSped;

	private UnicoForm formInformacoesSpedEsquerdo;

	private UnicoForm formInformacoesSpedDireito;

	private UnicoForm formNFCom;

	private UnicoFormPanel panelInformacoesComplemetares;


	private UnicoForm formPeriodoApuracao;
    

    private void initComponents() {
    	panelInformacoesComplemetares = new UnicoFormPanel(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));

        panelInformacoesComplemetares.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getPanelInformacoesGerais(), true);
        
        if (getNotaFiscalView().isNotaEntrada()) {
        	panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormExtemporanea(), true);
        }
        
        if (!getNotaFiscalView().isMei()) {
	        panelInformacoesComplemetares.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
			UnicoFormPanel panel = new UnicoFormPanel(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
	        panel.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getPanelNotaFiscalReferenciada(), false);
	        panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), panel, true);
	            
	        panel.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
			panel.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getFormNotaReferenciadaProdutor(), true);
			
	        panel.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
			panel.add(UnicoStatusBar.IIiiIiiiiIIii(""), getPanelDocumentosReferenciadosCteTerceiros(), true);
			
			if (Contexto.getInstance().getFilial().getParametroNFE().getVersaoLayoutNfe() != VersaoLayoutNfe.V2) {
				panel.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
				panel.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getPanelDocumentosReferenciadosOperacao(), true);
				
				if(LicencaManager.getInstance().isUninfce()||LicencaManager.getInstance().isUniNfcePlus(Contexto.getInstance().getFilial().getCnpj())){
			        panel.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
					panel.add(UnicoStatusBar.IIiiIiiiiIIii(""), getPanelDocumentosReferenciadosNfce(), true);
				}
				
				if (LicencaManager.getInstance().isUniSatPlus(Contexto.getInstance().getFilial().getCnpj())) {
					panel.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
					panel.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getPanelDocumentosReferenciadosSat(), true);
				}
				
	            panel.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
				panel.add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormOutroDocumentoReferenciado(), true);
			}
				
	        
	        panelInformacoesComplemetares.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
	        panelInformacoesComplemetares.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getPanelObservacoes(), true);
        }
        
        panelInformacoesComplemetares.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
        panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormCompras(), true);
        
        if (!getNotaFiscalView().isMei() && getNotaFiscalView().isNotaEntrada()) {
            panelInformacoesComplemetares.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
            panelInformacoesComplemetares.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getFormInformacoesDI(), true);
        }

        if(!getNotaFiscalView().isMei()){
        	if(getNotaFiscalView().isNotaSaida()){
        		panelInformacoesComplemetares.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
        		panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormExportacao(), true);
        	}
        
        	if (getNotaFiscalView().isNotaSaida()) {
        		panelInformacoesComplemetares.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
        		panelInformacoesComplemetares.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getFormIntermediadorMarketplace(), true);
        	}
        	
	        if(getNotaFiscalView().isNotaSped()){
	        	panelInformacoesComplemetares.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
	        	panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), getPanelInformacoesSped(), true);
	        }
	        
	        
	        try {
	            if (getNotaFiscalView().isNotaSaida()) {
	            	if ((getInstanceNfse() != null && getInstanceNfse().isUtilizaDadosDaObra()) || isNFseNacional()) {
	                    panelInformacoesComplemetares.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
	                    panelInformacoesComplemetares.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getFormDadosObra(), true);
	            	}
	            	
	            	if ((getInstanceNfse() != null && getInstanceNfse().isUtilizaDadosEvento())|| isNFseNacional()) {
	                    panelInformacoesComplemetares.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
	                    panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormDadosEvento(), true);
	            	}
	            }
	        } catch (UnicoMensagemUsuarioException e) {
	            UnicoTratamentoExcecao.logar(e);
	        }
	        
			if (NotaFiscalRN.getInstance().isVersaoNT2024_003OuSuperior(
					Contexto.getInstance().getFilial())) {

				panelInformacoesComplemetares.addNovaTab(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
				panelInformacoesComplemetares.add(PainelDePrecoMain.IIiiIiiiiIIii(""),
						getFormDefensivosAgricolas(), true);

				panelInformacoesComplemetares.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
				panelInformacoesComplemetares.add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormGuiasTransito(), true);
			}
			
        }
        add(PainelDePrecoMain.IIiiIiiiiIIii(""), panelInformacoesComplemetares, true);
    }
    
    /**
     * Desabilita abas de credito/debito de imposto e ajusta os campos do SPED.
     */
    public void desabilitarAbasDebitoCredito(boolean desativar) {
    	
    	boolean valor = desativar ? false : true;
    	
    	setAbaHabilitada(UnicoStatusBar.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(PainelDePrecoMain.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(UnicoStatusBar.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(PainelDePrecoMain.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(UnicoStatusBar.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(PainelDePrecoMain.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(UnicoStatusBar.IIiiIiiiiIIii(""), valor);
    	setAbaHabilitada(PainelDePrecoMain.IIiiIiiiiIIii(""), valor);
    	
    	ajustarSpedSomenteChave(desativar);
    }
    
    private void ajustarSpedSomenteChave(boolean somenteChave) {
    	boolean visible = !somenteChave;
    	if (formInformacoesSpedEsquerdo != null) {
    		formInformacoesSpedEsquerdo.setVisible(visible);
    	}
    	if (formInformacoesSpedDireito != null) {
    		formInformacoesSpedDireito.setVisible(visible);
    	}
    	if (formNFCom != null) {
    		formNFCom.setVisible(visible);
    	}
    	
    	if (panelInformacoesSped != null) {
    		panelInformacoesSped.revalidate();
    		panelInformacoesSped.repaint();
    	}
    	
    }
    
    /**
     * Altera a habilitacao de uma aba pelo titulo, ou nao faz nada se a aba
     * nao existir
     */
    private void setAbaHabilitada(String aba, boolean enable) {    
    	if (panelInformacoesComplemetares == null) {
    		return;
    	}
    	int index = panelInformacoesComplemetares.getTabIndex(aba);
    	if (index < 0) {
    		return;
    	}

    	panelInformacoesComplemetares.getTabbedPane().setEnabledAt(index, enable);
    }
    
    /**
     *  campo periodo de apuracao
     */
    public UnicoDateField getTxtPeriodoApuracao() {
        if (txtPeriodoApuracao == null) {
            txtPeriodoApuracao = new UnicoDateField(UnicoStatusBar.IIiiIiiiiIIii(""));
            txtPeriodoApuracao.setMascara(PainelDePrecoMain.IIiiIiiiiIIii(""));
            txtPeriodoApuracao.setValidaComponenteAoGravar(false);
        }
        return txtPeriodoApuracao;
    }
    
    public void setVisivelPeriodoApuracao(boolean visible) {
    	if (formPeriodoApuracao != null && formPeriodoApuracao.isVisible() != visible) {
			formPeriodoApuracao.setVisible(visible);
			getPanelInformacoesGerais().repackAllForms();
		}
    }
}
