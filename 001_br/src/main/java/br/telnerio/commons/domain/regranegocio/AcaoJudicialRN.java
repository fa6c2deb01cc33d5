/*
 * Builds the screen grid and the combobox for AcaoJudicial records on top of AbstractRegraNegocio,
 * with AcaoJudicialDAO doing the data access. Shared instances come from PoolRegraNegocio, looked
 * up by class.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.AcaoJudicialDAO;
import br.telnerio.commons.domain.pojo.fiscal.AcaoJudicial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import java.util.ArrayList;
import java.util.List;

public class AcaoJudicialRN extends AbstractRegraNegocio<AcaoJudicial, AcaoJudicialDAO>
{

	public AcaoJudicialRN()
	{
		// The no-argument form creates its own DAO, while the other constructor lets the caller
		// pass one in.
		super(new AcaoJudicialDAO());
	}

	public AcaoJudicialRN(AcaoJudicialDAO dao)
	{
		super(dao);
	}

	/**
	 * Retorna o grid controler para a tela.
	 */
	@Override
	public GridControler getGrid(Sessao sessao)
	{
		// The order of columns in this list is the order handed to GridControler along with the
		// session and this rule object.
		List<ColunaSQL> colList = new ArrayList<ColunaSQL>();

		String tituloPrimeiraColuna = FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("");

		// The first column differs from the rest: it has an empty first argument, 0 and false,
		// where the four columns after it pass 50 or 10 and true.
		colList.add(new ColunaSQL("", tituloPrimeiraColuna, 0, false));

		colList.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 50, true));
		colList.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 10, true));
		colList.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 10, true));

		colList.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 10, true));

		return new GridControler(sessao, this, colList);
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao)
	{
		// The combo's contents come entirely from the DAO's getSelectCombo result; nothing is
		// filtered or added here.
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}

	public static AcaoJudicialRN getInstance()
	{
		// The instance is looked up by class in PoolRegraNegocio rather than constructed here.
		return PoolRegraNegocio.getInstance().getRegraNegocio(AcaoJudicialRN.class);
	}
}
