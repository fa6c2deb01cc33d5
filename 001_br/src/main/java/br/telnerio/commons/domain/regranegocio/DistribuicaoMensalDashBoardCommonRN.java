/*
 * Keeps dashboard summary rows keyed by filial, code, type, date and description, each with three
 * numeric values, on top of DistribuicaoMensalDashBoardCommonDAO. Queries, ranking, sums and
 * deletion by type pass straight through to the DAO. gravarResumo is the one writer and sets all
 * three values at once, after a lookup that decides whether the row is reused or created.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.DistribuicaoMensalDashBoardCommonDAO;
import br.telnerio.commons.domain.pojo.dashboard.DistribuicaoMensalDashBoard;
import br.telnerio.commons.domain.pojo.dashboard.SomaSeries;
import br.telnerio.commons.domain.pojo.dashboard.TopTenDashBoard;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public class DistribuicaoMensalDashBoardCommonRN extends AbstractRegraNegocio<DistribuicaoMensalDashBoard, DistribuicaoMensalDashBoardCommonDAO> {

    public DistribuicaoMensalDashBoardCommonRN() {
        super(new DistribuicaoMensalDashBoardCommonDAO());
    }

    public static DistribuicaoMensalDashBoardCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DistribuicaoMensalDashBoardCommonRN.class);
    }

    public boolean existeRegistros() {
        return this.getDao().existeRegistros();
    }

    public void deleteFromCodigo(Sessao sessao, String tipo) {
        this.getDao().deleteFromCodigo(sessao, tipo);
    }

    /**
     * ids, codigo, descricao and situacao are passed as null, leaving only filial, type and the
     * two date arguments as filters.
     */
    public List<DistribuicaoMensalDashBoard> buscarListaPorFilial(List<Long> filiais, String tipo, LocalDate dataInicial, LocalDate date) {
        return this.getDao().buscarListaPorFilial(filiais, tipo, dataInicial, null, null, null, null, date);
    }

    public TopTenDashBoard top(List<Long> filiais, String tipo, String ordem, LocalDate dataInicial, LocalDate dataFinal, String codigo, String descricao, String situacao, List<Long> ids, int limite, boolean apenasAtivos, boolean ordenarDesc) {
        return this.getDao().top(filiais, tipo, ordem, dataInicial, dataFinal, codigo, descricao, situacao, ids, limite, apenasAtivos, ordenarDesc);
    }

    public void gravarResumo(Sessao sessao, Long idFilial, Long idCodigo, String tipo, LocalDate data, String descricao, BigDecimal valor1, BigDecimal valor2, BigDecimal valor3) throws UnicoMensagemUsuarioException {
        // 3 >> 1 is 1, which is kept when buscarPorFilialCodigoDataMes finds a row; the new-row
        // branch lowers it to 5 >> 3, which is 0, matching the codes used by the daily gravarSerie
        // methods.
        int codigo = 3 >> 1;
        DistribuicaoMensalDashBoard ddd = this.getDao().buscarPorFilialCodigoDataMes(idFilial, idCodigo, tipo, data, descricao);
        // Both branches assign all three values from the arguments, so unlike the daily series
        // writers, none of an existing row's stored values is kept.
        if(ddd != null) {
            ddd.setValor1(valor1);
            ddd.setValor2(valor2);
            ddd.setValor3(valor3);
        } else {
            codigo = 5 >> 3;
            ddd = new DistribuicaoMensalDashBoard(idFilial, idCodigo, tipo, data, descricao);
            ddd.setValor1(valor1);
            ddd.setValor2(valor2);
            ddd.setValor3(valor3);
        }

        this.gravar(codigo, ddd, sessao);
    }

    public List<Pair<String, SomaSeries>> getSomatorioPorDescricao(String descricao, LocalDate dataInicial, LocalDate dataFinal, List<Long> filiais) {
        return this.getDao().getSomatorioPorDescricao(descricao, dataInicial, dataFinal, filiais);
    }
}
