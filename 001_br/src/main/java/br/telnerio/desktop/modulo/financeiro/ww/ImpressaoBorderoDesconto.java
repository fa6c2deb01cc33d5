/*
 * Builds the printed report for one discount batch, found by id. It loads the batch header and its
 * items. Through a UViewer it then writes the header parameters, a five-column title row, one row
 * per accepted item and a footer with the batch's gross total. It returns the viewer's Remessa.
 * The viewer is called in a fixed order: start the report, then parameters, titles, rows and
 * footer, then end the report.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiroItem;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.util.List;

public class ImpressaoBorderoDesconto extends AbstractRelatorio {

    @Override
    public Remessa getRelatorio(final SaidaRelatorio outra_rs, final Long id) throws UnicoMensagemUsuarioException {
        final DescontoDocumentoFinanceiro descontoDocumentoFinanceiro
                = DescontoDocumentoFinanceiroRN.getInstance().buscarPorId(id);
        // Items are fetched with the same id as the header, so both belong to the same batch.
        final List<DescontoDocumentoFinanceiroItem> lista
                = DescontoDocumentoFinanceiroItemRN.getInstance().getListByIdDesconto(id);
        // Five column widths, one for each title cell and for each value written per row, so a
        // change to the column count must keep all three in step.
        final UViewer uViewer = new UViewer(outra_rs, WhatsAppEnvio.IIiiIiiiiIIii(""),
                new int[]{30, 50, 30, 30, 30});
        final Entidade portador = EntidadeRN.getInstance().buscarPorId(descontoDocumentoFinanceiro.getIdPortador());
        uViewer.inicioRelatorio();
        uViewer.escreveParametro(ImportarAtivacaoRN.IIiiIiiiiIIii(""), descontoDocumentoFinanceiro.getDescricao());
        uViewer.escreveParametro(WhatsAppEnvio.IIiiIiiiiIIii(""), descontoDocumentoFinanceiro.getData());
        // The bearer line is left out when no entity is found for the header's bearer id.
        if (portador != null) {
            uViewer.escreveParametro(ImportarAtivacaoRN.IIiiIiiiiIIii(""), portador.getNome());
        }
        uViewer.escreveParametro(WhatsAppEnvio.IIiiIiiiiIIii(""),
                Util.bigDecimal2String(descontoDocumentoFinanceiro.getPrazoMedio(), ImportarAtivacaoRN.IIiiIiiiiIIii("")));
        uViewer.inicioTitulo();
        uViewer.escreveTitulo(WhatsAppEnvio.IIiiIiiiiIIii(""), false);
        uViewer.escreveTitulo("", false);
        uViewer.escreveTitulo(ImportarAtivacaoRN.IIiiIiiiiIIii(""), false);
        uViewer.escreveTitulo(WhatsAppEnvio.IIiiIiiiiIIii(""), false);
        // Only the fifth title cell passes true, and the second title cell is blank.
        uViewer.escreveTitulo(ImportarAtivacaoRN.IIiiIiiiiIIii(""), true);
        for (final DescontoDocumentoFinanceiroItem descontoItem : lista) {
            // Rejected items are skipped. So are items whose entity lookup returns null, so fewer
            // rows may be printed than items were loaded.
            if (!descontoItem.isRejeitado()) {
                final Entidade entidade = EntidadeRN.getInstance().buscarPorId(descontoItem.getIdEntidade());
                if (entidade != null) {
                    uViewer.inicioLinha();
                    uViewer.escreveColuna(entidade.getCodigo());
                    uViewer.escreveColuna(entidade.getNome());
                    uViewer.escreveColuna(descontoItem.getNumeroDocumento());
                    uViewer.escreveColuna(Util.formataDataHora(descontoItem.getVencimento(), ""));
                    uViewer.escreveColuna(descontoItem.getValorBruto());
                }
            }
        }
        uViewer.saltaLinha();
        uViewer.inicioRodape();
        // The footer fills the same five columns: the first three are blank, the fourth holds a
        // label and the fifth holds the total under the value column.
        uViewer.escreveRodape(1, "");
        uViewer.escreveRodape(2, "");
        uViewer.escreveRodape(3, "");
        uViewer.escreveRodape(4, WhatsAppEnvio.IIiiIiiiiIIii(""));
        // 5 >> 1 is 2, so the batch's gross value is printed with two decimals using BigDecimal
        // rounding mode 6, half-even. It is the header's own value, not a sum of the printed rows.
        uViewer.escreveRodape(5, descontoDocumentoFinanceiro.getValorBruto().setScale(5 >> 1, 6));
        uViewer.fimRodape();
        uViewer.fimRelatorio();
        return uViewer.getRemessa();
    }
}
