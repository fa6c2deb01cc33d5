/*
 * Lets the user edit the "com" and "sem" extras of a single account item. carregarOpcionais builds
 * a block model for each extra of the item's product, adds the item's recorded quantities, and
 * fills the inherited COM and SEM list models. gravarOpcionais rebuilds records from rows with
 * positive quantities and checks the maximum-increase rule on the value returned by clonar. Only
 * after that check does it replace the item's lists and save the item in a transaction.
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
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.helper.EvlarixHelper;

public class LancaOpcionalItemAcao extends LancaOpcionalAcao {

	/**
	 * Account handed to alterarItemDaConta when the item is saved.
	 */
	private ContaCliente conta;
	
	private ContaClienteItem item;

	public LancaOpcionalItemAcao(final ContaCliente cc,
			final ContaClienteItem cci,
			final EvlarixOpcionalList.OpcionalListModel com,
			final EvlarixOpcionalList.OpcionalListModel sem,
			final TerminalContaCliente tcc) {
		super(com, sem, tcc);
		conta = cc;
		item = cci;
	}

	/**
	 * Carrega todos os opcionais do Produto, e em seguida atualiza as
	 * quantidades que foram montadas durante o montado do item e lanca os
	 * opcionais com e sem.
	 */
	@Override
	protected void carregarOpcionais() {
		Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
		// With no product found, both list models are left as they were.
		if (produto == null) {
			return;
		}

		List prods = EvlarixHelper.getOpcionaisDoProduto(produto);

		List<BlocoOpcionalModel> models;

		models = getModels(produto, prods, EnumComSem.COM);
		// Existing COM quantities are added to the fresh models, so the list opens showing what is
		// already on the item.
		atualizarQuantidadeOpcionais(item.getOpcionaisTipoCom(), models);
		popularList(this.comListModel, models);

		models = getModels(produto, prods, EnumComSem.SEM);
		atualizarQuantidadeOpcionais(item.getOpcionaisTipoSem(), models);
		popularList(this.semListModel, models);
	}

	@Override
	protected void gravarOpcionais() throws UnicoMensagemUsuarioException {
		// The id passed in links every new record to this item.
		List<ContaClienteItemOpcional> opCom = criarOpcionaisItem(
				item.getId(), EnumComSem.COM, this.comListModel);
		List<ContaClienteItemOpcional> opSem = criarOpcionaisItem(
				item.getId(), EnumComSem.SEM, this.semListModel);

		// Validation runs on the value from clonar, which carries the new lists. A rejection
		// therefore throws before the item's own lists are touched.
		ContaClienteItem cci = (ContaClienteItem) item.clonar();
		cci.setOpcionaisTipoCom(opCom);
		cci.setOpcionaisTipoSem(opSem);
		ContaClienteItemRN.getInstance().validarAcrescimoMaximoPermitido(cci);

		// The lists are set before the transaction, and the catch below only rolls back. If saving
		// fails, the item keeps the new lists in memory.
		item.setOpcionaisTipoCom(opCom);
		item.setOpcionaisTipoSem(opSem);
		try {
			ConnectionSql.inicioTransacao();
			ContaClienteRN.getInstance().alterarItemDaConta(PC.getSessao(),
					conta, item);
			ConnectionSql.commit();
		} catch (UnicoMensagemUsuarioException e) {
			ConnectionSql.rollback();
			throw e;
		}
	}

	/**
	 * Atualiza a quantidade a partir da listagem de ContaClienteItemOpcional
	 * informada.
	 * 
	 * @param opcionais Os opcionais ja cadastrados no item.
	 * @param models A listagem de todos os opcionais do Produto
	 */
	@SuppressWarnings("boxing")
	private static void atualizarQuantidadeOpcionais(
			final List<ContaClienteItemOpcional> opcionais,
			final List<BlocoOpcionalModel> models) {
		// Each model adds every matching record, so duplicates add up. Records of 2 and 1 for one
		// extra give 3, and intValue drops any fraction.
		for (BlocoOpcionalModel bom : models) {
			for (ContaClienteItemOpcional op : opcionais) {
				if (op.getIdOpcional().equals(bom.getId())) {
					bom.setQuantidade(bom.getQuantidade() + op.getQuantidade().intValue());
				}
			}
		}
	}

	private static List<ContaClienteItemOpcional> criarOpcionaisItem(
			final Long id, final EnumComSem tipo,
			final EvlarixOpcionalList.OpcionalListModel list
	) {
		List<ContaClienteItemOpcional> opcionais = new ArrayList<ContaClienteItemOpcional>();
		for (int i = 0; i < list.size(); i++) {
			BlocoOpcionalModel model = (BlocoOpcionalModel) list.get(i).getModel();
			// Rows at quantity 0 are skipped, which is how removing an extra takes effect.
			if (model.getQuantidade() > 0) {
				ContaClienteItemOpcional cciOp = new ContaClienteItemOpcional();
				cciOp.setComSem(tipo);
				cciOp.setIdItem(id);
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
