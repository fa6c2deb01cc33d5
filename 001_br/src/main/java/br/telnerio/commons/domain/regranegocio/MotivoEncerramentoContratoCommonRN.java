/*
 * Business rules for MotivoEncerramentoContrato records, with data access delegated to
 * MotivoEncerramentoContratoCommonDAO. It builds a four-column grid, which GridControler receives
 * together with this rule object and the session. It also builds combo controls from DAO select
 * queries, one of them filtered by a TipoMotivoEncerramentoContrato, and returns a plain list of
 * entities for the same filter. Shared instances are taken from PoolRegraNegocio rather than built
 * by callers.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.MotivoEncerramentoContratoCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoMotivoEncerramentoContrato;
import br.telnerio.commons.domain.pojo.vendas.MotivoEncerramentoContrato;

import java.util.ArrayList;
import java.util.List;

public class MotivoEncerramentoContratoCommonRN
        extends
        AbstractRegraNegocio<MotivoEncerramentoContrato, MotivoEncerramentoContratoCommonDAO> {

    /**
     * The no-argument constructor creates its own DAO, while the other constructor takes the DAO
     * instance from the caller.
     */
    public MotivoEncerramentoContratoCommonRN() {
        super(new MotivoEncerramentoContratoCommonDAO());
    }

    public MotivoEncerramentoContratoCommonRN(
            MotivoEncerramentoContratoCommonDAO dao) {
        super(dao);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // Columns are added in display order: the first gets 0 and false, and the three after it
        // get 50, 250 and 100 with true.
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        colunas.add(
                new ColunaSQL(
                        "",
                        DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
                        0,
                        false));
        colunas.add(
               new ColunaSQL(
                  "",
                  TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""),
                  50,
                  true));
        colunas.add(
                new ColunaSQL(
                        DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
                        TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""),
                        250,
                        true));
        colunas.add(
                new ColunaSQL(
                        DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
                        TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""),
                        100,
                        true));
        return new GridControler<>(sessao,
                this, colunas);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        return new UnicoComboboxControler(getDao()
                .getSelectCombo());
    }

    /**
     * Unlike getCombo, this passes a query filtered by tipo and also passes false as a second
     * argument to UnicoComboboxControler.
     */
    public UnicoComboboxControler getComboPorTipo(TipoMotivoEncerramentoContrato tipo) {
        return new UnicoComboboxControler(getDao()
                .getSelectComboPorTipo(tipo), false);
    }

    /**
     * Returns the DAO's entity list directly instead of wrapping a select in a combo controller.
     */
    public List<MotivoEncerramentoContrato> getComboPorTipoWeb(TipoMotivoEncerramentoContrato tipo) {
        return getDao().getComboPorTipoWeb(tipo);
    }

    /**
     * Fetches the instance of this class held by PoolRegraNegocio instead of constructing a new
     * one.
     */
    public static MotivoEncerramentoContratoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(
                MotivoEncerramentoContratoCommonRN.class);
    }

}
