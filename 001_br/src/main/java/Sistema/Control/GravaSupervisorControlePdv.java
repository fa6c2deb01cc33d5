/*
 * Records supervisor authorizations. PDV operations are stored as ControleSupervisorPdv rows
 * through ControleSupervisorPdvCommonRN; gourmet account releases go through SupervisorEvlarix.
 * The PDV paths fill in supervisor id, operator id, PDV number, current date-time and replication
 * status, and log insert failures instead of propagating them. The shorter gravar overloads chain
 * down to the six-argument one, passing a null finalizer or a false skip flag. deveIgnorarControle
 * decides when nothing is recorded. IIiiIiiIIiIi is a per-character XOR transform.
 */
package Sistema.Control;

import Sistema.Model.UsuarioPdv;
import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.evlarix.SupervisorEvlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ControleSupervisorGourmet;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorGourmet;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.regranegocio.ControleSupervisorPdvCommonRN;

import tellevia.jni.FISCAL;

import java.util.UUID;

import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.ContaClienteRN;

public class GravaSupervisorControlePdv {

	private GravaSupervisorControlePdv() {}

	/**
	 * Grava a liberacao do supervisor na tabela, facilitando pesquisa
	 * @param controleSupervisor controle a gravar
	 * @param supervisor supervisor que liberou a operacao
	 */
	public static void gravar(ControleSupervisorPdv controleSupervisor, UsuarioPdv supervisor) {
		PdvControl pdvControl = PdvControl.getPdvControl();

		// This overload always applies the ignore rule, so a null supervisor returns here before
		// supervisor.getId() is reached.
		if(deveIgnorarControle(pdvControl, supervisor))
			return;

		controleSupervisor.setIdUsuarioSupervisor(supervisor.getId());
		controleSupervisor.setIdUsuario(pdvControl.getUsuario().getId());
		controleSupervisor.setPdv(pdvControl.getNumeroPdvInt());
		controleSupervisor.setDataHora(DataHoraFactory.getDataHora());
		// In network mode the row is marked for replication; otherwise it is stored as already
		// replicated.
		controleSupervisor.setReplicacao(pdvControl.isModoOperacaoRede() ? StatusReplicacao.REPLICAR_OPERACAO : StatusReplicacao.OPERACAO_REPLICADA);
		try {
			ControleSupervisorPdvCommonRN.getInstance().incluir(controleSupervisor, pdvControl.getSessao());
		} catch (UnicoMensagemUsuarioException ex) {
			pdvControl.getLog().escreveErro(FISCAL.IIiiIiiIIiIi(""), ex);
		}
	}

	public static void gravar(UsuarioPdv usuario, Long idOperacao, Long idItem, TipoLiberacaoSupervisorPdv tipoLiberacao) {
		// (3 & 4) != 0 is false, so the ignore rule is applied.
		gravar(usuario, idOperacao, idItem, tipoLiberacao, (3 & 4) != 0);
	}

	public static void gravar(UsuarioPdv usuario, Long idOperacao, Long idItem, TipoLiberacaoSupervisorPdv tipoLiberacao, boolean ignorarSolicitarOutroTipoRegistro) {
		gravar(usuario, idOperacao, idItem, null, tipoLiberacao, ignorarSolicitarOutroTipoRegistro);
	}

	public static void gravar(UsuarioPdv pdv, Long idOperacao, Long idItem, Long idFinalizador, TipoLiberacaoSupervisorPdv tipoLiberacao, boolean ignorarSolicitarOutroTipoRegistro) {
		PdvControl pdvControl = PdvControl.getPdvControl();

		// Passing true skips the ignore rule entirely, so the caller must then supply a non-null
		// user, since pdv.getId() is called unconditionally.
		if(!ignorarSolicitarOutroTipoRegistro && deveIgnorarControle(pdvControl, pdv))
			return;


		ControleSupervisorPdv controleSupervisor = new ControleSupervisorPdv();
		controleSupervisor.setIdItem(idItem);
		controleSupervisor.setIdOperacao(idOperacao);
		controleSupervisor.setIdFinalizador(idFinalizador);
		controleSupervisor.setIdUsuarioSupervisor(pdv.getId());
		controleSupervisor.setIdUsuario(pdvControl.getUsuario().getId());
		controleSupervisor.setPdv(pdvControl.getNumeroPdvInt());
		controleSupervisor.setDataHora(DataHoraFactory.getDataHora());
		controleSupervisor.setTipoLiberacao(tipoLiberacao);
		controleSupervisor.setReplicacao(pdvControl.isModoOperacaoRede() ? StatusReplicacao.REPLICAR_OPERACAO : StatusReplicacao.OPERACAO_REPLICADA);

		try {
			ControleSupervisorPdvCommonRN.getInstance().incluir(controleSupervisor, pdvControl.getSessao());
		} catch (UnicoMensagemUsuarioException ex) {
			pdvControl.getLog().escreveErro(IdentificaConsumidor.IIiiIiiIIiIi(""), ex);
		}
	}

	private static boolean deveIgnorarControle(PdvControl pdvControl, UsuarioPdv supervisor) {
		// Nothing is recorded when the supervisor is null, or when the logged-in operator is a
		// supervisor and no other supervisor was requested.
		return (pdvControl.getUsuario().isSupervisor() && !pdvControl.isSolicitarOutroSupervisor()) || supervisor == null;
	}

	/**
	 * Returns without recording if display is null, the ignore rule applies, or no client account
	 * matches the hash. Otherwise it records a LIBERAR_MEIO_PAGAMENTO release for that account.
	 */
	public static void gravarGourmet(UsuarioPdv pdv, UUID display, Long idFinalizador, TipoLiberacaoSupervisorPdv tipo) {
		if(display == null) {
            return;
        }
		if(deveIgnorarControle(PdvControl.getPdvControl(), pdv)) {
            return;
        }


		ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(display);

		if(contaCliente == null) {
            return;
        }

		ControleSupervisorGourmet controleSupervisor = new ControleSupervisorGourmet();
		controleSupervisor.setIdFinalizador(idFinalizador);
		controleSupervisor.setConta(contaCliente);
		SupervisorEvlarix.gravarControle(controleSupervisor, TipoLiberacaoSupervisorGourmet.LIBERAR_MEIO_PAGAMENTO, pdv);
	}

	/**
	 * Casts the argument to String and XORs each character with one of two keys. Applying it twice
	 * returns the input, since XOR is its own inverse. Non-String arguments fail at the cast, and
	 * null fails at length().
	 */
	public static String IIiiIiiIIiIi(Object valor) {
		String texto = (String) valor;
		int tamanho = texto.length();
		char[] resultado = new char[tamanho];
		int chavePar = (-(-3) ^ -(-5)) << -(-4) ^ (-(-3) << -(-2) ^ -(-3));
		int chaveImpar = (-(-3) ^ -(-5)) << -(-4) ^ 3 >> 1;
		// percorre do fim para o inicio, alternando as duas chaves
		int indice = tamanho - (4 ^ 5);
		while (indice >= 0) {
			resultado[indice] = (char) (texto.charAt(indice) ^ chaveImpar);
			indice--;
			if (indice < 0) {
				break;
			}
			resultado[indice] = (char) (texto.charAt(indice) ^ chavePar);
			indice--;
		}
		return new String(resultado);
	}

	/**
	 * Returns the argument cast to String, unchanged.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
