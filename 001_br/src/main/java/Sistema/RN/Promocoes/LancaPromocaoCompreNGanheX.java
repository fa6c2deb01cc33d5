/*
 * Computes "buy N, pay X" discounts for the sale's items and groups them by promotion code. lancar
 * stores the item list in a field, finds one promotion per product, and filters the matching
 * items. For each promotion it counts the quantity that qualifies, prices the free units and
 * spreads the discount across those items. Promotions come from a per-product map held by the
 * operation context; a product missing from that map is looked up in the database once, and the
 * result is stored there, even when it is null.
 */
package Sistema.RN.Promocoes;

import Sistema.Control.PdvControl;
import Sistema.Model.Promocao;
import Sistema.RN.DescontoPromocaoAgregada;
import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.TotalizaVasilhame;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class LancaPromocaoCompreNGanheX extends AbstractPromocaoAgregada implements DescontoPromocaoAgregada {

	/**
	 * These four fields are captured when the instance is built, so hoje stays at the creation
	 * date for every later query.
	 */
	private final PdvControl pc = PdvControl.getPdvControl();
	private final OperacaoContexto contexto = pc.getOperacaoContexto();
	private final Filial filial = pc.getSessao().getFilial();
	private final LocalDate hoje = DataHoraFactory.getData();

	/**
	 * Set only by lancar, and read by getPromocoesCompreNGanheX and filtrarItens, so the private
	 * helpers must run after lancar has assigned it.
	 */
	private List<ItemDescontoAplicada> itens;

	@Override
	protected TipoDescontoPdv getTipoDesconto() {
		return TipoDescontoPdv.PROMOCAO_COMPRE_N_GANHE_X;
	}

	@Override
	public boolean isLancarDescontos() {
		// Discounts are launched only while this licensed feature is active.
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_COMPRE_N_PAGUE_X);
	}

	@Override
	public List<DescontoAplicado> lancar(List<ItemDescontoAplicada> itensAplicados) {
		// This must come first, because the promotion lookup and the item filters below both read
		// the field.
		itens = itensAplicados;

		// Keyed by promotion code, so products that share a code feed one DescontoAplicado whose
		// discounts are summed.
		Map<String, DescontoAplicado> promocoes = new HashMap<>();

		for (Promocao promocao : getPromocoesCompreNGanheX().values()) {
			DescontoAplicado daplicado = promocoes.computeIfAbsent(promocao.getCodigoPromocao(), c -> toPromocaoAplicada(promocao));

			aplicarDesconto(daplicado, promocao);
		}

		return new ArrayList<>(promocoes.values());
	}

	/**
	 * Converte Promocao para DesconcoAplicado
	 * @param promocao
	 * @return DescontoAplicado
	 */
	private DescontoAplicado toPromocaoAplicada(Promocao promocao) {
		// Discounts start at zero so that aplicarDesconto can add to them on each pass.
		DescontoAplicado pimpl = new DescontoAplicado();
		pimpl.setCodigoPromocao(promocao.getCodigoPromocao());
		pimpl.setDescricao(promocao.getNome());
		pimpl.setTipo(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
		pimpl.setDescontos(BigDecimal.ZERO);
		return pimpl;
	}

	/**
	 * Aplica o desconto em uma lista de itens
	 * @param daplicado
	 * @param promocao
	 */
	private void aplicarDesconto(DescontoAplicado daplicado, Promocao promocao) {
		List<ItemDescontoAplicada> itensPromo;
		// A promotion with no item of its product, or with no matching price list, adds nothing.
		if ((itensPromo = filtrarItens(promocao)).isEmpty()) {
			return;
		}
		BigDecimal qtdTodosItens = itensPromo.stream().map(ItemDescontoAplicada::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);

		// If the summed quantity is below N, no full group exists and no discount is given.
		if (qtdTodosItens.compareTo(promocao.getQuantidadeCompreN()) < 0) {
			return;
		}

		// Rounds the total down to a multiple of N: with N = 3 and 7 units, 7 minus (7 mod 3 = 1)
		// gives 6.
		BigDecimal qtdItensPromo = qtdTodosItens.subtract(qtdTodosItens.remainder(promocao.getQuantidadeCompreN()));

		// A limit above zero caps the qualifying quantity at N times the limit, so with N = 3 and
		// limit 1 the 6 units above become 3. A limit of zero or less means there is no cap.
		if (promocao.getLimitePromocao() > 0) {
			BigDecimal qtdMaximaPromocao = promocao.getQuantidadeCompreN().multiply(new BigDecimal(promocao.getLimitePromocao()));
			if (qtdItensPromo.compareTo(qtdMaximaPromocao) > 0) {
				qtdItensPromo = qtdMaximaPromocao;
			}
		}

		//QUANTIDADE DOS ITENS QUE ENTRAM NA PROMOCAO
		atribuirQuantidades(itensPromo, qtdItensPromo);

		//PEGA A QUANTIDADE DE VEZES QUE A MESMA PROMOCAO SERIA APLICADA. EX: COMPRE 3 PAGUE 1 - SE DER 4 ITENS, É APLICADO 1 VEZ
		BigDecimal qtdPromocao = qtdItensPromo.divide(promocao.getQuantidadeCompreN(), 0, RoundingMode.FLOOR);

		// Free units are (N minus pay quantity) times the number of groups: for "buy 3 pay 1" with
		// one group, 2 units at a price of 5.00 give 10.00.
		BigDecimal desconto = getDesconto(promocao, promocao.getQuantidadeCompreN().subtract(promocao.getQuantidadePagueN()).multiply(qtdPromocao));

		// The total is taken only after atribuirQuantidades has run on the same items, so the
		// split uses the capped quantities.
		BigDecimal totalItens = getTotalItens(itensPromo);
		ratearDesconto(promocao.getCodigoPromocao(), itensPromo, totalItens, desconto);

		// The items are added even when several products share this DescontoAplicado.
		daplicado.getItens().addAll(itensPromo);
		daplicado.setDescontos(daplicado.getDescontos().add(desconto));
	}

	/**
	 * Calcula o desconto
	 * @param promocao
	 * @param qtdPagueN
	 * @return Desconto
	 */
	private BigDecimal getDesconto(Promocao promocao, BigDecimal qtdPagueN) {
		// Uses the promotion product's price from the context, not each item's own price, and
		// rounds to 2 decimals with HALF_EVEN.
		return contexto.getProduto(promocao.getProduto()).getPrecoPautaSem().multiply(qtdPagueN).setScale(2, RoundingMode.HALF_EVEN);
	}

	/**
	 * lista os itens que serão aplicados na promocao
	 * @param promocao
	 * @return itens da promocao
	 */
	private List<ItemDescontoAplicada> filtrarItens(Promocao promocao) {
		Predicate<ItemDescontoAplicada> filtro;

		// When the promotion has a null or zero price list, it matches items whose pauta is -1 or
		// 0. Otherwise the item's pauta must equal it exactly.
		if (Util.longNullOuZero(promocao.getPautaPreco())) {
			filtro = filtrarSemPautaOuPautaZero(promocao.getProduto());
		} else {
			filtro = filtrarPautaIdentificada(promocao.getProduto(), promocao.getPautaPreco());
		}

		return itens.stream().filter(filtro).collect(Collectors.toList());
	}
	
	/**
	 * Filtra os itens que tem o mesmo produto e a pauta for -1 ou 0
	 * @param produto
	 * @return filtro de ItemDesconsoAplicada
	 */
	private Predicate<ItemDescontoAplicada> filtrarSemPautaOuPautaZero(String produto) {
		return itemAplicado -> {
			// The product must match in both filters; only the pauta test differs.
			if (itemAplicado.getProduto().equals(produto) && (itemAplicado.getPauta().equals(-1L) || itemAplicado.getPauta().equals(0L))) {
				return true;
			}
			return false;
		};
	}

	/**
	 * Filtra os itens que tem o mesmo produto e pauta
	 * @param produto
	 * @param pauta
	 * @return filtro de ItemDesconsoAplicada
	 */
	private Predicate<ItemDescontoAplicada> filtrarPautaIdentificada(String produto, Long pauta) {
		return itemAplicado -> {
			if (itemAplicado.getProduto().equals(produto) && itemAplicado.getPauta().equals(pauta)) {
				return true;
			}
			return false;
		};
	}

	/**
	 * Lista as promocoes que serão aplicadas em cima dos itens do pdv
	 * @return Map contendo a promocao e o produto promocional do item
	 */
	private Map<String, Promocao> getPromocoesCompreNGanheX() {
		// This map belongs to the operation context, so entries written here, null ones included,
		// carry over to later calls.
		Map<String, Promocao> promocoesCompreNGanheX = contexto.getPromocoesCompreNGanheX();
		Map<String, Promocao> desconnPromocao = new HashMap<>();

		for (ItemDescontoAplicada item : itens) {
			Promocao promocao;
			// containsKey is checked instead of a null get, so a stored null stops the database
			// query from being repeated.
			if (promocoesCompreNGanheX.containsKey(item.getProduto())) {
				promocao = promocoesCompreNGanheX.get(item.getProduto());
			} else {
				promocao = buscarPromocao(item.getProduto());
				promocoesCompreNGanheX.put(item.getProduto(), promocao);
			}
			// Requiring N above zero keeps remainder and divide in aplicarDesconto from dividing
			// by zero.
			if (promocao != null && promocao.getQuantidadeCompreN().compareTo(BigDecimal.ZERO) > 0) {
				desconnPromocao.put(item.getProduto(), promocao);
			}
		}

		return desconnPromocao;
	}

	/**
	 * Busca a promocao no banco de acordo com o produto
	 * @param produto
	 * @return uma promocao
	 */
	private Promocao buscarPromocao(String produto) {
		// Stays null when the query returns no row or the promotion fails isPromocaoValida.
		Promocao promocao = null;
		USelect sel = new USelect(TotalizaVasilhame.IIiiIiiIIiIi(""));
		sel.add(new ColunaSQL(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
		sel.add(new ColunaSQL(TotalizaVasilhame.IIiiIiiIIiIi("")));
		sel.add(new ColunaSQL(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
		sel.add(new ColunaSQL(TotalizaVasilhame.IIiiIiiIIiIi("")));
		sel.add(new ColunaSQL(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
		sel.add(new ColunaSQL(TotalizaVasilhame.IIiiIiiIIiIi("")));
		sel.add(new ColunaSQL(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
		sel.add(new ColunaSQL(TotalizaVasilhame.IIiiIiiIIiIi(""), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi("")));
		sel.add(new ColunaSQL(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
		sel.add(new ColunaSQL(TotalizaVasilhame.IIiiIiiIIiIi(""), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi("")));
		sel.add(new Referencia(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
		sel.add(new Referencia(TotalizaVasilhame.IIiiIiiIIiIi(""), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi("")));
		sel.add(new Referencia(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
		// The filters match the product, a value above zero, a flag equal to the NAO id, and a
		// date range that includes hoje.
		sel.add(new Condicao(TotalizaVasilhame.IIiiIiiIIiIi(""), Operador.IGUAL, produto));
		sel.add(new Condicao(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), Operador.MAIOR_QUE, 0));
		sel.add(new Condicao(TotalizaVasilhame.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		sel.add(new Condicao(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), Operador.MENOR_IGUAL_QUE, hoje));
		sel.add(new Condicao(TotalizaVasilhame.IIiiIiiIIiIi(""), Operador.MAIOR_IGUAL_QUE, hoje));
		Sql sql = new Sql(sel);
		sql.executaQuery();
		// Only the first row is read. Its id is checked for general validity and for this filial
		// before any field is copied.
		if (sql.next() && isPromocaoValida(sql.getLong(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")))) {
			promocao = new Promocao();
			promocao.setCodigoPromocao(sql.getString(TotalizaVasilhame.IIiiIiiIIiIi("")));
			promocao.setNome(sql.getString(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
			promocao.setLimitePromocao(sql.getInt(TotalizaVasilhame.IIiiIiiIIiIi("")));
			promocao.setProduto(sql.getString(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
			promocao.setIdPromocao(sql.getLong(TotalizaVasilhame.IIiiIiiIIiIi("")));
			promocao.setPreferencial(sql.getInt(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")) > 0);
			promocao.setValor(sql.getBigDecimal(TotalizaVasilhame.IIiiIiiIIiIi("")));
			promocao.setPercentual(sql.getBigDecimal(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
			promocao.setQuantidadeCompreN(sql.getBigDecimal(TotalizaVasilhame.IIiiIiiIIiIi("")));
			promocao.setQuantidadePagueN(sql.getBigDecimal(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
		}
		// The connection is closed after the row is read, on both the found and the not-found
		// paths.
		sql.close();

		return promocao;
	}

	/**
	 * Verifica se a promocao é valida
	 * @param longvalue
	 * @return se a promocao é valida
	 */
	private boolean isPromocaoValida(Long longvalue) {
		// Both checks must pass: the promotion must be valid, and it must apply to the session's
		// filial.
		return (PromocaoRN.getInstance().isPromocaoValida(longvalue) && PromocaoFilialRN.getInstance().isPromocaoParaFilial(longvalue, filial.getId()));
	}
}
