/*
 * Business rules for Captacao records. One shared instance is kept in the rule pool. It gives the
 * screen a three-column grid and a selection list with an empty first entry. Lookups by code pass
 * straight to CaptacaoDAO. The grid and the list both read through the DAO that the constructor
 * creates.
 */
package br.telnerio.commons.modulo.evlarix.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sistema.UnicoComboboxControlerComItemVazio;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.Captacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;
import br.telnerio.commons.modulo.evlarix.dao.CaptacaoDAO;

import java.util.ArrayList;
import java.util.List;

public class CaptacaoRN extends AbstractRegraNegocio<Captacao, CaptacaoDAO> {

    public CaptacaoRN() {
        super(new CaptacaoDAO());
    }

    public static CaptacaoRN getInstance() {
        // Callers should use this pooled instance. Constructing a new CaptacaoRN each time also
        // creates a separate CaptacaoDAO.
        return PoolRegraNegocio.getInstance().getRegraNegocio(CaptacaoRN.class);
    }

    /**
     * Overridden only to make the DAO public and typed as CaptacaoDAO, so other classes can call
     * its specific queries.
     */
    @Override
    public CaptacaoDAO getDao() {
        return super.getDao();
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // The four-argument ColunaSQL form is used here. Its last flag is false for the first
        // column and true for the other two.
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        
        colunas.add(new ColunaSQL("", MensagemBanrisul.IiIIiiiiiiIiiI(""), 3&4, false));
        colunas.add(new ColunaSQL("", WSUtils.IiIIiiiiiiIiiI(""), 0x6a & 0x1f, true));
        colunas.add(new ColunaSQL(MensagemBanrisul.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), 0x5e&0x7b, true));

        return new GridControler(sessao, this, colunas);
    }

    public Captacao buscarPorCodigo(Long id) {
        return getDao().buscarPorCodigo(id);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {

        // The combo uses the DAO's select and adds an empty item, so the user can leave the choice
        // blank.
        return new UnicoComboboxControlerComItemVazio(getDao().getSelectCombo());
    }
}
