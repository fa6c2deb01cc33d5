/*
 * Business rules for signatories, built on the shared signatory base and backed by a SignatarioDAO
 * handed to it at construction. Callers take the pooled instance from getInstance, reach the DAO
 * through getDao, and get a three-column list view from getGrid.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SignatarioCommonRN;
import br.telnerio.commons.modulo.cadastros.dao.SignatarioDAO;

import java.util.ArrayList;
import java.util.List;

public class SignatarioRN extends SignatarioCommonRN {

    public SignatarioRN() {
        super(new SignatarioDAO());
    }

    /**
     * The pool entry is cast to SignatarioRN, so a different type stored under this class key
     * throws ClassCastException here.
     */
    public static SignatarioRN getInstance() {
        return (SignatarioRN) PoolRegraNegocio.getInstance().getRegraNegocio(SignatarioRN.class);
    }

    @Override
    public SignatarioDAO getDao() {
        return (SignatarioDAO) super.getDao();
    }

    @Override
    public GridControler<SignatarioRN> getGrid(final Sessao usuario) {
        // The columns are shown in the order they are added; the first has width 0, and the other
        // two have width 30.
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        colunas.add(new ColunaSQL("", InformacoesDPS.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(BuscaCepApi.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 30, true));
        colunas.add(new ColunaSQL(BuscaCepApi.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 30, true));
        return new GridControler<SignatarioRN>(usuario, this, colunas);
    }
}
