package br.telnerio.desktop.modulo.notafiscal.ww;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.pojo.enuns.nfse.TipoRetornoProvedorNfse;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.notafiscal.nfse.JanelaProcessoNfseUnico;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class NotaFiscalWW2 extends JanelaTrabalharCom<NotaFiscalRN> {

    private UnicoCheckBox checkListarItens;
    private UnicoCheckBox checkListarEventos;
    private UnicoTablePanel<NotaFiscalEventoRN> tableEventos;
    private UnicoMenuItem btnObservacoesFiscais;
    private UnicoMenuItem btnImprimirNfse;
    private UnicoMenuItem btnImportarRetornoNfse;
    private UnicoMenuItem btnRetransmitirNfse;
    private UnicoMenuItem btnImportarAIDFs;
    private UnicoSplitButton btnMenuNFSe;
    private UnicoButton btnVariacoes;
    private UnicoButton btnNumeroSerie;

    public UnicoButton getBtnVariacoes() {
        if (btnVariacoes == null) {
            btnVariacoes = new UnicoButton(
                    NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                    ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.VISUALIZAR);

            btnVariacoes.addActionListener(new NotaFiscalWW2$5(this));
        }
        return btnVariacoes;
    }

    public UnicoButton getBtnNumeroSerie() {
        if (btnNumeroSerie == null) {
            btnNumeroSerie = new UnicoButton(
                    NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                    ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.VISUALIZAR);

            btnNumeroSerie.addActionListener(new NotaFiscalWW2$6(this));
        }
        return btnNumeroSerie;
    }

    public UnicoCheckBox getCheckListarItens() {
        if (checkListarItens == null){
            checkListarItens = new UnicoCheckBox(
                    NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                    ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            checkListarItens.setToolTipText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            checkListarItens.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;

                // Verifica o check para listar os itens da Nota fiscal
                if (tela.checkListarItens.isSelected()) {
                    tela.getTableItens().setVisible(true);
                    if (tela.isLinhaSelecionada()) {
                        tela.carregarItens();
                    }
                    
                } else {
                    tela.getTableItens().setVisible(false);
                }
            });
        }
        return checkListarItens;
    }

    private void carregarItens() {
        NotaFiscalWW2 tela = this;
        if (tela.isLinhaSelecionada()) {
            List<Condicao> condicoes = new ArrayList<>();
            Long id = tela.getValorFromLinhaSelecionadaLong("");
            if (id != null) {
                condicoes.add(new Condicao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), Operador.IGUAL, id));
                tela.getTableItens().getGridControler().setCondicoes(condicoes);
                tela.getTableItens().atualizaTabela(false);
            }
        }
    }

    private UnicoTablePanel<NotaFiscalEventoRN> getTableEventos() {
        if (tableEventos == null) {
            tableEventos = new UnicoTablePanel<NotaFiscalEventoRN>();
            tableEventos.setPreferredSize(new Dimension(0x1e3f & 0x65c0, 0x2b & 0x5e));
            tableEventos.setGridControler(NotaFiscalEventoRN.getInstance().getGrid(Contexto.getInstance().getSessao(), null));
            tableEventos.createTable();
            tableEventos.setConfiguradorTableCellRenderer((componente, linha, coluna) -> {
                int linhaIndex = linha;
                NotaFiscalWW2 tela = this;
                if (coluna == tela.tableEventos.getTable().getIndexColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))) {
                    Long id = (Long) tela.tableEventos.getTable().getValorPorIdColuna("", linhaIndex);

                    // Colore a celula conforme o status do evento
                    Color cor = StatusNotaFiscalEvento.NORMAL.getPaleta().getCor();
                    StatusNotaFiscalEvento status = NotaFiscalEventoRN.getInstance().getStatusEvento(id);
                    if (status != null) {
                        cor = status.getPaleta().getCor();
                    }
                    componente.setBackground(cor);
                } else {
                    componente.setBackground(Color.WHITE);
                }
            });
        }
        return tableEventos;
    }

    public UnicoCheckBox getCheckListarEventos() {
        if (checkListarEventos == null) {
            checkListarEventos = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            checkListarEventos.setToolTipText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            checkListarEventos.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;
                // Verifica o check para listar os eventos da Nota fiscal
                if (tela.checkListarEventos.isSelected()) {
                    tela.getTableEventos().setVisible(true);
                    if (tela.isLinhaSelecionada()) {
                        tela.carregarEventos();
                    }
                    
                } else {
                    tela.getTableEventos().setVisible(0 != (2 & 5));
                }
            });
        }
        return checkListarEventos;
    }

    private void carregarEventos() {
        NotaFiscalWW2 tela = this;
        if (tela.isLinhaSelecionada()) {
            Long id = tela.getValorFromLinhaSelecionadaLong("");
            if (id != null) {
                List<Condicao> condicoes = new ArrayList<>();
                condicoes.add(new Condicao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), Operador.IGUAL, id));
                tela.getTableEventos().getGridControler().setCondicoes(condicoes);
                tela.getTableEventos().atualizaTabela(3 >> 2 != 0);
            }
        }
    }

    public UnicoMenuItem getBtnObservacoesFiscais() {
        if (btnObservacoesFiscais == null) {
            btnObservacoesFiscais = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnObservacoesFiscais.setToolTipText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnObservacoesFiscais.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.SPED));
            btnObservacoesFiscais.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnObservacoesFiscais.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;
                // Verifica se a nota está selecionada e o ID é valido
                if (!tela.isLinhaSelecionada() || Util.longNullOuZero(tela.getIDNotafiscalSelecionada())) {
                    MensagemSistema.showMensagemInformacao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
                    return;
                }

                Long id = tela.getIDNotafiscalSelecionada();
                // Busca a nota
                NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(id);
                if (nota != null) {
                    // Verifica se o modelo da nota permite os registros C195/C197
                    ModeloNotaFiscal modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, nota.getSerie());
                    if (modeloNotaFiscal.isPermiteC195C197()) {
                        try {
                            TrabalharComFrame.addDocument(new NotaFiscalObsLancamentoFiscalTransacao(tela.getId(), id,ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA));

                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    } else {
                        MensagemSistema.showMensagemInformacao( ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),NotaFiscalTransmissao.IIiiIiiiiIIii(""));
                    }
                }
            });
            btnObservacoesFiscais.setVisible(ModuloManager.getInstance().isAtivo(Modulo.SPED_FISCAL));
        }
        return btnObservacoesFiscais;
    }

    public UnicoSplitButton getBtnMenuNFSe(){
        if (btnMenuNFSe == null){
            btnMenuNFSe = new UnicoSplitButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnMenuNFSe.setToolTipText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnMenuNFSe.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
            btnMenuNFSe.add(getBtnAtualizaStatusNfse());
            btnMenuNFSe.add(getBtnImprimirNfse());

            if (ModeloNfse.UNICO.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse())
                    && Contexto.getInstance().getFilial().getParametroNFSE().getProvedorUnicoNfse() != null) {
                if (TipoRetornoProvedorNfse.OFF_LINE.equals(Contexto.getInstance().getFilial().getParametroNFSE().getProvedorUnicoNfse().getTipoRetorno())) {
                    btnMenuNFSe.add(getBtnRetransmitirNfse());
                    btnMenuNFSe.add(getBtnImportarRetornoNfse());
                } else {
                    btnMenuNFSe.add(getBtnEnviarEmailNfse());
                }

                if (Contexto.getInstance().getFilial().getParametroNFSE().getProvedorUnicoNfse().isPossuiInutilizacao()) {
                    btnMenuNFSe.add(getBtnInutilizarNumeracaoNfse());
                }

                if (Contexto.getInstance().getFilial().getParametroNFSE().getProvedorUnicoNfse().isPossuiArquivoAIDF()) {
                    btnMenuNFSe.add(getBtnImportarAIDFs());
                }

            }else if(ModeloNfse.NFSE_NACIONAL.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse())) {
                btnMenuNFSe.add(getBtnEnviarEmailNfse());
            }

            btnMenuNFSe.add(getBtnSalvarXmlNfse());

            boolean visivelBtnMenuNfse = !isNotaEntrada() && LicencaManager.getInstance().isNfse();
            btnMenuNFSe.setVisible(visivelBtnMenuNfse);
        }
        return btnMenuNFSe;
    }

    public UnicoMenuItem getBtnImprimirNfse(){
        if (btnImprimirNfse == null){
            btnImprimirNfse = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnImprimirNfse.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnImprimirNfse.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;
                try {
                    tela.imprimirDanfe();

                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnImprimirNfse;
    }

    public UnicoMenuItem getBtnImportarRetornoNfse(){
        if (btnImportarRetornoNfse == null){
            btnImportarRetornoNfse = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnImportarRetornoNfse.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnImportarRetornoNfse.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;
                try {
                    tela.importarRetornoNfse();
                    tela.atualizaTabela();
                    MensagemSistema.showMensagemInformacao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));

                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnImportarRetornoNfse;
    }

    public UnicoMenuItem getBtnImportarAIDFs(){
        if (btnImportarAIDFs == null) {
            btnImportarAIDFs = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnImportarAIDFs.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnImportarAIDFs.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;
                try {
                    tela.importarAIDFs();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnImportarAIDFs;
    }

    public UnicoMenuItem getBtnRetransmitirNfse(){
        if (btnRetransmitirNfse == null){
            btnRetransmitirNfse = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnRetransmitirNfse.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnRetransmitirNfse.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;
                try {
                    if (!LicencaManager.getInstance().isNfse()) {
                        return;
                    }

                    tela.transmitirNFSeUnico((-(-1) != 0));
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnRetransmitirNfse;
    }

    private void importarRetornoNfse() throws UnicoMensagemUsuarioException {
        NotaFiscalWW2 tela = this;
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        fileChooser.setFileFilter(filter);
        fileChooser.setMultiSelectionEnabled((4 ^ 5) != 0);
        fileChooser.setAcceptAllFileFilterUsed((2 & 5) != 0);

        if (fileChooser.showOpenDialog(null) == 0) {
            File[] files = fileChooser.getSelectedFiles();
            JanelaProcessoNfseUnico janela = new JanelaProcessoNfseUnico(files);
            janela.doProcesso();
            janela.setVisible(5 >> 2 != 0);
            tela.atualizaTabela();
        }
    }

}
