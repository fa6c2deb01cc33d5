/*
 * Data access for Operacao records and their related rows, built on the inherited AbstractDAO
 * helpers and the USelect/UUpdate query builders executed through Sql. Most methods follow one
 * path: assemble columns, joins (Referencia), conditions, grouping, ordering and limit on a
 * builder, then either hand it to buscarLista/buscarPor/buscarListaValores or execute it and copy
 * each row into a list or map before closing the cursor. A few methods return an executed Sql
 * cursor or an unexecuted USelect instead, which moves closing or execution to the caller. The
 * ticket routine is the largest: it locates one operation's items, renders printable lines per
 * unit and may record a supervisor release. Replication, cancellation and transmission-retry
 * queries share status enums and use limits so callers process work in batches.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ControleSupervisorGourmet;
import br.telnerio.commons.domain.pojo.DataValorCompraCliente;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorGourmet;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoRetornoDataValorCompraCliente;
import br.telnerio.commons.domain.pojo.enuns.TributacaoServico;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoRetaguarda;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.FinalizadorCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import evlarix.regranegocio.ControleSupervisorGourmetRN;
import evlarix.unipluspos.RequestContaPos;

/**
 * DAO for Operacao with no fields of its own; every call builds a fresh query, so instances carry
 * no per-call state and the same instance can serve consecutive calls.
 */
public class OperacaoCommonDAO extends AbstractDAO<Operacao> {

    /**
     * Convenience overload that applies no date bounds, passing null for both so only the code
     * filter in the three-argument version can narrow the rows.
     */
    public Sql getPagamentosOperacao(final Long codigo) {
        return this.getPagamentosOperacao(codigo, null, null);
    }

    /**
     * Returns an already executed, still open cursor over the payment rows; the caller must
     * iterate it and close it. Each filter is optional: codigo applies only when greater than
     * zero, and each date bound only when non-null, both inclusive. For example codigo 0 with two
     * dates gives every payment in that date range, while codigo 12 with null dates gives only
     * that operation's payments. codigo is unboxed by the comparison, so it must not be null.
     */
    public Sql getPagamentosOperacao(final Long codigo, final LocalDate dataInicial, final LocalDate dataFinal) {
        final USelect select = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        // Zero or a negative code means no operation filter, not a lookup for operation 0.
        if (codigo > 0) {
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
        }
        if (dataInicial != null) {
            select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        // The cursor is not closed here because it is the return value.
        Sql cursor = new Sql(select);
        cursor.executaQuery();
        return cursor;
    }
    
    /**
     * Collects distinct values of one column for the given item codes. A null or empty argument
     * skips the query and returns an empty, modifiable list. Because setDistinct is on, duplicate
     * codes or repeated values come back once each.
     */
    public List<String> buscarHashContasClientes(final Long...codigosItensFinalizadoes) {
    	 List<String> hashContas = new ArrayList<>();
    	 
    	 if(!Util.arrayNullOrEmpty(codigosItensFinalizadoes)) {
    		 final USelect select = new USelect(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
    		 select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
             select.add(new Referencia(""));
             // The item codes are spread as the value list of an IN-style condition.
             select.add(new Condicao("", Operador.CONTIDO_EM, (Object[]) codigosItensFinalizadoes));
             select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
             select.setDistinct(true);
             
             final Sql dados = new Sql(select);
             dados.executaQuery();

             while (dados.next()) {
            	 hashContas.add(dados.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
             }
             // Close happens only after all rows are copied, so the returned list does not depend
             // on the cursor. An exception while reading skips this close.
             dados.close();
    	 }
    	 
    	 return hashContas;
    }

    /**
     * Selects operations through the inherited buscarLista, matching one column to the fixed value
     * 31, the date range inclusive on both ends, the given series and another column equal to 0.
     * All five conditions are passed together with no explicit connector.
     */
    @SuppressWarnings("unchecked")
    public List<Operacao> buscarOperacoesNotaFiscalConsumidorSef(final LocalDate dataInicial, final LocalDate dataFinal, final String serie) {
        return buscarLista(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, 31),
                new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial),
                new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal),
                new Condicao("", Operador.IGUAL, serie),
                new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
    }

    /**
     * Lists operations of four sale-related types (sale, unfinished sale, pre-sale discharge,
     * loyalty card redemption) for one filial and inclusive date range. The final group accepts
     * rows whose flag column equals NAO or whose other column is null, so a missing value is
     * treated like NAO.
     */
    public List<Operacao> buscarOperacoesEDoc(LocalDate dataInicial, LocalDate dataFinal, String codigoFilial) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_NAO_CONCLUIDA.getId(), TipoOperacao.DESCARGA_PREVENDAS.getId(), TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId()}));
        condicoes.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        condicoes.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        condicoes.add(new Condicao("", Operador.IGUAL, codigoFilial));
        // The explicit E followed by parentheses keeps the OU that comes next limited to the two
        // alternatives inside the group instead of spreading across the earlier conditions.
        condicoes.add(new Condicao(OperadorLogico.E));
        condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
        condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        condicoes.add(new Condicao(OperadorLogico.OU));
        condicoes.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        // The list is turned into an array because buscarLista takes the conditions as an array.
        return buscarLista(condicoes.toArray(new Condicao[0]));
    }
    
    /**
     * Looks up the finalizer with code 5 and reports true only when all three checks hold: isValor
     * is false, its back-office type is GERAR_CONTAS_PAGAR and its document type is DEVOLUCAO. If
     * the finalizer is not found the answer is false, never an exception.
     */
    public boolean isControleDevolucaoHabilitado() {
        Finalizador finalizador = FinalizadorCommonRN.getInstance().buscarPorCodigo(Integer.valueOf(5));
        boolean retorno = false;
        if (finalizador != null) {
            retorno = !finalizador.isValor() && 
            		finalizador.getTipoRetaguarda() == TipoRetaguarda.GERAR_CONTAS_PAGAR &&
                    (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.DEVOLUCAO);
        }
        return retorno;
    }

    /**
     * Two-step search: first collect the distinct ids of operations in the session's filial and
     * date range whose item code starts with any TributacaoServico id, then load those operations
     * by id through buscarLista. sessao and its filial must be non-null. When no id is found the
     * method returns null rather than an empty list, so callers must check for null.
     */
    @SuppressWarnings("unchecked")
    public List<Operacao> buscarListaCuponsComServico(final Sessao sessao, final LocalDate dataInicial, final LocalDate dataFinal) {
        final List<Long> codigoOperacoes = new ArrayList<Long>();
        // Every TributacaoServico constant becomes one prefix alternative in the OR group built
        // below.
        final List<TributacaoServico> codigos = EnumUtils.criarLista(TributacaoServico.class);

        final USelect select = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", "", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", "", PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        select.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        // Builds prefix tests joined by OU, with no OU before the first. With three ids a, b and c
        // the group becomes (starts with a OU starts with b OU starts with c); with one id it is a
        // single test in parentheses.
        for (int x = 0; x < codigos.size(); x++) {
            String codigoServico = codigos.get(x).getId();
            if (x > 0) {
                select.add(new Condicao(OperadorLogico.OU));
            }
            select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, codigoServico));
        }
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Distinct keeps each operation id once even when it has several service items.
        select.setDistinct(true);

        final Sql dados = new Sql(select);
        dados.executaQuery();

        while (dados.next()) {
            codigoOperacoes.add(dados.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        }
        dados.close();
        // Ids are passed as a Long array so the second query receives them as one IN list.
        if (!codigoOperacoes.isEmpty()) {
            return buscarLista(new Condicao("", Operador.CONTIDO_EM,
                    codigoOperacoes.toArray(new Long[0])));
        }
        return null;
    }

    /**
     * Returns the latest movement date strictly before dataMovimento for the given filial and PDV,
     * using MAX over the operation table. An aggregate with no grouping yields exactly one row,
     * which is why next() is called without a check; if no earlier day exists the value read is
     * SQL NULL.
     */
    public LocalDate getDataMovimentoAnterior(String codigoFilial, LocalDate dataMovimento, String codigoPDV) {
        final USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.MAX, "", "", new Object[0]));
        select.add(new Referencia(""));
        select.add(new Referencia("", PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.IGUAL, codigoFilial));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, dataMovimento));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoPDV));
        final Sql dados = new Sql(select);
        dados.executaQuery();
        // Positions on the single aggregate row before reading it.
        dados.next();
        final LocalDate data = dados.getDate("");
        dados.close();
        return data;
    }

    /**
     * Sums a value per tax-classification key for one filial, one movement day and one PDV,
     * returning key to total. Only sale, pre-sale discharge and loyalty redemption types count,
     * rows marked with the SIM flag are left out, and items of type KIT_PAI are excluded. The
     * result is a HashMap, so its iteration order says nothing about the data.
     */
    public Map<String, BigDecimal> getMovimentoPorTributacao(String codigoFilial, LocalDate dataInicial, String codigoPDV) {
        final Map<String, BigDecimal> totalPorTributacao = new HashMap<String, BigDecimal>();
        final USelect select = new USelect(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        // Unlike buscarOperacoesEDoc, this type list leaves out VENDA_NAO_CONCLUIDA, so unfinished
        // sales are not totalled.
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.DESCARGA_PREVENDAS.getId(), TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId()}));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoFilial));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, dataInicial));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoPDV));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        // Kit parent rows are dropped from the sum.
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        // Grouping by the key column makes each row one key with its SUM; a key missing in the
        // period simply has no map entry, not a zero.
        select.add(new Agrupamento(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        final Sql dados = new Sql(select);
        dados.executaQuery();
        while (dados.next()) {
            totalPorTributacao.put(dados.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")), dados.getBigDecimal(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        }
        dados.close();
        return totalPorTributacao;
    }

    /**
     * Fetches the next batch of operations to replicate: status in REPLICAR_OPERACAO or
     * OPERACAO_REPLICADA and type not in TipoOperacao.getTiposNaoReplicar(). Ordering plus
     * setLimit make repeated calls walk the backlog in a stable order, at most limite rows each
     * time.
     */
    public List<Operacao> buscarOperacoesParaReplicar(final int limite) {
        Integer[] statusPermitidos = {StatusReplicacao.REPLICAR_OPERACAO.getId(), StatusReplicacao.OPERACAO_REPLICADA.getId()};
        final USelect select = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[]) statusPermitidos),
                new Condicao(OperadorLogico.E),
                new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, TipoOperacao.getTiposNaoReplicar()));
        select.add(new Ordem(""));
        select.add(new Ordem(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.setLimit(limite);
        return buscarLista(select);
    }

    /**
     * Counts pending replication work as the sum of two separate counts: rows whose status is one
     * of three replication statuses with an allowed type, plus rows of a second query whose flag
     * column equals 1. For example 7 rows from the first query and 2 from the second give 9. If
     * either query returns no row its part simply adds nothing.
     */
    public int getNumeroReplicacoesPendentes() {
        Integer[] statusPermitidos = {StatusReplicacao.REPLICAR_OPERACAO.getId(), StatusReplicacao.OPERACAO_REPLICADA.getId(), StatusReplicacao.CANCELAMENTO_PENDENTE.getId()};

        USelect select = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Funcao.COUNT, "", PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[]) statusPermitidos));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, TipoOperacao.getTiposNaoReplicar()));

        // The running total starts at zero so each query can add its count independently.
        int totalPendentes = 0;
        final Sql dados = new Sql(select);
        dados.executaQuery();
        if (dados.next()) {
            totalPendentes += dados.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        }
        dados.close();

        // select is reassigned, so the second query starts from an empty builder and inherits none
        // of the first query's conditions.
        select = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Funcao.COUNT, "", PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

        final Sql dadosCancelados = new Sql(select);
        dadosCancelados.executaQuery();
        if (dadosCancelados.next()) {
            totalPendentes += dadosCancelados.getInt(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
        }
        // Each cursor is closed right after its single value is read.
        dadosCancelados.close();
        return totalPendentes;
    }

    /**
     * Batch of operations whose flag column equals 1 and whose status is CANCELAMENTO_PENDENTE or
     * OPERACAO_REPLICADA, ordered by two columns and capped at limite.
     */
    public List<Operacao> buscarOperacoesDeCancelamentoPendentes(final int limite) {
        final USelect select = new USelect(getTabela(),
                new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusReplicacao.CANCELAMENTO_PENDENTE.getId(), StatusReplicacao.OPERACAO_REPLICADA.getId()}));
        select.add(new Ordem(""));
        select.add(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.setLimit(limite);
        return buscarLista(select);
    }

    /**
     * Looks up one operation by access key through the inherited buscarPor.
     */
    public Operacao buscarPorChaveAcesso(String chave) {
        return buscarPor(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave));
    }

    /**
     * Compares the stored value with the UUID's string form; idOperacao must not be null because
     * toString is called on it.
     */
    public Operacao buscarPorUUID(UUID idOperacao) {
        return buscarPor(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao.toString()));
    }

    /**
     * Identifies a single operation by six equality conditions: filial, movement date, PDV,
     * sequence, operation type and sub-sequence. All six are always applied, so a row missing any
     * of these values cannot match.
     */
    public Operacao buscarPor(String codigoFilial, LocalDate dataMovimento, String codigoPdv, int tipoOperacao, int sequencia,
                              int subSequencia) {
        return buscarPor(new Condicao("", Operador.IGUAL, codigoFilial),
                new Condicao("", Operador.IGUAL, dataMovimento),
                new Condicao("", Operador.IGUAL, codigoPdv),
                new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, sequencia),
                new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoOperacao),
                new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, subSequencia));
    }

    /**
     * Maps each given operation id to its NFC-e status description. Rows whose stored status id
     * does not resolve to a StatusNfce constant are left out of the map, so a caller cannot tell
     * an unknown status from an id that was not found.
     */
    public Map<Long, String> getListaStatusNfcePorId(Long[] ids) {
        final Map<Long, String> mapStatus = new HashMap<>();

        final USelect select = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.CONTIDO_EM, (Object[]) ids));

        final Sql dados = new Sql(select);
        dados.executaQuery();

        while (dados.next()) {
            // The status is resolved before the id is read, and an unresolved status skips the put
            // entirely.
            final StatusNfce statusNfce = EnumUtils.getPorId(StatusNfce.class, dados.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            if (statusNfce != null) {
                mapStatus.put(dados.getLong(""), statusNfce.getDescricao());
            }
        }
        dados.close();
        return mapStatus;
    }

    /**
     * Returns an executed, open cursor with the card-payment finalizer rows of one operation; the
     * caller must read and close it. Rows where one column is null or another fails the inequality
     * filter are not included.
     */
    public Sql getFinalizadoresVendaCartao(Long codigoOperacao) {
        final USelect select = new USelect(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoOperacao));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        final Sql dados = new Sql(select);
        dados.executaQuery();
        return dados;
    }

    /**
     * Same card-payment columns as getFinalizadoresVendaCartao but across all operations in an
     * inclusive date range instead of one operation. The returned cursor is open and already
     * executed, and closing it is the caller's job.
     */
    public Sql getFinalizadoresVendaCartaoPorPeriodo(final LocalDate dataInicial, final LocalDate dataFinal) {
        final USelect select = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        final Sql dados = new Sql(select);
        dados.executaQuery();
        return dados;
    }

    /**
     * Reads one column from the single newest matching row, using descending order with limit 1.
     * Returns an empty string when no row matches, never null, so callers can append it directly.
     */
    public String buscarVersaoEvdemexUltimaVenda() {
        final USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        select.add(new Referencia(""));
        select.add(new Ordem("", true));
        select.setLimit(1);

        String versao = "";
        final Sql dados = new Sql(select);
        dados.executaQuery();
        if (dados.next()) {
            // Reads by column position 1, the only selected column.
            versao = dados.getString(1);
        }
        dados.close();
        return versao;
    }

    /**
     * Returns the operations still waiting to be sent for the MOVIMIENTOS processing type in one
     * filial, with status PENDENTE, REENVIO or PENDENTE_CANCELAMENTO. A null filial returns an
     * immutable empty list without querying. idPdv greater than zero adds a join and a PDV filter;
     * zero or less means all PDVs.
     */
    public List<Operacao> buscaProcessamentosPendentes(Filial filial, int idPdv, boolean mobile) {
        if (filial == null) {
            return Collections.emptyList();
        }

        // The inner select only produces ids; it is never executed alone but embedded as the IN
        // subquery of select2.
        USelect select = new USelect(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProcessamentoScanntech.MOVIMIENTOS.getId().intValue()));

        // The PDV join is added only together with its condition, so calls for all PDVs do not
        // pull in the extra table.
        if (idPdv > 0) {
            select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPdv));
        }

        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{
                StatusTransacaoScanntech.PENDENTE.getId(),
                StatusTransacaoScanntech.REENVIO.getId(),
                StatusTransacaoScanntech.PENDENTE_CANCELAMENTO.getId()}));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProcessamentoScanntech.MOVIMIENTOS.getId().intValue()));
        
        // The outer query loads full Operacao rows whose id is in the inner result, so buscarLista
        // can map them to entities.
        USelect select2 =  new USelect(getTabela(), 
        							new Condicao("", Operador.CONTIDO_EM, select));
        select2.add(new Ordem(""));
        select2.add(new Ordem(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select2.add(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        
        // Mobile callers get smaller batches: 250 rows instead of 500 per call.
        if (mobile) {
            select2.setLimit(250);
        } else {
            select2.setLimit(500);
        }

        return buscarLista(select2);
    }
    
    @SneakyThrows
    public List<Integer> buscaPdvsEnvioEnvioScanntech(Filial filial, int diasAtras) {
        if (filial == null) {
            return Collections.emptyList();
        }

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getData().minusDays(diasAtras)));
        select.add(new Condicao("", Operador.IGUAL, filial.getCodigo()));
        select.add(new Agrupamento(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        
        try (Sql sql = new Sql(select)) {
        	// This executaQuery overload maps each row through the lambda and returns the
        	// collected list; try-with-resources closes the cursor even when mapping fails.
        	return sql.executaQuery(x->x.getInt(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        }
    }

    /**
     * Like buscaProcessamentosPendentes, but selects transmissions that ended in ERRO,
     * ERRO_REENVIO or ERRO_ENVIO_CANCELAMENTO, joined through a day-truncated date and limited to
     * dates before today. A null filial yields an immutable empty list, and idPdv of zero or less
     * means every PDV.
     */
    public List<Operacao> buscaProcessamentosComErroTransmissaoDiaria(Filial filial, int idPdv, boolean mobile) {
        if (filial == null) {
            return Collections.emptyList();
        }

        USelect select = new USelect(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        if (idPdv > 0) {
            select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPdv));
        }

        // The join compares dates truncated to the day, so rows of the same calendar day match
        // regardless of time of day.
        select.add(new Referencia(Funcao.DATE_TRUNC_DAY, PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProcessamentoScanntech.MOVIMIENTOS.getId().intValue()));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{
                                         StatusTransacaoScanntech.ERRO.getId(),
                                         StatusTransacaoScanntech.ERRO_REENVIO.getId(),
                                         StatusTransacaoScanntech.ERRO_ENVIO_CANCELAMENTO.getId()}));
        // Strictly less than today's date, so errors from the current day are left for a later
        // run.
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, DataHoraFactory.getData()));
        
        USelect select2 =  new USelect(getTabela(), 
				new Condicao("", Operador.CONTIDO_EM, select));
        select2.add(new Ordem(""));
        select2.add(new Ordem(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select2.add(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        // Mobile batches here are 350 rows, compared with 500 for other callers.
        if (mobile) {
            select2.setLimit(350);
        } else {
            select2.setLimit(500);
        }

        return buscarLista(select2);
    }

    /**
     * Returns the ids of sale operations on one movement day, optionally narrowed to one PDV
     * (idPdv greater than zero) and to a set of keys (only when the list is non-null and
     * non-empty). An empty chaves list therefore means no key filter, not no results.
     */
    public List<Long> buscaListaIdsParaReenvioScanntech(LocalDate dataMovimento, int idPdv, List<String> chaves) {
    	
    	 final USelect select = new USelect(getTabela());
         select.add(new ColunaSQL(""));
         select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
         select.add(new Referencia(""));
         select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,TipoOperacao.VENDA.getId().intValue()));
         select.add(new Condicao("", Operador.IGUAL, dataMovimento));

         if(idPdv > 0) {
        	 select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
             select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL,idPdv));
         }
         
         // The join for the key filter is added only when keys are given, keeping the plain query
         // free of that table.
         if(!Util.listNullOrEmpty(chaves)) {
        	 select.add(new Referencia(""));
        	 // The list is converted to a String array so its values form the IN list.
        	 select.add(new Condicao("", Operador.CONTIDO_EM, (Object[]) chaves.toArray(new String[0])));
         }
        final List<Long> listaIdsVendas = new ArrayList<>();
        final Sql dados = new Sql(select);
        dados.executaQuery();
       
        while (dados.next()) {
        	listaIdsVendas.add(dados.getLong(""));
        }
        dados.close();
        return listaIdsVendas;
    }
    
    /**
     * Builds, but does not execute, a per-day sales summary for one filial and PDV: a grouping
     * value, a COUNT and a SUM, grouped by two columns and ordered by one. The caller decides how
     * to run it. filial must not be null because getCodigo is called on it.
     */
    public USelect buscaVendasFechamentoScanntech(Filial filial, LocalDate movimento, int idPdv) {
    	USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.COUNT, "", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new ColunaSQL(Funcao.SUM, PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        
        // The day is widened to a full timestamp range so the inclusive comparisons cover every
        // instant of that date. For a movement day D the range runs from D 00:00:00 to D
        // 23:59:59.999999999, the last nanosecond LocalDateTime can hold.
        LocalDateTime dataInicial = movimento.atTime(0, 0);
        LocalDateTime dataFinal = movimento.atTime(23, 59, 59, 999999999);
        
        select.add(new Condicao("", Operador.IGUAL, filial.getCodigo()));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPdv));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        select.add(new Agrupamento(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
    	return select;
    }

    /**
     * Returns either a purchase date or a purchase value for one customer, depending on
     * tipoRetorno. Both kinds read the newest or oldest matching sale, following
     * tipoRetorno.isDecrescente(), with limit 1. Only sales of type VENDA with the NAO flag and
     * non-null purchase column count. When no sale matches the returned object is new and its
     * fields are left unset, not null.
     */
    public DataValorCompraCliente buscarDataValorCompraCliente(String codigoCliente, TipoRetornoDataValorCompraCliente tipoRetorno) {
        USelect select = new USelect(getTabela());
        // The value column depends on the requested kind of return
        String colunaValor;
        if (tipoRetorno.in(TipoRetornoDataValorCompraCliente.DATA_PRIMEIRA_COMPRA,
                TipoRetornoDataValorCompraCliente.DATA_ULTIMA_COMPRA)) {
            // For the first or last purchase date, no extra column is added; only the chosen value
            // column is selected below.
            colunaValor = ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("");
        } else {
            // For value-type returns an additional column is selected before the value column.
            select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
            colunaValor = ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("");
        }
        select.add(new ColunaSQL(colunaValor));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoCliente));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        // The sort direction comes from the requested return kind, so the same query yields the
        // first or the last purchase.
        select.add(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), tipoRetorno.isDecrescente()));
        select.setLimit(1);
        DataValorCompraCliente dados = new DataValorCompraCliente();

        Sql cursor = new Sql(select);
        cursor.executaQuery();
        if (cursor.next()) {
            dados.setDataCompra(cursor.getDateTime(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
            // The same branch test as above picks how to read the value: as a date-time for the
            // date kinds, as a BigDecimal otherwise.
            if (tipoRetorno.in(TipoRetornoDataValorCompraCliente.DATA_PRIMEIRA_COMPRA,
                    TipoRetornoDataValorCompraCliente.DATA_ULTIMA_COMPRA)) {
                dados.setValorCompra(cursor.getDateTime(colunaValor));
            } else {
                dados.setValorCompra(cursor.getBigDecimal(colunaValor));
            }
        }
        cursor.close();
        return dados;
    }

    @SneakyThrows
    public List<String> geraImpressaoTicketMobile(RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {
        List<ItemTicket> listaItens = new ArrayList<>();
        List<String> listaFormatPapell = new ArrayList<>();

        Long idOperacao = requestContaPos.getIdOperacao();
        Filial filial = requestContaPos.getSessao().getFilial();
        // Filled from the first row that has a value, so it is null until the query runs.
        String codigoUsuario = null;
        String numeroDocumento = requestContaPos.getNumeroDocumento();
        // Set from the first row only and then kept.
        TipoPedidoEvlarix tipoConta = null;
        Long numeroConta = null;
        String serieDocumento = requestContaPos.getSerieDocumento();
        // A non-empty supervisor code is one of the conditions for writing the release record at
        // the end.
        String codigoUsuarioSupervisorLiberacao = requestContaPos.getCodigoSupervisorLiberacao();

        USelect select = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "",
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        // When reprinting, the requested id is replaced by the last authorized document of this
        // user in the filial. If none exists the id becomes null and the search falls back to the
        // number and series branch.
        if (requestContaPos.isReimprimirUltimoDocumento()) {
            idOperacao = buscarIdUltimoDocumentoTransmitidoUsuario(filial.getCodigo(), requestContaPos.getUsuario());
        }
        // A non-null, non-zero id gives an exact match; otherwise the document number and series
        // are used.
        if (!Util.longNullOuZero(idOperacao)) {
            select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
        } else {
            select.add(new Referencia("", "", PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(Funcao.APENAS_NUMEROS, PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Condicao("", Operador.IGUAL, filial.getCodigo()));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            // The document number is tested in two forms, Util.zeroEsquerda with width 8 and
            // Util.apenasNumeros, and either may match.
            select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.zeroEsquerda(numeroDocumento, 8)));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.apenasNumeros(numeroDocumento)));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            // The series may match either of two columns, grouped so the OU does not affect the
            // number test.
            select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, serieDocumento));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, serieDocumento));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            // Scalar fields are overwritten on every row, so the last row wins for id, number,
            // account and series, while tipoConta and codigoUsuario keep the first value set.
            while (sql.next()) {
                idOperacao = sql.getLong(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
                numeroDocumento = sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                numeroConta = sql.getLong(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
                if (tipoConta == null) {
                    // MESA is passed as the fallback when the stored id resolves to no constant.
                    tipoConta = EnumUtils.getPorId(TipoPedidoEvlarix.class, sql.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")), TipoPedidoEvlarix.MESA);
                }
                serieDocumento = sql.getString(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
                // When the first series column is null or empty the second column is used instead.
                if (Util.stringNullOrEmpty(serieDocumento)) {
                    serieDocumento = sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
                }
                if (Util.stringNullOrEmpty(codigoUsuario)) {
                    codigoUsuario = sql.getString("");
                }
                ItemTicket ticket = new ItemTicket();
                ticket.produto = sql.getString(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
                // The quantity is truncated to an int, so 2.7 prints 2 tickets and 0.5 prints
                // none.
                ticket.quantidade = sql.getBigDecimal("").intValue();
                listaItens.add(ticket);
            }

            /*Formatacao para Papel*/
            LocalDateTime dataHora = DataHoraFactory.getDataHora();
            // The filial name is upper-cased once and reused in every block; filial must have a
            // non-null name.
            String nomeFilial = filial.getNome().toUpperCase();
            String dataHoraEmissao = Util.formataDataHora(dataHora, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
            // Each unit gets its own block. Without reprint a block has 10 lines and with reprint
            // 11. Two items with quantities 2 and 1, no reprint, give 1 leading line + 3 blocks ×
            // 10 + 1 trailing line = 32 lines.
            for (ItemTicket itemTicket : listaItens) {
                for (int i = 0; i < itemTicket.quantidade; ++i) {
                    // The leading line is added only before the first block.
                    if (listaFormatPapell.isEmpty()) {
                        listaFormatPapell.add("");
                    }
                    // Reprints add one extra line at the top of every block.
                    if (requestContaPos.isReimprimirUltimoDocumento()) {
                        listaFormatPapell.add(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
                    }
                    listaFormatPapell.add(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") + nomeFilial);

                    listaFormatPapell.add(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("") + numeroDocumento
                            + "" + serieDocumento
                            + ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") + codigoUsuario);

                    listaFormatPapell.add(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
                    listaFormatPapell.add(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") + itemTicket.produto.toUpperCase());
                    listaFormatPapell.add(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("") + dataHoraEmissao);
                    listaFormatPapell.add("");
                    listaFormatPapell.add("");
                    listaFormatPapell.add("----------------");
                    listaFormatPapell.add("");
                    listaFormatPapell.add("");
                }
            }

            // The trailing line is added only when at least one block was printed, so an empty
            // result stays empty.
            if (!listaFormatPapell.isEmpty()) {
                listaFormatPapell.add("");
            }

            // The release record needs printed output, a known operation id and a supervisor code.
            // Both users must also be found, otherwise nothing is recorded.
            if (!Util.listNullOrEmpty(listaFormatPapell) && !Util.longNullOuZero(idOperacao)
                    && !Util.stringNullOrEmpty(codigoUsuarioSupervisorLiberacao)) {

                final Usuario usuario = UsuarioRN.getInstance().buscarPorCodigo(codigoUsuario);
                final Usuario usuarioLiberacao = UsuarioRN.getInstance().buscarPorCodigo(codigoUsuarioSupervisorLiberacao);
                if (usuario != null && usuarioLiberacao != null) {
                    ControleSupervisorGourmet controleSupervisorGourmet = new ControleSupervisorGourmet();
                    // The account number is set only when it is non-null and non-zero, leaving the
                    // field unset otherwise.
                    if (!Util.longNullOuZero(numeroConta)) {
                        controleSupervisorGourmet.setNumeroConta(numeroConta);
                    }
                    controleSupervisorGourmet.setTipoConta(tipoConta);
                    controleSupervisorGourmet.setDetalhes(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") + numeroDocumento + "" + serieDocumento);
                    controleSupervisorGourmet.setIdUsuarioSupervisor(usuarioLiberacao.getId());
                    controleSupervisorGourmet.setIdUsuario(usuario.getId());
                    controleSupervisorGourmet.setDataHora(DataHoraFactory.getDataHora());
                    // The record is created already marked OPERACAO_CONFIRMADA_NO_SERVIDOR,
                    // flagged as released from mobile, and given a fresh random UUID as its hash.
                    controleSupervisorGourmet.setReplicacao(StatusReplicacao.OPERACAO_CONFIRMADA_NO_SERVIDOR);
                    controleSupervisorGourmet.setTipoLiberacao(TipoLiberacaoSupervisorGourmet.REIMPRESSAO_TICKET_GOURMET);
                    controleSupervisorGourmet.setHash(UUID.randomUUID());
                    controleSupervisorGourmet.setLiberoPeloMobile(true);
                    ControleSupervisorGourmetRN.getInstance().incluir(controleSupervisorGourmet, requestContaPos.getSessao());
                }

            }
        }

        // Lines are returned even when the release record is skipped; printing does not depend on
        // logging.
        return listaFormatPapell;

    }


    /**
     * Loads the full operation for the user's last transmitted document, or returns null when no
     * such document exists or its id is zero.
     */
    public Operacao buscarUltimoDocumentoTransmitidoUsuario(String codigoFilial, String codigoUsuario) {
        Long idOperacao = buscarIdUltimoDocumentoTransmitidoUsuario(codigoFilial, codigoUsuario);
        if (Util.longNullOuZero(idOperacao)) {
            return null;
        }
        return buscarPorId(idOperacao);
    }

    /**
     * Finds the id of the newest operation of one user in one filial whose flag column equals 1
     * and whose status is in StatusNfce.getStatusAutorizadas(). It orders descending and limits to
     * 1, so only the newest id is read. Returns null when nothing matches.
     */
    @SneakyThrows
    public Long buscarIdUltimoDocumentoTransmitidoUsuario(String codigoFilial, String codigoUsuario) {
        Long id = null;
        USelect select = new USelect(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(""));
        select.add(new Referencia(""));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.IGUAL, codigoFilial));
        select.add(new Condicao("", Operador.IGUAL, codigoUsuario));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadas()));
        select.add(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), true));
        select.setLimit(1);
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            if (sql.next()) {
                id = sql.getLong("");
            }
        }
        return id;
    }
    
    /**
     * Loads the newest NFe-emission operation of one PDV number in a filial. If that operation has
     * an NFC-e access key and a NotaFiscal exists for the key, the returned object gets status
     * AUTORIZADA and that note's authorized XML. These changes are made only on the returned
     * object; nothing here writes them back. Returns null when no operation is found.
     */
    @SneakyThrows
    public Operacao buscarUltimaOperacaoNfePdv(String idFilialPdv, int numeroPdv) {
    	Operacao retorno = null;
    	USelect select = new USelect(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(""));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.IGUAL, idFilialPdv));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.EMISSAO_NFE.getId().intValue()));
        select.add(new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroPdv));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        select.add(new Ordem(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), true));
        select.setLimit(1);
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            Long id = null;
            if (sql.next()) {
            	id = sql.getLong("");
            }
            // A null or zero id skips loading, leaving the result null.
            if(!Util.longNullOuZero(id)) {
            	retorno = buscarPorId(id);
            	// The note lookup runs only when the loaded operation has a non-empty key, which
            	// avoids a search with an empty key.
            	if(retorno!=null && !Util.stringNullOrEmpty(retorno.getChaveAcessoNfce())) {
            		 NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorChaveNFe(retorno.getChaveAcessoNfce());
            		 if(notaFiscal!=null) {
            			 retorno.setStatusNfce(StatusNfce.AUTORIZADA);            			
            			 retorno.setXmlNfceAutorizado(notaFiscal.getArquivoXmlAutorizada());
            		 }
            	}
            }
        }
        return retorno;   	
    }
    
    /**
     * Returns null for a null or empty hash without querying; otherwise it delegates to the
     * inherited buscarPor with an equality test.
     */
    public Operacao buscarPorHashContaCliente(final String hashContaCliente) { 

        if (!Util.stringNullOrEmpty(hashContaCliente)) {
            return buscarPor(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashContaCliente));
        }

        return null;
    }
    
    @SneakyThrows
    public void cancelarOperacaoNotaFiscalPDV(final List<Long> idsOperacoes, final String motivoCancelamento) {
        idsOperacoes.stream().filter(idOperacao -> !Util.longNullOuZero(idOperacao)).collect(Collectors.toList())
                .forEach(idOperacao -> {
                    // Each update gets its own Sql resource, closed after that row is written.
                    try (Sql sql = new Sql(new UUpdate(getTabela(), getClazz(), idOperacao,
                            new ColunaUPD(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), EnumSimNao.SIM.getId()),
                            new ColunaUPD(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora()),
                            new ColunaUPD(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), motivoCancelamento)))) {
                        sql.executaUpdate();
                    }
                });
    }
    /**
     * Returns, for each operation whose key is in chavesNfce, a map of the five listed columns,
     * ordered by one column through the inherited buscarListaValores.
     */
    public List<Map<String, Object>> buscarListaPorChavesNfce(final String[] chavesNfce) {

        List<String> colunas = Arrays.asList("",
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
                "",
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));

        Condicao condicao = new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[]) chavesNfce);
        Ordem ordem = new Ordem("");

        return buscarListaValores(colunas, ordem, condicao);
    }

    /**
     * Returns column maps for operations in the given filiais and inclusive date range whose model
     * is in modelosNf, whose amount column is greater than zero and whose other column is not
     * null. Rows with a zero or negative amount are excluded.
     */
    public List<Map<String, Object>> buscarListaNfceComCbsPorFiliais(
            final String[] idsFiliais,
            final Integer[] modelosNf,
            final LocalDate dataInicial,
            final LocalDate dataFinal) {

        List<String> colunas = Arrays.asList(
                "",
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                "",
                PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
                ""
        );

        Ordem ordenacao = new Ordem("");

        return buscarListaValores(colunas, ordenacao,
                new Condicao("", Operador.CONTIDO_EM, (Object[]) idsFiliais),
                new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial),
                new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal),
                new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO),
                new Condicao(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[]) modelosNf),
                new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
    }

    /**
     * Sale operations of the period that were not cancelled: operation id mapped to its filial code.
     */
    public Map<Long, String> buscarOperacoesVendaPeriodo(final LocalDate dataInicial, final LocalDate dataFinal) {
        // LinkedHashMap keeps the id order produced by the SQL order by, so callers iterate in
        // ascending id order.
        final Map<Long, String> operacoes = new java.util.LinkedHashMap<>();
        // Both dates are inclusive bounds, and coalesce makes a null cancelado count as not
        // cancelled.
        try (Sql sql = new br.telnerio.commons.core.sql.SqlNativo("select id, filial from operacao where data >= ? and data <= ? and coalesce(cancelado, 0) = 0 order by id")) {
            sql.setDate(1, dataInicial);
            sql.setDate(2, dataFinal);
            sql.executaQuery();
            while (sql.next()) {
                // Column 1 is the id and column 2 the filial code, following the select list
                // order.
                operacoes.put(sql.getLong(1), sql.getString(2));
            }
        }
        return operacoes;
    }

    /**
     * Holds one item row's product description and whole-unit quantity between the query loop and
     * the line-rendering loop of geraImpressaoTicketMobile.
     */
    private static class ItemTicket {
        public String produto;
        public int quantidade;
    }
}
