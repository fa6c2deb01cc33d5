/*
 * Business rules for SAT CF-e operations over OperacaoSatCommonDAO. getGrid builds a checkbox grid
 * sourced from this rule class itself. It is always limited to the CUPOM_FISCAL_SAT model, the
 * session's branch, an inclusive date range and rows where one column is greater than zero, and
 * the environment filter is optional. The other methods delegate to the DAO, and two of them
 * normalize the user code to width 6 first. The class can be built with its own DAO or with an
 * injected one.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.OperacaoSatCommonDAO;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class OperacaoSatCommonRN extends AbstractRegraNegocio<Operacao, OperacaoSatCommonDAO> {

    /**
     * Creates a new OperacaoSatCommonDAO for each instance; use the other constructor to share or
     * replace the DAO.
     */
    public OperacaoSatCommonRN() {
        super(new OperacaoSatCommonDAO());
    }

    public OperacaoSatCommonRN(OperacaoSatCommonDAO dao) {
        super(dao);
    }


    /**
     * Passes a null environment, so the resulting grid has no environment filter.
     */
    public GridControler<OperacaoSatCommonRN> getGrid(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal) {
        return getGrid(sessao, dataInicial, dataFinal, null);
    }


    /**
     * Unlike the optional filters, both date conditions are added unconditionally. Together they
     * bound the rows inclusively from dataInicial through dataFinal.
     */
    public GridControler<OperacaoSatCommonRN> getGrid(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, TipoAmbienteNfe ambienteNfe) {
        List<ColunaSQL> colunas = new ArrayList<>();
        GridControler<OperacaoSatCommonRN> colunaSQLGridControler;

        colunas.add(new ColunaSQL(""));
        colunas.add(new ColunaSQL(""));
        colunas.add(new ColunaSQL(""));
        colunas.add(new ColunaSQL(Join.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), 70, true));
        colunas.add(new ColunaSQL(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), 71, true));
        colunas.add(new ColunaSQL(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), 96, true));
        colunas.add(new ColunaSQL(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), 49, true));
        colunas.add(new ColunaSQL(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), 136, true));
        colunas.add(new ColunaSQL(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), 113, true));
        colunas.add(new ColunaSQL(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), 90, true));
        colunas.add(new ColunaSQL(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), 90, true));

        // This rule class itself is passed as the grid's data source.
        colunaSQLGridControler = new GridControler<>(sessao, this, colunas, BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        colunaSQLGridControler.setUsarCheckbox(true);

        colunaSQLGridControler.addOrdem(new Ordem("", true));
        colunaSQLGridControler.addOrdem(new Ordem(Join.IiIIiiiiiiIiiI(""), true));
        colunaSQLGridControler.addOrdem(new Ordem(BaixaPorComprovante.IiIIiiiiiiIiiI(""), true));

        // Keeps only rows whose value in that column is strictly greater than zero; a row at zero
        // is excluded.
        colunaSQLGridControler.addCondicao(new Condicao(Join.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));

        // Restricts the grid to the SAT coupon model by comparing against
        // ModeloNotaFiscal.CUPOM_FISCAL_SAT's id.
        colunaSQLGridControler.addCondicao(new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId()));
        colunaSQLGridControler.addCondicao(new Condicao("", Operador.IGUAL, sessao.getCodigoFilial()));

        colunaSQLGridControler.addCondicao(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        colunaSQLGridControler.addCondicao(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));

        // Added only when an environment is given; the enum's id is compared as an int.
        if (ambienteNfe != null) {
            colunaSQLGridControler.addCondicao(new Condicao(Join.IiIIiiiiiiIiiI(""), Operador.IGUAL, ambienteNfe.getId().intValue()));
        }

        return colunaSQLGridControler;
    }

    @Deprecated
    public Operacao buscarPorNumeroSessao(final String caixa, final LocalDate data, final Integer numeroSessao) {
        return getDao().buscarPorNumeroSessao(caixa, data, numeroSessao);
    }

    /**
     * Two-argument form that passes null as the DAO's third argument. The overload below takes the
     * SAT series as well.
     */
    public Operacao buscarExtratoCfe(final String caixa, final String cfeMd5) {
        return getDao().buscarExtratoCfe(caixa, cfeMd5, null);
    }

    public Operacao getCfeAutorizando(String caixa) {
        return getDao().getCfeAutorizando(caixa);
    }

    public Operacao buscarCfeParaCancelar(String caixa, LocalDate data, String cfeMd5) {
        return getDao().buscarCfeParaCancelar(caixa, data, cfeMd5);
    }

    public Operacao buscarUltimaCfe(final String codigoFilial, final LocalDate dataInicial, final String numeroSerieSat) {
        return getDao().buscarUltimaCfe(codigoFilial, dataInicial, numeroSerieSat);
    }

    public Operacao buscarPorNumeroUsuario(final String serie, final String codigoFilial, final String codigoUsuario, final String modeloNotaFiscal) {
        // The user code goes through Util.zeroEsquerda with width 6 before the query, and the note
        // model is passed on as a further filter.
        return getDao().buscarPorNumeroUsuario(serie, codigoFilial, Util.zeroEsquerda(codigoUsuario, 6), modeloNotaFiscal);
    }

    public Operacao buscarPorNumero(final String serie, final String codigoFilial, final String codigoUsuario) {
        // Uses the same width-6 normalization as buscarPorNumeroUsuario, but passes no note model
        // to the DAO.
        return getDao().buscarPorNumero(serie, codigoFilial, Util.zeroEsquerda(codigoUsuario, 6));
    }

    public Operacao buscarExtratoCfe(final String caixa, final String serieSat, final String cfeMd5) {
        return getDao().buscarExtratoCfe(caixa, serieSat, cfeMd5);
    }
}
