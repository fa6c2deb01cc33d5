/*
 * Builds a non-fiscal printer from the choices on an ImpressoraNaoFiscalAba screen and can print a
 * test page with it. configurarImpressora reads the model, port, code page, header lines, logo and
 * options from the screen. It then calls inicializa as its last step. paginaTeste runs that setup
 * and prints a page made of rulers for each of the printer's three column widths. A Filial is
 * needed because the default and configured headers are built from it.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Remoto.Model.ParcelaFinanciamentoPretendido;
import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.Util.PdvConf.Aba.ImpressoraNaoFiscalAba;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalPDF;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import java.io.File;
import java.util.List;

import evdemex.nfce.ImpressaoDanfe;
import evdemex.nfce.ImpressaoDanfePDF;

public class TesteImpressao {
	
	private ImpressoraNaoFiscalAba						impressoraAba;
	private Filial										filial;

	/**
	 * A null filial is rejected here, so every later header build has a branch to use.
	 */
	public TesteImpressao(ImpressoraNaoFiscalAba impressoraAba, Filial filial) throws UnicoMensagemUsuarioException {
		if(filial == null)
			throw new UnicoMensagemUsuarioException(ElginTefClient.IIiiIiiIIiIi(""), ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));

		this.impressoraAba = impressoraAba;
		this.filial = filial;
	}

	/**
	 * Joins the six header fields from the screen in order. Blank fields are skipped, so an empty
	 * result means no custom header was typed.
	 */
	public StringBuilder getCabecalhoConfigurado() {
		StringBuilder sb = new StringBuilder(256);
		addCabecalho(impressoraAba.getTextCabecalho1().getText(), sb);
		addCabecalho(impressoraAba.getTextCabecalho2().getText(), sb);
		addCabecalho(impressoraAba.getTextCabecalho3().getText(), sb);
		addCabecalho(impressoraAba.getTextCabecalho4().getText(), sb);
		addCabecalho(impressoraAba.getTextCabecalho5().getText(), sb);
		addCabecalho(impressoraAba.getTextCabecalho6().getText(), sb);
		return sb;
	}

	private void addCabecalho(String texto, StringBuilder sb) {
		// Each non-empty line is followed by the same suffix, so each kept field stays a separate
		// piece of the header.
		if(!Util.stringNullOrEmpty(texto))
			sb.append(texto).append(ElginTefClient.IIiiIiiIIiIi(""));
	}

	public ImpressoraNaoFiscal configurarImpressora() throws UnicoMensagemUsuarioException {
		ModeloImpressoraNaoFiscal modelo = (ModeloImpressoraNaoFiscal) impressoraAba.getComboModeloImpressoraNaoFiscal().getSelectedItem();
		
		// The model and the port are both checked before the factory is called, so no printer
		// object is created from an incomplete selection.
		if(modelo == null)
			throw new UnicoMensagemUsuarioException(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""));
		
		String porta = (String) impressoraAba.getComboImpressoraNaoFiscal().getSelectedItem();
		if(Util.stringNullOrEmpty(porta))
			throw new UnicoMensagemUsuarioException(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""));
		
		ImpressoraNaoFiscal impressora = ImpressoraNaoFiscalFactory.getImpressora(modelo);
		String nomePaginaDeCodigo = (String) impressoraAba.getComboCodigoPagina().getSelectedItem();
		StringBuilder sb = getCabecalhoConfigurado();
		// A custom header wins whenever any field has text. Otherwise a PDF printer gets the PDF
		// default header and every other model gets the standard default.
		if(sb.length() > 0)
			impressora.setCabecalho(ImpressaoDanfe.getCabecalhoConfigurado(filial, sb));
		else
		if(impressora instanceof ImpressoraNaoFiscalPDF)
			impressora.setCabecalho(ImpressaoDanfePDF.getCabecalhoPadrao(filial));
		else
			impressora.setCabecalho(ImpressaoDanfe.getCabecalhoPadrao(filial));
		
		// Logo tipo.
		String caminhoArquivoLogo = impressoraAba.getTextLogoImpNaoFiscal().getText();
		if(!Util.stringNullOrEmpty(caminhoArquivoLogo)) {
			File arquivoLogo = new File(caminhoArquivoLogo);
			// A logo path that names a file that doesn't exist stops the setup with a user message
			// instead of being passed on. An empty path simply means no logo.
			if(!arquivoLogo.exists())
				throw new UnicoMensagemUsuarioException(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi("") + arquivoLogo + ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
			impressora.setLogoTipo(arquivoLogo);
		}
		
		// Opcoes.
		int linhasParaAvancar = impressoraAba.getTextAvancarLinhas().getValor().intValue();
		impressora.setImprimirLogoInicio(impressoraAba.getChkImprimirLogoInicio().isSelected());
		impressora.setEspacamentoEntreLinhas((Double) impressoraAba.getTextEspacamento().getValue());
		impressora.setRemoveAcentos(impressoraAba.getChkRemoverAcentos().isSelected());
		// Initialization comes after the header, logo and options are set, so the printer starts
		// with all of them in place.
		impressora.inicializa(porta, linhasParaAvancar, nomePaginaDeCodigo, false);
		return impressora;
	}

	public void paginaTeste() throws UnicoMensagemUsuarioException {
		// Each call builds and initializes a new printer from the current screen values.
		ImpressoraNaoFiscal impressora = configurarImpressora();
		String texto = getTextoTeste(impressora);
		impressora.imprimir(texto);
	}
	
	/**
	 * Prints the given text on a printer the caller has already configured, with no setup of its
	 * own.
	 */
	public void paginaTeste(ImpressoraNaoFiscal impressora, String texto) throws UnicoMensagemUsuarioException {
		impressora.imprimir(texto);
	}

	/**
	 * Reads indexes 0, 1 and 2 of getColunas(), so the printer must report at least three widths.
	 * The first ruler adds sample text. The middle one has an empty prefix, and the last passes
	 * null, so it prints rulers only.
	 */
	private String getTextoTeste(ImpressoraNaoFiscal impressora) {
		String espaco = ElginTefClient.IIiiIiiIIiIi("");
		StringBuilder sb = new StringBuilder(512);
		// Inicio.
		sb.append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
		sb.append(ElginTefClient.IIiiIiiIIiIi(""));
		imprimirRegua(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), impressora.getColunas()[0], espaco, sb);
		sb.append(ElginTefClient.IIiiIiiIIiIi(""));
		
		// Colunas.
		imprimirRegua("", impressora.getColunas()[1], espaco, sb);

		// Escrita normal.
		sb.append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
		imprimirRegua(ElginTefClient.IIiiIiiIIiIi(""), impressora.getColunas()[2], null, sb);
		sb.append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
		sb.append(ElginTefClient.IIiiIiiIIiIi(""));
		sb.append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
		
		return sb.toString();
	}

	/**
	 * Writes two ruler lines for the given width. The first line marks every tenth position with
	 * the tens digit, and the second holds the units digit. For colunas = 25, the first line has
	 * "1" at position 10 and "2" at position 20, with filler everywhere else. The second line
	 * reads 1234567890123456789012345. Each line starts with inicioLinha.
	 */
	private static void imprimirRegua(String inicioLinha, int colunas, String espaco, StringBuilder sb) {
		sb.append(inicioLinha);
		for(int i = 1; i <= colunas; i++) {
			if(i % 10 == 0)
				sb.append(i / 10);
			else
				sb.append(ElginTefClient.IIiiIiiIIiIi(""));
		}
		sb.append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
		sb.append(inicioLinha);
		for(int i = 1; i <= colunas; i++)
			sb.append(i % 10);
		sb.append(ElginTefClient.IIiiIiiIIiIi(""));
		// Texto exemplo.
		if(espaco != null) {
			// The sample text is split by Util.wrapStr using the column count, and each resulting
			// line gets the same prefix as the rulers.
			List<String> linhas = Util.wrapStr(espaco, colunas);
			for(String l : linhas) {
				sb.append(inicioLinha).append(l).append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
			}
			sb.append(ElginTefClient.IIiiIiiIIiIi(""));
		}
	}
	
	/**
	 * Walks the string from its last character to its first, XORing characters alternately with
	 * chave2 and chave. The last character uses chave2, the one before it uses chave, and so on.
	 * The output has the same length as the input. The argument must be a non-null String.
	 */
	public static String decodificarTexto(Object texto) {
		int caraterizar = (5 << 3) ^ 3;
		String str = (String) texto;
		int tamanho = str.length();
		char a[] = new char[tamanho];
		int chave = 92;
		int permutacao;
		int i = permutacao = tamanho - 1;
		int chave2 = 55;
		for(; i >= 0;) {
			int indice = permutacao;
			char caraterAtual = str.charAt(indice);
			--permutacao;
			caraterAtual = (char) (caraterAtual ^ (chave2));
			a[indice] = caraterAtual;
			if(permutacao < 0)
				break;
			indice = permutacao;
			--permutacao;
			caraterAtual = str.charAt(indice);
			caraterAtual = (char) (caraterAtual ^ (chave));
			a[indice] = caraterAtual;
			i = permutacao;
		}
		return new String(a);
	}


	/**
	 * Returns the argument cast to String with no change. decodificar, decifra and getTexto below
	 * do the same.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decifra(Object texto) {
		return (String) texto;
	}

	public static String getTexto(Object texto) {
		return (String) texto;
	}
}
