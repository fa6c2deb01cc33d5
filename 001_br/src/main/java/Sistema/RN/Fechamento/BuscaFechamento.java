/*
 * Produces the PDV closing report model for the current user. getFechamento uses the old path when
 * the new closing flow is off: a local report by the user's closing id. Otherwise it asks the
 * closing client for a report by that id, and when the user has no closing or the client returns
 * null, it generates one locally and marks it offline. The local fallback filters by branch, today
 * and user code when the user has no closing or when a query finds a matching record for today.
 * Otherwise it filters by the closing id. The configuration-derived fields are computed once, when
 * the object is constructed.
 */
package Sistema.RN.Fechamento;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.Control.PdvControl;
import Sistema.Model.Configuracao;
import Sistema.Model.UsuarioPdv;
import Sistema.evlarix.integracao.StatusMonitor;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.financeiro.enums.TipoResumoItensFechamento;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvModel;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.GeraFechamentoPdv;

import java.time.LocalDate;

import evdemex.dto.pdv.fechamento.RelatorioFechamentoRequest;

public class BuscaFechamento {

    private PdvControl pc = PdvControl.getPdvControl();
    private Configuracao conf = pc.getConfiguracao();

    /**
     * Evaluated at construction, so configuration changes made afterwards are not seen by this
     * instance; true when either of the two settings equals 1.
     */
    private boolean detalharBandeiras = (conf.getInt(StatusMonitor.decodificar("")) == 1
            || conf.getInt(CargaBaseLocal.decodificar("")) == 1);
    /**
     * Depends on the first of the two settings alone.
     */
    private boolean detalharAdms = conf.getInt(StatusMonitor.decodificar("")) == 1;
    /**
     * Looked up by id from a configuration integer and passed to both request types of the new
     * path.
     */
    private TipoResumoItensFechamento resumoItens = EnumUtils.getPorId(
            TipoResumoItensFechamento.class,
            conf.getInt(CargaBaseLocal.decodificar(""))
    );

    public FechamentoPdvModel getFechamento() {

        if (!pc.fechamentoPdvAtivo()) {
            return getFechamentoAntigo();
        }

        return getFechamentoNovo();
    }

    private FechamentoPdvModel getFechamentoAntigo() {
        UsuarioPdv usuarioPdv = pc.getUsuario();

        FechamentoPdvParam param = new FechamentoPdvParam();
        // Only the old path asks for local generation explicitly.
        param.setLocal(true);
        if (usuarioPdv.temFechamento()) {
            param.setIdFechamento(usuarioPdv.getFechamento().getId());
        } else {
            // Long.MIN_VALUE is sent as the closing id when the user has none, instead of leaving
            // the id unset.
            param.setIdFechamento(Long.MIN_VALUE);
        }

        return new GeraFechamentoPdv(param).gerar();
    }

    private FechamentoPdvModel getFechamentoNovo() {

        UsuarioPdv usuarioPdv = pc.getUsuario();

        FechamentoPdvModel fechamento;

        // Stays null when the user has no closing, which sends control to the local fallback
        // below.
        fechamento = null;
        if (usuarioPdv.temFechamento()) {
            RelatorioFechamentoRequest param = new RelatorioFechamentoRequest();
            param.setSessao(pc.getSessao());
            param.setIdFechamento(usuarioPdv.getFechamento().getId());
            param.setResumoItens(resumoItens);

            // A null reply from the client also triggers the local fallback.
            fechamento = pc.getClientFechamento().relatorio(param);
        }

        if (fechamento == null) {
            LocalDate hoje = DataHoraFactory.getData();

            FechamentoPdvParam param = new FechamentoPdvParam();
            param.setResumoItens(resumoItens);
            // Example: a user with a closing for whom possuiRegistroSemFechamento returns true
            // gets a report for today's period by branch and user code, not one by closing id.
            if (!usuarioPdv.temFechamento() || possuiRegistroSemFechamento(usuarioPdv, hoje)) {
                param.setFilial(pc.getSessao().getCodigoFilial());
                param.setPeriodoInicial(hoje);
                param.setPeriodoFinal(hoje);
                param.setUsuario(usuarioPdv.getCodigo());
            } else {
                param.setIdFechamento(usuarioPdv.getFechamento().getId());
            }
            fechamento = new GeraFechamentoPdv(param).gerar();
            // Only reports generated locally in the new path are flagged offline; the old path
            // never sets this.
            fechamento.setOffLine(true);
        }
        return fechamento;
    }

    /**
     * Builds a single-column select over six references with a parenthesized
     * null-or-equals-minus-one test joined by OU. It then adds conditions comparing against a
     * positive bound, the given day, the user's code, the session's branch and zero. It returns
     * whether any row exists.
     */
    private boolean possuiRegistroSemFechamento(UsuarioPdv usuarioPdv, LocalDate dia) {
        USelect select = new USelect(StatusMonitor.decodificar(""));
        select.add(new ColunaSQL(CargaBaseLocal.decodificar("")));

        select.add(new Referencia(StatusMonitor.decodificar("")));
        select.add(new Referencia(CargaBaseLocal.decodificar("")));
        select.add(new Referencia(StatusMonitor.decodificar("")));
        select.add(new Referencia(CargaBaseLocal.decodificar("")));
        select.add(new Referencia(StatusMonitor.decodificar("")));
        select.add(new Referencia(CargaBaseLocal.decodificar("")));

        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(StatusMonitor.decodificar(""), Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(CargaBaseLocal.decodificar(""), Operador.IGUAL, -1));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(StatusMonitor.decodificar(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao(CargaBaseLocal.decodificar(""), Operador.IGUAL, dia));
        select.add(new Condicao(StatusMonitor.decodificar(""), Operador.IGUAL, usuarioPdv.getCodigo()));
        select.add(new Condicao(CargaBaseLocal.decodificar(""), Operador.IGUAL, pc.getSessao().getCodigoFilial()));
        select.add(new Condicao(StatusMonitor.decodificar(""), Operador.IGUAL, 0));

        // Only existence matters, so a single row is enough.
        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();
        // The result is read before closing the query, since it is not available afterwards.
        boolean next = sql.next();
        sql.close();
        return next;
    }

    public boolean isDetalharBandeiras() {
        return detalharBandeiras;
    }

    public boolean isDetalharAdms() {
        return detalharAdms;
    }

    /**
     * Same backward alternating XOR walk as in the other classes, with this class's own pair of
     * keys; the last character uses chaveImpar.
     */
    public static String decodificar(Object texto) {
        String original = (String) texto;
        char[] resultado = new char[original.length()];
        int chaveImpar = 59;
        int chavePar = 93;
        int indice = resultado.length - 1;
        // percorre do fim para o início, alternando as duas chaves de XOR
        while (indice >= 0) {
            resultado[indice] = (char) (original.charAt(indice) ^ chaveImpar);
            indice--;
            if (indice < 0) break;
            resultado[indice] = (char) (original.charAt(indice) ^ chavePar);
            indice--;
        }
        return new String(resultado);
    }


    /**
     * Returns the argument cast to String, unchanged.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
