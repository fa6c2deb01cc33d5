/*
 * JNA binding for the SAT equipment library: each method is bound by name to an exported function,
 * takes a session number first and returns the device reply as a Java String. All but ConsultarSAT
 * also pass the activation code.
 */
package evdemex;

import com.sun.jna.Library;

/**
 * Funções da biblioteca de comunicação do equipamento SAT-CF-e / MF-e, conforme a especificação
 * técnica do SAT. Todas retornam a resposta do equipamento em texto separado por pipes.
 */
public interface SATDLL extends Library {

	String AtivarSAT(int numeroSessao, int subComando, String codigoDeAtivacao, String cnpj, int cUF);

	String ComunicarCertificadoICPBRASIL(int numeroSessao, String codigoDeAtivacao, String certificado);

	String EnviarDadosVenda(int numeroSessao, String codigoDeAtivacao, String dadosVenda);

	String CancelarUltimaVenda(int numeroSessao, String codigoDeAtivacao, String chave, String dadosCancelamento);

	String ConsultarSAT(int numeroSessao);

	String TesteFimAFim(int numeroSessao, String codigoDeAtivacao, String dadosVenda);

	String ConsultarStatusOperacional(int numeroSessao, String codigoDeAtivacao);

	/**
	 * Takes two session numbers: numeroSessao for this call and cNumeroDeSessao as a separate
	 * argument.
	 */
	String ConsultarNumeroSessao(int numeroSessao, String codigoDeAtivacao, int cNumeroDeSessao);

	String ConfigurarInterfaceDeRede(int numeroSessao, String codigoDeAtivacao, String dadosConfiguracao);

	String AssociarAssinatura(int numeroSessao, String codigoDeAtivacao, String cnpjValue, String assinaturaCnpjs);

	String AtualizarSoftwareSAT(int numeroSessao, String codigoDeAtivacao);

	String ExtrairLogs(int numeroSessao, String codigoDeAtivacao);

	String BloquearSAT(int numeroSessao, String codigoDeAtivacao);

	String DesbloquearSAT(int numeroSessao, String codigoDeAtivacao);

	/**
	 * The new code is passed twice, as novoCodigo and confNovoCodigo.
	 */
	String TrocarCodigoDeAtivacao(int numeroSessao, String codigoDeAtivacao, int opcao, String novoCodigo,
			String confNovoCodigo);
}
