/*
 * Builds the consumer-sale and related records of a PIS/COFINS contributions file for each branch
 * held in the shared GeradorPisCofinsModel. For each branch it folds sale documents and
 * point-of-sale operations in the model's date range into one RegistroC380 summary. It then groups
 * item amounts into RegistroC381 (PIS) and RegistroC385 (COFINS) entries inside that summary, and
 * finally writes one RegistroC395 with RegistroC396 items per note returned by the shared note
 * selector. Work starts in the constructor, which calls gerar at once, so the branch records are
 * already filled when construction returns. The gerador collaborator registers products and
 * participants into the branch's 0140 record and turns account ids into account codes. The
 * tributacoesAnteriores map is loaded once per gerar run and read for every point-of-sale item.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CalculoIcmsCupom;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC380;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC381;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC385;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC395;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC396;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscalNotaFiscal;
import br.telnerio.commons.sped.fiscal.UtilSped;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no results of its own: every record it builds is added to the RegistroC010 and
 * Registro0140 objects reached through the model, so callers read the output from the model after
 * construction.
 */
public class GeradorSpedPisCofinsNotaFiscalConsumidor extends AbstractRemota {

    /**
     * Shared input and output. It supplies the date range, the branch list, the company parameters
     * and the flags, and it receives the generated records through each RegistroFilial.
     */
    private GeradorPisCofinsModel model;

    /**
     * Parent generator, used for product and participant registration, account-code lookup and
     * access to the fiscal generator's CFOP logic.
     */
    private GeradorSpedPisCofins gerador;

    /**
     * Lazily filled cache of a branch property; null means not read yet. Once loaded, the value is
     * reused for every later call, whatever branch is passed in.
     */
    private Boolean contribuicaoSocialDiferenteHabilitada;

    /**
     * Maps a product id to its list of earlier tax settings, each valid over a date interval.
     * gerar sets it; getTributacaoAnteriorProduto treats a null map as "no history".
     */
    private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;

    /**
     * Runs the whole generation during construction, so the model must be fully prepared and the
     * gerador ready before this is called. Any UnicoMensagemUsuarioException from the generation
     * propagates out of the constructor.
     */
    public GeradorSpedPisCofinsNotaFiscalConsumidor(GeradorPisCofinsModel model, GeradorSpedPisCofins gerador) throws UnicoMensagemUsuarioException {
        this.model = model;
        this.gerador = gerador;

        // Called only after both fields are assigned, because gerar and every method it reaches
        // read them through the getters.
        gerar();
    }

    /**
     * Processes the branches in model order. For each branch it builds the C380 summary from notes
     * and then from point-of-sale data, adds item detail only if a summary exists, and then adds
     * the per-note records.
     */
    public void gerar() throws UnicoMensagemUsuarioException {
        // Reloaded on every call, replacing any earlier map, so a second gerar call sees history
        // for the model's current dates.
        this.tributacoesAnteriores = TributacaoAnteriorProdutoRN.getInstance().buscarTributacoesParaCalculoSped(getModel().getDataInicial(), getModel().getDataFinal());

        for (RegistroFilial registroFilial : getModel().getFiliaisRegistros()) {
            // Notes go first so that, when they produce rows, their C380 becomes the first entry,
            // which the point-of-sale pass then extends rather than replacing.
            geraC380NotasFiscais(registroFilial.getRegistroC010(), registroFilial.getFilial());
            geraC380Pdv(registroFilial.getRegistroC010(), registroFilial.getFilial());
            // A branch with no notes, no point-of-sale rows and no existing C380 gets no C381/C385
            // detail. Both detail methods also stop early on a missing C380, so this check only
            // saves their queries.
            if (!registroFilial.getRegistroC010().getRegistroC380().isEmpty()) {
                geraC381EC385Notas(registroFilial, registroFilial.getFilial());
                geraC381EC385PDV(registroFilial, registroFilial.getFilial());
            }
            // Runs whether or not a C380 exists, because C395 records hang directly off the C010
            // and not off the summary.
            geraNotasEntrada(registroFilial, registroFilial.getFilial());
        }
    }

    public GeradorPisCofinsModel getModel() {
        return model;
    }

    public void setModel(GeradorPisCofinsModel model) {
        this.model = model;
    }

    public GeradorSpedPisCofins getGerador() {
        return gerador;
    }

    public void setGerador(GeradorSpedPisCofins gerador) {
        this.gerador = gerador;
    }

    /**
     * Sums the branch's sale notes in the model's date range into the first C380 of the C010,
     * creating it on the first row if the list is empty. It widens that C380's document-number and
     * date ranges and adds each value to either the cancelled total or the valid total.
     */
    public void geraC380NotasFiscais(RegistroC010 registroC010, Filial filial) {
        USelect uSelect = new USelect(WSUtils.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), ""));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), new String[]{Cabecalho.IiIIiiiiiiIiiI("")}));
        // Restricts the query to outgoing notes; the status, date and branch filters below narrow
        // it further.
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        uSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        // Adds CANCELADA to the invoiced statuses so cancelled notes are read too and can be
        // counted in the cancelled total further down.
        List<StatusNotaFiscal> listaStatus = StatusNotaFiscal.getListaFaturadas();
        listaStatus.add(StatusNotaFiscal.CANCELADA);
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaStatus));
        // Both date bounds are inclusive, so notes dated exactly on the first or last day of the
        // period are counted.
        uSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        uSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        // Joins the bracketed pair with AND. Inside the brackets the OR lets a row pass when the
        // first column equals the NAO id or when the second column is null.
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        RegistroC380 registroC380 = null;
        // Only the first existing C380 is used; the loop breaks at once. All notes and
        // point-of-sale sales of a branch therefore merge into that single summary.
        for (RegistroC380 registroExistente : registroC010.getRegistroC380()) {
            registroC380 = registroExistente;
            break;
        }
        while (sql.next()) {
            LocalDate dataDocumento = sql.getDate("");
            // A flag value of exactly 1 marks the document as cancelled; any other value,
            // including 0, counts it as valid.
            boolean cancelado = sql.getInt(WSUtils.IiIIiiiiiiIiiI("")) == 1;
            BigDecimal valorDocumento = sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI(""));
            Integer numeroDocumento;
            // Document numbers that do not parse as an integer fall back to 1. For example, a
            // number "A12" becomes 1 and can lower the summary's initial number to 1.
            try {
                numeroDocumento = Integer.valueOf(sql.getString(WSUtils.IiIIiiiiiiIiiI("")));
            } catch (NumberFormatException e) {
                numeroDocumento = 1;
            }
            // The first row seeds both ends of the number range and of the date range with its own
            // values, so later rows only need to widen them.
            if (registroC380 == null) {
                registroC380 = new RegistroC380();
                registroC380.setCodigoModelo("");
                registroC380.setDataFinal(dataDocumento);
                registroC380.setDataInicial(dataDocumento);
                registroC380.setNumeroDocumentoFinal(numeroDocumento);
                registroC380.setNumeroDocumentoInicial(numeroDocumento);
                registroC010.getRegistroC380().add(registroC380);
            } else {
                // Widens the ranges. Example: with a range of 10–20 and dates 05–09, a row with
                // number 5 dated 12 gives a number range of 5–20 and a date range of 05–12.
                if (numeroDocumento.compareTo(registroC380.getNumeroDocumentoInicial()) < 0) {
                    registroC380.setNumeroDocumentoInicial(numeroDocumento);
                }
                if (numeroDocumento.compareTo(registroC380.getNumeroDocumentoFinal()) > 0) {
                    registroC380.setNumeroDocumentoFinal(numeroDocumento);
                }
                if (dataDocumento.compareTo(registroC380.getDataInicial()) < 0) {
                    registroC380.setDataInicial(dataDocumento);
                }
                if (dataDocumento.compareTo(registroC380.getDataFinal()) > 0) {
                    registroC380.setDataFinal(dataDocumento);
                }
            }
            // Each value goes into exactly one of the two totals, so cancelled documents still
            // widen the number and date ranges but never raise the valid total.
            if (cancelado) {
                registroC380.setValorDocumentosCancelados(registroC380.getValorDocumentosCancelados().add(valorDocumento));
            } else {
                registroC380.setValorTotalDocumentos(registroC380.getValorTotalDocumentos().add(valorDocumento));
            }
        }
        // Closed only after the loop has read every row.
        sql.close();
    }

    /**
     * Same folding as geraC380NotasFiscais, applied to point-of-sale operations. It filters on the
     * VENDA_MANUAL operation type, a column equal to 0, the inclusive date range and the branch
     * code instead of the branch id.
     */
    public void geraC380Pdv(RegistroC010 registroC010, Filial filial) {
        USelect uSelect = new USelect(Cabecalho.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(""));
        uSelect.add(new Referencia(""));
        uSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA_MANUAL.getId().intValue()));
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        uSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        // Filters by the branch code, whereas the notes query filters by the branch id.
        uSelect.add(new Condicao("", Operador.IGUAL, filial.getCodigo()));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        RegistroC380 registroC380 = null;
        // Picks up the C380 that the notes pass may have created, so both sources add to one
        // summary and one shared number and date range.
        for (RegistroC380 registroExistente : registroC010.getRegistroC380()) {
            registroC380 = registroExistente;
            break;
        }

        while (sql.next()) {
            LocalDate dataDocumento = sql.getDate("");
            Integer numeroDocumento;
            try {
                // A non-numeric operation number becomes 1, the same fallback as for notes.
                numeroDocumento = Integer.valueOf(sql.getString(Cabecalho.IiIIiiiiiiIiiI("")));
            } catch (NumberFormatException e) {
                numeroDocumento = 1;
            }
            boolean cancelado = sql.getInt(WSUtils.IiIIiiiiiiIiiI("")) == 1;
            BigDecimal valorDocumento = sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI(""));
            // A new C380 is created here only when the notes pass added none.
            if (registroC380 == null) {
                new RegistroC380();
                registroC380 = new RegistroC380();
                registroC380.setCodigoModelo("");
                registroC380.setDataFinal(dataDocumento);
                registroC380.setDataInicial(dataDocumento);
                registroC380.setNumeroDocumentoFinal(numeroDocumento);
                registroC380.setNumeroDocumentoInicial(numeroDocumento);
                registroC010.getRegistroC380().add(registroC380);
            } else {
                if (numeroDocumento.compareTo(registroC380.getNumeroDocumentoInicial()) < 0) {
                    registroC380.setNumeroDocumentoInicial(numeroDocumento);
                }
                if (numeroDocumento.compareTo(registroC380.getNumeroDocumentoFinal()) > 0) {
                    registroC380.setNumeroDocumentoFinal(numeroDocumento);
                }
                if (dataDocumento.compareTo(registroC380.getDataInicial()) < 0) {
                    registroC380.setDataInicial(dataDocumento);
                }
                if (dataDocumento.compareTo(registroC380.getDataFinal()) > 0) {
                    registroC380.setDataFinal(dataDocumento);
                }
            }
            if (cancelado) {
                registroC380.setValorDocumentosCancelados(registroC380.getValorDocumentosCancelados().add(valorDocumento));
            } else {
                registroC380.setValorTotalDocumentos(registroC380.getValorTotalDocumentos().add(valorDocumento));
            }
        }
        sql.close();
    }

    /**
     * Fills the C381 and C385 maps of the first C380 from the item rows of the branch's notes, one
     * entry per distinct key. Each row adds its item value, contribution value and either quantity
     * or base, depending on the CST.
     */
    public void geraC381EC385Notas(RegistroFilial registroFilial, Filial filial) throws UnicoMensagemUsuarioException {
        RegistroC010 registroC010 = registroFilial.getRegistroC010();
        RegistroC380 registroC380 = null;
        for (RegistroC380 registroExistente : registroC010.getRegistroC380()) {
            registroC380 = registroExistente;
            break;
        }
        Sql sql = new Sql(getPisCofinsNotaFiscalItem(filial.getId()));
        sql.executaQuery();
        // Without a C380 the query still runs, but no row is read before it is closed.
        if (registroC380 != null) {
            while (sql.next()) {
                // The PIS CST comes from its own column; COFINS is read separately below, so the
                // two CSTs of one item can differ.
                CstPisCofins cstPis = EnumUtils.getPorId(CstPisCofins.class, sql.getString(WSUtils.IiIIiiiiiiIiiI("")));
                String codigoItem = sql.getString(Cabecalho.IiIIiiiiiiIiiI(""));

                // The key is the CST id, then the item code, then the decimal's toString. Example:
                // CST "01", item "123" and 1.6500 give "011231.6500". Because BigDecimal keeps its
                // scale, 1.65 and 1.6500 produce different keys and separate entries.
                String chaveC381 = new StringBuilder().insert(0, cstPis.getId()).append(codigoItem).append(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI(""))).toString();
                RegistroC381 registroC381 = registroC380.getRegistroC381().get(chaveC381);
                // Static fields are set only when the key is first seen; later rows with the same
                // key only add to the sums below.
                if (registroC381 == null) {
                    registroC381 = new RegistroC381();
                    registroC381.setIdReceitaSemContribuicao(sql.getLong(Cabecalho.IiIIiiiiiiIiiI("")));
                    // Account codes are filled only when the model asks for accounting data;
                    // otherwise the code stays unset.
                    if (getModel().isInformarContaContabil()) {
                        registroC381.setCodigoConta(getGerador().processarContaContabil(sql.getLong(WSUtils.IiIIiiiiiiIiiI(""))));
                    }
                    registroC381.setCodigoItem(codigoItem);
                    registroC381.setCst(cstPis);
                    registroC381.setNcm(sql.getString(Cabecalho.IiIIiiiiiiIiiI("")));
                    registroC381.setCodigoContribuicaoPrevidenciaria(sql.getString(WSUtils.IiIIiiiiiiIiiI("")));
                    registroC381.setAliquotaContribuicaoPrevidenciaria(sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")));
                    // Per-unit CSTs keep a rate per quantity; every other CST keeps a percentage
                    // rate. The accumulation below follows the same split.
                    if (cstPis.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                        registroC381.setAliquotaQuantidade(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
                    } else {
                        registroC381.setValorAliquota(sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")));
                    }
                    // With calculation enabled, the id comes from the model's map, keyed by the
                    // incidence, the CST and the percentage rate. A key with no map entry leaves
                    // the id unset. Otherwise the id is read straight from the row.
                    if (getModel().getCalcularContribuicaoSocialApurada()) {
                        ContribuicaoSocialApurada contribuicaoSocialApurada = getModel().getMapContribuicoesSociais().get(ContribuicaoSocialApuradaRN.getInstance()
                                .buscaCodigoContribuicaoSocialPis(getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria(), cstPis, registroC381.getValorAliquota()));
                        if (contribuicaoSocialApurada != null) {
                            registroC381.setIdContribuicaoSocialApurada(contribuicaoSocialApurada.getId());
                        }
                    } else {
                        registroC381.setIdContribuicaoSocialApurada(sql.getLong(WSUtils.IiIIiiiiiiIiiI("")));
                    }
                    registroC380.getRegistroC381().put(chaveC381, registroC381);
                    // Registers the product in the branch's 0140 only once per new key, not once
                    // per row.
                    getGerador().geraProdutos(sql.getLong(Cabecalho.IiIIiiiiiiIiiI("")), registroFilial.getRegistro0140());
                }
                // Runs for every row, including the one that created the entry, so the first row's
                // amounts are counted too.
                registroC381.somaValorItem(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
                registroC381.somaValorPisCofins(sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")));
                if (cstPis.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                    registroC381.somaQuantidade(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
                } else {
                    registroC381.somaValorBase(sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")));
                }

                // COFINS grouping mirrors PIS but uses its own CST and rate columns, so a single
                // item row can join different C381 and C385 entries.
                CstPisCofins cstCofins = EnumUtils.getPorId(CstPisCofins.class, sql.getString(WSUtils.IiIIiiiiiiIiiI("")));
                String chaveC385 = new StringBuilder().insert(0, cstCofins.getId()).append(codigoItem)
                        .append(sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI(""))).toString();
                RegistroC385 registroC385 = registroC380.getRegistroC385().get(chaveC385);
                if (registroC385 == null) {
                    registroC385 = new RegistroC385();
                    registroC385.setIdReceitaSemContribuicao(sql.getLong(WSUtils.IiIIiiiiiiIiiI("")));
                    if (getModel().isInformarContaContabil()) {
                        registroC385.setCodigoConta(getGerador().processarContaContabil(sql.getLong(Cabecalho.IiIIiiiiiiIiiI(""))));
                    }
                    registroC385.setCodigoItem(codigoItem);
                    registroC385.setCst(cstCofins);
                    registroC385.setNcm(sql.getString(WSUtils.IiIIiiiiiiIiiI("")));
                    registroC385.setCodigoContribuicaoPrevidenciaria(sql.getString(Cabecalho.IiIIiiiiiiIiiI("")));
                    registroC385.setAliquotaContribuicaoPrevidenciaria(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
                    if (cstCofins.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                        registroC385.setAliquotaQuantidade(sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")));
                    } else {
                        registroC385.setValorAliquota(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
                    }
                    if (getModel().getCalcularContribuicaoSocialApurada()) {
                        ContribuicaoSocialApurada contribuicaoSocialApurada = getModel().getMapContribuicoesSociais().get(ContribuicaoSocialApuradaRN.getInstance()
                                .buscaCodigoContribuicaoSocialCofins(getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria(), cstCofins, registroC385.getValorAliquota()));
                        if (contribuicaoSocialApurada != null) {
                            registroC385.setIdContribuicaoSocialApurada(contribuicaoSocialApurada.getId());
                        }
                    } else {
                        // Uses the item's own contribution id when it is non-zero, otherwise the
                        // second id read from the row.
                        Long idContribuicaoSocial = sql.getLong(Cabecalho.IiIIiiiiiiIiiI(""));
                        if (Util.longNullOuZero(idContribuicaoSocial)) {
                            //Sem id proprio de contribuicao social no item, usa o id alternativo retornado na consulta:
                            idContribuicaoSocial = sql.getLong(WSUtils.IiIIiiiiiiIiiI(""));
                        }
                        registroC385.setIdContribuicaoSocialApurada(idContribuicaoSocial);
                    }
                    registroC380.getRegistroC385().put(chaveC385, registroC385);
                }
                registroC385.somaValorItem(sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")));
                registroC385.somaValorPisCofins(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
                if (cstCofins.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                    registroC385.somaQuantidade(sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")));
                } else {
                    registroC385.somaValorBase(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
                }
                // Only for the consolidated competence mode: each row also adds one consolidated
                // entry to the C380, on top of the grouped C381/C385 sums.
                if (IndicadorEscrituracaoLucroPresumido.COMPETENCIA_CONSOLIDADA.equals(getModel().getEscrituracaoLucroPresumido())) {
                    // The CFOP comes from the fiscal generator for an outgoing operation. It
                    // receives a product id, two row strings, the flag true, the parent model and
                    // the branch.
                    String cfop = getGerador().getGeradorSpedFiscal().getCfop(
                            sql.getLong(Cabecalho.IiIIiiiiiiIiiI("")),
                            sql.getString(WSUtils.IiIIiiiiiiIiiI("")),
                            br.telnerio.commons.sped.fiscal.TipoOperacao.SAIDA,
                            sql.getString(Cabecalho.IiIIiiiiiiIiiI("")),
                            true,
                            getGerador().getModel(), filial);
                    // Passes the item value, the PIS CST, zero, base, rate and value, then the
                    // same for COFINS, then the consumer-note model code and the CFOP.
                    registroC380.addRegistroFCompetenciaConsolidado(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")),
                            cstPis.getId(), BigDecimal.ZERO,
                            sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")),
                            sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")),
                            sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")),
                            cstCofins.getId(), BigDecimal.ZERO,
                            sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")),
                            sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")),
                            sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")),
                            ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR.getModeloSpedFiscal(), cfop, "", "");
                }
            }
        }
        sql.close();
    }

    /**
     * Groups point-of-sale item sales into the first C380's C381 and C385 maps. Each item's CST
     * and rates come from its earlier tax setting, from its own columns or from the branch's 5102
     * operation nature, and are then run through CalculoPisCofins.
     */
    public void geraC381EC385PDV(RegistroFilial registroFilial, Filial filial) throws UnicoMensagemUsuarioException {
        RegistroC010 registroC010 = registroFilial.getRegistroC010();
        USelect uSelect = new USelect(Cabecalho.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), new String[]{WSUtils.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), new String[]{Cabecalho.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", WSUtils.IiIIiiiiiiIiiI(""), new String[]{Cabecalho.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), new String[]{WSUtils.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), new String[]{Cabecalho.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), new String[]{WSUtils.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), new String[]{Cabecalho.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), new String[]{WSUtils.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), new String[]{Cabecalho.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), new String[]{WSUtils.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", WSUtils.IiIIiiiiiiIiiI(""), new String[]{Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), new String[]{Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", Cabecalho.IiIIiiiiiiIiiI(""), new String[]{WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia("", "", WSUtils.IiIIiiiiiiIiiI("")));
        // Only VENDA_MANUAL operations with the same zero filter as geraC380Pdv, in the inclusive
        // date range; the two NAO filters narrow the rows further.
        uSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA_MANUAL.getId().intValue()));
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        uSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        uSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        // Only SEM_KIT and KIT_COMPONENTE rows pass, so other kit types add nothing to the sums.
        uSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));
        uSelect.add(new Condicao("", Operador.IGUAL, filial.getCodigo()));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        RegistroC380 registroC380 = null;
        for (RegistroC380 registroExistente : registroC010.getRegistroC380()) {
            registroC380 = registroExistente;
            break;
        }

        // As with notes, rows are read only when a C380 exists.
        if (registroC380 != null) {
            while (sql.next()) {

                // May be null when the column matches no CST; the else branch below then takes the
                // CST from the 5102 nature calculation.
                CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, sql.getString(WSUtils.IiIIiiiiiiIiiI("")));

                BigDecimal valorItem = sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI(""));
                BigDecimal quantidade = sql.getBigDecimal("");

                Long idContribuicaoPis = sql.getLong(WSUtils.IiIIiiiiiiIiiI(""));
                Long idContribuicaoCofins = sql.getLong(Cabecalho.IiIIiiiiiiIiiI(""));
                Long idReceitaSemContribuicao = sql.getLong(WSUtils.IiIIiiiiiiIiiI(""));
                //Sem valor definido no item, usa o da natureza de operacao 5102:
                if (Util.longNullOuZero(idContribuicaoPis)) {
                    idContribuicaoPis = registroFilial.getNaturezaOperacao5102().getIdContribuicaoSocialApurada();
                }
                if (Util.longNullOuZero(idContribuicaoCofins)) {
                    idContribuicaoCofins = registroFilial.getNaturezaOperacao5102().getIdContribuicaoSocialApurCofins();
                }
                if (Util.longNullOuZero(idReceitaSemContribuicao)) {
                    idReceitaSemContribuicao = registroFilial.getNaturezaOperacao5102().getIdReceitaSemContribuicao();
                }

                // An earlier tax setting valid on the row's date overrides the CST, the PIS id and
                // the revenue id. It does not override the COFINS id, which keeps the row or 5102
                // value.
                TributacaoAnteriorProduto tributacaoAnterior = getTributacaoAnteriorProduto(sql.getLong(Cabecalho.IiIIiiiiiiIiiI("")), sql.getDate(WSUtils.IiIIiiiiiiIiiI("")));
                // ICMS is computed first because its value feeds every CalculoPisCofins variant
                // below.
                CalculoIcmsCupom calculoIcmsCupom = new CalculoIcmsCupom(sql.getString(Cabecalho.IiIIiiiiiiIiiI("")), valorItem);
                CalculoPisCofins calculoPisCofins;
                if (tributacaoAnterior != null) {
                    calculoPisCofins = new CalculoPisCofins(tributacaoAnterior, quantidade, valorItem, calculoIcmsCupom.getValorIcms(), filial);
                    cstPisCofins = tributacaoAnterior.getCstPisCofins();
                    idContribuicaoPis = tributacaoAnterior.getIdContribuicaoSocialApurada();
                    idReceitaSemContribuicao = tributacaoAnterior.getIdReceitaSemContribuicao();
                } else {
                    if (cstPisCofins != null) {
                        // Uses the item's CST with rates and an extra value from the row, and the
                        // ICMS value.
                        calculoPisCofins = new CalculoPisCofins(cstPisCofins, quantidade, valorItem, sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")),
                                sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")), calculoIcmsCupom.getValorIcms(), filial, sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
                    } else {
                        // With neither history nor a CST, the 5102 nature decides the calculation
                        // and the CST.
                        calculoPisCofins = new CalculoPisCofins(registroFilial.getNaturezaOperacao5102(), quantidade, valorItem, calculoIcmsCupom.getValorIcms(), filial);
                        cstPisCofins = calculoPisCofins.getCstPisCofins();
                    }
                }
                // The PIS id is looked up from the model's map when it is still empty or when the
                // model asks for calculation; a failed lookup keeps the current id.
                if ((Util.longNullOuZero(idContribuicaoPis) || getModel().getCalcularContribuicaoSocialApurada())) {
                    ContribuicaoSocialApurada contribuicaoSocialApurada = getModel().getMapContribuicoesSociais().get(ContribuicaoSocialApuradaRN.getInstance()
                            .buscaCodigoContribuicaoSocialPis(getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria(),
                                    cstPisCofins, calculoPisCofins.getAliquotaPisPercentual()));
                    if (contribuicaoSocialApurada != null) {
                        idContribuicaoPis = contribuicaoSocialApurada.getId();
                    }
                }
                // The COFINS lookup runs only when the branch property is on, and then under the
                // same empty-or-calculate rule, using the COFINS percentage rate.
                if (getContribuicaoSocialDiferenteHabilitada(filial) && (Util.longNullOuZero(idContribuicaoCofins) || getModel().getCalcularContribuicaoSocialApurada())) {
                    ContribuicaoSocialApurada contribuicaoSocialApurada = getModel().getMapContribuicoesSociais().get(ContribuicaoSocialApuradaRN.getInstance()
                            .buscaCodigoContribuicaoSocialCofins(getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria(),
                                    cstPisCofins, calculoPisCofins.getAliquotaCofinsPercentual()));
                    if (contribuicaoSocialApurada != null) {
                        idContribuicaoCofins = contribuicaoSocialApurada.getId();
                    }
                }

                String codigoItem = sql.getString(Cabecalho.IiIIiiiiiiIiiI(""));

                // setScale(4) fixes the key's scale, so 1.65 and 1.650 both become "1.6500" and
                // merge. A rate with more than four non-zero decimals makes setScale throw
                // ArithmeticException, since no rounding mode is given.
                String chaveC381 = new StringBuilder().insert(0, cstPisCofins.getId()).append(codigoItem).append(calculoPisCofins.getAliquotaPis().setScale(4)).toString();
                RegistroC381 registroC381 = registroC380.getRegistroC381().get(chaveC381);
                if (registroC381 == null) {
                    registroC381 = new RegistroC381();
                    registroC381.setIdContribuicaoSocialApurada(idContribuicaoPis);
                    registroC381.setIdReceitaSemContribuicao(idReceitaSemContribuicao);
                    registroC381.setCodigoItem(codigoItem);
                    registroC381.setCst(cstPisCofins);
                    registroC381.setNcm(sql.getString(WSUtils.IiIIiiiiiiIiiI("")));
                    registroC381.setCodigoContribuicaoPrevidenciaria(sql.getString(Cabecalho.IiIIiiiiiiIiiI("")));
                    registroC381.setAliquotaContribuicaoPrevidenciaria(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
                    // Both the per-unit and the percentage rate are stored as the calculation
                    // returns them, unlike the notes path, which stores only one.
                    registroC381.setAliquotaQuantidade(calculoPisCofins.getAliquotaPisUnidade());
                    registroC381.setValorAliquota(calculoPisCofins.getAliquotaPisPercentual());
                    if (getModel().isInformarContaContabil()) {
                        // Point-of-sale entries use the company's single ECF account from the SPED
                        // parameters rather than an account from the item row.
                        registroC381.setCodigoConta(getGerador().processarContaContabil(getModel().getEmpresa().getParametroSpedPisCofins().getIdContaContabilEcf()));
                    }
                    getGerador().geraProdutos(sql.getLong(Cabecalho.IiIIiiiiiiIiiI("")), registroFilial.getRegistro0140());
                    registroC380.getRegistroC381().put(chaveC381, registroC381);
                }
                // Both quantity and percentage base are added for every row; the calculation's
                // results decide which one carries a value.
                registroC381.somaValorPisCofins(calculoPisCofins.getValorPis());
                registroC381.somaValorItem(valorItem);
                registroC381.somaQuantidade(calculoPisCofins.getBaseCalculoUnidade());
                registroC381.somaValorBase(calculoPisCofins.getBaseCalculoPercentual());

                // Uses the same CST as PIS, because the point-of-sale path keeps only one CST per
                // item; only the COFINS rate makes this key differ from the C381 key.
                String chaveC385 = new StringBuilder().insert(0, cstPisCofins.getId()).append(codigoItem).append(calculoPisCofins.getAliquotaCofins().setScale(4)).toString();
                RegistroC385 registroC385 = registroC380.getRegistroC385().get(chaveC385);
                if (registroC385 == null) {
                    registroC385 = new RegistroC385();
                    // The COFINS id is used only when the property is on and the id is set; in
                    // every other case the C385 reuses the PIS id.
                    if (getContribuicaoSocialDiferenteHabilitada(filial) && !Util.longNullOuZero(idContribuicaoCofins)) {
                        registroC385.setIdContribuicaoSocialApurada(idContribuicaoCofins);
                    } else {
                        registroC385.setIdContribuicaoSocialApurada(idContribuicaoPis);
                    }
                    registroC385.setIdReceitaSemContribuicao(idReceitaSemContribuicao);
                    registroC385.setCst(cstPisCofins);
                    registroC385.setNcm(sql.getString(WSUtils.IiIIiiiiiiIiiI("")));
                    registroC385.setCodigoContribuicaoPrevidenciaria(sql.getString(Cabecalho.IiIIiiiiiiIiiI("")));
                    registroC385.setAliquotaContribuicaoPrevidenciaria(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
                    registroC385.setCodigoItem(codigoItem);
                    registroC385.setAliquotaQuantidade(calculoPisCofins.getAliquotaCofinsUnidade());
                    registroC385.setValorAliquota(calculoPisCofins.getAliquotaCofinsPercentual());
                    if (getModel().isInformarContaContabil()) {
                        registroC385.setCodigoConta(getGerador().processarContaContabil(getModel().getEmpresa().getParametroSpedPisCofins().getIdContaContabilEcf()));
                    }
                    // Product registration also runs here, so an item that opens both a new C381
                    // and a new C385 reaches geraProdutos twice.
                    getGerador().geraProdutos(sql.getLong(Cabecalho.IiIIiiiiiiIiiI("")), registroFilial.getRegistro0140());
                    registroC380.getRegistroC385().put(chaveC385, registroC385);
                }
                registroC385.somaValorItem(valorItem);
                registroC385.somaValorPisCofins(calculoPisCofins.getValorCofins());
                registroC385.somaQuantidade(calculoPisCofins.getBaseCalculoUnidade());
                registroC385.somaValorBase(calculoPisCofins.getBaseCalculoPercentual());

                if (IndicadorEscrituracaoLucroPresumido.COMPETENCIA_CONSOLIDADA.equals(getModel().getEscrituracaoLucroPresumido())) {
                    // Passes the single CST twice and the same base for PIS and COFINS, since the
                    // point-of-sale calculation gives one CST and one base.
                    geraRegistroFCompetenciaConsolidado(registroC380, sql, filial, valorItem, cstPisCofins, cstPisCofins,
                            calculoPisCofins.getBaseCalculo(), calculoPisCofins.getBaseCalculo(), calculoPisCofins.getAliquotaPis(), calculoPisCofins.getAliquotaCofins(),
                            calculoPisCofins.getValorPis(), calculoPisCofins.getValorCofins());
                }
            }
        }

        sql.close();
    }

    /**
     * Adds one consolidated entry to the C380 for the current row. It reads the code, IPPT, record
     * type and taxation from sql, so it must be called while the cursor is on the item row.
     */
    private void geraRegistroFCompetenciaConsolidado(RegistroC380 registroC380, Sql sql, Filial filial, BigDecimal valorItem, CstPisCofins cstPis, CstPisCofins cstCofins,
                                                     BigDecimal baseCalculoPis, BigDecimal baseCalculoCofins, BigDecimal aliquotaPis, BigDecimal aliquotaCofins, BigDecimal valorPis, BigDecimal valorCofins) {
        String codigo = sql.getString(WSUtils.IiIIiiiiiiIiiI(""));
        IPPT ippt = EnumUtils.getPorId(IPPT.class, sql.getString(Cabecalho.IiIIiiiiiiIiiI("")));
        String tipoRegistro = sql.getString(WSUtils.IiIIiiiiiiIiiI(""));
        String tributacao = sql.getString(Cabecalho.IiIIiiiiiiIiiI(""));
        // The CFOP is chosen by UtilSped.getCfopECF from the branch, the IPPT, whether the record
        // type equals SERVICO's id, and the taxation string.
        String cfop = UtilSped.getCfopECF(codigo.indexOf("") > -1, filial, ippt,
                TipoRegistroProduto.SERVICO.getId().equals(tipoRegistro), tributacao);
        registroC380.addRegistroFCompetenciaConsolidado(valorItem, cstPis.getId(), BigDecimal.ZERO, baseCalculoPis, aliquotaPis, valorPis,
                cstCofins.getId(), BigDecimal.ZERO, baseCalculoCofins, aliquotaCofins, valorCofins, ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR.getModeloSpedFiscal(), cfop, "", "");
    }

    /**
     * Adds one C395, with its C396 items, per row of the shared note selector, which is called
     * with the branch id, the model dates and 2 and then narrowed by an equality filter and an IN
     * list.
     */
    public void geraNotasEntrada(RegistroFilial registroFilial, Filial filial) throws UnicoMensagemUsuarioException {
        RegistroC010 registroC010 = registroFilial.getRegistroC010();
        USelect uSelect = GeradorSpedFiscalNotaFiscal.getUSelectNotaFiscal(filial.getId(), getModel().getDataInicial(), getModel().getDataFinal(), 2);
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.IGUAL, Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[]{"", "", Cabecalho.IiIIiiiiiiIiiI(""),
                WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")}));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        while (sql.next()) {
            // A row is skipped when its date lies outside the period; a null date is kept (see
            // notaPeriodoValido).
            if (!notaPeriodoValido(sql.getDate(WSUtils.IiIIiiiiiiIiiI("")), getModel().getDataInicial(), getModel().getDataFinal())) {
                continue;
            }
            // Rows whose flag is exactly 1 are skipped entirely and produce no C395.
            if (sql.getInt(Cabecalho.IiIIiiiiiiIiiI("")) == 1) {
                continue;
            }

            // No grouping here: each kept row becomes its own C395, added to the C010 before its
            // fields are filled.
            RegistroC395 registroC395 = new RegistroC395();
            registroC010.getRegistroC395().add(registroC395);

            // Registers the row's participant in the branch's 0140, passing false, before the
            // participant code is set on the C395.
            getGerador().gerarRegistroParticipante(sql.getLong(WSUtils.IiIIiiiiiiIiiI("")), registroFilial.getRegistro0140(), false);
            String codigoModelo = sql.getString(Cabecalho.IiIIiiiiiiIiiI(""));
            if (codigoModelo.equals("")) {
                codigoModelo = "";
            }
            registroC395.setCodigoModelo(codigoModelo);
            registroC395.setCodigoParticipante(sql.getString(WSUtils.IiIIiiiiiiIiiI("")));
            registroC395.setDataDocumento(sql.getDate(Cabecalho.IiIIiiiiiiIiiI("")));
            registroC395.setNumeroDocumento(sql.getString(WSUtils.IiIIiiiiiiIiiI("")));
            registroC395.setSerie(sql.getString(Cabecalho.IiIIiiiiiiIiiI("")));
            registroC395.setValorDocumento(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));

            // Items are fetched with a separate query per note, keyed by the id read from this
            // row.
            geraItemC396(sql.getLong(Cabecalho.IiIIiiiiiiIiiI("")), registroC395, registroFilial);
        }
        sql.close();
    }

    /**
     * Runs one query for the given note id and turns every item row of kit type SEM_KIT or
     * KIT_COMPONENTE into a C396 of the given C395, registering each item's product in the
     * branch's 0140.
     */
    public void geraItemC396(Long idNotaFiscal, RegistroC395 registroC395, RegistroFilial registroFilial) throws UnicoMensagemUsuarioException {
        USelect uSelect = new USelect(WSUtils.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", Cabecalho.IiIIiiiiiiIiiI(""), new String[]{WSUtils.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
        // Uses the same kit filter as the point-of-sale item query, so other kit types give no
        // C396.
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            RegistroC396 registroC396 = new RegistroC396();
            registroC395.getRegistroC396().add(registroC396);
            registroC396.setAliquotaCofins(sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")));
            registroC396.setAliquotaPis(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
            registroC396.setBaseCalculoCofins(sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")));
            registroC396.setBaseCalculoPis(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
            // The credit base code is always null and the account code is always the literal set
            // below, whatever the row holds.
            registroC396.setCodigoBaseCalculoCredito(null);
            registroC396.setCodigoConta("");
            registroC396.setCodigoItem(sql.getString(Cabecalho.IiIIiiiiiiIiiI("")));
            registroC396.setCstCofins(EnumUtils.getPorId(CstPisCofins.class, sql.getString(WSUtils.IiIIiiiiiiIiiI(""))));
            registroC396.setCstPis(EnumUtils.getPorId(CstPisCofins.class, sql.getString(Cabecalho.IiIIiiiiiiIiiI(""))));
            registroC396.setValorCofins(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));
            // The discount is the sum of two row columns; a null in either makes BigDecimal.add
            // throw.
            registroC396.setValorDesconto(sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")).add(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI(""))));
            registroC396.setValorItem(sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI("")));
            registroC396.setValorPis(sql.getBigDecimal(WSUtils.IiIIiiiiiiIiiI("")));

            // Runs once per item row, so a product repeated on several items is passed to
            // geraProdutos each time.
            getGerador().geraProdutos(sql.getLong(Cabecalho.IiIIiiiiiiIiiI("")), registroFilial.getRegistro0140());
        }
        sql.close();
    }

    /**
     * Builds the item query used by geraC381EC385Notas. It selects outgoing notes with an invoiced
     * status in the inclusive date range for the given branch id and of kit type SEM_KIT or
     * KIT_COMPONENTE, and adds a correlated subquery as an extra column.
     */
    private USelect getPisCofinsNotaFiscalItem(Long idFilial) {
        USelect uSelect = new USelect(WSUtils.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL("", Cabecalho.IiIIiiiiiiIiiI(""), new String[]{WSUtils.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", Cabecalho.IiIIiiiiiiIiiI(""), new String[]{WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", WSUtils.IiIIiiiiiiIiiI(""), new String[]{Cabecalho.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", WSUtils.IiIIiiiiiiIiiI(""), new String[]{Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), new String[]{Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), new String[]{WSUtils.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), new String[]{Cabecalho.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), new String[]{WSUtils.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), new String[]{Cabecalho.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), new String[]{WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        // Unlike geraC380NotasFiscais, CANCELADA is not added, so cancelled notes count in the
        // C380 cancelled total but add no C381/C385 items.
        uSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        uSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        uSelect.add(new Condicao(WSUtils.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        uSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));

        // Both conditions compare inner columns with the outer query's columns through
        // IGUAL_REFERENCIA_EXTERNA, so the subquery is evaluated per outer row.
        USelect subSelect = new USelect(WSUtils.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""));
        subSelect.add(new ColunaSQL(WSUtils.IiIIiiiiiiIiiI("")));
        subSelect.add(new Referencia(Cabecalho.IiIIiiiiiiIiiI("")));
        subSelect.add(new Referencia(WSUtils.IiIIiiiiiiIiiI("")));
        subSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, WSUtils.IiIIiiiiiiIiiI("")));
        subSelect.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, WSUtils.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(subSelect));
        return uSelect;
    }

    /**
     * Reads branch property 253 as a boolean on the first call and stores it in the field. Every
     * later call returns the stored value without using the filial argument.
     */
    public Boolean getContribuicaoSocialDiferenteHabilitada(Filial filial) {
        if (contribuicaoSocialDiferenteHabilitada == null) {
            contribuicaoSocialDiferenteHabilitada = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 253);
        }
        return contribuicaoSocialDiferenteHabilitada;
    }

    /**
     * Both bounds are inclusive and a null date is always valid. Example: for 01–31, dates 01 and
     * 31 pass, while 32 days after the start fails.
     */
    private boolean notaPeriodoValido(LocalDate dataNota, LocalDate dataInicial, LocalDate dataFinal) {
        if (dataNota != null) {
            if (dataNota.compareTo(dataInicial) < 0 || dataNota.compareTo(dataFinal) > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first entry in the product's list whose inclusive interval contains the date, or
     * null when there is no map, no list for the product or no matching interval. The date must be
     * non-null, since compareTo is called on it.
     */
    private TributacaoAnteriorProduto getTributacaoAnteriorProduto(Long idProduto, LocalDate data) {
        TributacaoAnteriorProduto tributacaoAnteriorProduto = null;
        if (this.tributacoesAnteriores != null) {
            List<TributacaoAnteriorProduto> tributacoes = this.tributacoesAnteriores.get(idProduto);
            if (tributacoes != null) {
                for (TributacaoAnteriorProduto tributacao : tributacoes) {
                    // List order decides the result when intervals overlap, because the loop
                    // returns on the first match.
                    if (data.compareTo(tributacao.getDataInicial()) >= 0 && data.compareTo(tributacao.getDataFinal()) <= 0) {
                        return tributacao;
                    }
                }
            }
        }
        return tributacaoAnteriorProduto;
    }
}
