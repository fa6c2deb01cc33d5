/*
 * Checks the Z reductions of the session's filial, over an optional date range and optional ECF
 * number, and builds a text report of the exceptions found. validarReducaoZ reads matching ids and
 * loads each ReducaoZ. For reductions without a successful EnvioBlocoX, it compares the operation
 * and Z totalizer sums inherited from AbstractAnaliseMovimentoEcf. It then checks CRZ continuity
 * and GT against the previous reduction of the same series; compararGtVendaBrutaAnterior may
 * rewrite and persist gtFinal. Findings go into three string lists, which imprimirExecoes turns
 * into one UViewer Remessa, or the result is null when all lists are empty.
 */
package br.telnerio.commons.modulo.pdv.blocox;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioBlocoXRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

public class ValidaEnvioBlocoX extends AbstractAnaliseMovimentoEcf {

    private final BigDecimal UM_CENTAVO = new BigDecimal(VeiculoCiot.IiIIiiiiiiIiiI(""));

    /**
     * Valida as reducoes Z da filial no periodo informado e gera o relatorio das excecoes encontradas,
     * ou null quando nao ha nenhuma.
     */
    public Remessa validarReducaoZ(final Sessao sessao, final LocalDate inicio, final LocalDate fim, final String numerEcf,
                                   final ListenerProgresso progressListener) throws UnicoMensagemUsuarioException {

        USelect select = new USelect(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("")).
            add(new Referencia("")).
            add(new Referencia("")).
            add(new Referencia(VeiculoCiot.IiIIiiiiiiIiiI(""))).
            add(new Referencia(ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")));
        // The filial condition is always added, so only reductions of the session's filial are
        // read.
        select.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));

        // A null bound leaves that side of the range open; both bounds are inclusive.
        if (inicio != null) {
            select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, inicio));
        }

        if (fim != null) {
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, fim));
        }

        // The ECF filter applies only when numerEcf is neither null nor empty.
        if (!Util.stringNullOrEmpty(numerEcf)) {
            select.add(new Condicao(VeiculoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, numerEcf));
        }

        /////////////////////////////////////////////////////////
        // ORDENACAO
        select.add(new Ordem(ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")));
        // The loop expects rows of one numeroSerie to arrive together in ascending CRZ order;
        // otherwise difCrz can be zero or negative, and no gap lines are produced for that pair.
        select.add(new Ordem(VeiculoCiot.IiIIiiiiiiIiiI("")));

        // Each entry is a finished report line; the lists map to the three report sections in this
        // order.
        List<String> lstCrzNaoGeradosImportados = new ArrayList<>();
        List<String> lstVendaBruta = new ArrayList<>();
        List<String> lstGtFinal = new ArrayList<>();

        Sql sql = new Sql(select);
        sql.executaQuery();

        ReducaoZ reducaoZAtual;
        ReducaoZ reducaoAnterior = null;

        while (sql.next()) {
            // The query supplies only the id, so the full ReducaoZ is loaded once per row.
            reducaoZAtual = ReducaoZRN.getInstance().buscarPorId(sql.getLong(""));

            if (progressListener != null) {
                StringBuilder info = new StringBuilder(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
                info.append(reducaoZAtual.getNumeroSerie()).append(VeiculoCiot.IiIIiiiiiiIiiI(""));
                info.append(reducaoZAtual.getCrz()).append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
                info.append(Util.formataDataHora(reducaoZAtual.getData(), ""));
                progressListener.atualizaLabelAcao(info.toString());
            }

            EnvioBlocoX envioBlocoX = EnvioBlocoXRN.getInstance().buscarPorReducaoZ(reducaoZAtual.getId());
            // A missing EnvioBlocoX counts as not sent, so its totalizers are checked too.
            if (envioBlocoX == null || envioBlocoX.getStatus() != StatusEnvioBlocoX.SUCESSO) {

                Map<String, BigDecimal> tTotal = getTotalizadoresReducaoZ(reducaoZAtual);
                Map<String, BigDecimal> tTotalOperacao = getTotalizadoresOperacao(reducaoZAtual);
                BigDecimal sumRzTotal = sum(tTotal);
                BigDecimal sumROperacao = sum(tTotalOperacao);

                // compareTo ignores scale, so a difference of 0.00 counts as zero and is not
                // reported. Any negative difference is reported.
                BigDecimal avulso = sumROperacao.subtract(sumRzTotal);
                if (avulso.compareTo(UM_CENTAVO) != 0 && avulso.compareTo(BigDecimal.ZERO) != 0) {
                    StringBuilder linha = new StringBuilder();
                    linha.append(reducaoZAtual.getNumeroSerie()).append(VeiculoCiot.IiIIiiiiiiIiiI(""));
                    linha.append(reducaoZAtual.getPdv()).append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
                    linha.append(reducaoZAtual.getData()).append(VeiculoCiot.IiIIiiiiiiIiiI(""));
                    linha.append(reducaoZAtual.getCrz()).append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
                    linha.append(sumROperacao).append(VeiculoCiot.IiIIiiiiiiIiiI(""));
                    linha.append(sumRzTotal).append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
                    linha.append(avulso);
                    lstGtFinal.add(linha.toString());
                }
            }

            // Same series as the previous row. For example, previous CRZ 5 and current 8 give
            // difCrz 3, and the loop adds one line each for CRZ 6 and 7. Only exactly consecutive
            // CRZs get the GT check.
            if (reducaoAnterior != null && reducaoAnterior.getNumeroSerie().equals(reducaoZAtual.getNumeroSerie())) {
                int difCrz = reducaoZAtual.getCrz() - reducaoAnterior.getCrz();
                if (difCrz != 1) {
                    for (int i = reducaoAnterior.getCrz() + 1; i < reducaoZAtual.getCrz(); i++) {
                        StringBuilder linha = new StringBuilder();
                        linha.append(reducaoZAtual.getNumeroSerie()).append(VeiculoCiot.IiIIiiiiiiIiiI("")).append(reducaoZAtual.getPdv());
                        linha.append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).append(i).append(getPeriodo(reducaoAnterior, reducaoZAtual));
                        lstCrzNaoGeradosImportados.add(linha.toString());
                    }

                } else {
                    compararGtVendaBrutaAnterior(sessao, reducaoAnterior, reducaoZAtual, lstVendaBruta, true);
                }

            } else {
                // This is the first row of a series, so the previous reduction is fetched from the
                // database, letting the first CRZ in range be checked against one outside it. If
                // none exists, no check is made.
                reducaoAnterior = ReducaoZRN.getInstance().buscarReducaoZAnterior(reducaoZAtual.getNumeroSerie(), reducaoZAtual.getCrz());
                if (reducaoAnterior != null) {
                    int difCrz = reducaoZAtual.getCrz() - reducaoAnterior.getCrz();
                    if (difCrz == 1) {
                        compararGtVendaBrutaAnterior(sessao, reducaoAnterior, reducaoZAtual, lstVendaBruta, true);

                    } else {
                        StringBuilder linha = new StringBuilder();
                        linha.append(reducaoZAtual.getNumeroSerie()).append(VeiculoCiot.IiIIiiiiiiIiiI("")).append(reducaoZAtual.getPdv());
                        // Only one line is added here, naming current CRZ minus one. For example,
                        // current 10 with previous 7 lists only 9.
                        linha.append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).append(reducaoZAtual.getCrz() - 1).append(getPeriodo(reducaoAnterior, reducaoZAtual));
                        lstCrzNaoGeradosImportados.add(linha.toString());
                    }
                }

            }

            // The current reduction, including any gtFinal rewritten by
            // compararGtVendaBrutaAnterior, becomes the base for the next row whatever its send
            // status.
            reducaoAnterior = reducaoZAtual;
        }

        sql.close();

        Remessa remessa = null;
        // With no findings, no report is built and the caller receives null.
        if (!lstCrzNaoGeradosImportados.isEmpty() || !lstVendaBruta.isEmpty() || !lstGtFinal.isEmpty()) {
            remessa = imprimirExecoes(lstCrzNaoGeradosImportados, lstVendaBruta, lstGtFinal);
        }

        return remessa;
    }

    /**
     * @param lstCrzNaoGeradosImportados Lista de problema de Crz não gerados ou importados
     * @param lstVendaBruta              Venda bruta divergente
     * @param lstGtFinal                 Divergências entre os totalizadores da operação e da redução Z
     */
    private Remessa imprimirExecoes(final List<String> lstCrzNaoGeradosImportados, final List<String> lstVendaBruta,
                                    final List<String> lstGtFinal) throws UnicoMensagemUsuarioException {

        // A single column of width 100. All three section headings are written even when a section
        // has no lines.
        UViewer rel = new UViewer(SaidaRelatorio.TEXTO_FORMATADO, VeiculoCiot.IiIIiiiiiiIiiI(""), new int[]{100});
        // The report must be opened before writing, and fimRelatorio must run before getRemessa.
        rel.inicioRelatorio();

        rel.saltaLinha();
        rel.escreveTexto(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
        for (String s : lstCrzNaoGeradosImportados) {
            rel.inicioLinha();
            rel.escreveColuna(s);
            rel.fimLinha();
        }

        rel.saltaLinha();
        rel.saltaLinha();
        rel.escreveTexto(VeiculoCiot.IiIIiiiiiiIiiI(""));
        for (String s : lstVendaBruta) {
            rel.inicioLinha();
            rel.escreveColuna(s);
            rel.fimLinha();
        }

        rel.saltaLinha();
        rel.saltaLinha();
        rel.escreveTexto(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
        for (String s : lstGtFinal) {
            rel.inicioLinha();
            rel.escreveColuna(s);
            rel.fimLinha();
        }

        rel.fimRelatorio();

        return rel.getRemessa();
    }

    /**
     * Compara o GT final da reducao Z atual com o GT final da anterior somado a venda bruta da atual
     */
    private void compararGtVendaBrutaAnterior(final Sessao sessao, final ReducaoZ reducaoAnterior, final ReducaoZ reducaoZAtual,
                                              final List<String> lstVendaBruta, final boolean recursivo) throws UnicoMensagemUsuarioException {

        // This branch is entered when the GT went down from the previous reduction.
        if (reducaoAnterior.getGtFinal().compareTo(reducaoZAtual.getGtFinal()) > 0) {
            // Rewriting is allowed only on the first call, and only for reductions that are
            // imported or lack a system version. Others get a line added directly.
            if (recursivo && (Util.stringNullOrEmpty(reducaoZAtual.getVersaoAtualSistemaEcf()) || reducaoZAtual.isRegistroImportado())) {

                // Recalcula o GT de reducoes importadas ou sem versao do sistema ECF
                reducaoZAtual.setGtFinal(reducaoAnterior.getGtFinal().add(reducaoZAtual.getVendaBruta()));
                // Persists the recomputed GT. Because the same object is later the previous
                // reduction in the loop, the next comparison also uses the new value.
                ReducaoZRN.getInstance().alterar(reducaoZAtual, sessao);

                // Re-runs the checks with recursivo false so the GT is not rewritten a second
                // time. For example, previous 1000, current 900 and venda 50 become 1050, and both
                // checks then pass.
                compararGtVendaBrutaAnterior(sessao, reducaoAnterior, reducaoZAtual, lstVendaBruta, false);
            }
            else {
                lstVendaBruta.add(reducaoZAtual.getNumeroSerie() + VeiculoCiot.IiIIiiiiiiIiiI("") + reducaoZAtual.getPdv() + ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + stringRz(
                        reducaoZAtual) + stringRz(reducaoAnterior));
            }
        }
        // Runs in every case: the GT must equal the previous GT plus this venda bruta. For
        // example, previous 1000 and venda 50 with current GT 1040 add a line.
        BigDecimal gtCalculado = reducaoAnterior.getGtFinal().add(reducaoZAtual.getVendaBruta());
        if (reducaoZAtual.getGtFinal().compareTo(gtCalculado) != 0) {
            lstVendaBruta.add(reducaoZAtual.getNumeroSerie() + VeiculoCiot.IiIIiiiiiiIiiI("") + reducaoZAtual.getPdv() + ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + stringRz(
                    reducaoZAtual) + stringRz(reducaoAnterior));
        }
    }

    /**
     * Formats one reduction for the venda bruta section: CRZ passed to Util.zeroEsquerda with 4,
     * then date, venda bruta and GT, the two amounts with width 15. Each line holds the current
     * reduction followed by the previous one.
     */
    private String stringRz(final ReducaoZ reducaoZ) {
        StringBuilder linha = new StringBuilder();
        linha.append(VeiculoCiot.IiIIiiiiiiIiiI("")).append(Util.zeroEsquerda(reducaoZ.getCrz(), 4));
        linha.append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(reducaoZ.getData(), ""));
        linha.append(VeiculoCiot.IiIIiiiiiiIiiI("")).append(Util.formataNumero(reducaoZ.getVendaBruta(), "", 15));
        linha.append(ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).append(Util.formataNumero(reducaoZ.getGtFinal(), "", 15));
        return linha.toString();
    }

    /**
     * Monta o periodo (mes e ano) entre as 2 reducoes Z
     */
    private String getPeriodo(final ReducaoZ rInicial, final ReducaoZ rFinal) {
        LocalDate dataInicial = rInicial.getData();
        LocalDate dataFinal = rFinal.getData();

        // When both reductions fall in the same month of the same year, one month and year is
        // written; otherwise the start and end months are written, for example months 3 and 4 of
        // one year.
        if (dataInicial.getMonthValue() == dataFinal.getMonthValue() && dataInicial.getYear() == dataFinal.getYear()) {
            return VeiculoCiot.IiIIiiiiiiIiiI("") + dataInicial.getMonthValue() + "" + dataInicial.getYear();
        }
        return ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + dataInicial.getMonthValue() + "" + dataInicial.getYear() +
            VeiculoCiot.IiIIiiiiiiIiiI("") + dataFinal.getMonthValue() + "" + dataFinal.getYear();
    }
}
