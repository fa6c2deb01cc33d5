/*
 * Builds a report of customers who bought products before a cutoff date but have not bought those
 * same products since. getRelatorio validates the period, runs a customer query with optional
 * filters and loads the rows into a map keyed by customer code. getProdutosCompradosForaPeriodo
 * then records each customer's older purchases and fills cacheProdutos with product details, and
 * getProdutosCompradosDentroPeriodo records recent purchases for the customers that remain. The
 * difference of the two lists decides who is printed, after an optional blocked-by-late-payment
 * filter and a sort. UViewer renders the report, and imprimirLinha reads cacheProdutos, so the
 * older-purchase query must run before printing.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.OrdenacaoClienteSemVenda;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RotaRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

import com.google.common.collect.Lists;
import com.lowagie.text.Font;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Report built on AbstractRelatorio whose only state is the product cache below, so a single
 * instance carries cached products from one call into the next.
 */
public class ClientesSemVendaProdutosEspecificosRelatorio extends AbstractRelatorio {

    /**
     * Maps a product code to a ProdutoClientesSemVendaAux built from two columns of the
     * older-purchase query; imprimirLinha reads its ean and descricao. A later row for the same
     * code replaces the earlier entry.
     */
    Map<String, ProdutoClientesSemVendaAux> cacheProdutos = new HashMap<>();

    /**
     * Returns the Remessa produced by UViewer; throws UnicoMensagemUsuarioException before any
     * query when periodoSemVenda is zero or negative.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> filiais, int periodoSemVenda,
            Long idEntidade, Long idCodEntidadeCategoria, Long idCodEntidadeSegmento, String nomeEntidade,
            boolean isApenasClientesSemVenda, String codigoProduto, boolean isApenasClientesLiberadosVenda,
            int dias, OrdenacaoClienteSemVenda ordenacaoClienteSemVenda, TipoPessoa tipoPessoa,
            String codEntidineTipoDeMercado, Long idRota) throws UnicoMensagemUsuarioException {
        // Branch codes feed the CONTIDO_EM condition in getSelectProdutos, so only sales from the
        // chosen branches count in either period.
        List<String> codFiliais = new ArrayList<>();
        filiais.forEach(f -> codFiliais.add(f.getCodigo()));
        // A zero period would put the cutoff on today and a negative one in the future, so both
        // are rejected up front.
        if (periodoSemVenda <= 0) {
            throw new UnicoMensagemUsuarioException(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                    ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
        }
        LocalDate dataAtual = DataHoraFactory.getData();
        // With periodoSemVenda 30 the cutoff is 30 days before today; the older query takes sales
        // strictly before that day and the recent query takes that day through today inclusive, so
        // each sale date falls in exactly one window.
        LocalDate dataLimite = dataAtual.minusDays(periodoSemVenda);
        //Começa a brincadeira de criar o selectCliente de clientes sem venda.
        USelect selectCliente = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        selectCliente.add(new ColunaSQL("", ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL("", ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectCliente.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
        selectCliente.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
        // The only customer condition added on every call; all others below depend on the
        // parameters.
        selectCliente.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.SIM.getId().intValue()));
        // Each optional filter adds its join (Referencia) together with its condition, and only
        // when a value is given; a null or zero Long and a null or empty String all mean no
        // filter.
        if (tipoPessoa != null) {
            selectCliente.add(new Referencia(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                    InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            selectCliente.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    tipoPessoa.getId().intValue()));
        }
        if (!Util.longNullOuZero(idEntidade)) {
            selectCliente.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            selectCliente.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    idEntidade));
        }
        if (!Util.longNullOuZero(idCodEntidadeCategoria)) {
            selectCliente.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            selectCliente.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    idCodEntidadeCategoria));
        }
        if (!Util.longNullOuZero(idCodEntidadeSegmento)) {
            selectCliente.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            selectCliente.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    idCodEntidadeSegmento));
        }
        if (!Util.stringNullOrEmpty(nomeEntidade)) {
            selectCliente.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTEM,
                    nomeEntidade));
        }
        // The route filter adds a condition but no join of its own, so it depends on the
        // references already in the query.
        if (!Util.longNullOuZero(idRota)) {
            selectCliente.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    idRota));
        }
        // The join and the NAO condition are added only when isApenasClientesSemVenda is false;
        // when it is true, no condition is added for it.
        if (!isApenasClientesSemVenda) {
            selectCliente.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            selectCliente.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
        }
        // Builds "AND (first = NAO OR second IS NULL)"; the explicit E and the parentheses keep
        // the OU from widening the rest of the WHERE clause.
        if (isApenasClientesLiberadosVenda) {
            selectCliente.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            selectCliente.add(new Condicao(OperadorLogico.E));
            selectCliente.add(new Condicao(Separador.ABRE_PARENTESIS));
            selectCliente.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
            selectCliente.add(new Condicao(OperadorLogico.OU));
            selectCliente.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            selectCliente.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        if (!Util.stringNullOrEmpty(codEntidineTipoDeMercado)) {
            selectCliente.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    codEntidineTipoDeMercado));
        }
        //popular a lista de clientes sem venda
        Map<String, ClienteSemVenda> mapaClientes = new HashMap<>();
        // Collects the id of every row the customer query returns, before any product filtering;
        // it is used only for the blocked-customer check later.
        List<Long> codigosClientes = new ArrayList<>();
        Sql sql = new Sql(selectCliente);
        // executaQuery runs once as the loop initializer, and next() advances the cursor each pass
        // until the rows run out.
        for (sql.executaQuery(); sql.next(); ) {
            Long id = sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            String codigo = sql.getString(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
            codigosClientes.add(id);
            ClienteSemVenda clienteSemVendaAux = new ClienteSemVenda();
            clienteSemVendaAux.setId(id);
            clienteSemVendaAux.setCodigo(codigo);
            clienteSemVendaAux.setNome(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            clienteSemVendaAux.setDataCadastro(sql.getDate(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
            clienteSemVendaAux.setTelefone(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            clienteSemVendaAux.setCelular(sql.getString(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
            clienteSemVendaAux.setEmail(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            // The seller text is built from two columns around a separator, and only when the
            // checked column is not blank after trimming; otherwise the seller is left unset.
            if (!sql.getString(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).trim().equals("")) {
                clienteSemVendaAux.setVendedor(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
                        + ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") + sql.getString(
                        InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            }
            clienteSemVendaAux.setEndereco(sql.getString(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
            clienteSemVendaAux.setNumeroEndereco(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            clienteSemVendaAux.setBairro(sql.getString(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
            clienteSemVendaAux.setCidade(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            clienteSemVendaAux.setEstado(sql.getString(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
            // The map is keyed by customer code because the product queries filter and return
            // customers by code; a repeated code replaces the earlier row.
            mapaClientes.put(codigo, clienteSemVendaAux);
        }
        // Closed before the product queries, which open their own Sql objects.
        sql.close();
        //pegar os produtos comprados fora do período
        getProdutosCompradosForaPeriodo(mapaClientes, dataLimite, codFiliais, codigoProduto);
        //removendo os clientes que nao tem produtos fora do período. estes nunca compraram
        mapaClientes.entrySet().removeIf(entry -> Util.listNullOrEmpty(entry.getValue()
                .getProdutosForaPeriodo()));
        //pegar os produtos dentro do período e remover os clientes que não tem produto sem
        //compra no período
        getProdutosCompradosDentroPeriodo(mapaClientes, dataLimite, dataAtual, codFiliais,
                codigoProduto);
        // The list is copied from the map after both product queries, so removing from it and
        // sorting it leave the map untouched.
        List<ClienteSemVenda> listaTodos = new ArrayList<>(mapaClientes.values());
        //lista só com os clientes sem venda calculados.
        java.util.Iterator<ClienteSemVenda> iterator = listaTodos.iterator();
        // Keeps only products bought before the cutoff and not since. With older {A,B,C} and
        // recent {B}, the customer is kept with {A,C}; with recent {A,B,C} the result is empty and
        // the customer is removed.
        while (iterator.hasNext()) {
            ClienteSemVenda clienteSemVendaAux = iterator.next();
            clienteSemVendaAux.getProdutosForaPeriodo().forEach(codProdutoFora -> {
                if (!clienteSemVendaAux.getProdutosDentroPeriodo().contains(codProdutoFora)) {
                    clienteSemVendaAux.addCodigoProdutosDeixadosDeComprar(codProdutoFora);
                }
            });
            if (Util.listNullOrEmpty(clienteSemVendaAux.getProdutosDeixadosDeComprar())) {
                iterator.remove();
            }
        }
        // Runs only when liberated customers are requested and the customer query returned ids;
        // the ids are checked with the dias parameter, and any returned ids are removed from the
        // final list.
        if (isApenasClientesLiberadosVenda && !Util.listNullOrEmpty(codigosClientes)) {
            List<Long> clienteBloqueado = EntidadeCommonRN.getInstance()
                    .verificaEntidadesBloqueadasPorAtraso(codigosClientes, dias);
            listaTodos.removeIf(cli -> clienteBloqueado.contains(cli.getId()));
        }
        // Sorts by code or by name through Util.compararObjetos; any other ordering value,
        // including null, keeps the HashMap iteration order, which has no defined sequence.
        if (OrdenacaoClienteSemVenda.CODIGO.equals(ordenacaoClienteSemVenda)) {
            listaTodos.sort((v1, v2) -> Util.compararObjetos(v1.getCodigo(), v2.getCodigo()));
        } else if (OrdenacaoClienteSemVenda.NOME.equals(ordenacaoClienteSemVenda)) {
            listaTodos.sort((v1, v2) -> Util.compararObjetos(v1.getNome(), v2.getNome()));
        }
        String tituloRelatorio = InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("");
        // Seven relative widths, one for each of the seven titles and the seven columns written
        // per customer in imprimirLinha.
        int[] largura = new int[]{7, 18, 10, 10, 18, 13, 13};
        UViewer relatorio = new UViewer(saidaRelatorio, tituloRelatorio, largura);
        // The iText Font constructor takes family, size and style, so the report prints at 6
        // points.
        relatorio.setFonte(new Font(1, 6f, 0));
        // UViewer needs this sequence: start the report, write parameters, open and close the
        // titles, write lines, write the footer, then finish before getRemessa is read.
        relatorio.inicioRelatorio();
        imprimirParametroFilias(relatorio, filiais);
        // Prints the analysed window as the cutoff date and today joined by a separator.
        relatorio.escreveParametro(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Util.formataDataHora(
                dataLimite, "") + InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") + Util
                .formataDataHora(dataAtual, ""));
        // Parameters are printed only for filters that were set, matching the conditions added to
        // the customer query; the entity and route names are looked up again here.
        if (!Util.stringNullOrEmpty(codEntidineTipoDeMercado)) {
            relatorio.escreveParametro(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), EntidadeRN.getInstance()
                    .buscarPorCodigo(codEntidineTipoDeMercado).getNome());
        }
        if (!Util.longNullOuZero(idEntidade)) {
            relatorio.escreveParametro(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EntidadeRN.getInstance()
                    .buscarPorId(idEntidade).getNome());
        }
        if (!Util.stringNullOrEmpty(codigoProduto)) {
            relatorio.escreveParametro(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), codigoProduto);
        }
        if (tipoPessoa != null) {
            relatorio.escreveParametro(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), tipoPessoa.getDescricao());
        }
        if (!Util.stringNullOrEmpty(nomeEntidade)) {
            relatorio.escreveParametro(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), nomeEntidade);
        }
        if (!Util.longNullOuZero(idRota)) {
            relatorio.escreveParametro(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), RotaRN.getInstance().buscarPorId(
                    idRota).toString());
        }
        // The period in days is printed on every report, since the guard above makes it positive.
        relatorio.escreveParametro(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
                Integer.toString(periodoSemVenda));
        // Seven titles, the last one blank, matching the seven widths above.
        relatorio.inicioTitulo();
        relatorio.escreveTitulo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo("", false);
        relatorio.fimTitulo();
        for (ClienteSemVenda cliente : listaTodos) {
            imprimirLinha(relatorio, cliente);
        }
        relatorio.inicioRodape();
        relatorio.escreveRodape(1, "");
        // The total counts the customers left after all filters and removals, so it equals the
        // number of customer rows printed.
        relatorio.escreveRodape(2, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") + listaTodos.size());
        relatorio.escreveRodape(7, "");
        relatorio.fimRodape();
        relatorio.fimRelatorio();
        return relatorio.getRemessa();
    }

    /**
     * Chunks customer codes 100 at a time with Guava Lists.partition; 250 codes give three queries
     * of 100, 100 and 50. It runs after customers with no older purchases are removed, so only the
     * remaining codes are queried.
     */
    private void getProdutosCompradosDentroPeriodo(Map<String, ClienteSemVenda> mapaClientes,
            LocalDate dataLimite, LocalDate dataAtual, List<String> codFiliais, String codigoProduto) {
        java.util.Iterator iterator = Lists.partition(new ArrayList<>(mapaClientes.keySet()),
                100).iterator();
        while (iterator.hasNext()) {
            //selecionar todos os produtos de todos os clientes
            USelect select = getSelectProdutos(codFiliais, (List) iterator.next(), codigoProduto);
            // Closes the recent window at both ends: from the cutoff day through today.
            select.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
                    dataLimite));
            select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataAtual));
            Sql sql = new Sql(select);
            sql.executaQuery();
            while (sql.next()) {
                // Each row is mapped back to its customer through the returned code, which is the
                // map key.
                ClienteSemVenda cliente = mapaClientes.get(sql.getString(
                        ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
                // Recent products are only recorded here; they are compared with the older list in
                // getRelatorio.
                cliente.addCodigoProdutosDentroPeriodo(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            }
            sql.close();
        }
    }

    /**
     * Uses the same 100-code chunking as the recent query, adds two extra columns and their
     * groupings, and keeps only sales strictly before the cutoff.
     */
    private void getProdutosCompradosForaPeriodo(Map<String, ClienteSemVenda> mapaClientes,
            LocalDate dataLimite, List<String> codFiliais, String codigoProduto) {
        java.util.Iterator iterator = Lists.partition(new ArrayList<>(mapaClientes.keySet()),
                100).iterator();
        while (iterator.hasNext()) {
            //selecionar todos os produtos de todos os clientes
            USelect select = getSelectProdutos(codFiliais, (List) iterator.next(), codigoProduto);
            select.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                    ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE,
                    dataLimite));
            // The extra columns are also grouped so the grouped query can return them alongside
            // the base groupings.
            select.add(new Agrupamento(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            select.add(new Agrupamento(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
            Sql sql = new Sql(select);
            sql.executaQuery();
            while (sql.next()) {
                String codProduto = sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                ClienteSemVenda cliente = mapaClientes.get(sql.getString(
                        ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
                cliente.addCodigoProdutosForaPeriodo(codProduto);
                // Every product seen before the cutoff is cached here, which is the only source
                // imprimirLinha has for its EAN and description.
                cacheProdutos.put(codProduto, new ProdutoClientesSemVendaAux(sql.getString(
                        InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")), sql.getString(
                        ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""))));
            }
            sql.close();
        }
    }

    /**
     * Shared base for both product queries: two columns, the joins, the optional product filter
     * with its join, customer codes IN the chunk, a not-null check, branch codes IN the list, two
     * groupings and one ordering. Callers append the date conditions and any extra columns.
     */
    private USelect getSelectProdutos(List<String> codFiliais, List<String> clientes, String codigoProduto) {
        USelect select = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        // With a product code given, both periods consider only that product, so each customer can
        // have at most that one product left off.
        if (!Util.stringNullOrEmpty(codigoProduto)) {
            select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    codigoProduto));
        }
        // The chunk is passed as an array for CONTIDO_EM; the 100-code partition in the callers
        // caps how many values go into the IN list.
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                clientes.toArray(new String[0])));
        select.add(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao("", Operador.CONTIDO_EM, codFiliais.toArray(new String[0])));
        select.add(new Agrupamento(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        return select;
    }

    /**
     * Prints one customer row with background shading, then opens a nested level with widths 5, 10
     * and 20 for that customer's sub-table of products left off.
     */
    private void imprimirLinha(UViewer relatorio, ClienteSemVenda cliente) {
        relatorio.inicioLinha();
        relatorio.escreveColunaComFundo(cliente.getCodigo(), false);
        relatorio.escreveColunaComFundo(cliente.getNome(), false);
        relatorio.escreveColunaComFundo(cliente.getTelefone(), false);
        relatorio.escreveColunaComFundo(cliente.getCelular(), false);
        relatorio.escreveColunaComFundo(cliente.getEmail(), false);
        relatorio.escreveColunaComFundo(cliente.getEnderecoCompleto(), false);
        relatorio.escreveColunaComFundo(cliente.getVendedor(), false);
        relatorio.fimLinha();
        relatorio.inicioNivel(new int[]{5, 10, 20});
        relatorio.inicioLinha();
        // The 0.9 gray applies only to the sub-table header; it is reset to 1 before the product
        // rows so they print without shading.
        relatorio.setGrauCinza(0.9f);
        relatorio.escreveColuna(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveColuna(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveColuna(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), false);
        relatorio.fimLinha();
        relatorio.setGrauCinza(1f);
        // Each product left off is looked up in cacheProdutos, filled by the older-purchase query,
        // to print its code, EAN and description.
        for (java.util.Iterator iterator = cliente.getProdutosDeixadosDeComprar().iterator(); iterator.hasNext(); ) {
            String codProduto = (String) iterator.next();
            ProdutoClientesSemVendaAux produto = cacheProdutos.get(codProduto);
            relatorio.inicioLinha();
            relatorio.escreveColuna(codProduto);
            relatorio.escreveColuna(produto.ean);
            relatorio.escreveColuna(produto.descricao);
            relatorio.fimLinha();
        }
        // Adds a blank line before closing the nested level, so the next customer starts back on
        // the seven main columns.
        relatorio.saltaLinha();
        relatorio.fimNivel();
    }
}
