package br.telnerio.desktop.modulo.notafiscal.ww;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.JustificativaCancelamento;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoExcluirNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.AcaoCobrancaBancoOnline;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.modulo.cobrancaescritural.ww.GerarArquivoRemessa;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaProcessoNFE3;
import br.telnerio.desktop.modulo.notafiscal.nfse.JanelaProcessoNfseUnico;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

public class NotaFiscalWW2 extends JanelaTrabalharCom<NotaFiscalRN> {

    private JLabel lbAmbienteNfe;

    private JLabel lbStatusServicoNFe;

    boolean mei;

    private Long idTransacaoFinanceira;

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {

        if (isLinhaSelecionada() && !isApenasVisualizar()) {
            NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(getIDNotafiscalSelecionada());
            mei = NotaFiscalRN.getInstance().isNotaMei(nota);
            idTransacaoFinanceira = nota.getIdTransacaoFinanceira();

            AcaoExcluirNotaFiscal acaoExcluir = NotaFiscalRN.getInstance().getAcaoExcluirCancelar(getIDNotafiscalSelecionada());

            boolean ehExclusao = acaoExcluir.getAcao().equals(TipoAcaoExcluir.EXCLUIR);

            if (acaoExcluir.getAcao().equals(TipoAcaoExcluir.NENHUMA)) {
                throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), acaoExcluir.getJustificativa());
            }

            if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) && isNotaSaida()) {
                String justificativa = NotaFiscalRN.getInstance().buscarNotasExpedicaoVinculadas(getIDNotafiscalSelecionada());

                if (!Util.stringNullOrEmpty(justificativa)) {
                    if (MensagemSistema.showMensagemPerguntaOKCANCEL(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), justificativa) != JOptionPane.OK_OPTION) {
                        return;
                    }
                }
            }

            if (isNfe()) {
                excluirNfe(ehExclusao);

                return;
            }

            excluirNotaFiscalOuNfse(ehExclusao);
        }
    }

    @Override
    protected void visualizar() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(getIDNotafiscalSelecionada());
            mei = NotaFiscalRN.getInstance().isNotaMei(nota);
            idTransacaoFinanceira = nota.getIdTransacaoFinanceira();

            super$visualizar();
        }
    }

    private void excluirNfe(final boolean excluir) throws UnicoMensagemUsuarioException {

        NotaFiscal notaFiscalSelecionada = getNotaFiscalSelecionada();
        verificaDocumentosEmRemessa(notaFiscalSelecionada.getId());

        if (excluir) {
            super$excluir();

            return;
        }

        if (MensagemSistema.showMensagemPerguntaYESNO(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            if (notaFiscalSelecionada.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA)) {
                JanelaProcessoNFE3 nfe = new JanelaProcessoNFE3(notaFiscalSelecionada, 1);
                nfe.doProcesso();
                nfe.setVisible(true);
                if (nfe.isSucesso()) {
                    atualizaTabela();
                }
            }

            this.setCursor(Cursor.getDefaultCursor());
        }
    }

    private void excluirNotaFiscalOuNfse(final boolean excluir) throws UnicoMensagemUsuarioException {
        final Long idNotafiscalSelecionada = getIDNotafiscalSelecionada();
        verificaDocumentosEmRemessa(idNotafiscalSelecionada);

        if (excluir) {
            if (NotaFiscalRN.getInstance().isNfse(idNotafiscalSelecionada) && LicencaManager.getInstance().isNfse()) {
                try {

                    NfseManagerView.getInstance().validaExclusaoNfse(Contexto.getInstance().getSessao(), idNotafiscalSelecionada);
                } catch (UnicoMensagemUsuarioException e) {
                    atualizaTabela();
                    throw e;
                }
            }

            super$excluir();

            return;
        }

        if (MensagemSistema.showMensagemPerguntaYESNO(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
            if (NotaFiscalRN.getInstance().isNfse(idNotafiscalSelecionada) && LicencaManager.getInstance().isNfse()) {
                cancelarNFSe(idNotafiscalSelecionada);
            } else {
                ConnectionSql.inicioTransacao();
                NotaFiscalRN.getInstance().cancelaNotaFiscal(Contexto.getInstance().getSessao(), idNotafiscalSelecionada, TipoAcaoExcluir.CANCELAR, true);
                ConnectionSql.commit();
            }

            atualizaTabela();
        }
    }

    private void cancelarNFSe(final Long idNotaFiscal) throws UnicoMensagemUsuarioException {

        String motivo = null;
        JustificativaCancelamento justificativa = null;

        if(ModeloNfse.NFSE_NACIONAL.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse())) {

        	JanelaCancelamentoNFSeNacional janela = new JanelaCancelamentoNFSeNacional();

        	if(janela.isOk()) {

        		motivo = janela.getEditDescricao().getValorString();

        		justificativa = (JustificativaCancelamento) janela.getComboJustificativa().getSelectedItem();

        	}

        } else {
        	motivo = NfseManagerView.getInstance().getMotivoCancelamento();
        }

        if (motivo != null) {
            JanelaProcessoNfseUnico unico = new JanelaProcessoNfseUnico(NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal), motivo, justificativa);
            unico.doProcesso();
            unico.setVisible(true);
        }
    }

    private void verificaDocumentosEmRemessa(Long idNotaFiscal) {
        List<FinanceiroDado> financeiros = NotaFiscalRN.getInstance().buscarFinanceiroNotaFiscalEmRemessaBancaria(idNotaFiscal);
        if (!Util.listNullOrEmpty(financeiros)) {
            if (MensagemSistema.showMensagemPerguntaYESNO(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
                try {
                    Long idContaBancaria = financeiros.stream().map(FinanceiroDado::getIdContaGeraBoleto).findFirst().get();

                    GerarArquivoRemessa arquivo = new GerarArquivoRemessa();
                    arquivo.getView().getPanelDadosCobrancaRemessa().getCbxContaRemessa().setValor(idContaBancaria);
                    if (ContaCorrenteRN.getInstance().possuiIntegracaoOnline(idContaBancaria)) {
                        arquivo.getView().getPanelDadosCobrancaRemessa().getComboAcaoAPI().setValor(AcaoCobrancaBancoOnline.BAIXA);
                    }
                    arquivo.getView().carregarListaDocumentos(financeiros);
                    arquivo.getView().getPanelDadosCobrancaRemessa().getCbxAcaoCobranca().setValor(null);

                    TrabalharComFrame.addDocument(arquivo);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            }
        }
    }

    private void atualizarStatusNfse() throws UnicoMensagemUsuarioException {
        List<Long> ids = null;

        if (getTablePanel().getGridControler().isUsarCheckbox()) {
            ids = getTablePanel().getIdsSelecionados("");
        }

        if (Util.listNullOrEmpty(ids)) {
            ids = Collections.singletonList(getIDNotafiscalSelecionada());
        }

        final JanelaProcessoNfseUnico unico = new JanelaProcessoNfseUnico(ids, 3);
        unico.doProcesso();
        unico.setVisible(true);
        atualizaTabela();
    }

    private void configurarTable() {
        getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        getTablePanel().setConfiguradorTableCellRenderer((componente, linha, coluna) -> {
            //Atualiza a cor das colunas configuradas.
            if (coluna == getTable().getIndexColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) || coluna == getTable().getIndexColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""))) {
                Long idItemGrid;
                idItemGrid = (Long) getTable().getValueAt(linha, getTable().getIndexColuna(""));
                Map<String, Object> mapaResult = NotaFiscalCommonRN.getInstance().buscarValoresPorID(idItemGrid, new String[] {ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")});
                if (coluna == getTable().getIndexColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))) {
                    StatusNotaFiscal status = EnumUtils.getPorId(StatusNotaFiscal.class, mapaResult.get(NotaFiscalTransmissao.IIiiIiiiiIIii("")));
                    if (status != null) {
                        componente.setBackground(status.getPaleta().getCor());
                    } else {
                        componente.setBackground(Color.WHITE);
                    }

                } else if (coluna == getTable().getIndexColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))) {
                    StatusConferencia status = EnumUtils.getPorId(StatusConferencia.class, mapaResult.get(NotaFiscalTransmissao.IIiiIiiiiIIii("")));
                    if (status != null) {
                        componente.setBackground(status.getPaleta().getCor());
                    } else {
                        componente.setBackground(Color.WHITE);
                    }
                } else {
                    componente.setBackground(Color.WHITE);
                }

            }
        });

        getTable().getSelectionModel().addListSelectionListener((final ListSelectionEvent evento) -> {
            if (isLinhaSelecionada() && !isApenasVisualizar()) {
                try {
                    TipoAcaoExcluir tipoAcao = NotaFiscalRN.getInstance().getAcaoExcluirCancelar(getIDNotafiscalSelecionada()).getAcao();
                    getBtnExcluir().setText(tipoAcao.getDescricaoBotao());
                    getBtnExcluir().setEnabled(tipoAcao.isHabilitaBotao());

                    getBtnAlterar().setEnabled(NotaFiscalRN.getInstance().isPermiteAlterar(getIDNotafiscalSelecionada()));
                    getBtnMenuNFSe().setEnabled(isNfse());
                    getBtnTransmitir().setEnabled(isPermiteGeracaoNFe());
                    if (getCheckListarItens().isSelected()) {
                        carregarItens();
                    }
                    if (!getCheckListarEventos().isSelected()) {
                        return;
                    }
                    carregarEventos();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            }
        });
    }

    public JLabel getLbStatusServicoNFe() {
        if (lbStatusServicoNFe == null) {
            lbStatusServicoNFe = new JLabel(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            lbStatusServicoNFe.setFont(new Font(lbStatusServicoNFe.getFont().getName(), Font.BOLD, 12));
            lbStatusServicoNFe.setVisible(false);

            if (isNotaEntrada() && LicencaManager.getInstance().isStart()) {
                lbStatusServicoNFe.setVisible(false);
            }
        }
        return lbStatusServicoNFe;
    }

    public JLabel getLbAmbienteNfe() {
        if (lbAmbienteNfe == null) {
            lbAmbienteNfe = new JLabel(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            lbAmbienteNfe.setFont(new Font(lbAmbienteNfe.getFont().getName(), Font.BOLD, 12));
            lbAmbienteNfe.setVisible(false);

            if(isNotaEntrada() && LicencaManager.getInstance().isStart()) {
                lbAmbienteNfe.setVisible(false);
            }
        }

        return lbAmbienteNfe;
    }
}
