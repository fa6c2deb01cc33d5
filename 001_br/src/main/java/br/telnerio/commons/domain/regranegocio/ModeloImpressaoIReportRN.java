/*
 * Reads and writes the report entries attached to a print model, passing every lookup and deletion
 * straight to ModeloImpressaoIReportDAO. Entries can be fetched as the main report, as all reports
 * of a model, as subreports or images of a main model, or by series id. gravarLista only adds
 * entries through incluir and removes none. Existing rows for the model stay unless excluirLista
 * or excluirPorIdSerie removes them first.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ModeloImpressaoIReportDAO;
import br.telnerio.commons.domain.pojo.ModeloImpressaoIReport;

import java.util.Iterator;
import java.util.List;

public class ModeloImpressaoIReportRN extends AbstractRegraNegocio<ModeloImpressaoIReport, ModeloImpressaoIReportDAO> {

    public ModeloImpressaoIReportRN() {
        super(new ModeloImpressaoIReportDAO());
    }

    public static ModeloImpressaoIReportRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ModeloImpressaoIReportRN.class);
    }

    public ModeloImpressaoIReport buscarRelatorioPrincipal(Long idModeloImpressao) {
        return getDao().buscarRelatorioPrincipal(idModeloImpressao);
    }

    public List<ModeloImpressaoIReport> buscarRelatoriosPorModelo(Long idModeloImpressao) {
        return getDao().buscarRelatoriosPorModelo(idModeloImpressao);
    }

    public List<ModeloImpressaoIReport> buscarSubRelatorios(Long idModeloPrincipal) {
        return getDao().buscarSubRelatorios(idModeloPrincipal);
    }

    public List<ModeloImpressaoIReport> buscarImagens(Long idModeloPrincipal) {
        return getDao().buscarImagens(idModeloPrincipal);
    }

    public void excluirLista(Sessao sessao, Long idModeloImpressao) {
        getDao().excluirPorModelo(sessao, idModeloImpressao);
    }

    /**
     * A null or empty list does nothing. Each entry's model id is overwritten with
     * idModeloImpressao before incluir, so the caller need not set it. An exception from incluir
     * ends the loop and leaves the remaining entries unsaved.
     */
    public void gravarLista(Sessao sessao, Long idModeloImpressao, List<ModeloImpressaoIReport> listaNova) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(listaNova)) {
            Iterator iterator = listaNova.iterator();

            while (iterator.hasNext()) {
                ModeloImpressaoIReport rel = (ModeloImpressaoIReport) iterator.next();
                rel.setIdModeloImpressao(idModeloImpressao);
                incluir(rel, sessao);
            }
        }

    }

    public List<ModeloImpressaoIReport> buscarRelatoriosPorIdSerie(Long idModeloImpressao) {
        return getDao().buscarRelatoriosPorIdSerie(idModeloImpressao);
    }

    public void excluirPorIdSerie(Sessao sessao, Long idSerie) {
        getDao().excluirPorIdSerie(sessao, idSerie);
    }
}
