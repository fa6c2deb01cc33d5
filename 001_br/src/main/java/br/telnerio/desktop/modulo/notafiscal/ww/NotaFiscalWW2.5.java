package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoGeracaoAutomaticaNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.GeradorNotaFiscalAutomaticaXML;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaProcessoNFE3;
import br.telnerio.desktop.modulo.preco.ww.PrecificacaoView;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Janela de trabalhar com nota fiscal.
 */
public class NotaFiscalWW2 extends JanelaTrabalharCom<NotaFiscalRN>{
 private UnicoMenuItem btnRastreabilidade;
 private UnicoMenuItem btnPrecificarNota;
 private UnicoMenuItem btnTransmitirEpec;



    private void chamarJanelaTransferencia() throws UnicoMensagemUsuarioException {
        NotaFiscalWW2 notaFiscalWW = this;
        List<Long> ids = null;
        if (!Util.listNullOrEmpty(ids = notaFiscalWW.buscarLinhasSelecionadasParaDevolucao())) {
            NotaFiscal nota = null;
            for (final Long id : ids) {
                if ((nota = NotaFiscalRN.getInstance().buscarPorId(id)) != null) {
                    if (!ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(nota.getSerie())) {
                        throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                    }
                }
            }
            final JanelaEscolhaItensNotaFiscalTransferencia janela = new JanelaEscolhaItensNotaFiscalTransferencia(ids);
            janela.setVisible(true);
            if (janela.isOk()) {
                NotaFiscal notaTransferencia = new GeradorNotaFiscalAutomaticaXML(TipoGeracaoAutomaticaNotaFiscal.TRANSFERENCIA_AUTOMATICA,
                        Contexto.getInstance().getSessao(), ids, janela.getMapItensSelecionados(), janela.getComboOperacaoFiscal().getValorLong(),
                        janela.getComboNaturezaOperacao().getValorLong(), janela.getEditFilial().getValor(), true, true, true).getNotaFiscalGerada();
                if (notaTransferencia != null) {
                    final NotaFiscalTransacao2 transacao = new NotaFiscalTransacao2(notaFiscalWW.getId(),
                            NotaFiscalTransmissao.IIiiIiiiiIIii(""), TipoNotaFiscal.SAIDA, true, false, null);
                    transacao.setModo(0);
                    transacao.eventoExibirTransacao();
                    transacao.setIdBinding(null);
                    transacao.getFormPanel().eventoMostraFormPanel(transacao);
                    transacao.criaNotaFiscal(notaTransferencia, notaTransferencia.getOrigemPrincipal(), null, null);
                    notaTransferencia.getMapOrigens().forEach(transacao::addOrigem);
                    if (!Util.listNullOrEmpty(notaTransferencia.getNotaFiscalItens())) {
                        NotaFiscalTransacao2.validaImportacao(transacao, 2);
                        transacao.setTransferencia(true);
                        TrabalharComFrame.addDocument(transacao);
                    }
                }
            }
        }

    }

    public UnicoMenuItem getBtnPrecificarNota() {
     if (btnPrecificarNota == null) {
      btnPrecificarNota = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
      btnPrecificarNota.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
      btnPrecificarNota.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
      btnPrecificarNota.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.FATURAR));
      btnPrecificarNota.addActionListener((ActionEvent e) -> {
       try {
        Long idNotaFiscal = getIDNotafiscalSelecionada();
        if (idNotaFiscal == null) {
         return;
        }
        TrabalharComFrame.addDocument(new PrecificacaoView(idNotaFiscal));
       } catch (UnicoMensagemUsuarioException ex) {
        UnicoTratamentoExcecao.tratarErro(ex);
       }
      });
     }
     return btnPrecificarNota;
    }

    public UnicoMenuItem getBtnTransmitirEpec() {
        if (btnTransmitirEpec == null) {
            btnTransmitirEpec = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnTransmitirEpec.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnTransmitirEpec.setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnTransmitirEpec.addActionListener((ActionEvent e) -> {
                if (isLinhaSelecionada()) {
                    Long id = getIDNotafiscalSelecionada();
                    NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(id);
                    if (nota != null && NotaFiscalRN.getInstance().permiteTransmissaoEpec(nota)) {
                        int opcao = MensagemSistema.showMensagemPerguntaYESNO(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                                NotaFiscalTransmissao.IIiiIiiiiIIii("")
                                        + nota.getNumeroNotaFiscal()
                                        + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                        if (opcao == 0) {
                            JanelaProcessoNFE3 janela = new JanelaProcessoNFE3(nota, 5);
                            janela.doProcesso();
                            janela.setVisible(true);
                            atualizaTabela();
                        }
                    }
                }
            });
        }
        return btnTransmitirEpec;

    }

    private List<Long> buscarLinhasSelecionadasParaDevolucao() throws UnicoMensagemUsuarioException {
        List<Long> idsSelecionados = null;
        if (getTablePanel().getGridControler().isUsarCheckbox()) {
            idsSelecionados = getTablePanel().getIdsSelecionados("");
        }
        if (Util.listNullOrEmpty(idsSelecionados)) {
                    idsSelecionados = new ArrayList<>();
                    if (Util.longNullOuZero(getIDNotafiscalSelecionada())) {
                        throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
                    }
                    idsSelecionados.add(getIDNotafiscalSelecionada());
        }

        return idsSelecionados;
    }

    private void gerarDevolucaoCompleta() throws UnicoMensagemUsuarioException {
        NotaFiscalWW2 notaFiscalWW = this;
        List<Long> ids = null;
        List<HashMap<String, Object>> mapItensSelecionados = null;
        if (!Util.listNullOrEmpty(ids = notaFiscalWW.buscarLinhasSelecionadasParaDevolucao())) {
            mapItensSelecionados = NotaFiscalItemRN.getInstance().gerarMapParaDevolucaoParcial(ids);
            notaFiscalWW.gerarDevolucao(mapItensSelecionados, ids, true, true, true);
        }
    }

    private void chamarJanelaDevolucaoParcial() throws UnicoMensagemUsuarioException {
        NotaFiscalWW2 notaFiscalWW = this;
        List<Long> ids = null;
        if (!Util.listNullOrEmpty(ids = notaFiscalWW.buscarLinhasSelecionadasParaDevolucao())) {
            Long valorReferencia = null;
            Map<String, Object> mapDados = null;
            for (final Long id : ids) {
                if (!Util.mapNullOrEmpty(mapDados = NotaFiscalRN.getInstance().buscarValoresPorID(id, new String[]{ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")}))) {
                    if (!ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(mapDados.get(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")))) {
                        throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                    }
                    if (valorReferencia == null) {
                        valorReferencia = (Long) mapDados.get(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
                    } else {
                        if (!valorReferencia.equals(mapDados.get(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")))) {
                            throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                        }
                    }
                }
            }
            final JanelaEscolhaItensNotaFiscalDevolucao janela = new JanelaEscolhaItensNotaFiscalDevolucao(ids);
            janela.setVisible(true);
            if (janela.isOk()) {
                notaFiscalWW.gerarDevolucao(janela.getMapItensSelecionados(), ids, janela.isDevolverFrete(), janela.isDevolverSeguro(), janela.isDevolverOutrasDespesas());
            }
        }
    }

    private void gerarDevolucao(List<HashMap<String, Object>> mapItensSelecionados, List<Long> ids,
            boolean devolverFrete, boolean devolverSeguro, boolean devolverOutrasDespesas) throws UnicoMensagemUsuarioException {
        NotaFiscalWW2 notaFiscalWW = this;
        List<HashMap<String, Object>> mapItensComErro = null;
        if (!Util.listNullOrEmpty(mapItensComErro = mapItensSelecionados.stream()
                .filter(item -> {
                    if (((BigDecimal) item.get(NotaFiscalTransmissao.IIiiIiiiiIIii(""))).compareTo((BigDecimal) item.get("")) > 0) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList()))) {
            final String mensagem = mapItensComErro.stream().map(item -> {
                return item.get(NotaFiscalTransmissao.IIiiIiiiiIIii(""))
                        + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
                        + item.get(NotaFiscalTransmissao.IIiiIiiiiIIii(""))
                        + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("");
            }).collect(Collectors.joining());
            MensagemSistema.showMensagemInformacaoComDescricao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), mensagem);
        }

        NotaFiscal notaDevolucao = null;
        boolean usarOpcoesFiscais = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 372);
        if (usarOpcoesFiscais) {
            JanelaEscolhaOperacaoFiscal janela = new JanelaEscolhaOperacaoFiscal();
            janela.setVisible(true);
            if (janela.isOk()) {
                notaDevolucao = new GeradorNotaFiscalAutomaticaXML(TipoGeracaoAutomaticaNotaFiscal.DEVOLUCAO_AUTOMATICA,
                        Contexto.getInstance().getSessao(), ids, mapItensSelecionados, janela.getComboOperacaoFiscal().getValorLong(), null, null, devolverFrete, devolverSeguro, devolverOutrasDespesas).getNotaFiscalGerada();
            }
        } else {
            notaDevolucao = new GeradorNotaFiscalAutomaticaXML(TipoGeracaoAutomaticaNotaFiscal.DEVOLUCAO_AUTOMATICA,
                    Contexto.getInstance().getSessao(), ids, mapItensSelecionados, null, null, null, devolverFrete, devolverSeguro, devolverOutrasDespesas).getNotaFiscalGerada();
        }
        if (notaDevolucao != null) {
            final NotaFiscalTransacao2 transacao = new NotaFiscalTransacao2(notaFiscalWW.getId(),
                    NotaFiscalTransmissao.IIiiIiiiiIIii(""), TipoNotaFiscal.SAIDA, false, false, null);
            transacao.setModo(0);
            transacao.eventoExibirTransacao();
            transacao.getFormPanel().eventoMostraFormPanel(transacao);
            transacao.setIdBinding(null);
            transacao.criaNotaFiscal(notaDevolucao, 2, (List) notaDevolucao.getMapOrigens().get(2), null);
            if (!Util.listNullOrEmpty(notaDevolucao.getNotaFiscalItens())) {
                NotaFiscalTransacao2.validaImportacao(transacao, 2);
                TrabalharComFrame.addDocument(transacao);
            }
        }
    }

    public UnicoMenuItem getBtnRastreabilidade() {
        if (btnRastreabilidade == null) {
            btnRastreabilidade = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnRastreabilidade.setToolTipText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnRastreabilidade.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnRastreabilidade.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (isLinhaSelecionada()) {
                        Long id = getIDNotafiscalSelecionada();
                        NotaFiscal notaSelecionada = NotaFiscalRN.getInstance().buscarPorId(id);
                        try {
                            if (ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(notaSelecionada.getSerie())) {
                                NotaFiscal notaSaida = NotaFiscalRN.getInstance().buscarNotaSaidaParaRastreabilidade(notaSelecionada);
                                if (notaSaida != null) {
                                    TrabalharComFrame.addDocument(new NotaFiscalTransacao2(getId(), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), notaSaida.getTipo(),
                                            true, true, notaSelecionada.getId()));
                                } else {
                                    MensagemSistema.showMensagemInformacao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                                            NotaFiscalTransmissao.IIiiIiiiiIIii("")
                                            + notaSelecionada.getNumeroNotaFiscal() + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
                                            + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
                                    );
                                }
                            } else {
                                MensagemSistema.showMensagemInformacao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                                        ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getDescricao() + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
                                );
                            }
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }
            });
        }
        return btnRastreabilidade;
    }
}
