/*
 * Records a stock closing for one branch. realizarFechamento rejects a date that is not after the
 * branch's last closing and, unless price-cost management is active, also rejects a month whose
 * average-cost calculations are still pending. It then reads the valued inventory as of the
 * closing date and stores a header plus one hashed product row per inventory line.
 * validarFechamento and validarFechamentoPorEmpresa apply the same date rule to other operations,
 * refusing anything dated on or before the last closing. excluirFechamento undoes a closing by
 * removing its product rows before the header.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FechamentoEstoqueDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.estoque.FechamentoEstoque;
import br.telnerio.commons.domain.pojo.estoque.FechamentoEstoqueProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioMensalRN;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

public class FechamentoEstoqueRN extends AbstractRegraNegocio<FechamentoEstoque, FechamentoEstoqueDAO> {
	public FechamentoEstoqueRN() {
		super(new FechamentoEstoqueDAO());
	}

	public FechamentoEstoqueRN(FechamentoEstoqueDAO dao) {
		super(dao);
	}

	/**
	 * Este metodo retorna a unica instancia da classe
	 */
	public static FechamentoEstoqueRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FechamentoEstoqueRN.class);
	}

	/**
	 * Grid of four ColunaSQL entries: the first has width 0 and a false flag, the other three
	 * width 50 and true, and the last also carries an extra string array.
	 */
	@Override
	public GridControler<FechamentoEstoqueRN> getGrid(Sessao sessao) {
		List<ColunaSQL> lista = new ArrayList<>();
		lista.add(new ColunaSQL("", CondicaoPagamentoController.IiIIiiiiiiIiiI(""), 0, false));
		lista.add(new ColunaSQL("", AdditionalFee.IiIIiiiiiiIiiI(""), 50, true));
		lista.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""), 50, true));
		lista.add(new ColunaSQL("", CondicaoPagamentoController.IiIIiiiiiiIiiI(""), "", 50, true,
				new String[] { AdditionalFee.IiIIiiiiiiIiiI("") }));
		return new GridControler<>(sessao, this, lista);
	}

	/**
	 * Only operation code 0 triggers a closing; any other code writes nothing and returns null.
	 */
	@Override
	public Long gravar(int operacao, FechamentoEstoque objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
		Long result = null;
		if (operacao == 0) {
			result = realizarFechamento(sessao, objeto);
		}

		return result;
	}

	/**
	 * Product rows are removed first, keyed by the closing id, and the header only if it is still
	 * found; an id with no header still has its product rows cleared and raises nothing.
	 */
	public void excluirFechamento(Sessao sessao, Long idFechamento) throws UnicoMensagemUsuarioException {
		FechamentoEstoqueProdutoRN.getInstance().excluirProdutosPorFechamento(sessao, idFechamento);

		FechamentoEstoque fechamento = buscarPorId(idFechamento);
		if (fechamento != null) {
			excluir(fechamento, sessao);
		}
	}

	public FechamentoEstoque buscaUltimoFechamento(Long idFilial, LocalDate dataFechamento) {
		return getDao().buscaUltimoFechamento(idFilial, dataFechamento);
	}

	public LocalDate buscaDataUltimoFechamento(Long idFilial, LocalDate dataFechamento) {
		return getDao().buscaDataUltimoFechamento(idFilial, dataFechamento);
	}

	public Long realizarFechamento(Sessao sessao, FechamentoEstoque fechamentoEstoque)
			throws UnicoMensagemUsuarioException {
		Long idFechamento = null;
		// The last closing date is looked up with a null date argument; a branch with no previous
		// closing skips the date check entirely.
		LocalDate dataUltimoFechamento = buscaDataUltimoFechamento(fechamentoEstoque.getIdFilial(), null);
		if (dataUltimoFechamento != null) {
			// compareTo >= 0 means the new date must be strictly later, so a closing on the same
			// day as the last one, or any earlier day, is rejected. The message text starts at
			// index 0 (3 >> 2) and includes the last closing date.
			if (dataUltimoFechamento.compareTo(fechamentoEstoque.getDataFechamento()) >= 0) {
				throw new UnicoMensagemUsuarioException(CondicaoPagamentoController.IiIIiiiiiiIiiI(""),
						new StringBuilder()
								.insert(3 >> 2, AdditionalFee.IiIIiiiiiiIiiI(""))
								.append(Util.formataDataHora(dataUltimoFechamento, ""))
								.append(CondicaoPagamentoController.IiIIiiiiiiIiiI(""))
								.toString());
			}
		}

		Filial filial = FilialRN.getInstance().buscarPorId(fechamentoEstoque.getIdFilial());
		// When the GESTAO_CUSTO_PRECO feature is active the pending-cost checks are skipped;
		// otherwise the year and month of the closing date select the period that must have no
		// pending average-cost calculation.
		if (!isGestaoCustoPreco()) {

			String anoCusto = String.valueOf(fechamentoEstoque.getDataFechamento().getYear());
			MesFiscal mes = EnumUtils.getPorId(MesFiscal.class,
					fechamentoEstoque.getDataFechamento().getMonthValue());
			// Monthly average cost is checked per company (the branch's idEmpresa), daily average
			// cost per branch id; either way, pending records throw before anything is written.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTO_MEDIO_MENSAL)) {
				boolean isExisteRegistrosPendentesDeCalculo = CustoMedioMensalRN.getInstance()
						.isExisteRegistrosPendentesDeCalculo(filial.getIdEmpresa(), anoCusto, mes);
				if (isExisteRegistrosPendentesDeCalculo) {
					throw new UnicoMensagemUsuarioException(AdditionalFee.IiIIiiiiiiIiiI(""),
							CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
				}

			} else {

				boolean isExisteRegistrosPendentesDeCalculo = CustoMedioDiarioRN.getInstance()
						.isExisteRegistrosPendentesDeCalculo(filial.getId(), anoCusto, mes);
				if (isExisteRegistrosPendentesDeCalculo) {
					throw new UnicoMensagemUsuarioException(AdditionalFee.IiIIiiiiiiIiiI(""),
							CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
				}

			}

		}
		InventarioValorizadoRN rnInventarioValorizado = InventarioValorizadoRN.getInstance();
		// The filter covers this single branch at the closing date and passes every TipoProduto
		// value, so all product types are valued.
		List<Filial> listaFiliais = Collections.singletonList(filial);
		List<InventarioValorizado> listaInventario = rnInventarioValorizado.buscaListaDados(new FiltroInventarioValorizado(filial, listaFiliais, fechamentoEstoque.getDataFechamento(), 0,
				0, null, true, false, Util.array2List(TipoProduto.values()), true, true, true));
		// A null or empty inventory writes nothing, not even the header, and the method returns
		// null.
		if (!Util.listNullOrEmpty(listaInventario)) {
			// Rows are ordered by product id, then variation, so product rows are inserted in that
			// order.
			listaInventario.sort(new Comparator<InventarioValorizado>() {

				// Both arrays have length 2 (1 ^ 3 and 5 >> 1) and are reused on every compare:
				// index 0 (2 & 5, 5 >> 3) holds the product id and index 1 (2 ^ 3, -(-1)) the
				// variation, and the two pairs go to Util.compararObjetos.
				final Comparable<?>[] objs1 = new Comparable[1 ^ 3];
				final Comparable<?>[] objs2 = new Comparable[5 >> 1];

				@Override
				public int compare(InventarioValorizado o1, InventarioValorizado o2) {
					objs1[2 & 5] = o1.getProdutoValorizado().getId();
					objs1[2 ^ 3] = o1.getVariacao();
					objs2[5 >> 3] = o2.getProdutoValorizado().getId();
					objs2[-(-1)] = o2.getVariacao();
					return Util.compararObjetos(objs1, objs2);
				}
			});

			// The header gets a unique code, the current timestamp and the session user, and it
			// must be inserted before the loop because its returned id is set on every product
			// row.
			fechamentoEstoque
					.setCodigo(getCodigoUnico(sessao));
			fechamentoEstoque.setDataHoraRegistro(DataHoraFactory.getDataHora());
			fechamentoEstoque.setIdUsuario(sessao.getIdUsuario());
			idFechamento = incluir(fechamentoEstoque, sessao);
			for (InventarioValorizado inventarioValorizado : listaInventario) {
				FechamentoEstoqueProduto fechamentoEstoqueProduto = new FechamentoEstoqueProduto();
				fechamentoEstoqueProduto.setIdFechamentoEstoque(idFechamento);
				fechamentoEstoqueProduto.setIdProduto(inventarioValorizado.getProdutoValorizado().getId());
				fechamentoEstoqueProduto.setIdLocalEstoque(inventarioValorizado.getIdLocalEstoque());
				fechamentoEstoqueProduto.setVariacao(inventarioValorizado.getVariacao());
				fechamentoEstoqueProduto
						.setCasasDecimais(inventarioValorizado.getProdutoValorizado().getCasasDecimaisPreco());
				fechamentoEstoqueProduto.setQuantidade(inventarioValorizado.getQuantidade());
				fechamentoEstoqueProduto.setCustoAtual(inventarioValorizado.getCustoAtual());
				fechamentoEstoqueProduto.setCustoMedioAtual(inventarioValorizado.getCustoMedioAtual());
				fechamentoEstoqueProduto.setCustoMedioNaData(inventarioValorizado.getCustoMedioNaData());
				fechamentoEstoqueProduto.setCustoNaData(inventarioValorizado.getCustoNaData());
				fechamentoEstoqueProduto.setCustoAquisicaoAtual(inventarioValorizado.getCustoAquisicaoAtual());
				fechamentoEstoqueProduto.setCustoAquisicaoNaData(inventarioValorizado.getCustoAquisicaoNaData());
				// The hash comes from FechamentoEstoqueProdutoRN.getStringObjeto after every other
				// field is set, so a field assigned after this line would not be reflected in it.
				fechamentoEstoqueProduto
						.setHash(UnicoCrypt.cript(FechamentoEstoqueProdutoRN.getInstance().getStringObjeto(fechamentoEstoqueProduto)));
				FechamentoEstoqueProdutoRN.getInstance().incluir(fechamentoEstoqueProduto, sessao);
			}
		}

		return idFechamento;
	}

	private boolean isGestaoCustoPreco() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
	}

	/**
	 * Checks each branch of the company in turn, passing its code as the description; the first
	 * branch whose last closing is on or after the date stops the loop with its exception. A null
	 * or empty branch list passes.
	 */
	public void validarFechamentoPorEmpresa(Long idEmpresa, LocalDate dataAValidar)
			throws UnicoMensagemUsuarioException {
		List<Filial> filiais = FilialRN.getInstance().buscarListaPorIdEmpresa(idEmpresa);
		if (!Util.listNullOrEmpty(filiais)) {
			for (Filial f : filiais) {
				validarFechamento(f.getId(), dataAValidar, f.getCodigo());
			}
		}
	}

	/**
	 * Same check with no branch description added to the message.
	 */
	public void validarFechamento(Long idFilia, LocalDate dataAValidar) throws UnicoMensagemUsuarioException {
		validarFechamento(idFilia, dataAValidar, null);
	}

	public void validarFechamento(Long idFilia, LocalDate dataAValidar, String descFilial) throws UnicoMensagemUsuarioException {
		// The lookup goes through the pooled instance from getInstance rather than this object.
		LocalDate dataUltimoFechamento = FechamentoEstoqueRN.getInstance().buscaDataUltimoFechamento(idFilia, null);
		if (dataUltimoFechamento != null) {
			// Equality also fails, so an operation dated on the last closing day is refused. The
			// message joins the date tried and the last closing date, and only a non-empty
			// descFilial adds a suffix built from a text at index 0 (5 >> 3) plus the description.
			if (dataUltimoFechamento.compareTo(dataAValidar) >= 0) {
				throw new UnicoMensagemUsuarioException(AdditionalFee.IiIIiiiiiiIiiI(""),
						new StringBuilder()
								.insert(3 >> 2, CondicaoPagamentoController.IiIIiiiiiiIiiI(""))
								.append(Util.formataDataHora(dataAValidar, ""))
								.append(AdditionalFee.IiIIiiiiiiIiiI(""))
								.append(Util.formataDataHora(dataUltimoFechamento, ""))
								.append(Util.stringNullOrEmpty(descFilial) ? ""
										: new StringBuilder().insert(5 >> 3, CondicaoPagamentoController.IiIIiiiiiiIiiI(""))
												.append(descFilial)
												.toString())
								.toString());

			}
		}
	}

}
