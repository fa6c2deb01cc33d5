/*
 * Builds an accounting report over the ledger entries of the session's branch in a period and
 * returns it as the viewer's output. The entries are fetched as maps, sorted, then written through
 * a UViewer row by row. In diary mode they are grouped by date, with a subtotal per day and a
 * grand total at the end. In ledger mode they are grouped by account, each group opened with the
 * account's balance at the start date and carried forward as a running balance. The private
 * helpers write the headings and footers, and must be called between the viewer's inicioRelatorio
 * and fimRelatorio.
 */
package br.telnerio.commons.modulo.contabilidade.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ContaContabilRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.LoteContabilizadoItemRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.SaldoContabilRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends AbstractRelatorio. Holds no fields, so each call works only on its arguments and the
 * session.
 */
public class RelatorioDiarioRazao extends AbstractRelatorio {

    /**
     * Chooses the layout from diario: true gives the date-grouped diary, false or not true gives
     * the account-grouped ledger. It throws UnicoMensagemUsuarioException before any output is
     * started when the period has no entries. idConta is passed to the entry search, and the
     * ledger branch later reuses it as its current-account variable.
     */
    public Remessa getRelatorio(SaidaRelatorio saida, Sessao sessao, LocalDate dataInicio, LocalDate dataFim, 
            Long idConta, Boolean diario) throws UnicoMensagemUsuarioException {

        // data inicial usada na busca do saldo das contas
        LocalDate dataSaldo;
        // The start date is also the date at which each account's opening balance is read in
        // ledger mode.
        if (dataInicio != null) {
            dataSaldo = dataInicio;
        } else {
            // Without a start date, balances are read as of 1 January 1900, so the opening balance
            // covers everything recorded before that day.
            dataSaldo = DataHoraFactory.of(1900, 1, 1);
        }
        
        // carrega os lançamentos contábeis no período
        List<HashMap<String, Object>> lancamentos = LoteContabilizadoItemRN.getInstance().buscarLancamentos(
                sessao.getIdFilial(), idConta, dataInicio, dataFim);
        // Both branches read the first entry to seed their grouping state, so an empty or null
        // result must stop here.
        if (lancamentos == null || lancamentos.isEmpty()) {
            throw new UnicoMensagemUsuarioException(InformacaoSeguro.IiIIiiiiiiIiiI(""),  PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }
        
        // se foi definido que o diário é inteiro, deve ordenar pela data
        if (diario) {
            // Collections.sort is stable, so entries on the same date keep the order in which the
            // search returned them.
            Collections.sort(lancamentos, new Comparator<HashMap<String,Object>>() {
                @Override
                public int compare(HashMap<String, Object> lanc1, HashMap<String, Object> lanc2) {
                    // A null entry or a missing date compares as equal rather than throwing.
                    if (lanc1 != null && lanc2 != null) {
                        LocalDate data1 = (LocalDate) lanc1.get("data");
                        LocalDate data2 = (LocalDate) lanc2.get("data");
                        if (data1 != null && data2 != null) {
                            return data1.compareTo(data2);
                        }
                    }
                    return 0;
                }
            });

            String nomeRelatorio = InformacaoSeguro.IiIIiiiiiiIiiI("");
            // Five column widths: date, account, a text field of the entry, debit and credit. The
            // footer positions used later (2, 4, 5) refer to these columns.
            UViewer viewer = new UViewer(saida, nomeRelatorio, new int[] { 10, 40, 40, 10, 10 });
            // Six-point font for the whole report body.
            viewer.setFonte(new Font(1, 6, 0));
            viewer.inicioRelatorio();

            viewer.escreveTexto(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")+ sessao.getFilial().getNome());
            viewer.saltaLinha();
            escreveCabecalhoDiario(viewer);

            // Seeds the current day with the first sorted entry, so the first row does not trigger
            // a day break.
            LocalDate dataAtual = (LocalDate) lancamentos.get(0).get("data");
            BigDecimal totalDebito = BigDecimal.ZERO;
            BigDecimal totalCredito = BigDecimal.ZERO;
            BigDecimal totalDebitoGeral = BigDecimal.ZERO;
            BigDecimal totalCreditoGeral = BigDecimal.ZERO;

            // Caches accounts by id so each account is looked up once per report, not once per
            // entry.
            Map<Long, ContaContabil> contas = new HashMap<>();
            for (HashMap<String, Object> lancamento : lancamentos) {

                ContaContabil conta = contas.get((Long) lancamento.get(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                if (conta == null) {
                    conta = ContaContabilRN.getInstance().buscarPorId((Long) lancamento.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                    contas.put((Long) lancamento.get(InformacaoSeguro.IiIIiiiiiiIiiI("")), conta);
                }

                // A date change closes the previous day. Its subtotal is written and reset, and a
                // fresh heading is printed before the new day's first row. For example, entries on
                // the 1st, 1st and 2nd give one subtotal after the second row.
                if (dataAtual.compareTo((LocalDate) lancamento.get("data")) != 0) {
                    escreveTotalDiario(viewer, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), totalDebito, totalCredito);
                    totalDebito = BigDecimal.ZERO;
                    totalCredito = BigDecimal.ZERO;
                    dataAtual = (LocalDate) lancamento.get("data");
                    escreveCabecalhoDiario(viewer);
                }

                viewer.inicioLinha();
                viewer.escreveColuna((LocalDate) lancamento.get("data"));
                viewer.escreveColuna(conta.getCodigoExtensoFormatado() + InformacaoSeguro.IiIIiiiiiiIiiI("") + conta.getDescricao());
                viewer.escreveColuna((String) lancamento.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                // A field of the entry decides the side. Matching entries go to the debit column
                // and the debit totals. All others go to credit. The opposite column is always
                // written as zero with two decimals.
                if (((String) lancamento.get(InformacaoSeguro.IiIIiiiiiiIiiI(""))).equals("")) {
                    viewer.escreveColuna((BigDecimal) lancamento.get("valor"));
                    viewer.escreveColuna(BigDecimal.ZERO, 2);
                    totalDebito = totalDebito.add((BigDecimal) lancamento.get("valor"));
                    totalDebitoGeral = totalDebitoGeral.add((BigDecimal) lancamento.get("valor"));
                } else {
                    viewer.escreveColuna(BigDecimal.ZERO, 2);
                    viewer.escreveColuna((BigDecimal) lancamento.get("valor"));
                    totalCredito = totalCredito.add((BigDecimal) lancamento.get("valor"));
                    totalCreditoGeral = totalCreditoGeral.add((BigDecimal) lancamento.get("valor"));
                }
                viewer.fimLinha();
            }

            // The final day never meets a date change inside the loop, so its subtotal is written
            // here, followed by the grand totals accumulated over every day.
            escreveTotalDiario(viewer, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), totalDebito, totalCredito);
            escreveTotalDiario(viewer, InformacaoSeguro.IiIIiiiiiiIiiI(""), totalDebitoGeral, totalCreditoGeral);
            viewer.fimRelatorio();

            return viewer.getRemessa();
        //
        // Razão
        //
        } else {

            // ordena os lançamentos por conta e data
            Collections.sort(lancamentos, new Comparator<HashMap<String, Object>>() {
                @Override
                public int compare(HashMap<String, Object> lanc1, HashMap<String, Object> lanc2) {

                    int ret = 0;
                    // Orders first by an account field and then by date. When both sides compare
                    // equal, or either is null, ret stays 0.
                    if (lanc1 != null && lanc2 != null) {
                        String conta1 = (String) lanc1.get(TpNFe.IiIIiiiiiiIiiI(""));
                        String conta2 = (String) lanc2.get(EnderecoSimples.IiIIiiiiiiIiiI(""));
                        if (conta1 != null && conta2 != null) {
                            ret = conta1.compareTo(conta2);
                        }
                        if (ret == 0) {
                            LocalDate data1 = (LocalDate) lanc1.get("data");
                            LocalDate data2 = (LocalDate) lanc2.get("data");
                            if (data1 != null && data2 != null) {
                                ret = data1.compareTo(data2);
                            }
                        }
                    }
                    return ret;
                }
            });

            String nomeRelatorio = PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
            // Seven column widths. The last, one-wide column holds the marker written beside the
            // running balance.
            UViewer viewer = new UViewer(saida, nomeRelatorio, new int[] { 10, 10, 40, 10, 10, 10, 1 });
            viewer.setFonte(new Font(1, 6, 0));
            viewer.inicioRelatorio();

            viewer.escreveTexto(InformacaoSeguro.IiIIiiiiiiIiiI("")+sessao.getFilial().getNome());
            viewer.saltaLinha();

            // Restarts account tracking from the first sorted entry, replacing the id the caller
            // passed in.
            idConta = (Long) lancamentos.get(0).get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

            // The opening balance of the first account at the start date becomes the starting
            // point of its running balance.
            BigDecimal saldoConta = SaldoContabilRN.getInstance().buscaSaldoConta(
                    sessao.getFilial().getIdEmpresa(), idConta, sessao.getFilial().getId(), dataSaldo);
            BigDecimal saldoFinal = saldoConta;

            escreveCabecalhoRazao(viewer, (Long) lancamentos.get(0).get(InformacaoSeguro.IiIIiiiiiiIiiI("")), 
                    saldoConta);

            BigDecimal totalDebito = BigDecimal.ZERO;
            BigDecimal totalCredito = BigDecimal.ZERO;
            BigDecimal totalDebitoGeral = BigDecimal.ZERO;
            BigDecimal totalCreditoGeral = BigDecimal.ZERO;

            for (HashMap<String, Object> lancamento : lancamentos) {

                // A different account id closes the current group. Its footer shows the running
                // balance reached, and the new account's opening balance is then fetched and
                // headed.
                if (idConta.compareTo((Long) lancamento.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) != 0) {
                    escreveTotalRazao(viewer, InformacaoSeguro.IiIIiiiiiiIiiI(""), totalDebito, totalCredito, saldoConta);
                    totalDebito = BigDecimal.ZERO;
                    totalCredito = BigDecimal.ZERO;
                    idConta = (Long) lancamento.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
    
                    // saldo final geral acumula os saldos de cada conta
                    saldoConta = SaldoContabilRN.getInstance().buscaSaldoConta(
                            sessao.getFilial().getIdEmpresa(), idConta, sessao.getFilial().getId(), dataSaldo);
                    // saldoFinal sums the opening balances of all accounts met, and each entry
                    // then moves it like the per-account balance.
                    saldoFinal = saldoFinal.add(saldoConta);

                    escreveCabecalhoRazao(viewer, (Long) lancamento.get(InformacaoSeguro.IiIIiiiiiiIiiI("")), 
                            saldoConta);
                }

                viewer.inicioLinha();
                viewer.escreveColuna((LocalDate)lancamento.get("data"));
                viewer.escreveColuna(lancamento.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))!=null?lancamento.get(InformacaoSeguro.IiIIiiiiiiIiiI("")).toString():"");
                viewer.escreveColuna((String) lancamento.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                // Debits subtract from the running balance and credits add. For example, an
                // opening of 100, then a debit of 30, gives 70, and a credit of 50 then gives 120.
                if (((String) lancamento.get(InformacaoSeguro.IiIIiiiiiiIiiI(""))).equals("")) {
                    viewer.escreveColuna((BigDecimal) lancamento.get("valor"));
                    viewer.escreveColuna(BigDecimal.ZERO, 2);
                    
                    totalDebito = totalDebito.add((BigDecimal) lancamento.get("valor"));
                    totalDebitoGeral = totalDebitoGeral.add((BigDecimal) lancamento.get("valor"));
                    saldoConta = saldoConta.subtract((BigDecimal) lancamento.get("valor"));
                    saldoFinal = saldoFinal.subtract((BigDecimal) lancamento.get("valor"));
                } else {
                    viewer.escreveColuna(BigDecimal.ZERO, 2);
                    viewer.escreveColuna((BigDecimal) lancamento.get("valor"));
                    totalCredito = totalCredito.add((BigDecimal) lancamento.get("valor"));
                    totalCreditoGeral = totalCreditoGeral.add((BigDecimal) lancamento.get("valor"));
                    saldoConta = saldoConta.add((BigDecimal) lancamento.get("valor"));
                    saldoFinal = saldoFinal.add((BigDecimal) lancamento.get("valor"));
                }
    
                // Only the magnitude is printed. The sign is left to the marker column that
                // follows.
                viewer.escreveColuna(saldoConta.abs());
                viewer.escreveColuna(saldoConta.compareTo(BigDecimal.ZERO) == -1 ? "" : "");
    
                viewer.fimLinha();
            }

            // Closes the last account, which no account change inside the loop reaches.
            escreveTotalRazao(viewer, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), totalDebito, totalCredito, saldoConta);

            viewer.fimRelatorio();
            return viewer.getRemessa();
        }
    }

    /**
     * Writes the five diary headings, matching the widths set in getRelatorio. The two amount
     * headings are passed true and the others false.
     */
    private void escreveCabecalhoDiario(UViewer viewer) {

        viewer.inicioTitulo();
        viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo("D\u00e9bito", true);
        viewer.escreveTitulo("Cr\u00e9dito", true);
        viewer.fimTitulo();
    }

    /**
     * Prints the account line above each ledger group, then its seven column headings. It looks
     * the account up again instead of using the diary's cache.
     */
    private void escreveCabecalhoRazao(UViewer viewer, Long idContaAtual, BigDecimal saldoContaAtual) throws UnicoMensagemUsuarioException {
        String texto = "";

        // A null id or an account that is not found leaves the description empty, but the balance
        // is still printed.
        if (idContaAtual != null) {
            ContaContabil conta = ContaContabilRN.getInstance().buscarPorId(idContaAtual);
            if (conta != null) {
                texto = conta.getCodigoExtensoFormatado() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + conta.getDescricao();
            }
        }
        // The balance is shown as its absolute value, with one of two suffixes chosen by whether
        // it is negative.
        viewer.escreveTexto(InformacaoSeguro.IiIIiiiiiiIiiI("")+texto.trim()+PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")+new DecimalFormat("").format(saldoContaAtual.abs())+(saldoContaAtual.compareTo(BigDecimal.ZERO)==-1?InformacaoSeguro.IiIIiiiiiiIiiI(""):PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
        viewer.inicioTitulo();
        viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo("D\u00e9bito", true);
        viewer.escreveTitulo("Cr\u00e9dito", true);
        viewer.escreveTitulo(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", false);
        viewer.fimTitulo();
    }

    /**
     * Writes a footer row with the label in column 2 and the debit and credit totals in columns 4
     * and 5. It then skips a line so the next day's heading stands apart.
     */
    private void escreveTotalDiario(UViewer viewer, String descricao, BigDecimal totalDebito, BigDecimal totalCredito) {

        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, descricao);
        viewer.escreveRodape(4, totalDebito);
        viewer.escreveRodape(5, totalCredito);
        viewer.fimRodape();
        viewer.saltaLinha();
    }

    /**
     * Writes the label in column 3 and the absolute balance in column 6, with column 7 for the
     * sign marker. The debit and credit totals received are not written into this footer.
     */
    private void escreveTotalRazao(UViewer viewer, String descricao, BigDecimal totalDebito, BigDecimal totalCredito, BigDecimal totalGeral) {

        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(3, descricao);
        viewer.escreveRodape(6, totalGeral.abs());
        viewer.escreveRodape(7, totalGeral.compareTo(BigDecimal.ZERO) == -1 ? "" : "");
        viewer.fimRodape();
        viewer.saltaLinha();
    }
}
