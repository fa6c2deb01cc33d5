/*
 * Authorizes the ECF emulator in two steps. First it builds a password for
 * ModeloEcf.DEBUG_COM_LICENCA from the station's serial and stores fiscal-printer control data
 * with a zero grand total, the current year and month, an MD5 and the PAF version. It then writes
 * model properties and sends the local configuration to the server for this PDV's filial and
 * number. A server rejection is logged and shown to the user, not thrown.
 */
package Sistema.Util.PdvConf;

import Requisitos.DadosPafEcf;
import Requisitos.Utils.ImpressoraFiscalControle;

import Sistema.Control.PdvControl;
import Sistema.NFCE.CertificadoEstacaoPdv;
import Sistema.Remoto.ClientPdv;
import Sistema.Util.PdvConf.Controle.TesteImpressao;
import Sistema.Util.PedidoAutorizacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;

import java.math.BigDecimal;
import java.time.LocalDate;

import evdemex.ModeloEcf;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.pdvconf.model.PdvConfLocalModel;

public class AutorizaEmuladorECF {

	/**
	 * Shared PdvControl instance, obtained at construction. It supplies the MD5 file, the PDV's
	 * filial and number, the log and user messages.
	 */
	private final PdvControl pc;
	private final PdvConfLocalModel model;
	private final ClientPdv client;

	public AutorizaEmuladorECF(final PdvConfLocalModel model, final ClientPdv client) {
		pc = PdvControl.getPdvControl();
		this.model = model;
		this.client = client;
	}

	public void autorizar() {
		final LocalDate data = DataHoraFactory.getData();
		final String serie = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
		// The same serie is used for the password and for the stored serial number, so the two
		// refer to the same station.
		final String senha = PedidoAutorizacao.gerar(ModeloEcf.DEBUG_COM_LICENCA, serie, BigDecimal.ZERO);
		final ImpressoraFiscalControle controle = new ImpressoraFiscalControle();
		controle.setSenha(senha);
		controle.setGtAtual(BigDecimal.ZERO);
		// LMF year and month come from the current date; a date in March gives mesLmf 3.
		controle.setAnoLmf(data.getYear());
		controle.setMesLmf(data.getMonthValue());
		controle.setMd5(pc.geraArquivoTextoComMD5());
		controle.setVersaoPaf(DadosPafEcf.VERSAO);
		controle.setNumeroSerie(serie);
		// Local control data is written first; the configuration is sent only after grava returns.
		controle.grava();
		gravarConfiguracoes();
	}

	private void gravarConfiguracoes() {
		// The model id is stored as an int.
		model.setProp(TesteImpressao.IIiiIiiIIiIi(""), ModeloEcf.DEBUG_COM_LICENCA.getId().intValue());
		model.setProp(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi(""));
		final String filial = pc.getConfiguracao().getControlePdv().getFilial();
		final int numero = pc.getConfiguracao().getControlePdv().getNumero();
		final GravaConfiguracaoPdvRequest request = new GravaConfiguracaoPdvRequest();
		request.setModelLocal(model);
		request.setFilial(filial);
		// Identifies the target PDV by the filial and number of the running configuration.
		request.setPdv(numero);
		try {
			client.gravarConfiguracoes(request);
		} catch (final UnicoMensagemUsuarioException e) {
			pc.getLog().escreveErro(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), e);
			pc.exibeMensagem("", new StringBuilder().insert(0, TesteImpressao.IIiiIiiIIiIi("")).append(e.getMensagemSemCodigo()).toString());
		}
	}

	// Decodifica o texto usando como chave a classe e o metodo de quem chamou
	public static String IIiiIiiIIiIi(Object obj) {
		// Frame 1 is the direct caller, so the same input gives different output when called from
		// a different class or method.
		StackTraceElement[] stackTrace = new Throwable().getStackTrace();
		StackTraceElement frame = stackTrace[1];
		String chave = new StringBuffer(frame.getMethodName()).insert(0, frame.getClassName()).toString();

		int tamanhoChave = chave.length();
		int indiceMaximoChave = tamanhoChave - 1;
		int indiceBit = 94;
		String textoEntrada = (String) obj;
		int tamanhoTexto = textoEntrada.length();

		char[] buffer = new char[tamanhoTexto];
		int maskNibbleAlto = 83;
		int maskNibbleBaixo = 38;
		int posicaoChaveAtual = indiceMaximoChave;
		int valorChaveAtual = indiceMaximoChave;
		int posicaoTexto = tamanhoTexto - 1;

		// Walks the text from the end in pairs. The last character of each pair is XORed with the
		// current key character and 38, and the one before it with the same key character and 83.
		// For length 5, positions 4 and 3 use the key's last character, 2 and 1 the one before it,
		// and 0 the one before that.
		while (posicaoTexto >= 0) {
			int indiceTexto1 = posicaoTexto;
			posicaoTexto--;
			buffer[indiceTexto1] = (char) (textoEntrada.charAt(indiceTexto1) ^ chave.charAt(posicaoChaveAtual) ^ maskNibbleBaixo);

			// An odd-length text ends here after its single leftover character.
			if (posicaoTexto < 0)
				break;

			int indiceTexto2 = posicaoTexto;
			int xorComBaixa = textoEntrada.charAt(indiceTexto2) ^ chave.charAt(posicaoChaveAtual) ^ maskNibbleAlto;
			char valorTratado = (char) xorComBaixa;
			posicaoTexto--;

			posicaoChaveAtual--;
			buffer[indiceTexto2] = valorTratado;
			// Once the key's start is passed, it wraps back to its last character.
			if (posicaoChaveAtual < 0) {
				posicaoChaveAtual = valorChaveAtual;
			}
		}

		return new String(buffer);
	}

}
