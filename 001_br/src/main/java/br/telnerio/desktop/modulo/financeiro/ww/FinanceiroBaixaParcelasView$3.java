/*
 * Filters typed keys: any character not contained in the string returned by
 * TesteImpressao.IIiiIiiiiIIii("") is consumed and so never reaches the field.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

class FinanceiroBaixaParcelasView$3 extends KeyAdapter {

    FinanceiroBaixaParcelasView$3(FinanceiroBaixaParcelasView view) {

    }

		@Override
		public void keyTyped(KeyEvent paramKeyEvent)
		{
			if (!TesteImpressao.IIiiIiiiiIIii("").contains(String.valueOf(paramKeyEvent.getKeyChar())))
				paramKeyEvent.consume();
			else
				super.keyPressed(paramKeyEvent);
		}
	}
