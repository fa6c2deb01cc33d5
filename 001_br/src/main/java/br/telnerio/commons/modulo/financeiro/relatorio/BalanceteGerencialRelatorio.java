/*
 * Builds a management trial balance, and it does so in several steps. First it loads
 * chart-of-accounts entries into groups keyed by the first six characters of each account code.
 * Next it adds summed movement amounts from a database query into per-account records. Last it
 * renders those records through UViewer in one of two layouts. getRelatorio runs the steps in
 * order: carregaPLanoContas, then getDadosSQLContaCorrente for the period, then optionally a
 * second getDadosSQLContaCorrente for the opening balance, and finally either
 * geraRelatorioGnioPlus or geraRelatorioUnico. All results build up in the two instance fields
 * planosContas and movimentoSemPlanoConta, and neither is ever cleared, so a second call on the
 * same instance still holds the data of the first.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoPlanoContas;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteUsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Report over chart-of-accounts movement. For every record, the final balance is derived as
 * opening balance plus entradas minus saídas and is never stored.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BalanceteGerencialRelatorio extends AbstractRelatorio {

    // Passed as tipoSaldo to calculaValores. This value sends amounts to the opening balance,
    // while any other value, such as ENTRADAS_SAIDAS, goes to the default branch that fills
    // entradas and saídas.
    private static final int SALDO_INICIAL = 0;
    private static final int ENTRADAS_SAIDAS = 1;

    // Keyed by the six-character prefix returned by getCodigoHierarquia. Because it is a
    // LinkedHashMap, both layouts print hierarchies in the order they were first inserted: first
    // the ordering of the load query, then any prefixes first met in the movement query.
    private final LinkedHashMap<String, RegistroHierarquia> planosContas = new LinkedHashMap<>();
    // Collects movement rows whose account code is null or empty. It sits outside planosContas and
    // is printed as its own block only when at least one of its values is nonzero.
    private final RegistroPlanoConta movimentoSemPlanoConta = new RegistroPlanoConta();

    // Entry point. The account selection, the hierarchy selection and the branch ids each narrow
    // the movement query only when they are non-empty. comSaldoInicial adds both the
    // opening-balance query and the extra column.
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, Sessao sessao, LocalDate dataInicio, LocalDate dataFim,
                                boolean exibirSemPlanoConta, boolean comSaldoInicial, Long[] idsFiliaisFiltro,
                                List<HierarquiaPlanoContas> hierarquiasSelecionadas,
                                List<ContaCorrente> contasCorrentesSelecionadas) throws UnicoMensagemUsuarioException {
        // A null bound becomes a fixed early or late date, so the period query always gets both
        // conditions, and dataInicio.minusDays(1) below always has a date to work on.
        dataInicio = dataInicio == null ? DataHoraFactory.of(1753, 1, 1) : dataInicio;
        dataFim = dataFim == null ? DataHoraFactory.of(9999, 12, 31) : dataFim;
        Usuario usuarioAtual = sessao.getUsuario();
        // Starts empty, so without a logged-in user no permitted-account restriction is applied,
        // because getDadosSQLContaCorrente skips that filter when the list is empty.
        List<Long> idsContaCorrentePermitidas = new ArrayList<>();
        boolean ehUsuarioPadrao = false;
        if (usuarioAtual != null) {
            idsContaCorrentePermitidas = ContaCorrenteUsuarioRN.getInstance().buscarIdsContasPorUsuario(usuarioAtual.getId());
            // The default user is exempt from the permitted-account restriction, even when
            // accounts are linked to it.
            ehUsuarioPadrao = usuarioAtual.getId().equals(UsuarioRN.getInstance().getIdUsuarioDefault());
        }
        // Must run before the movement queries. That way accounts with no movement already exist
        // as zero records, and the hierarchy order comes from the load query.
        carregaPLanoContas();
        // Period movement. Both bounds are inclusive, because the conditions use greater-or-equal
        // and less-or-equal.
        getDadosSQLContaCorrente(ENTRADAS_SAIDAS, dataInicio, dataFim, exibirSemPlanoConta, idsFiliaisFiltro,
                hierarquiasSelecionadas, contasCorrentesSelecionadas, idsContaCorrentePermitidas, ehUsuarioPadrao);
        if (comSaldoInicial) {
            // Opening balance. A null start adds no lower bound, so it covers everything up to the
            // day before the period begins: a period starting on day D adds up every movement
            // dated D-1 or earlier.
            getDadosSQLContaCorrente(SALDO_INICIAL, null, dataInicio.minusDays(1), exibirSemPlanoConta, idsFiliaisFiltro,
                    hierarquiasSelecionadas, contasCorrentesSelecionadas, idsContaCorrentePermitidas, ehUsuarioPadrao);
        }
        // The Gnio layout first rolls child accounts up into their parents and hides all-zero
        // lines. The Unico layout prints every account with its own movement only.
        if (UnicoSistema.isGnioOrPlus()) {
            return geraRelatorioGnioPlus(saidaRelatorio, contasCorrentesSelecionadas, dataInicio, dataFim, comSaldoInicial);
        }
        return geraRelatorioUnico(saidaRelatorio, contasCorrentesSelecionadas, dataInicio, dataFim, comSaldoInicial);
    }

    // Fills planosContas with one record per account row. Each row is placed under its
    // six-character prefix, and the hierarchy is created on first sight. Rows pass only when a
    // LENGTH comparison against 6 holds and the type column is either not NAO_SE_APLICA or null.
    private void carregaPLanoContas() {
        USelect select = new USelect(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Funcao.LENGTH, "", AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                new Object[0]));
        select.add(new Referencia(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
        // Requires a length above 6. getCodigoHierarquia takes substring(0, 6), which throws
        // StringIndexOutOfBoundsException for a code shorter than six characters.
        select.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 6));
        select.add(new Condicao(OperadorLogico.E));
        // The parentheses keep the OR local, so the rule reads "length condition AND (type differs
        // OR type is null)" and not "(length AND type differs) OR null".
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                TipoPlanoContas.NAO_SE_APLICA.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Ordem("", false, true));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Each new prefix triggers one more query through getNomeHierarquia. The number of name
        // lookups therefore equals the number of distinct prefixes, not the number of rows.
        while (sql.next()) {
            String codigoPlanoConta = sql.getString("");
            String codigoHierarquia = getCodigoHierarquia(codigoPlanoConta);
            Long idPlanoConta = sql.getLong("");

            RegistroHierarquia registroHierarquia = planosContas.get(codigoHierarquia);
            if (registroHierarquia == null) {
                registroHierarquia = new RegistroHierarquia();
                registroHierarquia.setNomeHierarquia(getNomeHierarquia(codigoHierarquia));
                planosContas.put(codigoHierarquia, registroHierarquia);
            }
            // addPlanoConta stores by id, so a repeated id replaces the earlier record and its
            // values.
            registroHierarquia.addPlanoConta(idPlanoConta, codigoPlanoConta,
                    sql.getString(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
        }
        sql.close();
    }

    // Flat layout. It prints the hierarchy name line, one line per account (zero-valued ones
    // included), a per-hierarchy footer, the block without an account, and then the grand total.
    // It does not call totalizaContaPai, so each account shows only its own movement.
    private Remessa geraRelatorioUnico(SaidaRelatorio saidaRelatorio, List<ContaCorrente> contasCorrentesSelecionadas,
                                       LocalDate dataInicio, LocalDate dataFim, boolean comSaldoInicial) throws UnicoMensagemUsuarioException {
        String nomeRelatorio = AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        // Five widths: description, opening balance, entradas, saídas and final balance. Without
        // the opening balance, the viewer is built again with four widths, and the first one is
        // dropped.
        int[] larguraColunas = new int[]{20, 10, 10, 10, 10};
        UViewer relatorio = new UViewer(saidaRelatorio, nomeRelatorio, larguraColunas);
        if (!comSaldoInicial) {
            nomeRelatorio = ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("");
            larguraColunas = new int[]{20, 10, 10, 10};
            relatorio = new UViewer(saidaRelatorio, nomeRelatorio, larguraColunas);
        }

        relatorio.inicioRelatorio();

        // When accounts were chosen, their descriptions are joined into one parameter line, with
        // the separator placed only between items.
        if (!Util.listNullOrEmpty(contasCorrentesSelecionadas)) {
            StringBuilder stringContasSelecionadas = new StringBuilder();
            for (ContaCorrente conta : contasCorrentesSelecionadas) {
                if (stringContasSelecionadas.length() > 0) {
                    stringContasSelecionadas.append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                }
                stringContasSelecionadas.append(conta.getDescricao());
            }
            relatorio.escreveParametro(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + stringContasSelecionadas, "");
        }
        relatorio.escreveParametro(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
                + Util.formataDataHora(dataInicio, "") + ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")
                + Util.formataDataHora(dataFim, ""), "");
        // The number of titles must match the number of widths: four fixed titles, plus the
        // opening-balance title only when comSaldoInicial is set.
        relatorio.inicioTitulo();
        relatorio.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), false);

        if (comSaldoInicial) {
            relatorio.escreveTitulo(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
        }

        relatorio.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), true);

        relatorio.fimTitulo();
        relatorio.saltaLinha();

        // Soma total de valores geral
        BigDecimal saldoInicialTotal = BigDecimal.ZERO;
        BigDecimal entradasTotal = BigDecimal.ZERO;
        BigDecimal saidasTotal = BigDecimal.ZERO;

        // Hierarchy subtotals are rebuilt from the account values here. This layout never fills
        // RegistroHierarquia's own totals, because those are set only by totalizaContaPai.
        for (RegistroHierarquia registro : planosContas.values()) {
            BigDecimal saldoInicialHierarquia = BigDecimal.ZERO;
            BigDecimal entradasHierarquia = BigDecimal.ZERO;
            BigDecimal saidasHierarquia = BigDecimal.ZERO;

            relatorio.inicioLinha();
            relatorio.escreveTexto(registro.getNomeHierarquia());
            relatorio.fimLinha();

            for (RegistroPlanoConta registroPlanoConta : registro.getPlanoContasOrdenada()) {
                relatorio.inicioLinha();
                relatorio.escreveColuna(registroPlanoConta.getNomePlanoConta());

                if (comSaldoInicial) {
                    relatorio.escreveColuna(registroPlanoConta.getSaldoInicial(), 2);
                }

                relatorio.escreveColuna(registroPlanoConta.getEntradas(), 2, false);
                relatorio.escreveColuna(registroPlanoConta.getSaidas(), 2, false);
                relatorio.escreveColuna(registroPlanoConta.getSaldoFinal(), 2);

                relatorio.fimLinha();

                //Incremento dos totais de hierarquia
                saldoInicialHierarquia = saldoInicialHierarquia.add(registroPlanoConta.getSaldoInicial());
                entradasHierarquia = entradasHierarquia.add(registroPlanoConta.getEntradas());
                saidasHierarquia = saidasHierarquia.add(registroPlanoConta.getSaidas());
            }

            //Incremento dos totais da geral
            saldoInicialTotal = saldoInicialTotal.add(saldoInicialHierarquia);
            entradasTotal = entradasTotal.add(entradasHierarquia);
            saidasTotal = saidasTotal.add(saidasHierarquia);

            relatorio.saltaLinha();

            //Totais
            BigDecimal saldoFinalHierarquia = saldoInicialHierarquia.add(entradasHierarquia);
            saldoFinalHierarquia = saldoFinalHierarquia.subtract(saidasHierarquia);

            // The footer cell counter moves with the optional column. Without the opening balance,
            // the final balance lands in cell 4 instead of cell 5, which keeps it under the right
            // title.
            int linha = 1;
            relatorio.inicioRodape();
            relatorio.escreveRodape(linha++, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")
                    + registro.getNomeHierarquia());
            if (comSaldoInicial) {
                relatorio.escreveRodape(linha++, saldoInicialHierarquia,
                        2);
            }
            relatorio.escreveRodape(linha++, entradasHierarquia,
                    2);
            relatorio.escreveRodape(linha++, saidasHierarquia, 2);
            relatorio.escreveRodape(linha, saldoFinalHierarquia,
                    2);

            relatorio.fimRodape();
            relatorio.saltaLinha();
        }

        // The block is printed only if at least one value is nonzero. compareTo is used so that a
        // value of 0.00 counts as zero even though its scale differs from BigDecimal.ZERO.
        if (!(movimentoSemPlanoConta.getEntradas().compareTo(BigDecimal.ZERO) == 0
                && movimentoSemPlanoConta.getSaidas().compareTo(BigDecimal.ZERO) == 0
                && movimentoSemPlanoConta.getSaldoInicial().compareTo(BigDecimal.ZERO) == 0
                && movimentoSemPlanoConta.getSaldoFinal().compareTo(BigDecimal.ZERO) == 0)) {

            // Movement without an account is added to the grand total even though no hierarchy
            // holds it.
            saldoInicialTotal = saldoInicialTotal.add(movimentoSemPlanoConta.getSaldoInicial());
            entradasTotal = entradasTotal.add(movimentoSemPlanoConta.getEntradas());
            saidasTotal = saidasTotal.add(movimentoSemPlanoConta.getSaidas());

            int linha = 1;
            relatorio.inicioRodape();
            relatorio.escreveRodape(linha++, AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            if (comSaldoInicial) {
                relatorio.escreveRodape(linha++, movimentoSemPlanoConta.getSaldoInicial(),
                        2);
            }
            relatorio.escreveRodape(linha++, movimentoSemPlanoConta.getEntradas(), 2);
            relatorio.escreveRodape(linha++, movimentoSemPlanoConta.getSaidas(), 2);
            relatorio.escreveRodape(linha, movimentoSemPlanoConta.getSaldoFinal(), 2);

            relatorio.fimRodape();

            relatorio.saltaLinha();
        }

        //Soma os saldos totais
        BigDecimal saldoFinalTotal = saldoInicialTotal.add(entradasTotal);
        saldoFinalTotal = saldoFinalTotal.subtract(saidasTotal);

        int linha = 1;
        relatorio.inicioRodape();
        relatorio.escreveRodape(linha++, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));

        if (comSaldoInicial) {
            relatorio.escreveRodape(linha++, saldoInicialTotal,
                    2);
        }

        relatorio.escreveRodape(linha++, entradasTotal, 2);
        relatorio.escreveRodape(linha++, saidasTotal, 2);
        relatorio.escreveRodape(linha++, saldoFinalTotal, 2);

        relatorio.fimRodape();

        relatorio.fimRelatorio();
        return relatorio.getRemessa();
    }

    // True when all four values are null or zero. The final balance alone does not decide this:
    // opening 0 with entradas 10 and saídas 10 gives a final balance of 0, yet the record is still
    // printed because entradas is nonzero.
    private boolean escapaRegistro(IRegistro registro) {
        return Util.bigDecimalNullOrZero(registro.getSaldoInicial()) &&
                Util.bigDecimalNullOrZero(registro.getEntradas()) &&
                Util.bigDecimalNullOrZero(registro.getSaidas()) &&
                Util.bigDecimalNullOrZero(registro.getSaldoFinal());
    }

    // Grouped layout. totalizaContaPai runs first so that hierarchy records and parent accounts
    // carry their rolled-up totals. Each hierarchy is printed as a shaded header row with its own
    // totals, followed by its accounts, and any all-zero record is skipped.
    private Remessa geraRelatorioGnioPlus(SaidaRelatorio saida, List<ContaCorrente> contasSelecionadas,
                                          LocalDate dataInicio, LocalDate dataFim, boolean comSaldoInicial) throws UnicoMensagemUsuarioException {
        totalizaContaPai();

        String nomeRelatorio = AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        // The first column is 40 wide because it holds the formatted code and the name together.
        int[] larguraColunas = new int[5];
        larguraColunas[0] = 40;
        larguraColunas[1] = 10;
        larguraColunas[2] = 10;
        larguraColunas[3] = 10;
        larguraColunas[4] = 10;
        UViewer relatorio = new UViewer(saida, nomeRelatorio, larguraColunas);
        if (!comSaldoInicial) {
            nomeRelatorio = ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("");
            larguraColunas = new int[4];
            larguraColunas[0] = 40;
            larguraColunas[1] = 10;
            larguraColunas[2] = 10;
            larguraColunas[3] = 10;
            relatorio = new UViewer(saida, nomeRelatorio, larguraColunas);
        }

        relatorio.inicioRelatorio();

        if (!Util.listNullOrEmpty(contasSelecionadas)) {
            StringBuilder stringContasSelecionadas = new StringBuilder();
            for (ContaCorrente conta : contasSelecionadas) {
                if (stringContasSelecionadas.length() > 0) {
                    stringContasSelecionadas.append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                }
                stringContasSelecionadas.append(conta.getDescricao());
            }
            relatorio.escreveParametro(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + stringContasSelecionadas, "");
        }

        relatorio.escreveParametro(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
                + Util.formataDataHora(dataInicio, "") + ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")
                + Util.formataDataHora(dataFim, ""), "");
        relatorio.inicioTitulo();
        relatorio.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), false);

        if (comSaldoInicial)
            relatorio.escreveTitulo(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), true);
        relatorio.fimTitulo();
        relatorio.saltaLinha();

        // Soma total de valores geral
        BigDecimal saldoInicialTotal = BigDecimal.ZERO;
        BigDecimal entradasTotal = BigDecimal.ZERO;
        BigDecimal saidasTotal = BigDecimal.ZERO;
        BigDecimal saldoTotal = BigDecimal.ZERO;

        for (RegistroHierarquia registro : planosContas.values()) {
            // A skipped hierarchy has all-zero totals, so leaving it out does not change the grand
            // totals.
            if (escapaRegistro(registro)) {
                continue;
            }

            relatorio.inicioLinha();

            relatorio.escreveColunaComFundo(registro.getNomeHierarquia());

            if (comSaldoInicial)
                relatorio.escreveColunaComFundo(registro.getSaldoInicial(), 2);
            relatorio.escreveColunaComFundo(registro.getEntradas(), 2, false);
            relatorio.escreveColunaComFundo(registro.getSaidas(), 2, false);
            relatorio.escreveColunaComFundo(registro.getSaldoFinal(), 2);

            relatorio.fimLinha();

            for (RegistroPlanoConta registroPlanoConta : registro.getPlanoContasOrdenada()) {
                // The current shade is read before the skip check so that the restore at the end
                // of the loop brings back the level that was in force before this account's
                // shading.
                float grauCinza = relatorio.getGrauCinza();

                if (escapaRegistro(registroPlanoConta)) {
                    continue;
                }

                relatorio.inicioLinha();

                // Replaces the matches of the pattern with a space and then drops the first six
                // characters, which repeat the hierarchy prefix already shown on the header row.
                // The end index is the original code's length, so this relies on the replacement
                // leaving the length unchanged.
                String codigoContaFormatado = registroPlanoConta.getCodigoPlanoConta()
                        .replaceAll(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), " ").substring(6,
                        registroPlanoConta.getCodigoPlanoConta().length());

                // The else branch is taken only when output type 0 meets a web session. Every
                // other combination shades the row by code length: 12 characters give 0.85, 18
                // give 0.95, and any other length keeps the saved shade.
                if (saida.getSaida() != 0 || !UnicoSistema.isWeb()) {
                    switch (registroPlanoConta.getCodigoPlanoConta().length()) {
                        case 12:
                            relatorio.setGrauCinza(0.85F);
                            break;
                        case 18:
                            relatorio.setGrauCinza(0.95F);
                            break;
                        default:
                            relatorio.setGrauCinza(grauCinza);
                            break;
                    }
                    relatorio.escreveColuna(codigoContaFormatado + registroPlanoConta.getNomePlanoConta());

                } else {
                    // The text is built from the code length plus 5 (so a 12-character code gives
                    // 17), the formatted code and the name, all wrapped in fixed strings, and is
                    // written as a shaded cell.
                    String texto = AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
                            + (registroPlanoConta.getCodigoPlanoConta().length() + 5)
                            + ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")
                            + codigoContaFormatado
                            + registroPlanoConta.getNomePlanoConta()
                            + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
                    relatorio.escreveColunaComFundo(texto);
                }

                if (comSaldoInicial) {
                    relatorio.escreveColuna(registroPlanoConta.getSaldoInicial(), 2);
                }

                relatorio.escreveColuna(registroPlanoConta.getEntradas(), 2, false);
                relatorio.escreveColuna(registroPlanoConta.getSaidas(), 2, false);
                relatorio.escreveColuna(registroPlanoConta.getSaldoFinal(), 2);

                relatorio.fimLinha();

                // Restores the shade so that a level-specific grey does not carry over to the next
                // account or hierarchy row.
                relatorio.setGrauCinza(grauCinza);
            }

            //Incremento dos totais da geral
            saldoInicialTotal = saldoInicialTotal.add(registro.getSaldoInicial());
            entradasTotal = entradasTotal.add(registro.getEntradas());
            saidasTotal = saidasTotal.add(registro.getSaidas());
            // Adding the final balances gives the same result as opening plus entradas minus
            // saídas of the totals, because every final balance is derived in that way.
            saldoTotal = saldoTotal.add(registro.getSaldoFinal());

            relatorio.saltaLinha();
        }

        // One blank line separates the hierarchy section from the block without an account and
        // from the grand total row.
        relatorio.saltaLinha();

        if (!(movimentoSemPlanoConta.getEntradas().compareTo(BigDecimal.ZERO) == 0
                && movimentoSemPlanoConta.getSaidas().compareTo(BigDecimal.ZERO) == 0
                && movimentoSemPlanoConta.getSaldoInicial().compareTo(BigDecimal.ZERO) == 0
                && movimentoSemPlanoConta.getSaldoFinal().compareTo(BigDecimal.ZERO) == 0)) {

            saldoInicialTotal = saldoInicialTotal.add(movimentoSemPlanoConta.getSaldoInicial());

            saldoTotal = saldoTotal.add(movimentoSemPlanoConta.getSaldoFinal());

            entradasTotal = entradasTotal.add(movimentoSemPlanoConta.getEntradas());
            saidasTotal = saidasTotal.add(movimentoSemPlanoConta.getSaidas());

            int linha = 1;
            relatorio.inicioRodape();
            relatorio.escreveRodape(linha++, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
            if (comSaldoInicial)
                relatorio.escreveRodape(linha++, movimentoSemPlanoConta.getSaldoInicial(),
                        2);
            relatorio.escreveRodape(linha++, movimentoSemPlanoConta.getEntradas(), 2);
            relatorio.escreveRodape(linha++, movimentoSemPlanoConta.getSaidas(), 2);
            relatorio.escreveRodape(linha, movimentoSemPlanoConta.getSaldoFinal(), 2);

            relatorio.fimRodape();

            relatorio.saltaLinha();
        }

        // The grand total is written as a shaded row, not as a footer, so that it matches the
        // style of the hierarchy header rows.
        relatorio.inicioLinha();
        relatorio.escreveColunaComFundo(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        if (comSaldoInicial)
            relatorio.escreveColunaComFundo(saldoInicialTotal, 2);
        relatorio.escreveColunaComFundo(entradasTotal, 2, false);
        relatorio.escreveColunaComFundo(saidasTotal, 2, false);
        relatorio.escreveColunaComFundo(saldoTotal, 2);
        relatorio.fimLinha();

        relatorio.fimRelatorio();
        return relatorio.getRemessa();
    }

    // Runs three passes. Pass one adds up each hierarchy's totals from its accounts' own values.
    // Pass two builds a code-to-record map across all hierarchies, where a repeated code keeps the
    // last record. Pass three adds to each account the values of every code that extends its code.
    // Example: with codes P (own 10), PX (own 5) and PXY (own 2), the sorted order handles P
    // first, so P gets 5 and 2 and ends at 17. PX then gets 2 and ends at 7, and PXY stays 2.
    // Within one hierarchy a prefix sorts before its extensions, so every parent reads its
    // children's values before they are rolled up.
    private void totalizaContaPai() {
        for (RegistroHierarquia registro : planosContas.values()) {
            for (RegistroPlanoConta conta : registro.getPlanoContasOrdenada()) {
                registro.somaEntradas(conta.getEntradas());
                registro.somaSaidas(conta.getSaidas());
                registro.somaSaldoInicial(conta.getSaldoInicial());
            }
        }

        // The map holds the same record objects found in planosContas, so changes made in pass
        // three show up in the report.
        HashMap<String, RegistroPlanoConta> contasPorCodigo = new HashMap<>();

        for (RegistroHierarquia registro : planosContas.values()) {
            for (RegistroPlanoConta conta : registro.getPlanoContasOrdenada()) {
                contasPorCodigo.put(conta.getCodigoPlanoConta(), conta);
            }
        }

        for (RegistroHierarquia registro : planosContas.values()) {
            for (RegistroPlanoConta conta : registro.getPlanoContasOrdenada()) {

                // Lista as chaves e ordena alfabeticamente
                List<String> chavesContasPorCodigo = new ArrayList<>(contasPorCodigo.keySet());
                Collections.sort(chavesContasPorCodigo);

                // Atualiza as contas, somando cada conta filha a pai.
                for (String chave : chavesContasPorCodigo) {
                    // startsWith matches descendants at any depth, not only direct children. The
                    // equals check stops an account from adding itself.
                    if (chave.startsWith(conta.getCodigoPlanoConta())
                            && !chave.equals(conta.getCodigoPlanoConta())) {

                        RegistroPlanoConta registroPlanoFilha = contasPorCodigo.get(chave);

                        if (registroPlanoFilha != null) {
                            conta.somaEntradas(registroPlanoFilha.getEntradas());
                            conta.somaSaidas(registroPlanoFilha.getSaidas());
                            conta.somaSaldoInicial(registroPlanoFilha.getSaldoInicial());
                        }
                    }
                }
            }
        }
    }

    // Runs one grouped SUM query and sends each row's amount through calculaValores, either to
    // movimentoSemPlanoConta or to the account's record. The filters are all optional and joined
    // with AND: date bounds, an account list, child hierarchies, branches (enterprise license
    // only), and a type filter that is always present.
    private void getDadosSQLContaCorrente(int tipoSaldo, LocalDate dataInicio, LocalDate dataFim,
                                          boolean exibirSemPlanoConta, Long[] idsFiliaisFiltro,
                                          List<HierarquiaPlanoContas> hierarquiasSelecionadas,
                                          List<ContaCorrente> contasCorrentesSelecionadas,
                                          List<Long> idsContaCorrentePermitidas, boolean ehUsuarioPadrao) {
        USelect select = new USelect(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        select.add(new ColunaSQL("", AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                new String[]{ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
                new String[]{AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
                AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                new String[]{ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
                new String[]{AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));

        // A null bound adds no condition. The opening-balance call uses this to have no lower
        // limit.
        if (dataInicio != null)
            select.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                    Operador.MAIOR_IGUAL_QUE, dataInicio));
        if (dataFim != null)
            select.add(new Condicao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));

        // An explicit account selection takes priority. The permitted-account list is used only
        // when nothing is selected, the list is non-empty and the user is not the default one.
        if (!Util.listNullOrEmpty(contasCorrentesSelecionadas)) {
            select.add(new Referencia(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
            Long[] idsContasCorrentesFiltro = contasCorrentesSelecionadas.stream().map(ContaCorrente::getId).toArray(Long[]::new);
            select.add(new Condicao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsContasCorrentesFiltro));
        } else if (!Util.listNullOrEmpty(idsContaCorrentePermitidas) && (!ehUsuarioPadrao)) {
            select.add(new Referencia(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
            Long[] idsVetor = idsContaCorrentePermitidas.toArray(new Long[0]);
            select.add(new Condicao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsVetor));
        }

        if (!Util.listNullOrEmpty(hierarquiasSelecionadas)) {
            // Collects only the ids returned by buscarHierarquiasFilhas for each selected
            // hierarchy. A null result adds nothing for that hierarchy.
            List<Long> idsHierarquiasFilho = new ArrayList<>();
            for (HierarquiaPlanoContas hierarquiaPlanoContas : hierarquiasSelecionadas) {
                List<HierarquiaPlanoContas> hierarquiasFilhas = HierarquiaPlanoContasRN
                        .getInstance()
                        .buscarHierarquiasFilhas(hierarquiaPlanoContas.getId());
                if (hierarquiasFilhas != null) {
                    for (HierarquiaPlanoContas hierarquiaFilha : hierarquiasFilhas) {
                        idsHierarquiasFilho.add(hierarquiaFilha.getId());
                    }
                }
            }
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                    Operador.CONTIDO_EM, idsHierarquiasFilho.toArray(new Long[0])));
            // Rows whose hierarchy column is null are kept, so movements without a hierarchy are
            // not removed by this filter.
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // The branch filter applies only under an enterprise license with a non-empty array. Rows
        // with a null branch pass either way.
        if (LicencaManager.getInstance().isEnterprise() && !Util.arrayNullOrEmpty(idsFiliaisFiltro)) {
            select.add(new Referencia(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiliaisFiltro));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // Uses the same type rule as carregaPLanoContas, so both queries accept the same account
        // types.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                TipoPlanoContas.NAO_SE_APLICA.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        // Grouping on four columns gives one summed row per combination of those columns. The same
        // account can therefore come back in several rows, for example one for each tipo.
        select.add(new Agrupamento(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        for (sql.executaQuery(); sql.next(); ) {
            String codigoPlanoConta = sql.getString(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
            Long idPlanoConta = sql.getLong(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            // The sum is read with 2 as its second argument, and it is assumed to be non-null,
            // since compareTo is called on it right away.
            BigDecimal valor = sql.getBigDecimal("", 2);
            String tipo = sql.getString(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));

            // The sign is thrown away, and direction comes only from tipo. A sum of -30 counts as
            // 30 on whichever side tipo picks.
            if (valor.compareTo(BigDecimal.ZERO) < 0)
                valor = valor.negate();
            // Rows without an account code go into movimentoSemPlanoConta only when
            // exibirSemPlanoConta is false. Otherwise they are left out of every total.
            if (Util.stringNullOrEmpty(codigoPlanoConta)) {
                if (!exibirSemPlanoConta) {
                    calculaValores(tipoSaldo, tipo, movimentoSemPlanoConta, valor);
                }

            } else {
                // Accounts that carregaPLanoContas did not load are created here. A new prefix
                // gets its hierarchy added at the end of the map's order.
                String codigoHierarquia = getCodigoHierarquia(codigoPlanoConta);

                RegistroHierarquia registroHierarquia = planosContas.get(codigoHierarquia);
                if (registroHierarquia == null) {
                    registroHierarquia = new RegistroHierarquia();
                    registroHierarquia.setNomeHierarquia(getNomeHierarquia(codigoHierarquia));
                    planosContas.put(codigoHierarquia, registroHierarquia);
                }

                // Lookup is by id, so several grouped rows for one account add up in a single
                // record instead of replacing one another.
                RegistroPlanoConta registroPlanoConta = registroHierarquia.getPlanoConta(idPlanoConta);
                if (registroPlanoConta == null) {
                    registroPlanoConta = registroHierarquia.addPlanoConta(idPlanoConta,
                            sql.getString(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")),
                            sql.getString(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
                }

                calculaValores(tipoSaldo, tipo, registroPlanoConta, valor);
            }
        }

        sql.close();

    }

    // tipo is compared case-insensitively against one fixed string. A match adds to the opening
    // balance or to entradas. Any other value subtracts from the opening balance or adds to
    // saídas. Example for SALDO_INICIAL: matching rows of 200 and other rows of 80 give an opening
    // balance of 120. A null tipo throws NullPointerException.
    private void calculaValores(int tipoSaldo, String tipo, RegistroPlanoConta conta, BigDecimal valor) {
        switch (tipoSaldo) {
            case SALDO_INICIAL:
                if (tipo.equalsIgnoreCase("")) {
                    conta.somaSaldoInicial(valor);
                } else {
                    conta.diminuiSaldoInicial(valor);
                }
                break;

            default:
                if (tipo.equalsIgnoreCase("")) {
                    conta.somaEntradas(valor);
                } else {
                    conta.somaSaidas(valor);
                }
                break;
        }
    }

    // Returns the six-character prefix used as the planosContas key. A null code throws
    // NullPointerException, and a code shorter than six characters throws
    // StringIndexOutOfBoundsException.
    private String getCodigoHierarquia(String codigoPlanoConta) {
        return codigoPlanoConta.substring(0, 6);
    }

    // Returns an empty string when no row matches, so the hierarchy line then prints with no name.
    // Only the first row is read.
    private String getNomeHierarquia(String codigoHierarquia) {
        String nomeHierarquia = "";
        USelect select = new USelect(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, codigoHierarquia));

        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            nomeHierarquia = sql.getString(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        return nomeHierarquia;
    }

    // Shared view of the four values, so escapaRegistro can test both hierarchy records and
    // account records.
    private interface IRegistro {

        BigDecimal getSaldoInicial();

        BigDecimal getEntradas();

        BigDecimal getSaidas();

        BigDecimal getSaldoFinal();

    }

    // One six-character prefix group. Its accounts are keyed by id, and its own totals stay zero
    // unless totalizaContaPai fills them.
    private static class RegistroHierarquia implements IRegistro {
        private String nomeHierarquia;
        /**
         * A HashMap gives no order. Callers that print or roll up values use
         * getPlanoContasOrdenada instead.
         */
        private final Map<Long, RegistroPlanoConta> planoContas = new HashMap<>();
        private BigDecimal saldoInicial = BigDecimal.ZERO;
        private BigDecimal entradas = BigDecimal.ZERO;
        private BigDecimal saidas = BigDecimal.ZERO;

        public String getNomeHierarquia() {
            return nomeHierarquia;
        }

        public void setNomeHierarquia(String nomeHierarquia) {
            this.nomeHierarquia = nomeHierarquia;
        }

        public Map<Long, RegistroPlanoConta> getPlanoContas() {
            return planoContas;
        }

        /**
         * Returns a new list sorted by code string on each call, so reordering it does not affect
         * the map. The comparator throws on a null code.
         */
        public List<RegistroPlanoConta> getPlanoContasOrdenada() {
            return new ArrayList<>(getPlanoContas().values())
                    .stream().sorted(Comparator.comparing(RegistroPlanoConta::getCodigoPlanoConta))
                    .collect(Collectors.toList());
        }

        public RegistroPlanoConta getPlanoConta(Long id) {
            return getPlanoContas().get(id);
        }

        /**
         * Creates a zero-valued record and puts it under the id, replacing any existing record and
         * its amounts.
         */
        public RegistroPlanoConta addPlanoConta(Long id, String codigoPlanoConta, String nomeplanoconta) {
            RegistroPlanoConta registroPlanoConta = new RegistroPlanoConta();

            registroPlanoConta.setCodigoPlanoConta(codigoPlanoConta);
            registroPlanoConta.setNomePlanoConta(nomeplanoconta);

            getPlanoContas().put(id, registroPlanoConta);

            return registroPlanoConta;
        }

        @Override
        public BigDecimal getSaldoInicial() {
            return saldoInicial;
        }

        @Override
        public BigDecimal getEntradas() {
            if (entradas == null) {
                entradas = BigDecimal.ZERO;
            }
            return entradas;
        }

        @Override
        public BigDecimal getSaidas() {
            if (saidas == null) {
                saidas = BigDecimal.ZERO;
            }
            return saidas;
        }

        /**
         * A null amount is ignored, so totals never become null through this path.
         */
        public void somaSaldoInicial(BigDecimal valor) {
            if (valor != null) {
                saldoInicial = saldoInicial.add(valor);
            }
        }

        public void somaEntradas(BigDecimal valor) {
            if (valor != null) {
                entradas = entradas.add(valor);
            }
        }

        public void somaSaidas(BigDecimal valor) {
            if (valor != null) {
                saidas = saidas.add(valor);
            }
        }

        /**
         * Derived on each call from the current totals, so it reflects any roll-up already
         * applied.
         */
        @Override
        public BigDecimal getSaldoFinal() {
            return getSaldoInicial()
                    .add(getEntradas())
                    .subtract(getSaidas());
        }
    }

    // Holds one account's code, name and accumulators. getDadosSQLContaCorrente and
    // totalizaContaPai change it only through the soma and diminui methods.
    private static class RegistroPlanoConta implements IRegistro {
        private String codigoPlanoConta;
        private String nomePlanoConta;
        private BigDecimal saldoInicial = BigDecimal.ZERO;
        private BigDecimal entradas = BigDecimal.ZERO;
        private BigDecimal saidas = BigDecimal.ZERO;

        public String getCodigoPlanoConta() {
            return codigoPlanoConta;
        }

        public String getNomePlanoConta() {
            return nomePlanoConta;
        }

        @Override
        public BigDecimal getSaldoInicial() {
            return saldoInicial;
        }

        @Override
        public BigDecimal getEntradas() {
            if (entradas == null) {
                entradas = BigDecimal.ZERO;
            }
            return entradas;
        }

        @Override
        public BigDecimal getSaidas() {
            if (saidas == null) {
                saidas = BigDecimal.ZERO;
            }
            return saidas;
        }

        @Override
        public BigDecimal getSaldoFinal() {
            return getSaldoInicial()
                    .add(getEntradas())
                    .subtract(getSaidas());
        }

        public void setCodigoPlanoConta(String codigoPlanoConta) {
            this.codigoPlanoConta = codigoPlanoConta;
        }

        public void setNomePlanoConta(String nomePlanoConta) {
            this.nomePlanoConta = nomePlanoConta;
        }

        public void somaSaldoInicial(BigDecimal valor) {
            if (valor != null) {
                saldoInicial = saldoInicial.add(valor);
            }
        }

        /**
         * Used for opening-balance rows whose tipo does not match the fixed string. It can take
         * the balance below zero.
         */
        public void diminuiSaldoInicial(BigDecimal valor) {
            if (valor != null) {
                saldoInicial = saldoInicial.subtract(valor);
            }
        }

        /**
         * A null amount is ignored, the same rule the hierarchy record follows.
         */
        public void somaEntradas(BigDecimal valor) {
            if (valor != null) {
                entradas = entradas.add(valor);
            }
        }

        public void somaSaidas(BigDecimal valor) {
            if (valor != null) {
                saidas = saidas.add(valor);
            }
        }
    }

}
