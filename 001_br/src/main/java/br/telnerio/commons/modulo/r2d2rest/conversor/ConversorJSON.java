/*
 * Converts sales operations, products, price schedules, payment conditions, document types,
 * packaging and product grids into org.json JSONObject trees. Operation, item, payment, receipt
 * and product are first mapped to unico.importacao table objects through the Conversor helpers and
 * reflected by JSONUtil, then single keys are adjusted; the other converters build their objects
 * field by field. getJSONTabelaOperacao is the composite entry point: it nests arrays built by the
 * item, payment, receipt, financing and change converters. Dates become epoch milliseconds via
 * DataHoraFactory, and clearJSON strips a fixed set of keys from most outputs. Key names come from
 * calls to IiIIiiiiiiIiiI on Boleto and MensagemBanrisul, and failures either yield null or are
 * wrapped in UnicoException depending on the method.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.pafecf.FinanciamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.TrocoTef;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.modulo.cadastros.regranegocio.ExtrasRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.r2d2rest.util.RESTLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.util.Base64;
import org.apache.log4j.Priority;
import org.json.JSONException;
import org.json.JSONObject;

import unico.importacao.TabelaOperacao;
import unico.importacao.TabelaPagamento;
import unico.importacao.TabelaProduto;
import unico.importacao.TabelaRecebimento;

/**
 * Holder of static conversion methods with no fields, so nothing is shared between calls inside
 * this class; lookups of related records go through the RN singletons.
 */
public class ConversorJSON
{

    /**
     * Returns null when a JSONException occurs while building the operation, after logging it. A
     * null list argument is skipped and its key is not written, while an empty list is written as
     * an empty array. The catch names only JSONException.
     */
    public static JSONObject getJSONTabelaOperacao(Operacao operacao, List<Item> itens, List<Pagamento> pagamentos, List<Recebimento> recebimentos, List<FinanciamentoOperacao> financiamentos, List<TrocoTef> trocos)
    {
        try
        {
            // The operation is mapped to a TabelaOperacao and reflected into JSON first; each
            // remove and put pair below then replaces one serialized date or time with a long
            // millisecond value.
            TabelaOperacao tabelaOperacao = ConversorOperacao.getTabelaOperacao(operacao);
            JSONObject jsonOperacao = JSONUtil.getJSONObject(tabelaOperacao);

            jsonOperacao.remove("");
            // A null date is written as 0L rather than left out. The operation date uses
            // localDate2Millis because it is a date without time.
            jsonOperacao.put("", tabelaOperacao.getData() != null ? DataHoraFactory.localDate2Millis(tabelaOperacao.getData()) : 0L);
            jsonOperacao.remove(Boleto.IiIIiiiiiiIiiI(""));
            // The final time, initial time and cancellation time are date-times, so they go
            // through localDateTime2Millis, and each also falls back to 0L when null.
            jsonOperacao.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), tabelaOperacao.getHoraFinal() != null ? DataHoraFactory.localDateTime2Millis(tabelaOperacao.getHoraFinal()) : 0L);
            jsonOperacao.remove(Boleto.IiIIiiiiiiIiiI(""));
            jsonOperacao.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), tabelaOperacao.getHoraInicial() != null ? DataHoraFactory.localDateTime2Millis(tabelaOperacao.getHoraInicial()) : 0L);
            jsonOperacao.remove(Boleto.IiIIiiiiiiIiiI(""));
            jsonOperacao.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), tabelaOperacao.getCanceladoData() != null ? DataHoraFactory.localDateTime2Millis(tabelaOperacao.getCanceladoData()) : 0L);
            
            // Items are converted one by one with getJSONTabelaItem, which already applies
            // clearJSON to each entry; org.json's put wraps the list as a JSON array.
            if (itens != null)
            {
                List<JSONObject> listaJSONItem = new ArrayList<JSONObject>();

                for (Item item : itens)
                {
                    listaJSONItem.add(getJSONTabelaItem(item));
                }

                jsonOperacao.put(Boleto.IiIIiiiiiiIiiI(""), listaJSONItem);
            }

            // Payments and receipts follow the same pattern. Their converters return null on
            // JSONException, and that null is added to the list unchanged instead of aborting the
            // operation.
            if (pagamentos != null)
            {
                List<JSONObject> listaJSONPagamento = new ArrayList<JSONObject>();
                for (Pagamento pagamento : pagamentos)
                {
                    listaJSONPagamento.add(getJSONTabelaPagamento(pagamento));
                }
                jsonOperacao.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), listaJSONPagamento);
            }

            if (recebimentos != null)
            {
                List<JSONObject> listaJSONRecebimento = new ArrayList<JSONObject>();
                for (Recebimento recebimento : recebimentos)
                {
                    listaJSONRecebimento.add(getJSONTabelaRecebimento(recebimento));
                }
                jsonOperacao.put(Boleto.IiIIiiiiiiIiiI(""), listaJSONRecebimento);
            }

            // Financing entries and TEF change entries are built field by field rather than
            // through a table class, and their converters wrap JSONException in UnicoException
            // instead of returning null.
            if (financiamentos != null)
            {
                List<JSONObject> JSONObject = new ArrayList<JSONObject>();
                for (FinanciamentoOperacao financiamento : financiamentos)
                {
                    JSONObject.add(getJSONTabelaFinanciamento(financiamento));
                }
                jsonOperacao.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), JSONObject);
            }

            if (trocos != null)
            {
                List<JSONObject> JSONObject = new ArrayList<JSONObject>();
                for (TrocoTef roco : trocos)
                {
                    JSONObject.add(getJSONTabelaTroco(roco));
                }
                jsonOperacao.put(Boleto.IiIIiiiiiiIiiI(""), JSONObject);
            }
            return jsonOperacao;
        }
        catch (JSONException e)
        {
            // Logged at ERROR through the RESTLogger singleton before returning null, so callers
            // must treat null as a failed conversion.
            RESTLogger.getInstance().getLogger().log(Priority.ERROR, MensagemBanrisul.IiIIiiiiiiIiiI(""), e);
            return null;
        }
    }

    /**
     * Copies each TrocoTef getter into its own key; unlike the table-based converters, clearJSON
     * is not applied to the result.
     */
    private static JSONObject getJSONTabelaTroco(TrocoTef troco)
    {
        JSONObject trocoJSON = new JSONObject();
        try
        {
            trocoJSON.put("", troco.getId());
            trocoJSON.put(Boleto.IiIIiiiiiiIiiI(""), troco.getIdOperacao());
            trocoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), troco.getNumeroSerie());
            trocoJSON.put(Boleto.IiIIiiiiiiIiiI(""), troco.getLetraIndicativaMf());
            trocoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), troco.getTipoEcf());
            trocoJSON.put(Boleto.IiIIiiiiiiIiiI(""), troco.getEcfMarca());
            trocoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), troco.getEcfModelo());
            trocoJSON.put(Boleto.IiIIiiiiiiIiiI(""), troco.getRede());
            trocoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), troco.getCnpj());
            trocoJSON.put(Boleto.IiIIiiiiiiIiiI(""), troco.getCpf());
            trocoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), troco.getTitulo());
            trocoJSON.put(Boleto.IiIIiiiiiiIiiI(""), troco.getCoo());
            trocoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), troco.getCcf());
            trocoJSON.put("", troco.getValor());
            // A null date becomes an empty string here rather than 0L, so this value is a number
            // when a date exists and a string otherwise; the cast to Object lets the conditional
            // mix Long and String.
            trocoJSON.put("", troco.getData() != null ? (Object) Long.valueOf(DataHoraFactory.localDate2Millis(troco.getData())) : "");
            trocoJSON.put(Boleto.IiIIiiiiiiIiiI(""), troco.getHash());
        }
        catch (JSONException e)
        {
            // The JSONException is rethrown wrapped in UnicoException, keeping it as the cause.
            throw new UnicoException(MensagemBanrisul.IiIIiiiiiiIiiI(""), e);
        }

        return trocoJSON;

    }

    /**
     * Copies the financing plan fields one to one; org.json's put removes a key whose value is
     * null instead of storing null, so null getters leave their keys absent.
     */
    private static JSONObject getJSONTabelaFinanciamento(FinanciamentoOperacao financiamento)
    {
        JSONObject financiamentoJSON = new JSONObject();
        try
        {
            financiamentoJSON.put("", financiamento.getId());
            financiamentoJSON.put(Boleto.IiIIiiiiiiIiiI(""), financiamento.getIdOperacao());
            financiamentoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), financiamento.getTabelaFinanciamento());
            financiamentoJSON.put(Boleto.IiIIiiiiiiIiiI(""), financiamento.getTipoTabela());
            financiamentoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), financiamento.getValorVista());
            financiamentoJSON.put(Boleto.IiIIiiiiiiIiiI(""), financiamento.getPlano());
            financiamentoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), financiamento.getCondicaoPagamento());
            financiamentoJSON.put(Boleto.IiIIiiiiiiIiiI(""), financiamento.getParcelas());
            financiamentoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), financiamento.getValorEntrada());
            financiamentoJSON.put(Boleto.IiIIiiiiiiIiiI(""), financiamento.getValorPrestacao());
            financiamentoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), financiamento.getValorAcrescimosTributado());
            financiamentoJSON.put(Boleto.IiIIiiiiiiIiiI(""), financiamento.getValorAcrescimosNaoTributado());
            financiamentoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), financiamento.getMotivoDesconto());
            financiamentoJSON.put(Boleto.IiIIiiiiiiIiiI(""), financiamento.getValorDesconto());
        }
        catch (JSONException e)
        {
            // Same wrapping as getJSONTabelaTroco: the JSONException becomes the cause of a new
            // UnicoException.
            throw new UnicoException(MensagemBanrisul.IiIIiiiiiiIiiI(""), e);
        }
        return financiamentoJSON;
    }

    /**
     * Maps the item through ConversorItem, reflects it with JSONUtil and strips the clearJSON
     * keys. There is no catch here, so anything those calls throw reaches the caller unchanged.
     */
    public static JSONObject getJSONTabelaItem(Item item)
    {
        JSONObject jsonItem = JSONUtil.getJSONObject(ConversorItem.getTabelaItem(item));
        clearJSON(jsonItem);
        return jsonItem;
    }

    public static JSONObject getJSONTabelaPagamento(Pagamento pagamento)
    {
        try
        {
            // The payment is mapped through ConversorPagamento; its due date is then rewritten as
            // epoch milliseconds.
            TabelaPagamento tabelaPagamento = ConversorPagamento.getTabelaPagamento(pagamento);
            JSONObject jsonPagamento  = JSONUtil.getJSONObject(tabelaPagamento);
            jsonPagamento.remove(Boleto.IiIIiiiiiiIiiI(""));
            // The conditional yields either a Long or an empty string, never null, so putOpt
            // writes the value just as put would. For example, a payment without a due date gets
            // an empty string.
            jsonPagamento.putOpt(MensagemBanrisul.IiIIiiiiiiIiiI(""), tabelaPagamento.getDataVencimento() != null ? (Object) Long.valueOf(DataHoraFactory.localDate2Millis(tabelaPagamento.getDataVencimento())) : "");
            // Stripping runs last, after every key has been set.
            clearJSON(jsonPagamento);
            return jsonPagamento;
        }
        catch (JSONException ex)
        {
            // The exception is swallowed without logging; getJSONTabelaOperacao then adds this
            // null to its payment list.
            return null;
        }
    }

    /**
     * Same shape as getJSONTabelaPagamento, using put; the due date again becomes milliseconds or
     * an empty string.
     */
    public static JSONObject getJSONTabelaRecebimento(Recebimento recebimento)
    {
        try
        {
            TabelaRecebimento tabelaRecebimento = ConversorRecebimento.getTabelaRecebimento(recebimento);
            JSONObject jsonRecebimento = JSONUtil.getJSONObject(tabelaRecebimento);
            jsonRecebimento.remove(Boleto.IiIIiiiiiiIiiI(""));
            jsonRecebimento.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), tabelaRecebimento.getDataVencimento() != null ? (Object) Long.valueOf(DataHoraFactory.localDate2Millis(tabelaRecebimento.getDataVencimento())) : "");
            clearJSON(jsonRecebimento);
            return jsonRecebimento;
        }
        catch (JSONException ex)
        {
            // Returns null silently, exactly like the payment converter.
            return null;
        }
    }

    /**
     * Delegates with a null base price, so the result always takes the BigDecimal.ZERO branch
     * below.
     */
    public static JSONObject getJSONTabelaProduto(Produto produto)
    {
        return getJSONTabelaProduto(produto, null);
    }

    /**
     * Enriches the reflected TabelaProduto with codes and names from related records, then adds
     * pricing, the product's extra values, the extras definition and the Base64 icon. Returns null
     * on JSONException; exceptions from the lookups themselves are not caught here.
     */
    public static JSONObject getJSONTabelaProduto(Produto produto, BigDecimal precoBase)
    {
        try
        {
            // Lazy attributes are loaded first and the parameter is reassigned, so every getter
            // below reads the loaded instance rather than the one passed in.
            produto = ProdutoRN.getInstance().carregarAtributosLazy(produto);
            TabelaProduto tabelaProduto = ConversorProduto.getTabelaProduto(produto);
            JSONObject jsonTabelaProduto  = JSONUtil.getJSONObject(tabelaProduto);

            // The manufacturer is found by the product's id reference. When it is not found, empty
            // strings are written in place of its code and name.
            Entidade fabricante = EntidadeRN.getInstance().buscarPorId(produto.getIdFabricante());
            // The extras definition is looked up by table name, independent of which product is
            // converted, and it is used further down only when found.
            Extras extras = ExtrasRN.getInstance().buscarPorNomeTabela(Boleto.IiIIiiiiiiIiiI(""));
            if (fabricante != null)
            {
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), fabricante.getCodigo());
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), fabricante.getNome());
            }
            else
            {
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), "");
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), "");
            }

            // The unit of measure is found by id; without a record, empty strings replace its code
            // and name.
            Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
            if (unidademedida != null)
            {
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), unidademedida.getCodigo());
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), unidademedida.getNome());
            }
            else
            {
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), "");
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), "");
            }

            // With a hierarchy record the id, code and name are written; without one the else
            // branch writes 0L and two empty strings.
            HierarquiaGrupoProduto hierarquiaGrupoProduto =
                HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());
            if (hierarquiaGrupoProduto != null)
            {
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), hierarquiaGrupoProduto.getId());
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), hierarquiaGrupoProduto.getCodigo());
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), hierarquiaGrupoProduto.getNome());
            }
            else
            {
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), 0L);
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), "");
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), "");
            }

            // Unlike the manufacturer, the supplier is resolved by the supplier code already
            // present in tabelaProduto. The same 0L and empty-string fallback applies when it is
            // not found.
            Entidade fornecedor = EntidadeRN.getInstance().buscarPorCodigo(tabelaProduto.getCodigoFornecedor());
            if (fornecedor != null)
            {
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), fornecedor.getId());
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), fornecedor.getCodigo());
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), fornecedor.getNome());
            }
            else
            {
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), 0L);
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), "");
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), "");
            }
            // A caller-supplied base price is written as given; otherwise BigDecimal.ZERO is
            // written, which is what the single-argument overload always produces.
            if (precoBase != null)
            {
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), precoBase);
            }
            else
            {
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
            }
            jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), produto.getPrecoMinimoVenda());
            jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), produto.getCurrentTimeMillis());
            jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), produto.getInformacaoAdicional());
            jsonTabelaProduto.put("", produto.getId());
            jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), produto.isEnviamobile());
            // The icon bytes are Base64-encoded with commons-net. Without an icon the value is
            // null, and put then removes that key instead of storing null.
            jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), produto.getIcone() != null ? Base64.encodeBase64String(produto.getIcone()) : null);
            jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), produto.getExtra1());
            jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), produto.getExtra2());
            jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), produto.getExtra3());
            jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), produto.getExtra4());
            jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), produto.getExtra5());
            jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), produto.getExtra6());

            // Values, types and masks of the six extra slots are copied only when the extras
            // record was found; the product's own extra values above are put regardless.
            if (extras != null)
            {
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), extras.getExtra1());
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), extras.getExtra2());
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), extras.getExtra3());
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), extras.getExtra4());
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), extras.getExtra5());
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), extras.getExtra6());
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), extras.getTipoExtra1());
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), extras.getTipoExtra2());
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), extras.getTipoExtra3());
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), extras.getTipoExtra4());
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), extras.getTipoExtra5());
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), extras.getTipoExtra6());
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), extras.getMascaraExtra1());
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), extras.getMascaraExtra2());
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), extras.getMascaraExtra3());
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), extras.getMascaraExtra4());
                jsonTabelaProduto.put(Boleto.IiIIiiiiiiIiiI(""), extras.getMascaraExtra5());
                jsonTabelaProduto.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), extras.getMascaraExtra6());
            }

            // Stripping happens after every enrichment step, as the last change before returning.
            clearJSON(jsonTabelaProduto);
            return jsonTabelaProduto;
        }
        catch (JSONException ex)
        {
            // Returns null silently; unlike getJSONTabelaOperacao, nothing is logged.
            return null;
        }
    }

    /**
     * Builds the price schedule by hand from its id, name, percentage and flex flag. No keys are
     * stripped afterwards.
     */
    public static JSONObject getJSONPautaPreco(PautaPreco pautaPreco)
    {
        JSONObject pautaPrecoJSON = new JSONObject();
        try
        {
            pautaPrecoJSON.put("",pautaPreco.getId());
            pautaPrecoJSON.put(Boleto.IiIIiiiiiiIiiI(""),pautaPreco.getNome());
            pautaPrecoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), pautaPreco.getPercentual());
            pautaPrecoJSON.put(Boleto.IiIIiiiiiiIiiI(""),pautaPreco.isPodeSerFlex());
        }
        catch (JSONException e)
        {
            // The JSONException is wrapped in UnicoException with the original as cause.
            throw new UnicoException(MensagemBanrisul.IiIIiiiiiiIiiI(""), e);
        }

        return pautaPrecoJSON;
    }

    /**
     * Copies the payment condition field by field, including timestamp, due-day rules,
     * installments and flex flag. Nothing is removed afterwards, and a JSONException is wrapped in
     * UnicoException.
     */
    public static JSONObject getJSONCondicaoPagamento(CondicaoPagamento condicao)
    {
        JSONObject condicaoJSON = new JSONObject();
        try
        {
            condicaoJSON.put("", condicao.getCodigo());
            condicaoJSON.put(Boleto.IiIIiiiiiiIiiI(""), condicao.getCurrentTimeMillis());
            condicaoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), condicao.getDescricao());
            condicaoJSON.put(Boleto.IiIIiiiiiiIiiI(""),condicao.getDiaLimite());
            condicaoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), condicao.getDiaVencimento());
            condicaoJSON.put(Boleto.IiIIiiiiiiIiiI(""), condicao.getEscopo());
            condicaoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), condicao.getFator());
            condicaoJSON.put("", condicao.getId());
            condicaoJSON.put(Boleto.IiIIiiiiiiIiiI(""), condicao.getParcelas());
            condicaoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), condicao.getPercentual());
            condicaoJSON.put(Boleto.IiIIiiiiiiIiiI(""), condicao.getPrazoMedio());
            condicaoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), condicao.getPrazos());
            condicaoJSON.put(Boleto.IiIIiiiiiiIiiI(""), condicao.getQuantidadeParcelas());
            condicaoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), condicao.getTipo());
            condicaoJSON.put(Boleto.IiIIiiiiiiIiiI(""), condicao.isInativo());
            condicaoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), condicao.getPrazoManipulacao());
            condicaoJSON.put(Boleto.IiIIiiiiiiIiiI(""), condicao.isPodeSerFlex());
        }
        catch (JSONException e)
        {
            throw new UnicoException(MensagemBanrisul.IiIIiiiiiiIiiI(""), e);
        }

        return condicaoJSON;
    }

    /**
     * Reads getAcao() twice, for its id and its description, so the document type must have an
     * action. The action is flattened into two top-level values rather than nested.
     */
    public static JSONObject getJSONTipoDocumento(TipoDocumentoFinanceiro tipoDocumento)
    {
        JSONObject tipoDocumentoJSON = new JSONObject();
        try
        {
            tipoDocumentoJSON.put(Boleto.IiIIiiiiiiIiiI(""), tipoDocumento.getAcao().getId());
            tipoDocumentoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""),tipoDocumento.getCurrentTimeMillis());
            tipoDocumentoJSON.put(Boleto.IiIIiiiiiiIiiI(""), tipoDocumento.getDescricao());
            tipoDocumentoJSON.put("", tipoDocumento.getId());
            tipoDocumentoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), tipoDocumento.getIdMotivoBaixaFinanceiro());
            tipoDocumentoJSON.put(Boleto.IiIIiiiiiiIiiI(""), tipoDocumento.getAcao().getDescricao());
            tipoDocumentoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), tipoDocumento.isBaixaGeraComissao());
            tipoDocumentoJSON.put(Boleto.IiIIiiiiiiIiiI(""), tipoDocumento.isInativo());
            tipoDocumentoJSON.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), tipoDocumento.isPermiteGerarBoleto());
        }
        catch (JSONException e)
        {
            throw new UnicoException(Boleto.IiIIiiiiiiIiiI(""), e);
        }
        return tipoDocumentoJSON;
    }

    /**
     * Builds the packaging object, then looks up its unit of measure by id to add the unit code
     * and its number of decimal places. Both getTipoEmbalagem() and the lookup result are
     * dereferenced directly, so both must be present.
     */
    public static JSONObject getJSONEmbalagem(Embalagem embalagem)
    {
        JSONObject emb = new JSONObject();
        try
        {
            emb.put("", embalagem.getId());
            emb.put("", embalagem.getCodigo());
            emb.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), embalagem.getCodigoProduto());
            emb.put(Boleto.IiIIiiiiiiIiiI(""), embalagem.getCodigoBarras());
            emb.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), embalagem.getIdUnidadeMedida());
            emb.put(Boleto.IiIIiiiiiiIiiI(""), embalagem.getNomeUnidadeMedida());
            emb.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), embalagem.getIdProduto());
            emb.put(Boleto.IiIIiiiiiiIiiI(""), embalagem.getFatorConversao());
            emb.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), embalagem.getPreco());
            emb.put(Boleto.IiIIiiiiiiIiiI(""), embalagem.getTipoEmbalagem().getId());
            emb.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), embalagem.getInativo());
            // The lookup runs inside the try block, but only JSONException is caught; other
            // failures from the lookup pass through unwrapped.
            Unidademedida uni = UnidademedidaRN.getInstance().buscarPorId(embalagem.getIdUnidadeMedida());
            emb.put(Boleto.IiIIiiiiiiIiiI(""), uni.getCodigo());
            emb.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), uni.getCasasdecimais());
        }
        catch (JSONException e)
        {
            throw new UnicoException(Boleto.IiIIiiiiiiIiiI(""), e);
        }
        // clearJSON runs after the try block, so it is reached only when every put succeeded.
        clearJSON(emb);
        return emb;
    }
    
    /**
     * Removes three fixed keys in place. org.json's remove on an absent key simply returns null,
     * so this can be applied to any object whatever keys it holds.
     */
    public static void clearJSON(JSONObject json)
    {
        json.remove(MensagemBanrisul.IiIIiiiiiiIiiI(""));
        json.remove(Boleto.IiIIiiiiiiIiiI(""));
        json.remove(MensagemBanrisul.IiIIiiiiiiIiiI(""));
    }

    /**
     * Converts a product variation with the same pattern as packaging but without lookups:
     * hand-built fields, UnicoException on failure, then clearJSON.
     */
    public static JSONObject getJSONVariacao(Variacao variacao)
    {
        JSONObject var = new JSONObject();
        try
        {
            var.put("", variacao.getId());
            var.put("", variacao.getCodigo());
            var.put(Boleto.IiIIiiiiiiIiiI(""), variacao.getCodigoProduto());
            var.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), variacao.getIdProduto());
            var.put(Boleto.IiIIiiiiiiIiiI(""), variacao.getIdGradeValor());
            var.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), variacao.getTipo());
            var.put(Boleto.IiIIiiiiiiIiiI(""), variacao.getOrdem());
            var.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), variacao.getDescricao());
            var.put(Boleto.IiIIiiiiiiIiiI(""), variacao.isInativo());
            var.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), variacao.getPreco());
        }
        catch (JSONException e)
        {
            throw new UnicoException(Boleto.IiIIiiiiiiIiiI(""), e);
        }
        clearJSON(var);
        return var;
    }

    /**
     * Converts a grid with its id, code and description, then strips the clearJSON keys.
     */
    public static JSONObject getJSONGrade(Grade grade)
    {
        JSONObject g = new JSONObject();
        try
        {
            g.put("", grade.getId());
            g.put("", grade.getCodigo());
            g.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), grade.getDescricao());
        }
        catch (JSONException e)
        {
            throw new UnicoException(Boleto.IiIIiiiiiiIiiI(""), e);
        }
        clearJSON(g);
        return g;
    }

    /**
     * Converts one grid value, including its grid id, order, inactive flag and maximum number of
     * combinations, then strips the clearJSON keys.
     */
    public static JSONObject getJSONGradeValor(GradeValor gradeValor)
    {
        JSONObject gv = new JSONObject();
        try
        {
            gv.put("", gradeValor.getId());
            gv.put("", gradeValor.getCodigo());
            gv.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), gradeValor.getIdGrade());
            gv.put(Boleto.IiIIiiiiiiIiiI(""), gradeValor.getOrdem());
            gv.put("", gradeValor.getValor());
            gv.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), gradeValor.isInativo());
            gv.put(Boleto.IiIIiiiiiiIiiI(""), gradeValor.getNumMaxCombinacao());
        }
        catch (JSONException e)
        {
            throw new UnicoException(MensagemBanrisul.IiIIiiiiiiIiiI(""), e);
        }
        clearJSON(gv);
        return gv;
    }

    /**
     * Decodes a string using the caller's class and method name as the key.
     */
    public static String IiIIiiiiiiIiiI(Object o)
    {
        // The throwable is created only to capture the current call stack; it is never thrown.
        LinkageError rex = new LinkageError();
        StackTraceElement[] stack = rex.getStackTrace();
        // 5 >> 2 is 1. Element 0 is this method and element 1 is its direct caller, so the result
        // depends on which class and method make the call; moving a call into another method or
        // behind a helper changes the key.
        StackTraceElement el = stack[5 >> 2];
        // The key is the caller's fully qualified class name followed directly by its method name,
        // for example the class name of ConversorJSON joined to getJSONGrade.
        StringBuffer key1 = new StringBuffer(el.getClassName());
        StringBuffer key = key1.append(el.getMethodName());
        // -(-1) is 1, so index starts at the last character of the key and walks backwards.
        int index = (key.length() - -(-1));
        // The argument is cast to String, so any other type throws ClassCastException.
        String result = (String) o;
        char[] res = new char[result.length()];
        int k = (-(-3) ^ -(-5)) << -(-4) ^ -(-3) << (4 ^ 5);
        // j and i are fixed XOR masks built from constant expressions; which one applies depends
        // on where a character falls in its pair.
        int j = -(-4) << -(-4);
        int i = (5 >> 1 ^ -(-5)) << (3 & 5) ^ -(-5) << -(-4);
        int start = index;
        int pos = res.length - 1;
        // The output is filled from the last position to the first, in pairs: the first character
        // of each pair uses mask i and the second mask j, both with the same key character. For a
        // 5-character input, positions 4 and 3 use the last key character, 2 and 1 the one before
        // it, and 0 the one before that, with mask i.
        while (pos >= 0) {
            // XOR is its own inverse, so applying the same mask and key character to an output
            // character restores the input character.
            res[pos] = (char) (i ^ (result.charAt(pos) ^ key.charAt(index)));
            pos--;
            if (pos < 0) {
                break;
            }
            res[pos] = (char) (j ^ (result.charAt(pos) ^ key.charAt(index)));
            pos--;
            // The key index steps back once per pair, not once per character.
            index--;
            // When the index passes the start of the key it wraps to the last character again, so
            // inputs longer than twice the key length reuse the key cyclically.
            if (index < 0) {
                index = start;
            }
        }
        // The result has the same length as the input string.
        return new String(res);
    }
}
