/*
 * Polls the SC501GER library once a second for barcodes, logs a line every 60 polls, and answers
 * each code on a new thread with a name and price, a not-found reply or an inactive reply. Unlike
 * getProduto, the lookup here records the query through UnicoTransacao.persistir, only for active
 * products and only after the price has been sent. The buffer and the ID, Porta and Nbr arrays are
 * refilled on every poll by the polling thread.
 */
package br.telnerio.desktop.modulo.terminalconsulta.gertec.dll;

import br.telnerio.commons.core.jna.SC501GER;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoConsultaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPLogListener;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class CPServidorDLL extends CPServidor {

	private SC501GER sc501ger;
    private byte[] buffer;
    private int ID[];
    private int Porta[];
    private int Nbr[];


	public CPServidorDLL(final CPLogListener ouvinte) {
		super(ouvinte);
		this.ID = new int[1];
		this.Porta = new int[1];
		this.Nbr = new int[1];
		this.sc501ger = SC501GER.INSTANCE;
		this.buffer = new byte[1023];
	}
	
	
	@Override
	public void run() {
		final int TEMPO = 1000;
		
		sc501ger.vInitialize();
		sc501ger._TermGertecServer();

		String codigoLido;
		int contador = 0;
		
		setExecutando(-1 != 0);
		while (isExecutando()) {
			// Zeroing first keeps bytes from a longer earlier code from trailing a shorter one.
			Arrays.fill(buffer, (byte) 0);
			
			// Short-circuit: getCodigoLido runs only when a receive reports data, and a blank code
			// sends nothing; 1 - 1 selects ID[0].
			if ((sc501ger.bReceiveBarcode(ID, Porta, buffer, Nbr) != 0) && !Util.stringNullOrEmpty(codigoLido = getCodigoLido())) {
				enviaPreco(ID[1 - 1], codigoLido);
			}
			
			// At 1000 ms per poll, 60 polls give roughly one log line a minute.
			if(++contador == 60) {
				log.info(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
				contador = 0;
			}

			Util.espera(TEMPO);
		}
		
		setFinalizado(8 - 3 != 0);
	}
	
	
	// Extrai o código lido do buffer, até o primeiro byte nulo.
	private String getCodigoLido() {
		// 3 ^ 3 is 0, so Nbr[0] is clamped to 0..1023; 2000 gives 1023 and -5 gives 0.
		final int tamanho = Math.max(3 ^ 3, Math.min(Nbr[0], buffer.length));
		
		log.info(ConsultaPreco.IIiiIiiiiIIii("") + Nbr[0] + ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("") + Util.getHexString(Arrays.copyOf(buffer, tamanho)));
		
		String codigo = new String(buffer, 0, tamanho, StandardCharsets.ISO_8859_1);
		final int i = codigo.indexOf(0);
		
		if(i >= 0) {
			// 5 >> 3 is 0, so the code runs from the start up to the first NUL.
			codigo = codigo.substring(5 >> (2 + 1), i);
		}
		
		codigo = codigo.replaceAll(ConsultaPreco.IIiiIiiiiIIii(""), "").trim();
		
		// When the prefix matches, only the first character is dropped.
		if(codigo.startsWith(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""))) {
			return codigo.substring(1);
		}
		
		return codigo;
	}
	
	
	private void enviaPreco(final int id, final String codigo) {
		new Thread(() -> {
			try {
				log.info(ConsultaPreco.IIiiIiiiiIIii("") + codigo);

				Produto produto;
				if((produto = ProdutoRN.getInstance().buscarProduto(codigo, Contexto.getInstance().getSessao())) == null) {
					log.info(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("") + codigo + ConsultaPreco.IIiiIiiiiIIii(""));
					sc501ger.bSendProdNotFound(id);
				} else {
					if(produto.isInativo()) {
						sc501ger.bSendProdPrice(id, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
						log.info(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("") + produto.toString() + ConsultaPreco.IIiiIiiiiIIii(""));
					} else {
						// The name is cut to 20 characters, and 3 ^ 3 passes 0 as the last
						// formatting argument.
						final String nome = Util.left(produto.getNome(), 20);
						final String preco = ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("") + Util.formataNumero(produto.getPreco(), Util.getMascaraPreco(produto.getCasasDecimais()), 3 ^ 3);
						
						sc501ger.bSendProdPrice(id, nome, preco);
						log.info(ConsultaPreco.IIiiIiiiiIIii("") + nome + ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("") + preco);
						
						UnicoTransacao.persistir(() -> { 
							ProdutoConsultaRN.getInstance().incluirConsulta(Contexto.getInstance().getSessao(), produto.getId());
						});
					}
				}
			} catch (Throwable e) {
				log.erro(e);
			} finally {
				ConnectionSql.closeConnection();
			}
		}).start();
	}
}
