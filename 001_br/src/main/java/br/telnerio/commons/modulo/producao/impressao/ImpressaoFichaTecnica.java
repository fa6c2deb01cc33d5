/*
 * Produces the production technical-sheet PDF through JasperReports. executaRelatorioDefault takes
 * a value from the first row of the query result and loads five compiled subreports into the
 * parameter map inherited from getParametrosJasper. It then renders the fichaTecnicaProducao main
 * report with Util.executaRelatorioEmPDF. getUSelectCorpo builds the single-column,
 * single-condition query that selects the document body, while the item query and value handling
 * return null.
 */
package br.telnerio.commons.modulo.producao.impressao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import relatorios.Relatorio;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class ImpressaoFichaTecnica extends ImpressaoDocumentoConfigurado {
    public ImpressaoFichaTecnica(Sessao sessao) {
        super(sessao);
    }

    @Override
    public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql impressaoLocal, int tipoImpressao, Layout layoutImpressaoSerial) throws UnicoMensagemUsuarioException {
        Map parametros = super.getParametrosJasper();
        // Only the first row is read; if the result is empty, the key is never put and the report
        // runs without that parameter.
        if (impressaoLocal.next()) {
            parametros.put(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), impressaoLocal.getLong(""));
        }
        // The loads run in order inside one try, so a failure on any subreport skips the remaining
        // ones and no PDF is produced.
        try {
            JasperReport subrelatorioInsumos = (JasperReport) JRLoader.loadObject(Relatorio.getRelatorio("/relatorios/fichaTecnicaProducao_insumos"));
            // A null load result leaves that key absent instead of storing null in the map.
            if (subrelatorioInsumos != null) {
                parametros.put(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), subrelatorioInsumos);
            }
            JasperReport subrelatorioMaquinas = (JasperReport) JRLoader.loadObject(Relatorio.getRelatorio("/relatorios/fichaTecnicaProducao_maquinas"));
            if (subrelatorioMaquinas != null) {
                parametros.put(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), subrelatorioMaquinas);
            }
            JasperReport subrelatorioMaodeobra = (JasperReport) JRLoader.loadObject(Relatorio.getRelatorio("/relatorios/fichaTecnicaProducao_maodeobra"));
            if (subrelatorioMaodeobra != null) {
                parametros.put(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), subrelatorioMaodeobra);
            }
            JasperReport subrelatorioIndicadores = (JasperReport) JRLoader.loadObject(Relatorio.getRelatorio("/relatorios/fichaTecnicaProducao_indicadores"));
            if (subrelatorioIndicadores != null) {
                parametros.put(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), subrelatorioIndicadores);
            }
            JasperReport subrelatorioCabecalho = (JasperReport) JRLoader.loadObject(Relatorio.getRelatorio("/relatorios/fichaTecnicaProducao_cabecalho"));
            if (subrelatorioCabecalho != null) {
                parametros.put(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), subrelatorioCabecalho);
            }
        } catch (Throwable ex) {
            // Any Throwable, errors included, is replaced by a UnicoException built from two
            // message strings; ex itself is not passed to it.
            throw new UnicoException(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
        }
        
        // The map passed here holds the inherited parameters plus whatever was added above, and
        // tipoImpressao is forwarded unchanged.
        return Util.executaRelatorioEmPDF("/relatorios/fichaTecnicaProducao", parametros, null, tipoImpressao);
    }

    @Override
    public List<TipoImpressao> getListTiposImpressao() {
        // Lists the two print types this document supports, DEFAULT and IREPORT_CONFIGURADO, in a
        // fixed-size list.
        return Arrays.asList(TipoImpressao.DEFAULT, TipoImpressao.IREPORT_CONFIGURADO);
    }

    @Override
    public boolean isProdutos() {
        return false;
    }

    @Override
    public int getNumeroMinimoLinhasDocumento() {
        return 0;
    }

    @Override
    public USelect getUSelectCorpo(Long... parametros) {
        USelect result = new USelect(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""));
        result.add(new ColunaSQL(""));
        // Reads parametros[0] without a length check, so calling with no arguments throws
        // ArrayIndexOutOfBoundsException; any further arguments are ignored.
        result.add(new Condicao("", Operador.IGUAL, parametros[0]));
        return result;
    }

    @Override
    public Object trataValor(Sessao iSessao, VariavelLayout iVariavelLayout, Object iValor, Sql iSqlItem) {
        return null;
    }

    @Override
    public void inicializaCorpo(Layout iLayout, Sql iSal) {

    }

    @Override
    public USelect getUSelectItem(Long codigoCorpo) {
        // Returns null, so this document has no item query and its data comes only from
        // getUSelectCorpo.
        return null;
    }
}
