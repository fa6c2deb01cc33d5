/*
 * Assigns CEST codes to products or services by matching each one's stored code against the
 * branch's CEST table on the longest prefix, and records one report row per item.
 * atualizarProdutos returns these rows and, unless simulating, writes the matched CEST to each
 * product. imprimirRelatorioErros turns rows of that shape into a four-column report.
 * adicionaCriticaRelatorio builds every row, with status 0 for an empty code, 1 for no match and 2
 * for a match.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtualizarCestRN extends AbstractRegraNegocioSimplificada {

    public List<HashMap<String, Object>> atualizarProdutos(final boolean isServico, final int idFilial, final String cnpj, final boolean simulando) throws UnicoMensagemUsuarioException {
        final HashMap<String, Cest> mapCests = CestRN.getInstance().buscaMapCests(idFilial, cnpj);
        // Caches resolved codes so a repeated code skips the prefix search; only hits are cached,
        // so a code with no match is searched again each time it appears.
        final HashMap<String, Cest> mapEncontrados = new HashMap<>();
        final List<HashMap<String, Object>> criticas = new ArrayList<>();

        for (final MapResultSet mapResultSet : ProdutoRN.getInstance().buscaMapProdutosParaAtualizarCest(isServico)) {
            String cest = (String) mapResultSet.get(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            if (!Util.stringNullOrEmpty(cest)) {
                final Long idProduto = (Long) mapResultSet.get("");
                Cest cestEncontrado;
                if ((cestEncontrado = mapEncontrados.get(cest)) == null) {
                    // tries ever shorter prefixes of the code until one matches
                    int size = cest.length();
                    // Example: for a seven-character code it tries the full code, then the first
                    // six characters, and so on, stopping at the first table hit or once the
                    // length drops below zero.
                    do {
                        if (size < 0) {
                            break;
                        }
                        if ((cestEncontrado = mapCests.get(cest.substring(0, size))) == null) {
                            size--;
                        } else {
                            break;
                        }
                    } while (true);
                    if (cestEncontrado != null) {
                        mapEncontrados.put(cest, cestEncontrado);
                    }
                }

                if (cestEncontrado != null) {
                    adicionaCriticaRelatorio(mapResultSet, 2, cestEncontrado.getCodigo(), criticas);
                    // A simulation still reports every match but writes nothing to the products.
                    if (!simulando) {
                        ProdutoRN.getInstance().atualizarCestProduto(idProduto, cestEncontrado);
                    }
                } else {
                    // The code was filled in but no prefix of it is in the table.
                    adicionaCriticaRelatorio(mapResultSet, 1, "", criticas);
                }
            } else {
                adicionaCriticaRelatorio(mapResultSet, 0, "", criticas);
            }
        }
        return criticas;
    }

    public Remessa imprimirRelatorioErros(final List<HashMap<String, Object>> criticas) throws UnicoMensagemUsuarioException {
        // A null list gives no report at all, while an empty list still gives a report with only
        // the title row.
        if (criticas != null) {
            // The four widths line up with the four titles and the four columns written per row,
            // in that order.
            final UViewer rel = new UViewer(new SaidaRelatorio(1, null), TcDadosTomador1.IiIIiiiiiiIiiI(""),
                    new int[]{30, 50, 20, 70});
            rel.inicioRelatorio();
            rel.inicioTitulo();
            rel.escreveTitulo(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), false);
            rel.escreveTitulo("", false);
            rel.escreveTitulo(TcDadosTomador1.IiIIiiiiiiIiiI(""), false);
            rel.escreveTitulo(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), false);
            rel.fimTitulo();

            for (final HashMap<String, Object> critica : criticas) {
                rel.inicioLinha();
                rel.escreveColuna((String) critica.get(TcDadosTomador1.IiIIiiiiiiIiiI("")));
                rel.escreveColuna((String) critica.get(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
                rel.escreveColuna((String) critica.get(TcDadosTomador1.IiIIiiiiiiIiiI("")));
                rel.escreveColuna((String) critica.get(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
                rel.fimLinha();
            }

            rel.fimRelatorio();
            return rel.getRemessa();
        }
        return null;
    }

    private void adicionaCriticaRelatorio(final MapResultSet mapResultSet, final int correnciaCest, final String valor, final List<HashMap<String, Object>> criticas) {
        // Each row copies three values from the query result and adds a status text as the fourth
        // value.
        final HashMap<String, Object> mapCritica = new HashMap<>();
        mapCritica.put(TcDadosTomador1.IiIIiiiiiiIiiI(""), mapResultSet.get(""));
        mapCritica.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), mapResultSet.get(TcDadosTomador1.IiIIiiiiiiIiiI("")));
        mapCritica.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), mapResultSet.get(TcDadosTomador1.IiIIiiiiiiIiiI("")));

        // A status other than 0, 1 or 2 leaves the status text empty.
        String correnciaStr = "";
        if (correnciaCest == 0) {
            correnciaStr = CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("");
        } else if (correnciaCest == 1) {
            correnciaStr = TcDadosTomador1.IiIIiiiiiiIiiI("");
        } else if (correnciaCest == 2) {
            // Only a match appends the CEST code that was found to the status text.
            correnciaStr = new StringBuilder().append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(valor).toString();
        }
        mapCritica.put(TcDadosTomador1.IiIIiiiiiiIiiI(""), correnciaStr);

        criticas.add(mapCritica);
    }
}
