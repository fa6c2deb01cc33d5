/*
 * Business rules for the records that tie a promotion to a supplier and a hierarchy, built on a
 * shared common rules class. It configures a listing grid limited to one promotion and one
 * supplier. It also looks a record up by promotion, supplier and hierarchy ids through the DAO.
 * The DAO getter is narrowed to the concrete DAO type given at construction, and callers obtain
 * instances from the business-rule pool instead of a static field.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.PromocaoFornecedorHierarquia;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PromocaoFornecedorHierarquiaCommonRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.vendas.dao.PromocaoFornecedorHierarquiaDAO;

import java.util.ArrayList;
import java.util.List;

public class PromocaoFornecedorHierarquiaRN extends PromocaoFornecedorHierarquiaCommonRN {

    /**
     * The DAO passed here is the one getDao later casts back, so the two must stay the same type.
     */
    public PromocaoFornecedorHierarquiaRN() {
        super(new PromocaoFornecedorHierarquiaDAO());
    }

    /**
     * Declares five display columns with their widths, then default references and conditions that
     * limit rows to the given promotion and supplier; the grid itself runs the query, so this
     * method only configures it.
     */
    public GridControler<PromocaoFornecedorHierarquiaRN> getGrid(Sessao sessao, Long promocaoId, Long fornecedorId) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", FechamentoCancelamento.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(CabecalhoConsulta.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""), 100, true, new String[]{FechamentoCancelamento.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(CabecalhoConsulta.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""), 100, true, new String[]{FechamentoCancelamento.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", CabecalhoConsulta.IiIIiiiiiiIiiI(""), 40, true));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""), 50, true));

        GridControler<PromocaoFornecedorHierarquiaRN> grid = new GridControler<>(sessao, this, colunas);
        grid.addReferenciaDefault(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI("")));
        // The promotion filter and the supplier filter below are joined by an explicit E
        // condition, each added after its own table reference.
        grid.addCodicaoDefault(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, promocaoId));
        grid.addCodicaoDefault(new Condicao(OperadorLogico.E));
        grid.addReferenciaDefault(new Referencia(CabecalhoConsulta.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, fornecedorId));
        return grid;
    }

    public PromocaoFornecedorHierarquia buscaPorPromocaoFornecedor(Long promocaoId, Long fornecedorId, Long hierarquiaId) {
        // Delegates the three-key lookup straight to the DAO.
        return getDao().buscaPorPromocaoFornecedor(promocaoId, fornecedorId, hierarquiaId);

    }

    /**
     * The cast holds because the constructor hands the parent a PromocaoFornecedorHierarquiaDAO.
     */
    @Override
    public PromocaoFornecedorHierarquiaDAO getDao() {
        return (PromocaoFornecedorHierarquiaDAO) super.getDao();
    }

    /**
     * Each call asks PoolRegraNegocio for the instance instead of keeping one in a field of this
     * class.
     */
    public static PromocaoFornecedorHierarquiaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoFornecedorHierarquiaRN.class);
    }
}
