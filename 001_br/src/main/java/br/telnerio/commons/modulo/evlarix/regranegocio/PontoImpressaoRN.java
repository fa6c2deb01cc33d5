/*
 * Business rules for PontoImpressao records. The constructor creates the PontoImpressaoDAO, and
 * every other method reaches the database only through getDao(). Callers usually get an instance
 * from getInstance, which asks PoolRegraNegocio for one by class. They then use getGrid and
 * getCombo to feed list and selection controllers, or the getCombo* and buscarPorCodigo methods
 * for plain lists and single lookups.
 */
package br.telnerio.commons.modulo.evlarix.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;
import br.telnerio.commons.modulo.evlarix.dao.PontoImpressaoDAO;

import java.util.ArrayList;
import java.util.List;

public class PontoImpressaoRN extends AbstractRegraNegocio<PontoImpressao, PontoImpressaoDAO> {

    public PontoImpressaoRN() {
        super(new PontoImpressaoDAO());
    }

    public static PontoImpressaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PontoImpressaoRN.class);
    }

    @Override
    public PontoImpressaoDAO getDao() {
        return super.getDao();
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<>();
        // Four column definitions in display order; the numeric argument is 50 for the first two
        // and 100 for the last two, and every one passes true.
        colunas.add(new ColunaSQL("", RegistroTabela.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(ContatoClienteREST.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(ContatoClienteREST.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ContatoClienteREST.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), 100, true));
        return new GridControler<>(sessao, this, colunas);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // Feeds the plain combobox controller from the DAO's by-code select, with no empty item
        // added.
        return new UnicoComboboxControler(getDao().getSelectComboPorCodigo());
    }

    public List<PontoImpressao> getComboWeb() {
        return getDao().getComboWeb();
    }

    public List<PontoImpressao> getComboWebPorCodigo() {
        return getDao().getComboWebPorCodigo();
    }

    public List<PontoImpressao> getComboMobile() {
        return getDao().getComboMobile();
    }

    public PontoImpressao buscarPorCodigo(Long idPontoImpressao) {
        // A null id returns null at once, so the DAO is never queried without a key.
        return (idPontoImpressao == null) ? null : getDao().buscarPorCodigo(idPontoImpressao);
    }

}
