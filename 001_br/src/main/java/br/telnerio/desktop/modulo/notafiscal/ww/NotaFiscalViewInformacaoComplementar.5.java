package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JOptionPane;

public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel {

    private UnicoFormPanel panelDocumentosReferenciadosNfce;
    private UnicoFormPanel panelDocumentosReferenciadosSat;
    private UnicoButton botaoGravarOperacao;
    private UnicoTextField editNumeroNfce;
    private UnicoTextField editSerieNfce;
    private UnicoTable<NotaFiscalDocumentoReferenciado> tableNfce;
    private UnicoButton botaoIncluirNfce;
    private UnicoButton botaoExcluirNfce;
    private UnicoButton botaoGravarNfce;
    private UnicoTextField editNumeroSat;
    private UnicoTextField editSerieSat;
    private UnicoButton botaoGravarSat;

    public void excluirOperacoesSelecionadas() {
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")) == JOptionPane.CANCEL_OPTION) {
            return;
        }
        int[] indices = getTableOperacoes().getSelectedRows();
        if (indices.length > 0) {
            List<NotaFiscalDocumentoReferenciado> itensRemover = new ArrayList<NotaFiscalDocumentoReferenciado>();
            for (int indice : indices) {
                itensRemover.add(getTableOperacoes().getFonteDados().get(indice));
            }
            for (NotaFiscalDocumentoReferenciado item : itensRemover) {
                getTableOperacoes().getFonteDados().remove(item);
            }
        }
        getTableOperacoes().fireTableDataChanged();
        limparCamposOperacao();
    }

    public void limparCamposOperacao() {
        getEditNumeroCOO().setValor(null);
        getEditNumeroPDV().setValor(null);
        getEditNumeroCOO().requestFocus();
    }

    public UnicoButton getBotaoGravarOperacao() {
        if (botaoGravarOperacao == null) {
            botaoGravarOperacao = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarOperacao.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent event) {
                    gravarOperacao();
                }
            });
        }
        return botaoGravarOperacao;
    }

    public void gravarOperacao() {
        if (Util.bigDecimalNullOrZero(getEditNumeroPDV().getValor())) {
            getEditNumeroPDV().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }
        if (Util.bigDecimalNullOrZero(getEditNumeroCOO().getValor())) {
            getEditNumeroCOO().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }
        Operacao operacao = OperacaoRN.getInstance().getObjetoPorPdvCooFilial(getEditNumeroPDV().getValor().intValue(), getEditNumeroCOO().getValor().intValue(), Contexto.getInstance().getFilial().getCodigo());
        if (operacao == null) {
            getEditNumeroCOO().requestFocus();
            MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }
        List<NotaFiscalDocumentoReferenciado> lista = getTableOperacoes().getFonteDados();
        if (lista != null) {
            // origem 1: documento referenciado por PDV/COO
            for (NotaFiscalDocumentoReferenciado item : lista) {
                if (item.getOrigem() == 1 && item.getIdDocumentoReferenciado().equals(operacao.getId())) {
                    getEditNumeroCOO().requestFocus();
                    MensagemSistema.showMensagemAtencao(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
                    return;
                }
            }
        }
        NotaFiscalDocumentoReferenciado documento = new NotaFiscalDocumentoReferenciado();
        documento.setIdDocumentoReferenciado(operacao.getId());
        documento.setNumeroDocumentoOperacao(operacao);
        documento.setOrigem(1);
        getTableOperacoes().getModelo().add(documento);
        getTableOperacoes().fireTableDataChanged();
        limparCamposOperacao();
    }

    public UnicoFormPanel getPanelDocumentosReferenciadosNfce() {
        if (panelDocumentosReferenciadosNfce == null) {
            UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
            panelTable.setPreferredSize(new Dimension(180, 180));
            panelTable.setLarguraPadraoBotao(70);
            panelTable.setTable(getTableNfce());
            panelTable.addBotao(getBotaoIncluirNfce());
            panelTable.addBotao(getBotaoExcluirNfce());

            UnicoForm formInfo = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            formInfo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditNumeroNfce(), 25, false, false);
            formInfo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditSerieNfce(), 25, false, false);
            formInfo.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getBotaoGravarNfce(), 10, false, false);

            panelDocumentosReferenciadosNfce = new UnicoFormPanel();
            panelDocumentosReferenciadosNfce.setTitulo(UnicoStatusBar.IIiiIiiiiIIii(""));
            panelDocumentosReferenciadosNfce.add(PainelDePrecoMain.IIiiIiiiiIIii(""), formInfo, true);
            panelDocumentosReferenciadosNfce.add(UnicoStatusBar.IIiiIiiiiIIii(""), panelTable, false);

        }
        return panelDocumentosReferenciadosNfce;
    }

    public UnicoTextField getEditNumeroNfce() {
        if (editNumeroNfce == null) {
            editNumeroNfce = new UnicoTextField(10, PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editNumeroNfce;
    }

    public UnicoTextField getEditSerieNfce() {
        if (editSerieNfce == null) {
            editSerieNfce = new UnicoTextField(10, UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editSerieNfce;
    }

    public UnicoTable<NotaFiscalDocumentoReferenciado> getTableNfce() {
        if (tableNfce == null) {
            tableNfce = new UnicoTable<NotaFiscalDocumentoReferenciado>(getColunasTableNfce());
        }
        return tableNfce;

    }

    public List<UnicoTableModelTwoColuna> getColunasTableNfce() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
        UnicoTableModelTwoColuna coluna = new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), 50);
        lista.add(coluna);
        coluna = new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), 250);
        lista.add(coluna);
        return lista;
    }

    public UnicoButton getBotaoExcluirNfce() {
        if (botaoExcluirNfce == null) {
            botaoExcluirNfce = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirNfce.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent event) {
                    excluirNfcesSelecionadas();
                }
            });
        }
        return botaoExcluirNfce;
    }

    public void excluirNfcesSelecionadas() {
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii("")) == JOptionPane.CANCEL_OPTION) {
            return;
        }
        int[] indices = getTableNfce().getSelectedRows();
        if (indices.length > 0) {
            List<NotaFiscalDocumentoReferenciado> itensRemover = new ArrayList<NotaFiscalDocumentoReferenciado>();
            for (int indice : indices) {
                itensRemover.add(getTableNfce().getFonteDados().get(indice));
            }
            for (NotaFiscalDocumentoReferenciado item : itensRemover) {
                getTableNfce().getFonteDados().remove(item);
            }
        }
        getTableNfce().fireTableDataChanged();
        limparCamposNfce();
    }

    public void limparCamposNfce() {
        getEditNumeroNfce().setValor(null);
        getEditSerieNfce().setValor(null);
        getEditNumeroNfce().requestFocus();
    }

    public UnicoButton getBotaoGravarNfce() {
        if (botaoGravarNfce == null) {
            botaoGravarNfce = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarNfce.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent event) {
                    gravarNfce();
                }
            });
        }
        return botaoGravarNfce;
    }

    public void gravarNfce() {
        if (Util.stringNullOrEmpty(getEditNumeroNfce().getValorString())) {
            getEditNumeroNfce().requestFocus();
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }
        if (Util.stringNullOrEmpty(getEditSerieNfce().getValorString())) {
            getEditSerieNfce().requestFocus();
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }
        Operacao operacao = OperacaoRN.getInstance().buscaNFCEAutorizada(Contexto.getInstance().getFilial().getCodigo(), ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId(), getEditSerieNfce().getValorString(), getEditNumeroNfce().getValorString());
        if (operacao == null) {
            getEditNumeroNfce().requestFocus();
            MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
            return;
        }
        List<NotaFiscalDocumentoReferenciado> lista = getTableNfce().getFonteDados();
        if (lista != null) {
            // origem 35: documento referenciado por NFC-e
            for (NotaFiscalDocumentoReferenciado item : lista) {
                if (item.getOrigem() == 35 && item.getIdDocumentoReferenciado().equals(operacao.getId())) {
                    getEditNumeroNfce().requestFocus();
                    MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
                    return;
                }
            }
        }
        NotaFiscalDocumentoReferenciado documento = new NotaFiscalDocumentoReferenciado();
        documento.setIdDocumentoReferenciado(operacao.getId());
        documento.setNumeroDocumentoOperacao(operacao);
        documento.setOrigem(35);
        getTableNfce().getModelo().add(documento);
        getTableNfce().fireTableDataChanged();
        limparCamposNfce();
    }

    public UnicoButton getBotaoIncluirNfce() {
        if (botaoIncluirNfce == null) {
            botaoIncluirNfce = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirNfce.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent event) {
                    limparCamposNfce();
                }
            });
        }
        return botaoIncluirNfce;
    }

    public UnicoFormPanel getPanelDocumentosReferenciadosSat() {
        if (panelDocumentosReferenciadosSat == null) {
            UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
            panelTable.setPreferredSize(new Dimension(180, 180));
            panelTable.setLarguraPadraoBotao(70);
            panelTable.setTable(getTableSat());
            panelTable.addBotao(getBotaoIncluirSat());
            panelTable.addBotao(getBotaoExcluirSat());

            UnicoForm formInfo = new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));
            formInfo.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditNumeroSat(), 25, false, false);
            formInfo.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditSerieSat(), 25, false, false);
            formInfo.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, getBotaoGravarSat(), 10, false, false);

            panelDocumentosReferenciadosSat = new UnicoFormPanel();
            panelDocumentosReferenciadosSat.setTitulo(PainelDePrecoMain.IIiiIiiiiIIii(""));
            panelDocumentosReferenciadosSat.add(UnicoStatusBar.IIiiIiiiiIIii(""), formInfo, true);
            panelDocumentosReferenciadosSat.add(PainelDePrecoMain.IIiiIiiiiIIii(""), panelTable, false);

        }
        return panelDocumentosReferenciadosSat;
    }

}
