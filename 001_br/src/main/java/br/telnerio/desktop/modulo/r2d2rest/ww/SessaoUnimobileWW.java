/*
 * Shows a work-with window over mobile sessions in which include, alter, duplicate, print, view
 * and audit buttons are hidden. Deleting one row runs `excluir`, which calls `podeExcluir`; both
 * reload the selected session by id through `getSessaoUnimobileSelecionada`. Comanda and
 * integrated-POS sessions pass the check immediately. Other sessions need both opening and last
 * access to be at least one day old, plus a confirmation if still active. With the comanda
 * license, an extra button removes every COMANDA session after confirmation.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.SessaoUnimobile;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.regranegocio.SessaoUnimobileRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cadastros.ww.EstadoTransacao;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.time.temporal.ChronoUnit;

public class SessaoUnimobileWW extends JanelaTrabalharCom<SessaoUnimobileRN> {

    private UnicoButton btnExcluirSessoes;

    public SessaoUnimobileWW() {
        super(null,  RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        // The business rule is set before `montaJanela()` builds the window.
        setRegraNegocio(SessaoUnimobileRN.getInstance());
        setBtnAlterarVisible(false);
        setBtnDuplicarVisible(false);
        setBtnImprimirVisible(false);
        setBtnIncluirVisible(false);
        setBtnVisualizarVisible(false);
        setBtnAuditoriaVisible(false);
        montaJanela();
        setColunaDescricao(UnicoFocusTracker.IIiiIiiiiIIii(""));
        // The license is checked once, at construction; the bulk-delete button is never added
        // later if the license changes.
        if (LicencaManager.getInstance().isUniMobileComanda()) {
            addButtonAcao(getBtnExcluirSessoes());
        }
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new EstadoTransacao(getId(), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        if (podeExcluir()) {
            // The selected session is fetched again here, after `podeExcluir` already loaded it,
            // then the table is refreshed.
            SessaoUnimobileRN.getInstance().excluir(getSessaoUnimobileSelecionada(), Contexto.getInstance().getSessao());
            atualizaTabela();
        }
    }

    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
        if (super.podeExcluir()) {
            SessaoUnimobile sessaoUnimobileSelecionada = getSessaoUnimobileSelecionada();
            TipoSessaoUnimobile tipoSessao = sessaoUnimobileSelecionada.getTipoSessao();
            // `3 & 5` is 1, so this returns true: these two session types skip the age and active
            // checks entirely.
            if (tipoSessao.in(TipoSessaoUnimobile.COMANDA, TipoSessaoUnimobile.POS_INTEGRADO)) {
                return (3 & 5) != 0;
            }

            // Demais sessões só podem ser excluídas após um dia desde a abertura e o último acesso
            boolean diasAbertura = ChronoUnit.MILLIS.between
                    (sessaoUnimobileSelecionada.getDtAbertura(), DataHoraFactory.getDataHora()) >= ChronoUnit.DAYS.getDuration().toMillis();
            // `ChronoUnit.DAYS` lasts 86,400,000 ms; a session accessed 23 hours ago gives false
            // here.
            boolean diasAcesso = ChronoUnit.MILLIS.between
                    (sessaoUnimobileSelecionada.getDtAcesso(), DataHoraFactory.getDataHora()) >= ChronoUnit.DAYS.getDuration().toMillis();

            // Both must hold; e.g. opened three days ago but accessed two hours ago fails and
            // falls through to the exception below.
            if (diasAbertura && diasAcesso) {
                if (sessaoUnimobileSelecionada.isAtiva()) {
                    // A result of 0 means OK was chosen; `2 ^ 3` is 1, so the method then returns
                    // true.
                    if (MensagemSistema.showMensagemPerguntaOKCANCEL
                            (UnicoFocusTracker.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")) == 0) {
                        return (2 ^ 3) != 0;
                    } else {
                        // Cancelling returns false quietly, without raising a message.
                        return false;
                    }
                } else {
                    return true;
                }
            }
        }
        // Reached when the superclass refuses or the one-day rule fails, so those cases surface as
        // a user message rather than a false result.
        throw new UnicoMensagemUsuarioException(UnicoFocusTracker.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
    }

    private SessaoUnimobile getSessaoUnimobileSelecionada() throws UnicoMensagemUsuarioException {

        SessaoUnimobile sessao;

        // Reads a Long id from the selected row; if no session matches it, a user message is
        // thrown instead of returning null.
        if ((sessao = SessaoUnimobileRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""))) == null) {
            throw new UnicoMensagemUsuarioException(UnicoFocusTracker.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        }
        return sessao;

    }

    private UnicoButton getBtnExcluirSessoes() {
        if (btnExcluirSessoes == null) {
            btnExcluirSessoes = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnExcluirSessoes.setNomeAcao(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
            btnExcluirSessoes.setText(UnicoFocusTracker.IIiiIiiiiIIii(""));
            btnExcluirSessoes.addActionListener(event -> {
                if (MensagemSistema.showMensagemPerguntaOKCANCEL(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                        UnicoFocusTracker.IIiiIiiiiIIii("")) == 0) {
                    // Only `COMANDA` sessions are removed in bulk; `POS_INTEGRADO` sessions stay.
                    SessaoUnimobileRN.getInstance().excluirTodosPorTipo(Contexto.getInstance().getSessao(), TipoSessaoUnimobile.COMANDA);
                }
                // The table is refreshed whether or not the user confirmed.
                atualizaTabela();
            });
        }
        return btnExcluirSessoes;
    }

}
