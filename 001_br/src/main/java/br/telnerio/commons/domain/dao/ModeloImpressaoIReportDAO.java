/*
 * Looks up and deletes the iReport entries that belong to a print model through AbstractDAO's
 * buscarPor, buscarLista, excluir and excluirLista. The main report, the sub-reports and the
 * images are told apart by comparing a type column with a TipoRelatorioIReport id converted to
 * int.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ModeloImpressaoIReport;
import br.telnerio.commons.domain.pojo.TipoRelatorioIReport;

import java.util.List;

public class ModeloImpressaoIReportDAO extends AbstractDAO<ModeloImpressaoIReport> {

    public ModeloImpressaoIReport buscarRelatorioPrincipal(Long idModelo) {
        // Only the RELATORIO kind is wanted, so buscarPor returns one entry rather than a list.
        return buscarPor(new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModelo)
                , new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRelatorioIReport.RELATORIO.getId().intValue()));
    }

    public List<ModeloImpressaoIReport> buscarSubRelatorios(Long idModelo) {
        // The same model filter as above, paired with SUB_RELATORIO, returns a list because a
        // model may have several sub-reports.
        return buscarLista(new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModelo)
                , new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRelatorioIReport.SUB_RELATORIO.getId().intValue()));
    }

    public List<ModeloImpressaoIReport> buscarImagens(Long idModelo) {
        return buscarLista(new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModelo)
                , new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRelatorioIReport.IMAGEM.getId().intValue()));
    }

    public List<ModeloImpressaoIReport> buscarRelatoriosPorModelo(Long idModelo) {
        // No type condition is added, so main reports, sub-reports and images all come back in one
        // list.
        return buscarLista(new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModelo));
    }

    public void excluirPorModelo(Sessao sessao, Long idModelo) {
        // excluirLista removes every row that matches, unlike excluirPorIdSerie, which goes
        // through excluir.
        excluirLista(sessao, new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModelo));
    }

    public List<ModeloImpressaoIReport> buscarRelatoriosPorIdSerie(Long idSerie) {
        return buscarLista(new Condicao(TcValores.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSerie));
    }

    public void excluirPorIdSerie(Sessao sessao, Long idSerie) {
        excluir(sessao, new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSerie));
    }
}
