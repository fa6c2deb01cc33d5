/*
 * No-op keyboard that the factory returns for any unknown type. Display, beep, save and restore
 * calls do nothing. Key conversion and key-map changes still go through the MapaTeclado built in
 * the constructor, so keys keep being translated even though nothing is ever shown.
 */
package Sistema.Periferico.Teclado;

import Sistema.WS.PrinterreadyResponse;

public class TecladoDefault implements Teclado {

	private MapaTeclado mapaTeclado;

	public TecladoDefault() {
		this.mapaTeclado = new MapaTeclado(PrinterreadyResponse.IIiiIiiIIiIi(""));
	}

	@Override
	public void inicializa() {
	}

	@Override
	public void finaliza() {
	}

	@Override
	public void escreve(int linha, String texto) {
	}

	@Override
	public void limpa() {
	}

	@Override
	public void escreve(char ch) {
	}

	@Override
	public void salva() {
	}

	@Override
	public void restaura() {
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
	public void beep() {
	}

	@Override
	public void setMapaTeclas(String mapaTeclas) {
		mapaTeclado.setTeclas(mapaTeclas);
	}

}
