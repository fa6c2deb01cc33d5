package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1900;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA100;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA170;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC175;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC380;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC400Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC405Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC481;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD010;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD200;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD201;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF010;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF550;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF560;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Gera os registros F550, F560 e 1900 do SPED PIS/COFINS pelo regime de competência consolidado
 * a partir dos dados do GeradorPisCofinsModel.
 */

public class GeradorSpedPisCofinsCompetenciaConsolidado extends AbstractRemota {

    /**
     * Supplies the filial records and the period dates, and holds the two outputs shared across
     * filiais: the Registro1900 map and the exception list.
     */
    private GeradorPisCofinsModel model;
    private GeradorSpedFiscal geradorSpedFiscal;
    /**
     * Only read when a cancelled-operation lookup finds a row and the model asks for an accounting
     * account, to turn the ECF account id into an account code.
     */
    private GeradorSpedPisCofins gerador;

    /**
     * Runs the whole generation, filial by filial, in a fixed order. F550 keeps the account of the
     * last contribution, and F550 and F560 keep the last model and CFOP set on them. So the order
     * of the calls below decides which account stays on a summary fed by several sources. A
     * SpedException thrown by any step leaves the constructor with the model and the F010
     * summaries already partly filled.
     */
    public GeradorSpedPisCofinsCompetenciaConsolidado(GeradorPisCofinsModel model, GeradorSpedPisCofins gerador) throws SpedException {
        super();
        this.model = model;
        this.gerador = gerador;
        // Each filial has its own RegistroF010, so its F550 and F560 sums never mix with another
        // filial. The 1900 map is shared, but its key starts with the F010 CNPJ.
        for (RegistroFilial filial : this.getModel().getFiliaisRegistros()) {
            // C100 output notes go first; their C170 items are summed before their C175 records.
            buscaDadosNotasSaida(filial.getRegistroC010().getRegistroC100(),
                    filial.getRegistroF010()
            );
            buscaDadosNotasServicoSaida(
                    new ArrayList<>(filial.getRegistroA010().getRegistroA100().values()),
                    filial.getRegistroF010()
            );
            buscaDadosConhecimentoSaida(filial.getRegistroD010(), filial.getRegistroF010());
            // Each C400 contributes its C405 records; values() is copied into a new ArrayList
            // because buscaDadosCupomFiscal takes a List.
            for (RegistroC400Contribuicoes registroC400 : filial.getRegistroC010().getRegistroC400().values()) {
                buscaDadosCupomFiscal(new ArrayList<RegistroC405Contribuicoes>(registroC400.getRegistroC405().values()),
                        filial.getRegistroF010()
                );
            }
            // The cancelled-operation lookup runs twice, once with CUPOM_FISCAL here and once with
            // NOTA_FISCAL_VENDA_CONSUMIDOR after the C380 pass. The model argument chooses both
            // the operation-type filter in the query and the model written to the resulting 1900
            // entry.
            buscaDadosOperacaoCancelada(filial.getFilial().getCodigo(),
                    filial.getRegistroF010(),
                    ModeloNotaFiscal.CUPOM_FISCAL
            );
            buscaDadosVendaAConsumidor(filial.getRegistroC010().getRegistroC380(), filial.getRegistroF010());
            buscaDadosOperacaoCancelada(filial.getFilial().getCodigo(),
                    filial.getRegistroF010(),
                    ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR
            );
            // Unlike the lookup above, which filters by the filial code, this query filters by the
            // filial's numeric id.
            buscaDadosNotaFiscalVendaConsumidorCancelada(filial.getFilial().getId(), filial.getRegistroF010());
        }
    }

    /**
     * Each C380 carries precomputed apuração entries, and each entry is routed to F560 or F550 and
     * then to 1900 with its own CFOP, CSTs and account.
     */
    private void buscaDadosVendaAConsumidor(List<RegistroC380> c380List, RegistroF010 registroF010) throws SpedException {
        for (RegistroC380 c380 : c380List) {
            for (RegistroFCompetenciaConsolidado apuracaoCompetenciaConsolidado : c380.getApuracaoCompetenciaConsolidado()) {
                // Here the text CST from the entry is compared with the enum's getId.
                // gerarAPartirC170 and gerarAPartirC175 instead compare the enum with the record's
                // CST object.
                if (CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE.getId().equals(apuracaoCompetenciaConsolidado.getCstPis())) {
                    this.geraRegistroF560(registroF010, apuracaoCompetenciaConsolidado.getCstPis(), apuracaoCompetenciaConsolidado.getAliquotaPis(),
                            apuracaoCompetenciaConsolidado.getAliquotaCofins(), apuracaoCompetenciaConsolidado.getModeloDocumento(),
                            apuracaoCompetenciaConsolidado.getCfop(), apuracaoCompetenciaConsolidado.getValorReceita(),
                            apuracaoCompetenciaConsolidado.getBasePis(), apuracaoCompetenciaConsolidado.getValorPis(),
                            apuracaoCompetenciaConsolidado.getValorCofins()
                    );
                } else {
                    this.geraRegistroF550(registroF010, apuracaoCompetenciaConsolidado.getCstPis(), apuracaoCompetenciaConsolidado.getAliquotaPis(),
                            apuracaoCompetenciaConsolidado.getAliquotaCofins(), apuracaoCompetenciaConsolidado.getModeloDocumento(),
                            apuracaoCompetenciaConsolidado.getCfop(), apuracaoCompetenciaConsolidado.getValorReceita(),
                            apuracaoCompetenciaConsolidado.getBasePis(), apuracaoCompetenciaConsolidado.getValorPis(),
                            apuracaoCompetenciaConsolidado.getValorCofins(), apuracaoCompetenciaConsolidado.getConta()
                    );
                }
                // The 1900 entry uses the entry's model, CSTs, CFOP and getConta, and adds the
                // entry's revenue to the matching group.
                this.geraRegistro1900(registroF010,
                        apuracaoCompetenciaConsolidado.getModeloDocumento(),
                        "",
                        ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
                        apuracaoCompetenciaConsolidado.getValorReceita(),
                        apuracaoCompetenciaConsolidado.getCstPis(),
                        apuracaoCompetenciaConsolidado.getCstCofins(),
                        apuracaoCompetenciaConsolidado.getCfop(),
                        apuracaoCompetenciaConsolidado.getConta()
                );
            }
            // Validation runs after the C380's entries are summed and covers the C380 and its C381
            // and C385 children. Errors are only collected, so processing of the next C380
            // continues.
            validaRegistro(c380);
            validaRegistro(c380.getRegistroC381().values());
            validaRegistro(c380.getRegistroC385().values());
        }
    }

    /**
     * Adds a single zero-revenue 1900 entry with the NOTA_FISCAL_VENDA_CONSUMIDOR model when the
     * query returns at least one row. Row values and row count are never read, so ten matching
     * invoices give the same single entry as one.
     */
    private void buscaDadosNotaFiscalVendaConsumidorCancelada(Long idFilial, RegistroF010 registroF010) throws SpedException {
        final USelect select = new USelect(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
                new String[]{ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")}));
        // Restricts rows to output-type invoices with cancelled status, a date column inside the
        // model's initial and final dates inclusive, and the given filial id.
        select.add(new Condicao(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        select.add(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        select.add(new Condicao(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.CANCELADA.getId().intValue()));
        select.add(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.getModel().getDataInicial()));
        select.add(new Condicao(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.getModel().getDataFinal()));
        select.add(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        // The explicit E with the parentheses groups the last two tests. A row passes when one
        // column equals EnumSimNao.NAO or the other column is null.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        final Sql sql = new Sql(select);
        sql.executaQuery();
        // Only the existence of a row matters; sql.next() is called once.
        if (sql.next()) {
            this.geraRegistro1900(registroF010,
                    ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR.getModeloSpedFiscal(),
                    "",
                    "",
                    BigDecimal.ZERO,
                    "",
                    "",
                    "",
                    ""
            );
        }
        sql.close();
    }

    /**
     * Adds at most one zero-revenue 1900 entry for the given model when any matching operation
     * exists for the filial code in the period.
     */
    private void buscaDadosOperacaoCancelada(String filialCodigo, RegistroF010 registroF010, ModeloNotaFiscal modeloECF) throws SpedException {
        final USelect select = new USelect(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Referencia(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        // For CUPOM_FISCAL the operation type must be VENDA or DESCARGA_PREVENDAS. For any other
        // model, including the NOTA_FISCAL_VENDA_CONSUMIDOR call, it must be VENDA_MANUAL.
        if (modeloECF.equals(ModeloNotaFiscal.CUPOM_FISCAL)) {
            select.add(new Condicao(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.DESCARGA_PREVENDAS.getId()}));
        } else {
            select.add(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA_MANUAL.getId().intValue()));
        }
        // Both date bounds are inclusive and come from the model period. The other filters require
        // the flag column to equal EnumSimNao.SIM and match the filial code.
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.getModel().getDataInicial()));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.getModel().getDataFinal()));
        select.add(new Condicao(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao("", Operador.IGUAL, filialCodigo));
        final Sql sql = new Sql(select);
        sql.executaQuery();
        // The account is filled only when isInformarContaContabil is set. It is resolved from the
        // empresa's PIS/COFINS parameter for the ECF account id through the GeradorSpedPisCofins;
        // otherwise the entry keeps an empty account.
        if (sql.next()) {
            String codigoConta = "";
            if (this.getModel().isInformarContaContabil()) {
                codigoConta = this.getGerador().processarContaContabil(this.getModel().getEmpresa().getParametroSpedPisCofins().getIdContaContabilEcf());
            }
            this.geraRegistro1900(registroF010,
                    modeloECF.getModeloSpedFiscal(),
                    "",
                    "",
                    BigDecimal.ZERO,
                    "",
                    "",
                    "",
                    codigoConta
            );
        }
        sql.close();
    }

    /**
     * Each C405 takes its account from the first C481 its map yields. The isEmpty check guards the
     * get() call, and a C405 without C481 keeps an empty account for all of its entries.
     */
    private void buscaDadosCupomFiscal(List<RegistroC405Contribuicoes> c405List, RegistroF010 registroF010) throws SpedException {
        for (RegistroC405Contribuicoes c405 : c405List) {
            String conta = "";
            if (!c405.getRegistroC481().isEmpty()) {
                RegistroC481 c481 = c405.getRegistroC481().values().stream().findFirst().get();
                conta = c481.getCodigoConta();
            }
            // The same C405 account goes to F550 and 1900 for every entry. An entry routed to F560
            // carries no account there, because F560 takes none.
            for (RegistroFCompetenciaConsolidado apuracaoCompetenciaConsolidado : c405.getApuracaoCompetenciaConsolidado()) {
                if (CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE.getId().equals(apuracaoCompetenciaConsolidado.getCstPis())) {
                    this.geraRegistroF560(registroF010, apuracaoCompetenciaConsolidado.getCstPis(), apuracaoCompetenciaConsolidado.getAliquotaPis(),
                            apuracaoCompetenciaConsolidado.getAliquotaCofins(), apuracaoCompetenciaConsolidado.getModeloDocumento(),
                            apuracaoCompetenciaConsolidado.getCfop(), apuracaoCompetenciaConsolidado.getValorReceita(),
                            apuracaoCompetenciaConsolidado.getBasePis(), apuracaoCompetenciaConsolidado.getValorPis(),
                            apuracaoCompetenciaConsolidado.getValorCofins()
                    );
                } else {
                    this.geraRegistroF550(registroF010, apuracaoCompetenciaConsolidado.getCstPis(), apuracaoCompetenciaConsolidado.getAliquotaPis(),
                            apuracaoCompetenciaConsolidado.getAliquotaCofins(), apuracaoCompetenciaConsolidado.getModeloDocumento(),
                            apuracaoCompetenciaConsolidado.getCfop(), apuracaoCompetenciaConsolidado.getValorReceita(),
                            apuracaoCompetenciaConsolidado.getBasePis(), apuracaoCompetenciaConsolidado.getValorPis(),
                            apuracaoCompetenciaConsolidado.getValorCofins(), conta
                    );
                }
                this.geraRegistro1900(registroF010,
                        apuracaoCompetenciaConsolidado.getModeloDocumento(),
                        "",
                        ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
                        apuracaoCompetenciaConsolidado.getValorReceita(),
                        apuracaoCompetenciaConsolidado.getCstPis(),
                        apuracaoCompetenciaConsolidado.getCstCofins(),
                        apuracaoCompetenciaConsolidado.getCfop(),
                        conta
                );
            }
            validaRegistro(c405);
            validaRegistro(c405.getRegistroC481().values());
            validaRegistro(c405.getRegistroC485().values());
        }
    }

    /**
     * Each D200 takes its account from its first D201 when there is one. Only documents whose
     * situation isTributa feed F550 and 1900, and there is no F560 branch, so a per-unit CST also
     * lands in F550.
     */
    private void buscaDadosConhecimentoSaida(RegistroD010 registroD010, RegistroF010 registroF010) throws SpedException {
        for (RegistroD200 d200 : registroD010.getRegistroD200()) {
            String conta = "";
            if (!d200.getRegistroD201().isEmpty()) {
                RegistroD201 d201 = d200.getRegistroD201().values().stream().findFirst().get();
                conta = d201.getCodigoConta();
            }
            if (d200.getSituacaoDocumentoFiscal().isTributa()) {
                for (RegistroFCompetenciaConsolidado apuracaoCompetenciaConsolidado : d200.getApuracaoCompetenciaConsolidado()) {
                    this.geraRegistroF550(registroF010, apuracaoCompetenciaConsolidado.getCstPis(), apuracaoCompetenciaConsolidado.getAliquotaPis(),
                            apuracaoCompetenciaConsolidado.getAliquotaCofins(), apuracaoCompetenciaConsolidado.getModeloDocumento(),
                            apuracaoCompetenciaConsolidado.getCfop(), apuracaoCompetenciaConsolidado.getValorReceita(),
                            apuracaoCompetenciaConsolidado.getBasePis(), apuracaoCompetenciaConsolidado.getValorPis(),
                            apuracaoCompetenciaConsolidado.getValorCofins(), conta
                    );
                    // The 1900 entry uses the D200's SPED model, series and CFOP instead of the
                    // CFOP of the apuração entry, with the entry's revenue and CSTs.
                    this.geraRegistro1900(registroF010,
                            d200.getModeloNotaFiscal().getModeloSpedFiscal(),
                            d200.getNumeroSerie(),
                            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
                            apuracaoCompetenciaConsolidado.getValorReceita(),
                            apuracaoCompetenciaConsolidado.getCstPis(),
                            apuracaoCompetenciaConsolidado.getCstCofins(),
                            d200.getCfop(),
                            conta
                    );
                }
            }
            // D200, D201 and D205 validation runs for every D200, taxed or not.
            validaRegistro(d200);
            validaRegistro(d200.getRegistroD201().values());
            validaRegistro(d200.getRegistroD205().values());
        }

        // Non-taxed transport documents each add a zero-revenue 1900 entry keyed by their SPED
        // model and series. The situation text depends on whether the status is CANCELADA, and
        // CSTs, CFOP and account are passed as empty, so same-series documents with the same
        // situation collapse into one group.
        for (ConhecimentoTransporte conhecimentoTransporte : registroD010.getConhecimentosNaoTributados()) {
            final String situacaoDocumento = StatusConhecimento.CANCELADA.equals(conhecimentoTransporte.getStatus())
                    ? ""
                    : ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("");
            this.geraRegistro1900(registroF010,
                    conhecimentoTransporte.getModelo().getModeloSpedFiscal(),
                    conhecimentoTransporte.getSerie(),
                    situacaoDocumento,
                    BigDecimal.ZERO,
                    "",
                    "",
                    "",
                    ""
            );
        }
    }

    /**
     * Input notes are skipped entirely, without validation. Output notes are validated before
     * their situation is checked.
     */
    private void buscaDadosNotasServicoSaida(ArrayList<RegistroA100> notasSaida, RegistroF010 registroF010) throws SpedException {
        for (RegistroA100 notaSaida : notasSaida) {
            if (notaSaida.isSaida()) {
                validaRegistro(notaSaida);
                if (notaSaida.getSituacaoDocumentoFiscal().isTributa()) {
                    for (RegistroA170 registroA170 : notaSaida.getItens()) {
                        validaRegistro(registroA170);
                        BigDecimal basePis;
                        basePis = registroA170.getValorBaseCalculoPis();
                        // Every taxed A170 item goes to F550 whatever its CST, with getValorTotal
                        // as revenue and getValorBaseCalculoPis as the base. geraRegistroF550 adds
                        // that base to both the PIS and COFINS bases, and a null CST is written as
                        // an empty id.
                        this.geraRegistroF550(registroF010,
                                registroA170.getCstPis() != null ? registroA170.getCstPis().getId() : "",
                                registroA170.getAliquotaPis(),
                                registroA170.getAliquotaCofins(),
                                TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
                                registroA170.getCfop(),
                                registroA170.getValorTotal(),
                                basePis,
                                registroA170.getValorPis(),
                                registroA170.getValorCofins(),
                                registroA170.getCodigoConta()
                        );
                        this.geraRegistro1900(registroF010,
                                ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
                                notaSaida.getSerie(),
                                TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
                                registroA170.getValorTotal(),
                                registroA170.getCstPis() != null ? registroA170.getCstPis().getId() : "",
                                registroA170.getCstCofins() != null ? registroA170.getCstCofins().getId() : "",
                                registroA170.getCfop(),
                                registroA170.getCodigoConta()
                        );
                    }
                } else {
                    // A non-taxed service note adds one zero-revenue 1900 entry per note rather
                    // than per item. The situation text depends on whether the situation is
                    // DOCUMENTO_CANCELADO.
                    final String situacao = SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO.equals(notaSaida.getSituacaoDocumentoFiscal())
                            ? ""
                            : ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("");
                    this.geraRegistro1900(registroF010,
                            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
                            notaSaida.getSerie(),
                            situacao,
                            BigDecimal.ZERO,
                            "",
                            "",
                            "",
                            ""
                    );
                }
            }
        }
    }

    /**
     * Only output C100 notes are processed; each is validated before its situation is inspected.
     */
    private void buscaDadosNotasSaida(List<RegistroC100Contribuicoes> c100List, RegistroF010 registroF010) throws SpedException {
        String situacao;
        for (RegistroC100Contribuicoes c100 : c100List) {
            if (c100.isSaida()) {
                validaRegistro(c100);
                // A note with a null situation is validated but adds no summary and no 1900 entry.
                if (c100.getSituacaoDocumento() != null) {
                    if (c100.getSituacaoDocumento().isTributa()) {
                        // C170 items are summed before C175 records. Both can hit the same F550 or
                        // F560 when CST, rates, model and CFOP match.
                        this.gerarAPartirC170(c100, registroF010);
                        this.gerarAPartirC175(c100, registroF010);
                    } else {
                        situacao = SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO.equals(c100.getSituacaoDocumento())
                                ? ""
                                : ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("");
                        // A non-taxed note adds a zero-revenue 1900 entry per C170 item, taking
                        // the item's CFOP and account, so a note with no items adds nothing. The
                        // model here is getModelo().getId(), not a getModeloSpedFiscal value.
                        for (RegistroC170 registroC170 : c100.getRegistroC170()) {
                            this.geraRegistro1900(registroF010,
                                    c100.getModelo().getId(),
                                    c100.getSerieDocumento(),
                                    situacao,
                                    BigDecimal.ZERO,
                                    "",
                                    "",
                                    registroC170.getCodigoCfop(),
                                    registroC170.getCodigoContaContabil()
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the C175 records from getRegistroC175ParaBlocoM, validating each before summing it.
     */
    private void gerarAPartirC175(RegistroC100Contribuicoes c100, RegistroF010 registroF010) throws SpedException {
        BigDecimal baseCalculo;
        Collection<RegistroC175> c175List = c100.getRegistroC175ParaBlocoM().values();
        if (c175List != null) {
            for (RegistroC175 registroC175 : c175List) {
                validaRegistro(registroC175);
                // The per-unit CST uses the quantity base and rates in reais for F560. Example: a
                // C175 with quantity 1000 passes 1000 to both the PIS and COFINS quantity bases of
                // its F560. Any other CST uses the value base and percentage rates for F550.
                if (CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE.equals(registroC175.getCstPisPasep())) {
                    baseCalculo = registroC175.getQuantidadeBasePisPasep();
                    this.geraRegistroF560(registroF010,
                            registroC175.getCstPisPasep() != null ? registroC175.getCstPisPasep().getId() : "",
                            registroC175.getAliquotaPisPasepReais(),
                            registroC175.getAliquotaCofinsReais(),
                            c100.getModelo().getId(),
                            registroC175.getCfop(),
                            registroC175.getValorOperacao(),
                            baseCalculo,
                            registroC175.getValorPisPasep(),
                            registroC175.getValorCofins()
                    );
                } else {
                    baseCalculo = registroC175.getValorBasePisPasep();
                    this.geraRegistroF550(registroF010,
                            registroC175.getCstPisPasep() != null ? registroC175.getCstPisPasep().getId() : "",
                            registroC175.getAliquotaPisPasep(),
                            registroC175.getAliquotaCofins(),
                            c100.getModelo().getId(),
                            registroC175.getCfop(),
                            registroC175.getValorOperacao(),
                            baseCalculo,
                            registroC175.getValorPisPasep(),
                            registroC175.getValorCofins(),
                            registroC175.getCodigoContaAnalitica()
                    );
                }
                // Every C175, on either branch, adds its valorOperacao to 1900 under the note's
                // model and series with the C175's CSTs, CFOP and analytic account.
                this.geraRegistro1900(registroF010,
                        c100.getModelo().getId(),
                        c100.getSerieDocumento(),
                        TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
                        registroC175.getValorOperacao(),
                        registroC175.getCstPisPasep() != null ? registroC175.getCstPisPasep().getId() : "",
                        registroC175.getCstCofins() != null ? registroC175.getCstCofins().getId() : "",
                        registroC175.getCfop(),
                        registroC175.getCodigoContaAnalitica()
                );
            }
        }
    }

    /**
     * Sums each C170 of a taxed note into F550 or F560 and into 1900, validating the item first.
     */
    private void gerarAPartirC170(RegistroC100Contribuicoes c100, RegistroF010 registroF010) throws SpedException {
        BigDecimal baseCalculo;
        for (RegistroC170 registroC170 : c100.getRegistroC170()) {
            validaRegistro(registroC170);

            // The enum is compared with the item's CST object. A null CST falls to the F550 branch
            // and is written as an empty id.
            if (CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE.equals(registroC170.getCstPis())) {
                baseCalculo = registroC170.getQuantidadeBasePIS();
                this.geraRegistroF560(registroF010,
                        registroC170.getCstPis() != null ? registroC170.getCstPis().getId() : "",
                        registroC170.getAliquotaPISReais(),
                        registroC170.getAliquotaCofinsReais(),
                        c100.getModelo().getId(),
                        registroC170.getCodigoCfop(),
                        registroC170.getValorTotalItem(),
                        baseCalculo,
                        registroC170.getValorPIS(),
                        registroC170.getValorCofins()
                );

            } else {
                baseCalculo = registroC170.getValorBasePIS();
                this.geraRegistroF550(registroF010,
                        registroC170.getCstPis() != null ? registroC170.getCstPis().getId() : "",
                        registroC170.getAliquotaPISPercentual(),
                        registroC170.getAliquotaCofinsPercentual(),
                        c100.getModelo().getId(),
                        registroC170.getCodigoCfop(),
                        registroC170.getValorTotalItem(),
                        baseCalculo,
                        registroC170.getValorPIS(),
                        registroC170.getValorCofins(),
                        registroC170.getCodigoContaContabil()
                );
            }
            // The 1900 entry adds the item's total value under the note's model and series,
            // whichever branch ran.
            this.geraRegistro1900(registroF010,
                    c100.getModelo().getId(),
                    c100.getSerieDocumento(),
                    ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
                    registroC170.getValorTotalItem(),
                    registroC170.getCstPis() != null ? registroC170.getCstPis().getId() : "",
                    registroC170.getCstCofins() != null ? registroC170.getCstCofins().getId() : "",
                    registroC170.getCodigoCfop(),
                    registroC170.getCodigoContaContabil()
            );
        }
    }

    /**
     * Groups 1900 entries in the model map by a text key and adds the given revenue to the group.
     * Zero-revenue calls still create the group, which is how cancelled and non-taxed documents
     * appear.
     */
    private void geraRegistro1900(RegistroF010 registroF010,
                                  String modelo,
                                  String serie,
                                  String situacaoDocumento,
                                  BigDecimal valorReceita,
                                  String cstPis,
                                  String cstCofins,
                                  String cfop,
                                  String conta) {
        // A null account is turned into an empty string, so null and empty accounts share a key
        // and the new Registro1900 never gets a null account. Other null arguments are not
        // normalised, and StringBuilder writes them into the key as the text "null".
        if (conta == null) {
            conta = "";
        }
        // Chave de agrupamento do registro 1900 por CNPJ, modelo, série, situação, CSTs, CFOP e conta
        StringBuilder builder = new StringBuilder();
        builder.insert(0, registroF010.getCnpj());
        builder.append("").append(modelo);
        builder.append("").append(serie);
        builder.append("").append(situacaoDocumento);
        builder.append("").append(cstPis);
        builder.append("").append(cstCofins);
        builder.append("").append(cfop);
        builder.append("").append(conta);
        String chave = builder.toString();
        // Looks up the key in the map and creates and stores a Registro1900 only when it is
        // absent; the revenue is added on both paths. Example: two C170 items with the same CNPJ,
        // model, series, situation, CSTs, CFOP and account and revenues 100 and 40 both reach the
        // same Registro1900 through somaValorReceita.
        Registro1900 registro1900 = this.getModel().getRegistros1900().get(chave);
        if (registro1900 == null) {
            registro1900 = new Registro1900(registroF010.getCnpj(), modelo, serie, "", situacaoDocumento, cstPis, cstCofins, cfop, conta);
            this.getModel().getRegistros1900().put(chave, registro1900);
        }
        registro1900.somaValorReceita(valorReceita);
    }

    /**
     * Accumulates a value-based summary line in the filial's F010.
     */
    private void geraRegistroF550(RegistroF010 registroF010,
                                  String cstPis,
                                  BigDecimal aliquotaPis,
                                  BigDecimal aliquotaCofins,
                                  String modeloDocumento,
                                  String cfop,
                                  BigDecimal valorReceita,
                                  BigDecimal baseCalculo,
                                  BigDecimal valorPis,
                                  BigDecimal valorCofins,
                                  String conta) {
        // The summary comes from the F010 for this CST, rate pair, model and CFOP, so the account
        // is not part of that lookup. The soma calls accumulate amounts while the setters
        // overwrite. When sources with different accounts share a summary, the account of the last
        // call is the one that stays.
        RegistroF550 registroF550 = registroF010.getResumoF550(cstPis, aliquotaPis, aliquotaCofins, modeloDocumento, cfop);
        registroF550.somaValorReceita(valorReceita);
        registroF550.setCstPis(cstPis);
        // The same base value is added to both the PIS and COFINS bases.
        registroF550.somaValorBasePis(baseCalculo);
        registroF550.setAliquotaPis(aliquotaPis);
        registroF550.somaValorPis(valorPis);
        registroF550.setCstCofins(cstPis);
        registroF550.somaValorBaseCofins(baseCalculo);
        registroF550.setAliquotaCofins(aliquotaCofins);
        registroF550.somaValorCofins(valorCofins);
        registroF550.setModeloDocumento(modeloDocumento);
        registroF550.setCfop(cfop);
        registroF550.setConta(conta);
    }

    /**
     * Accumulates a quantity-based summary line found in the F010 by CST, rates, model and CFOP.
     * The same quantity is added to both the PIS and COFINS quantity bases, and no account is
     * recorded.
     */
    private void geraRegistroF560(RegistroF010 registroF010,
                                  String cstPis,
                                  BigDecimal aliquotaPis,
                                  BigDecimal aliquotaCofins,
                                  String modeloDocumento,
                                  String cfop,
                                  BigDecimal valorReceita,
                                  BigDecimal quantidadeBase,
                                  BigDecimal valorPis,
                                  BigDecimal valorCofins) {
        RegistroF560 registroF560 = registroF010.getResumoF560(cstPis, aliquotaPis, aliquotaCofins, modeloDocumento, cfop);
        registroF560.somaValorReceita(valorReceita);
        registroF560.setCstPis(cstPis);
        registroF560.somaQuantidadeBasePis(quantidadeBase);
        registroF560.setAliquotaPis(aliquotaPis);
        registroF560.somaValorPis(valorPis);
        registroF560.setCstCofins(cstPis);
        registroF560.somaQuantidadeBaseCofins(quantidadeBase);
        registroF560.setAliquotaCofins(aliquotaCofins);
        registroF560.somaValorCofins(valorCofins);
        registroF560.setModeloDocumento(modeloDocumento);
        registroF560.setCfop(cfop);
    }

    public GeradorPisCofinsModel getModel() {
        return model;
    }

    public void setModel(GeradorPisCofinsModel model) {
        this.model = model;
    }

    /**
     * Created on first call with the model and 2 and reused afterwards; this class's generation
     * steps do not call it.
     */
    public GeradorSpedFiscal getGeradorSpedFiscal() {
        if (geradorSpedFiscal == null) {
            geradorSpedFiscal = new GeradorSpedFiscal(this.getModel(), 2);
        }
        return geradorSpedFiscal;
    }

    public GeradorSpedPisCofins getGerador() {
        return gerador;
    }

    /**
     * A null collection is ignored, and each element is validated in iteration order.
     */
    private void validaRegistro(Collection<? extends RegistroSped> registros) throws SpedException {
        if (registros != null) {
            for (RegistroSped r : registros) {
                this.validaRegistro(r);
            }
        }
    }

    /**
     * Appends every SpedException returned by validarRegistro to the model's excecoesArquivo and
     * throws none. A null record or a null list adds nothing, so generation goes on and the whole
     * file's errors are reported together.
     */
    private void validaRegistro(RegistroSped registro) throws SpedException {
        if (registro != null) {
            List<SpedException> excecoes = registro.validarRegistro();
            if (excecoes != null) {
                for (SpedException e : excecoes) {
                    this.getModel().getExcecoesArquivo().add(e);
                }
            }
        }
    }
}
