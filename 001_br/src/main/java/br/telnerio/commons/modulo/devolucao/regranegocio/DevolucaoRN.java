/*
 * Business rules for product returns (devoluções): building a return document from a sale,
 * consuming and restoring its credit balance, and gathering the documents linked to it. Each
 * geraDevolucao builder turns the items of a nota fiscal or of a PDV operation into DevolucaoItem
 * rows. Along the way it spreads values over serial numbers or kit components and sums quantity
 * and total per product in a map, and those sums then fill every row's imported quantity and
 * total. Lots come from stock movements or, failing that, from the source document. The balance
 * methods clone the record before changing it, save it through alterar and, when record auditing
 * is enabled, write an audit entry comparing both copies. Plain lookups go to the DevolucaoDAO
 * handed to the parent constructor.
 */
package br.telnerio.commons.modulo.devolucao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.DevolucaoItemLote;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.MotivoDesconto;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.DevolucaoTipoVenda;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.vendas.TotalDevolucao;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.DevolucaoCommonRN;
import br.telnerio.commons.domain.regranegocio.DevolucaoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.KitCommonRN;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.devolucao.dao.DevolucaoDAO;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.DevolucaoAuxMercaFacil;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;
import br.telnerio.commons.modulo.vendas.regranegocio.MotivoDescontoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Callers normally use getInstance, which returns the object held by PoolRegraNegocio. Several
 * methods below also call getInstance() instead of using this, so those lookups go through the
 * pooled object.
 */
public class DevolucaoRN extends DevolucaoCommonRN {

    public DevolucaoRN() {
        // getDao casts the parent's DAO back to DevolucaoDAO, so the object passed here must stay
        // of that type or every delegating lookup fails with a ClassCastException.
        super(new DevolucaoDAO());
    }

    /**
     * Reads the stored version of each return by id and hands the in-memory object together with
     * that stored copy to the audit writer. The stored copy only differs if this runs before the
     * list is saved. Unlike the other methods here, it writes without checking the record-auditing
     * flag.
     */
    public void gravarAuditoria(Sessao sessao, List<Devolucao> lista) throws UnicoMensagemUsuarioException {
        for (Devolucao devolucao : lista) {
            Devolucao devolucaoAnterior = getDao().buscarPorId(devolucao.getId());
            GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 1, devolucao, devolucaoAnterior);
        }
    }

    /**
     * Se o tipo documento do finalizador for DEVOLUCAO, é necessário estornar (atualizar) a devolução baixada.
     */
    public void estornarDevolucao(Sessao sessao, Operacao operacao) throws UnicoMensagemUsuarioException {
        // With no payments there is nothing to restore, so the method ends before any lookup.
        if (Util.collectionNullOrEmpty(operacao.getPagamentos())) return;

        for (Pagamento pagamento : operacao.getPagamentos()) {
            // Only payments whose finalizador code resolves, and whose document type is DEVOLUCAO,
            // can point to a return. All other payments are skipped.
            Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());
            if (finalizador == null) continue;

            if (finalizador.getTipoDocumento() != TipoDocumentoFinalizador.DEVOLUCAO) continue;

            Devolucao devolucao = null;
            // The return is found in one of two ways. With the
            // SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO feature active, the payment document
            // identifies a financial record, and the return linked to the nota fiscal named by
            // that record's idOrigem is used. Otherwise the document text is converted to a number
            // and read as the return's code within the session filial.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO)) {
                FinanceiroDado financeiroDado = FinanceiroDadoRN.getInstance().getDevolucao(sessao.getIdFilial(), pagamento.getDocumento());
                if (financeiroDado != null) {
                    devolucao = getInstance().buscarPorIdNotaFiscal(financeiroDado.getIdOrigem());
                }
            } else {
                long documento = Util.string2long(pagamento.getDocumento());
                devolucao = this.buscarPorCodigo(documento, sessao.getIdFilial());
            }

            // A payment whose return cannot be found is skipped, so the other payments in the
            // operation are still processed.
            if (devolucao == null) continue;

            // The copy is taken before any change, so the audit entry can show the state before
            // the restore.
            Devolucao devolucaoAnterior = (Devolucao) devolucao.clonar();

            // The amount to give back is asked from PagamentoRN, filtered by this operation's
            // filial, the return's code, the finalizador and the operation id.
            BigDecimal valorEstornar = PagamentoRN.getInstance().getTotalBaixaDevolucao(operacao.getFilial(), devolucao.getCodigo(), finalizador.getCodigo(), operacao.getId());

            // Devolução esgotada.
            BigDecimal saldo = devolucao.getValor().subtract(valorEstornar);
            StatusDevolucao status;
            if (saldo.compareTo(BigDecimal.ZERO) <= 0) {
                saldo = BigDecimal.ZERO;
                status = StatusDevolucao.PDV;
            } else {
                status = StatusDevolucao.FECHADO;
                if (saldo.compareTo(devolucao.getValor()) > 0)
                    saldo = devolucao.getValor();
            }
            devolucao.setSaldo(saldo);
            devolucao.setStatus(status);
            // The record is saved first, and the audit is written only after a successful save,
            // with the previous and the new state.
            this.alterar(devolucao, sessao);
            if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
                GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 1, devolucaoAnterior, devolucao);
            }
        }

    }

    /**
     * Baixa o valor informado do saldo da devolução.
     */
    public void baixarDevolucao(Sessao sessao, Long idOperacao, Long codigo, BigDecimal valorBaixado, LocalDateTime dataBaixa) throws UnicoMensagemUsuarioException {
        // An unknown code makes the write-off a silent no-op, with no error for the caller.
        Devolucao devolucao = this.buscarPorCodigo(codigo, sessao.getIdFilial());
        if (devolucao == null) return;

        Devolucao devolucaoAnterior = (Devolucao) devolucao.clonar();

        StatusDevolucao status = devolucao.getStatus();
        // The amount is taken from the current saldo, not from the full value. For example, saldo
        // 50 with a write-off of 20 leaves 30 and the status unchanged. A write-off of 80 gives
        // -30, which is clamped to 0, and a FECHADO status then becomes PDV. Any other status is
        // kept even when the balance reaches zero.
        BigDecimal saldo = devolucao.getSaldo().subtract(valorBaixado);

        // Devolução esgotada.
        if (saldo.compareTo(BigDecimal.ZERO) <= 0) {

            saldo = BigDecimal.ZERO;
            if (status.equals(StatusDevolucao.FECHADO)) {
                status = StatusDevolucao.PDV;
            }
        }

        devolucao.setSaldo(saldo);
        devolucao.setStatus(status);
        this.alterar(devolucao, sessao);
        if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
            GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 1, devolucaoAnterior, devolucao);
        }
    }

    /**
     * Método utilizado para alterar o status da devolução.
     *
     * @throws UnicoMensagemUsuarioException
     */
    public void alterarStatusDevolucao(Sessao sessao, Long idDevolucao, StatusDevolucao status) throws UnicoMensagemUsuarioException {
        // Only the status changes; saldo and valor are left as stored. A missing id leaves nothing
        // changed and writes no audit entry.
        Devolucao devolucao = this.buscarPorId(idDevolucao);
        if (devolucao != null) {
            Devolucao devolucaoAnterior = (Devolucao) devolucao.clonar();
            devolucao.setStatus(status);
            this.alterar(devolucao, sessao);
            if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
                GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 1, devolucaoAnterior, devolucao);
            }
        }
    }

    public List<Devolucao> buscarListaPorIdNotaFiscal(Long id) {
        return getDao().buscarListaPorIdNotaFiscal(id);
    }

    /**
     * Estorna as devoluções vinculadas à nota fiscal informada.
     *
     * @throws UnicoMensagemUsuarioException
     */
    public void estornarDevolucaoPorIDNotaFiscal(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {

        // Unlinks every return tied to the given note. It clears the note id, the generated-note
        // flag and the invoicing user, and reopens the return as FECHADO so it can be invoiced
        // again. Null entries in the list are skipped.
        for (Devolucao devolucao : this.buscarListaPorIdNotaFiscal(idNotaFiscal)) {
            if (devolucao != null) {
                Devolucao devolucaoAnterior = (Devolucao) devolucao.clonar();
                devolucao.setIdNotaFiscal(null);
                devolucao.setNotaFiscalGerada(false);
                devolucao.setIdUsuarioFaturamento(null);
                devolucao.setStatus(StatusDevolucao.FECHADO);

                alterar(devolucao, sessao);

                if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
                    GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 1, devolucaoAnterior, devolucao);
                }
            }
        }
    }

    /**
     * Shared instance kept by PoolRegraNegocio; this class and its callers obtain the rules object
     * through here.
     */
    public static DevolucaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DevolucaoRN.class);
    }

    /**
     * Gera a devolução a partir de uma nota fiscal.
     */
    public Devolucao geraDevolucao(Sessao sessao, NotaFiscal notaFiscal) {
        // Builds a new, unsaved return from the note's header and items. The date comes from
        // DataHoraFactory and not from the note.
        Devolucao devolucao = new Devolucao();
        devolucao.setData(DataHoraFactory.getData());

        // Descontos
        devolucao.setDesconto(notaFiscal.getDescontoProduto().add(notaFiscal.getDescontoServicos()));
        devolucao.setDescontoSubTotal(notaFiscal.getDescontoSubtotal());

        devolucao.setIdcliente(notaFiscal.getIdEntidade());
        devolucao.setIdfilial(sessao.getIdFilial());
        devolucao.setIdrepresentante(notaFiscal.getIdRepresentante());
        devolucao.setIdrepresentante2(notaFiscal.getIdRepresentante2());
        devolucao.setIdusuario(sessao.getIdUsuario());
        // The note id is stored as the origin together with origem 2. buscarListaRastreabilidade
        // later uses that code to fetch the note's origin documents.
        devolucao.setIdOrigem(notaFiscal.getId());
        // Origem 2: nota fiscal
        devolucao.setOrigem(2);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            devolucao.setIdLocalEstoque(notaFiscal.getIdLocalEstoque());
        }

        // An electronic note keeps its access key as the referenced key. Other series become MEI
        // or model 01 and copy the note number, the note's getModelo value as series, and the
        // emission date.
        if (notaFiscal.getSerie().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId())) {
            devolucao.setModelo(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA);
            devolucao.setChaveNfeReferenciada(notaFiscal.getChaveNfe());
        } else {
            devolucao.setModelo(
                    notaFiscal.getSerie().equals(ModeloNotaFiscal.MEI.getId()) ? ModeloNotaFiscal.MEI : ModeloNotaFiscal.NOTA_FISCAL_MODELO_01
            );
            devolucao.setNumeroNotaFiscal(notaFiscal.getNumeroNotaFiscal());
            devolucao.setSerieNotaFiscal(notaFiscal.getModelo());
            devolucao.setDataVenda(notaFiscal.getEmissao());
        }

        // Saldo and valor both start at the note total, so a new return has its whole credit
        // available. validarCreditoNaoUtilizado treats saldo below valor as credit already used.
        devolucao.setSaldo(notaFiscal.getValorTotalNota());
        devolucao.setStatus(StatusDevolucao.FECHADO);
        devolucao.setObservacao(new StringBuilder().append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(notaFiscal.getNumeroNotaFiscal()).toString());
        devolucao.setPercentualComissaoFaturamento(notaFiscal.getPercentualComissaoFaturamento());
        devolucao.setPercentualComissaoQuitacao(notaFiscal.getPercentualComissaoQuitacao());
        // Any à vista amount above zero marks the whole return as AVISTA, even when part of the
        // note was paid a prazo.
        if (notaFiscal.getAVista().compareTo(BigDecimal.ZERO) > 0) {
            devolucao.setTipoVenda(DevolucaoTipoVenda.AVISTA);
        } else {
            devolucao.setTipoVenda(DevolucaoTipoVenda.APRAZO);
        }
        devolucao.setPercentualDescontoSubTotal(notaFiscal.getPercentualDescontoSubtotal());
        //Valor total da devolucao
        devolucao.setValor(notaFiscal.getValorTotalNota());

        // The list is attached before it is filled, so the loop further down that reads
        // devolucao.getItens() sees every row added so far.
        List<DevolucaoItem> itensDevolucao = new ArrayList<>();
        devolucao.setItens(itensDevolucao);
        // Holds two running sums per product id. One key is the prefix from
        // CalculoTicketSelfParking.IiIIiiiiiiIiiI followed by the id and adds up quantities. The
        // other is the prefix from ConferenciaItemDTO.IiIIiiiiiiIiiI followed by the id and adds
        // up totals.
        HashMap<String, BigDecimal> mapaQuantidadeTotal = new HashMap<>();
        List<NotaFiscalItem> itensNotaFiscalAux = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());
        // Percorrendo os itens da nota fiscal
        for (NotaFiscalItem itemNotaFiscal : itensNotaFiscalAux) {
            // A note item with serial numbers becomes one return row per serial, each with
            // quantity 1. Items without serials are copied as a single row in the else branch.
            if ((itemNotaFiscal.getListaNumeroSeries() != null) && (itemNotaFiscal.getListaNumeroSeries().size() > 0)) {
                // ------------------------------------------------------------------
                // Convertendo um item que tem Números de Série em vários itens de devolução
                // ------------------------------------------------------------------
                int qtde = itemNotaFiscal.getListaNumeroSeries().size(); // Quantidade de números de série

                // A quantidade vem como 1 pois cada item dessa devolução terá um número de série.
                // Variáveis para fazer os cálculos e ratear os valores. Na conversão dos Números de Série para um item de nota, 
                // os valores dos itens da nota original serão divididos em partes iguais por cada item criado
                BigDecimal totalAcumulado = BigDecimal.ZERO;
                // These sums collect what was actually spread over the rows. After the loop they
                // are compared with the note item's values to push any rounding remainder onto the
                // last row.
                BigDecimal descontoAcumulado = BigDecimal.ZERO;
                BigDecimal descontoSubtotalAcumulado = BigDecimal.ZERO;
                BigDecimal freteAcumulado = BigDecimal.ZERO;
                BigDecimal outrasDespesasAcumulado = BigDecimal.ZERO;

                // Percorrendo os números de Série. Um para cada item
                for (String numeroSerie : itemNotaFiscal.getListaNumeroSeries()) {

                    // Gerando um item para cada número de série
                    DevolucaoItem devolucaoItem = new DevolucaoItem();
                    itensDevolucao.add(devolucaoItem);
                    // Atribuindo os dados comuns do item da NF para cada item criado
                    devolucaoItem.setContador(itensDevolucao.size());

                    // Todos os itens criados terão o desconto dividido pela quantidade de itens
                    devolucaoItem.setDesconto(itemNotaFiscal.getDesconto().divide(BigDecimal.valueOf(qtde), 6, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN));
                    devolucaoItem.setDescontoImportado(itemNotaFiscal.getDesconto().divide(BigDecimal.valueOf(qtde), 6, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN));

                    devolucaoItem.setDescontoSubTotal(itemNotaFiscal.getDescontoSubtotal().divide(BigDecimal.valueOf(qtde), 6, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN));
                    devolucaoItem.setDescontoSubTotalImportado(itemNotaFiscal.getDescontoSubtotal().divide(BigDecimal.valueOf(qtde), 6, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN));

                    devolucaoItem.setOutrasDespesas(itemNotaFiscal.getOutrasDespesas().divide(BigDecimal.valueOf(qtde), 6, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN));
                    devolucaoItem.setOutrasDespesasImportada(itemNotaFiscal.getOutrasDespesas().divide(BigDecimal.valueOf(qtde), 6, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN));


                    devolucaoItem.setFrete(itemNotaFiscal.getFrete().divide(BigDecimal.valueOf(qtde), 6, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN));
                    devolucaoItem.setFreteImportado(itemNotaFiscal.getFrete().divide(BigDecimal.valueOf(qtde), 6, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN));

                    devolucaoItem.setIdproduto(itemNotaFiscal.getIdProduto());
                    devolucaoItem.setIdProdutoKit(itemNotaFiscal.getIdProdutoKit());
                    devolucaoItem.setIdUnidadeMedida(itemNotaFiscal.getIdUnidadeMedida());
                    devolucaoItem.setFatorConversao(itemNotaFiscal.getEmbalagem());
                    devolucaoItem.setIdEmbalagem(itemNotaFiscal.getIdEmbalagem());
                    // Colocando o Número de Série do item criado
                    devolucaoItem.setNumeroSerie(numeroSerie);
                    devolucaoItem.setObservacao(itemNotaFiscal.getObservacao());
                    devolucaoItem.setPercentualdesconto(itemNotaFiscal.getPercentualDesconto());
                    devolucaoItem.setPreco(itemNotaFiscal.getPrecoUnitario());
                    devolucaoItem.setProduto(itemNotaFiscal.getProduto());
                    devolucaoItem.setDescricaoProduto(itemNotaFiscal.getDescricao());
                    devolucaoItem.setQuantidade(BigDecimal.ONE);
                    devolucaoItem.setQuantidadeImportada(BigDecimal.ONE);
                    /*
                     * Total do item rateado pela quantidade, arredondado para 2 casas decimais,
                     * somado ao desconto do subtotal e descontados frete e outras despesas
                     */
                    devolucaoItem.setTotal(itemNotaFiscal.getTotal().divide(BigDecimal.valueOf(qtde), 6, RoundingMode.HALF_EVEN)
                            .setScale(2, RoundingMode.HALF_EVEN)
                            .add(devolucaoItem.getDescontoSubTotal()).subtract(devolucaoItem.getFrete())
                            .subtract(devolucaoItem.getOutrasDespesas()));
                    devolucaoItem.setTotalImportado(devolucaoItem.getTotal());
                    // Quando o item na devolução for kit, deve ser saldo da quantidade, pois quando voltar o kit para o item da nota, a quantidade
                    // deve ser divida pela quantidade do kit da nota, e a devolução deve devolver a mesma quantidade vendida.
                    String chaveQuantidade = new StringBuilder().append(CalculoTicketSelfParking.IiIIiiiiiiIiiI("")).append(itemNotaFiscal.getIdProduto()).toString();
                    String chaveTotal = new StringBuilder().append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(itemNotaFiscal.getIdProduto()).toString();
                    BigDecimal quantidadeTotal = mapaQuantidadeTotal.getOrDefault(chaveQuantidade, BigDecimal.ZERO);
                    BigDecimal totalTotal = mapaQuantidadeTotal.getOrDefault(chaveTotal, BigDecimal.ZERO);
                    mapaQuantidadeTotal.put(chaveQuantidade, quantidadeTotal.add(itemNotaFiscal.getQuantidade()));
                    mapaQuantidadeTotal.put(chaveTotal, totalTotal.add(itemNotaFiscal.getTotal()));

                    devolucaoItem.setTipoKit(itemNotaFiscal.getTipoKit());
                    // For a kit component, the parent row is the note item whose product equals
                    // this item's kit product. Because forEach visits every item, the last match
                    // wins. The composition quantity is component quantity / parent quantity at 6
                    // places. For example, 6 against a parent of 2 gives 3.000000. With no parent
                    // found the field is left unset.
                    if (TipoKit.KIT_COMPONENTE.getId().intValue() == itemNotaFiscal.getTipoKit()) {
                        AtomicReference<NotaFiscalItem> refkit = new AtomicReference(null);
                        itensNotaFiscalAux.forEach(item -> {
                            if (item.getIdProduto().equals(itemNotaFiscal.getIdProdutoKit())) {
                                refkit.set(item);
                            }
                        });
                        if (refkit.get() != null) {
                            devolucaoItem.setQuantidadeComposicaoKit(itemNotaFiscal.getQuantidade().divide(refkit.get().getQuantidade(), 6, RoundingMode.HALF_EVEN));
                        }
                    }

                    devolucaoItem.setVariacaoJaConfigurada(itemNotaFiscal.isVariacaoJaConfigurada());
                    // Variations are stored as the string form given by VariacaoRN, and their
                    // description is built from the row's product and that string.
                    if (itemNotaFiscal.getVariacoes() != null && itemNotaFiscal.getVariacoes().values().size() > 0) {
                        devolucaoItem.setVariacoes(VariacaoRN.getInstance().mapToString(itemNotaFiscal.getVariacoes()));
                        String descricaoVariacao = VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(devolucaoItem.getIdproduto(), devolucaoItem.getVariacoes());
                        devolucaoItem.setDescricaoVariacoes(descricaoVariacao);
                    }

                    // Mesma comissão para os números de séries
                    if (Util.bigDecimalNullOrZero(notaFiscal.getPercentualComissaoFaturamento())
                            && Util.bigDecimalNullOrZero(notaFiscal.getPercentualComissaoQuitacao())) {
                        devolucaoItem.setComissao(itemNotaFiscal.getComissao());
                        devolucaoItem.setComissaoAVista(itemNotaFiscal.getComissaoAVista());
                        devolucaoItem.setComissaoAPrazo(itemNotaFiscal.getComissaoAPrazo());
                        devolucaoItem.setComissaoQuitacao(itemNotaFiscal.getComissaoQuitacao());
                    } else {
                        devolucaoItem.setComissao(notaFiscal.getPercentualComissaoFaturamento());
                        devolucaoItem.setComissaoAVista(BigDecimal.ZERO);
                        devolucaoItem.setComissaoAPrazo(BigDecimal.ZERO);
                        devolucaoItem.setComissaoQuitacao(notaFiscal.getPercentualComissaoQuitacao());
                    }
                    devolucaoItem.setIdNotaFiscalItem(itemNotaFiscal.getId());
                    // Document type 2 is what the stock-movement lookup receives for note items;
                    // operation items pass 1. The note item's own lots are only the fallback used
                    // when no movement carries a lot.
                    carregaLotesItemDevolucao(devolucaoItem, 2, notaFiscal.getId(), itemNotaFiscal.getId(),
                            getLotesDocumento(itemNotaFiscal.getLotes()), sessao.getIdFilial());

                    // Soma dos valores distribuídos
                    totalAcumulado = totalAcumulado.add(devolucaoItem.getTotal());
                    descontoAcumulado = descontoAcumulado.add(devolucaoItem.getDesconto());
                    descontoSubtotalAcumulado = descontoSubtotalAcumulado.add(devolucaoItem.getDescontoSubTotal());
                    freteAcumulado = freteAcumulado.add(devolucaoItem.getFrete());
                    outrasDespesasAcumulado = outrasDespesasAcumulado.add(devolucaoItem.getOutrasDespesas());
                }

                // Verifica se o arredondamento do rateio gerou diferença em relação ao total do item da nota
                BigDecimal totalItemNFCalculado = itemNotaFiscal.getTotal()
                        .add(itemNotaFiscal.getDescontoSubtotal()).subtract(itemNotaFiscal.getFrete()).subtract(itemNotaFiscal.getOutrasDespesas());

                if (totalItemNFCalculado.compareTo(totalAcumulado) != 0) {
                    // Soma a diferença no último item distribuído
                    DevolucaoItem item = itensDevolucao.get(itensDevolucao.size() - 1);
                    item.setTotal(item.getTotal().add(totalItemNFCalculado.subtract(totalAcumulado)));
                    item.setTotalImportado(item.getTotal());

                    // In the same step, the discount and subtotal-discount remainders are moved
                    // onto that row. For example, 10.00 spread as 3.33 three times leaves 0.01,
                    // which turns the last row's discount into 3.34.
                    item.setDesconto(item.getDesconto().add(itemNotaFiscal.getDesconto().subtract(descontoAcumulado)));
                    item.setDescontoSubTotal(item.getDescontoSubTotal().add(itemNotaFiscal.getDescontoSubtotal().subtract(descontoSubtotalAcumulado)));

                }
                // Verifica diferença do frete e das outras despesas
                if ((itemNotaFiscal.getFrete().compareTo(freteAcumulado) != 0) || (itemNotaFiscal.getOutrasDespesas().compareTo(outrasDespesasAcumulado) != 0)) {
                    // Soma a diferença no último item distribuído
                    DevolucaoItem item = itensDevolucao.get(itensDevolucao.size() - 1);

                    item.setFrete(item.getFrete().add(itemNotaFiscal.getFrete().subtract(freteAcumulado)));
                    item.setFreteImportado(item.getFrete());

                    item.setOutrasDespesas(item.getOutrasDespesas().add(itemNotaFiscal.getOutrasDespesas().subtract(outrasDespesasAcumulado)));
                    item.setOutrasDespesasImportada(item.getOutrasDespesas());
                }
            } else {
                // ------------------------------------------------------------------
                // Item normal (sem números de Série) de item da nota fiscal               
                // ------------------------------------------------------------------
                DevolucaoItem di = new DevolucaoItem();
                itensDevolucao.add(di);
                di.setContador(itemNotaFiscal.getContador());
                di.setDesconto(itemNotaFiscal.getDesconto());
                di.setDescontoImportado(itemNotaFiscal.getDesconto());
                di.setDescontoSubTotal(itemNotaFiscal.getDescontoSubtotal());
                di.setDescontoSubTotalImportado(itemNotaFiscal.getDescontoSubtotal());
                di.setOutrasDespesas(itemNotaFiscal.getOutrasDespesas());
                di.setOutrasDespesasImportada(itemNotaFiscal.getOutrasDespesas());
                di.setFrete(itemNotaFiscal.getFrete());
                di.setFreteImportado(itemNotaFiscal.getFrete());
                di.setIdproduto(itemNotaFiscal.getIdProduto());
                di.setIdProdutoKit(itemNotaFiscal.getIdProdutoKit());
                di.setIdUnidadeMedida(itemNotaFiscal.getIdUnidadeMedida());
                di.setFatorConversao(itemNotaFiscal.getEmbalagem());
                di.setIdEmbalagem(itemNotaFiscal.getIdEmbalagem());
                di.setObservacao(itemNotaFiscal.getObservacao());
                di.setPercentualdesconto(itemNotaFiscal.getPercentualDesconto());
                di.setPreco(itemNotaFiscal.getPrecoUnitario());
                di.setProduto(itemNotaFiscal.getProduto());
                di.setDescricaoProduto(itemNotaFiscal.getDescricao());
                di.setQuantidade(itemNotaFiscal.getQuantidade());
                /**
                 * Quando o item na devolução for kit, deve ser saldo da quantiade, pois quando volta o kit para o item da nota, a quantidade deve ser divida
                 * pela quantidade do kit da nota, e a devolução deve devolver a mesma quantidade vendida.
                 */
                String chaveQuantidade2 = new StringBuilder().append(CalculoTicketSelfParking.IiIIiiiiiiIiiI("")).append(itemNotaFiscal.getIdProduto()).toString();
                String chaveTotal2 = new StringBuilder().append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(itemNotaFiscal.getIdProduto()).toString();
                BigDecimal quantidadeTotal = mapaQuantidadeTotal.getOrDefault(chaveQuantidade2, BigDecimal.ZERO);
                BigDecimal totalTotal = mapaQuantidadeTotal.getOrDefault(chaveTotal2, BigDecimal.ZERO);
                mapaQuantidadeTotal.put(chaveQuantidade2, quantidadeTotal.add(itemNotaFiscal.getQuantidade()));
                mapaQuantidadeTotal.put(chaveTotal2, totalTotal.add(itemNotaFiscal.getTotal()));

                di.setTipoKit(itemNotaFiscal.getTipoKit());
                if (TipoKit.KIT_COMPONENTE.getId().intValue() == itemNotaFiscal.getTipoKit()) {
                    AtomicReference<NotaFiscalItem> refkit = new AtomicReference(null);
                    itensNotaFiscalAux.forEach(item -> {
                        if (item.getIdProduto().equals(itemNotaFiscal.getIdProdutoKit())) {
                            refkit.set(item);
                        }
                    });
                    if (refkit.get() != null) {
                        di.setQuantidadeComposicaoKit(itemNotaFiscal.getQuantidade().divide(refkit.get().getQuantidade(), 6, RoundingMode.HALF_EVEN));
                    }
                }

                // Same total formula as the serial rows, without division: note item total plus
                // subtotal discount, minus freight and other expenses.
                di.setTotal(itemNotaFiscal.getTotal().add(di.getDescontoSubTotal()).subtract(di.getFrete()).subtract(di.getOutrasDespesas()));

                di.setVariacaoJaConfigurada(itemNotaFiscal.isVariacaoJaConfigurada());

                if (itemNotaFiscal.getVariacoes() != null && itemNotaFiscal.getVariacoes().values().size() > 0) {
                    di.setVariacoes(VariacaoRN.getInstance().mapToString(itemNotaFiscal.getVariacoes()));
                    String descricaoVariacao = VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(di.getIdproduto(), di.getVariacoes());
                    di.setDescricaoVariacoes(descricaoVariacao);
                }
                if (Util.bigDecimalNullOrZero(notaFiscal.getPercentualComissaoFaturamento())
                        && Util.bigDecimalNullOrZero(notaFiscal.getPercentualComissaoQuitacao())) {
                    di.setComissao(itemNotaFiscal.getComissao());
                    di.setComissaoAVista(itemNotaFiscal.getComissaoAVista());
                    di.setComissaoAPrazo(itemNotaFiscal.getComissaoAPrazo());
                    di.setComissaoQuitacao(itemNotaFiscal.getComissaoQuitacao());
                } else {
                    di.setComissao(notaFiscal.getPercentualComissaoFaturamento());
                    di.setComissaoAVista(BigDecimal.ZERO);
                    di.setComissaoAPrazo(BigDecimal.ZERO);
                    di.setComissaoQuitacao(notaFiscal.getPercentualComissaoQuitacao());
                }
                di.setIdNotaFiscalItem(itemNotaFiscal.getId());
                carregaLotesItemDevolucao(di, 2, notaFiscal.getId(), itemNotaFiscal.getId(),
                        getLotesDocumento(itemNotaFiscal.getLotes()), sessao.getIdFilial());
            }
            // Runs after each note item and overwrites every row built so far with the running
            // per-product sums. After the last note item, each row holds the figures for its
            // product over the whole note. For example, two note items of product 7 with
            // quantities 2 and 3 leave both rows with quantidadeImportada 5.
            for (DevolucaoItem di : devolucao.getItens()) {
                /*
                  Quando o item na devolução for kit, deve ser saldo da quantiade, pois quando volta o kit para o item da nota, a quantidade deve ser divida pela
                  quantidade do kit da nota, e a devolução deve devolver a mesma quantidade vendida
                 */
                String chaveQuantidade = new StringBuilder().append(CalculoTicketSelfParking.IiIIiiiiiiIiiI("")).append(di.getIdproduto()).toString();
                String chaveTotal = new StringBuilder().append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(di.getIdproduto()).toString();
                BigDecimal quantidadeTotal = mapaQuantidadeTotal.getOrDefault(chaveQuantidade, BigDecimal.ZERO);
                BigDecimal totalTotal = mapaQuantidadeTotal.getOrDefault(chaveTotal, BigDecimal.ZERO);
                di.setQuantidadeImportada(quantidadeTotal);
                di.setTotalImportado(totalTotal);
            }
            // Header freight is the sum of the rows' freight. It is recomputed on each pass, and
            // the value left after the last note item is the final one.
            devolucao.setFrete(somaFreteItens(devolucao.getItens()));
        }
        return devolucao;
    }

    /**
     * Null or empty lists give zero; otherwise the rows' freight values are added starting from
     * zero.
     */
    public BigDecimal somaFreteItens(List<DevolucaoItem> itens) {
        if(Util.listNullOrEmpty(itens))
            return BigDecimal.ZERO;

        return itens.stream()
                .map(DevolucaoItem::getFrete)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Asks DevolucaoItemCommonRN for what was already returned of these items in the filial and
     * lets that result subtract it from the rows. Variation descriptions are then rebuilt for the
     * rows that have variations, and header freight is summed again from the new rows. A null
     * return or one without items is given back unchanged.
     */
    public Devolucao descontarQuantidadeJaDevolvida(Devolucao devolucao, Long idFilial) {

        if ((devolucao != null) && !Util.listNullOrEmpty(devolucao.getItens())) {

            List<DevolucaoItem> devolucaoItens = DevolucaoItemCommonRN.getInstance().buscarSaldoItensDevolvidos(devolucao.getItens(), idFilial, true)
                    .descontar(devolucao.getItens());

            devolucaoItens.stream().filter(item -> !Util.stringNullOrEmpty(item.getVariacoes())).forEach(v -> v.setDescricaoVariacoes(VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(v.getIdproduto(), v.getVariacoes())));
            devolucao.setItens(devolucaoItens);
            devolucao.setFrete(somaFreteItens(devolucaoItens));
        }

        return devolucao;
    }

    /**
     * Picks the origin code from the operation's model: the NFC-e model gives 35, the SAT model
     * gives 42, and any other model gives 1.
     */
    public Devolucao geraDevolucao(Sessao sessao, Operacao operacao) {
        // Origem: 1 venda PDV, 35 NFC-e, 42 CF-e SAT
        int origem = 1;
        if (operacao.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
            origem = 35;
        } else if (operacao.getModeloNfce().equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
            origem = 42;
        }
        return geraDevolucao(sessao, operacao, origem);
    }

    /**
     * Gera a devolução a partir de uma operação.
     */
    public Devolucao geraDevolucao(Sessao sessao, Operacao operacao, int origem) {

        // Compared with the rounding difference of IAT-truncated items further down. Its value is
        // parsed from a string at each call.
        final BigDecimal TOLERANCIA = new BigDecimal(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));


        Devolucao devolucao = new Devolucao();
        devolucao.setData(DataHoraFactory.getData());

        devolucao.setDescontoSubTotal(operacao.getDescontoSubtotal());

        // The operation holds a customer code. When no entity matches it, the return is left
        // without a customer id.
        Entidade cliente = EntidadeRN.getInstance().buscarPorCodigo(operacao.getCliente());
        if (cliente != null)
            devolucao.setIdcliente(cliente.getId());

        devolucao.setIdfilial(sessao.getIdFilial());

        devolucao.setIdusuario(sessao.getIdUsuario());
        devolucao.setIdOrigem(operacao.getId());
        devolucao.setOrigem(origem);
        // With stock locations enabled, the location is the user's current working location, not
        // one taken from the operation.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            devolucao.setIdLocalEstoque(sessao.getUsuario().getIdLocalEstoqueTrabalho());
        }

        // Origem 1 copies the fiscal-printer data (COO, PDV, ECF series, sale date) and builds the
        // observation from them. Origem 42 is a SAT coupon with its access key. Any other origin,
        // including values passed directly to this overload, is handled as NFC-e.
        if (origem == 1) {
            devolucao.setModelo(operacao.getModeloNfce().equals(ModeloNotaFiscal.MEI_PDV.getId()) ? ModeloNotaFiscal.MEI_PDV : ModeloNotaFiscal.CUPOM_FISCAL);
            devolucao.setCooImportado(operacao.getCoo());
            devolucao.setPdvImportado(operacao.getPdv());
            devolucao.setEcfSerieImportado(operacao.getEcfSerie());
            devolucao.setDataVenda(operacao.getData());
            devolucao.setObservacao(new StringBuilder().append(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))
                    .append(operacao.getCoo()).append("").append(operacao.getPdv()).toString());

        } else if (origem == 42) {

            devolucao.setModelo(ModeloNotaFiscal.CUPOM_FISCAL_SAT);
            devolucao.setChaveNfeReferenciada(operacao.getChaveAcessoNfce());
            devolucao.setObservacao(new StringBuilder().append(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""))
                    .append(operacao.getSatSerie()).append("").append(operacao.getNumeroNfce()).toString());
        } else {
            devolucao.setModelo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA);
            devolucao.setChaveNfeReferenciada(operacao.getChaveAcessoNfce());
            devolucao.setObservacao(new StringBuilder().append(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))
                    .append(operacao.getSerieNfce()).append("").append(operacao.getNumeroNfce()).toString());
        }

        // Saldo and valor both start at the operation's net value, so the whole credit is
        // available until written off.
        devolucao.setSaldo(operacao.getValorLiquido());
        devolucao.setStatus(StatusDevolucao.FECHADO);

        if (OperacaoRN.getInstance().isOperacaoVendaAVista(operacao.getId())) {
            devolucao.setTipoVenda(DevolucaoTipoVenda.AVISTA);
        } else {
            devolucao.setTipoVenda(DevolucaoTipoVenda.APRAZO);
        }

        devolucao.setValor(operacao.getValorLiquido());

        List<DevolucaoItem> itensDevolucao = new ArrayList<DevolucaoItem>();
        devolucao.setItens(itensDevolucao);
        // Uses the items already on the operation. If none are loaded, they are read from the
        // database together with their kit parent data.
        List<Item> itens = operacao.getItens();
        if (Util.collectionNullOrEmpty(itens)) {
            itens = ItemRN.getInstance().buscarListaPorIdOperacaoComKitPai(operacao.getId());
        }
        // Identity-keyed so two Item objects that compare equal are still told apart. It receives
        // the kit parent product code for each component that agruparComponentesKitSemPai links to
        // a parent.
        Map<Item, String> comPaiLookup = new IdentityHashMap<>();
        // The result has no cancelled items, and each kit parent is followed directly by its
        // components. The parent branch below depends on that order.
        List<Item> itensOperacao = agruparComponentesKitSemPai(itens, comPaiLookup);
        BigDecimal descontoDevolucao = BigDecimal.ZERO;
        BigDecimal outrasDepesasDevolucao = BigDecimal.ZERO;
        // Index of the current item in itensOperacao. The cancelled items were already removed by
        // agruparComponentesKitSemPai, so the skip below never runs for this list and the counter
        // always matches the loop position that the kit scan starts from.
        int contador = 0;
        // Quando o item na devolução for kit, deve ser saldo da quantidade, pois quando volta o kit para o item da nota, deve ser divida 
        // pela quantidade do kit e a devolução deve devolver a mesma quantidade vendida.
        HashMap<String, BigDecimal> mapaQuantidadeTotal = new HashMap<>();
        for (Item item : itensOperacao) {

            if (item.isCancelado())
                continue;

            DevolucaoItem di = new DevolucaoItem();

            itensDevolucao.add(di);
            di.setContador(item.getContador());
            boolean possuiLote = false;
            // Rows whose product code is not found get no product id and never load lots.
            Produto p = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto());
            if (p != null) {
                di.setIdproduto(p.getId());
                // Lots are loaded only when the system controls lots and this product uses them.
                possuiLote = LoteCommonRN.getInstance().isSistemaControlaLote() && p.isPossuiLote();
            }
            // A component linked by grouping takes its parent code from comPaiLookup. Otherwise
            // the item's own kitPai code is used, and a null or unknown code leaves the kit id
            // unset.
            Produto pkit = ProdutoRN.getInstance().buscarPorCodigo(comPaiLookup.getOrDefault(item, item.getKitPai()));
            if (pkit != null)
                di.setIdProdutoKit(pkit.getId());

            // Unit, conversion factor and packaging are copied only when the unit code resolves.
            // Without them quantidadeNaUnidadeDoItem later leaves lot quantities unconverted.
            Unidademedida un = UnidademedidaRN.getInstance().buscarPorCodigo(item.getUnidadeMedida());
            if (un != null) {
                di.setIdUnidadeMedida(un.getId());
                di.setFatorConversao(item.getFatorConversao());
                di.setIdEmbalagem(item.getIdEmbalagem());
            }

            di.setNumeroSerie(item.getNumeroSerie());

            BigDecimal ItemPrecoUnitario = item.getPrecoUnitario();
            BigDecimal ItemPrecoBruto = item.getPrecoBruto();
            BigDecimal acrescimoItem = item.getAcrescimoItem();
            BigDecimal descontoItemKit = item.getDescontoSubtotal();
            // A kit parent collects the rounding and subtotal discounts of the components that
            // follow it, stopping at the first item that is not a component. It also sets the
            // parent Item's net price. For example, gross 50.00 with component roundings 0.02 and
            // 0.01 and discounts 1.00 and 0.50 gives a net of 48.53, a surcharge raised by 0.03
            // and a kit discount raised by 1.50.
            if (item.getKit() == TipoKit.KIT_PAI) {

                BigDecimal descontos = BigDecimal.ZERO;
                BigDecimal arredondamentos = BigDecimal.ZERO;
                // Componentes do kit vêm logo após o kit pai
                for (int i = contador + 1; i < itensOperacao.size(); i++) {
                    Item comp = itensOperacao.get(i);
                    if (comp.getKit() != TipoKit.KIT_COMPONENTE)
                        break;
                    arredondamentos = arredondamentos.add(comp.getArredondamento());
                    descontos = descontos.add(comp.getDescontoSubtotal());
                }
                item.setPrecoLiquido(item.getPrecoBruto().add(arredondamentos).subtract(descontos));
                acrescimoItem = acrescimoItem.add(arredondamentos);
                descontoItemKit = descontoItemKit.add(descontos);
            }

            // Positive rounding counts as an extra charge, while a negative rounding is added to
            // the discount at its absolute value. For example, -0.03 adds 0.03 to the discount.
            if (item.getArredondamento().compareTo(BigDecimal.ZERO) > 0) {
                acrescimoItem = acrescimoItem.add(item.getArredondamento());
            }

            // Total discount = item discount + subtotal or kit discount + promotion discount +
            // subtotal promotion discount. It is then rounded half-even to 2 places.
            BigDecimal desconto = item.getDescontoItem().add(descontoItemKit).add(item.getDescontoPromocao()).add(item.getDescontoPromocaoSubtotal());
            if (item.getArredondamento().compareTo(BigDecimal.ZERO) < 0) {
                desconto = desconto.add(item.getArredondamento().multiply(new BigDecimal(-1)));
            }
            desconto = desconto.setScale(2, RoundingMode.HALF_EVEN);
            Long idMotivoDesconto = null;
            // An unknown discount-reason code leaves the row without a reason id.
            MotivoDesconto motivoDesconto = MotivoDescontoRN.getInstance().buscarPorCodigo(item.getMotivoDescontoItem());
            if(motivoDesconto != null){
                idMotivoDesconto = motivoDesconto.getId();
            }

            //IAT Truncamento
            if (IAT.TRUNCAMENTO.equals(item.getIat())) {
                BigDecimal calculado = item.getPrecoUnitario().multiply(item.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal diferenca = calculado.subtract(item.getPrecoBruto());
                if (diferenca.compareTo(TOLERANCIA) == 0) {
                    desconto = desconto.add(TOLERANCIA);
                }
            }
            // Quando o item na devolução for kit, deve ser saldo da quantiade, pois quando volta o kit para o item da nota, a quantidade deve ser divida
            // pela quantidade do kit da nota, e a devolução deve devolver a mesma quantidade vendida.
            String chaveQuantidade = new StringBuilder().append(CalculoTicketSelfParking.IiIIiiiiiiIiiI("")).append(di.getIdproduto()).toString();
            String chaveTotal = new StringBuilder().append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(di.getIdproduto()).toString();
            // Keys use the product id, not the product code. Rows whose product was not found all
            // share the key made from the prefix followed by the text null.
            BigDecimal quantidadeTotal = mapaQuantidadeTotal.get(chaveQuantidade) == null ? BigDecimal.ZERO : mapaQuantidadeTotal.get(chaveQuantidade);
            BigDecimal totalTotal = mapaQuantidadeTotal.get(chaveTotal) == null ? BigDecimal.ZERO : mapaQuantidadeTotal.get(chaveTotal);
            mapaQuantidadeTotal.put(chaveQuantidade, quantidadeTotal.add(item.getQuantidade()));
            // The per-product total uses the same formula as the row total below: unit price ×
            // quantity, minus discount, rounded to 2 places.
            mapaQuantidadeTotal.put(chaveTotal, totalTotal.add((ItemPrecoUnitario.multiply(item.getQuantidade())).subtract(desconto).setScale(2, RoundingMode.HALF_EVEN)));

            // The discount percentage is taken against the gross price, not the unit price.
            di.setPercentualdesconto(Util.percentual(desconto, ItemPrecoBruto));
            di.setDesconto(desconto);
            di.setDescontoImportado(desconto);
            di.setOutrasDespesas(acrescimoItem);
            di.setOutrasDespesasImportada(acrescimoItem);
            di.setFrete(item.getFrete());
            di.setFreteImportado(item.getFrete());
            di.setIdMotivoDesconto(idMotivoDesconto);
            di.setPreco(ItemPrecoUnitario);
            di.setProduto(item.getProduto());
            di.setDescricaoProduto(p != null ? p.getNome() : null);
            di.setQuantidade(item.getQuantidade());
            di.setTipoKit(item.getKit().getId());
            // For a component, the parent quantity comes from the operation item whose code equals
            // the kit product's code, and the last match wins. The composition quantity is
            // component quantity / parent quantity at 6 places. For example, 4 against a parent of
            // 2 gives 2.000000. When the parent quantity is not above zero, it is set to zero.
            if (TipoKit.KIT_COMPONENTE.equals(item.getKit())) { // Busca a quantidade do kit pai
                AtomicReference<NotaFiscalItem> refkit = new AtomicReference(new NotaFiscalItem());
                itensOperacao.forEach(item3 -> {
                    if (pkit != null && item3.getProduto().equals(pkit.getCodigo())) {
                        refkit.get().setQuantidade(item3.getQuantidade());
                    }
                });
                if (refkit.get().getQuantidade().compareTo(BigDecimal.ZERO) > 0) {
                    di.setQuantidadeComposicaoKit(item.getQuantidade().divide(refkit.get().getQuantidade(), 6, RoundingMode.HALF_EVEN));
                } else {
                    di.setQuantidadeComposicaoKit(BigDecimal.ZERO);
                }
            }
            di.setTotal((ItemPrecoUnitario.multiply(item.getQuantidade())).subtract(desconto).setScale(2, RoundingMode.HALF_EVEN));
            di.setVariacoes(item.getVariacoes());
            if (!Util.stringNullOrEmpty(di.getVariacoes())) {
                String descricaoVariacao = VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(di.getIdproduto(), di.getVariacoes());
                di.setDescricaoVariacoes(descricaoVariacao);
            }
            di.setComissao(item.getComissao());
            di.setComissaoAVista(item.getComissaoAVista());
            di.setComissaoAPrazo(item.getComissaoAPrazo());
            di.setComissaoQuitacao(item.getComissaoQuitacao());
            di.setIdOperacaoItem(item.getId());
            // Lots are looked up with document type 1 for operation items. The fallback is the
            // single lot on the item itself.
            if (possuiLote)
                carregaLotesItemDevolucao(di, 1, operacao.getId(), item.getId(),
                        getLotesDocumento(item), sessao.getIdFilial());

            // Header discount and other expenses are the sums of what each row received.
            descontoDevolucao = descontoDevolucao.add(desconto);
            contador++;
            outrasDepesasDevolucao = outrasDepesasDevolucao.add(acrescimoItem);
        }

        // Every row's product already put both keys in the map during the loop, so both lookups
        // find their sums here.
        for (DevolucaoItem di : devolucao.getItens()) {
            // Quando o item na devolução for kit, deve ser saldo da quantiade, pois quando volta o kit para o item da nota, a quantidade deve ser divida
            // pela quantidade do kit da nota, devolução deve devolver mesma quantidade venda.
            String chaveQuantidade = new StringBuilder().append(CalculoTicketSelfParking.IiIIiiiiiiIiiI("")).append(di.getIdproduto()).toString();
            String chaveTotal = new StringBuilder().append(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).append(di.getIdproduto()).toString();
            BigDecimal quantidade = mapaQuantidadeTotal.get(chaveQuantidade);
            BigDecimal total = mapaQuantidadeTotal.get(chaveTotal);
            di.setQuantidadeImportada(quantidade);
            di.setTotalImportado(total);
        }

        devolucao.setDesconto(descontoDevolucao);
        devolucao.setOutrasDespesas(outrasDepesasDevolucao);
        devolucao.setFrete(somaFreteItens(devolucao.getItens()));

        return devolucao;
    }

    /**
     * Reloads the operation's items, groups them as geraDevolucao does, and returns the unbroken
     * run of KIT_COMPONENT items right after the item with this id. For example, [A parent id 10,
     * B comp, C comp, D normal] with idItem 10 gives [B, C]. An id that is missing or is not a kit
     * parent gives an empty list.
     */
    public List<Item> buscarComponentesKitOperacao(Long idOperacao, Long idItem) {
        final ItemRN item = ItemRN.getInstance();
        List<Item> itensComKitPai = item.buscarListaPorIdOperacaoComKitPai(idOperacao);
        final List<Item> itensOperacao = agruparComponentesKitSemPai(itensComKitPai, new IdentityHashMap<>());
        final int index = IntStream.range(0, itensOperacao.size())
                .filter(i -> idItem.equals(itensOperacao.get(i).getId()) && TipoKit.KIT_PAI.equals(itensOperacao.get(i).getKit()))
                .findFirst()
                .orElse(-1);
        if (index < 0)
            return Collections.emptyList();
        return itensOperacao.stream()
                .skip((long) index + 1)
                .takeWhile(ic -> TipoKit.KIT_COMPONENTE.equals(ic.getKit()))
                .collect(Collectors.toList());
    }

    /**
     * Removes cancelled items. When no component lacks its kitPai code, the filtered list is
     * returned in its original order. Otherwise orphan components are linked to kit parents from
     * the kit's registered components and moved to sit right after their parent. Components that
     * already have a kitPai code keep their position.
     */
    private List<Item> agruparComponentesKitSemPai(List<Item> itensOperacao, Map<Item, String> comPaiLookup) {
        List<Item> filtradoItens = itensOperacao.stream().filter(item -> !(item.isCancelado())).collect(Collectors.toList());
        List<Item> compomentesKitsSemPai = filtradoItens.stream().filter(item -> TipoKit.KIT_COMPONENTE.equals(item.getKit()) && Util.stringNullOrEmpty(item.getKitPai())).collect(Collectors.toList());
        if (Util.listNullOrEmpty(compomentesKitsSemPai))
            return filtradoItens;

        Map<String, List<String>> cacheComponentesKitProduto = new HashMap<>();
        Map<Item, List<Item>> resultado = new IdentityHashMap<>();
        filtradoItens.stream()
                .filter(i -> TipoKit.KIT_PAI.equals(i.getKit()))
                .forEach(kitPai -> {
                    // The cached list is copied because the matching loop removes codes from it.
                    // Without the copy, a second parent of the same product would find fewer
                    // components.
                    List<String> componentes = new ArrayList<>(cacheComponentesKitProduto.computeIfAbsent(kitPai.getProduto(), produtoCodigo -> {
                        // The value fetched by the kit parent's product code is used as the kit's
                        // product id. When it is null, or the kit has no components, the parent
                        // matches nothing.
                        Object idProdutoKit = ProdutoRN.getInstance().buscarValorPorCodigo(produtoCodigo, "");
                        if (idProdutoKit == null)
                            return Collections.emptyList();

                        List<Kit> komponentes = KitCommonRN.getInstance().buscarIdProdutosComponentesKit(((Number) idProdutoKit).longValue());
                        if (Util.listNullOrEmpty(komponentes))
                            return Collections.emptyList();

                        Long[] idComponentes = komponentes.stream()
                                .map(Kit::getIdproduto)
                                .distinct()
                                .toArray(Long[]::new);
                        // Maps each component product id to its code. Components whose code cannot
                        // be found are dropped from the list by the filter on the next statement.
                        Map<Long, String> komponentesIdCodigoMap = ProdutoRN.getInstance().buscarValoresPorIDs(idComponentes, new String[]{"", ""})
                                .stream()
                                .collect(Collectors.toMap(p -> ((Number) p.get("")).longValue(), p -> (String) p.get("")));

                        return komponentes.stream().map(k -> komponentesIdCodigoMap.get(k.getIdproduto())).filter(substituto -> !Util.stringNullOrEmpty(substituto)).collect(Collectors.toList());
                    }));
                    List<Item> match = new ArrayList<>();
                    Iterator<Item> iterator = compomentesKitsSemPai.iterator();
                    //Itens componentes continuam chegando em sequencia
                    while (iterator.hasNext() && !componentes.isEmpty()) {
                        Item it = iterator.next();
                        if (componentes.remove(it.getProduto())) {
                            iterator.remove();
                            match.add(it);
                            comPaiLookup.put(it, kitPai.getProduto());
                        }
                    }
                    // A parent that claimed nothing is still stored, with an empty list.
                    resultado.put(kitPai, match);
                });

        List<Item> agrupados = new ArrayList<>();
        // Claimed components are skipped in this pass because they are already added right after
        // their parent.
        filtradoItens.stream()
                .filter(i -> !comPaiLookup.containsKey(i))
                .forEach(item -> {
                    agrupados.add(item);
                    agrupados.addAll(resultado.getOrDefault(item, Collections.emptyList()));
                });

        return agrupados;
    }

    /**
     * Gives the id of the lot with the same code and product in the target filial. A null or zero
     * lot or filial, a lot that cannot be read, or a lot already in that filial keeps the original
     * id. When no lot matches in the target filial, the original id is also kept.
     */
    private Long resolveIdLoteDaFilial(Long idLote, Long idFilial) {
        if (Util.longNullOuZero(idLote) || Util.longNullOuZero(idFilial))
            return idLote;

        Map<String, Object> loteMap = LoteRN.getInstance().buscarValoresPorID(idLote,
                new String[]{CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), "", ConferenciaItemDTO.IiIIiiiiiiIiiI("")});
        if (Util.mapNullOrEmpty(loteMap) || idFilial.equals(loteMap.get(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""))))
            return idLote;

        Lote l = LoteRN.getInstance().buscarLotePorCodigoIdProduto((String) loteMap.get(""), (Long) loteMap.get(ConferenciaItemDTO.IiIIiiiiiiIiiI("")), idFilial);
        if(l != null)
            return l.getId();
        else
            return idLote;
    }

    /**
     * Lots from stock movements take priority. The document's lots are added only when the
     * movements gave none. Every lot id is then mapped to the session filial.
     */
    private void carregaLotesItemDevolucao(DevolucaoItem devolucaoItem, int tipo, Long idDocumentoOrigem, Long idItemDocumentoOrigem, List<DevolucaoItemLote> lotesConfigurados, Long idFilial) {
        carregaLotesMovimentoEstoque(devolucaoItem, tipo, idDocumentoOrigem, idItemDocumentoOrigem);
        // Sem lotes nos movimentos de estoque, usa os lotes do documento
        if (Util.listNullOrEmpty(devolucaoItem.getLotes())) {
            devolucaoItem.getLotes().addAll(lotesConfigurados);
        }
        devolucaoItem.getLotes().forEach(l -> l.setIdLote(resolveIdLoteDaFilial(l.getIdLote(), idFilial)));
    }

    /**
     * Copies each note item lot into a return lot with the same id, code and quantity. A null or
     * empty list gives a new empty list.
     */
    private List<DevolucaoItemLote> getLotesDocumento(List<NotaFiscalItemLote> lotesItem) {
        if (Util.listNullOrEmpty(lotesItem))
            return new ArrayList<>();
        return lotesItem.stream().map(l -> novoLoteDevolucao(l.getIdLote(), l.getCodigoLote(), l.getQuantidade())).collect(Collectors.toList());
    }

    /**
     * An operation item has at most one lot. Its code comes from numeroLote, or from a lookup by
     * lot id when that is empty, and its quantity is the whole item quantity.
     */
    private List<DevolucaoItemLote> getLotesDocumento(Item itemDocumento) {
        if (Util.longNullOuZero(itemDocumento.getIdLote()))
            return new ArrayList<>();
        String codigoLote;
        if (!Util.stringNullOrEmpty(itemDocumento.getNumeroLote()))
            codigoLote = itemDocumento.getNumeroLote();
        else
            codigoLote = (String) LoteRN.getInstance().buscarValorPorID(itemDocumento.getIdLote(), "");
        // The single-item list is only read by addAll in carregaLotesItemDevolucao, so its fixed
        // size does no harm there.
        return Collections.singletonList(novoLoteDevolucao(itemDocumento.getIdLote(), codigoLote, itemDocumento.getQuantidade()));
    }

    private DevolucaoItemLote novoLoteDevolucao(Long idLote, String codigoLote, BigDecimal quantidade) {
        DevolucaoItemLote item = new DevolucaoItemLote();
        item.setIdLote(idLote);
        item.setCodigoLote(codigoLote);
        item.setQuantidade(quantidade);
        return item;
    }

    /**
     * Keeps movements that have a lot, are not cancelled and have a non-zero output quantity. It
     * adds up the output per lot in the order lots first appear. For example, two movements of lot
     * 5 with outputs 4 and 2 give one row of 6, converted to the item's unit.
     */
    private void carregaLotesMovimentoEstoque(DevolucaoItem devolucaoItem, int tipoDocumento, Long idDocumentoOrigem, Long idItemDocumentoOrigem) {
        final List<MovimentoEstoque> movimentos = MovimentoEstoqueRN.getInstance().buscarListaPorTipoDocumentoIdOrigemIdItemOrigem(tipoDocumento, idDocumentoOrigem, idItemDocumentoOrigem);
        if (Util.listNullOrEmpty(movimentos))
            return;
        movimentos.stream()
                .filter(m -> !Util.longNullOuZero(m.getIdLote()) && Util.intNullOuZero(m.getCancelado()) && !Util.bigDecimalNullOrZero(m.getQuantidadeSaida()))
                .collect(Collectors.groupingBy(MovimentoEstoque::getIdLote, LinkedHashMap::new, Collectors.reducing(BigDecimal.ZERO, MovimentoEstoque::getQuantidadeSaida, BigDecimal::add)))
                .forEach((idLote, qtd) -> {
                    String codigoLote = (String) LoteRN.getInstance().buscarValorPorID(idLote, "");
                    devolucaoItem.getLotes().add(novoLoteDevolucao(idLote, codigoLote, quantidadeNaUnidadeDoItem(devolucaoItem, qtd)));
                });
    }

    /**
     * A missing, zero or unit factor leaves the quantity as it is. Any other factor divides it at
     * 6 places. For example, 12 with a factor of 6 gives 2.000000.
     */
    private BigDecimal quantidadeNaUnidadeDoItem(DevolucaoItem devolucaoItem, BigDecimal qtd) {
        final BigDecimal fatorConversao = devolucaoItem.getFatorConversao();
        if(Util.bigDecimalNullOrZero(fatorConversao) || fatorConversao.compareTo(BigDecimal.ONE) == 0)
            return qtd;
        // Converte a quantidade pelo fator de conversão do item
        return qtd.divide(fatorConversao, 6, RoundingMode.HALF_EVEN);
    }

    /**
     * Code lookup limited to one filial. buscarPorCodigoDevolucao below looks up by code without a
     * filial.
     */
    public Devolucao buscarPorCodigo(Long cod, Long idFilial) {
        return getDao().buscarPorCodigo(cod, idFilial);
    }

    public Devolucao buscarPorCodigoDevolucao(Long cod) {
        return getDao().buscarPorCodigoDevolucao(cod);
    }

    public String buscarCodigosPorListaId(List<Long> ids) {
        return getDao().buscarCodigosPorListaId(ids);
    }

    public Map<String, Object> buscarDadosDevolucaoMovimentoEstoque(Long id) {
        return getDao().buscarDadosDevolucaoMovimentoEstoque(id);
    }

    public StatusDevolucao getStatusDevolucao(Long idDevolucao) {
        return getDao().getStatusDevolucao(idDevolucao);
    }

    public Devolucao buscarPorIdNotaFiscal(Long idNotaFiscal) {
        return getDao().buscarPorIdNotaFiscal(idNotaFiscal);
    }

    public List<DevolucaoAuxMercaFacil> buscaDevolucoesMercaFacil(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) {
        return getDao().buscaDevolucoesMercaFacil(filiais, dataInicial, dataFinal);
    }

    public BigDecimal getSaldoDevolucao(Long id) {
        return getDao().getSaldoDevolucao(id);
    }

    /**
     * Impede alterar ou excluir a devolução cujo crédito já foi utilizado, total ou parcialmente.
     */
    public void validarCreditoNaoUtilizado(Long idDevolucao) throws UnicoMensagemUsuarioException {
        // A null or zero id, an unknown return, or a missing valor or saldo all pass. Only a saldo
        // below valor raises DEV0001. For example, valor 100 with saldo 100 passes, and saldo
        // 99.99 fails.
        Devolucao devolucao = Util.longNullOuZero(idDevolucao) ? null : this.buscarPorId(idDevolucao);
        if (devolucao == null || devolucao.getValor() == null || devolucao.getSaldo() == null) {
            return;
        }
        if (devolucao.getSaldo().compareTo(devolucao.getValor()) < 0) {
            throw new UnicoMensagemUsuarioException("DEV0001", "O crédito da devolução " + devolucao.getCodigo() + " já foi utilizado.");
        }
    }

    public TotalDevolucao totaisDevolucaoDashboardWeb(List<Long> filiais, LocalDate dataInicial, LocalDate dataFinal) {
        return getDao().totaisDevolucaoDashboardWeb(filiais, dataInicial, dataFinal);
    }

    @Override
    public DevolucaoDAO getDao() {
        // Safe only because the constructor always passes a DevolucaoDAO to the parent.
        return (DevolucaoDAO) super.getDao();
    }

    /**
     * Collects the payments that used this return's code as their document, the origin documents,
     * and finally the note it was invoiced into. A null or zero id gives an empty list.
     */
    @Override
    public List<RastreabilidadeDocumento> buscarListaRastreabilidade(Long idDevolucao) {
        List<RastreabilidadeDocumento> historico = new ArrayList<>();

        if (Util.longNullOuZero(idDevolucao))
            return historico;

        List<RastreabilidadeDocumento> lista = new ArrayList<>();
        Devolucao devolucao = getInstance().buscarPorId(idDevolucao);
        RastreabilidadeDocumento doc = null;
        if (devolucao != null) {
            lista.addAll(PagamentoRN.getInstance().buscarListaRastrealidadeDevolucaoPorDocumento(String.valueOf(devolucao.getCodigo())));
            // Origem 2 reads the source note's origin documents, and origem 35 reads the linked
            // operations. Other origins, such as 1 or 42, only contribute payments.
            if (devolucao.getOrigem() == 2) {
                lista.addAll(NotaFiscalOrigemRN.getInstance().buscarListaRastreabilidadeOrigem(devolucao.getIdOrigem()));
            } else if (devolucao.getOrigem() == 35) {
                lista.addAll(buscarRestrabilidadeOperacao(devolucao));
            }
            doc = buscarRastreabilidadeDestinoNotaFiscal(devolucao);
        }

        if (!Util.listNullOrEmpty(lista)) {
            historico.addAll(lista);

            for (RastreabilidadeDocumento documento : lista) {
                // Billing orders that came from an e-commerce setup get an observation made of the
                // store name, a separator from CalculoTicketSelfParking.IiIIiiiiiiIiiI, and the
                // order code.
                if (documento.getTipo().equals(TipoRastreabilidadeDocumento.PEDIDO_FATURAMENTO)) {

                    Pedido pedido = (Pedido) documento.getPojo();
                    if (pedido != null && !Util.longNullOuZero(pedido.getIdConfiguracaoEcommerce())) {

                        ConfiguracaoEcommerce eCommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(pedido.getIdConfiguracaoEcommerce());
                        if (eCommerce != null) {
                            // The origin e-commerce code is preferred; the plain e-commerce code
                            // is used only when it is empty.
                            String codigoEcommerce = Util.stringNullOrEmpty(pedido.getCodigoOrigemEcommerce()) ? pedido.getCodigoECommerce() : pedido.getCodigoOrigemEcommerce();

                            String msg = eCommerce.getNome() + CalculoTicketSelfParking.IiIIiiiiiiIiiI("") + codigoEcommerce;

                            documento.setObservacao(msg);
                        }

                    }
                }
            }
        }
        // The destination note is added last, and it is added even when no payment or origin
        // document was found.
        if (doc != null)
            historico.add(doc);
        return historico;
    }

    /**
     * Describes the note this return was invoiced into, with its number, date, total and
     * observation. It gives null when there is no such note.
     */
    private RastreabilidadeDocumento buscarRastreabilidadeDestinoNotaFiscal(Devolucao devolucao) {
        if (devolucao == null)
            return null;

        RastreabilidadeDocumento rastreabilidadeDocumento = null;
        NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorIdLazy(devolucao.getIdNotaFiscal());
        if (nota != null) {
            rastreabilidadeDocumento = new RastreabilidadeDocumento(nota, TipoRastreabilidadeDocumento.NOTAFISCAL);
            rastreabilidadeDocumento.setCodigoDocumento(nota.getNumeroNotaFiscal());
            rastreabilidadeDocumento.setDataDocumento(nota.getData());
            rastreabilidadeDocumento.setValorDocumento(nota.getValorTotalNota());
            rastreabilidadeDocumento.setObservacao(nota.getObservacao());
        }
        return rastreabilidadeDocumento;
    }

    /**
     * Gathers the operation item ids of this return's items, reads their grouped values through a
     * query, and collects the traceability documents for each value. It then labels DAV documents
     * that came from an e-commerce setup.
     */
    private List<RastreabilidadeDocumento> buscarRestrabilidadeOperacao(Devolucao devolucao) {
        List<RastreabilidadeDocumento> listaRastOperacao = new ArrayList<>();
        if (devolucao == null)
            return listaRastOperacao;

        List<DevolucaoItem> listaItens = DevolucaoItemRN.getInstance().buscarListaPorIdDevolucao(devolucao.getId());
        List<Long> listaIdsOperacoes = new ArrayList<>();

        if (!Util.listNullOrEmpty(listaItens)) {

            for (DevolucaoItem devolucaoItem : listaItens) {
                if (!Util.longNullOuZero(devolucaoItem.getIdOperacaoItem())) {
                    listaIdsOperacoes.add(devolucaoItem.getIdOperacaoItem());
                }
            }
        }

        if (!Util.listNullOrEmpty(listaIdsOperacoes)) {

            USelect select = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL("", CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
            select.add(new Referencia(""));
            // CONTIDO_EM takes the whole array of operation item ids, and the grouping makes each
            // value come back once.
            select.add(new Condicao("", Operador.CONTIDO_EM, listaIdsOperacoes.toArray(new Long[0])));
            select.add(new Agrupamento(CalculoTicketSelfParking.IiIIiiiiiiIiiI("")));
            Sql sql = new Sql(select);
            sql.executaQuery();

            while (sql.next()) {
                listaRastOperacao.addAll(buscarListaRastreabilidadeDevolucoesOperacoes(sql.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))));
            }
            // Closed only after every row has been read and its traceability documents loaded.
            sql.close();
        }

        if (!Util.listNullOrEmpty(listaRastOperacao)) {

            for (RastreabilidadeDocumento doc : listaRastOperacao) {
                // Only DAV documents are labelled, with the store name, a separator and the order
                // code, where the origin code is preferred.
                if (doc.getPojo() instanceof Dav) {
                    Dav dav = (Dav) doc.getPojo();
                    if (dav != null && !Util.longNullOuZero(dav.getIdConfiguracaoEcommerce())) {

                        ConfiguracaoEcommerce eCommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorIdLazy(dav.getIdConfiguracaoEcommerce());
                        if (eCommerce != null) {
                            String codigoEcommerce = Util.stringNullOrEmpty(dav.getCodigoOrigemEcommerce()) ? dav.getCodigoECommerce() : dav.getCodigoOrigemEcommerce();

                            String msg = eCommerce.getNome() + CalculoTicketSelfParking.IiIIiiiiiiIiiI("") + codigoEcommerce;

                            doc.setObservacao(msg);
                        }

                    }
                }

            }
        }

        return listaRastOperacao;
    }

    /**
     * Joins two OperacaoRN lookups, the NFC-e/PDV return traceability first and then the general
     * operation traceability.
     */
    public List<RastreabilidadeDocumento> buscarListaRastreabilidadeDevolucoesOperacoes(Long idDevolucao) {
        List<RastreabilidadeDocumento> lista = new ArrayList<>();
        lista.addAll(OperacaoRN.getInstance().buscarListaRastreabilidadeDevolucaoNfcePDV(idDevolucao));
        lista.addAll(OperacaoRN.getInstance().buscarListaRastreabilidade(idDevolucao));
        return lista;
    }

    /**
     * Wraps each return found for the NFC-e id as a DEVOLUCAO traceability document. None found
     * gives an empty list.
     */
    public List<RastreabilidadeDocumento> buscarListaRastreabilidadeNFCe(Long idNFCe) {
        List<RastreabilidadeDocumento> lista = new ArrayList<>();
        List<Devolucao> devolucoes = this.getDao().buscarListaPorIdNFCe(idNFCe);

        if (!Util.listNullOrEmpty(devolucoes)) {
            for (Devolucao d : devolucoes) {
                lista.add(new RastreabilidadeDocumento(d, TipoRastreabilidadeDocumento.DEVOLUCAO));
            }
        }
        return lista;
    }

    public List<Long> buscarDevolucoesComNotaPorSegundoComissionadoNoPeriodo(List<Long> idFilial, Long idComissionado, LocalDate dataInicio, LocalDate dataFim) {
        return getDao().buscarDevolucoesComNotaPorSegundoComissionadoNoPeriodo(idFilial, idComissionado, dataInicio, dataFim);
    }
}
