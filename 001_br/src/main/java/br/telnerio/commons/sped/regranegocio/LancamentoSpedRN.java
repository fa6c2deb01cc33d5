/*
 * Manages SPED entry records. getGrid builds the listing grid, filtered either by company or by
 * the session's branch. validarObjeto moves each entry's period to day 1 of its month. For type
 * M211_M611, it also requires a contribution id and a company, and allows only one entry per type,
 * period and company. The lookups used during SPED generation go straight to LancamentoSpedDAO.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.fiscal.LancamentoSped;
import br.telnerio.commons.domain.pojo.fiscal.TipoRegistroSped;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.LancamentoSpedDAO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class LancamentoSpedRN extends AbstractRegraNegocio<LancamentoSped, LancamentoSpedDAO> {

    public LancamentoSpedRN() {
        super(new LancamentoSpedDAO());
    }

    public static LancamentoSpedRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(LancamentoSpedRN.class);
    }

    /**
     * The grid has three columns: the first has width 0 and the other two have width 50. It also
     * gets a default order and a join reference. When porEmpresa is true, a column is filtered to
     * 1, and an enterprise license adds a reference plus a filter on the session branch's company
     * id. Otherwise, the column is filtered to 0 and rows are limited to the session branch's own
     * id.
     */
    public GridControler getGrid(Sessao sessao, boolean porEmpresa) {
        List colunas = new ArrayList();
        colunas.add(new ColunaSQL("", TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 50, true));
        GridControler g = new GridControler(sessao, this, colunas);
        g.addOrdemDefault(new Ordem(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), true));
        g.addReferenciaDefault(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        if (porEmpresa) {
            g.addCodicaoDefault(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
            if (LicencaManager.getInstance().isEnterprise()) {
                g.addReferenciaDefault(new Referencia(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
                g.addCodicaoDefault(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getIdEmpresa()));
            }
        } else {
            g.addCodicaoDefault(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            g.addReferenciaDefault(new Referencia(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
            g.addCodicaoDefault(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
        }
        return g;
    }

    @Override
    public void validarObjeto(int operacao, LancamentoSped lancamentoSped, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The period is normalized before any check, so an entry dated the 20th is stored as day 1
        // of that month, and the duplicate lookup below compares whole months.
        lancamentoSped.setPeriodo(DataHoraFactory.of(lancamentoSped.getPeriodo().getYear(), lancamentoSped.getPeriodo().getMonthValue(), 1));
        // Only type M211_M611 gets further checks; other types pass after the period
        // normalization.
        if (TipoRegistroSped.M211_M611.equals(lancamentoSped.getTipoRegistroSped())) {
            if (Util.longNullOuZero(lancamentoSped.getIdContribuicaoSocialApurada())) {
                throw new UnicoMensagemUsuarioException(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""),
                        DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            }
            if (Util.longNullOuZero(lancamentoSped.getIdEmpresa())) {
                throw new UnicoMensagemUsuarioException(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""),
                        DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            }
            LancamentoSped l = super.getDao().buscarLancamento(lancamentoSped.getTipoRegistroSped(), lancamentoSped.getPeriodo(),
                    lancamentoSped.getIdEmpresa());
            // An existing entry blocks saving when the entry being saved is new (id null or zero)
            // or has a different id, while editing that same record passes.
            if (l != null && (Util.longNullOuZero(lancamentoSped.getId()) || !(lancamentoSped.getId().equals(l.getId())))) {
                throw new UnicoMensagemUsuarioException(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""),
                        DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * This overload takes a branch and returns a single entry. The overload below it has no branch
     * and returns every matching entry for the company.
     */
    public LancamentoSped buscarLancamentoParaSped(TipoRegistroSped tipoRegistro, LocalDate nossoperiodo, Filial filial, Long idEmpresa) {
        return getDao().buscarLancamentoParaSped(tipoRegistro, nossoperiodo, filial, idEmpresa);
    }

    public List<LancamentoSped> buscarLancamentoParaSped(TipoRegistroSped tipoRegistro, LocalDate nossoperiodo, Long idEmpresa) {
        return getDao().buscarLancamentoParaSped(tipoRegistro, nossoperiodo, idEmpresa);
    }


}
