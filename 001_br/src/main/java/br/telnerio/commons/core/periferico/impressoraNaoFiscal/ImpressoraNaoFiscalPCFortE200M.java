package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

public class ImpressoraNaoFiscalPCFortE200M extends ImpressoraNaoFiscalESCPOS48Colunas {

	@Override
	public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
		return ModeloImpressoraNaoFiscal.PC_FORT_E200M;
	}

	@Override
	protected void enviaBitmap(BitMapImage bmImg, boolean bordas, String[] texto) {
		// - Remove o prefixo '<B>' do texto que acompanha a imagem, imprimindo-o em negrito;
		// - Utiliza sempre, independentemente do caractere, fonte condensada para imprimir o texto junto da imagem.
		this.add(bytesEspacamentoEntreLinhas(0.0)); // Espaçamento mínimo entre linhas para a impressão da imagem

		if(bordas) {
			// Centraliza a imagem
			this.add(new byte[]{(byte) 27, (byte) 'a', 49});
		}

		// ESC * takes the width as a low byte, then a high byte. A 300-dot image gives 44 and 1.
		int imgWidthDivide256 = bmImg.width / 256;
		int imgWidthRemainder256 = bmImg.width % 256;

		int idxTexto = 0;
		// Each pass prints one band from three consecutive mapa rows, so mapa needs rows up to i+2
		// for every i below height2.
		for (int i=0; i<bmImg.height2; i+=3) {
			int j = 0;
			byte[] bytes;
			// Mode 33 takes three bytes per column, sent below in row order i, i+1, i+2.
			this.add(new byte[]{(byte) 27, (byte) '*', (byte) 33, (byte) imgWidthRemainder256, (byte) imgWidthDivide256});
			while(j<bmImg.width) {
				bytes = new byte[1];
				bytes[0] = (byte)( bmImg.mapa[i  ][j  ] );
				this.add(bytes);
				bytes = new byte[1];
				bytes[0] = (byte)( bmImg.mapa[i+1][j  ] );
				this.add(bytes);
				bytes = new byte[1];
				bytes[0] = (byte)( bmImg.mapa[i+2][j++] );
				this.add(bytes);
			}
			// One text line goes beside each band. idxTexto advances even without text, so
			// leftover lines pick up after the last band.
			if(texto != null && idxTexto < texto.length) {
				String linha = texto[idxTexto];
				Efeito efeito = Efeito.NORMAL;
				if(linha.contains("<B>")) {
					efeito = Efeito.NEGRITO;
					linha = linha.substring("<B>".length());
				}
				// Sempre, independentemente do carractere, fonte condensada para o texto junto da imagem
				escreve(linha, Fonte.CONDENSADO, efeito, false);
			}
			idxTexto++;
			this.add(LF);
		}
		if(bordas) {
			// Volta ao alinhamento à esquerda
			this.add(new byte[]{(byte) 27, (byte) 'a', 48});
		}
		// Finaliza a impressão da imagem
		// Adiciona o restante das Linhas de Texto, se houver.
		if(texto != null) {
			// Lines past the band count print after the image, without the "<B>" bold handling.
			for(int i=idxTexto; i<texto.length; i++) {
				String linha = texto[i];
				escreve(linha, Fonte.CONDENSADO, Efeito.NORMAL);
			}
		}
		// Finaliza com a restauração do espaçamento entre linhas anterior
		this.add (bytesEspacamentoEntreLinhas(getEspacamentoEntreLinhas()));
	}
}
