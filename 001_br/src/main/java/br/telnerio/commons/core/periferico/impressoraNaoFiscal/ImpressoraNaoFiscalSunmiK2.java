/*
 * Sets up a Sunmi K2 as a 48-column ESC/POS printer: it reports its own model and column widths
 * and, after the parent's initialization, appends one extra command.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImpressoraNaoFiscalSunmiK2 extends ImpressoraNaoFiscalESCPOS48Colunas {
	
	public ImpressoraNaoFiscalSunmiK2() {
		
	}

	@Override
	public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
		return ModeloImpressoraNaoFiscal.SUNMI_K2;
	}

	@Override
	public void inicializa(String cod_porta, int qtde, String driver, boolean utilizaDrawerNaoFiscal)
		throws UnicoMensagemUsuarioException {
		super.inicializa(cod_porta, qtde, driver, utilizaDrawerNaoFiscal);
		// Runs after super.inicializa, so it follows whatever the parent sends at startup.
		add(new byte[]{0x1C, 0x2E}); // Cancel Chinese character mode
	}

	@Override
	public Integer[] getColunas() {
		return new Integer[]{48,48,24};
	}

	
}
