/*
 * Configures the load of entity records into the local base, selecting all columns. The
 * constructor stores the branch code. Each call to getWhereSelect checks the license and a branch
 * property to decide whether the branch sells offline, and then chooses between an alternative
 * filter and the standard one.
 */
package evdemex.helper.cargabase;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import evdemex.helper.InfoCargaBase;

public class EntidadeCargaBase extends InfoCargaBase {

	/**
	 * Standard filter: entities with any of the listed role flags set, or entities referenced by
	 * at least one current-account row with a non-null entity id.
	 */
	private static final String WHERE_PADRAO = "representante=1 or entregador=1 or tecnico=1 or fabricante=1 "
			+ "or garcom=1 or transportadora=1 or id in (select distinct identidade from contacorrente "
			+ "where identidade is not null)";

	private static final String WHERE_CLIENTE = " or cliente=1";

	private final String codigoFilial;

	public EntidadeCargaBase(String codigoFilial) {
		super();

		Class classe = Entidade.class;

		this.codigoFilial = codigoFilial;

		setTabelaLocal(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		setColunas("*");
		setWhereDelete(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		setClasseReplicavel(classe);
	}

	@Override
	public String getWhereSelect() {
		if (isVendaOffLine()) {
			return CobrancaMercadoLivre.IiIIiiiiiiIiiI("");
		} else {
			return WHERE_PADRAO;
		}
	}

	/**
	 * True only when a branch code was given, the license is in offline PDV mode, the branch is
	 * found and its property is on. The branch is looked up again on every call, so a null code or
	 * a missing branch gives false.
	 */
	private boolean isVendaOffLine() {
		if (this.codigoFilial != null
				&& LicencaManager.getInstance().isPdvOffline()) {
			Filial filial = FilialRN.getInstance().buscarPorCodigo(this.codigoFilial);

			// 783: código da propriedade da filial consultada
			if (filial != null
					&& PropriedadeRN.getInstance().getPropriedadeBoolean(
							filial, 783)) {
				return true;
			}
		}
		return false;
	}

}
