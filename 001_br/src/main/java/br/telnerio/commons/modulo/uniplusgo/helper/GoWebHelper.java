/*
 * Issues and checks signed HS256 tokens that name a tenant, a GoWeb configuration and a table
 * number, and builds the context a client sees for that table. gerarCodigoMesa signs the three
 * claims with a key taken from the configuration token, and buscarMesa reverses it: it parses the
 * code, checks the claims, reloads the configuration, verifies the signature and the branch
 * licence, and returns null on any failure. montarContexto opens a Sessao for the configuration's
 * branch and fills a GoWebContextoDTO with branch, table, menu and theme data.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.uniplusgo.GoWeb;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TemaBrightness;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoTemaGoWeb;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.GoWebRN;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebContextoDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.MesaGoWeb;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.PedidoDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.FilialMapper;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.text.ParseException;
import java.util.Objects;
import java.util.UUID;
import java.util.function.UnaryOperator;

public class GoWebHelper {

    /**
     * A signing failure is rethrown as IllegalStateException. The result is the compact
     * dot-separated JWS string that buscarMesa parses back.
     */
    public String gerarCodigoMesa(GoWeb configuracao, String tenant, int mesa) throws UnicoMensagemUsuarioException {
        JWTClaimsSet claims = new JWTClaimsSet.Builder()
                .claim(getClaimTenant(), tenant)
                .claim(getClaimConfiguracao(), configuracao.getId())
                .claim(getClaimMesa(), mesa)
                .build();

        SignedJWT tokenJWS = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims);
        try {
            tokenJWS.sign(new MACSigner(getSegredo(configuracao)));
        } catch (JOSEException e) {
            throw new IllegalStateException(decodificar(""), e);
        }

        return tokenJWS.serialize();
    }

    /**
     * Never throws for bad input; it returns null instead. The cheap claim checks run first, so a
     * malformed or mismatched code returns before GoWebRN is queried.
     */
    public MesaGoWeb buscarMesa(String codigoMesa, String tenant) {
        if (Util.stringNullOrEmpty(codigoMesa)) {
            return null;
        }

        try {
            SignedJWT tokenJWS = SignedJWT.parse(codigoMesa);
            JWTClaimsSet claims = tokenJWS.getJWTClaimsSet();
            Long idGoWeb = claims.getLongClaim(getClaimConfiguracao());
            Integer mesa = claims.getIntegerClaim(getClaimMesa());

            // Objects.equals lets a null tenant match only a token whose tenant claim is absent or
            // null. A table of 0 or below is refused.
            if (idGoWeb == null || mesa == null || mesa <= 0 || !Objects.equals(tenant, claims.getStringClaim(getClaimTenant()))) {
                return null;
            }

            GoWeb goWeb = GoWebRN.getInstance().buscarPorIdUsadoPeloCacheSistema(idGoWeb);
            // The signature can only be checked after loading the configuration, because the MAC
            // key comes from that configuration's token.
            if (goWeb == null || !goWeb.isAtivo() || !isAssinaturaValida(tokenJWS,
                                                                          goWeb) || !isLicenciado(goWeb.getIdFilial())) {
                return null;
            }

            return new MesaGoWeb(goWeb, mesa);

        } catch (ParseException e) {
            return null;
        }
    }

    public boolean isLicenciado(Long idFilial) {
        // A null or empty value stored for the branch counts as unlicensed without consulting
        // LicencaManager.
        String chave = (String) FilialCommonRN.getInstance().buscarValorPorID(idFilial, decodificar(""));

        return !Util.stringNullOrEmpty(chave) && LicencaManager.getInstance().isGoWeb(chave);
    }

    public boolean isAssinaturaValida(SignedJWT tokenJWS, GoWeb goWeb) {
        try {
            // The header check limits codes to HS256, although MACVerifier also handles HS384 and
            // HS512. Errors from key derivation or verification yield false rather than
            // propagating.
            return JWSAlgorithm.HS256.equals(tokenJWS.getHeader().getAlgorithm()) && tokenJWS.verify(new MACVerifier(getSegredo(goWeb)));
        } catch (JOSEException | UnicoMensagemUsuarioException e) {
            return false;
        }
    }

    private String getSegredo(GoWeb configuracao) throws UnicoMensagemUsuarioException {
        // The key is the SHA-256 string of the configuration token, so changing that token
        // invalidates every table code already issued for the configuration.
        return Util.stringToSha256(configuracao.getToken());
    }

    private String getClaimTenant() {
        return decodificar("");
    }

    private String getClaimConfiguracao() {
        return decodificar("");
    }

    private String getClaimMesa() {
        return decodificar("");
    }

    /**
     * Requires a non-null order with at least one item and a uuid that UUID.fromString accepts.
     * For example, "abc" fails the parse and returns false.
     */
    public boolean isPedidoValido(PedidoDTO pedido) {
        if (pedido == null
                || Util.listNullOrEmpty(pedido.getItens())
                || Util.stringNullOrEmpty(pedido.getUuid())) {
            return false;
        }

        try {
            UUID.fromString(pedido.getUuid());
        } catch (IllegalArgumentException ex) {
            return false;
        }

        return true;
    }

    public Sessao criarSessao(GoWeb goWeb) {
        return Sessao.createSessao(goWeb.getIdFilial());
    }

    /**
     * linkGenerator is used only when the resolved theme is PERSONALIZADO. temaPadrao is ESCURO
     * only for ESCURO_PADRAO, and every other type, custom included, gets CLARO.
     */
    public GoWebContextoDTO montarContexto(GoWeb goWeb, int mesa, UnaryOperator<String> linkGenerator) {
        Sessao sessao = criarSessao(goWeb);
        GoWebContextoDTO contexto = new GoWebContextoDTO();
        contexto.setFilial(new FilialMapper(sessao).toDTO(sessao.getFilial()));
        contexto.setMesa(mesa);
        contexto.setIdCardapio(goWeb.getIdCardapio());
        contexto.setPedirComanda(goWeb.isPedirComanda());

        TipoTemaGoWeb tipoTema = getTipoTema(goWeb);
        if (tipoTema == TipoTemaGoWeb.PERSONALIZADO) {
            GoWebCardapioHelper helper = new GoWebCardapioHelper(sessao, linkGenerator);
            contexto.setTema(helper.montarTema(goWeb.getIdTema()));
        }

        contexto.setTemaPadrao(
                tipoTema == TipoTemaGoWeb.ESCURO_PADRAO ? TemaBrightness.ESCURO : TemaBrightness.CLARO);

        return contexto;
    }

    /**
     * An explicit tipoTema always wins. Without one, a null or zero idTema gives CLARO_PADRAO, and
     * any other id, such as 7, gives PERSONALIZADO.
     */
    private TipoTemaGoWeb getTipoTema(GoWeb goWeb) {
        if (goWeb.getTipoTema() != null) {
            return goWeb.getTipoTema();
        } else if (Util.longNullOuZero(goWeb.getIdTema())) {
            return TipoTemaGoWeb.CLARO_PADRAO;
        }

        return TipoTemaGoWeb.PERSONALIZADO;
    }

    // Percorre o texto do fim para o início, alternando entre duas chaves XOR
    public static String decodificar(Object reversed) {
        // The last character is XORed with 14, the one before it with 92, and so on. With an odd
        // length, the first character therefore also uses 14. XOR undoes itself, so applying the
        // method twice returns the input, and a non-String argument throws ClassCastException.
        String obfuscated = (String) reversed;
        int strLength = obfuscated.length();
        char[] chars = new char[strLength];
        int keyAsc = 92;
        int keyDesc = 14;
        int startDesc = strLength - 1;

        while (startDesc >= 0) {
            chars[startDesc] = (char) (obfuscated.charAt(startDesc) ^ keyDesc);
            startDesc--;
            if (startDesc < 0) {
                break;
            }
            chars[startDesc] = (char) (obfuscated.charAt(startDesc) ^ keyAsc);
            startDesc--;
        }
        return new String(chars);
    }

    /**
     * Returns the argument cast to String: null stays null, and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }

    public static String recuperaTexto(Object texto) {
        return (String) texto;
    }
}
