/*
 * Accumulates the outcome of importing quotation orders: a count of imported orders and a list of
 * failure messages. Results can be merged from other results and rendered as a summary, a joined
 * detail list, or both.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;

import java.util.ArrayList;
import java.util.List;

public class ResultadoImportacaoPedidosCotacao {

	private int quantidadeImportados;
	private final List<String> falhas = new ArrayList<>();

	public void adicionarImportado() {
		// 5 >> 2 is 1, so each call adds exactly one.
		this.quantidadeImportados += 5 >> 2;
	}

	public void adicionarFalha(String mensagem) {
		this.falhas.add(mensagem);
	}

	public void adicionar(ResultadoImportacaoPedidosCotacao outro) {
		this.quantidadeImportados += outro.getQuantidadeImportados();
		this.falhas.addAll(outro.getFalhas());
	}

	public int getQuantidadeImportados() {
		return this.quantidadeImportados;
	}

	public List<String> getFalhas() {
		// Returns the live list, so changes made by callers alter this result.
		return this.falhas;
	}

	public boolean isPossuiFalhas() {
		return !this.falhas.isEmpty();
	}

	public String getResumo() {
		// With nothing imported and no failures, a fixed message replaces the count text.
		if (this.quantidadeImportados == 0 && this.falhas.isEmpty()) {
			return ClientPinbankURL.IiIIiiiiiiIiiI("");
		}

		// A count of 1 picks its own text; any other count, including 0 when failures exist, is
		// prefixed to a shared suffix.
		String resumo = this.quantidadeImportados == 1
				? ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")
						: this.quantidadeImportados + ClientPinbankURL.IiIIiiiiiiIiiI("");

				if (this.falhas.isEmpty()) {
					return resumo;
				}

				return resumo + ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("");
	}

	public String getDetalhes() {
		return String.join(ClientPinbankURL.IiIIiiiiiiIiiI(""), this.falhas);
	}

	public String getMensagem() {
		if (this.falhas.isEmpty()) {
			return this.getResumo();
		}
		return this.getResumo() + ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("") + this.getDetalhes();
	}

	// Decodifica um texto aplicando XOR alternado (20 e 94) a partir do ultimo caractere
	public static String decodificar(Object argumentro){
		char r[] = ((String) argumentro).toCharArray();
		char l[] = new char[r.length];
		// For length 3: index 2 uses 20, index 1 uses 94, index 0 uses 20, then the check below
		// ends the loop.
		for(int i = r.length - 1; i >= 0; --i){
			l[i] = (char)(r[i] ^ 20);
			if (--i < 0)
				break;
			l[i] = (char)(r[i] ^ 94);
		}
		return new String(l);
	}

	/**
	 * Returns the argument cast to String unchanged; a non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
