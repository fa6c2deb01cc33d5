/*
 * Business rules for price quotes tied to a purchase quotation (CotacaoCompra), one quote per
 * supplier and, optionally, per supplier contact. criaTomadaPreco is the main write path:
 * buscaTomadaPrecoParaInclusao picks grid entries not yet stored, geraTomadasPorContadoFornecedor
 * expands entries into one quote per contact, isTomadaPrecoExisteLista keeps supplier/contact
 * pairs from repeating in the result, and validaRemoveItensETomadas deletes stored quotes and
 * items the grid no longer holds. gravaTomadaPreco saves entered prices and updates the
 * quotation's filled count and status, while the read methods load quotes with their items,
 * supplier details, decimal places and fill status. calculaPrecos and calculaPrecosEmMassa derive
 * net and order prices from taxes, and only then getColor compares the net price with acquisition
 * cost. The class keeps no fields of its own; collaborators are reached through their pooled
 * getInstance singletons.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ItemCriticaPedidoCompra;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompraAprovacao;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompraEmail;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.domain.pojo.enuns.StatusCotacaoCompra;
import br.telnerio.commons.domain.pojo.enuns.StatusTomadaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.compras.dao.TomadaPrecoDAO;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioEmail;
import br.telnerio.commons.modulo.crm.regranegocio.EntidadeContatoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;
import br.telnerio.commons.sped.fiscal.IndicadorAtividade;

import jakarta.activation.DataSource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Price-quote rules layered on the generic AbstractRegraNegocio, whose gravar, alterar,
 * buscarPorId and excluirNaoContidos calls here run against the TomadaPrecoDAO given in the
 * constructor.
 */
public class TomadaPrecoRN extends AbstractRegraNegocio<TomadaPreco, TomadaPrecoDAO> {

    /**
     * Each construction creates its own DAO; callers elsewhere in this class go through
     * getInstance, which returns the instance held by the pool.
     */
    public TomadaPrecoRN() {
        super(new TomadaPrecoDAO());
    }

    /**
     * Several methods below call TomadaPrecoRN.getInstance() instead of this, so their reads and
     * writes run on the pooled instance.
     */
    public static TomadaPrecoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TomadaPrecoRN.class);
    }

    /**
     * Builds an unsaved quote for a supplier from the supplier's entity record; the quotation id
     * is set only when it is neither null nor zero, and nothing is persisted here.
     */
    public TomadaPreco geraObjeto(final Long idFornecedor, final Long idEntidadeContato, final Long idCotacaoCompra) {
        final TomadaPreco tomadaPreco = new TomadaPreco();
        tomadaPreco.setIdFornecedor(idFornecedor);
        tomadaPreco.setIdEntidadeContato(idEntidadeContato);
        if (!Util.longNullOuZero(idCotacaoCompra)) {
            tomadaPreco.setIdCotacaoCompra(idCotacaoCompra);
        }
        // One lookup fetches every entity value used below; each later getOrDefault reads one of
        // these keys, so a value missing from the result falls back to an empty string, zero or
        // the stated default instead of failing.
        final Map<String, Object> valoresPorID = EntidadeRN.getInstance().buscarValoresPorID(idFornecedor, new String[]{TcItemServico.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), "", ResponseVariacao.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
                ResponseVariacao.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI("")});

        //Usa o primeiro email e, caso esteja vazio, o segundo
        String emailFornecedor = (String) valoresPorID.getOrDefault(TcItemServico.IiIIiiiiiiIiiI(""), "");
        // When the first e-mail value is null or empty the second one is used; if both are empty
        // the quote keeps an empty string.
        emailFornecedor = !Util.stringNullOrEmpty(emailFornecedor) ? emailFornecedor : (String) valoresPorID.getOrDefault(ResponseVariacao.IiIIiiiiiiIiiI(""), "");
        tomadaPreco.setEmailFornecedor(emailFornecedor);
        tomadaPreco.setCelularFornecedor((String) valoresPorID.getOrDefault(TcItemServico.IiIIiiiiiiIiiI(""), ""));
        tomadaPreco.setCodigoFornecedor((String) valoresPorID.getOrDefault("", ""));
        tomadaPreco.setIcmsCadastradoFornecedor((BigDecimal) valoresPorID.getOrDefault(ResponseVariacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO));

        // The person type defaults to FISICA when absent; a physical person takes the name from
        // one key and any other type from a different key.
        final int idTipoPessoa = (Integer) valoresPorID.getOrDefault(TcItemServico.IiIIiiiiiiIiiI(""), TipoPessoa.FISICA.getId());
        final String nomeForncedor = idTipoPessoa == TipoPessoa.FISICA.getId() ? (String) valoresPorID.getOrDefault(ResponseVariacao.IiIIiiiiiiIiiI(""), "") :
                (String) valoresPorID.getOrDefault(TcItemServico.IiIIiiiiiiIiiI(""), "");
        tomadaPreco.setNomeFornecedor(nomeForncedor);
        // The supplier's state code is filled only when a non-zero state id is present; otherwise
        // the UF stays unset.
        final Long idEstado = (Long) valoresPorID.getOrDefault(ResponseVariacao.IiIIiiiiiiIiiI(""), null);
        if (!Util.longNullOuZero(idEstado)) {
            tomadaPreco.setUfFornecedor(EstadoRN.getInstance().buscarValorPorID(idEstado, "").toString());
        }
        return tomadaPreco;
    }

    /**
     * Reconciles the quotation grid with stored quotes and returns the quotes that represent the
     * quotation afterwards. A null or empty grid returns an empty list with nothing written. acao
     * 0 only creates grid entries not yet stored; acao 1 or 7 also syncs, adds contact quotes and
     * deletes removed ones. For any other acao the creation list stays empty, so nothing is
     * written and an empty list comes back.
     */
    public List<TomadaPreco> criaTomadaPreco(final Sessao sessao, final List<TomadaPreco> tomadaPrecoGridLista,
                                             final int acao, final Long idCotacaoCompra, final boolean usarListaTomadas) throws UnicoMensagemUsuarioException {

        final List<TomadaPreco> tomadaPrecosFinal = new ArrayList<>();
        if (!Util.listNullOrEmpty(tomadaPrecoGridLista)) {
            List<TomadaPreco> tomadaPrecoLista = new ArrayList<>();
            // Insertion mode: every grid entry whose id matches no stored quote of this quotation,
            // including entries with a null id, is queued for creation.
            if (acao == 0) {
                tomadaPrecoLista = buscaTomadaPrecoParaInclusao(idCotacaoCompra, tomadaPrecoGridLista, null);
            }

            // Editing mode: stored quotes are merged with the grid, missing contact quotes are
            // created, changed quotes are updated and removed ones are deleted, in that order.
            if (acao == 1 || acao == 7) {
                //Recupera as tomadas de precos que ja existem
                final List<TomadaPreco> cotacaoTomadaPrecoLista = TomadaPrecoRN.getInstance().buscaPorIdCotacaoCompra(idCotacaoCompra);
                // The result starts with the stored quotes that have a contact; a stored quote
                // without a contact enters the result only through the steps below.
                tomadaPrecosFinal.addAll(cotacaoTomadaPrecoLista.stream().filter(tp -> !Util.longNullOuZero(tp.getIdEntidadeContato()))
                        .collect(Collectors.toList()));

                // Contact ids already stored for this quotation; later they are merged into the
                // list handed to the contact lookup for each supplier.
                final List<Long> listEntidadeContato = tomadaPrecosFinal.stream()
                        .map(TomadaPreco::getIdEntidadeContato).collect(Collectors.toList());

                // The already loaded stored list is passed in so it is not read again; if it is
                // empty the called method loads it itself.
                tomadaPrecoLista = buscaTomadaPrecoParaInclusao(idCotacaoCompra, tomadaPrecoGridLista, cotacaoTomadaPrecoLista);

                //Somente as tomadas da grid que ja foram gravadas
                final List<Long> fornecedoresJaUsados = new ArrayList<>();
                // Only grid entries that already have an id are walked here; new entries are
                // handled by the creation loop at the end.
                for (final TomadaPreco itemGrid : tomadaPrecoGridLista.stream().filter(it -> !Util.longNullOuZero(it.getId())).collect(Collectors.toList())) {
                    // True means the entry's supplier/contact pair is not in the result yet, so
                    // the grid entry itself is added.
                    if (isTomadaPrecoExisteLista(tomadaPrecosFinal, itemGrid)) {
                        tomadaPrecosFinal.add(itemGrid);
                    } else if (!Util.longNullOuZero(itemGrid.getIdEntidadeContato())) {
                        final TomadaPreco tomadaPreco = cotacaoTomadaPrecoLista.stream()
                                .filter(p -> p.getIdFornecedor().equals(itemGrid.getIdFornecedor()) && Util.longNullOuZero(p.getIdEntidadeContato()))
                                .findFirst().orElse(null);
                        if (tomadaPreco != null) {
                            tomadaPrecosFinal.add(tomadaPreco);
                        }
                    }

                    // Each supplier is expanded once, however many grid entries it has, so its
                    // contacts are fetched only on its first saved grid entry.
                    if (!fornecedoresJaUsados.contains(itemGrid.getIdFornecedor())) {
                        fornecedoresJaUsados.add(itemGrid.getIdFornecedor());
                        //Recupera todos os contatos do fornecedor
                        final List<Long> entidadeContatosRemover = tomadaPrecoGridLista.stream().filter(p -> p.getIdFornecedor().equals(itemGrid.getIdFornecedor()) && !Util.longNullOuZero(p.getIdEntidadeContato()))
                                .map(TomadaPreco::getIdEntidadeContato).collect(Collectors.toList());

                        entidadeContatosRemover.addAll(listEntidadeContato.stream().filter(it -> !entidadeContatosRemover.contains(it)).collect(Collectors.toList()));

                        //Salva as entidadeContato que nao foram criadas
                        final List<TomadaPreco> tomadaPrecosNaoSalvas = geraTomadasPorContadoFornecedor(Collections.singletonList(itemGrid), entidadeContatosRemover);
                        for (final TomadaPreco tomadaPreco : tomadaPrecosNaoSalvas) {
                            //Se não existia, cria novamente, caso exista, não farás nada.
                            if (isTomadaPrecoExisteLista(tomadaPrecosFinal, tomadaPreco)) {
                                tomadaPreco.setTomadaPrecoNova(true);
                                tomadaPreco.setIdCotacaoCompra(idCotacaoCompra);
                                tomadaPreco.setUuid(UUID.randomUUID());
                                gravar(0, tomadaPreco, sessao);
                                tomadaPrecosFinal.add(tomadaPreco);
                            }
                        }
                    }
                }

                //Recupera as tomadas de precos da cotacao para alterar os contatos
                for (final TomadaPreco tomadaPreco : cotacaoTomadaPrecoLista) {
                    final TomadaPreco tomadaPrecoAlterar = tomadaPrecoGridLista.stream().filter(p -> p.getId() != null && p.getId().equals(tomadaPreco.getId()))
                            .findFirst().orElse(null);
                    if (tomadaPrecoAlterar != null) {
                        alterar(tomadaPrecoAlterar, sessao);
                    }
                }

                // Deletion runs last, after every creation and update of this branch has been
                // written.
                validaRemoveItensETomadas(sessao, cotacaoTomadaPrecoLista, tomadaPrecoGridLista);
            }

            //Cria somente as que faltam ou versoes alteradas
            final List<TomadaPreco> tomadaPrecoCriar = usarListaTomadas ? tomadaPrecoLista : geraTomadasPorContadoFornecedor(tomadaPrecoLista, null);
            for (final TomadaPreco tomadaPreco : tomadaPrecoCriar) {
                tomadaPreco.setTomadaPrecoNova(true);
                tomadaPreco.setIdCotacaoCompra(idCotacaoCompra);
                // A UUID already on the entry is kept; only entries without one get a new random
                // UUID.
                if (tomadaPreco.getUuid() == null) {
                    tomadaPreco.setUuid(UUID.randomUUID());
                }
                // Every entry is written here, and the existence check that follows only decides
                // whether it also joins the returned list.
                gravar(0, tomadaPreco, sessao);
                if (isTomadaPrecoExisteLista(tomadaPrecosFinal, tomadaPreco)) {
                    tomadaPrecosFinal.add(tomadaPreco);
                }
            }
        }
        return tomadaPrecosFinal;
    }

    /**
     * Se feita alguma alteração na Tomadas de Preços da Aba Produtos e Fornecedores, ou na Tomada de Preço ao editar o Fornecedor.
     *
     * @param sessao
     * @param cotacaoTomadaPrecoLista
     * @param tomadaPrecoGridLista
     * @throws UnicoMensagemUsuarioException
     */
    private void validaRemoveItensETomadas(final Sessao sessao, final List<TomadaPreco> cotacaoTomadaPrecoLista, final List<TomadaPreco> tomadaPrecoGridLista)
            throws UnicoMensagemUsuarioException {

        // Builds the list of quotes to keep and then deletes, in this order, the items and the
        // stored quotes that fall outside it. For each grid entry, when its supplier has more than
        // one stored quote all of them are kept; otherwise the grid entry itself is kept. Example:
        // supplier 10 stored with contact 5 and without contact keeps both; supplier 20 with one
        // stored quote keeps the grid entry, so the stored one survives only if it equals that
        // entry.
        final List<TomadaPreco> tomadaManter = new ArrayList<>();
        //Remove os que nao existem mais na Grid, ou seja, tomadas que o fornecedor ou o contato for alterado
        for (final TomadaPreco itemGrid : tomadaPrecoGridLista) {
            List<TomadaPreco> fornecedoresFiltrados = cotacaoTomadaPrecoLista.stream()
                    .filter(it -> it.getIdFornecedor().equals(itemGrid.getIdFornecedor())).collect(Collectors.toList());

            // Se existir mais de uma tomada de preço para mesmo fornecedor na mesma entidade.
            if (fornecedoresFiltrados.size() > 1) {
                //Não precisa adiconar o ID pois pode ter excluido a antiga. Não seria mais o mesmo objeto.
                if (Util.longNullOuZero(itemGrid.getId())) {
                    fornecedoresFiltrados = fornecedoresFiltrados.stream().map(it -> {
                        final TomadaPreco tomadaPrecoClone = (TomadaPreco) it.clonar();
                        tomadaPrecoClone.setId(null);
                        return tomadaPrecoClone;
                    }).collect(Collectors.toList());
                }
                tomadaManter.addAll(fornecedoresFiltrados);
            } else {
                tomadaManter.add(itemGrid);
            }
        }

        // Items go first so no item remains pointing at a deleted quote; excluirNaoContidos then
        // removes the stored quotes absent from tomadaManter.
        excluirItensDeTomadasExcluidas(sessao, cotacaoTomadaPrecoLista, tomadaManter);
        excluirNaoContidos(cotacaoTomadaPrecoLista, tomadaManter, sessao);
    }

    /**
     * Excluir os itens das tomadas de preços que não estão na memória pois foram excluídas para não aparecer itens sem tomadas de preços
     *
     * @param sessao
     * @param cotacaoTomadaPrecoLista
     * @param tomadaManter
     * @throws UnicoMensagemUsuarioException
     */
    private void excluirItensDeTomadasExcluidas(final Sessao sessao, final List<TomadaPreco> cotacaoTomadaPrecoLista, final List<TomadaPreco> tomadaManter) throws UnicoMensagemUsuarioException {
        //Buscar as tomadas Antigas existentes que não fazem parte da nova cotação para excluir os itens dela
        //somente para as que não existem mais painel
        for (final TomadaPreco tomadaPrecoAntiga : cotacaoTomadaPrecoLista) {
            //Faz a exclusão somente das que foram realmente excluídas
            if (!tomadaManter.contains(tomadaPrecoAntiga)) {
                // Items are fetched by quotation id and supplier id rather than by quote id, so
                // every item of that supplier within the quotation is deleted.
                final List<TomadaPrecoItem> items = TomadaPrecoItemRN.getInstance().buscarItensPorCotacaoTomadaPreco(tomadaPrecoAntiga.getIdCotacaoCompra(), tomadaPrecoAntiga.getIdFornecedor());
                TomadaPrecoItemRN.getInstance().excluirLista(sessao, items);
            }
        }
    }

    /**
     * Returns the entries of tomadaPrecoLista whose id matches no stored quote of the quotation,
     * in input order. A null or empty stored list is loaded from the DAO first; if there are still
     * none, every entry is returned. An entry with a null id never matches, so it is always
     * included.
     */
    private List<TomadaPreco> buscaTomadaPrecoParaInclusao(final Long idCotacaoCompra, final List<TomadaPreco> tomadaPrecoLista, List<TomadaPreco> cotacaoTomadaPrecoLista) {
        final List<TomadaPreco> tomadaPrecoIncluir = new ArrayList<>();
        if (Util.listNullOrEmpty(cotacaoTomadaPrecoLista)) {
            cotacaoTomadaPrecoLista = TomadaPrecoRN.getInstance().buscaPorIdCotacaoCompra(idCotacaoCompra);
        }
        for (final TomadaPreco tomadaPreco : tomadaPrecoLista) {
            if (Util.listNullOrEmpty(cotacaoTomadaPrecoLista)
                    || cotacaoTomadaPrecoLista.stream().noneMatch(p -> p.getId().equals(tomadaPreco.getId()))) {
                tomadaPrecoIncluir.add(tomadaPreco);
            }
        }
        return tomadaPrecoIncluir;
    }

    /**
     * Returns true when no entry of listaAInserir has the same supplier and the same contact, and
     * false when one does. Contacts match when both are null or zero, or when both hold the same
     * id. Example: with (10, no contact) in the list, checking (10, 0) gives false and (10, 5)
     * gives true; with (10, 5) in the list, checking (10, 0) gives true.
     */
    private boolean isTomadaPrecoExisteLista(final List<TomadaPreco> listaAInserir, final TomadaPreco itemVerificar) {
        //Verifica se o fornecedor e contato já estão para serem incluídos; retorna true quando ainda não estão
        final List<TomadaPreco> tomadasPrecoFornecedores = listaAInserir.stream().filter(p ->
                        p.getIdFornecedor().equals(itemVerificar.getIdFornecedor()))
                .collect(Collectors.toList());

        boolean tomadaExiste = false;
        for (final TomadaPreco tomadaPreco : tomadasPrecoFornecedores) {
            if (Util.longNullOuZero(tomadaPreco.getIdEntidadeContato())) {
                if (Util.longNullOuZero(itemVerificar.getIdEntidadeContato())) {
                    tomadaExiste = true;
                    break;
                }
            } else if (itemVerificar.getIdEntidadeContato() != null && tomadaPreco.getIdEntidadeContato().equals(itemVerificar.getIdEntidadeContato())) {
                tomadaExiste = true;
                break;
            }
        }
        return !tomadaExiste;
    }

    /**
     * Expands quotes into one clone per supplier contact plus contactless quotes. The result
     * starts with the input's contactless entries; if there are none, a single clone of the first
     * entry with its contact cleared. An empty input returns an empty list. Example: input (10,
     * contact 5) with contacts 5 and 6 gives (10, none), (10, 5) and (10, 6), all clones.
     */
    public List<TomadaPreco> geraTomadasPorContadoFornecedor(final List<TomadaPreco> tomadaPrecoLista, final List<Long> entidadeContatoExistentes) {
        final List<TomadaPreco> tomadapCriadas = new ArrayList<>();
        final List<TomadaPreco> tomadasSemContato = tomadaPrecoLista.stream().filter(t -> Util.longNullOuZero(t.getIdEntidadeContato())).collect(Collectors.toList());
        // Sem tomada sem contato, cria uma a partir da primeira da lista
        if (Util.listNullOrEmpty(tomadasSemContato)) {
            final TomadaPreco tomadaPreco = tomadaPrecoLista.stream().findFirst().orElse(null);
            if (tomadaPreco != null) {
                final TomadaPreco tomadaPrecoClone = (TomadaPreco) tomadaPreco.clonar();
                tomadaPrecoClone.setIdEntidadeContato(null);
                tomadapCriadas.add(tomadaPrecoClone);
            }
        } else {
            tomadapCriadas.addAll(tomadasSemContato);
        }

        //Para cada fornecedor cria todos os contatos dele.
        for (final TomadaPreco tomada : tomadaPrecoLista) {
            final List<EntidadeContato> listEntidadeContato;
            // A null or empty id list fetches every contact of the supplier; otherwise a different
            // lookup receives those ids.
            if (Util.listNullOrEmpty(entidadeContatoExistentes)) {
                listEntidadeContato = EntidadeContatoRN.getInstance().buscaListaEntidadesContatosCotacao(tomada.getIdFornecedor());
            } else {
                listEntidadeContato = EntidadeContatoRN.getInstance().buscaListaEntidadesContatosCotacaoNaoGravados(tomada.getIdFornecedor(), entidadeContatoExistentes);
            }

            // A supplier with no contacts contributes no clones beyond the contactless entry.
            if (Util.listNullOrEmpty(listEntidadeContato)) {
                continue;
            }

            for (final EntidadeContato ec : listEntidadeContato) {
                final TomadaPreco tomadaPrecoClone = (TomadaPreco) tomada.clonar();
                tomadaPrecoClone.setIdEntidadeContato(ec.getId());
                // A clone is skipped when the result already has that supplier with that contact,
                // so repeated input for the same supplier adds each contact once.
                if (tomadapCriadas.stream().noneMatch(p -> p.getIdFornecedor().equals(tomadaPrecoClone.getIdFornecedor())
                        && p.getIdEntidadeContato() != null && p.getIdEntidadeContato().equals(ec.getId()))) {
                    tomadapCriadas.add(tomadaPrecoClone);
                }
            }

        }
        return tomadapCriadas;
    }

    /**
     * Map overload that saves the map's values; a null map writes nothing.
     */
    public void gravaTomadaPreco(final Sessao sessao, final CotacaoCompra cotacaoCompra, final HashMap<String, TomadaPreco> mapaTomadaPrecoGridLista) throws UnicoMensagemUsuarioException {
        if (mapaTomadaPrecoGridLista != null) {
            this.gravaTomadaPreco(sessao, cotacaoCompra, new ArrayList<>(mapaTomadaPrecoGridLista.values()));
        }
    }

    /**
     * Saves every quote, sends all their items to TomadaPrecoItemRN in one call, then stores on
     * the quotation how many quotes have at least one item priced above zero and sets it to
     * ABERTO. Example: three quotes where one has prices 0 and 12.5 and the others only zeros give
     * a count of 1. A null or empty list changes nothing, including the quotation status.
     */
    public void gravaTomadaPreco(final Sessao sessao, final CotacaoCompra cotacaoCompra, final List<TomadaPreco> tomadaPrecos) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(tomadaPrecos)) {
            final List<TomadaPrecoItem> tomadaPrecoItens = new ArrayList<>();
            int tomadaPrecoPreenchidos = 0;
            for (final TomadaPreco tomadaPrecoItem : tomadaPrecos) {
                if (tomadaPrecoItem.getTomadaPrecoItens().stream().anyMatch(it -> it.getPreco().compareTo(BigDecimal.ZERO) > 0)) {
                    tomadaPrecoPreenchidos++;
                }
                TomadaPrecoRN.getInstance().alterar(tomadaPrecoItem, sessao);
                tomadaPrecoItens.addAll(tomadaPrecoItem.getTomadaPrecoItens());
            }

            final TomadaPrecoItemRN tomadaPrecoItemRN = TomadaPrecoItemRN.getInstance();
            tomadaPrecoItemRN.atualizaTomadasPreco(sessao, cotacaoCompra.getId(), tomadaPrecoItens);

            cotacaoCompra.setTomadasPreco(tomadaPrecoPreenchidos);
            cotacaoCompra.setStatus(StatusCotacaoCompra.ABERTO);
            CotacaoCompraRN.getInstance().alterar(cotacaoCompra, sessao);
        }
    }

    public List<TomadaPreco> buscaPorIdCotacaoCompra(final Long idCotacaoCompra) {
        return buscaPorIdCotacaoCompra(idCotacaoCompra, false);
    }

    /**
     * With isClone the ids of the loaded quotes are cleared in place, so saving them afterwards
     * produces new records.
     */
    public List<TomadaPreco> buscaPorIdCotacaoCompra(final Long idCotacaoCompra, final boolean isClone) {
        final List<TomadaPreco> tomadaPrecos = this.getDao().buscaPorIdCotacaoCompra(idCotacaoCompra);
        if(isClone){
            tomadaPrecos.forEach(p -> p.setId(null));
        }
        return tomadaPrecos;
    }

    /**
     * Loads the quotation's quotes and fills each with supplier document, phone, formatted address
     * and contact name, then attaches items grouped by quote id.
     */
    public List<TomadaPreco> buscaPorIdCotacaoComItens(final Long id) {
        final List<TomadaPreco> buscaPorIdCotacaoCompra = this.buscaPorIdCotacaoCompra(id);
        buscaPorIdCotacaoCompra.forEach(tomadaPreco -> {
            final Entidade entidade = EntidadeRN.getInstance().buscarPorId(tomadaPreco.getIdFornecedor());
            tomadaPreco.setCnpjFornecedor(entidade.getCnpjCpf());
            tomadaPreco.setIeFornecedor(entidade.getInscricaoEstadual());
            tomadaPreco.setTelefoneFornecedor(entidade.getTelefone());
            // The city part starts empty and the state code is appended only when a state id
            // exists, so a missing city or state simply drops that part.
            String cidadeEstado = "";
            if (!Util.longNullOuZero(entidade.getEndereco().getIdCidade())) {
                final Cidade cidade = CidadeRN.getInstance().buscarPorId(entidade.getEndereco().getIdCidade());
                // String concatenation turns a null city name into the text "null".
                cidadeEstado = cidade.getNome() + "";
            }
            if (!Util.longNullOuZero(entidade.getEndereco().getIdEstado())) {
                final Estado estado = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
                cidadeEstado = cidadeEstado + estado.getCodigo();
            }
            tomadaPreco.setEnderecoFornecedor(entidade.getEndereco().getEndereco() + TcItemServico.IiIIiiiiiiIiiI("") + entidade.getEndereco().getNumero()
                    + ResponseVariacao.IiIIiiiiiiIiiI("") + entidade.getEndereco().getBairro() + TcItemServico.IiIIiiiiiiIiiI("") + cidadeEstado
                    + ResponseVariacao.IiIIiiiiiiIiiI("") + entidade.getEndereco().getCep());

            // The contact name is looked up only for quotes with a non-zero contact id and is set
            // only when the lookup returns a value.
            if(!Util.longNullOuZero(tomadaPreco.getIdEntidadeContato())){
                final Object nomeEntidadeContato = EntidadeContatoRN.getInstance().buscarValorPorID(tomadaPreco.getIdEntidadeContato(), TcItemServico.IiIIiiiiiiIiiI(""));
                if(nomeEntidadeContato != null) {
                    tomadaPreco.setNomeEntidadeContato(nomeEntidadeContato.toString());
                }
            }
        });

        final List<TomadaPrecoItem> tomadaPrecoItems = TomadaPrecoItemRN.getInstance().buscaPorIdCotacao(id);
        // Items are attached only when every item has a quote id; if any lacks one, no quote gets
        // items. A quote with no grouped items receives null from the map.
        if(tomadaPrecoItems.stream().allMatch(p -> p.getIdTomadaPreco() != null)){
            final Map<Long, List<TomadaPrecoItem>> mapItens = tomadaPrecoItems.stream().collect(Collectors.groupingBy(TomadaPrecoItem::getIdTomadaPreco));
            buscaPorIdCotacaoCompra.forEach(p -> p.setTomadaPrecoItens(mapItens.get(p.getId())));
        }
        return buscaPorIdCotacaoCompra;
    }

    public void excluirTomadasPrecoPorIdCotacaoCompra(final Sessao sessao, final Long id) {
        this.getDao().excluirListaPorIdCotacaoCompra(sessao, id);
    }

    @Override
    public TomadaPrecoDAO getDao() {
        return super.getDao();
    }

    /**
     * Builds a map keyed by supplier id followed by contact id and fills each item's requested
     * quantity, decimal places and the quote's fill status. A null contact becomes the text "null"
     * in the key, so supplier 10 gives "10null" and with contact 5 gives "105". Status example: 4
     * items with 2 priced gives PARCIALMENTE_PREENCHIDO, 4 priced gives PREENCHIDO, none or no
     * items gives NAO_PREENCHIDO.
     */
    public HashMap<String, TomadaPreco> carregaMapaTomadaPrecoPorFornecedorEVendedor(final CotacaoCompra cotacaoCompra) {
        final HashMap<String, TomadaPreco> mapaTomadaPrecoGridLista = new HashMap<>();
        if (!Util.listNullOrEmpty(cotacaoCompra.getTomadaPrecos())) {
            for (final TomadaPreco tomadaPreco : cotacaoCompra.getTomadaPrecos()) {
                mapaTomadaPrecoGridLista.put(tomadaPreco.getIdFornecedor() + "" + tomadaPreco.getIdEntidadeContato(), tomadaPreco);
                int statusPreenchimento = 0;
                for (final TomadaPrecoItem item : tomadaPreco.getTomadaPrecoItens()) {
                    // Sums the quantities of every quotation product line with this product, for
                    // example lines of 3 and 2 give 5; a zero sum leaves the item's own quantity
                    // in place.
                    final BigDecimal qtd = cotacaoCompra.getProdutosCotacao().stream().filter(i -> i.getIdProduto().equals(item.getIdProduto())).map(ProdutoCotacao::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
                    if(!Util.bigDecimalNullOrZero(qtd)){
                        item.setQuantidadeSolicitada(qtd);
                    }

                    if (item.getPreco().compareTo(BigDecimal.ZERO) > 0) {
                        statusPreenchimento++;
                    }

                    //Casas Decimais
                    final Map<String, Object> dadosProduto = ProdutoRN.getInstance().buscarDadosPorID(item.getIdProduto());
                    final Long idUnidademedida = (Long) dadosProduto.get(TcItemServico.IiIIiiiiiiIiiI(""));
                    // Price decimals default to 2 when the product data lacks them; quantity
                    // decimals come from the unit of measure, or 2 when there is no unit.
                    final int casasDecimaisPc = (Integer) dadosProduto.getOrDefault(ResponseVariacao.IiIIiiiiiiIiiI(""), 2);
                    int casasDecimaisQT = 2;
                    if (!Util.longNullOuZero(idUnidademedida)) {
                        casasDecimaisQT = UnidademedidaRN.getInstance().getCasasDecimais(idUnidademedida);
                    }
                    item.setDecimaisPreco(casasDecimaisPc);
                    item.setDecimaisQtd(casasDecimaisQT);
                }
                int tomadaPrecoItens = tomadaPreco.getTomadaPrecoItens().size();
                if (statusPreenchimento > 0) {
                    if (tomadaPrecoItens == statusPreenchimento) {
                        tomadaPreco.setStatusTomadaPreco(StatusTomadaPreco.PREENCHIDO);
                    } else {
                        tomadaPreco.setStatusTomadaPreco(StatusTomadaPreco.PARCIALMENTE_PREENCHIDO);
                    }
                } else {
                    tomadaPreco.setStatusTomadaPreco(StatusTomadaPreco.NAO_PREENCHIDO);
                }
            }
        }
        return mapaTomadaPrecoGridLista;
    }

    /**
     * Returns the quotation's product ids in product order, duplicates kept. When the quotation
     * has no products loaded, they are loaded and stored on it together with the distinct quotes
     * of those products, deduplicated by id; if nothing loads, the quotation is left unchanged and
     * an empty list returns.
     */
    public List<Long> getIdsProdutosCotacao(final Sessao sessao, final CotacaoCompra cotacaoCompra) {

        final List<Long> idsProdutos = new ArrayList<>();
        List<ProdutoCotacao> produtosCotacao = cotacaoCompra.getProdutosCotacao();
        if (Util.listNullOrEmpty(produtosCotacao)) {
            produtosCotacao = ProdutoCotacaoRN.getInstance().buscarListaTratadaPorIdCotacaoCompra(sessao, cotacaoCompra.getId());
            if (!Util.listNullOrEmpty(produtosCotacao)) {
                final List<TomadaPreco> tomadaPrecos = new ArrayList<>();
                for (final ProdutoCotacao produtoCotacao : produtosCotacao) {
                    for (final TomadaPreco tomadaPreco : produtoCotacao.getTomadasPreco()) {
                        if (tomadaPrecos.stream().noneMatch(p -> p.getId().equals(tomadaPreco.getId()))) {
                            tomadaPrecos.add(tomadaPreco);
                        }
                    }
                }
                cotacaoCompra.setTomadaPrecos(tomadaPrecos);
                cotacaoCompra.setProdutosCotacao(produtosCotacao);
            }
        }

        if (produtosCotacao != null) {
            produtosCotacao.forEach(cotacao -> idsProdutos.add(cotacao.getIdProduto()));
        }

        return idsProdutos;
    }

    public List<TomadaPreco> buscarListaPorIdsCotacao(final Long... ids) {
        return getDao().buscarListaPorIdsCotacao(ids);
    }

    public List<String> buscarListaUUIDAbertos(final List<Long> listaIdCotacaoCompra) {
        return getDao().buscarListaUUIDAbertos(listaIdCotacaoCompra);
    }

    public List<String> buscarListaUUIDTomadaPrecoPorCotacao(final Long idCotacaoCompra) {
        return getDao().buscarListaUUIDTomadaPrecoPorCotacao(idCotacaoCompra);
    }

    public TomadaPreco buscaPorUUID(final String uuid, final boolean abertoJoin) {
        return getDao().buscaPorUUID(uuid, abertoJoin);
    }

    /**
     * Builds unsaved quotes for a product: the current supplier first when it exists, then each
     * product supplier with a non-empty supplier code, skipping suppliers already in the list.
     * Nothing is persisted.
     */
    public List<TomadaPreco> geraTomadasPrecoPorFornecedoDoProduto(final Sessao sessao, final Long idProduto, final Long idEntidadeVigente) {
        final List<TomadaPreco> tomadaPrecos = new ArrayList<>();
        TomadaPreco tomadaPrecoFornecedorVigenteMapa;
        final Entidade fornecedorVigente = EntidadeRN.getInstance().buscarPorId(idEntidadeVigente);
        if (fornecedorVigente != null) {
            tomadaPrecoFornecedorVigenteMapa = getInstance()
                    .geraObjeto(fornecedorVigente.getId(), null, null);
            tomadaPrecos.add(tomadaPrecoFornecedorVigenteMapa);
        }

        // The current supplier's id, or null when it was not found, is passed to the supplier
        // lookup together with the session's filial.
        final List<ProdutoFornecedor> fornecedoresProduto = CotacaoCompraRN.getInstance().buscaFornecedoresCotacaoPorProduto(idProduto, sessao.getFilial(),
                (fornecedorVigente != null ? fornecedorVigente.getId() : null));
        if (fornecedoresProduto != null) {
            for (final ProdutoFornecedor produtoFornecedor : fornecedoresProduto.stream().filter(p -> !Util.stringNullOrEmpty(p.getCodigoFornecedor())).collect(Collectors.toList())) {
                final TomadaPreco tomadaPrecoFornecedorMapa = getInstance()
                        .geraObjeto(produtoFornecedor.getIdFornecedor(), null, null);

                if (tomadaPrecos.stream().noneMatch(p->p.getIdFornecedor().equals(tomadaPrecoFornecedorMapa.getIdFornecedor()))) {
                    tomadaPrecos.add(tomadaPrecoFornecedorMapa);
                }
            }
        }
        return tomadaPrecos;
    }

    /**
     * Produces two e-mail attachments for a supplier, built from reports of type 4 and type 1 in
     * that order, each named from the trimmed supplier code and name.
     */
    public DataSource[] getDocumentosPdfExcelCotacao(final Sessao sessao, final CotacaoCompraEmail cotacaoCompraEmail, final Long numHistoricoEmail) throws UnicoMensagemUsuarioException {
        final byte[] primeiroRelatorio = getRelatrioEmail(sessao, cotacaoCompraEmail, numHistoricoEmail, 4);
        final byte[] segundoRelatorio = getRelatrioEmail(sessao, cotacaoCompraEmail, numHistoricoEmail, 1);
        final ArrayList<DataSource> dataSources = new ArrayList<>();

        String fileName = TcItemServico.IiIIiiiiiiIiiI("");
        String filePath = cotacaoCompraEmail.getCodigoFornecedor().trim().concat(ResponseVariacao.IiIIiiiiiiIiiI("")).concat(cotacaoCompraEmail.getNomeForncedor().trim());
        filePath = TcItemServico.IiIIiiiiiiIiiI("").concat(filePath).concat(ResponseVariacao.IiIIiiiiiiIiiI(""));
        dataSources.add(new UnicoByteArrayDataSource(primeiroRelatorio, filePath, fileName));

        String segundoFileName = "";
        String segundoFilePath = cotacaoCompraEmail.getCodigoFornecedor().trim().concat(TcItemServico.IiIIiiiiiiIiiI("")).concat(cotacaoCompraEmail.getNomeForncedor().trim());
        segundoFilePath = ResponseVariacao.IiIIiiiiiiIiiI("").concat(segundoFilePath).concat(TcItemServico.IiIIiiiiiiIiiI(""));
        dataSources.add(new UnicoByteArrayDataSource(segundoRelatorio, segundoFilePath, segundoFileName));

        // The list is copied element by element into an array in insertion order, so the first
        // report stays at index 0.
        final DataSource[] ddArray = new DataSource[dataSources.size()];
        for (int i = 0; i < dataSources.size(); i++) {
            ddArray[i] = dataSources.get(i);
        }
        return ddArray;
    }

    /**
     * Returns a two-entry map of price and quantity decimal places for a product; price decimals
     * default to 2, and quantity decimals come from the unit of measure or default to 2 when there
     * is none.
     */
    public Map<String, Integer> casasDecimaisProduto(final Long idProduto) {
        final Map<String, Integer> casasDecimais = new HashMap<>();
        final Map<String, Object> dadosProduto = ProdutoRN.getInstance().buscarDadosPorID(idProduto);
        final Long idUnidademedida = (Long) dadosProduto.getOrDefault(ResponseVariacao.IiIIiiiiiiIiiI(""), null);
        final int casasDecimaisPc = (Integer) dadosProduto.getOrDefault(TcItemServico.IiIIiiiiiiIiiI(""), 2);
        int casasDecimaisQT = 2;
        if (!Util.longNullOuZero(idUnidademedida)) {
            casasDecimaisQT = UnidademedidaRN.getInstance().getCasasDecimais(idUnidademedida);
        }
        casasDecimais.put(ResponseVariacao.IiIIiiiiiiIiiI(""), casasDecimaisPc);
        casasDecimais.put(TcItemServico.IiIIiiiiiiIiiI(""), casasDecimaisQT);

        return casasDecimais;
    }

    /**
     * For each item, computes taxes from the raw price, rounds the stored values, then sets net
     * and order prices, selling price and color. IPI is price times rate over 100 at the product's
     * scale, negated for industrial filials; ICMS is rounded to 2 places; ICMS ST is taken as
     * stored. Example: price 100, IPI 10%, ICMS 18%, ST 5 give net 97.00 and order price 115.00;
     * industrial gives 77.00 and 95.00.
     */
    public void calculaPrecos(final Sessao sessao, final Filial filial, final TomadaPreco tomadaPrecoMapa) {
        for (final TomadaPrecoItem tomadaPrecoItem : tomadaPrecoMapa.getTomadaPrecoItens()) {

            Map<String, Integer> casasDecimais = this.casasDecimaisProduto(tomadaPrecoItem.getIdProduto());
            //Recupera os impostos
            BigDecimal valorIcmsItem = BigDecimal.ZERO;
            BigDecimal valorIpiItem = BigDecimal.ZERO;
            BigDecimal valorIcmsStItem = BigDecimal.ZERO;

            // The three tax switches and the alert limit are read from filial properties on every
            // item, and the limit is rounded to 2 places HALF_EVEN.
            final boolean incluirICMS = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 956);
            final boolean incluirICMSST = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 957);
            final boolean incluirIPI = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 958);
            final BigDecimal limiteAlerta = PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial,
                    959).setScale(2, RoundingMode.HALF_EVEN);


            //IPI
            if (incluirIPI) {
                final IndicadorAtividade indicadorAtividadeSpedFiscal = filial.getIndicadorAtividadeSpedFiscal();
                valorIpiItem = tomadaPrecoItem.getPreco().multiply(tomadaPrecoItem.getPercentualIPI()).divide(Util.CEM, ((Integer) casasDecimais.getOrDefault(ResponseVariacao.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN);
                if (IndicadorAtividade.INDUSTRIAL.equals(indicadorAtividadeSpedFiscal)) {
                    valorIpiItem = valorIpiItem.negate();
                }
            }

            //ICMS
            if (incluirICMS) {
                valorIcmsItem = tomadaPrecoItem.getPreco().multiply(tomadaPrecoItem.getPercentualICMS()).divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
            }

            //ICMS ST
            if (incluirICMSST) {
                valorIcmsStItem = tomadaPrecoItem.getValorICMSST();
            }

            tomadaPrecoItem.setPreco(tomadaPrecoItem.getPreco().setScale(((Integer) casasDecimais.getOrDefault(TcItemServico.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN));
            tomadaPrecoItem.setQuantidadeSolicitada(tomadaPrecoItem.getQuantidadeSolicitada().setScale(((Integer) casasDecimais.getOrDefault(ResponseVariacao.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN));
            tomadaPrecoItem.setQuantidadeFornecedor(tomadaPrecoItem.getQuantidadeFornecedor().setScale(((Integer) casasDecimais.getOrDefault(TcItemServico.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN));
            tomadaPrecoItem.setValorICMSST(tomadaPrecoItem.getValorICMSST().setScale(((Integer) casasDecimais.getOrDefault(ResponseVariacao.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN));

            // Net price adds IPI and ICMS ST and subtracts ICMS; the order price below adds the
            // same values without subtracting ICMS.
            tomadaPrecoItem.setPrecoLiquido(tomadaPrecoItem.getPreco().add(valorIpiItem).add(valorIcmsStItem)
                    .subtract(valorIcmsItem).setScale(((Integer) casasDecimais.getOrDefault(TcItemServico.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN));

            tomadaPrecoItem.setPrecoPedidoCompra(tomadaPrecoItem.getPreco().add(valorIpiItem).add(valorIcmsStItem)
                    .setScale(((Integer) casasDecimais.getOrDefault(ResponseVariacao.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN));

            //Preco de Venda
            final ConsultaPrecoProduto consulta = new ConsultaPrecoProduto(sessao.getFilial(),
                    tomadaPrecoItem.getIdProduto(), null);
            final ProdutoPreco preco = ProdutoRN.getInstance().getPreco(consulta);
            tomadaPrecoItem.setPrecoVenda(preco.getPreco());

            // Runs after the net price is set because getColor reads it.
            final UnicoPaletaCor corStatusFlutuacao = getColor(limiteAlerta, tomadaPrecoItem);
            tomadaPrecoItem.setCorStatusFlutuacao(corStatusFlutuacao);
        }
    }

    /**
     * Same calculation as calculaPrecos, but the tax switches, alert limit, decimal places and
     * selling prices come from the caller, so no per-item lookups happen. A product missing from
     * the decimal map uses 2 for every scale, a product missing from the price map gets a selling
     * price of zero, and the alert limit is used without rounding.
     */
    public void calculaPrecosEmMassa(final Filial filial, final TomadaPreco tomadaPrecoMapa, final boolean incluirICMS, final boolean incluirICMSST,
                                     final boolean incluirIPI, final BigDecimal limiteAlerta, Map<Long, Map<String, Integer>> mapaCasasDecimaisProdutos, Map<Long, BigDecimal> mapaFixoProdutos) {

        for (final TomadaPrecoItem tomadaPrecoItem : tomadaPrecoMapa.getTomadaPrecoItens()) {

            Map<String, Integer> casasDecimais = mapaCasasDecimaisProdutos.getOrDefault(tomadaPrecoItem.getIdProduto(), new HashMap<>());
            //Recupera os impostos
            BigDecimal valorIcmsItem = BigDecimal.ZERO;
            BigDecimal valorIpiItem = BigDecimal.ZERO;
            BigDecimal valorIcmsStItem = BigDecimal.ZERO;

            //IPI
            if (incluirIPI) {
                final IndicadorAtividade indicadorAtividadeSpedFiscal = filial.getIndicadorAtividadeSpedFiscal();
                valorIpiItem = tomadaPrecoItem.getPreco().multiply(tomadaPrecoItem.getPercentualIPI()).divide(Util.CEM, ((Integer) casasDecimais.getOrDefault(TcItemServico.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN);
                if (IndicadorAtividade.INDUSTRIAL.equals(indicadorAtividadeSpedFiscal)) {
                    valorIpiItem = valorIpiItem.negate();
                }
            }

            //ICMS
            if (incluirICMS) {
                valorIcmsItem = tomadaPrecoItem.getPreco().multiply(tomadaPrecoItem.getPercentualICMS()).divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
            }

            //ICMS ST
            if (incluirICMSST) {
                valorIcmsStItem = tomadaPrecoItem.getValorICMSST();
            }

            //Arrendodamento Final
            tomadaPrecoItem.setPreco(tomadaPrecoItem.getPreco().setScale(((Integer) casasDecimais.getOrDefault(ResponseVariacao.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN));
            tomadaPrecoItem.setQuantidadeSolicitada(tomadaPrecoItem.getQuantidadeSolicitada().setScale(((Integer) casasDecimais.getOrDefault(TcItemServico.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN));
            tomadaPrecoItem.setQuantidadeFornecedor(tomadaPrecoItem.getQuantidadeFornecedor().setScale(((Integer) casasDecimais.getOrDefault(ResponseVariacao.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN));
            tomadaPrecoItem.setValorICMSST(tomadaPrecoItem.getValorICMSST().setScale(((Integer) casasDecimais.getOrDefault(TcItemServico.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN));

            tomadaPrecoItem.setPrecoLiquido(tomadaPrecoItem.getPreco().add(valorIpiItem).add(valorIcmsStItem)
                    .subtract(valorIcmsItem).setScale(((Integer) casasDecimais.getOrDefault(ResponseVariacao.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN));

            // Somente soma, sem descontar o ICMS
            tomadaPrecoItem.setPrecoPedidoCompra(tomadaPrecoItem.getPreco().add(valorIpiItem).add(valorIcmsStItem)
                    .setScale(((Integer) casasDecimais.getOrDefault(TcItemServico.IiIIiiiiiiIiiI(""), 2)).intValue(), RoundingMode.HALF_EVEN));

            //Preco de Venda
            tomadaPrecoItem.setPrecoVenda(mapaFixoProdutos.getOrDefault(tomadaPrecoItem.getIdProduto(), BigDecimal.ZERO));

            final UnicoPaletaCor corStatusFlutuacao = getColor(limiteAlerta, tomadaPrecoItem);
            tomadaPrecoItem.setCorStatusFlutuacao(corStatusFlutuacao);
        }
    }

    /**
     * Classifies an item by the percent change of net price over acquisition cost, rounded to 2
     * places; with zero or negative cost the change is 0. Checks run in order: zero price gives
     * WHITE, zero change GREEN, change above the limit RED, negative change YELLOW, anything else
     * GREEN. Example: cost 100 and limit 10 give RED for net 112 (12.00) and YELLOW for net 95
     * (-5.00); with a limit of -10, net 95 gives RED.
     */
    private static UnicoPaletaCor getColor(final BigDecimal limiteAlerta, TomadaPrecoItem tomadaPrecoItem) {
        BigDecimal percentualAlteracao = BigDecimal.ZERO;
        if (tomadaPrecoItem.getCustoAquisicao().compareTo(BigDecimal.ZERO) > 0) {
            percentualAlteracao = tomadaPrecoItem.getPrecoLiquido().subtract(tomadaPrecoItem.getCustoAquisicao())
                    .divide(tomadaPrecoItem.getCustoAquisicao(), 10, RoundingMode.HALF_EVEN).multiply(Util.CEM)
                    .setScale(2, RoundingMode.HALF_EVEN);
        }
        if (tomadaPrecoItem.getPreco().compareTo(BigDecimal.ZERO) == 0) {
            return UnicoPaletaCor.WHITE;
        } else if (percentualAlteracao.compareTo(BigDecimal.ZERO) == 0) {
            return UnicoPaletaCor.GREEN;
        } else if (percentualAlteracao.compareTo(limiteAlerta) > 0) {
            return UnicoPaletaCor.RED;
        } else if (percentualAlteracao.compareTo(BigDecimal.ZERO) < 0) {
            return UnicoPaletaCor.YELLOW;
        } else {
            return UnicoPaletaCor.GREEN;
        }
    }

    /**
     * Generates one report of the given type; the boolean argument comes from comparing a filial
     * string property with a fixed value.
     */
    private byte[] getRelatrioEmail(final Sessao sessao, final CotacaoCompraEmail cotacaoCompraEmail, final Long numHistoricoEmail, final int tipoRelatorio) throws UnicoMensagemUsuarioException {
        final CotacaoCompraRelatorioEmail comprasCotacao = new CotacaoCompraRelatorioEmail();
        return comprasCotacao.getRelatorioEmail(sessao, numHistoricoEmail, cotacaoCompraEmail.getFornecedor(),
                cotacaoCompraEmail.getVendedorDoFornecedor(), PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 493).equals(ResponseVariacao.IiIIiiiiiiIiiI("")), tipoRelatorio);
    }

    /**
     * Groups approvals by supplier id into one quote per supplier holding only the approved items.
     * The first approval of a supplier clones its stored quote and clears the clone's items; every
     * approval then adds an item built from itself. Example: approvals for supplier 10 from quotes
     * 1 and 2 and for supplier 20 from quote 3 give two entries, supplier 10 with two items and
     * header data from quote 1.
     */
    public Map<Long, TomadaPreco> buscaTomadasPrecoAprovadas(final List<CotacaoCompraAprovacao> cotacoesAprovadas) {

        final Map<Long, TomadaPreco> mapTomadas = new HashMap<>();
        for (final CotacaoCompraAprovacao cotacaoCompraAprovacao : cotacoesAprovadas) {
            final TomadaPrecoItem tomadaPrecoItem = new TomadaPrecoItem(cotacaoCompraAprovacao);
            // The quote is loaded for every approval, even when its supplier is already in the map
            // and the loaded value goes unused.
            final TomadaPreco tomadaPreco = TomadaPrecoRN.getInstance().buscarPorId(cotacaoCompraAprovacao.getIdTomadaPreco());

            TomadaPreco tomadaPrecoMapa = mapTomadas.get(cotacaoCompraAprovacao.getIdFornecedor());
            if (tomadaPrecoMapa == null) {
                tomadaPrecoMapa = (TomadaPreco) tomadaPreco.clonar();
                //Limpa os itens; ficam somente os produtos da aprovacao
                tomadaPrecoMapa.getTomadaPrecoItens().clear();
                mapTomadas.put(tomadaPrecoMapa.getIdFornecedor(), tomadaPrecoMapa);
            }
            final List<TomadaPrecoItem> tomadaPrecoItems = tomadaPrecoMapa.getTomadaPrecoItens();
            tomadaPrecoItems.add(tomadaPrecoItem);
        }

        return mapTomadas;
    }

    /**
     * Flattens the items of all given quotes and asks PedidoCompraRN for critiques using the
     * session filial and its state, only when tax calculation for purchase orders is an active
     * feature. A null or empty map, or an inactive feature, returns an empty list.
     */
    public List<ItemCriticaPedidoCompra> verificaCriticasPedidoCompra(Sessao pSessao, Map<Long, TomadaPreco> mapaTomadaPrecoGridLista) {
        List<ItemCriticaPedidoCompra> itensComCritica = new ArrayList<>();
        if (!Util.mapNullOrEmpty(mapaTomadaPrecoGridLista)) {
            //Lista dos itens provenientes da cotação de compras.
            List<TomadaPrecoItem> listaTomadaPrecoItens = mapaTomadaPrecoGridLista.values().stream().flatMap(t -> t.getTomadaPrecoItens().stream()).collect(Collectors.toList());
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA)) {
                itensComCritica = PedidoCompraRN.getInstance().getCriticaItensPedidoCompra(listaTomadaPrecoItens, pSessao.getFilial().getEstado(), pSessao.getFilial());

            }
        }
        return itensComCritica;
    }

    /**
     * Count is delegated to the DAO for the given quotation id.
     */
    public Integer buscaQuantidadeTomadaPrecoPorCotacao(Long idCotacaoCompra) {
        return this.getDao().buscaQuantidadeTomadaPrecoPorCotacao(idCotacaoCompra);
    }
}
