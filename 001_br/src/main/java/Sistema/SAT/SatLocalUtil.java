/*
 * Drives a SAT or MFE fiscal device attached to the local machine. The constructor reads the
 * terminal configuration and builds the device driver. It publishes the driver in the shared
 * ISAT.INSTANCE, fills the branch's ParametroNfceSat with the activation code, AC signature, brand
 * or model, DLL path and layout version, and then checks the device status. Transmission,
 * cancellation and both queries each wrap a fresh ConsultaCfe, TransmitirCfeLocal, CancelaCfeLocal
 * or ConsultaCancelamentoCfe call in UnicoTransacao.persistir. On attempts above 1, transmission
 * and cancellation first query the device and return that result when it succeeds, instead of
 * sending again.
 */
package Sistema.SAT;

import Sistema.ImpressorasFiscais.ImpressoraDocumentoEletronico;
import Sistema.RN.Operacao.VerificaOperacaoInterrompida;
import Sistema.RN.OperacaoNaoFiscalLocalUtil;
import Sistema.Remoto.Model.Conveniado;
import Sistema.evlarix.BlocoOpcionalModel;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.periferico.MarcaSat;
import br.telnerio.commons.core.periferico.ModeloMFE;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.sat.VersaoLayoutCFE;
import br.telnerio.commons.domain.regranegocio.ControleRN;

import java.util.UUID;

import evdemex.Genexus.Encryption;
import evdemex.servidor.sat.EquipamentoSatUtil;
import evdemex.servidor.sat.ISAT;
import evdemex.servidor.sat.RetornoCFE;
import evdemex.servidor.sat.SATFactory;
import evdemex.servidor.sat.SatHelper;
import evdemex.servidor.sat.UnicoSAT;
import evdemex.servidor.sat.funcoes.ConsultaCancelamentoCfe;
import evdemex.servidor.sat.funcoes.ConsultaCfe;

public class SatLocalUtil extends SatUtil implements OperacaoNaoFiscalLocalUtil {

    /**
     * Parameter object taken from the current branch. criarInstancia fills it, and later calls
     * read the activation code and AC signature back from it.
     */
    private final ParametroNfceSat parametrosSat;

    /**
     * Passed straight to ConsultaCfe.consultar on retried transmissions.
     */
    private boolean consultarUltimaSessaoFiscal;

    public SatLocalUtil(final ImpressoraDocumentoEletronico impressoraDocEletronico,
            final SatExtratoUtil satExtratoUtil) throws UnicoMensagemUsuarioException {
        super(impressoraDocEletronico, satExtratoUtil);
        // Must be assigned before criarInstancia runs, because that method writes into this object
        // and its status check reads the activation code back from it.
        this.parametrosSat = Contexto.getInstance().getFilial().getParametroNfceSat();

        // A missing AC signature or a failed status check propagates from here and aborts
        // construction.
        criarInstancia();

        // The default 4 & 0x03 evaluates to 0, so without a configured value the flag is false;
        // any positive integer turns it on.
        this.consultarUltimaSessaoFiscal = getPdvControl().getConfiguracao()
                .getInt(Conveniado.IIiiIiiIIiIi(""), 4 & 0x03) > 0;
    }

    @Override
    protected RetornoCFE transmitir(final int tentativa) throws UnicoMensagemUsuarioException {
        RetornoCFE retorno;
        // consultar CFE emitida na sessão, evitando duplicação de cupom após a ocorrencia de
        // timeout
        if (tentativa > 1) {
            // tentativa starts at 1 in SatUtil and rises after each timeout, so this query runs
            // only on retries. An unsuccessful query falls through to a normal transmission.
            retorno = UnicoTransacao.persistir(
                    () -> new ConsultaCfe().consultar(getPdvControl().getOperacaoContexto().getOperacao(),
                            consultarUltimaSessaoFiscal));
            if (retorno.isSucesso()) {
                return retorno;
            }
        } // fim if
          // transmitir CFE
        retorno = UnicoTransacao.persistir(() -> new TransmitirCfeLocal().transmitir(
                gerarDadosTransmissao(getPdvControl().getOperacaoContexto()), getPdvControl().getSessao()));
        // A return code equal to this value is treated as a timeout. SatUtil catches the thrown
        // UnicoTimeOutException, increments the attempt and offers a retry, and the retry starts
        // with the query above.
        if (retorno.getCodigoEEEEE().equals(BlocoOpcionalModel.IIiiIiiIIiIi(""))) {
            throw new UnicoTimeOutException(Conveniado.IIiiIiiIIiIi(""),
                    BlocoOpcionalModel.IIiiIiiIIiIi(""));
        } // fim if

        return retorno;
    } // fim método

    @Override
    public RetornoCFE cancelar(final int tentativa, final Operacao operacao, final String codigoMotivo,
            final String observacao) throws UnicoMensagemUsuarioException {
        RetornoCFE retorno = null;
        // 5 >> 2 is 1, and the shift binds tighter than the comparison, so this reads tentativa >
        // 1. For example, attempt 2 checks whether the cancellation already went through before
        // sending it again.
        if (tentativa > 5 >> 2) {
            retorno = consultarCancelamento(operacao);
            if (retorno.isSucesso()) {
                return retorno;
            } // fim if
        } // fim if
        // The AC signature stored by criarInstancia is sent with every cancel request.
        return UnicoTransacao.persistir(() -> new CancelaCfeLocal().cancelar(operacao, codigoMotivo, observacao,
                parametrosSat.getAssinaturaAC(), getPdvControl().getSessao()));
    } // fim método

    @Override
    public RetornoCFE consultarCfe(final String cpfCnpj, final UUID uuid) throws UnicoMensagemUsuarioException {
        // The device query is keyed by uuid alone.
        return UnicoTransacao.persistir(() -> new ConsultaCfe().consultar(uuid));
    } // fim método

    @Override
    public RetornoCFE consultarCancelamento(final Operacao operacaoCancelamento)
            throws UnicoMensagemUsuarioException {
        return UnicoTransacao
                .persistir(() -> new ConsultaCancelamentoCfe().consultar(operacaoCancelamento));
    } // fim método

    private void criarInstancia() throws UnicoMensagemUsuarioException {
        // A non-empty activation code is decoded with Encryption.decrypt64. A null or empty value
        // is passed on unchanged.
        String codigoAtivacao = getPdvControl().getConfiguracao().getString(Conveniado.IIiiIiiIIiIi(""));
        if (!Util.stringNullOrEmpty(codigoAtivacao)) {
            codigoAtivacao = Encryption.decrypt64(codigoAtivacao);
        } // fim if
        // assinatura AC utilizada para cancelamentos
        String assinaturaAC = getPdvControl().getConfiguracao()
                .getString(BlocoOpcionalModel.IIiiIiiIIiIi(""));
        // An empty AC signature stops setup before any driver is built or published.
        if (Util.stringNullOrEmpty(assinaturaAC)) {
            throw new UnicoMensagemUsuarioException(Conveniado.IIiiIiiIIiIi(""),
                    BlocoOpcionalModel.IIiiIiiIIiIi(""));
        }

        UnicoSAT equipamentoSAT;
        // MFE records only its model and takes the DLL path straight from configuration. SAT also
        // resolves a brand, serial and DLL path and records all three.
        if (getPdvControl().isMfe()) {
            ModeloMFE modeloMFE = EnumUtils.getPorId(ModeloMFE.class, Integer.valueOf(
                    getPdvControl().getConfiguracao().getInt(Conveniado.IIiiIiiIIiIi(""))));
            // A configured id with no matching constant falls back to OUTROS.
            if (modeloMFE == null) {
                modeloMFE = ModeloMFE.OUTROS;
            }
            parametrosSat.setModeloMfe(modeloMFE);

            final String caminhoDLL = getPdvControl().getConfiguracao()
                    .getString(BlocoOpcionalModel.IIiiIiiIIiIi(""));
            equipamentoSAT = SATFactory.construirMfe(caminhoDLL, codigoAtivacao);
        } else {
            String caminhoDLL;
            MarcaSat marcaSat = EnumUtils.getPorId(MarcaSat.class, Integer.valueOf(
                    getPdvControl().getConfiguracao().getInt(Conveniado.IIiiIiiIIiIi(""))));
            if (marcaSat == null) {
                marcaSat = MarcaSat.OUTROS;
            }

            // For OUTROS the DLL path comes from configuration. Known brands build it from the
            // application directory and the DLL named by the enum.
            if (marcaSat == MarcaSat.OUTROS) {
                caminhoDLL = getPdvControl().getConfiguracao().getString(BlocoOpcionalModel.IIiiIiiIIiIi(""));
            } else {
                // insert at offset 2 & 5, which is 0, on an empty builder puts the application
                // directory first. The result is the directory, then the fixed string, then
                // marcaSat.getDll().
                caminhoDLL = new StringBuilder().insert(2 & 5, Util.getDiretorioAplicacao())
                        .append(Conveniado.IIiiIiiIIiIi(""))
                        .append(marcaSat.getDll()).toString();
            } // fim if
            final String serial = getPdvControl().getConfiguracao().getString(
                    BlocoOpcionalModel.IIiiIiiIIiIi(""),
                    Conveniado.IIiiIiiIIiIi(""));
            // Serial and brand are handed to EquipamentoSatUtil before the driver is constructed.
            EquipamentoSatUtil.alterarConfiguracoes(serial, marcaSat);

            parametrosSat.setMarcaSat(marcaSat);
            parametrosSat.setSerialSat(serial);
            parametrosSat.setCaminhoDllSat(caminhoDLL);
            equipamentoSAT = SATFactory.construirSat(caminhoDLL, codigoAtivacao);
        } // fim if
        parametrosSat.setCodigoAtivacaoSat(codigoAtivacao);
        parametrosSat.setAssinaturaAC(assinaturaAC);
        parametrosSat.setMfeHabilitado(getPdvControl().isMfe());
        parametrosSat.setVersaoLayoutCfe(EnumUtils.getPorId(VersaoLayoutCFE.class, Integer.valueOf(
                getPdvControl().getConfiguracao().getInt(BlocoOpcionalModel.IIiiIiiIIiIi("")))));
        // Publishes the driver in the static ISAT.INSTANCE before the status check, so the driver
        // is already set even if that check then throws.
        ISAT.INSTANCE = equipamentoSAT;
        statusOperacionalSat(equipamentoSAT);
    } // fim método

    /**
     * Asks the device for its operational status only when Controle shows no pending NFC-e
     * cancellation and VerificaOperacaoInterrompida reports null. Any non-null status, true or
     * false, skips the check.
     */
    private void statusOperacionalSat(final ISAT equipamentoSAT) throws UnicoMensagemUsuarioException {
        // consulta o status operacional apenas sem cancelamento ou operação interrompida pendente
        final Controle controle = ControleRN.getInstance().buscar();
        // True only when a Controle record exists with a non-empty cancelamentoNfce; a null
        // Controle counts as nothing pending.
        final boolean imprimirExtrato = controle != null && !Util.stringNullOrEmpty(controle.getCancelamentoNfce());
        final Boolean operacaoAberta = new VerificaOperacaoInterrompida().getStatus();
        if (!imprimirExtrato && operacaoAberta == null) {
            // insert at 3 ^ 3, which is 0, places the fixed text before the emitter name shown on
            // the process panel.
            getPdvControl().getPainelProcesso().escreveSaida(new StringBuilder()
                    .insert(3 ^ 3, Conveniado.IIiiIiiIIiIi(""))
                    .append(equipamentoSAT.getNomeEmissor()).toString());
            // A session number is generated from the current PDV session for this one status call.
            final int gerarNumeroSessao = SatHelper.getInstance()
                    .gerarNumeroSessao(getPdvControl().getSessao());
            try {
                final RetornoCFE retorno = equipamentoSAT.getStatusOperacional(gerarNumeroSessao,
                        parametrosSat.getCodigoAtivacaoSat());
                if (retorno.isSucesso()) {
                    equipamentoSAT.verificarStatusOperacional(retorno);
                } else {
                    // A failing status becomes a user message that carries retorno.toString()
                    // after a fixed prefix (insert at 3 >> 2, which is 0).
                    throw new UnicoMensagemUsuarioException(BlocoOpcionalModel.IIiiIiiIIiIi(""),
                            new StringBuilder().insert(3 >> 2, Conveniado.IIiiIiiIIiIi(""))
                                    .append(retorno.toString()).toString());
                } // fim if
            } catch (final UnicoTimeOutException e) {
                // A device timeout is rethrown as a user-message exception that keeps the code,
                // text and cause, so construction fails with a message rather than a timeout.
                throw new UnicoMensagemUsuarioException(e.getCodigoErro(), e.getMensagemSemCodigoDeErro(), e);
            } // fim try-catch
        } // fim if
    } // fim método

} // fim classe
