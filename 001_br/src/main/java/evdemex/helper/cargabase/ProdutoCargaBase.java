/*
 * Configures the load of product records into the local base. The select filter is empty unless a
 * branch code was given, the branch is found and its property 900 is off. In that case a fixed
 * filter from the helper call is used.
 */
package evdemex.helper.cargabase;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

import evdemex.helper.InfoCargaBase;

public class ProdutoCargaBase extends InfoCargaBase {

	private String codigoFilial;

	public ProdutoCargaBase(String codigoFilial) {
		super();
		Class classe = Produto.class;
		this.codigoFilial = codigoFilial;
		setTabelaLocal(GnreLoteProcessado.IiIIiiiiiiIiiI(""));
		setColunas("");
		setWhereDelete(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		setClasseReplicavel(classe);
	}

	@Override
	public String getWhereSelect() {
		// Stays empty when the code is null, the branch is not found or the property is on.
		String where = "";
		if (this.codigoFilial != null) {
			Filial filial = FilialRN.getInstance().buscarPorCodigo(this.codigoFilial);

			if (filial != null) {
				// 900: código da propriedade da filial consultada
				if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
						900)) {
					where = GnreLoteProcessado.IiIIiiiiiiIiiI("");
				}
			}
		}

		return where;
	}

}
