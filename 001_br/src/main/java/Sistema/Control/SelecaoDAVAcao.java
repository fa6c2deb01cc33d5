/*
 * Drives the screen for choosing a DAV to import: it puts a default date range and the session
 * into the caller's ConsultaDavRequest, then pages through server results and shows them in
 * PainelSelecaoDAV. Page moves and period changes all go through carregarPagina, which works out
 * the target page from the request's current page and calls carregarDavsServidor. That method runs
 * the query on a SwingWorker behind a progress window and stores the result in davs. Function keys
 * lead to paging, the period change, the observation window or selection, while control keys move
 * the highlight or go back to the ImportacaoDAVAcao given at construction.
 */
package Sistema.Control;

import Sistema.Model.FinanciamentoDesconto;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.View.JanelaObservacaoDav;
import Sistema.View.JanelaPeriodo;
import Sistema.View.PainelSelecaoDAV;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.JanelaProgresso;

import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.dto.pdv.ConsultaDavRequest;
import evdemex.pojo.DavPdv;

public class SelecaoDAVAcao extends AbstractAcao {

    /**
     * Function option numbers, registered with habilitaOpcao in executa and matched again in
     * trataRequisicaoFuncao, so both places must use the same values.
     */
    private static final int FUNCAO_PAGINA_ANTERIOR = 1;
    private static final int FUNCAO_PROXIMA_PAGINA = 2;
    private static final int FUNCAO_PRIMEIRA_PAGINA = 3;
    private static final int FUNCAO_MUDAR_PERIODO = 4;
    private static final int FUNCAO_VER_OBS = 5;
    private static final int FUNCAO_SELECIONAR = 6;
    
    private ImportacaoDAVAcao importarAcao;
    private PainelSelecaoDAV painelSelecaoDAV;
    /**
     * Result of the last successful query; it stays null until one succeeds and keeps its previous
     * value when a query fails.
     */
    List<DavPdv> davs;
    /**
     * Shared query state; the current page number lives here, so every page move is computed from
     * it.
     */
    ConsultaDavRequest request;

    /**
     * Writes the period and session into the caller's request object, so any dates it already
     * carried are replaced.
     */
    public SelecaoDAVAcao(ImportacaoDAVAcao importacao, ConsultaDavRequest requisicao ) {
        LocalDate data = DataHoraFactory.getData();
        this.importarAcao = importacao;
        this.request = requisicao;
        // Default period: the last 30 days
        this.request.setPeriodoFinal(data);
        this.request.setPeriodoInicial(data.minusDays(30));
        this.request.setSessao(getPC().getSessao());
        painelSelecaoDAV = new PainelSelecaoDAV(importacao);
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(DestaxaResult.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(FUNCAO_PAGINA_ANTERIOR, DestaxaResult.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(FUNCAO_PROXIMA_PAGINA,  MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(FUNCAO_PRIMEIRA_PAGINA, DestaxaResult.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(FUNCAO_MUDAR_PERIODO, MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(FUNCAO_VER_OBS, DestaxaResult.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(FUNCAO_SELECIONAR, MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));

        // The enlarged display area is put back by restauraPainelAreaDisplay when the user leaves
        // through trataRequisicaoControle.
        getPC().ampliaPainelAreaDisplay();
        getPC().setaAreaDisplay(this.painelSelecaoDAV);

        // Loads the current page
        carregarPagina(0);
    }
    
    /**
     * Sets the page on the request, queries the server off the event thread, and shows a progress
     * window while the query runs.
     */
    private synchronized void carregarDavsServidor(int pagina) {
        SelecaoDAVAcao acao = this;
        JanelaProgresso progresso = new JanelaProgresso(true, null, false, true);
        progresso.setTitle(DestaxaResult.IIiiIiiIIiIi(""));
        progresso.atualizaLabelAcao(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
        progresso.setIconImage(getPC().getPdv().getIconImage());
        progresso.setProgressoIndeterminado(true);
        progresso.setLocationRelativeTo(getPC().getPdv());
        new SwingWorker<List<DavPdv>, Void>() {
            @Override
            public List<DavPdv> doInBackground() throws UnicoMensagemUsuarioException {
                // The page is written into the request before the query, so request.getPagina()
                // moves to the new page even if the query then fails.
                acao.request.setPagina(pagina);
                return getPC().getClientDav().consultarDav(acao.request);
            }

            @Override
            public void done() {
                try {
                    // get() rethrows a failure in doInBackground as ExecutionException; davs then
                    // keeps its old list and the error is only logged.
                    acao.davs = get();
                } catch (InterruptedException | ExecutionException ex) {
                    getPC().getLog().escreveErro(FinanciamentoDesconto.IIiiIiiIIiIi(""), ex);
                } finally {
                    // Hiding the window in finally closes it on success and on failure alike.
                    progresso.setVisible(false);
                }
            }
        }.execute();
        progresso.setVisible(true);
    }

    /**
     * Treats its argument as an offset from the request's current page; for example, page 2 with
     * -1 gives page 1.
     */
    private synchronized void carregarPagina(int deslocamento) {
        int delta = deslocamento;
        SelecaoDAVAcao acao = this;
        int novaPagina = acao.request.getPagina() + delta;
        // Going back from page 0 would give a negative page, so the call does nothing.
        if (novaPagina < 0) {
            return;
        }
        // Forward moves are refused when the list on screen is null or empty, so paging past the
        // last results stops there.
        if (novaPagina > acao.request.getPagina() && Util.listNullOrEmpty(acao.davs)) {
            return;
        }
        
        acao.carregarDavsServidor(novaPagina);
        
        // davs stays null only when no query has succeeded yet; in that case a message is shown
        // instead of a list.
        if(acao.davs != null) {
            acao.painelSelecaoDAV.exibeLista(acao.davs);
            acao.painelSelecaoDAV.atualizarLabelPaginaAtual(novaPagina);
        } else {
            getPC().exibeMensagem(DestaxaResult.IIiiIiiIIiIi(""),
                    MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
        }
    }

    @Override
    public synchronized void trataRequisicaoFuncao(int tecla) {
        int codigo = tecla;
        SelecaoDAVAcao acao = this;
        if (codigo == FUNCAO_PAGINA_ANTERIOR) {
            acao.carregarPagina(-1);
        } else if (codigo == FUNCAO_PROXIMA_PAGINA) {
            acao.carregarPagina(1);
        } else if (codigo == FUNCAO_PRIMEIRA_PAGINA) {
            // An offset of minus the current page always lands on page 0; on page 0 the offset is
            // 0 and the page is just reloaded.
            acao.carregarPagina(-acao.request.getPagina());
        } else if (codigo == FUNCAO_MUDAR_PERIODO) {
            acao.mudarPeriodo();
        } else if (codigo == FUNCAO_VER_OBS) {
            acao.verObs();
        } else if (codigo == FUNCAO_SELECIONAR) {
            acao.painelSelecaoDAV.selecionaDav();
        }
    }

    private void mudarPeriodo() {
        SelecaoDAVAcao acao = this;
        JanelaPeriodo periodo = new JanelaPeriodo(getPC(), DestaxaResult.IIiiIiiIIiIi(""));
        periodo.getTextDataInicial().setValor(acao.request.getPeriodoInicial());
        periodo.getTextDataFinal().setValor(acao.request.getPeriodoFinal());
        periodo.setVisible(true);
        // Only a confirmed dialog changes the dates; the list then restarts from page 0 for the
        // new range.
        if (periodo.isOk()) {
            acao.request.setPeriodoInicial(periodo.getTextDataInicial().getValor());
            acao.request.setPeriodoFinal(periodo.getTextDataFinal().getValor());
            acao.carregarPagina(-acao.request.getPagina());
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        int codigo = tecla;
        SelecaoDAVAcao acao = this;
        // This code leaves the screen: the display area is restored and control goes back to the
        // import action.
        if (codigo == 27) {
            getPC().restauraPainelAreaDisplay();
            getPC().executaAcao(acao.importarAcao);
        } else if (codigo == 38) {
            acao.painelSelecaoDAV.moveParaCima();
        } else if (codigo == 40) {
            acao.painelSelecaoDAV.moveParaBaixo();
        }
    }
    
    @Override
    public void keyPressedAcao(KeyEvent event) {
        KeyEvent evento = event;
        SelecaoDAVAcao acao = this;
        if(evento.getKeyCode() == KeyEvent.VK_ENTER) {
            // Consuming the event keeps Enter from reaching other listeners once it has been used
            // to select the DAV.
            evento.consume();
            acao.painelSelecaoDAV.selecionaDav();
        }
    }
    

    private void verObs() {
        DavPdv davSelecionada = painelSelecaoDAV.getDavSelecionada();
        // With nothing highlighted there is no observation to show, so a message is shown instead.
        if(davSelecionada != null) {
            JanelaObservacaoDav janelaObservacaoDav = new JanelaObservacaoDav(davSelecionada.getNumeroDav(), davSelecionada.getEntregaObservacao());
            janelaObservacaoDav.setVisible(true);
        } else {
            getPC().exibeMensagem(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""), 
                    DestaxaResult.IIiiIiiIIiIi(""));
        }
    }
}
