/*
 * Produces the production-order PDF through JasperReports in the same way as the technical sheet,
 * but with one subreport. executaRelatorioDefault copies a value from the first query row into the
 * inherited parameter map, adds the loaded subreport, and renders with Util.executaRelatorioEmPDF.
 * getUSelectCorpo selects the body by the first code passed, while the item query and trataValor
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
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import relatorios.Relatorio;

public class ImpressaoOrdemProducao extends ImpressaoDocumentoConfigurado {
    public ImpressaoOrdemProducao(Sessao sessao) {
        super(sessao);
    }

    @Override
    public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql impressaoLocal, int tipoImpressao, Layout layoutImpressaoSerial) throws UnicoMensagemUsuarioException {
        Map parametros = super.getParametrosJasper();
        // Only the first row counts; an empty result leaves this parameter unset.
        if (impressaoLocal.next()) {
            parametros.put(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), impressaoLocal.getLong(""));
        }
        try {
            JasperReport subrelatorioProduto = (JasperReport) JRLoader.loadObject(Relatorio.getRelatorio(""));
            // Skipped when the loader returns null, which leaves the key out of the map.
            if (subrelatorioProduto != null) {
                parametros.put(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), subrelatorioProduto);
            }
        } catch (Throwable ex) {
            // Any Throwable from loading, including errors, becomes a UnicoException, and the PDF
            // step is never reached.
            throw new UnicoException(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
        }

        // Rendering sits outside the try, so exceptions from it are not rewrapped into
        // UnicoException.
        return Util.executaRelatorioEmPDF("", parametros, null, tipoImpressao);
    }

    @Override
    public List<TipoImpressao> getListTiposImpressao() {
        // Same two print types as the technical sheet, in a fixed-size list.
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
        USelect result = new USelect(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
        result.add(new ColunaSQL(""));
        // parametros must hold at least one element, and only the first is used as the equality
        // value.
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
        // No item query, so this document prints body data only.
        return null;
    }
}
