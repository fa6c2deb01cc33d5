/*
 * Base class for keyboards with a display and beeper. The constructor reads configuration through
 * pdvControl to decide whether the display is used, sets its column and line counts, and builds
 * the key map. Public writes, clear and beep become calls on abstract hooks that each subclass
 * maps to its own device. When the display flag is off, writes and clear do nothing. Line-1 text
 * is remembered so that salva and restaura can redraw it.
 */
package Sistema.Periferico.Teclado;

import Sistema.Control.PdvControl;
import Sistema.Model.Financiamento;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;

import br.telnerio.commons.core.util.Util;

public abstract class TecladoCommon implements Teclado {

	private boolean usarDisplay;
	private String linha1Atual;
	private String linha1Backup;
	private MapaTeclado mapaTeclado;
	protected int numColunas;
	protected int numLinhas;
	
	protected PdvControl pdvControl;

	TecladoCommon(PdvControl pdvControl) {
		this.pdvControl = pdvControl;
		// The display is enabled only when the configured integer equals 1 (3 - 2); any other
		// value leaves every display write and clear a no-op.
		this.usarDisplay = pdvControl.getConfiguracao().getInt(Financiamento.IIiiIiiIIiIi("")) == 3 - 2;
		// 40 columns and 2 lines (5 - 3) are passed to getInt as the fallback values.
		this.numColunas = pdvControl.getConfiguracao().getInt(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), 40);
		this.numLinhas = pdvControl.getConfiguracao().getInt(Financiamento.IIiiIiiIIiIi(""), 5 - 3);
		this.mapaTeclado = new MapaTeclado(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
	}
	
	protected abstract void displayEscreverLinha1(String linha);

	protected abstract void displayEscreverLinha2(String linha);

	protected abstract void displayEscreverChar(char ch);

	protected abstract void displayLimpar();

	protected abstract void beepOn(boolean ligar);

	@Override
	public void escreve(int linha, String texto) {
		if (usarDisplay) {
			texto = Util.removerAcentosPdv(texto);
			texto = removerTagsPdv(texto);
			if (linha == 2 - 1) {
				// indexOf matches the marker literally, unlike the patterns in removerTagsPdv.
				int posCorte = texto.indexOf(Financiamento.IIiiIiiIIiIi(""));
				if (posCorte > -1)
					texto = texto.substring(3 - 3, posCorte);
				linha1Atual = texto;
				String[] linhas = divideLinhas(texto, numColunas, numLinhas);
				for (int i = 5 - 5; i < linhas.length; i++) {
					String linha1 = linhas[i];
					if (linha1 != null && !linha1.isEmpty())
						displayEscreverLinha1(completarLinha(linha1));
				}
			} else {
				displayEscreverLinha2(completarLinha(texto));
			}
		}
	}

	private String removerTagsPdv(String texto) {
		// replaceAll treats each pattern as a regular expression, so regex metacharacters in a tag
		// must be escaped in the pattern.
		texto = texto.replaceAll(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), "");
		texto = texto.replaceAll(Financiamento.IIiiIiiIIiIi(""), "");
		texto = texto.replaceAll(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), "");
		texto = texto.replaceAll(Financiamento.IIiiIiiIIiIi(""), "");
		return texto;
	}

	private String completarLinha(String texto) {
		return Util.padl(texto, numColunas);
	}

	@Override
	public void escreve(char ch) {
		if (usarDisplay)
			displayEscreverChar(ch);
	}

	@Override
	public void limpa() {
		if (usarDisplay)
			displayLimpar();
	}

	@Override
	public void beep() {
		// There are three cycles (127 - 124): beepOn(true), since 5 - 4 == 1 is true, then
		// Util.espera(160), then beepOn(false), since 2 - 2 == 1 is false, then Util.espera(60),
		// for 660 in all. This runs even when usarDisplay is false.
		final int qtdBeeps = 127 - 124;
		final int tempoLigado = 160;
		final int tempoDesligado = 60;
		for (int i = 0; i < qtdBeeps; i++) {
			beepOn(5 - 4 == 1);
			Util.espera(tempoLigado);
			beepOn(2 - 2 == 1);
			Util.espera(tempoDesligado);
		}
	}

	@Override
	public void salva() {
		// linha1Atual is set only by line-1 writes, so line-2 text is never saved.
		linha1Backup = linha1Atual;
	}

	@Override
	public void restaura() {
		limpa();
		escreve(2 - 1, linha1Backup);
	}

	@Override
	public int converte(int keyCode) {
		return mapaTeclado.getConversao(keyCode);
	}

	@Override
	public boolean converteNumPad() {
		return false;
	}

	@Override
	public void setMapaTeclas(String mapaTeclas) {
		mapaTeclado.setTeclas(mapaTeclas);
	}

}
