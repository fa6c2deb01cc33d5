/*
 * Imports the records collected in an ImportacaoDadoModel into the database inside one
 * transaction. importar calls the gravar steps in a fixed order so later steps can resolve ids
 * that earlier steps wrote back onto the model's objects by code: entities, NCMs, products,
 * variations, extra barcodes, payment conditions, users, financial documents, DAVs, stock
 * balances, packagings, similar products and IBS/CBS classifications. A record arriving with a
 * parent id of zero is linked by looking up the parent's code in the model's maps. Under a
 * demonstration licence, podeIncluir caps inserts per table, stops the current step early and
 * records a warning in the model. Log lines go to the registered ImportacaoListner objects, and
 * progress goes to an optional ListenerProgresso.
 */
package br.telnerio.commons.modulo.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImportacaoDadoModel;
import br.telnerio.commons.core.importacao.ImportacaoListner;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoServico;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ItemMovimentoEstoque;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoSimilar;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.b2c.AtributoShop;
import br.telnerio.commons.domain.pojo.b2c.ProdutoAtributo;
import br.telnerio.commons.domain.pojo.b2c.Tag;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoHistorico;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.OrigemRE;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.commons.domain.pojo.pafecf.RequisicaoExterna;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.AbstractDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.DavCommonRN;
import br.telnerio.commons.domain.regranegocio.DavItemCommonRN;
import br.telnerio.commons.domain.regranegocio.DescontoRN;
import br.telnerio.commons.domain.regranegocio.PedidoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.AtributoShopRN;
import br.telnerio.commons.domain.regranegocio.b2c.TagRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoHistoricoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ProdutoClassificacaoTributariaRN;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayout;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RecebimentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RequisicaoExternaRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoSimilarRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.servico.regranegocio.HierarquiaGrupoServicoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import unico.importacao.LayoutTabela;

/**
 * Callers fill the model, for instance through processarLayout, and then call importar or
 * individual gravar methods. State shared across steps lives in the model, the listener list and
 * the cache of counting queries.
 */
public class ImportacaoBase {

    /**
     * Every gravar step reads its records from this model and writes the assigned ids back into
     * it. The constructors create it and nothing here replaces it, so all steps of one import see
     * the same maps and caches.
     */
    protected ImportacaoDadoModel model;
    /**
     * Only read and written through its accessors here; none of the gravar steps consults it.
     */
    protected boolean sobrescreverRegistros;
    /**
     * Each listener receives every line passed to disparaListener, in registration order.
     */
    protected List<ImportacaoListner> listeners = new ArrayList<>();
    /**
     * Keyed by the table argument of podeIncluir, so each table's counting query is built once and
     * then executed again for every later check on the same table.
     */
    protected Map<String, SqlNativo> cacheContadorRegistro = new HashMap<>();
    private static final String MASCARA_VALOR = "";
    /**
     * Decides what gravarSaldosEstoque does when a quantity has more decimals than its unit
     * allows: false, the default, throws and so rolls back the whole import, while true widens the
     * unit and saves it before the stock movement.
     */
    private boolean ajustarCasasDecimaisUnidade;

    /**
     * Optional; progresso does nothing while it is null.
     */
    private ListenerProgresso listenerProgresso;

    public ImportacaoBase() {
        this.model = new ImportacaoDadoModel();
    }

    /**
     * The flag is handed straight to the model's constructor and has no other use in this class.
     */
    public ImportacaoBase(boolean utilizarFracionado) {
        this.model = new ImportacaoDadoModel(utilizarFracionado);
    }

    /**
     * Any Throwable from any step, including one that follows steps which already wrote rows,
     * rolls back everything done since the transaction began. A step that stops early because
     * podeIncluir refused does not throw, so the rows written up to that point are committed.
     * gravarOperacoes is not part of this sequence and has to be called on its own.
     */
    public void importar(Sessao sessao) throws UnicoMensagemUsuarioException {
        disparaListener(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        try {
            // The order is required: products look up suppliers in the entity map, financial
            // documents and DAVs look up entity and payment-condition ids, and variations,
            // barcodes, stock lines and packagings look up product ids by code, all of which must
            // already be saved.
            ConnectionSql.inicioTransacao();
            gravarEntidades(sessao);
            gravarNcms(sessao);
            gravarProdutos(sessao);
            gravarVariacoes(sessao);
            gravarProdutosEan(sessao);
            gravarCondicoesPagamento(sessao);
            gravarUsuarios(sessao);
            gravarFinanceiroDados(sessao);
            gravarDavs(sessao);
            gravarSaldosEstoque(sessao);
            gravarEmbalagens(sessao);
            gravarProdutosSimilares(sessao);
            gravarProdutoClassificacaoTributariaIbsCbs(sessao);
            ConnectionSql.commit();
        } catch (Throwable ex) {
            ConnectionSql.rollback();
            if ((ex instanceof UnicoMensagemUsuarioException)) {
                throw ((UnicoMensagemUsuarioException) ex);
            } else {
                throw new UnicoMensagemUsuarioException(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ex);
            }
        }
    }

    /**
     * A null packaging list means there is nothing to import. The first refusal from podeIncluir
     * ends the whole loop, not just the current packaging.
     */
    public void gravarEmbalagens(final Sessao sessao) throws UnicoMensagemUsuarioException {
        if (this.getModel().getEmbalagens() == null) {
            return;
        }

        for (Embalagem embalagem : this.getModel().getEmbalagens()) {
            if (!podeIncluir(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""))) {
                return;
            }

            // When only a unit code is given, the id comes from the model's lookup, and a unit
            // that is still missing is created. gravarUnidadeMedida also stores the new unit in
            // the model's unit cache under that code.
            if (Util.longNullOuZero(embalagem.getIdUnidadeMedida()) && !Util.stringNullOrEmpty(embalagem.getCodigoUnidadeMedida())) {
                Long idUnidadeMedida = this.getModel().getIdUnidadeMedida(embalagem.getCodigoUnidadeMedida());
                if (idUnidadeMedida == null) {
                    idUnidadeMedida = this.gravarUnidadeMedida(sessao, embalagem.getCodigoUnidadeMedida(), embalagem.getCasasDecimais());
                }
                embalagem.setIdUnidadeMedida(idUnidadeMedida);
            }
            // 3 >> 2 evaluates to zero, so a product id of zero marks a packaging whose product
            // arrived in this import. Its id is taken from the product saved earlier by
            // gravarProdutos, found by product code in the model's map.
            if (embalagem.getIdProduto().equals((long) (3 >> 2))) {
                embalagem.setIdProduto(getModel().getProdutos().get(embalagem.getCodigoProduto()).getId());
            }
            // A null id means a new packaging to insert; any other id updates the existing row.
            if (embalagem.getId() == null) {
                EmbalagemRN.getInstance().incluir(embalagem, sessao);
            } else {
                EmbalagemRN.getInstance().alterar(embalagem, sessao);
            }
        }

    }

    /**
     * An UnicoImportacaoException from the delegate is added to the model's error list instead of
     * propagating, so the caller can keep going and report all errors together. Other exceptions
     * pass through unchanged.
     */
    public void processarLayout(Sessao sessao, final LayoutTabela tabelaCsv, final ProcessamentoLayout proximo, final int idx, boolean validarSomente) {
        try {
            proximo.processarLayout(sessao, tabelaCsv, idx, validarSomente);
        } catch (UnicoImportacaoException e) {
            this.getModel().addErro(e);
        }
    }

    /**
     * The code serves as both code and name of the new unit. Null or zero decimals become 0. The
     * pojo is cached under its code after the insert, and the method returns the id that incluir
     * gives back.
     */
    private Long gravarUnidadeMedida(Sessao sessao, String codigo, Integer casasDecimaisUN) throws UnicoMensagemUsuarioException {
        Unidademedida unidademedida = new Unidademedida();
        unidademedida.setCodigo(codigo);
        unidademedida.setNome(codigo);
        unidademedida.setCasasdecimais(!Util.intNullOuZero(casasDecimaisUN) ? casasDecimaisUN : 0);
        Long incluir = UnidademedidaRN.getInstance().incluir(unidademedida, sessao);
        this.getModel().getCacheUnidadeMedida().put(codigo, unidademedida);
        return incluir;
    }

    /**
     * Bumps the model's group counter and formats it into a code until isHierarquiaCadastrada
     * reports a free one, then inserts a group with that code, the hierarchy text as its name and
     * zero commission. The counter lives in the model, so later calls in the same import continue
     * from the last code tried instead of starting over.
     */
    private Long gravarGrupoProduto(Sessao sessao, String hierarquia) throws UnicoMensagemUsuarioException {
        String codigo;
        do {
            getModel().incrementaUltimoIdGrupoProduto();
            codigo = String.format(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), getModel().getUltimoIdGrupoProduto());
        } while (HierarquiaGrupoProdutoRN.getInstance().isHierarquiaCadastrada(codigo));

        HierarquiaGrupoProduto grupo = new HierarquiaGrupoProduto();
        grupo.setCodigo(codigo);
        grupo.setNome(hierarquia);
        grupo.setComissao(BigDecimal.ZERO);
        return HierarquiaGrupoProdutoRN.getInstance().incluir(grupo, sessao);
    }

    public void gravarEntidades(Sessao sessao) throws UnicoMensagemUsuarioException {
        // 3 & 4 is zero, and idx is incremented before each progress call, so the first record
        // reports index 1, which is the value at which progresso sets the bar's maximum.
        int idx = 3 & 4;
        int numeroRegistros = this.getModel().getEntidades().size();
        for (Entidade entidade : this.getModel().getEntidades().values()) {
            disparaListener(RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + entidade.getCodigo());
            progresso(new StringBuilder().insert(3 >> 2, ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(entidade.getCodigo()).toString(), numeroRegistros, ++idx);

            // A new entity is inserted only after the licence check, and the returned id is
            // written back onto the model's object. Products, financial documents and DAVs later
            // read that id through the entity map.
            if (entidade.getId() == null) {
                if (!podeIncluir(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""))) {
                    return;
                }
                entidade.setId(EntidadeRN.getInstance().incluir(entidade, sessao));
            } else {
                EntidadeRN.getInstance().alterar(entidade, sessao);
            }

            // 5 >> 3 is zero, so any positive seller user id is used: that user is loaded and
            // pointed at this entity. A seller id that matches no user is ignored.
            if (entidade.getIdUsuarioVendedor() != null && entidade.getIdUsuarioVendedor() > 5 >> 3) {
                Usuario usuario = UsuarioRN.getInstance().buscarPorId(entidade.getIdUsuarioVendedor());
                if (usuario != null) {
                    usuario.setIdEntidade(entidade.getId());
                    UsuarioRN.getInstance().alterar(usuario, sessao);
                }

            }

            // With LIMITE_CREDITO active, every entity in this loop, new or updated, gets a
            // credit-limit history row dated today, attributed to the session user and carrying
            // the entity's current limit.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO)) {
                LimiteCreditoHistorico histCredito = new LimiteCreditoHistorico();
                histCredito.setDataInclusao(DataHoraFactory.getData());
                histCredito.setIdUsuarioResponsavel(sessao.getIdUsuario());
                histCredito.setValorLimiteCredito(entidade.getLimiteCredito());
                histCredito.setIdCliente(entidade.getId());
                histCredito.setId(entidade.getId());
                LimiteCreditoHistoricoRN.getInstance().incluir(histCredito, sessao);
            }

        }
    }

    /**
     * Uses the same insert-or-update pattern as entities. The ids written back let gravarDavs
     * replace payment-condition codes with ids. The first refused insert ends the loop.
     */
    private void gravarCondicoesPagamento(Sessao sessao) throws UnicoMensagemUsuarioException {
        for (CondicaoPagamento formaPagamento : this.getModel().getCondicoesPagamento().values()) {
            this.disparaListener(RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + formaPagamento.getCodigo());
            if (formaPagamento.getId() == null) {
                if (!podeIncluir(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""))) {
                    return;
                }
                formaPagamento.setId(CondicaoPagamentoRN.getInstance().incluir(formaPagamento, sessao));
            } else {
                CondicaoPagamentoRN.getInstance().alterar(formaPagamento, sessao);
            }
        }
    }

    /**
     * Users skip the licence check and are not reported to the listeners; a null id means insert,
     * and the new id is written back.
     */
    private void gravarUsuarios(Sessao securitySession) throws UnicoMensagemUsuarioException {
        for (Usuario usuario : this.getModel().getUsuarios().values()) {
            if (usuario.getId() == null) {
                usuario.setId(UsuarioRN.getInstance().incluir(usuario, securitySession));
            } else {
                UsuarioRN.getInstance().alterar(usuario, securitySession);
            }
        }
    }

    /**
     * For each imported financial document, the entity id is resolved, a matching stored document
     * is looked up, and the document is either inserted and settled for what the import says was
     * already paid, or reconciled against the single match. A document with more than one match is
     * skipped with a warning.
     */
    private void gravarFinanceiroDados(Sessao sessao) throws UnicoMensagemUsuarioException {
        int idx = 3 & 4;
        int numeroRegistros = this.getModel().getFinanceiros().size();
        for (FinanceiroDado financeiroDado : this.getModel().getFinanceiros().values()) {
            progresso(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), numeroRegistros, ++idx);
            // 3 & 4 is zero, so an entity id of zero means the entity came in this import and its
            // id is read from the entity map by code. The licence check runs only in this branch,
            // so documents whose entity id was already set do not pass through it.
            if (financeiroDado.getIdEntidade().equals((long) (3 & 4))) {
                if (!podeIncluir(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""))) {
                    return;
                }
                financeiroDado.setIdEntidade(this.getModel().getEntidades().get(financeiroDado.getCodigoEntidade()).getId());
            }

            // 3 >> 1 is 1, so two or more stored documents matching this one cannot be told apart.
            // A warning listing all candidates is recorded, and the record is skipped without
            // touching any of them.
            List<FinanceiroDado> documentosExistentes = FinanceiroDadoRN.getInstance().buscarPorDocumentoIgual(financeiroDado, (2 & 5) != 0);
            if (documentosExistentes.size() > 3 >> 1) {
                this.getModel().addAviso(montarAvisoDocumentoAmbiguo(financeiroDado, documentosExistentes));
                continue;
            }

            // The paid part is value minus balance, with a null or zero balance counted as zero.
            // Example: value 100 and balance 40 give 60 already paid; a null balance gives 100,
            // meaning fully paid.
            BigDecimal valorJaQuitado = financeiroDado.getValor().subtract(Util.seBigDecimalNullOrZeroEntao(financeiroDado.getSaldo(), BigDecimal.ZERO));

            if (Util.listNullOrEmpty(documentosExistentes)) {
                this.disparaListener(RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + financeiroDado.getDocumento());
                // A new document that is partly or fully paid is inserted as entirely open at its
                // full value, and liquidarValorJaPago then posts a payment for the paid part.
                // Example: value 100 and balance 40 are inserted open at 100, and then 60 is
                // settled, leaving 40 through a real settlement.
                if (valorJaQuitado.compareTo(BigDecimal.ZERO) > 0) {
                    financeiroDado.setSaldo(financeiroDado.getValor());
                    financeiroDado.setStatus(StatusFinanceiro.ABERTO.getId());
                }
                FinanceiroDadoRN.getInstance().incluir(financeiroDado, sessao);
                liquidarValorJaPago(sessao, financeiroDado, valorJaQuitado);
            } else {
                // Exactly one match at this point (size is 1 and 2 & 5 is index 0), so it is
                // reconciled instead of inserting a duplicate.
                atualizarFinanceiroExistente(sessao, financeiroDado, documentosExistentes.get(2 & 5), valorJaQuitado);
            }

        }
    }

    /**
     * Substituted documents are left untouched. If the stored balance disagrees with what
     * FinanceiroDadoRN computes for the document, the balance and status (QUITADO at zero,
     * otherwise ABERTO) are rewritten. The imported paid amount is then settled, capped at the
     * recomputed balance. Example: 60 imported as paid against a recomputed balance of 30 settles
     * only 30, so the payment never exceeds what is still open.
     */
    private void atualizarFinanceiroExistente(Sessao sessao, FinanceiroDado financeiroDado, FinanceiroDado dadoExistente, BigDecimal valorJaQuitado) throws UnicoMensagemUsuarioException {
        if (StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(dadoExistente.getStatus())) {
            return;
        }

        if (FinanceiroDadoRN.getInstance().isSaldoDocumentoIncorreto(dadoExistente)) {
            BigDecimal novoSaldoDocumento = FinanceiroDadoRN.getInstance().getSaldoDocumento(dadoExistente.getId(), dadoExistente.getValor());
            dadoExistente.setSaldo(novoSaldoDocumento);
            dadoExistente.setStatus(Util.bigDecimalNullOrZero(novoSaldoDocumento) ? StatusFinanceiro.QUITADO.getId() : StatusFinanceiro.ABERTO.getId());
            FinanceiroDadoRN.getInstance().alterar(dadoExistente, sessao);
            liquidarValorJaPago(sessao, dadoExistente, valorJaQuitado.min(novoSaldoDocumento));
        } else {
            // A settlement is imposed only when the imported document is paid (balance null or
            // zero, or status QUITADO) and the stored one has no postings yet. The imported value
            // is then settled, capped at the stored balance, with a null balance counted as zero.
            boolean semLancamentos = Util.listNullOrEmpty(FinanceiroLancamentoRN.getInstance().buscarPorIdFinanceiro(dadoExistente.getId()));
            boolean imputarBaixa = (Util.bigDecimalNullOrZero(financeiroDado.getSaldo()) || StatusFinanceiro.QUITADO.getId().equals(financeiroDado.getStatus())) && semLancamentos;

            if (imputarBaixa) {
                liquidarValorJaPago(sessao, dadoExistente, financeiroDado.getValor().min(Util.seBigDecimalNullOrZeroEntao(dadoExistente.getSaldo(), BigDecimal.ZERO)));
            }

            // Differences are collected after any settlement. With a settlement imposed, status
            // and balance are left out of the comparison, because the payment just posted accounts
            // for them.
            String divergencias = montarDivergencias(financeiroDado, dadoExistente, imputarBaixa);
            if (!Util.stringNullOrEmpty(divergencias)) {
                this.getModel().addAviso(montarAvisoDivergencia(financeiroDado, dadoExistente, divergencias));
            }
        }
    }

    /**
     * Does nothing for a null or non-positive amount. The payment date falls back from the payment
     * date to the due date to today, and that date is used for both dates passed to the
     * settlement. The document's interest, fine and discount are zeroed first, so the settlement
     * covers only the amount given, paid through a single PagamentoFinanceiro.
     */
    private void liquidarValorJaPago(Sessao sessao, FinanceiroDado financeiroDado, BigDecimal valorJaQuitado) throws UnicoMensagemUsuarioException {
        if (valorJaQuitado == null || valorJaQuitado.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        LocalDate dataPagamento = financeiroDado.getPagamento();
        if (dataPagamento == null) {
            dataPagamento = financeiroDado.getVencimento();
        }
        if (dataPagamento == null) {
            dataPagamento = DataHoraFactory.getData();
        }

        PagamentoFinanceiro pagamentoFinanceiro = new PagamentoFinanceiro();
        pagamentoFinanceiro.setIdFormaPagamento((long) (~0x10 & ~0x6));
        pagamentoFinanceiro.setValor(valorJaQuitado);
        // 5 >> 3 is zero, so this evaluates to false.
        pagamentoFinanceiro.setNovoDocumento(5 >> 3 != 0);
        financeiroDado.setJuros(BigDecimal.ZERO);
        financeiroDado.setMulta(BigDecimal.ZERO);
        financeiroDado.setDesconto(BigDecimal.ZERO);
        FinanceiroDadoRN.getInstance().efetuarBaixaDocumentosFinanceiro(sessao, EnumUtils.getPorId(TipoFinanceiro.class, financeiroDado.getTipo()), Arrays.asList(financeiroDado), Arrays.asList(pagamentoFinanceiro), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, dataPagamento, dataPagamento, financeiroDado.getHistorico(), null, financeiroDado.getIdCodigoContabil(), (2 & 5) != 0, sessao.getUsuario(), null, null, null, null, null, null, null, null, null, ~0xa & ~0, null);
    }

    /**
     * Returns an empty string when nothing differs. The status line appears when imported
     * paid-ness and stored non-open-ness disagree: an imported QUITADO against a stored ABERTO
     * gives true != false, so it diverges, while QUITADO against a stored QUITADO gives true !=
     * true, so it does not. The value is always compared, with a stored null counted as zero. The
     * balance is compared only when no settlement was imposed.
     */
    private String montarDivergencias(FinanceiroDado financeiroDado, FinanceiroDado dadoExistente, boolean pagamentoDireto) {
        StringBuilder divergencias = new StringBuilder();
        boolean quitadoImportado = StatusFinanceiro.QUITADO.getId().equals(financeiroDado.getStatus());
        boolean abertoExistente = StatusFinanceiro.ABERTO.getId().equals(dadoExistente.getStatus());
        if (quitadoImportado != !abertoExistente && !pagamentoDireto) {
            divergencias.append(linhaDivergencia(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), descricaoStatus(financeiroDado.getStatus()), descricaoStatus(dadoExistente.getStatus())));
        }
        BigDecimal valorExistente = Util.seBigDecimalNullOrZeroEntao(dadoExistente.getValor(), BigDecimal.ZERO);
        if (financeiroDado.getValor().compareTo(valorExistente) != 0) {
            divergencias.append(linhaDivergencia(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Util.bigDecimal2String(financeiroDado.getValor(), ""), Util.bigDecimal2String(valorExistente, "")));
        }
        if (!pagamentoDireto) {
            BigDecimal saldoExistente = Util.seBigDecimalNullOrZeroEntao(dadoExistente.getSaldo(), BigDecimal.ZERO);
            if (financeiroDado.getSaldo().compareTo(saldoExistente) != 0) {
                divergencias.append(linhaDivergencia(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Util.bigDecimal2String(financeiroDado.getSaldo(), ""), Util.bigDecimal2String(saldoExistente, "")));
            }
        }
        return divergencias.toString();
    }

    /**
     * The heading text depends on whether the stored document is a receivable. A header row is
     * built through linhaDivergencia with the same formatter as the difference lines, so the lines
     * appended after it share that row's layout.
     */
    private String montarAvisoDivergencia(FinanceiroDado financeiroDado, FinanceiroDado dadoExistente, String divergencias) {
        String tipo = TipoFinanceiro.RECEBER.getId().equals(dadoExistente.getTipo()) ? RetornoConsultaCertificado.IiIIiiiiiiIiiI("") : ArquivoExportacaoXML.IiIIiiiiiiIiiI("");
        StringBuilder aviso = new StringBuilder();
        aviso.append(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).append(dadoExistente.getDocumento());
        aviso.append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(financeiroDado.getCodigoEntidade());
        aviso.append(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).append(tipo).append(Util.lineSeparator);
        aviso.append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(Util.lineSeparator);
        aviso.append(Util.lineSeparator);
        aviso.append(linhaDivergencia(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        aviso.append(divergencias);
        aviso.append(Util.lineSeparator);
        return aviso.toString();
    }

    /**
     * Lists the imported document and entity, the number of candidates, and then one line per
     * stored candidate with its due date, value (null shown as zero) and status description, so
     * the user can resolve the ambiguity by hand.
     */
    private String montarAvisoDocumentoAmbiguo(FinanceiroDado financeiroDado, List<FinanceiroDado> documentosExistentes) {
        StringBuilder aviso = new StringBuilder();
        aviso.append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(financeiroDado.getDocumento());
        aviso.append(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).append(financeiroDado.getCodigoEntidade()).append(Util.lineSeparator);
        aviso.append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(documentosExistentes.size()).append(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        aviso.append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(Util.lineSeparator);
        aviso.append(Util.lineSeparator);
        for (FinanceiroDado existente : documentosExistentes) {
            aviso.append(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(existente.getVencimento(), ""));
            aviso.append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(Util.seBigDecimalNullOrZeroEntao(existente.getValor(), BigDecimal.ZERO), ""));
            aviso.append(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).append(descricaoStatus(existente.getStatus())).append(Util.lineSeparator);
        }
        aviso.append(Util.lineSeparator);
        return aviso.toString();
    }

    private String linhaDivergencia(String descricao, String valorImportado, String valorExistente) {
        // All divergence lines, header included, go through this one format with description,
        // imported value, stored value and a line separator.
        return String.format(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), descricao, valorImportado, valorExistente, Util.lineSeparator);
    }

    /**
     * Falls back to the raw status id when it matches no StatusDocumentoFinanceiro, so an unknown
     * status still shows something instead of null.
     */
    private String descricaoStatus(String status) {
        StatusDocumentoFinanceiro statusDocumento = EnumUtils.getPorId(StatusDocumentoFinanceiro.class, status);
        return statusDocumento != null ? statusDocumento.getDescricao() : status;
    }

    /**
     * Locks a table through SemaforoRN for the rest of the transaction, then handles each DAV in
     * turn: renumber if its code is taken, validate the subtotal discount, spread freight, other
     * expenses, surcharge and discount over the items, compute item totals, check them against the
     * header value, resolve ids by code, compute taxes and parcels, insert the header, and insert
     * the items pointing at it.
     */
    public void gravarDavs(Sessao sessao) throws UnicoMensagemUsuarioException {
        SemaforoRN.getInstance().travarTabela(sessao, RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        for (AbstractDav dav : this.getModel().getDavs().values()) {
            // Read before verificaNumeroDav because that method may replace the DAV's code, after
            // which the code would no longer match this set.
            boolean gerarParcelasPedido = this.getModel().getPedidosGerarParcelas().contains(dav.getCodigo());
            verificaNumeroDav(sessao, dav);
            boolean considerarIAT = false;
            disparaListener(ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + dav.getCodigo());

            // A DAV with no request origin is saved as OUTROS.
            if (dav.getOrigemRequisicao() == null) {
                dav.setOrigemRequisicao(OrigemRE.OUTROS);
            }

            List<AbstractDavItem<?>> itensGravar = ImportacaoBase.buscarItensDavGravar(dav);

            // On a rejected subtotal discount, the error has already been added to the model; only
            // this DAV is skipped, and the remaining DAVs are still saved.
            if (!validarDescontoSubTotalRateavel(sessao, dav, itensGravar)) {
                continue;
            }

            // The subtotal discount is spread only over the items returned by
            // getItensRateioDescontoSubTotal. For API imports, that method also zeroes the share
            // held by the excluded items.
            if (dav instanceof Pedido) {
                PedidoItemRN.getInstance().calculaRateioValor(((Pedido) dav).getItens(), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), dav.getValorFrete());
                PedidoItemRN.getInstance().calculaRateioValor(((Pedido) dav).getItens(), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), dav.getOutrasDespesas());
                PedidoItemRN.getInstance().calculaRateioValor(getItensRateioDescontoSubTotal(sessao.getFilial(), ((Pedido) dav).getItens()), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), dav.getDescontoSubTotal());
            } else if (dav instanceof OrcamentoFaturamento) {
                OrcamentoFaturamentoItemRN.getInstance().calculaRateioValor(((OrcamentoFaturamento) dav).getItens(), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), dav.getValorFrete());
                OrcamentoFaturamentoItemRN.getInstance().calculaRateioValor(((OrcamentoFaturamento) dav).getItens(), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), dav.getOutrasDespesas());
                OrcamentoFaturamentoItemRN.getInstance().calculaRateioValor(getItensRateioDescontoSubTotal(sessao.getFilial(), ((OrcamentoFaturamento) dav).getItens()), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), dav.getDescontoSubTotal());
            } else {
                // DAV rounding follows the product's IAT
                considerarIAT = true;
                DavItemRN.getInstance().calculaRateioValor(((Dav) dav).getItens(), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), dav.getValorFrete());
                DavItemRN.getInstance().calculaRateioValor(((Dav) dav).getItens(), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), dav.getOutrasDespesas());
                DavItemCommonRN.getInstance().calculaRateioValor(((Dav) dav).getItens(), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), dav.getAcrescimoSubTotal());
                DavItemCommonRN.getInstance().calculaRateioValor(getItensRateioDescontoSubTotal(sessao.getFilial(), ((Dav) dav).getItens()), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), dav.getDescontoSubTotal());
            }

            // Gifts and kit parents are left out of both sums, so a kit's value is counted once,
            // through its components. Each item's freight share is added to its total.
            BigDecimal totalGeral = BigDecimal.ZERO;
            BigDecimal totalDesconto = BigDecimal.ZERO;
            AbstractDavItem<?> ultimoItemKitPai = null;
            for (AbstractDavItem<?> item : itensGravar) {
                calcularItemDav(item, getRoundingModeProduto(item.getIdProduto(), considerarIAT), OrigemRE.MOBILE.equals(dav.getOrigemRequisicao()));
                if (item.getBrinde() == 0 && item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
                    totalGeral = totalGeral.add(item.getTotal().add(Util.seBigDecimalNullOrZeroEntao(item.getFrete(), BigDecimal.ZERO)));
                    totalDesconto = totalDesconto.add(item.getDesconto());
                }
            }

            dav.setDesconto(totalDesconto);
            // A header value of zero takes the computed total. Any other value must equal the
            // computed total exactly, or the exception rolls back the whole import. Example: items
            // summing to 150.00 against a header of 149.99 throws.
            if (dav.getValor().compareTo(BigDecimal.ZERO) == 0) {
                dav.setValor(totalGeral);
            } else if (dav.getValor().compareTo(totalGeral) != 0) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 & 4, ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(totalGeral).append(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).append(dav.getCodigo()).append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(dav.getValor()).append(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).toString());
            }

            // 3 & 4 is zero: a client id of zero means the client was imported in this run, and
            // its id is taken from the entity map by code. A null id is left as it is. The
            // representative and payment condition below follow the same rule.
            if (dav.getIdCliente() != null && dav.getIdCliente().equals((long) (3 & 4))) {
                dav.setIdCliente(this.getModel().getEntidades().get(dav.getCodigoCliente()).getId());
            }

            if (dav.getIdRepresentante() != null && dav.getIdRepresentante().equals((long) (5 >> 3))) {
                dav.setIdRepresentante(this.getModel().getEntidades().get(dav.getCodigoRepresentante()).getId());
            }

            if (dav.getIdcondicaopagamento() != null && dav.getIdcondicaopagamento().equals((long) (2 & 5))) {
                dav.setIdcondicaopagamento(this.getModel().getCondicoesPagamento().get(dav.getCodigoCondicaoPagamento()).getId());
            }

            Long idDavGravado;
            if (dav instanceof Pedido) {
                // Whether taxes come from the API decides both how calcularImpostosMobileAPI runs,
                // since it receives the negation, and whether parcel generation recomputes the
                // financial total. Parcels are built before the insert so they are on the order
                // when it is saved.
                boolean calculado = isCalculaImpostoAPI((Pedido) dav);
                PedidoRN.getInstance().calcularImpostosMobileAPI(((Pedido) dav), !calculado);
                if (gerarParcelasPedido) {
                    gerarParcelasPedido((Pedido) dav, calculado);
                }
                idDavGravado = PedidoRN.getInstance().incluir(((Pedido) dav), sessao);
                // Financial documents are written after the insert because they need the order's
                // new id.
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO) && !Util.listNullOrEmpty((((Pedido) dav)).getDocumentosFinanceiros())) {
                    PedidoDocumentoFinanceiroCommonRN.getInstance().gravarDocumentos(sessao, (((Pedido) dav)).getDocumentosFinanceiros(), idDavGravado, 5 >> 3);
                }
            } else if (dav instanceof OrcamentoFaturamento) {
                if (isCalculaImpostoAPI((OrcamentoFaturamento) dav)) {
                    OrcamentoFaturamentoRN.getInstance().calcularImpostosMobileAPI(((OrcamentoFaturamento) dav));
                }
                idDavGravado = OrcamentoFaturamentoRN.getInstance().incluir((OrcamentoFaturamento) dav, sessao);
            } else {
                idDavGravado = DavRN.getInstance().incluir((Dav) dav, sessao);
            }

            // Each item is filled from the product saved in this import, found by the item's
            // product key. Only non-billing DAVs get a tax situation, the first character of the
            // product's taxation code (5 >> 3 is 0, 3 & 5 is 1). The unit is copied only when the
            // item has none.
            for (AbstractDavItem item : itensGravar) {
                Produto produto = this.getModel().getProduto(item.getProduto());
                item.setIddav(idDavGravado);
                item.setCodigoDav(dav.getCodigo());
                item.setIdproduto(produto.getId());
                item.setCodigoProduto(produto.getCodigo());
                item.setNomeProduto(produto.getNome());
                if (!(dav instanceof AbstractFaturamento)) {
                    item.setSituacaoTributaria(produto.getTributacao().substring(5 >> 3, 3 & 5));
                }
                item.setAliquota(produto.getAliquotaIcmsInterna());
                if (Util.longNullOuZero(item.getIdUnidadeMedida())) {
                    item.setUnidadeMedida(produto.getUnidadeMedida());
                    item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
                }
                if (item instanceof AbstractFaturamentoItem) {
                    ((AbstractFaturamentoItem) item).setTipo(produto.getTipo().getId());
                }

                // A licence refusal uses break, not return, so it stops the remaining items of
                // this DAV while later DAVs are still processed.
                if (!podeIncluir(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""))) {
                    break;
                }
                // A component is linked to the kit parent remembered from earlier in the list, so
                // components have to follow their parent. The parent is remembered only after its
                // own insert.
                if (isComponenteDoKitPai(item, ultimoItemKitPai)) {
                    item.setIdItemKitPai(ultimoItemKitPai.getId());
                }
                if (dav instanceof Pedido) {
                    PedidoItemRN.getInstance().incluir((PedidoItem) item, sessao);
                } else if (dav instanceof OrcamentoFaturamento) {
                    OrcamentoFaturamentoItemRN.getInstance().incluir((OrcamentoFaturamentoItem) item, sessao);
                } else {
                    DavItemRN.getInstance().incluir((DavItem) item, sessao);
                }

                if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                    ultimoItemKitPai = item;
                }

                gravarRequisicaoExterna(dav, sessao);
            }
        }
    }

    /**
     * True only for a kit component whose kit product equals the product of the last kit parent.
     * With no parent remembered yet, it is false.
     */
    private boolean isComponenteDoKitPai(AbstractDavItem<?> item, AbstractDavItem<?> ultimoItemKitPai) {
        return item.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue() && ultimoItemKitPai != null && ultimoItemKitPai.getIdproduto().equals(item.getIdProdutoKit());
    }

    /**
     * Checked only when there is a subtotal discount and at least one item came in through the
     * API. The discount must be strictly below the gross total of eligible items (3 & 5 is 1,
     * true). Otherwise an error is recorded and false is returned (3 & 4 is 0). Example: an
     * eligible gross of 200 accepts 199.99 and rejects 200.
     */
    private boolean validarDescontoSubTotalRateavel(Sessao sessao, AbstractDav pojo, List<AbstractDavItem<?>> itensGravar) {
        if (Util.bigDecimalNullOrZero(pojo.getDescontoSubTotal()) || !isAcessoPorApi(itensGravar)) {
            return true;
        }
        BigDecimal baseDescontoSubtotal = getBaseDescontoSubTotal(sessao.getFilial(), itensGravar);
        if (pojo.getDescontoSubTotal().compareTo(baseDescontoSubtotal) < 0) {
            return (3 & 5) != 0;
        }
        this.getModel().addErro(new UnicoImportacaoException(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                new StringBuilder().insert(5 >> 3, RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).append(Util.formataNumero(pojo.getDescontoSubTotal(), "")).append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(pojo.getCodigo()).append(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).append(Util.formataNumero(baseDescontoSubtotal, "")).append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).toString()));
        return (3 & 4) != 0;
    }

    private BigDecimal getBaseDescontoSubTotal(Filial filial, List<AbstractDavItem<?>> itensGravar) {
        // The base is the sum of the gross totals of only the items that may receive the subtotal
        // discount.
        return itensGravar.stream().filter(item -> isItemRecebeDescontoSubTotal(filial, item)).map(AbstractDavItem::getTotalBruto).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Without API items, every item takes part. With API items, the list is split by eligibility:
     * if none are eligible, all items are returned; otherwise the ineligible ones get their
     * subtotal discount set to zero and only the eligible ones are returned, so the spread writes
     * shares only there.
     */
    private <E extends AbstractDavItem<?>> List<E> getItensRateioDescontoSubTotal(Filial filial, List<E> itens) {
        if (!isAcessoPorApi(itens)) {
            return itens;
        }

        Map<Boolean, List<E>> mapParticionadoPelaPermissaoDeDesconto = itens.stream()
                .collect(Collectors.partitioningBy(item -> isItemRecebeDescontoSubTotal(filial, item)));

        List<E> itensEligiveis = mapParticionadoPelaPermissaoDeDesconto.get(Boolean.TRUE);
        if (Util.listNullOrEmpty(itensEligiveis)) {
            return itens;
        }

        mapParticionadoPelaPermissaoDeDesconto.get(Boolean.FALSE)
                .forEach(itemZerado -> itemZerado.setDescontoSubTotal(BigDecimal.ZERO));

        return itensEligiveis;

    }

    /**
     * Eligible items are not cancelled, not gifts, not kit parents, carry no discount of their
     * own, and are allowed a discount by DescontoRN for the filial.
     */
    private boolean isItemRecebeDescontoSubTotal(Filial filial, AbstractDavItem<?> item) {
        return !item.isCancelado()
                && item.getBrinde() == 0
                && !TipoKit.KIT_PAI.getId().equals(item.getTipoKit())
                && Util.bigDecimalNullOrZero(item.getDesconto())
                && DescontoRN.getInstance().isItemPermiteDesconto(filial, item, null);
    }

    private boolean isAcessoPorApi(List<? extends AbstractDavItem<?>> itensGravar) {
        // A single item flagged as API access is enough to apply the API rules to the whole DAV.
        return itensGravar.stream().anyMatch(AbstractDavItem::isAcessoPorApi);
    }

    private void gravarRequisicaoExterna(AbstractDav pojo, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Recorded only when the session's filial applies PAF NFC-e rules. The DAV code is stored
        // both as the DAV and, as text, as the order identification.
        if (!FilialRN.getInstance().aplicaRegrasDoPafNfce(sessao)) {
            return;
        }
        RequisicaoExterna requisicaoExterna = new RequisicaoExterna();
        requisicaoExterna.setTipoDav(pojo.getTipodocumento());
        requisicaoExterna.setDav(pojo.getCodigo());
        requisicaoExterna.setOrigem(pojo.getOrigemRequisicao());
        requisicaoExterna.setIdentificacaoPedido(String.valueOf(pojo.getCodigo()));
        requisicaoExterna.setValorTotal(pojo.getValorTotal());
        RequisicaoExternaRN.getInstance().incluir(requisicaoExterna, sessao);
    }

    private RoundingMode getRoundingModeProduto(Long idProduto, boolean considerarIAT) {
        // Billing documents always round half-even. For a plain DAV (considerarIAT), the product's
        // IAT decides: ARREDONDAMENTO keeps HALF_EVEN, and anything else truncates with DOWN.
        // Example: 10.015 becomes 10.02 under HALF_EVEN and 10.01 under DOWN.
        RoundingMode roundingMode = RoundingMode.HALF_EVEN;
        if (considerarIAT) {
            roundingMode = IAT.ARREDONDAMENTO.equals(ProdutoRN.getInstance().getIATProduto(idProduto)) ? RoundingMode.HALF_EVEN : RoundingMode.DOWN;
        }
        return roundingMode;
    }

    private void calcularItemDav(AbstractDavItem<?> item, RoundingMode roundingMode, boolean aplicaRegraSemArredondamento) {
        BigDecimal total;
        // For API items, the gross amount is rounded to 2 places (-(-2)) half-even before
        // discounts, except for mobile-origin DAVs, and the item's own surcharge is added.
        // Example: qty 3 at 3.335 gives 10.005, which becomes 10.00, and minus a 0.50 discount
        // gives 9.50.
        if (item.isAcessoPorApi()) {
            BigDecimal totalBruto = item.getQuantidade().multiply(item.getPreco());
            if (!aplicaRegraSemArredondamento) {
                totalBruto = totalBruto.setScale(-(-2), RoundingMode.HALF_EVEN);
            }
            total = totalBruto
                    .subtract(item.getDesconto())
                    .subtract(item.getDescontoSubTotal())
                    .add(item.getAcrescimoSubTotal())
                    .add(item.getAcrescimo())
                    .setScale(-(-2), roundingMode);
        } else {
            // Non-API items skip the early rounding and the item surcharge, and get only the final
            // rounding with the chosen mode.
            total = item.getQuantidade().multiply(item.getPreco()).subtract(item.getDesconto()).subtract(item.getDescontoSubTotal()).add(item.getAcrescimoSubTotal()).setScale(-(-2), roundingMode);
        }
        item.setTotal(total);
    }

    public void gravarProdutos(Sessao sessao) throws UnicoMensagemUsuarioException {
        int idx = 2 & 5;
        int numeroRegistros = this.getModel().getProdutos().size();
        // The branch list for price replication is computed once and reused for every product in
        // the loop.
        boolean replicarSomenteEmpresa = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
        List<Filial> filiais = buscaFiliaisParaAtualizarPreco(sessao, replicarSomenteEmpresa);
        for (Produto produto : this.getModel().getProdutos().values()) {
            disparaListener(RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + produto.getCodigo());
            progresso(new StringBuilder().insert(3 >> 2, ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(produto.getCodigo()).toString(), numeroRegistros, ++idx);
            gravaProduto(sessao, produto, replicarSomenteEmpresa, filiais);
        }
    }

    private List<Filial> buscaFiliaisParaAtualizarPreco(Sessao sessao, boolean replicarSomenteEmpresa) {
        List<Filial> filiais = new ArrayList<>();
        // Only the session's filial is used when PRECO_POR_FILIAL is off or the replication-type
        // property says NAO_REPLICAR. Otherwise, a boolean property chooses between all branches
        // and the branches of the session's company.
        if (!replicarSomenteEmpresa || TipoReplicacaoPrecoCusto.NAO_REPLICAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 0x4fde & 0x326d))) {
            filiais.add(sessao.getFilial());
        } else {
            filiais = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0x279f & 0x5b6d)
                    ? FilialRN.getInstance().buscarLista() : FilialRN.getInstance().getFiliaisPorEmpresa(sessao.getFilial().getIdEmpresa());
        }
        return filiais;
    }

    public void gravaProduto(Sessao sessao, Produto produto) throws UnicoMensagemUsuarioException {
        // (3 >> 2) != 0 is false, so this overload skips per-branch price preparation, and the
        // branch list can be null.
        this.gravaProduto(sessao, produto, (3 >> 2) != 0, null);
    }

    public void gravaProduto(Sessao sessao, Produto produto, boolean replicarSomenteEmpresa, List<Filial> filiais) throws UnicoMensagemUsuarioException {
        // The group or service group, NCM, unit and supplier are resolved first, because they
        // become ids on the product before it is saved.
        this.processaGrupoProdutoServico(sessao, produto);

        // Only the digits of the NCM are used. A code not yet registered is created as a
        // product-type NCM, and its id is set on the product.
        Ncm ncm = NcmRN.getInstance().buscarPorCodigo(Util.apenasNumeros(produto.getNcm()));
        if (ncm == null) {
            ncm = new Ncm();
            ncm.setCodigo(Util.apenasNumeros(produto.getNcm()));
            ncm.setTipo(TipoRegistroNcm.PRODUTO);
            ncm.setId(NcmRN.getInstance().incluir(ncm, sessao));
        }
        produto.setIdNcm(ncm.getId());

        Long idUnidadeMedida = this.getModel().getIdUnidadeMedida(produto.getUnidadeMedida());
        if (idUnidadeMedida == null) {
            idUnidadeMedida = this.gravarUnidadeMedida(sessao, produto.getUnidadeMedida(), produto.getCasasDecimaisUN());
        }
        produto.setIdUnidadeMedida(idUnidadeMedida);

        // 3 ^ 3 is zero, so a supplier id of zero means the supplier was imported by code. An
        // unknown code leaves the id at zero.
        if (produto.getIdFornecedor() != null && produto.getIdFornecedor().equals((long) (3 ^ 3))) {
            Entidade fornecedor = this.getModel().getEntidades().get(produto.getFornecedor());
            if (fornecedor != null) {
                produto.setIdFornecedor(fornecedor.getId());
            }
        }

        // The EAN is moved to this product. Another product holding it (matched ignoring case) has
        // its EAN cleared, and an extra-barcode row on another product is deleted. For a new
        // product with a null id, any holder counts as another product.
        if (produto.getEan() != null && !produto.getEan().trim().isEmpty()) {
            Produto produtoExistente = ProdutoRN.getInstance().buscarPorEan(produto.getEan());
            if ((produtoExistente != null) && !produtoExistente.getId().equals(produto.getId()) && (produtoExistente.getEan().equalsIgnoreCase(produto.getEan()))) {
                produtoExistente.setEan(null);
                ProdutoRN.getInstance().alterar(produtoExistente, sessao);
            }

            ProdutoEan produtoEanExistente = ProdutoEanRN.getInstance().buscarPorEan(produto.getEan());
            if ((produtoEanExistente != null) && !produtoEanExistente.getIdProduto().equals(produto.getId())) {
                ProdutoEanRN.getInstance().excluir(produtoEanExistente, sessao);
            }
        }
        gravarAtributos(sessao, produto);
        gravarTags(sessao, produto);

        // When GESTAO_CUSTO_PRECO is off and cost or average cost is missing, the first stock line
        // with the same product code supplies each missing value independently. Values already set
        // are kept.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) && (Util.bigDecimalNullOrZero(produto.getPrecoCusto()) || Util.bigDecimalNullOrZero(produto.getCustoMedioInicial()))) {
            this.getModel().getMovimentoEstoques().stream().filter(each -> each.getCodigoProduto().equals(produto.getCodigo())).findFirst().ifPresent(itemEstoque -> {
                if (Util.bigDecimalNullOrZero(produto.getPrecoCusto())) {
                    produto.setPrecoCusto(itemEstoque.getPrecoCusto());
                }
                if (Util.bigDecimalNullOrZero(produto.getCustoMedioInicial())) {
                    produto.setCustoMedioInicial(itemEstoque.getCustoMedio());
                }
            });
        }

        // -(-1) != 0 is true.
        produto.setTransacaoProduto(-(-1) != 0);
        // operacao is 0 for a new product (3 >> 2) and 1 for an existing one. 2 & 5 is 0, so the
        // first branch is the insert, which alone passes the licence check and writes the base
        // price.
        int operacao = (produto.getId() == null) ? 3 >> 2 : 1;
        if (((2 & 5)) == operacao) {
            if (!podeIncluir(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""))) {
                return;
            }
            produto.setId(ProdutoRN.getInstance().gravar(operacao, produto, sessao));
            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                if (replicarSomenteEmpresa) {
                    // This runs after gravar because the price preparation looks up formations by
                    // the product id that gravar has just assigned.
                    preparaAtualizacaoPrecoFilial(sessao, produto, filiais);
                }
                ProdutoRN.getInstance().gravarPrecoProduto(sessao, produto);
            } else {
                processarGestaoCustoPreco(sessao, produto);
            }
        } else {
            // On update, per-branch formations are prepared before gravar, so they are on the
            // product when it is saved. gravarPrecoProduto is not called on this path.
            if (replicarSomenteEmpresa) {
                preparaAtualizacaoPrecoFilial(sessao, produto, filiais);
            }
            ProdutoRN.getInstance().gravar(operacao, produto, sessao);
        }
    }

    private void preparaAtualizacaoPrecoFilial(Sessao sessao, Produto produto, List<Filial> filiais) {
        // Applies only when the product has a price and brings no per-branch formations. Each
        // branch reuses its stored formation or builds one from defaults. The session's branch
        // always gets cost and price, while other branches follow the replication property: both,
        // price only, cost only, or unchanged values that are still added.
        if (!Util.bigDecimalNullOrZero(produto.getPreco()) && Util.listNullOrEmpty(produto.getFormacaoPrecosPorFilial())) {
            int tipoReplicacaoPrecoCusto = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 0x3fff & 0x424c);

            for (Filial filial : filiais) {
                FormacaoPrecoProduto fp = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(produto.getId(), filial.getId());
                boolean novoRegistro = fp == null;

                if (novoRegistro) {
                    fp = FormacaoPrecoRN.getInstance().getFormacaoDadosProduto(sessao, filial, produto);
                }

                if (filial.getId().equals(sessao.getFilial().getId())) {
                    aplicarCustoFormacaoPreco(fp, produto, novoRegistro);
                    fp.setPreco(produto.getPreco());
                } else {
                    if (TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().equals(tipoReplicacaoPrecoCusto)) {
                        aplicarCustoFormacaoPreco(fp, produto, novoRegistro);
                        fp.setPreco(produto.getPreco());
                    } else if (TipoReplicacaoPrecoCusto.REPLICAR_PRECO.getId().equals(tipoReplicacaoPrecoCusto)) {
                        fp.setPreco(produto.getPreco());
                    } else if (TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().equals(tipoReplicacaoPrecoCusto)) {
                        aplicarCustoFormacaoPreco(fp, produto, novoRegistro);
                    }
                }

                // Every formation added here is flagged as coming from this data import before it
                // joins the product's list.
                fp.setImportacaoDadosR2D2(true);
                produto.getFormacaoPrecosPorFilial().add(fp);
            }
        }
        // 4 ^ 5 is 1, so the product is marked as price-changed whether or not any formation was
        // added.
        produto.setPrecoAlterado((4 ^ 5) != 0);
    }

    /**
     * Zero or null costs never overwrite the formation. The last purchase price is set from cost
     * only for a newly built formation, so a stored one keeps its purchase history.
     */
    private void aplicarCustoFormacaoPreco(FormacaoPrecoProduto fp, Produto produto, boolean atualizarUltimaCompra) {
        if (!Util.bigDecimalNullOrZero(produto.getPrecoCusto())) {
            fp.setPrecoCusto(produto.getPrecoCusto());
            if (atualizarUltimaCompra) {
                fp.setPrecoUltimaCompra(produto.getPrecoCusto());
            }
        }
        if (!Util.bigDecimalNullOrZero(produto.getCustoMedio())) {
            fp.setCustoMedio(produto.getCustoMedio());
        }
    }

    private void processaGrupoProdutoServico(Sessao sessao, Produto produto) throws UnicoMensagemUsuarioException {
        // Services go to the service-group tree, and every other type goes to the product-group
        // tree.
        if (produto.getTipo() == TipoRegistroProduto.SERVICO) {
            processaGrupoServico(sessao, produto);
        } else {
            processaGrupoProduto(sessao, produto);
        }
    }

    private void processaGrupoProduto(Sessao sessao, Produto produto) throws UnicoMensagemUsuarioException {
        // The cache is keyed by hierarchy text, so each distinct text costs one lookup per import.
        // A product's own id takes precedence over a name lookup, and a missing group is created.
        // The text is then cleared, leaving only the id on the product.
        Long idHierarquia = this.getModel().getCacheGrupoProduto().get(produto.getHierarquia());
        if (idHierarquia == null) {
            HierarquiaGrupoProduto grupoProduto = null;
            if (!Util.longNullOuZero(produto.getIdHierarquia())) {
                grupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());
            } else {
                grupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorNome(produto.getHierarquia());
            }
            if (grupoProduto != null) {
                idHierarquia = grupoProduto.getId();
            } else {
                idHierarquia = this.gravarGrupoProduto(sessao, produto.getHierarquia());
            }
            this.getModel().getCacheGrupoProduto().put(produto.getHierarquia(), idHierarquia);
        }
        produto.setHierarquia("");
        produto.setIdHierarquia(idHierarquia);
    }

    private void processaGrupoServico(Sessao sessao, Produto produto) throws UnicoMensagemUsuarioException {
        // Without GRUPO_SERVICO active, service products keep their hierarchy text and get no
        // group id.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRUPO_SERVICO)) {
            return;
        }
        Long idHierarquia = this.getModel().getCacheGrupoServico().get(produto.getHierarquia());
        if (idHierarquia == null) {
            HierarquiaGrupoServico grupoServico = HierarquiaGrupoServicoRN.getInstance().buscarPorNome(produto.getHierarquia());
            if (grupoServico != null) {
                idHierarquia = grupoServico.getId();
            } else {
                idHierarquia = this.gravarGrupoServico(sessao, produto.getHierarquia());
            }
            this.getModel().getCacheGrupoServico().put(produto.getHierarquia(), idHierarquia);
        }
        produto.setHierarquia("");
        produto.setIdHierarquiaGrupoServico(idHierarquia);
    }

    /**
     * Works like gravarGrupoProduto, with the model's separate service counter, and sets no
     * commission.
     */
    private Long gravarGrupoServico(Sessao sessao, String hierarquia) throws UnicoMensagemUsuarioException {
        String codigo;
        do {
            getModel().incrementaUltimoIdGrupoServico();
            codigo = String.format(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getModel().getUltimoIdGrupoServico());
        } while (HierarquiaGrupoServicoRN.getInstance().isHierarquiaCadastrada(codigo));

        HierarquiaGrupoServico grupo = new HierarquiaGrupoServico();
        grupo.setCodigo(codigo);
        grupo.setNome(hierarquia);
        return HierarquiaGrupoServicoRN.getInstance().incluir(grupo, sessao);
    }

    private void processarGestaoCustoPreco(Sessao sessao, Produto pojo) throws UnicoMensagemUsuarioException {
        // All branches share one timestamp for the cost rows and price rows written here. Prices
        // are written per branch only when the product has a non-zero price.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            return;
        }

        List<Filial> filiais = FilialRN.getInstance().buscarLista();
        LocalDateTime now = DataHoraFactory.getDataHora();
        CustoProdutoRN.getInstance().gravarCustoImportacao(sessao, filiais, pojo, now);

        if (!Util.bigDecimalNullOrZero(pojo.getPreco())) {
            for (Filial filial : filiais) {
                PrecoProdutoRN.getInstance().gravarFormacaoPreco(sessao, filial.getId(), pojo.getId(), pojo.getPreco(), now, null);
            }
        }
    }

    // In a demonstration licence, the number of records per table is limited
    public boolean podeIncluir(String descricao, String tipoRegistro) {
        // Outside a demonstration licence, this is true without any query. Under one, the table's
        // cached counting query must report fewer than 0x4f & 0x3a (ten) rows. If the query
        // returns no row, the insert is allowed. A refusal adds a warning naming the description,
        // and every caller stops its loop.
        boolean result = true;
        if (LicencaManager.getInstance().isDemonstracao()) {
            SqlNativo sqlContador = this.cacheContadorRegistro.computeIfAbsent(tipoRegistro, s1 -> new SqlNativo(new StringBuilder().insert(2 & 5, ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(tipoRegistro).toString()));
            sqlContador.executaQuery();
            if (sqlContador.next()) {
                result = sqlContador.getInt(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")) < (0x4f & 0x3a);
            }
            sqlContador.close();
            if (!result) {
                this.getModel().addAviso(new StringBuilder().insert(3 >> 2, RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).append(descricao).append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).toString());
            }
        }
        return result;
    }

    public void gravarVariacoes(Sessao sessao) throws UnicoMensagemUsuarioException {
        // With GRADE_PADRAO active, every grade in the model is saved before any variation,
        // because variations are checked against grade values.
        boolean gradePadrao = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO);

        if (gradePadrao) {
            for (Map.Entry<String, Grade> entry : this.getModel().getGrades().entrySet()) {
                GradeRN.getInstance().gravar(2 ^ 3, entry.getValue(), sessao);
            }
        }

        if (this.getModel().getVariacoes() != null) {
            for (Map.Entry<String, Variacao> entry : this.getModel().getVariacoes().entrySet()) {
                if (!this.podeIncluir(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""))) {
                    return;
                }

                Produto produto = null;
                Variacao variacao = entry.getValue();
                // 5 >> 3 is zero, so a product id of zero is resolved by code from the products
                // saved in this import.
                if (variacao.getIdProduto().equals((long) (5 >> 3))) {
                    produto = this.getModel().getProdutos().get(variacao.getCodigoProduto());
                    variacao.setIdProduto(produto.getId());
                }

                if (gradePadrao) {
                    Long idGradeValor = variacao.getIdGradeValor();
                    // A grade value not found by id and description throws, which rolls back the
                    // whole import.
                    GradeValor gradeValor = GradeValorRN.getInstance().buscarPorIdGradeValor(idGradeValor, variacao.getDescricao());
                    if (gradeValor == null) {
                        throw new UnicoMensagemUsuarioException(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
                    }

                    if (produto == null) {
                        produto = ProdutoRN.getInstance().buscarPorId(variacao.getIdProduto());
                    }

                    boolean atualizarProduto = false;
                    // A line-type variation fills the product's line grade only while it is empty.
                    // Any variation that does not take that branch, including a line-type one
                    // whose product already has a line grade, fills an empty column grade instead.
                    // The product is saved only when one of them changed.
                    if (TipoVariacao.TIPO_LINHA.equals(variacao.getTipo()) && Util.longNullOuZero(produto.getIdGradeLinha())) {
                        atualizarProduto = true;
                        produto.setIdGradeLinha(idGradeValor);
                    } else if (Util.longNullOuZero(produto.getIdGradeColuna())) {
                        atualizarProduto = true;
                        produto.setIdGradeColuna(idGradeValor);
                    }

                    if (atualizarProduto) {
                        produto.setPossuiVariacao(true);
                        ProdutoRN.getInstance().alterar(produto, sessao);
                    }

                    variacao.setIdGradeValor(gradeValor.getId());
                    variacao.setOrdem(gradeValor.getOrdem());
                    // (5 >> 2) != 0 is true, so a variation may be sold unless its grade value is
                    // inactive.
                    variacao.setPermiteVender(!gradeValor.isInativo() ? (5 >> 2) != 0 : false);

                    if (Util.longNullOuZero(variacao.getId())) {
                        VariacaoRN.getInstance().incluir(variacao, sessao);
                    } else {
                        VariacaoRN.getInstance().alterar(variacao, sessao);
                    }
                } else {
                    if (Util.longNullOuZero(variacao.getId())) {
                        VariacaoRN.getInstance().incluir(variacao, sessao);
                    } else {
                        VariacaoRN.getInstance().alterar(variacao, sessao);
                    }
                }
            }
        }
    }

    public void gravarProdutosEan(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Runs only with MULTIPLOS_CODIGOS_BARRAS active. Each EAN deletes any stored row with the
        // same EAN before being inserted, so the barcode ends up belonging to the imported
        // product.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
            int idx = 5 >> 3;
            int numeroRegistros = this.getModel().getProdutosEan().size();

            for (ProdutoEan produtoEan : this.getModel().getProdutosEan().values()) {
                this.disparaListener(RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + produtoEan.getEan());
                this.progresso(new StringBuilder().insert(3 >> 2, ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(produtoEan.getEan().trim()).toString(), numeroRegistros, ++idx);
                ProdutoEan produtoEanExistente;
                if (!this.podeIncluir(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""))) {
                    return;
                }

                // 2 & 5 is zero: a product id of zero is resolved by code from this import's
                // products.
                if (produtoEan.getIdProduto().equals((long) (2 & 5))) {
                    Produto produto = this.getModel().getProdutos().get(produtoEan.getCodigoProduto());
                    produtoEan.setIdProduto(produto.getId());
                }

                if (produtoEan.getEan() != null && !produtoEan.getEan().trim().equals("")) {
                    produtoEanExistente = ProdutoEanRN.getInstance().buscarPorEan(produtoEan.getEan());
                    if (produtoEanExistente != null) {
                        ProdutoEanRN.getInstance().excluir(produtoEanExistente, sessao);
                    }
                }

                ProdutoEanRN.getInstance().incluir(produtoEan, sessao);
            }

        }
    }

    public void gravarSaldosEstoque(Sessao sessao) throws UnicoMensagemUsuarioException {
        int idx = 3 >> 2;
        int numeroRegistros = this.getModel().getMovimentoEstoques().size();

        LocalDateTime now = DataHoraFactory.getDataHora();
        // Sets the import base date only when there are stock lines and the stored date is null or
        // not before today. Inside, the date becomes today when the filial's date property is
        // null, or when the stored date is null and the property date is not before today.
        // Example: no stored date and a property date of tomorrow sets today; a property date of
        // yesterday does not.
        Controle controle = ControleRN.getInstance().buscar();
        if (!Util.listNullOrEmpty(this.getModel().getMovimentoEstoques())
                && (controle.getDataImportacaoBase() == null
                || !controle.getDataImportacaoBase().isBefore(now.toLocalDate()))) {
            LocalDate data = PropriedadeRN.getInstance().getPropriedadeDate(sessao.getFilial(), 0x150b & 0x6bff);
            if (data == null || controle.getDataImportacaoBase() == null && !data.isBefore(now.toLocalDate())) {
                controle.setDataImportacaoBase(now.toLocalDate());
                ControleRN.getInstance().alterar(controle, sessao);
            }

        }

        // The licence check comes before any movement for the line, and the first refusal ends the
        // whole step.
        for (ItemMovimentoEstoque inventario : this.getModel().getMovimentoEstoques()) {
            this.progresso(RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + inventario.getCodigoProduto(), numeroRegistros, ++idx);
            if (!this.podeIncluir(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""))) {
                return;
            }
            this.disparaListener(new StringBuilder().insert(3 >> 2, ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(inventario.getCodigoProduto()).toString());
            // 3 >> 2 is zero, so the product id is taken from this import's products by code.
            if (inventario.getIdProduto().equals((long) (3 >> 2))) {
                inventario.setIdProduto(this.getModel().getProdutos().get(inventario.getCodigoProduto()).getId());
            }

            Produto produto = ProdutoRN.getInstance().buscarPorId(inventario.getIdProduto());
            Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida()
            );

            // Lines with per-variation quantities reconcile the balance once for the product at
            // the product's storage location. Each entry's key is passed as the variation and its
            // value becomes the quantity.
            Map<Integer, Integer> variacoes = inventario.getVariacoes();
            if (variacoes != null && variacoes.size() != 0) {
                MovimentoEstoqueRN.getInstance().reconciliarSaldoComRazao(sessao, inventario.getIdFilial(), ProdutoRN.getInstance().getIdLocalEstocagem(sessao), inventario.getIdProduto());

                for (Map.Entry<Integer, Integer> entry : variacoes.entrySet()) {
                    BigDecimal quantidade = new BigDecimal((entry.getValue()));
                    // The same decimal check as for lines without variations applies to each
                    // variation quantity.
                    if ((unidadeMedida.getCasasdecimais()) < Util.getCasasDecimais(quantidade)) {
                        if (!ajustarCasasDecimaisUnidade) {
                            throw new UnicoMensagemUsuarioException(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 & 4, ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(produto.toString()).append(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).toString());
                        }
                        ajustarCasasDecimaisUnidade(sessao, unidadeMedida, Util.getCasasDecimais(quantidade));
                    }

                    MovimentoEstoqueRN.getInstance().inventarioEstoqueComVariacao(sessao, inventario.getIdFilial(), now,
                            inventario.getIdProduto(), quantidade, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), null,
                            entry.getKey(), inventario.getPrecoCusto(), inventario.getCustoMedio(), inventario.getPrecoCusto(), BigDecimal.ZERO, BigDecimal.ONE);
                }
            } else {
                // The same millisecond value is passed twice, once as is and once parsed back from
                // its decimal string, which yields the same number.
                Long timeInMillis = System.currentTimeMillis();
                // A quantity with more decimals than its unit allows either throws, rolling back
                // the import, or widens the unit when ajustarCasasDecimaisUnidade is set. Example:
                // a unit with 0 decimals and a quantity of 2.5 (1 decimal) triggers it.
                if ((unidadeMedida.getCasasdecimais()) < Util.getCasasDecimais(inventario.getQuantidade())) {
                    if (!ajustarCasasDecimaisUnidade) {
                        throw new UnicoMensagemUsuarioException(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), new StringBuilder().insert(2 & 5, ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(produto.toString()).append(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).toString());
                    }
                    ajustarCasasDecimaisUnidade(sessao, unidadeMedida, Util.getCasasDecimais(inventario.getQuantidade()));
                }

                Long idLocalEstoque = null;
                // The storage location is used only with LOCAL_ESTOQUE active: the line's own
                // location if set, otherwise the session user's working location. Without the
                // feature it stays null.
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                    if (!Util.longNullOuZero(inventario.getIdLocalEstoque())) {
                        idLocalEstoque = inventario.getIdLocalEstoque();
                    } else {
                        idLocalEstoque = sessao.getUsuario().getIdLocalEstoqueTrabalho();
                    }
                }

                // The balance is reconciled for the same filial, location and product before the
                // inventory movement is posted.
                MovimentoEstoqueRN.getInstance().reconciliarSaldoComRazao(sessao, inventario.getIdFilial(), idLocalEstoque, inventario.getIdProduto());

                MovimentoEstoqueRN.getInstance().inventarioEstoqueSemVariacao(sessao, inventario.getIdFilial(), idLocalEstoque, now, inventario.getIdProduto(), inventario.getQuantidade(), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), null, null, timeInMillis, Long.valueOf(new StringBuilder().append(timeInMillis).append("").toString()),inventario.getPrecoCusto(), inventario.getCustoMedio(), inventario.getPrecoCusto(), BigDecimal.ZERO, (~4 & ~0x2) & ~0x8, BigDecimal.ONE);
            }

        }
    }

    private void ajustarCasasDecimaisUnidade(Sessao sessao, Unidademedida unidadeMedida, int casasDecimais) throws UnicoMensagemUsuarioException {
        // Changes the unit pojo in place and saves it, so a later check on the same unit object
        // already sees the wider decimals.
        unidadeMedida.setCasasdecimais(casasDecimais);
        UnidademedidaCommonRN.getInstance().gravar(2 ^ 3, unidadeMedida, sessao);
    }

    private void gravarProdutosSimilares(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Similar products are insert-only, and the first licence refusal ends the loop.
        for (ProdutoSimilar similar : this.getModel().getProdutosSimilares().values()) {
            this.disparaListener(RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + similar.getCodigo() + ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + similar.getCodigoPai());
            if (!this.podeIncluir(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""))) {
                return;
            }
            ProdutoSimilarRN.getInstance().incluir(similar, sessao);
        }
    }

    private void gravarNcms(Sessao sessao) throws UnicoMensagemUsuarioException {
        // NCMs skip the licence check; a null id means insert, and any other id means update.
        for (Ncm ncm : this.getModel().getNcms().values()) {
            this.disparaListener(RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + ncm.getCodigo());
            if (ncm.getId() == null) {
                NcmRN.getInstance().incluir(ncm, sessao);
            } else {
                NcmRN.getInstance().alterar(ncm, sessao);
            }
        }
    }

    private List<ImportacaoListner> getListeners() {
        return listeners;
    }

    public void addListener(ImportacaoListner listener) {
        this.getListeners().add(listener);
    }

    /**
     * Listeners run synchronously in registration order, and with none registered the line is
     * dropped.
     */
    public void disparaListener(String linha) {
        for (ImportacaoListner listener : this.getListeners()) {
            listener.log(linha);
        }
    }

    public boolean isSobrescreverRegistros() {
        return sobrescreverRegistros;
    }

    public void setSobrescreverRegistros(boolean sobrescreverRegistros) {
        this.sobrescreverRegistros = sobrescreverRegistros;
    }

    public ImportacaoDadoModel getModel() {
        return this.model;
    }

    /**
     * Not called by importar. Each operation is inserted first, so its id can be set on its items,
     * payments and receipts. Items are numbered from 0 (3 & 4) in list order.
     */
    public void gravarOperacoes(Sessao sessao) throws UnicoMensagemUsuarioException {
        for (Operacao operacao : this.getModel().getOperacoes().values()) {
            this.disparaListener(ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + operacao.getCodigo());

            Long id = OperacaoRN.getInstance().incluir(operacao, sessao);
            operacao.setId(id);
            int contador = 3 & 4;
            for (Item item : operacao.getItens()) {
                item.setContador(contador);
                item.setIdOperacao(id);
                ItemRN.getInstance().incluir(item, sessao);
                contador++;
            }
            contador = 0;
            for (Pagamento pagamento : operacao.getPagamentos()) {
                pagamento.setContador(contador);
                pagamento.setIdOperacao(id);
                PagamentoRN.getInstance().incluir(pagamento, sessao);
            }
            contador = 0;
            for (Recebimento recebimento : operacao.getRecebimentos()) {
                recebimento.setContador(contador);
                recebimento.setIdOperacao(id);
                RecebimentoRN.getInstance().incluir(recebimento, sessao);
            }

        }
    }

    /**
     * An existing tag is looked up by code and name, then by name alone, and is created with a
     * unique code if still missing. The product's tag object only receives the id of the matching
     * stored tag.
     */
    private void gravarTags(Sessao sessao, Produto produto) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(produto.getTags())) {
            return;
        }
        for (Tag tag : produto.getTags()) {

            Tag tagExistente = TagRN.getInstance().buscarTag(tag.getCodigo(), tag.getName());
            if (tagExistente == null) {
                tagExistente = TagRN.getInstance().buscarTag(tag.getName());
            }

            if (tagExistente == null) {
                tagExistente = new Tag();
                tagExistente.setCodigo(TagRN.getInstance().getCodigoUnico(sessao));
                tagExistente.setName(tag.getName());
                TagRN.getInstance().incluir(tagExistente, sessao);
            }

            tag.setId(tagExistente.getId());
        }
    }

    /**
     * Attributes are matched by their text. A missing one is created, and the product's attribute
     * link receives its id.
     */
    private void gravarAtributos(Sessao sessao, Produto produto) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(produto.getAtributosShop())) {
            return;
        }

        for (ProdutoAtributo atributo : produto.getAtributosShop()) {
            AtributoShop atributoExistente = AtributoShopRN.getInstance().buscarAtributo(atributo.getAtributo());
            if (atributoExistente == null) {
                atributoExistente = new AtributoShop();
                atributoExistente.setAtributo(atributo.getAtributo());
                AtributoShopRN.getInstance().incluir(atributoExistente, sessao);
            }

            atributo.setIdAtributo(atributoExistente.getId());
        }
    }

    public void gravarProdutoClassificacaoTributariaIbsCbs(Sessao sessao) throws UnicoMensagemUsuarioException {
        // A null or empty map means nothing to write, and null entries inside it are skipped.
        if (Util.mapNullOrEmpty(getModel().getProdutoClassificacaoTributaria())) {
            return;
        }

        for (ProdutoClassificacaoTributaria pojo : this.getModel().getProdutoClassificacaoTributaria().values()) {
            if (pojo == null) {
                continue;
            }

            // A missing or non-positive product id is filled only when the product found by code
            // has a positive id. Otherwise the classification is saved without a product id.
            if (Util.longNullOuZeroOuNegativo(pojo.getIdProduto())) {
                this.getModel().getIdProduto(sessao, pojo.getCodigoProduto());
                Produto produto = getModel().getProduto(pojo.getCodigoProduto());
                if ((produto != null) && !Util.longNullOuZeroOuNegativo(produto.getId())) {
                    pojo.setIdProduto(produto.getId());
                }
            }

            // 3 ^ 3 is zero, so operation 0 marks a new classification and 1 an existing one.
            int operacao = (Util.longNullOuZero(pojo.getId())) ? 3 ^ 3 : 1;
            ProdutoClassificacaoTributariaRN.getInstance().gravar(operacao, pojo, sessao);
        }
    }

    public void setListenerProgresso(ListenerProgresso listenerProgresso) {
        this.listenerProgresso = listenerProgresso;
    }

    public void setAjustarCasasDecimaisUnidade(boolean ajustarCasasDecimaisUnidade) {
        this.ajustarCasasDecimaisUnidade = ajustarCasasDecimaisUnidade;
    }

    private void progresso(String titulo, int maximo, int idx) {
        // The maximum is set only when idx equals 1 (-(-1)), so callers must start counting at 1.
        // The title combines the text, the current index and the maximum. Example: the third of 20
        // products shows index 3 of 20.
        if (this.listenerProgresso != null) {
            if (idx == -(-1)) {
                this.listenerProgresso.setProgressoMaximo(maximo);
            }
            this.listenerProgresso.atualizaTitulo(new StringBuilder().insert(3 ^ 3, RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).append(titulo).append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(idx).append(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")).append(maximo).toString());
            this.listenerProgresso.setProgresso(idx);
        }
    }

    private void gerarParcelasPedido(Pedido pedido, boolean aplicaImposto) throws UnicoMensagemUsuarioException {
        // When taxes are applied, the financial total is recomputed with taxes, and the deferred
        // part becomes the total minus the up-front part (null counted as zero). Example: a total
        // of 500 with 100 up front leaves 400 to parcel.
        Filial filial = FilialRN.getInstance().buscarPorId(pedido.getIdFilial());
        if (aplicaImposto) {
            BigDecimal valorTotal = PedidoRN.getInstance().calcularValorTotalFinanceiro(pedido, pedido.getItens(), filial);
            pedido.setValorTotalFinanceiro(valorTotal);
            pedido.setAPrazo(valorTotal.subtract(Util.seBigDecimalNullOrZeroEntao(pedido.getAVista(), BigDecimal.ZERO)));
        }

        // The amount to split comes from the deferred part and the post-deferred value. The
        // parcels are built from the order's payment condition, client, document type, date and
        // filial, and stored on the order before it is inserted.
        BigDecimal valorParcelar = AbstractDocumentoFinanceiroCommonRN.calcularValorParaParcelar(pedido.getAPrazo(), pedido.getPosAPrazo());
        pedido.setDocumentosFinanceiros(PedidoDocumentoFinanceiroCommonRN.getInstance().
                gerarParcelas(
                        pedido.getIdcondicaopagamento(),
                        valorParcelar,
                        -(-1) != 0,
                        pedido.getIdCliente(),
                        pedido.getIdTipoDocumentoFinanceiro(),
                        null,
                        pedido.getData(),
                        2 & 5, null, filial,
                        pedido.getIcmsSubstituicao()
                ));
    }

    private boolean isCalculaImpostoAPI(AbstractFaturamento<?> pojo) {
        // Defaults to false (3 & 4 is 0). With the feature active and the filial's boolean
        // property false, it is true only when the header has a positive CFOP and every item that
        // is not a kit component has one too. Components never block it.
        final Filial filial = FilialRN.getInstance().buscarPorId(pojo.getIdFilial());
        boolean calculaImposto = (3 & 4) != 0;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO)
                && !PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x4b7f & 0x35f4)) {
            calculaImposto = !Util.longNullOuZeroOuNegativo(pojo.getIdCfop())
                    && pojo.getItens().stream()
                            .filter(item -> item.getTipoKit() != TipoKit.KIT_COMPONENTE.getId().intValue())
                            .noneMatch(item -> Util.longNullOuZeroOuNegativo(item.getIdCfop()));
        }
        return calculaImposto;
    }

    public void verificaNumeroDav(final Sessao sessao, final AbstractDav pojo) {
        // Applies only to new DAVs (id null, zero or negative) that carry a positive code. If
        // DavRN already has that code, a new unique code is assigned and copied to every item, so
        // header and items stay consistent.
        if (!Util.longNullOuZeroOuNegativo(pojo.getId())
                || Util.longNullOuZeroOuNegativo(pojo.getCodigo())) {
            return;
        }

        if (DavRN.getInstance().buscarPorCodigoLong(pojo.getCodigo()) != null) {
            pojo.setCodigo(DavCommonRN.getInstance().getCodigoUnicoLong(sessao));

            List<AbstractDavItem<?>> itens = ImportacaoBase.buscarItensDavGravar(pojo);
            if (Util.listNullOrEmpty(itens)) {
                return;
            }

            itens.forEach(item -> item.setCodigoDav(pojo.getCodigo()));
        }
    }

    private static List<AbstractDavItem<?>> buscarItensDavGravar(final AbstractDav pojo) {
        // The casts do not copy anything, so the returned list is the DAV's own item list, and
        // changes made through it reach the DAV.
        if (pojo instanceof Pedido) {
            return (List<AbstractDavItem<?>>) (List) (((Pedido) pojo).getItens());
        } else if (pojo instanceof OrcamentoFaturamento) {
            return (List<AbstractDavItem<?>>) (List) (((OrcamentoFaturamento) pojo).getItens());
        } else {
            return (List<AbstractDavItem<?>>) (List) (((Dav) pojo).getItens());
        }
    }

    // XOR with two alternating keys, starting from the last character
    public static String decodificarTexto(Object obj) {
        // Walks from the last character backwards with two keys taking turns: the last character
        // is XORed with 0x7C, the one before with 0x60, and so on. Which key a character gets
        // depends on its distance from the end. The result has the same length, and a non-String
        // argument throws ClassCastException.
        final String str = (String) obj;
        final char[] caracteres = new char[str.length()];
        final int primeiraChave = 0x7C;
        final int segundaChave = 0x60;
        for (int n = str.length() - 1; n >= 0; ) {
            caracteres[n] = (char) (str.charAt(n--) ^ primeiraChave);

            if (n < 0) {
                break;
            }

            caracteres[n] = (char) (str.charAt(n--) ^ segundaChave);
        }
        return new String(caracteres);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        // Returns its argument cast to String without change; a non-String argument throws
        // ClassCastException.
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        // Identical to IiIIiiiiiiIiiI: it returns the argument cast to String.
        return (String) texto;
    }
}
