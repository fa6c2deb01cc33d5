/*
 * Tracks which user and session are active on each PDV of a branch, and answers the periodic pings
 * that PDVs send. A ping may first check the PDV's license allocation; registrarPdvUsuario then
 * takes a table lock through SemaforoRN, reads the PDV's StatusPdv and runs three conflict checks
 * in validarLoginUsuario. When a check finds a conflict, its response is returned without saving;
 * otherwise the record is refreshed from the request and stamped with the database server time.
 * logOut clears the user and rotates the session UUID, and gravarStatusPdvReplicado upserts a
 * given StatusPdv by branch and PDV.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdv;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.StatusPdvRN;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import java.util.UUID;

import evdemex.dto.pdv.LogOutRequest;
import evdemex.dto.pdv.RegistroUsuarioResponse;
import evdemex.dto.pdv.StatusPdvRequest;
import evdemex.servidor.StatusServidor;
import evdemex.servidor.nfce.StatusPdvFilial;
import evdemex.servidor.nfce.StatusPdvFilialHelper;

public class PingHelper {

    public StatusServidor enviarReceberStatusServidor(StatusPdvRequest request) throws UnicoMensagemUsuarioException {
        // The license is only checked for web installs whose request carries a location; every
        // other ping keeps this default of true.
        boolean possuiLicenca = true;
        if (request.getLocacaoPDV() != null && UnicoSistema.isWeb()) {
            possuiLicenca = StatusPdvFilialHelper.verificaEAlocaPdv(request.getLocacaoPDV());
        }
        RegistroUsuarioResponse registroUsuariRetorno = registrarPdvUsuario(request);
        StatusServidor servidor = new StatusServidor();
        servidor.setRegistroUsuario(registroUsuariRetorno);
        StatusPdvFilial statusFilial = StatusPdvFilialHelper.getStatusPing(request.getFilial());
        // When the branch has no ping status, the response carries only the user registration, and
        // possuiLicenca is not set at all.
        if (statusFilial != null) {
            servidor.setPendCont(statusFilial.getPendenciaContigencias());
            servidor.setPendProc(statusFilial.getPendenciasProcessamentos());
            servidor.setFormEmiss(statusFilial.getFormaEmissao());
            servidor.setTpAmb(statusFilial.getTipoAmbiente());
            servidor.setPossuiLicenca(possuiLicenca);
            servidor.setValidadeCertificado(statusFilial.getValidadeCertificado());
        }
        return servidor;
    }

    private RegistroUsuarioResponse validarLoginUsuario(StatusPdvRequest request, StatusPdv statusPdv) {
        // When the FECHAMETNO_PDV feature is inactive or no user is sent, no conflict is ever
        // reported, so the caller always saves the ping.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV) || Util.stringNullOrEmpty(request.getUsuario())) {
            return null;
        }
        // The order matters: a stale session UUID is reported before a duplicate machine, and both
        // are reported before the same user being online on another PDV.
        if (statusPdv != null) {
            RegistroUsuarioResponse usuarioDesconectado = getRegistroUsuarioDesconectado(request, statusPdv);
            if (usuarioDesconectado != null) {
                return usuarioDesconectado;
            }
            RegistroUsuarioResponse pdvJaConectado = getRegistroPdvJaConectado(request, statusPdv);
            if (pdvJaConectado != null) {
                return pdvJaConectado;
            }
        }
        return getUsuarioConectadoEmOutroPdv(request);
    }

    public RegistroUsuarioResponse registrarPdvUsuario(StatusPdvRequest request) throws UnicoMensagemUsuarioException {
        // The lock is taken before the read, so the lookup, the conflict checks and the insert or
        // update below happen under the same lock.
        SemaforoRN.getInstance().travarTabela(request.getSessao(), CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        StatusPdv statusPdv = StatusPdvRN.getInstance().buscarPorPdv(request.getFilial(), request.getPdv());
        RegistroUsuarioResponse registroUsuarioRetorno = validarLoginUsuario(request, statusPdv);
        // A non-null result is a conflict, and the stored record is returned unchanged to the
        // client without being updated.
        if (registroUsuarioRetorno != null) {
            return registroUsuarioRetorno;
        }
        if (statusPdv == null) {
            statusPdv = new StatusPdv();
        }
        statusPdv.setFilial(request.getFilial());
        statusPdv.setPdv(request.getPdv());
        statusPdv.setUsuario(request.getUsuario());
        statusPdv.setIp(request.getIp());
        // Serial numbers longer than 256 characters are truncated before being stored.
        statusPdv.setNumeroSerie(Util.left(request.getNumeroSerie(), 256));
        // setValor only overwrites a property when the request carries a non-null value, so a null
        // in the request keeps whatever value is already stored.
        setValor(statusPdv, request, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
        setValor(statusPdv, request, CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        setValor(statusPdv, request, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
        setValor(statusPdv, request, CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        setValor(statusPdv, request, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
        statusPdv.setUltimoPing(SGBDManager.getInstance().buscarDataHoraServidor());
        // Only a request without a session UUID gets a new random one here; otherwise the UUID
        // already on the record is kept and returned.
        if (request.getUuidSessao() == null) {
            statusPdv.setUuidSessao(UUID.randomUUID());
        }
        // A record without an id has never been stored, so it is inserted; any other record is
        // updated.
        if (statusPdv.getId() == null) {
            StatusPdvRN.getInstance().incluir(statusPdv, request.getSessao());
        } else {
            StatusPdvRN.getInstance().alterar(statusPdv, request.getSessao());
        }
        return new RegistroUsuarioResponse(statusPdv.getUuidSessao(), statusPdv.getUltimoPing());
    }

    private RegistroUsuarioResponse getRegistroPdvJaConectado(StatusPdvRequest request, StatusPdv statusPdv) {
        // A PDV whose user is empty or whose last ping is 5 minutes or older cannot be a
        // duplicate.
        if (!isOnLine(statusPdv)) {
            return null;
        }
        // All four identifiers must be present, because a missing IP or serial number on either
        // side means the machines cannot be compared.
        boolean conferenciaPdv = request.getIp() != null && request.getNumeroSerie() != null && statusPdv.getIp() != null && statusPdv.getNumeroSerie() != null;
        if (!conferenciaPdv) {
            return null;
        }
        // Mesmo IP ou mesmo número de série indica que é a própria máquina
        boolean mesmaMaquina = equals(request.getIp(), statusPdv.getIp()) || equals(request.getNumeroSerie(), statusPdv.getNumeroSerie());
        if (mesmaMaquina) {
            return null;
        }
        RegistroUsuarioResponse registroUsuarioRetorno = new RegistroUsuarioResponse(statusPdv.getUuidSessao(), statusPdv.getUltimoPing());
        registroUsuarioRetorno.setPdvDuplicado(true);
        registroUsuarioRetorno.setUsuario(statusPdv.getUsuario());
        registroUsuarioRetorno.setPdv(statusPdv.getPdv());
        registroUsuarioRetorno.setIp(statusPdv.getIp());
        return registroUsuarioRetorno;
    }

    /**
     * Unlike Objects.equals, two nulls here are not equal, so a missing value never counts as a
     * match.
     */
    private boolean equals(Object a, Object b) {
        if (a == null || b == null) {
            return false;
        }
        return a.equals(b);
    }

    private RegistroUsuarioResponse getRegistroUsuarioDesconectado(StatusPdvRequest request,
                                                                   StatusPdv statusPdv) {
        // Both UUIDs must exist and differ; for example, after logOut rotates the stored UUID, the
        // old client still sends the previous one and is told that it was disconnected.
        if (request.getUuidSessao() == null || statusPdv.getUuidSessao() == null || request.getUuidSessao().equals(statusPdv.getUuidSessao())) {
            return null;
        }
        RegistroUsuarioResponse registroUsuarioRetorno = new RegistroUsuarioResponse(statusPdv.getUuidSessao(), statusPdv.getUltimoPing());
        registroUsuarioRetorno.setUsuarioDesconectado(true);
        return registroUsuarioRetorno;
    }

    private RegistroUsuarioResponse getUsuarioConectadoEmOutroPdv(StatusPdvRequest request) {
        // The first record of the same user that has a session UUID and is online wins, and any
        // further matches are ignored.
        for (StatusPdv statusPdvOutro : StatusPdvRN.getInstance().buscarPorUsuario(request.getFilial(), request.getUsuario(), request.getPdv())) {
            if (statusPdvOutro.getUuidSessao() != null && isOnLine(statusPdvOutro)) {
                RegistroUsuarioResponse registroUsuarioRetorno = new RegistroUsuarioResponse(statusPdvOutro.getUuidSessao(), statusPdvOutro.getUltimoPing());
                registroUsuarioRetorno.setUsuario(statusPdvOutro.getUsuario());
                registroUsuarioRetorno.setConectadoOutroPdv(true);
                registroUsuarioRetorno.setPdv(statusPdvOutro.getPdv());
                registroUsuarioRetorno.setIp(statusPdvOutro.getIp());
                return registroUsuarioRetorno;
            }
        }
        return null;
    }

    private boolean isOnLine(StatusPdv statusPdvOutro) {
        // logOut empties the user, so a logged-out PDV never counts as online, however recent its
        // last ping.
        if (Util.stringNullOrEmpty(statusPdvOutro.getUsuario())) {
            return false;
        }
        // Online se o último ping foi há menos de 5 minutos
        return Math.abs(Util.getDiferencaEmMinutos(statusPdvOutro.getUltimoPing(), SGBDManager.getInstance().buscarDataHoraServidor())) < 5;
    }

    /**
     * The property is read and written by name through BeanUtil, so it must exist on both
     * StatusPdvRequest and StatusPdv.
     */
    private void setValor(StatusPdv statusPdv, StatusPdvRequest request, String propriedade) {
        Object valor = BeanUtil.get(request, propriedade);
        if (valor != null) {
            BeanUtil.set(statusPdv, propriedade, valor);
        }
    }

    public void logOut(LogOutRequest request) throws UnicoMensagemUsuarioException {
        SemaforoRN.getInstance().travarTabela(request.getSessao(), CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        StatusPdv statusPdv = StatusPdvRN.getInstance().buscarPorPdv(request.getSessao().getCodigoFilial(), request.getPdv());
        // Logout is silently ignored when the PDV has no record, when the request has no UUID, or
        // when its UUID is not the current one, so a stale session cannot log out the active user.
        if (statusPdv == null) {
            return;
        }
        if (request.getUuidSessao() == null) {
            return;
        }
        if (!request.getUuidSessao().equals(statusPdv.getUuidSessao())) {
            return;
        }
        statusPdv.setUsuario("");
        // Rotating the UUID makes the old client's UUID differ from the stored one, which
        // getRegistroUsuarioDesconectado reports on that client's next ping.
        statusPdv.setUuidSessao(UUID.randomUUID());
        StatusPdvRN.getInstance().alterar(statusPdv, request.getSessao());
    }

    public void gravarStatusPdvReplicado(StatusPdv statusPdvServidor) throws UnicoMensagemUsuarioException {
        // The session is built from the id of the branch that was found by the code on the given
        // record.
        Sessao sessao = Sessao.createSessao(FilialRN.getInstance().buscarPorCodigo(statusPdvServidor.getFilial()).getId());
        SemaforoRN.getInstance().travarTabela(sessao, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
        StatusPdv statusPdvBanco = StatusPdvRN.getInstance().buscarPorPdv(statusPdvServidor.getFilial(), statusPdvServidor.getPdv());
        if (statusPdvBanco == null) {
            StatusPdvRN.getInstance().incluir(statusPdvServidor, sessao);
            return;
        }
        // The given object is changed here: it takes the id of the stored row, so alterar updates
        // that row instead of creating a second one for the same PDV.
        statusPdvServidor.setId(statusPdvBanco.getId());
        StatusPdvRN.getInstance().alterar(statusPdvServidor, sessao);
    }

    // Decodifica o texto usando como chave o nome do método e da classe que chamou
    public static String decodeString(Object value) {
        // Index 1 of the stack trace is the direct caller, so the key is that caller's method name
        // followed by its class name; calling through a wrapper therefore changes the key and the
        // result.
        StackTraceElement stackTraceElement = (new LinkageError()).getStackTrace()[1];
        StringBuffer password = new StringBuffer(stackTraceElement.getMethodName());
        password.append(stackTraceElement.getClassName());
        String senha = password.toString();
        int passLen = senha.length() - 1;
        int fator = 9;
        String decode = (String) value;

        int qtLimit = decode.length();
        char[] _char = new char[qtLimit];
        int j = passLen;
        // Characters are processed from the end in pairs: the first of each pair is XORed with the
        // key character and 9, the second with the same key character and 4, and then the key
        // index moves back one, wrapping to the key's last character after index 0.
        for (int i = qtLimit - 1; i >= 0; ) {
            _char[i] = (char) (decode.charAt(i) ^ senha.charAt(j) ^ fator);
            i--;
            if (i < 0) {
                break;
            }
            // For a three-character value, positions 2 and 1 use the key's last character (with 9
            // and 4), and position 0 uses the key's second-to-last character with 9.
            _char[i] = (char) (decode.charAt(i) ^ senha.charAt(j) ^ 4);
            i--;
            j--;
            if (j < 0) {
                j = passLen;
            }
        }
        String ret = new String(_char);
        return ret;
    }
}
