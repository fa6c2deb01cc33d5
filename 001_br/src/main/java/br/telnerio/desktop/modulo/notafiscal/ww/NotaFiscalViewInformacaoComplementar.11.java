package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsFisco;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel {

    private int idxObsFisco = -1;
    private UnicoFormPanel panelObsFisco;
    private UnicoTextField editIdentificacaoCampo;
    private UnicoTextField editConteudoCampo;
    private UnicoTable<NotaFiscalObsFisco> tableObsFisco;
    private UnicoButton botaoAlterarObsFisco;
    private UnicoButton botaoExcluirObsFisco;
    private UnicoButton botaoGravarObsFisco;
    private UnicoTextField editNumeroArt;
    private UnicoTextField editNumeroCei;
    private UnicoTextField editNumeroMatricula;
    private UnicoTextField editNumeroProjeto;
    private UnicoTextField editNumeroObra;
    private UnicoTextField editCodigoCadImobiliarioObra;
    private UnicoForm formDadosEvento;
    private UnicoTextField editNomeEvento;
    private UnicoDateField editDataInicioEvento;
    private UnicoDateField editDataFimEvento;
    UnicoTextField editCodigoIdentificadorEvento;
    private UnicoTextField editNumeroEnderecoEvento;
    private UnicoTextField editBairroEvento;
    private UnicoTextField editComplementoEvento;
    private UnicoTextField editLogradouroEvento;
    private UnicoMaskField editCepEvento;

    public UnicoTextField getEditCodigoCadImobiliarioObra() {
        if (editCodigoCadImobiliarioObra == null) {
            editCodigoCadImobiliarioObra = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
            editCodigoCadImobiliarioObra.setEditavel(false);
            editCodigoCadImobiliarioObra.setEnabled(false);
        }
        return editCodigoCadImobiliarioObra;
    }

    public UnicoTextField getEditNumeroArt() {
        if (editNumeroArt == null) {
            editNumeroArt = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editNumeroArt;
    }

    public UnicoTextField getEditNumeroCei() {
        if (editNumeroCei == null) {
            editNumeroCei = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editNumeroCei;
    }

    public UnicoTextField getEditNumeroMatricula() {
        if (editNumeroMatricula == null) {
            editNumeroMatricula = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editNumeroMatricula;
    }

    public UnicoTextField getEditNumeroObra() {
        if (editNumeroObra == null) {
            editNumeroObra = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
            if (isNFseNacional()) {
                editNumeroObra.setEditavel(false);
                editNumeroObra.setEnabled(false);
            }
        }
        return editNumeroObra;
    }

    public UnicoTextField getEditNumeroProjeto() {
        if (editNumeroProjeto == null) {
            editNumeroProjeto = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editNumeroProjeto;
    }

    public UnicoForm getFormDadosEvento() {
        if (formDadosEvento == null) {
            formDadosEvento = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));

            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditNomeEvento(), 60, true);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditDataInicioEvento(), 15, false);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditDataFimEvento(), 15, true);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditCodigoIdentificadorEvento(), 20, true);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditCepEvento(), 15, true);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditLogradouroEvento(), 50, false);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditNumeroEnderecoEvento(), 10, true);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditBairroEvento(), 50, true);
            formDadosEvento.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditComplementoEvento(), 50, true);
        }
        return formDadosEvento;
    }

    public UnicoTextField getEditNomeEvento() {
        if (editNomeEvento == null) {
            editNomeEvento = new UnicoTextField("");
        }
        return editNomeEvento;
    }

    public UnicoDateField getEditDataInicioEvento() {
        if (editDataInicioEvento == null) {
            editDataInicioEvento = new UnicoDateField("");
        }
        return editDataInicioEvento;
    }

    public UnicoDateField getEditDataFimEvento() {
        if (editDataFimEvento == null) {
            editDataFimEvento = new UnicoDateField("");
        }
        return editDataFimEvento;
    }

    public UnicoTextField getEditCodigoIdentificadorEvento() {
        if (editCodigoIdentificadorEvento == null) {
            editCodigoIdentificadorEvento = new UnicoTextField("");
            editCodigoIdentificadorEvento.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    atualizarDadosEvento(getEditCodigoIdentificadorEvento().getText());
                }
            });
        }
        return editCodigoIdentificadorEvento;
    }

    // The event address fields are only enabled while no value is given
    final void atualizarDadosEvento(String valor) {
        boolean boolEndereco;
        if (getNotaFiscalView().getTransacao().isTranscaoEditavel()) {
            boolEndereco = Util.stringNullOrEmpty(valor);
            getEditCepEvento().setEnabled(boolEndereco);
            getEditLogradouroEvento().setEnabled(boolEndereco);
            getEditNumeroEnderecoEvento().setEnabled(boolEndereco);
            getEditBairroEvento().setEnabled(boolEndereco);
            getEditComplementoEvento().setEnabled(boolEndereco);
        }
    }

    public UnicoTextField getEditNumeroEnderecoEvento() {
        if (editNumeroEnderecoEvento == null) {
            editNumeroEnderecoEvento = new UnicoTextField("");
        }
        return editNumeroEnderecoEvento;
    }

    public UnicoTextField getEditBairroEvento() {
        if (editBairroEvento == null) {
            editBairroEvento = new UnicoTextField("");
        }
        return editBairroEvento;
    }

    public UnicoTextField getEditComplementoEvento() {
        if (editComplementoEvento == null) {
            editComplementoEvento = new UnicoTextField("");
        }
        return editComplementoEvento;
    }

    public UnicoTextField getEditLogradouroEvento() {
        if (editLogradouroEvento == null) {
            editLogradouroEvento = new UnicoTextField("");
        }
        return editLogradouroEvento;
    }

    public UnicoMaskField getEditCepEvento() {
        if (editCepEvento == null) {
            editCepEvento = new UnicoMaskField(TipoMascara.CEP.getId(), PainelDePrecoMain.IIiiIiiiiIIii(""));
            editCepEvento.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    atualizarDadosEvento(getEditCepEvento().getTextoPlano());
                }
            });
        }
        return editCepEvento;
    }

    public UnicoFormPanel getPanelObsFisco() {
        if (panelObsFisco == null) {
            UnicoTableBotoesPanel tableBotoesPanel = new UnicoTableBotoesPanel();
            Dimension Dimension = new Dimension(180, 180);
            tableBotoesPanel.setPreferredSize(Dimension);
            tableBotoesPanel.setLarguraPadraoBotao(70);
            tableBotoesPanel.setTable(getTableObsFisco());
            tableBotoesPanel.addBotao(getBotaoIncluirObsFisco());
            tableBotoesPanel.addBotao(getBotaoAlterarObsFisco());
            tableBotoesPanel.addBotao(getBotaoExcluirObsFisco());
            UnicoForm unicoFormObsFisco = new UnicoForm("");
            unicoFormObsFisco.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditIdentificacaoCampo(),
                    25, false, false);
            unicoFormObsFisco.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditConteudoCampo(), 25, false, false);
            unicoFormObsFisco.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, getBotaoGravarObsFisco(), 10, false, false);

            panelObsFisco = new UnicoFormPanel();
            panelObsFisco.setTitulo("");
            panelObsFisco.add(PainelDePrecoMain.IIiiIiiiiIIii(""), unicoFormObsFisco, true);
            panelObsFisco.add(UnicoStatusBar.IIiiIiiiiIIii(""), tableBotoesPanel, false);
        }
        return panelObsFisco;
    }

    public UnicoTable<NotaFiscalObsFisco> getTableObsFisco() {
        if (tableObsFisco == null) {
            tableObsFisco = new UnicoTable(getColunasTableObsFisco());
        }
        return tableObsFisco;
    }

    public List<UnicoTableModelTwoColuna> getColunasTableObsFisco() {
        List<UnicoTableModelTwoColuna> listaColuna = new ArrayList();
        listaColuna.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), 100));
        listaColuna.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), 250));
        return listaColuna;
    }

    public UnicoTextField getEditConteudoCampo() {
        if (editConteudoCampo == null) {
            editConteudoCampo = new UnicoTextField(60, PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editConteudoCampo;
    }

    public UnicoTextField getEditIdentificacaoCampo() {
        if (editIdentificacaoCampo == null) {
            editIdentificacaoCampo = new UnicoTextField(20, UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return editIdentificacaoCampo;
    }

    public UnicoButton getBotaoAlterarObsFisco() {
        if (botaoAlterarObsFisco == null) {
            botaoAlterarObsFisco = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarObsFisco.setNomeAcao(PainelDePrecoMain.IIiiIiiiiIIii(""));
            botaoAlterarObsFisco.addActionListener((ActionEvent arg0) -> {
                alterarObsSelecionada();
            });
        }
        return botaoAlterarObsFisco;
    }

    public void alterarObsSelecionada() {
        if (getTableObsFisco().getSelectedRow() >= 0) {
            idxObsFisco = getTableObsFisco().getSelectedRow();
            NotaFiscalObsFisco obsFiscoSelected = (NotaFiscalObsFisco) getTableObsFisco().getModelo().get(getTableObsFisco().getSelectedRow());
            getEditConteudoCampo().setValor(obsFiscoSelected.getConteudoCampo());
            getEditIdentificacaoCampo().setValor(obsFiscoSelected.getIdentificacaoCampo());
            getEditConteudoCampo().requestFocus();
        }
    }

    public UnicoButton getBotaoExcluirObsFisco() {
        if (botaoExcluirObsFisco == null) {
            botaoExcluirObsFisco = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirObsFisco.addActionListener((ActionEvent arg0) -> {
                excluirObsFiscoSelecionadas();
            });
        }
        return botaoExcluirObsFisco;
    }

    public void excluirObsFiscoSelecionadas() {
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")) == 2) {
            return;
        }
        int[] rowsObsFiscoSelectecd = getTableObsFisco().getSelectedRows();
        if (rowsObsFiscoSelectecd.length > 0) {
            List<NotaFiscalObsFisco> listaObsFisco = new ArrayList();
            for (int idx : rowsObsFiscoSelectecd) {
                listaObsFisco.add(getTableObsFisco().getFonteDados().get(idx));
            }
            for (NotaFiscalObsFisco obsFisco : listaObsFisco) {
                getTableObsFisco().getFonteDados().remove(obsFisco);
            }
        }
        getTableObsFisco().fireTableDataChanged();
        limparCamposObsFisco();
    }

    public void limparCamposObsFisco() {
        idxObsFisco = -1;
        getEditConteudoCampo().setValor("");
        getEditIdentificacaoCampo().setValor("");
        getEditIdentificacaoCampo().requestFocus();
    }

    public UnicoButton getBotaoGravarObsFisco() {
        if (botaoGravarObsFisco == null) {
            botaoGravarObsFisco = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarObsFisco.addActionListener((ActionEvent arg0) -> {
                gravarObsFisco();
            });
        }
        return botaoGravarObsFisco;
    }

}
