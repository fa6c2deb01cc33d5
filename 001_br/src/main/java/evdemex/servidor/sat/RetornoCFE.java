package evdemex.servidor.sat;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

import org.apache.commons.net.util.Base64;

public class RetornoCFE {
	private String numeroSessao;
	private String codigoEEEEE;
	private String codigoCCCC;
	private String mensagem;
	private String codigoReferencia;
	private String mensagemSEFAZ;  // mensagem devolvida pela SSC
	private String chaveConsulta;
	private String xml;
	private LocalDateTime dataHoraEnvio;
	private LocalDateTime dataHoraAtual;
	private int bloqueio;
	private boolean rejeicao;
	private boolean sucesso;
	private boolean sessaoInexistente;

	/**
	 * Faz o parsing do retorno da venda, após validar a sessão. Os campos de referência, mensagem da SEFAZ,
	 * XML, data/hora de envio e chave de consulta só são lidos quando a resposta os contém.
	 * @param numeroSessao
	 * @param resposta
	 * @return
	 */
	public static RetornoCFE enviaCFE(int numeroSessao, String resposta) {
		String[] s = resposta.split(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));

		validarSessao(numeroSessao, resposta, s);

		RetornoCFE r = new RetornoCFE();
		r.setNumeroSessao(s[0]);
		r.setCodigoEEEEE(s[1]);
		r.setCodigoCCCC(s[2]);
		r.setMensagem(s[3]);

		if (s.length > 4) {
			r.setCodigoReferencia(s[4]);
			r.setMensagemSEFAZ(s[5]);
			r.setXml(new String(Base64.decodeBase64(s[6]), StandardCharsets.UTF_8));
			r.setDataHoraEnvio(DataHoraFactory.string2LocalDateTime(s[7], TcFaixa.IiIIiiiiiiIiiI("")));
			r.setChaveConsulta(s[8]);
		}

		r.setSucesso(r.getCodigoEEEEE().equals(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
		r.setRejeicao(r.getCodigoEEEEE().equals(TcFaixa.IiIIiiiiiiIiiI("")));

		return r;
	}

	public static RetornoCFE cancelaCFE(int numeroSessao, String resposta) {
		String[] s = resposta.split(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));

		validarSessao(numeroSessao, resposta, s);

		RetornoCFE r = new RetornoCFE();
		r.setNumeroSessao(s[0]);
		r.setCodigoEEEEE(s[1]);
		r.setCodigoCCCC(s[2]);

		if (s.length > 3) {
			r.setMensagem(s[3]);
		}
		if (s.length > 4) {
			r.setCodigoReferencia(s[4]);
		}
		if (s.length > 5) {
			r.setMensagemSEFAZ(s[5]);
			r.setXml(new String(Base64.decodeBase64(s[6]), StandardCharsets.UTF_8));
			r.setDataHoraEnvio(DataHoraFactory.string2LocalDateTime(s[7], TcFaixa.IiIIiiiiiiIiiI("")));
			r.setChaveConsulta(s[8]);
		}
		
		r.setSucesso(r.getCodigoEEEEE().equals(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
		
		return r;
	}

	/**
	 * Lê da resposta:
	 * -Número sessão
	 * -Código EEEEE conforme [Códigos de Retorno do Equipamento]
	 * -Mensagem
	 * @param numeroSessao
	 * @param respostaSat
	 * @return
	 */
	public static RetornoCFE getStatus(int numeroSessao, String respostaSat) {
		String[] s = respostaSat.split(TcFaixa.IiIIiiiiiiIiiI(""));
		
		validarSessao(numeroSessao, respostaSat, s);
		
		RetornoCFE r = new RetornoCFE();
		r.setNumeroSessao(s[0]);
		r.setCodigoEEEEE(s[1]);
		r.setMensagem(s[2]);

		r.setSucesso(r.getCodigoEEEEE().equals(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
		
		return r;
	}

	/**
	 * Em caso de sucesso:
	 * -Número sessão
	 * -Código EEEEE conforme [Códigos de Retorno do Equipamento]
	 * -Mensagem
	 * -Código CCCC conforme [Otimização da Comunicação com a SSC]
	 * -Mensagem da SEFAZ
	 * -Data/hora atual e bloqueio
	 * 
	 * @param numeroSessao
	 * @param respostaSat
	 * @return
	 */
	public static RetornoCFE getStatusOperacional(int numeroSessao, String respostaSat) {
		String[] s = respostaSat.split(TcFaixa.IiIIiiiiiiIiiI(""));
		
		validarSessao(numeroSessao, respostaSat, s);
		
		
		RetornoCFE r = new RetornoCFE();
		
		if(s.length==3){// resposta sem os dados operacionais
			r.setNumeroSessao(s[0]);
			r.setCodigoEEEEE(s[1]);
			r.setMensagem(s[2]);
			
			return r;
		}
		
		if (s.length == 28) {
			r.setNumeroSessao(s[0]);
			r.setCodigoEEEEE(s[1]);
			r.setMensagem(s[2]);
			r.setCodigoCCCC(s[3]);
			r.setMensagemSEFAZ(s[4]);
			r.setSucesso(r.getCodigoEEEEE().equals(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
			r.setDataHoraAtual(DataHoraFactory.string2LocalDateTime(s[17],
					TcFaixa.IiIIiiiiiiIiiI("")));
			r.setBloqueio(Util.string2int(s[27]));
		}
		return r;
	}

	/**
	 * Pega o retorno da ConsultarSAT e valida. Se for retorno de venda, faz o parsing pelo enviaCFE,
	 * senão retorna como sessão inexistente
	 * @param numeroSessaoConsulta
	 * @param numeroSessaoVenda
	 * @param resposta
	 * @return
	 */
	public static RetornoCFE consultarCFE(int numeroSessaoConsulta, int numeroSessaoVenda, String resposta) {
		String[] s = resposta.split(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));

		validarSessao(numeroSessaoConsulta, numeroSessaoVenda, resposta, s);

		if (s[1].startsWith(TcFaixa.IiIIiiiiiiIiiI(""))) {
			return enviaCFE(numeroSessaoVenda, resposta);
		} else { // descarta sessão fiscal
			return retornoSessaoInexistente(s);
		}
	}

	/**
	 * Pega o retorno da ConsultarUltimaSessão, busca a sessão fiscal solicitada, e faz o parse no modelo da venda
	 * @param numeroSessaoConsulta
	 * @param numeroSessaoVenda
	 * @param resposta
	 * @return
	 */
	public static RetornoCFE consultarUltimaSessaoFiscal(int numeroSessaoConsulta, int numeroSessaoVenda,
			String resposta) {
		String[] s = resposta.split(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));

		garantirRespostaCompleta(resposta, s);

		int sessao = Util.string2int(s[0]);

		if (sessao == numeroSessaoConsulta || sessao == numeroSessaoVenda) {
			return enviaCFE(numeroSessaoVenda, resposta);
		} else { // descarta sessão fiscal
			return retornoSessaoInexistente(s);
		}
	}

	private static RetornoCFE retornoSessaoInexistente(String[] s) {
		RetornoCFE retorno = new RetornoCFE();
		
		retorno.numeroSessao = s[0];
		retorno.codigoEEEEE = s[1];
		retorno.mensagem = s[2];

		retorno.setSessaoInexistente(true);
		return retorno;
	}

	/**
	 * Pega o retorno da ConsultarSAT, e distingue se a chamada foi de cancelamento ou venda
	 * @param numeroSessaoConsultaSat número da sessão que a consultarSAT usou
	 * @param numeroSessaoCancelamento número da sessão preenchida no CF-e-CANC
	 * @param resposta resposta da consultarSAT
	 * @return
	 */
	public static RetornoCFE consultarCancelamento(int numeroSessaoConsultaSat, int numeroSessaoCancelamento, String resposta) {
		String[] s = resposta.split(TcFaixa.IiIIiiiiiiIiiI(""));

		validarSessao(numeroSessaoConsultaSat, numeroSessaoCancelamento, resposta, s);

		if (s[1].startsWith(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""))) {
			return cancelaCFE(numeroSessaoCancelamento, resposta);
		} else {
			RetornoCFE retorno = new RetornoCFE();
			retorno.numeroSessao = s[0];
			retorno.codigoEEEEE = s[1];
			retorno.mensagem = s[2];

			retorno.sucesso = retorno.codigoEEEEE.equals(TcFaixa.IiIIiiiiiiIiiI(""));
			retorno.sessaoInexistente = retorno.codigoEEEEE.equals(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""))
					|| retorno.codigoEEEEE.equals(TcFaixa.IiIIiiiiiiIiiI(""));

			return retorno;
		}
	}
	
	public static RetornoCFE associarAssinatura(String respostaSat) {
		String[] s = respostaSat.split(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
		RetornoCFE r = new RetornoCFE();
		r.setNumeroSessao(s[0]);

		if(s.length>1) {
			r.setCodigoEEEEE(s[1]);
		}
		if (s.length>2) { 
			r.setMensagem(s[2]);
		}
		if (s.length>3) { 
			r.setCodigoReferencia(s[3]);
		}
		if (s.length>4) { 
			r.setMensagemSEFAZ(s[4]);
		}
		
		r.setSucesso(TcFaixa.IiIIiiiiiiIiiI("").equals(r.getCodigoEEEEE()));
		
		return r;
	}

	// Getters/Setters
	
	public String getNumeroSessao() {
		return numeroSessao;
	}

	public void setNumeroSessao(String numeroSessao) {
		this.numeroSessao = numeroSessao;
	}

	public String getCodigoEEEEE() {
		return codigoEEEEE;
	}

	public void setCodigoEEEEE(String codigoEEEEE) {
		this.codigoEEEEE = codigoEEEEE;
	}

	public String getCodigoCCCC() {
		return codigoCCCC!=null ? codigoCCCC : "";
	}

	public void setCodigoCCCC(String codigoCCCC) {
		this.codigoCCCC = codigoCCCC;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getCodigoReferencia() {
		return codigoReferencia!=null ? codigoReferencia : "";
	}

	public void setCodigoReferencia(String codigoReferencia) {
		this.codigoReferencia = codigoReferencia;
	}

	public String getMensagemSEFAZ() {
		return mensagemSEFAZ!=null ? mensagemSEFAZ : "";
	}

	public void setMensagemSEFAZ(String mensagemSEFAZ) {
		this.mensagemSEFAZ = mensagemSEFAZ;
	}

	public String getChaveConsulta() {
		return chaveConsulta;
	}

	public void setChaveConsulta(String chaveConsulta) {
		this.chaveConsulta = chaveConsulta;
	}

	public LocalDateTime getDataHoraEnvio() {
		return dataHoraEnvio;
	}

	public void setDataHoraEnvio(LocalDateTime dataHoraEnvio) {
		this.dataHoraEnvio = dataHoraEnvio;
	}

	public LocalDateTime getDataHoraAtual() {
		return dataHoraAtual;
	}

	public void setDataHoraAtual(LocalDateTime dataHoraAtual) {
		this.dataHoraAtual = dataHoraAtual;
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public boolean isRejeicao() {
		return rejeicao;
	}

	public void setRejeicao(boolean rejeicao) {
		this.rejeicao = rejeicao;
	}

	public boolean isSucesso() {
		return sucesso;
	}

	public void setSucesso(boolean sucesso) {
		this.sucesso = sucesso;
	}
	
	public void setSessaoInexistente(boolean sessaoInexistente) {
		this.sessaoInexistente = sessaoInexistente;
	}
	
	/**
	 * Se o SAT não tem a venda/cancelamento
	 * @return
	 */
	public boolean isSessaoInexistente() {
		return sessaoInexistente;
	}
	
	public int getBloqueio() {
		return bloqueio;
	}

	public void setBloqueio(int bloqueio) {
		this.bloqueio = bloqueio;
	}

	private static void validarSessao(int numeroSessao, String resposta, String[] s) {
		validarSessao(numeroSessao, numeroSessao, resposta, s);
	}

	/**
	 * Valida a sessão retornada, é considerada o número da sessão do caixa, ou o número da sessão alternativa.
	 * Caso dê timeout (array== 1), lança timeout, para aguardar o SAT novamente
	 * @param numeroSessao número da sessão do caixa
	 * @param numeroSessaoAlternativa número da sessão alternativa aceita
	 * @param resposta
	 * @param s
	 */
	public static void validarSessao(int numeroSessao, int numeroSessaoAlternativa, String resposta, String[] s) throws UnicoTimeOutException {
		garantirRespostaCompleta(resposta, s);

		int sessao = Util.string2int(s[0]);
		if (sessao != numeroSessao && sessao != numeroSessaoAlternativa) {
			throw new UnicoTimeOutException(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI("") + numeroSessao
					+ EnderecoCobrancaREST.IiIIiiiiiiIiiI("") + sessao + "\n" + resposta);
		}
	}

	private static void garantirRespostaCompleta(String resposta, String[] s) {
		if (s.length == 1) {
			throw new UnicoTimeOutException(TcFaixa.IiIIiiiiiiIiiI(""),
					resposta != null && !resposta.isEmpty() ? resposta : EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
		}
	}

	@Override
	public String toString() {
		final RetornoCFE r = this;
		StringBuilder out = new StringBuilder(128);
		if (!Util.stringNullOrEmpty(r.getCodigoEEEEE())) {
			out.append(TcFaixa.IiIIiiiiiiIiiI("")).append(r.getCodigoEEEEE());
			out.append(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
		}
		out.append(r.getMensagem());

		if (!Util.stringNullOrEmpty(r.getMensagemSEFAZ()))
			out.append(TcFaixa.IiIIiiiiiiIiiI("")).append(r.getMensagemSEFAZ());

		return out.toString();
	}
}
