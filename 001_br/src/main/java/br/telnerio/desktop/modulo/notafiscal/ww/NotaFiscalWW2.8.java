package br.telnerio.desktop.modulo.notafiscal.ww;
import br.telnerio.commons.core.documentosfiscais.util.CCE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoWhatsAppRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEnviarEmailSelecaoNfe;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEnviarNotificacaoListaNfe;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaProcessoNFE3;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.List;

public class NotaFiscalWW2
extends JanelaTrabalharCom<NotaFiscalRN> {
    final TipoNotaFiscal tipoDocumento;
    private UnicoMenuItem btnCartaCorrecao;
    private UnicoMenuItem btnEventos;
    private UnicoMenuItem btnComprovanteEntrega;
    private UnicoMenuItem btnImpressaoCartaCorrecao;
    private UnicoMenuItem btnAtualizarStatus;
    private UnicoMenuItem btnEnviarEmailSelecao;
    private UnicoMenuItem btnEnviarEmailNfse;

    public UnicoMenuItem getBtnEnviarEmailNfse() {
        if (this.btnEnviarEmailNfse == null) {
            this.btnEnviarEmailNfse = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnEnviarEmailNfse.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnEnviarEmailNfse.addActionListener(event -> {
                try {
                    this.enviarNotificacao(TipoNotificacao.EMAIL);
                }
                catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.btnEnviarEmailNfse;
    }

    private void enviarNotificacao(TipoNotificacao tipoNotificacao) throws UnicoMensagemUsuarioException {
        List<NotaFiscal> notas;
        // Without the WhatsApp gateway only one note can be sent at a time
        if (tipoNotificacao.equals(TipoNotificacao.WHATSAPP) && !ConfiguracaoWhatsAppRN.getInstance().isWhatsGW(Contexto.getInstance().getSessao()) && !Util.listNullOrEmpty(notas = this.getNotasSelecionadas(true)) && notas.size() > 1) {
            throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.in(""), ImportarXmlNfeFichaTecnica.in(""));
        }
        JanelaEnviarNotificacaoListaNfe janela = new JanelaEnviarNotificacaoListaNfe(this.getNotasSelecionadas(8 % 5 != 0), tipoNotificacao);
        janela.setVisible(true);
    }

    public List<NotaFiscal> getNotasSelecionadas(boolean validarStatus) throws UnicoMensagemUsuarioException {
        List<Long> idsSelecionados = null;
        if (this.getTablePanel().getGridControler().isUsarCheckbox()) {
            idsSelecionados = this.getTablePanel().getIdsSelecionados("");
        }
        if (Util.listNullOrEmpty(idsSelecionados) && !Util.longNullOuZero(this.getIDNotafiscalSelecionada())) {
            idsSelecionados = ImmutableList.of(this.getIDNotafiscalSelecionada());
        }
        List<NotaFiscal> notaFiscalSelecionadas = new ArrayList<>();
        if (!Util.listNullOrEmpty(idsSelecionados)) {
            for (Long ids : idsSelecionados) {
                NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(ids);
                if (validarStatus) {
                    StatusNotaFiscal status = notaFiscal.getStatus();
                    if (!status.in(StatusNotaFiscal.NFE_AUTORIZADA, StatusNotaFiscal.NFSE_AUTORIZADA, StatusNotaFiscal.CANCELADA)) {
                        throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.in(""), ImportarXmlNfeFichaTecnica.in(""));
                    }
                }
                // All selected notes must share the same status
                if (notaFiscalSelecionadas.size() > 0 && notaFiscalSelecionadas.stream().noneMatch(nf -> nf.getStatus().equals(notaFiscal.getStatus()))) {
                    throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.in(""), ImportarXmlNfeFichaTecnica.in(""));
                }
                notaFiscalSelecionadas.add(notaFiscal);
            }
        }
        if (Util.listNullOrEmpty(notaFiscalSelecionadas)) {
            throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.in(""), ImportarXmlNfeFichaTecnica.in(""));
        }
        return notaFiscalSelecionadas;
    }

    public UnicoMenuItem getBtnEnviarEmailSelecao() {
        if (this.btnEnviarEmailSelecao == null) {
            this.btnEnviarEmailSelecao = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnEnviarEmailSelecao.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnEnviarEmailSelecao.addActionListener(event -> this.enviarEmailPorSelecao());
        }
        return this.btnEnviarEmailSelecao;
    }

    private void enviarEmailPorSelecao() {
        JanelaEnviarEmailSelecaoNfe janela = new JanelaEnviarEmailSelecaoNfe();
        janela.setVisible(5 % 2 != 0);
    }

    public UnicoMenuItem getBtnAtualizarStatus() {
        if (this.btnAtualizarStatus == null) {
            this.btnAtualizarStatus = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnAtualizarStatus.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnAtualizarStatus.addActionListener(event -> {
                if (this.isNfe() && this.isNotaEmitida()) {
                    try {
                        this.atualizarStatusNfe();
                    }
                    catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                } else {
                    MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.in(""), NotaFiscalTransmissao.in(""));
                }
            });
        }
        return this.btnAtualizarStatus;
    }

    private void atualizarStatusNfe() throws UnicoMensagemUsuarioException {
        if (this.isLinhaSelecionada() && this.isNfe()) {
            JanelaProcessoNFE3 janela = new JanelaProcessoNFE3(this.getNotaFiscalSelecionada(), 1 ^ 3);
            janela.doProcesso();
            janela.setVisible(true);
            this.atualizaTabela();
        }
    }

    public UnicoMenuItem getBtnImpressaoCartaCorrecao() {
        if (this.btnImpressaoCartaCorrecao == null) {
            this.btnImpressaoCartaCorrecao = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnImpressaoCartaCorrecao.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnImpressaoCartaCorrecao.addActionListener(event -> {
                try {
                    this.imprimirCartaCorrecao();
                }
                catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.btnImpressaoCartaCorrecao;
    }

    private void imprimirCartaCorrecao() throws UnicoMensagemUsuarioException {
        if (this.isLinhaSelecionada() && this.isNfe()) {
            Long nota = this.getIDNotafiscalSelecionada();
            CCE.getInstance().geraCCE(nota, 0);
        }
    }

    public UnicoMenuItem getBtnCartaCorrecao() {
        if (this.btnCartaCorrecao == null) {
            this.btnCartaCorrecao = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnCartaCorrecao.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnCartaCorrecao.addActionListener(event -> {
                try {
                    this.emitirCartaCorrecao();
                }
                catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.btnCartaCorrecao;
    }

    private void emitirCartaCorrecao() throws UnicoMensagemUsuarioException {
        boolean valido = 1 > 3;
        boolean entrada = 1 > 3;
        if (this.isLinhaSelecionada() && this.isNfe()) {
            Long nota = this.getIDNotafiscalSelecionada();
            NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(nota);
            if (notaFiscal != null) {
                if (this.isNotaSaida()) {
                    if (notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)) {
                        valido = notaFiscal.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA);
                    }
                } else if (this.isNotaEntrada()) {
                    valido = !Util.stringNullOrEmpty(notaFiscal.getChaveNfe());
                    entrada = notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.TERCEIROS);
                }
            }
            if (!valido) {
                throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.in(""), ImportarXmlNfeFichaTecnica.in(""));
            }
            CartaCorrecaoWW franCartaCorrecao = new CartaCorrecaoWW(nota, entrada);
            franCartaCorrecao.setIdPrograma(TipoNotaFiscal.ENTRADA.equals(this.tipoDocumento) ? 23499 & 9467 : 202);
            TrabalharComFrame.addDocument(franCartaCorrecao);
        }
    }

    public UnicoMenuItem getBtnEventos() {
        if (this.btnEventos == null) {
            this.btnEventos = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnEventos.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnEventos.addActionListener(event -> {
                try {
                    this.abrirEventos();
                }
                catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.btnEventos;
    }

    public UnicoMenuItem getBtnComprovanteEntrega() {
        if (this.btnComprovanteEntrega == null) {
            this.btnComprovanteEntrega = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnComprovanteEntrega.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnComprovanteEntrega.addActionListener(event -> {
                try {
                    this.abrirComprovanteEntrega();
                }
                catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.btnComprovanteEntrega;
    }

    private void abrirComprovanteEntrega() throws UnicoMensagemUsuarioException {
        if (this.isLinhaSelecionada() && this.isNfe()) {
            Long nota = this.getIDNotafiscalSelecionada();
            NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(nota);
            boolean valido = notaFiscal != null && this.isNotaSaida() && !notaFiscal.isEmissaoTerceiros() && !Util.stringNullOrEmpty(notaFiscal.getChaveNfe()) && StatusNotaFiscal.NFE_AUTORIZADA.equals(notaFiscal.getStatus());
            if (!valido) {
                throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.in(""), ImportarXmlNfeFichaTecnica.in(""));
            }
            NotaFiscalComprovanteEntregaWW comprovanteEntrega = new NotaFiscalComprovanteEntregaWW(nota);
            comprovanteEntrega.setIdPrograma(TipoNotaFiscal.ENTRADA.equals(this.tipoDocumento) ? 203 : 202);
            TrabalharComFrame.addDocument(comprovanteEntrega);
        }
    }
}
