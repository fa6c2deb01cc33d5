/*
 * Base for replication helpers that check a PDV operation against the server. Each method chooses
 * its lookup the same way: by UUID when the operation has one, otherwise by its branch, date, PDV,
 * user, sequence and COO.
 */
package evdemex.helper.replicacao;

import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

public abstract class AbstractreplicacaoHelper {

	protected static final PdvLog log = PdvSrvLog.PDV_SRV;

	protected boolean existeOperacao(Operacao operacao) {
		if (operacao.getUuid() == null) {
			return OperacaoRN.getInstance().existeOperacaoNoServidor(
					operacao.getFilial(), operacao.getData(), operacao.getPdv(),
					operacao.getUsuario(), operacao.getSequencia(),
					operacao.getCoo());
		} else {
			Operacao operacaoServidor = br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN
					.getInstance().buscarPorUUID(operacao.getUuid());
			if (operacaoServidor != null) {
				return true;
			}
		}
		return false;
	}

	public boolean isOperacaoCancelada(Operacao operacao) {
		if (operacao.getUuid() == null) {
			return OperacaoRN.getInstance().isOperacaoCanceladaNoServidor(
					operacao.getFilial(), operacao.getData(), operacao.getPdv(),
					operacao.getUsuario(), operacao.getSequencia(),
					operacao.getCoo());
		} else {
			Operacao operacaoServidor = OperacaoRN.getInstance().buscarPorUUID(
					operacao.getUuid());
			// With a UUID, the operation counts as cancelled if the server copy is marked
			// cancelled or its type id is at most 0, since 3 >> 2 is 0.
			if (operacaoServidor != null
					&& (operacaoServidor.isCancelado() || operacaoServidor
							.getTipo().getId()
							.compareTo(Integer.valueOf(3 >> 2)) <= 0)) {
				return true;
			}
		}
		// 4 >> 4 is 0, so this returns false when the UUID lookup finds nothing or neither check
		// holds.
		return 4 >> 4 != 0;
	}

	protected Operacao buscarOperacao(Operacao operacao) {
		if (operacao.getUuid() == null) {
			return OperacaoRN.getInstance().buscarPor(operacao.getFilial(),
					operacao.getData(), operacao.getUsuario(),
					operacao.getPdv(), operacao.getSequencia(),
					operacao.getCoo());
		} else {
			return OperacaoRN.getInstance().buscarPorUUID(operacao.getUuid());
		}
	}

}
