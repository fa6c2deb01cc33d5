/*
 * Manages the per-tenant cache of branch statuses and PDV allocations held in the static maps of
 * StatusPdvFilial. getStatus builds a branch's status from its Filial on the first request and
 * refreshes a few settings on each call. The contingency methods then switch the emission mode of
 * cached branches and of the state entry they share. verificaEAlocaPdv counts the current day's
 * PDV allocations against licensed users minus connected users. Every method resolves the tenant
 * through getTenant first, so all reads and writes stay within the tenant of the current context.
 */
package evdemex.servidor.nfce;

import br.telnerio.commons.bridge.ContextoHolder;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.LocacaoPDV;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.modulo.cadastros.regranegocio.CertificadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

import static evdemex.servidor.nfce.StatusPdvFilial.mapTenantEstado;
import static evdemex.servidor.nfce.StatusPdvFilial.mapTenantFilial;
import static evdemex.servidor.nfce.StatusPdvFilial.mapTenantPdv;

public class StatusPdvFilialHelper {

    /**
     * Returns the cached status as it stands, with no refresh. Only on a cache miss does it fall
     * back to getStatus with certificate loading, which also caches the result.
     */
    public static StatusPdvFilial getStatusPing(String codigoFilial) throws UnicoMensagemUsuarioException {
        Map<String, StatusPdvFilial> map = mapTenantFilial.get(getTenant());
        if (map == null)
            return getStatus(codigoFilial, true);

        StatusPdvFilial status = map.get(codigoFilial);
        if (status == null)
            return getStatus(codigoFilial, true);

        return status;
    }

    public static StatusPdvFilial getStatus(String codigoFilial) throws UnicoMensagemUsuarioException {
        return getStatus(codigoFilial, false);
    }

    /**
     * Gets or creates the cached status. The branch is fetched on every call, even on a cache hit,
     * because the environment and exit time below are copied from its current parameters each
     * time.
     */
    public static StatusPdvFilial getStatus(String codigoFilial, boolean direcionarAutorizador) throws UnicoMensagemUsuarioException {

        String tenant = getTenant();
        Map<String, StatusPdvFilial> map = mapTenantFilial.get(tenant);

        if (map == null) {
            map = new ConcurrentHashMap<>();
            mapTenantFilial.put(tenant, map);
        }


        StatusPdvFilial status = map.get(codigoFilial);
        // The branch is used without a null check, so an unknown code fails inside this method.
        Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);

        if (status == null) {
            status = new StatusPdvFilial();

            status.setFilial(codigoFilial);
            status.setNomeFilial(filial.getNome());
            status.setFormaEmissao(filial.getParametroNfceSat().getFormaEmissaoNfce());
            status.setEstado(filial.getEstado());

            // A branch configured for offline contingency is treated as user-chosen, so
            // sairContigencia will not return it to NORMAL.
            status.setContigenciaHabilitadaPeloUsuario(status.getFormaEmissao() == FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE);
            status.setIntegracaoNfce(filial.getParametroNfceSat().isIntegracaoNfce());

            map.put(codigoFilial, status);

            Map<String, StatusPdvFilial> statusPdvEstadoMap = mapTenantEstado.get(tenant);

            if (statusPdvEstadoMap == null) {
                statusPdvEstadoMap = new ConcurrentHashMap<>();
                mapTenantEstado.put(tenant, statusPdvEstadoMap);
            }


            // Only the first branch seen per state becomes the state entry. Example: branches 01
            // and 02 share a state and 01 is loaded first. The state entry is then 01's object, so
            // alterarParaContigencia("02") also puts 01 into contingency.
            if (!statusPdvEstadoMap.containsKey(filial.getEstado())) {
                statusPdvEstadoMap.put(filial.getEstado(), status);
            }
        }

        // Certificate expiry is read only on this path and only when the branch has a certificate;
        // otherwise the date from an earlier call stays.
        if (direcionarAutorizador) {
            Certificado certificado = CertificadoRN.getInstance().getCertificadoFilialOuNull(filial);

            if (certificado != null)
                status.setValidadeCertificado(TransmissorNfceUtil.get(filial).getDataCertificado());

        }


        status.setTipoAmbiente(filial.getParametroNfceSat().getTipoAmbienteNfce());
        status.setTempoSaidaContigencia(filial.getParametroNfceSat().getTempoSaidaContigenciaNfce());


        return status;
    }

    /**
     * Goes through getStatus without certificate loading. It sets the mode and the user flag
     * together, so the two always agree after this call.
     */
    public static StatusPdvFilial alterarFormaEmissao(String codigoFilial, FormaEmissaoNfe formaEmissao) throws UnicoMensagemUsuarioException {
        StatusPdvFilial status = getStatus(codigoFilial);

        status.setFormaEmissao(formaEmissao);
        status.setContigenciaHabilitadaPeloUsuario(formaEmissao == FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE);

        return status;
    }

    /**
     * Acts only on a branch already cached for the tenant, and otherwise does nothing. The user
     * flag is untouched, so a later sairContigencia can return this branch to NORMAL.
     */
    public static void alterarParaContigencia(String codigoFilial) {
        Map<String, StatusPdvFilial> map = mapTenantFilial.get(getTenant());


        if (map != null) {
            StatusPdvFilial status = map.get(codigoFilial);


            if (status != null) {
                status.setFormaEmissao(FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE);
                status.setUltimaConsultaStatus(DataHoraFactory.getDataHora());

                Map<String, StatusPdvFilial> mapEstado = mapTenantEstado.get(getTenant());
                if (mapEstado != null) {
                    StatusPdvFilial statusEstado = mapEstado.get(status.getEstado());

                    if (statusEstado != null) {
                        statusEstado.setFormaEmissao(FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE);
                        statusEstado.setUltimaConsultaStatus(DataHoraFactory.getDataHora());
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the state already has an entry. The state entry is set to NORMAL without
     * a timestamp, while matching branches without a user choice get NORMAL and one shared
     * timestamp.
     */
    public static void sairContigencia(String estado) {
        String tenant = getTenant();
        Map<String, StatusPdvFilial> mapEstado = mapTenantEstado.get(tenant);
        if (mapEstado != null) {
            StatusPdvFilial statusEstado = mapEstado.get(estado);


            if (statusEstado != null) {
                LocalDateTime dataHora = DataHoraFactory.getDataHora();

                statusEstado.setFormaEmissao(FormaEmissaoNfe.NORMAL);

                Map<String, StatusPdvFilial> map = mapTenantFilial.get(tenant);

                if (map != null) {
                    map.values().stream().filter(f -> f.getEstado().equals(estado) && !f.isContigenciaHabilitadaPeloUsuario()).forEach(status -> {
                        status.setFormaEmissao(FormaEmissaoNfe.NORMAL);
                        status.setUltimaConsultaStatus(dataHora);
                    });
                }
            }
        }
    }

    /**
     * Refreshes every branch, with certificate loading, and caches any that were not yet cached.
     */
    public static List<StatusPdvFilial> getLista() throws UnicoMensagemUsuarioException {
        List<StatusPdvFilial> lista = new ArrayList<>();

        for (Filial filial : FilialRN.getInstance().buscarLista()) {
            lista.add(getStatus(filial.getCodigo(), true));
        }

        return lista;
    }

    /**
     * Free seats are licensed users minus connected users minus PDVs allocated today. Example: 10
     * licensed, 6 connected and 3 PDVs leaves 1, so a new PDV is accepted.
     */
    public static boolean verificaEAlocaPdv(LocacaoPDV locacaoPDV) throws UnicoMensagemUsuarioException {
        String tenant = getTenant();
        int usuariosDisponiveis = LicencaManager.getInstance().getNumeroUsuariosSistema() - Contexto.getInstance().getTotalUsuariosConectados(tenant);
        usuariosDisponiveis -= getTotalPdvsConectados();
        boolean ok = true;

        Map<LocalDate, List<LocacaoPDV>> map = mapTenantPdv.get(tenant);
        if (!Util.mapNullOrEmpty(map)) {
            // When today has no list yet, the new list is stored only if the PDV is accepted
            // below.
            List<LocacaoPDV> locacaoPDVS = map.getOrDefault(DataHoraFactory.getData(), new ArrayList<>());
            // A PDV already in today's list, by its equals, returns true without using a seat.
            if (!locacaoPDVS.contains(locacaoPDV)) {
                if (usuariosDisponiveis > 0) {
                    // Clearing first drops earlier days. Today's list survives because the local
                    // reference still holds it and it is put back right after.
                    map.clear();
                    locacaoPDV.setInicio(DataHoraFactory.getDataHora());
                    locacaoPDVS.add(locacaoPDV);
                    map.put(DataHoraFactory.getData(), locacaoPDVS);
                } else {
                    ok = false;
                }
            }
        } else {
            // First allocation for the tenant. The start time is kept if already set, unlike the
            // branch above, which always overwrites it.
            if (usuariosDisponiveis <= 0)
                return false;

            map = new ConcurrentHashMap<>();
            List<LocacaoPDV> locacaoPDVS = new ArrayList<>();
            if (locacaoPDV.getInicio() == null) {
                locacaoPDV.setInicio(DataHoraFactory.getDataHora());
            }
            locacaoPDVS.add(locacaoPDV);
            map.put(DataHoraFactory.getData(), locacaoPDVS);

            mapTenantPdv.put(tenant, map);
        }

        return ok;
    }

    /**
     * Counts only today's list, so once the date changes the count is 0 until a new allocation is
     * made.
     */
    public static int getTotalPdvsConectados() {
        String tenant = getTenant();

        Map<LocalDate, List<LocacaoPDV>> map = mapTenantPdv.get(tenant);

        if (map != null) {
            List<LocacaoPDV> locacaoPDVS = map.get(DataHoraFactory.getData());
            if (Util.listNullOrEmpty(locacaoPDVS))
                return 0;

            return locacaoPDVS.size();
        }
        return 0;
    }

    public static List<LocacaoPDV> getPdvsConectados() {
        String tenant = getTenant();

        // Returns today's live list when present, so callers see later allocations. Otherwise it
        // returns a fresh empty list that is not stored, so adding to it has no effect.
        Map<LocalDate, List<LocacaoPDV>> map = mapTenantPdv.getOrDefault(tenant, new HashMap<>());
        return map.getOrDefault(DataHoraFactory.getData(), new ArrayList<>());
    }

    public static Collection<StatusPdvFilial> getStatusPorFilial() {
        Map<String, StatusPdvFilial> map = mapTenantFilial.get(getTenant());

        if (map != null) {
            // A live view of the cached values, not a snapshot; the fallback is the raw immutable
            // empty list.
            return map.values();
        }

        return Collections.EMPTY_LIST;
    }

    public static Collection<StatusPdvFilial> getStatusPorEstado() {
        Map<String, StatusPdvFilial> map = mapTenantEstado.get(getTenant());

        if (map != null) {
            return map.values();
        }

        return Collections.EMPTY_LIST;
    }

    /**
     * Uses the tenant from ContextoHolder, and otherwise the value returned by
     * StatusTransmissaoNfce.decodificarTexto.
     */
    private static String getTenant() {
        String tenant = ContextoHolder.getTenant();

        if (tenant == null)
            tenant = StatusTransmissaoNfce.decodificarTexto("");

        return tenant;
    }

    // Decodifica o texto usando como chave o nome da classe e do metodo chamador
    public static String decodificarTexto(Object loaderTxt) {
        Object objTmp = (String) loaderTxt;
        // Frame 0 is this method and frame 1 is its direct caller, so the result changes if the
        // call is moved or the caller is renamed.
        StackTraceElement[] ste = new LinkageError().getStackTrace();
        StringBuffer buffer = new StringBuffer(ste[1].getMethodName());
        // The key is the class name followed by the method name.
        buffer.insert(0, ste[1].getClassName());
        String prepare = (String) buffer.toString();
        int objTmpLen = ((String) objTmp).length();
        char[] loaderLog = new char[objTmpLen];

        int loaderStatus = 107;
        int index2 = 18;
        // Both the input and the key are walked from their last characters toward the start.
        int preparePassword = prepare.length() - 1;

        // Characters are handled in pairs from the end, and both characters of a pair use the same
        // key character. Example: with input length 4 and key length 3, indexes 3 and 2 use key
        // index 2, then indexes 1 and 0 use key index 1.
        for (int i = objTmpLen - 1, j = preparePassword; i >= 0; i--) {
            loaderLog[i] = (char) ((((String) objTmp).charAt(i) ^ prepare
                    .charAt(j)) ^ loaderStatus);
            i--;
            // With an odd length, index 0 gets only the first of the two constants and the loop
            // stops here.
            if (i < 0) {
                break;
            }
            loaderLog[i] = (char) ((((String) objTmp).charAt(i) ^ prepare
                    .charAt(j)) ^ index2);
            j--;
            // The key index wraps to the end when it passes the start, so inputs longer than the
            // key reuse it.
            if (j < 0) {
                j = preparePassword;
            }
        }
        return new String(loaderLog);
    }

}
