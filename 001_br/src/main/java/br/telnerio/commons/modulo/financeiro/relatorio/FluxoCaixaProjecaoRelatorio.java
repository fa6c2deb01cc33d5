/*
 * Renders a cash-flow projection as an eight-column report. getRelatorio opens the report, writes
 * the parameters and a heading row, then writes an optional overdue row and one row per period.
 * Next come a footer with the totals and, when the projection has accounts, a second section with
 * one row per account. Every row goes through the same open/write/close viewer calls, so each one
 * must write exactly eight cells to stay aligned with the widths given to the viewer.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoConta;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoPeriodo;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.util.Iterator;

public class FluxoCaixaProjecaoRelatorio extends AbstractRelatorio {

    public UViewer getRelatorio(FluxoCaixaProjecao projecao, int nrVias, boolean comGerador,
                                TipoExtensaoPlanilha saida) throws UnicoMensagemUsuarioException {

        // The eight widths (22, 14, then six of 11) set the column layout that every title, row
        // and footer below fills. nrVias, comGerador and the spreadsheet type come straight from
        // the caller.
        UViewer uviewer = new UViewer(true,
                AbstractRegraNegocio.decodificar(""), nrVias,
                "", comGerador, saida, new int[]{22, 14, 11, 11, 11, 11, 11, 11});
        // The literal 07 is octal but equals 7, so the body text is 7-point normal Helvetica.
        uviewer.setFonte(new Font(Font.HELVETICA, 07, Font.NORMAL));

        uviewer.inicioRelatorio();
        escreverParametros(uviewer, projecao);

        // Eight heading cells: the two text columns pass false and the six numeric columns pass
        // true.
        uviewer.inicioTitulo();
        uviewer.escreveTitulo(DescontosItau.decodificar(""), false);
        uviewer.escreveTitulo(AbstractRegraNegocio.decodificar(""), false);
        uviewer.escreveTitulo(DescontosItau.decodificar(""), true);
        uviewer.escreveTitulo(AbstractRegraNegocio.decodificar(""), true);
        uviewer.escreveTitulo(DescontosItau.decodificar(""), true);
        uviewer.escreveTitulo(AbstractRegraNegocio.decodificar(""), true);
        uviewer.escreveTitulo(DescontosItau.decodificar(""), true);
        uviewer.escreveTitulo(AbstractRegraNegocio.decodificar(""), true);
        uviewer.fimTitulo();

        // The overdue row is written only when the projection has one. It passes null as the
        // accumulated balance, so its last cell is left blank.
        if (projecao.getAtrasados() != null) {
            escreverPeriodo(uviewer, projecao.getAtrasados(), DescontosItau.decodificar(""), AbstractRegraNegocio.decodificar(""), null);
        }
        // Periods are written in the order the list returns them, each with its own description,
        // situation text and running balance.
        projecao.getPeriodos().forEach(periodo -> escreverPeriodo(uviewer, periodo, periodo.getDescricao(), periodo.getSituacao().getDescricao(), periodo.getSaldoAcumulado()));

        FluxoCaixaProjecaoPeriodo totais = projecao.getTotais();
        // The footer writes the label at position 1 and amounts at positions 3 to 8, leaving
        // position 2 (situation) empty. The last cell uses the projection's final balance rather
        // than a field of the totals period.
        uviewer.inicioRodape();
        uviewer.escreveRodape(1, DescontosItau.decodificar(""));
        uviewer.escreveRodape(3, totais.getEntradasRealizadas());
        uviewer.escreveRodape(4, totais.getEntradasPrevistas());
        uviewer.escreveRodape(5, totais.getSaidasRealizadas());
        uviewer.escreveRodape(6, totais.getSaidasPrevistas());
        uviewer.escreveRodape(7, totais.getSaldoPeriodo());
        uviewer.escreveRodape(8, projecao.getSaldoFinal());
        uviewer.fimRodape();

        // The accounts section comes after the footer, so it reads as a separate table below the
        // totals.
        escreverContas(uviewer, projecao);

        uviewer.fimRelatorio();

        return uviewer;
    }

    /**
     * Writes the report parameters: the period range, the view and grouping descriptions, and the
     * initial and final balances formatted with formatar. The lowest-balance line is added only
     * when getMenorSaldo is not null; it joins the formatted value, a label and the date of that
     * balance.
     */
    private void escreverParametros(UViewer uviewer, FluxoCaixaProjecao projecao) {
        uviewer.escreveParametro(AbstractRegraNegocio.decodificar(""), getDataPeriodo(projecao.getDataInicial(), projecao.getDataFinal()));
        uviewer.escreveParametro(DescontosItau.decodificar(""), projecao.getVisao().getDescricao());
        uviewer.escreveParametro(AbstractRegraNegocio.decodificar(""), projecao.getAgrupamento().getDescricao());
        uviewer.escreveParametro(DescontosItau.decodificar(""), formatar(projecao.getSaldoInicial()));
        uviewer.escreveParametro(AbstractRegraNegocio.decodificar(""), formatar(projecao.getSaldoFinal()));
        if (projecao.getMenorSaldo() != null) {
            uviewer.escreveParametro(DescontosItau.decodificar(""), formatar(projecao.getMenorSaldo()) +
                    AbstractRegraNegocio.decodificar("") +
                    Util.formataDataHora(projecao.getDataMenorSaldo(), ""));
        }
    }

    /**
     * Writes one period row of eight cells. The five amounts always use the argument 2, and the
     * last cell shows the accumulated balance or stays empty.
     */
    private void escreverPeriodo(UViewer uviewer, FluxoCaixaProjecaoPeriodo periodo,
                                 String descricao, String situacao, BigDecimal saldoAcumulado) {
        uviewer.inicioLinha();
        uviewer.escreveColuna(descricao);
        uviewer.escreveColuna(situacao);
        uviewer.escreveColuna(periodo.getEntradasRealizadas(), 2);
        uviewer.escreveColuna(periodo.getEntradasPrevistas(), 2);
        uviewer.escreveColuna(periodo.getSaidasRealizadas(), 2);
        uviewer.escreveColuna(periodo.getSaidasPrevistas(), 2);
        uviewer.escreveColuna(periodo.getSaldoPeriodo(), 2);
        // An empty cell stands in for a missing balance, so the row still has eight cells and the
        // columns that follow do not shift.
        if (saldoAcumulado == null) {
            uviewer.escreveColuna("");
        } else {
            uviewer.escreveColuna(saldoAcumulado, 2);
        }
        uviewer.fimLinha();
    }

    /**
     * Returns before writing anything when the account list is null or empty, so no blank line or
     * second heading appears.
     */
    private void escreverContas(UViewer uviewer, FluxoCaixaProjecao projecao) {
        if (Util.listNullOrEmpty(projecao.getContas())) {
            return;
        }

        uviewer.saltaLinha();
        uviewer.inicioTitulo();
        uviewer.escreveTitulo(DescontosItau.decodificar(""), false);
        uviewer.escreveTitulo("", false);
        uviewer.escreveTitulo(AbstractRegraNegocio.decodificar(""), true);
        uviewer.escreveTitulo(DescontosItau.decodificar(""), true);
        uviewer.escreveTitulo(AbstractRegraNegocio.decodificar(""), true);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo(DescontosItau.decodificar(""), true);
        uviewer.fimTitulo();

        // The raw Iterator is cast on each step, so every element must be a
        // FluxoCaixaProjecaoConta or a ClassCastException is thrown.
        for (Iterator it = projecao.getContas().iterator(); it.hasNext(); ) {
            FluxoCaixaProjecaoConta conta = (FluxoCaixaProjecaoConta) it.next();
            uviewer.inicioLinha();
            // Inactive accounts get an extra label appended to their description.
            uviewer.escreveColuna(conta.getDescricao() + (conta.isInativa() ? AbstractRegraNegocio.decodificar("") : ""));
            // Empty cells fill the situation and the two forecast columns, which accounts do not
            // have. This keeps the initial balance, inflows, outflows and final balance under the
            // columns of the eight-column layout.
            uviewer.escreveColuna("");
            uviewer.escreveColuna(conta.getSaldoInicial(), 2);
            uviewer.escreveColuna(conta.getEntradas(), 2);
            uviewer.escreveColuna(conta.getSaidas(), 2);
            uviewer.escreveColuna("");
            uviewer.escreveColuna("");
            uviewer.escreveColuna(conta.getSaldoFinal(), 2);
            uviewer.fimLinha();
        }
    }

    /**
     * Formats with Util.formataNumero and the argument 20, then trims the surrounding whitespace
     * so the value sits tight after its parameter label.
     */
    private String formatar(BigDecimal valor) {
        return Util.formataNumero(valor, "", 20).trim();
    }
}
