/*
 * Keeps per-day dashboard figures keyed by filial, code, type, date and description, with each row
 * holding three numeric series. Read methods (existence checks, listings, top rankings and sums
 * per description) delegate to DistribuicaoDiariaDashBoardCommonDAO, and the shorter overloads
 * fill omitted filters with null. Each gravarSerie method looks the row up first and creates it
 * when missing. It then sets only its own series value and hands the row to gravar with a code
 * that tells found rows from new ones, so a row found by the lookup keeps the values of the other
 * two series.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.DistribuicaoDiariaDashBoardCommonDAO;
import br.telnerio.commons.domain.pojo.dashboard.DistribuicaoDiariaDashBoard;
import br.telnerio.commons.domain.pojo.dashboard.SomaSeries;
import br.telnerio.commons.domain.pojo.dashboard.TopTenDashBoard;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public class DistribuicaoDiariaDashBoardCommonRN extends AbstractRegraNegocio<DistribuicaoDiariaDashBoard, DistribuicaoDiariaDashBoardCommonDAO> {

    public DistribuicaoDiariaDashBoardCommonRN() {
        super(new DistribuicaoDiariaDashBoardCommonDAO());
    }

    /**
     * Returns the instance that PoolRegraNegocio holds for this class instead of building a new
     * one.
     */
    public static DistribuicaoDiariaDashBoardCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DistribuicaoDiariaDashBoardCommonRN.class);
    }

    /**
     * Passes null as the type, so the result depends on how the DAO treats a missing type filter.
     */
    public boolean existeRegistros() {
        return this.getDao().existeRegistros(null);
    }

    public boolean existeRegistros(String tipo) {
        return this.getDao().existeRegistros(tipo);
    }

    /**
     * Same query without the ids filter, which is sent as null.
     */
    public List<DistribuicaoDiariaDashBoard> buscarListaPorFilial(List<Long> filiais, String tipo, LocalDate dataInicial, String codigo, String descricao, String situacao, LocalDate date) {
        return this.getDao().buscarListaPorFilial(filiais, tipo, dataInicial, codigo, descricao, situacao, null, date);
    }

    /**
     * Narrowest listing: codigo, descricao, situacao and ids are all sent as null.
     */
    public List<DistribuicaoDiariaDashBoard> buscarListaPorFilial(List<Long> filiais, String tipo, LocalDate dataInicial, LocalDate date) {
        return this.getDao().buscarListaPorFilial(filiais, tipo, dataInicial, null, null, null, null, date);
    }

    public List<DistribuicaoDiariaDashBoard> buscarListaPorFilial(List<Long> filiais, String tipo, LocalDate dataInicial, String codigo, String descricao, String situacao, List<Long> ids, LocalDate date) {
        return this.getDao().buscarListaPorFilial(filiais, tipo, dataInicial, codigo, descricao, situacao, ids, date);
    }

    public TopTenDashBoard top(List<Long> filiais, String tipo, String ordem, LocalDate dataInicial, LocalDate dataFinal, String codigo, String descricao, String situacao, List<Long> ids, int limite, boolean apenasAtivos, boolean ordenarDesc) {
        return this.getDao().top(filiais, tipo, ordem, dataInicial, dataFinal, codigo, descricao, situacao, ids, limite, apenasAtivos, ordenarDesc);
    }

    /**
     * The code starts at 1 for a row found by buscarPorFilialCodigoData and drops to 0 when the
     * row is built new; only valor1 is set, so an existing row's valor2 and valor3 stay as loaded.
     */
    public void gravarSerie1(Sessao sessao, Long idFilial, Long idCodigo, String tipo, LocalDate data, String descricao, BigDecimal valor) throws UnicoMensagemUsuarioException {
        int codigo = 1;
        DistribuicaoDiariaDashBoard ddd = this.getDao().buscarPorFilialCodigoData(idFilial, idCodigo, tipo, data, descricao);
        if(ddd == null) {
            ddd = new DistribuicaoDiariaDashBoard(idFilial, idCodigo, tipo, data, descricao);
            codigo = 0;
        }

        ddd.setValor1(valor);
        this.gravar(codigo, ddd, sessao);
    }

    /**
     * Same flow as gravarSerie1, but writes only valor2.
     */
    public void gravarSerie2(Sessao sessao, Long idFilial, Long idCodigo, String tipo, LocalDate data, String descricao, BigDecimal valor) throws UnicoMensagemUsuarioException {
        int codigo = 1;
        DistribuicaoDiariaDashBoard ddd = this.getDao().buscarPorFilialCodigoData(idFilial, idCodigo, tipo, data, descricao);
        if(ddd == null) {
            ddd = new DistribuicaoDiariaDashBoard(idFilial, idCodigo, tipo, data, descricao);
            codigo = 0;
        }

        ddd.setValor2(valor);
        this.gravar(codigo, ddd, sessao);
    }

    public void gravarSerie3(Sessao sessao, Long idFilial, Long idCodigo, String tipo, LocalDate data, String descricao, BigDecimal valor) throws UnicoMensagemUsuarioException {
        // 3 & 5 evaluates to 1 and 3 >> 2 to 0, giving the same codes as gravarSerie1 and
        // gravarSerie2.
        int codigo = 3 & 5;
        DistribuicaoDiariaDashBoard ddd = this.getDao().buscarPorFilialCodigoData(idFilial, idCodigo, tipo, data, descricao);
        if(ddd == null) {
            ddd = new DistribuicaoDiariaDashBoard(idFilial, idCodigo, tipo, data, descricao);
            codigo = 3 >> 2;
        }

        ddd.setValor3(valor);
        this.gravar(codigo, ddd, sessao);
    }

    public void excluirRegistros(Sessao sessao, Long idFilial, LocalDate data, String tipo) {
        this.getDao().excluirRegistros(sessao, idFilial, data, tipo);
    }

    public void excluirRegistros(Sessao sessao, Long idFilial, String tipo) {
        this.getDao().excluirRegistros(sessao, idFilial, tipo);
    }

    /**
     * Delegates to the four-argument overload with a null dataFinal.
     */
    public List<Pair<String, SomaSeries>> getSomatorioPorDescricao(String tipo, LocalDate dataInicial, List<Long> filiais) {
        return this.getSomatorioPorDescricao(tipo, dataInicial, null, filiais);
    }

    public List<Pair<String, SomaSeries>> getSomatorioPorDescricao(String tipo, LocalDate dataInicial, LocalDate dataFinal, List<Long> filiais) {
        return this.getDao().getSomatorioPorDescricao(tipo, dataInicial, dataFinal, filiais);
    }
}
