/*
 * Business rules for point-of-sale items, mostly handing queries and updates to the ItemDAO
 * reached through getDao(). Methods that change items load them, set computed values on each Item
 * (corrected net price, commissions, pickup flags, taxable unit) and save each one through alterar
 * with the caller's Sessao. The pickup flow starts in atualizaInformacoesRetiradaItens(Sessao,
 * List, RetiradaCarregamento): it records a withdrawal per picked item, marks matching fiscal-note
 * items, and at the end marks fully picked items. The DAV lookups first turn a DAV item id into a
 * document number and item position, then query by that pair.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.layouts.GeraLayoutDotz1To1;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaSituacao;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusRetirada;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.DocumentoItemVendaMobile;
import br.telnerio.commons.domain.pojo.vendas.RetiradaCarregamento;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItem;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItemBaixa;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaDocumentoRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RetiradaItemBaixaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import br.telnerio.commons.modulo.pdv.dao.ItemDAO;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavItemUltimaVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemRN extends ItemCommonRN
{

	/**
	 * Shared instance returned by getInstance; the public constructor still lets callers build
	 * separate instances, each with its own ItemDAO.
	 */
	private static final ItemRN instance = new ItemRN();

	public static ItemRN getInstance()
	{
		return instance;
	}

	public ItemRN()
	{
		// The DAO given to the superclass is the one getDao later casts back to ItemDAO.
		super(new ItemDAO());
	}

	/**
	 * Looks up a single item by operation, product code and serial number through the DAO.
	 */
	public Item getByIdOperacaoProdutoNumeroSerie(Long idOperacao, String codigo, String numeroSerie)
	{
		return getDao().getByIdOperacaoProdutoNumeroSerie(idOperacao, codigo, numeroSerie);
	}

	/**
	 * Loads the items the DAO reports for the session's filial and recomputes each net price as
	 * quantity × unit price − item discount + item surcharge − subtotal discount + rounding +
	 * financing. For example, 2 × 10.00 − 1.00 + 0 − 0.50 + 0.01 + 0 = 18.51. Only a positive
	 * result is written and saved. Items whose result is zero or negative are left as they were.
	 */
	public void corrigeItemComValorZerado(Sessao sessao) throws UnicoMensagemUsuarioException
	{
		List<Item> itens = getDao().buscaItemComValorZerado(sessao.getFilial());
		for (Item item : itens)
		{
			// buscamos o valor correto
			BigDecimal precoLiquidoCorreto = item.getQuantidade().multiply(item.getPrecUunitario()).subtract(item.getDescontoItem()).add(item.getAcrescimoItem())
					.subtract(item.getDescontoSubtotal()).add(item.getArredondamento()).add(item.getFinanciamento());

			// se tiver valor o gravamos
			if (precoLiquidoCorreto.compareTo(BigDecimal.ZERO) > 0)
			{
				item.setPrecoLiquido(precoLiquidoCorreto);

				alterar(item, sessao);
			}
		}

	}

	public List<Item> buscarItensVenvidosComFracaoPorDataVenda(Sessao sessao, LocalDate dataVenda)
	{
		return getDao().buscarItensVenvidosComFracaoPorDataVenda(sessao, dataVenda);
	}
	
	public List<Item> buscarItensVendidosComFichaTecnica(Sessao sessao, LocalDate dataVenda)
	{
		return getDao().buscarItensVendidosComFichaTecnica(sessao, dataVenda);
	}

	public USelect buscarProdutosVendidos(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, List<String> locaisPermitidosVenda, Long idFilial, Long idLocalEstoque,
			Long idProduto, boolean todasFiliais, boolean todosLocaisEstoque, Long idCliente, Long idVendedor, Long idPromocao)
	{
		return getDao().buscarProdutosVendidos(sessao, dataInicial, dataFinal, locaisPermitidosVenda, idFilial, idLocalEstoque, idProduto, todasFiliais, todosLocaisEstoque, idCliente, idVendedor,
				idPromocao);
	}

	public Long buscarOperacaoPorDav(Long idDav, TipoDocumentoDAV tipoDav)
	{
		return getDao().buscarOperacaoPorDav(idDav, tipoDav);
	}

	/**
	 * The DAO builds the map, keyed by an Integer, with a list of DAV ids under each key.
	 */
	public HashMap<Integer, List<Long>> buscarDavPorOperacao(Long idOperacao)
	{
		return getDao().buscarDavPorOperacao(idOperacao);
	}
	
	public void atualizaComissaoItensOperacao(List<Item> itens, Sessao sessao, Filial filial) throws UnicoMensagemUsuarioException
	{
		// Same as the four-argument form with vendaAVista set to true.
		atualizaComissaoItensOperacao(itens, sessao, filial, true);
	}
	
	/**
	 * For each item, asks ComissaoRN for the primary seller's commission from the filial, product,
	 * promotion, pauta and the item itself, and copies the general, cash, term and settlement
	 * rates onto the item. The second-seller fields are filled the same way from vendedor2, but
	 * only under the condition below. Each item is then saved. A null list does nothing.
	 */
	public void atualizaComissaoItensOperacao(List<Item> itens, Sessao sessao, Filial filial, boolean vendaAVista) throws UnicoMensagemUsuarioException
	{
		if(itens != null) {
			for(Item item : itens) {
				
				Comissao comissao = ComissaoRN.getInstance().getComissao(filial, 
						item.getVendedor(),
						item.getProduto(),
						item.getPromocao(),
						item.getPauta(),
						item, vendaAVista);
				
				Comissao comissao1 = comissao;
				
				item.setComissao(comissao.getComissao());
				item.setComissaoAVista(comissao.getComissaoAVista());
				item.setComissaoAPrazo(comissao.getComissaoAPrazo());
				item.setComissaoQuitacao(comissao1.getComissaoQuitacao());
				
				// Both the SEGUNDO_COMISSIONADO feature and a non-empty vendedor2 are required.
				// Otherwise the "2" fields keep whatever values the item already had.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO) &&
						!Util.stringNullOrEmpty(item.getVendedor2()) ) {
				
					comissao = ComissaoRN.getInstance().getComissao(filial,
							item.getVendedor2(),
							item.getProduto(),
							item.getPromocao(),
							item.getPauta(),
							item, vendaAVista);
	
					comissao1 = comissao;
					
					item.setComissao2(comissao.getComissao());
					item.setComissaoAVista2(comissao.getComissaoAVista());
					item.setComissaoAPrazo2(comissao.getComissaoAPrazo());
					item.setComissaoQuitacao2(comissao1.getComissaoQuitacao());
					
				}	
				// Saved whether or not a second commission was computed.
				alterar(item, sessao);
			}
		}		
	}
	
	@Override
	public ItemDAO getDao()
	{
		// The cast matches the ItemDAO the constructor hands to the superclass.
		return (ItemDAO) super.getDao();
	}

	public List<Item> buscarListaPor(Long idOperacao, String codigo, String exceptItensSituacao)
	{
		return getDao().buscarPor(idOperacao, codigo, exceptItensSituacao);
	}

	/**
	 * Loads the operation's items with the same call buscarListaPorIdOperacaoComKitPai uses, but
	 * with the flag false.
	 */
	public String[] getMensagemImposto(Long idOperacao, String tipoFonteIBPT)
	{
		return getMensagemImposto(buscarListaPorIdOperacao(idOperacao), tipoFonteIBPT);
	}

	/**
	 * Sums the approximate federal, state and municipal taxes over items that are neither
	 * cancelled nor kit parents. fonte and chave end up with the values of the last item counted.
	 * The result text is split on newlines, so the caller gets one array element per line. Each
	 * non-zero total is rounded to 2 places with HALF_EVEN, formatted to width 12, trimmed and
	 * wrapped in fixed texts. A second line then holds fonte, a space, tipoFonteIBPT, a separator
	 * and chave.
	 */
	public String[] getMensagemImposto(List<Item> itens, String tipoFonteIBPT)
	{
		BigDecimal valorImpostoFederal = BigDecimal.ZERO;
		BigDecimal valorImpostoEstadual = BigDecimal.ZERO;
		BigDecimal valorImpostoMunicipal = BigDecimal.ZERO;
		BigDecimal valorProdutos = BigDecimal.ZERO;
		String chave = "";
		String fonte = "";

		for (Item item : itens)
		{
			if (item.isCancelado())
				continue;

			// Kit parent items add nothing to the sums; only the other items contribute.
			if (item.getKit() == TipoKit.KIT_PAI)
			{
				continue;
			}

			valorImpostoFederal = valorImpostoFederal.add(item.getImpostoAproximadoFederal());
			valorImpostoEstadual = valorImpostoEstadual.add(item.getImpostoAproximadoEstadual());
			valorImpostoMunicipal = valorImpostoMunicipal.add(item.getImpostoAproximadoMunicipal());
			fonte = item.getFonteIbpt();
			chave = item.getChaveIbpt();

			valorProdutos = valorProdutos.add(item.getPrecoLiquido());
		}

		// The totals start at zero, so a flag is false when nothing was added or the additions
		// cancel out. For example, a federal total of 3.456 is true here and is printed as 3.46.
		boolean municipal = !Util.bigDecimalNullOrZero(valorImpostoMunicipal);
		boolean estadual = !Util.bigDecimalNullOrZero(valorImpostoEstadual);
		boolean federal = !Util.bigDecimalNullOrZero(valorImpostoFederal);

		StringBuilder sb = new StringBuilder(InformacaoProtocolo.IiIIiiiiiiIiiI(""));

		if (!(municipal || estadual || federal))
		{
			// With no tax at all, only the initial text is returned, without the source line.
			return sb.toString().split("\n");
		}

		if (federal)
		{
			sb.append(Util.formataNumero(valorImpostoFederal.setScale(2, RoundingMode.HALF_EVEN), "", 12).trim());
			sb.append(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
		}

		if (estadual)
		{
			if (!Util.stringNullOrEmpty(sb.toString()))
			{
				// The separator placed before the state amount depends on whether a municipal
				// amount follows it.
				if (municipal)
				{
					sb.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
				}
				else
				{
					sb.append(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
				}
			}
			sb.append(Util.formataNumero(valorImpostoEstadual.setScale(2, RoundingMode.HALF_EVEN), "", 12).trim());
			sb.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
		}

		if (municipal)
		{
			if (!Util.stringNullOrEmpty(sb.toString()))
			{
				sb.append(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
			}
			sb.append(Util.formataNumero(valorImpostoMunicipal.setScale(2, RoundingMode.HALF_EVEN), "", 12).trim());
			sb.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
		}

		// The newline puts the source and key on their own element of the returned array.
		sb.append("\n");
		sb.append(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")).append(fonte).append(" ").append(tipoFonteIBPT).append(InformacaoProtocolo.IiIIiiiiiiIiiI("")).append(chave);

		return sb.toString().split("\n");
	}

	@Override
	public boolean isContemItensComHierarquia(String hierarquia)
	{
		return getDao().isContemItensComHierarquia(hierarquia);
	}

	@Override
	public void atualizaHierarquia(String hierarquiaAntiga, String hierarquiaNova)
	{
		getDao().atualizaHierarquia(hierarquiaAntiga, hierarquiaNova);
	}

	/**
	 * For each picked item with a positive quantity, creates a RetiradaItemBaixa and inserts it.
	 * It carries the item and product ids, the quantity, today's date, the session user and
	 * filial, status RETIRADA, and the load's start, end and observation. Items whose picked
	 * quantity equals their remaining balance are collected and, after the loop, marked as picked
	 * up through the Long[] overload. For example, with a balance of 5, picking 5 marks the item,
	 * while picking 3 only records the withdrawal.
	 */
	public void atualizaInformacoesRetiradaItens(Sessao sessao, List<RetiradaItem> itensRetirados, RetiradaCarregamento retiradaCarregamento) throws UnicoMensagemUsuarioException
	{
		Long idUsuario = sessao.getIdUsuario();
		Long idFilial = sessao.getIdFilial();
		List<Long> ids = new ArrayList<Long>();
		for (RetiradaItem itemRetirado : itensRetirados)
		{
			// Zero or negative quantities get no withdrawal record and no fiscal-note update.
			if (BigDecimal.ZERO.compareTo(itemRetirado.getQuantidade()) >= 0)
				continue;
			RetiradaItemBaixa baixa = new RetiradaItemBaixa();
			baixa.setIdItem(itemRetirado.getIdItem());
			baixa.setIdProduto(itemRetirado.getIdProduto());
			baixa.setQuantidade(itemRetirado.getQuantidade());
			baixa.setData(DataHoraFactory.getData());
			baixa.setIdUsuario(idUsuario);
			baixa.setIdFilialRetirada(idFilial);
			baixa.setStatus(StatusRetirada.RETIRADA);

			baixa.setDataHoraInicioCarga(retiradaCarregamento.getDataHoraInicio());
			baixa.setDataHoraFinalCarga(retiradaCarregamento.getDataHoraFinal());
			baixa.setObservacao(retiradaCarregamento.getObservacao());

			RetiradaItemBaixaRN.getInstance().incluir(baixa, sessao);

			// compareTo is used, so 5.0 and 5.00 count as equal, which BigDecimal.equals would not
			// do.
			if (itemRetirado.getQuantidade().compareTo(itemRetirado.getQuantidadeSaldo()) == 0)
			{
				ids.add(baixa.getIdItem());
			}

			// Runs for every positive pick, partial ones included.
			atualizaInformacoesRetiradaItemOrigem(sessao, itemRetirado);
		}

		// The marking pass runs only when at least one item was fully picked.
		if (!Util.listNullOrEmpty(ids))
		{
			Long[] args = ids.toArray(new Long[ids.size()]);

			atualizaInformacoesRetiradaItens(sessao, args, idUsuario);
		}
	}

	/**
	 * Returns at once when the picked item has no item id. Otherwise it loads the origin fiscal
	 * notes for the picked item's document and the items of each note. It collects the ids of note
	 * items with the same product code that are not yet marked as picked up. NotaFiscalItemRN then
	 * marks those ids with a null user. Every unmarked matching note item is marked, whatever the
	 * picked quantity.
	 */
	private void atualizaInformacoesRetiradaItemOrigem(Sessao sessao, RetiradaItem retiradaItem) throws UnicoMensagemUsuarioException
	{
		if (Util.longNullOuZero(retiradaItem.getIdItem()))
			return;

		List<NotaFiscalOrigem> notas = NotaFiscalOrigemRN.getInstance().buscaNotasFiscaisOrigemPorIdOrigem(retiradaItem.getIdDocumento(), 1);

		for (NotaFiscalOrigem nota : notas)
		{
			// Null entries in the note list are skipped.
			if (nota == null)
				continue;

			List<NotaFiscalItem> itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(nota.getIdNotaFiscal());

			if (Util.listNullOrEmpty(itens))
				continue;

			List<Long> ids = new ArrayList<>();

			for (NotaFiscalItem item : itens)
			{
				// Match by exact product code through String.compareTo.
				if (item.getProduto().compareTo(retiradaItem.getCodigoProduto()) != 0)
					continue;

				if (item.isRetirado())
					continue;

				ids.add(item.getId());
			}

			if (!Util.listNullOrEmpty(ids))
			{
				Long[] args = ids.toArray(new Long[ids.size()]);

				NotaFiscalItemRN.getInstance().atualizaInformacoesRetiradaItens(sessao, args, null);
			}
		}
	}

	/**
	 * Loads the items for the ids and sets the picked-up flag, the given user and the current
	 * date-time on each, then saves it. A null idUsuario leaves the user empty, while the flag and
	 * time are still set.
	 */
	public void atualizaInformacoesRetiradaItens(Sessao sessao, Long[] ids, Long idUsuario) throws UnicoMensagemUsuarioException
	{
		for (Item item : getDao().buscaItensPorIds(ids))
		{
			item.setIdUsuarioRetirada(idUsuario);
			item.setRetirado(true);
			item.setDataHoraRetirada(DataHoraFactory.getDataHora());

			alterar(item, sessao);
		}
	}

	/**
	 * Undoes a pickup by clearing the flag, the user and the time. An id with no item is ignored
	 * without error.
	 */
	public void atutalizaInformacoesEstornoRetirada(Sessao sessao, Long idItem) throws UnicoMensagemUsuarioException
	{
		Item item = getDao().buscarPorId(idItem);

		if (item != null)
		{
			item.setRetirado(false);
			item.setIdUsuarioRetirada(null);
			item.setDataHoraRetirada(null);

			alterar(item, sessao);
		}
	}

	/**
	 * Delegates removal of the fiscal-note reference for the listed product codes to the DAO.
	 */
	public void apagarReferenciaNotaFiscalExpedicao(Long idNotaFiscal, List<String> codigoProdutos) throws UnicoMensagemUsuarioException
	{
		getDao().apagarReferenciaNotaFiscalExpedicao(idNotaFiscal, codigoProdutos);
	}

	public int buscaItensPromocao(String codigo, String idPromocao, Long idFilial)
	{
		return getDao().buscaItensPromocao(codigo, idPromocao, idFilial);
	}

	public Collection<DavItemUltimaVendaREST> buscarListaPorIdOperacaoMobile(DavUltimaVendaREST ultNota)
	{
		// A null last sale gives an empty list without touching the DAO.
		if (ultNota == null)
			return new ArrayList<>();

		return getDao().buscarListaPorIdOperacaoMobile(ultNota);
	}

	/**
	 * Returns whatever Long the DAO's incluir returns for the item.
	 */
	public Long incluir(Sessao sessao, Item item)
	{
		return getDao().incluir(sessao, item);
	}

	/**
	 * Resets the four taxable-unit fields first, so any item that is not GAS, or any GAS item
	 * without a taxable packaging, ends with zeros and nulls. For GAS, it finds the filial's
	 * taxable packaging among the COMPRAVENDA and VENDA types. It converts the item quantity into
	 * that packaging through NotaFiscalItemRN.calcularQuantidadeTributavel. The unit price is the
	 * line total divided by the taxable quantity. For example, 100.00 × 2 gives 200.00; with a
	 * taxable quantity of 26, 200 / 26 gives 7.6923076923 at 10 places, which becomes 7.692308 at
	 * 6 places.
	 */
	public void atualizarUnidadeTributavel(Long idFilial, TipoProdutoEspecifico tipoProdutoEspecifico, Item item)
	{
		item.setQuantidadeTributavel(BigDecimal.ZERO);
		item.setPrecoUnitarioTributavel(BigDecimal.ZERO);
		item.setIdUnidadeMedidaTributavel(null);
		item.setIdEmbalagemTributavel(null);

		if (!TipoProdutoEspecifico.GAS.equals(tipoProdutoEspecifico))
			return;

		Embalagem embalagemTributavel = EmbalagemRN.getInstance().buscarUnidadeMedidaTributavel(idFilial,
				new TipoEmbalagem[] { TipoEmbalagem.COMPRAVENDA, TipoEmbalagem.VENDA });

		if (embalagemTributavel == null)
			return;

		BigDecimal quantidade = item.getQuantidade();

		BigDecimal quantidadeTributavel = NotaFiscalItemRN.getInstance().calcularQuantidadeTributavel(quantidade, embalagemTributavel.getId(), item.getIdEmbalagem());
		BigDecimal precoUnitarioTributavel = BigDecimal.ZERO;

		// The total is rounded to cents before dividing, so the taxable price matches the charged
		// amount.
		BigDecimal total = item.getPrecoUnitario().multiply(quantidade).setScale(2, RoundingMode.HALF_EVEN);

		// Both must be non-zero to avoid dividing by zero; otherwise the taxable price stays zero.
		if (!Util.bigDecimalNullOrZero(total) && !Util.bigDecimalNullOrZero(quantidadeTributavel))
		{
			BigDecimal precoUnitTrib = total.divide(quantidadeTributavel, 10, RoundingMode.HALF_EVEN);
			precoUnitarioTributavel = precoUnitTrib.setScale(6, RoundingMode.HALF_EVEN);
		}

		item.setQuantidadeTributavel(quantidadeTributavel);
		item.setPrecoUnitarioTributavel(precoUnitarioTributavel);
		item.setIdUnidadeMedidaTributavel(embalagemTributavel.getIdUnidadeMedida());
		item.setIdEmbalagemTributavel(embalagemTributavel.getId());
	}

	/**
	 * Runs one query by DAV item id and returns a new Item holding only the DAV number and item
	 * position from the first row, or null when there is no row. The Sql is closed after reading.
	 */
	private Item buscaNumeroDavItem(Long idDavItem)
	{
		Item davItem = null;
		USelect select = new USelect(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", InformacaoProtocolo.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), new String[] { InformacaoProtocolo.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDavItem));

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next())
		{
			davItem = new Item();
			davItem.setNumeroDav(sql.getString(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
			davItem.setItemDav(sql.getInt(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
		}

		sql.close();

		return davItem;
	}

	/**
	 * Resolves the DAV item id to a number and position. Only when the number is non-empty and the
	 * position non-zero does it query the variation for that pair. It returns the first row's
	 * value, or an empty string when nothing is found.
	 */
	public String buscaVariacaoItemPorIdDavItem(Long idDavItem)
	{
		String variacao = "";

		String numeroDav = "";
		int itemDav = 0;

		Item itemDav2 = buscaNumeroDavItem(idDavItem);

		if (itemDav2 != null)
		{
			numeroDav = itemDav2.getNumeroDav();
			itemDav = itemDav2.getItemDav();
		}

		if (!Util.stringNullOrEmpty(numeroDav) && !Util.intNullOuZero(itemDav))
		{
			USelect select = new USelect(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroDav));
			select.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, itemDav));

			Sql sql = new Sql(select);
			sql.executaQuery();

			if (sql.next())
			{
				variacao = sql.getString(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
			}

			sql.close();
		}

		return variacao;
	}

	/**
	 * Uses the same resolution as buscaVariacaoItemPorIdDavItem, then reads a Long from the first
	 * row of a query by DAV number and position. The item counts as invoiced only when that value
	 * is above zero.
	 */
	public boolean isDavItemFaturado(Long idDavItem)
	{
		Long quantidade = 0L;
		String numeroDav = "";
		int itemDav = 0;

		Item itemDav2 = buscaNumeroDavItem(idDavItem);

		if (itemDav2 != null)
		{
			numeroDav = itemDav2.getNumeroDav();
			itemDav = itemDav2.getItemDav();
		}

		if (!Util.stringNullOrEmpty(numeroDav) && !Util.intNullOuZero(itemDav))
		{
			USelect select = new USelect(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL(""));
			select.add(new ColunaSQL(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroDav));
			select.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, itemDav));

			Sql sql = new Sql(select);
			sql.executaQuery();

			if (sql.next())
			{
				quantidade = sql.getLong("");
			}

			sql.close();
		}

		// Stays at the default 0, and so returns false, when the id did not resolve or the query
		// returned no row.
		if (quantidade > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Builds one map per item of the operation, in item order, from the product found by the
	 * item's code. Each map holds the product id, code, name and EAN, plus the item total,
	 * delivery type id (an empty string when there is none) and object, kit type, item id and
	 * operation id. With an enterprise licence it adds the pickup filial id and an address joined
	 * from three of that filial's fields. When the LOCAL_ESTOQUE feature is also active, it adds
	 * the pickup stock location id and a value looked up for it.
	 */
	public List<HashMap<String, Object>> gerarMapParaEntregaRetirada(Long idOperacao) throws UnicoMensagemUsuarioException
	{
		List<HashMap<String, Object>> mapList = new ArrayList<>();

		List<Item> itens = buscarListaPorIdOperacao(idOperacao);

		for (Item i : itens)
		{
			Produto prod = ProdutoRN.getInstance().buscarPorCodigo(i.getProduto());

			HashMap<String, Object> itemMap = new HashMap<>();

			itemMap.put(InformacaoProtocolo.IiIIiiiiiiIiiI(""), prod.getId());
			itemMap.put(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), prod.getCodigo());
			itemMap.put(InformacaoProtocolo.IiIIiiiiiiIiiI(""), prod.getNome());
			itemMap.put(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), prod.getEan());
			itemMap.put("", i.getTotal());
			itemMap.put(InformacaoProtocolo.IiIIiiiiiiIiiI(""), i.getTipoRetiradaEntregaItem() != null ? i.getTipoRetiradaEntregaItem().getId() : "");
			itemMap.put(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), i.getTipoRetiradaEntregaItem());
			itemMap.put(InformacaoProtocolo.IiIIiiiiiiIiiI(""), i.getTipoKit());
			itemMap.put(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), i.getId());
			itemMap.put(InformacaoProtocolo.IiIIiiiiiiIiiI(""), idOperacao);

			if (LicencaManager.getInstance().isEnterprise())
			{
				String enderecoFilialRetirada = "";
				// No pickup filial means the address stays an empty string, while the id is still
				// put in the map.
				if (!Util.longNullOuZero(i.getIdFilialRetirada()))
				{
					Map<String, Object> dadosFilial = FilialRN.getInstance().buscarValoresPorID(
							i.getIdFilialRetirada(),
							new String[] {
									GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""),
									InformacaoProtocolo.IiIIiiiiiiIiiI(""),
									"" });

					if (dadosFilial != null)
					{
						// getOrDefault fills missing fields with an empty string, so the address
						// still forms.
						enderecoFilialRetirada = dadosFilial.getOrDefault(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), "") +
								InformacaoProtocolo.IiIIiiiiiiIiiI("") +
								dadosFilial.getOrDefault(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), "") +
								InformacaoProtocolo.IiIIiiiiiiIiiI("") +
								dadosFilial.getOrDefault("", "");
					}
				}

				itemMap.put(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), i.getIdFilialRetirada());
				itemMap.put(InformacaoProtocolo.IiIIiiiiiiIiiI(""),
						enderecoFilialRetirada);

				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE))
				{

					String localEstoqueRetirada = "";

					// An empty string is stored when the item has no pickup stock location.
					if (!Util.longNullOuZero(i.getIdLocalEstoqueRetirada()))
					{
						localEstoqueRetirada = LocalEstoqueRN.getInstance().buscarValorPorID(i.getIdLocalEstoqueRetirada(), GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")).toString();
					}

					itemMap.put(InformacaoProtocolo.IiIIiiiiiiIiiI(""),
							i.getIdLocalEstoqueRetirada());
					itemMap.put(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""),
							localEstoqueRetirada);
				}
			}

			mapList.add(itemMap);
		}

		return mapList;
	}

	public void atualizaEntregaRetiradaItem(Long idOperacao, Integer tipoEntrega, Long idFilial, Long idLocal, Long idUsuario)
	{
		getDao().atualizaEntregaRetiradaItem(idOperacao, tipoEntrega, idFilial, idLocal, idUsuario);
	}

	/**
	 * Gets from the DAO a map of pickup situations for the operation's items at the filial. A
	 * message is set when the map is empty or when every value equals RETIRADO. Otherwise, if a
	 * carga document exists for the operation, the message is built around a value looked up for
	 * that carga. Any non-empty message is thrown as UnicoMensagemUsuarioException; when there is
	 * none, the method returns normally and the change is allowed.
	 */
	public void verificaPermiteAlterarEntregaRetirada(Long idOperacao, Long idFilial) throws UnicoMensagemUsuarioException
	{
		HashMap<?, ?> situacoes = getDao().verificaItensEntregaRetirada(idOperacao, idFilial);

		String mensagem = "";

		if (situacoes.size() == 0)
		{
			mensagem = InformacaoProtocolo.IiIIiiiiiiIiiI("");
		}
		else if (situacoes.values().stream().allMatch(id -> TipoRetiradaSituacao.RETIRADO.getId().equals(id)))
		{
			mensagem = GeraLayoutDotz1To1.IiIIiiiiiiIiiI("");
		}

		// The carga check runs only when the situation checks produced no message.
		if (Util.stringNullOrEmpty(mensagem))
		{
			CargaDocumento cd = CargaDocumentoRN.getInstance().getDao().buscarDocumentoPorOperacao(idOperacao);

			if (cd != null)
			{
				mensagem = new StringBuilder().insert(0, InformacaoProtocolo.IiIIiiiiiiIiiI(""))
						.append(CargaRN.getInstance().buscarValorPorID(cd.getIdCarga(), "").toString()).append(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""))
						.toString();
			}
		}

		if (!Util.stringNullOrEmpty(mensagem))
		{
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), mensagem);
		}
	}

	public List<String> buscaCodigoVendedoresPorOperacao(Long idOperacao)
	{
		return getDao().buscaCodigoVendedoresPorOperacao(idOperacao);
	}
	
	/**
	 * Turns the operation's seller codes into entity ids through EntidadeRN.
	 */
	public List<Long> buscaIdVendedoresPorOperacao(Long idOperacao)
	{
		return EntidadeRN.getInstance().buscaIdsPorCodigos(buscaCodigoVendedoresPorOperacao(idOperacao));
	}

	public List<DocumentoItemVendaMobile> buscaIdVendedoresPorOperacaoMobile(Long idOperacao)
	{
		return getDao().buscaIdVendedoresPorOperacaoMobile(idOperacao);
	}

	public int getNumSacolas(Long idOperacao)
	{
		return getDao().getNumSacolas(idOperacao);
	}

	public Map<String, Long> buscarIdsVendedoresPorOperacao(Long idOperacao)
	{
		return getDao().buscarIdsVendedoresPorOperacao(idOperacao);
	}

	public Item buscarItemEstacionamento(Long idOperacao)
	{
		return getDao().buscarItemEstacionamento(idOperacao);
	}

	public BigDecimal buscarPontosResgateVenda(Long idOperacao)
	{
		return getDao().buscarPontosResgateVenda(idOperacao);
	}

	public boolean existeItemTaxaNaOperacao(Long idOperacao)
	{
		return getDao().existeItemTaxaNaOperacao(idOperacao);
	}

	/**
	 * Same query as buscarListaPorIdOperacaoComKitPai, with the flag false.
	 */
	public List<Item> buscarListaPorIdOperacao(Long idOperacao)
	{
		return buscarListaPorIdOperacao(idOperacao, false);
	}

	/** Items of the operation including the kit parent items. */
	public List<Item> buscarListaPorIdOperacaoComKitPai(Long idOperacao)
	{
		return buscarListaPorIdOperacao(idOperacao, true);
	}
}
