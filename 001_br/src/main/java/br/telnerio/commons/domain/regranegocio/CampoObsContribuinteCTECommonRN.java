/*
 * Business rules for CampoObsContribuinteCTE records: validation rejects a field name that another
 * record already uses, and the class also supplies a three-column grid and a combo from the DAO.
 * validarObjeto looks the name up once through buscarCampoPorNome, then decides from tipoOperacao
 * whether the match counts as a clash.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.CampoObsContribuinteCTECommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.CampoObsContribuinteCTE;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import java.util.ArrayList;
import java.util.List;

public class CampoObsContribuinteCTECommonRN extends AbstractRegraNegocio<CampoObsContribuinteCTE, CampoObsContribuinteCTECommonDAO> {

    public CampoObsContribuinteCTECommonRN() {
        super(new CampoObsContribuinteCTECommonDAO());
    }

    public CampoObsContribuinteCTECommonRN(CampoObsContribuinteCTECommonDAO dao) {
        super(dao);
    }

    @Override
    public void validarObjeto(int tipoOperacao, CampoObsContribuinteCTE objeto, Sessao sessao) throws UnicoMensagemUsuarioException {

        boolean encontrou = false;
        CampoObsContribuinteCTE campoObsContribuinteCTE = this.getDao().buscarCampoPorNome(objeto.getNomeCampo());

        if (tipoOperacao == 0) {
            if (campoObsContribuinteCTE != null) {
                encontrou = true;
            }
        }

        if (tipoOperacao == 1) {
            if (campoObsContribuinteCTE != null && !campoObsContribuinteCTE.getId().equals(objeto.getId())) {
                encontrou = true;
            }
        }

        if (encontrou) {
            // campoObsContribuinteCTE cannot be null here, because encontrou is set only when a
            // record was found, so reading its name for the message cannot fail.
            throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""),
                    CondicaoPagamentoController.IiIIiiiiiiIiiI("") + campoObsContribuinteCTE.getNomeCampo() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> list = new ArrayList<>();
        list.add(new ColunaSQL("", CondicaoPagamentoController.IiIIiiiiiiIiiI(""), 0, false));
        list.add(new ColunaSQL(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), 150, true));
        list.add(new ColunaSQL(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), 150, true));
        return new GridControler<>(sessao, this, list);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    public static CampoObsContribuinteCTECommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CampoObsContribuinteCTECommonRN.class);
    }
}
