/*
 * Builds the list of receivable documents shown to a point-of-sale client, with interest, fine and
 * discount worked out for each one. getLista loads the charge parameter maps, gathers the ids
 * already tied up in pending receipt operations, runs a filtered query for the client and turns
 * each remaining row into a DocumentoReceber. Each row's charge parameters are chosen from three
 * maps, and dependent names are looked up through a per-instance cache. The list may then be cut
 * down so the amounts add up to a requested total. The parameter maps must be loaded before any
 * row is priced, which getLista does first.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPendencia;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import evdemex.dto.pdv.ListaDocumentoReceberRequest;
import evdemex.pojo.DocumentoReceber;
import evdemex.pojo.EncargoFinanceiroPdv;

public class DocumentoReceberPdv {

    /**
     * Cache of dependent entities by id, kept for the life of this instance and so shared across
     * getLista calls. Ids whose lookup returned null are stored too, so they are not fetched
     * again.
     */
    private final Map<Long, Entidade> mapDependentes = new HashMap<>();
    /**
     * The three parameter maps are null until carregarParametros runs and are replaced on every
     * getLista call; getParametroCalculoEncargo reads them without a null check.
     */
    private Map<Long, ParametroCalculoEncargo> paramFiliais;
    private Map<Long, ParametroCalculoEncargo> paramTiposDocumentos;
    private Map<Long, ParametroCalculoEncargo> paramContaCorrente;

    /**
     * Rows are read in query order; the separation flag and the value cut-off both depend on that
     * order, so changing the Ordem in getUSelect changes the result.
     */
    public List<DocumentoReceber> getLista(ListaDocumentoReceberRequest request) {
        // Must run before the row loop, because getParametroCalculoEncargo reads the maps it
        // fills.
        carregarParametros();
        Entidade entidadeCliente = EntidadeRN.getInstance().buscarPorCodigo(request.getCodigoCliente());
        Filial filial = request.getSessao().getFilial();

        // Both start at 0, and a month value is always 1 to 12, so the first row always counts as
        // a month change and flips separacao to 1.
        int separacao = 3 & 4;
        int mesAnterior = 5 >> 3;
        List<DocumentoReceber> documentoReceberList = new ArrayList<>();
        // Ids returned here are skipped below, so a receivable already under a pending receipt is
        // not offered again.
        Set<Long> financeirosEmProcessamento = getFinanceirosEmProcessamento(request.getCodigoCliente());

        // The cut-off date is passed only when apenasVencidos is set; otherwise null is passed and
        // getUSelect adds no date condition.
        USelect select = getUSelect(getIdFilial(filial), entidadeCliente.getId(), request.getTipoDocumentos(), request.isApenasVencidos() ? request.getData() : null);
        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            Long idFinanceiro = sql.getLong("");
            if (financeirosEmProcessamento.contains(idFinanceiro)) {
                continue;
            }

            Long idTipoDocumento = sql.getLong(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
            Long idFilial = sql.getLong(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
            BigDecimal valor = sql.getBigDecimal(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
            LocalDate dataVencimento = sql.getDate("");
            LocalDate dataUltimoPagamento = sql.getDate(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));

            // The third id is the current account id, which takes precedence over the document
            // type and the branch when the parameter is chosen.
            ParametroCalculoEncargo parametroCalculoEncargo = getParametroCalculoEncargo(
                    idFilial,
                    idTipoDocumento,
                    sql.getLong(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
            );

            // True when nothing has been paid yet or the last payment fell on the due date itself;
            // a payment on any other day, earlier or later, makes it false.
            boolean ausenciaEncargoFinanceiro = dataUltimoPagamento == null || dataUltimoPagamento.compareTo(dataVencimento) == 0;
            // Takes the later of the two dates. For example, due on the 10th and last paid on the
            // 15th gives a base of the 15th; paid on the 5th keeps the 10th.
            LocalDate dataBase = dataUltimoPagamento == null || dataVencimento.compareTo(dataUltimoPagamento) >= 0
                    ? dataVencimento
                    : dataUltimoPagamento;

            // alterna a separação a cada mudança de mês de vencimento
            int mesVencimento = dataVencimento.getMonthValue();
            if (mesVencimento != mesAnterior) {
                // Flips between 0 and 1, since 4 ^ 5 is 1. Due months Jan, Jan, Feb, Mar give
                // separation true, true, false, true.
                separacao = (separacao == 0 ? 4 ^ 5 : 0);
                mesAnterior = mesVencimento;
            }

            EncargoFinanceiro encargoFinanceiro = FinanceiroDadoRN.getInstance().calcularEncargosFinanceiros(
                    request.getData(),
                    valor,
                    dataBase,
                    parametroCalculoEncargo,
                    !ausenciaEncargoFinanceiro
            );
            // Amount due with charges: for example, a value of 100 with interest 2, a fine of 1
            // and a discount of 0.50 gives 102.50.
            BigDecimal valorPago = valor.add(encargoFinanceiro.getValorJuros()).add(encargoFinanceiro.getValorMulta()).subtract(encargoFinanceiro.getDesconto());

            EncargoFinanceiroPdv encargoFinanceiroPdv = new EncargoFinanceiroPdv();
            encargoFinanceiroPdv.setDesconto(encargoFinanceiro.getDesconto());
            encargoFinanceiroPdv.setJuros(encargoFinanceiro.getValorJuros());
            encargoFinanceiroPdv.setMulta(encargoFinanceiro.getValorMulta());

            DocumentoReceber documentoReceber = new DocumentoReceber();
            documentoReceber.setCodigoCliente(request.getCodigoCliente());
            documentoReceber.setTipoDocumento(String.valueOf(idTipoDocumento));
            documentoReceber.setValor(valor);
            documentoReceber.setDataVencimento(dataVencimento);
            documentoReceber.setDocumento(sql.getString(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
            documentoReceber.setDataEmissao(sql.getDate(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            documentoReceber.setFilial(String.valueOf(idFilial));
            documentoReceber.setEncargos(encargoFinanceiroPdv);
            documentoReceber.setValorPago(valorPago);
            // Only the 0/1 flip state is exposed, so consecutive month groups alternate true and
            // false.
            documentoReceber.setSeparacao(separacao != 0);
            documentoReceber.setIdFinanceiro(idFinanceiro);
            // Yields null when the row's dependent id is zero, missing or the client's own id.
            documentoReceber.setNomeDependete(getNomeDependente(sql.getLong(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")), entidadeCliente));

            // Origin fields stay unset when no traceability record exists for this financial id.
            RastreabilidadeDocumento rastreabilidade = FinanceiroDadoRN.getInstance().getRastreabilidadeOrigem(idFinanceiro);
            if (rastreabilidade != null) {
                documentoReceber.setDocumentoOrigem(rastreabilidade.getCodigoDocumento());
                documentoReceber.setDescricaoOrigem(rastreabilidade.getTipo().getDescricao());
            }

            documentoReceberList.add(documentoReceber);
        }
        sql.close();
        // A request value of zero or less returns the full list unchanged.
        return filtraPorValor(documentoReceberList, request.getValor());
    }

    /**
     * Walks the list in order, adding each valorPago, and stops at the first document where the
     * running total reaches the target. When it goes over, that document's valorPago is lowered to
     * what was still needed. Example: values 50, 30 and 40 with a target of 70 give 50, then 80 >
     * 70, so the second is set to 70 - 50 = 20 and two documents are returned.
     */
    private List<DocumentoReceber> filtraPorValor(List<DocumentoReceber> documentoReceberList, BigDecimal valor) {
        // Zero or a negative amount means no limit.
        if (valor.compareTo(BigDecimal.ZERO) <= 0) {
            return documentoReceberList;
        }

        int contador = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (DocumentoReceber documento : documentoReceberList) {
            contador++;

            // Kept so the remainder can be computed if this document overshoots the target.
            BigDecimal valorAnterior = total;
            total = total.add(documento.getValorPago());

            int result = total.compareTo(valor);
            if (result == 0) {
                break;
            } else if (result > 0) {
                BigDecimal resto = valor.subtract(valorAnterior);
                documento.setValorPago(resto);
                break;
            }
        }

        // The start index is 0. The result is a view over the first contador entries and shares
        // them with the original list. If the target is never reached, or is reached exactly on
        // the last item, contador equals the size and the whole list comes back.
        return contador < documentoReceberList.size() ? documentoReceberList.subList(3 >> 2, contador) : documentoReceberList;
    }

    /**
     * Returns the dependent's name, or null for no dependent, for the client itself, or when the
     * entity is not found.
     */
    private String getNomeDependente(Long idDependente, Entidade entidadeCliente) {
        String nomeDependente = null;
        // An id of 0 or less, or equal to the client's own id, is not treated as a dependent.
        if (idDependente != null && idDependente.compareTo(Long.valueOf(3 ^ 3)) > 0 && !idDependente.equals(entidadeCliente.getId())) {
            Entidade dependente;
            // containsKey, not a null check on get, so a cached null result is also reused without
            // another lookup.
            if (mapDependentes.containsKey(idDependente)) {
                dependente = mapDependentes.get(idDependente);
            } else {
                dependente = EntidadeRN.getInstance().buscarPorId(idDependente);
                mapDependentes.put(idDependente, dependente);
            }

            if (dependente != null) {
                nomeDependente = dependente.getNome();
            }
        }

        return nomeDependente;
    }

    /**
     * Precedence is current account, then document type, then branch. A null or zero id skips its
     * level, and a level with no map entry falls through to the next. The result can be null when
     * the branch has no entry either.
     */
    private ParametroCalculoEncargo getParametroCalculoEncargo(Long idFilial, Long idTipoDocumento, Long idContaCorrente) {
        ParametroCalculoEncargo parametro = null;
        if (!Util.longNullOuZero(idContaCorrente)) {
            parametro = paramContaCorrente.get(idContaCorrente);
        }

        if (parametro == null && !Util.longNullOuZero(idTipoDocumento)) {
            parametro = paramTiposDocumentos.get(idTipoDocumento);
        }

        // Reached with a null idFilial too; the map lookup then simply finds no entry.
        if (parametro == null) {
            parametro = paramFiliais.get(idFilial);
        }
        return parametro;
    }

    /**
     * Returns the branch id only when the branch's boolean property is set. Otherwise null is
     * returned, and getUSelect then adds no branch condition, so rows from every branch are read.
     */
    private Long getIdFilial(Filial filial) {
        Long idFilial = null;
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x7f1 & 0x7aff)) {
            idFilial = filial.getId();
        }
        return idFilial;
    }

    /**
     * Builds the receivables query: the selected columns, the joined references, fixed conditions,
     * a parenthesised OR on the entity id, then optional branch, document type and date filters,
     * and a final order. The conditions are added in sequence, so the E, parenthesis and OU
     * entries must stay where they are.
     */
    private USelect getUSelect(Long idFilial, Long idEntidade, String tipoDocumentos, LocalDate data) {
        USelect select = new USelect(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        // The literal values here work out to 0 (3 & 4 and 2 & 5), giving an equals-zero and a
        // greater-than-zero condition.
        select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 & 4));
        select.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 2 & 5));
        select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        select.add(new Condicao(OperadorLogico.E));
        // The parentheses keep the OR between the two entity columns from binding with the
        // surrounding conditions.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Null or zero means no branch restriction.
        if (!Util.longNullOuZero(idFilial)) {
            select.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        }

        // An empty string adds no type filter; otherwise the text is split into integers for a
        // CONTIDO_EM list.
        if (!tipoDocumentos.isEmpty()) {
            select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.explodeToIntegerArray(tipoDocumentos)));
        }

        // Only set when the request asks for overdue items; it keeps rows whose date is on or
        // before the request date.
        if (data != null) {
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
        }
        select.add(new Ordem(""));

        return select;
    }

    /**
     * Reloaded on each getLista call, so parameter changes are seen on the next listing without a
     * new instance.
     */
    private void carregarParametros() {
        paramFiliais = FinanceiroDadoRN.getInstance().getParametrosCalculoEncargo();
        paramTiposDocumentos = TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();
        paramContaCorrente = ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorContaCorrente();
    }

    /**
     * Collects the financial ids that are part of receipt operations still waiting to be processed
     * for this client, using two sources merged into one set. Duplicates from the two queries
     * collapse in the set.
     */
    private Set<Long> getFinanceirosEmProcessamento(String codigoCliente) {
        Set<Long> idsFinanceirosEmProcessamento = new HashSet<>();

        USelect select = new USelect(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        // 3 ^ 3 is 0, so this is an equals-zero condition.
        select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 ^ 3));
        select.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoCliente));

        select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusProcessamento.PROCESSAR.getId().intValue()));
        select.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.RECEBIMENTO.getId().intValue()));
        Sql sql = new Sql(select);
        sql.executaQuery();
        // Empty-body loop: the condition moves the cursor and the update reads the id, so each row
        // is read only after next() returns true.
        for (; sql.next(); idsFinanceirosEmProcessamento.add(sql.getLong(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")))) {

        }
        sql.close();

        // Adds the second source into the same set before it is returned.
        addOperacoesPendenciaProcessamento(codigoCliente, idsFinanceirosEmProcessamento);

        return idsFinanceirosEmProcessamento;
    }

    /**
     * Adds to the caller's set, in place, the ids of financial records linked to pending
     * processing items of receipt type for this client. The inner select is used as the value list
     * of a CONTIDO_EM condition in the outer select, so only the outer query is executed.
     */
    private void addOperacoesPendenciaProcessamento(String codigoCliente, Set<Long> idsFinanceirosEmProcessamento) {
        USelect select = new USelect(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2 & 5));
        select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPendencia.PROCESSAMENTO.getId().intValue()));
        select.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.RECEBIMENTO.getId().intValue()));
        select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoCliente));

        USelect selecteSelect = new USelect(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        selecteSelect.add(new ColunaSQL(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        selecteSelect.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        // The inner select's single column supplies the values matched here.
        selecteSelect.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, select));
        Sql sql = new Sql(selecteSelect);
        sql.executaQuery();
        // Same cursor pattern as above: next() advances, then the column is read into the shared
        // set.
        for (; sql.next(); idsFinanceirosEmProcessamento.add(sql.getLong(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")))) {

        }
        sql.close();
    }

}
