/*
 * Business rules for CheckIn entities backed by CheckInCommonDAO, mainly building the list grid
 * and a prompt on top of it. getGrid assembles column definitions, a default order, a default
 * reference and an equality filter on the given estado id. getPrompt wraps a grid in a
 * PromptControler with a default sort column and one further column.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.dao.CheckInCommonDAO;
import br.telnerio.commons.domain.pojo.CheckIn;
import br.telnerio.commons.domain.pojo.Estado;

import java.util.ArrayList;
import java.util.List;

public class CheckInCommonRN extends AbstractRegraNegocio<CheckIn, CheckInCommonDAO> {

    public CheckInCommonRN(CheckInCommonDAO dao) {
        super(dao);
    }

    public CheckInCommonRN() {
        super(new CheckInCommonDAO());
    }

    public GridControler getGrid(Sessao sessao, Long idEstado) {
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        // The first column is the only one given 0 and Boolean.FALSE; every later column passes
        // Boolean.TRUE.
        colunas.add(new ColunaSQL("", PesoDados.IiIIiiiiiiIiiI(""), 0, Boolean.FALSE));
        colunas.add(new ColunaSQL("", ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 0x32, Boolean.TRUE));
        // This column uses the longer constructor form, which also takes a third string and a
        // String array.
        colunas.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x64, Boolean.TRUE, new String[] { ImpostoIpiNFE.IiIIiiiiiiIiiI("") }));
        colunas.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 0x96, Boolean.TRUE));
        colunas.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 0x96, Boolean.TRUE));
        colunas.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 0x96, Boolean.TRUE));
        colunas.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 0x96, Boolean.TRUE));
        GridControler grid = new GridControler<CheckInCommonRN>(sessao, this, colunas);
        grid.setOrdemDefault(new Ordem(""));
        grid.addReferenciaDefault(new Referencia(PesoDados.IiIIiiiiiiIiiI("")));
        // Every grid built by this method is restricted to rows matching idEstado through
        // Operador.IGUAL.
        grid.addCodicaoDefault(new Condicao(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
        return grid;
    }

    public PromptControler<Estado, CheckInCommonRN> getPrompt(Sessao sessao) {
        // Java overload resolution picks the one-argument getGrid here, not the estado-filtered
        // overload above, so this call does not add the idEstado condition.
        GridControler<CheckInCommonRN> grid = getGrid(sessao);
        ColunaSQL colunaOrdenacaoPadrao = new ColunaSQL("");
        return new PromptControler<Estado, CheckInCommonRN>(grid, colunaOrdenacaoPadrao, new ColunaSQL[] { new ColunaSQL(PesoDados.IiIIiiiiiiIiiI("")) });
    }

    public static CheckInCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CheckInCommonRN.class);
    }
}
