/*
 * Runs the desktop license checks: it queries the license server, stores what the server returns
 * in the local license records, applies the contract-driven installs and removals, and shows
 * warnings or ends the application when a check fails. The lazily created singleton from
 * getInstance is the entry point. Startup paths call validarLicencas, which runs verificaLicencas
 * and the product-specific rules, and the server paths call verificarLicencaNoServidor, which
 * finishes with date-window rules based on the family's day counts. The methods share no fields.
 * State passes through the session in Contexto, LicencaManager's loaded licenses, ConnectionSql's
 * current transaction and the status bar.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Familia;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.MensagemDemo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.licenca.ProdutoLicencaRN;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.logtracker.pojo.SituacaoLicencaServidor;
import br.telnerio.commons.core.logtracker.retorno.RetornoIsItOk;
import br.telnerio.commons.core.logtracker.retorno.RetornoIsItOkFilial;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.LicencaComboCommonRN;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.desktop.modulo.ecommerce.ww.generica.GenericoEcommerce;
import br.telnerio.desktop.modulo.financeiro.relatorio.dre.DREViewValorLinha;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.SairSistema;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Font;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import unico.pojo.Licenca;

/**
 * Stateless apart from the singleton reference, so every public method rereads the principal
 * license through LicencaCommonRN instead of caching it.
 */
public class LicencaView {

    /**
     * Filled on the first getInstance call and reused after that, so every caller works through
     * the same object.
     */
    private static LicencaView instance;
    
    /**
     * Entry point that replaces the session and applies the server's contract differences. The
     * avisar flag turns a successful check into an informational message followed by shutdown.
     */
    public void chamarVerificacaoLicencaNoServidor(boolean avisar) {
        Licenca licencaPrincipal = LicencaCommonRN.getInstance().buscarLicencaPrincipal();
        // A null principal license or a key held locally skips the whole server check without any
        // message.
        if (licencaPrincipal != null && !LicencaManager.getInstance().isLicencaLocal(licencaPrincipal.getChaveAtivacao())) {
            // Reads only the first family entry of the product. If that family does not use the
            // web service, nothing happens.
            if (((Familia) licencaPrincipal.getProdutoLicenca().getFamilia().get(0)).isUtilizarWS()) {
                // Licenses registered under the demonstration CNPJ are never checked against the
                // server on this path.
                if (!UnicoSistema.getCNPJDemonstracao().equalsIgnoreCase(licencaPrincipal.getCnpj())) {
                    try {
                        // A new session is created before any write. The verification below
                        // records licenses, combos and branches through Contexto's session.
                        Contexto.getInstance().setSessao(Sessao.createSessao());
                        // avisaInstalacao is false, so if the server does not answer the check
                        // goes on using the local clock. validar is true, so contract differences
                        // are installed or removed.
                        verificarLicencaNoServidor(licencaPrincipal, false, true);
                        // The contract window is shown only after the server check, so the text it
                        // uses may already have been refreshed by LogManager.
                        mostraJanelaContrato(licencaPrincipal.getChaveAtivacao());
                        if (avisar) {
                            MensagemSistema.showMensagemInformacao(DREViewValorLinha.IIiiIiiiiIIii(""), GenericoEcommerce.IIiiIiiiiIIii(""));
                            SairSistema.getInstance().shutDown(false);
                        }
                    } catch (UnicoMensagemUsuarioException ex) {
                        // Failures are reported to the user and swallowed, so the caller goes on
                        // as if the check had completed.
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            }
        }

    }
    
    /**
     * Lighter variant for callers that handle the exception themselves. It does not create a
     * session or skip the demonstration CNPJ, and it does not apply contract differences.
     */
    public void chamarVerificacaoLicencaWS() throws UnicoMensagemUsuarioException {
        Licenca licencaPrincipal = LicencaCommonRN.getInstance().buscarLicencaPrincipal();
        if (licencaPrincipal != null && !LicencaManager.getInstance().isLicencaLocal(licencaPrincipal.getChaveAtivacao())) {
            if (((Familia) licencaPrincipal.getProdutoLicenca().getFamilia().get(0)).isUtilizarWS()) {
                // avisaInstalacao is true, so a missing server answer shows a warning and returns
                // before any date rule runs.
                verificarLicencaNoServidor(licencaPrincipal, true, false);
            }
        }
    }

    /**
     * Compares the license with the server and updates local records from the answer. It then
     * decides among three results by comparing the server date with windows measured from the
     * validity date: renewing the validity, showing a late-payment message, or showing an expired
     * message and opening the license manager.
     */
    private void verificarLicencaNoServidor(Licenca licenca, boolean avisaInstalacao, boolean validar) throws UnicoMensagemUsuarioException {

        // All day counts come from LicencaManager's current family rather than from the license
        // passed in, so they follow whatever licenses were loaded last.
        int diasLicenca = LicencaManager.getInstance().getFamilia().getDiasValidadeLicenca();
        int diasAposVencimentoParaAcao = LicencaManager.getInstance().getFamilia().getDiasAposVencimentoLicencaParaTomarAcao();
        int diasAposVencimentoNotificacao = LicencaManager.getInstance().getFamilia().getDiasAposVencimentoLicencaParaNotificarUsuario();
        int diasAposVencimentoParaExpirar = LicencaManager.getInstance().getFamilia().getDiasAposVencimentoParaExpirarLicenca();

        LocalDate dataValidade = licenca.getDataValidade();
        // Starts as the local validity date. It is replaced by the server's expiry date further
        // down when the server sends one.
        LocalDate dataValidadeLicencaWS = dataValidade;

        // Example: with validity V, 10 action days and 30 expiry days, the action date is V+10 and
        // the message date is V+30. Both are recomputed at 212 and 213 if the server sends its own
        // date.
        LocalDate dataVencimentoLicencaWS = dataValidadeLicencaWS.plusDays(diasAposVencimentoParaAcao);
        LocalDate dataVencimentoMensagemWS = dataValidadeLicencaWS.plusDays(diasAposVencimentoParaExpirar);

        RetornoIsItOk retorno;
        // Stays false unless the server answers with AUTORIZADA. Only then may the date rules
        // renew the validity.
        boolean novaChavePorWS = false;
        // Stays null only if the method returns early. Both branches below assign it before the
        // clock comparison.
        LocalDateTime dataHoraServidor = null;
        // A null return means the server gave no answer. The else branch at 228 handles that case.
        if ((retorno = LogManager.getInstance().isLicencaPlusOk(licenca.getChaveAtivacao(), licenca.getCnpj())) != null) {
            
            // When the local combo mode differs from the server's, the user sees a timed message
            // that includes the CNPJ and then the application is shut down.
            if (UnicoSistema.isCombo() != retorno.isCombo()) {
                String textoAdicional = ProdutoLicencaRN.getInstance().getProduto(licenca.getChaveAtivacao()).getDescricao() + DREViewValorLinha.IIiiIiiiiIIii("");
                // In server combo mode, the product description text is replaced by a fixed text.
                if (retorno.isCombo()) {
                    textoAdicional = GenericoEcommerce.IIiiIiiiiIIii("");
                }
                MensagemSistema.showMensagemInformacaoComTempo(DREViewValorLinha.IIiiIiiiiIIii(""), GenericoEcommerce.IIiiIiiiiIIii("") + licenca.getCnpj() + DREViewValorLinha.IIiiIiiiiIIii("") + textoAdicional + GenericoEcommerce.IIiiIiiiiIIii(""), 5);
                SairSistema.getInstance().shutDown(false);
            }

            SituacaoLicencaServidor situacao = retorno.getSituacaoLicencaServidor();
            // Saved here because the situation is tested again at 183 and 221 after the records
            // have been written.
            boolean autorizada = situacao.equals(SituacaoLicencaServidor.AUTORIZADA);
            
            // Falls back to the local clock when the server sends no time. In that case the
            // twelve-hour check at 244 can only see a gap of about zero.
            dataHoraServidor = retorno.getDataHoraServidor() != null ? retorno.getDataHoraServidor() : DataHoraFactory.getDataHora();            
            // Only NAO_AUTORIZADA marks the license as not valid on the server. NAO_ENCONTRADA
            // still counts as valid here.
            licenca.setLicencaOkWebService(!situacao.equals(SituacaoLicencaServidor.NAO_AUTORIZADA));
            licenca.setDataUltimaConsulta(dataHoraServidor.toLocalDate());
            // The four user limits are copied from the answer before saving, so LicencaManager
            // sees them after carregarLicencas reloads.
            licenca.setNumeroUsuariosPermitidos(retorno.getNumeroUsuariosSistema());
            licenca.setNumeroUsuariosMobile(retorno.getNumeroUsuariosMobile());
            licenca.setNumeroUsuariosComanda(retorno.getNumeroUsuariosComanda());
            licenca.setNumeroUsuariosMobilePdv(retorno.getNumeroUsuariosMobilePDV());
            // Saves the license with the consultation date. validarDataLicencaContraMaquina later
            // uses that date as the lower bound for the machine clock.
            LicencaCommonRN.getInstance().gravar(1, licenca, Contexto.getInstance().getSessao());
            // Combo licenses are recorded on every answer, whatever the situation.
            LicencaComboCommonRN.getInstance().gravarLicencasCombo(Contexto.getInstance().getSessao(), retorno.getLicencasCombo());

            // On an unauthorized answer the user sees the server's block message if there is one,
            // and a generic warning otherwise. The license manager then opens in modal mode and
            // processing continues.
            if (situacao.equals(SituacaoLicencaServidor.NAO_AUTORIZADA)) {
                if (!Util.stringNullOrEmpty(retorno.getMensagemBloqueioEncerramento())) {
                    MensagemSistema.showMensagemInformacaoComTempo(DREViewValorLinha.IIiiIiiiiIIii(""), retorno.getMensagemBloqueioEncerramento(), 10);
                } else {
                    MensagemSistema.showMensagemAtencao(GenericoEcommerce.IIiiIiiiiIIii(""), DREViewValorLinha.IIiiIiiiiIIii(""));
                }
                GerenciadorLicenca gerenciadorLicenca = new GerenciadorLicenca(true);
                gerenciadorLicenca.setVisible(true);
            } else if (situacao.equals(SituacaoLicencaServidor.NAO_ENCONTRADA)) {
                // A key the server does not know is only logged. The date rules below still apply
                // to it.
                LogSistema.escreve(Log.INFO, GenericoEcommerce.IIiiIiiiiIIii("") + licenca.getChaveAtivacao() + DREViewValorLinha.IIiiIiiiiIIii(""));
            }
            
            // Contract differences are applied only when the caller asked for validation and the
            // server sent a difference object.
            if (validar && retorno.getDiferencaLicencaContrato() != null) {
                boolean desinstalar = !Util.listNullOrEmpty(retorno.getDiferencaLicencaContrato().getLicencasParaDesinstalar());
                boolean instalar = !Util.listNullOrEmpty(retorno.getDiferencaLicencaContrato().getLicencasParaInstalar());

                if (desinstalar) {
                    // Removals are stamped with the current local date and time, not the server
                    // time.
                    LicencaCommonRN.getInstance().desinstalarLicencas(Contexto.getInstance().getSessao(), retorno.getDiferencaLicencaContrato().getLicencasParaDesinstalar(), DataHoraFactory.getDataHora());
                }

                boolean instalado = false;
                if (instalar) {
                    // The install result is kept, because a failed install alone must not force
                    // the restart at 170.
                    instalado = InstalarLicencaView.getInstance().instalarListaLicencas(licenca.getRazaSocial(), licenca.getCnpj(), retorno.getDiferencaLicencaContrato().getLicencasParaInstalar(), false, false);
                }
                
                // Combos are recorded a second time after the installs and removals, so the combo
                // table matches the licenses just changed.
                LicencaComboCommonRN.getInstance().gravarLicencasCombo(Contexto.getInstance().getSessao(), retorno.getLicencasCombo());

                boolean alterouLicencaBase = false;
                // The principal key is replaced only when the server names a non-empty base key
                // that differs from the current key, ignoring case.
                if (!Util.stringNullOrEmpty(retorno.getDiferencaLicencaContrato().getLicencaBase()) &&
                    !licenca.getChaveAtivacao().equalsIgnoreCase(retorno.getDiferencaLicencaContrato().getLicencaBase())) {
                    LicencaCommonRN.getInstance().atualizarChaveLicencaPrincipal(Contexto.getInstance().getSessao(), retorno.getDiferencaLicencaContrato().getLicencaBase());
                    alterouLicencaBase = true;
                }

                // A restart is forced when anything changed: a successful install, any removal, or
                // a new base key. Example: install requested but failed and nothing else changed,
                // so no restart.
                if ((instalar && instalado) || desinstalar || alterouLicencaBase) {
                    String mensagem = GenericoEcommerce.IIiiIiiiiIIii("");
                    MensagemSistema.showMensagemInformacaoComTempo(DREViewValorLinha.IIiiIiiiiIIii(""), mensagem, 5);
                    SairSistema.getInstance().shutDown(false);
                }                
                
            }

            // A server flag for web use without a locally held web-desktop license ends the
            // application after a timed message.
            if (retorno.isWeb() && !LicencaManager.getInstance().contemLicenca(ProdutoLicenca.WEB_DESKTOP)) {
                MensagemSistema.showMensagemInformacaoComTempo(GenericoEcommerce.IIiiIiiiiIIii(""), DREViewValorLinha.IIiiIiiiiIIii(""), 10);
                SairSistema.getInstance().shutDown(false);
            }

            // Branch data and trial conversions are applied only for AUTORIZADA answers.
            if (autorizada) {
                atualizarFiliaisComInformacaoWebService(retorno.getListaDadosFilial());
                if (!Util.listNullOrEmpty(retorno.getLicencasAtivadasPorDegustacao())) {
                    List<Licenca> licencas = LicencaCommonRN.getInstance().getLicencasInstaladas();
                    for (Licenca licencaDegustada : licencas) {
                        // A trial license that the server reports as activated has its trial end
                        // cleared and is saved. Licenses with no trial end are skipped even if
                        // listed.
                        if (licencaDegustada.getDataFimDegustacao() != null && retorno.getLicencasAtivadasPorDegustacao().contains(licencaDegustada.getChaveAtivacao())) {
                            licencaDegustada.setDataFimDegustacao(null);
                            LicencaCommonRN.getInstance().gravar(1, licencaDegustada, Contexto.getInstance().getSessao());
                        }
                    }
                }
            }
            
            LogSistema.escreve(Log.INFO, GenericoEcommerce.IIiiIiiiiIIii("") + retorno.getNumeroUsuariosSistema());

            // A block or closure message from the server also goes to the status bar and a timed
            // popup, even when the license is authorized.
            if (!Util.stringNullOrEmpty(retorno.getMensagemBloqueioEncerramento())) {
                // Blocking takes precedence over closure. Example: blocking 0 and closure 3 gives
                // dias 3, which uses the plural suffix. Two zeros keep the server's own text.
                int dias = retorno.getDiasParaBloqueio() > 0 ? retorno.getDiasParaBloqueio() : retorno.getDiasParaEncerramento();
                String mensagem = retorno.getMensagemBloqueioEncerramento();
                if (dias > 0) {
                    mensagem = DREViewValorLinha.IIiiIiiiiIIii("") + dias + (dias > 1 ? GenericoEcommerce.IIiiIiiiiIIii("") : DREViewValorLinha.IIiiIiiiiIIii(""));
                }

                // The first argument is the short text, or the day count when dias is positive.
                // The second is always the full server message.
                UnicoStatusBar.setLicencaExpirada(mensagem, retorno.getMensagemBloqueioEncerramento());

                MensagemSistema.showMensagemInformacaoComTempo(GenericoEcommerce.IIiiIiiiiIIii(""), retorno.getMensagemBloqueioEncerramento(), 10);
            }
            
            // The server's expiry date overrides the local one for every date rule below and is
            // saved only when it differs.
            if (retorno.getDataVencimentoLicenca() != null) {
                LocalDate dataValidadeServidor = retorno.getDataVencimentoLicenca();
                dataVencimentoLicencaWS = dataValidadeServidor.plusDays(diasAposVencimentoParaAcao);
                dataVencimentoMensagemWS = dataValidadeServidor.plusDays(diasAposVencimentoParaExpirar);
                dataValidadeLicencaWS = dataValidadeServidor;
                if (licenca.getDataValidade().compareTo(dataValidadeLicencaWS) != 0) {
                    licenca.setDataValidade((dataValidadeLicencaWS));
                    LicencaCommonRN.getInstance().gravar(1, licenca, Contexto.getInstance().getSessao());
                }
            }
            
            // Reloading makes the in-memory licenses reflect the limits, combos and validity just
            // written.
            if (SituacaoLicencaServidor.AUTORIZADA.equals(situacao)) {
                // força recarregar as licenças para refletir no programa.
                LicencaManager.getInstance().carregarLicencas();
            }
            
            // Set from the saved situation, so only AUTORIZADA can renew validity in the date
            // rules.
            novaChavePorWS = autorizada;
        } else {
            // No server answer. In the non-notifying mode the check goes on with the local clock
            // and no renewal.
            if (!avisaInstalacao) {
                dataHoraServidor = DataHoraFactory.getDataHora();
                novaChavePorWS = false;
                // In combo mode the installed base product must match the one expected for this
                // system type. This check is skipped for one product constant.
                if (UnicoSistema.isCombo() && !ProdutoLicenca.UNIPLUS_START.equals(licenca.getProdutoLicenca())) {
                    validarLicencaBaseEsperada();
                }
            } else {
                // Callers that need an answer get a warning and an early return, skipping the
                // clock check and the date rules.
                MensagemSistema.showMensagemAtencao(DREViewValorLinha.IIiiIiiiiIIii(""), GenericoEcommerce.IIiiIiiiiIIii(""));
                return;
            }
        }
        
        /**
         * Validar data dos servidores com data da maquina local.
         */
        if (Math.abs(Util.getDiferencaEmHoras(DataHoraFactory.getDataHora(), dataHoraServidor)) > 12) {
            // Example: local clock 13 hours away from the server time, the warning is shown and
            // the application shuts down. When the server gave no time, both sides come from the
            // local clock.
            MensagemSistema.showMensagemAtencao(DREViewValorLinha.IIiiIiiiiIIii(""), GenericoEcommerce.IIiiIiiiiIIii(""));
            SairSistema.getInstance().shutDown(false);
        }
        
        // Refreshed on every path that reaches here, whether or not the server answered.
        atualizarInfoDegustacaoStatusBar();

        // Nothing happens while the server date is on or before the action date. Example: validity
        // V with 10 action days, server date V+10 does nothing and V+11 enters.
        if (dataVencimentoLicencaWS.compareTo(dataHoraServidor.toLocalDate()) < 0) {
            // First window: from the action date up to the notification date. Example: 20
            // notification days gives V+20, so a server date of V+15 falls here.
            LocalDate dataVencimentoNotificacao = dataValidadeLicencaWS.plusDays(diasAposVencimentoNotificacao);
            if (dataVencimentoNotificacao.compareTo(dataHoraServidor.toLocalDate()) >= 0) {
                // An authorized answer pushes the validity to the validity date plus the family's
                // license days. Example: 30 days gives V+30. Otherwise the result is only logged.
                if (novaChavePorWS) {
                    LicencaCommonRN.getInstance().atualizarDataValidade(licenca, dataValidadeLicencaWS.plusDays(diasLicenca), Contexto.getInstance().getSessao());

                    LogSistema.escreve(Log.INFO, DREViewValorLinha.IIiiIiiiiIIii("") + licenca.getChaveAtivacao() + GenericoEcommerce.IIiiIiiiiIIii("") + dataValidadeLicencaWS.plusDays(diasLicenca));
                } else {
                    LogSistema.escreve(Log.INFO, DREViewValorLinha.IIiiIiiiiIIii("") + licenca.getChaveAtivacao() + GenericoEcommerce.IIiiIiiiiIIii(""));
                }
            } else{
                // Second window: past the notification date up to the expiry date, V+30 in the
                // example at 106.
                if (dataVencimentoMensagemWS.compareTo(dataHoraServidor.toLocalDate()) >= 0) {
                    if (novaChavePorWS) {
                        LicencaCommonRN.getInstance().atualizarDataValidade(licenca, dataValidadeLicencaWS.plusDays(diasLicenca), Contexto.getInstance().getSessao());
                        LogSistema.escreve(Log.INFO, DREViewValorLinha.IIiiIiiiiIIii("") + licenca.getChaveAtivacao() + GenericoEcommerce.IIiiIiiiiIIii("") + dataValidadeLicencaWS.plusDays(diasLicenca));
                    } else {
                        // Message source order is the server text, then the text stored in the
                        // control record, then the built-in constant. A server text is stored so
                        // that a later offline run can reuse it.
                        String mensagemLog = LogManager.getInstance().getMensagemAtraso();
                        if (Util.stringNullOrEmpty(mensagemLog)) {
                            mensagemLog = ControleRN.getInstance().getRegistroControle().getMensagemAtrasoPLUS();
                            if (Util.stringNullOrEmpty(mensagemLog)) {
                                mensagemLog = LicencaManager.MENSAGEM_ATRASO_UNIPLUS;
                            }
                        } else {
                            ControleRN.getInstance().atualizaMensagensPLUS(Contexto.getInstance().getSessao(), mensagemLog, null, null);
                        }
                        // A placeholder in the message is replaced by the formatted expiry date
                        // before it is logged and shown.
                        String mensagem = mensagemLog.replace(DREViewValorLinha.IIiiIiiiiIIii(""), Util.formataDataHora(dataVencimentoMensagemWS, ""));
                        LogSistema.escreve(Log.INFO, GenericoEcommerce.IIiiIiiiiIIii("") + licenca.getChaveAtivacao() + DREViewValorLinha.IIiiIiiiiIIii("") + mensagem);
                        MensagemSistema.showMensagemInformacao(GenericoEcommerce.IIiiIiiiiIIii(""), mensagem);
                    }
                } else {
                    // Past the expiry date. Without authorization the expired message follows the
                    // same three-level source chain as the late message, and the license manager
                    // opens.
                    if (novaChavePorWS) { 
                        LicencaCommonRN.getInstance().atualizarDataValidade(licenca, dataValidadeLicencaWS.plusDays(diasLicenca), Contexto.getInstance().getSessao());
                        LogSistema.escreve(Log.INFO, DREViewValorLinha.IIiiIiiiiIIii("") + licenca.getChaveAtivacao() + GenericoEcommerce.IIiiIiiiiIIii("") + dataValidadeLicencaWS.plusDays(diasLicenca));
                    } else {
                        String mensagemLog = LogManager.getInstance().getMensagemVencido();
                        if (Util.stringNullOrEmpty(mensagemLog)) {
                            mensagemLog = ControleRN.getInstance().getRegistroControle().getMensagemVencidoPLUS();
                            if (Util.stringNullOrEmpty(mensagemLog)) {
                                mensagemLog = LicencaManager.MENSAGEM_VENCIDO_UNIPLUS;
                            }
                        } else {
                            // Only the expired-message slot is updated. The late-message and
                            // contract arguments are passed as null.
                            ControleRN.getInstance().atualizaMensagensPLUS(Contexto.getInstance().getSessao(), null, mensagemLog, null);
                        }
                        LogSistema.escreve(Log.INFO, DREViewValorLinha.IIiiIiiiiIIii("") + licenca.getChaveAtivacao() + GenericoEcommerce.IIiiIiiiiIIii("") + mensagemLog);
                        MensagemSistema.showMensagemAtencao(DREViewValorLinha.IIiiIiiiiIIii(""), mensagemLog);
                        GerenciadorLicenca gerenciadorLicenca = new GerenciadorLicenca(true);
                        gerenciadorLicenca.setVisible(true);
                    }
                }
            }    
        }
    }    
    
    /**
     * Applies only when the principal license uses the demonstration CNPJ. Either the
     * demonstration has run out and the user must choose, or the remaining days are shown.
     */
    public void validarLicencaComCNPJDemonstracao() throws UnicoMensagemUsuarioException {
        Licenca licenca = LicencaCommonRN.getInstance().buscarLicencaPrincipal();
        if (LicencaCommonRN.getInstance().isLicencaComCNPJDemonstracao(licenca)) {            
            // The count comes from LicencaCommonRN with the current session. Zero or a negative
            // number means the demonstration has run out.
            long numero = LicencaCommonRN.getInstance().calcularDiasRestantesDemonstracao(licenca, Contexto.getInstance().getSessao());
            if (numero <= 0) {
                String titulo = GenericoEcommerce.IIiiIiiiiIIii("");
                String msg = DREViewValorLinha.IIiiIiiiiIIii("") + Util.newLine() + GenericoEcommerce.IIiiIiiiiIIii("");
                String[] opcoes = new String[2];
                opcoes[0] = DREViewValorLinha.IIiiIiiiiIIii("");
                opcoes[1] = GenericoEcommerce.IIiiIiiiiIIii("");
                // Choice 0 opens the license manager. Any other result, including closing the
                // dialog, shuts the application down.
                int escolha = MensagemSistema.showMensagemEscolha(titulo, msg, 0, opcoes);
                if (escolha == 0) {
                    GerenciadorLicenca gerenciadorLicenca = new GerenciadorLicenca(true);
                    gerenciadorLicenca.setVisible(true);
                } else {
                    SairSistema.getInstance().shutDown(false);
                }
            } else {        
                /**
                 * Mensagem de demonstração, com links abertos no navegador padrão.
                 */
                Font font = new JLabel().getFont();
                // The HTML message is built with the font family and size of a default label, so
                // it matches the rest of the interface.
                MensagemDemo demo = new MensagemDemo(UnicoSistema.getNomeSistema(), numero);
                JEditorPane ep = new JEditorPane(DREViewValorLinha.IIiiIiiiiIIii(""), demo.getMensagemHtml(font.getFamily(), font.getSize()));
                ep.setEditable(false);
                ep.setOpaque(false);
                // Only ACTIVATED events open the browser, so hovering over a link does nothing.
                ep.addHyperlinkListener(e -> {
                    if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
                        UtilDesktop.abrirUrlBrowserPadrao(e.getURL().toString());
                    }
                });        
                Object[] options = new Object[]{GenericoEcommerce.IIiiIiiiiIIii("")};
                // A single-button dialog with no parent window, so it blocks until the user
                // dismisses it.
                JOptionPane.showOptionDialog(null, ep, UnicoSistema.getNomeSistema(), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                        null, options, options[0]);
            }
        }
    }

    /**
     * Shows the contract once: after the administrator has accepted, the control record flag
     * prevents showing it again.
     */
    void mostraJanelaContrato(String chaveLicenca) {
        if (!ControleRN.getInstance().getRegistroControle().isUsuarioAdminViuContratoPLUS()) {
            // The server text takes precedence. The copy stored in the control record is used only
            // when the server has none.
            String textoContrato = LogManager.getInstance().getTextoContrato();
            if (Util.stringNullOrEmpty(textoContrato)) {
                textoContrato = ControleRN.getInstance().getRegistroControle().getTextoContratoPLUS();
            }
            // An empty text, or one equal to the fixed marker text, ignoring case, means there is
            // no contract to show.
            if (!Util.stringNullOrEmpty(textoContrato) && !textoContrato.equalsIgnoreCase(DREViewValorLinha.IIiiIiiiiIIii(""))) {
                // The text is stored before display, so a later offline run has the latest
                // contract even if the user declines.
                ControleRN.getInstance().atualizaMensagensPLUS(Contexto.getInstance().getSessao(), null, null, textoContrato);
                MostraContrato contrato = new MostraContrato();
                contrato.setTexto(textoContrato);
                contrato.setVisible(true);
                // Only acceptance is recorded. A declined contract leaves the flag unset, so the
                // window appears again on the next check.
                if (contrato.isOk()) {
                    Long idUsuario = null;
                    String pessoa = null;
                    // Without a logged-in user, the user id and the code-and-name text sent to the
                    // server are both null.
                    if (Contexto.getInstance().getUsuario() != null) {
                        idUsuario = Contexto.getInstance().getUsuario().getId();
                        pessoa = Contexto.getInstance().getUsuario().getCodigo() + GenericoEcommerce.IIiiIiiiiIIii("") + Contexto.getInstance().getUsuario().getNome();
                    }

                    LocalDateTime data = DataHoraFactory.getDataHora();
                    // The same timestamp goes to the local control record and to the server, so
                    // both records agree.
                    ControleRN.getInstance().setIdUsuarioDataAceitePLUS(Contexto.getInstance().getSessao(), idUsuario, data);
                    LogManager.getInstance().aceitouContrato(chaveLicenca, pessoa, data);
                }
            }
        }
    }

    /**
     * With more than one branch and confirmation requested, asks for the base key and then either
     * collects one extra key per additional branch or deactivates branches. Otherwise shows a
     * single key dialog that podeIgnorar may allow the user to skip.
     */
    void chamaJanelaInserirLicenca(boolean mostrarConfirmacao, boolean podeIgnorar, String token) throws UnicoMensagemUsuarioException {
        List<Filial> filiais = FilialCommonRN.getInstance().buscarLista();
        if (filiais.size() > 1 && mostrarConfirmacao) {
            // The product selector is fixed to the base product of the running system type and
            // disabled, so the user cannot choose another family.
            InserirChave escolhaProduto = new InserirChave(false, false);
            // Validation is deferred here because the branch keys entered next must exist before
            // the licenses are checked as a whole.
            escolhaProduto.setValidarLicencasAoGravar(false);
            escolhaProduto.setTokenUsuario(token);
            if (UnicoSistema.isPlus()) {
                escolhaProduto.getComboProduto().setValor(ProdutoLicenca.UNIPLUS);
            } else if (UnicoSistema.isGnio()) {
                escolhaProduto.getComboProduto().setValor(ProdutoLicenca.GNIO);
            } else {
                escolhaProduto.getComboProduto().setValor(ProdutoLicenca.MANAGER);
            }            
            escolhaProduto.getComboProduto().setEnabled(false);
            escolhaProduto.setVisible(true);
            if (escolhaProduto.isOk()) {
                String titulo = DREViewValorLinha.IIiiIiiiiIIii("");
                // The message counts the branches beyond the first. Example: three branches gives
                // 2.
                String mensagem = GenericoEcommerce.IIiiIiiiiIIii("") + (filiais.size() - 1) + DREViewValorLinha.IIiiIiiiiIIii("");
                String[] options = {GenericoEcommerce.IIiiIiiiiIIii(""), DREViewValorLinha.IIiiIiiiiIIii("")};
                int opcao = MensagemSistema.showMensagemEscolha(titulo, mensagem, 0, options);
                if (opcao == 0) {
                    // Starts at index 1 because the base key already covers the first branch.
                    // Example: three branches opens two dialogs.
                    for (int i = 1; i < filiais.size(); i++) {
                        InserirChave chave = new InserirChave(false, false);
                        if (UnicoSistema.isPlus()) {
                            chave.getComboProduto().setValor(ProdutoLicenca.ENTERPRISE_PLUS);
                        } else if (UnicoSistema.isGnio()) {
                            chave.getComboProduto().setValor(ProdutoLicenca.ENTERPRISE_GNIO);
                        } else {
                            chave.getComboProduto().setValor(ProdutoLicenca.ENTERPRISE);
                        }  
                        chave.getComboProduto().setEnabled(false);
                        // Only the last dialog validates on save. Example: with three branches,
                        // i=1 skips validation and i=2 validates all keys.
                        if (i < filiais.size() - 1) {
                            chave.setValidarLicencasAoGravar(false);
                        }
                        chave.setVisible(true);
                    }
                } else if (opcao == 1) {
                    // All branch changes are written in one transaction and committed together.
                    ConnectionSql.inicioTransacao();
                    for (Filial filial : filiais) {
                        // Branches that LicencaCommonRN does not allow to be deactivated are left
                        // untouched.
                        if (LicencaCommonRN.getInstance().permiteInativarFilial(filial)) {
                            // A head-office branch is demoted to an ordinary branch before it is
                            // marked inactive by license.
                            if (IndicadorFilial.MATRIZ.equals(filial.getIndicadorFilial())) {
                                filial.setIndicadorFilial(IndicadorFilial.FILIAL);
                            }
                            filial.setInativo(InativoFilial.INATIVO_POR_LICENCA);
                            // Set before saving, so the branch record is written without its child
                            // lists.
                            filial.setNaoGravarListas(true);
                            FilialCommonRN.getInstance().gravar(1, filial, Contexto.getInstance().getSessao());
                        }
                    }
                    ConnectionSql.commit();

                    String msg = DREViewValorLinha.IIiiIiiiiIIii("") + UnicoSistema.getNomeSistema() + GenericoEcommerce.IIiiIiiiiIIii("");
                    int escolha = MensagemSistema.showMensagemPerguntaYESNO(GenericoEcommerce.IIiiIiiiiIIii(""), msg, 0);
                    // Answer 0 shuts down. Any other answer keeps the application running with the
                    // branches already deactivated.
                    if (escolha == 0) {
                        SairSistema.getInstance().shutDown(false);
                    }
                } else {
                    // Any other choice, including closing the dialog, ends the application.
                    SairSistema.getInstance().shutDown(false);
                }
            }
        } else {
            InserirChave chave = new InserirChave(podeIgnorar, false);
            chave.setTokenUsuario(token);
            chave.setVisible(true);
        }
    }
    
    /**
     * Called from validarLicencas and from the offline combo path. Does nothing when there is no
     * principal license.
     */
    public void validarLicencaBaseEsperada() throws UnicoMensagemUsuarioException {
        Licenca licencaBase = LicencaCommonRN.getInstance().buscarLicencaPrincipal();
        if (licencaBase != null) {
            ProdutoLicenca produtoLicencaInstalada = licencaBase.getProdutoLicenca();
            // The expected base product depends on the system type, as decided by
            // ProdutoLicencaRN.
            ProdutoLicenca produtoLicencaEsperada = ProdutoLicencaRN.getInstance().getProdutoLicencaBasePorTipoSistema();
            if (!produtoLicencaInstalada.equals(produtoLicencaEsperada)) {
                String mensagem = GenericoEcommerce.IIiiIiiiiIIii("") + produtoLicencaInstalada.getDescricao() + DREViewValorLinha.IIiiIiiiiIIii("") + produtoLicencaEsperada.getDescricao() + GenericoEcommerce.IIiiIiiiiIIii("");
                MensagemSistema.showMensagemAtencao(DREViewValorLinha.IIiiIiiiiIIii(""), mensagem);
                // The license manager opens before shutdown, so the user can still fix the keys
                // first.
                GerenciadorLicenca gerenciadorLicenca = new GerenciadorLicenca(true);
                gerenciadorLicenca.setVisible(true);
                SairSistema.getInstance().shutDown(false);
            }
        }
    }

    /**
     * Startup validation. It runs the optional base-product check, loads and migrates licenses,
     * applies expiry and duplicate rules by product, then checks the branch CNPJs and the stored
     * hash. Returns false only on a hash mismatch.
     */
    public boolean validarLicencas(boolean validarBasePlus) throws UnicoMensagemUsuarioException {
        // Read before verificaLicencas, so a license created by migration or key entry during that
        // call is not seen here.
        Licenca licencaBase = LicencaCommonRN.getInstance().buscarLicencaPrincipal();

        if (validarBasePlus) {
            validarLicencaBaseEsperada();
        }

        verificaLicencas();

        if (licencaBase != null) {
            ProdutoLicenca produtoLicencaBase = licencaBase.getProdutoLicenca();
            // The first pair of base products gets expiry display and duplicate checks on updates.
            // Other base products get the branch CNPJ check instead.
            if (produtoLicencaBase.equals(ProdutoLicenca.START) || produtoLicencaBase.equals(ProdutoLicenca.MANAGER)) {
                LocalDate dataValidade = licencaBase.getDataValidade();

                if (dataValidade != null) {
                    // Expired: the status bar shows the notice and a timed message follows.
                    // Example: 60 days overdue is capped to 45 for the display time.
                    if (dataValidade.compareTo(DataHoraFactory.getData()) < 0) {
                        UnicoStatusBar.setLicencaExpirada(DREViewValorLinha.IIiiIiiiiIIii(""), "");
                        int qtdDias = Util.getDiferencaEmDias(dataValidade, DataHoraFactory.getData());
                        if (qtdDias > 45) {
                            qtdDias = 45;
                        }
                        MensagemSistema.showMensagemInformacaoComTempo(GenericoEcommerce.IIiiIiiiiIIii(""), LicencaManager.MENSAGEM_LICENCA_UNICO_EXPIRADA, qtdDias);
                    } else {
                        // Near expiry: the notice starts a family-defined number of days before
                        // the validity date. Example: 15 days with validity V starts showing at
                        // V-15.
                        int diasParaVerificarVisualmente = ((Familia) produtoLicencaBase.getFamilia().get(0)).getDiasAntesVencimentoLicencaParaNotificarUsuario();
                        // The session is passed only when a branch is in context. Otherwise
                        // LicencaCommonRN gets null.
                        LicencaCommonRN.getInstance().atualizarVersaoAtual(licencaBase, Contexto.getInstance().getFilial() != null ? Contexto.getInstance().getSessao() : null);
                        LocalDate data = dataValidade.minusDays(diasParaVerificarVisualmente);
                        if (data.compareTo(DataHoraFactory.getData()) <= 0) {
                            // Example: today V-5 gives 5 days remaining. On the validity date
                            // itself the count is 0 and a fixed text is used instead.
                            int qtdDias = Util.getDiferencaEmDias(DataHoraFactory.getData(), dataValidade);
                            if (qtdDias == 0) {
                                UnicoStatusBar.setLicencaExpirada(DREViewValorLinha.IIiiIiiiiIIii(""), "");
                            } else {
                                UnicoStatusBar.setLicencaExpirada(GenericoEcommerce.IIiiIiiiiIIii("") + qtdDias + DREViewValorLinha.IIiiIiiiiIIii(""), "");
                            }
                        }
                    }
                }

                // Tracks the products already seen, so a second update with the same product is
                // reported as a duplicate.
                List<ProdutoLicenca> lstProduto = new ArrayList<>();
                for (Licenca licenca : licencaBase.getAtualizacoes()) {
                    // Only updates whose key starts with a given prefix are checked for
                    // duplicates.
                    if (licenca.getChaveAtivacao().startsWith(GenericoEcommerce.IIiiIiiiiIIii(""))) {
                        ProdutoLicenca produtoLicenca = ProdutoLicencaRN.getInstance().getProduto(licenca);
                        if (lstProduto.contains(produtoLicenca)) {
                            // The error names the product's description and prefix. The manager
                            // then opens, and shutdown follows.
                            MensagemSistema.showMensagemErro(DREViewValorLinha.IIiiIiiiiIIii(""), GenericoEcommerce.IIiiIiiiiIIii("") + produtoLicenca.getDescricao() + DREViewValorLinha.IIiiIiiiiIIii("") + produtoLicenca.getPrefixo() + GenericoEcommerce.IIiiIiiiiIIii(""));

                            GerenciadorLicenca gerenciadorLicenca = new GerenciadorLicenca(true);
                            gerenciadorLicenca.setVisible(true);
                            SairSistema.getInstance().shutDown(false);
                        } else {
                            lstProduto.add(produtoLicenca);
                        }
                    }
                }
            } else if (produtoLicencaBase.isBase()) {
                List<Filial> filiais = FilialCommonRN.getInstance().buscarLista();
                for (Filial filial : filiais) {
                    // A branch is accepted if its CNPJ belongs to the license CNPJ's company, or
                    // if a multi-CNPJ or multi-company license exists for that CNPJ. Each failing
                    // branch gets its own warning and manager window.
                    if (!CPFCNPJ.isCnpjFilhoDe(filial.getCnpj(), licencaBase.getCnpj())
                            && !LicencaManager.getInstance().contemLicencaPorCNPJ(ProdutoLicenca.MULTICNPJ, filial.getCnpj())
                            && !LicencaManager.getInstance().contemLicencaPorCNPJ(ProdutoLicenca.MULTIEMPRESA, filial.getCnpj())) {
                        MensagemSistema.showMensagemAtencao(DREViewValorLinha.IIiiIiiiiIIii(""), GenericoEcommerce.IIiiIiiiiIIii("") + filial.getCnpj() + DREViewValorLinha.IIiiIiiiiIIii(""));
                        GerenciadorLicenca gerenciadorLicenca = new GerenciadorLicenca(true);
                        gerenciadorLicenca.setVisible(true);
                    }
                }
            }

            try {
                // A CNPJ mismatch among branch licenses is shown to the user, then the manager
                // opens and the application is shut down.
                LicencaCommonRN.getInstance().validarCNPJLicencasFilial();
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
                GerenciadorLicenca gerenciadorLicenca = new GerenciadorLicenca(true);
                gerenciadorLicenca.setVisible(true);
                SairSistema.getInstance().shutDown(false);
            }
            // Compares the stored hash with a hash computed now from the license object. Any
            // difference warns the user and makes the method return false.
            if (licencaBase.getHash() != licencaBase.hashCode()) {
                MensagemSistema.showMensagemAtencao(GenericoEcommerce.IIiiIiiiiIIii(""), DREViewValorLinha.IIiiIiiiiIIii(""));
                return false;
            }
        }
        // Reached with no principal license as well, so a missing license counts as valid here.
        return true;
    }

    /*
    Popula o status bar com a data de fim da degustação.
    */
    private void atualizarInfoDegustacaoStatusBar() {
        // The base license's trial end takes precedence, and the method returns after showing it.
        Licenca licencaBase = LicencaCommonRN.getInstance().buscarLicencaPrincipal();
        if (licencaBase.getDataFimDegustacao() != null) {
            String txt = GenericoEcommerce.IIiiIiiiiIIii("") + Util.formataDataHora(licencaBase.getDataFimDegustacao(), "");
            UnicoStatusBar.setMensagemDegustacao(txt, txt);
            return;
        }

        // Otherwise the first installed non-base license with a trial end is shown. If there is
        // none, the status bar is not changed.
        Optional<Licenca> licenca = LicencaCommonRN.getInstance().getLicencasInstaladas().stream()
                .filter(lic -> !lic.getProdutoLicenca().isBase() && lic.getDataFimDegustacao() != null)
                .findFirst();
        if (licenca.isPresent()) {
            String txt = DREViewValorLinha.IIiiIiiiiIIii("") + Util.formataDataHora(licenca.get().getDataFimDegustacao(), "");
            UnicoStatusBar.setMensagemDegustacao(txt, txt);
        }
    }

    /**
     * Makes sure licenses exist and are loaded. The steps run in order: migration, reload,
     * demonstration limits, then the first-run welcome dialog when no users are licensed.
     */
    private void verificaLicencas() throws UnicoMensagemUsuarioException {
        if (LicencaCommonRN.getInstance().buscarLicencaPrincipal() == null) {
            // Migration runs only when no principal license exists, with a session only when a
            // branch is in context.
            LicencaCommonRN.getInstance().migrarLicencasAntigas(Contexto.getInstance().getFilial() != null ? Contexto.getInstance().getSessao() : null);
        }

        LicencaManager.getInstance().carregarLicencas();
        try {
            // Exceeding the demonstration record limit is reported, a new session is created and
            // the license manager opens. The method then goes on.
            LicencaManager.getInstance().validarQuantidadeDeRegistrosEmDemostracao();
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
            Contexto.getInstance().setSessao(Sessao.createSessao());

            GerenciadorLicenca gerenciadorLicenca = new GerenciadorLicenca(true);
            gerenciadorLicenca.setVisible(true);
        }

        // Zero licensed users means there is no usable license yet, so the user must choose to
        // exit, run a demonstration or enter a key.
        if (LicencaManager.getInstance().getNumeroUsuariosLicenca() == 0) {
            BemVindo bemVindo = new BemVindo();
            bemVindo.setVisible(true);
            if (bemVindo.isSairSitema()) {
                // The database is disconnected before shutdown on this path only.
                ConnectionSql.desconectaBancoDados();
                SairSistema.getInstance().shutDown(false);
            } else if (bemVindo.isDemonstracao()) {
                LicencaManager.getInstance().setDemonstracao(true);
                // Demonstration mode allows 2 users, 0 server users and 1 branch.
                LicencaManager.getInstance().setNumeroUsuariosLicenca(2);
                LicencaManager.getInstance().setNumeroUsuariosServidor(0);
                LicencaManager.getInstance().setQuantidadeFiliais(1);
            } else if (bemVindo.isInsereChave()) {
                String token = null;
                // With the new web service, the key must come with a site login token. Cancelling
                // the login throws and aborts the validation.
                if (LogManager.getInstance().isWSNovo()) {
                    LoginUsuarioSite loginUsuarioSite = new LoginUsuarioSite();
                    loginUsuarioSite.setVisible(true);
                    if (!loginUsuarioSite.isOk()) {
                        throw new UnicoMensagemUsuarioException(GenericoEcommerce.IIiiIiiiiIIii(""), DREViewValorLinha.IIiiIiiiiIIii(""));
                    }
                    token = loginUsuarioSite.getToken();
                }
                // Confirmation is on and skipping is off, so with several branches the multi-key
                // flow of chamaJanelaInserirLicenca runs.
                chamaJanelaInserirLicenca(true, false, token);
            }
        }

        // Enterprise licenses need users' null work locations filled in, using a session only when
        // a branch is in context.
        if (LicencaManager.getInstance().isEnterprise()) {
            UsuarioCommonRN.getInstance().atualizaLocalTrabalhoNulo(Contexto.getInstance().getFilial() != null ? Contexto.getInstance().getSessao() : null);
        }
    }

    public void gravaLicenca(String cnpj, String razaoSocial, String fantasia, String chaveAtivacao, LocalDate validade, String numeroSerie, boolean resetarBase, LocalDate dataFimDegustacao, String token) throws UnicoMensagemUsuarioException {
        // Same as the full overload with configurators applied.
        gravaLicenca(cnpj, razaoSocial, fantasia, chaveAtivacao, validade, numeroSerie, resetarBase, dataFimDegustacao, token, false);
    }

    /**
     * Saves a license, reloads it, and switches the product's modules and features on unless
     * ignorarConfiguradores is set. It opens and commits a transaction only when none is already
     * open, so inside a caller's transaction the caller commits.
     */
    public void gravaLicenca(String cnpj, String razaoSocial, String fantasia, String chaveAtivacao, LocalDate validade, String numeroSerie, boolean resetarBase, LocalDate dataFimDegustacao, String token, boolean ignorarConfiguradores) throws UnicoMensagemUsuarioException {
        // The base reset is offered only on a first install, when resetarBase is set and no
        // principal license exists.
        if (resetarBase && LicencaCommonRN.getInstance().buscarLicencaPrincipal() == null) {
            reiniciarBase();
        }
        boolean inicioTransacao = false;
        if (!ConnectionSql.isTransacaoIniciada()) {
            ConnectionSql.inicioTransacao();
            inicioTransacao = true;
        }

        LicencaCommonRN.getInstance().gravaLicenca(cnpj, razaoSocial, fantasia, chaveAtivacao, validade, numeroSerie, dataFimDegustacao, token, Contexto.getInstance().getSessao());
        // Reloaded before the configurators run, so they see the new license.
        LicencaManager.getInstance().carregarLicencas();
        if (!ignorarConfiguradores) {
            // The product is worked out from the key text itself.
            ProdutoLicenca produto = ProdutoLicencaRN.getInstance().getProduto(chaveAtivacao);
            ConfiguradorModuloCommonRN.getInstance().ativarDesativarPorProdutoLicenca(Contexto.getInstance().getSessao(), produto, true);
            ConfiguradorFuncionalidadeCommonRN.getInstance().ativarDesativarPorProdutoLicenca(Contexto.getInstance().getSessao(), produto, true);
        }

        if (inicioTransacao) {
            ConnectionSql.commit();
        }
    }

    /**
     * Asks for confirmation, then resets the database inside a ProcessoManager task. Answers other
     * than 0 do nothing.
     */
    public void reiniciarBase() {
        if (MensagemSistema.showMensagemPerguntaYESNO(GenericoEcommerce.IIiiIiiiiIIii(""), DREViewValorLinha.IIiiIiiiiIIii("")) == 0) {
            ProcessoManager processo = new ProcessoManager<>(GenericoEcommerce.IIiiIiiiiIIii(""));
            processo.setProcessarListener(() -> {
                // As in gravaLicenca, an existing transaction belongs to the caller and is not
                // committed here.
                boolean inicioTransacao = false;
                if (!ConnectionSql.isTransacaoIniciada()) {
                    ConnectionSql.inicioTransacao();
                    inicioTransacao = true;
                }
                DicionarioDados.getInstance().resetarBaseDados();
                if (inicioTransacao) {
                    ConnectionSql.commit();
                }
                return null;
            });
            processo.setErroProcessoListener((erro) -> {
                // The rollback and the error report happen only while a transaction is still open.
                // An error after the commit is not reported here.
                if (ConnectionSql.isTransacaoIniciada()) {
                    ConnectionSql.rollback();
                    UnicoTratamentoExcecao.tratarErroSwingWorker(erro);
                }
            });
            processo.iniciar();
        }
    }

    /**
     * Returns at once and queues the check on the Swing event thread, so the caller does not wait
     * for the outcome.
     */
    public void validarDataLicencaContraMaquina() {
        /**
         * Executa a validação posteriormente na thread de eventos do Swing.
         */
        SwingUtilities.invokeLater(() -> {
            /**
             * Encerra o sistema se a data da máquina estiver fora do intervalo entre a última consulta
             * ao WS e a data de expiração da licença, ou se nunca houve consulta e a licença já expirou.
             */
            try {
                // Skipped when the license table does not exist yet, so a fresh database passes
                // without checks.
                if (SGBDManager.getInstance().existeTabela(LicencaCommonRN.getInstance().getTabela())) {
                    Licenca licenca;
                    
                    if ((licenca = LicencaCommonRN.getInstance().buscarLicencaPrincipal()) == null) {
                        return;
                    }
                    
                    ProdutoLicenca produtoLicenca = licenca.getProdutoLicenca();

                    // Only the two product constants listed take part. All other products return
                    // without checks.
                    if (!produtoLicenca.in(new AbstractEnum[]{ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS})) {
                        return;
                    }

                    if (!LicencaManager.getInstance().isLicencaLocal(licenca.getChaveAtivacao())) {
                        Familia familia = licenca.getFamilia();
                        
                        // Upper bound: validity plus the family's days until expiry. Example:
                        // validity V with 30 days gives V+30.
                        LocalDate dataValidade = licenca.getDataValidade().plusDays(familia.getDiasAposVencimentoParaExpirarLicenca());
                        
                        LocalDate dataUltimaConsulta = licenca.getDataUltimaConsulta();
                        
                        LocalDate dataAtual = DataHoraFactory.getData();
                        
                        if (dataUltimaConsulta == null) {
                            if (dataAtual.compareTo(dataValidade) > 0) {
                                MensagemSistema.showMensagemAtencao(DREViewValorLinha.IIiiIiiiiIIii(""), GenericoEcommerce.IIiiIiiiiIIii(""));
                                SairSistema.getInstance().shutDown(false);
                            }
                        } else {
                            // Example: last consultation C and bound V+30. A machine date before
                            // C, which means the clock was set back, or after V+30 ends the
                            // application.
                            if (!(dataAtual.compareTo(dataUltimaConsulta) >= 0 && dataAtual.compareTo(dataValidade) <= 0)) {
                                MensagemSistema.showMensagemAtencao(DREViewValorLinha.IIiiIiiiiIIii(""), GenericoEcommerce.IIiiIiiiiIIii(""));
                                SairSistema.getInstance().shutDown(false);
                            }
                        }
                    }
                }
            } catch (UnicoMensagemUsuarioException ex) {
                // The exception is shown to the user and the application keeps running.
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        });
    }

    /**
     * Atualiza as datas do Bloco X das filiais com os dados retornados pelo WS.
     */
    private void atualizarFiliaisComInformacaoWebService(List<RetornoIsItOkFilial> dados) {
        // A null or empty list leaves the branches unchanged.
        if (!Util.listNullOrEmpty(dados)) {
            Filial qualquerFilialPorCnpj;
            for (RetornoIsItOkFilial filial : dados) {
                // An entry counts if any of its three dates is set, but only the Z-reduction date,
                // the stock date and the transmit flag are copied.
                if (filial.getDataInicioBlocox() != null || filial.getDataInicioEstoqueBlocox() != null || filial.getDataInicioReducaoZBlocox() != null) {
                    // The CNPJ is formatted before the lookup and matched together with the CPF
                    // variation. Unknown CNPJs are skipped.
                    qualquerFilialPorCnpj = FilialCommonRN.getInstance().buscarQualquerFilialPorCnpj(CPFCNPJ.formataCpfCnpj(filial.getCnpj()), filial.getVariacaoCPF());
                    if (qualquerFilialPorCnpj != null) {
                        qualquerFilialPorCnpj.setDataInicioReducaoZBlocox(filial.getDataInicioReducaoZBlocox());
                        qualquerFilialPorCnpj.setDataInicioEstoqueBlocox(filial.getDataInicioEstoqueBlocox());
                        qualquerFilialPorCnpj.setTransmitirestoqueblocox(filial.isTransmitirestoqueblocox());
                        FilialCommonRN.getInstance().atualizarInformacoesBlocoX(qualquerFilialPorCnpj.getId(), qualquerFilialPorCnpj.getDataInicioReducaoZBlocox(), qualquerFilialPorCnpj.isTransmitirestoqueblocox(), qualquerFilialPorCnpj.getDataInicioEstoqueBlocox());
                        // The current branch is also pushed to the main window, when one exists,
                        // so the screen shows the new values without a reload.
                        if (Contexto.getInstance().getFilial() != null && qualquerFilialPorCnpj.getId().equals(Contexto.getInstance().getFilial().getId())) {
                            if (Launcher.getLauncher() != null && Launcher.getLauncher().getJanelaPrincipal() != null) {
                                Launcher.getLauncher().getJanelaPrincipal().setFilial(qualquerFilialPorCnpj);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Lazy creation: the first call builds the instance and later calls return it.
     */
    public static LicencaView getInstance() {
        if (instance == null) {
            instance = new LicencaView();
        }
        return instance;
    }

    /**
     * Decodifica o texto do fim para o início, alternando duas chaves XOR.
     */
    public static String decodificar(Object object) {
        // The argument is cast to String. A non-String throws ClassCastException, and null fails
        // when its length is read.
        String texto = (String) object;
        int chaveImpar = 74;
        int chavePar = 114;

        int tamanho = texto.length();
        char[] caracteres = new char[tamanho];
        // Walks from the last character to the first. The last character uses chavePar and the
        // characters before it alternate. Example: length 3 uses chavePar at index 2, chaveImpar
        // at 1 and chavePar at 0.
        int indice = tamanho - 1;
        while (indice >= 0) {
            caracteres[indice] = (char) (texto.charAt(indice) ^ chavePar);
            indice--;
            // Stops after the pairing step when the text has an odd length, so index 0 uses
            // chavePar.
            if (indice < 0) {
                break;
            }
            caracteres[indice] = (char) (texto.charAt(indice) ^ chaveImpar);
            indice--;
        }
        // The result has the same length as the input, and each character is transformed
        // independently.
        return new String(caracteres);
    }

    public static String IIiiIiiiiIIii(Object texto) {
        // Returns the argument cast to String, unchanged.
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        // Same cast-and-return as IIiiIiiiiIIii.
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        // Same cast-and-return as IIiiIiiiiIIii.
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        // Same cast-and-return as IIiiIiiiiIIii.
        return (String) texto;
    }
}
