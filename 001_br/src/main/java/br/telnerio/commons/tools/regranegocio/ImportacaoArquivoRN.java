/*
 * Business rules for import-file records: looking one up by external-resource file type goes
 * straight to the DAO, and the listing grid for these records is built here. The grid has five
 * columns. It is filtered so that a field must match one of the currently active file types. It
 * also has a default ordering.
 */
package br.telnerio.commons.tools.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;
import br.telnerio.commons.tools.dao.ImportacaoArquivoDAO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImportacaoArquivoRN extends AbstractRegraNegocio<ImportacaoArquivo, ImportacaoArquivoDAO> {

    /**
     * Creates a fresh DAO and passes it to the base class, which this rule later reaches through
     * getDao().
     */
    public ImportacaoArquivoRN() {
        super(new ImportacaoArquivoDAO());
    }

    /**
     * Returns the instance the rule pool holds for this class instead of constructing a new one.
     */
    public static ImportacaoArquivoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ImportacaoArquivoRN.class);
    }
    
    /**
     * The DAO runs the query for the given file type, and its result is returned unchanged.
     */
    public ImportacaoArquivo buscarImportacaoArquivoPorTipoArquivo(TipoArquivoRecursoExterno tipoArquivo) {
        return getDao().buscarImportacaoArquivoPorTipoArquivo(tipoArquivo);
    }

    @Override
    public GridControler<ImportacaoArquivoRN> getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), 30, true));
        colunas.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), 100, true));
        GridControler<ImportacaoArquivoRN> grid = new GridControler<>(sessao, this, colunas, false);
        
        // Collects the enum constants whose isAtivo() is true, in declaration order; if two of
        // five types are active, the array holds just those two.
        TipoArquivoRecursoExterno[] ativos = Arrays.stream(TipoArquivoRecursoExterno.values()).filter(TipoArquivoRecursoExterno::isAtivo).toArray(TipoArquivoRecursoExterno[]::new);
    	// The filter uses CONTIDO_EM with that list, so rows of inactive types stay out of the
    	// grid.
    	grid.setCondicao(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Arrays.asList(ativos)));
    	grid.setOrdemDefault(new Ordem(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")));
        return grid;
    }
    
}
