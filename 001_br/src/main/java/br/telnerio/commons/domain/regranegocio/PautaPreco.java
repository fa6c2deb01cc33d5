/*
 * Builds the price lists (pautas) a branch can use, with ids 0 to 4, and answers per-id questions
 * about them by reading branch properties through PropriedadeRN. getListPautaPreco is the core.
 * The PDV filter, the mobile filter and the combo all start from its result, and it takes each
 * name from getDescricaoPautaPreco. Id 0 is always present, while ids 1 to 4 need both the
 * PAUTA_PRECO licensed feature and a per-id property. The class is both a value object (id, name,
 * flex flag) and a shared service obtained from getInstance, whose own fields stay unset.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Regra de Negócio para Pautas de Preços. Esta classe realiza a consulta a uma lista de pautas através de códigos
 * (Inteiro) dinamicamente e irá informar aos sistemas cliente as características de cada pauta, como % fixo, descrição,
 * comissão, etc.
 */
public class PautaPreco extends AbstractRegraNegocioSimplificada {

	/**
	 * Shared service instance, created lazily by getInstance.
	 */
	private static PautaPreco instance;

	private Long id;

	private String nome;

	/**
	 * Not set by any constructor, so it stays null unless setPercentual is called.
	 */
	private BigDecimal percentual;

	/**
	 * Filled from the per-id flex property when getListPautaPreco builds the item.
	 */
	private boolean podeSerFlex;

	/**
	 * Used only by getInstance, so the service instance has a null id and name.
	 */
	private PautaPreco() {
		super();
	}

	public PautaPreco(Long id, String nome) {
		super();
		this.id = id;
		this.nome = nome;
		this.podeSerFlex = false;
	}

	public PautaPreco(Long id, String nome, boolean podeSerFlex) {
		super();
		this.id = id;
		this.nome = nome;
		this.podeSerFlex = podeSerFlex;
	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards. Callers use
	 * it for the service methods, not as a real price list.
	 */
	public static PautaPreco getInstance() {
		if (PautaPreco.instance == null) {
			PautaPreco.instance = new PautaPreco();
		}
		return PautaPreco.instance;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	/**
	 * Same as the two-argument form, without the blank item.
	 */
	public PautaPreco[] getListPautaPreco(final Sessao sessao) {
		return getListPautaPreco(sessao, false);
	}

	/**
	 * Keeps a list unless its id is 1 to 4 and the matching property (648 to 651) is off. Id 0 has
	 * no check here, so it is always kept. Example: with 649 false, id 2 is dropped, and 0, 1, 3
	 * and 4 stay if getListPautaPreco returned them.
	 */
	public List<PautaPreco> getPautasAtivadasParaOPDV(final Sessao sessao) {
		List<PautaPreco> lista = new ArrayList<>();
		Object[] pautas = getListPautaPreco(sessao, false);
		Filial filial = sessao.getFilial();

		for (Object aPauta : pautas) {
			PautaPreco pauta = (PautaPreco) aPauta;
			// A pauta só fica de fora quando a propriedade ligada ao seu id está desativada
			if ((!pauta.getId().equals(1L) || PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 648))
					&& (!pauta.getId().equals(2L) || PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 649))
					&& (!pauta.getId().equals(3L) || PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 650))
					&& (!pauta.getId().equals(4L) || PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 651))) {
				lista.add(pauta);
			}
		}

		return lista;

	}

	/**
	 * Like the PDV filter, except that id 0 is also gated here, by property 429, and ids 1 to 4
	 * are gated by 403 to 406. Only lists already returned by getListPautaPreco can pass.
	 */
	public List<PautaPreco> getPautasAtivadasParaOMobile(final Sessao sessao) {
		List<PautaPreco> lista = new ArrayList<>();
		Object[] pautas = getListPautaPreco(sessao, false);
		Filial filial = sessao.getFilial();

		for (Object aPauta : pautas) {
			PautaPreco pauta = (PautaPreco) aPauta;
			// A pauta só fica de fora quando a propriedade ligada ao seu id está desativada
			if ((!pauta.getId().equals(0L) || PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 429))
					&& (!pauta.getId().equals(1L) || PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 403))
					&& (!pauta.getId().equals(2L) || PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 404))
					&& (!pauta.getId().equals(3L) || PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 405))
					&& (!pauta.getId().equals(4L) || PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 406))) {
				lista.add(pauta);
			}
		}

		return lista;

	}

	/**
	 * Monta a lista de pautas disponíveis; com inserirEmBranco, um item vazio (id -1) vem primeiro.
	 */
	public PautaPreco[] getListPautaPreco(final Sessao sessao, final boolean inserirEmBranco) {
		List<PautaPreco> lista = new ArrayList<>();

		if (inserirEmBranco) {
			lista.add(new PautaPreco(-1L, EmailData.IiIIiiiiiiIiiI("")));
		}

		// Id 0 is added whatever the licence or properties say, and its flex flag comes from
		// property 587.
		boolean podeSerFlexi = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 587);
		lista.add(new PautaPreco(0L, getDescricaoPautaPreco(sessao, 0L), podeSerFlexi));

		// Ids 1 to 4 need the licensed feature and then their own enabling property (6, 9, 12,
		// 15). Their flex flags come from 578, 579, 585 and 586, the same ones isPautaPodeSerFlex
		// reads. The variable is reassigned before each add, so one id's flag never carries over
		// to the next.
		if (isPautaAtivaSistema()) {

			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 6)) {
				podeSerFlexi = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 578);
				lista.add(new PautaPreco(1L, getDescricaoPautaPreco(sessao, 1L), podeSerFlexi));
			}

			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 9)) {
				podeSerFlexi = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 579);
				lista.add(new PautaPreco(2L, getDescricaoPautaPreco(sessao, 2L), podeSerFlexi));
			}

			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 12)) {
				podeSerFlexi = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 585);
				lista.add(new PautaPreco(3L, getDescricaoPautaPreco(sessao, 3L), podeSerFlexi));
			}

			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 15)) {
				podeSerFlexi = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 586);
				lista.add(new PautaPreco(4L, getDescricaoPautaPreco(sessao, 4L), podeSerFlexi));
			}

		}
		// Ids come in ascending order after the optional blank item. Example: with the feature
		// licensed and only property 9 on, the array holds ids 0 and 2.
		return lista.toArray(new PautaPreco[0]);
	}

	/**
	 * Id 0 gets a fixed text, and ids 1 to 4 take their names from properties 7, 10, 13 and 16.
	 * Any other id, or a name that is null or empty, falls back to a fixed prefix followed by the
	 * id, so id 3 with an empty property 13 yields that prefix plus "3". A null idPauta throws
	 * NullPointerException at the first equals.
	 */
	public String getDescricaoPautaPreco(final Sessao sessao, Long idPauta) {
		String descricao = "";

		if (idPauta.equals(0L)) {
			descricao = ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("");
		}
		else if (idPauta.equals(1L)) {
			descricao = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 7);
		}
		else if (idPauta.equals(2L)) {
			descricao = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 10);
		}
		else if (idPauta.equals(3L)) {
			descricao = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 13);
		}
		else if (idPauta.equals(4L)) {
			descricao = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 16);
		}

		if (Util.stringNullOrEmpty(descricao)) {
			return EmailData.IiIIiiiiiiIiiI("") + idPauta;
		}

		return descricao;
	}

	/**
	 * Reads the same flex properties as getListPautaPreco without checking whether the list is
	 * enabled. Ids outside 0 to 4 give false.
	 */
	public boolean isPautaPodeSerFlex(final Sessao sessao, Long idPauta) {
		boolean podeSerFlexi = false;

		if (idPauta.equals(0L)) {
			podeSerFlexi = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 587);
		}
		else if (idPauta.equals(1L)) {
			podeSerFlexi = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 578);
		}
		else if (idPauta.equals(2L)) {
			podeSerFlexi = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 579);
		}
		else if (idPauta.equals(3L)) {
			podeSerFlexi = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 585);
		}
		else if (idPauta.equals(4L)) {
			podeSerFlexi = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 586);
		}

		return podeSerFlexi;
	}

	/**
	 * Each of ids 1 to 4 fills the four commission values from its own properties; for id 1 these
	 * are 8, 60, 59 and 374. Id 0 and any other id get a new Comissao with nothing set. Unlike the
	 * methods above, it takes a Filial rather than a Sessao.
	 */
	public Comissao getComissaoPauta(final Filial filial, Long idPauta) {
		Comissao comissao = new Comissao();

		if (idPauta.equals(1L)) {
			comissao.setComissao(PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial, 8));
			comissao.setComissaoAPrazo(
					PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial, 60));
			comissao.setComissaoAVista(
					PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial, 59));
			comissao.setComissaoQuitacao(
					PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial, 374));
		}
		else if (idPauta.equals(2L)) {
			comissao.setComissao(PropriedadeRN.getInstance()
					.getPropriedadeBigDecimal(filial, 11));
			comissao.setComissaoAPrazo(PropriedadeRN.getInstance()
					.getPropriedadeBigDecimal(filial, 62));
			comissao.setComissaoAVista(PropriedadeRN.getInstance()
					.getPropriedadeBigDecimal(filial, 61));
			comissao.setComissaoQuitacao(PropriedadeRN.getInstance()
					.getPropriedadeBigDecimal(filial, 375));
		}
		else if (idPauta.equals(3L)) {
			comissao.setComissao(PropriedadeRN.getInstance()
					.getPropriedadeBigDecimal(filial, 14));
			comissao.setComissaoAPrazo(
					PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial, 64));
			comissao.setComissaoAVista(
					PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial, 63));
			comissao.setComissaoQuitacao(
					PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial, 376));
		}
		else if (idPauta.equals(4L)) {
			comissao.setComissao(PropriedadeRN.getInstance()
					.getPropriedadeBigDecimal(filial, 17));
			comissao.setComissaoAPrazo(PropriedadeRN.getInstance()
					.getPropriedadeBigDecimal(filial, 66));
			comissao.setComissaoAVista(PropriedadeRN.getInstance()
					.getPropriedadeBigDecimal(filial, 65));
			comissao.setComissaoQuitacao(PropriedadeRN.getInstance()
					.getPropriedadeBigDecimal(filial, 377));
		}

		return comissao;
	}

	/**
	 * Turns each list into a combo item, keeping id, name and order, so the blank item, when
	 * requested, stays first with id -1.
	 */
	public UnicoComboboxControler getComboPautaPreco(final Sessao sessao, final boolean inserirEmBranco) {
		UnicoComboboxControler combo = new UnicoComboboxControler();
		List<ItemComboBox> lista = new ArrayList<>();

		Object[] pautas = getListPautaPreco(sessao, inserirEmBranco);
		for (Object pauta1 : pautas) {

			PautaPreco pauta = (PautaPreco) pauta1;

			ItemComboBox item = new ItemComboBox();
			item.setId(pauta.getId());
			item.setDescricao(pauta.getNome());

			lista.add(item);
		}
		combo.setValores(lista);
		return combo;
	}

	/**
	 * Licence check shared by getListPautaPreco and isPautasPrecoAtivas.
	 */
	public boolean isPautaAtivaSistema() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO);
	}

	/**
	 * True only with the licence and at least one of properties 6, 9, 12 and 15, the ones that
	 * admit ids 1 to 4 in getListPautaPreco, so id 0 alone does not count. Evaluation stops at the
	 * first property that is true.
	 */
	public boolean isPautasPrecoAtivas(Filial filial) {
		if (isPautaAtivaSistema() && (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 6)
				|| PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 9)
				|| PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 12)
				|| PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 15))) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the name so lists and combo boxes display it. It is null for the shared instance.
	 */
	@Override
	public String toString() {
		return getNome();
	}

	public boolean isPodeSerFlex() {
		return podeSerFlex;
	}

	public void setPodeSerFlex(boolean podeSerFlex) {
		this.podeSerFlex = podeSerFlex;
	}

}
