/*
 * Reads per-branch PDV configuration values by key from PdvConfGlobalDAO, given either a branch id
 * or the branch of a session. String lookups fall back to ConfiguracaoPdvRN when the branch has no
 * value. The numeric getters read the DAO only and return the default whenever the text cannot be
 * parsed. isHabilitado builds on getString and treats only the text "1" as on.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.PdvConfGlobal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.PdvConfGlobalDAO;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PdvConfGlobalRN extends AbstractRegraNegocio<PdvConfGlobal, PdvConfGlobalDAO> {

    private static final PdvConfGlobalRN instance = new PdvConfGlobalRN();

    public static PdvConfGlobalRN getInstance() {
        return instance;
    }

    public PdvConfGlobalRN() {
        super(new PdvConfGlobalDAO());
    }

    public PdvConfGlobal buscarPorFilial(Long pIdFilial) {
        return getDao().buscarPorFilial(pIdFilial);
    }

    public String getString(String pKey, String pValorPadrao, Sessao pSessao) {
        return getString(pKey, pValorPadrao, pSessao.getIdFilial());
    }

    /**
     * A null from the DAO falls through to ConfiguracaoPdvRN with the same key and default. Any
     * non-null value, even an empty one, is returned as it is.
     */
    public String getString(String pKey, String pValorPadrao, Long pIdFilial) {
        String r = getDao().getString(pKey, pValorPadrao, pIdFilial);
        if (r != null) {
            return r;
        }
        return ConfiguracaoPdvRN.getInstance().buscarValorPorChave(pKey, pValorPadrao);
    }

    /**
     * The default is passed to the DAO as text and also returned when parsing fails. A null or
     * non-numeric value throws NumberFormatException, which is caught, so "abc" gives
     * pValorPadrao. No ConfiguracaoPdvRN fallback takes place.
     */
    public long getLong(String pKey, long pValorPadrao, Long pIdFilial) {
        String valorStr = getDao().getString(pKey, String.valueOf(pValorPadrao), pIdFilial);
        try {
            return Long.parseLong(valorStr);
        } catch (NumberFormatException e) {
            return pValorPadrao;
        }
    }

    /**
     * The parsing and the fallback to pValorPadrao on bad text are left to Util.string2Integer.
     */
    public int getInt(String pKey, int pValorPadrao, Long pIdFilial) {
        String valorStr = getDao().getString(pKey, String.valueOf(pValorPadrao), pIdFilial);
        return Util.string2Integer(valorStr, pValorPadrao);
    }

    /**
     * pValorPadrao must not be null, because its toString runs before the try. Every parse
     * failure, including a null from the DAO, returns the default without rescaling. Otherwise the
     * value is rounded half-even, so "2.345" at scale 2 gives 2.34.
     */
    public BigDecimal getBigDecimal(String pKey, Long pIdFilial, int pScale, BigDecimal pValorPadrao) {
        String valorStr = getDao().getString(pKey, pValorPadrao.toString(), pIdFilial);
        try {
            return new BigDecimal(valorStr).setScale(pScale, RoundingMode.HALF_EVEN);
        } catch (Throwable tr) {
            return pValorPadrao;
        }
    }

    public boolean isHabilitado(String pKey, Sessao pSessao) {
        return isHabilitado(pKey, pSessao.getIdFilial());
    }

    /**
     * Only the exact text "1" counts as enabled. A missing key defaults to "0", and values such as
     * "true" or " 1" count as disabled. Because it goes through getString, the ConfiguracaoPdvRN
     * fallback applies here.
     */
    public boolean isHabilitado(String pKey, Long pIdFilial) {
        return getString(pKey, "0", pIdFilial).equals("1") ? true : false;
    }

}
