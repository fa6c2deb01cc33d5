/*
 * Business rules for GNRE revenue records, built on a GnreReceitaDAO passed to the superclass,
 * with every query filtered by a state id. The per-state select from the DAO feeds both the mapped
 * list and the combo box, while the grid builds its own column list and adds the state id as a
 * default condition. Callers normally get the shared instance through getInstance, and getDao
 * narrows the inherited DAO so the per-state queries can be reached.
 */
package br.telnerio.commons.modulo.gnre.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoReceita;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.gnre.GnreReceita;
import br.telnerio.commons.domain.regranegocio.GnreReceitaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.gnre.dao.GnreReceitaDAO;

import java.util.ArrayList;
import java.util.List;

public class GnreReceitaRN extends GnreReceitaCommonRN {

    /**
     * The DAO created here is the one that getDao later casts back to GnreReceitaDAO.
     */
    public GnreReceitaRN() { super(new GnreReceitaDAO()); }

    /**
     * Delegates directly to the DAO; buscarListaPorIdEstadoWeb instead maps the rows itself.
     */
    public List<GnreReceita> buscarListaPorIdEstado(Long idEstado) { return getDao().buscarListaPorIdEstado(idEstado); }
    public List<GnreReceita> buscarListaPorIdEstadoWeb(Long idEstado) {
        // Runs the same per-state select that getComboPorEstado uses, and the lambda builds one
        // new GnreReceita for each returned row.
        return new Sql(getDao().getSelectPorEstado(idEstado)).executaQuery(sql -> {
            GnreReceita e = new GnreReceita();
            e.setId(sql.getLong(""));
            e.setDescricao(sql.getString(ObservacaoFisco.IiIIiiiiiiIiiI("")));
            // In each flag line, 3 >> 1 is 1 and the true branch evaluates to true, so the flag is
            // true only when the column holds exactly 1; a value of 0 or 2 gives false.
            e.setExigeDetalhamentoReceita(3 >> 1 == sql.getInt(PesoDados.IiIIiiiiiiIiiI("")) ? (2 ^ 3) != 0 : false);
            e.setExigeProduto(3 >> 1 == sql.getInt(ObservacaoFisco.IiIIiiiiiiIiiI("")) ? -(-1) != 0 : false);
            e.setExigePeriodoApuracao(3 >> 1 == sql.getInt(PesoDados.IiIIiiiiiiIiiI("")) ? -(-3) != 0 : false);
            e.setExigeDocumentoOrigem(3 >> 1 == sql.getInt(ObservacaoFisco.IiIIiiiiiiIiiI("")) ? (2 ^ 3) != 0 : false);
            // The integer column is mapped to a TipoReceita constant by id through
            // EnumUtils.getPorId.
            e.setReceita(EnumUtils.getPorId(TipoReceita.class, sql.getInt(PesoDados.IiIIiiiiiiIiiI(""))));
            return e;
        });
    }

    public UnicoComboboxControler getComboPorEstado(Long idEstado) {
        // Shares the select with buscarListaPorIdEstadoWeb; the constant arguments evaluate to 1,
        // true and the array {2, 3}.
        return new UnicoComboboxControler(getDao().getSelectPorEstado(idEstado), 2 ^ 3, ObservacaoFisco.IiIIiiiiiiIiiI(""), (2 ^ 3) != 0, new Integer[]{5 >> 1, -(-3)});
    }

    public GridControler<GnreReceitaRN> getGridPorEstado(Sessao sessao, Long idEstado) {
        // Columns stay in the order they are added, since the list is an ArrayList.
        List<ColunaSQL> colunas = new ArrayList<>();
        // The first two columns pass 3 ^ 3, which is 0, and false, while every column from the
        // third on passes a nonzero number and true, for example 0x50 & 0x7f = 80.
        colunas.add(new ColunaSQL("", PesoDados.IiIIiiiiiiIiiI(""), 3 ^ 3, (3 ^ 3) != 0));
        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 3 ^ 3, (3 ^ 3) != 0));
        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x36ee & 0x49d9, (4 ^ 5) != 0));

        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x50 & 0x7f, (3 ^ 6) != 0));
        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x50 & 0x7f, -(-1) != 0));
        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x5d & 0x72, (3 & 5) != 0));

        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x76 & 0x59, -(-1) != 0));
        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x53 & 0x7c, (2 ^ 3) != 0));
        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x58 & 0x77, (2 ^ 3) != 0));

        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x71 & 0x5e, (4 ^ 6) != 0));
        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x56 & 0x79, (4 ^ 6) != 0));
        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x72 & 0x5d, -(-1) != 0));

        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x5c & 0x73, (4 ^ 5) != 0));
        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x79 & 0x56, -(-1) != 0));
        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x56 & 0x79, (2 ^ 3) != 0));

        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x71 & 0x5e, (4 ^ 1) != 0));
        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x77 & 0x58, (4 ^ 5) != 0));
        colunas.add(new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), 0x50 & 0x7f, (2 ^ 3) != 0));

        GnreReceitaRN regraTmp = this;
        // The grid receives this rule object, and its last argument, (2 & 5) != 0, is false.
        GridControler<GnreReceitaRN> retorno = new GridControler<>(sessao, regraTmp, colunas, (2 & 5) != 0);
        // Both default conditions apply: rows must match idEstado in one column and have a
        // non-null value in another.
        retorno.addCodicaoDefault(new Condicao(ObservacaoFisco.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
        retorno.addCodicaoDefault(new Condicao(PesoDados.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));

        return retorno;
    }

    //Singleton
    public static GnreReceitaRN getInstance() {
        // Returns the instance that PoolRegraNegocio keeps for this class instead of building a
        // new one.
        return PoolRegraNegocio.getInstance().getRegraNegocio(GnreReceitaRN.class);
    }

    /**
     * The cast matches the GnreReceitaDAO passed in the constructor.
     */
    @Override
    public GnreReceitaDAO getDao() { return (GnreReceitaDAO) super.getDao(); }

}
