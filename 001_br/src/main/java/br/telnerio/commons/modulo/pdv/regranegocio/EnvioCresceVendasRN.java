/*
 * Tracks, per operation, whether a send is still pending, whether it cancels, whether it failed
 * and when it finished, and builds a grid to browse those records. Each record is found by its
 * operation id through the DAO. addPendencia creates or resets a record as pending, concluirEnvio
 * marks it finished, and setException stores failure details while keeping it pending.
 * setException only changes the given object, so the caller must save it afterwards, for example
 * through alterar.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.IUnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.EnvioCresceVendas;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;
import br.telnerio.commons.modulo.pdv.dao.EnvioCresceVendasDAO;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class EnvioCresceVendasRN extends AbstractRegraNegocio<EnvioCresceVendas, EnvioCresceVendasDAO> {

    /**
     * Shared instance built once when the class loads; the public constructor still allows more
     * instances, each with its own DAO.
     */
    private final static EnvioCresceVendasRN instance = new EnvioCresceVendasRN();

    public static EnvioCresceVendasRN getInstance() {
        return instance;
    }

    public EnvioCresceVendasRN() {
        super(new EnvioCresceVendasDAO());
    }

    /**
     * Builds a grid over the current filial's records, optionally bounded by date and limited to
     * pending ones; the conditions and orderings are added before the controller is returned.
     */
    public GridControler<EnvioCresceVendasRN> getGrid(Sessao sessao, UnicoPeriodoModel periodo, boolean apenasPendentes) {
        var rn = this;
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL(""));
        colunas.add(new ColunaSQL(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")}));
        // The numeric arguments from here on are passed as sizes to ColunaSQL, such as 100, 96,
        // 120, 80 and 600, each with the flag true.
        colunas.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), 100, true, new String[]{BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), "", 96, true, new String[]{ClassificacaoPromocao.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), 120, true, new String[]{ClassificacaoPromocao.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), "", 80, true));
        colunas.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), 600, true));
        GridControler control = new GridControler<>(sessao, rn, colunas, ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
        // Always restricts rows to the session's filial, whatever period or pending filter is
        // given.
        control.addCondicao(new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        // Each date bound is added on its own and is inclusive, so a period with only dataInicial
        // set gives just the lower bound, and a null period gives no date filter.
        if (periodo != null && periodo.getDataInicial() != null) {
            control.addCondicao(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, periodo.getDataInicial()));
        }
        if (periodo != null && periodo.getDataFinal() != null) {
            control.addCondicao(new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, periodo.getDataFinal()));
        }
        // The pending filter compares against 1, so when apenasPendentes is false rows are not
        // filtered on pending at all.
        if (apenasPendentes) {
            control.addCondicao(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        }
        // Two orderings are added; their order sets which one sorts first.
        control.addOrdem(new Ordem(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
        control.addOrdem(new Ordem(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
        return control;
    }

    /**
     * Marks an operation for sending, reusing its record when one exists so each operation keeps a
     * single row.
     */
    public void addPendencia(Sessao sessao, Long idOperacao, boolean cancelar) throws UnicoMensagemUsuarioException {
        var rn = this;
        EnvioCresceVendas rec;
        if ((rec = rn.getDao().buscarPorOperacao(idOperacao)) == null) {
            rec = new EnvioCresceVendas();
            rec.setIdFilial(sessao.getIdFilial());
            rec.setIdOperacao(idOperacao);
            // The expression 1 != 0 is simply true.
            rec.setPendente(1 != 0);
            rec.setCancelar(cancelar);
            rn.incluir(rec, sessao);
        } else {
            // An existing record is reset to pending with the new cancel flag, and its completion
            // date and timestamp are cleared so it no longer looks finished; error fields are left
            // until a later concluirEnvio or setException.
            rec.setPendente(1 != 0);
            rec.setCancelar(cancelar);
            rec.setData(null);
            rec.setDataHora(null);
            rn.alterar(rec, sessao);
        }
    }

    /**
     * Does nothing when no record exists for the operation, so calling it for an unknown id
     * neither fails nor creates a row.
     */
    public void concluirEnvio(Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
        var rn = this;
        EnvioCresceVendas rec;
        if ((rec = rn.getDao().buscarPorOperacao(idOperacao)) != null) {
            // Date and timestamp come from one reading, so the stored date always matches the day
            // of the stored timestamp.
            LocalDateTime dataHora = DataHoraFactory.getDataHora();
            rec.setPendente(false);
            rec.setErro(false);
            rec.setData(dataHora.toLocalDate());
            rec.setDataHora(dataHora);
            rn.alterar(rec, sessao);
        }
    }

    /**
     * Plain delegation to the DAO; may return null, as addPendencia and concluirEnvio expect.
     */
    public EnvioCresceVendas buscarPorOperacao(Long idOperacao) {
        return getDao().buscarPorOperacao(idOperacao);
    }

    /**
     * Delegates the pending lookup for one filial, split by the cancelamento flag, to the DAO.
     */
    public List<EnvioCresceVendas> buscarListaPendentes(Filial filial, boolean cancelamento) {
        return getDao().buscarListaPendentes(filial, cancelamento);
    }

    /**
     * Records a failure on the record: the message, an error code when available, the stack trace,
     * the system version and the time of failure.
     */
    public void setException(EnvioCresceVendas envio, Throwable e) {
        var rec = envio;
        var rn = this;
        LocalDateTime dataHora = DataHoraFactory.getDataHora();
        String mensagem = e.getMessage();
        String codigoErro = null;
        // Unico exceptions provide a separate code and a message without it; other throwables keep
        // getMessage, which may be null, and no code.
        if (e instanceof IUnicoException) {
            codigoErro = ((IUnicoException) e).getCodigoErro();
            mensagem = ((IUnicoException) e).getMensagemSemCodigoDeErro();
        }
        rec.setCodigoErro(codigoErro);
        rec.setExcecao(Util.getStackTrace(e));
        rec.setMensagemExcecao(mensagem);
        rec.setGeracao(UnicoSistema.getVersao());
        rec.setData(dataHora.toLocalDate());
        rec.setDataHora(dataHora);
        rec.setErro(true);
        // The record stays pending after an error, so it is still returned by buscarListaPendentes
        // and can be retried.
        rec.setPendente(1 != 0);
    }
}
