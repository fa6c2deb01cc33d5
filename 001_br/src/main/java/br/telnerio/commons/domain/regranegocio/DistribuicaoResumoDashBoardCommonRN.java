/*
 * Business rules for monthly dashboard summary rows, each keyed by code, month string and branch
 * id. Callers get the shared instance through getInstance, and the DAO is created in the
 * constructor. Most methods just pass their arguments to the DAO. The three gravarSerie methods
 * each look up a row by those keys, set one value column on it or on a new row, and save it
 * through the inherited gravar.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.DistribuicaoResumoDashBoardCommonDAO;
import br.telnerio.commons.domain.pojo.dashboard.DistribuicaoResumoDashBoard;
import br.telnerio.commons.domain.pojo.dashboard.TopTenDashBoard;

import java.math.BigDecimal;
import java.util.List;

public class DistribuicaoResumoDashBoardCommonRN extends AbstractRegraNegocio<DistribuicaoResumoDashBoard, DistribuicaoResumoDashBoardCommonDAO> {

    /**
     * The instance comes from the PoolRegraNegocio registry by class, so callers share it instead
     * of building a new one with its own DAO.
     */
    public static DistribuicaoResumoDashBoardCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DistribuicaoResumoDashBoardCommonRN.class);
    }

    public DistribuicaoResumoDashBoardCommonRN() {
        super(new DistribuicaoResumoDashBoardCommonDAO());
    }


    /**
     * Passes null as the month. How a null month is treated is left to the DAO.
     */
    public boolean existeRegistros() {
        return  getDao().existeRegistros(null);
    }

    public boolean existeRegistros(String dataMes) {
        return  getDao().existeRegistros(dataMes);
    }

    public List<DistribuicaoResumoDashBoard> buscarListaPorFilial(Long idFilial, String nomeUsuario, String senha, String mesNovo, String filtro) {
        return getDao().buscarListaPorFilial(idFilial, nomeUsuario, senha, mesNovo, filtro);
    }

    /**
     * Upsert of the first series value. An existing row keeps its other values and only valor1 is
     * replaced. Otherwise a new row is built from the same code, month and branch with only valor1
     * set.
     */
    public void gravarSerie1(Sessao sessao, Long codigo, Long idFilial,String mes_ano, BigDecimal valor) throws UnicoMensagemUsuarioException{
        DistribuicaoResumoDashBoard distribuicaoResumoDashBoard = getDao().buscarPorCodigoDataMesSumario(codigo, mes_ano,idFilial);
        // operação de gravação: 0 para registro novo, 1 para registro existente
        int operacao = 0;
        if (distribuicaoResumoDashBoard != null) {
            operacao = 1;
            distribuicaoResumoDashBoard.setValor1(valor);
        }else{
            distribuicaoResumoDashBoard = new DistribuicaoResumoDashBoard(codigo,mes_ano,idFilial);
            distribuicaoResumoDashBoard.setValor1(valor);
        }
        // The flag tells the inherited gravar whether to store a new row or an existing one. Its
        // UnicoMensagemUsuarioException propagates to the caller.
        gravar(operacao, distribuicaoResumoDashBoard, sessao);
    }

    /**
     * Same flow as gravarSerie1 but on valor2. For example, gravarSerie1 then gravarSerie2 with
     * the same code, month and branch: the first call finds nothing and saves a new row with
     * operacao 0. The second call finds that row and saves it with operacao 1, so one row holds
     * both values.
     */
    public void gravarSerie2(Sessao sessao, Long codigo, Long idFilial,String mes_ano, BigDecimal valor) throws UnicoMensagemUsuarioException{
        DistribuicaoResumoDashBoard distribuicaoResumoDashBoard = getDao().buscarPorCodigoDataMesSumario(codigo, mes_ano,idFilial);
        int operacao = 0;
        if (distribuicaoResumoDashBoard != null) {
            operacao = 1;
            distribuicaoResumoDashBoard.setValor2(valor);
        }else{
            distribuicaoResumoDashBoard = new DistribuicaoResumoDashBoard(codigo,mes_ano,idFilial);
            distribuicaoResumoDashBoard.setValor2(valor);
        }
        gravar(operacao, distribuicaoResumoDashBoard, sessao);
    }

    /**
     * Same lookup-then-save flow, writing valor3 only.
     */
    public void gravarSerie3(Sessao sessao, Long codigo, Long idFilial,String mes_ano, BigDecimal valor) throws UnicoMensagemUsuarioException{
        DistribuicaoResumoDashBoard distribuicaoResumoDashBoard = getDao().buscarPorCodigoDataMesSumario(codigo, mes_ano,idFilial);
        int operacao = 0;
        if (distribuicaoResumoDashBoard != null) {
            operacao = 1;
            distribuicaoResumoDashBoard.setValor3(valor);
        }else{
            distribuicaoResumoDashBoard = new DistribuicaoResumoDashBoard(codigo,mes_ano,idFilial);
            distribuicaoResumoDashBoard.setValor3(valor);
        }
        gravar(operacao, distribuicaoResumoDashBoard, sessao);
    }

    /**
     * The ranking query, its filters and the record limit are all handled by the DAO.
     */
    public TopTenDashBoard top(List<Long> listaIdFilial, String dataInicial, String dataFinal, String tipo, String grupo, String tipo_apoio, List<Long> listaCodSistemas, int quantidadeRegistros) {
        return getDao().top(listaIdFilial, dataInicial, dataFinal, tipo, grupo, tipo_apoio, listaCodSistemas, quantidadeRegistros);
    }

    public BigDecimal sumOrigem(List<Long> listaIdFilial, String dataInicial, String dataFinal, List<Long> listaCodSistemas) {
        return getDao().sumOrigem(listaIdFilial, dataInicial, dataFinal, listaCodSistemas);
    }

    /**
     * The session is passed through so the DAO can run the deletion in it.
     */
    public void excluirRegistros(Sessao sessao, Long numero1, String data) {
        getDao().excluirRegistros(sessao, numero1, data);
    }
}
