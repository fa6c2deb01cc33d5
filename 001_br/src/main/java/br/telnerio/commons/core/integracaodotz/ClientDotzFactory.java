package br.telnerio.commons.core.integracaodotz;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;

/**
 * Builds ClientDotz instances per branch from PropriedadeRN settings. A missing credential stops
 * the build with a user-facing error that names the branch. A boolean property chooses which URL
 * property is read.
 */
public class ClientDotzFactory {
    // Property ids read from PropriedadeRN
    private static final int DOTZ_CLIENT_ID = 833;
    private static final int DOTZ_CLIENT_SECRET = 834;
    private static final int DOTZ_UTILIZAR_HOMOLOGACAO = 850;
    private static final int DOTZ_URL_PRODUCAO = 903;
    private static final int DOTZ_URL_HOMOLOGACAO = 904;

    private ClientDotzFactory() {
    }

    /**
     * Both credentials must be non-empty. If either is null or empty, the method throws before any
     * client or token file is created.
     */
    public static ClientDotz get(Filial branch) throws UnicoMensagemUsuarioException {
        String clientId = PropriedadeRN.getInstance().getPropriedadeString(branch, DOTZ_CLIENT_ID);
        String clientSecret = PropriedadeRN.getInstance().getPropriedadeString(branch, DOTZ_CLIENT_SECRET);

        if (Util.stringNullOrEmpty(clientId) || Util.stringNullOrEmpty(clientSecret)) {
            throw new UnicoMensagemUsuarioException(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""),
                    ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("") + branch);
        }

        return new ClientDotz(getUrl(branch), clientId, clientSecret);
    }

    /**
     * For example, when property 850 is true the URL comes from property 904, otherwise from 903.
     * A null or empty value becomes an empty string, and a non-String value throws
     * ClassCastException at the cast.
     */
    private static String getUrl(Filial branch) {
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(branch, DOTZ_UTILIZAR_HOMOLOGACAO)) {
            String url = (String) PropriedadeRN.getInstance().getPropriedade(branch, DOTZ_URL_HOMOLOGACAO);
            return Util.stringNullOrEmpty(url) ? "" : url;
        } else {
            String url = (String) PropriedadeRN.getInstance().getPropriedade(branch, DOTZ_URL_PRODUCAO);
            return Util.stringNullOrEmpty(url) ? "" : url;
        }
    }
}
