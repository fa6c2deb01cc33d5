/*
 * Configures the load of price formation records for a branch. getLeftJoin and getWhereSelect make
 * the same check, each with its own branch lookup. When the code is given, the branch exists and
 * its property 900 is off, the join becomes text from Totals and more Totals text is appended to
 * the filter. Otherwise the join is empty and the filter stays the base one.
 */
package evdemex.helper.cargabase;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import evdemex.helper.InfoCargaBase;

public class FormacaoPrecoProdutoCargaBase extends InfoCargaBase {

	private String codigoFilial;

	public FormacaoPrecoProdutoCargaBase(String codigoFilial) {
		super();
		Class classe = FormacaoPrecoProduto.class;
		this.codigoFilial = codigoFilial;
		setTabelaLocal(TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		setColunas("");
		setWhereDelete("");
		setLeftJoin(codigoFilial);
		setClasseReplicavel(classe);
	}

	@Override
	public String getLeftJoin() {
		if (this.codigoFilial != null) {
			Filial filial = FilialRN.getInstance().buscarPorCodigo(this.codigoFilial);

			if (filial != null) {
				// 900: código da propriedade da filial consultada
				if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 900)) {
					return Totals.IiIIiiiiiiIiiI("");
				}
			}
		}
		return "";
	}

	@Override
	public String getWhereSelect() {
		String where = TcDadosIntermediario2.IiIIiiiiiiIiiI("");
		if (this.codigoFilial != null) {
			Filial filial = FilialRN.getInstance().buscarPorCodigo(this.codigoFilial);

			if (filial != null) {
				if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 900)) {
					where = new StringBuilder().insert(2 & 5, where).append(Totals.IiIIiiiiiiIiiI(""))
							.toString();
				}
			}
		}
		return where;
	}

}
