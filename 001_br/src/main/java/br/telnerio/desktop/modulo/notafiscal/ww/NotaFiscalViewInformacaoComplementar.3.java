package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRemessaTerceiros;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.sped.fiscal.PosseItem;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Component;
import java.util.List;
import javax.swing.UIManager;

public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel {

    private UnicoForm panelInformacoesFisco;
    private UnicoFormPanel panelInformacoesGerais;
    private UnicoForm formPeriodoApuracao;
    private UnicoForm formLocalPrestacaoServico;
    private UnicoTextArea txtObsPersonalizada;
    private UnicoTextArea txtInformacoesFisco;
    private UnicoTextArea txtInformacoesFiscoGerada;
    private UnicoTextArea txtObsGerada;
    private UnicoLocalEstoqueComboBox comboLocalEstoque;
    private UnicoLocalEstoqueComboBox comboLocalEstoqueTransferencia;
    private UnicoEntidadeComponente editBeneficiador;
    private UnicoEntidadeComponente editClienteDoBeneficiador;
    private UnicoForm formExtemporanea;

    public UnicoFormPanel getPanelInformacoesGerais() {
        if (panelInformacoesGerais == null) {
            panelInformacoesGerais = new UnicoFormPanel();

            UnicoForm formObservacoes = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            formObservacoes.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), "", getTxtObsGerada(), 70, 4, Boolean.TRUE);
            formObservacoes.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), "", getTxtObsPersonalizada(), 70, 4, Boolean.FALSE);

            panelInformacoesGerais.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formObservacoes, Boolean.FALSE);
            panelInformacoesGerais.add(UnicoStatusBar.IIiiIiiiiIIii(""), getPanelInformacoesFisco(), Boolean.TRUE);
            
            if (getNotaFiscalView().isNotaSaida()) {
                panelInformacoesGerais.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getFormLocalPrestacaoServico(), Boolean.TRUE);
            }
            
            if (getNotaFiscalView().habilitaCampoLocalEstoqueNotaTransferencia()) {
                UnicoForm formLocalEstoqueTransferencia = new UnicoForm();
                formLocalEstoqueTransferencia.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getComboLocalEstoqueTransferencia(), 40, true);
                panelInformacoesGerais.add(UnicoStatusBar.IIiiIiiiiIIii(""), formLocalEstoqueTransferencia, true);
            } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                UnicoForm formLocalEstoque = new UnicoForm();
                formLocalEstoque.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboLocalEstoque(), 40, true);            
                panelInformacoesGerais.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formLocalEstoque, Boolean.TRUE);
                
                UnicoForm formBeneficiario = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
                formBeneficiario.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditBeneficiador(), 55, true);
                formBeneficiario.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditClienteDoBeneficiador(), 55, true);
                
                panelInformacoesGerais.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formBeneficiario, Boolean.TRUE);
            }
            
            formPeriodoApuracao = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            formPeriodoApuracao.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtPeriodoApuracao(), 18, Boolean.TRUE);
            panelInformacoesGerais.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formPeriodoApuracao, Boolean.TRUE);
            formPeriodoApuracao.setVisible(Boolean.FALSE);
        }
        return panelInformacoesGerais;
    }
    
    public UnicoForm getFormLocalPrestacaoServico() {
        if(formLocalPrestacaoServico == null) {
            formLocalPrestacaoServico = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            formLocalPrestacaoServico.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), 
                    UnicoStatusBar.IIiiIiiiiIIii(""), 
                    getComboEstadoPrestacaoServico(), 
                    10, 
                    Boolean.FALSE);
            formLocalPrestacaoServico.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), 
                    UnicoStatusBar.IIiiIiiiiIIii(""), 
                    getComboCidadePrestacaoServico(), 
                    50, 
                    Boolean.FALSE);
        }
        return formLocalPrestacaoServico;
    }

    public UnicoTextArea getTxtObsGerada() {
        if (txtObsGerada == null) {
            txtObsGerada = new UnicoTextArea(PainelDePrecoMain.IIiiIiiiiIIii(""));
            txtObsGerada.setBackground(UIManager.getDefaults().getColor(UnicoStatusBar.IIiiIiiiiIIii("")));
            txtObsGerada.setEnabled(Boolean.FALSE);
        }

        return txtObsGerada;
    }

    public UnicoTextArea getTxtObsPersonalizada() {
        if (txtObsPersonalizada == null) {
            txtObsPersonalizada = new UnicoTextArea(PainelDePrecoMain.IIiiIiiiiIIii(""));
            txtObsPersonalizada.setValidaComponenteAoGravar(true);
            txtObsPersonalizada.insereValidador(0, (o, obj) -> {
                String valor = obj;
                Component text = (Component) o;
                if (!text.isEnabled()) {
                    return;
                }
                if (Util.stringNullOrEmpty(valor)) {
                    valor = "";
                    getTxtObsPersonalizada().setText(valor);
                }
                if (!Util.verificaObservacaoComplementar(valor)) {
                    throw new UnicoMensagemUsuarioException(
                            UnicoStatusBar.IIiiIiiiiIIii(""),
                            PainelDePrecoMain.IIiiIiiiiIIii(""));
                }
            });
        }
        
        return txtObsPersonalizada;
    }

    public UnicoForm getPanelInformacoesFisco() {
        if (panelInformacoesFisco == null) {
            panelInformacoesFisco = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            panelInformacoesFisco.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), "",  getTxtInformacoesFiscoGerada(), 70, 4, Boolean.TRUE);
            panelInformacoesFisco.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), "",  getTxtInformacoesFisco(), 70, 4, Boolean.TRUE);
        }

        return panelInformacoesFisco;
    }

    public UnicoTextArea getTxtInformacoesFisco() {
        if (txtInformacoesFisco == null) {
            txtInformacoesFisco = new UnicoTextArea(PainelDePrecoMain.IIiiIiiiiIIii(""));
            txtInformacoesFisco.setTamanhoMaximo(2000);
        }

        return txtInformacoesFisco;
    }

    public UnicoTextArea getTxtInformacoesFiscoGerada() {
        if (txtInformacoesFiscoGerada == null) {
            txtInformacoesFiscoGerada = new UnicoTextArea(UnicoStatusBar.IIiiIiiiiIIii(""));
            txtInformacoesFiscoGerada.setTamanhoMaximo(2000);
            txtInformacoesFiscoGerada.setEnabled(Boolean.FALSE);
        }

        return txtInformacoesFiscoGerada;
    }
    
    public UnicoLocalEstoqueComboBox getComboLocalEstoqueTransferencia() {
        if (comboLocalEstoqueTransferencia == null) {
            comboLocalEstoqueTransferencia = new UnicoLocalEstoqueComboBox(PainelDePrecoMain.IIiiIiiiiIIii(""), 66);
            comboLocalEstoqueTransferencia.setObrigatorio(Boolean.TRUE);
            
            // Loads the stock locations of the branch linked to the selected client
            comboLocalEstoqueTransferencia.setCarregarComboboxListener(() -> {
                try {
                    Filial filial = null;
                    Long idCliente;
                    if (!Util.longNullOuZero(idCliente = getNotaFiscalView().getPanelCabecalho().getComboCliente().getValor())) {
                        filial = FilialCommonRN.getInstance().buscarFilialPorEntidade(idCliente);
                    }
                    
                    if (filial == null) {
                        return null;
                    }
                    
                    return LocalEstoqueRN.getInstance().getComboPorFilial(Contexto.getInstance().getSessao(), filial.getId(), !ComportamentoComponenteRegistroInativo.NAO_PERMITIR.equals(comboLocalEstoqueTransferencia.getComportamentoComponenteRegistroInativo()) ? true : false);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                    return null;
                }
            });
        }
        
        return comboLocalEstoqueTransferencia;
    }
    
    public UnicoLocalEstoqueComboBox getComboLocalEstoque() {
        if (comboLocalEstoque == null) {
            comboLocalEstoque = new UnicoLocalEstoqueComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), null);
        }
        
        return comboLocalEstoque;
    }
    
    public UnicoEntidadeComponente getEditBeneficiador() {
        if (editBeneficiador == null) {
            editBeneficiador = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
            editBeneficiador.setEnabled(Boolean.FALSE);
        }
        
        return editBeneficiador;
    }
    
    public UnicoEntidadeComponente getEditClienteDoBeneficiador() {
        if (editClienteDoBeneficiador == null) {
            editClienteDoBeneficiador = new UnicoEntidadeComponente(TipoEntidade.TODOS);
            editClienteDoBeneficiador.setEnabled(Boolean.FALSE);
        }
        
        return editClienteDoBeneficiador;
    }
    
    public void atualizarCamposTriangulacao(List<NotaFiscalItem> notaFiscalItemLista) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            getEditBeneficiador().setEnabled(false);
            getEditClienteDoBeneficiador().setEnabled(false);
            for (NotaFiscalItem item : notaFiscalItemLista) {
                NaturezaOperacao natureza;
                if ((natureza = NaturezaOperacaoRN.getInstance().buscarPorId(item.getIdCfop())) != null) {
                    PosseItem bemTercPosse = natureza.getPosseItem();
                    boolean posseIsTran = PosseItem.PROPRIEDADE_TERCEIROS_EM_POSSE_DO_INFORMANTE.equals(bemTercPosse);
                    if (natureza.getTipoRemessaEmTerceiros() != null && natureza.getTipoRemessaEmTerceiros().isTriangulacao()) {
                        if (!posseIsTran && TipoRemessaTerceiros.ENVIO.equals(natureza.getTipoRemessaEmTerceiros())) {
                            getEditBeneficiador().setEnabled(true);
                            getEditClienteDoBeneficiador().setEnabled(false);
                            break;
                        }
                        if (posseIsTran && TipoRemessaTerceiros.RECEBIMENTO_BENEFICIAMENTO.equals(natureza.getTipoRemessaEmTerceiros())) {
                            getEditBeneficiador().setEnabled(false);
                            getEditClienteDoBeneficiador().setEnabled(true);
                            break;
                        }
                    }
                }
            }
        }
    }
    
    public UnicoForm getFormExtemporanea() {
        if (formExtemporanea == null) {
            formExtemporanea = new UnicoForm();
            formExtemporanea.addFormComponente(
                    PainelDePrecoMain.IIiiIiiiiIIii(""),
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    getEditDataExtemporanea(),
                    15,
                    Boolean.TRUE);
            if (!getNotaFiscalView().isNotaSped()) {
                formExtemporanea.addFormComponente(
                        PainelDePrecoMain.IIiiIiiiiIIii(""),
                        UnicoStatusBar.IIiiIiiiiIIii(""),
                        getEditChaveNfeEntrada(),
                        35,
                        Boolean.TRUE);
            }
        }

        return formExtemporanea;
    }

}
