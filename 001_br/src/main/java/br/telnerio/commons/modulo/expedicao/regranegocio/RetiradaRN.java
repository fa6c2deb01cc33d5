/*
 * Business rules for pickups (Retirada) built on RetiradaDAO: they set up the listing grid, turn
 * pickup rows into per-document summaries, record pickups and reverse them. getDocumentoRetirada
 * is called once per row with a map that the caller keeps, so rows from the same invoice or
 * operation collect under one RetiradaDocumento. gravarRetirada splits the chosen items into
 * invoice items and operation items and passes each group, with one shared RetiradaCarregamento,
 * to NotaFiscalItemRN or ItemRN. estornarRetirada marks the RetiradaItemBaixa records as reversed,
 * then asks one of those same two rule classes to refresh. The remaining public methods pass
 * straight through to the DAO.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaSituacao;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusRetirada;
import br.telnerio.commons.domain.pojo.vendas.Retirada;
import br.telnerio.commons.domain.pojo.vendas.RetiradaCarregamento;
import br.telnerio.commons.domain.pojo.vendas.RetiradaDocumento;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItem;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItemBaixa;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.expedicao.dao.RetiradaDAO;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The generic base binds these rules to Retirada entities and exposes the DAO given to the
 * constructor through getDao().
 */
public class RetiradaRN extends AbstractRegraNegocio<Retirada, RetiradaDAO> {

    public RetiradaRN(RetiradaDAO dao) {
        super(dao);
    }

    /**
     * Creates its own RetiradaDAO; the other constructor lets callers supply one instead.
     */
    public RetiradaRN() {
        super(new RetiradaDAO());
    }

    /**
     * Gets the rule object from PoolRegraNegocio rather than building one here.
     */
    public static RetiradaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RetiradaRN.class);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // Entry order sets the grid's column order. The numeric and boolean arguments go to
        // ColunaSQL unchanged, so editing one entry affects only that column.
        List<ColunaSQL> listaDeColunas = new ArrayList<>();
        listaDeColunas.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
                ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 0, false));
        listaDeColunas.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
                ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 0, false));
        listaDeColunas.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
                ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 25, true));
        listaDeColunas.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
                ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 5, true));
        listaDeColunas.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
                ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 5, true));
        listaDeColunas.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
                ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 8, true));
        listaDeColunas.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), "", 0, false));
        listaDeColunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 12, false));
        listaDeColunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 30, true));
        listaDeColunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 0, false));
        listaDeColunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 12, true));
        listaDeColunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), "", 30, true));
        listaDeColunas.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
                ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 6, true));
        listaDeColunas.add(new ColunaSQL("", DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 10, true));
        listaDeColunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 10, true));
        listaDeColunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 10, true));
        listaDeColunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 0, false));
        listaDeColunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 15, true));
        listaDeColunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 50, true));
        listaDeColunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 8, true));
        listaDeColunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 0, false));
        // The grid receives this rule object together with the column list.
        GridControler gridControler = new GridControler(sessao, this, listaDeColunas);
        gridControler.addReferenciaDefault(new Referencia(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
        // Limits the grid to rows whose filter column equals the session's branch id, so
        // sessao.getFilial() must not be null.
        Condicao condicao = new Condicao(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                sessao.getFilial().getId());
        gridControler.setCondicao(condicao);
        // Turns on row checkboxes in the grid.
        gridControler.setUsarCheckbox(true);
        return gridControler;
    }

    /**
     * getDocumentoRetirada treats a null result here as nothing to add.
     */
    public Retirada getItemPorId(Long idRetirada, Long idDocumento, Integer tipoDocumento) {
        return getDao().getItemPorId(idRetirada, idDocumento, tipoDocumento);
    }

    /**
     * Loads one pickup row and adds it as a RetiradaItem to the matching RetiradaDocumento in
     * retiradaDocumentoMap, creating that entry on first use. Callers loop over rows and keep the
     * same map, so the document value adds up across calls.
     */
    public void getDocumentoRetirada(Long idRetirada, Long idDocumento, Integer tipoDocumento,
            TipoRetiradaSituacao tipoRetiradaSituacao, Map<String, RetiradaDocumento> retiradaDocumentoMap) {

        Retirada retiradaItem = this.getItemPorId(idRetirada, idDocumento, tipoDocumento);
        if (retiradaItem == null) {
            return;
        }

        // When listing pending pickups, a row whose balance is null or zero is skipped and the map
        // is left unchanged.
        if (TipoRetiradaSituacao.PENDENTE.equals(tipoRetiradaSituacao) && Util.bigDecimalNullOrZero(
                retiradaItem.getSaldo())) {
            return;
        }

        Long idNotaOuOperacao = retiradaItem.getIdDocumento();

        // The key is the document id followed by a suffix that depends on whether the row is an
        // operation or an invoice. The document id must not be null, or toString throws.
        String chave = idNotaOuOperacao.toString();
        // A non-null, non-zero PDV marks the row as an operation; anything else is treated as an
        // invoice.
        boolean isOperacao = !Util.longNullOuZero(retiradaItem.getPdv());
        if (isOperacao) {
            chave += DocumentoTransporteAnterior.IiIIiiiiiiIiiI("");
        } else {
            chave += ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("");
        }

        // The first row for a key creates the summary with a value and balance of zero. Later rows
        // for the same key reuse it.
        RetiradaDocumento itemRetirada = retiradaDocumentoMap.get(chave);
        if (itemRetirada == null) {
            itemRetirada = new RetiradaDocumento();

            String numero = retiradaItem.getDocumento();
            String serie = retiradaItem.getSerie();
            if (isOperacao) {
                itemRetirada.setIdOperacao(idNotaOuOperacao);
                itemRetirada.setComplementoOperacao(serie);
                itemRetirada.setNumeroOperacao(numero);
            } else {
                itemRetirada.setIdNotaFiscal(idNotaOuOperacao);
                itemRetirada.setSerieNotaFiscal(serie);
                itemRetirada.setNumeroNotaFiscal(numero);
            }

            itemRetirada.setNomeCliente(retiradaItem.getNomeCliente());
            itemRetirada.setDataDocumento(retiradaItem.getEmissao());

            itemRetirada.setValorDocumento(BigDecimal.ZERO);
            itemRetirada.setSaldo(BigDecimal.ZERO);

            retiradaDocumentoMap.put(chave, itemRetirada);
        }

        Integer casasDecimais = retiradaItem.getDecimaisQuantidade();
        String siglaUnidadeMedida = retiradaItem.getCodigoUnidadeMedida();

        // If the row gives no decimal places but has a unit code, the unit's own decimal places
        // are looked up and used. With neither, the value stays null or zero.
        if (Util.intNullOuZero(casasDecimais) && !Util.stringNullOrEmpty(
                siglaUnidadeMedida)) {
            Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorCodigo(
                    siglaUnidadeMedida);
            casasDecimais = unidadeMedida.getCasasdecimais();
        }

        // New items start out selected.
        RetiradaItem retiradaItemProduto = new RetiradaItem();
        retiradaItemProduto.setSelecionado(true);
        if (isOperacao) {
            // The idDocumento parameter becomes the item id here: the operation item id for
            // operations, the invoice item id for invoices.
            retiradaItemProduto.setIdItem(idDocumento);
        } else {
            retiradaItemProduto.setIdNotaFiscalItem(idDocumento);
        }

        retiradaItemProduto.setIdDocumento(retiradaItem.getIdDocumento());
        retiradaItemProduto.setIdProduto(retiradaItem.getIdProduto());
        retiradaItemProduto.setCodigoProduto(retiradaItem.getProduto());
        retiradaItemProduto.setNomeProduto(retiradaItem.getDescricao());
        retiradaItemProduto.setCodigoUnidadeMedida(retiradaItem.getCodigoUnidadeMedida());
        // Quantities are rounded HALF_EVEN to the unit's decimal places. For example, 2.345 at 2
        // places gives 2.34, because the kept digit 4 is even.
        retiradaItemProduto.setQuantidadeRetirada(retiradaItem.getQuantidadeRetirada().setScale(casasDecimais,
                RoundingMode.HALF_EVEN));
        retiradaItemProduto.setQuantidadeSaldo(retiradaItem.getSaldo().setScale(casasDecimais,
                RoundingMode.HALF_EVEN));
        retiradaItemProduto.setDecimaisQuantidade(casasDecimais);
        // The total quantity is the rounded withdrawn quantity plus the rounded balance. For
        // example, 1.50 + 2.50 = 4.00.
        retiradaItemProduto.setQuantidadeTotal(
                retiradaItemProduto.getQuantidadeRetirada().add(retiradaItemProduto.getQuantidadeSaldo()));
        // The unit price is always kept to 2 decimal places, whatever the quantity scale.
        retiradaItemProduto.setPrecoUnitario(retiradaItem.getPrecoUnitario().setScale(2,
                RoundingMode.HALF_EVEN));

        BigDecimal quantidadeOperar;
        // Pending mode shows the balance and prices the row's unrounded quantity. Other modes show
        // and price the quantity already withdrawn.
        if (TipoRetiradaSituacao.PENDENTE.equals(tipoRetiradaSituacao)) {
            retiradaItemProduto.setQuantidade(retiradaItemProduto.getQuantidadeSaldo());
            quantidadeOperar = retiradaItem.getQuantidade();
        } else {
            retiradaItemProduto.setQuantidade(retiradaItemProduto.getQuantidadeRetirada());
            quantidadeOperar = retiradaItemProduto.getQuantidadeRetirada();
        }

        retiradaItemProduto.setUsuarioRetirada(retiradaItem.getUsuarioRetirada());
        retiradaItemProduto.setDataHoraRetirada(retiradaItem.getDataHoraRetirada());

        // Line value = chosen quantity × 2-place unit price, rounded HALF_EVEN to cents. For
        // example, 3 × 12.50 = 37.50.
        BigDecimal valorTotal = quantidadeOperar.multiply(
                retiradaItemProduto.getPrecoUnitario()).setScale(2,
                RoundingMode.HALF_EVEN);
        retiradaItemProduto.setValorTotal(valorTotal);
        retiradaItemProduto.setIdFilial(retiradaItem.getIdFilial());
        retiradaItemProduto.setNomeFilial(retiradaItem.getNomeFilial());
        retiradaItemProduto.setEnderecoEstoque(retiradaItem.getEnderecoEstoqueProduto());

        // The document value grows by each item's line value.
        itemRetirada.setValorDocumento(itemRetirada.getValorDocumento()
                .add(retiradaItemProduto.getValorTotal()));

        // The document balance holds the balance of the item added most recently.
        itemRetirada.setSaldo(retiradaItemProduto.getQuantidadeSaldo());

        itemRetirada.setIdFilial(retiradaItem.getIdFilial());
        itemRetirada.getItens().add(retiradaItemProduto);
    }

    /**
     * Validates and fills in the loading record, then sends the items with a positive quantity to
     * the invoice or operation item rules. Returns true when at least one group had items.
     */
    public boolean gravarRetirada(Sessao sessao, List<RetiradaItem> listaRetirada,
            RetiradaCarregamento carregamento) throws UnicoMensagemUsuarioException {
        // A null carregamento is replaced with an empty one, so the later calls always get an
        // object.
        RetiradaCarregamento carregamentoValido =
                carregamento != null ? carregamento : new RetiradaCarregamento();

        LocalDateTime dataAtual = DataHoraFactory.getDataHora();
        // A start time later than now is rejected. A missing start time is allowed.
        if (carregamentoValido.getDataHoraInicio() != null && carregamentoValido.getDataHoraInicio()
                .isAfter(dataAtual)) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
                    ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
        }

        // The end time is always set to the moment of recording.
        carregamentoValido.setDataHoraFinal(dataAtual);
        // A null or empty observation becomes null. Any other is trimmed and cut to 500
        // characters, so a whitespace-only observation ends up as an empty string, not null.
        carregamentoValido.setObservacao(Util.stringNullOrEmpty(carregamentoValido.getObservacao())
                ? null
                : Util.substringSePossivel(carregamentoValido.getObservacao()
                        .trim(), getTamanhoObservacaoCarregamento()));

        // Keeps invoice items with a quantity above zero. An item with both an invoice item id and
        // an operation item id lands in both lists.
        List<RetiradaItem> notas = listaRetirada
                .stream()
                .filter(nota -> !Util.longNullOuZero(nota.getIdNotaFiscalItem())
                && BigDecimal.ZERO.compareTo(nota.getQuantidade()) < 0)
                .collect(Collectors.toList());

        // An empty group is never sent to its rule class.
        if (!Util.listNullOrEmpty(notas)) {
            NotaFiscalItemRN
                    .getInstance()
                    .atualizaInformacoesRetiradaItens(sessao, notas, carregamentoValido);
        }

        List<RetiradaItem> operacoes = listaRetirada
                .stream()
                .filter(item -> !Util.longNullOuZero(item.getIdItem())
                && BigDecimal.ZERO.compareTo(item.getQuantidade()) < 0)
                .collect(Collectors.toList());

        if (!Util.listNullOrEmpty(operacoes)) {
            ItemRN.getInstance().atualizaInformacoesRetiradaItens(sessao, operacoes,
            carregamentoValido);
        }

        // Returns false when no item had a positive quantity with an id, meaning nothing was
        // recorded.
        return !Util.listNullOrEmpty(notas) || !Util.listNullOrEmpty(operacoes);
    }

    /**
     * Maximum length of the loading observation kept by gravarRetirada.
     */
    private int getTamanhoObservacaoCarregamento() {
        return 500;
    }

    /**
     * Reverses every pickup record of the given document that is not already reversed, then
     * refreshes the matching item data.
     */
    public void estornarRetirada(Sessao sessao, Long idFilial, Integer pdv, Long idNotaOuOperacao)
            throws UnicoMensagemUsuarioException {
        List<RetiradaItemBaixa> retiradas = RetiradaItemBaixaRN.getInstance()
                .buscarRetirada(idFilial, idNotaOuOperacao, pdv);

        // Fails with a user message when nothing is found or when every record is already
        // reversed, so a repeated reversal is reported instead of doing nothing.
        if (Util.listNullOrEmpty(retiradas) || retiradas
                .stream()
                .allMatch(itemBaixa -> StatusRetirada.ESTORNADA.equals(itemBaixa.getStatus()))) {

            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
                    ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
        }

        for (RetiradaItemBaixa retirada : retiradas) {
            // A record with a null status counts as not yet reversed and is processed.
            if (retirada.getStatus() != null && retirada.getStatus()
                    .equals(StatusRetirada.ESTORNADA)) {
                continue;
            }

            retirada.setStatus(StatusRetirada.ESTORNADA);
            retirada.setIdUsuarioEstorno(sessao.getIdUsuario());
            retirada.setDataHoraEstorno(DataHoraFactory.getDataHora());
            // Each record is saved separately with the reversing user and the time.
            RetiradaItemBaixaRN.getInstance().alterar(retirada, sessao);
        }

        // A null or zero PDV means the document is an invoice, so invoice items are refreshed;
        // otherwise operation items are.
        if (Util.intNullOuZero(pdv)) {
            NotaFiscalItemRN.getInstance().atutalizaInformacoesEstornoRetirada(sessao, idFilial);
        } else {
            ItemRN.getInstance().atutalizaInformacoesEstornoRetirada(sessao, idFilial);
        }

    }

    /**
     * Returns the DAO's map, keyed by product id, of pending quantities for the given products.
     */
    public Map<Long, BigDecimal> buscarMapQuantidadePendenteRetirar(List<Long> idsProdutos) {
        return getDao().buscarMapQuantidadePendenteRetirar(idsProdutos);
    }

    /**
     * Returns the DAO's per-branch rows of pending pickup quantities for the given products.
     */
    public List<Retirada> buscarListaQuantidadePendenteRetiradaPorFilial(List<Long> idsProdutos) {
        return getDao().buscarListaQuantidadePendenteRetiradaPorFilial(idsProdutos);
    }

    /**
     * The parameters go to the DAO unchanged.
     */
    public List<String> buscarNomesVendedores(List<Long> datasLic, List<Long> idClientes) {
        return getDao().buscarNomesVendedores(datasLic, idClientes);
    }

}
