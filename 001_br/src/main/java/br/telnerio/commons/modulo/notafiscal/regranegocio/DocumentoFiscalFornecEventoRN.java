/*
 * Business rule for DocumentoFiscalFornecEvento records that sends each query straight to a
 * DocumentoFiscalFornecEventoDAO and builds the grid used to list these records. Instances come
 * from PoolRegraNegocio or from either constructor, which differ only in where the DAO comes from.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecEvento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.DocumentoFiscalFornecEventoDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.PafEcfConfig;

public class DocumentoFiscalFornecEventoRN extends AbstractRegraNegocio<DocumentoFiscalFornecEvento, DocumentoFiscalFornecEventoDAO> {

    public DocumentoFiscalFornecEventoRN() {
        super(new DocumentoFiscalFornecEventoDAO());
    }

    /**
     * Lets the caller supply the DAO that every query method delegates to.
     */
    public DocumentoFiscalFornecEventoRN(DocumentoFiscalFornecEventoDAO docFiscEventoForDAO) {
        super(docFiscEventoForDAO);
    }

    /**
     * Obtains the instance from PoolRegraNegocio instead of constructing it, unlike the divisor
     * classes in this package.
     */
    public static DocumentoFiscalFornecEventoRN getInstance() {
        DocumentoFiscalFornecEventoRN rn = PoolRegraNegocio.getInstance().getRegraNegocio(DocumentoFiscalFornecEventoRN.class);
        return rn;
    }

    /**
     * All four filters are passed to the DAO unchanged; how nulls are treated is left to the DAO.
     */
    public DocumentoFiscalFornecEvento buscarEvento(Long idDocFiscForn, Integer indTipoEvento, String numProtocolo, Integer seqEvento) {
        return getDao().buscarEvento(idDocFiscForn, indTipoEvento, numProtocolo, seqEvento);
    }

    public List<DocumentoFiscalFornecEvento> buscarListaPorIdDocumentoFornecedor(Long idDocFiscForn) {
        return getDao().buscarListaPorIdDocumentoFornecedor(idDocFiscForn);
    }

    /**
     * Counts only events of the listed types for the given supplier document, as the DAO computes
     * it.
     */
    public Integer buscarQuantidadeEventos(Long idDocFiscForn, List<TipoEventoNFE> listaTipoEvento) {
        return getDao().buscarQuantidadeEventos(idDocFiscForn, listaTipoEvento);
    }

    @Override
    public GridControler<DocumentoFiscalFornecEventoRN> getGrid(Sessao sessao) {
        List<ColunaSQL> camposGrid = new ArrayList<ColunaSQL>();
        // Each of the four columns takes its texts from IiIIiiiiiiIiiI calls on ServicoSmarapd or
        // PafEcfConfig. The numeric arguments are 0, 10, 50 and 500, and only this first column
        // passes false as the last argument.
        camposGrid.add(new ColunaSQL("", ServicoSmarapd.IiIIiiiiiiIiiI(""), 0, false));
        camposGrid.add(new ColunaSQL(PafEcfConfig.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), 10, true));
        camposGrid.add(new ColunaSQL(PafEcfConfig.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), 50, true));
        camposGrid.add(new ColunaSQL(PafEcfConfig.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), 500, true));

        // The grid is bound to the given session and to this rule instance, which serves as its
        // data source.
        GridControler<DocumentoFiscalFornecEventoRN> grid = new GridControler<DocumentoFiscalFornecEventoRN>(sessao, this, camposGrid);
        grid.addReferenciaDefault(new Referencia(PafEcfConfig.IiIIiiiiiiIiiI("")));
        // Adds a fixed equality condition against 0L to every query the grid runs, on top of the
        // default reference.
        grid.addCondicao(new Condicao(ServicoSmarapd.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));

        return grid;
    }
}
