/*
 * Builds a prepaid-balance statement for one entity over a date range and renders it as a report.
 * getRelatorio stores the parameters and resets the totals. buscaDados turns each prepaid payable
 * record, and each of its nonzero postings, into a row map tagged with a boolean flag, and
 * imprimeRelatorio writes those rows through UViewer. The opening balance is worked out backwards
 * by getSaldo: the entity's current prepaid balance minus the net of the period and of any later
 * records. escreveRelatorio then advances a running balance and two totals held in instance
 * fields, so rows must be written in list order after saldo has been seeded.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtratoPrePagoRelatorio extends AbstractRelatorio {

    /**
     * Filter parameters copied in by getRelatorio; buscaDados, imprimeRelatorio and getSaldo read
     * them from here instead of taking them as arguments.
     */
    private Long        idEntidade;
    private LocalDate   inicio;
    private LocalDate   fim;
    private SaidaRelatorio   saidaRelatorio;

    /**
     * saldoAnterior is set once in imprimeRelatorio. saldo starts from it and moves with every
     * printed row. debitos and creditos are the footer totals. All four are reset to zero on each
     * getRelatorio call, so a reused instance carries no totals over from an earlier report.
     */
    private BigDecimal  saldoAnterior;
    private BigDecimal  saldo;
    private BigDecimal  debitos;
    private BigDecimal  creditos;


    /**
     * The fields must be assigned before buscaDados and imprimeRelatorio run, because both read
     * them.
     */
    public Remessa getRelatorio(Long idEntidade, LocalDate inicio, LocalDate fim,
            SaidaRelatorio saidaRelatorio) throws UnicoMensagemUsuarioException {

        this.idEntidade = idEntidade;
        this.inicio = inicio;
        this.fim = fim;
        this.saidaRelatorio = saidaRelatorio;
        this.saldoAnterior = BigDecimal.ZERO;
        this.saldo = BigDecimal.ZERO;
        this.debitos = BigDecimal.ZERO;
        this.creditos = BigDecimal.ZERO;

        List<Map<String, Object>> dados = this.buscaDados();

        return imprimeRelatorio(dados);
    }


    /**
     * Resolves the financial event to its originating operation and returns three values: point of
     * sale, document label and numeric document. For NFC-e with a series, the series is placed in
     * front of the number's digits. For example, series "2" and number "345" give the label "2345"
     * and the numeric value 345 + 2000 = 2345, because movePointRight shifts the series by the
     * number's precision (3). Without a series, the label is the number alone. Other operations
     * use the COO, both formatted and raw. If the event or operation is not found, a fallback
     * array is returned.
     */
    private Object[] getPdvDocumento(Long evento) {
        EventoFinanceiro ef = EventoFinanceiroRN.getInstance().buscarPorId(evento);
        if (ef != null) {
            Operacao operacao = OperacaoRN.getInstance().buscarPorId(ef.getIdOrigem());
            if (operacao != null) {
                if (operacao.isNfce()) {
                    BigDecimal doc = new BigDecimal(operacao.getNumeroNfce());
                    String nota;
                    if (!Util.stringNullOrEmpty(operacao.getSerieNfce())) {
                        nota = operacao.getSerieNfce() + "" + operacao.getNumeroNfce();
                        BigDecimal serie = new BigDecimal(operacao.getSerieNfce());
                        doc = doc.add(serie.movePointRight(doc.precision()));
                    } else {
                        nota = operacao.getNumeroNfce();
                    }
                    return new Object[]{operacao.getPdv(), nota, doc.intValue()};
                } else {
                    return new Object[]{operacao.getPdv(),
                            String.format(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                                    operacao.getCoo()),
                            operacao.getCoo()};
                }
            } else {
                return new Object[]{0, 0, ""};
            }
        } else {
            return new Object[]{0, 0, ""};
        }
    }


    /**
     * Loads the entity's prepaid payable records between inicio and fim and flattens them into
     * rows. Each record gives one row with the flag set to true, followed by one row per
     * qualifying posting with the flag set to false.
     */
    private List<Map<String, Object>> buscaDados() {

        List<FinanceiroDado> lista = FinanceiroDadoRN.getInstance()
                .buscaListaDocumento(null, idEntidade, TipoAcaoFinanceiro.GERA_PRE_PAGO, TipoFinanceiro.PAGAR, false, inicio,
                        fim);

        // The initial capacity assumes about one posting per record; the list grows if there are
        // more.
        List<Map<String, Object>> retorno = new ArrayList<>(lista.size() * 2);

        for (FinanceiroDado fd : lista) {

            Object[] pdv = getPdvDocumento(fd.getEvento());

            Map<String, Object> evento = new HashMap<>();
            evento.put(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), fd.getEmissao());
            evento.put(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), fd.getDocumento());
            evento.put("", fd.getValor());
            evento.put(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), fd.getEvento());
            evento.put(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), pdv[0]);
            evento.put(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), pdv[1]);
            evento.put(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), pdv[2]);
            // The flag is read back as the debito branch in imprimeRelatorio and as the add branch
            // in getSaldo. Record rows always set it to true.
            evento.put(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), true);
            retorno.add(evento);

            List<FinanceiroLancamento> lancamentos = FinanceiroLancamentoRN.getInstance().buscarPorIdFinanceiro(fd.getId());
            for (FinanceiroLancamento fl : lancamentos) {

                // A posting is skipped only when all six amounts (value, write-off, replaced,
                // returned, interest, fine) are null or zero. Interest and fine decide inclusion
                // but are not part of the row value.
                if ((!Util.bigDecimalNullOrZero(fl.getValor())) || (!Util.bigDecimalNullOrZero(fl.getValorBaixa()))
                        || (!Util.bigDecimalNullOrZero(fl.getValorSubstituido()))
                        || (!Util.bigDecimalNullOrZero(fl.getValorDevolucao()))
                        || (!Util.bigDecimalNullOrZero(fl.getJuros())) || (!Util.bigDecimalNullOrZero(fl.getMulta()))) {

                    Object[] pdv2 = getPdvDocumento(fl.getEvento());

                    Map<String, Object> lcto = new HashMap<>();
                    lcto.put(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), fl.getPagamento());
                    lcto.put(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), fd.getDocumento());
                    // The row value is valor + valorBaixa + valorDevolucao + valorSubstituido; for
                    // example, 10 + 5 + 0 + 0 gives 15.
                    lcto.put("",
                            fl.getValor().add(fl.getValorBaixa()).add(fl.getValorDevolucao()).add(fl.getValorSubstituido()));
                    lcto.put(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), fl.getEvento());
                    lcto.put(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), pdv2[0]);
                    lcto.put(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), pdv2[1]);
                    lcto.put(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), pdv2[2]);
                    lcto.put(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
                    retorno.add(lcto);
                }
            }

        }

        // Sorts by three keys through Util.compararObjetos, so the final order comes from those
        // keys and not from the order in which rows were added.
        retorno.sort((o1, o2) -> Util.compararObjetos(o1, o2, new String[]{GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")}));

        return retorno;
    }


    /**
     * Renders the rows in seven columns whose widths are given here, then adds a footer with the
     * period totals.
     */
    private Remessa imprimeRelatorio(List<Map<String, Object>> lista) throws UnicoMensagemUsuarioException {

        UViewer uviewer = new UViewer(saidaRelatorio, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
                new int[]{20, 32, 12, 15, 12, 12, 12});

        uviewer.setFonte(new Font(Font.HELVETICA, 8, Font.NORMAL));

        uviewer.inicioRelatorio();

        uviewer.escreveParametro(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                Util.formataDataHora(inicio, "") + GrupoTotalIbsCbs.IiIIiiiiiiIiiI("") + Util.formataDataHora(fim, ""));

        Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
        BigDecimal saldoEntidade = EntidadeRN.getInstance().getSaldoPrePago(entidade.getId());
        // For example, with a current balance of 100, a period net of +30 and a later net of +20,
        // saldoAposPeriodo is 50 and saldoAnterior is 50; replaying the period rows then ends at
        // 80 on fim.
        BigDecimal saldoAposPeriodo = getSaldo(lista, fim);

        saldoAnterior = saldoEntidade.subtract(saldoAposPeriodo);
        saldo = saldoAnterior;

        uviewer.escreveTexto(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + entidade.getNome());
        uviewer.escreveTexto(GrupoTotalIbsCbs.IiIIiiiiiiIiiI("") + Util.formataNumero(saldoAnterior, ""));

        // One header for each of the seven column widths passed to the UViewer constructor.
        uviewer.inicioTitulo();
        uviewer.escreveTitulo(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), true);
        uviewer.fimTitulo();

        // Each escreveRelatorio call advances saldo, debitos and creditos, so rows are printed in
        // the sorted order from buscaDados.
        for (Map<String, Object> item : lista) {

            LocalDate emissao = (LocalDate) item.get(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
            String documento = Util.all2Atring(item.get(GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")));
            BigDecimal valor = (BigDecimal) item.get("");
            boolean debito = (boolean) item.get(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
            int codEvento = (int) item.get(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
            String pdv = Util.all2Atring(item.get(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));

            escreveRelatorio(uviewer, emissao, documento, valor, codEvento, pdv, debito);
        }

        uviewer.saltaLinha();
        uviewer.inicioRodape();
        // The footer fills six cells. Cells 5 and 6 hold the totals built up during the row loop,
        // so they must be written after it.
        uviewer.escreveRodape(1, "");
        uviewer.escreveRodape(2, "");
        uviewer.escreveRodape(3, "");
        uviewer.escreveRodape(4, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
        uviewer.escreveRodape(5, debitos);
        uviewer.escreveRodape(6, creditos);
        uviewer.fimRodape();

        uviewer.fimRelatorio();

        return uviewer.getRemessa();
    }


    /**
     * Writes one row: date, document, event code, point of sale, the value in one of two value
     * columns, and then the running balance. When the flag is true, the value goes in the second
     * value column and is added to creditos and saldo. Otherwise it goes in the first column, is
     * added to debitos and is subtracted from saldo.
     */
    private void escreveRelatorio(UViewer uviewer, LocalDate emissao, String documento, BigDecimal valor, int codEvento,
            String pdv, boolean debito) {

        uviewer.inicioLinha();
        uviewer.escreveColuna(Util.formataDataHora(emissao, ""));
        uviewer.escreveColuna(documento);
        uviewer.escreveColuna(codEvento);
        uviewer.escreveColuna(pdv);

        if (debito) {
            uviewer.escreveColuna("");
            uviewer.escreveColuna(valor);
            creditos = creditos.add(valor);
            saldo = saldo.add(valor);
        } else {
            uviewer.escreveColuna(valor);
            uviewer.escreveColuna("");
            debitos = debitos.add(valor);
            saldo = saldo.subtract(valor);
        }

        uviewer.escreveColuna(saldo);

        uviewer.fimLinha();
    }


    /**
     *
     * @param lista lista de todos os débitos e créditos de uma entidade
     * @param ate data de corte para cálculo do saldo atual
     */
    private BigDecimal getSaldo(List<Map<String, Object>> lista, LocalDate ate) {

        // Net of the list: a true flag adds the value and a false flag subtracts it.
        BigDecimal saldo = BigDecimal.ZERO;

        for (Map<String, Object> item : lista) {
            boolean credito = (boolean) item.get(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
            BigDecimal valor = (BigDecimal) item.get("");

            if (credito) {
                saldo = saldo.add(valor);
            } else {
                saldo = saldo.subtract(valor);
            }
        }

        // procurar eventos no futuro (maiores que a data fim);
        if ((ate != null) && (ate.compareTo(DataHoraFactory.getData()) < 0)) {
            // This block runs only when ate is before today. It fetches records from ate plus one
            // day with no end date. Each later record counts as positive and every one of its
            // postings as negative, with no zero filter applied here.
            List<Map<String, Object>> listaEventosFuturos = new ArrayList<>();
            List<FinanceiroDado> eventosFuturos = FinanceiroDadoRN.getInstance()
                    .buscaListaDocumento(null, idEntidade, TipoAcaoFinanceiro.GERA_PRE_PAGO, TipoFinanceiro.PAGAR, false,
                            ate.plusDays(1), null);
            for (FinanceiroDado efuturo : eventosFuturos) {

                Map<String, Object> ef = new HashMap<>();
                ef.put(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), true);
                ef.put("", efuturo.getValor());
                listaEventosFuturos.add(ef);

                List<FinanceiroLancamento> lancamentos = FinanceiroLancamentoRN.getInstance()
                        .buscarPorIdFinanceiro(efuturo.getId());
                for (FinanceiroLancamento fl : lancamentos) {
                    Map<String, Object> lancamento = new HashMap<>();
                    lancamento.put("",
                            fl.getValor().add(fl.getValorBaixa()).add(fl.getValorDevolucao()).add(fl.getValorSubstituido()));
                    lancamento.put(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
                    listaEventosFuturos.add(lancamento);
                }
            }

            // Passing null as the date makes the nested call only sum the list, so no further
            // query or recursion takes place.
            BigDecimal debitosCreditosFuturos = getSaldo(listaEventosFuturos, null);

            saldo = saldo.add(debitosCreditosFuturos);
        }

        return saldo;
    }
}
