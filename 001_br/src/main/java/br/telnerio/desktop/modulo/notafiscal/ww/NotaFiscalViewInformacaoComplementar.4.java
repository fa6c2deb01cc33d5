package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel {

    private UnicoFormPanel panelNotaFiscalReferenciada;
    private UnicoForm formNotaReferenciadaProdutor;
    private UnicoFormPanel panelDocumentosReferenciadosOperacao;
    private UnicoTable<NotaFiscalDocumentoReferenciado> tableOperacoes;
    private UnicoDateField editDataExtemporanea;
    private UnicoTextField txtNumeroNotaFiscalReferenciada;
    private UnicoTextField txtSerieNotaFiscalReferenciada;
    private UnicoEntidadeComponente comboEntidadeNotaFiscalReferenciada;
    private UnicoTextField txtModeloNotaFiscalReferenciada;
    private UnicoButton botaoGravarNota;

    // Notas fiscais referenciadas produtor
    private UnicoTextField editNumeroNotaProdutor;
    private UnicoEnumComboBox<ModeloNotaFiscal> comboModeloNotaProdutor;
    private UnicoDateField editDataEmissaoNotaProdutor;
    private UnicoTextField editNumeroSerieNotaProdutor;

    // Operacoes Referenciadas
    private UnicoNumberField editNumeroPDV;
    private UnicoNumberField editNumeroCOO;

    private UnicoButton botaoIncluirOperacao;
    private UnicoButton botaoExcluirOperacao;
    private UnicoButton botaoGravarOperacao;

    public UnicoDateField getEditDataExtemporanea() {
        if (editDataExtemporanea == null) {
            editDataExtemporanea = new UnicoDateField(PainelDePrecoMain.IIiiIiiiiIIii(""));
            editDataExtemporanea.addValidador((component, s) -> {
                LocalDate data = editDataExtemporanea.getLocalDate();
                LocalDate dataEmissao = getNotaFiscalView().getPanelCabecalho().getTxtEmissao().getLocalDate();
                if (data != null && dataEmissao != null) {
                    data = DataHoraFactory.of(data.getYear(), data.getMonthValue(), 3 >> 1);
                    dataEmissao = DataHoraFactory.of(dataEmissao.getYear(), dataEmissao.getMonthValue(), 5 >> 2);
                    if (dataEmissao.compareTo(data) >= 0) {
                        throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return editDataExtemporanea;
    }

    private UnicoFormPanel getPanelNotaFiscalReferenciada() {
        if (panelNotaFiscalReferenciada == null) {
            UnicoTableBotoesPanel tableBotoesPanel = new UnicoTableBotoesPanel();
            int tamanho = 0x66bd & 0x19f6;
            tableBotoesPanel.setPreferredSize(new Dimension(tamanho, tamanho));
            tableBotoesPanel.setLarguraPadraoBotao(0x5e & 0x67);
            tableBotoesPanel.setTable(getTableNotaReferenciada());
            tableBotoesPanel.addBotao(getBotaoIncluirNota());
            tableBotoesPanel.addBotao(getBotaoExcluirNota());

            UnicoForm form = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtNumeroNotaFiscalReferenciada(), 0x3f & 0x4f, (5 >> 3) != 0, (5 >> 3) != 0);
            form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtModeloNotaFiscalReferenciada(), 0x5a & 0x2f, (2 & 5) != 0, (2 & 5) != 0);
            form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtSerieNotaFiscalReferenciada(), 0x5b & 0x2e, (3 & 4) != 0, (3 & 5) != 0);
            form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboEntidadeNotaFiscalReferenciada(), 0x76 & 0x39, (5 >> 3) != 0, (5 >> 3) != 0);
            form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, getBotaoGravarNota(), 0x3b & 0x4e, (3 & 4) != 0, (3 & 4) != 0);

            panelNotaFiscalReferenciada = new UnicoFormPanel<>();
            panelNotaFiscalReferenciada.setTitulo(UnicoStatusBar.IIiiIiiiiIIii(""));
            panelNotaFiscalReferenciada.add(PainelDePrecoMain.IIiiIiiiiIIii(""), form, -(-1) != 0);
            panelNotaFiscalReferenciada.add(UnicoStatusBar.IIiiIiiiiIIii(""), tableBotoesPanel, (3 & 4) != 0);
        }
        return panelNotaFiscalReferenciada;
    }



    public UnicoTextField getTxtModeloNotaFiscalReferenciada() {
        if (txtModeloNotaFiscalReferenciada == null) {
            txtModeloNotaFiscalReferenciada = new UnicoTextField(-(-3), PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return txtModeloNotaFiscalReferenciada;
    }

    public UnicoTextField getTxtNumeroNotaFiscalReferenciada() {
        if (txtNumeroNotaFiscalReferenciada == null) {
            txtNumeroNotaFiscalReferenciada = new UnicoTextField(0x15 & 0x7e, UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return txtNumeroNotaFiscalReferenciada;
    }

    public UnicoTextField getTxtSerieNotaFiscalReferenciada() {
        if (txtSerieNotaFiscalReferenciada == null) {
            txtSerieNotaFiscalReferenciada = new UnicoTextField(-(-5), PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return txtSerieNotaFiscalReferenciada;
    }

    public UnicoEntidadeComponente getComboEntidadeNotaFiscalReferenciada() {
        if (comboEntidadeNotaFiscalReferenciada == null) {
            comboEntidadeNotaFiscalReferenciada = new UnicoEntidadeComponente(TipoEntidade.TODOS);
        }
        return comboEntidadeNotaFiscalReferenciada;
    }

    public UnicoForm getFormNotaReferenciadaProdutor() {
        if (formNotaReferenciadaProdutor == null) {
            formNotaReferenciadaProdutor = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            formNotaReferenciadaProdutor.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditNumeroNotaProdutor(), 0x7f & 0xf, (3 >> 2) != 0);
            formNotaReferenciadaProdutor.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboModeloNotaProdutor(), 0x3c & 0x57, (3 >> 2) != 0);
            formNotaReferenciadaProdutor.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditNumeroSerieNotaProdutor(), -(-5), (2 & 5) != 0);
            formNotaReferenciadaProdutor.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditDataEmissaoNotaProdutor(), 0x5f & 0x2f, (3 ^ 3) != 0);
        }
        return this.formNotaReferenciadaProdutor;
    }

    public UnicoTextField getEditNumeroNotaProdutor() {
        if (editNumeroNotaProdutor == null) {
            editNumeroNotaProdutor = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
            editNumeroNotaProdutor.setApenasNumeros((3 & 5) != 0);
        }
        return editNumeroNotaProdutor;
    }

    public UnicoEnumComboBox<ModeloNotaFiscal> getComboModeloNotaProdutor() {
        if (comboModeloNotaProdutor == null) {
            comboModeloNotaProdutor = new UnicoEnumComboBox<ModeloNotaFiscal>(ModeloNotaFiscal.class, ModeloNotaFiscal.getModelosNotaProdutor(), UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return comboModeloNotaProdutor;
    }

    public UnicoDateField getEditDataEmissaoNotaProdutor() {
        if (editDataEmissaoNotaProdutor == null) {
            editDataEmissaoNotaProdutor = new UnicoDateField(PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editDataEmissaoNotaProdutor;
    }

    public UnicoTextField getEditNumeroSerieNotaProdutor() {
        if(editNumeroSerieNotaProdutor == null) {
            editNumeroSerieNotaProdutor = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editNumeroSerieNotaProdutor;
    }

    public UnicoFormPanel getPanelDocumentosReferenciadosOperacao() {
        if (panelDocumentosReferenciadosOperacao == null) {
            UnicoTableBotoesPanel tableBotoesPanel = new UnicoTableBotoesPanel();
            int max = 0x5ab4 & 0x25ff;
            tableBotoesPanel.setPreferredSize(new Dimension(max, max));
            tableBotoesPanel.setLarguraPadraoBotao(0x4f & 0x76);
            tableBotoesPanel.setTable(getTableOperacoes());
            tableBotoesPanel.addBotao(getBotaoIncluirOperacao());
            tableBotoesPanel.addBotao(getBotaoExcluirOperacao());

            UnicoForm form = new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));
            form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditNumeroCOO(), 0x79 & 0x1f, (3 >> 2) != 0, (3 >> 2) != 0);
            form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditNumeroPDV(), 0x1d & 0x7b, (3 ^ 3) != 0, (3 ^ 3) != 0);
            form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, getBotaoGravarOperacao(), 0x6e & 0x1b, (2 & 5) != 0, (2 & 5) != 0);

            panelDocumentosReferenciadosOperacao = new UnicoFormPanel<>();
            panelDocumentosReferenciadosOperacao.setTitulo(PainelDePrecoMain.IIiiIiiiiIIii(""));
            panelDocumentosReferenciadosOperacao.add(UnicoStatusBar.IIiiIiiiiIIii(""), form, -(-1) != 0);
            panelDocumentosReferenciadosOperacao.add(PainelDePrecoMain.IIiiIiiiiIIii(""), tableBotoesPanel, (2 & 5) != 0);

        }
        return panelDocumentosReferenciadosOperacao;
    }

    public UnicoNumberField getEditNumeroCOO() {
        if (editNumeroCOO == null) {
            editNumeroCOO = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editNumeroCOO;
    }

    public UnicoNumberField getEditNumeroPDV() {
        if (editNumeroPDV == null) {
            editNumeroPDV = new UnicoNumberField("", PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editNumeroPDV;
    }

    public UnicoTable<NotaFiscalDocumentoReferenciado> getTableOperacoes() {
        if (tableOperacoes == null) {
            tableOperacoes = new UnicoTable<>(getColunasTableOperacao());
        }
        return tableOperacoes;
    }

    public List<UnicoTableModelTwoColuna> getColunasTableOperacao() {
        List<UnicoTableModelTwoColuna> modelo = new ArrayList<>();
        modelo.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")));
        return modelo;
    }

    public UnicoButton getBotaoIncluirOperacao() {
        if (botaoIncluirOperacao == null) {
            botaoIncluirOperacao = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirOperacao.addActionListener((ActionEvent e) -> {
                limparCamposOperacao();
            });
        }
        return botaoIncluirOperacao;
    }

    public UnicoButton getBotaoExcluirOperacao() {
        if (botaoExcluirOperacao == null) {
            botaoExcluirOperacao = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirOperacao.addActionListener((ActionEvent e) -> {
                excluirOperacoesSelecionadas();
            });
        }
        return botaoExcluirOperacao;
    }

}
