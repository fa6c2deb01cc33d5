/*
 * Business rules for CadastroImagem records, backed by a CadastroImagemDAO, that build the
 * controllers screens use: a grid, a combobox and a search prompt. The grid and the prompt each
 * build a list of ColunaSQL definitions and pass it to a GridControler together with this
 * instance; the prompt then wraps its grid in a PromptControler.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.domain.pojo.CadastroImagem;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.CadastroImagemDAO;

import java.util.ArrayList;
import java.util.List;

public class CadastroImagemRN extends AbstractRegraNegocio<CadastroImagem, CadastroImagemDAO> {

    /**
     * Created eagerly when the class loads and returned by getInstance; the public constructor
     * still allows separate instances, each with its own DAO.
     */
    private static final CadastroImagemRN instance = new CadastroImagemRN();

    public static CadastroImagemRN getInstance() {
        return instance;
    }

    public CadastroImagemRN() {
        super(new CadastroImagemDAO());
    }


    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", TokenCorreios.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50, true));
        return new GridControler(sessao, this, colunas);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // The options come only from the DAO's combo query; the session is not used.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    /**
     * Builds its own grid on every call instead of reusing getGrid, so its columns can differ from
     * the main grid's.
     */
    public PromptControler<CadastroImagem, CadastroImagemRN> getPrompt(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, true));
        colunas.add(new ColunaSQL(TokenCorreios.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 100, true));
        GridControler grid = new GridControler(sessao, this, colunas);
        return new PromptControler(grid, new ColunaSQL(""), new ColunaSQL[]{new ColunaSQL(TokenCorreios.IiIIiiiiiiIiiI(""))});
    }

}
