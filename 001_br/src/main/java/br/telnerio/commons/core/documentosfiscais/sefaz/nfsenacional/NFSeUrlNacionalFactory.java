/*
 * Builds the endpoint address for an NFS-e operation by switching on the provider and handing off
 * to one private builder per provider. Each builder uses production values when the environment is
 * PRODUCAO, and homologation values for any other environment, including null. It then picks one
 * of three sources by operation type: the caller's URL for that environment, a fixed base, or a
 * fixed auxiliary base, and usually appends a fixed fragment. No fields or shared state exist, so
 * calls can come in any order.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeNacionalProvedor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeUrls;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;

/**
 * Has no fields and only static methods, so each result depends only on the arguments passed in.
 */
public class NFSeUrlNacionalFactory {

    /**
     * Public entry point. Which of the last four string arguments it reads depends on the
     * provider: CITTA reads only iCodIbgeCidade; EL reads iCodigoCidadeDestino and both URLs;
     * NFSE_NACIONAL reads none; every other mapped provider reads only the two URLs. A null
     * provider makes the enum switch throw NullPointerException before any builder runs.
     */
    public static String getUrl(NFSeUrls iTipoUrl, NFSeNacionalProvedor iProvedorNfseNacional, TipoAmbiente iTipoAmbiente,
                                String iCodIbgeCidade, String iCodigoCidadeDestino, String iUrlProducao, String iUrlHomologacao) {

        // Starts empty so an unmapped provider yields "" rather than null; callers should test for
        // an empty result.
        String lReturn = "";

        // Each case only forwards the arguments its builder needs; adding a provider means adding
        // a case here plus a builder, or it silently falls to default.
        switch (iProvedorNfseNacional) {
            case CITTA:
                lReturn = getUrlCitta(iTipoUrl, iTipoAmbiente, iCodIbgeCidade);
                break;
            case EL:
                lReturn = getUrlEeL(iTipoUrl, iTipoAmbiente, iCodigoCidadeDestino, iUrlProducao, iUrlHomologacao);
                break;
            case SIMPLISS:
                lReturn = getUrlSimpliss(iTipoUrl, iTipoAmbiente, iUrlProducao, iUrlHomologacao);
                break;
            case INFISC:
                lReturn = getUrlInfisc(iTipoUrl, iTipoAmbiente, iUrlProducao, iUrlHomologacao);
                break;
            case ISSNET:
                lReturn = getUrlIssnet(iTipoUrl, iTipoAmbiente, iUrlProducao, iUrlHomologacao);
                break;
            case CIDADE360_ISS_DIGITAL:
                lReturn = getUrlIssDigital(iTipoUrl, iTipoAmbiente, iUrlProducao, iUrlHomologacao);
                break;
            case BETHA:
                lReturn = getUrlBetha(iTipoUrl, iTipoAmbiente, iUrlProducao, iUrlHomologacao);
                break;
            case ABASE:
                lReturn = getUrlAbase(iTipoUrl, iTipoAmbiente, iUrlProducao, iUrlHomologacao);
                break;
            case TIPLAN:
                lReturn = getUrlTiplan(iTipoUrl, iTipoAmbiente, iUrlProducao, iUrlHomologacao);
                break;
            case ISSWEB:
                lReturn = getUrlIssweb(iTipoUrl, iTipoAmbiente, iUrlProducao, iUrlHomologacao);
                break;
            case SIL_TECNOLOGIA_SMARAPD:
                lReturn = getUrlSilTecnologiaSMARAPD(iTipoUrl, iTipoAmbiente, iUrlProducao, iUrlHomologacao);
                break;
            case NFSE_NACIONAL:
                lReturn = getUrlNfseNacional(iTipoUrl, iTipoAmbiente);
                break;
            // Providers without a case leave lReturn as "", with no exception and no logging.
            default:
                break;
        }

        return lReturn;
    }


    /**
     * Uses only fixed fragments, so the caller's production and homologation URLs never affect the
     * national endpoints. A null iTipoUrl throws NullPointerException at the switch, as in every
     * builder here.
     */
    private static String getUrlNfseNacional(NFSeUrls iTipoUrl, TipoAmbiente iTipoAmbiente) {
        // Calling equals on the constant tolerates null, so a null or non-production environment
        // selects the homologation fragments rather than failing.
        boolean lProducao = TipoAmbiente.PRODUCAO.equals(iTipoAmbiente);
        // Main base for transmission, key lookup, event and DPS operations; the auxiliary base
        // below serves printing, DF-e lookup and event listing.
        String lUrlBase = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");
        String lUrlBaseAuxiliar = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");

        switch (iTipoUrl) {
            // TRANSMISSAO and CONSULTA_CHAVE_NFSE fall through to the same return, so both get the
            // identical address; EVENTO and TRANSMITIR_EVENTO likewise share one.
            case TRANSMISSAO:
            case CONSULTA_CHAVE_NFSE:
                return lUrlBase + Query.IiIIiiiiiiIiiI("");
            case EVENTO:
            case TRANSMITIR_EVENTO:
                return lUrlBase + Query.IiIIiiiiiiIiiI("");
            case CONSULTAR_DPS:
                return lUrlBase + MensagemItemBetha.IiIIiiiiiiIiiI("");
            case IMPRESSAO:
                return lUrlBaseAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");
            case CONSULTA_NFSE_DFE:
                return lUrlBaseAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");
            case EVENTOS:
                return lUrlBaseAuxiliar + Query.IiIIiiiiiiIiiI("");
            // Any type not listed, such as CONSULTAR_PROTOCOLO_TRANSMISSAO, returns "" for this
            // provider.
            default:
                return "";
        }
    }

    /**
     * Builds CITTA addresses without any caller URL; the IBGE city code is the only caller value
     * used, and only in production.
     */
    private static String getUrlCitta(NFSeUrls iTipoUrl, TipoAmbiente iTipoAmbiente, String iCodIbgeCidade) {

        boolean lProducao = TipoAmbiente.PRODUCAO.equals(iTipoAmbiente);
        // In production the city code sits between a fixed prefix and a fixed suffix, so code
        // "1234" gives prefix + "1234" + suffix. Homologation uses one fixed address and ignores
        // the code. A null code is concatenated as the text "null".
        String lUrlCitta = lProducao
                ? Query.IiIIiiiiiiIiiI("") + iCodIbgeCidade + MensagemItemBetha.IiIIiiiiiiIiiI("")
                : Query.IiIIiiiiiiIiiI("");
        String lUrlCittaBase = lProducao ? MensagemItemBetha.IiIIiiiiiiIiiI("") : Query.IiIIiiiiiiIiiI("");
        String lUrlCittaAuxiliar = lProducao ? MensagemItemBetha.IiIIiiiiiiIiiI("") : Query.IiIIiiiiiiIiiI("");

        switch (iTipoUrl) {
            case CONSULTA_CHAVE_NFSE:
                return lUrlCittaBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case CONSULTAR_DPS:
                return lUrlCittaBase + Query.IiIIiiiiiiIiiI("");

            case TRANSMITIR_EVENTO:
                return lUrlCitta + Query.IiIIiiiiiiIiiI("");

            // Transmission returns the city-specific address itself; TRANSMITIR_EVENTO above
            // extends that same address with one more fragment.
            case TRANSMISSAO:
                return lUrlCitta;

            case EVENTO:
                return lUrlCittaBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case IMPRESSAO:
                return lUrlCittaAuxiliar + Query.IiIIiiiiiiIiiI("");

            case CONSULTA_NFSE_DFE:
                return lUrlCittaAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTOS:
                return lUrlCittaAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            // Unlisted types, including CONSULTAR_PROTOCOLO_TRANSMISSAO, give "".
            default:
                return "";
        }
    }

    /**
     * For EL, operations that talk to the provider's API share one pattern: normalized caller URL,
     * then an operation fragment, then the city path. The national-style operations use fixed
     * bases and ignore both the caller URL and the city.
     */
    private static String getUrlEeL(NFSeUrls iTipoUrl, TipoAmbiente iTipoAmbiente, String iCodigoCidadeDestino, String iUrlProducao,
                                    String iUrlHomologacao) {
        boolean lProducao = TipoAmbiente.PRODUCAO.equals(iTipoAmbiente);
        // Only the URL of the selected environment is normalized, and this happens before the
        // switch, so it runs for every operation type, even those that end up using fixed bases.
        String lUrlApi = getUrlApiEeL(lProducao ? iUrlProducao : iUrlHomologacao);
        // Trims the destination city code and appends it to a fixed prefix; this path is placed
        // last in the API-based addresses below.
        String lURLCidade = Query.IiIIiiiiiiIiiI("") + Util.trim(iCodigoCidadeDestino);
        String lUrlEeLBase = lProducao ? MensagemItemBetha.IiIIiiiiiiIiiI("") : Query.IiIIiiiiiiIiiI("");
        String lUrlEeLAuxiliar = lProducao ? MensagemItemBetha.IiIIiiiiiiIiiI("") : Query.IiIIiiiiiiIiiI("");

        switch (iTipoUrl) {
            // Order matters: API root, then operation fragment, then city path. Moving the city
            // path before the fragment changes the address.
            case TRANSMISSAO:
                return lUrlApi + MensagemItemBetha.IiIIiiiiiiIiiI("") + lURLCidade;

            case TRANSMITIR_EVENTO:
                return lUrlApi + Query.IiIIiiiiiiIiiI("") + lURLCidade;

            case CONSULTA_CHAVE_NFSE:
                return lUrlApi + MensagemItemBetha.IiIIiiiiiiIiiI("") + lURLCidade;

            // From here to EVENTOS the caller URL and city code play no part; only fixed bases and
            // fragments are used.
            case CONSULTAR_DPS:
                return lUrlEeLBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case IMPRESSAO:
                return lUrlEeLAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTO:
                return lUrlEeLBase + Query.IiIIiiiiiiIiiI("");

            case CONSULTA_NFSE_DFE:
                return lUrlEeLAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTOS:
                return lUrlEeLAuxiliar + Query.IiIIiiiiiiIiiI("");

            // EL is one of only two builders here, with ABASE, that maps
            // CONSULTAR_PROTOCOLO_TRANSMISSAO; it uses the same API-plus-city pattern as
            // transmission.
            case CONSULTAR_PROTOCOLO_TRANSMISSAO:
                return lUrlApi + Query.IiIIiiiiiiIiiI("") + lURLCidade;

            default:
                return "";
        }
    }

    // Normaliza a URL da API: remove a query string e os sufixos finais
    private static String getUrlApiEeL(String urlApiCompleta) {

        // Trimming happens first, so leading or trailing blanks cannot hide the '?' search or the
        // suffix checks that follow.
        String lUrl = Util.trim(urlApiCompleta);
        // indexOf finds the first '?', so "abc?x=1&y=2" becomes "abc"; a result of -1 means there
        // is no query string, and the text is kept as is.
        int lQntTexto = lUrl.indexOf('?');
        if(lQntTexto >= 0) {
            lUrl = lUrl.substring(0, lQntTexto);
        }
        while (lUrl.endsWith("")) {
            lUrl = lUrl.substring(0, lUrl.length() - 1);
        }
        if(lUrl.toLowerCase().endsWith(Query.IiIIiiiiiiIiiI(""))){
            lUrl = lUrl.substring(0, lUrl.length() - MensagemItemBetha.IiIIiiiiiiIiiI("").length());
        }
        return lUrl;
    }

    /**
     * For SIMPLISS, only the two transmission operations are built from the caller URL, each with
     * its own appended fragment; the others use the fixed base or auxiliary base for the
     * environment.
     */
    private static String getUrlSimpliss(NFSeUrls iTipoUrl, TipoAmbiente iTipoAmbiente, String iUrlProducao, String iUrlHomologacao) {

        boolean lProducao = TipoAmbiente.PRODUCAO.equals(iTipoAmbiente);
        // The caller URL is used untrimmed, and a null value would be concatenated as the text
        // "null".
        String lUrlSimpliss = lProducao ? iUrlProducao : iUrlHomologacao;
        String lUrlSimplissBase = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");
        String lUrlSimplissAuxiliar = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");

        switch (iTipoUrl) {
            case TRANSMISSAO:
                return lUrlSimpliss + Query.IiIIiiiiiiIiiI("");

            case TRANSMITIR_EVENTO:
                return lUrlSimpliss + Query.IiIIiiiiiiIiiI("");

            case CONSULTA_CHAVE_NFSE:
                return lUrlSimplissBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTO:
                return lUrlSimplissBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case CONSULTAR_DPS:
                return lUrlSimplissBase + Query.IiIIiiiiiiIiiI("");

            case IMPRESSAO:
                return lUrlSimplissAuxiliar + Query.IiIIiiiiiiIiiI("");

            case CONSULTA_NFSE_DFE:
                return lUrlSimplissAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTOS:
                return lUrlSimplissAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            // Unmapped types, including CONSULTAR_PROTOCOLO_TRANSMISSAO, return "".
            default:
                return "";
        }
    }

    /**
     * INFISC follows the same layout as SIMPLISS. The caller URL plus a fragment serves the two
     * transmission operations, and fixed base or auxiliary addresses serve the rest.
     */
    private static String getUrlInfisc(NFSeUrls iTipoUrl, TipoAmbiente iTipoAmbiente, String iUrlProducao, String iUrlHomologacao) {

        boolean lProducao = TipoAmbiente.PRODUCAO.equals(iTipoAmbiente);
        // Selected without trimming; whatever the caller stored, including blanks, goes into the
        // result.
        String lUrlInfiscPadrao = lProducao ? iUrlProducao : iUrlHomologacao;
        String lUrlInfiscBase = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");
        String lUrlInfiscAuxiliar = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");

        switch (iTipoUrl) {
            case TRANSMISSAO:
                return lUrlInfiscPadrao + Query.IiIIiiiiiiIiiI("");

            case TRANSMITIR_EVENTO:
                return lUrlInfiscPadrao + Query.IiIIiiiiiiIiiI("");

            case CONSULTA_CHAVE_NFSE:
                return lUrlInfiscBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTO:
                return lUrlInfiscBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case CONSULTAR_DPS:
                return lUrlInfiscBase + Query.IiIIiiiiiiIiiI("");

            case IMPRESSAO:
                return lUrlInfiscAuxiliar + Query.IiIIiiiiiiIiiI("");

            case CONSULTA_NFSE_DFE:
                return lUrlInfiscAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTOS:
                return lUrlInfiscAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            default:
                return "";
        }
    }

    /**
     * For ISSNET, both transmission operations return the caller URL with nothing appended. For
     * example, HOMOLOGACAO with iUrlHomologacao "h" returns exactly "h" for TRANSMISSAO and
     * TRANSMITIR_EVENTO.
     */
    private static String getUrlIssnet(NFSeUrls iTipoUrl, TipoAmbiente iTipoAmbiente, String iUrlProducao, String iUrlHomologacao) {

        boolean lProducao = TipoAmbiente.PRODUCAO.equals(iTipoAmbiente);
        String lUrlIssnetPadrao = lProducao ? iUrlProducao : iUrlHomologacao;
        String lUrlIssnetBase = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");
        String lUrlIssnetAuxiliar = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");

        switch (iTipoUrl) {
            // Because no concatenation happens on this path, a null caller URL comes back as null
            // here, unlike the builders that append a fragment.
            case TRANSMISSAO:
            case TRANSMITIR_EVENTO:
                return lUrlIssnetPadrao;

            case CONSULTA_CHAVE_NFSE:
                return lUrlIssnetBase + Query.IiIIiiiiiiIiiI("");

            case EVENTO:
                return lUrlIssnetBase + Query.IiIIiiiiiiIiiI("");

            case CONSULTAR_DPS:
                return lUrlIssnetBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case IMPRESSAO:
                return lUrlIssnetAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case CONSULTA_NFSE_DFE:
                return lUrlIssnetAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTOS:
                return lUrlIssnetAuxiliar + Query.IiIIiiiiiiIiiI("");

            // Types without a case, including CONSULTAR_PROTOCOLO_TRANSMISSAO, return "".
            default:
                return "";
        }
    }

    /**
     * For CIDADE360_ISS_DIGITAL, the two transmission operations fall through to one return, so
     * they share the same address: caller URL plus a single fragment.
     */
    private static String getUrlIssDigital(NFSeUrls iTipoUrl, TipoAmbiente iTipoAmbiente, String iUrlProducao, String iUrlHomologacao) {

        boolean lProducao = TipoAmbiente.PRODUCAO.equals(iTipoAmbiente);
        // The production or homologation caller URL is chosen once here and only read by the
        // shared transmission case.
        String lUrlIssDigitalPadrao = lProducao ? iUrlProducao : iUrlHomologacao;
        String lUrlIssDigitalBase = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");
        String lUrlIssDigitalAuxiliar = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");

        switch (iTipoUrl) {
            case TRANSMISSAO:
            case TRANSMITIR_EVENTO:
                return lUrlIssDigitalPadrao + Query.IiIIiiiiiiIiiI("");

            case CONSULTA_CHAVE_NFSE:
                return lUrlIssDigitalBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTO:
                return lUrlIssDigitalBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case CONSULTAR_DPS:
                return lUrlIssDigitalBase + Query.IiIIiiiiiiIiiI("");

            case IMPRESSAO:
                return lUrlIssDigitalAuxiliar + Query.IiIIiiiiiiIiiI("");

            case CONSULTA_NFSE_DFE:
                return lUrlIssDigitalAuxiliar + Query.IiIIiiiiiiIiiI("");

            case EVENTOS:
                return lUrlIssDigitalAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            // Unmapped types yield "".
            default:
                return "";
        }
    }

    /**
     * For BETHA, the caller URL is returned unchanged for both transmission operations, as in
     * ISSNET, while the other operations use fixed addresses for the environment.
     */
    private static String getUrlBetha(NFSeUrls iTipoUrl, TipoAmbiente iTipoAmbiente, String iUrlProducao, String iUrlHomologacao) {

        boolean lProducao = TipoAmbiente.PRODUCAO.equals(iTipoAmbiente);
        String lUrlBethaPadrao = lProducao ? iUrlProducao : iUrlHomologacao;
        String lUrlBethaBase = lProducao ? MensagemItemBetha.IiIIiiiiiiIiiI("") : Query.IiIIiiiiiiIiiI("");
        String lUrlBethaAuxiliar = lProducao ? MensagemItemBetha.IiIIiiiiiiIiiI("") : Query.IiIIiiiiiiIiiI("");

        switch (iTipoUrl) {
            case TRANSMISSAO:
            case TRANSMITIR_EVENTO:
                // No fragment is appended, so the configured URL must already be the complete
                // transmission endpoint; a null value is returned as null.
                return lUrlBethaPadrao;

            case CONSULTA_CHAVE_NFSE:
                return lUrlBethaBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTO:
                return lUrlBethaBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case CONSULTAR_DPS:
                return lUrlBethaBase + Query.IiIIiiiiiiIiiI("");

            case IMPRESSAO:
                return lUrlBethaAuxiliar + Query.IiIIiiiiiiIiiI("");

            case CONSULTA_NFSE_DFE:
                return lUrlBethaAuxiliar + Query.IiIIiiiiiiIiiI("");

            case EVENTOS:
                return lUrlBethaAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            default:
                return "";
        }
    }

    /**
     * For ABASE, the caller URL is the root of three operations: transmission, event transmission
     * and protocol lookup, each with its own appended fragment.
     */
    private static String getUrlAbase(NFSeUrls iTipoUrl, TipoAmbiente iTipoAmbiente, String iUrlProducao, String iUrlHomologacao) {

        boolean lProducao = TipoAmbiente.PRODUCAO.equals(iTipoAmbiente);
        String lUrlAbasePadrao = lProducao ? iUrlProducao : iUrlHomologacao;
        String lUrlAbaseBase = lProducao ? MensagemItemBetha.IiIIiiiiiiIiiI("") : Query.IiIIiiiiiiIiiI("");
        String lUrlAbaseAuxiliar = lProducao ? MensagemItemBetha.IiIIiiiiiiIiiI("") : Query.IiIIiiiiiiIiiI("");

        switch (iTipoUrl) {
            case TRANSMISSAO:
                return lUrlAbasePadrao + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case TRANSMITIR_EVENTO:
                return lUrlAbasePadrao + Query.IiIIiiiiiiIiiI("");

            case CONSULTA_CHAVE_NFSE:
                return lUrlAbaseBase + Query.IiIIiiiiiiIiiI("");

            case EVENTO:
                return lUrlAbaseBase + Query.IiIIiiiiiiIiiI("");

            case CONSULTAR_DPS:
                return lUrlAbaseBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case IMPRESSAO:
                return lUrlAbaseAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case CONSULTA_NFSE_DFE:
                return lUrlAbaseAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTOS:
                return lUrlAbaseAuxiliar + Query.IiIIiiiiiiIiiI("");

            // ABASE builds the protocol lookup from the caller URL without a city path, unlike EL,
            // which appends the city code.
            case CONSULTAR_PROTOCOLO_TRANSMISSAO:
                return lUrlAbasePadrao + MensagemItemBetha.IiIIiiiiiiIiiI("");

            // Any other type returns "".
            default:
                return "";
        }
    }

    /**
     * For SIL_TECNOLOGIA_SMARAPD, the same rule as ISSNET and BETHA holds: the caller URL is
     * returned unchanged for both transmission operations, and the rest come from fixed addresses.
     */
    private static String getUrlSilTecnologiaSMARAPD(NFSeUrls iTipoUrl, TipoAmbiente iTipoAmbiente, String iUrlProducao, String iUrlHomologacao) {

        boolean lProducao = TipoAmbiente.PRODUCAO.equals(iTipoAmbiente);
        String lUrlSilTecnologiaSMARAPDPadrao = lProducao ? iUrlProducao : iUrlHomologacao;
        String lUrlSilTecnologiaSMARAPDBase = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");
        String lUrlSilTecnologiaSMARAPDAuxiliar = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");

        switch (iTipoUrl) {
            case TRANSMISSAO:
            case TRANSMITIR_EVENTO:
                // A null caller URL comes back as null, since nothing is concatenated on this
                // path.
                return lUrlSilTecnologiaSMARAPDPadrao;

            case CONSULTA_CHAVE_NFSE:
                return lUrlSilTecnologiaSMARAPDBase + Query.IiIIiiiiiiIiiI("");

            case EVENTO:
                return lUrlSilTecnologiaSMARAPDBase + Query.IiIIiiiiiiIiiI("");

            case CONSULTAR_DPS:
                return lUrlSilTecnologiaSMARAPDBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case IMPRESSAO:
                return lUrlSilTecnologiaSMARAPDAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case CONSULTA_NFSE_DFE:
                return lUrlSilTecnologiaSMARAPDAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTOS:
                return lUrlSilTecnologiaSMARAPDAuxiliar + Query.IiIIiiiiiiIiiI("");

            default:
                return "";
        }
    }

    /**
     * For TIPLAN, TRANSMISSAO and TRANSMITIR_EVENTO append different fragment calls to the same
     * caller URL instead of sharing one result.
     */
    private static String getUrlTiplan(NFSeUrls iTipoUrl, TipoAmbiente iTipoAmbiente, String iUrlProducao, String iUrlHomologacao) {

        boolean lProducao = TipoAmbiente.PRODUCAO.equals(iTipoAmbiente);
        String lUrlTiplanPadrao = lProducao ? iUrlProducao : iUrlHomologacao;
        String lUrlTiplanBase = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");
        String lUrlTiplanAuxiliar = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");

        switch (iTipoUrl) {
            case TRANSMISSAO:
                return lUrlTiplanPadrao + Query.IiIIiiiiiiIiiI("");

            case TRANSMITIR_EVENTO:
                return lUrlTiplanPadrao + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case CONSULTA_CHAVE_NFSE:
                return lUrlTiplanBase + Query.IiIIiiiiiiIiiI("");

            case EVENTO:
                return lUrlTiplanBase + Query.IiIIiiiiiiIiiI("");

            case CONSULTAR_DPS:
                return lUrlTiplanBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case IMPRESSAO:
                return lUrlTiplanAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case CONSULTA_NFSE_DFE:
                return lUrlTiplanAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTOS:
                return lUrlTiplanAuxiliar + Query.IiIIiiiiiiIiiI("");

            // Unmapped types, including CONSULTAR_PROTOCOLO_TRANSMISSAO, return "".
            default:
                return "";
        }
    }

    /**
     * For ISSWEB, the trimmed caller URL is returned as is for both transmission operations; every
     * other operation uses fixed addresses.
     */
    private static String getUrlIssweb(NFSeUrls iTipoUrl, TipoAmbiente iTipoAmbiente, String iUrlProducao, String iUrlHomologacao) {

        boolean lProducao = TipoAmbiente.PRODUCAO.equals(iTipoAmbiente);
        // Unlike most builders here, the selected caller URL goes through Util.trim first, so the
        // returned transmission address is the trimmed value rather than the raw input.
        String lUrlIssWebPadrao = Util.trim(lProducao ? iUrlProducao : iUrlHomologacao);
        String lUrlIssWebBase = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");
        String lUrlIssWebAuxiliar = lProducao ? Query.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI("");

        switch (iTipoUrl) {
            case TRANSMISSAO:
            case TRANSMITIR_EVENTO:
                return lUrlIssWebPadrao;

            case CONSULTA_CHAVE_NFSE:
                return lUrlIssWebBase + Query.IiIIiiiiiiIiiI("");

            case EVENTO:
                return lUrlIssWebBase + Query.IiIIiiiiiiIiiI("");

            case CONSULTAR_DPS:
                return lUrlIssWebBase + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case IMPRESSAO:
                return lUrlIssWebAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case CONSULTA_NFSE_DFE:
                return lUrlIssWebAuxiliar + MensagemItemBetha.IiIIiiiiiiIiiI("");

            case EVENTOS:
                return lUrlIssWebAuxiliar + Query.IiIIiiiiiiIiiI("");

            // Types not mapped for ISSWEB return "".
            default:
                return "";
        }
    }

}
