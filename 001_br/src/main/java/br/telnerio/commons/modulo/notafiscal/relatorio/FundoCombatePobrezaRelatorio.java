/*
 * Builds the FCP report for the session's branch over a date range and returns the output from the
 * UViewer it drives. The items are loaded and sorted once, then written in two sections, first
 * ENTRADA and then SAIDA, by escreveDocumentos, and each section ends with its own subtotal. A
 * closing footer shows the net amount, which is exits minus entries with a floor of zero. When
 * that net is positive, a breakdown by tributação follows. The UViewer calls must run in order:
 * start report, parameter, titles, rows, footers, end report, then getRemessa.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.FundoCombatePobrezaProdutoDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.FundoCombatePobrezaCommonRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FundoCombatePobrezaRelatorio extends AbstractRelatorio {
    public Remessa getRelatorio(SaidaRelatorio relatorio, Sessao sessao, LocalDate dataInicio, LocalDate dataFim) throws UnicoMensagemUsuarioException {
        String nomeRelatorio = DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("");
        // There are 14 widths, one for each escreveColuna call in escreveDocumentos, in the same
        // order. The 50 at index 5 is the product description column.
        int[] larguras = new int[14];
        larguras[0] = 20;
        larguras[1] = 15;
        larguras[2] = 18;
        larguras[3] = 15;
        larguras[4] = 30;
        larguras[5] = 50;
        larguras[6] = 15;
        larguras[7] = 15;
        larguras[8] = 15;
        larguras[9] = 12;
        larguras[10] = 15;
        larguras[11] = 15;
        larguras[12] = 10;
        larguras[13] = 15;
        UViewer viewer = new UViewer(relatorio, nomeRelatorio, larguras);
        viewer.inicioRelatorio();

        // The parameter line shows the start and end dates with a separator text between them.
        viewer.escreveParametro(TransmissorRemoto.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicio, "") + DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFim, ""));

        // These are fourteen titles, one per column. The flag is false for the first seven, which
        // rows fill with text and dates, and true for the last seven, which rows fill with numbers
        // at two decimals. The sixth title, over the description, is an empty string.
        viewer.inicioTitulo();
        viewer.escreveTitulo(TransmissorRemoto.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(TransmissorRemoto.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(TransmissorRemoto.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(TransmissorRemoto.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(TransmissorRemoto.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(TransmissorRemoto.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(TransmissorRemoto.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();

        // The list is sorted in place, so the list returned must be modifiable. Items are ordered
        // by type, date, model id and number. An empty id stands in for a missing model, so no
        // null model is dereferenced in the comparison.
        List<FundoCombatePobrezaProdutoDocumento> documentos = FundoCombatePobrezaCommonRN.getInstance().buscarListaFCP(sessao.getFilial(), dataInicio, dataFim);
        documentos.sort((documentoA, documentoB) -> Util.compararObjetos(new Comparable[]{
                        documentoA.getTipoDocumento(),
                        documentoA.getDataDocumento(),
                        documentoA.getModeloDocumento() != null ? documentoA.getModeloDocumento().getId() : "",
                        documentoA.getNumeroDocumento()
                },
                new Comparable[]{
                        documentoB.getTipoDocumento(),
                        documentoB.getDataDocumento(),
                        documentoB.getModeloDocumento() != null ? documentoB.getModeloDocumento().getId() : "",
                        documentoB.getNumeroDocumento()
                }));

        // Filtering a sorted stream keeps the sort order inside each section. An item whose type
        // is neither ENTRADA nor SAIDA is printed in neither section, but the loop below still
        // subtracts it.
        escreveDocumentos(viewer, documentos.stream().filter(documento -> documento.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA)).collect(Collectors.toList()), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
        escreveDocumentos(viewer, documentos.stream().filter(documento -> documento.getTipoDocumento().equals(TipoNotaFiscal.SAIDA)).collect(Collectors.toList()), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        BigDecimal total = BigDecimal.ZERO;
        Map<String, BigDecimal> totaisPorTributacao = new HashMap<>();

        // saídas somam e entradas subtraem, no total geral e por tributação
        Iterator<FundoCombatePobrezaProdutoDocumento> iteradorDocumentos = documentos.iterator();
        // Worked example: exits of 100 and 30 under tributação A and an entry of 50 under A give a
        // total of 80 and A = 80. A tributação seen first on an entry starts at zero and goes
        // negative.
        while (iteradorDocumentos.hasNext()) {
            FundoCombatePobrezaProdutoDocumento documento = iteradorDocumentos.next();
            boolean saida = documento.getTipoDocumento().equals(TipoNotaFiscal.SAIDA);
            total = saida ? total.add(documento.getValorFcp()) : total.subtract(documento.getValorFcp());
            BigDecimal totalTributacao = totaisPorTributacao.get(documento.getTributacao());
            if (totalTributacao == null) {
                totalTributacao = BigDecimal.ZERO;
            }
            totaisPorTributacao.put(documento.getTributacao(), saida ? totalTributacao.add(documento.getValorFcp()) : totalTributacao.subtract(documento.getValorFcp()));
        }

        // Only the grand total has a floor of zero. For example, entries of 120 against exits of
        // 100 give -20, which is printed as 0.00. The per-tributação sums keep their own signs.
        if (total.compareTo(BigDecimal.ZERO) < 0) {
            total = BigDecimal.ZERO;
        }

        viewer.saltaLinha();
        viewer.inicioRodape();
        viewer.escreveRodape(1, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
        // With 14 columns, position 14 is the last one, where rows put the FCP value.
        viewer.escreveRodape(14, total, 2);
        viewer.fimRodape();
        viewer.saltaLinha();
        // The breakdown is written only when the net is above zero, so a floored total of zero
        // shows no breakdown.
        if (total.compareTo(BigDecimal.ZERO) > 0) {
            viewer.escreveTexto(TransmissorRemoto.IiIIiiiiiiIiiI(""));
            // HashMap iteration order is unspecified, so the breakdown lines follow no sorted
            // order.
            Iterator<Map.Entry<String, BigDecimal>> iteradorTotais = totaisPorTributacao.entrySet().iterator();

            while (iteradorTotais.hasNext()) {
                Map.Entry<String, BigDecimal> entrada = iteradorTotais.next();
                viewer.inicioRodape();
                viewer.escreveRodape(1, "");
                viewer.escreveRodape(6, (String) entrada.getKey());
                viewer.escreveRodape(14, (BigDecimal) entrada.getValue(), 2);
                viewer.fimRodape();
            }
        }

        // The report has to be closed before getRemessa is read.
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Writes a blank line, the section title and another blank line, then one row per item, then a
     * subtotal footer. An empty list still prints the header and a subtotal of 0.00.
     */
    private void escreveDocumentos(UViewer viewer, List<FundoCombatePobrezaProdutoDocumento> documentos, String titulo) {
        viewer.escreveTextoSemFundo("");
        viewer.escreveTexto(titulo);
        viewer.escreveTextoSemFundo("");
        BigDecimal total = BigDecimal.ZERO;

        for (Iterator<FundoCombatePobrezaProdutoDocumento> iterador = documentos.iterator(); iterador.hasNext(); ) {
            FundoCombatePobrezaProdutoDocumento documento = iterador.next();
            viewer.inicioLinha();
            viewer.escreveColuna(documento.getNumeroDocumento());
            viewer.escreveColuna(documento.getModeloDocumento() != null ? documento.getModeloDocumento().getId() : "");
            viewer.escreveColuna(documento.getDataDocumento());
            viewer.escreveColuna(documento.getCfop());
            viewer.escreveColuna(documento.getCodigoProduto());
            viewer.escreveColuna(documento.getDescricaoProduto());
            viewer.escreveColuna(documento.getTributacao());
            viewer.escreveColuna(documento.getValorItem(), 2);
            viewer.escreveColuna(documento.getBaseIcms(), 2);
            viewer.escreveColuna(documento.getAliquotaIcms(), 2);
            viewer.escreveColuna(documento.getValorIcms(), 2);

            viewer.escreveColuna(documento.getBaseFcp(), 2);
            viewer.escreveColuna(documento.getAliquotaFcp(), 2);
            viewer.escreveColuna(documento.getValorFcp(), 2);
            viewer.fimLinha();
            // This is a plain sum of every FCP value in the list. Unlike the caller's total, it
            // has no sign rule, because the caller already passes only one type.
            total = total.add(documento.getValorFcp());
        }

        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        // The footer label is a fixed prefix text joined to the section title, placed at position
        // 6 in line with the caller's breakdown footers.
        viewer.escreveRodape(6, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("") + titulo);
        viewer.escreveRodape(14, total, 2);
        viewer.fimRodape();
    }
}
