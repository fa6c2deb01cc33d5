package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class FinanceiroBaixaParcelasView extends UnicoFormPanel<AbstractPojo> {


    private UnicoButton btnIncluir;
    private UnicoButton btnCentroCustoJuros;
    private UnicoButton btnCentroCustoMulta;

    private UnicoPlanoContasComponente comboPlanoContas;
    private UnicoAutoCompletionComboBox comboDestino;
    UnicoAutoCompletionComboBox comboFormaPagamento;
    private UnicoEntidadeComponente comboPortador;

    private UnicoNumberField txtValorPago;
    private UnicoNumberField txtPercentualDesconto;
    private UnicoNumberField txtDesconto;
    private UnicoNumberField txtJuros;
    private UnicoNumberField txtMulta;
    private UnicoTextArea txtObs;
    private UnicoNumberField txtValorTotalBaixado;

    private BigDecimal valorJurosInicial = BigDecimal.ZERO;
    private BigDecimal valorMultaInicial = BigDecimal.ZERO;
    private boolean novoDocumento;
    private BigDecimal valorNovoDocumento;
    private final boolean isDocumentosComFiliaisDiferentes;
    private final boolean isDocumentosComEntidadesDiferentes;

    final TipoFinanceiro tipoFinanceiro;

    private UnicoNumberField getTxtValorTotalBaixado() {
        if (txtValorTotalBaixado == null) {
            txtValorTotalBaixado = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""
            ));
            txtValorTotalBaixado.setEditable(false);
            txtValorTotalBaixado.setFocusable(false);
        }
        return txtValorTotalBaixado;
    }

    final UnicoNumberField getTxtValorPago() {
        if (txtValorPago == null) {
            txtValorPago = new UnicoNumberField("", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
                    ""));
            txtValorPago.setComportamentoAtual(1);
            txtValorPago.setValidaComponenteAoGravar(false);
            txtValorPago.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    super.keyPressed(e);
                }
            });
            txtValorPago.addValidador((componente, valor) -> {
                BigDecimal valorPago = Util.string2BigDecimal(valor);
                if (valorPago.compareTo(BigDecimal.ZERO) > 0) {
                    if (valorPago.compareTo(getTxtSaldo().getValor()) > 0) {
                        if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro) &&
                            PropriedadeRN.getInstance().getPropriedadeBoolean(
                                Contexto.getInstance().getFilial(),
                                397
                            )) {
                            String[] opcoes = {
                                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                            };
                            if (isDocumentosComFiliaisDiferentes || isDocumentosComEntidadesDiferentes) {
                                opcoes = new String[]{
                                    ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                                    ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                                };
                            }

                            int opcaoSelecionada = MensagemSistema.showMensagemEscolha(
                                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                                opcoes
                            );

                            BigDecimal novoValor = valorPago.subtract(getTxtSaldo().getValor());

                            if (opcaoSelecionada == 2) {
                                escolheTipoDocumentoNovoDocumento();
                                novoDocumento = true;
                                valorNovoDocumento = novoValor;
                                btnIncluir.setEnabled(true);
                                return;
                            } else if (opcaoSelecionada == 1) {
                                novoDocumento = false;
                                getTxtJuros().setValor(getTxtJuros().getValor().add(novoValor));
                                btnIncluir.setEnabled(true);
                                UtilDesktop.setFocoNoComponente(getTxtJuros());
                                atualizaView();
                                valorJurosInicial = getTxtJuros().getValor();
                                valorMultaInicial = getTxtMulta().getValor();
                                return;
                            } else {
                                SwingUtilities.invokeLater(() -> _lambda$getTxtValorPago$1());
                                btnIncluir.setEnabled(false);
                                throw new UnicoMensagemUsuarioException(
                                    ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                                    ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
                                        ""
                                    )
                                );
                            }

                        } else {
                            btnIncluir.setEnabled(false);
                            throw new UnicoMensagemUsuarioException(
                                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")
                            );
                        }
                    } else {
                        btnIncluir.setEnabled(true);
                    }
                } else {
                    btnIncluir.setEnabled(false);
                }
            });
        }
        return txtValorPago;
    }

    private void escolheTipoDocumentoNovoDocumento() throws UnicoMensagemUsuarioException {
        UnicoAutoCompletionComboBox comboActionTipoDocumento;
        comboActionTipoDocumento = new UnicoAutoCompletionComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
        comboActionTipoDocumento.setCarregarComboboxListener(() -> TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoPagar(Contexto.getInstance().getSessao()));
        Long idTipoDocumentoJuros =
            PropriedadeRN.getInstance().getPropriedadeLong(
                Contexto.getInstance().getFilial(),
                988
            );
        if (!Util.longNullOuZero(idTipoDocumentoJuros)) {
            TipoDocumentoFinanceiro documentoSelecionado = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumentoJuros);
            if (documentoSelecionado != null) {
                comboActionTipoDocumento.setValor(documentoSelecionado.getId());
            }
        }
        JPanel panel = new JPanel(new GridLayout(2, 1));
        panel.add(new JLabel(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")));
        panel.add(comboActionTipoDocumento);
        int result =
            JOptionPane.showConfirmDialog(
                null, panel,
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                2, -1
            );
        if (result == 0) {
            Long idNovoDocumento = comboActionTipoDocumento.getValorLong();
            if (!Util.longNullOuZero(idNovoDocumento)) {
                // Guarda o tipo de documento escolhido como padrao
                PropriedadeRN.getInstance().setPropriedade(
                    Contexto.getInstance().getSessao(), 988, idNovoDocumento
                );
            }
        }
    }

    public UnicoNumberField getTxtPercentualDesconto() {
        if (txtPercentualDesconto == null) {
            txtPercentualDesconto = new UnicoNumberField("", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
                ""));
            txtPercentualDesconto.setComportamentoAtual(2);
            txtPercentualDesconto.addFocusListener(getListenerAtualizaSaldo());
            txtPercentualDesconto.setValor(BigDecimal.ZERO);
        }
        return txtPercentualDesconto;
    }

    public UnicoNumberField getTxtDesconto() {
        if (txtDesconto == null) {
            txtDesconto = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
                ""));
            txtDesconto.setComportamentoAtual(2);
            txtDesconto.addFocusListener(getListenerAtualizaSaldo());
            txtDesconto.addKeyListener(getKeyListenerAtualizaSaldo());
        }
        return txtDesconto;
    }

    UnicoNumberField getTxtJuros() {
        if (txtJuros == null) {
            txtJuros = new UnicoNumberField("", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
                ""));
            txtJuros.addFocusListener(getListenerAtualizaSaldo());
            txtJuros.addKeyListener(getKeyListenerAtualizaSaldo());
        }
        return txtJuros;
    }

    UnicoNumberField getTxtMulta() {
        if (txtMulta == null) {
            txtMulta = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
                ""));
            txtMulta.addFocusListener(getListenerAtualizaSaldo());
            txtMulta.addKeyListener(getKeyListenerAtualizaSaldo());
        }
        return txtMulta;
    }

    public UnicoTextArea getTxtObs() {
        if (txtObs == null) {
            txtObs = new UnicoTextArea(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
                ""));
            txtObs.setColumns(20);
            txtObs.setRows(5);
            txtObs.setBorder(null);
        }
        return txtObs;
    }

    final UnicoAutoCompletionComboBox getComboDestino() {
        if (comboDestino == null) {
            comboDestino = new UnicoAutoCompletionComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);

            comboDestino.setCarregarComboboxListener(() -> {
                Long idDocumento = getComboFormaPagamento().getValorLong();
                TipoAcaoFinanceiro tipoAcao = null;
                if (idDocumento != null) {
                    TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance()
                        .buscarPorId(idDocumento);
                    if (tipoDocumento != null) {
                        tipoAcao = tipoDocumento.getAcao();
                    }
                }
                boolean filtrarPorFilial = (
                    tipoAcao == TipoAcaoFinanceiro.TROCA_ENDOSSO && isDocumentosComFiliaisDiferentes);
                if (TipoFinanceiro.PAGAR.equals(tipoFinanceiro)) {
                    if (tipoAcao == TipoAcaoFinanceiro.CHEQUE ||
                        tipoAcao == TipoAcaoFinanceiro.CAIXA
                        || tipoAcao == TipoAcaoFinanceiro.DEPOSITO_CHEQUE
                        || tipoAcao == TipoAcaoFinanceiro.TROCA_ENDOSSO
                        || tipoAcao == TipoAcaoFinanceiro.CONTA_CORRENTE
                        || tipoAcao == TipoAcaoFinanceiro.PIX
                    ) {
                        if (tipoAcao == TipoAcaoFinanceiro.CAIXA ||
                            tipoAcao == TipoAcaoFinanceiro.TROCA_ENDOSSO) {
                            return ContaCorrenteRN.getInstance().getComboContaCaixa(
                                Contexto.getInstance().getSessao(), filtrarPorFilial
                            );
                        } else {
                            return ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao());
                        }
                    } else {
                        return BancoRN.getInstance().getCombo(Contexto.getInstance().getSessao());
                    }
                } else {
                    if (tipoAcao == TipoAcaoFinanceiro.CAIXA
                        || tipoAcao == TipoAcaoFinanceiro.DEPOSITO_CHEQUE
                        || tipoAcao == TipoAcaoFinanceiro.CONTA_CORRENTE
                        || tipoAcao == TipoAcaoFinanceiro.TROCA_ENDOSSO
                        || tipoAcao == TipoAcaoFinanceiro.PIX
                    ) {
                        if (tipoAcao == TipoAcaoFinanceiro.CAIXA ||
                            tipoAcao == TipoAcaoFinanceiro.TROCA_ENDOSSO) {
                            return ContaCorrenteRN.getInstance().getComboContaCaixa(
                                Contexto.getInstance().getSessao(), filtrarPorFilial
                            );
                        } else {
                            return ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao());
                        }
                    } else {
                        return BancoRN.getInstance().getCombo(Contexto.getInstance().getSessao());
                    }
                }
            });
            comboDestino.addItemListener(evento -> {
                if (TipoFinanceiro.PAGAR.equals(tipoFinanceiro)) {
                    Long idTipoDocumento = getComboFormaPagamento().getValorLong();
                    TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance()
                        .buscarPorId(idTipoDocumento);
                    if (tipoDocumento != null && tipoDocumento.getAcao() != null &&
                        tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE)) {
                        Long idDestino = comboDestino.getValorLong();
                        if (idDestino != null) {
                            ContaCorrente contaCorrente = ContaCorrenteRN.getInstance().buscarPorId(idDestino);
                            if (contaCorrente != null) {
                                getTxtAg().setValor(
                                    contaCorrente.getAgencia() + (contaCorrente.getAgenciaDV() == null || contaCorrente.getAgenciaDV().trim().equals(
                                        "") ?
                                        "" :
                                        ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")
                                            + contaCorrente.getAgenciaDV())
                                );
                                getTxtCC().setValor(
                                    contaCorrente.getNumeroConta() +
                                        (contaCorrente.getContaDV() == null || contaCorrente.getContaDV()
                                            .trim()
                                            .equals("") ? "" : ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") + contaCorrente.getContaDV())
                                );
                                getTxtEmitente().setValor(contaCorrente.getNomeTitular());
                                getTxtCNPJCPFEmitente().setValor(contaCorrente.getCnpjCpfTitular());
                            }
                        }
                    }
                }
            });
        }
        return comboDestino;
    }

    private UnicoEntidadeComponente getComboPortador() {
        if (comboPortador == null) {
            comboPortador = new UnicoEntidadeComponente(TipoEntidade.PORTADOR);
            comboPortador.setValidaComponenteAoGravar(false);
        }
        return comboPortador;
    }

    UnicoAutoCompletionComboBox getComboFormaPagamento() {
        if (comboFormaPagamento == null) {
            comboFormaPagamento = new UnicoAutoCompletionComboBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
                ""), null);
            comboFormaPagamento.setLoadDataOnFocus(false);
            comboFormaPagamento.setCarregarComboboxListener(() -> {
                if (TipoFinanceiro.PAGAR.equals(tipoFinanceiro)) {
                    return TipoDocumentoFinanceiroRN.getInstance()
                        .getComboFormaPagamentoPagar(Contexto.getInstance().getSessao());
                } else {
                    return TipoDocumentoFinanceiroRN.getInstance()
                        .getComboFormaPagamentoReceber(Contexto.getInstance().getSessao());
                }
            });
            comboFormaPagamento.addItemListener(evento -> alteraFormaPagamento());
            comboFormaPagamento.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    super.focusGained(e);
                }
            });
        }
        return comboFormaPagamento;
    }

    public UnicoPlanoContasComponente getComboPlanoContas() {
        if (comboPlanoContas == null) {
            comboPlanoContas = new UnicoPlanoContasComponente();
            comboPlanoContas.setIdTrabalharCom(null);
            comboPlanoContas.setObrigatorio(true);
            comboPlanoContas.setComportamentoComponenteInativo(
                ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboPlanoContas;
    }

    final UnicoButton getBtnCentroCustoJuros() {
        if (btnCentroCustoJuros == null) {
            btnCentroCustoJuros = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.INCLUIR
            );
            btnCentroCustoJuros.setVisible(false);
            btnCentroCustoJuros.addActionListener(evento -> selecionaTab(""));
        }
        return btnCentroCustoJuros;
    }

    final UnicoButton getBtnCentroCustoMulta() {
        if (btnCentroCustoMulta == null) {
            btnCentroCustoMulta = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.INCLUIR
            );
            btnCentroCustoMulta.setVisible(false);
            btnCentroCustoMulta.addActionListener(evento -> selecionaTab(""));
        }
        return btnCentroCustoMulta;
    }


}
