/*
 * Builds a receipt-printer driver from the settings on the local printer panel and prints test
 * pages with it. `configurarImpressora` checks the panel fields and gets a driver from the factory
 * for the selected model. It then applies the panel options, headers and logo, and initializes the
 * driver last, so every `paginaTeste` variant except the one taking a ready driver runs that setup
 * first. The default test page is a set of column rulers sized to the driver's condensed, normal
 * and expanded widths.
 */
package evdemex.view.pdvconf.local.controle;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ColunaImpressora;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalPDF;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;

import java.io.File;
import java.util.List;

import evdemex.nfce.ImpressaoDanfe;
import evdemex.nfce.ImpressaoDanfePDF;
import evdemex.view.pdvconf.local.ImpressoraNaoFiscalAbaLocal;

public class TesteImpressao {
	
	/**
	 * Panel whose fields are read on every call, so each test uses whatever is currently entered.
	 */
	private ImpressoraNaoFiscalAbaLocal panel;
	
	public TesteImpressao(ImpressoraNaoFiscalAbaLocal panel) {
		this.panel = panel;
	}

	/**
	 * Both required-field checks run before the factory is called, so a missing model or port name
	 * throws without creating a driver.
	 */
	public ImpressoraNaoFiscal configurarImpressora() throws UnicoMensagemUsuarioException {
		//validacao
		ModeloImpressoraNaoFiscal modelo = (ModeloImpressoraNaoFiscal) panel.getCmbModelo().getSelectedItem();
		if (modelo == null ) {
			throw new UnicoMensagemUsuarioException( ConfiguracaoTicketMedio.decodeString(""), ControleFactory.decodeString("") ); 
		}
		
		String impressora = panel.getTxtImpressora().getText();
		if (Util.stringNullOrEmpty(impressora)) {
			throw new UnicoMensagemUsuarioException( ConfiguracaoTicketMedio.decodeString(""), ControleFactory.decodeString("") ); 
		}
		
		//pega uma instancia da classe
		ImpressoraNaoFiscal imp = ImpressoraNaoFiscalFactory.getImpressora(modelo);
			
		imp.setImprimirLogoInicio(panel.getChkImprimirLogoInicio().isSelected());
		imp.setEspacamentoEntreLinhas((Double) panel.getTxtEspacamento().getValue());
		
		imp.setRemoveAcentos(panel.getChkRemoverAcentos().isSelected());
		
		//pega cabecalhos configurados
		String[] cabecalho = getCabecalho(imp);
		imp.setCabecalho(cabecalho);
		
		String logotipo = panel.getTxtLogo().getText();
		if (!Util.stringNullOrEmpty(logotipo)) {
			// Only an existing file is passed to the driver; a path to a missing file aborts the
			// whole setup with a user message that includes the path.
			File file = new File(logotipo);
			if (!file.exists()) {
				throw new UnicoMensagemUsuarioException( ConfiguracaoTicketMedio.decodeString(""), ControleFactory.decodeString("")
						+ file + ConfiguracaoTicketMedio.decodeString("") ); 
			} else {
				//seta o logotipo
				imp.setLogoTipo(file);
			}
		}
		
		//inicializa
		imp.inicializa(impressora, panel.getTxtAvancarLinhas().getValor().intValue(), 
				(String) panel.getCmbCodigoPagina().getSelectedItem(), panel.getChkDesabilitaRestricaoTamanhoLogoTellevia().isSelected());
		return imp;
	}

	public void paginaTeste() throws UnicoMensagemUsuarioException {
		ImpressoraNaoFiscal imp = configurarImpressora();
		String txt = getTextoTeste(imp);
		imp.imprimir(txt);
	}
	
	/**
	 * Sends the given string as the page content instead of the generated rulers, after full
	 * configuration.
	 */
	public void paginaTeste(String tipoImpressao) throws UnicoMensagemUsuarioException {
		ImpressoraNaoFiscal imp = configurarImpressora();
		String txt = tipoImpressao;
		imp.imprimir(txt);
	}

	/**
	 * Skips configuration; the caller must pass a driver already set up by `configurarImpressora`.
	 */
	public void paginaTeste(ImpressoraNaoFiscal imp, String txt) throws UnicoMensagemUsuarioException {
		
		imp.imprimir(txt);
	}
	
	/**
	 * Ruler sizes come from the driver, so the page adapts to each model's column counts; only the
	 * expanded ruler passes a null `enter`, which leaves out its wrapped-text block.
	 */
	private String getTextoTeste(ImpressoraNaoFiscal imp) {
		String enter = ControleFactory.decodeString("");
		ColunaImpressora colunaImpressora = imp.getColunasImpressora();
		StringBuilder sb = new StringBuilder(512);
		sb.append(ConfiguracaoTicketMedio.decodeString(""));	    	    
	    sb.append(ControleFactory.decodeString(""));	
		imprimirRegua(ConfiguracaoTicketMedio.decodeString(""), colunaImpressora.getCondensado(), enter, sb);
		sb.append(ControleFactory.decodeString(""));
		imprimirRegua("", colunaImpressora.getNormal(), enter, sb);
		sb.append(ConfiguracaoTicketMedio.decodeString(""));
		imprimirRegua(ControleFactory.decodeString(""), colunaImpressora.getExpandido(), null, sb);
	    sb.append(ConfiguracaoTicketMedio.decodeString(""));
		sb.append(ControleFactory.decodeString(""));
		sb.append(ConfiguracaoTicketMedio.decodeString(""));
		return sb.toString();
	}

	/**
	 * Writes a tens line and a units line, each prefixed by `nivel`. For `cols`=12 the tens line
	 * holds a 1 at column 10, and the units line reads 123456789012. That is because `c` starts at
	 * 1 and rises with `i`, so `c % 10` equals `i % 10`.
	 */
	private static void imprimirRegua(String nivel, int cols, String enter, StringBuilder sb) {
		int c = 1;
		String preNivel = nivel;
		sb.append(preNivel);
		// marca as dezenas da regua
		for (int i = 1; i <= cols; i++){
			if (i % 10 == 0) {
				sb.append(i / 10);
			} else {
				sb.append(ControleFactory.decodeString(""));
			}			
		}
		sb.append(ConfiguracaoTicketMedio.decodeString(""));
		
		sb.append(preNivel);
		// marca as unidades da regua
		for (int i = c; i <= cols; i++){
			sb.append(c++ % 10);
		}
		sb.append(ControleFactory.decodeString(""));	    	    
	    
		if (enter != null) {
			// Wraps `enter` to the ruler width and prefixes each piece, so the wrapped text lines
			// up under the ruler.
			List<String> lines = Util.wrapStr(enter, cols);
			
			for (String line : lines) {
		    	sb.append(preNivel);
		    	sb.append(line);
		    	sb.append(ConfiguracaoTicketMedio.decodeString(""));
		    }
			
			sb.append(ControleFactory.decodeString(""));
		}
	}
	
	/**
	 * Returns no header when the context has no branch. Header lines typed on the panel take
	 * precedence; otherwise the default header is taken from the PDF layout for PDF drivers and
	 * from the standard layout for the rest.
	 */
	private String[] getCabecalho(ImpressoraNaoFiscal imp) {
		Filial filial = Contexto.getInstance().getFilial();
		
		if (filial == null) {
			return new String[0];
		}
				
		StringBuilder cabecalhoConfigurado = getCabecalhoConfigurado(); 
		if (cabecalhoConfigurado.length() > 0) {
			return ImpressaoDanfe.getCabecalhoConfigurado(filial, cabecalhoConfigurado);
		} else if (imp instanceof ImpressoraNaoFiscalPDF) {
			return ImpressaoDanfePDF.getCabecalhoPadrao(filial);
		} else {		
			return ImpressaoDanfe.getCabecalhoPadrao(filial);
		}
	}

	/**
	 * Collects the six header fields; when all are blank the result stays empty, which sends
	 * `getCabecalho` to the default header.
	 */
	private StringBuilder getCabecalhoConfigurado() {
		StringBuilder sbCabecalho = new StringBuilder(256);
	
		addCabecalho(panel.getTxtCabecalho1().getText(), sbCabecalho);
		addCabecalho(panel.getTxtCabecalho2().getText(), sbCabecalho);
		addCabecalho(panel.getTxtCabecalho3().getText(), sbCabecalho);
		addCabecalho(panel.getTxtCabecalho4().getText(), sbCabecalho);
		addCabecalho(panel.getTxtCabecalho5().getText(), sbCabecalho);
		addCabecalho(panel.getTxtCabecalho6().getText(), sbCabecalho);
		
		return sbCabecalho;
	}
	
	private void addCabecalho(String cabecalho, StringBuilder sbCabecalho) {
		if (!Util.stringNullOrEmpty(cabecalho)) {
			sbCabecalho.append(cabecalho).append(ConfiguracaoTicketMedio.decodeString(""));
		}
	}

	/**
	 * Walks backward from the last character, XORing characters alternately with the two keys. For
	 * length 3, index 2 uses `lastKey`, index 1 `previousKey` and index 0 `lastKey`; the break
	 * ends odd lengths. A non-String argument fails the cast.
	 */
	public static String decodeString(Object password)
  {
	  String pass = (String)password;
    int len = pass.length();
    char x[] = new char[len];
    // chaves alternadas a partir do ultimo caractere
    char lastKey = 82, previousKey = 40;
    for (int i=len - 1; i >= 0; i--)
    {
      int j = i;
      x[j] = (char)(pass.charAt(i) ^ lastKey);
      if (--i < 0) break;
      j = i;
      x[j] = (char)(pass.charAt(i) ^ previousKey);
    }

    return new String(x);
  }

	/**
	 * Returns its argument cast to String, unchanged.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}
}
