/*
 * Builds a DAV document of type E together with its list of items of type I, leaving the concrete
 * document, the item builder, the document type and the subtotal-discount split to a subclass. The
 * constructor creates the document through getNovaAbstractDav and fills it from the customer
 * record and the session. The optional set methods add payment, freight, delivery and other data,
 * and each adicionarItem overload resolves product and unit, builds an item through a GI builder,
 * numbers it and appends it. getAbstractDav finishes the document from the items present at the
 * time of the call. All methods share the abstractDav field and the lazily created item list.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public abstract class GeradorAbstractDav<E extends AbstractDav, I extends AbstractDavItem, GI extends GeradorAbstractDavItem> extends AbstractRegraNegocioSimplificada {

    /**
     * Created once in the constructor; every setter in this class writes straight into it, and
     * subclasses can reach it directly.
     */
    protected E abstractDav;

    /**
     * Kept in insertion order; an item's contador is its 1-based position at the time it was
     * added.
     */
    private List<I> listaItens;

    /**
     * Explicit request to split the subtotal discount; isRatearValorDescontoSubtotalParaItens can
     * still return true when this is false.
     */
    private boolean ratearValorDescontoSubtotalParaItens;

    public GeradorAbstractDav(Long idCliente, Long idRepresentante, Long idRepresentante2, Long idCondicaoPagamento, Long pautaPreco,
                              Long idTipoDocumentoFinanceiro, LocalDate data, BigDecimal descontoSubTotal, BigDecimal desconto, StatusDAV status, BigDecimal valor, Sessao sessao,
                              String observacao, BigDecimal percentualDescontoSubtotal) {

        // Same as the full constructor with TipoVenda.DIRETA as the sale type.
        this(idCliente, idRepresentante, idRepresentante2, idCondicaoPagamento, pautaPreco, idTipoDocumentoFinanceiro, data, descontoSubTotal, desconto,
                status, valor, sessao, observacao, percentualDescontoSubtotal, TipoVenda.DIRETA);
    }

    public GeradorAbstractDav(Long idCliente, Long idRepresentante, Long idRepresentante2,Long idCondicaoPagamento, Long pautaPreco, Long idTipoDocumentoFinanceiro,
                              LocalDate data, BigDecimal descontoSubTotal, BigDecimal desconto, StatusDAV status, BigDecimal valor, Sessao sessao,
                              String observacao, BigDecimal percentualDescontoSubtotal, TipoVenda tipoVenda) {

        // A null date becomes the current date from DataHoraFactory.
        if (data == null) {
            data = DataHoraFactory.getData();
        }
        // Customer fields default to empty strings, so the document gets empty strings rather than
        // nulls when idCliente is null or no entity is found.
        String s = "";
        String codigo = "";
        String nome = "";
        String telefone = "";
        String celular = "";

        // The lookup runs only for a non-null id; an id with no match leaves the empty defaults.
        Entidade entidade = idCliente != null ? EntidadeRN.getInstance().buscarPorId(idCliente) : null;
        if (entidade != null) {
            codigo = entidade.getCodigo();
            s = entidade.getCnpjCpf();
            // When the delivery address has a non-empty street, both phones come from the delivery
            // contact, otherwise from the entity's own phone fields; a blank street falls back to
            // the entity.
            if (entidade.getEnderecoEntrega().getEndereco() != null && !entidade.getEnderecoEntrega().getEndereco().isEmpty()) {
                telefone = entidade.getContatoEntrega().getTelefone();
                celular = entidade.getContatoEntrega().getCelular();
            } else {
                telefone = entidade.getTelefone();
                celular = entidade.getCelular();
            }

            // A natural person always uses nome; any other type uses razaoSocial, falling back to
            // nome when razaoSocial is null or empty.
            if (entidade.getTipoPessoa() == TipoPessoa.FISICA) {
                nome = entidade.getNome();
            } else {
                if (Util.stringNullOrEmpty(entidade.getRazaoSocial())) {
                    nome = entidade.getNome();
                } else {
                    nome = entidade.getRazaoSocial();
                }
            }
        }

        // The subclass supplier must return a new, non-null document, since every following line
        // writes into it.
        abstractDav = getNovaAbstractDav().get();

        this.abstractDav.setIdCliente(idCliente);
        this.abstractDav.setCodigoCliente(codigo);
        this.abstractDav.setIdRepresentante(idRepresentante);
        this.abstractDav.setIdRepresentante2(idRepresentante2);
        this.abstractDav.setIdcondicaopagamento(idCondicaoPagamento);
        this.abstractDav.setPautaPreco(pautaPreco);
        this.abstractDav.setIdTipoDocumentoFinanceiro(idTipoDocumentoFinanceiro);
        this.abstractDav.setData(data);
        this.abstractDav.setDesconto(desconto);
        // sessao must be non-null; the session branch is the default and setOutrasInformacoes can
        // replace it.
        this.abstractDav.setIdFilial(sessao.getIdFilial());
        this.abstractDav.setStatus(status);
        this.abstractDav.setValor(valor);
        this.abstractDav.setObservacao(observacao);
        this.abstractDav.setNomeCliente(nome);
        this.abstractDav.setCnpjFilial(sessao.getFilial().getCnpj());
        this.abstractDav.setCnpjCpfCliente(s);
        this.abstractDav.setIdUsuario(sessao.getIdUsuario());
        this.abstractDav.setPercentualDescontoSubtotal(percentualDescontoSubtotal);
        this.abstractDav.setDescontoSubTotal(descontoSubTotal);
        this.abstractDav.setTipoVenda(tipoVenda);
        this.abstractDav.setTelefoneEntrega(telefone);
        this.abstractDav.setCelularEntrega(celular);
        // The tracking flag always starts as the boolean value of EnumSimNao.SIM.
        this.abstractDav.setRastreioEnviado(EnumSimNao.SIM.getValorBoolean());
    }

    public void setOutrasInformacoes(String codigoECommerce, String numeroSerie, Long idFilial) {
        this.abstractDav.setCodigoECommerce(codigoECommerce);
        this.abstractDav.setNumeroSerie(numeroSerie);
        // A null or zero idFilial keeps the branch taken from the session in the constructor.
        if (!Util.longNullOuZero(idFilial)) {
            this.abstractDav.setIdFilial(idFilial);
        }
    }

    /**
     * Values are stored exactly as given; nothing here checks that they add up to the document
     * value.
     */
    public void setDadosFinanceiro(BigDecimal aVista, BigDecimal aPrazo, BigDecimal dinheiro, BigDecimal cheque, BigDecimal devolucao, BigDecimal outros,
                                    BigDecimal pix, BigDecimal carteiraDigital, BigDecimal posAVista, BigDecimal posAPrazo, BigDecimal outrosParcelamentos) {
        this.abstractDav.setAVista(aVista);
        this.abstractDav.setAPrazo(aPrazo);
        this.abstractDav.setDinheiro(dinheiro);
        this.abstractDav.setCheque(cheque);
        this.abstractDav.setDevolucao(devolucao);
        this.abstractDav.setOutros(outros);
        this.abstractDav.setPix(pix);
        this.abstractDav.setCarteiraDigital(carteiraDigital);
        this.abstractDav.setPosAPrazo(posAPrazo);
        this.abstractDav.setPosAVista(posAVista);
        this.abstractDav.setOutrosParcelamentos(outrosParcelamentos);
    }

    public void setDadosFrete(BigDecimal valorFrete, TipoFrete tipoFrete, Long idTransportadora){
        this.abstractDav.setValorFrete(valorFrete);
        this.abstractDav.setTipoFrete(tipoFrete);
        // The id is first stored as passed; if the lookup finds an entity, it is set again from
        // the entity and the carrier data is copied. With no match, only the id, freight value and
        // freight type are set.
        this.abstractDav.setIdTransportadora(idTransportadora);
        Entidade entidade;
        if ((entidade = EntidadeRN.getInstance().buscarPorId(idTransportadora)) != null) {
            this.abstractDav.setIdTransportadora(entidade.getId());
            this.abstractDav.setCnpjCpfTransportadora(entidade.getCnpjCpf());
            // Address fields are copied only when the carrier has an address; otherwise they keep
            // whatever the document already held.
            if (entidade.getEndereco() != null) {
                this.abstractDav.setEnderecoTransportadora(entidade.getEndereco().getEndereco());
                this.abstractDav.setNumeroEnderecoTransportadora(entidade.getEndereco().getNumero());
                this.abstractDav.setIdEstadoTransportadora(entidade.getEndereco().getIdEstado());
                this.abstractDav.setIdCidadeTransportadora(entidade.getEndereco().getIdCidade());
            }
            // State registration rule: an ICMS contributor gives its inscricaoEstadual, an exempt
            // one gives "ISENTO", and any other or null contributor type gives an empty string.
            String ie = "";
            if (entidade.getTipoContribuinte() != null) {
                if (entidade.getTipoContribuinte().equals(TipoContribuinte.CONTRIBUINTE_ICMS)) {
                    ie = entidade.getInscricaoEstadual();
                } else if (entidade.getTipoContribuinte().equals(TipoContribuinte.CONTRIBUINTE_ISENTO)) {
                    ie = "ISENTO";
                }
            }
            this.abstractDav.setIeTransportadora(ie);
            this.abstractDav.setPlacaVeiculoTransportadora(entidade.getPlacaVeiculo());
            this.abstractDav.setIdEstadoVeiculoTransportadora(entidade.getIdEstadoVeiculo());
        }
    }

    public void setOutrasDespesas(BigDecimal outrasDespesas) {
        this.abstractDav.setOutrasDespesas(outrasDespesas);
    }

    public void setDadosEntrega(LocalDateTime entrega, String cepEntrega, Long idCidadeEntrega, String bairroEntrega,
                                Long idEstadoEntrega, String enderecoEntrega, String complementoEntrega, String numeroEnderecoEntrega, String telefoneEntrega,
                                String emailEntrega, String nomeRazaoSocialEntrega, TipoPessoa tipoPessoaEntrega, String cnpjCpfEntrega) {
        this.abstractDav.setEntrega(entrega);
        this.abstractDav.setCepentrega(cepEntrega);
        this.abstractDav.setIdCidadeEntrega(idCidadeEntrega);
        this.abstractDav.setBairroEntrega(bairroEntrega);
        this.abstractDav.setIdEstadoEntrega(idEstadoEntrega);
        this.abstractDav.setEnderecoEntrega(enderecoEntrega);
        this.abstractDav.setComplementoEntrega(complementoEntrega);
        this.abstractDav.setNumeroEnderecoEntrega(numeroEnderecoEntrega);
        // Replaces the phone chosen in the constructor from the customer record.
        this.abstractDav.setTelefoneEntrega(telefoneEntrega);
        this.abstractDav.setTipoPessoaEntrega(tipoPessoaEntrega);
        this.abstractDav.setCnpjCpfEntrega(cnpjCpfEntrega);
        this.abstractDav.setNomeRazaoSocialEntrega(nomeRazaoSocialEntrega);
        this.abstractDav.setEmailEntrega(emailEntrega);
    }

    public void setDadosEntrega(LocalDateTime entrega, String cepEntrega, Long idCidadeEntrega, String bairroEntrega,
                                Long idEstadoEntrega, String enderecoEntrega, String complementoEntrega, String numeroEnderecoEntrega, String emailEntrega,
                                String nomeRazaoSocialEntrega, TipoPessoa tipoPessoaEntrega, String cnpjCpfEntrega) {
        // Delegates with a null delivery phone, so this overload also overwrites the constructor's
        // phone.
        this.setDadosEntrega(entrega, cepEntrega, idCidadeEntrega, bairroEntrega, idEstadoEntrega, enderecoEntrega, complementoEntrega,
                numeroEnderecoEntrega, null, emailEntrega, nomeRazaoSocialEntrega, tipoPessoaEntrega, cnpjCpfEntrega);
    }

    public void setLocalEstoque(Long idLocalEstoque) {
        this.abstractDav.setIdLocalEstoque(idLocalEstoque);
    }

    public void setTipoPedido(Long idTipoPedido) {
        this.abstractDav.setIdTipoPedido(idTipoPedido);
    }

    public GI adicionarItem(String codigoProduto, String codigoUnidade, BigDecimal quantidade, BigDecimal valorUnitario, BigDecimal valorAcrescimo,
                            BigDecimal valorDesconto, BigDecimal valorFrete, BigDecimal valorOutrasDespesas, BigDecimal valorSeguro, BigDecimal valorIpi, String descricao,
                            String numeroSerie, int tipoKit, String ncm, BigDecimal percentualDesconto, BigDecimal precoTabela, Long idLocalEstoque,
                            HashMap<Long, BigDecimal> valoresPorFilial, Long idCor, Long idTamanho, Long idGrade, Long idItemPai, int tipoItem,
                            Long idCfop, Long idSituacaoTributaria, String codigoBarras, Long idOrigem, BigDecimal valorAcrescimoPedido, int ordem)
            throws UnicoMensagemUsuarioException {

        // Resolves product and unit by code; the results are passed on as returned, without a null
        // check here.
        Produto produto = ProdutoCommonRN.getInstance().buscarPorCodigo(codigoProduto);
        Unidademedida unidademedida = UnidademedidaCommonRN.getInstance().buscarPorCodigo(codigoUnidade);

        return adicionarItem(produto, unidademedida, quantidade, valorUnitario, valorAcrescimo, valorDesconto, valorFrete, valorOutrasDespesas, valorSeguro,
                valorIpi, descricao, numeroSerie, tipoKit, ncm, percentualDesconto, precoTabela, idLocalEstoque, valoresPorFilial, idCor, idTamanho,
                idGrade, idItemPai, tipoItem, idCfop, idSituacaoTributaria, codigoBarras, idOrigem, valorAcrescimoPedido, ordem);
    }

    public GI adicionarItem(Long produtoId, Long unidadeId, BigDecimal quantidade, BigDecimal valorUnitario, BigDecimal valorAcrescimo,
                            BigDecimal valorDesconto, BigDecimal valorFrete, BigDecimal valorOutrasDespesas, BigDecimal valorSeguro, BigDecimal valorIpi, String descricao,
                            String numeroSerie, int tipoKit, String ncm, BigDecimal percentualDesconto, BigDecimal precoTabela, Long idLocalEstoque,
                            Map<Long, BigDecimal> valoresPorFilial, Long idCor, Long idTamanho, Long idGrade, Long idItemPai, int tipoItem,
                            Long idCfop, Long idSituacaoTributaria, String codigoBarras, Long idOrigem, BigDecimal valorAcrescimoPedido, int ordem) throws UnicoMensagemUsuarioException {

        // Same as the code-based overload, but resolves product and unit by id.
        Produto produto = ProdutoCommonRN.getInstance().buscarPorId(produtoId);
        Unidademedida unidademedida = UnidademedidaCommonRN.getInstance().buscarPorId(unidadeId);

        return this.adicionarItem(produto, unidademedida, quantidade, valorUnitario, valorAcrescimo, valorDesconto, valorFrete, valorOutrasDespesas,
                valorSeguro, valorIpi, descricao, numeroSerie, tipoKit, ncm, percentualDesconto, precoTabela, idLocalEstoque, valoresPorFilial,
                idCor, idTamanho, idGrade, idItemPai, tipoItem, idCfop, idSituacaoTributaria, codigoBarras, idOrigem, valorAcrescimoPedido, ordem);
    }

    public GI adicionarItem(Produto produto, Unidademedida unidademedida, BigDecimal quantidade, BigDecimal valorUnitario, BigDecimal valorAcrescimo,
                            BigDecimal valorDesconto, BigDecimal valorFrete, BigDecimal valorOutrasDespesas, BigDecimal valorSeguro, BigDecimal valorIpi,
                            String descricao, String numeroSerie, int tipoKit, String ncm, BigDecimal percentualDesconto, BigDecimal precoTabela, Long idLocalEstoque,
                            Map<Long, BigDecimal> valoresPorFilial, Long idCor, Long idTamanho, Long idGrade, Long idItemPai, int tipoItem,
                            Long idCfop, Long idSituacaoTributaria, String codigoBarras, Long idOrigem, BigDecimal valorAcrescimoPedido, int ordem) throws UnicoMensagemUsuarioException {

        // Main overload that the other two delegate to; a fresh builder from the subclass is
        // filled with all item data.
        GI geradorItem = getNovoGeradorItem().get();

        geradorItem.setDadosItem(produto, unidademedida, quantidade, valorUnitario, valorAcrescimo, valorDesconto, valorFrete,
                valorOutrasDespesas, valorSeguro, valorIpi, descricao, numeroSerie, tipoKit, ncm, percentualDesconto, precoTabela, idLocalEstoque,
                valoresPorFilial, idCor, idTamanho, idGrade, idItemPai, tipoItem, idCfop, idSituacaoTributaria, codigoBarras, idOrigem, valorAcrescimoPedido, ordem);

        I item = (I) geradorItem.getItem();

        // Numbering comes from the current list size; for example, with two items already listed,
        // the new item gets contador 3.
        item.setContador(getListaItens().size() + 1);

        this.getListaItens().add(item);

        // Returns the builder rather than the bare item; the item is already in the list at this
        // point.
        return geradorItem;
    }


    /**
     * Must supply a new document instance; it is called once, from the constructor.
     */
    protected abstract Supplier<E> getNovaAbstractDav();

    /**
     * Must supply a new item builder; it is called once per added item.
     */
    protected abstract Supplier<GI> getNovoGeradorItem();

    /**
     * Called from getAbstractDav with the document's subtotal discount and the live item list when
     * a split is needed.
     */
    protected abstract void ratearDescontoSubtotalParaOsItens(BigDecimal descontoSubTotal, List<I> itens) throws UnicoMensagemUsuarioException;

    /**
     * Sets both the document type and, through its description, the document title.
     */
    protected abstract TipoDocumentoDAV getTipoDocumentoDAV();

    public void setRatearValorDescontoSubtotalParaItens(boolean ratearValorDescontoSubtotalParaItens) {
        this.ratearValorDescontoSubtotalParaItens = ratearValorDescontoSubtotalParaItens;
    }

    /**
     * Order matters: type and title are set first, then the subtotal discount is split across the
     * items, and only then are item discounts totalled into the document. Each call repeats these
     * steps against the current items.
     */
    public E getAbstractDav() throws UnicoMensagemUsuarioException {
        abstractDav.setTipodocumento(getTipoDocumentoDAV());
        // The title is the type description in upper case.
        abstractDav.setTituloDav(getTipoDocumentoDAV().getDescricao().toUpperCase());

        if (isRatearValorDescontoSubtotalParaItens()) {
            ratearDescontoSubtotalParaOsItens(abstractDav.getDescontoSubTotal(), getListaItens());
        }

        if (isNecessarioSomarDescontoDosItensParaAbstractDAV()) {
            somarDescontoDosItensParaAbstractDAV();
        }

        return abstractDav;
    }

    /**
     * True when the flag was set, or when the items' subtotal discounts add to zero while the
     * document has a non-zero one. For example, a document subtotal discount of 10 with items
     * summing to 0 gives true; items summing to 10 give false unless the flag is set. With no
     * items, the sum is zero, so any non-zero document subtotal discount gives true.
     */
    public boolean isRatearValorDescontoSubtotalParaItens() {
        BigDecimal somatorioDescontoSubtotalItens = BigDecimal.ZERO;
        for (AbstractDavItem item : getListaItens()) {
            somatorioDescontoSubtotalItens = somatorioDescontoSubtotalItens.add(item.getDescontoSubTotal());
        }

        boolean temItemValorDescontoSubtotalZerado = Util.bigDecimalNullOrZero(somatorioDescontoSubtotalItens)
                && !Util.bigDecimalNullOrZero(this.abstractDav.getDescontoSubTotal());

        if (ratearValorDescontoSubtotalParaItens || temItemValorDescontoSubtotalZerado) {
            return true;
        }
        return false;
    }

    /**
     * Sums item discounts, skipping KIT_PAI items, and returns true only when that sum is non-zero
     * and the document's own discount is null or zero, so a document discount already set is never
     * replaced.
     */
    private boolean isNecessarioSomarDescontoDosItensParaAbstractDAV() {
        BigDecimal somatorioDescontosItens = BigDecimal.ZERO;
        for (AbstractDavItem item : getListaItens()) {
            if (item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
                somatorioDescontosItens = somatorioDescontosItens.add(item.getDesconto());
            }
        }
        return (!Util.bigDecimalNullOrZero(somatorioDescontosItens) && Util.bigDecimalNullOrZero(this.abstractDav.getDesconto()));
    }

    /**
     * Uses the same KIT_PAI exclusion as the check above and writes the total as the document
     * discount; for example, items with discounts 2 and 3 plus a KIT_PAI item with 5 give 5.
     */
    private void somarDescontoDosItensParaAbstractDAV() {
        BigDecimal somatorioDescontosItens = BigDecimal.ZERO;
        for (AbstractDavItem item : getListaItens()) {
            if (item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
                somatorioDescontosItens = somatorioDescontosItens.add(item.getDesconto());
            }
        }
        this.abstractDav.setDesconto(somatorioDescontosItens);
    }

    /**
     * Never returns null; it returns the live list, so changes made by callers affect numbering
     * and the totals computed in getAbstractDav.
     */
    public List<I> getListaItens() {
        if (listaItens == null) {
            listaItens = new ArrayList<>();
        }
        return listaItens;
    }

}
