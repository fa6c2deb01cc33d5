/*
 * Prints billing documents through the DAV print path. When the default report runs, the subclass
 * loads the document by id, supplies the Jasper parameters and the item rows, and the report file
 * given at construction is rendered to PDF. The three abstract methods are called in that order on
 * each run.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.impressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.modulo.pvdav.impressao.ImpressaoDAV;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Configured printing of the billing documents (order / quote): the layout of the DAV printing,
 * with the default report filled from the document's own RN.
 */
public abstract class AbstractImpressaoFaturamento<T extends AbstractFaturamento<?>> extends ImpressaoDAV {

    /**
     * Kept here as well because the default report is rendered straight from this file name.
     */
    private final String arquivoDefault;

    public AbstractImpressaoFaturamento(Sessao sessao, String filial, String arquivoDefault, TipoDocumentoDAV tipo) {
        super(sessao, filial, arquivoDefault, tipo);
        this.arquivoDefault = arquivoDefault;
    }

    /**
     * The default report uses the returned document without a null check, calling getCodigo on it,
     * so this must not return null for the id it is given.
     */
    public abstract T getAbstracFaturamento(Long id);

    /**
     * These entries are merged into the shared Jasper map with putAll, so they overwrite any key
     * already there with the same name.
     */
    public abstract HashMap<String, Object> getParametrosImpressao(Sessao sessao, T faturamento, String codDocumento);

    /**
     * Each map is one row of the report's data source.
     */
    public abstract List<Map<String, ?>> getItensFaturamentoParaImpressao(Sessao sessao, T faturamento);

    @Override
    public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql sqlPrincipal, int vezes, Layout layout)
            throws UnicoMensagemUsuarioException {
        T faturamento = getAbstracFaturamento(sqlPrincipal.getLong(""));
        // codDocumento is the document's code turned into text.
        getParametrosJasper().putAll(getParametrosImpressao(sessao, faturamento, String.valueOf(faturamento.getCodigo())));
        List<Map<String, ?>> itens = getItensFaturamentoParaImpressao(sessao, faturamento);
        // The default file, the merged parameters and the item rows go to the PDF renderer, and
        // vezes is passed on as received.
        return Util.executaRelatorioEmPDF(this.arquivoDefault, getParametrosJasper(), itens, vezes);
    }
}
