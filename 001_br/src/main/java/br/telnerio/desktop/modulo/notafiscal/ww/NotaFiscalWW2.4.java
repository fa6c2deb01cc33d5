package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.produto.ww.GestaoCustoPrecoJanela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.util.List;

public class NotaFiscalWW2 extends JanelaTrabalharCom<NotaFiscalRN> {
    final TipoNotaFiscal tipoDocumento;
    private UnicoMenuItem btnDevolucao;
    private UnicoMenuItem btnEntregaRetirada;
    private UnicoMenuItem btnDevolucaoCompleta;
    private UnicoMenuItem btnTransferencia;
    private UnicoMenuItem btnAcertoConsignacao;
    private UnicoMenuItem btnGestaoCustoPreco;
    private UnicoSplitButton btnMenuOutrasOpcoes;

    public UnicoSplitButton getBtnMenuOutrasOpcoes() {
        if (btnMenuOutrasOpcoes == null) {
            btnMenuOutrasOpcoes = new UnicoSplitButton(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnMenuOutrasOpcoes.setToolTipText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnMenuOutrasOpcoes.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));

            btnMenuOutrasOpcoes.add(getBtnObservacoesFiscais());

            if (TipoNotaFiscal.ENTRADA.equals(tipoDocumento)) {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                    btnMenuOutrasOpcoes.add(getBtnGestaoCustoPreco());
                }
            }

            if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.RASTREABILIDADE)) {
                btnMenuOutrasOpcoes.add(getBtnRastreabilidade());
            }

            if (TipoNotaFiscal.ENTRADA.equals(tipoDocumento)) {
                btnMenuOutrasOpcoes.add(getBtnDevolucaoCompleta());
                btnMenuOutrasOpcoes.add(getBtnDevolucao());

                if (LicencaManager.getInstance().isEnterprise()) {
                    btnMenuOutrasOpcoes.add(getBtnTransferencia());
                }

                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                    btnMenuOutrasOpcoes.add(getBtnPrecificarNota());
                }
            }

            if (TipoNotaFiscal.ENTRADA.equals(tipoDocumento) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONSIGNACAO_ENTRADA)) {
                btnMenuOutrasOpcoes.add(getBtnAcertoConsignacao());
            }

            btnMenuOutrasOpcoes.setVisibleWhenChildrenVisible();

            if (TipoNotaFiscal.SAIDA.equals(tipoDocumento) && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
                btnMenuOutrasOpcoes.add(getBtnEntregaRetirada());
            }
        }
        return btnMenuOutrasOpcoes;
    }

    public UnicoMenuItem getBtnAcertoConsignacao() {
        if (btnAcertoConsignacao == null) {
            btnAcertoConsignacao = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnAcertoConsignacao.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnAcertoConsignacao.setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnAcertoConsignacao.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.GRAVAR));
            btnAcertoConsignacao.addActionListener(e -> {
                try {
                    List<Long> notasParaAcerto = getTablePanel().getIdsSelecionados("");

                    // When validation reports notes, the user must confirm before the batch settlement
                    String sMensagem;
                    if (!Util.stringNullOrEmpty(sMensagem = NotaFiscalRN.getInstance().validarNotasParaAcertoConsignacao(notasParaAcerto))
                            && MensagemSistema.showMensagemPerguntaYESNO(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                            NotaFiscalTransmissao.IIiiIiiiiIIii("") + sMensagem + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) != 0) {
                        return;
                    }
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    TrabalharComFrame.addDocument(new ConsignacaoEntradaTransacao(this.getId(), NotaFiscalTransmissao.IIiiIiiiiIIii(""), notasParaAcerto)).addDocumentComponentListener(new DocumentComponentAdapter() {
                        @Override
                        public void documentComponentClosed(DocumentComponentEvent evento) {
                            NotaFiscalWW2.this.atualizaTabela();
                        }
                    });
                    setCursor(Cursor.getDefaultCursor());
                } catch (UnicoMensagemUsuarioException ex) {
                    setCursor(Cursor.getDefaultCursor());
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnAcertoConsignacao;
    }

    public UnicoMenuItem getBtnGestaoCustoPreco() {
        if (btnGestaoCustoPreco == null) {
            btnGestaoCustoPreco = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnGestaoCustoPreco.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnGestaoCustoPreco.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnGestaoCustoPreco.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.CALCULA_PRECO_VENDA));
            configuraTeclaAtalho(KeyEvent.VK_F9, e -> chamarJanelaGestaoCustoPreco());
            btnGestaoCustoPreco.addActionListener(e -> chamarJanelaGestaoCustoPreco());
        }
        return btnGestaoCustoPreco;
    }

    private void chamarJanelaGestaoCustoPreco() {
        NotaFiscal nfSelecionada = NotaFiscalRN.getInstance().buscarPorId(getIDNotafiscalSelecionada());

        if (nfSelecionada != null && nfSelecionada.isEmissaoTerceiros()) {
            try {
                TrabalharComFrame.addDocument(new GestaoCustoPrecoJanela(nfSelecionada.getId()));
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }

    public UnicoMenuItem getBtnDevolucao() {
        if (btnDevolucao == null) {
            btnDevolucao = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnDevolucao.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnDevolucao.setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnDevolucao.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.EXPORTAR));
            btnDevolucao.addActionListener(e -> {
                try {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    chamarJanelaDevolucaoParcial();
                    setCursor(Cursor.getDefaultCursor());
                } catch (UnicoMensagemUsuarioException ex) {
                    setCursor(Cursor.getDefaultCursor());
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnDevolucao;
    }

    public UnicoMenuItem getBtnEntregaRetirada() {
        if (btnEntregaRetirada == null) {
            btnEntregaRetirada = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnEntregaRetirada.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnEntregaRetirada.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnEntregaRetirada.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.ALTERAR));
            btnEntregaRetirada.addActionListener(e -> {
                this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                Long idNotafiscalSelecionada = getIDNotafiscalSelecionada();

                if (!Util.longNullOuZero(idNotafiscalSelecionada)) {
                    try {
                        NotaFiscalItemRN.getInstance().verificaPermiteAlterarEntregaRetirada(idNotafiscalSelecionada);

                        String msg = NotaFiscalRN.getInstance().verificaNotasTransferenciaVinculadas((idNotafiscalSelecionada));
                        if (!Util.stringNullOrEmpty(msg)) {
                            MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), msg);
                        }

                        JanelaEntregaRetirada er = new JanelaEntregaRetirada(idNotafiscalSelecionada);
                        er.setVisible(true);
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
                this.setCursor(Cursor.getDefaultCursor());
            });
        }
        return btnEntregaRetirada;
    }

    public UnicoMenuItem getBtnDevolucaoCompleta() {
        if (btnDevolucaoCompleta == null) {
            btnDevolucaoCompleta = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnDevolucaoCompleta.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnDevolucaoCompleta.setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnDevolucaoCompleta.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.EXPORTAR));
            btnDevolucaoCompleta.addActionListener(e -> {
                try {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    gerarDevolucaoCompleta();
                    setCursor(Cursor.getDefaultCursor());
                } catch (UnicoMensagemUsuarioException ex) {
                    setCursor(Cursor.getDefaultCursor());
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnDevolucaoCompleta;
    }

    public UnicoMenuItem getBtnTransferencia() {
        if (btnTransferencia == null) {
            btnTransferencia = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnTransferencia.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnTransferencia.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnTransferencia.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.EXPORTAR));
            btnTransferencia.addActionListener(e -> {
                try {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    chamarJanelaTransferencia();
                    setCursor(Cursor.getDefaultCursor());
                } catch (UnicoMensagemUsuarioException ex) {
                    setCursor(Cursor.getDefaultCursor());
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnTransferencia;
    }
}
