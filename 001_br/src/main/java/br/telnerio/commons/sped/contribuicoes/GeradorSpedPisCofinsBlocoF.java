/*
 * Builds the block F records of the SPED PIS/COFINS output for every branch in the model, and does
 * all of this work inside the constructor. For each RegistroFilial it may query operations into
 * RegistroF100 entries, and it always queries fixed-asset credit rows, turning each one into a
 * RegistroF120 or RegistroF130 on that branch's RegistroF010. Both main queries filter on the
 * branch id and on the model's date range, with both ends inclusive. Participant, product and
 * ledger-account handling for F100 rows is passed to the shared GeradorSpedPisCofins, using the
 * branch's Registro0140 as the target.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IdentificacaoBemPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorNumeroParcelas;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorOrigemBem;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorUtilizacaoBem;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.MetodoApropriacaoPisCofinsAtivo;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF010;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF100;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF120;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF130;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Results are only written into the RegistroF010 objects reachable from the model. Callers read
 * them there after construction, because no method returns them.
 */
public class GeradorSpedPisCofinsBlocoF extends AbstractRemota {

    /**
     * This field is not final and has a setter, but the constructor has already used the model
     * passed in. A later setModel only changes what explicit calls to getInformacoesF100 or
     * gerarCreditoAtivo read.
     */
    private GeradorPisCofinsModel model;
    /**
     * The shared generator receives the participant and product records and the ledger-account
     * codes, so block 0 content stays in one place across blocks.
     */
    private final GeradorSpedPisCofins gerador;

    /**
     * Construction runs every query for every branch. Any UnicoMensagemUsuarioException raised
     * while building F100 records stops construction partway, and earlier branches keep the
     * records already added.
     */
    public GeradorSpedPisCofinsBlocoF(final GeradorPisCofinsModel model, final GeradorSpedPisCofins gerador) throws UnicoMensagemUsuarioException {
        super();
        this.model = model;
        this.gerador = gerador;
        // Branches are handled in the order the model returns them. For each branch, its F100
        // records are built before its asset credits.
        for (RegistroFilial reg : getModel().getFiliaisRegistros()) {
            // F100 records are skipped only when the model's regime is COMPETENCIA_CONSOLIDADA.
            // Any other value, including null, goes on to build them, since the constant is the
            // receiver of equals.
            if (!IndicadorEscrituracaoLucroPresumido.COMPETENCIA_CONSOLIDADA.equals(getModel().getEscrituracaoLucroPresumido())) {
                getInformacoesF100(reg.getRegistroF010(), reg);
            }
            // Asset credits are built for every branch whatever the regime, so the F120 and F130
            // lists are filled even in consolidated mode.
            gerarCreditoAtivo(reg.getRegistroF010(), reg);
        }
    }

    public GeradorPisCofinsModel getModel() {
        return model;
    }

    public GeradorSpedPisCofins getGerador() {
        return gerador;
    }

    public void setModel(GeradorPisCofinsModel model) {
        this.model = model;
    }

    /**
     * Queries one row per operation for the branch within the period and turns each row into a
     * RegistroF100 stored on the given RegistroF010. Every column and table name comes from the
     * same static helper calls, so the names used in select.add and result.get must match pairwise
     * for a read to find its column.
     */
    public void getInformacoesF100(RegistroF010 registro, RegistroFilial reg) throws UnicoMensagemUsuarioException {

        USelect select = new USelect(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        // This column uses the three-argument ColunaSQL form, with a string array, unlike the
        // plain columns around it.
        select.add(new ColunaSQL("", RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
                new String[] { GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));

        // Adds a Referencia to the select before the filters are applied.
        select.add(new Referencia(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        // The branch filter is on reg's filial id, so rows from other branches never reach this
        // registro.
        select.add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                reg.getFilial().getId()));
        // The start and end of the period both use inclusive comparisons. An operation dated
        // exactly on getDataInicial or getDataFinal is therefore included.
        select.add(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
                getModel().getDataInicial()));
        select.add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                getModel().getDataFinal()));

        // The query runs once per call. The loop below reads the current row only through result,
        // so each read must happen before the next call to next().
        Sql result = new Sql(select);        
        result.executaQuery();
        while(result.next()){
            String descOperacao = result.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
            BigDecimal basePis = result.getBigDecimal(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
            BigDecimal aliquotaPis = result.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
            BigDecimal baseCofins = result.getBigDecimal(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
            BigDecimal aliquotaCofins = result.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
            String codItem = result.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
            String codParticipante = result.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
            BigDecimal valorPis = result.getBigDecimal(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
            BigDecimal valorCofins = result.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
            // The int column is boxed into an Integer and resolved to an OrigemCredito through
            // EnumUtils.getPorId.
            Integer codigoOrigemCredito = result.getInt(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
            OrigemCredito origemCredito = EnumUtils.getPorId(OrigemCredito.class, codigoOrigemCredito);
            // This string becomes the key under which the finished record is stored at the end of
            // the loop.
            String descCredito = result.getString("");
            // The operation type is resolved by integer id. CST codes just below are looked up by
            // string id instead.
            TipoOperacaoGeradoraContribuicao op = EnumUtils.getPorId(TipoOperacaoGeradoraContribuicao.class, result.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
            LocalDate dataOperacao = result.getDate(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
            BigDecimal valorOperacao = result.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
            CstPisCofins cstPis = EnumUtils.getPorId(CstPisCofins.class, result.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
            CstPisCofins cstCofins = EnumUtils.getPorId(CstPisCofins.class, result.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
            String baseCalculoCredito = result.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
            // Read as a Long, it is passed unchanged to the record as the id of the revenue
            // without contribution.
            Long idReceitaSemContribuicao = result.getLong(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));

            // The participant record is created before the F100 record, so the participant code
            // this row refers to has a record in the branch's Registro0140.
            getGerador().gerarRegistroParticipante(result.getLong(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")),
                    reg.getRegistro0140(), false);
            
            // Product records go to the same Registro0140 through geraProdutos, using the id read
            // from the current row.
            getGerador().geraProdutos(result.getLong(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")), reg.getRegistro0140());
            
            // A new record is built for every row. Each setter copies a value read above, with no
            // arithmetic applied.
            RegistroF100 registroF100 = new RegistroF100();
            
            registroF100.setCodigoItem(codItem);
            registroF100.setCodigoParticipante(codParticipante);
            registroF100.setValorBaseCofins(baseCofins);
            registroF100.setAliquotaPis(aliquotaPis);
            registroF100.setDescricaoOperacao(descOperacao);
            registroF100.setAliquotaCofins(aliquotaCofins);
            registroF100.setValorBasePis(basePis);
            registroF100.setValorPis(valorPis);
            registroF100.setValorCofins(valorCofins);
            registroF100.setOrigemCredito(origemCredito);
            registroF100.setOperacaoGeradoraContribuicao(op);
            registroF100.setDataOperacao(dataOperacao);
            registroF100.setValorOperacao(valorOperacao);                
            registroF100.setCstPis(cstPis);
            registroF100.setCstCofins(cstCofins);
            registroF100.setBaseCalculoCredito(baseCalculoCredito);
            registroF100.setIdReceitaSemContribuicao(idReceitaSemContribuicao);

            // The ledger account is resolved only when the model asks for it. Otherwise
            // codigoConta is left as the new RegistroF100 has it.
            if (getModel().isInformarContaContabil()) {
                registroF100.setCodigoConta(getGerador().processarContaContabil(result.getLong(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))));
            }

            // The record is stored under descCredito, not added to a list. How rows that share a
            // key are kept depends on what getRegistroF100 returns.
            registro.getRegistroF100().put(descCredito,registroF100);

        }
        // The cursor is closed only after the loop finishes normally.
        result.close();

    }

    /**
     * Builds fixed-asset credit records for the branch and period. Each row is sent to
     * gerarRegistroF130 when its method is CUSTO_AQUISICAO and to gerarRegistroF120 for any other
     * method. The asset's origin is taken from the row, or else worked out from a purchase order
     * with a second query.
     */
    public void gerarCreditoAtivo(RegistroF010 registro, RegistroFilial reg) {

        // Besides plain columns, this select uses the three-argument ColunaSQL form many times and
        // ends with a column built from three plain strings. The helper methods later read several
        // of these by name from the same cursor.
        USelect select = new USelect(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
                new String[] { GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                new String[] { RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
                new String[] { GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                new String[] { RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
                new String[] { GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                new String[] { RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
                new String[] { GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                new String[] { RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
                new String[] { GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                new String[] { RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL("", GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));

        // The filters are the same as for F100: an inclusive date range plus the branch id, added
        // here in a different order.
        select.add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        select.add(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        select.add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, reg.getFilial().getId()));

        Sql result = new Sql(select);
        result.executaQuery();

        // Every row produces exactly one record, either F120 or F130, on the given registro.
        while (result.next()) {

            MetodoApropriacaoPisCofinsAtivo metodo = EnumUtils.getPorId(MetodoApropriacaoPisCofinsAtivo.class, result.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
            // The origin counts as recorded only when this column equals 1. Any other value, 0 for
            // example, triggers the purchase-order lookup below.
            boolean origemInformada = result.getInt(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")) == 1;

            IndicadorOrigemBem origem = null;
            if (origemInformada) {
                origem = EnumUtils.getPorId(IndicadorOrigemBem.class, result.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
            } else {
                // When no origin is recorded, the origin is worked out from the purchase order id
                // in the row. This costs one extra query for each such row.
                Long pedidoCompra = result.getLong(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
                USelect uSelect = new USelect(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
                uSelect.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));

                // This column uses the three-argument ColunaSQL form with a two-element string
                // array.
                uSelect.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                        new String[] { RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("") }));

                uSelect.add(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, pedidoCompra));
                // Only the first matching row is needed, since one string value is enough to
                // decide the origin.
                uSelect.setLimit(1);

                Sql res = new Sql(uSelect);
                res.executaQuery();
                if (res.next()) {
                    // A value equal to the helper's string gives IMPORTACAO, and any other value
                    // gives MERCADO_INTERNO. The stored string is the receiver of equals, so a
                    // null value from getString would throw here.
                    origem = res.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")).equals(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")) ? IndicadorOrigemBem.IMPORTACAO : IndicadorOrigemBem.MERCADO_INTERNO;
                } else {
                    // A purchase order with no matching row is treated as domestic, so origem is
                    // never null past this branch.
                    origem = IndicadorOrigemBem.MERCADO_INTERNO;
                }
                // The inner cursor is closed before the outer row is used again, and the helpers
                // then keep reading from result.
                res.close();
            }
                   
            // Only CUSTO_AQUISICAO selects F130. Every other method value goes to F120.
            if (metodo.equals(MetodoApropriacaoPisCofinsAtivo.CUSTO_AQUISICAO)) {               
                gerarRegistroF130(registro, result, metodo, origem);
            } else {               
                gerarRegistroF120(registro, result, metodo, origem);
            }
        }
        // The outer cursor is closed after all rows, once both helpers have finished reading from
        // it.
        result.close();

    }

    /**
     * Reads the current row of result, so it must be called while the cursor is positioned on that
     * row, before the next call to next(). It adds one RegistroF130 to the registro's list and
     * does not advance or close the cursor.
     */
    private void gerarRegistroF130(RegistroF010 registro, Sql result, MetodoApropriacaoPisCofinsAtivo metodo, IndicadorOrigemBem origem) {

        // The first rate read is stored as the COFINS rate and the second as the PIS rate, by the
        // setters below.
        BigDecimal aliquota1 = result.getBigDecimal(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        BigDecimal aliquota2 = result.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        BigDecimal basePisCofins = result.getBigDecimal(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        BigDecimal valorOperacao = result.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        BigDecimal valorCofins = result.getBigDecimal(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        BigDecimal valorPis = result.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, result.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        IdentificacaoBemPisCofins identificacaoBem = EnumUtils.getPorId(IdentificacaoBemPisCofins.class, result.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        IndicadorUtilizacaoBem utilizacaoBem = EnumUtils.getPorId(IndicadorUtilizacaoBem.class, result.getInt(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        IndicadorNumeroParcelas indicadorParcelas = EnumUtils.getPorId(IndicadorNumeroParcelas.class, result.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        String descricao = result.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        LocalDate dataOp = result.getDate(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));

        RegistroF130 registroF130 = new RegistroF130();
        registroF130.setAliquotaCofins(aliquota1);
        registroF130.setAliquotaPis(aliquota2);

        // The credit base code does not come from the row. It comes from the appropriation method,
        // which the caller has already resolved.
        registroF130.setBaseCalculoCredito(metodo.getCodigoBaseCalculoCredito());
        registroF130.setCst(cstPisCofins);
        // The operation date read from the row is recorded as the acquisition date.
        registroF130.setDataAquisicao(dataOp);
        registroF130.setDescricao(descricao);
        registroF130.setIdentificacaoBem(identificacaoBem);
        registroF130.setIndicadorParcelas(indicadorParcelas);
        registroF130.setOrigemBemPisCofins(origem);
        registroF130.setUtilizacaoBem(utilizacaoBem);
        registroF130.setValorCofins(valorCofins);
        registroF130.setValorPis(valorPis);

        // The same valorOperacao feeds both the total calculation base and the operation value.
        // The separate basePisCofins column becomes the calculation base.
        registroF130.setValorBaseCalculoTotal(valorOperacao);
        registroF130.setValorOperacao(valorOperacao);
        registroF130.setBaseCalculo(basePisCofins);

        // Records are appended, so one row that appears twice in the query gives two F130 entries.
        registro.getListaRegistroF130().add(registroF130);
    }

    /**
     * Reads the current row of result in the same way as gerarRegistroF130. F120 takes no
     * installment indicator and no acquisition date, so it reads fewer columns.
     */
    private void gerarRegistroF120(RegistroF010 registro, Sql result, MetodoApropriacaoPisCofinsAtivo metodo, IndicadorOrigemBem origem) {
        // As in gerarRegistroF130, the first rate becomes the COFINS rate and the second the PIS
        // rate.
        BigDecimal aliquota1 = result.getBigDecimal(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        BigDecimal aliquota2 = result.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        BigDecimal basePisCofins = result.getBigDecimal(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        BigDecimal valorOperacao = result.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        BigDecimal valorCofins = result.getBigDecimal(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        BigDecimal valorPis = result.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, result.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        IdentificacaoBemPisCofins identificacaoBem = EnumUtils.getPorId(IdentificacaoBemPisCofins.class, result.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        IndicadorUtilizacaoBem utilizacaoBem = EnumUtils.getPorId(IndicadorUtilizacaoBem.class, result.getInt(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        String descricao = result.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));

        RegistroF120 registroF120 = new RegistroF120();
        registroF120.setAliquotaCofins(aliquota1);
        registroF120.setAliquotaPis(aliquota2);
        // Unlike F130, there is no total calculation base here. basePisCofins is the only base
        // set, and valorOperacao goes only to the operation value.
        registroF120.setBaseCalculo(basePisCofins);
        registroF120.setBaseCalculoCredito(metodo.getCodigoBaseCalculoCredito());
        registroF120.setCst(cstPisCofins);
        registroF120.setDescricao(descricao);
        registroF120.setIdentificacaoBem(identificacaoBem);
        registroF120.setOrigemBemPisCofins(origem);
        registroF120.setUtilizacaoBem(utilizacaoBem);
        registroF120.setValorCofins(valorCofins);
        registroF120.setValorOperacao(valorOperacao);
        registroF120.setValorPis(valorPis);
        // Records are appended to the F120 list, one for each query row whose method is not
        // CUSTO_AQUISICAO.
        registro.getListaRegistroF120().add(registroF120);
    }

}
