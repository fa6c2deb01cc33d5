/*
 * Finds a sale operation and builds a crediário (store credit) response from it, and separately
 * spreads the value of gift items across an operation's items as subtotal discounts.
 * getOperacaoDeCredito drives the main path: getOperacao finds the operation by UUID, by series
 * and number, or by PDV and COO, and rejects cancelled ones. The flow then rejects an RPS already
 * tied to a fiscal document, gathers crediário payments (adding those of a linked RPS) and reads
 * the last seller with a one-row query. The class has no fields, and every lookup goes through
 * getInstance() business-rule classes.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;
import br.telnerio.commons.modulo.pdv.regranegocio.CalculoImpostoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoSatRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evdemex.dto.pdv.BuscaOperacaoRequest;
import evdemex.dto.pdv.OperacaoCreditoRequest;
import evdemex.dto.pdv.OperacaoCreditoResponse;
import evdemex.dto.pdv.PagamentoCliente;
import evdemex.pojo.Cliente;

public class OperacaoHelper {


    /**
     * The RPS check and the credit-payment lookup both run before the response is created, so if
     * either throws, no partial response is built.
     */
    public OperacaoCreditoResponse getOperacaoDeCredito(OperacaoCreditoRequest request) throws UnicoMensagemUsuarioException {

        Operacao operacao = getOperacao(request);

        verificaRPSVinculadoAoDocumentoFiscal(operacao);
        List<Pagamento> pagamentos = getPagamentosCredito(operacao);
        String codigoVendedor = getUltimoVendedor(operacao.getId());

        OperacaoCreditoResponse response = new OperacaoCreditoResponse();
        response.setOperacao(operacao);
        response.setNomeVendedor(getNomeVendedor(codigoVendedor));
        response.setItens(getItens(request, operacao));
        response.setPagamentos(getPagamentosCliente(operacao, pagamentos, request.getSessao()));

        return response;
    }

    /**
     * Groups payments by grupoFinalizador, keeping first-seen order through the LinkedHashMap. The
     * client is resolved once per group, from that group's first payment. For example, payments in
     * groups 1, 2, 1 give two entries: group 1 with two payments, then group 2 with one.
     */
    private List<PagamentoCliente> getPagamentosCliente(Operacao operacao, List<Pagamento> pagamentos, Sessao sessao) {
        Map<Integer, PagamentoCliente> pagamentosCliente = new LinkedHashMap<>();

        for (Pagamento pagamento : pagamentos) {
            PagamentoCliente pagamentoCliente = pagamentosCliente.computeIfAbsent(pagamento.getGrupoFinalizador(),
                    integer -> new PagamentoCliente(getCliente(pagamento, operacao, sessao)));

            pagamentoCliente.getPagamentos().add(pagamento);
        }

        return new ArrayList<>(pagamentosCliente.values());
    }

    /**
     * A client set on the payment takes precedence, and the operation's client is used only when
     * the payment's client is null or empty.
     */
    private Cliente getCliente(Pagamento pagamento, Operacao operacao, Sessao sessao) {
        String idCliente = pagamento.getCliente();
        if (Util.stringNullOrEmpty(idCliente))
            idCliente = operacao.getCliente();
        return new ClienteHelper().getCliente(idCliente, true, false, sessao, false);
    }

    /**
     * Returns an empty string, not null, when the code is empty or no entity matches, so the
     * response always gets a non-null name.
     */
    private String getNomeVendedor(String codigoVendedor) {
        if (!Util.stringNullOrEmpty(codigoVendedor)) {
            Entidade vendedor = EntidadeRN.getInstance().buscarPorCodigo(codigoVendedor);
            if (vendedor != null)
                return vendedor.getNome();
        }
        return "";
    }

    /**
     * The UUID takes precedence over the series, and the series over PDV/COO. The series and COO
     * paths throw when nothing is found, but a UUID with no match returns null. Cancelled
     * operations always throw, and payments are attached only when the request asks for them.
     */
    public Operacao getOperacao(BuscaOperacaoRequest request) throws UnicoMensagemUsuarioException {
        Operacao operacao;
        String codigoFilial = request.getSessao().getCodigoFilial();

        if (request.getUuid() != null) {
            operacao = OperacaoRN.getInstance().buscarPorUUID(request.getUuid());
        } else if (!Util.stringNullOrEmpty(request.getSerie())) {
            operacao = buscarNfce(request, codigoFilial);
        } else {
            operacao = buscarPorCoo(request, codigoFilial);
        }

        if (operacao != null) {
            if (operacao.isCancelado())
                throw new UnicoMensagemUsuarioException(
                        JurosItau.IiIIiiiiiiIiiI(""),
                        SystaxPis.IiIIiiiiiiIiiI(""));
            if (request.isCarregaPagamentos())
                operacao.setPagamentos(PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId()));
        }
        return operacao;
    }

    private Operacao buscarPorCoo(BuscaOperacaoRequest request, String codigoFilial) throws UnicoMensagemUsuarioException {
        Operacao operacao;
        operacao = OperacaoRN.getInstance().getObjetoPorPdvCooFilial(request.getPdv(), request.getCoo(), codigoFilial);
        if (operacao == null)
            throw new UnicoMensagemUsuarioException(
                    JurosItau.IiIIiiiiiiIiiI(""),
                    SystaxPis.IiIIiiiiiiIiiI("") +
                            request.getPdv() +
                            JurosItau.IiIIiiiiiiIiiI("") +
                            request.getCoo() +
                            SystaxPis.IiIIiiiiiiIiiI(""));
        return operacao;
    }

    /**
     * A non-null tipoAmbiente selects the NFC-e lookup by document number and environment;
     * otherwise the SAT lookup by series and number is used.
     */
    private Operacao buscarNfce(BuscaOperacaoRequest request, String codigoFilial) throws UnicoMensagemUsuarioException {
        Operacao operacao;
        if (request.getTipoAmbiente() != null)
            operacao = OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(codigoFilial,
                    request.getSerie(),
                    request.getNumero(),
                    request.getTipoAmbiente());
        else operacao = OperacaoSatRN.getInstance().buscarPorNumero(codigoFilial,
                request.getSerie(),
                request.getNumero());
        if (operacao == null)
            throw new UnicoMensagemUsuarioException(
                    JurosItau.IiIIiiiiiiIiiI(""),
                    SystaxPis.IiIIiiiiiiIiiI("") + request.getSerie() +
                            JurosItau.IiIIiiiiiiIiiI("") + request.getNumero() +
                            SystaxPis.IiIIiiiiiiIiiI(""));
        return operacao;
    }

    /**
     * Only non-avulso RPS operations are checked. If another operation is linked to the RPS, this
     * throws, and the message uses the NFC-e series when that operation's model is NFC-e, or the
     * SAT series otherwise.
     */
    private void verificaRPSVinculadoAoDocumentoFiscal(Operacao operacao) throws UnicoMensagemUsuarioException {
        if (operacao.getTipo() == TipoOperacao.RPS && !operacao.isRpsAvulso()) {
            Operacao operacaoNfce = OperacaoRN.getInstance().buscarOperacaoRps(operacao.getId());
            if (operacaoNfce != null) {
                String mensagem;
                if (operacaoNfce.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
                    mensagem = JurosItau.IiIIiiiiiiIiiI("") + operacaoNfce.getSerieNfce() + SystaxPis.IiIIiiiiiiIiiI("") + operacaoNfce.getNumeroNfce();
                } else {
                    mensagem = JurosItau.IiIIiiiiiiIiiI("") + operacaoNfce.getSatSerie() + SystaxPis.IiIIiiiiiiIiiI("") + operacaoNfce.getNumeroNfce();
                }
                throw new UnicoMensagemUsuarioException(
                        JurosItau.IiIIiiiiiiIiiI(""),
                        mensagem);
            }
        }
    }

    /**
     * Keeps only payments whose finalizador is of type CREDIARIO; payments whose finalizador code
     * is not found are skipped. Throws when no crediário payment remains.
     */
    private List<Pagamento> getPagamentosCredito(Operacao operacao) throws UnicoMensagemUsuarioException {
        List<Pagamento> pagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId());
        List<Pagamento> pagamentosCredito = new ArrayList<>(pagamentos.size());
        for (Pagamento pagamento : pagamentos) {
            Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());
            if (finalizador != null && finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CREDIARIO) {
                pagamentosCredito.add(pagamento);
            }
        }
        if (pagamentosCredito.isEmpty()) throw new UnicoMensagemUsuarioException(
                SystaxPis.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""));

        // Soma as parcelas de crediário do RPS vinculado às parcelas da operação, na mesma ordem
        if (!Util.longNullOuZero(operacao.getIdRps())) {
            List<Pagamento> pagamentosRps = PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getIdRps());
            // The index pairs the n-th crediário payment of the RPS with the n-th one of the
            // operation, so both lists must be in matching order, and the RPS must not have more
            // crediário payments than the operation. For example, operation parcels 50 and 50 plus
            // RPS parcels 20 and 20 become 70 and 70, set on the same Pagamento objects that are
            // returned.
            int i = 0;
            for (Pagamento pagamento : pagamentosRps) {
                Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());
                if (finalizador != null && finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CREDIARIO) {
                    BigDecimal value = pagamentosCredito.get(i).getValorParcela().add(pagamento.getValorParcela());
                    pagamentosCredito.get(i++).setValorParcela(value);
                }
            }

        }
        return pagamentosCredito;
    }

    /**
     * Returns an empty list when the request does not ask for items, so the response never carries
     * null items.
     */
    private List<Item> getItens(OperacaoCreditoRequest request, Operacao operacao) {
        return request.isItens()
                ? ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId(), true) :
                Collections.<Item>emptyList();
    }

    /**
     * Builds a query filtered by the operation id, sorts it and keeps one row; returns null when
     * no row matches. The Sql is closed after reading.
     */
    private String getUltimoVendedor(Long operacaoId) {
        String codigoVendedor = null;
        USelect select = new USelect(SystaxPis.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(JurosItau.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Referencia(SystaxPis.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(JurosItau.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, operacaoId));
        select.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        select.add(new Ordem("", true));
        // A limit of 1 keeps only the first row under the ordering added above.
        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next())
            codigoVendedor = sql.getString(JurosItau.IiIIiiiiiiIiiI(""));
        sql.close();

        return codigoVendedor;
    }


    /**
     * Sums precoLiquido over gift items and over all items, and returns without changes when the
     * gift total is zero. Each item then gets a subtotal discount of its price times the factor,
     * rounded to 2 places, and its taxes are recalculated.
     */
    public void ratearValorBrinde(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {

        CalculoImpostoOperacao calculoImpostoOperacao = new CalculoImpostoOperacao(sessao);

        BigDecimal valorBrindes = BigDecimal.ZERO;
        BigDecimal valorTotal = BigDecimal.ZERO;
        for (Item item : operacao.getItens()) {
            if (item.isBrinde()) valorBrindes = valorBrindes.add(item.getPrecoLiquido());
            valorTotal = valorTotal.add(item.getPrecoLiquido());
        }

        if (valorBrindes.compareTo(BigDecimal.ZERO) == 0) return;

        // For example, items of 30 (gift) and 70 give a factor of 0.3, which yields discounts of
        // 9.00 and 21.00 that add up to exactly 30.
        BigDecimal fator = valorBrindes.divide(valorTotal, 10, RoundingMode.HALF_EVEN);

        BigDecimal total = BigDecimal.ZERO;
        Item maiorItem = null;
        for (Item item : operacao.getItens()) {
            BigDecimal valor = item.getPrecoLiquido().multiply(fator).setScale(2, RoundingMode.HALF_EVEN);
            total = total.add(valor);
            item.setDescontoSubtotal(valor);
            calculoImpostoOperacao.calcular(item);
            // The strict comparison keeps the first item among those with equal prices.
            if (maiorItem == null || item.getPrecoLiquido().compareTo(maiorItem.getPrecoLiquido()) > 0)
                maiorItem = item;
        }

        // Diferença de arredondamento vai para o item de maior preço
        BigDecimal diferenca = valorBrindes.subtract(total);
        if (maiorItem != null && diferenca.compareTo(BigDecimal.ZERO) != 0) {
            maiorItem.setDescontoSubtotal(maiorItem.getDescontoSubtotal().add(diferenca));
            calculoImpostoOperacao.calcular(maiorItem);
        }

        // After the spread, every item must still have a positive net price; otherwise this throws
        // with that item's contador.
        for (Item item : operacao.getItens()) {
            if (item.getPrecoLiquido().compareTo(BigDecimal.ZERO) <= 0) {
                throw new UnicoMensagemUsuarioException(SystaxPis.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("") + item.getContador() + SystaxPis.IiIIiiiiiiIiiI(""));
            }
        }
    }


    // Decodifica um texto ofuscado, do fim para o início, alternando duas chaves XOR
    public static String decodificar(Object s) {
        // The cast throws ClassCastException when the argument is not a String.
        String input = (String) s;
        int length = input.length();
        char[] chars = new char[length];
        int chave1 = 0x3C;
        int chave2 = 0x3F;
        // Walks from the last character backwards and alternates the keys, so positions length-1,
        // length-3 and so on use chave2 and the others use chave1. The break stops an odd-length
        // input once index 0 is done; for example, length 3 uses chave2, chave1, chave2.
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (chave2 ^ input.charAt(index--));
            if (index < 0) break;
            chars[index] = (char) (chave1 ^ input.charAt(index--));
        }

        return new String(chars);
    }

    /**
     * Returns its argument cast to String, with no other change.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
