/*
 * Business rules for GrupoFornecedor records. It defines a three-column grid, a prompt built on
 * that grid, and a combo fed by the DAO's combo select.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.GrupoFornecedor;
import br.telnerio.commons.domain.pojo.entidade.CategoriaCliente;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.entidade.dao.GrupoFornecedorDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public class GrupoFornecedorRN extends AbstractRegraNegocio<GrupoFornecedor, GrupoFornecedorDAO> {

    /**
     * Created eagerly when the class loads; the constructor is still public, so separate instances
     * can also be made.
     */
    private static final GrupoFornecedorRN instance = new GrupoFornecedorRN();

    public static GrupoFornecedorRN getInstance() {
        return instance;
    }

    public GrupoFornecedorRN() {
        super(new GrupoFornecedorDAO());
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> colunaSQLList = new ArrayList<>();
        // The bit expressions give 0 and false for this column, 30 and true for the next, and 100
        // and true for the third.
        colunaSQLList.add(new ColunaSQL("", ImportadorXmlNfce.IiIIiiiiiiIiiI(""), (3 & 4), (3 & 4) != 0));
        colunaSQLList.add(new ColunaSQL("", AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), (30 & 127), (3 & 5) != 0));
        colunaSQLList.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), (111 & 116), (4 ^ 5) != 0));

        return new GridControler<>(sessao, this, colunaSQLList);
    }

    public PromptControler<CategoriaCliente, CategoriaClienteRN> getPrompt(Sessao sessao) {
        // Each call builds a fresh grid through getGrid; (5 >> 3) is 0, so the array of extra
        // columns is empty.
        return new PromptControler<>(getGrid(sessao), new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI("")), new ColunaSQL[(5 >> 3)]);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // Builds a new controller on each call from the DAO's combo select.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }
}
