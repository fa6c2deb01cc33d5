/*
 * Builds a financial position report grouped by entity, either as a detailed listing with one row
 * per document or as a summary with one row per entity, chosen by the analitico flag given to the
 * constructor. The documents passed to the constructor are first grouped by entity id and the
 * entities are sorted by name. For each entity, buscarEndereco can load its address, and
 * buscarContas can load its earlier and later open documents from the database. Amounts from all
 * three document lists are summed per entity and into grand totals, which are written through the
 * shared PosicaoFinanceiroRelatorio helper; that helper also supplies the font, parameter lines,
 * new document objects, due-date sorting and charge calculation. The UViewer must be driven in the
 * order inicioRelatorio, parameters, title block, rows, footers, fimRelatorio before its Remessa
 * is taken.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.commons.domain.pojo.financeiro.PosicaoFinanceiroProximaAnterior;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.relatorio.PosicaoFinanceiroRelatorio.RDocumento;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance holds one set of documents. Both report paths empty that list after grouping, so a
 * second getRelatorio call on the same instance finds no documents and produces only parameters
 * and zero totals.
 */
public class PosicaoFinanceiroAgrupadoPorEntidade implements PosicaoFinanceiroInterface {

    /**
     * Holds the caller's list by reference, not a copy. It is the only input to the grouping step
     * and is cleared by clear() once entities are built, so the caller sees an empty list
     * afterwards.
     */
    private final List<RDocumento> documentos;
    /**
     * Shared helper that provides the report font and writes the parameter block and footers. It
     * also sorts documents by due date, creates new RDocumento instances and computes financial
     * charges for fetched documents.
     */
    private final PosicaoFinanceiroRelatorio posicaoFinanceiro;
    /**
     * Set only in the constructor and read by both paths. The two contas flags each add one
     * buscarContas query per entity, and incluirEndereco adds one buscarEndereco query per entity
     * plus an address line in the output.
     */
    private boolean incluirProximasContas;
    private boolean incluirContasAnteriores;
    private boolean incluirEndereco;
    /**
     * Selects the detailed path (true) or the summary path (false) in getRelatorio.
     */
    private boolean analitico;

    /**
     * Charge parameters keyed by idFilial. buscarContas falls back to this map only when neither
     * the bank-account map nor the document-type map yields a parameter for a fetched document.
     */
    private Map<Long, ParametroCalculoEncargo> parametrosEncargo;
    /**
     * Date given to calcularEncargosFinanceiros for documents fetched by buscarContas. The
     * getRelatorio parameter with the same name is only forwarded to escreveParametrosRelatorio,
     * so charges on earlier and later documents always use this constructor value.
     */
    private LocalDate dataCalculoEncargo;

    /**
     * Only stores its arguments; no query runs and no grouping happens until getRelatorio is
     * called.
     */
    public PosicaoFinanceiroAgrupadoPorEntidade(PosicaoFinanceiroRelatorio posicaoFinanceiro,
                                                List<RDocumento> documentos, boolean incluirProximasContas, boolean incluirEndereco,
                                                boolean incluirContasAnteriores, Map<Long, ParametroCalculoEncargo> parametrosEncargo,
                                                LocalDate dataCalculoEncargo, boolean analitico) {
        this.posicaoFinanceiro = posicaoFinanceiro;
        this.documentos = documentos;
        this.incluirProximasContas = incluirProximasContas;
        this.incluirEndereco = incluirEndereco;
        this.incluirContasAnteriores = incluirContasAnteriores;
        this.parametrosEncargo = parametrosEncargo;
        this.dataCalculoEncargo = dataCalculoEncargo;
        this.analitico = analitico;
    }

    @Override
    public Remessa getRelatorio(String tipoHierarquia, SaidaRelatorio saida, String titulo,
                                List<Filial> filiais, LocalDate dataEmissaoInicio, LocalDate dataEmissaoFim,
                                LocalDate dataVencimentoInicio, LocalDate dataVencimentoFim,
                                LocalDate dataPagamentoInicio, LocalDate dataPagamentoFim,
                                LocalDate dataCalculoEncargo, LocalDateTime dataHoraInicio,
                                LocalDateTime dataHoraFim, String formato, Entidade entidadeInicial,
                                Entidade entidadeFinal, Long tipoDocumentoFinanceiroAssociadoId,
                                Rota rota, boolean exibirObs, List<Long> listaIds, Long formasPagamento,
                                Entidade entidade) throws UnicoMensagemUsuarioException {
        // Every argument is forwarded unchanged to the chosen path; only the analitico field
        // decides which one runs.
        if (this.analitico) {
            return getRelatorioAnalitico(tipoHierarquia, saida, titulo,
                    filiais, dataEmissaoInicio, dataEmissaoFim,
                    dataVencimentoInicio, dataVencimentoFim,
                    dataPagamentoInicio, dataPagamentoFim,
                    dataCalculoEncargo, dataHoraInicio,
                    dataHoraFim, formato, entidadeInicial,
                    entidadeFinal, tipoDocumentoFinanceiroAssociadoId,
                    rota, exibirObs, listaIds, formasPagamento,
                    entidade);
        } else {
            return getRelatorioSintetico(tipoHierarquia, saida, titulo,
                    filiais, dataEmissaoInicio, dataEmissaoFim,
                    dataVencimentoInicio, dataVencimentoFim,
                    dataPagamentoInicio, dataPagamentoFim,
                    dataCalculoEncargo, dataHoraInicio,
                    dataHoraFim, formato, entidadeInicial,
                    entidadeFinal, tipoDocumentoFinanceiroAssociadoId,
                    rota, exibirObs, listaIds, formasPagamento,
                    entidade);
        }
    }

    /**
     * Writes one header line per entity, then one row per document for the entity's own documents
     * and, when enabled, its earlier and later open documents. A subtotal follows entities with
     * more than one row, and a grand total closes the report.
     */
    private Remessa getRelatorioAnalitico(String tipoHierarquia, SaidaRelatorio saida, String titulo,
                                          List<Filial> filiais, LocalDate dataEmissaoInicio, LocalDate dataEmissaoFim,
                                          LocalDate dataVencimentoInicio, LocalDate dataVencimentoFim,
                                          LocalDate dataPagamentoInicio, LocalDate dataPagamentoFim,
                                          LocalDate dataCalculoEncargo, LocalDateTime dataHoraInicio,
                                          LocalDateTime dataHoraFim, String formato, Entidade entidadeInicial,
                                          Entidade entidadeFinal, Long tipoDocumentoFinanceiroAssociadoId,
                                          Rota rota, boolean exibirObs, List<Long> listaIds, Long formasPagamento,
                                          Entidade entidade) throws UnicoMensagemUsuarioException {
        // Keyed by idEntidade, so each entity gets exactly one REntidadePosicaoFinanceiro no
        // matter how its documents are interleaved in the input list.
        Map<Long, REntidadePosicaoFinanceiro> rEntidades = new HashMap<Long, REntidadePosicaoFinanceiro>();

        for (RDocumento rDocumento : this.documentos) {
            REntidadePosicaoFinanceiro rEntidade;
            // Looks up the entity and creates it in the same condition. Only the first document of
            // an entity supplies its code, name and phone numbers; later documents of the same
            // entity do not overwrite them.
            if ((rEntidade = rEntidades.get(rDocumento.idEntidade)) == null) {
                rEntidade = new REntidadePosicaoFinanceiro();
                rEntidade.id = rDocumento.idEntidade;
                rEntidade.codigo = rDocumento.codigoEntidade;
                rEntidade.nome = rDocumento.nomeEntidade;
                rEntidade.telefone = rDocumento.telefoneEntidade;
                rEntidade.celular = rDocumento.celularEntidade;
                rEntidade.whatsapp = rDocumento.whatsappEntidade;

                // The address query runs once per distinct entity, not per document. For example,
                // 50 documents spread over 3 entities cause 3 queries.
                if (this.incluirEndereco) {
                    buscarEndereco(rEntidade);
                }
                rEntidades.put(rDocumento.idEntidade, rEntidade);
            }
            // Reached for every document, including the one that created the entity, so no
            // document is lost from its group.
            rEntidade.addDocumento(rDocumento);
        }
        // Empties the caller's list once grouping is complete. From here on, this instance has no
        // documents left to regroup.
        this.documentos.clear();

        // The map's values have no defined order, so they are copied into a list that can be
        // sorted.
        List<REntidadePosicaoFinanceiro> rEntidadesOrdenadas = Util.criarLista(rEntidades.values());

        // Sorts by name through Util.compararObjetos. Collections.sort is stable, so entities with
        // equal names keep the map's iteration order, which is not defined.
        Collections.sort(rEntidadesOrdenadas, new Comparator<REntidadePosicaoFinanceiro>() {

            public int compare(REntidadePosicaoFinanceiro entidade1, REntidadePosicaoFinanceiro entidade2) {
                return Util.compararObjetos(entidade1.nome, entidade2.nome);
            }
        });

        // Fifteen widths, totalling 144. Each matches one title below and one escreveColuna call
        // in escreverDocumento. Adding or removing a column means changing the array size, a
        // width, a title and the row writer together, in the same position.
        int[] larguras = new int[15];

        int coluna = 0;

        larguras[coluna++] = 10;  //numero
        larguras[coluna++] = 5;  //codFilial
        larguras[coluna++] = 10;  //tipo Doc
        larguras[coluna++] = 10;  //Emissão
        larguras[coluna++] = 10;  //vencimento
        larguras[coluna++] = 10;  //Pagamento
        larguras[coluna++] = 10;  //valor
        larguras[coluna++] = 10;  //Vl Encargos
        larguras[coluna++] = 10;  //Vl Descontos
        larguras[coluna++] = 10;  //Saldo
        larguras[coluna++] = 10;  //Vl Baixa
        larguras[coluna++] = 5;  //Tipo Baixa
        larguras[coluna++] = 7;  //Juros
        larguras[coluna++] = 7;  //Multa
        larguras[coluna++] = 20;  //Nosso Número

        // The font is set right after creation, before inicioRelatorio starts any output.
        UViewer v = new UViewer(saida, titulo, larguras);
        v.setFonte(posicaoFinanceiro.getFonteRelatorio());

        v.inicioRelatorio();

        // The filter parameters are written before the title block, so they appear above the
        // table.
        posicaoFinanceiro.escreveParametrosRelatorio(v, filiais, dataEmissaoInicio,
                dataEmissaoFim, dataVencimentoInicio, dataVencimentoFim, dataPagamentoInicio,
                dataPagamentoFim, dataCalculoEncargo, dataHoraInicio,
                dataHoraFim, formato, entidadeInicial, entidadeFinal,
                tipoDocumentoFinanceiroAssociadoId, tipoHierarquia, rota, listaIds, formasPagamento,
                entidade);

        // Fifteen escreveTitulo calls, in the same order as the widths and as the columns in
        // escreverDocumento. The boolean is given per column and must move with its title if
        // columns are reordered.
        v.inicioTitulo();
        v.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo("", false);
        v.escreveTitulo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo("", true);
        v.escreveTitulo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), false);
        v.fimTitulo();

        // Grand totals are built only from per-entity totals at the end of each entity. Six of
        // them feed escreveRodape and the other four feed escreveTotalBaixadoPorTipo.
        BigDecimal somaGeralValor = BigDecimal.ZERO;
        BigDecimal somaGeralEncargosFinanceiros = BigDecimal.ZERO;
        BigDecimal somaGeralDescontos = BigDecimal.ZERO;
        BigDecimal somaGeralSaldo = BigDecimal.ZERO;
        BigDecimal somaGeralValorTotalPago = BigDecimal.ZERO;
        BigDecimal somaGeralValorTotalBaixa = BigDecimal.ZERO;
        BigDecimal somaGeralValorTroca = BigDecimal.ZERO;
        BigDecimal somaGeralValorDevolucao = BigDecimal.ZERO;
        BigDecimal somaGeralJuros = BigDecimal.ZERO;
        BigDecimal somaGeralMulta = BigDecimal.ZERO;

        for (REntidadePosicaoFinanceiro rEntidade : rEntidadesOrdenadas) {
            // Per-entity sums restart at zero for each entity and cover its own, earlier and later
            // documents.
            BigDecimal somaValor = BigDecimal.ZERO;
            BigDecimal somaEncargosFinanceiros = BigDecimal.ZERO;
            BigDecimal somaDescontos = BigDecimal.ZERO;
            BigDecimal somaSaldo = BigDecimal.ZERO;
            BigDecimal somaValorTotalPago = BigDecimal.ZERO;
            BigDecimal somaValorTotalBaixa = BigDecimal.ZERO;
            BigDecimal somaValorTroca = BigDecimal.ZERO;
            BigDecimal somaValorDevolucao = BigDecimal.ZERO;
            BigDecimal somaJuros = BigDecimal.ZERO;
            BigDecimal somaMulta = BigDecimal.ZERO;

            // Opens the entity header line, which holds the code prefix, code, name, contacts and,
            // optionally, the address.
            v.inicioLinha();
            String codigoEntidade = "";
            // The code prefix depends on a case-insensitive match of tipoHierarquia against a
            // fixed label: one label is used on a match and another otherwise.
            if (tipoHierarquia.equalsIgnoreCase(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
                codigoEntidade = AtmTransferReference.IiIIiiiiiiIiiI("");
            } else {
                codigoEntidade = AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
            }
            v.saltaLinha();

            // Concatenating with an empty literal turns the code into text whatever its type,
            // before it is joined to the prefix.
            codigoEntidade += rEntidade.codigo + "";
            // Each contact is appended with its own label only when it is non-empty. For example,
            // an entity with only a mobile number shows its name followed by the mobile label and
            // number.
            v.escreveTexto(codigoEntidade + rEntidade.nome +
                    (Util.stringNullOrEmpty(rEntidade.telefone) ? "" : AtmTransferReference.IiIIiiiiiiIiiI("") + rEntidade.telefone) +
                    (Util.stringNullOrEmpty(rEntidade.celular) ? "" : AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + rEntidade.celular) +
                    (Util.stringNullOrEmpty(rEntidade.whatsapp) ? "" : AtmTransferReference.IiIIiiiiiiIiiI("") + rEntidade.whatsapp));

            // Builds the address from its base text, then adds number, complement, district and
            // city, each with its own separator label and only when non-empty. The state is
            // appended directly after the city and only when the city is present.
            if (this.incluirEndereco) {
                String endereco = rEntidade.endereco;
                if (!Util.stringNullOrEmpty(rEntidade.numero)) {
                    endereco += AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + rEntidade.numero;
                }
                if (!Util.stringNullOrEmpty(rEntidade.complemento)) {
                    endereco += AtmTransferReference.IiIIiiiiiiIiiI("") + rEntidade.complemento;
                }
                if (!Util.stringNullOrEmpty(rEntidade.bairro)) {
                    endereco += AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + rEntidade.bairro;
                }
                if (!Util.stringNullOrEmpty(rEntidade.cidade)) {
                    endereco += AtmTransferReference.IiIIiiiiiiIiiI("") + rEntidade.cidade + "" + rEntidade.estado;
                }
                v.escreveTexto(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + endereco);
            }
            v.fimLinha();

            // The boundary for earlier documents is the smallest due date among the entity's
            // documents. With documents due on days 10, 5 and 20 of a month, the boundary is day
            // 5, and buscarContas fetches open documents due strictly before it.
            if (this.incluirContasAnteriores) {
                // menor vencimento entre os documentos da entidade
                LocalDate dataVencimentoProximaContas = null;
                for(RDocumento documento: rEntidade.documentos) {
                    if(dataVencimentoProximaContas == null || documento.vencimento.compareTo(dataVencimentoProximaContas) < 0) {
                        dataVencimentoProximaContas = documento.vencimento;
                    }
                }
                buscarContas(rEntidade.id, dataVencimentoProximaContas, rEntidade.documentosAnteriores, PosicaoFinanceiroProximaAnterior.CONTAS_ANTERIORES,
                        tipoHierarquia, filiais);
            }

            // The boundary for later documents is the largest due date. In the same example it is
            // day 20, and only documents due strictly after it are fetched, so a document due
            // exactly on a boundary day is fetched by neither query.
            if (this.incluirProximasContas) {
                // maior vencimento entre os documentos da entidade
                LocalDate dataVencimentoProximaContas = null;
                for(RDocumento documento: rEntidade.documentos) {
                    if(dataVencimentoProximaContas == null || dataVencimentoProximaContas.compareTo(documento.vencimento) < 0) {
                        dataVencimentoProximaContas = documento.vencimento;
                    }
                }
                buscarContas(rEntidade.id, dataVencimentoProximaContas, rEntidade.documentosProximos, PosicaoFinanceiroProximaAnterior.PROXIMAS_CONTAS,
                        tipoHierarquia, filiais);
            }


            // Sorting happens after both boundaries are computed, so the boundaries do not depend
            // on list order. Every written row is also added to the ten entity sums.
            posicaoFinanceiro.ordenaDocumentosPorVencimento(rEntidade.documentos);
            for (RDocumento rDocumento : rEntidade.documentos) {
                escreverDocumento(v, rDocumento, exibirObs);
                somaValor = somaValor.add(rDocumento.valor);
                somaEncargosFinanceiros = somaEncargosFinanceiros.add(rDocumento.getEncargos());
                somaDescontos = somaDescontos.add(rDocumento.descontos);
                somaSaldo = somaSaldo.add(rDocumento.saldo);
                somaValorTotalPago = somaValorTotalPago.add(rDocumento.valorPago);
                somaValorTotalBaixa = somaValorTotalBaixa.add(rDocumento.valorBaixa);
                somaValorTroca = somaValorTroca.add(rDocumento.valorSubstituido);
                somaValorDevolucao = somaValorDevolucao.add(rDocumento.valorDevolucao);
                somaJuros = somaJuros.add(rDocumento.jurosDosLancamentos);
                somaMulta = somaMulta.add(rDocumento.multaDosLancamentos);
            }

            // Earlier documents get their own heading line and due-date order. Their amounts join
            // the same entity sums, so the subtotal covers report documents plus earlier open
            // ones.
            if (rEntidade.documentosAnteriores.size() > 0) {
                posicaoFinanceiro.ordenaDocumentosPorVencimento(rEntidade.documentosAnteriores);

                v.saltaLinha();
                v.escreveTexto(AtmTransferReference.IiIIiiiiiiIiiI(""));
                for (RDocumento rDocumento : rEntidade.documentosAnteriores) {
                    escreverDocumento(v, rDocumento, exibirObs);
                    somaValor = somaValor.add(rDocumento.valor);
                    somaEncargosFinanceiros = somaEncargosFinanceiros.add(rDocumento.getEncargos());
                    somaDescontos = somaDescontos.add(rDocumento.descontos);
                    somaSaldo = somaSaldo.add(rDocumento.saldo);
                    somaValorTotalPago = somaValorTotalPago.add(rDocumento.valorPago);
                    somaValorTotalBaixa = somaValorTotalBaixa.add(rDocumento.valorBaixa);
                    somaValorTroca = somaValorTroca.add(rDocumento.valorSubstituido);
                    somaValorDevolucao = somaValorDevolucao.add(rDocumento.valorDevolucao);
                    somaJuros = somaJuros.add(rDocumento.jurosDosLancamentos);
                    somaMulta = somaMulta.add(rDocumento.multaDosLancamentos);
                }
            }
            // Later documents follow the same pattern as the earlier ones, under a separate
            // heading, and are also included in the entity sums.
            if (rEntidade.documentosProximos.size() > 0) {
                posicaoFinanceiro.ordenaDocumentosPorVencimento(rEntidade.documentosProximos);

                v.saltaLinha();
                v.escreveTexto(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                for (RDocumento rDocumento : rEntidade.documentosProximos) {
                    escreverDocumento(v, rDocumento, exibirObs);
                    somaValor = somaValor.add(rDocumento.valor);
                    somaEncargosFinanceiros = somaEncargosFinanceiros.add(rDocumento.getEncargos());
                    somaDescontos = somaDescontos.add(rDocumento.descontos);
                    somaSaldo = somaSaldo.add(rDocumento.saldo);
                    somaValorTotalPago = somaValorTotalPago.add(rDocumento.valorPago);
                    somaValorTotalBaixa = somaValorTotalBaixa.add(rDocumento.valorBaixa);
                    somaValorTroca = somaValorTroca.add(rDocumento.valorSubstituido);
                    somaValorDevolucao = somaValorDevolucao.add(rDocumento.valorDevolucao);
                    somaJuros = somaJuros.add(rDocumento.jurosDosLancamentos);
                    somaMulta = somaMulta.add(rDocumento.multaDosLancamentos);
                }
            }

            // Entity sums are folded into the grand totals for every entity, whether or not a
            // subtotal is printed for it.
            v.saltaLinha();
            somaGeralValor = somaGeralValor.add(somaValor);
            somaGeralEncargosFinanceiros = somaGeralEncargosFinanceiros.add(somaEncargosFinanceiros);
            somaGeralDescontos = somaGeralDescontos.add(somaDescontos);
            somaGeralSaldo = somaGeralSaldo.add(somaSaldo);
            somaGeralValorTotalPago = somaGeralValorTotalPago.add(somaValorTotalPago);
            somaGeralValorTotalBaixa = somaGeralValorTotalBaixa.add(somaValorTotalBaixa);
            somaGeralValorTroca = somaGeralValorTroca.add(somaValorTroca);
            somaGeralValorDevolucao = somaGeralValorDevolucao.add(somaValorDevolucao);
            somaGeralJuros = somaGeralJuros.add(somaJuros);
            somaGeralMulta = somaGeralMulta.add(somaMulta);
            // A subtotal is printed only when the three lists together hold more than one
            // document, because a single row would equal its own subtotal. For example, 1 report
            // document plus 1 earlier document gives a subtotal, while 1 document alone does not.
            if ((rEntidade.documentos.size() + rEntidade.documentosAnteriores.size()
                    + rEntidade.documentosProximos.size()) > 1) {
                posicaoFinanceiro.escreveRodape(v, 6, AtmTransferReference.IiIIiiiiiiIiiI(""), somaValor,
                        somaEncargosFinanceiros, somaDescontos, somaSaldo, somaJuros, somaMulta);
                posicaoFinanceiro.escreveTotalBaixadoPorTipo(v, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), somaValorTotalPago,
                        somaValorTotalBaixa, somaValorTroca, somaValorDevolucao);
            }
        }

        // The grand total is always written, even when there are no entities, in which case every
        // value is zero.
        v.saltaLinha();
        posicaoFinanceiro.escreveRodape(v, 6, AtmTransferReference.IiIIiiiiiiIiiI(""),
                somaGeralValor, somaGeralEncargosFinanceiros, somaGeralDescontos,
                somaGeralSaldo, somaGeralJuros, somaGeralMulta);
        posicaoFinanceiro.escreveTotalBaixadoPorTipo(v, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                somaGeralValorTotalPago, somaGeralValorTotalBaixa,
                somaGeralValorTroca, somaGeralValorDevolucao);

        // Closes the report; the Remessa is taken only after this step.
        v.fimRelatorio();

        return v.getRemessa();
    }

    /**
     * Produces one line per entity with its summed amounts instead of per-document rows, using the
     * same grouping, name ordering and boundary queries as the detailed path, and ends with one
     * synthetic footer.
     */
    private Remessa getRelatorioSintetico(String tipoHierarquia, SaidaRelatorio saida, String titulo,
                                          List<Filial> filiais, LocalDate dataEmissaoInicio, LocalDate dataEmissaoFim,
                                          LocalDate dataVencimentoInicio, LocalDate dataVencimentoFim,
                                          LocalDate dataPagamentoInicio, LocalDate dataPagamentoFim,
                                          LocalDate dataCalculoEncargo, LocalDateTime dataHoraInicio,
                                          LocalDateTime dataHoraFim, String formato, Entidade entidadeInicial,
                                          Entidade entidadeFinal, Long tipoDocumentoFinanceiroAssociadoId,
                                          Rota rota, boolean exibirObs, List<Long> listaIds, Long formasPagamento,
                                          Entidade entidade) throws UnicoMensagemUsuarioException {
        // Groups documents exactly as the detailed path does: one entity per idEntidade, contact
        // data taken from its first document, and an address loaded once per entity when enabled.
        Map<Long, REntidadePosicaoFinanceiro> rEntidades = new HashMap<Long, REntidadePosicaoFinanceiro>();

        for (RDocumento rDocumento : this.documentos) {
            REntidadePosicaoFinanceiro rEntidade;
            if ((rEntidade = rEntidades.get(rDocumento.idEntidade)) == null) {
                rEntidade = new REntidadePosicaoFinanceiro();
                rEntidade.id = rDocumento.idEntidade;
                rEntidade.codigo = rDocumento.codigoEntidade;
                rEntidade.nome = rDocumento.nomeEntidade;
                rEntidade.telefone = rDocumento.telefoneEntidade;
                rEntidade.celular = rDocumento.celularEntidade;
                rEntidade.whatsapp = rDocumento.whatsappEntidade;

                if (this.incluirEndereco) {
                    buscarEndereco(rEntidade);
                }
                rEntidades.put(rDocumento.idEntidade, rEntidade);
            }
            rEntidade.addDocumento(rDocumento);
        }
        // As in the detailed path, the caller's list is emptied after grouping.
        this.documentos.clear();

        List<REntidadePosicaoFinanceiro> rEntidadesOrdenadas = Util.criarLista(rEntidades.values());

        // Sorts by name with the same comparator logic as the detailed path, written here as a
        // lambda.
        Collections.sort(rEntidadesOrdenadas, (entidade1, entidade2) -> Util.compararObjetos(entidade1.nome, entidade2.nome));

        // Thirteen widths, totalling 129. They match the 13 titles below and the 13 escreveColuna
        // calls in each entity row: code, name, contact and ten amounts.
        int[] larguras = new int[13];

        int coluna = 0;

        larguras[coluna++] = 8;  //codigo
        larguras[coluna++] = 20;  //entidade
        larguras[coluna++] = 15;  //contato
        larguras[coluna++] = 9;  //Valor
        larguras[coluna++] = 9;  //Encargos
        larguras[coluna++] = 9;  //Descontos
        larguras[coluna++] = 9;  //Saldo
        larguras[coluna++] = 9;  //Vl Pago
        larguras[coluna++] = 9;  //Vl Troca
        larguras[coluna++] = 9;  //Vl Baixa
        larguras[coluna++] = 9;  //Vl Devolução
        larguras[coluna++] = 7;  //Juros
        larguras[coluna++] = 7;  //Multa

        UViewer v = new UViewer(saida, titulo, larguras);
        v.setFonte(posicaoFinanceiro.getFonteRelatorio());

        v.inicioRelatorio();

        posicaoFinanceiro.escreveParametrosRelatorio(v, filiais, dataEmissaoInicio,
                dataEmissaoFim, dataVencimentoInicio, dataVencimentoFim, dataPagamentoInicio,
                dataPagamentoFim, dataCalculoEncargo, dataHoraInicio,
                dataHoraFim, formato, entidadeInicial, entidadeFinal,
                tipoDocumentoFinanceiroAssociadoId, tipoHierarquia, rota, listaIds, formasPagamento,
                entidade);

        // The second title is chosen with the same tipoHierarquia test that selects the code
        // prefix in the detailed path.
        v.inicioTitulo();
        v.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(tipoHierarquia.equalsIgnoreCase(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
                ? AtmTransferReference.IiIIiiiiiiIiiI("")
                : AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo("", true);
        v.escreveTitulo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(AtmTransferReference.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        v.fimTitulo();

        BigDecimal somaGeralValor = BigDecimal.ZERO;
        BigDecimal somaGeralEncargosFinanceiros = BigDecimal.ZERO;
        BigDecimal somaGeralDescontos = BigDecimal.ZERO;
        BigDecimal somaGeralSaldo = BigDecimal.ZERO;
        BigDecimal somaGeralValorTotalPago = BigDecimal.ZERO;
        BigDecimal somaGeralValorTotalBaixa = BigDecimal.ZERO;
        BigDecimal somaGeralValorTroca = BigDecimal.ZERO;
        BigDecimal somaGeralValorDevolucao = BigDecimal.ZERO;
        BigDecimal somaGeralJuros = BigDecimal.ZERO;
        BigDecimal somaGeralMulta = BigDecimal.ZERO;
        // Per-entity sums start at zero here and end in one output row for the entity.
        for (REntidadePosicaoFinanceiro rEntidade : rEntidadesOrdenadas) {
            BigDecimal somaValor = BigDecimal.ZERO;
            BigDecimal somaEncargosFinanceiros = BigDecimal.ZERO;
            BigDecimal somaDescontos = BigDecimal.ZERO;
            BigDecimal somaSaldo = BigDecimal.ZERO;
            BigDecimal somaValorTotalPago = BigDecimal.ZERO;
            BigDecimal somaValorTotalBaixa = BigDecimal.ZERO;
            BigDecimal somaValorTroca = BigDecimal.ZERO;
            BigDecimal somaValorDevolucao = BigDecimal.ZERO;
            BigDecimal somaJuros = BigDecimal.ZERO;
            BigDecimal somaMulta = BigDecimal.ZERO;

            // The boundaries are computed as in the detailed path: the smallest due date for
            // earlier documents and the largest for later documents, each compared strictly by the
            // query.
            if (this.incluirContasAnteriores) {
                // menor vencimento entre os documentos da entidade
                LocalDate dataVencimentoProximaContas = null;
                for(RDocumento documento: rEntidade.documentos) {
                    if(dataVencimentoProximaContas == null || documento.vencimento.compareTo(dataVencimentoProximaContas) < 0) {
                        dataVencimentoProximaContas = documento.vencimento;
                    }
                }
                buscarContas(rEntidade.id, dataVencimentoProximaContas, rEntidade.documentosAnteriores, PosicaoFinanceiroProximaAnterior.CONTAS_ANTERIORES,
                        tipoHierarquia, filiais);
            }
            if (this.incluirProximasContas) {
                // maior vencimento entre os documentos da entidade
                LocalDate dataVencimentoProximaContas = null;
                for(RDocumento documento: rEntidade.documentos) {
                    if(dataVencimentoProximaContas == null || dataVencimentoProximaContas.compareTo(documento.vencimento) < 0) {
                        dataVencimentoProximaContas = documento.vencimento;
                    }
                }
                buscarContas(rEntidade.id, dataVencimentoProximaContas, rEntidade.documentosProximos, PosicaoFinanceiroProximaAnterior.PROXIMAS_CONTAS,
                        tipoHierarquia, filiais);
            }

            // The entity's own documents are only summed here and are not sorted, because no row
            // is written for them.
            for (RDocumento rDocumento : rEntidade.documentos) {
                somaValor = somaValor.add(rDocumento.valor);
                somaEncargosFinanceiros = somaEncargosFinanceiros.add(rDocumento.getEncargos());
                somaDescontos = somaDescontos.add(rDocumento.descontos);
                somaSaldo = somaSaldo.add(rDocumento.saldo);
                somaValorTotalPago = somaValorTotalPago.add(rDocumento.valorPago);
                somaValorTotalBaixa = somaValorTotalBaixa.add(rDocumento.valorBaixa);
                somaValorTroca = somaValorTroca.add(rDocumento.valorSubstituido);
                somaValorDevolucao = somaValorDevolucao.add(rDocumento.valorDevolucao);
                somaJuros = somaJuros.add(rDocumento.jurosDosLancamentos);
                somaMulta = somaMulta.add(rDocumento.multaDosLancamentos);
            }

            // Earlier open documents are summed into the same totals, so the entity's line
            // reflects the report documents plus earlier ones.
            if (rEntidade.documentosAnteriores.size() > 0) {
                for (RDocumento rDocumento : rEntidade.documentosAnteriores) {
                    somaValor = somaValor.add(rDocumento.valor);
                    somaEncargosFinanceiros = somaEncargosFinanceiros.add(rDocumento.getEncargos());
                    somaDescontos = somaDescontos.add(rDocumento.descontos);
                    somaSaldo = somaSaldo.add(rDocumento.saldo);
                    somaValorTotalPago = somaValorTotalPago.add(rDocumento.valorPago);
                    somaValorTotalBaixa = somaValorTotalBaixa.add(rDocumento.valorBaixa);
                    somaValorTroca = somaValorTroca.add(rDocumento.valorSubstituido);
                    somaValorDevolucao = somaValorDevolucao.add(rDocumento.valorDevolucao);
                    somaJuros = somaJuros.add(rDocumento.jurosDosLancamentos);
                    somaMulta = somaMulta.add(rDocumento.multaDosLancamentos);
                }
            }
            if (rEntidade.documentosProximos.size() > 0) {
                for (RDocumento rDocumento : rEntidade.documentosProximos) {
                    escreverDocumento(v, rDocumento, exibirObs);
                    somaValor = somaValor.add(rDocumento.valor);
                    somaEncargosFinanceiros = somaEncargosFinanceiros.add(rDocumento.getEncargos());
                    somaDescontos = somaDescontos.add(rDocumento.descontos);
                    somaSaldo = somaSaldo.add(rDocumento.saldo);
                    somaValorTotalPago = somaValorTotalPago.add(rDocumento.valorPago);
                    somaValorTotalBaixa = somaValorTotalBaixa.add(rDocumento.valorBaixa);
                    somaValorTroca = somaValorTroca.add(rDocumento.valorSubstituido);
                    somaValorDevolucao = somaValorDevolucao.add(rDocumento.valorDevolucao);
                    somaJuros = somaJuros.add(rDocumento.jurosDosLancamentos);
                    somaMulta = somaMulta.add(rDocumento.multaDosLancamentos);
                }
            }

            // The shaded contact line appears only when at least two contact fields are filled.
            // The gray level is reset to 1.0 after fimLinha so that the following lines are not
            // shaded.
            if (isTemVariosTelefones(rEntidade)) {
                String celulares = "";
                String whatsapps = "";
                v.setGrauCinza(0.9f);
                v.inicioLinha();
                // Lists the contacts the main contact column does not show. With a phone present,
                // the column shows the phone and this line lists the mobile and WhatsApp numbers;
                // WhatsApp gets one of two labels depending on whether a mobile number text
                // precedes it. With no phone but a mobile number, the column shows the mobile
                // number and this line lists only WhatsApp.
                if (!Util.stringNullOrEmpty(rEntidade.telefone)) {
                    celulares = Util.stringNullOrEmpty(rEntidade.celular) ?
                            "" : AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + rEntidade.celular;
                    whatsapps = Util.stringNullOrEmpty(rEntidade.whatsapp) ?
                            "" : Util.stringNullOrEmpty(celulares) ?
                            AtmTransferReference.IiIIiiiiiiIiiI("") + rEntidade.whatsapp :
                            AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + rEntidade.whatsapp;
                } else if (!Util.stringNullOrEmpty(rEntidade.celular)) {
                    whatsapps = Util.stringNullOrEmpty(rEntidade.whatsapp) ?
                            "" : AtmTransferReference.IiIIiiiiiiIiiI("") + rEntidade.whatsapp;
                }

                v.escreveTextoSemFundo(AtmTransferReference.IiIIiiiiiiIiiI("")
                        + celulares + whatsapps);
                v.fimLinha();
                v.setGrauCinza(1.0f);
            }

            // The entity row writes its columns in the same order as the widths and titles.
            v.inicioLinha();

            v.escreveColuna(rEntidade.codigo);
            v.escreveColuna(rEntidade.nome);

            // Shows the phone, otherwise the mobile number, otherwise the WhatsApp value, which
            // may itself be empty.
            v.escreveColuna(!Util.stringNullOrEmpty(rEntidade.telefone) ? rEntidade.telefone
                    : (!Util.stringNullOrEmpty(rEntidade.celular) ? rEntidade.celular :
                    rEntidade.whatsapp));

            // Integer division makes ds equal to 2, the same as dp. The literals 1 + 1, 5 / 2 and
            // 3 - 1 below also evaluate to 2, so every amount column is written with 2 as its
            // second argument.
            int dp = 2;
            int ds = 5 / 2;

            v.escreveColuna(somaValor, dp);
            v.escreveColuna(somaEncargosFinanceiros, ds);
            v.escreveColuna(somaDescontos, ds);
            v.escreveColuna(somaSaldo, dp);
            v.escreveColuna(somaValorTotalPago, dp);
            v.escreveColuna(somaValorTroca, 1 + 1);
            v.escreveColuna(somaValorTotalBaixa, 1 + 1);
            v.escreveColuna(somaValorDevolucao, 5 / 2);
            v.escreveColuna(somaJuros, 5 / 2);
            v.escreveColuna(somaMulta, 3 - 1);

            v.fimLinha();

            // Assembles the address line the same way as the detailed path, but writes it after
            // the entity row with escreveTextoSemFundo.
            if (this.incluirEndereco) {
                String endereco = rEntidade.endereco;
                if (!Util.stringNullOrEmpty(rEntidade.numero)) {
                    endereco += AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + rEntidade.numero;
                }
                if (!Util.stringNullOrEmpty(rEntidade.complemento)) {
                    endereco += AtmTransferReference.IiIIiiiiiiIiiI("") + rEntidade.complemento;
                }
                if (!Util.stringNullOrEmpty(rEntidade.bairro)) {
                    endereco += AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + rEntidade.bairro;
                }
                if (!Util.stringNullOrEmpty(rEntidade.cidade)) {
                    endereco += AtmTransferReference.IiIIiiiiiiIiiI("") + rEntidade.cidade + "" + rEntidade.estado;
                }
                v.escreveTextoSemFundo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + endereco);
            }

            // Each entity's sums are added to the grand totals once, after its row is written.
            somaGeralValor = somaGeralValor.add(somaValor);
            somaGeralEncargosFinanceiros = somaGeralEncargosFinanceiros.add(somaEncargosFinanceiros);
            somaGeralDescontos = somaGeralDescontos.add(somaDescontos);
            somaGeralSaldo = somaGeralSaldo.add(somaSaldo);
            somaGeralValorTotalPago = somaGeralValorTotalPago.add(somaValorTotalPago);
            somaGeralValorTotalBaixa = somaGeralValorTotalBaixa.add(somaValorTotalBaixa);
            somaGeralValorTroca = somaGeralValorTroca.add(somaValorTroca);
            somaGeralValorDevolucao = somaGeralValorDevolucao.add(somaValorDevolucao);
            somaGeralJuros = somaGeralJuros.add(somaJuros);
            somaGeralMulta = somaGeralMulta.add(somaMulta);

        }

        // Only one footer is written in this path. Its ten totals are passed in the same order as
        // the amount columns of the entity rows: value, charges, discounts, balance, paid,
        // exchanged, written off, returned, interest, fine.
        v.saltaLinha();
        posicaoFinanceiro.escreveRodapeSintetico(v, 4, 2, AtmTransferReference.IiIIiiiiiiIiiI(""),
                somaGeralValor, somaGeralEncargosFinanceiros, somaGeralDescontos,
                somaGeralSaldo, somaGeralValorTotalPago, somaGeralValorTroca, somaGeralValorTotalBaixa,
                somaGeralValorDevolucao, somaGeralJuros, somaGeralMulta);

        v.fimRelatorio();

        return v.getRemessa();
    }

    /**
     * Returns true when at least two of the three contact fields are non-empty. For example, phone
     * and WhatsApp filled gives true, while only a mobile number gives false.
     */
    private boolean isTemVariosTelefones(REntidadePosicaoFinanceiro rEntidade) {

        if ((!Util.stringNullOrEmpty(rEntidade.telefone) && !Util.stringNullOrEmpty(rEntidade.celular))
                || (!Util.stringNullOrEmpty(rEntidade.telefone) && !Util.stringNullOrEmpty(rEntidade.whatsapp))
                || (!Util.stringNullOrEmpty(rEntidade.celular) && !Util.stringNullOrEmpty(rEntidade.whatsapp))) {
            return true;

        }

        return false;
    }

    /**
     * Writes one 15-column document row and, when requested, an observation line beneath it. The
     * detailed path uses it for the report documents and for the earlier and later documents.
     */
    private void escreverDocumento(UViewer v, RDocumento rDocumento, boolean exibirObs) {
        String tipoBaixaPendente;
        BigDecimal valorTotalBaixa = BigDecimal.ZERO;
        {
            tipoBaixaPendente = "";
            // BigDecimal.compareTo returns -1, 0 or 1, so == 1 means strictly positive, and zero
            // or negative components are left out. For example, a written-off value of 10, paid 0,
            // exchanged 5 and returned -2 gives a total of 15.
            if (rDocumento.valorBaixa.compareTo(BigDecimal.ZERO) == 1) {
                tipoBaixaPendente = "";
                valorTotalBaixa = valorTotalBaixa.add(rDocumento.valorBaixa);
            }
            if (rDocumento.valorPago.compareTo(BigDecimal.ZERO) == 1) {
                // A separator label is added before a new part only when the text already holds
                // something.
                if (!tipoBaixaPendente.equals("")) {
                    tipoBaixaPendente = tipoBaixaPendente.concat(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                }
                tipoBaixaPendente = tipoBaixaPendente.concat("");
                valorTotalBaixa = valorTotalBaixa.add(rDocumento.valorPago);
            }
            if (rDocumento.valorSubstituido.compareTo(BigDecimal.ZERO) == 1) {
                if (!tipoBaixaPendente.equals("")) {
                    tipoBaixaPendente = tipoBaixaPendente.concat(AtmTransferReference.IiIIiiiiiiIiiI(""));
                }
                tipoBaixaPendente = tipoBaixaPendente.concat("");
                valorTotalBaixa = valorTotalBaixa.add(rDocumento.valorSubstituido);
            }
            if (rDocumento.valorDevolucao.compareTo(BigDecimal.ZERO) == 1) {
                if (!tipoBaixaPendente.equals("")) {
                    tipoBaixaPendente = tipoBaixaPendente.concat(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                }
                tipoBaixaPendente = tipoBaixaPendente.concat("");
                valorTotalBaixa = valorTotalBaixa.add(rDocumento.valorDevolucao);
            }
        }

        // The columns follow the width order. Money amounts use the overload with 2 as the second
        // argument, while interest and fine use the single-argument overload.
        v.inicioLinha();
        v.escreveColuna(rDocumento.numeroDocumento);
        v.escreveColuna(rDocumento.codigoFilial);
        v.escreveColuna(rDocumento.tipoDocumento);
        v.escreveColuna(rDocumento.emissao);
        v.escreveColuna(rDocumento.vencimento);
        v.escreveColuna(rDocumento.pagamento);
        v.escreveColuna(rDocumento.valor, 2);
        v.escreveColuna(rDocumento.getEncargos(), 2);
        v.escreveColuna(rDocumento.descontos, 2);
        v.escreveColuna(rDocumento.saldo, 2);
        v.escreveColuna(valorTotalBaixa, 2);
        v.escreveColuna(tipoBaixaPendente);
        v.escreveColuna(rDocumento.jurosDosLancamentos);
        v.escreveColuna(rDocumento.multaDosLancamentos);
        v.escreveColuna(rDocumento.nossoNumero);
        v.fimLinha();

        // The observation line is written only when exibirObs is set and at least one of the two
        // texts is filled. The second text is joined with a label after the first, which may be
        // empty. For example, with only the entry observation filled, the line holds the prefix
        // label, an empty first part, the join label and that observation.
        if (exibirObs && (!Util.stringNullOrEmpty(rDocumento.observacao) ||
                !Util.stringNullOrEmpty(rDocumento.obsLancamento))) {
            String obsJuntas = Util.stringNullOrEmpty(rDocumento.observacao) ?
                    "" : rDocumento.observacao;
            if (!Util.stringNullOrEmpty(rDocumento.obsLancamento)) {
                obsJuntas += AtmTransferReference.IiIIiiiiiiIiiI("") + rDocumento.obsLancamento;
            }
            v.escreveTextoSemFundo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + obsJuntas);
        }
    }

    /**
     * Runs one query filtered by the entity id and reads at most its first row. When no row is
     * returned, the entity's address fields keep the values they already had.
     */
    private void buscarEndereco(REntidadePosicaoFinanceiro rEntidade) {

        USelect select = new USelect(AtmTransferReference.IiIIiiiiiiIiiI(""));
        select.add(new Referencia(""));
        select.add(new ColunaSQL(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""),
                new String[]{AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", AtmTransferReference.IiIIiiiiiiIiiI(""),
                new String[]{AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                new String[]{AtmTransferReference.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                new String[]{AtmTransferReference.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao("", Operador.IGUAL, rEntidade.id));
        Sql sql = new Sql(select);

        sql.executaQuery();
        if (sql.next()) {
            // Branches on whether one column is blank after trimming. Each branch then reads the
            // six address fields from its own set of column names.
            if (!sql.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).trim().isEmpty()) {
                rEntidade.endereco = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));
                rEntidade.bairro = sql.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                rEntidade.numero = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));
                rEntidade.complemento = sql.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                rEntidade.cidade = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));
                rEntidade.estado = sql.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

            } else {
                rEntidade.endereco = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));
                rEntidade.bairro = sql.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                rEntidade.numero = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));
                rEntidade.complemento = sql.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                rEntidade.cidade = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));
                rEntidade.estado = sql.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            }
        }
        // The statement is closed after reading, whether or not a row was found.
        sql.close();
    }

    /**
     * Loads the entity's open documents due strictly before or strictly after the given date,
     * depending on proximasAnteriores, computes their balance and charges, and appends them to the
     * list passed in, which is the entity's list of earlier or later documents.
     */
    private void buscarContas(Long idEntidade, LocalDate dataVencimentoProximaContas, List<RDocumento> documentos,
                              PosicaoFinanceiroProximaAnterior proximasAnteriores,
                              String tipoHierarquia, List<Filial> filiais) {
        // Both parameter maps are requested from their singletons on every call, that is, once per
        // entity for each enabled flag.
        Map<Long, ParametroCalculoEncargo> mapParametroCalculoEncargoPorId =
                TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();
        Map<Long, ParametroCalculoEncargo> parametrosCalculoEncargoPorContaCorrente =
                ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorContaCorrente();

        USelect select = new USelect(AtmTransferReference.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("",
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                new String[]{AtmTransferReference.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                AtmTransferReference.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                new String[]{AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""),
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                new String[]{AtmTransferReference.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                AtmTransferReference.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                new String[]{AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("",
                AtmTransferReference.IiIIiiiiiiIiiI(""),
                new String[]{AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("",
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                new String[]{AtmTransferReference.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""),
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                new String[]{AtmTransferReference.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""),
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                new String[]{AtmTransferReference.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN,
                new String[]{AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN,
                new String[]{AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", AtmTransferReference.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""),
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""),
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI(""),
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                AtmTransferReference.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                AtmTransferReference.IiIIiiiiiiIiiI(""),
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(AtmTransferReference.IiIIiiiiiiIiiI(""),
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                AtmTransferReference.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                AtmTransferReference.IiIIiiiiiiIiiI(""),
                AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

        // Restricts the query to the given branches only when the list is non-null and non-empty;
        // otherwise no branch restriction is added.
        if (!Util.listNullOrEmpty(filiais)) {
            select.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    (AbstractPojo[]) filiais.toArray(new Filial[0])));
        }
        // Limits results to the given hierarchy type, this entity and open status, so only open
        // documents can be returned.
        select.add(new Condicao(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoHierarquia));
        select.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                idEntidade));
        select.add(new Condicao(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));

        // Any value other than PROXIMAS_CONTAS selects less-than and is treated as a request for
        // earlier documents.
        Operador operador = (proximasAnteriores.equals(PosicaoFinanceiroProximaAnterior.PROXIMAS_CONTAS)) ?
                Operador.MAIOR_QUE : Operador.MENOR_QUE;
        select.add(new Condicao("",
                operador, dataVencimentoProximaContas));

        Sql sql = new Sql(select);
        RDocumento rDocumento;
        // The query can return several rows for one document, so documents are collected by id.
        // Document-level fields are read from the first row only, while paid, discount, interest,
        // fine and payment date are taken from every row.
        Map<Long, RDocumento> documentosPorId = new HashMap<Long, RDocumento>();
        sql.executaQuery();
        while (sql.next()) {
            Long idDocumento = sql.getLong(AtmTransferReference.IiIIiiiiiiIiiI(""));

            rDocumento = documentosPorId.get(idDocumento);
            if (rDocumento == null) {
                rDocumento = this.posicaoFinanceiro.getNovoDocumento();

                rDocumento.idDocumento = sql.getLong(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                rDocumento.idTipoDocumentoFinanceiro = sql.getLong(AtmTransferReference.IiIIiiiiiiIiiI(""));
                rDocumento.numeroDocumento = sql.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                rDocumento.observacao = sql.getString(AtmTransferReference.IiIIiiiiiiIiiI(""));

                rDocumento.codigoFilial = sql.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                rDocumento.idFilial = sql.getLong(AtmTransferReference.IiIIiiiiiiIiiI(""));
                rDocumento.tipoDocumento = sql.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                rDocumento.emissao = sql.getDate(AtmTransferReference.IiIIiiiiiiIiiI(""));
                rDocumento.vencimento = sql.getDate("");
                rDocumento.pagamento = sql.getDate(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                rDocumento.valor = sql.getBigDecimal("");
                // The status is set directly because the query already restricts rows to open
                // documents.
                rDocumento.status = StatusDocumentoFinanceiro.ABERTO.getId();
                rDocumento.idContaGeraBoleto = sql.getLong(AtmTransferReference.IiIIiiiiiiIiiI(""));

                documentosPorId.put(idDocumento, rDocumento);
            }
            rDocumento.somarValorPago(sql.getBigDecimal(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            rDocumento.somarDescontos(sql.getBigDecimal(AtmTransferReference.IiIIiiiiiiIiiI("")));
            rDocumento.somarJurosPago(sql.getBigDecimal(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            rDocumento.somarMultaPaga(sql.getBigDecimal(AtmTransferReference.IiIIiiiiiiIiiI("")));
            rDocumento.setPagamento(sql.getDate(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

            // The balance is recomputed after each row's amounts are accumulated. For example, a
            // value of 100 with rows paid 30 / discount 0 and paid 20 / discount 5 gives 70 after
            // the first row and 45 after the second.
            rDocumento.saldo = rDocumento.valor.subtract(rDocumento.valorPago).subtract(rDocumento.descontos);

            // Charge parameters are looked up in order of precedence: the boleto bank account when
            // its id is neither null nor zero, then the document type, then the branch map from
            // the constructor. The parameter stays null when none of the three matches.
            ParametroCalculoEncargo parametroEncargo = null;
            if (!Util.longNullOuZero(rDocumento.idContaGeraBoleto)) {
                parametroEncargo = parametrosCalculoEncargoPorContaCorrente.get(rDocumento.idContaGeraBoleto);
            }
            if (parametroEncargo == null) {
                parametroEncargo = mapParametroCalculoEncargoPorId.get(rDocumento.idTipoDocumentoFinanceiro);
                if (parametroEncargo == null) {
                    parametroEncargo = this.parametrosEncargo.get(rDocumento.idFilial);
                }
            }

            // Charges are computed on every row with the constructor's date, so they reflect the
            // amounts accumulated up to that row.
            posicaoFinanceiro.calcularEncargosFinanceiros(rDocumento, this.dataCalculoEncargo, parametroEncargo, tipoHierarquia);
        }

        sql.close();

        // The collected documents are appended in the map's undefined order; the detailed path
        // sorts each list by due date before writing it.
        if (!documentosPorId.isEmpty()) {
            documentos.addAll(documentosPorId.values());
        }
    }
}
