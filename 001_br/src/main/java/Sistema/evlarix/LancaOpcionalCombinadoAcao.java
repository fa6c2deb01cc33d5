/*
 * Lets the user edit the "com" and "sem" extras of one combination inside an account item.
 * carregarOpcionais builds a block model for each extra of the combination's product, adds the
 * quantities already recorded on the combination, and fills the two list models inherited from the
 * parent action. gravarOpcionais turns every row with a positive quantity back into combination
 * extra records and replaces the combination's lists with them. It then validates and saves the
 * item, not the combination, inside one transaction, and restores the old lists if that fails.
 */
package Sistema.evlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemCombinacaoOpcional;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.helper.EvlarixHelper;

public class LancaOpcionalCombinadoAcao extends LancaOpcionalAcao {

	/**
	 * Account handed to alterarItemDaConta when the item is saved.
	 */
	private ContaCliente conta;
	
	private ContaClienteItem item;
	
	/**
	 * Its product id selects which extras are offered, and its COM and SEM lists are read when
	 * loading and replaced when saving.
	 */
	private ContaClienteItemCombinacao itemCombinacao;

	public LancaOpcionalCombinadoAcao(final ContaCliente cc,
			final ContaClienteItem cci,
			final ContaClienteItemCombinacao ccic,
			final EvlarixOpcionalList.OpcionalListModel com,
			final EvlarixOpcionalList.OpcionalListModel sem,
			final TerminalContaCliente tcc) {
		super(com, sem, tcc);
		conta = cc;
		item = cci;
		itemCombinacao = ccic;
	}

	/**
	 * Carrega todos os opcionais do Produto, e em seguida atualiza as
	 * quantidades que foram montadas durante o montado da combinacao e lanca os
	 * opcionais com e sem.
	 */
	@Override
	protected void carregarOpcionais() {
		Produto produto = ProdutoRN.getInstance().buscarPorId(itemCombinacao.getIdProduto());
		// With no product found, both list models are left as they were.
		if (produto == null) {
			return;
		}

		List prods = EvlarixHelper.getOpcionaisDoProduto(produto);

		List<BlocoOpcionalModel> models;

		// The COM and SEM models are built from the same extras list, and each takes its
		// quantities only from the matching list on the combination.
		models = getModels(produto, prods, EnumComSem.COM);
		atualizarQuantidadeOpcionais(itemCombinacao.getOpcionaisTipoCom(),
				models);
		popularList(this.comListModel, models);

		models = getModels(produto, prods, EnumComSem.SEM);
		atualizarQuantidadeOpcionais(itemCombinacao.getOpcionaisTipoSem(),
				models);
		popularList(this.semListModel, models);
	}

	@Override
	protected void gravarOpcionais() throws UnicoMensagemUsuarioException {
		// Kept so the in-memory combination can be put back if validation or saving fails.
		List<ContaClienteItemCombinacaoOpcional> anterioresCom = itemCombinacao.getOpcionaisTipoCom();
		List<ContaClienteItemCombinacaoOpcional> anterioresSem = itemCombinacao.getOpcionaisTipoSem();
		List<ContaClienteItemCombinacaoOpcional> opCom = criarOpcionaisItem(
				itemCombinacao.getId(), EnumComSem.COM, this.comListModel);
		// These lists are set before the transaction starts. On a rollback below the previous
		// lists are put back in memory.
		itemCombinacao.setOpcionaisTipoCom(opCom);

		List<ContaClienteItemCombinacaoOpcional> opSem = criarOpcionaisItem(
				itemCombinacao.getId(), EnumComSem.SEM, this.semListModel);
		itemCombinacao.setOpcionaisTipoSem(opSem);

		try {
			ConnectionSql.inicioTransacao();
			// Validation runs inside the transaction, so a rejected increase goes through the same
			// restore and rollback path as a failed save.
			ContaClienteItemRN.getInstance()
					.validarAcrescimoMaximoPermitido(item);
			ContaClienteRN.getInstance().alterarItemDaConta(PC.getSessao(),
					conta, item);
			ConnectionSql.commit();
		} catch (UnicoMensagemUsuarioException e) {
			itemCombinacao.setOpcionaisTipoCom(anterioresCom);
			itemCombinacao.setOpcionaisTipoSem(anterioresSem);
			ConnectionSql.rollback();
			throw e;
		}
	}

	/**
	 * Atualiza a quantidade a partir da listagem de
	 * ContaClienteItemCombinacaoOpcional informada.
	 * 
	 * @param opcionais Os opcionais ja cadastrados na combinacao.
	 * @param models A listagem de todos os opcionais do Produto
	 */
	@SuppressWarnings("boxing")
	private static void atualizarQuantidadeOpcionais(
			final List<ContaClienteItemCombinacaoOpcional> opcionais,
			final List<BlocoOpcionalModel> models) {
		// Each model adds every matching record, so duplicates accumulate on top of the quantity
		// the model already had. For example, a model at 0 with records of 1 and 2 ends at 3.
		// intValue drops any fraction, so 1.5 counts as 1.
		for (BlocoOpcionalModel bom : models) {
			for (ContaClienteItemCombinacaoOpcional op : opcionais) {
				if (op.getIdOpcional().equals(bom.getId())) {
					bom.setQuantidade(bom.getQuantidade() + op.getQuantidade().intValue());
				}
			}
		}
	}

	private static List<ContaClienteItemCombinacaoOpcional> criarOpcionaisItem(
			final Long id, final EnumComSem tipo,
			final EvlarixOpcionalList.OpcionalListModel list
	) {
		List<ContaClienteItemCombinacaoOpcional> opcionais = new ArrayList<ContaClienteItemCombinacaoOpcional>();
		// Only rows with a quantity above zero become records, so setting an extra to 0 removes it
		// from the saved lists. The id links each record to the combination.
		for (int i = 0; i < list.size(); i++) {
			BlocoOpcionalModel model = (BlocoOpcionalModel) list.get(i).getModel();
			if (model.getQuantidade() > 0) {
				ContaClienteItemCombinacaoOpcional cciOp = new ContaClienteItemCombinacaoOpcional();
				cciOp.setComSem(tipo);
				cciOp.setIdContaClienteItemCombinacao(id);
				cciOp.setIdOpcional(model.getId());
				cciOp.setNome(model.getNome());
				cciOp.setValor(model.getPrecoUnitario());
				cciOp.setQuantidade(new BigDecimal(model.getQuantidade()));
				cciOp.setPorcao(model.getPorcao());
				opcionais.add(cciOp);
			}
		}
		return opcionais;
	}

}
