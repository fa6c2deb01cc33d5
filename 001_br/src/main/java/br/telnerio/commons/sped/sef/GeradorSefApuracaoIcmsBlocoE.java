/*
 * Builds the ICMS apportionment records E300 to E350 of a SEF file from the documents already
 * loaded in the shared GeradorSef model, and writes the results back into that model. gerar runs
 * the steps in a fixed order. E300 holds the period. E305 sums documents per operation type and
 * date. E310 sums document items per CFOP. E330 totals the E305s per operation type. E340 starts
 * as the credit/debit balance of the E305s and is then adjusted by stored adjustment items, each
 * of which also becomes an E350. Last, a positive carry-forward credit is persisted for the
 * period, or any stored one is removed. The E305, E310 and E330 maps are read and extended but
 * never cleared here, so the later steps depend on the earlier ones having filled them.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoSefItem;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.fiscal.TipoOperacao;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoSefItemRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoSefRN;
import br.telnerio.commons.sped.sef.bloco0.Registro0150;
import br.telnerio.commons.sped.sef.blocoe.RegistroE020;
import br.telnerio.commons.sped.sef.blocoe.RegistroE025;
import br.telnerio.commons.sped.sef.blocoe.RegistroE050;
import br.telnerio.commons.sped.sef.blocoe.RegistroE055;
import br.telnerio.commons.sped.sef.blocoe.RegistroE060;
import br.telnerio.commons.sped.sef.blocoe.RegistroE080;
import br.telnerio.commons.sped.sef.blocoe.RegistroE085;
import br.telnerio.commons.sped.sef.blocoe.RegistroE100;
import br.telnerio.commons.sped.sef.blocoe.RegistroE105;
import br.telnerio.commons.sped.sef.blocoe.RegistroE120;
import br.telnerio.commons.sped.sef.blocoe.RegistroE300;
import br.telnerio.commons.sped.sef.blocoe.RegistroE305;
import br.telnerio.commons.sped.sef.blocoe.RegistroE310;
import br.telnerio.commons.sped.sef.blocoe.RegistroE330;
import br.telnerio.commons.sped.sef.blocoe.RegistroE340;
import br.telnerio.commons.sped.sef.blocoe.RegistroE350;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Keeps no state of its own besides the generator; every record it builds or reads lives in the
 * generator's model.
 */
public class GeradorSefApuracaoIcmsBlocoE extends AbstractRemota {
    private GeradorSef geradorSef;

    public GeradorSefApuracaoIcmsBlocoE(GeradorSef geradorSef) {
        super();
        this.geradorSef = geradorSef;
    }

    /**
     * The order is required. geraTotalizacaoDasOperacoesIcms and geraSaldoApuracao read the E305
     * map filled by geraMapaResumo. buscaAjustesApuracao adds into the E340 that geraSaldoApuracao
     * creates, and would fail with no E340 present. gravaSaldoCredor must run last because it
     * reads the E340 carry-forward after every sum has been applied. Running gerar twice on the
     * same model adds the documents into the existing E305, E310 and E330 entries a second time.
     */
    public void gerar() throws UnicoMensagemUsuarioException {
        geraInicioApuracao();
        geraMapaResumo();
        geraConsolidacaoPorCFOP();
        geraTotalizacaoDasOperacoesIcms();
        geraSaldoApuracao();
        buscaAjustesApuracao();
        gravaSaldoCredor();
    }

    private void gravaSaldoCredor() throws UnicoMensagemUsuarioException {
        // A value above zero is saved as the credit brought forward for the period starting at the
        // model's initial date and the branch. Zero or a negative value instead removes the stored
        // entry for that period and branch. A null carry-forward value would make compareTo throw
        // before either call.
        if (getModel().getRegistroE340().getValorSaldoCredorATransportar().compareTo(BigDecimal.ZERO) > 0) {
            ApuracaoImpostoSefRN.getInstance().gravaSaldoCredorPeriodoAnteriorIcmsSef(getModel().getRegistroE340().getValorSaldoCredorATransportar(), getModel().getDataInicial(), getModel().getFilial().getId(), getModel().getSessao());
        } else {
            ApuracaoImpostoSefRN.getInstance().removeSaldoCredorPeriodoAnteriorSef(getModel().getDataInicial(), getModel().getFilial().getId(), getModel().getSessao());
        }
    }

    /**
     * Each stored ICMS adjustment item for the period and branch becomes exactly one E350 carrying
     * its value, its adjustment type and the branch's state. The type checks run in order and the
     * first match wins, so an item adds into at most one E340 total. An item with a null type, or
     * a type matching none of the checks, still yields an E350 but changes no total. Example: an
     * item of 100 whose type is a credit reversal adds 100 to the E340 credit reversals and yields
     * one E350 of 100.
     */
    private void buscaAjustesApuracao() {
        List<ApuracaoImpostoSefItem> list = ApuracaoImpostoSefItemRN.getInstance().buscaListaPorPeriodo(getModel().getDataInicial(), TipoImposto.ICMS, getModel().getFilial().getId());
        RegistroE340 registroE340 = getModel().getRegistroE340();
        for (ApuracaoImpostoSefItem apuracaoImpostoSefItem : list) {
            RegistroE350 registroE350 = new RegistroE350();
            registroE350.setValor(apuracaoImpostoSefItem.getValorAjuste());
            registroE350.setAjusteApuracaoSef(apuracaoImpostoSefItem.getAjusteApuracaoSef());
            registroE350.setUf(getModel().getFilial().getEstado());
            if (apuracaoImpostoSefItem.getAjusteApuracaoSef() != null) {
                if (apuracaoImpostoSefItem.getAjusteApuracaoSef().isEstornoCredito()) {
                    registroE340.somaValorEstornoCreditos(apuracaoImpostoSefItem.getValorAjuste());
                } else if (apuracaoImpostoSefItem.getAjusteApuracaoSef().isEstornoDebito()) {
                    registroE340.somaValorEstornoDebitos(apuracaoImpostoSefItem.getValorAjuste());
                } else if (apuracaoImpostoSefItem.getAjusteApuracaoSef().isOutrosCreditos()) {
                    registroE340.somaValorOutrosCreditos(apuracaoImpostoSefItem.getValorAjuste());
                } else if (apuracaoImpostoSefItem.getAjusteApuracaoSef().isOutrosDebitos()) {
                    registroE340.somaValorOutrosDebitos(apuracaoImpostoSefItem.getValorAjuste());
                } else if (apuracaoImpostoSefItem.getAjusteApuracaoSef().equals(TipoAjusteApuracaoSef.CREDITO_040)) {
                    registroE340.somaValorSaldoCredorPeriodoAnterior(apuracaoImpostoSefItem.getValorAjuste());
                }
            }

            // Added whether or not the item changed an E340 total, so the E350 list always has one
            // entry per fetched item.
            getModel().getAjustesApuracao().add(registroE350);
        }
    }

    /**
     * Replaces any earlier E300 on the model; it only carries the period bounds taken from the
     * model.
     */
    private void geraInicioApuracao() {
        RegistroE300 registroE300 = new RegistroE300();
        registroE300.setDataInicial(getModel().getDataInicial());
        registroE300.setDataFinal(getModel().getDataFinal());
        getModel().setE300(registroE300);
    }

    /**
     * A fresh E340 replaces any earlier one, so the balance is rebuilt from zero out of the
     * current E305 entries each time.
     */
    private void geraSaldoApuracao() {
        RegistroE340 registroE340 = new RegistroE340();
        getModel().setRegistroE340(registroE340);
        for (RegistroE305 r305 : getModel().getRegistrosE305().values()) {
            // Only ENTRADA counts as a credit; every other operation type is summed as an output
            // debit. Example: two ENTRADA E305s with ICMS 10 and 5 and one SAIDA with 30 give
            // entry credits of 15 and output debits of 30.
            if (r305.getTipoOperacao().equals(TipoOperacao.ENTRADA)) {
                registroE340.somaValorCreditoIcmsEntradas(r305.getValorIcms());
            } else {
                registroE340.somaValorDebitoSaidas(r305.getValorIcms());
            }
            // Both ST shares are added for every E305, whatever its operation type.
            registroE340.somaValorIcmsSTSaidaEstado(r305.getValorIcmsSTSaidaInterno());
            registroE340.somaValorIcmsSTOutrosEstados(r305.getValorIcmsSTSaidaOutrosEstados());
        }
    }

    /**
     * Folds the per-date E305 entries into one E330 per operation type, keyed by the type's id.
     * Example: SAIDA E305s on two dates with book values 100 and 50 give a single E330 with a book
     * value of 150.
     */
    private void geraTotalizacaoDasOperacoesIcms() {
        for (RegistroE305 r305 : getModel().getRegistrosE305().values()) {
            String indicadorResumo = r305.getTipoOperacao().getId();
            RegistroE330 r330 = getModel().getRegistrosE330().get(indicadorResumo);
            if (r330 == null) {
                r330 = new RegistroE330();
                // The summary indicator is fixed when the entry is created: 4 for ENTRADA and 8
                // for every other type.
                r330.setIndicadorResumo(r305.getTipoOperacao().equals(TipoOperacao.ENTRADA) ? 4 : 8);
                getModel().getRegistrosE330().put(indicadorResumo, r330);
            }
            r330.somaValorContabil(r305.getValorContabil());
            r330.somaValorTributadoPeloIss(r305.getValorTributadoPeloIss());
            r330.somaValorBaseIcms(r305.getValorBaseIcms());
            r330.somaValorIcms(r305.getValorIcms());
            r330.somaValorIcmsSTRegistrado(r305.getValorIcmsSTRegistrado());
            r330.somaValorIcmsSTEntrada(r305.getValorIcmsSTEntrada());
            r330.somaValorIcmsSTRetido(r305.getValorIcmsSTRetido());
            r330.somaValorIcmsSTSaidaInterno(r305.getValorIcmsSTSaidaInterno());
            r330.somaValorIcmsSTSaidaOutrosEstados(r305.getValorIcmsSTSaidaOutrosEstados());
            r330.somaValorIcmsAntecipado(r305.getValorIcmsAntecipado());
            r330.somaValorIcmsIsentoNaoTributado(r305.getValorIcmsIsentoNaoTributado());
            r330.somaValorIcmsOutras(r305.getValorIcmsOutras());
        }
    }

    /**
     * Feeds item values into the per-CFOP E310 totals, skipping documents whose situation excludes
     * them. Sources lacking a field pass zero for it: consumer invoices for ISS and ST, transport
     * documents for ISS, map summaries for ST and other ICMS. Map summaries are not filtered by
     * situation. Z reductions do not feed E310 at all.
     */
    private void geraConsolidacaoPorCFOP() {
        for (RegistroE020 registroE020 : getModel().getNotasFiscais()) {
            if (considerarValores(registroE020.getSituacao())) {
                for (RegistroE025 registroE025 : registroE020.getValoresParciais().values()) {
                    geraE310(registroE025.getCfop(), registroE025.getValorContabil(), registroE025.getValorTributadoIss(), registroE025.getBaseIcms(), registroE025.getValorIcms(), registroE025.getValorIcmsST(), registroE025.getValorIsentoNaoTributadoIcms(), registroE025.getValorOutrasIcms());
                }
            }
        }
        for (RegistroE050 registroE050 : getModel().getNotasFiscaisConsumidor().values()) {
            if (considerarValores(registroE050.getSituacao())) {
                for (RegistroE055 r55 : registroE050.getValoresParciais().values()) {
                    geraE310(r55.getCfop(), r55.getValorContabil(), BigDecimal.ZERO, r55.getBaseIcms(), r55.getValorIcms(), BigDecimal.ZERO, r55.getValorIsentoNaoTributadoIcms(), r55.getValorOutrasIcms());
                }
            }
        }
        for (RegistroE100 registroE100 : getModel().getOutrasNotasFiscais()) {
            if (considerarValores(registroE100.getSituacao())) {
                for (RegistroE105 r105 : registroE100.getValoresParciais().values()) {
                    geraE310(r105.getCfop(), r105.getValorContabil(), r105.getValorTributadoIss(), r105.getBaseIcms(), r105.getValorIcms(), r105.getValorIcmsST(), r105.getValorIsentoNaoTributadoIcms(), r105.getValorOutrasIcms());
                }
            }
        }
        for (RegistroE120 registroE120 : getModel().getConhecimentosTransporte()) {
            if (considerarValores(registroE120.getSituacao())) {
                // A transport document has no item breakdown here, so its whole document value
                // goes under its single CFOP.
                geraE310(registroE120.getCodigoCFOP(), registroE120.getValorDocumento(), BigDecimal.ZERO, registroE120.getValorBaseIcms(), registroE120.getValorIcms(), registroE120.getValorIcmsST(), registroE120.getValorIsentoNaoTributadoIcms(), registroE120.getValorOutrasIcms());
            }
        }
        for (RegistroE080 registroE080 : getModel().getMapasResumos().values()) {
            for (RegistroE085 registroE085 : registroE080.getValoresParciais().values()) {
                geraE310(registroE085.getCfop(), registroE085.getValorContabil(), registroE085.getValorTributadoIss(), registroE085.getBaseIcms(), registroE085.getValorIcms(), BigDecimal.ZERO, registroE085.getValorIsentoNaoTributadoIcms(), BigDecimal.ZERO);
            }
        }
    }

    /**
     * Adds each counted document to the E305 for its operation type and date. Z reductions are all
     * added as SAIDA and are not filtered by situation.
     */
    private void geraMapaResumo() {
        for (RegistroE020 registroE020 : getModel().getNotasFiscais()) {
            if (considerarValores(registroE020.getSituacao())) {
                BigDecimal valorIcmsSTSaidaInterno = BigDecimal.ZERO;
                BigDecimal valorIcmsSTSaidaOutrosEstados = BigDecimal.ZERO;
                // A null or non-positive output ST leaves both ST shares at zero.
                if (registroE020.getValorIcmsSTSaida() != null && registroE020.getValorIcmsSTSaida().compareTo(BigDecimal.ZERO) > 0) {
                    Registro0150 r150 = getModel().getRegistros0150().get(registroE020.getCodigoParticipante());
                    // The output ST is internal only when the participant is found in the 0150 map
                    // and its state equals the branch's state; a participant missing from the map
                    // falls to other states. Example: ST 12 with a participant in the branch's
                    // state gives internal 12 and other states 0.
                    if (r150 != null && r150.getUf().equals(getModel().getFilial().getEstado())) {
                        valorIcmsSTSaidaInterno = registroE020.getValorIcmsSTSaida();
                    } else {
                        valorIcmsSTSaidaOutrosEstados = registroE020.getValorIcmsSTSaida();
                    }
                }
                geraE305(registroE020.getTipoOperacao(), registroE020.getDataDocumento(), registroE020.getValorDocumento(), registroE020.getValorOperacaoTributadoIss(), registroE020.getValorBaseIcms(), registroE020.getValorIcms(), registroE020.getValorIcmsST(), BigDecimal.ZERO, valorIcmsSTSaidaInterno, valorIcmsSTSaidaOutrosEstados, BigDecimal.ZERO, registroE020.getValorIcmsAntecipacao(), registroE020.getValorIsentoNaoTributadoIcms(), registroE020.getValorOutrasIcms(), registroE020.getValorBaseIpi(), registroE020.getValorIpi(), registroE020.getValorIsentoNaoTributadoIpi(), registroE020.getValorOutrasIpi());

            }
        }
        for (RegistroE050 registroE050 : getModel().getNotasFiscaisConsumidor().values()) {
            if (considerarValores(registroE050.getSituacao())) {
                geraE305(registroE050.getTipoOperacao(), registroE050.getDataDocumento(), registroE050.getValorDocumento(), registroE050.getValorOperacaoTributadoIss(), registroE050.getValorBaseIcms(), registroE050.getValorIcms(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, registroE050.getValorIsentoNaoTributadoIcms(), registroE050.getValorOutrasIcms(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
            }
        }
        for (RegistroE100 registroE100 : getModel().getOutrasNotasFiscais()) {
            if (considerarValores(registroE100.getSituacao())) {
                // For these documents the same ST value is passed both as registered ST and as
                // withheld ST.
                BigDecimal valorIcmsSTRetido = registroE100.getValorIcmsST();
                geraE305(registroE100.getTipoOperacao(), registroE100.getDataDocumento(), registroE100.getValorDocumento(), registroE100.getValorOperacaoTributadoIss(), registroE100.getValorBaseIcms(), registroE100.getValorIcms(), registroE100.getValorIcmsST(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, valorIcmsSTRetido, registroE100.getValorIcmsAntecipacao(), registroE100.getValorIsentoNaoTributadoIcms(), registroE100.getValorOutrasIcms(), registroE100.getValorBaseIpi(), registroE100.getValorIpi(), registroE100.getValorIsentoNaoTributadoIpi(), registroE100.getValorOutrasIpi());
            }
        }
        for (RegistroE120 registroE120 : getModel().getConhecimentosTransporte()) {
            if (considerarValores(registroE120.getSituacao())) {
                BigDecimal valorIcmsSTSaidaInterno = BigDecimal.ZERO;
                BigDecimal valorIcmsSTSaidaOutrosEstados = BigDecimal.ZERO;
                // Incoming transport documents leave both output ST shares at zero. Outgoing ones
                // are split by CFOP: a code starting with "5" counts as internal, any other as
                // other states.
                if (!registroE120.getTipoOperacao().equals(TipoOperacao.ENTRADA)) {
                    if (registroE120.getCodigoCFOP().startsWith("5")) {
                        valorIcmsSTSaidaInterno = registroE120.getValorIcmsST();
                    } else {
                        valorIcmsSTSaidaOutrosEstados = registroE120.getValorIcmsST();
                    }
                }
                geraE305(registroE120.getTipoOperacao(), registroE120.getDataDocumento(), registroE120.getValorDocumento(), registroE120.getValorOperacaoTributadoIss(), registroE120.getValorBaseIcms(), registroE120.getValorIcms(), registroE120.getValorIcmsST(), BigDecimal.ZERO, valorIcmsSTSaidaInterno, valorIcmsSTSaidaOutrosEstados, BigDecimal.ZERO, registroE120.getValorIcmsAntecipacao(), registroE120.getValorIsentoNaoTributadoIcms(), registroE120.getValorOutrasIcms(), registroE120.getValorBaseIpi(), registroE120.getValorIpi(), registroE120.getValorIsentoNaoTributadoIpi(), registroE120.getValorOutrasIpi());
            }
        }
        for (RegistroE060 registroE060 : getModel().getReducoesZ()) {
            // The exempt and the non-taxed ICMS values are summed into one figure, and every IPI
            // value is passed as zero.
            geraE305(TipoOperacao.SAIDA, registroE060.getData(), registroE060.getVendaLiquida(), registroE060.getValorOperacoesTributadasISS(), registroE060.getBaseCalculoIcms(), registroE060.getValorIcms(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, registroE060.getValorIcmsIsentas().add(registroE060.getValorIcmsNaoTributada()), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        }
    }

    /**
     * Gets or creates the E310 for the CFOP, then adds the values, so every call with the same
     * code accumulates into the same entry.
     */
    private void geraE310(String cfop, BigDecimal valorContabil, BigDecimal valorTributadoIss, BigDecimal baseIcms, BigDecimal valorIcms, BigDecimal valorIcmsST, BigDecimal valorIsentoNaoTributadoIcms, BigDecimal valorOutrasIcms) {
        RegistroE310 r310 = getModel().getRegistrosE310().get(cfop);
        if (r310 == null) {
            r310 = new RegistroE310();
            r310.setCfop(cfop);
            getModel().getRegistrosE310().put(cfop, r310);
        }
        r310.somaValorContabil(valorContabil);
        r310.somaValorTributadoPeloIss(valorTributadoIss);
        r310.somaValorBaseIcms(baseIcms);
        r310.somaValorIcms(valorIcms);
        r310.somaValorIcmsSt(valorIcmsST);
        r310.somaValorIcmsIsentoNaoTributado(valorIsentoNaoTributadoIcms);
        r310.somaValorIcmsOutras(valorOutrasIcms);
    }

    /**
     * Gets or creates the E305 keyed by the operation type's id followed by the date's text, so
     * each type and date pair has one entry. Summary indicator 2 is set only when the entry is
     * created.
     */
    private void geraE305(TipoOperacao tipoOperacao, LocalDate data, BigDecimal valorContabil, BigDecimal valorTributadoIss, BigDecimal valorBaseIcms, BigDecimal valorIcms, BigDecimal valorIcmsSTRegistrado, BigDecimal valorIcmsSTEntrada, BigDecimal valorIcmsSTSaidaInterno, BigDecimal valorIcmsSTSaidaOutrosEstados, BigDecimal valorIcmsSTRetido, BigDecimal valorIcmsAntecipado, BigDecimal valorIcmsIsentoNaoTributado, BigDecimal valorIcmsOutras, BigDecimal valorBaseIpi, BigDecimal valorIpi, BigDecimal valorIsentoNaoTributadoIpi, BigDecimal valorIpiOutras) {
        // one E305 per operation type and date
        String id = tipoOperacao.getId() + data;
        RegistroE305 r305 = getModel().getRegistrosE305().get(id);
        if (r305 == null) {
            r305 = new RegistroE305();
            r305.setTipoOperacao(tipoOperacao);
            r305.setData(data);
            r305.setIndicadorResumo(2);
            getModel().getRegistrosE305().put(id, r305);
        }
        // Called once per document or Z reduction, so the count equals the number of sources that
        // fell under this key.
        r305.somaQuantidadeDocumentos();
        r305.somaValorContabil(valorContabil);
        r305.somaValorTributadoPeloIss(valorTributadoIss);
        r305.somaValorBaseIcms(valorBaseIcms);
        r305.somaValorIcms(valorIcms);
        r305.somaValorIcmsSTRegistrado(valorIcmsSTRegistrado);
        r305.somaValorIcmsSTEntrada(valorIcmsSTEntrada);
        r305.somaValorIcmsSTRetido(valorIcmsSTRetido);
        r305.somaValorIcmsSTSaidaInterno(valorIcmsSTSaidaInterno);
        r305.somaValorIcmsSTSaidaOutrosEstados(valorIcmsSTSaidaOutrosEstados);
        r305.somaValorIcmsAntecipado(valorIcmsAntecipado);
        r305.somaValorIcmsIsentoNaoTributado(valorIcmsIsentoNaoTributado);
        r305.somaValorIcmsOutras(valorIcmsOutras);
        r305.somaValorBaseIpi(valorBaseIpi);
        r305.somaValorIpi(valorIpi);
        r305.somaValorIsentoNaoTributadoIpi(valorIsentoNaoTributadoIpi);
        r305.somaValorIpiOutras(valorIpiOutras);
    }

    private GeradorSefModel getModel() {
        return getGeradorSef().getModel();
    }

    private GeradorSef getGeradorSef() {
        return geradorSef;
    }

    /**
     * A null situation counts the document. Only a situation whose isConsiderarValores is false
     * excludes it from the E305 and E310 totals.
     */
    private boolean considerarValores(SituacaoDocumento situacaoDocumento) {
        if (situacaoDocumento == null || situacaoDocumento.isConsiderarValores()) {
            return true;
        }
        return false;
    }
}
