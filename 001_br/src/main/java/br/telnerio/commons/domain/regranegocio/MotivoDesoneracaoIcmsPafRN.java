/*
 * Checks a reason code against the list that MotivoDesoneracaoIcms returns for a CST, deriving the
 * CST from the product's taxation when the caller gives none. The public method resolves the CST.
 * The private method walks the list and returns as soon as an id matches, otherwise collecting the
 * ids it passed into a message text. A single instance is created on the first getInstance call
 * and reused after that.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;

import java.util.List;

public class MotivoDesoneracaoIcmsPafRN extends AbstractRegraNegocioSimplificada {

    private static MotivoDesoneracaoIcmsPafRN instance;

    public static MotivoDesoneracaoIcmsPafRN getInstance() {
        if (instance == null)
            instance = new MotivoDesoneracaoIcmsPafRN();
        return instance;
    }

    public void validarMotivoDesoneracaoIcms(CstICMS cst, TributacaoProduto tributacaoProduto, MotivoDesoneracaoIcms motivoDesoneracaoIcms) throws UnicoMensagemUsuarioException {
        // Only a null CST is derived: ISENTO becomes ISENTA and NAO_TRIBUTADO becomes
        // NAO_TRIBUTADO, while any other taxation, or a null one, leaves the CST null.
        if (cst == null) {
            if (TributacaoProduto.ISENTO.equals(tributacaoProduto))
                cst = CstICMS.ISENTA;
            else if (TributacaoProduto.NAO_TRIBUTADO.equals(tributacaoProduto))
                cst = CstICMS.NAO_TRIBUTADO;
        }

        // When no CST could be resolved, no check runs at all.
        if (cst != null)
            lancarExcecaoSeMotivoDesoneracaoInvalido(cst, motivoDesoneracaoIcms);
    }

    private void lancarExcecaoSeMotivoDesoneracaoInvalido(CstICMS cstICMS, MotivoDesoneracaoIcms motivoDesoneracaoIcms) throws UnicoMensagemUsuarioException {
        // A null reason is accepted without looking up the list.
        if (motivoDesoneracaoIcms == null)
            return;
        List<MotivoDesoneracaoIcms> lista = MotivoDesoneracaoIcms.getMotivoDesoneracaoPorCST(cstICMS);
        StringBuilder texto = new StringBuilder();
        for (MotivoDesoneracaoIcms item : lista) {
            // Ids are compared by value through compareTo, and the first match ends the method.
            if (item.getId().compareTo(motivoDesoneracaoIcms.getId()) == 0)
                return;
            else {
                // The separator goes only between ids, so ids 1, 2 and 3 with no match give 1,
                // separator, 2, separator, 3.
                if (texto.length() > 0)
                    texto.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                texto.append(item.getId());
            }
        }
        // The text can be empty only when the CST's list was empty, and in that case the message
        // carries the CST id instead of a list of ids.
        String msg = "";

        // the message is assembled but no exception is raised
        if (texto.length() > 0)
            msg = LogManager.IiIIiiiiiiIiiI("") + texto + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        else
            msg = LogManager.IiIIiiiiiiIiiI("") + cstICMS.getId() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
    }
}
