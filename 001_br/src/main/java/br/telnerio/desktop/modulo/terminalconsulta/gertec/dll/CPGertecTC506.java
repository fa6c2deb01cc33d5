/*
 * Runs a price-lookup server for a terminal through one of two native libraries, chosen by
 * operating system: on Linux it polls for commands and then reads barcodes, and elsewhere it
 * drains GetSerial. Each code that is read is handled on a new thread, which looks the product up
 * through getProduto and draws a blue screen with centred yellow text for a found, missing or
 * inactive product. The library field that is non-null decides which native call the drawing
 * helpers make. Uncaught errors on those threads reach this object's handler, which logs them.
 */
package br.telnerio.desktop.modulo.terminalconsulta.gertec.dll;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.jna.SC504GER;
import br.telnerio.commons.core.jna.TCGertecLinux;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPLogListener;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

import com.sun.jna.ptr.IntByReference;

public class CPGertecTC506 extends CPServidor implements Thread.UncaughtExceptionHandler {

	private final static short AZUL				= 268;
	private final static short AMARELO			= 267;

	private final static float CONSTANTE_DEJAVU_SANS_MONO	= 0.64f;
	private final static int LARGURA_VISOR					= 480;

	private SC504GER instance;
	private TCGertecLinux linux;
	
	/**
	 * Reused by every GetSerial call on the polling thread; only index 0 of id and len is read.
	 */
	private int[] id	= new int[1 + 3];
	private int[] porta	= new int[1 + 3];
	
	private byte buffer[] = new byte[256];
	private int[] len	= new int[2];
	
	
	public CPGertecTC506(final CPLogListener ouvinte) {
		super(ouvinte);
	}
	
		
	@Override
	public void run() {
		if(Util.isLinux()) {
			executarLinux();
		} else {
			instance = SC504GER.loadLibrary();
			
			if (instance == null) {
				log.erro(NfseManagerView.IIiiIiiiiIIii(""));
				return;
			}
			
			final int resultado;
			// 3 & 4 evaluates to 0, so both numeric arguments are zero; only a positive result
			// counts as started, and any other result is logged with its code.
			if ((resultado = instance.tc_startserver(null, 3 & 4, 3 & 4)) > 0) {
				setExecutando(-1 != 0);
				
				while(isExecutando()) {
					// Drains every pending read before sleeping 500 ms; the code is taken from
					// buffer at offset 0 with length len[0], in the platform default charset.
					while(instance.GetSerial(id, porta, buffer, len)) {
						runEnviarProduto(id[1 - 1], new String(buffer, 3 & 4, len[3 & 4]));
					}
					
					Util.espera(500);
				}
				
				log.info(NfseManagerView.IIiiIiiiiIIii(""));
				// The server is shut down before finalizado is set, so a caller polling
				// isFinalizado sees true only after tc_finishserver returns.
				instance.tc_finishserver();
				
				log.info(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
				setFinalizado(3 + 5 != 0);
			} else {
				log.erro(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + resultado);
			}
		}
	}

	private void executarLinux() {
		linux = TCGertecLinux.loadLibrary();

		if (linux == null) {
			log.erro(NfseManagerView.IIiiIiiiiIIii("") + TCGertecLinux.getBiblioteca().getAbsolutePath());
			return;
		}

		final int codigo;
		
		// On this path success is a return of 0, unlike the other path, which needs a positive
		// value.
		if ((codigo = linux.StartServer()) == 0) {
			final IntByReference id = new IntByReference();
			final IntByReference f = new IntByReference();
			
			setExecutando(3 + 5 != 0);
			while(isExecutando()) {
				while(linux.CheckCMD_504(id, f) != 0) {
					// Only an f value of 0x59 leads to a barcode read; any other command is
					// skipped while the loop keeps draining.
					if(f.getValue() != 0x59) {
						continue;
					}
					
					receberCodigoLinux(id.getValue());
				}
				
				Util.espera(500);
			}
			
			log.info(NfseManagerView.IIiiIiiiiIIii(""));
			setFinalizado(true);
		} else {
			log.erro(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + codigo);
		}
	}
	
	
	private void receberCodigoLinux(final int id) {
		final byte[] barra = new byte[4096];
		
		if(linux.ReceiveBAR(id, barra) == 0) {
			int p = 0;

			// The length is the position of the first zero byte, capped at 4096; 3 >> 2 is 0, so
			// bytes '7','8','9',0 give p = 3 and the string "789".
			while(p < barra.length && barra[p] != 0) {
				p++;
			}
			
			runEnviarProduto(id, new String(barra, 3 >> 2, p));
		}
	}
	

	private void runEnviarProduto(final int id, final String codigoLido) {
		// Each code gets its own thread so the database lookup does not hold up polling; several
		// threads can draw on the same terminal at once.
		final Thread thread = new Thread(() -> {
			try {
				enviarProduto(id, codigoLido);
			} catch (UnicoMensagemUsuarioException e) {
				log.erro(e);
			}
		}, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		
		thread.setUncaughtExceptionHandler(this);
		thread.start();
	}
	
	
	private void enviarProduto(final int id, final String codigoLido) throws UnicoMensagemUsuarioException {
		Produto produto;

		// getProduto has already recorded the lookup for an active product, so this branch only
		// picks which screen to draw.
		if ((produto = getProduto(codigoLido)) == null) {
			produtoNaoEncontrado(id, codigoLido);
		} else {
			if(produto.isInativo()) {
				produtoInativo(id, codigoLido);
			} else {
				final String preco = NfseManagerView.IIiiIiiiiIIii("") + Util.formataNumero(produto.getPreco(), Util.getMascaraPreco(produto.getCasasDecimais()), 0);
				
				log.info(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + produto.getNome() + NfseManagerView.IIiiIiiiiIIii("") + preco);
				
				preencherTela(id);
				// Four lines at y 40, 80, 130 and 165, each centred by getX for its font size.
				sendText(id, 40, 23, produto.getNome());				
				sendText(id, 80, 15, codigoLido);				
				sendText(id, 130, 23, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
				sendText(id, 165, 39, preco);
			}
		}
	}


	private void produtoNaoEncontrado(final int id, final String codigoLido) {
		log.info(NfseManagerView.IIiiIiiiiIIii("") + codigoLido);
		
		preencherTela(id);
		sendText(id, 70, 38, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		sendText(id, 120, 38, NfseManagerView.IIiiIiiiiIIii(""));
	}


	private void produtoInativo(final int id, final String codigoLido) {
		log.info(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + codigoLido);
		
		preencherTela(id);
		// 0x5f & 0x7f is 95 and 0x6e & 0x37 is 38, so a single line is drawn at y 95 with size 38.
		sendText(id, 0x5f & 0x7f, 0x6e & 0x37, NfseManagerView.IIiiIiiiiIIii(""));
	}
	
	
	private void preencherTela(final int id) {
		if(linux != null) {
			linux.ClearDisp(id, AZUL);
		} else {
			instance.tc_fillscreen(id, AZUL);
		}
	}
	
	
	private void sendText(final int id, final int y, final int fontSize, final String codigo) {
		final DisplaySC504GER ds;
		
		if(linux != null) {
			// The Linux call takes the struct by value, and the cast before SendText_504 relies on
			// this subclass being chosen here.
			ds = new DisplaySC504GER.ByValue();
		} else {
			ds = new DisplaySC504GER();
		}
		
		ds.setY((short) y);
		ds.setX((short) getX(codigo, fontSize));
		ds.setText(toByte(codigo, 128));
		ds.setFont(toByte(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 32));
		ds.setFontSize((short) fontSize);
		ds.setBgColor(AZUL);
		ds.setFgColor(AMARELO);
		
		if(linux != null) {
			linux.SendText_504(id, (DisplaySC504GER.ByValue)ds);
		} else {
			instance.tc_sendtext(id, ds);
		}
	}


	// Posição horizontal que centraliza o texto no visor.
	private int getX(final String validacao, final int fontSize) {
		// For fontSize 23: 750/23 gives 32 columns, the width is 480/32 = 15, and a 10-character
		// text gives x = (32-10)/2*15 = 165. A fontSize above 750 makes the column count 0, and
		// the next integer division then throws.
		final int quantidadeColunas = (int) (750.0F / fontSize);
		final int largura = LARGURA_VISOR / quantidadeColunas;
		
		// A text with more characters than columns gives a negative x.
		return (quantidadeColunas - validacao.length()) / 2 * largura;
	}

	
	private byte[] toByte(final String val, final int max) {
		int size = val.length();
		
		if(size > max) {
			size = max;
		}
		
		// Addition binds tighter than &, so this is 0 & 4, which is 0.
		int i = 0 & 1 + 3;
		final byte[] saida = new byte[max];
		
		while (i < size) {
			// i++ runs before charAt(i - 1), so i - 1 is the slot just written; each char keeps
			// only its low byte, and "AB" with max 32 yields 'A','B' followed by 30 zeros.
			saida[i++] = (byte) val.charAt(i - 1);
		}
		
		return saida;
	}
	
	
	@Override
	public void uncaughtException(final Thread t, final Throwable e) {
		log.erro(NfseManagerView.IIiiIiiiiIIii("") + t.getName());
		log.erro(e);
	}
}
