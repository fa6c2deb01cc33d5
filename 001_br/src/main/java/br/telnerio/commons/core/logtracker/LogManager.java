/*
 * Routes licensing, activation, ECF and SAT authorization, site user, wiki, news and online
 * quotation requests to a LogTracker implementation through one shared LogManager. Every public
 * operation delegates to the tracker from getLogTracker. On first use, getLogTracker picks
 * LogTrackerSpring or LogRest from the ws.antigo property in Contexto and keeps that choice for
 * the object's lifetime. The three message getters raise a numeric code when LicencaManager
 * reports isGnio, then ask the tracker for the text; estouAqui runs them on a background worker.
 * Static helpers turn a passed object into a String, one of them by XOR over its characters.
 */
package br.telnerio.commons.core.logtracker;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineDTO;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineRequest;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineResponse;
import br.telnerio.commons.core.logtracker.novidade.OportunidadeVendaRequest;
import br.telnerio.commons.core.logtracker.pojo.MillenniumFalconDTO;
import br.telnerio.commons.core.logtracker.retorno.RetornoInstalarLicenca;
import br.telnerio.commons.core.logtracker.retorno.RetornoIsItOk;
import br.telnerio.commons.core.logtracker.retorno.RetornoPedidoInstalacao;
import br.telnerio.commons.core.logtracker.retorno.RetornoReinstalacao;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ArtigoWiki;
import br.telnerio.commons.domain.pojo.Novidade;
import br.telnerio.commons.domain.pojo.enuns.TipoSistemaArtigoWiki;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.tools.recursos.RecursoExternoRetorno;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import javax.swing.SwingWorker;

@SuppressFBWarnings(value = "LI_LAZY_INIT_STATIC", justification = "Compatibilidade e uso em outros lugares")
public class LogManager {

    /**
     * Shared instance, created by getInstance on its first call and returned on every later call.
     */
    private static LogManager logManager;

    /**
     * Base codes for the tracker's mensagem call. Each getter parses its code as an int and adds
     * 10 to it when isGnio is true.
     */
    private static final String MENSAGEM_ATRASADO = "1";
    private static final String MENSAGEM_VENCIDO = "2";
    private static final String TEXTO_CONTRADO = "3";

    /**
     * Null until the first delegating call; after that it holds the implementation chosen by
     * getLogTracker.
     */
    private LogTracker logTracker;

    /**
     * Synchronized so that concurrent first calls, such as one from the estouAqui worker thread
     * and one from the caller, build a single tracker. The result is cached, so changing ws.antigo
     * later does not switch implementations.
     */
    private synchronized LogTracker getLogTracker() {
        if (this.logTracker == null) {
            if (isWSNovo()) {
                this.logTracker = new LogTrackerSpring();
            } else {
                this.logTracker = new LogRest();
            }
        }
        return this.logTracker;
    }

    public boolean isWSNovo() {
        // With no properties in Contexto, ws is the empty string, and with the key absent it is
        // null. Only a Util.string2int result of 0 selects LogTrackerSpring; any other result
        // selects LogRest.
        final String ws = Contexto.getInstance().getProperties() != null ? Contexto.getInstance().getProperties().getProperty("ws.antigo") : "";
        return Util.string2int(ws) == 0;
    }

    /**
     * Returns the tracker's iamhere result as a boolean, not a version value.
     */
    public boolean getVersao() {
        return getLogTracker().iamhere();
    }

    public void estouAqui() {
        // Returns at once. The three message lookups run one after another on a SwingWorker
        // thread, and their results go to ControleRN.atualizaMensagensPLUS with a null first
        // argument. Nothing reads the worker's true result, so an exception there never reaches
        // the caller.
        new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() {
                final String mensagemAtraso = getMensagemAtraso();
                final String mensagemVencido = getMensagemVencido();
                final String textoContrato = getTextoContrato();
                ControleRN.getInstance().atualizaMensagensPLUS(null, mensagemAtraso, mensagemVencido, textoContrato);

                return true;
            }

        }.execute();
    }

    /**
     * Public entry for the license check; it goes through the package-private isItOk, which passes
     * the key and version on unchanged.
     */
    public RetornoIsItOk isLicencaPlusOk(final String chave, final String versao) {
        return isItOk(chave, versao);
    }

    RetornoIsItOk isItOk(final String chave, final String versao) {
        return getLogTracker().isItOk(chave, versao);
    }

    /**
     * Hands the text to the tracker's somethingIsWrong; nothing is returned to the caller.
     */
    public void enviarLog(final String log) {
        getLogTracker().somethingIsWrong(log);
    }

    public String getMensagemAtraso() {
        String mensagem = MENSAGEM_ATRASADO;
        if (LicencaManager.getInstance().isGnio()) {
            // 30 & 107 is 10, so code 1 becomes 11 and is converted by Util.all2Atring before the
            // lookup.
            mensagem = Util.all2Atring(Integer.parseInt(mensagem) + (30 & 107));
        }
        return getLogTracker().mensagem(mensagem);
    }

    public String getMensagemVencido() {
        String mensagem = MENSAGEM_VENCIDO;
        if (LicencaManager.getInstance().isGnio()) {
            // 31 & 106 is also 10, so code 2 becomes 12.
            mensagem = Util.all2Atring(Integer.parseInt(mensagem) + (31 & 106));
        }
        return getLogTracker().mensagem(mensagem);
    }

    public String getTextoContrato() {
        String mensagem = TEXTO_CONTRADO;
        if (LicencaManager.getInstance().isGnio()) {
            // 79 & 58 is 10 as well, so code 3 becomes 13.
            mensagem = Util.all2Atring(Integer.parseInt(mensagem) + (79 & 58));
        }
        return getLogTracker().mensagem(mensagem);
    }

    /**
     * This and the following delegators that declare UnicoMensagemUsuarioException let the
     * tracker's exception propagate unchanged.
     */
    public String pedidoAutorizacaoEcf(final String modelo) throws UnicoMensagemUsuarioException {
        return getLogTracker().pedidoAutorizacaoEcf(modelo);
    }

    public String pedidoAutorizacaoEcfArquivo(final String modelo) throws UnicoMensagemUsuarioException {
        return getLogTracker().pedidoAutorizacaoEcfArquivo(modelo);
    }

    public String versaoPafEcfAutorizada(final String modelo) throws UnicoMensagemUsuarioException {
        return getLogTracker().versaoPafEcfAutorizada(modelo);
    }

    public RetornoIsItOk comunicarAtivacao(final String chave, final String cnpj, final String razaoSocial, final LocalDate dataAtivacao, final Integer versaoGeradaProduto) throws UnicoMensagemUsuarioException {
        return getLogTracker().comunicarAtivacao(chave, cnpj, razaoSocial, dataAtivacao, versaoGeradaProduto);
    }

    public void aceitouContrato(final String usuario, final String cnpj, final LocalDateTime dataContrato) {
        getLogTracker().aceitouContrato(usuario, cnpj, dataContrato);
    }

    /**
     * Calls the tracker's login method with the password exactly as given.
     */
    public String loginUsuarioSite(final String usuario, final String senha, final String autenticacao) throws UnicoMensagemUsuarioException {
        return getLogTracker().login(usuario, senha, autenticacao);
    }

    public RetornoInstalarLicenca instalarLicenca(final String novaChave, final String codigoAcesso, final Integer operacao, final String nomeUsuario, final String cnpj, final String razaoSocial) throws UnicoMensagemUsuarioException {
        return getLogTracker().instalarLicenca(novaChave, codigoAcesso, operacao, nomeUsuario, cnpj, razaoSocial);
    }

    public RetornoPedidoInstalacao pedidoInstalacao(final String cnpj, final String razaoSocial) throws UnicoMensagemUsuarioException {
        return getLogTracker().pedidoInstalacao(cnpj, razaoSocial);
    }

    public RetornoReinstalacao reinstalar(final String cnpj, final String razaoSocial, final boolean main, final Long idEmpresa) throws UnicoMensagemUsuarioException {
        return getLogTracker().reinstalar(cnpj, razaoSocial, main, idEmpresa);
    }

    public void gravarUsuarioSite(final Long id, final boolean ativo, final String nome, final String login, final String senha,
                                  final boolean admin, final Long idDepartamento, final boolean estoque, final boolean obsNfce, final boolean csosn, final boolean ncm,
                                  final boolean ibpt, final boolean planoContabil, final boolean erp) throws UnicoMensagemUsuarioException {
        // All fourteen arguments go through in the same order, so the tracker's parameter order
        // must match.
        getLogTracker().gravarUsuarioSite(id, ativo, nome, login, senha, admin, idDepartamento, estoque, obsNfce, csosn, ncm, ibpt, planoContabil, erp);
    }

    public boolean verificarApenasPedidoInstalacao(final String cnpj) throws UnicoMensagemUsuarioException {
        return getLogTracker().verificarApenasPedidoInstalacao(cnpj);
    }

    public String gerarAssinaturaACSAT(final String acSatPedido, final String cnpj) throws UnicoMensagemUsuarioException {
        return getLogTracker().gerarAssinaturaACSAT(acSatPedido, cnpj);
    }

    public void utilizarPacoteLicenca(final String cnpj, final Long agendamentoId, final Long idProduto) throws UnicoMensagemUsuarioException {
        getLogTracker().utilizarPacoteLicenca(cnpj, agendamentoId, idProduto);
    }

    public RecursoExternoRetorno buscarRecursosExternos() throws UnicoMensagemUsuarioException {
        return getLogTracker().buscarRecursosExternos();

    }

    @SuppressFBWarnings(value = "LI_LAZY_INIT_STATIC", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
    public static LogManager getInstance() {
        // First call creates the instance; every later call returns the same object.
        if (logManager == null) {
            LogManager.logManager = new LogManager();
        }
        return LogManager.logManager;
    }

    public List<ArtigoWiki> buscarArtigosWiki(final TipoSistemaArtigoWiki tipoSistema) throws UnicoMensagemUsuarioException {
        return getLogTracker().buscarArtigosWiki(tipoSistema);
    }

    public void limparCacheArtigosWiki() {
        getLogTracker().limparCacheArtigosWiki();
    }

    public void gravarHistoricoArtigoWiki(final ArtigoWiki artigoWiki) throws UnicoMensagemUsuarioException {
        getLogTracker().gravarHistoricoArtigoWiki(artigoWiki);
    }

    public List<MillenniumFalconDTO> buscaMillenniumFalcon(final String cnpj) {
        return getLogTracker().buscaMillenniumFalcon(cnpj);
    }

    public void enviaRetornoMillenniumFalcon(final String cnpj, final List<MillenniumFalconDTO> list) {
        getLogTracker().enviaRetornoMillenniumFalcon(cnpj, list);
    }

    public List<Novidade> buscarNovidades(final String versao) {
        return getLogTracker().buscarNovidades(versao);
    }

    public String processaOportunidadeVenda(final OportunidadeVendaRequest request) {
        return getLogTracker().processaOportunidadeVenda(request);
    }

    public CotacaoOnlineResponse publicarCotacao(final CotacaoOnlineDTO cotacao) {
        return getLogTracker().publicarCotacao(cotacao);
    }

    public CotacaoOnlineResponse buscarTomadaPreco(final CotacaoOnlineRequest request) {
        return getLogTracker().buscarTomadaPreco(request);
    }

    public CotacaoOnlineResponse cancelarCotacao(final CotacaoOnlineRequest request) {
        return getLogTracker().cancelarCotacao(request);
    }

    public CotacaoOnlineResponse atualizaAprovacaoCotacaoOnline(final CotacaoOnlineDTO request) {
        return getLogTracker().atualizaAprovacaoCotacaoOnline(request);
    }

    // Decodifica o texto aplicando XOR alternado com duas chaves, do fim para o início.
    public static String desofuscar(final Object base64) {
        // Throws ClassCastException for a non-String argument and NullPointerException at length()
        // for null.
        final String vmr = (String) base64;
        final int len = vmr.length();
        final char[] chars = new char[len];

        final int def = ((1 ^ 3 ^ 5) << 3) ^ 4;
        final int def2 = 4 ^ 5;
        final int def3 = (5 << 4) ^ (5 << 1);

        // def2 is 4 ^ 5, which is 1, so ct starts at the last character.
        int ct = len - def2;
        // Each pass handles up to two characters from the end, XORing the first with def and the
        // next lower one with def3. For length 4, index 3 uses def, 2 uses def3, 1 uses def and 0
        // uses def3. For length 3, index 0 uses def, and the break stops the loop before
        // charAt(-1).
        while (ct >= 0) {
            chars[ct]=(char) (vmr.charAt(ct--) ^ def);
            if(ct < 0) {
                break;
            }
            chars[ct]=(char) (vmr.charAt(ct--) ^ def3);
        }
        final String forca = new String(chars);
        return forca;
    }


    /**
     * Returns its argument cast to String, unchanged.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same plain cast as IiIIiiiiiiIiiI; it throws ClassCastException for a non-String.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    /**
     * Same plain cast; the text is not changed.
     */
    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
